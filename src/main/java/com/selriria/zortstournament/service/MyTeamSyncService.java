/*
 * IntentService route for a team sync. Each started intent is handled in turn on the service's
 * worker thread by a new MyTeamSync built from that intent.
 */
package com.selriria.zortstournament.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.utility.MyTeamSync;

public class MyTeamSyncService extends IntentService {

    public MyTeamSyncService() {
        super("MyTeamSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("MyTeamSyncService", "enqueueWork");
        ZortsApp zortsApp = (ZortsApp) getApplication();
        MyTeamSync syncHelper = new MyTeamSync(zortsApp, intent);
        syncHelper.sync(intent);
    }

}
