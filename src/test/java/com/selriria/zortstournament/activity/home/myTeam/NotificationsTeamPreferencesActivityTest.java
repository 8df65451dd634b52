/*
 * Checks the team's notification preferences screen. Once the team's notifications list has rows,
 * the menu entry starts the preferences screen. Turning on the third switch and tapping update
 * sends PUSH for DIVISION_SCORE to membership 500 on the server, and the screen then finishes. A
 * second test taps update before the preferences have loaded and checks that the screen stays open
 * while loading completes.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.started;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsTeamPreferencesActivityTest extends AppTestBase {

    @Test
    public void theTeamsNotificationsListAndTheirPreferencesReachTheServer() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        NotificationsTeamFragment notifications = tab(activity, "Notifications", NotificationsTeamFragment.class);
        RecyclerView list = notifications.requireView().findViewById(R.id.recycler_view);
        // Waiting for rows first makes sure the notifications tab has loaded before the menu entry
        // is used.
        waitFor("team notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        shadowOf(activity).clickMenuItem(R.id.notification_preferences);
        Intent intent = started(activity, NotificationsTeamPreferencesActivity.class);
        NotificationsTeamPreferencesActivity prefs = Robolectric.buildActivity(NotificationsTeamPreferencesActivity.class, intent).setup().get();
        // switch3 is the switch whose change is read back below as DIVISION_SCORE.
        Switch divisionScores = prefs.findViewById(R.id.switch3);
        // A checked switch1 is taken as the sign that loading has filled the switches; before
        // that, switch3's state would not reflect the server.
        waitFor("preferences", () -> ((Switch) prefs.findViewById(R.id.switch1)).isChecked());
        assertEquals(false, divisionScores.isChecked());
        divisionScores.setChecked(true);
        prefs.findViewById(R.id.update).performClick();

        // The check reuses np without fetching it from the store again, so it relies on the store
        // updating that same JSON object.
        JsonObject np = server.store().get("memberships", 500).getAsJsonObject("notification_preferences");
        // The wait ends on any value other than OFF; the next assertion then requires that value
        // to be PUSH.
        waitFor("saved preferences", () -> !"OFF".equals(np.get("DIVISION_SCORE").getAsString()));
        assertEquals("PUSH", np.get("DIVISION_SCORE").getAsString());
        waitFor("closed", prefs::isFinishing);
    }

    @Test
    public void updateTappedWhileThePreferencesLoadIsIgnored() {
        openTeam("coach@example.com", "500", "100", null);
        // Built with no intent and only created, not resumed, so update is tapped while the load
        // is still under way.
        NotificationsTeamPreferencesActivity prefs = Robolectric.buildActivity(NotificationsTeamPreferencesActivity.class).create().get();
        prefs.findViewById(R.id.update).performClick();
        // The early tap must not close the screen, and the wait afterwards shows that loading
        // still completes.
        assertFalse(prefs.isFinishing());
        waitFor("preferences", () -> ((Switch) prefs.findViewById(R.id.switch1)).isChecked());
    }
}
