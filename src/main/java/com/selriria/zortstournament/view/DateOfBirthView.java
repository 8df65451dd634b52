/*
 * Compound date-of-birth field made of a month spinner and day and year text boxes, inflated from
 * R.layout.dob. setDate fills the three inputs from a Date. getDate parses them back with a strict
 * "M/d/yy" parser. getDate returns null for incomplete, unparseable or future input, while valid
 * accepts input that is either fully empty or parseable. Both move focus to the day box on
 * failure.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateOfBirthView extends FrameLayout {
	private static final String TAG = DateOfBirthView.class.toString();

	protected Context context;

	public DateOfBirthView(Context context) {
		super(context);
		init(context);
	}
	public DateOfBirthView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public DateOfBirthView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public DateOfBirthView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	/**
	 * The spinner's entries come from R.array.months; position 0 counts as no month chosen, so
	 * real months occupy positions 1..12.
	 */
	private void init(final Context context) {
		this.context = context;

		String inflaterString = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterString);
		li.inflate(R.layout.dob, this, true);

		Spinner mSpinner = findViewById(R.id.monthSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.context, R.array.months, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
	}

	public void setDate(Date date) {
		if(date == null)return;

		Calendar c = GregorianCalendar.getInstance();
		c.setTime(date);

		Spinner mSpinner = findViewById(R.id.monthSpinner);
		// Calendar.MONTH is zero-based, while spinner position 0 means none, hence +1. Example:
		// March gives MONTH 2, which selects position 3.
		mSpinner.setSelection(c.get(Calendar.MONTH) + 1);
		((EditText)findViewById(R.id.day)).setText(""+c.get(Calendar.DATE));
		((EditText)findViewById(R.id.year)).setText(""+c.get(Calendar.YEAR));
	}

	/**
	 * Returns null unless all three inputs are filled, the text parses as a real date, and that
	 * date is not after now.
	 */
	public Date getDate(){
		Date date = null;
		try {
			Spinner mSpinner = findViewById(R.id.monthSpinner);
			int month = mSpinner.getSelectedItemPosition();
			String dayString = ((EditText) findViewById(R.id.day)).getText().toString();
			String yearString = ((EditText) findViewById(R.id.year)).getText().toString();

			// month > 0 excludes the placeholder position, so the string below is only built for a
			// chosen month.
			if(!Utilities.blank(dayString) && !Utilities.blank(yearString) && month > 0){
				// Example: position 3, day "7", year "1990" gives "3/7/1990", which parses to 7
				// March 1990.
				String dateString = String.format("%d/%s/%s", mSpinner.getSelectedItemPosition(), ((EditText) findViewById(R.id.day)).getText(), ((EditText) findViewById(R.id.year)).getText());
				Log.i(TAG, dateString);
				// With "yy", a year that is not exactly two digits is parsed literally. The parser
				// is strict, so an out-of-range day or month fails to parse.
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy");
				sdf.setLenient(false);
				date = sdf.parse(dateString);
			}
		}catch(Throwable t){
		}

		// A date after the present moment is treated like a failed parse: null is returned and
		// focus moves to the day box.
		if(date == null || date.after(new Date())) {
			findViewById(R.id.day).requestFocus();
			date = null;
		}

		return date;
	}
	/**
	 * Fully empty input counts as valid, so the field is optional. Partly filled input must parse.
	 * Unlike getDate, a future date is not rejected here.
	 */
	public boolean valid() {
		boolean valid = false;

		Spinner mSpinner = findViewById(R.id.monthSpinner);
		int month = mSpinner.getSelectedItemPosition();
		String dayString = ((EditText) findViewById(R.id.day)).getText().toString();
		String yearString = ((EditText) findViewById(R.id.year)).getText().toString();

		if(Utilities.blank(dayString) && Utilities.blank(yearString) && month == 0)
			valid = true;
		else {
			try {
				// With month position 0 the string starts "0/", which the strict parser rejects,
				// so a missing month with day or year filled is invalid.
				String dateString = String.format("%d/%s/%s", mSpinner.getSelectedItemPosition(), ((EditText) findViewById(R.id.day)).getText(), ((EditText) findViewById(R.id.year)).getText());
				Log.i(TAG, dateString);
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy");
				sdf.setLenient(false);
				sdf.parse(dateString);
				valid = true;
			} catch (Throwable t) {
			}
		}

		if (!valid) {
			findViewById(R.id.day).requestFocus();
		}
		return valid;
	}
}
