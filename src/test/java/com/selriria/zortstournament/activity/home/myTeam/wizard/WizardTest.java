/*
 * Checks the start of the organization wizards. Each group on TypeActivity must start
 * ComingSoonActivity for a result, and the name steps must take their titles from the TYPE extra.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.ComingSoonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WizardTest extends AppTestBase {

    @Test
    public void everyOrganizationTypeLeadsToComingSoon() {
        signIn("coach@example.com");
        TypeActivity type = Robolectric.buildActivity(TypeActivity.class).setup().get();
        // Each group is clicked in turn and the next started-for-result intent is read right away,
        // so every group is checked against its own intent. The screen built from that intent must
        // show the fixed coming-soon message.
        for (int group : new int[]{R.id.team_grp, R.id.club_grp, R.id.hs_grp, R.id.league_grp, R.id.tournament_grp}) {
            type.findViewById(group).performClick();
            Intent next = shadowOf(type).getNextStartedActivityForResult().intent;
            assertEquals(ComingSoonActivity.class.getName(), next.getComponent().getClassName());
            ComingSoonActivity soon = Robolectric.buildActivity(ComingSoonActivity.class, next).setup().get();
            assertEquals("Coming to mobile soon, available at 127.0.0.1 now.",
                    ((TextView) soon.findViewById(R.id.textView)).getText().toString());
        }
    }

    @Test
    public void theFirstStepsOfTheTeamAndLeagueWizardsOpen() {
        signIn("coach@example.com");
        NameActivity club = Robolectric.buildActivity(NameActivity.class, new Intent().putExtra("TYPE", "CLUB")).setup().get();
        assertEquals("Club Name", club.getSupportActionBar().getTitle().toString());
        // The league wizard has its own NameActivity in another package, so it is written out in
        // full next to this package's NameActivity.
        com.selriria.zortstournament.activity.home.myTeam.leagueWizard.NameActivity league = Robolectric.buildActivity(
                com.selriria.zortstournament.activity.home.myTeam.leagueWizard.NameActivity.class,
                new Intent().putExtra("TYPE", "LEAGUE")).setup().get();
        assertEquals("League Name", league.getSupportActionBar().getTitle().toString());
    }
}
