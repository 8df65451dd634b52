/*
 * Opens the team screen through the shared schedule base and shows the bracket. It checks that at
 * least three playoff matchups are drawn with their seed labels, then taps the first game and
 * expects the league game screen to start. Matchup views are found by walking the view tree under
 * the top bracket container.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.schedule.EventViewLeagueGameActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleTestBase;
import com.selriria.zortstournament.view.MatchupView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BracketFragmentTest extends ScheduleTestBase {

    /**
     * Depth-first walk: a MatchupView is collected without looking inside it, any other ViewGroup
     * is searched child by child, and plain views are skipped, so results keep layout order and
     * index 0 is the first matchup met.
     */
    private static void matchups(View view, List<MatchupView> found) {
        if (view instanceof MatchupView) {
            found.add((MatchupView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                matchups(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theBracketDrawsTheDivisionsPlayoffGamesAndOpensOne() {
        openTeam();
        team.findViewById(R.id.bracket_button).performClick();
        List<MatchupView> found = new ArrayList<>();
        waitFor("bracket", () -> {
            BracketFragment bracket = find(team.getSupportFragmentManager(), BracketFragment.class);
            // The list is emptied on every evaluation so repeated checks do not pile up duplicates
            // from earlier passes.
            found.clear();
            if (bracket != null && bracket.getView() != null) {
                matchups(bracket.getView().findViewById(R.id.top_bracket_container), found);
            }
            return found.size() >= 3;
        });
        assertTrue(shows(team, "1 Seed"));
        assertTrue(shows(team, "4 Seed"));
        assertTrue(shows(team, "3 Seed"));
        found.get(0).findViewById(R.id.game).performClick();
        started(team, EventViewLeagueGameActivity.class);
    }
}
