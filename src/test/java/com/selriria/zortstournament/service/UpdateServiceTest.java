/*
 * Queues three PUT requests through UpdateHelper, two of them for the same membership, then finds
 * and runs the UpdateService the queueing started. Both memberships must end with the last value
 * queued for them, and the queue must be empty. The later PUT for 500 wins only if requests are
 * sent in the order they were added.
 */
package com.selriria.zortstournament.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.Update;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdateServiceTest extends AppTestBase {

    @Test
    public void queuedUpdatesAreSentInOrderAndTheQueueDrains() {
        signIn("coach@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // cred() supplies the query's first parameters, since mid is appended after it with an
        // ampersand.
        String url = app.getString(R.string.server) + "/service/updateMyTeamSettings" + new LoginHelper(app).cred() + "&mid=";
        // Queued as the team preferences screen queues its change; the second one wins on the server.
        new UpdateHelper(app).add(Update.Verb.PUT, url + "500", "{\"emailReplyTo\":\"DO_NOT_REPLY\"}");
        // Membership 500 ends as USER_EMAIL only if this PUT is sent after the DO_NOT_REPLY one.
        new UpdateHelper(app).add(Update.Verb.PUT, url + "500", "{\"emailReplyTo\":\"USER_EMAIL\"}");
        new UpdateHelper(app).add(Update.Verb.PUT, url + "501", "{\"emailReplyTo\":\"USER_EMAIL\"}");

        Intent started = null;
        // Keeps the last recorded UpdateService start, because Robolectric records started
        // services without running them.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (UpdateService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        // Runs the service on the test thread, so every queued request has been sent before the
        // checks.
        Robolectric.buildIntentService(UpdateService.class, started).create().get().onHandleIntent(started);

        // The JSON key emailReplyTo is stored under email_reply_to in the server's membership
        // record.
        assertEquals("USER_EMAIL", server.store().get("memberships", 500).get("email_reply_to").getAsString());
        assertEquals("USER_EMAIL", server.store().get("memberships", 501).get("email_reply_to").getAsString());
        // next() returning null means every queued update was taken off the queue.
        assertNull(new UpdateHelper(app).next());
    }
}
