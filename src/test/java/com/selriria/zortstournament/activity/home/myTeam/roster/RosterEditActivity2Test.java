/*
 * Tests the newer roster editor in its add and edit modes against the test server. Adding saves a
 * new participant on team 200, and the returned result puts the entry first in the roster list. A
 * missing role or first name is refused without any save. Editing through the entry page's
 * eligibility row fills in the last missing field and marks the player eligible. The adapter
 * helper lays the list out on every call, so rows exist as child views for clicks and reads.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.adapter.RosterAdapter;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.view.LabeledSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RosterEditActivity2Test extends RosterTabTestBase {

    /**
     * A RecyclerView creates row views only during layout. Measuring and laying out at 1000x4000
     * makes room for every roster row, so getChildAt(i) matches position i in the roster list.
     */
    private RosterAdapter adapter() {
        RecyclerView list = roster.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return (RosterAdapter) list.getAdapter();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the first server participant whose myTeam first name matches, or null, so the
     * refusal test can assert that nothing was saved.
     */
    private JsonObject participantNamed(String first) {
        return server.store().all("participants").stream()
                .filter(p -> first.equals(p.getAsJsonObject("myTeam").get("firstName").getAsString())).findFirst().orElse(null);
    }

    /**
     * The one-element array returns the started intent together with the activity. The caller
     * needs it later to deliver the editor's result back to the team activity with receiveResult.
     */
    private RosterEditActivity2 openAdd(Intent[] opened) {
        openRoster();
        waitFor("roster", () -> adapter().getItemCount() > 0);
        addMenu(R.id.add_manual);
        opened[0] = startedIntent(RosterEditActivity2.class);
        RosterEditActivity2 edit = Robolectric.buildActivity(RosterEditActivity2.class, opened[0]).setup().visible().get();
        // The condition is always true, so this only gives queued main-looper work its turn before
        // the form is used, in the same way press does.
        waitFor("form", () -> true);
        return edit;
    }

    @Test
    public void addingAnEntrySavesItOnTheServerAndListsItFirst() {
        Intent[] opened = new Intent[1];
        RosterEditActivity2 edit = openAdd(opened);
        // Add mode is started without a server "ID" extra.
        assertNull(opened[0].getStringExtra("ID"));
        ((LabeledSpinner) edit.findViewById(R.id.roleSpinner)).setSelection(Role.teamRoles().indexOf(Role.TEAM_MANAGER));
        waitFor("role chosen", () -> true);
        type(edit, R.id.first_name_edit_text, "Terry");
        type(edit, R.id.last_name_edit_text, "Manager");
        type(edit, R.id.email_edit_text, "terry@example.com");
        edit.findViewById(R.id.save).performClick();
        waitFor("saved", edit::isFinishing);
        JsonObject added = participantNamed("Terry");
        assertEquals("TEAM_MANAGER", added.get("role").getAsString());
        assertEquals("200", added.get("team").getAsString());
        // Delivers the editor's result to the team activity as the system would. That is what
        // makes the roster fragment insert the new entry at position 0 and update its count.
        shadowOf(team).receiveResult(opened[0], Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Terry Manager", adapter().getRosterList().get(0).firstLast());
        // The filter label shows the item count in brackets, for example "[7]" for seven entries,
        // so it must equal the adapter's count after the insert.
        assertEquals("[" + adapter().getItemCount() + "]", ((TextView) roster.getView().findViewById(R.id.filterText)).getText().toString());
    }

    @Test
    public void addingWithoutARoleOrAFirstNameIsRefused() {
        RosterEditActivity2 edit = openAdd(new Intent[1]);
        type(edit, R.id.first_name_edit_text, "Terry");
        // The role is checked before the first name, so this first save, with a name but no role,
        // reports the missing role.
        edit.findViewById(R.id.save).performClick();
        assertEquals("Role is required. Please select a role.", ShadowToast.getTextOfLatestToast());
        ((LabeledSpinner) edit.findViewById(R.id.roleSpinner)).setSelection(Role.teamRoles().indexOf(Role.TEAM_MANAGER));
        waitFor("role chosen", () -> true);
        type(edit, R.id.first_name_edit_text, "");
        edit.findViewById(R.id.save).performClick();
        assertEquals("First name is required. Please enter a first name.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Neither refused save reached the server.
        assertNull(participantNamed("Terry"));
    }

    @Test
    public void editingAnEntryCompletesItsFieldsOnTheServer() {
        // Jordan's family has signed and sent the birth certificate; the emergency contact is all that is missing
        JsonObject signed = server.store().get("participants", "401").getAsJsonObject("playerDetails").deepCopy();
        signed.remove("id");
        signed.remove("emergencyContact");
        signed.remove("emergencyContactPhone");
        server.store().get("participants", "402").add("playerDetails", signed);
        openRoster();
        waitFor("roster", () -> adapter().getItemCount() > 0);
        // This is a linear search with no bound. If "Jordan Keeper" is missing, get throws
        // IndexOutOfBoundsException and the test fails there.
        int keeper = 0;
        while (!adapter().getRosterList().get(keeper).firstLast().equals("Jordan Keeper")) {
            keeper++;
        }
        RecyclerView list = roster.getView().findViewById(R.id.recycler_view);
        // This click works because adapter() has already laid out every row, so child index equals
        // list position.
        list.getChildAt(keeper).performClick();
        RosterViewPagerActivity pager = started(RosterViewPagerActivity.class);
        waitFor("entry page", () -> pager.findViewById(R.id.eligibility_layout) != null);
        pager.findViewById(R.id.eligibility_layout).performClick();
        Intent opened = shadowOf(pager).getNextStartedActivity();
        assertEquals(RosterEditActivity2.class.getName(), opened.getComponent().getClassName());
        // Edit mode carries entry 402's server id in "ID".
        assertEquals("402", opened.getStringExtra("ID"));
        RosterEditActivity2 edit = Robolectric.buildActivity(RosterEditActivity2.class, opened).setup().visible().get();
        // The form fills in asynchronously, so the test waits until the first name appears before
        // typing and saving.
        waitFor("entry loaded", () -> "Jordan".equals(((TextView) edit.findViewById(R.id.first_name_edit_text)).getText().toString()));
        type(edit, R.id.emergency_contact_edit_text, "Jamie Keeper");
        edit.findViewById(R.id.save).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("Jamie Keeper", server.store().get("participants", "402").getAsJsonObject("playerDetails").get("emergencyContact").getAsString());
        // Adding the emergency contact completes the player details, and the server then reports
        // the entry as eligible.
        assertEquals("ELIGIBLE", server.store().get("participants", "402").get("eligibleStatus").getAsString());
        // The editor's result says "UPDATE" so the caller knows that an existing entry changed.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("UPDATE", false));
    }
}
