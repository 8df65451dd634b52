/*
 * Tests the Notifications tab and push handling. openNotifications and tab are public static so
 * other tests can reuse them. Deleting goes through the toolbar's delete action and a "Delete"
 * dialog, where the neutral button deletes the selected notifications and the positive button
 * deletes them all. The server sees a status change only after runUpdateService has run the queued
 * UpdateService, which status does before every read. push hands a RemoteMessage to
 * MyFcmListenerService and returns the intent of the notification it posts. tap replays that
 * intent through SignInActivity into HomeActivity.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest;
import com.selriria.zortstournament.activity.home.notification.NotificationActivity;
import com.selriria.zortstournament.activity.home.notification.NotificationsFragment;
import com.selriria.zortstournament.service.MyFcmListenerService;
import com.selriria.zortstournament.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class NotificationsFragmentTest extends AppTestBase {

    /** Signs in, opens the Notifications tab and waits for the server's list. */
    public static NotificationsFragment openNotifications(String email, int rows) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn(email)).setup().get();
        home.findViewById(R.id.navigation_notifications).performClick();
        waitFor("tab", () -> tab(home) instanceof NotificationsFragment);
        NotificationsFragment fragment = (NotificationsFragment) tab(home);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        waitFor("notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // measure(0, 0) passes UNSPECIFIED specs. The layout then gives the list 1080 by 1920
        // pixels, so getChildAt finds bound row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return fragment;
    }

    public static Fragment tab(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void delete(NotificationsFragment fragment, int button) {
        androidx.appcompat.widget.Toolbar toolbar = fragment.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The shadow keeps the most recently shown dialog, which is the one the delete action just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the button click posts before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the queued-update service the app started, as the OS would. */
    public static void runUpdateService() {
        Intent service;
        // Every started service intent is drained from the application's shadow. Ones that are not
        // UpdateService are taken off the queue and dropped.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(UpdateService.class.getName())) {
                Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
            }
        }
    }

    private String status(String id) {
        // Runs before each read, because the change reaches the server only when the update
        // service sends it.
        runUpdateService();
        return server.store().get("notifications", id).get("status").getAsString();
    }

    @Test
    public void deleteSelectedDeletesOnlyTheSelectedNotificationOnTheServer() {
        NotificationsFragment fragment = openNotifications("coach@example.com", 2);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // Tapping a row's icon selects that row. Row 0 is notification 602, so only 602 should
        // become DELETED while 600 stays NEW.
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        delete(fragment, DialogInterface.BUTTON_NEUTRAL);
        // The status call runs the update service on each poll, so later queued updates are sent
        // as well.
        waitFor("server delete", () -> status("602").equals("DELETED"));
        assertEquals("NEW", status("600"));
    }

    @Test
    public void deleteSelectedWithNothingSelectedOnlySaysSo() {
        NotificationsFragment fragment = openNotifications("coach@example.com", 2);
        delete(fragment, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(fragment.getString(R.string.no_selection), ShadowToast.getTextOfLatestToast());
        // The count stays at 2, because nothing was selected and so nothing was deleted.
        assertEquals(2, ((RecyclerView) fragment.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void deleteAllDeletesEveryNotificationOnTheServer() {
        NotificationsFragment fragment = openNotifications("coach@example.com", 2);
        delete(fragment, DialogInterface.BUTTON_POSITIVE);
        waitFor("server delete", () -> status("600").equals("DELETED") && status("602").equals("DELETED"));
    }

    /** Receives a push as Firebase hands it to the app and returns the intent its notification opens. */
    private static Intent push(String type, String id, String subject) {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("type", type).addData("id", id)
                .addData("subject", subject).addData("message_html", "<p>" + subject + "</p>").build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            // Both pushes post notifications, so the one wanted is matched by its title, which is
            // the subject.
            if (subject.equals(shadowOf(n).getContentTitle().toString())) {
                // getSavedIntent returns the intent wrapped inside the notification's
                // PendingIntent.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + subject);
    }

    private static HomeActivity tap(Intent notificationIntent) {
        // The notification's intent starts SignInActivity, and the intent it starts next is used
        // to build HomeActivity.
        SignInActivity launcher = Robolectric.buildActivity(SignInActivity.class, notificationIntent).setup().get();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tappingPushNotificationsOpensTheirOwnTabOrNotification() {
        // Called only to sign in, so that received pushes are handled for the coach. The returned
        // intent is unused.
        signIn("coach@example.com");
        Intent story = push("TOP_STORY", "700", "Champions crowned");
        Intent message = push("MESSAGE", "600", "Welcome to the Spring Season");

        HomeActivity home = tap(message);
        Intent opened = MyTeamActivityTest.started(home, NotificationActivity.class);
        assertEquals("Welcome to the Spring Season", Robolectric.buildActivity(NotificationActivity.class, opened).setup().get()
                .<TextView>findViewById(R.id.subject).getText().toString());

        HomeActivity storyHome = tap(story);
        // A TOP_STORY push leads to the Top Stories tab, not to a single notification.
        waitFor("Top Stories", () -> tab(storyHome) instanceof TopStoriesFragment);
    }
}
