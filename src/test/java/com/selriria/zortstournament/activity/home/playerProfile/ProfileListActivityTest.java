/*
 * Robolectric tests cover creating, listing and deleting player profiles against the test server.
 * open signs in, runs the download service by hand and waits until the local profile helper holds
 * the expected count before building the list screen, so the list starts from synced data. rows
 * forces a measure and layout pass on the recycler view so it creates views for its rows; tests
 * call it again each time they read rows. Edits go through the editor activity, built from the
 * intent the list started, and deletions are confirmed through the alert dialog's positive button
 * after the main looper is idled.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.service.SyncDownService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileListActivityTest extends AppTestBase {

    /** Signs in, runs the download of the user's data as the system runs the service, and opens the player profiles by their intent (nothing in this version starts them). */
    static ActivityController<ProfileListActivity> open(String email, int profiles) {
        signIn(email);
        // startCommand(0, 1) passes no flags and start id 1, as the system does for a first start.
        Robolectric.buildService(SyncDownService.class, new Intent(RuntimeEnvironment.getApplication(), SyncDownService.class)).create().startCommand(0, 1);
        // The count must match exactly; a user with no profiles passes 0.
        waitFor("profiles synced", () -> new ProfileHelper(RuntimeEnvironment.getApplication()).list().size() == profiles);
        return Robolectric.buildActivity(ProfileListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileListActivity.class)).setup();
    }

    static RecyclerView rows(ProfileListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measure with unspecified specs, then lay out in a 1080 by 4000 box so the recycler
        // creates its row views; before this getChildCount stays 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void createdProfileIsStoredOnTheServerAndListed() {
        ActivityController<ProfileListActivity> controller = open("coach@example.com", 0);
        ProfileListActivity list = controller.get();
        // With no profiles the list is expected to open the editor by itself; peek leaves the
        // intent queued for the next line to take.
        waitFor("editor", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), add.getComponent().getClassName());

        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, add).setup().get();
        ((TextView) edit.findViewById(R.id.first_p)).setText("Jordan");
        ((TextView) edit.findViewById(R.id.last_p)).setText("Coach");
        ((TextView) edit.findViewById(R.id.school)).setText("Valley High");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor("save", edit::isFinishing);
        // Index 1, because the store already holds one profile before this one, the same count the
        // nameless-profile test checks.
        JsonObject stored = server.store().all("profiles").get(1);
        assertEquals("Jordan", stored.get("firstName").getAsString());
        assertEquals("Valley High", stored.get("school").getAsString());

        // Pausing and resuming the list is what the test relies on to refresh its rows.
        controller.pause().resume();
        waitFor("list", () -> rows(list).getChildCount() == 1);
        assertEquals("Jordan Coach", ((TextView) rows(list).getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void listStaysOpenAfterTheFirstProfileIsSaved() {
        ActivityController<ProfileListActivity> controller = open("coach@example.com", 0);
        ProfileListActivity list = controller.get();
        waitFor("editor", () -> shadowOf(list).peekNextStartedActivity() != null);
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.first_p)).setText("Jordan");
        ((TextView) edit.findViewById(R.id.last_p)).setText("Coach");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor("save", edit::isFinishing);

        controller.pause().resume();
        waitFor("list", () -> rows(list).getChildCount() == 1);
        // The list must not close itself once it has a profile, even though it opened the editor
        // on its own while empty.
        assertFalse(list.isFinishing());
    }

    @Test
    public void namelessProfileIsRefused() {
        signIn("coach@example.com");
        // Built with no ID extra, unlike the editor opened on profile 810 further down.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.first_p)).setText("Jordan");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("First and last name required.", ShadowToast.getTextOfLatestToast());
        // Only the profile already in the store remains, so the refused save sent nothing.
        assertEquals(1, server.store().all("profiles").size());
    }

    @Test
    public void deletedProfileLeavesTheServerAndTheList() {
        ProfileListActivity list = open("parent@example.com", 1).get();
        waitFor("list", () -> rows(list).getChildCount() == 1);
        rows(list).getChildAt(0).findViewById(R.id.delete).performClick();
        // Idling the main looper lets the confirmation dialog show before it is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server keeps profile 810 and sets its deleted flag to true rather than dropping the
        // record.
        waitFor("delete", () -> server.store().get("profiles", 810).get("deleted").getAsBoolean());
        // The view lookup is checked first because rows() would fail on a null recycler view.
        waitFor("row removed", () -> list.findViewById(R.id.recycler_view) != null && rows(list).getChildCount() == 0);
    }

    @Test
    public void deleteFromTheEditorReachesTheServer() {
        open("parent@example.com", 1);
        // Opens the editor straight on profile 810 by its ID extra, skipping the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class).putExtra("ID", "810");
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("delete", edit::isFinishing);
        assertTrue(server.store().get("profiles", 810).get("deleted").getAsBoolean());
        // The editor reports the deletion in its result intent under ProfileEditActivity.DELETED,
        // which reads false if absent.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(ProfileEditActivity.DELETED, false));
    }
}
