/*
 * Shows the same event rows as EventsAdapter, but puts a sticky header over each calendar day
 * instead of each month. getHeaderId sets the grouping and onBindHeaderViewHolder labels it.
 */
package com.selriria.zortstournament.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.MyTeam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class EventsAdapterTournament extends EventsAdapter {

    public EventsAdapterTournament(Fragment fragment, MyTeam myTeam) {
        super(fragment, myTeam);
    }

    @Override
    public long getHeaderId(int position) {
        // Calendar.DAY_OF_YEAR runs from 1, so consecutive events on the same day share one
        // header.
        Calendar c= GregorianCalendar.getInstance();
        c.setTime(getItem(position).getStartTime());
        return c.get(Calendar.DAY_OF_YEAR);
    }

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The label uses the "EEEE MMMM d" pattern, which gives weekday, month name and day number
		// in the device locale.
		holder.itemView.findViewById(R.id.day).setVisibility(View.VISIBLE);
		((TextView)holder.itemView.findViewById(R.id.day)).setText(new SimpleDateFormat("EEEE MMMM d", Locale.getDefault()).format(getItem(position).getStartTime()));
	}


}
