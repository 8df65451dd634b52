/*
 * Shows a date picker that starts from a button's text and writes the chosen date back to that
 * button as M/d/yyyy text. The caller passes the button in with setButton. onCreateDialog parses
 * the button text into calendar, opens the picker on that day and replaces the positive, negative
 * and neutral buttons with Set, Cancel and Clear. onSaveInstanceState stores the button's id so
 * that a recreated fragment can find the button again.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = DatePickerFragment.class.toString();
    private static final String KEY_BUTTON_ID = "buttonId";
    
    /**
     * Both the source of the starting date and the target of the result; Set and Clear write its
     * text.
     */
    private Button button;
    /**
     * Holds the date shown when the dialog opens and is updated by Set before formatting.
     */
    private Calendar calendar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setButton must be called before the dialog is created, because parseDate reads the
        // button text. After recreation the button is looked up again by its saved id.
        if (button == null && savedInstanceState != null && savedInstanceState.containsKey(KEY_BUTTON_ID)) {
            button = getActivity().findViewById(savedInstanceState.getInt(KEY_BUTTON_ID));
        }
        calendar = parseDate();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Set", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                
                // Set reads the picker's fields directly rather than relying on onDateSet. Months
                // are zero-based in both DatePicker and Calendar, so the month passes through
                // unchanged.
                calendar.set(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth());
                // No leading zeros and a four-digit year: the same pattern parseDate reads, so a
                // date set here opens on the same day next time.
                String strDate = new SimpleDateFormat("M/d/yyyy").format(calendar.getTime());
                
                button.setText(strDate);                           
                
                di.dismiss();
            }
            
        });
        
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                
                di.dismiss();
            }
            
        });


        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                
                // Clear puts back the R.string.dob text instead of a date.
                button.setText(getString(R.string.dob));                           
                
                di.dismiss();
                di.dismiss();
            }
            
        });
        
        return dialog;
    }

    /**
     * Returns the button's date at midnight when its text parses as M/d/yyyy. Text that fails to
     * parse is logged, and the current date and time are used instead.
     */
    private Calendar parseDate() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("M/d/yyyy").parse(button.getText().toString()));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Replaces calendar with the chosen day, keeping the time of day from getInstance.
        calendar = Calendar.getInstance();
        calendar.set(year, month, day);
    }

    public void setButton(Button button) {
        this.button = button;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a button was given; without the key, a recreated fragment leaves button
        // null.
        if (button != null) {
            outState.putInt(KEY_BUTTON_ID, button.getId());
        }
    }
    

}
