/*
 * Edits and deletes a plain game, event 321, through the league admin's schedule. editGame opens
 * the game's view, picks its edit entry and builds the edit screen that view started. Changes
 * reach the server only when syncUntil runs the started services, so the assertions read the
 * server store after that wait rather than right after save.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;

public class GameEditActivityTest extends ScheduleTestBase {

    private GameEditActivity editGame() {
        ScheduleFragment schedule = openSchedule(LEAGUE);
        rowOf(schedule, 321).performClick();
        EventViewGameActivity view = started(team, EventViewGameActivity.class);
        shadowOf(view).clickMenuItem(R.id.action_edit);
        return started(view, GameEditActivity.class);
    }

    @Test
    public void anEditedGameKeepsItsNewOpponentSiteAndType() {
        GameEditActivity edit = editGame();
        ((TextView) edit.findViewById(R.id.opponent_name)).setText("Boulder City FC");
        addInDialog(edit, R.id.add_site, "AddSiteDialog", "Riverside Park", "12 River St, Henderson, NV");
        // The type dialog is looked up under the same fragment tag as the site dialog and gets a
        // null address, so addInDialog leaves its place field untouched.
        addInDialog(edit, R.id.add_type, "AddSiteDialog", "Tournament prep", null);
        save(edit, false);
        syncUntil("game on the server", () -> "Boulder City FC".equals(serverEvent(321).get("opponent").getAsString()));
        JsonObject game = serverEvent(321);
        JsonObject newSite = server.store().first("sites", "title", "Riverside Park");
        JsonObject newType = server.store().first("gameTypes", "title", "Tournament prep");
        assertEquals(newSite.get("id").getAsString(), game.get("site_id").getAsString());
        // Both ids are read as strings, so the check holds whether the store keeps them as numbers
        // or as text.
        assertEquals(newType.get("id").getAsString(), game.get("gameTypeID").getAsString());
    }

    @Test
    public void aDeletedGameIsRemovedAfterTheBracketWarning() {
        GameEditActivity edit = editGame();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        android.app.AlertDialog warning = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        warning.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        syncUntil("removed", () -> "REMOVED".equals(serverEvent(321).get("status").getAsString()));
    }
}
