/*
 * Checks the roster's "reuse players" screen, which copies players from other teams into team 200.
 * Pressing done with the list as loaded copies the selected players to the server, while
 * deselecting everything first makes done refuse with a toast and keep the screen open.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlayerReuseActivityTest extends RosterTabTestBase {

    @Test
    public void selectedPlayersOfOtherTeamsAreCopiedToTheTeam() {
        openRoster();
        addMenu(R.id.reuse_players);
        PlayerReuseActivity reuse = started(PlayerReuseActivity.class);
        // Done is pressed only once the list adapter holds entries, so a save never races the
        // load.
        waitFor("players", () -> ((RecyclerView) reuse.findViewById(R.id.reuse_player_list)).getAdapter().getItemCount() > 0);
        // The selection is left untouched, so this relies on loaded players being selected by
        // default, as the deselectAll test implies.
        shadowOf(reuse).clickMenuItem(R.id.action_done);
        waitFor("clone", reuse::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reuse).getResultCode());
        assertEquals("Success, your roster will update momentarily.", ShadowToast.getTextOfLatestToast());
        // The copies are found on the server as participants whose team is "200".
        List<JsonObject> copies = server.store().where("participants", "team", "200");
        boolean found = false;
        for (JsonObject p : copies) {
            // The compound |= keeps found true once any copy has the last name "Indoor", whatever
            // the later entries hold.
            found |= p.getAsJsonObject("myTeam").get("lastName").getAsString().equals("Indoor");
        }
        assertEquals(true, found);
    }

    @Test
    public void doneAfterDeselectingAllIsRefused() {
        openRoster();
        addMenu(R.id.reuse_players);
        PlayerReuseActivity reuse = started(PlayerReuseActivity.class);
        waitFor("players", () -> ((RecyclerView) reuse.findViewById(R.id.reuse_player_list)).getAdapter().getItemCount() > 0);
        shadowOf(reuse).clickMenuItem(R.id.deselectAll);
        // Done is pressed right after deselectAll, with no wait, so the refusal happens
        // synchronously within the click.
        shadowOf(reuse).clickMenuItem(R.id.action_done);
        assertEquals("No players selected", ShadowToast.getTextOfLatestToast());
        assertEquals(false, reuse.isFinishing());
    }
}
