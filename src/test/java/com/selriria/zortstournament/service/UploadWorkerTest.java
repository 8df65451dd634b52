/*
 * Enqueues an UploadWorker request whose input data carries a URL and a JSON body. It polls
 * WorkManager for that request's state until the work has finished, then checks that it succeeded
 * and that user 1 on the server took both values.
 */
package com.selriria.zortstournament.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UploadWorkerTest extends AppTestBase {

    private WorkInfo.State state(WorkManager work, OneTimeWorkRequest request) {
        try {
            // getWorkInfoById returns a future and get() blocks for it. Checked exceptions are
            // rethrown as AssertionError so this method can be called inside the waitFor lambda.
            return work.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anEnqueuedUploadPutsItsJsonToTheServer() {
        signIn("coach@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // Enqueued as Settings enqueues it when it stops.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadWorker.class).setInputData(new Data.Builder()
                .putString("URL", app.getString(R.string.server) + "/service/updateUserNotificationPreferences?uid=1&mid=500")
                .putString("JSON", "{\"notificationMethod\":\"BOTH\",\"topStoryNotification\":\"OFF\"}")
                .build()).build();
        WorkManager work = WorkManager.getInstance(app);
        work.enqueue(request);

        // isFinished is also true for FAILED and CANCELLED, so the next assertion is what tells
        // success apart.
        waitFor("upload", () -> state(work, request).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, state(work, request));
        // The JSON fields land on user 1's record under the same names.
        assertEquals("BOTH", server.store().get("users", 1).get("notificationMethod").getAsString());
        assertEquals("OFF", server.store().get("users", 1).get("topStoryNotification").getAsString());
    }
}
