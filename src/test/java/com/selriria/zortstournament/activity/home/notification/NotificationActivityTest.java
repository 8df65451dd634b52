/*
 * Robolectric tests drive the notification detail screen from the home list. openFirst taps the
 * top row of the notifications fragment, takes the intent the home activity started for a result,
 * and builds the detail activity from it. Each test then acts on the screen and checks the test
 * server's store, re-running the update service through notification() before each read.
 * returnToList hands the detail screen's result code and intent back to home, so it is called only
 * after the detail screen finishes. The last test enters through a sign-up link instead and
 * follows the chain from the sign-in screen to home to the team screen.
 */
package com.selriria.zortstournament.activity.home.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.MyTeamsPagerFragment;
import com.selriria.zortstournament.activity.home.NotificationsFragmentTest;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class NotificationActivityTest extends AppTestBase {

    /**
     * home and opened are set by openFirst and read by returnToList, so returnToList is only valid
     * after openFirst in the same test.
     */
    private HomeActivity home;
    private Intent opened;

    /** Opens the newest notification of the list, as a tap on its row does. */
    private NotificationActivity openFirst(String email, int rows) {
        NotificationsFragment fragment = NotificationsFragmentTest.openNotifications(email, rows);
        home = (HomeActivity) fragment.requireActivity();
        ((RecyclerView) fragment.requireView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        opened = started.intent;
        return Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
    }

    private void returnToList(NotificationActivity activity) {
        // Delivers the finished detail screen's result code and intent to home, as the system
        // would when the detail screen returns.
        shadowOf(home).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private JsonObject notification(String id) {
        // The update service runs before every read, so polling this method inside waitFor also
        // moves the app's pending work along between checks.
        NotificationsFragmentTest.runUpdateService();
        return server.store().get("notifications", id);
    }

    @Test
    public void readingANotificationMarksItViewedAndDeleteRemovesIt() {
        NotificationActivity activity = openFirst("coach@example.com", 2);
        assertEquals("Game moved to Field 2", ((TextView) activity.findViewById(R.id.subject)).getText().toString());
        // No button is pressed before this wait, so opening the notification alone must mark 602
        // viewed.
        waitFor("viewed on the server", () -> notification("602").get("status").getAsString().equals("VIEWED"));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertTrue(activity.isFinishing());
        returnToList(activity);
        // 600 must still be NEW, so viewing and deleting touched only the opened notification.
        waitFor("deleted on the server", () -> notification("602").get("status").getAsString().equals("DELETED"));
        assertEquals("NEW", notification("600").get("status").getAsString());
    }

    @Test
    public void acceptingAnInvitationJoinsTheTeamAndOpensMyTeams() {
        NotificationActivity activity = openFirst("parent@example.com", 1);
        activity.findViewById(R.id.accept).performClick();
        // Accept waits on the server before finishing, so the test polls isFinishing here instead
        // of asserting it at once as the decline test does.
        waitFor("accepted", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the new membership's id under "ID"; its store record must belong to
        // user 2.
        String myTeamId = shadowOf(activity).getResultIntent().getStringExtra("ID");
        JsonObject membership = server.store().get("memberships", myTeamId);
        assertEquals(2, membership.get("_user").getAsInt());
        assertEquals("ACCEPTED", notification("601").get("invitedStatus").getAsString());

        returnToList(activity);
        // Returning the OK result to home must switch its current tab to the My Teams pager.
        waitFor("My Teams", () -> NotificationsFragmentTest.tab(home) instanceof MyTeamsPagerFragment);
    }

    @Test
    public void decliningAnInvitationIsSentToTheServer() {
        NotificationActivity activity = openFirst("parent@example.com", 1);
        activity.findViewById(R.id.decline).performClick();
        assertTrue(activity.isFinishing());
        waitFor("declined on the server", () -> notification("601").get("invitedStatus").getAsString().equals("DECLINED"));
    }

    @Test
    public void theSignUpLinkOfAnInvitationJoinsTheTeamAndOpensIt() {
        signIn("parent@example.com");
        // A view intent with the sign-up link and an invite token in its query opens the sign-in
        // screen, which is already signed in and forwards to home.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/register/signUp?t=INVITE-RILEY"));
        SignInActivity launcher = Robolectric.buildActivity(SignInActivity.class, link).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Intent[] team = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; each poll consumes one
        // started intent, and ones without a component are passed over until one names an
        // activity.
        waitFor("team screen", () -> (team[0] = shadowOf(home).getNextStartedActivity()) != null && team[0].getComponent() != null);
        assertEquals(MyTeamActivity.class.getName(), team[0].getComponent().getClassName());
        assertEquals(2, server.store().get("memberships", team[0].getStringExtra("ID")).get("_user").getAsInt());
        // Invite 650 must be marked used once the link has been followed.
        assertTrue(server.store().get("invites", "650").get("used").getAsBoolean());
    }
}
