/*
 * Process-wide application object that registers notification channels at startup, saves the
 * messaging token, tracks whether the UI is in the background, and schedules per-team sync runs.
 * Each sync request is identified by a key built from credential and team id. Background requests
 * are posted to a Handler after a random delay; foreground requests cancel any pending one and
 * start the sync service at once. startSyncing and endSyncing mark a running sync so that
 * duplicate requests are ignored. It also caches the current team, reloading it from the stored
 * login on demand.
 */
package com.selriria.zortstournament;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.MyTeamSyncService;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ZortsApp extends MultiDexApplication {

    private final static String TAG = ZortsApp.class.getCanonicalName();

    /**
     * Volatile because the transition Timer thread sets it to true while other threads read it. It
     * starts true, so sync requests are delayed until stopActivityTransitionTimer first clears it.
     */
    public volatile boolean inBackground = true;

    /**
     * Cached current team. getMyTeam reloads it from the stored login when it is null, and
     * cacheMyTeam replaces it only when a team is found.
     */
    private MyTeam myTeam;

    private boolean myTeamActivityActive;

    private Roster roster;

    private MyTeamSummary joinedMyTeamSummary;

    private boolean syncDownRunning = false;

    // kept in memory only
    private Set <String> syncedTeams = new HashSet<>();
    public Random random = new Random();
    /**
     * Keys of syncs now running: startSyncing adds them and endSyncing removes them. sync ignores
     * any key found here.
     */
    private Set<String> syncIds = new HashSet<>();
    /**
     * Maps each key waiting on the handler to its posted Runnable, so a later foreground request
     * can remove the callback before it fires.
     */
    private Map<String, Runnable> delayedSyncIds = new HashMap<>();

    private boolean newTerms = false;

    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // remove the legacy channel
        String CHANNEL_ID = "my_channel_01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        }

        addNotificationChannels(notificationManager);

        Utilities.healthCheck(this);
    }

    /**
     * On API 26 and up, creates three channels whose ids come from string resources, each at
     * default importance with lights, vibration and badges off. Creating a channel with an id that
     * already exists does not reset the importance the user chose, so this can run on every
     * launch.
     */
    private void addNotificationChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ApiModelHelper.prepare();
            NotificationChannel channel = ApiModelHelper.createChannel(
                    getResources().getString(R.string.DEFAULT_CHANNEL_ID),
                    "General",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.setDescription("Shout outs, team messages, requests, invitations, and schedule changes.");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            Log.i(TAG, "added General channel");

            ApiModelHelper.prepare();
            channel = ApiModelHelper.createChannel(
                    getResources().getString(R.string.SCORE_CHANNEL_ID),
                    "Score Updates",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.setDescription("Score updates, final scores, and division scores.");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            Log.i(TAG, "added Score Updates channel");

            ApiModelHelper.prepare();
            channel = ApiModelHelper.createChannel(
                    getResources().getString(R.string.TOP_STORY_CHANNEL_ID),
                    "Top Stories",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.setDescription("Local / regional event promotions and Zorts Sports highlights.");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            Log.i(TAG, "added Top Stories channel");
        }
    }

    public String getFcmId() {
        // Reads the token saved by setFcmId from default shared preferences, not from the fcmId
        // field. A missing or blank value yields the empty string.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = sharedPref.getString(getString(R.string.token_key), "");
        if (!Utilities.blank(token)) {
            return token;
        } else {
            Log.i(TAG, "no fcm token from SharedPreferences");
            return "";
        }
    }

    public void setFcmId(String refreshedToken) {

        Log.i(TAG, "saveFcmTokenToSharedPreferences");
        Log.i(TAG, "token received");

        // Whole seconds since the epoch, truncated: 12,345 ms gives 12.
        Long tsLong = System.currentTimeMillis() / SECONDS;
        String timestamp = tsLong.toString();
        Log.i(TAG, "timestamp: " + timestamp);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(getString(R.string.token_key), refreshedToken);
        editor.putString(getString(R.string.timestamp_key), timestamp);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // an immediate getFcmId already sees the new token.
        editor.apply();

        fcmId = refreshedToken;
    }

    /**
     * Grace period before the app counts as backgrounded. A stop within 2000 ms of a start keeps
     * inBackground false.
     */
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;

    /**
     * Each call creates a new Timer. Its task runs once on the Timer's own thread after
     * MAX_ACTIVITY_TRANSITION_TIME_MS and sets inBackground to true.
     */
    public void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                ZortsApp.this.inBackground = true;
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * The null checks let this run before any start. Cancelling the task and its timer stops a
     * pending switch to background, and then the app is marked foreground right away.
     */
    public void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        this.inBackground = false;
    }

    public static final String KEY_DELIMITER = "_";

    public void sync(String cred, String myTeamId) {
        sync(cred, myTeamId, false, false);
    }

    public void sync(String cred, String myTeamId, SyncType syncType) {
        sync(cred, myTeamId, false, false, false, syncType);
    }

    public void sync(String cred, String myTeamId, boolean invited, boolean selected) {
        sync(cred, myTeamId, invited, selected, false, SyncType.DEFAULT);
    }

    private static final int MINUTES = 60 * 1000;
    private static final int SECONDS = 1000;
    /**
     * nextInt(BACKGROUND_SYNC_DELAY) returns 0 to 119,999, so background delays fall between 5,000
     * and 124,999 ms.
     */
    private static final int MIN_BACKGROUND_SYNC_DELAY = 5 * SECONDS;
    private static final int BACKGROUND_SYNC_DELAY = 120 * SECONDS;
    /**
     * Created while the application object is built on the main thread, so it is bound to the main
     * looper and delayed syncs run there.
     */
    private Handler handler = new Handler();

    public void sync(String cred, String myTeamId, boolean invited, boolean selected,
                     boolean goToRoster, SyncType syncType) {
        if (myTeamId == null) {
            new Exception("blah").printStackTrace();
            return;
        }
        // For credential "abc" and team "42" the key is "abc_42".
        String key = key(cred, myTeamId);
        if (syncIds.contains(key)) {
            Log.i(TAG, String.format("%s is syncing now.", key));
            return;
        }

        // Background requests are deferred rather than started. A second request for a key that is
        // already waiting is dropped and keeps the original delay.
        if (this.inBackground) {
            if (delayedSyncIds.containsKey(key)) {
                Log.i(TAG, String.format("%s is already waiting.", key));
            } else {
                Log.i(TAG, String.format("delaying %s", key));

                // random delay on top of a minimum delay
                long delay = MIN_BACKGROUND_SYNC_DELAY + random.nextInt(BACKGROUND_SYNC_DELAY);
                // Used only for the log: a delay of 75,000 ms gives min 1 and sec (75,000 -
                // 60,000) / 1,000 = 15.
                long min = delay / MINUTES;
                long sec = (delay - (min * MINUTES)) / SECONDS;
                Log.i(TAG,
                        String.format("syncing %s in %d minutes, %d seconds [%d ms] ", key, min, sec, delay));

                // The runnable removes its own entry before starting the service, so a later
                // request can schedule again. Delayed runs always pass false for invited and
                // selected.
                Runnable sync = new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "after delay, syncing: " + key);
                        delayedSyncIds.remove(key);
                        startSyncService(key, false, false, goToRoster, syncType);
                    }
                };
                delayedSyncIds.put(key, sync);
                handler.postDelayed(sync, delay);

                Log.i(TAG, String.format("delayedSyncIds qty: %d", delayedSyncIds.size()));
            }
        } else {

            // in case this was put into delayedSync at some point before
            if (delayedSyncIds.containsKey(key)) {
                Log.i(TAG, String.format("removing %s", key));
                // Removing the pending callback keeps the deferred run from firing after the
                // immediate one.
                handler.removeCallbacks(delayedSyncIds.get(key));
                delayedSyncIds.remove(key);
            }

            // Both paths pass the combined key, not the bare team id, as the first argument of
            // startSyncService, which sends it as MY_TEAM_ID.
            startSyncService(key, invited, selected, goToRoster, syncType);
        }
    }

    public void startSyncService(String myTeamId, boolean invited, boolean selected,
                                 boolean goToRoster, SyncType syncType) {
        // The credential is read from LoginHelper on each call, not taken from the key. If that
        // throws, the error is logged and no service starts.
        String cred;
        try {
            cred = new LoginHelper(this).cred();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return;
        }

        Intent mIntent = new Intent(this, MyTeamSyncService.class);
        mIntent.putExtra("MY_TEAM_ID", myTeamId);
        mIntent.putExtra("INVITED", invited);
        mIntent.putExtra("SELECTED", selected);
        mIntent.putExtra(FoundActivity.GO_TO_ROSTER, goToRoster);
        mIntent.putExtra("TYPE", syncType.name());
        mIntent.putExtra("CRED", cred);
        // From API 26, startService throws IllegalStateException while the app is in the
        // background. The catch keeps that from reaching the caller.
        try {
            startService(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the key as running so sync ignores it, and drops any delayed entry for it.
     */
    public void startSyncing(String cred, String myTeamId) {
        String key = key(cred, myTeamId);

        syncIds.add(key);

        if (delayedSyncIds.containsKey(key)) {
            Log.i(TAG, String.format("removing %s from delayedSyncIds", key));
            delayedSyncIds.remove(key);
        } else {
            Log.i(TAG, String.format("%s not in delayedSyncIds", key));
        }
    }

    /**
     * Clears the running mark so the next sync for the key is accepted. An unknown key is only
     * logged.
     */
    public void endSyncing(String cred, String myTeamId) {
        String key = key(cred, myTeamId);

        if (syncIds.contains(key)) {
            Log.i(TAG, String.format("removing %s from syncIds", key));
            syncIds.remove(key);
        } else {
            Log.i(TAG, String.format("%s not in syncIds", key));
        }
    }

    /**
     * Plain concatenation, so a null part appears as the text "null", as in "null_42".
     */
    public static String key(String cred, String myTeamId) {
        return cred + KEY_DELIMITER + myTeamId;
    }

    private String fcmId;
    private String lat;
    private String lng;
    private Location location;
    private int qtySyncTotal;

    public void setMyTeam(MyTeam myTeam) {
        this.myTeam = myTeam;
    }

    /**
     * When the cache is empty, tries to load the team from the current login if both its team and
     * season ids are non-blank. If the team is still null, a non-fatal exception goes to
     * Crashlytics and null is returned, so callers must handle null.
     */
    public MyTeam getMyTeam() {

        // re-initialize from the current login; report to Crashlytics if still null
        if (myTeam == null) {

            LoginHelper loginHelper = new LoginHelper(getApplicationContext());
            Login login = loginHelper.currentLogin();

            if (login != null) {
                String myTeamId = login.getMyTeamId();
                String seasonId = login.getSeasonId();
                if (!Utilities.blank(myTeamId) && !Utilities.blank(seasonId)) {
                    // On success, cacheMyTeam stores the team through setMyTeam, which fills the
                    // field checked below.
                    cacheMyTeam(getApplicationContext(), login.getMyTeamId(), login.getSeasonId());
                }
            }
        }

        if (myTeam == null) {
            FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
            fc.log("null ZortsApp myteam");
            fc.recordException(new RuntimeException());
        }

        return myTeam;
    }

    /**
     * Builds a new LoginHelper on each call and returns its current login, which may be null.
     */
    public Login getLogin() {

        LoginHelper loginHelper = new LoginHelper(getApplicationContext());
        Login login = loginHelper.currentLogin();

        return login;
    }

    /**
     * If no team is found for the id, the cached team stays unchanged. Otherwise the login is
     * pointed at the team, the helper initialises it, and a transients helper built from events is
     * attached. Only then is the team published, so readers never see one that is half prepared.
     */
    public void cacheMyTeam(Context context, String myTeamId, String seasonId) {

        Log.i(TAG, "cache myTeam " + myTeamId + ", " + seasonId);

        MyTeamHelper myTeamHelper = new MyTeamHelper(context, myTeamId, seasonId);
        MyTeam freshMyTeam = myTeamHelper.find(myTeamId);
        if (freshMyTeam == null) {
            Log.i(TAG, "Trying to set myTeam to null");
            return;
        }
        LoginHelper loginHelper = new LoginHelper(context);
        loginHelper.setMyTeam(freshMyTeam.getId(), seasonId);

        Log.i(TAG, "app.setMyTeam(myTeam): " + freshMyTeam.hashCode() + ", " + freshMyTeam.getName());

        myTeamHelper.init(freshMyTeam);
        EventHelper eventHelper = new EventHelper(context);
        freshMyTeam.setSetTransientsHelper(eventHelper.makeSetTransientsHelper());

        setMyTeam(freshMyTeam);
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Location getLocation() {
        return location;
    }

    public int getQtySyncTotal() {
        return qtySyncTotal;
    }

    private int qtySynced = 0;


    public int getQtySynced() {
        return qtySynced;
    }

    private boolean forceUpdate = false;
    private boolean logout = false;

    public Roster getRoster() {
        return roster;
    }

    /**
     * Returns the set itself, so callers change the shared state directly.
     */
    public Set<String> getSyncedTeams() {
        return syncedTeams;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isLogout() {
        return logout;
    }

    public boolean isMyTeamActivityActive() {
        return myTeamActivityActive;
    }

    public boolean isNewTerms() {
        return newTerms;
    }

    public boolean isSyncDownRunning() {
        return syncDownRunning;
    }

    public boolean myTeamExists() {
        return myTeam != null;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setMyTeamActivityActive(boolean myTeamActivityActive) {
        this.myTeamActivityActive = myTeamActivityActive;
    }

    public void setNewTerms(boolean newTerms) {
        this.newTerms = newTerms;
    }

    public void setQtySyncTotal(int qtySyncTotal) {
        this.qtySyncTotal = qtySyncTotal;
    }

    public void setQtySynced(int qtySynced) {
        this.qtySynced = qtySynced;
    }

    /**
     * A null location clears the stored Location but leaves the previous lat and lng strings in
     * place.
     */
    public void setLocation(Location location) {
        this.location = location;

        if (location != null) {
            this.lat = String.valueOf(location.getLatitude());
            this.lng = String.valueOf(location.getLongitude());
            Log.i("ZortsApp", lat + ", " + lng);
        }
    }

    public void setRoster(Roster roster) {
        this.roster = roster;
    }

    public void setSyncDownRunning(boolean syncDownRunning) {
        this.syncDownRunning = syncDownRunning;
    }

    public boolean myEventsDirty = false;
}
