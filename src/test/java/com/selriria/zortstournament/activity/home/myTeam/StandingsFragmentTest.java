/*
 * Robolectric tests of the team's standings tab. openStandings switches the team screen's pager to
 * the standings page and waits until the table holds a known team's row, and each test then reads
 * rows from that table. One test checks the win, loss and tie counts shown for each team. The
 * other taps a row and checks which team summary screen is started.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.TeamSummaryTabsActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleTestBase;

import org.junit.Test;

public class StandingsFragmentTest extends ScheduleTestBase {

    /** Opens the team's Standings tab and waits for its table. */
    protected RecyclerView openStandings() {
        openTeam();
        ((ViewPager2) team.findViewById(R.id.pager)).setCurrentItem(2, false);
        // A one-element array lets the wait lambda store the fragment it finds, since a lambda can
        // only capture effectively final locals.
        StandingsFragment[] standings = new StandingsFragment[1];
        // The wait passes only once the fragment exists, its view is created and the Riverside row
        // is bound, so the table's data has arrived and not just its layout.
        waitFor("standings", () -> (standings[0] = find(team.getSupportFragmentManager(), StandingsFragment.class)) != null
                && standings[0].getView() != null && row(standings[0].getView().findViewById(R.id.recycler_view), R.id.team, "Riverside") != null);
        return standings[0].getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void standingsShowEachTeamsRecordFromTheScores() {
        RecyclerView list = openStandings();
        View riverside = row(list, R.id.team, "Riverside");
        // Riverside's scores give it one win and one loss.
        assertEquals("1", ((TextView) riverside.findViewById(R.id.wins)).getText().toString());
        assertEquals("1", ((TextView) riverside.findViewById(R.id.losses)).getText().toString());
        View summit = row(list, R.id.team, "Summit");
        assertEquals("1", ((TextView) summit.findViewById(R.id.ties)).getText().toString());
    }

    @Test
    public void aTappedStandingOpensThatTeamsSummary() {
        RecyclerView list = openStandings();
        // The tap should start the summary screen for Desert Storm, whose id in the test data is
        // 201.
        row(list, R.id.team, "Desert Storm").performClick();
        TeamSummaryTabsActivity summary = started(team, TeamSummaryTabsActivity.class);
        assertNotNull(summary);
        assertEquals("201", summary.getIntent().getStringExtra("id"));
    }
}
