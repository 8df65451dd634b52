/*
 * Runs the sign-in screen: it either skips ahead with a remembered login, verifies a registration
 * link opened in the app, or sends the typed email and password to the server. Every server call
 * is an asynchronous HTTP task whose answer comes back on the Otto event bus. Sign-in and verify
 * answers arrive as HttpTaskResultEvent, tagged with this class and a TaskType, while
 * password-reset and resend-link answers use their own event classes, so Otto routes each to its
 * own handler. The userId, pwd and progress fields are shared between the request methods and the
 * handlers that read the answers. A successful sign-in stores the login locally, refreshes the
 * push token and opens the home screen.
 */
package com.selriria.zortstournament.activity.account;

import static com.selriria.zortstournament.utility.Utilities.blank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.preference.PreferenceManager;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.service.MyFcmListenerService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Intent extra keys through which signUp hands the typed email and password to the sign-up
     * screen.
     */
    public static final String USER_ID = "USER_ID";
    public static final String PASSWORD = "PASSWORD";

    /**
     * Keys whose presence in a failed login response picks which alert, and which follow-up
     * button, signInResult shows.
     */
    private static final String ID_NOT_FOUND = "idNotFound";
    private static final String INCORRECT_PASSWORD = "incorrectPassword";
    private static final String ACCOUNT_LOCKED = "accountLocked";

    private static final String TAG = SignInActivity.class.toString();

    /**
     * Set when a request starts and read again by the result handlers, so they show and store the
     * values that were actually sent.
     */
    private String userId, pwd;

    /**
     * Created lazily and reused for every request; each result handler dismisses it, and so does
     * onDestroy.
     */
    private ProgressDialog progress;

    /**
     * Passed as the id of each GET task and switched on in onHttpTaskResult; only SIGN_IN, VERIFY
     * and ACCEPT_INVITE have a branch there.
     */
    public enum TaskType {
        SIGN_IN, VERIFY, FIND_INVITE, APP_LINK_FIND_INVITE, ACCEPT_INVITE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        // Installed before setContentView so the splash theme can hand over to the normal layout.
        SplashScreen.installSplashScreen(this);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // no action bar for this activity
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.sign_in);

        findViewById(R.id.signIn).setOnClickListener(view -> signIn());
        ((TextView) findViewById(R.id.pwd)).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                signIn();
                return true;
            }
            return false;
        });
        findViewById(R.id.signUp).setOnClickListener(view -> signUp());

        // Registration is needed for the @Subscribe handlers below to get results; it is undone in
        // onDestroy.
        EventBus.getInstance().register(this);
    }

    /**
     * Shows the sign-in form only when no stored login exists or looking one up throws; otherwise
     * it goes straight on to the home screen.
     */
    private void startUpStuff() {
        // sign in or sign up menu
        Login login = null;
        try {
            login = new LoginHelper(this).currentLogin(false);
        } catch (Exception e) {
            Log.e(TAG, "no current login: " + e.getMessage());
            findViewById(R.id.signInFrame).setVisibility(View.VISIBLE);
            return;
        }
        if (login != null) {
            Log.i(TAG, "remembered last login: " + new LoginHelper(this).currentLogin().getUserId());
            proceed();
        } else {
            findViewById(R.id.signInFrame).setVisibility(View.VISIBLE);
        }
    }

    private void verifyRegistration(String token) {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setTitle("Verifying Registration");
        progress.setMessage("Wait while verifying registration...");

        progress.show();

        Log.d(TAG, "verifyRegistration data ");
        Log.d(TAG, "token: " + token);
        // The server link carries the token taken from the app link's t parameter.
        String verifyUrl = getString(R.string.server) + "/service/verifyRegistration?t=" + token;
        Log.i(TAG, verifyUrl);

        // The answer comes back as an HttpTaskResultEvent with id VERIFY and is handled by
        // verifyResult.
        new HttpGetTask(verifyUrl, getClass(), TaskType.VERIFY, this).execute();
    }

    private void signIn() {

        userId = ((TextView) findViewById(R.id.userId)).getText().toString();
        pwd = ((TextView) findViewById(R.id.pwd)).getText().toString();

        // Both fields are checked after trimming, so input made only of spaces counts as empty and
        // shows a toast without any request.
        if (userId == null || userId.trim().equals("")) {
            Toast.makeText(this, "Please enter email for your ZortsApp account.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Normalised to lower case and trimmed here, so signInResult later stores and finds the
        // login under the same key.
        userId = userId.toLowerCase().trim();
        if (pwd == null || pwd.trim().equals("")) {
            Toast.makeText(this, "Please enter your ZortsApp password.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            String encodedUserId = URLEncoder.encode(userId.trim(), "utf-8");
            String encodedPwd = URLEncoder.encode(pwd.trim(), "utf-8");
            if (progress == null) {
                progress = new ProgressDialog(this);
            }
            progress.setTitle("Signing In");
            progress.setMessage("Wait while signing in...");

            progress.show();

            // The logged line leaves out the password parameter, while the request itself carries
            // both.
            String signInUrl = getString(R.string.server) + "/service/login?userId=" + encodedUserId + "&pwd=" + encodedPwd;
            Log.i(TAG, getString(R.string.server) + "/service/login?userId=" + encodedUserId);
            new HttpGetTask(signInUrl, getClass(), TaskType.SIGN_IN, this).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The bus unregister is wrapped because Otto throws if the object is not registered.
        Log.i(TAG, "help, I'm being destroyed!");
        try {
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
            Log.e(TAG, "on destroy: " + e);
        }
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        Log.i(TAG, "onHttpTaskResult: " + event.getResult());
        // Other screens post on the same bus, so events from tasks started by another class are
        // ignored.
        if (!event.getRequester().equals(getClass())) {
            return;
        }

        if (progress != null) {
            progress.dismiss();
        }
        // A null result means the task got no answer; a toast is shown and a non-fatal exception
        // is recorded for crash reporting.
        if (event == null || event.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        } else {
            Log.i(TAG, event.getResult());
            // Ids with no case here, such as FIND_INVITE, only dismiss the progress dialog.
            switch ((TaskType) event.getId()) {
                case SIGN_IN:
                    signInResult(event);
                    break;
                case VERIFY:
                    verifyResult(event);
                    break;
                case ACCEPT_INVITE:
                    proceed();
                    break;
            }
        }
    }

    @Subscribe
    public void onHttpTaskResult(ForgotPasswordResult event) {
        if (progress != null) {
            progress.dismiss();
        }
        if (event == null || event.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        } else {
            Log.i(TAG, event.getResult());
            try {
                JSONObject result = new JSONObject(event.getResult());
                if (result.getString("status").equals("success")) {
                    Utilities.showInfo(this, "Reset Password", "A link to reset your password has been send to "
                        + userId + ". Check you mail or messages.");
                } else {
                    forgotPasswordManual();
                }
            } catch (Exception e) {
                Utilities.serverError(this, "Reset Password", e.getLocalizedMessage());
            }
        }
    }

    @Subscribe
    public void onHttpTaskResult(ResendRegLinkResult event) {
        if (progress != null) {
            progress.dismiss();
        }
        if (event == null || event.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        } else {
            Log.i(TAG, event.getResult());
            try {
                JSONObject result = new JSONObject(event.getResult());
                if (result.getString("status").equals("success")) {
                    Utilities.showInfo(this, "Registration", "Your link to complete registration has been sent to "
                        + userId + ". Check you mail or messages.");
                    finish();
                } else {
                    Toast.makeText(this, "Unable to send link. Try re-registering", Toast.LENGTH_LONG).show();
                    signUp();
                }
            } catch (Exception e) {
                Utilities.serverError(this, "Reset Password", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Empty subclasses used only as distinct event types, so Otto delivers each POST answer to the
     * matching overload above.
     */
    public static class ForgotPasswordResult extends HttpTaskResultEventBase {

    }

    public static class ResendRegLinkResult extends HttpTaskResultEventBase {

    }

    /**
     * On a failed status the response's title and msg become an alert whose extra button fits the
     * cause: a wrong password offers a reset, an unknown id offers sign-up, a locked account
     * offers to resend the link. On success the local login for userId is found or made, filled
     * with the password and the server's name, id and optional token, then saved.
     */
    private void signInResult(HttpTaskResultEvent event) {
        if (event.getResult() == null) {
            Utilities.serverError(this, "Login", event.getError());
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(event.getResult());
            Log.i(TAG, "sign in result: " + resultJson);
            if (!resultJson.getString("status").equals("success")) {

                if (resultJson.has(INCORRECT_PASSWORD)) {
                    showPasswordAlert(this, resultJson.getString("title"), resultJson.getString("msg"));
                } else if (resultJson.has(ID_NOT_FOUND)) {
                    showUsernameAlert(this, resultJson.getString("title"), resultJson.getString("msg"));
                } else if (resultJson.has(ACCOUNT_LOCKED)) {
                    showAccountLockedAlert(this, resultJson.getString("title"), resultJson.getString("msg"));
                } else {
                    Utilities.showAlert(this, resultJson.getString("title"), resultJson.getString("msg"));
                }
                return;
            }

            LoginHelper loginHelper = new LoginHelper(this);
            Login login = loginHelper.findLogin(userId);
            if (login == null) {
                login = new Login(userId);
            }
            login.setPwd(pwd);
            login.setFirst(resultJson.getString("first"));
            login.setLast(resultJson.getString("last"));
            login.setId(resultJson.getString("id"));
            if (resultJson.has("token")) {
                Log.i(TAG, "set token to login");
                login.setToken(resultJson.getString("token"));
            }

            // A get_id() of zero or more is taken to mean the row already exists and is updated; a
            // negative id means it is new and saved.
            if (login.get_id() >= 0) {
                loginHelper.update(login);
            } else {
                loginHelper.save(login);
            }
        } catch (Exception e) {
            Utilities.serverError(this, "Login", e.getLocalizedMessage());
            return;
        }

        proceed();
    }

    /**
     * A successful verify puts the returned userId into the form and shows it; if a login for that
     * id is already stored, its password is filled in and sign-in starts by itself, otherwise the
     * user finishes typing.
     */
    private void verifyResult(HttpTaskResultEvent event) {
        if (event.getResult() == null) {
            Utilities.serverError(this, "Verify Registration", event.getError());
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(event.getResult());
            if (!resultJson.getString("status").equals("success")) {
                // Skipped while finishing, since showing a dialog on a closing activity can fail.
                if (!isFinishing()) {
                    Utilities.showAlert(this, resultJson.getString("title"), resultJson.getString("msg"));
                }
                return;
            }
            ((TextView) findViewById(R.id.userId)).setText(resultJson.getString("userId"));
            findViewById(R.id.signInFrame).setVisibility(View.VISIBLE);
            Login login = new LoginHelper(this).findLogin(resultJson.getString("userId"));
            if (login != null) {
                ((TextView) findViewById(R.id.pwd)).setText(login.getPwd());
                signIn();
            }

        } catch (Exception e) {
            Utilities.serverError(this, "Verify Registration", e.getLocalizedMessage());
        }
    }

    /**
     * Clears the app's logout flag, sorts out the push token and replaces this screen with the
     * home screen.
     */
    private void proceed() {
        Log.i(TAG, "proceed");

        ZortsApp application = (ZortsApp) getApplication();
        application.setLogout(false);
        ZortsApp app = (ZortsApp) getApplication();
        // A new token is asked for when none is known or refreshFcmToken finds the stored
        // timestamp older than a month; otherwise the current id is sent to the server again.
        if (blank(app.getFcmId()) || refreshFcmToken()) {
            Log.i(TAG, "proceed fcm, no token or expired, get new one");
            Utilities.getFireBaseToken(app);
        } else {
            Log.i(TAG, "proceed fcm not blank and fresh token (timestamp within one month, update server with fcm id");
            new MyFcmListenerService.UpdateServerWithFcmIdTask(app, app.getFcmId()).execute();
        }

        Intent newIntent = new Intent(getApplicationContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TOP opens home on top of a cleared stack, so back does not return to
        // sign-in.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // intent from firebase push notification
        newIntent.setData(getIntent().getData());
        // Push-notification extras are forwarded with their defaults, false or null when this
        // screen was not opened from a notification.
        newIntent.putExtra("GCM_INTENT", getIntent().getBooleanExtra("GCM_INTENT", false));
        newIntent.putExtra("GCM_INTENT_ID", getIntent().getStringExtra("GCM_INTENT_ID"));
        newIntent.putExtra("GCM_INTENT_TYPE", getIntent().getStringExtra("GCM_INTENT_TYPE"));
        finish();
        startActivity(newIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Log.i(TAG, "proceed done");
    }

    /**
     * Returns true when no timestamp is stored or it is older than one month. The stored value is
     * in seconds and is multiplied by 1000 for Date; a timestamp from 40 days ago is before the
     * one-month mark, so this returns true, while one from 10 days ago returns false. A
     * non-numeric value makes Long.parseLong throw out of this method.
     */
    private boolean refreshFcmToken() {
        long timestamp;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String timestampString = sharedPref.getString(getString(R.string.timestamp_key), "");
        if (blank(timestampString)) {
            Log.i(TAG, "no fcm timestamp from SharedPreferences");
            return true;
        } else {
            timestamp = Long.parseLong(timestampString) * 1000;
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar subtracts a whole calendar month, so the cut-off follows month lengths rather
        // than a fixed 30 days.
        calendar.add(Calendar.MONTH, -1);
        Date oneMonthAgo = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");
        Log.i(TAG, "one month ago: " + formatter.format(oneMonthAgo));
        Date timestampDate = new Date(timestamp);
        Log.i(TAG, "timestamp date: " + formatter.format(new Date(timestamp)));

        boolean refresh = timestampDate.before(oneMonthAgo);
        if (refresh) {
            Log.i(TAG, "old timestamp! (more than one month old): " + formatter.format(timestampDate));
        } else {
            Log.i(TAG, "fresh timestamp! (within one month): " + formatter.format(timestampDate));
        }
        return refresh;
    }

    private void resendRegistrationLink() {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setTitle("Resend Link");
        progress.setMessage("Wait while looking up " + userId + "...");

        progress.show();

        // The email goes in the query string, so the POST body map is left empty.
        String resendLinkUrl = getString(R.string.server) + "/register/resendLink?userId=" + Uri.encode(userId.trim());
        HashMap<String, String> params = new HashMap<>();
        new HttpPostTask(resendLinkUrl, params, new ResendRegLinkResult(), this).execute();
    }

    /**
     * Uses the typed email when there is one to ask the server for a reset link; with an empty
     * field the user is sent to the web reset page.
     */
    private void forgotPassword() {
        userId = ((TextView) findViewById(R.id.userId)).getText().toString();

        if (blank(userId)) {
            forgotPasswordManual();
        } else {
            forgotPasswordAuto(userId);
        }
    }

    private void forgotPasswordAuto(String username) {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setTitle("Reset Password");
        progress.setMessage("Wait while looking up " + username + "...");

        progress.show();

        // json=true asks the server for a JSON reply, which the ForgotPasswordResult handler reads
        // for its status.
        String forgotPasswordUrl = getString(R.string.server) + "/register/forgotPasswordm?username=" + Uri.encode(username.trim()) + "&json=true";
        HashMap<String, String> params = new HashMap<>();
        new HttpPostTask(forgotPasswordUrl, params, new ForgotPasswordResult(), this).execute();
    }

    private void forgotPasswordManual() {
        Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
        webIntent.putExtra("title", "Forgot Password");
        String url = getString(R.string.server) + "/register/forgotPasswordm";
        // user id entered
        if (!blank(userId = ((TextView) findViewById(R.id.userId)).getText().toString())) {
            url += "?username=" + Uri.encode(userId.trim());
        }
        webIntent.putExtra("url", url);
        startActivity(webIntent);
    }

    /**
     * Hands whatever is typed, even if empty, to the sign-up screen so the user need not type it
     * again.
     */
    private void signUp() {
        userId = ((TextView) findViewById(R.id.userId)).getText().toString();
        pwd = ((TextView) findViewById(R.id.pwd)).getText().toString();

        Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(PASSWORD, pwd);
        startActivity(intent);
    }


    /**
     * Public with a View parameter, the signature Android needs to call a click handler named in a
     * layout.
     */
    public void showHelpPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.login_help, popup.getMenu());
        popup.show();
    }

    /**
     * Returns true only for the two items it handles, so other menu clicks are left to default
     * handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.forgot_password) {
            forgotPassword();
            return true;
        } else if (id == R.id.help_center) {
            helpCenter();
            return true;
        }
        return false;
    }

    private void helpCenter() {
        Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
        webIntent.putExtra("title", "Help Center");
        webIntent.putExtra("url", getResources().getString(R.string.help_desk_url));
        startActivity(webIntent);
    }

    /**
     * Replaces the stored intent so the onResume that follows sees the new link data and not the
     * one this screen was started with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent() ");
        setIntent(intent);
    }

    /**
     * Runs on every resume, not only the first, so coming back to this screen checks the stored
     * login again or handles the newest link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getData() != null) {
            handleAppLinks();
        } else {
            startUpStuff();
        }
    }

    /**
     * Only links whose path contains register/verifyRegistration are acted on, and only when their
     * t token is not blank; any other path falls back to the normal start-up check. The myId and
     * sid parameters are only logged.
     */
    private void handleAppLinks() {
        Uri appLinkData = getIntent().getData();
        if (appLinkData != null) {
            Log.i(TAG, "appLinkData: " + appLinkData);
        } else {
            return;
        }

        String path = appLinkData.getPath();
        if (path == null) {
            return;
        }
        Log.i(TAG, "path: " + path);
        String mid = appLinkData.getQueryParameter("myId");
        String sid = appLinkData.getQueryParameter("sid");
        Log.i(TAG, "mid: " + mid);
        Log.i(TAG, "sid: " + sid);

        if (path.contains("register/verifyRegistration")) {
            String token = appLinkData.getQueryParameter("t");
            if (!blank(token)) {
                verifyRegistration(token);
            }
        } else {
            startUpStuff();
        }

    }

    /**
     * The three alert builders differ only in their button labels and in what the negative button
     * does; the positive button just closes the dialog.
     */
    public void showAccountLockedAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, id) -> dialog.cancel());
        builder.setNegativeButton("Resend Link", (dialog, which) -> resendRegistrationLink());

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showUsernameAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Try Again", (dialog, id) -> dialog.cancel());
        builder.setNegativeButton("Sign Up", (dialog, which) -> signUp());

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showPasswordAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Try Again", (dialog, id) -> dialog.cancel());
        builder.setNegativeButton("Reset Password", (dialog, which) -> forgotPassword());

        AlertDialog alert = builder.create();
        alert.show();
    }

}
