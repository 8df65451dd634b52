/*
 * Tests the Organize tab, which is tab 0 of the My Teams pager, for the coach account. organize
 * builds HomeActivity, waits for an exact row count, and keeps home and the pager in fields for
 * openedTeam and the seasons lookup. addMemberships writes FOLLOWER rows for user 1 in
 * organization 11 straight into the stub server's store, so later loads see the extra rows. The
 * tests cover opening a team by tapping it, loading a second page, pull-to-refresh online and
 * offline, and a membership with no season that goes through SeasonsFragment before the team
 * opens.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.adapter.MyTeamsAdapter;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.domain.MyTeamSummary;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class MyOrganizationsFragmentTest extends AppTestBase {
    private HomeActivity home;
    private Fragment pager;

    /** Home as the coach, on the Organize tab, once its first page has arrived. */
    private RecyclerView organize(int rows) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        pager = host.getChildFragmentManager().getPrimaryNavigationFragment();
        TabLayout tabs = pager.requireView().findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        RecyclerView list = organizations(pager).requireView().findViewById(R.id.recycler_view);
        waitFor("organizations", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static MyOrganizationsFragment organizations(Fragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof MyOrganizationsFragment) {
                return (MyOrganizationsFragment) f;
            }
        }
        // Fails the test outright when the pager has not created the Organize fragment.
        throw new AssertionError("no Organize list");
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so tapping
        // an off-screen position throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent openedTeam() throws Exception {
        Intent team = runServicesUntilStarted(home);
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        return team;
    }

    /**
     * Each call inserts count identical rows. An empty seasonId produces the organization without
     * a season used in the last test.
     */
    private void addMemberships(int count, String seasonId) {
        for (int i = 0; i < count; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("_user", 1);
            m.addProperty("organization_id", 11);
            m.addProperty("season_id", seasonId);
            m.addProperty("team_id", "");
            m.addProperty("role", "FOLLOWER");
            m.addProperty("status", "ACCEPTED");
            server.store().insert("memberships", m);
        }
    }

    @Test
    public void tappingAnOrganizationSyncsAndOpensTheTeam() throws Exception {
        RecyclerView list = organize(3);
        MyTeamSummary first = ((MyTeamsAdapter) list.getAdapter()).getItem(0);
        tap(list, 0);
        Intent team = openedTeam();
        assertEquals(first.getId(), team.getStringExtra("ID"));
        assertEquals(first.getSeasonId(), team.getStringExtra(home.getString(R.string.SEASON_ID)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // The 3 stored rows plus 22 added make 25. The first page shows 20, and scrolling to row
        // 19, the last one loaded, must bring in the other 5.
        addMemberships(22, "100");
        RecyclerView list = organize(20);
        list.scrollToPosition(19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        RecyclerView list = organize(3);
        // The row is added after the first load, so only a reload can raise the count from 3 to 4.
        addMemberships(1, "100");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The host runs no view animation, whose end would call the listener that a pull calls.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the refreshed list", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pullToRefreshWhileOfflineKeepsTheStoredOrganizations() throws Exception {
        RecyclerView list = organize(3);
        // With the server stopped the refresh request cannot succeed. The assertion then checks
        // that what MyTeamSyncHelper has stored still holds the 3 earlier rows.
        StubServer.stop();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForBackgroundWork();
        assertEquals(3, new MyTeamSyncHelper(home).list().size());
    }

    @Test
    public void anOrganizationWithoutSeasonSyncsTheSeasonPicked() throws Exception {
        addMemberships(1, "");
        // The 3 usual rows plus the one added without a season make 4.
        RecyclerView list = organize(4);
        MyTeamsAdapter adapter = (MyTeamsAdapter) list.getAdapter();
        int row = 0;
        // The scan stops at the first row whose season is null. If there is no such row, getItem
        // runs past the end.
        while (adapter.getItem(row).getSeasonId() != null) {
            row++;
        }
        String id = adapter.getItem(row).getId();
        tap(list, row);
        // SeasonsFragment is added to the pager's child manager with its class name as the tag.
        waitFor("the seasons screen", () -> pager.getChildFragmentManager().findFragmentByTag(SeasonsFragment.class.getName()) != null);
        Fragment seasons = pager.getChildFragmentManager().findFragmentByTag(SeasonsFragment.class.getName());
        RecyclerView seasonList = seasons.requireView().findViewById(R.id.recycler_view);
        // The adapter can still be null while the seasons load. Of the two seasons, row 1 is
        // season "102", which the team intent must carry.
        waitFor("the seasons", () -> seasonList.getAdapter() != null && seasonList.getAdapter().getItemCount() == 2);
        tap(seasonList, 1);
        Intent team = openedTeam();
        assertEquals(id, team.getStringExtra("ID"));
        assertEquals("102", team.getStringExtra(home.getString(R.string.SEASON_ID)));
    }
}
