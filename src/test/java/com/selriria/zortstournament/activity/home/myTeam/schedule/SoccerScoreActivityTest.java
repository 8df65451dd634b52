/*
 * Follows a red card on league game 304 from the soccer score screen to the server and back. The
 * card is issued for the home team, and the server event's penalties array must then hold exactly
 * it. The app's team sync is then run until the local game carries the card. A fresh
 * SoccerScoreActivity built for that local record offers a remove button, and tapping it must
 * empty the server array.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.ViewGroup;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.domain.event.game.Game;

public class SoccerScoreActivityTest extends ScheduleTestBase {

    @Test
    public void aCardIssuedToTheHomeTeamIsStoredForItAndCanBeRemoved() {
        ScheduleFragment schedule = openSchedule(LEAGUE);
        rowOf(schedule, 304).findViewById(R.id.scoreButton).performClick();
        SoccerScoreActivity score = started(team, SoccerScoreActivity.class);
        ((Spinner) score.findViewById(R.id.typeSpinner)).setSelection(1);
        Spinner teams = score.findViewById(R.id.teamSpinner);
        // The test does not rely on the order of the team spinner: entry 0 is used if its label
        // names the home side, otherwise entry 1.
        int home = teams.getAdapter().getItem(0).toString().contains("Canyon") ? 0 : 1;
        teams.setSelection(home);
        waitFor("roster", () -> true);
        ((TextView) score.findViewById(R.id.player_name_edit)).setText("Jo Keeper");
        score.findViewById(R.id.issuePenalty).performClick();
        waitFor("card stored", () -> serverEvent(304).has("penalties") && serverEvent(304).getAsJsonArray("penalties").size() == 1);
        JsonObject card = serverEvent(304).getAsJsonArray("penalties").get(0).getAsJsonObject();
        assertEquals("RED_CARD", card.get("type").getAsString());
        assertEquals(203, card.get("team").getAsInt());
        assertEquals("Jo Keeper", card.get("playerName").getAsString());
        waitFor("issued", score::isFinishing);
        assertEquals("Penalty created", ShadowToast.getTextOfLatestToast());

        // The card reaches the game with the next team sync; the reopened screen lists it for removal.
        ZortsApp app = (ZortsApp) RuntimeEnvironment.getApplication();
        app.sync(app.getMyTeam().getId(), app.getMyTeam().getSeasonId());
        Game[] synced = new Game[1];
        // Runs the started services until the app has a team, the sync down has stopped, and the
        // local event helper finds event 304 with at least one penalty. The found game is kept in
        // the array so its local _id can reopen the screen.
        syncUntil("card synced", () -> app.getMyTeam() != null && !app.isSyncDownRunning()
                && (synced[0] = (Game) new EventHelper(app).find("id", "304")) != null && !synced[0].getPenalties().isEmpty());
        Intent again = new Intent(app, SoccerScoreActivity.class).putExtra("_ID", synced[0].get_id());
        SoccerScoreActivity reopened = Robolectric.buildActivity(SoccerScoreActivity.class, again).setup().get();
        ((ViewGroup) reopened.findViewById(R.id.penalties_list)).getChildAt(0).findViewById(R.id.remove).performClick();
        waitFor("card removed", () -> serverEvent(304).getAsJsonArray("penalties").size() == 0);
    }
}
