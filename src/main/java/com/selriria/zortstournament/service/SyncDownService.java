/*
 * Pulls the signed-in user's changes from the server's userSync endpoint and stores them locally,
 * running on the IntentService worker thread. onHandleIntent builds the request, getStream opens
 * the connection, and readJsonStream hands a JsonReader to readMyTeamsSync, which walks the
 * top-level object key by key. Team summaries are written to the database while the stream is
 * read, whereas notifications and profiles are only collected into arrays and applied by
 * onHandleIntent after the stream closes. The parse fills instance fields that onHandleIntent
 * resets first and reads afterwards, and the run is bracketed by a START_SYNC broadcast and a
 * closing broadcast from endSync.
 */
package com.selriria.zortstournament.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.JsonReader;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.StreamReader;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncDownService extends IntentService {

    /**
     * Class.toString yields a "class " prefix plus the full name, so the tag is longer than the
     * simple name; endSync uses the same string form as its broadcast action.
     */
    private static final String TAG = SyncDownService.class.toString();
    /**
     * Extra key under which endSync reports whether the run succeeded.
     */
    public static final String OKAY = "OKAY";
    /**
     * Action of the broadcast sent by startSync when the team array begins.
     */
    public static final String START_SYNC = "START_SYNC";

    /**
     * Re-entry guard: set near the start of onHandleIntent and cleared in endSync, so a request
     * arriving while it is true is dropped with a busy log.
     */
    private boolean syncing = false;
    /**
     * The fields below are filled by readMyTeamsSync as keys arrive and read afterwards by
     * onHandleIntent. onHandleIntent resets them at the start of each run.
     */
    String status = "";
    String versionUpdate = "";
    String myTeamString = "";
    Long time;
    Boolean newTerms;
    /**
     * Totals sent by the server; of these only qtyMyTeams is read, as the progress total, and only
     * if its key precedes myTeams in the response.
     */
    private int qtyProfiles;
    private int qtyMyTeams;
    private int qtyNotifications;
    /**
     * Count of team summaries stored in the current run; getStream zeroes it and readMyTeamArray
     * increments it and publishes it to ZortsApp as progress.
     */
    private int qty = 0;
    private int qtyTotal;

    MyTeamSyncHelper myTeamSyncHelper;
    LoginHelper loginHelper;
    Login login;

    /**
     * Filled only when the response has the matching key and left null otherwise, which
     * onHandleIntent treats as nothing to apply.
     */
    private JSONArray profilesArray;
    private JSONArray notificationsArray;
    /**
     * Team id from the launching intent, passed through to both broadcasts.
     */
    private String myTeamId;
    private ZortsApp zortsApp;

    public class AddTeamEvent {

        private final String id;

        public AddTeamEvent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }


    }

    public SyncDownService() {
        super(SyncDownService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        zortsApp = (ZortsApp) getApplication();

        // While logged out no request is made and no end broadcast is sent.
        if(syncing || zortsApp.isLogout()) {
            Log.i(TAG, "busy");
            return;
        }
        // Every per-run field is cleared here because one service instance can handle several
        // intents and the parse only assigns keys that appear in the response.
        syncing = true;
        zortsApp.setQtySynced(0);
        status = "";
        versionUpdate = "";
        myTeamString = "";
        time = null;
        newTerms = null;
        qtyProfiles = 0;
        qtyMyTeams = 0;
        qtyNotifications = 0;
        profilesArray = null;
        notificationsArray = null;


        boolean okay = true;
        myTeamId = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
        String seasonId = intent.getStringExtra(getString(R.string.SEASON_ID));
        Boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);
        Log.i(TAG, "start");
        myTeamSyncHelper = new MyTeamSyncHelper(this);
        loginHelper = new LoginHelper(this);
        login = loginHelper.currentLogin();
        HttpTaskResultEvent result;
        // The from parameter carries the stored last-update time in epoch milliseconds;
        // readMyTeamsSync replaces it with the response's time, so a run sending from=1000 that
        // receives time 5000 makes the next run send from=5000.
        String url = getString(R.string.server) + "/service/userSync" + loginHelper.cred() + "&from=" + login.getLastUpdate().getTime() + "&device=android" + "&version=" + Utilities.versionCode(this) + "&background=" + zortsApp.inBackground;
        Log.i(TAG, "made URL" + url);
        Log.i(TAG, "HttpGetTask SyncDownService");
        // getStream parses the whole body into the fields before returning; a null result means
        // the connection or the parse failed.
        result = getStream(url);

        Log.i(TAG, "got json");
        if(result == null) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG));
            Log.i(TAG, "null sync result");
            // This early return is outside the try, so endSync is called here directly with
            // failure.
            endSync(false, null, null, false);
            return;
        }
        try {
            // status stays empty unless the response sent it.
            if(status.equals("fail")) {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG));
                Log.i(TAG, "Irrecoverable sync error, logging out.");
                EventBus.getInstance().post(new HomeActivity.Logout());
                // The finally block still runs after this return, so endSync broadcasts with okay
                // still true.
                return;
            }

            // Notifications and profiles reach the database only here, after the whole stream has
            // been read, while team summaries were already saved during parsing.
            if(!Utilities.blank(notificationsArray)) {
                NotificationHelper helper = new NotificationHelper(this);
                helper.update(notificationsArray);
            }

            if(!Utilities.blank(profilesArray)) {
                new ProfileHelper(this).update(profilesArray);
            }

            // A non-empty versionUpdate is stored through LoginHelper and login is reloaded so the
            // field matches the stored row.
            if(!versionUpdate.isEmpty()) {
                LoginHelper versionHelper = new LoginHelper(this);
                versionHelper.setVersionUpdate(versionUpdate);
                login = loginHelper.currentLogin();
            }
        }
        catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "SyncDownService failed");
            e.printStackTrace();
            // A failure is reported as success only when the app is logging out at that moment.
            okay = zortsApp.isLogout();
        }


        finally {
            // Runs on success, on failure and on the fail-status return.
            endSync(okay, myTeamId, seasonId, goToRoster);
            Log.i(TAG, "done");
        }

    }


    /**
     * Resets the progress counter and returns an event. An exception is recorded and null is
     * returned instead of throwing.
     */
    public HttpTaskResultEvent getStream(String url) {

        qty = 0;
        zortsApp.setQtySynced(qty);


        HttpTaskResultEvent result = new HttpTaskResultEvent();
        Log.i(TAG, "myteamstring begin");

        HttpURLConnection urlConnection = null;
        try {
            // Only the logged copy of the URL is rewritten; the request uses url as given.
            Log.i(TAG, url.replace("http://10.0.2.2", "http://localhost").replace("http://10.0.3.2", "http://localhost"));

            Log.i(TAG, "convertInputStreamToString");
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty(getString(R.string.ZORTS_APP), getString(R.string.ANDROID));
            urlConnection.setRequestProperty("token", login.getToken());
            // The response body is consumed here; its values land in the instance fields, not in
            // result.
            readJsonStream(urlConnection.getInputStream());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            result.setError(e.getLocalizedMessage());
            // Callers see null on any failure, including a parse failure rethrown by
            // readJsonStream.
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        Log.i(TAG, "myteamstring done!!!");
        // On success the returned event carries neither result nor error.
        return result;
    }

    /**
     * Lenient mode accepts relaxed JSON syntax. A parse failure inside is printed and rethrown,
     * and the reader is closed either way.
     */
    public void readJsonStream(InputStream in) throws IOException {

        // The body is decoded as UTF-8 whatever charset the response declares.
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        reader.setLenient(true);
        try {
            readMyTeamsSync(reader);
        } catch(Exception ex) {
            ex.printStackTrace();
            // Wrapping keeps the IOException signature; getStream catches it and returns null.
            throw new IOException(ex);
        } finally {
            reader.close();
        }

    }

    /**
     * Reads the top-level response object one key at a time, sending each known key to a field or
     * an array reader. Keys may come in any order, except that qtyMyTeams and newTerms affect the
     * team array only when they precede myTeams.
     */
    public void readMyTeamsSync(JsonReader reader) throws IOException {

        if (reader == null) Log.i(TAG, "null JsonReader");
        if (reader.toString() == null) Log.i(TAG, "reader.toString is null");

        try {
            // If the body does not start with an object the method returns quietly, so getStream
            // still reports success with every field at its reset value.
            reader.beginObject();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return;
        }
        Log.i(TAG, "object = " + reader.toString() + reader.peek());
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "status":
                    Log.i(TAG, "status");
                    status = reader.nextString();
                    break;
                case "versionUpdate":
                    Log.i(TAG, "versionUpdate");
                    versionUpdate = reader.nextString();
                    break;
                case "myTeams":
                    Log.i(TAG, "myTeams");
                    readMyTeamArray(reader);
                    break;
                case "notifications":
                    Log.i(TAG, "notifications");
                    readNotificationsArray(reader);
                    break;
                case "profiles":
                    Log.i(TAG, "profiles");
                    readProfilesArray(reader);
                    break;
                case "time":
                    Log.i(TAG, "time");
                    // Saved only after the whole object is read, so a failed parse leaves the
                    // previous time in place.
                    time = reader.nextLong();
                    break;
                case "qtyProfiles":
                    Log.i(TAG, "qtyMyTeams");
                    qtyProfiles = reader.nextInt();
                    break;
                case "qtyMyTeams":
                    Log.i(TAG, "qtyMyTeams");
                    qtyMyTeams = reader.nextInt();
                    break;
                case "qtyNotifications":
                    Log.i(TAG, "qtyMyTeams");
                    qtyNotifications = reader.nextInt();
                    break;
                case "newTerms":
                    Log.i(TAG, "newTerms");
                    newTerms = reader.nextBoolean();
                    break;
                default:
                    // Unknown keys are skipped whole, nested objects and arrays included, so extra
                    // server fields do not disturb the parse.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // With no time key the stored lastUpdate, and with it the next request's from value, is
        // left unchanged.
        if (time != null) {
            login.setLastUpdate(new Date(time));
            loginHelper.update(login);
        }
    }

    /**
     * Streams the myTeams array, upserting each team summary by its server id, then deletes local
     * summaries the array did not list.
     */
    public void readMyTeamArray(JsonReader reader) throws IOException {

        // qtyMyTeams is zero here unless its key came before myTeams.
        zortsApp.setQtySyncTotal(qtyMyTeams);
        reader.beginArray();

        Set<String> ids = new HashSet<>();

        if(newTerms != null) {
           zortsApp.setNewTerms(newTerms);
        }

        // The start broadcast is sent only when the response contains a myTeams array.
        startSync(myTeamId);

        while (reader.hasNext()) {
            // StreamReader.readObject returns the next element as a string, which is then parsed
            // as a JSONObject.
            myTeamString = StreamReader.readObject(reader);
            try {

                JSONObject jsonObject = new JSONObject(myTeamString);
                String id = jsonObject.getString("id");
                ids.add(id);

                // An existing row lends its local _id to the fresh summary so update rewrites that
                // row instead of adding a second one.
                MyTeamSummary existing = myTeamSyncHelper.find(id);

                MyTeamSummary myTeamSummary = MyTeamSyncHelper.fromJson(jsonObject);

                if(existing != null) {
                    myTeamSummary.set_id(existing.get_id());
                    myTeamSyncHelper.update(myTeamSummary);
                }
                else {
                    myTeamSyncHelper.save(myTeamSummary);
                }
                qty +=1;
                zortsApp.setQtySynced(qty);
                Log.i(TAG, "count: " + qty + "/" + qtyMyTeams);

            } catch (Throwable t) {
                // A bad element is logged and skipped; if it failed before its id was added, that
                // id counts as absent in the pruning below.
                t.printStackTrace();
            }
        }
        reader.endArray();

        List<MyTeamSummary> currentSummaries = myTeamSyncHelper.list();
        for(MyTeamSummary summary: currentSummaries) {

            // Pruning is limited to summaries for which Utilities.isInteger holds on the id and
            // whose id was not in the array just read.
            if(Utilities.isInteger(summary.getId())  && !ids.contains(summary.getId()) ) {
                myTeamSyncHelper.delete(summary);
                Log.i(TAG, "removing team: " + summary.getId());
            }
        }

    }

    /**
     * Collects each notifications element as a JSONObject for onHandleIntent to apply; elements
     * that fail to parse are dropped.
     */
    public void readNotificationsArray(JsonReader reader) throws IOException {

        reader.beginArray();
        // A fresh array replaces any previous one, so a present but empty key yields an empty
        // array rather than null.
        notificationsArray = new JSONArray();


        String notificationString;

        while (reader.hasNext()) {
            notificationString = StreamReader.readObject(reader);
            try {

                JSONObject jsonObject = new JSONObject(notificationString);
                notificationsArray.put(jsonObject);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        reader.endArray();
        Log.i(TAG, "Notifications array = " + notificationsArray);
    }

    /**
     * Same pattern as readNotificationsArray, for the profiles key.
     */
    public void readProfilesArray(JsonReader reader) throws IOException {

        reader.beginArray();
        profilesArray = new JSONArray();


        String profileString;

        while (reader.hasNext()) {
            profileString = StreamReader.readObject(reader);
            try {

                Log.i(TAG, "profileString = " + profileString);
                JSONObject jsonObject = new JSONObject(profileString);
                profilesArray.put(jsonObject);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        reader.endArray();
        Log.i(TAG, "Profiles array = " + profilesArray);
    }


    /**
     * Marks down-sync as running on the app and tells local receivers which team the sync
     * concerns.
     */
    private void startSync(String myTeamId) {

        ZortsApp app = (ZortsApp) getApplication();
        app.setSyncDownRunning(true);

        Log.d(TAG, "Broadcasting start");
        Intent localIntent =
                new Intent(START_SYNC)
                        .putExtra(HomeActivity.MY_TEAM_ID, myTeamId);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }

    /**
     * Clears the re-entry guard, broadcasts the outcome with the launching intent's team, season
     * and roster flag, and only then clears the app's running flag.
     */
    private void endSync(boolean okay, String myTeamId, String seasonId, boolean gotoRoster) {
        Log.d(TAG, "Broadcasting end");
        syncing = false;
        Intent localIntent =
                new Intent(SyncDownService.class.toString())
                        // Puts the status into the Intent
                        .putExtra(OKAY, okay)
                        .putExtra(HomeActivity.MY_TEAM_ID, myTeamId)
                        .putExtra(getString(R.string.SEASON_ID), seasonId)
                        .putExtra(FoundActivity.GO_TO_ROSTER, gotoRoster);

        // Broadcasts the Intent to receivers in this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        ZortsApp app = (ZortsApp) getApplication();
        app.setSyncDownRunning(false);
    }

    public static class MyTeamSynced {

    }

}
