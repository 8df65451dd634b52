/*
 * Checks HomeActivity's bottom navigation and its handling of a sync intent. The first test
 * confirms there are five menu items, that My Teams is shown at start, and that each tab swaps the
 * nav host's primary fragment to its own screen. The second test builds an intent with
 * SYNC_INTENT, MY_TEAM_ID, SEASON_ID and GO_TO_ROSTER, and checks that MyTeamActivity ends up
 * started on the roster page for that team and season.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.activity.home.notification.NotificationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTestBase {

    private static Fragment shown(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theFiveTabsShowTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(5, nav.getMenu().size());
        assertEquals(MyTeamsPagerFragment.class, shown(home).getClass());
        // The two arrays run in parallel and in the same order. The last entry goes back to My
        // Teams, so the loop also checks returning to the start tab.
        int[] tabs = {R.id.navigation_top_stories, R.id.navigation_find, R.id.navigation_notifications, R.id.navigation_shop, R.id.navigation_my_teams};
        Class<?>[] screens = {TopStoriesFragment.class, FindFragment.class, NotificationsFragment.class, ShopFragment.class, MyTeamsPagerFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            // The condition is already true, so this call only lets the tab switch be processed
            // before the shown screen is read.
            waitFor("tab " + i, () -> true);
            assertEquals(screens[i], shown(home).getClass());
        }
    }

    @Test
    public void aSyncIntentOpensTheNamedTeamOnItsRoster() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = signIn("coach@example.com")
                .putExtra(HomeActivity.SYNC_INTENT, true)
                .putExtra(HomeActivity.MY_TEAM_ID, "500")
                .putExtra("SEASON_ID", "100")
                .putExtra(FoundActivity.GO_TO_ROSTER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The team screen is reached through runServicesUntilStarted, since the sync work runs in
        // the services the activity starts.
        Intent team = runServicesUntilStarted(home);
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("500", team.getStringExtra("ID"));
        assertEquals("100", team.getStringExtra("SEASON_ID"));
        // The GO_TO_ROSTER extra on the incoming intent becomes a PAGE extra of "ROSTER" on the
        // team intent.
        assertEquals("ROSTER", team.getStringExtra("PAGE"));
    }
}
