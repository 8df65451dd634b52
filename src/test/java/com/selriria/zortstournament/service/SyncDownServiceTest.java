/*
 * Checks one user-level sync by SyncDownService. After sign-in, HomeActivity's first sync fills
 * the team summaries. The test then adds a notification and marks membership 503 deleted in the
 * server's store, and runs onHandleIntent directly. It waits for two local broadcasts, START_SYNC
 * and then a completion carrying OKAY, before checking the notification and team-summary tables
 * and the login's last-update time.
 */
package com.selriria.zortstournament.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.domain.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SyncDownServiceTest extends AppTestBase {

    @Test
    public void userSyncRefreshesNotificationsAndTeamSummaries() {
        Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        Context app = RuntimeEnvironment.getApplication();
        // Waiting for summary 503 ensures the first sync has finished, so its later absence can
        // come only from the deletion.
        waitFor("team summaries", () -> new MyTeamSyncHelper(app).find("503") != null);
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // The same receiver listens for START_SYNC and for the action
        // SyncDownService.class.toString(), which Java renders as "class " plus the class name.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(SyncDownService.START_SYNC));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(SyncDownService.class.toString()));
        // Since the last sign-in the server got a new message for the coach, and one of the coach's teams went away.
        JsonObject message = new JsonObject();
        message.addProperty("user_id", 1);
        message.addProperty("notification_id", 650);
        message.addProperty("subject", "Practice at 6");
        message.addProperty("body", "<p>Bring water.</p>");
        message.addProperty("type", "MESSAGE");
        // Added straight to the server's notifications table, so only a sync can bring it to the
        // phone.
        server.store().insert("notifications", message);
        server.store().get("memberships", 503).addProperty("status", "DELETED");

        // onHandleIntent runs on the test thread. Local broadcasts are delivered through the main
        // looper, so they can arrive after it returns.
        Robolectric.buildIntentService(SyncDownService.class, new Intent(app, SyncDownService.class)).create().get()
                .onHandleIntent(new Intent(app, SyncDownService.class));
        // Exactly two broadcasts are expected: START_SYNC first, then the completion.
        waitFor("broadcasts", () -> broadcasts.size() == 2);

        assertEquals(SyncDownService.START_SYNC, broadcasts.get(0).getAction());
        assertTrue(broadcasts.get(1).getBooleanExtra(SyncDownService.OKAY, false));
        List<String> subjects = new ArrayList<>();
        for (Notification n : new NotificationHelper(app).list()) {
            subjects.add(n.getSubject());
        }
        // "Game moved to Field 2" is not inserted here, so it must come from the server's existing
        // data. The subject list is the failure message.
        assertTrue(subjects.toString(), subjects.contains("Practice at 6") && subjects.contains("Game moved to Field 2"));
        MyTeamSyncHelper summaries = new MyTeamSyncHelper(app);
        assertNotNull(summaries.find("500"));
        assertNotNull(summaries.find("501"));
        // Memberships 500 and 501 stay, while 503, marked DELETED on the server, is removed
        // locally.
        assertNull(summaries.find("503"));
        // The server's time becomes the next sync's "from".
        assertTrue(new LoginHelper(app).currentLogin().getLastUpdate().getTime() > 0);
    }
}
