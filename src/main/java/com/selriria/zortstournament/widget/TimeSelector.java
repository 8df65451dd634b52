package com.selriria.zortstournament.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A TextView showing a time that opens a time picker when tapped. Its context must be a
 * FragmentActivity.
 */
public class TimeSelector extends TextView {

    private Date time;
    private TimeZone timeZone;

    private String defaultText;

    private TimeChangeListener mListener;

    private FragmentActivity context;

    /**
     * setTimeSelector must be called before the dialog is created, because both callbacks use it.
     * After recreation the selector is looked up again by its saved id.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        private static final String KEY_SELECTOR_ID = "selectorId";

        private TimeSelector timeSelector;
        private TimePickerDialog timePickerDialog;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (timeSelector == null && savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTOR_ID)) {
                timeSelector = getActivity().findViewById(savedInstanceState.getInt(KEY_SELECTOR_ID));
            }
            // Use the selector's time, or the current time if none is set, as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The zone is set before the time, so the hour and minute are read in the selector's
            // zone.
            if (timeSelector.getTimeZone() != null) {
                c.setTimeZone(timeSelector.getTimeZone());
            }
            if (timeSelector.getTime() != null) {
                c.setTime(timeSelector.getTime());
            }
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
            return timePickerDialog;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute change. The date, seconds and milliseconds come from the
            // current value, or from now if none is set. For example, 14:05:30 picked as 9:15
            // gives 9:15:30 on the same day.
            final Calendar c = Calendar.getInstance();
            if (timeSelector.getTimeZone() != null) {
                c.setTimeZone(timeSelector.getTimeZone());
            }
            if (timeSelector.getTime() != null) {
                c.setTime(timeSelector.getTime());
            }
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);

            // setTime_ is used rather than setTime so that the listener hears about user picks.
            timeSelector.setTime_(c.getTime());
        }

        public void setTimeSelector(TimeSelector timeSelector) {
            this.timeSelector = timeSelector;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (timeSelector != null) {
                outState.putInt(KEY_SELECTOR_ID, timeSelector.getId());
            }
        }
    }

    public TimeSelector(Context context) {
        super(context);
        init(context);
    }

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = (FragmentActivity)context;
        // Whatever text the view has at construction becomes the placeholder shown while time is
        // null.
        defaultText = getText().toString();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePickerDialog();
            }
        });

    }

    public void showTimePickerDialog() {
        TimePickerFragment newFragment =  new TimePickerFragment();
        newFragment.setTimeSelector(this);
        newFragment.show(context.getSupportFragmentManager(), "timePicker");
    }

    public void setTime(Date time) {
        this.time = time;
        updateTime();
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        updateTime();
    }

    // Call on explicit setting, not on implicit setting.
    private void setTime_(Date time) {
        setTime(time);
        // The listener gets the stored time and this view's id, so one listener can serve several
        // selectors.
        if (mListener != null) {
            mListener.onTimeChanged(this.time, this.getId());
        }
    }

    private void updateTime() {
        if (time == null) {
            setText(defaultText);
        } else {
            // Always a 12-hour clock with an AM/PM marker, such as 14:05 shown as "2:05 PM".
            // Without a zone, the device default is used.
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa");
            if (timeZone != null) {
                sdf.setTimeZone(timeZone);
            }
            setText(sdf.format(time));
        }
    }

    public Date getTime() {
        return time;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Provide a listener so events come back
     *
     * @param listener
     */
    public void setTimeChangeListener(TimeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * An interface to work with an instance of TimeSelector
     */
    public interface TimeChangeListener {
        /**
         * Called when the value of the selector changes
         *
         * @param time The new value of the selector
         * @param id The id of the selector
         */
        void onTimeChanged(Date time, int id);
    }

}
