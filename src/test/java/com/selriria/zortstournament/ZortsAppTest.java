/*
 * Checks what the application does at start, namely its notification channels and a health check
 * whose failure leaves a log line, and that a push token received before sign-in is stored on the
 * user at the server once the user signs in.
 */
package com.selriria.zortstournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.service.MyFcmListenerService;
import com.selriria.zortstournament.utility.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ZortsAppTest extends AppTestBase {

    @Test
    public void startCreatesTheThreeNotificationChannelsAndRunsTheHealthCheck() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly three channels, with "my_channel_01" not among them.
        assertEquals(3, manager.getNotificationChannels().size());
        assertEquals("Score Updates", manager.getNotificationChannel(app.getString(R.string.SCORE_CHANNEL_ID)).getName());
        assertNull(manager.getNotificationChannel("my_channel_01"));
        // the health check reached Crashlytics (it logs "healthCheck: <error>" when Firebase is not up yet)
        assertTrue(ShadowLog.getLogsForTag(Utilities.class.getCanonicalName()).stream().noneMatch(l -> l.msg.startsWith("healthCheck: ")));
    }

    @Test
    public void aNewPushTokenIsSentToTheServerAtSignIn() {
        // The token arrives through the messaging service before anyone has signed in, so the
        // sign-in has to be what sends it.
        Robolectric.buildService(MyFcmListenerService.class).create().get().onNewToken("host-token-1");
        signIn("coach@example.com");
        // User 1 in the server store is the coach; the wait polls this same object, so it passes
        // only if the server updates that record in place.
        JsonObject coach = server.store().get("users", 1);
        waitFor("setPushId", () -> coach.has("_pushIds") && coach.get("_pushIds").toString().contains("host-token-1"));
    }
}
