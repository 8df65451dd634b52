/*
 * Tests of the join or follow dialog reached from a found event. joinDialog waits for the event's
 * name, taps the join or follow button and returns the dialog of the fragment it shows. Each test
 * then picks a role, club or team in the dialog's spinners, presses join, and checks both the
 * screen that is started and the membership or participant stored on the test server. They cover
 * following a team, following a whole tournament, asking again for a team after the club changes,
 * and joining as a parent who gives a player's name.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.enums.Role;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JoinFollowFragmentTest extends AppTestBase {

    private static Dialog joinDialog(FoundActivity found, String name) {
        waitFor("the details", () -> ((TextView) found.findViewById(R.id.name)).getText().toString().equals(name));
        found.findViewById(R.id.join_follow_button).performClick();
        // The dialog fragment is shown asynchronously, so the test waits until it is registered
        // under its tag.
        waitFor("the join dialog", () -> found.getSupportFragmentManager().findFragmentByTag("JoinFollowFragment") != null);
        return ((JoinFollowFragment) found.getSupportFragmentManager().findFragmentByTag("JoinFollowFragment")).getDialog();
    }

    @Test
    public void followingATeamStoresTheRequestAndOpensTheTeam() {
        // The role=FOLLOWER query is expected to preselect the follower role in the dialog.
        FoundActivity found = FoundActivityTest.openLink("parent@example.com", "/join/team/201?role=FOLLOWER");
        Dialog dialog = joinDialog(found, "Desert Storm SC U12 Boys");
        assertEquals(Role.FOLLOWER, ((Spinner) dialog.findViewById(R.id.roleSpinner)).getSelectedItem());
        dialog.findViewById(R.id.joinButton).performClick();
        waitFor("the team screen", () -> shadowOf(found).peekNextStartedActivity() != null);

        Intent team = shadowOf(found).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        // The started team screen's ID extra is the id of the membership just stored, which should
        // belong to user 2 as a follower in season 100.
        JsonObject membership = server.store().get("memberships", team.getStringExtra("ID"));
        assertEquals(2, membership.get("_user").getAsInt());
        assertEquals("FOLLOWER", membership.get("role").getAsString());
        assertEquals("100", team.getStringExtra("SEASON_ID"));
    }

    @Test
    public void aFanFollowsAWholeTournament() {
        FoundActivity found = FoundActivityTest.openLink("parent@example.com", "/join/tournament/101");
        Dialog dialog = joinDialog(found, "Las Vegas Shootout");
        Spinner roles = dialog.findViewById(R.id.roleSpinner);
        // Finds the follower role by scanning the spinner rather than using a fixed position; if
        // it appeared twice, the last match would win.
        for (int i = 0; i < roles.getCount(); i++) {
            if (Role.FOLLOWER.equals(roles.getItemAtPosition(i))) {
                roles.setSelection(i);
            }
        }
        Spinner clubs = dialog.findViewById(R.id.clubSpinner);
        // The club list fills in after the role is chosen, and the test waits for more than two
        // entries before reading position 1.
        waitFor("the clubs offered", () -> clubs.getCount() > 2);
        assertEquals("Follow entire: Tournament", clubs.getItemAtPosition(1).toString());
        clubs.setSelection(1);
        waitFor("the follow button", () -> dialog.findViewById(R.id.joinButton).isShown());
        dialog.findViewById(R.id.joinButton).performClick();
        waitFor("the tournament screen", () -> shadowOf(found).peekNextStartedActivity() != null);

        JsonObject membership = server.store().get("memberships", shadowOf(found).getNextStartedActivity().getStringExtra("ID"));
        assertEquals("FOLLOWER", membership.get("role").getAsString());
        assertEquals("15", membership.get("organization_id").getAsString());
        // Following the whole tournament stores organization 15 and no single team.
        assertEquals("", membership.get("team_id").getAsString());
    }

    @Test
    public void switchingToAClubWithSeveralTeamsAsksForTheTeamAgain() {
        FoundActivity found = FoundActivityTest.openLink("parent@example.com", "/join/league/100");
        Dialog dialog = joinDialog(found, "Valley Youth Soccer League");
        Spinner roles = dialog.findViewById(R.id.roleSpinner);
        // The index comes from Role.joinLeagueValues, so it matches the spinner only while the
        // spinner lists the roles in that order.
        roles.setSelection(Role.joinLeagueValues().indexOf(Role.PLAYER));
        Spinner clubs = dialog.findViewById(R.id.clubSpinner);
        waitFor("the clubs offered", () -> clubs.getCount() > 2);
        // Summit United leads straight to the join button. Switching to Riverside FC must hide the
        // button again and ask for a team, and picking the team at position 1 brings the button
        // back.
        pick(clubs, "Summit United");
        waitFor("the join button", () -> dialog.findViewById(R.id.joinButton).isShown());
        pick(clubs, "Riverside FC");
        waitFor("the team asked for", () -> dialog.findViewById(R.id.team).isShown());
        assertFalse(dialog.findViewById(R.id.joinButton).isShown());
        ((Spinner) dialog.findViewById(R.id.teamSpinner)).setSelection(1);
        waitFor("the join button for the team picked", () -> dialog.findViewById(R.id.joinButton).isShown());
    }

    /**
     * Selects the position whose text equals item. No match leaves the selection unchanged, and if
     * several match, the last one is selected.
     */
    private static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void joiningAsAParentAsksForTheRoleThenThePlayersName() {
        FoundActivity found = FoundActivityTest.openLink("parent@example.com", "/join/team/201?code=DST12P");
        Dialog dialog = joinDialog(found, "Desert Storm SC U12 Boys");
        // Pressing join before any role is chosen is refused with a toast.
        dialog.findViewById(R.id.joinButton).performClick();
        assertEquals("Role is required", ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.roleSpinner)).setSelection(Role.playerOrParent().indexOf(Role.CONTACT));
        waitFor("the player's name asked", () -> dialog.findViewById(R.id.contact).isShown());
        dialog.findViewById(R.id.joinButton).performClick();
        assertEquals("Player first name is required", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.first_p)).setText("Casey");
        ((TextView) dialog.findViewById(R.id.last_p)).setText("Storm");
        dialog.findViewById(R.id.joinButton).performClick();
        waitFor("the team screen", () -> shadowOf(found).peekNextStartedActivity() != null);

        assertEquals(MyTeamActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        JsonObject player = null;
        // Scans team 201's participants for the new player by first name; player stays null if
        // none matches, and the next assertion then fails with a NullPointerException.
        for (JsonObject p : server.store().where("participants", "team", "201")) {
            if (p.getAsJsonObject("myTeam").get("firstName").getAsString().equals("Casey")) {
                player = p;
            }
        }
        assertEquals("Storm", player.getAsJsonObject("myTeam").get("lastName").getAsString());
        // The player's first contact must be user 2, the same user as in the follower membership
        // above.
        assertEquals(2, player.getAsJsonArray("contacts").get(0).getAsJsonObject().get("_user").getAsInt());
    }
}
