/*
 * Synchronizes one team's local data with the server in a single call. sync reads the team and
 * season from the Intent, announces the start, and requests changes since the team's last sync. It
 * then either applies incremental changes or replaces the team with a full copy. Start and end are
 * reported as MyTeamSyncEvent on the EventBus, bracketed by zortsApp.startSyncing and endSyncing.
 * A null result, a failure status, an exception and a success all lead to endSync.
 */
package com.selriria.zortstournament.utility;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.enums.SyncType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamSync {
    private static final String TAG = MyTeamSync.class.getCanonicalName();
    public static final String MY_TEAM_ID = "MY_TEAM_ID";
    public static final String INVITED = "INVITED";
    public static final String SUBSCRIBE = "SUBSCRIBE";
    public static final String SELECTED = "SELECTED";
    public static final String CRED = "CRED";
    public static final String TYPE = "TYPE";

    /**
     * Timestamp in milliseconds sent as from=. It stays 0 when no local team exists, so the server
     * then receives from=0.
     */
    private long time = 0;
    private ZortsApp zortsApp;
    private Intent intent;

    public MyTeamSync(ZortsApp zortsApp, Intent intent){
        this.zortsApp = zortsApp;
        this.intent = intent;
    }

    public void sync(Intent intent){
        // MY_TEAM_ID must have the form teamId_seasonId. For example, "42_7" gives id "42" and
        // seasonId "7". Without an underscore, parts[1] throws.
        String[] parts = intent.getStringExtra(MY_TEAM_ID).split("_");
        String id = parts[0];
        String seasonId = parts[1];
        boolean invited = intent.getBooleanExtra(INVITED, false);
        boolean selected = intent.getBooleanExtra(SELECTED, false);
        boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);
        String cred = intent.getStringExtra(CRED);
        // TYPE must name a SyncType constant, or SyncType.valueOf throws.
        SyncType type = SyncType.valueOf(intent.getStringExtra(TYPE));

        startSync(seasonId, id, invited, selected, 0, goToRoster, type);

        MyTeamHelper teamHelper = new MyTeamHelper(zortsApp.getApplicationContext(), id, seasonId);
        MyTeam myTeam = teamHelper.find(id);
        if(myTeam != null){
            time = myTeam.getLastSync().getTime();
        }

        // cred is placed straight after the path, so it has to supply the start of the query
        // string that the &-joined parameters continue.
        String url = zortsApp.getApplicationContext().getString(R.string.server) + "/service/v2/teamSync"
                + cred
                + "&from=" + time
                + "&myTeamId=" + id
                + "&seasonId=" + seasonId
                + "&device=android"
                + "&background=" + zortsApp.inBackground;

        Log.i(TAG, "HttpGetTask MyTeamSyncService");
        Log.i(TAG, "url: " + url);
        HttpTaskResultEvent hre = HttpGetTask.get(url, zortsApp);
        Log.i(TAG, "got json");

        if(hre == null){
            Log.e(TAG, "null sync result");
            endSync(seasonId, id, true, invited, selected, 0, goToRoster, type);
        } else {
            // sync becomes the change count for an incremental sync, -1 for a full sync, and stays
            // 0 on failure. MyTeamSyncEvent.changes() treats any nonzero value, -1 included, as
            // changed.
            int sync = 0;

            try {
                JSONObject json = new JSONObject(hre.getResult());
                // The raw response is cleared once parsed. The Crashlytics log in the catch block
                // therefore sees it only when the JSON parse itself failed.
                hre.setResult(null);
                Log.i(TAG, "result: " + json);

                if(json.getString("status").equals("success")){
                    Log.i(TAG, "json: " + json);
                    JSONObject teamJson = json.getJSONObject("myTeam");
                    String myTeamId = teamJson.getString("id");
                    teamHelper = new MyTeamHelper(zortsApp.getApplicationContext(), myTeamId, seasonId);

                    Log.i(TAG, "json changes ?: " + teamJson.has("changes"));

                    // A changes array means the server sent a delta since from. Without it,
                    // teamJson holds the complete team.
                    if(teamJson.has("changes")){
                        if(teamJson.has("myTeams")){
                            JSONArray myTeams = teamJson.getJSONArray("myTeams");

                            // myTeam is the copy loaded before the request. The dialog items and
                            // the new lastSync are set on it and written back through update.
                            if(myTeam != null){
                                myTeam.setMyTeamDialogItems(myTeams);
                                Log.i(TAG, "set myTeams[] dialog items: \n" + myTeams);
                            }
                        }

                        JSONArray changes = teamJson.getJSONArray("changes");
                        sync = changes.length();
                        Log.i(TAG, changes.length() + " changes");
                        teamHelper.syncChanges(changes, myTeamId);

                        if(myTeam != null){
                            myTeam.setLastSync(new Date(teamJson.getLong("lastSync")));
                            teamHelper.update(myTeam);
                        }
                    } else {
                        // full sync
                        Log.i(TAG, "full sync");
                        sync = -1;
                        MyTeam newTeam = MyTeamHelper.fromJson(teamJson);

                        if(myTeam != null){
                            Log.i(TAG, "updating");
                            // Deletes the team's existing database, named from team id and season,
                            // then gives the new copy the local _id before writing it.
                            zortsApp.getApplicationContext().deleteDatabase(MyTeamDbOpenHelper.dbName(myTeamId, newTeam.getSeasonId()));
                            newTeam.set_id(myTeam.get_id());
                            teamHelper.update(newTeam);
                        } else {
                            Log.i(TAG, "saving");
                        }

                        teamHelper.save(newTeam);
                    }

                    endSync(seasonId, id, false, invited, selected, sync, goToRoster, type);
                } else {
                    Log.e(TAG, "no success");
                    endSync(seasonId, id, true, invited, selected, 0, goToRoster, type);

                    if(json.has("msg") && !Utilities.blank(json.getString("msg"))){
                        Toast.makeText(zortsApp.getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // Any JSON or database error ends the sync as failed, keeping whatever change
                // count was reached before the error.
                String stacktrace = Arrays.toString(e.getStackTrace());

                Log.e(TAG, String.valueOf(e.getMessage()));

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log(stacktrace);
                crashlytics.log("result: " + hre.getResult());
                crashlytics.recordException(new RuntimeException(e));

                endSync(seasonId, id, true, invited, selected, sync, goToRoster, type);
            }
        }
    }

    /**
     * Marks the team as syncing in the app, then posts an event with start set to true.
     */
    private void startSync(String seasonId, String id, boolean invited, boolean selected, int sync, boolean goToRoster, SyncType type) {
        zortsApp.startSyncing(id, seasonId);
        EventBus.getInstance().post(new MyTeamSyncEvent(id, seasonId, true, false, sync, invited, selected, goToRoster, type));
    }

    private void endSync(String seasonId, String myTeamId, boolean failed, boolean invited, boolean selected, int sync, boolean goToRoster, SyncType type) {
        // If the my-team screen is open on a different team and this is not a SWAP sync, the end
        // is silent. The cache is not refreshed and no event is posted; only the syncing flag is
        // cleared.
        if(zortsApp != null && zortsApp.isMyTeamActivityActive() && !type.equals(SyncType.SWAP)){
            MyTeam currentMyTeam = zortsApp.getMyTeam();
            if(currentMyTeam != null && !myTeamId.equals(currentMyTeam.getId())){
                Log.i(TAG, "End Sync: " + currentMyTeam.getId() + "- not current myTeam. Synced: " + myTeamId);
                zortsApp.endSyncing(myTeamId, seasonId);
                return;
            }
        }

        Log.i(TAG, "End Sync: " + myTeamId);

        // Only a successful sync refreshes the app's cached team, and it does so before listeners
        // hear about the end.
        if(!failed){
            zortsApp.cacheMyTeam(zortsApp, myTeamId, seasonId);
        }

        EventBus.getInstance().post(new MyTeamSyncEvent(myTeamId, seasonId, false, failed, sync, invited, selected, goToRoster, type));
        zortsApp.endSyncing(myTeamId, seasonId);
    }
}
