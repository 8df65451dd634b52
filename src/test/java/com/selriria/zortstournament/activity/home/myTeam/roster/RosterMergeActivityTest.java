/*
 * Robolectric tests of the roster's duplicate-merge screen, run against the fake server's store.
 * Each test first inserts a second participant copied from entry 401, so the roster has one
 * duplicate group. It then opens the merge screen from the roster tab's merge button. The first
 * test merges everything and checks which record the store keeps, the merged data and the handoff
 * back to the team screen. The second test leaves too few entries selected and expects a refusal.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RosterMergeActivityTest extends RosterTabTestBase {

    /** A second entry for Sam Striker on the team, as a second sign-up would leave it. */
    private JsonObject duplicate() {
        // deepCopy gives the new record its own JSON tree, so clearing contacts and the jersey
        // number below leaves entry 401 untouched in the store.
        JsonObject copy = server.store().get("participants", 401).deepCopy();
        copy.add("contacts", new JsonArray());
        copy.addProperty("jerseyNumber", "");
        // The record returned by insert carries the id the store assigned, which the first test
        // reads back with copy.get("id").
        return server.store().insert("participants", copy);
    }

    /**
     * The id is an Object so both the int 401 and the JsonElement id of the inserted copy can be
     * looked up.
     */
    private boolean deleted(Object id) {
        return server.store().get("participants", id).get("deleted").getAsBoolean();
    }

    @Test
    public void mergeAllJoinsTheDuplicatesOnTheServerAndHidesTheMergeButton() {
        JsonObject copy = duplicate();
        openRoster();
        View merge = roster.getView().findViewById(R.id.merge);
        assertEquals(View.VISIBLE, merge.getVisibility());
        // With one duplicate inserted, the merge button's label reads "[1]".
        assertEquals("[1]", ((TextView) roster.getView().findViewById(R.id.mergeText)).getText().toString());
        merge.performClick();
        // The intent is kept because it must be passed back as the request when the merge screen's
        // result is delivered to the team screen.
        Intent intent = startedIntent(RosterMergeActivity.class);
        RosterMergeActivity activity = Robolectric.buildActivity(RosterMergeActivity.class, intent).setup().get();
        activity.findViewById(R.id.mergeAll).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The merge finishes asynchronously, and this toast is the signal that the server call
        // returned.
        waitFor("merge", () -> "Merge successful, your roster will update momentarily.".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one of the two records ends up deleted; the test does not assume which one the
        // server keeps.
        assertTrue(deleted(401) != deleted(copy.get("id")));
        JsonObject kept = server.store().get("participants", deleted(401) ? copy.get("id") : 401);
        assertTrue(kept.get("merged").getAsBoolean());
        // The copy was given a blank jersey number, so a "9" on the kept record shows the merge
        // kept the non-blank value.
        assertEquals("9", kept.get("jerseyNumber").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        // Delivering the merge screen's result to the team screen is what makes the roster refresh
        // and hide the merge button.
        shadowOf(team).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(View.GONE, merge.getVisibility());
    }

    @Test
    public void oneSelectedEntryIsNotEnoughToMerge() {
        duplicate();
        openRoster();
        roster.getView().findViewById(R.id.merge).performClick();
        RosterMergeActivity activity = started(RosterMergeActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates row views only during layout, so without measure and layout,
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Unselect one of the two entries of the group, then merge the group.
        View group = list.getChildAt(0);
        ((CheckBox) group.findViewById(R.id.checkBox)).performClick();
        group.findViewById(R.id.merge).performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Not enough Selected Entries", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The refusal must leave the store unchanged, so entry 401 is still not deleted.
        assertFalse(deleted(401));
    }
}
