/*
 * Runs the sign-up screen: it reads the name, user id, password, confirmation and terms checkbox,
 * validates them in a fixed order, and posts a Login to the server's register service through
 * HttpPostTask. The reply comes back on the shared event bus to onHttpTaskResult. That handler
 * ignores events from other requesters, shows the server's title and message, and on success
 * replaces any saved credentials for the user id. When the reply carries a userId, the event is
 * retargeted as a SignInActivity VERIFY result and reposted once the user dismisses the success
 * dialog. The bus registration made in onCreate is undone in onDestroy.
 */
package com.selriria.zortstournament.activity.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.PropertiesHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {
    private HttpTaskResultEvent httpTaskResultEvent;
    private ProgressDialog progress;
    private Login login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        getSupportActionBar().setTitle("Sign Up");
        // The button and the keyboard's send action on the password field both run the same signUp
        // validation.
        findViewById(R.id.signUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        ((TextInputEditText) findViewById(R.id.pwd)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send action; any other IME action returns false so
                // the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    signUp();
                    return true;
                }
                return false;
            }
        });
        // Only the presence of REGISTRATION_FIRST matters here. It deletes the saved current login
        // and broadcasts HomeActivity.SHUTDOWN_INTENT to local receivers. It then prefills the
        // form from the Login that LoginHelper builds out of this same intent.
        if (this.getIntent().getStringExtra(REGISTRATION_FIRST) != null) {
            new PropertiesHelper(this).deleteCurrentLogin();
            Log.d(TAG, "Broadcasting shutdown message");
            Intent intent = new Intent(HomeActivity.SHUTDOWN_INTENT);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            setFields(new LoginHelper(this).fromIntent(this.getIntent())); // load up prior login
        }
        // These run after setFields, so USER_ID and PASSWORD extras overwrite anything the prefill
        // wrote into those fields.
        if (this.getIntent().getStringExtra("USER_ID") != null) {
            ((TextView) findViewById(R.id.userId)).setText(this.getIntent().getStringExtra("USER_ID"));
        }
        if (this.getIntent().getStringExtra("PASSWORD") != null) {
            ((TextInputEditText) findViewById(R.id.pwd)).setText(this.getIntent().getStringExtra("PASSWORD"));
        }

        findViewById(R.id.agreement_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), WebActivity.class);
                i.putExtra("title", "Terms of Use");
                // The terms page URL is the server string resource followed by the agreement path
                // resource.
                i.putExtra("url", getString(R.string.server) + getString(R.string.user_agreement_url));
                startActivity(i);
            }
        });
        // Needed so onHttpTaskResult receives results; the matching unregister is in onDestroy.
        EventBus.getInstance().register(this);
    }

    /**
     * Builds a fresh Login on each call and keeps it in the field, because onHttpTaskResult later
     * saves that same object. Checks run in order: first name, user id, password, length, letter
     * and digit, confirmation match, then agreement. The first failure focuses its field and shows
     * a toast, and the request is sent only when every check passes.
     */
    private void signUp() {
        login = new Login();
        // First and last names are stored as typed; the first name is only trimmed for the
        // emptiness test.
        login.setFirst(((TextView) findViewById(R.id.first)).getText().toString());
        login.setLast(((TextView) findViewById(R.id.last)).getText().toString());
        login.setUserId(((TextView) findViewById(R.id.userId)).getText().toString().trim());
        login.setPwd(((TextView) findViewById(R.id.pwd)).getText().toString().trim());
        String pwd2 = ((TextView) findViewById(R.id.pwd2)).getText().toString().trim();
        if(login.getFirst() != null && !login.getFirst().trim().equals("")) {
            if(login.getUserId() != null && !login.getUserId().trim().equals("")) {
                login.setUserId(login.getUserId().toLowerCase());
                if(login.getPwd() != null && !login.getPwd().trim().equals("")) {
                    if(login.getPwd() != null && !login.getPwd().trim().equals("")) {
                        // Length is measured after trimming, so "  abc1234  " counts as 7
                        // characters and is rejected.
                        if(login.getPwd().length() < 8) {
                            findViewById(R.id.pwd).requestFocus();
                            Toast.makeText(this, "Password must be at least 8 characters.", Toast.LENGTH_SHORT).show();
                        }
                        else if(!login.getPwd().matches("^.*(?=.*\\d)(?=.*[a-zA-Z]).*$")) {
                            findViewById(R.id.pwd).requestFocus();
                            Toast.makeText(this, "Password must have at least one letter and one number.", Toast.LENGTH_SHORT).show();
                        }
                        else if(pwd2 == null || !pwd2.equals(login.getPwd())) {
                            findViewById(R.id.pwd2).requestFocus();
                            Toast.makeText(this, "Passwords don't match.", Toast.LENGTH_SHORT).show();
                        }
                        else if(!((CheckBox)findViewById(R.id.userAgrees)).isChecked()) {
                            findViewById(R.id.userAgrees).requestFocus();
                            Toast.makeText(this, "Age and Terms of Use not agreed to.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // A registration token is attached only when the launching intent
                            // supplied one.
                            if(getIntent().getStringExtra(REGISTRATION_TOKEN) != null) {
                                login.setRegistrationToken(getIntent().getStringExtra(REGISTRATION_TOKEN));
                            }
                            // One dialog is reused across attempts; it is dismissed when a result
                            // arrives or the activity is destroyed.
                            if (progress == null) {
                                progress = new ProgressDialog(this);
                            }
                            progress.setTitle("Registration");
                            progress.setMessage("Wait while registration is processing...");
                            progress.show();

                            // This class is passed as the requester so the result handler can
                            // recognise its own reply among all bus events.
                            new HttpPostTask(getString(R.string.server) + "/service/register",
                                    login, this.getClass(), this).execute();
                        }
                    }
                    else {
                        findViewById(R.id.pwd).requestFocus();
                        Toast.makeText(this, "Please enter your ZortsApp password.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    findViewById(R.id.pwd).requestFocus();
                    Toast.makeText(this, "Please enter your ZortsApp password.", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                findViewById(R.id.userId).requestFocus();
                Toast.makeText(this, "Please enter email or phone for your ZortsApp account.", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            findViewById(R.id.first).requestFocus();
            Toast.makeText(this, "Please enter your first name.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The prior login's first name must be non-null because it is dereferenced here. The
     * placeholder "Parent/Guardian" is left out of the first-name field.
     */
    private void setFields(Login login) {
        if(!login.getFirst().equals("Parent/Guardian")) {
            ((TextView) findViewById(R.id.first)).setText(login.getFirst());
        }
        ((TextView) findViewById(R.id.last)).setText(login.getLast());
        // Only ids containing '@' are copied, so an id without one leaves the user id field empty.
        if(login.getUserId() != null && login.getUserId().contains("@")) {
            Log.i(TAG, "set userId: " + login.getUserId());
            ((TextView) findViewById(R.id.userId)).setText(login.getUserId());
        }
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        // Every HttpTaskResultEvent on the bus reaches every registered subscriber, so events from
        // other requesters are dropped here.
        if(!event.getRequester().equals(this.getClass())) {
            return;
        }
        if(progress != null) {
            progress.dismiss();
        }
        // A null result means the request failed; the error text is shown and nothing is saved.
        if(event.getResult() == null) {
            Utilities.serverError(this, "Sign Up", event.getError());
            return;
        }
        Log.i(TAG, event.getResult());
        try {
            JSONObject jp = new JSONObject(event.getResult());
            // The event is retargeted before the alert is shown. When showSuccessAlert reposts it,
            // this still-registered handler skips it at the requester check, and SignInActivity
            // subscribers treat it as a VERIFY result.
            if(jp.has("userId")) {
                event.setRequester(SignInActivity.class);
                event.setId(SignInActivity.TaskType.VERIFY);
            }
            // getString throws if status, title or msg is missing, which lands in the catch block
            // below.
            if (jp.getString("status").equals("success")) {
                showSuccessAlert(this, jp.getString("title"), jp.getString("msg"), event);
            } else {
                Utilities.showAlert(this, jp.getString("title"), jp.getString("msg"));
            }
            // Credentials are saved only when the status is success. Deleting
            // first keeps one saved entry per user id.
            if (jp.getString("status").equals("success")) {
                // Uses the Login built by the most recent signUp call, with its id already
                // lowercased.
                new LoginHelper(this).delete(login.getUserId()); // delete any prior saved credentials
                new LoginHelper(this).save(login);
            }
         } catch (Exception e) {
            e.printStackTrace();
            // The error dialog is skipped when the activity is already finishing.
            if(!isFinishing()) {
                Utilities.serverError(this, "Sign Up", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows the success message with an email icon and leaves the title unset when the server sent
     * none. Pressing Okay closes the dialog, finishes this activity and, for a retargeted VERIFY
     * event, posts it back on the bus.
     */
    private void showSuccessAlert(Context context, String title, String msg, HttpTaskResultEvent event) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setIcon(R.drawable.email);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // finish() does not unregister immediately, but the reposted event no
                        // longer names this class as requester, so this activity's handler ignores
                        // it.
                        SignUpActivity.this.finish();
                        if(event.getId() != null && event.getId().equals(SignInActivity.TaskType.VERIFY)) {
                            EventBus.getInstance().post(event); // hand the verify result on to SignInActivity
                        }
                    }
                });
        dialogBuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Stops result delivery before the dialog is dismissed, so a late result cannot reopen UI
        // on a destroyed activity.
        EventBus.getInstance().unregister(this);
        if(progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The action bar's up button simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Intent extra keys. REGISTRATION_FIRST turns on the prefill path in onCreate, and
     * REGISTRATION_TOKEN is copied into the request in signUp.
     */
    public final static String REGISTRATION_FIRST = "REGISTRATION_FIRST";
    public final static String REGISTRATION_LAST = "REGISTRATION_LAST";
    public final static String REGISTRATION_USER_ID = "REGISTRATION_USER_ID";
    public final static String REGISTRATION_TOKEN = "REGISTRATION_TOKEN";

    private final static String TAG = SignUpActivity.class.toString();
}
