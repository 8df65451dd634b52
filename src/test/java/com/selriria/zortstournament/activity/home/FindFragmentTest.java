/*
 * Robolectric tests for the league page of HomeActivity's Find tab, run against the stub server.
 * One test types a search and checks that the narrowed list opens FoundActivity with that league's
 * JSON. The other feeds a GPS fix before the page loads and checks that the nearest league comes
 * first. Both tests reach the page through openLeagues, which waits until two leagues have loaded
 * and refreshing has stopped, and through leagues, which looks the list up again on each call.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.find.FindFragmentItems;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FindFragmentTest extends AppTestBase {

    @Test
    public void searchingLeaguesNarrowsTheListAndATapOpensTheDetails() throws Exception {
        // Granted before the activity is built, so HomeActivity starts with the notification
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("parent@example.com")).setup().get();
        Fragment find = openLeagues(home);

        Toolbar toolbar = find.requireView().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("winter", false);
        // The unfiltered page holds two leagues, so a count of 1 means the query has been applied.
        waitFor("the search", () -> leagues(find).getAdapter().getItemCount() == 1);

        // The tap is recorded by the activity's shadow, so the started intent is read below
        // instead of a running FoundActivity.
        leagues(find).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent found = shadowOf(home).getNextStartedActivity();
        assertEquals(FoundActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("LEAGUE", found.getStringExtra("PAGE"));
        // The JSON extra is parsed as a JSON object, and its seasonName identifies which league
        // row was opened.
        assertEquals("Winter Indoor", new JSONObject(found.getStringExtra("JSON")).getString("seasonName"));
    }

    @Test
    public void theDevicesLocationPutsTheNearestLeagueFirst() throws Exception {
        // Both the permission and an enabled GPS provider are needed before the shadow's simulated
        // fix can reach the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("parent@example.com")).setup().get();
        // At the Winter Indoor arena, west of the city centre where the app searches without a location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.078);
        here.setLongitude(-115.227);
        shadowOf(locations).simulateLocation(here);
        // The condition is already true, so this call only gives queued work its chance to run
        // before the tab opens.
        waitFor("the location", () -> true);

        Fragment find = openLeagues(home);

        // No search is typed here, so the order of row 0 comes only from the location given above.
        leagues(find).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Winter Indoor", new JSONObject(shadowOf(home).getNextStartedActivity().getStringExtra("JSON")).getString("seasonName"));
    }

    /** Opens Home's Find tab on its league page, once the page and the check for a next page have loaded. */
    private static Fragment openLeagues(HomeActivity home) {
        // The tabs view exists only once the Find screen has been inflated, so the wait below
        // gates every later lookup.
        home.findViewById(R.id.navigation_find).performClick();
        waitFor("the find tab", () -> home.findViewById(R.id.tabs) != null);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The screen shown by the nav host is its primary navigation fragment, which holds the
        // TabLayout.
        Fragment find = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((TabLayout) find.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Laid out as on a screen, the list asks for its next page; the app drops a search typed while a page loads.
        waitFor("the league page", () -> {
            RecyclerView list = leagues(find);
            if (list == null) {
                return false;
            }
            // With exact specs of 1000 by 4000 pixels, the list gets real bounds, so rows bind as
            // on a device.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            // Refreshing must also be over, or a search typed next could land while a page is
            // still loading.
            return list.getAdapter().getItemCount() == 2 && !((SwipeRefreshLayout) list.getParent()).isRefreshing();
        });
        return find;
    }

    /**
     * Returns null until the league page's fragment has a view, which is why openLeagues checks
     * for null on each poll.
     */
    private static RecyclerView leagues(Fragment find) {
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            // The pager may hold several FindFragmentItems at once, so the page is told apart by
            // its "position" argument of 1.
            if (f instanceof FindFragmentItems && f.getArguments().getInt("position") == 1 && f.getView() != null) {
                return f.requireView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
