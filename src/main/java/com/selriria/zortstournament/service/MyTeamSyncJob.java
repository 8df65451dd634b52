/*
 * Runs a team sync as JobIntentService work. enqueueWork queues the intent under the fixed JOB_ID,
 * and onHandleWork passes that intent to a new MyTeamSync, which syncs on the service's worker
 * thread.
 */
package com.selriria.zortstournament.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.utility.MyTeamSync;

public class MyTeamSyncJob extends JobIntentService {

    /**
     * Every enqueue for this service class has to use this same job id.
     */
    static final int JOB_ID = 1000;

    static public void enqueueWork(Context context, Intent work) {
        Log.i("MyTeamSyncJob", "enqueueWork");
        enqueueWork(context, MyTeamSyncJob.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ZortsApp zortsApp = (ZortsApp) getApplication();
        MyTeamSync syncHelper = new MyTeamSync(zortsApp, intent);
        syncHelper.sync(intent);
    }
}
