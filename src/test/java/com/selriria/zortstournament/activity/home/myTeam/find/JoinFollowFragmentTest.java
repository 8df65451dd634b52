package com.selriria.zortstournament.activity.home.myTeam.find;

import static org.junit.Assert.assertEquals;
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

public class JoinFollowFragmentTest extends AppTestBase {

    @Test
    public void followingATeamStoresTheRequestAndOpensTheTeam() {
        FoundActivity found = FoundActivityTest.openLink("parent@example.com", "/join/team/201?role=FOLLOWER");
        waitFor("the team details", () -> ((TextView) found.findViewById(R.id.name)).getText().toString().equals("Desert Storm U12 Boys"));
        found.findViewById(R.id.join_follow_button).performClick();
        waitFor("the join dialog", () -> found.getSupportFragmentManager().findFragmentByTag("JoinFollowFragment") != null);
        Dialog dialog = ((JoinFollowFragment) found.getSupportFragmentManager().findFragmentByTag("JoinFollowFragment")).getDialog();
        assertEquals(Role.FOLLOWER, ((Spinner) dialog.findViewById(R.id.roleSpinner)).getSelectedItem());
        dialog.findViewById(R.id.joinButton).performClick();
        waitFor("the team screen", () -> shadowOf(found).peekNextStartedActivity() != null);

        Intent team = shadowOf(found).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        JsonObject membership = server.store().get("memberships", team.getStringExtra("ID"));
        assertEquals(2, membership.get("_user").getAsInt());
        assertEquals("FOLLOWER", membership.get("role").getAsString());
        assertEquals("100", team.getStringExtra("SEASON_ID"));
    }
}
