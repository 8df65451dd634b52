/*
 * Gives the calendar library a custom layout for each day cell and points the cell at that
 * layout's TextView for the day number.
 */
package com.selriria.zortstournament.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

public class ZortsDayViewAdapter implements DayViewAdapter {

    @Override public void makeCellView(CalendarCellView parent) {
        // Inflated without a root, then added to the cell by hand.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_calendar_day_view, null);
        parent.addView(view);
        parent.setDayOfMonthTextView((TextView) view.findViewById(R.id.day_view));
    }
}
