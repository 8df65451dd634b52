/*
 * Opens the summary of team 201 while the user's own team is loaded and checks its pager: the
 * toolbar title, a games tab listing that team's events but not the own team's practice, and a
 * roster tab. It also checks that loading the other team's schedule leaves the own team's event
 * list at its earlier size. Tabs are switched through the ViewPager, and each tab's fragment is
 * found in the activity's fragment manager and polled until it has loaded.
 */
package com.selriria.zortstournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleFragment;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleTestBase;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.fragment.TeamRosterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class TeamSummaryTabsActivityTest extends ScheduleTestBase {

    @Test
    public void anotherTeamsSummaryShowsItsGamesAndRoster() {
        openTeam();
        // Size of the own team's event list before the summary opens; compared at the end to catch
        // the other team's games being added to it.
        int own = ((ZortsApp) team.getApplication()).getMyTeam().getEventsList().size();
        Intent intent = new Intent(team, TeamSummaryTabsActivity.class).putExtra("id", "201");
        // visible() attaches the window so the ViewPager can lay out and create its tab fragments.
        TeamSummaryTabsActivity summary = Robolectric.buildActivity(TeamSummaryTabsActivity.class, intent).setup().visible().get();
        assertEquals("Desert Storm SC", ((CollapsingToolbarLayout) summary.findViewById(R.id.toolbar_layout)).getTitle().toString());
        ((ViewPager) summary.findViewById(R.id.view_pager)).setCurrentItem(1);
        // One-element array so the lambda can store the fragment it finds; a local variable could
        // not be assigned inside it.
        ScheduleFragment[] schedule = new ScheduleFragment[1];
        // Page 1 is the schedule tab; its fragment, its view and its games may each be missing
        // until the pager settles and the request returns, so they are checked in that order.
        waitFor("schedule", () -> (schedule[0] = find(summary.getSupportFragmentManager(), ScheduleFragment.class)) != null
                && schedule[0].getView() != null && ((RecyclerView) schedule[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView games = schedule[0].getView().findViewById(R.id.recycler_view);
        boolean played303 = false;
        for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
            // getItem is called by reflection because RecyclerView.Adapter declares no such
            // method.
            Event event = ReflectionHelpers.callInstanceMethod(games.getAdapter(), "getItem", ReflectionHelpers.ClassParameter.from(int.class, i));
            // Event 320 belongs to the own team and must never appear, while event 303 must appear
            // at least once.
            assertFalse("own practice listed", "320".equals(event.getId()));
            played303 |= "303".equals(event.getId());
        }
        assertTrue(played303);
        assertEquals(own, ((ZortsApp) team.getApplication()).getMyTeam().getEventsList().size());
        ((ViewPager) summary.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 is the roster tab; the wait ends when its fragment has a view and the screen
        // shows an expected player's name.
        waitFor("roster", () -> {
            TeamRosterFragment roster = find(summary.getSupportFragmentManager(), TeamRosterFragment.class);
            return roster != null && roster.getView() != null && shows(summary, "Drew");
        });
        assertNotNull(find(summary.getSupportFragmentManager(), TeamRosterFragment.class));
    }
}
