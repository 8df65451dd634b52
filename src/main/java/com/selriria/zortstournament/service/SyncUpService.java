/*
 * Pushes locally changed records to the server for each stored team summary, on the IntentService
 * worker thread. onHandleIntent picks the seasons for each team, and syncStuff runs four loops in
 * fixed order: roster, events, scores, then organization. Each loop asks its helper for one dirty
 * record, posts it as JSON to a per-type endpoint, and repeats until getDirty returns null; a
 * success reply overwrites the local record and marks it clean, a rejection or unreadable reply
 * goes to the helper's syncError, and a transport failure waits DELAY and retries. A broadcast at
 * the end reports completion.
 */
package com.selriria.zortstournament.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.DomainHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.ScoreHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.SyncedDomain;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Score;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncUpService extends IntentService {
    /**
     * toString adds a "class " prefix; sendMessage uses the same string form as its broadcast
     * action.
     */
    static final String TAG = SyncUpService.class.toString();
    public static final String OKAY = "OKAY";
    /**
     * Milliseconds to sleep after a transport or upload failure before the loop retries, so 30
     * seconds.
     */
    static final int DELAY = 30000;
    /**
     * Re-entry guard, reset only at the end of onHandleIntent.
     */
    private boolean syncing = false;

    /**
     * Posted on the EventBus after an organization sync succeeds.
     */
    public static class TeamIconChanged {

    }


    public SyncUpService() {
        super(SyncUpService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(syncing) {
            Log.i(TAG, "busy");
            return;
        }
        syncing = true;
        Log.i(TAG, "start");
        ZortsApp app = (ZortsApp) getApplication();
        // Sets the same app-wide running flag that SyncDownService uses, and clears it before the
        // end broadcast.
        app.setSyncDownRunning(true);

        MyTeamSyncHelper helper = new MyTeamSyncHelper(this);
        List<MyTeamSummary> summaries = helper.list();
        for(MyTeamSummary summary: summaries) {
            // Without seasons JSON the summary's own seasonId is synced, and only while no forced
            // update or logout is pending; that check is not applied in the seasons branch below.
            if(summary.getSeasonsJSON() == null) {
                if(!((ZortsApp) getApplication()).isForceUpdate() && !((ZortsApp) getApplication()).isLogout()) {
                    syncStuff(summary.getId(), summary.getSeasonId());
                }
            } else {
                JSONArray seasons;
                try {
                    seasons = new JSONArray(summary.getSeasonsJSON());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    // Unparseable seasons JSON skips this team, while an unreadable season entry
                    // skips only that season.
                    continue;
                }
                for (int i = 0; i < seasons.length(); i++) {
                    String seasonId;
                    try {
                        JSONObject season = seasons.getJSONObject(i);
                        seasonId = season.getString("id");
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        continue;
                    }
                    syncStuff(summary.getId(), seasonId);
                }
            }
        }
        Log.i(TAG, "end");
        app.setSyncDownRunning(false);
        syncing = false;
        // okay is always true here.
        sendMessage(true);
    }

    /**
     * An exception in one step abandons the remaining steps for this team and season, but
     * onHandleIntent moves on to the next one.
     */
    private void syncStuff(String id, String seasonId) {
        try {
            syncRoster(id, seasonId);
            syncEvents(id, seasonId);
            syncScores(id, seasonId);
            syncOrganization(id, seasonId);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
        }
    }

    /**
     * Loops over dirty organization records of one team and season. A pending local image is
     * uploaded first and its key and URL are also written to the MyTeam and MyTeamSummary rows;
     * the organization itself is posted whole through Gson, and the reply is checked inline rather
     * than in a separate update method.
     */
    private void syncOrganization(String myTeamId, String seasonId) {
        while(true) {
            // The helper is rebuilt and getDirty re-queried on every pass, including after
            // continue, so each retry starts from the stored record.
            OrganizationHelper helper = new OrganizationHelper(this, myTeamId, seasonId);
            Organization organization = (Organization) helper.getDirty();
            if (organization == null) break;


            String action;
            // action only feeds the log line.
            if (organization.isLocal()) {
                action = "addition";
            } else {
                action = "update";
            }

            Log.i(TAG, "syncing organization: " + organization.getId() + " " + action + " " + organization.getSyncFailures());

            if(!Utilities.blank(organization.getImageUri())) {
                Log.i(TAG, "creating s3 image");
                String key = PhotoHelper.createS3Photo(organization.getImageUri(), this);
                String iconUrl = PhotoHelper.makeUrlFromS3Key(key, this);
                // A null key means a wait and a fresh pass that tries the upload again.
                if (key == null) {
                    Log.i(TAG, "error creating s3 image");
                    delay();
                    continue;
                }
                Log.i(TAG, "created s3 image " + key);
                organization.setIconKey(key);
                organization.setImageUri(null);
                organization.setIconUrl(iconUrl);

                MyTeamHelper myTeamHelper = new MyTeamHelper(this);
                MyTeam myTeam = myTeamHelper.find(myTeamId);
                myTeam.setIconUrl(iconUrl);
                myTeamHelper.update(myTeam);

                MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(this);
                MyTeamSummary myTeamSummary = myTeamSyncHelper.find(myTeamId);
                myTeamSummary.setIconUrl(iconUrl);
                myTeamSummary.setIcon(key);
                // The summary is marked clean after taking the new icon key and URL.
                myTeamSummary.setDirty(false);
                myTeamSyncHelper.update(myTeamSummary);

            }

            // Credentials come from MyTeamHelper for this team and season and are appended to the
            // endpoint path.
            String myTeamCred = new MyTeamHelper(this, myTeamId, seasonId).cred(myTeamId);
            String url = getString(R.string.server) + "/service/updateOrganization" + myTeamCred;

            Gson gson = new Gson();
            String json = gson.toJson(organization);
            Log.i(TAG, url);
            Log.i(TAG, json);

            // A null reply or a reply carrying an error leads to a wait and a retry, while a reply
            // without a success status goes to syncError.
            HttpTaskResultEvent result = HttpPostTask.post(url, json, getApplicationContext());

            if (result != null) {
                Log.i(TAG, result.getError() == null ? "no error" : result.getError());
                Log.i(TAG, result.getResult() == null ? "no result" : result.getResult());

                // Only a successful result marks the organization clean.
                if (result.getError() != null) {
                    Log.i(TAG, "http error:" + result.getError());
                    delay();
                    continue;
                }
                try {
                    if (!new JSONObject(result.getResult()).getString("status").equals("success")) {
                        syncError(helper, organization);
                        continue;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    syncError(helper, organization);
                    continue;
                }
                // Only now are the organization's changes, including the icon fields set above,
                // written back.
                organization.setDirty(false);
                organization.setImageUri(null);
                helper.update(organization);
                EventBus.getInstance().post(new TeamIconChanged());

            } else {
                Log.i(TAG, "null result");
                delay();
            }

        }
    }

    /**
     * Loops over dirty scores of one team and season, posting each whole through Gson and leaving
     * the reply to updateScore.
     */
    private void syncScores(String myTeamId, String seasonId) {


        while(true) {
            ScoreHelper helper = new ScoreHelper(this, myTeamId, seasonId);
            Score score = (Score) helper.getDirty();
            if(score == null) break;

            String action;
                     if(score.isLocal()) {
                action = "addition";
            } else {
                action = "update";
            }

            Log.i(TAG, "syncing score: " + score.getId() + " " + action + " " + score.getSyncFailures());

            String myTeamCred = new MyTeamHelper(this, myTeamId, seasonId).cred(myTeamId);
            String url = getString(R.string.server) + "/service/updateScore" + myTeamCred;

            Gson gson = new Gson();
            String json = gson.toJson(score);
            Log.i(TAG, url);
            Log.i(TAG, json);

            HttpTaskResultEvent result = HttpPostTask.post(url, json, getApplicationContext());

            if(result != null) {
                updateScore(result, score);

            }
            else {
                Log.i(TAG, "null result");
                delay();
            }

        }


    }

    /**
     * On a success status the score in the reply replaces the local row, keeping the local _id and
     * clearing dirty; any other status or an unreadable reply goes to syncError, and an HTTP error
     * only waits, so the caller's loop retries the same record.
     */
    private void updateScore(HttpTaskResultEvent result, Score score) {

        JSONObject jsonObject;

        Log.i(TAG, result.getError() == null ? "no error" : result.getError());
        Log.i(TAG, result.getResult() == null ? "no result" : result.getResult());


        // This helper is built without team and season, unlike the one in syncScores.
        ScoreHelper helper = new ScoreHelper(this);
        if(result.getError() == null) {

            try {
                jsonObject = new JSONObject(result.getResult());
                if(jsonObject.getString("status").equals("success")) {
                    JSONObject scoreJSON = jsonObject.getJSONObject("score");
                    Score scoreResult  = helper.fromJson(scoreJSON);
                    scoreResult.set_id(score.get_id());
                    scoreResult.setDirty(false);

                    helper.update(scoreResult);
                    Log.i(TAG, "success");
                }
                else {
                    syncError(helper, score);
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                syncError(helper, score);
            }
        }
        else {
            Log.i(TAG, "http error:" + result.getError());
            delay();
        }
    }

    /**
     * Sends every rejection, for all four record types, to the helper's own syncError.
     */
    private void syncError(DomainHelper helper, SyncedDomain domain) {
        helper.syncError(domain);
    }


    /**
     * Blocks the worker thread for DELAY; an interrupt just ends the wait early.
     */
    private void delay() {
        try {
            Thread.sleep(DELAY);
        } catch(InterruptedException ex) {
            //do nothing

        }
    }

    /**
     * Same loop shape as syncScores for roster entries, with a photo upload first when an image
     * URI is pending and the body built from toMap.
     */
    private void syncRoster(String myTeamId, String seasonId) {

        while(true) {
            RosterHelper helper = new RosterHelper(this, myTeamId, seasonId);
            Roster roster = (Roster) helper.getDirty();
            if(roster == null){
                Log.i(TAG, "roster is clean");
                break;
            }


            String action;
            if(roster.isLocal()) {
                action = "addition";
            } else {
               action = "update";
            }

            Log.i(TAG, "syncing roster: " + roster.getId() + " " + action + " " + roster.getSyncFailures());

            if(!Utilities.blank(roster.getImageUri())) {

                // The key is stored on the roster before it is checked, and a blank key leads to a
                // wait and a fresh pass.
                String key = PhotoHelper.createS3Photo(roster.getImageUri(), this);
                roster.setPhotoKey(key);
                if (Utilities.blank(roster.getPhotoKey())) {
                    Log.i(TAG, "error creating s3 image");
                    delay();
                    continue;
                }
                roster.setImageUri(null);
            }

            String myTeamCred = new MyTeamHelper(this, myTeamId, seasonId).cred(myTeamId);
            // Rosters go to the v2 endpoint.
            String url = getString(R.string.server) + "/service/v2/updateRoster" + myTeamCred;

            Gson gson = new Gson();
            String json = gson.toJson(roster.toMap());
            Log.i(TAG, "url" + url);
            Log.i(TAG, "json" + json);
            HttpTaskResultEvent result = HttpPostTask.post(url, json, getApplicationContext());

            if(result != null) {
              updateRoster(result, roster);
            }
            else {
               Log.i(TAG, "null result");
                delay();
            }
        }
    }

    /**
     * Same reply handling as updateScore, reading the roster key of the reply.
     */
    private void updateRoster(HttpTaskResultEvent result, Roster roster) {
        JSONObject jsonObject;

        Log.i(TAG, result.getError() == null ? "no error" : result.getError());
        Log.i(TAG, result.getResult() == null ? "no result" : result.getResult());


        RosterHelper helper = new RosterHelper(this);
        if(result.getError() == null) {

            try {
                jsonObject = new JSONObject(result.getResult());
                if(jsonObject.getString("status").equals("success")) {
                    JSONObject rosterJSON = jsonObject.getJSONObject("roster");
                    Roster rosterResult  = RosterHelper.fromJson(rosterJSON);
                    rosterResult.set_id(roster.get_id());
                    rosterResult.setDirty(false);

                    // Contacts stored under the local roster's id are removed before the server
                    // copy is saved.
                    helper.deleteContacts(roster.getId());
                    helper.update(rosterResult);

                    Log.i(TAG, "success");
                }
                else {
                    syncError(helper, roster);
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                syncError(helper, roster);
            }
        }
        else {
            Log.i(TAG, "http error:" + result.getError());
            delay();
        }
    }

    /**
     * Same loop shape as syncScores for events, with the body built from toMap.
     */
    private void syncEvents(String myTeamId, String seasonId) {
       while(true) {
            EventHelper helper = new EventHelper(this, myTeamId, seasonId);
            Event event = (Event) helper.getDirty();

            if(event == null) break;

            String action;
            if(event.isLocal()) {
                action = "addition";
            } else {
                action = "update";
            }

            Log.i(TAG, "syncing event: " + event.getId() + " " + action + " " + event.getSyncFailures());

            String myTeamCred = new MyTeamHelper(this, myTeamId, seasonId).cred(myTeamId);
            String url = getString(R.string.server) + "/service/updateEvent" + myTeamCred;

            Gson gson = new Gson();
            String json = gson.toJson(event.toMap());
            Log.i(TAG, url);
            Log.i(TAG, json);

            HttpTaskResultEvent result = HttpPostTask.post(url, json, getApplicationContext());

            if(result != null) {
                updateEvent(result, event, myTeamId, seasonId);

            }
            else {
                Log.i(TAG, "null result");
                delay();
            }

        }


    }


    /**
     * Same reply handling as updateScore, but the helper here is scoped to the team and season.
     */
    private void updateEvent(HttpTaskResultEvent result, Event event, String myTeamId, String seasonId) {

        JSONObject jsonObject;

        Log.i(TAG, result.getError() == null ? "no error" : result.getError());
        Log.i(TAG, result.getResult() == null ? "no result" : result.getResult());


        EventHelper helper = new EventHelper(this, myTeamId, seasonId);
        if(result.getError() == null) {

            try {
                jsonObject = new JSONObject(result.getResult());
                if(jsonObject.getString("status").equals("success")) {
                    JSONObject eventJSON = jsonObject.getJSONObject("event");

                    Event eventResult  = EventHelper.fromJson(eventJSON);
                    eventResult.set_id(event.get_id());
                    eventResult.setDirty(false);

                    helper.update(eventResult);
                    Log.i(TAG, "success");
                }
                else {
                    syncError(helper, event);
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                syncError(helper, event);
            }
        }
        else {
            Log.i(TAG, "http error:" + result.getError());
            delay();
        }
    }

    /**
     * Broadcasts completion to receivers in this app under the class's toString action.
     */
    private void sendMessage(boolean okay) {
        Log.d(TAG, "Broadcasting message");
        Intent localIntent =
                new Intent(SyncUpService.class.toString())
                        // Puts the status into the Intent
                        .putExtra(OKAY, okay);
        // Broadcasts the Intent to receivers in this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }


}
