/*
 * Checks what each event detail screen shows once its row on the team's schedule is tapped. A
 * practice-style event opens EventViewBaseActivity, a league game opens
 * EventViewLeagueGameActivity and a plain game opens EventViewGameActivity. Each test opens the
 * schedule through ScheduleTestBase and clicks the row found by its server event id. It then
 * builds the activity the team screen started, so the row click must come before started(team,
 * ...).
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selriria.zortstournament.R;

import org.junit.Test;

public class EventViewActivityTest extends ScheduleTestBase {

    @Test
    public void aTappedPracticeShowsItsPlaceAndDescription() {
        ScheduleFragment schedule = openSchedule();
        rowOf(schedule, 320).performClick();
        EventViewBaseActivity view = started(team, EventViewBaseActivity.class);
        assertTrue(shows(view, "Bring water and shin guards"));
        assertTrue(shows(view, "100 Valley Rd"));
        view.findViewById(R.id.place).performClick();
        Intent maps = shadowOf(view).getNextStartedActivity();
        // Tapping the place starts another activity, and only the start of its data string is
        // checked. The string itself is the assertion message, so a mismatch prints the whole URI.
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("http://maps.google.com/maps?daddr="));
    }

    @Test
    public void aTappedLeagueGameShowsItsTeamsAndScore() {
        ScheduleFragment schedule = openSchedule();
        rowOf(schedule, 300).performClick();
        EventViewLeagueGameActivity view = started(team, EventViewLeagueGameActivity.class);
        assertEquals("Riverside FC", ((android.widget.TextView) view.findViewById(R.id.homeTeam)).getText().toString());
        assertEquals("Desert Storm SC", ((android.widget.TextView) view.findViewById(R.id.visitorTeam)).getText().toString());
        assertEquals("3", ((android.widget.TextView) view.findViewById(R.id.homeScore)).getText().toString());
        assertEquals("1", ((android.widget.TextView) view.findViewById(R.id.visitorScore)).getText().toString());
    }

    @Test
    public void aTappedGameShowsTheOpponent() {
        ScheduleFragment schedule = openSchedule();
        rowOf(schedule, 321).performClick();
        EventViewGameActivity view = started(team, EventViewGameActivity.class);
        assertTrue(shows(view, "Henderson Hawks"));
        assertTrue(shows(view, "Preseason scrimmage"));
    }

    @Test
    public void aGameForfeitedWithoutScoresShowsTheForfeit() {
        // The forfeit is written to the server copy before openSchedule, so the sync that opening
        // the team runs carries it into the app. The game has no scores, yet the visitor score
        // field must still be visible and hold the forfeit text.
        server.store().get("events", 321).addProperty("forfeit", "VISITOR");
        ScheduleFragment schedule = openSchedule();
        rowOf(schedule, 321).performClick();
        EventViewGameActivity view = started(team, EventViewGameActivity.class);
        TextView visitorScore = view.findViewById(R.id.visitorScore);
        assertEquals(View.VISIBLE, visitorScore.getVisibility());
        assertEquals("FORFEIT", visitorScore.getText().toString());
    }
}
