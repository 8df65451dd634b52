package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.adapter.RosterAdapter;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.MyTeamSyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the roster tab of the seed team coach@example.com runs (sign in, sync the team, open the team screen),
 * and picks entries of the roster's add menu as a person would.
 */
public abstract class RosterTabTestBase extends AppTestBase {
    protected MyTeamActivity team;
    protected RosterFragment roster;

    /** Signs in as the coach, syncs the seed team (membership 500, season 100) from Home as the app does and opens its roster tab. */
    protected RosterFragment openRoster() {
        Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        ZortsApp app = (ZortsApp) RuntimeEnvironment.getApplication();
        app.sync("500", "100", false, true, true, SyncType.DEFAULT);
        Intent sync = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (MyTeamSyncService.class.getName().equals(started.getComponent().getClassName())) {
                sync = started;
            }
        }
        Robolectric.buildService(MyTeamSyncService.class, sync).create().startCommand(0, 1);
        waitFor("team sync", () -> app.getMyTeam() != null && "500".equals(app.getMyTeam().getId()));
        Intent intent = new Intent(app, MyTeamActivity.class);
        intent.putExtra("ID", "500");
        intent.putExtra("SEASON_ID", "100");
        intent.putExtra("CACHED", true);
        intent.putExtra("INVITED", false);
        intent.putExtra("PAGE", "ROSTER");
        team = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().visible().get();
        waitFor("roster tab", () -> (roster = find(team.getSupportFragmentManager(), RosterFragment.class)) != null
                && roster.getView() != null);
        return roster;
    }

    /** Opens the roster and Jordan Keeper's eligibility form from his page, as a person would. */
    protected RosterEditActivity2 openKeepersForm() {
        openRoster();
        RecyclerView list = roster.getView().findViewById(R.id.recycler_view);
        waitFor("roster", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        int keeper = 0;
        while (!((RosterAdapter) list.getAdapter()).getRosterList().get(keeper).firstLast().equals("Jordan Keeper")) {
            keeper++;
        }
        list.getChildAt(keeper).performClick();
        RosterViewPagerActivity pager = started(RosterViewPagerActivity.class);
        waitFor("entry page", () -> pager.findViewById(R.id.eligibility_layout) != null);
        pager.findViewById(R.id.eligibility_layout).performClick();
        RosterEditActivity2 edit = Robolectric.buildActivity(RosterEditActivity2.class, shadowOf(pager).getNextStartedActivity()).setup().visible().get();
        waitFor("entry loaded", () -> edit.findViewById(R.id.ONLINE_WAIVER).getVisibility() == View.VISIBLE);
        return edit;
    }

    /** Taps the roster's add button and the given entry of the menu it pops up (shown entries only). */
    protected void addMenu(int itemId) {
        roster.getView().findViewById(R.id.add).performClick();
        choose(itemId);
    }

    /** The intent of the activity of this type that the team screen (or its roster tab) started last. */
    protected Intent startedIntent(Class<? extends Activity> type) {
        Intent found = null;
        for (Intent next = shadowOf(team).getNextStartedActivity(); next != null; next = shadowOf(team).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertTrue("started " + type.getSimpleName(), found != null);
        return found;
    }

    /** The activity of this type that the team screen started, built from the intent it used. */
    protected <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(type)).setup().get();
    }
}
