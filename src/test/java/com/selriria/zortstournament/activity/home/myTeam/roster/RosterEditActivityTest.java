/*
 * Exercises the older roster editor on Sam Striker's entry (server id 401): unmerging restores a
 * merged duplicate on the server, and changing a player to assistant coach drops player-only
 * fields locally. A date set after recreating the picker reaches the recreated activity's button,
 * and an impossible birth date blocks the save. Every test opens the editor through editSam, which
 * returns the controller so that one test can recreate the activity.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.view.LabeledSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RosterEditActivityTest extends RosterTabTestBase {

    @Test
    public void unmergeBringsBackTheMergedEntryOnTheServer() {
        // Sam Striker was merged with a second entry for him, which the merge marked deleted.
        JsonObject other = server.store().get("participants", 401).deepCopy();
        other.addProperty("deleted", true);
        other.addProperty("_mergedInto", 401);
        server.store().insert("participants", other);
        server.store().get("participants", 401).addProperty("merged", true);
        RosterEditActivity edit = editSam().get();
        // The unmerge button appears only because the entry is flagged merged.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.unmerge).getVisibility());
        edit.findViewById(R.id.unmerge).performClick();
        waitFor("unmerge", edit::isFinishing);
        assertEquals("Unmerge successful, your roster will update momentarily.", ShadowToast.getTextOfLatestToast());
        // A successful unmerge clears the flag on 401 and restores the copy.
        assertFalse(server.store().get("participants", 401).get("merged").getAsBoolean());
        assertFalse(server.store().get("participants", other.get("id")).get("deleted").getAsBoolean());
    }

    @Test
    public void aPlayerMadeAnAssistantCoachIsStoredWithoutPlayerFields() {
        RosterEditActivity edit = editSam().get();
        ((LabeledSpinner) edit.findViewById(R.id.roleSpinner)).setSelection(Role.teamRoles().indexOf(Role.ASST_COACH));
        waitFor("the role shown", () -> true);
        // Saving through the menu is checked against the local database via RosterHelper rather
        // than the server.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        Roster saved = new RosterHelper(team).find("401");
        assertEquals(Role.ASST_COACH, saved.getRole());
        // For a non-player role the jersey number becomes null, the grade becomes Grade.NONE, and
        // the contacts list empties.
        assertNull(saved.getJerseyNumber());
        assertEquals(Grade.NONE, saved.getGrade());
        assertEquals(0, saved.getContacts().size());
    }

    @Test
    public void aDateSetAfterRotatingThePickerLandsOnTheButton() {
        ActivityController<RosterEditActivity> controller = editSam();
        // Opening the picker and then recreating the activity mirrors a rotation. The dialog
        // fragment tagged "datePicker" must come back attached to the new activity.
        controller.get().findViewById(R.id.dobButton).performClick();
        controller.recreate();
        RosterEditActivity edit = controller.get();
        waitFor("picker restored", () -> edit.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        AlertDialog picker = (AlertDialog) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // Confirming without changing anything keeps the picker's initial value, today. That value
        // must land on the recreated activity's button in M/d/yyyy form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("picker closed", () -> !picker.isShowing());
        assertEquals(new SimpleDateFormat("M/d/yyyy").format(new Date()), ((Button) edit.findViewById(R.id.dobButton)).getText().toString());
    }

    @Test
    public void anImpossibleBirthDateIsRefused() {
        RosterEditActivity edit = editSam().get();
        View dob = edit.findViewById(R.id.dob);
        ((Spinner) dob.findViewById(R.id.monthSpinner)).setSelection(2);
        ((EditText) dob.findViewById(R.id.day)).setText("30");
        ((EditText) dob.findViewById(R.id.year)).setText("2012");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertFalse(edit.isFinishing());
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Invalid date."));
    }

    /** Opens the roster, then Sam Striker's entry in the editor. */
    private ActivityController<RosterEditActivity> editSam() {
        openRoster();
        Intent intent = new Intent(team, RosterEditActivity.class);
        intent.putExtra("_ID", new RosterHelper(team).find("401").get_id());
        return Robolectric.buildActivity(RosterEditActivity.class, intent).setup();
    }
}
