/*
 * Tests the team's roster tab against the test server. Listing and search, with the "[n]" and "[k
 * of n]" label, come first, followed by opening an entry and dialing it. Other tests delete the
 * entry on the page the user swiped to, send invitations to all or only selected entries, and
 * notify the team with a message. Changes reach the server only when the started SyncUpService or
 * UpdateService is run, which runStarted does the way the system would. The list helper lays out
 * the RecyclerView on each call so rows exist as child views.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.RosterAdapter;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RosterFragmentTest extends RosterTabTestBase {

    /**
     * The list is laid out again on every call, so rows added or removed since the last call are
     * bound before they are clicked or counted.
     */
    private RecyclerView list() {
        RecyclerView list = roster.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private RosterAdapter adapter() {
        return (RosterAdapter) list().getAdapter();
    }

    /**
     * Linear search by "First Last" name. A missing name throws AssertionError, which fails the
     * test with the name in the message.
     */
    private int indexOf(String name) {
        for (int i = 0; i < adapter().getRosterList().size(); i++) {
            if (adapter().getRosterList().get(i).firstLast().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void openListed() {
        openRoster();
        waitFor("roster", () -> list().getAdapter().getItemCount() > 0);
    }

    /** Runs the services of this type that the app started, as the system would. */
    private static void runStarted(Class<? extends Service> type) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(type, i).create().startCommand(0, 1);
            }
        }
    }

    /** Presses a button of the dialog shown last; its click reaches the listener through the main looper. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        waitFor("dialog button", () -> true);
    }

    private JsonObject participant(String id) {
        return server.store().get("participants", id);
    }

    private boolean mailed(String to) {
        // Checks whether the server outbox holds any mail addressed to the given address.
        return server.outbox().stream().anyMatch(m -> to.equals(m.get("to").getAsString()));
    }

    @Test
    public void rosterTabListsTheTeamAndSearchNarrowsIt() {
        openListed();
        int all = adapter().getItemCount();
        // Drew Dunes exists in the data but must not appear in this team's roster.
        assertTrue(adapter().getRosterList().stream().noneMatch(r -> r.firstLast().equals("Drew Dunes")));
        assertEquals("[" + all + "]", ((TextView) roster.getView().findViewById(R.id.filterText)).getText().toString());
        SearchView search = (SearchView) shadowOf(team).getOptionsMenu().findItem(R.id.search).getActionView();
        // With submit false, the query filters as it is typed. For example, "keeper" leaves one
        // entry, and the label becomes "[1 of n]" with n the unfiltered count.
        search.setQuery("keeper", false);
        assertEquals(1, adapter().getItemCount());
        assertEquals("Jordan Keeper", adapter().getRosterList().get(0).firstLast());
        assertEquals("[1 of " + all + "]", ((TextView) roster.getView().findViewById(R.id.filterText)).getText().toString());
    }

    @Test
    public void tappingAnEntryShowsItAndDialsItsPhone() {
        openListed();
        SearchView search = (SearchView) shadowOf(team).getOptionsMenu().findItem(R.id.search).getActionView();
        search.setQuery("casey", false);
        // After the search, only Casey's row is left, so child 0 is that entry.
        list().getChildAt(0).performClick();
        RosterViewPagerActivity pager = started(RosterViewPagerActivity.class);
        waitFor("entry page", () -> pager.findViewById(R.id.name) != null);
        ViewPager2 pages = pager.findViewById(R.id.pager);
        // The pager's current item indexes the roster list held by the app's team, so the page
        // shows that list's entry at the same position.
        Roster shown = ((ZortsApp) pager.getApplication()).getMyTeam().getRosterList().get(pages.getCurrentItem());
        assertEquals("Casey Coach", shown.firstLast());
        assertEquals("Casey Coach", ((TextView) pager.findViewById(R.id.name)).getText().toString());
        pager.findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's tel: URI carries the entry's phone digits.
        assertEquals("tel:7025550101", dial.getData().toString());
    }

    @Test
    public void deleteRemovesTheEntrySwipedToAndSyncsIt() {
        openListed();
        int first = indexOf("Sam Striker");
        int other = indexOf("Jordan Keeper");
        String otherId = adapter().getRosterList().get(other).getId();
        // The test opens Sam's page and then swipes to Jordan's page. The delete must remove
        // Jordan, the entry shown when the delete is confirmed, not the one tapped.
        list().getChildAt(first).performClick();
        Intent opened = startedIntent(RosterViewPagerActivity.class);
        RosterViewPagerActivity pager = Robolectric.buildActivity(RosterViewPagerActivity.class, opened).setup().get();
        ((ViewPager2) pager.findViewById(R.id.pager)).setCurrentItem(other, false);
        waitFor("swiped page", () -> true);
        shadowOf(pager).clickMenuItem(R.id.action_delete);
        waitFor("dialog", () -> true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pager.isFinishing());
        // Passing the pager's result back is what removes the entry from the list. The server
        // learns of it only after the sync service runs.
        shadowOf(team).receiveResult(opened, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertFalse(adapter().getRosterList().stream().anyMatch(r -> r.getId().equals(otherId)));
        assertTrue(adapter().getRosterList().stream().anyMatch(r -> r.firstLast().equals("Sam Striker")));
        runStarted(SyncUpService.class);
        waitFor("deleted on the server", () -> participant(otherId).get("deleted").getAsBoolean());
        // Sam's server entry must stay undeleted.
        assertFalse(participant("401").get("deleted").getAsBoolean());
    }

    @Test
    public void inviteAllUninvitedMailsTheUninvited() {
        openListed();
        shadowOf(team).clickMenuItem(R.id.action_invite);
        waitFor("dialog", () -> true);
        // The positive button invites all uninvited entries. The local list marks Jordan invited
        // at once, while the mail goes out only when UpdateService runs.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invitations sent", ShadowToast.getTextOfLatestToast());
        assertEquals(InvitedStatus.INVITED, adapter().getRosterList().get(indexOf("Jordan Keeper")).getInvitedStatus());
        runStarted(UpdateService.class);
        waitFor("invitation mail", () -> mailed("keeper.family@example.com"));
        // The family at this address must get no invitation.
        assertFalse(mailed("riley.family@example.com"));
    }

    @Test
    public void inviteSelectedWithNothingSelectedOnlyAsksForSelections() {
        openListed();
        shadowOf(team).clickMenuItem(R.id.action_invite);
        waitFor("dialog", () -> true);
        // The neutral button invites only the selected entries. None are selected, so only a toast
        // appears.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("No selections. Tap icons to select", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifyTheTeamSendsTheMessage() {
        openListed();
        shadowOf(team).clickMenuItem(R.id.action_notify);
        waitFor("dialog", () -> true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Sending an empty message is refused, and the same dialog stays usable, so its text is
        // then filled in and sent.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No message entered.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.msg)).setText("Practice moved to 6pm");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Notification Sent", ShadowToast.getTextOfLatestToast());
        runStarted(UpdateService.class);
        // The mail must go to the family and carry the typed message in its body.
        waitFor("message mail", () -> server.outbox().stream().anyMatch(m -> "keeper.family@example.com".equals(m.get("to").getAsString())
                && m.get("body").getAsString().contains("Practice moved to 6pm")));
    }
}
