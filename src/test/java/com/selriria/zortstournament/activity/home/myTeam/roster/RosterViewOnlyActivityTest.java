/*
 * Robolectric tests of the read-only entry screen that an entry's Edit menu opens, plus two static
 * helpers that RosterViewFragmentTest reuses. openRosterOf syncs the requested membership and
 * opens the team screen on its roster tab, and openEntry taps one row and builds the entry pager
 * it starts. editTaylor chains both for entry 409 of membership 503, season 102, and returns the
 * intent that Edit started. One test checks that an eligible entry opens locked with no fee
 * offered. The other marks the entry INCOMPLETE and follows the late-fee page, its JavaScript
 * callback and the result back into the editable form.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.misc.LateFeeJsInterface;
import com.selriria.zortstournament.activity.misc.LateFeeWebActivity;
import com.selriria.zortstournament.adapter.RosterAdapter;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.MyTeamSyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RosterViewOnlyActivityTest extends RosterTabTestBase {

    /** Signs in as the coach, syncs membership myTeamId of season seasonId from Home as the app does and opens its roster tab. */
    static MyTeamActivity openRosterOf(String myTeamId, String seasonId) {
        Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        ZortsApp app = (ZortsApp) RuntimeEnvironment.getApplication();
        // Robolectric only records started services instead of running them, so every recorded
        // MyTeamSyncService intent is run by hand below.
        app.sync(myTeamId, seasonId, false, true, true, SyncType.DEFAULT);
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (MyTeamSyncService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(MyTeamSyncService.class, started).create().startCommand(0, 1);
            }
        }
        // The sync completes asynchronously, so the test waits until the app's team is the one
        // requested.
        waitFor("team sync", () -> app.getMyTeam() != null && myTeamId.equals(app.getMyTeam().getId()));
        Intent intent = new Intent(app, MyTeamActivity.class);
        intent.putExtra("ID", myTeamId);
        intent.putExtra("SEASON_ID", seasonId);
        // Unlike the base class's openRoster, no CACHED or INVITED extras are put on this intent.
        intent.putExtra("PAGE", "ROSTER");
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().visible().get();
        // The fragment is looked up again on every poll because it may not exist yet. Rows must be
        // present because openEntry indexes into the laid-out children.
        waitFor("roster tab", () -> find(team.getSupportFragmentManager(), RosterFragment.class) != null
                && find(team.getSupportFragmentManager(), RosterFragment.class).getView() != null
                && ((RecyclerView) find(team.getSupportFragmentManager(), RosterFragment.class).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return team;
    }

    /** Taps the roster row of the entry with this server id and returns the entry screen it opens. */
    static RosterViewPagerActivity openEntry(MyTeamActivity team, String id) {
        RecyclerView list = find(team.getSupportFragmentManager(), RosterFragment.class).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // The tall layout gives every row room, so the adapter position from find can be used as
        // the child index.
        list.layout(0, 0, 1000, 4000);
        // The position comes from the adapter's find for the given server id.
        list.getChildAt(((RosterAdapter) list.getAdapter()).find(id)).performClick();
        // getNextStartedActivity takes the intent the row tap queued on the team screen.
        Intent opened = shadowOf(team).getNextStartedActivity();
        RosterViewPagerActivity pager = Robolectric.buildActivity(RosterViewPagerActivity.class, opened).setup().visible().get();
        waitFor("entry page", () -> pager.findViewById(R.id.name) != null);
        return pager;
    }

    /** Opens Taylor Indoor's entry and picks Edit, as a coach would after the cutoff. */
    private Intent editTaylor() {
        RosterViewPagerActivity pager = openEntry(openRosterOf("503", "102"), "409");
        // The screen that Edit opens depends on the entry's state, and the first test checks that
        // it is RosterViewOnlyActivity here.
        shadowOf(pager).clickMenuItem(R.id.action_edit);
        return shadowOf(pager).getNextStartedActivity();
    }

    @Test
    public void afterTheCutoffAnEligibleEntryOpensReadOnlyWithoutAFee() {
        Intent opened = editTaylor();
        assertEquals(RosterViewOnlyActivity.class.getName(), opened.getComponent().getClassName());
        RosterViewOnlyActivity view = Robolectric.buildActivity(RosterViewOnlyActivity.class, opened).setup().visible().get();
        waitFor("entry loaded", () -> "Taylor".equals(((TextView) view.findViewById(R.id.first_name_edit_text)).getText().toString()));
        // Read-only mode shows up as a non-focusable name field, a disabled grade spinner and
        // hidden save and fee buttons.
        assertFalse(view.findViewById(R.id.first_name_edit_text).isFocusable());
        assertFalse(view.findViewById(R.id.gradeSpinner).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.payLateFee).getVisibility());
    }

    @Test
    public void payingTheLateFeeOpensTheEditableForm() {
        // The status is changed in the store before the screen loads the entry, so it reads
        // INCOMPLETE and offers the fee.
        server.store().get("participants", "409").addProperty("eligibleStatus", "INCOMPLETE");
        Intent opened = editTaylor();
        RosterViewOnlyActivity view = Robolectric.buildActivity(RosterViewOnlyActivity.class, opened).setup().visible().get();
        waitFor("late fee offered", () -> view.findViewById(R.id.payLateFee).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.payLateFee).performClick();
        Intent fee = shadowOf(view).getNextStartedActivity();
        assertEquals(LateFeeWebActivity.class.getName(), fee.getComponent().getClassName());
        // The fee URL carries the entry id 409 in its path and the membership id 503 as payer.
        assertTrue(fee.getStringExtra("url").endsWith("/eligibility/eligibilityLateFee_m/409?payer=503"));
        LateFeeWebActivity web = Robolectric.buildActivity(LateFeeWebActivity.class, fee).setup().get();
        WebView page = web.findViewById(R.id.webView1);
        assertEquals(fee.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        ((LateFeeJsInterface) shadowOf(page).getJavascriptInterface("Android")).paidLateFee();
        assertTrue(web.isFinishing());
        // Handing the fee screen's result back makes the read-only screen start the edit form for
        // entry 409 and finish itself.
        shadowOf(view).receiveResult(fee, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(RosterEditActivity2.class.getName(), edit.getComponent().getClassName());
        assertEquals("409", edit.getStringExtra("ID"));
        assertTrue(view.isFinishing());
    }
}
