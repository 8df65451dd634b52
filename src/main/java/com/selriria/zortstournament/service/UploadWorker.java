/*
 * Background WorkManager job that sends one PUT request built from its input data. Both the "URL"
 * and "JSON" values must be present. If either is missing the job ends as a failure, which
 * WorkManager does not reschedule. A send error returns retry, and a good send logs the response
 * body and returns success.
 */
package com.selriria.zortstournament.service;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;

public class UploadWorker extends Worker {

    private final String TAG = UploadWorker.class.getName();

    public UploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.i(TAG, "doWork - made it here!");
        String url = getInputData().getString("URL" );
        String json = getInputData().getString("JSON" );

        if (url != null && json != null) {
            HttpTaskResultEvent event = HttpPutTask.put(url, json, getApplicationContext());
            // A request that did not reach the server is tried again later.
            if (event.getError() != null) {
                return ListenableWorker.Result.retry();
            }
            Log.i(TAG, event.getResult());
        } else {
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();
    }
}
