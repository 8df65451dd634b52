package com.selriria.zortstournament.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A TextView showing a date that opens a date picker when tapped. Its context must be a
 * FragmentActivity. The companion of TimeSelector.
 */
public class DateSelector extends AppCompatTextView {

    private Date date;

    private String defaultText;

    private DateChangeListener mListener;

    private FragmentActivity context;

    /**
     * setDateSelector must be called before the dialog is created, because both callbacks use it.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        private DateSelector dateSelector;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker starts on the selector's date, or today when none is set.
            final Calendar c = Calendar.getInstance();
            if (dateSelector != null) {
                c.setTime(dateSelector.getDate());
            }
            return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only the day changes; the time of day of the current value is kept.
            if (dateSelector == null) {
                return;
            }
            final Calendar c = Calendar.getInstance();
            c.setTime(dateSelector.getDate());
            c.set(year, month, dayOfMonth);
            dateSelector.setDate_(c.getTime());
        }

        public void setDateSelector(DateSelector dateSelector) {
            this.dateSelector = dateSelector;
        }
    }

    public DateSelector(Context context) {
        super(context);
        init(context);
    }

    public DateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = (FragmentActivity) context;
        // The text from the layout is the placeholder shown while date is null.
        defaultText = getText().toString();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });
    }

    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setDateSelector(this);
        newFragment.show(context.getSupportFragmentManager(), "datePicker");
    }

    public void setDate(Date date) {
        this.date = date;
        updateDate();
    }

    // Call on explicit setting, not on implicit setting.
    private void setDate_(Date date) {
        setDate(date);
        if (mListener != null) {
            mListener.onDateChanged(this.date, this.getId());
        }
    }

    private void updateDate() {
        if (date == null) {
            setText(defaultText);
        } else {
            setText(new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault()).format(date));
        }
    }

    /**
     * Never null: with no date set, it is now.
     */
    public Date getDate() {
        return date == null ? new Date() : date;
    }

    public void setDateChangeListener(DateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * An interface to work with an instance of DateSelector
     */
    public interface DateChangeListener {
        /**
         * Called when the user picks a new date
         *
         * @param date The new value of the selector
         * @param id The id of the selector
         */
        void onDateChanged(Date date, int id);
    }
}
