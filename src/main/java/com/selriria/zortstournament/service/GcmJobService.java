/*
 * Runs pushed intents as queued jobs under JOB_ID 123 by passing them, with itself as the Service
 * context, to GcmIntentService.onHandleIntentGuts, so they follow the same sync or notification
 * path.
 */
package com.selriria.zortstournament.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class GcmJobService extends JobIntentService {
    public static final int JOB_ID = 123;
    private String TAG = toString();

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GcmJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i(TAG, "onHandleWork");
        GcmIntentService.onHandleIntentGuts(this, intent);
    }
}
