/*
 * Tests the league settings screen opened from team 501's menu: saving a changed name, logo and
 * address, deleting the logo, and saving with nothing changed. Changes reach the server through
 * SyncUpService, and syncUpUntil starts its queued intents by hand while checking organization 10
 * in the server store. The unchanged case instead checks that no SyncUpService start was queued at
 * all.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.galleryPhoto;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.pickMenu;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.service.SyncUpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.function.BooleanSupplier;

public class SettingsActivityTest extends AppTestBase {

    @Test
    public void nameLogoAndSuggestedAddressReachTheServer() throws Exception {
        MyTeamActivity activity = openTeam("coach@example.com", "501", "100", null);
        pickMenu(activity, R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(activity, SettingsActivity.class)).setup().get();
        // The screen starts filled with the organization's current name.
        assertEquals("Valley Youth Soccer League", ((EditText) settings.findViewById(R.id.name)).getText().toString());
        ((EditText) settings.findViewById(R.id.name)).setText("Valley Youth Soccer Association");

        settings.findViewById(R.id.icon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The logo tap shows a popup menu, and its item is passed straight to the activity's
        // onMenuItemClick instead of being clicked in the popup.
        settings.onMenuItemClick(popup.getMenu().findItem(R.id.choose_photo));
        // The pick request is read from the activities started for result, then answered with
        // RESULT_OK and the galleryPhoto URI as its data.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));

        AutoCompleteTextView place = settings.findViewById(R.id.place);
        place.setText("Sunset");
        // Typing starts a suggestion lookup; the check waits for at least one suggestion, and the
        // first one is then entered as the address.
        waitFor("place suggestions", () -> place.getAdapter().getCount() > 0);
        String suggestion = place.getAdapter().getItem(0).toString();
        assertTrue(suggestion, suggestion.contains("Sunset"));
        place.setText(suggestion);

        shadowOf(settings).clickMenuItem(R.id.action_save);
        // Saving finishes the screen at once; the server sees the change only after the sync up
        // runs.
        assertTrue(settings.isFinishing());
        JsonObject org = server.store().get("organizations", 10);
        // org is re-read inside the check, so the wait ends once the store's organization shows
        // the new name; address and icon are asserted only after that.
        syncUpUntil("organization on the server", () -> "Valley Youth Soccer Association".equals(org.get("name").getAsString()));
        assertEquals(suggestion, org.getAsJsonObject("location").get("address").getAsString());
        // An icon value containing /PHOTO/ shows that the picked photo was sent along with the
        // other changes.
        assertTrue(org.get("icon").getAsString().contains("/PHOTO/"));
    }

    @Test
    public void aDeletedLogoIsDeletedOnTheServer() {
        JsonObject org = server.store().get("organizations", 10);
        // A logo is set in the store first so there is one to delete.
        org.addProperty("icon", "league-logo");
        MyTeamActivity activity = openTeam("coach@example.com", "501", "100", null);
        pickMenu(activity, R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(activity, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.icon).performClick();
        settings.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_delete));
        shadowOf(settings).clickMenuItem(R.id.action_save);
        // The wait ends once the server's icon value is empty.
        syncUpUntil("logo deleted on the server", () -> org.get("icon").getAsString().isEmpty());
    }

    /** Runs the sync ups the app started until the server holds what the test waits for. */
    private static void syncUpUntil(String what, BooleanSupplier condition) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(what, () -> {
            // Each evaluation drains the queue, runs every SyncUpService start once, drops other
            // services, then tests the condition, so a sync queued by an earlier run is picked up
            // on a later evaluation.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent().getClassName().equals(SyncUpService.class.getName())) {
                    Robolectric.buildService(SyncUpService.class, i).create().startCommand(0, 1);
                }
            }
            return condition.getAsBoolean();
        });
    }

    @Test
    public void leavingUnchangedSendsNothing() {
        MyTeamActivity activity = openTeam("coach@example.com", "501", "100", null);
        pickMenu(activity, R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(activity, SettingsActivity.class)).setup().get();
        shadowOf(settings).clickMenuItem(R.id.action_save);
        assertTrue(settings.isFinishing());
        Intent service;
        boolean syncUp = false;
        // The whole queue is drained and any SyncUpService entry sets the flag; |= keeps it set
        // once seen, so the order of entries does not matter.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            syncUp |= service.getComponent().getClassName().equals(SyncUpService.class.getName());
        }
        // Saving without edits must queue no sync up, even though the screen still finishes.
        assertFalse(syncUp);
    }
}
