package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;

import org.junit.Test;

public class ScheduleFragmentTest extends ScheduleTestBase {

    @Test
    public void scheduleListsTheTeamsEventsAndTogglesToTheMonth() {
        ScheduleFragment schedule = openSchedule();
        RecyclerView list = schedule.getView().findViewById(R.id.recycler_view);
        assertNotNull(row(list, R.id.type, "Bring water and shin guards"));
        assertNotNull(row(list, R.id.type, "Parent meeting"));
        assertNotNull(row(list, R.id.visitorTeam, "Henderson Hawks"));
        assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.list_view).getVisibility());
        shadowOf(team).clickMenuItem(R.id.action_toggle);
        assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.month_view).getVisibility());
        assertEquals(View.GONE, schedule.getView().findViewById(R.id.list_view).getVisibility());
    }
}
