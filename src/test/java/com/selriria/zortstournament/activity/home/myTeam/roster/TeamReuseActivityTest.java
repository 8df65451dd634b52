/*
 * Robolectric test of filling the roster by reusing another team. It opens the reuse screen from
 * the roster's add menu, picks the first team listed and confirms with Done. It then checks that
 * the store gained a participant on team 200 with the copied player's names. Finally it passes the
 * reuse screen's result to the team screen and checks the dialog that reports the count.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class TeamReuseActivityTest extends RosterTabTestBase {

    @Test
    public void reusingAnotherTeamCopiesItsPlayersAndTellsTheCount() {
        openRoster();
        addMenu(R.id.reuse_team);
        Intent intent = startedIntent(TeamReuseActivity.class);
        TeamReuseActivity reuse = Robolectric.buildActivity(TeamReuseActivity.class, intent).setup().get();
        RecyclerView list = reuse.findViewById(R.id.reuse_team_list);
        // The list of teams loads asynchronously, so rows exist only after the adapter has items.
        waitFor("teams coached", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).performClick();
        shadowOf(reuse).clickMenuItem(R.id.action_done);
        // The reuse screen finishes once the copy call returns, so finishing is the completion
        // signal.
        waitFor("clone", reuse::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reuse).getResultCode());
        // The Winter Indoor team's one player (the coach's own entry stays behind) is now on the team.
        JsonObject copy = null;
        // If several entries match, the last one wins.
        for (JsonObject p : server.store().where("participants", "team", "200")) {
            if (p.getAsJsonObject("myTeam").get("lastName").getAsString().equals("Indoor")) {
                copy = p;
            }
        }
        assertEquals("Taylor", copy.getAsJsonObject("myTeam").get("firstName").getAsString());
        // The count dialog appears only when the team screen receives the reuse screen's result.
        shadowOf(team).receiveResult(intent, Activity.RESULT_OK, shadowOf(reuse).getResultIntent());
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("One new roster entry", shadowOf(alert).getTitle().toString());
    }
}
