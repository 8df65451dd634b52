/*
 * Tests that app links opened from the launcher reach the matching details screen. openLink signs
 * in, builds the home screen with the link as its data, checks that home starts the found screen
 * and then builds that screen. Each test waits for the league's season name or the team's name to
 * appear.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FoundActivityTest extends AppTestBase {

    /** Opens an app link as Home receives it from the launcher, and the details screen it starts. */
    static FoundActivity openLink(String email, String path) {
        // Notification permission is granted before the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The link points at the local test server's address, and path selects the event, such as
        // /join/team/201.
        Intent intent = signIn(email).setData(Uri.parse("http://127.0.0.1:8089" + path));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Intent found = shadowOf(home).getNextStartedActivity();
        assertEquals(FoundActivity.class.getName(), found.getComponent().getClassName());
        return Robolectric.buildActivity(FoundActivity.class, found).setup().get();
    }

    private static String text(FoundActivity found, int id) {
        return ((TextView) found.findViewById(id)).getText().toString();
    }

    @Test
    public void aLeagueLinkShowsTheSeasonDetails() {
        FoundActivity found = openLink("parent@example.com", "/join/league/100");
        waitFor("the event details", () -> text(found, R.id.seasonName).contains("Spring Season"));
        // The league link should also set the found screen's page to LEAGUE.
        assertEquals(FindActivity.Page.LEAGUE, found.page);
    }

    @Test
    public void aTeamLinkShowsTheTeamDetails() {
        FoundActivity found = openLink("parent@example.com", "/join/team/201");
        waitFor("the team details", () -> text(found, R.id.name).equals("Desert Storm SC U12 Boys"));
    }
}
