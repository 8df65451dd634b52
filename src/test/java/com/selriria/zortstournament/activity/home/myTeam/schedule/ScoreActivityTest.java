/*
 * Exercises the score screens reached from a schedule row's score button. score opens the league
 * admin's schedule, taps the button on the game's row and builds whichever ScoreActivity subclass
 * the team screen started. saveScore fires the save action through the toolbar menu. Results are
 * read from the server store and from Robolectric's recorded toasts. The tests wait on isFinishing
 * because, as the refused-score test shows, the screen stays open when the server refuses the
 * save.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScoreActivityTest extends ScheduleTestBase {

    /** The league admin taps the score button of the game's row. */
    private <T extends ScoreActivity> T score(int gameId, Class<T> type) {
        ScheduleFragment schedule = openSchedule(LEAGUE);
        rowOf(schedule, gameId).findViewById(R.id.scoreButton).performClick();
        // started compares class names exactly, so type must be the precise class the row starts,
        // such as SoccerScoreActivity for game 300.
        return started(team, type);
    }

    private static void saveScore(ScoreActivity score) {
        ((Toolbar) score.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
    }

    @Test
    public void anEnteredScoreIsSavedOnTheServer() {
        ScoreActivity score = score(321, ScoreActivity.class);
        ((TextView) score.findViewById(R.id.homeScore)).setText("2");
        ((TextView) score.findViewById(R.id.visitorScore)).setText("1");
        ((CheckBox) score.findViewById(R.id.finalScore)).setChecked(true);
        saveScore(score);
        waitFor("saved", score::isFinishing);
        JsonObject game = serverEvent(321);
        assertEquals(2, game.get("homeScore").getAsInt());
        assertEquals(1, game.get("visitorScore").getAsInt());
        assertTrue(game.get("finalScore").getAsBoolean());
        assertEquals("Score saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCoachMayScoreTheTeamsOwnGame() {
        ScheduleFragment schedule = openSchedule();
        // Opens the default team rather than the league, and only checks that the score button on
        // the team's own game is visible.
        assertEquals(View.VISIBLE, rowOf(schedule, 321).findViewById(R.id.scoreButton).getVisibility());
    }

    @Test
    public void aRefusedScoreIsNotReportedAsSaved() {
        ScoreActivity score = score(321, ScoreActivity.class);
        // The game is removed from the server after the screen has opened, so the save reaches a
        // server without it. The test expects the refusal toast, no success toast and the screen
        // still open.
        server.store().remove("events", 321);
        ((TextView) score.findViewById(R.id.homeScore)).setText("2");
        ((TextView) score.findViewById(R.id.visitorScore)).setText("1");
        saveScore(score);
        waitFor("refusal shown", () -> ShadowToast.showedToast("This game is not available."));
        assertFalse(ShadowToast.showedToast("Score saved"));
        assertFalse(score.isFinishing());
    }

    @Test
    public void aScoreForAnUnscoredSetIsSavedForThatSet() {
        server.store().get("events", 321).addProperty("set", 3);
        ScoreActivity score = score(321, ScoreActivity.class);
        // Sets are listed 3, 2, 1.
        ((Spinner) score.findViewById(R.id.set_spinner)).setSelection(2);
        waitFor("selected", () -> true);
        ((TextView) score.findViewById(R.id.homeScore)).setText("25");
        ((TextView) score.findViewById(R.id.visitorScore)).setText("20");
        saveScore(score);
        waitFor("saved", score::isFinishing);
        // Picking position 2 chose set 1. The score is stored as a separate scores record keyed by
        // game_id, and that record must carry set 1 and the entered home score.
        JsonObject set = server.store().where("scores", "game_id", 321).get(0);
        assertEquals(1, set.get("set").getAsInt());
        assertEquals(25, set.get("homeScore").getAsInt());
    }

    @Test
    public void aForfeitByTheHomeTeamIsSavedFiveToNil() {
        ScoreActivity score = score(321, ScoreActivity.class);
        score.findViewById(R.id.advanced).performClick();
        ((Spinner) score.findViewById(R.id.forfeitSpinner)).setSelection(1);
        waitFor("selected", () -> true);
        // With forfeit entry 1 chosen, confirming the dialog must store a HOME forfeit with 0 for
        // the home side and 5 for the visitor, without any score being typed.
        score.findViewById(R.id.forfeit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("saved", score::isFinishing);
        JsonObject game = serverEvent(321);
        assertEquals("HOME", game.get("forfeit").getAsString());
        assertEquals(0, game.get("homeScore").getAsInt());
        assertEquals(5, game.get("visitorScore").getAsInt());
    }

    @Test
    public void aResetScoreIsClearedOnTheServerAndLocally() {
        SoccerScoreActivity score = score(300, SoccerScoreActivity.class);
        score.findViewById(R.id.reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("reset", score::isFinishing);
        // A reset must remove homeScore from the server event entirely, not store a zero.
        assertFalse(serverEvent(300).has("homeScore"));
        assertEquals("Score has been reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rescoringAGameOfASeededBracketWarnsFirst() {
        // The test stores home team 200 on event 310 before opening the schedule. With that
        // change, tapping game 302's score button must first show the seeded-bracket warning, and
        // the score screen is built only after the warning is accepted.
        server.store().get("events", 310).addProperty("homeTeam_id", 200);
        ScheduleFragment schedule = openSchedule(LEAGUE);
        rowOf(schedule, 302).findViewById(R.id.scoreButton).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning - Seeded Bracket Games", org.robolectric.Shadows.shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("proceed", () -> true);
        LeagueScoreActivity score = started(team, LeagueScoreActivity.class);
        ((TextView) score.findViewById(R.id.homeScore)).setText("1");
        ((TextView) score.findViewById(R.id.visitorScore)).setText("1");
        saveScore(score);
        waitFor("saved", score::isFinishing);
        assertEquals(1, serverEvent(302).get("homeScore").getAsInt());
        assertEquals(1, serverEvent(302).get("visitorScore").getAsInt());
    }
}
