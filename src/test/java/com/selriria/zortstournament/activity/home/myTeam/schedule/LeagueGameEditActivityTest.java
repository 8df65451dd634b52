/*
 * Covers editing, adding and deleting league games as the league admin. Spinners are driven by
 * select, and edits go through the shared save and addInDialog helpers. Results are read only from
 * the server store, after syncUntil has run the started services until a field the test itself
 * wrote, the description or the status, appears there.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Team;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

public class LeagueGameEditActivityTest extends ScheduleTestBase {

    /**
     * Scans the adapter in order and selects the first item whose text contains the given text, so
     * a team name matches a longer label. If no item matches, it fails with an AssertionError
     * naming the text instead of leaving the spinner unchanged.
     */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().contains(text)) {
                spinner.setSelection(i);
                waitFor("selected", () -> true);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * Takes the same route as the plain game edit but through the league game view, so the id must
     * belong to a league game or started fails its class check.
     */
    private LeagueGameEditActivity editGame(int id) {
        ScheduleFragment schedule = openSchedule(LEAGUE);
        rowOf(schedule, id).performClick();
        EventViewLeagueGameActivity view = started(team, EventViewLeagueGameActivity.class);
        shadowOf(view).clickMenuItem(R.id.action_edit);
        return started(view, LeagueGameEditActivity.class);
    }

    @Test
    public void anEditedLeagueGameIsStoredWithItsNewTeamsAndSite() {
        LeagueGameEditActivity edit = editGame(305);
        select(edit.findViewById(R.id.homeSpinner), "Canyon Rangers");
        select(edit.findViewById(R.id.visitorSpinner), "Riverside FC");
        addInDialog(edit, R.id.add_site, "AddSiteDialog", "Sunset Park Field 4", "2601 Sunset Rd, Las Vegas, NV");
        ((android.widget.TextView) edit.findViewById(R.id.description)).setText("Rescheduled");
        save(edit, false);
        syncUntil("game on the server", () -> "Rescheduled".equals(serverEvent(305).get("description").getAsString()));
        JsonObject game = serverEvent(305);
        assertEquals("LEAGUE_GAME", game.get("type").getAsString());
        assertEquals("203", game.get("homeTeam_id").getAsString());
        assertEquals("200", game.get("visitorTeam_id").getAsString());
        assertEquals(server.store().first("sites", "title", "Sunset Park Field 4").get("id").getAsString(), game.get("site_id").getAsString());
        // The division spinner is not touched in this test, yet the stored game must still name
        // division 110.
        assertEquals("110", game.get("division_id").getAsString());
    }

    @Test
    public void anAddedLeagueGameIsStoredWithItsDivisionAndTeams() {
        ScheduleFragment schedule = openSchedule(LEAGUE);
        addMenu(schedule, R.id.add_game);
        LeagueGameEditActivity edit = started(team, LeagueGameEditActivity.class);
        select(edit.findViewById(R.id.divSpinner), "U12 Boys");
        select(edit.findViewById(R.id.homeSpinner), "Canyon Rangers");
        select(edit.findViewById(R.id.visitorSpinner), "Riverside FC");
        ((android.widget.TextView) edit.findViewById(R.id.description)).setText("Makeup game");
        save(edit, false);
        // A new game has no id the test knows, so it is found by scanning every stored event for
        // the description typed above. serverEvent returns null until the sync has sent the game.
        syncUntil("game on the server", () -> serverEvent("description", "Makeup game") != null);
        JsonObject game = serverEvent("description", "Makeup game");
        assertEquals("LEAGUE_GAME", game.get("type").getAsString());
        assertEquals("110", game.get("division_id").getAsString());
        assertEquals("203", game.get("homeTeam_id").getAsString());
        assertEquals("200", game.get("visitorTeam_id").getAsString());
    }

    @Test
    public void aDeletedLeagueGameIsRemoved() {
        LeagueGameEditActivity edit = editGame(305);
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        syncUntil("removed", () -> "REMOVED".equals(serverEvent(305).get("status").getAsString()));
    }
}
