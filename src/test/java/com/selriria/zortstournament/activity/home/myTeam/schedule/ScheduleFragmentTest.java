/*
 * Checks that the schedule lists only the opened team's events, and that the toggle entry switches
 * from the list view to the month view.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;

public class ScheduleFragmentTest extends ScheduleTestBase {

    @Test
    public void scheduleListsTheTeamsEventsAndTogglesToTheMonth() {
        // A copy of practice 320 is stored under another team and club with its own description.
        // No row may show that description, which proves the list is filtered by team rather than
        // showing every stored event.
        JsonObject otherTeams = server.store().get("events", 320).deepCopy();
        otherTeams.addProperty("team_id", 201);
        otherTeams.addProperty("club_id", 12);
        otherTeams.addProperty("description", "Desert Storm practice");
        server.store().insert("events", otherTeams);
        ScheduleFragment schedule = openSchedule();
        RecyclerView list = schedule.getView().findViewById(R.id.recycler_view);
        assertNull(row(list, R.id.type, "Desert Storm practice"));
        assertNotNull(row(list, R.id.type, "Bring water and shin guards"));
        assertNotNull(row(list, R.id.type, "Parent meeting"));
        assertNotNull(row(list, R.id.visitorTeam, "Henderson Hawks"));
        assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.list_view).getVisibility());
        // The toggle entry belongs to the team activity's menu, not to the fragment, so it is
        // clicked on team.
        shadowOf(team).clickMenuItem(R.id.action_toggle);
        assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.month_view).getVisibility());
        assertEquals(View.GONE, schedule.getView().findViewById(R.id.list_view).getVisibility());
    }
}
