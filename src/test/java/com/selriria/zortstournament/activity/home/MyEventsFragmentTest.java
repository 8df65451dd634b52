/*
 * Tests the Participate tab, which is tab 1 of the My Teams pager, for the coach account.
 * participate builds HomeActivity, selects the tab, finds the MyEventsFragment list and waits for
 * an exact row count. It keeps the controller and the pager in fields so that tests can later
 * pause and resume home and reach its toolbar. One test taps an event and checks that the team
 * intent carries that event's team and season ids. The other ends season 102 a day ago, turns past
 * events off in Settings, and checks that only the Spring Season is left.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.adapter.MyEventsAdapter;
import com.selriria.zortstournament.domain.MyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyEventsFragmentTest extends AppTestBase {
    /**
     * Held as a controller, not the activity alone, so a test can pause and resume home around the
     * Settings screen.
     */
    private ActivityController<HomeActivity> controller;
    private Fragment pager;

    /** Home as the coach, on the Participate tab, once its first page has arrived. */
    private RecyclerView participate(int rows) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        pager = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((TabLayout) pager.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = null;
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof MyEventsFragment) {
                list = f.requireView().findViewById(R.id.recycler_view);
            }
        }
        // The list is copied into an effectively final local so the lambda can use it. If no
        // MyEventsFragment was found, the lambda fails on null.
        RecyclerView events = list;
        waitFor("events", () -> events.getAdapter().getItemCount() == rows);
        return events;
    }

    @Test
    public void tappingAnEventSyncsAndOpensTheTeam() throws Exception {
        RecyclerView list = participate(2);
        MyEvent first = ((MyEventsAdapter) list.getAdapter()).getItem(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent team = runServicesUntilStarted(controller.get());
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(first.getMyTeamId(), team.getStringExtra("ID"));
        assertEquals(first.getSeason().getId(), team.getStringExtra("SEASON_ID"));
    }

    @Test
    public void turningPastEventsOffInSettingsDropsThemFromTheList() {
        // 86,400,000 ms is 24 hours, so season 102 ends a day before now. It is changed before
        // home loads, and with past events still shown the list holds 2 rows.
        server.store().get("seasons", 102).addProperty("endDate", System.currentTimeMillis() - 86_400_000L);
        RecyclerView list = participate(2);
        Toolbar toolbar = pager.requireView().findViewById(R.id.toolbar);
        // This runs the settings menu item's handler as a tap would, and the shadow records the
        // intent it starts.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent settingsIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // Home is paused while Settings is built and resumed afterwards, so the reload happens on
        // home's return to the foreground.
        controller.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        SettingsActivity.SettingsFragment fragment = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsActivity.SettingsFragment) {
                fragment = (SettingsActivity.SettingsFragment) f;
            }
        }
        // Clicking the past_events preference toggles it off.
        fragment.findPreference("past_events").performClick();
        settings.finish();
        controller.resume();
        // The count drops from 2 to 1 once the ended season 102 is filtered out.
        waitFor("the current events only", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Spring Season", ((MyEventsAdapter) list.getAdapter()).getItem(0).getSeason().getName());
    }
}
