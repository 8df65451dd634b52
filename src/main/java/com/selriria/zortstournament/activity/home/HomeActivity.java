/*
 * Runs the home screen: a bottom navigation bar over five top-level tabs, the routing of incoming
 * intents (app links, push-message extras, sync requests and exit requests), and the handling of
 * sync and HTTP results. onCreate reads the current login, sets up navigation, registers three
 * local broadcast receivers and the event bus, then handles the launching intent unless it came
 * from recents; onNewIntent runs the same handler for later intents. Syncing runs from
 * SyncUpService to mSyncUpReceiver, then SyncDownService, then mSyncDownReceiver, which shows
 * pending alerts and retries launch handling that threw in onCreate. An invite sign-up link chains
 * two HTTP GETs, finding the invite and then accepting it, whose results return through the event
 * bus. onStart asks for notification permission and starts a background check for required version
 * or terms updates, which ends by showing those dialogs.
 */
package com.selriria.zortstournament.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.activity.home.notification.NotificationsFragment;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Notification;
import com.selriria.zortstournament.fragment.dialog.TermsAlertDialog;
import com.selriria.zortstournament.fragment.dialog.VersionAlertDialog;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.GetLocation;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the version and terms dialogs, so those dialogs can call
 * back into this activity.
 */
public class HomeActivity extends ZortsBaseActivity implements VersionAlertDialog.VersionAlertDialogListener, TermsAlertDialog.TermsAlertDialogListener {
    /**
     * Class.toString gives "class " plus the full name; this value tags log lines and is the
     * message of every RuntimeException recorded to Crashlytics here.
     */
    private static final String TAG = HomeActivity.class.toString();
    /**
     * String.valueOf on a Class yields "class " plus the full name, so this action becomes "class
     * com.selriria.zortstournament.activity.home.HomeActivity_SHUTDOWN".
     */
    public static final String SHUTDOWN_INTENT = String.valueOf(HomeActivity.class) + "_SHUTDOWN";
    /**
     * Read as a boolean extra key in intentHandler, not as an intent action.
     */
    public static final String SYNC_INTENT = String.valueOf(HomeActivity.class) + "_SYNC";
    public static final String MY_TEAM_ID = String.valueOf(HomeActivity.class) + "_MY_TEAM_ID";
    /**
     * Set only after the EXIT check in onCreate, so it stays null when onCreate exits early;
     * onDestroy relies on that to skip unregistering from an event bus it never joined.
     */
    private Activity activity;
    /**
     * Created with no arguments on the main thread during onCreate, so Runnables posted to it run
     * on the UI thread after the current message finishes.
     */
    private Handler handler;
    /**
     * Read once in onCreate; alerts and showVersionAlert use this copy, and showVersionAlert saves
     * its last-alert date back through loginHelper.
     */
    private Login login;
    private LoginHelper loginHelper;
    /**
     * Filled from the "t" query parameter of a sign-up link; appLinkInviteLink sends the accept
     * request only if it is not blank.
     */
    public String inviteToken = "";
    private NavController navController;
    private ProgressBar progressBar;
    /**
     * Counts sync-down broadcasts, so only a failure on the first one shows a toast.
     */
    private int refreshCnt = 0;
    private ProgressDialog progressDialog = null;
    /**
     * Marks alerts that came due while paused or while terms were being viewed; onResume clears it
     * and calls alerts.
     */
    private boolean showAlerts = false;
    /**
     * These three values are kept on the activity and reached only through the getters and setters
     * below; nothing in this class reads them.
     */
    private JSONObject topStoriesJson = null;
    private List<Notification> notifications = new ArrayList<>();
    private List<MyTeamsPagerFragment.PageItem> pages;
    /**
     * Set when handling the launch intent throws in onCreate; the next sync-down broadcast retries
     * it.
     */
    private Boolean onCreateIntentHandleFailed = false;
    /**
     * Ends this activity when a local broadcast with the SHUTDOWN_INTENT action arrives.
     */
    private final BroadcastReceiver mShutDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate start");
        // Checked before any setup, so an exit request registers no receivers and leaves activity
        // null.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            Log.i(TAG, "forced exit 1");
            finish();
            return;
        }
        activity = this;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        loginHelper = new LoginHelper(HomeActivity.this);
        login = loginHelper.currentLogin();
        // With no stored login it logs out but keeps building the screen below.
        if (login == null) {
            Utilities.logout(this);
        } else {
            firebaseAnalytics.setUserId(login.getUserId());
            firebaseAnalytics.setUserProperty("Name: ", login.getFullName());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(login.getUserId());
            crashlytics.setCustomKey("Name: ", login.getFullName());
        }
        setContentView(R.layout.home);
        // Created before any intent handling, because the startMyTeamActivity and SYNC_INTENT
        // paths post showProgress.
        progressDialog = new ProgressDialog(this);
        progressBar = findViewById(R.id.progress);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Marking all five tabs as top-level keeps the navigation UI from treating any of them as
        // a child screen with an Up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_my_teams, R.id.navigation_top_stories, R.id.navigation_find, R.id.navigation_notifications, R.id.navigation_shop)
                .build();
        // navController must exist before intentHandler runs, since most intent branches navigate.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // Each filter's action is the service class's toString, so the services must broadcast
        // with that same string.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncUpReceiver, new IntentFilter(SyncUpService.class.toString()));
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncDownReceiver, new IntentFilter(SyncDownService.class.toString()));
        LocalBroadcastManager.getInstance(this).registerReceiver(mShutDownReceiver, new IntentFilter(SHUTDOWN_INTENT));
        // Registration lets the @Subscribe methods below receive HTTP results and the GoToMyTeam,
        // Reset, Logout and UpdateNotificationCnt events.
        EventBus.getInstance().register(this);
        // Find searches near the location this stores on the app.
        GetLocation.startInstance(this, (ZortsApp) getApplication());
        Log.i(TAG, "onCreate done");
        // Created before intentHandler because several intent paths post to it.
        handler = new Handler();
        Log.i(TAG, "startService - sync up service");
        // A relaunch from recents carries the old intent again, so skipping it keeps an old link
        // or push message from being handled twice.
        if (!wasLaunchedFromRecents()) {
            try {
                Log.i(TAG, "onCreate intentHandler");
                intentHandler(getIntent());
            } catch (Exception e) {
                onCreateIntentHandleFailed = true;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        // The POST_NOTIFICATIONS runtime permission exists only from API 33 onward; 101 is this
        // request's code.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 101);
            } else {
                Log.i(TAG, "notification permission granted");
            }
        }
        // A new task each time the activity starts, so the server check repeats on every return to
        // the foreground.
        new RequiredUpdatesTask(this).execute();
    }

    protected boolean wasLaunchedFromRecents() {
        // True only when the launch-from-history bit is set among the intent's flags.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    /**
     * Reads getIntent() rather than a passed intent; onNewIntent calls setIntent first so both
     * refer to the same intent.
     */
    private void handleAppLinks() {
        ZortsApp zortsApp;
        zortsApp = ((ZortsApp) getApplication());
        zortsApp.inBackground = false;
        Log.i(TAG, "handleAppLinks");
        Uri appLinkData = getIntent().getData();
        if (appLinkData != null) {
            Log.i(TAG, "appLinkData: " + appLinkData);
            String path = appLinkData.getPath();
            // An app link with no path is ignored.
            if (path == null) {
                return;
            }
            Log.i(TAG, "path: " + path);
            String mid = appLinkData.getQueryParameter("myId");
            String sid = appLinkData.getQueryParameter("sid");
            Log.i(TAG, "mid: " + mid);
            Log.i(TAG, "sid: " + sid);
            // Paths are matched with contains, in this order, and the first match wins. For
            // example, /join/team/42?code=X&role=Y opens FoundActivity with JSON
            // {"typeName":"Team"}, TEAM_ID "42", CODE "X" and ROLE "Y".
            if (path.contains("/join/team")) {
                String code = appLinkData.getQueryParameter("code");
                Log.i(TAG, "get query parameter, code: " + code);
                String role = appLinkData.getQueryParameter("role");
                Log.i(TAG, "get query parameter, role: " + role);
                JSONObject json = new JSONObject();
                try {
                    json.put("typeName", "Team");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Intent foundIntent = new Intent(this, FoundActivity.class);
                foundIntent.putExtra("JSON", json.toString());
                foundIntent.putExtra("TEAM_ID", appLinkData.getLastPathSegment());
                // CODE and ROLE are added only when present and not blank, so FoundActivity can
                // tell a missing value apart from an empty one.
                if (!Utilities.blank(code)) {
                    foundIntent.putExtra("CODE", code);
                }
                if (!Utilities.blank(role)) {
                    foundIntent.putExtra("ROLE", role);
                }
                startActivity(foundIntent);
            } else if (path.contains("/join/league")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("typeName", "League");
                    json.put("seasonId", appLinkData.getLastPathSegment());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Intent foundIntent = new Intent(this, FoundActivity.class);
                foundIntent.putExtra("JSON", json.toString());
                startActivity(foundIntent);
            } else if (path.contains("/join/tournament")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("typeName", "Tournament");
                    json.put("seasonId", appLinkData.getLastPathSegment());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Intent foundIntent = new Intent(this, FoundActivity.class);
                foundIntent.putExtra("JSON", json.toString());
                startActivity(foundIntent);
            } else if (path.contains("/join/camp")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("typeName", "Camp");
                    json.put("seasonId", appLinkData.getLastPathSegment());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Intent foundIntent = new Intent(this, FoundActivity.class);
                foundIntent.putExtra("JSON", json.toString());
                startActivity(foundIntent);
            } else if (path.contains("/eligibility/edit")) {
                startMyTeamActivity(mid, sid);
            } else if (path.contains("/roster/shareSignUpLink")) {
                startMyTeamActivity(mid, sid);
            } else if (path.contains("/register/signUp")) {
                progressBar.setVisibility(View.VISIBLE);
                Log.i(TAG, "invite sign-up!");
                inviteToken = appLinkData.getQueryParameter("t");
                String url = getString(R.string.server) + "/service/findInvite?token=" + Uri.encode(inviteToken);
                Log.i(TAG, url);
                HttpGetTask task = new HttpGetTask(url, getClass(), SignInActivity.TaskType.APP_LINK_FIND_INVITE, this);
                task.execute();
            } else if (path.contains("/post/show")) {
                navController.navigate(R.id.navigation_top_stories);
            }
        }
    }

    /**
     * Starts no activity: it switches to the my-teams tab, shows the loading dialog and asks the
     * app to sync the given ids. The show is posted, so it runs after intentHandler's closing
     * hideProgress and the dialog stays up until it is dismissed elsewhere, for example in
     * mSyncDownReceiver or onPause.
     */
    private void startMyTeamActivity(String mid, String sid) {
        navController.navigate(R.id.navigation_my_teams);
        Log.i(TAG, "startMyTeamActivity");
        showProgressRunnable();
        ZortsApp zortsApp = (ZortsApp) activity.getApplication();
        zortsApp.inBackground = false;
        zortsApp.sync(mid, sid, false, true);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        // Clears any loading dialog left over from before the pause.
        hideProgress();
        ZortsApp zortsApp = (ZortsApp) getApplication();
        // read before super.onResume(), which marks the app as in the foreground
        boolean wasInBackground = zortsApp.inBackground;
        super.onResume();
        // After a return from the background, local changes are pushed only when someone is logged
        // in and myEventsDirty is set; a successful push then starts a sync-down through
        // mSyncUpReceiver.
        if (wasInBackground) {
            LoginHelper loginHelper = new LoginHelper(this);
            final Login login = loginHelper.currentLogin();
            if (login != null && zortsApp.myEventsDirty) {
                Log.i(TAG, "was in the background");
                startService(new Intent(this, SyncUpService.class));
            }
        }
        // Cleared before alerts runs, so each deferred request shows its alerts once.
        if (showAlerts) {
            showAlerts = false;
            alerts();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        hideProgress();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // Unregisters only if onCreate got past its early exit, the only path that registered this
        // activity.
        if (activity != null) {
            EventBus.getInstance().unregister(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncUpReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncDownReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mShutDownReceiver);
        hideProgress();
        super.onDestroy();
    }

    /**
     * Runs when SyncDownService broadcasts; "OKAY" defaults to false, so a broadcast without it
     * counts as a failure.
     */
    private final BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncDownReceiver");
            boolean success = intent.getBooleanExtra("OKAY", false);
            // paused is inherited from the base activity; a dialog is not shown while paused, so
            // the work waits for onResume.
            if (paused) {
                showAlerts = true;
            } else {
                alerts();
            }
            // The check comes before the increment, so only the first broadcast can toast: a first
            // failure sees 0 and warns, while later failures see 1 or more and stay silent.
            if ((refreshCnt == 0) && !success) {
                Log.i(TAG, "Connectivity issue: mSyncDownReceiver onReceive");
                Toast.makeText(HomeActivity.this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
            refreshCnt++;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            setNewNotificationCount();
            // Retries handling the launch intent now that a sync has finished; intentHandler
            // clears the flag once handleAppLinks returns.
            if (onCreateIntentHandleFailed) {
                intentHandler(getIntent());
                Log.i(TAG, "Sync down receiver onCreateIntentHandleFailed");
            }
        }
    };

    /**
     * handleAppLinks runs first and the flag is cleared only after it returns, so an exception
     * from it leaves the retry pending.
     */
    private void intentHandler(Intent intent) {
        handleAppLinks();
        onCreateIntentHandleFailed = false;
        if (intent.getBooleanExtra("GCM_INTENT", false)) {
            Log.i(TAG, "FCM intent");
            if (intent.getStringExtra("GCM_INTENT_TYPE").equals("TOP_STORY")) {
                navController.navigate(R.id.navigation_top_stories);
            } else {
                // Puts the push message's item id on the current intent as VIEW_ID, then posts
                // GCMIntent so the notifications screen can act on it.
                getIntent().putExtra("VIEW_ID", intent.getStringExtra("GCM_INTENT_ID"));
                navController.navigate(R.id.navigation_notifications);
                EventBus.getInstance().post(new NotificationsFragment.GCMIntent());
            }
            // Removing the marker means a later pass over the same intent, such as the sync-down
            // retry, does not repeat the navigation.
            intent.removeExtra("GCM_INTENT");
        } else if (intent.getBooleanExtra("EXIT", false)) {
            Log.i(TAG, "forced exit 2");
            finish();
        } else if (intent.getBooleanExtra(SYNC_INTENT, false)) {
            // Switches to the my-teams tab, passes every extra of this intent on to
            // SyncDownService and shows the loading dialog.
            navController.navigate(R.id.navigation_my_teams);
            // The sync-down hands MY_TEAM_ID, SEASON_ID and GO_TO_ROSTER on to the lists, which
            // then sync and open that team.
            startService(new Intent(this, SyncDownService.class).putExtras(intent));
            showProgressRunnable();
            Log.i(TAG, "SYNC_INTENT");
        } else {
            Log.i(TAG, "No special intent");
        }
        // Runs right away, while showProgress calls posted above run later, so this hides only a
        // dialog that was already showing.
        hideProgress();
    }

    /**
     * A successful push starts a sync-down; a failed one warns and records the error, and no
     * sync-down follows.
     */
    private BroadcastReceiver mSyncUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncUpReceiver start");
            Boolean success = intent.getBooleanExtra("OKAY", false);
            if (!success) {
                Log.i(TAG, "Connectivity issue: mSyncUpReceiver onReceive");
                Toast.makeText(HomeActivity.this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            } else {
                startService(new Intent(HomeActivity.this, SyncDownService.class));
            }
        }
    };

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent result) {
        Log.i(TAG, "onHttpTaskResult: " + result.getResult());
        // The event bus hands every HTTP result to every subscriber, so results requested by other
        // classes are dropped here.
        if (!result.getRequester().equals(getClass())) {
            return;
        }
        // A null result counts as a network failure: the progress bar is hidden and the error
        // recorded.
        if (result.getResult() == null) {
            handler.post(() -> progressBar.setVisibility(View.GONE));
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        } else {
            Log.i(TAG, result.getResult());
        }
        // The id is the TaskType given when the request was made; other values match no case and
        // are ignored.
        switch ((SignInActivity.TaskType) result.getId()) {
            case APP_LINK_FIND_INVITE:
                appLinkInviteLink(result);
                break;
            case ACCEPT_INVITE:
                acceptInvite(result);
                break;
        }
    }

    /**
     * A "fail" status shows the server's msg if one is present and stops. A reply with no status
     * goes on to read myTeam, saves and caches it, marks events dirty and opens MyTeamActivity on
     * the cached copy.
     */
    private void acceptInvite(HttpTaskResultEvent result) {
        try {
            Log.i(TAG, "acceptInvite");
            handler.post(() -> progressBar.setVisibility(View.GONE));
            JSONObject json = new JSONObject(result.getResult());
            Log.i(TAG, "result: " + json);
            if (json.has("status") && json.getString("status").equals("fail")) {
                if (json.has("msg")) {
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            MyTeam myTeam = MyTeamHelper.fromJson(json.getJSONObject("myTeam"));
            Log.i(TAG, "myTeam Id: " + myTeam.getId());
            new MyTeamHelper(this, myTeam.getId(), myTeam.getSeasonId()).save(myTeam);
            ((ZortsApp) getApplication()).cacheMyTeam(this, myTeam.getId(), myTeam.getSeasonId());
            Intent myTeamIntent = new Intent(this, MyTeamActivity.class);
            myTeamIntent.putExtra("ID", myTeam.getId());
            myTeamIntent.putExtra(getString(R.string.SEASON_ID), myTeam.getSeasonId());
            myTeamIntent.putExtra("CACHED", true);
            myTeamIntent.putExtra("INVITED", false);
            ((ZortsApp) getApplication()).myEventsDirty = true;
            startActivity(myTeamIntent);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On "success" with a non-blank token it sends the accept request with the login's credentials
     * and leaves the progress bar up until acceptInvite hides it; any other status shows the
     * server's msg.
     */
    private void appLinkInviteLink(HttpTaskResultEvent result) {
        try {
            Log.i(TAG, "appLinkInviteLink");
            Log.i(TAG, result.getResult());
            JSONObject json = new JSONObject(result.getResult());
            String status = json.getString("status");
            if (status.equals("success")) {
                Login login = new LoginHelper(this).currentLogin();
                Log.i(TAG, "currentLogin: " + login.getUserId());
                if (!Utilities.blank(inviteToken)) {
                    String url = getString(R.string.server) + "/service/v2/acceptInvite" + new LoginHelper(HomeActivity.this).cred() + "&t=" + Uri.encode(inviteToken);
                    HttpGetTask task = new HttpGetTask(url, getClass(), SignInActivity.TaskType.ACCEPT_INVITE, this);
                    task.execute();
                }
            } else {
                handler.post(() -> progressBar.setVisibility(View.GONE));
                String returnMessage = json.getString("msg");
                Toast.makeText(HomeActivity.this, returnMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> progressBar.setVisibility(View.GONE));
            Toast.makeText(HomeActivity.this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posting delays the show until the current UI work ends, after any hideProgress called
     * synchronously in the same pass.
     */
    private void showProgressRunnable() {
        handler.post(this::showProgress);
    }

    private void showProgress() {
        Log.i(TAG, "showProgress");
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    private void hideProgress() {
        Log.i(TAG, "hideProgress");
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            Log.i(TAG, "hideProgress1");
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the new-terms flag locally first, so alerts stops showing the terms dialog, then
     * tells the server with a request whose reply this class does not handle.
     */
    @Override
    public void agreeToTerms() {
        Log.i(TAG, "user accepts terms");
        ((ZortsApp) getApplication()).setNewTerms(false);
        String url = getString(R.string.server) + "/service/agreeToNewTerms" + new LoginHelper(HomeActivity.this).cred();
        HttpGetTask task = new HttpGetTask(url, this);
        Log.i(TAG, "executing task");
        task.execute();
    }

    /**
     * Refusing the terms closes the home screen.
     */
    @Override
    public void disagreeToTerms() {
        Log.w(TAG, "user does not accept terms");
        finish();
    }

    /**
     * Event posted on the bus; perform uses only its type and switches to the my-teams tab,
     * leaving mid and sid unread.
     */
    public static final class GoToMyTeam {
        String mid;
        String sid;

        public GoToMyTeam(String mid, String sid) {
            this.mid = mid;
            this.sid = sid;
        }
    }

    @Subscribe
    public void perform(GoToMyTeam goToMyTeam) {
        Log.i(TAG, "perform goToMyTeam");
        navController.navigate(R.id.navigation_my_teams);
    }

    public static final class Reset {
    }

    /**
     * Forces a sync reset, clears the cached team if one exists, then recreates the activity,
     * which runs onDestroy and onCreate again and redoes every registration.
     */
    @Subscribe
    public void perform(Reset reset) {
        Log.i(TAG, "perform reset");
        MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(this);
        myTeamSyncHelper.forceReset();
        if ((((ZortsApp) getApplication()).myTeamExists())) {
            ((ZortsApp) getApplicationContext()).setMyTeam(null);
        }
        Log.i(TAG, "SyncUpService Home reset");
        activity.recreate();
    }

    public static final class Logout {
    }

    /**
     * Event on the bus that logs the user out through Utilities.logout.
     */
    @Subscribe
    public void perform(Logout logout) {
        Log.i(TAG, "subscribe logout");
        Utilities.logout(this);
    }

    public static class UpdateNotificationCnt {
    }

    /**
     * Bus event that recomputes the notification count through setNewNotificationCount.
     */
    @Subscribe
    public void updateNotificationCount(UpdateNotificationCnt updateNotificationCntEvent) {
        setNewNotificationCount();
    }

    /**
     * setIntent comes before intentHandler because handleAppLinks and the push branch read
     * getIntent() rather than the argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.i(TAG, "onNewIntent");
        intentHandler(intent);
    }

    /**
     * Static, holding the activity only through a WeakReference, so the running task does not keep
     * a finished activity in memory.
     */
    private static class RequiredUpdatesTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<HomeActivity> activityWeakReference;
        private Login login;
        private String url;

        RequiredUpdatesTask(HomeActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread right after execute() in onStart, while the activity is
            // still alive. With no login it logs out and cancels, so onPostExecute will not run
            // for this task.
            login = new LoginHelper(activityWeakReference.get().getApplicationContext()).currentLogin();
            if (login == null) {
                Utilities.logout(activityWeakReference.get());
                cancel(true);
            }
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {
            // Skips the request when the activity is gone, finishing or destroyed, or when the
            // task was cancelled.
            if ((activityWeakReference.get() != null)
                    && (!isCancelled())
                    && (!activityWeakReference.get().isFinishing())
                    && (!activityWeakReference.get().isDestroyed())) {
                // The URL carries the login id, the platform and the installed version code; it
                // stays null if this branch is skipped.
                url = activityWeakReference.get().getString(R.string.server) + "/service/requiredUpdates?uid=" + login.getId() + "&device=android&version=" + Utilities.versionCode(activityWeakReference.get());
                Log.i(TAG, "RequiredUpdatesTask URL: " + url);
                // A blocking GET, allowed here because doInBackground runs off the main thread.
                return HttpGetTask.get(url, activityWeakReference.get());
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            // Back on the main thread; a dropped or finishing activity means no toast and no
            // dialog.
            HomeActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if ((result != null) && (result.getResult() != null)) {
                try {
                    JSONObject json = new JSONObject(result.getResult());
                    // A non-success status is logged with the server's msg, shown as a toast and
                    // recorded.
                    if (!json.getString("status").equals("success")) {
                        Log.e(TAG, "no success");
                        Log.e(TAG, json.getString("msg"));
                        Log.i(TAG, json.toString());
                        Toast.makeText(activity.getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                    } else {
                        Log.i(TAG, "success");
                        Log.i(TAG, "result: " + result);
                        // Version update
                        if (json.has("versionUpdate")) {
                            String versionUpdate = json.getString("versionUpdate");
                            // A non-blank versionUpdate is stored through LoginHelper, then the
                            // current login is read back and saved again.
                            if (!Utilities.blank(versionUpdate)) {
                                new LoginHelper(activity).setVersionUpdate(versionUpdate);
                                LoginHelper helper = new LoginHelper(activity);
                                Login login = helper.currentLogin();
                                helper.update(login);
                            }
                        }
                        // Terms
                        if (json.has("newTerms")) {
                            // The server's newTerms value is stored on the app, where alerts reads
                            // it through isNewTerms.
                            boolean newTerms = json.getBoolean("newTerms");
                            ZortsApp zortsApp = ((ZortsApp) activity.getApplication());
                            zortsApp.setNewTerms(newTerms);
                        }
                        // Alerts are shown only after a successful reply.
                        activity.alerts();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            } else {
                // A null result is recorded together with the URL, which is null when
                // doInBackground skipped the request.
                Log.e(TAG, "null result");
                FirebaseCrashlytics.getInstance().log(url);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }

    private void alerts() {
        // The version check is attempted only when the login exists, needToAlert returns true and
        // a version update is stored.
        if ((login != null) && login.needToAlert()) {
            if (login.getVersionUpdate() != null) {
                showVersionAlert();
            }
        }
        // The tag lookup keeps a second terms dialog from opening over one already shown; showNow
        // commits at once, so a call straight after this one already finds it.
        if (((ZortsApp) getApplication()).isNewTerms()
                && getSupportFragmentManager().findFragmentByTag("TermsAlertDialog") == null) {
            Log.i(TAG, "new privacy policy alert");
            DialogFragment newFragment = new TermsAlertDialog();
            newFragment.showNow(getSupportFragmentManager(), "TermsAlertDialog");
        }
    }

    /**
     * Asks the Play update service asynchronously; only when it reports an update available does
     * it show the dialog, stamp the login with the current date as its last version alert and save
     * it.
     */
    private void showVersionAlert() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                DialogFragment newFragment = VersionAlertDialog.newInstance(HomeActivity.this.login.getVersionUpdate());
                newFragment.show(getSupportFragmentManager(), "VersionAlertDialog");
                HomeActivity.this.login.setLastVersionAlert(new Date());
                loginHelper.update(HomeActivity.this.login);
            }
        });
    }

    /**
     * Closes the home screen when the version dialog reports the version as invalid.
     */
    @Override
    public void invalidVersion() {
        finish();
    }

    private void setNewNotificationCount() {
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public JSONObject getTopStoriesJson() {
        return topStoriesJson;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setTopStoriesJson(JSONObject topStoriesJson) {
        this.topStoriesJson = topStoriesJson;
    }

    public List<MyTeamsPagerFragment.PageItem> getPages() {
        return pages;
    }

    public void setPages(List<MyTeamsPagerFragment.PageItem> pages) {
        this.pages = pages;
    }

    /**
     * Sets showAlerts so the next onResume calls alerts again, which shows the terms dialog again
     * if the new-terms flag is still set and none is showing.
     */
    @Override
    public void viewingTerms() {
        showAlerts = true;
    }
}
