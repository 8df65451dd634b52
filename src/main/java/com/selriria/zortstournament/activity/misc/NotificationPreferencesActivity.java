/*
 * Shows and saves the user's notification preferences as two spinners backed by the same four
 * server values. onCreate builds the spinners, registers with the event bus and starts a GET. Its
 * result arrives at httpGetResult as a FetchPreferencesResult, which converts each server string
 * to a spinner position. On save, checkSpinners converts the positions back to server strings, and
 * UpdateTask sends them in a PUT off the main thread. The two SELECTION fields are the state
 * shared by the fetch handler, checkSpinners and the background PUT.
 */
package com.selriria.zortstournament.activity.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationPreferencesActivity extends ZortsBaseActivity {

    private static final String TAG = NotificationPreferencesActivity.class.getName();
    /**
     * The reply's "status" value must equal this for the reply to be used. Any other value is
     * shown as a connectivity issue.
     */
    private static final String SUCCESS = "success";

    private Spinner methodSpinner, topStorySpinner;

    /**
     * These four strings are the exact values the server sends and accepts for both preferences.
     */
    private final String EMAIL = "EMAIL";
    private final String EMAIL_AND_PUSH = "BOTH";
    private final String PUSH = "PUSH";
    private final String OFF = "OFF";

    /**
     * Holds a server value, never a position. The fetch handler or checkSpinners writes it, and
     * setSpinners and UpdateTask read it.
     */
    private String NOTIFICATION_METHOD_SELECTION;
    private final String NOTIFICATION_METHOD = "notificationMethod";
    private String TOP_STORY_NOTIFICATIONS_SELECTION;
    private final String TOP_STORY_NOTIFICATION = "topStoryNotification";

    // server value -> spinner position, and back
    private HashMap<String, Integer> positionByMethod = new HashMap<String, Integer>();
    private HashMap<Integer, String> methodByPosition = new HashMap<Integer, String>();
    {
        // Positions 0 to 3 must follow the item order of R.array.notification_method_array, which
        // both spinners use. methodByPosition must stay the exact inverse of positionByMethod.
        positionByMethod.put(EMAIL, 0);
        positionByMethod.put(PUSH, 1);
        positionByMethod.put(EMAIL_AND_PUSH, 2);
        positionByMethod.put(OFF, 3);

        methodByPosition.put(0, EMAIL);
        methodByPosition.put(1, PUSH);
        methodByPosition.put(2, EMAIL_AND_PUSH);
        methodByPosition.put(3, OFF);
    }

    public class FetchPreferencesResult extends HttpTaskResultEventBase {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_preferences);
        setTitle("Notification Preferences");

        EventBus.getInstance().register(this);

        methodSpinner = findViewById(R.id.method_spinner);
        // Both spinners use the same array resource, so the one pair of position maps serves both
        // of them.
        ArrayAdapter<CharSequence> methodAdapter = ArrayAdapter.createFromResource(this, R.array.notification_method_array, android.R.layout.simple_spinner_item);
        methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        methodSpinner.setAdapter(methodAdapter);

        topStorySpinner = findViewById(R.id.story_spinner);
        ArrayAdapter<CharSequence> topStoryAdapter = ArrayAdapter.createFromResource(this, R.array.notification_method_array, android.R.layout.simple_spinner_item);
        topStoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topStorySpinner.setAdapter(topStoryAdapter);

        findViewById(R.id.save_changes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click_subtle));
                // checkSpinners must run before the task starts, because doInBackground reads the
                // selection fields. The activity finishes with RESULT_OK at once, without waiting
                // for the PUT.
                checkSpinners();
                new UpdateTask().execute();
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click_subtle));
                AlertDialog alertDialog = new AlertDialog.Builder(NotificationPreferencesActivity.this).create();
                alertDialog.setMessage("Does not apply to team messages and schedule changes.");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });

        // The fetch starts last, after both spinners have adapters, because its result handler
        // sets their selections.
        fetchPreferences();
    }

    public void fetchPreferences() {
        LoginHelper loginHelper = new LoginHelper(this);
        Login login = loginHelper.currentLogin();
        // Both requests name the user and team through the current login's id and team id in the
        // query string.
        final String url = getString(R.string.server) + "/service/getUserNotificationPreferences?uid=" + login.getId() + "&mid=" + login.getMyTeamId();
        Log.i(TAG, "fetch preferences URL: " + url);
        new HttpGetTask(url, new FetchPreferencesResult(), this).execute();
    }

    @Subscribe
    public void httpGetResult(FetchPreferencesResult fetchPreferencesResult) {
        // A missing event or body counts as a connectivity failure. The user sees a toast, and a
        // RuntimeException carrying TAG is recorded to Crashlytics.
        if(fetchPreferencesResult == null || fetchPreferencesResult.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        Log.i(TAG, fetchPreferencesResult.getResult());

        try {
            JSONObject json = new JSONObject(fetchPreferencesResult.getResult());
            // getString throws JSONException when "status" or "preferences" is absent, and the
            // catch below handles it.
            if (json.getString("status").equals(SUCCESS)) {
                Log.i(TAG, "json = " + json.getJSONObject("preferences"));

                JSONObject preferencesJson = json.getJSONObject("preferences");
                Log.i(TAG, "json = " + preferencesJson);

                // Both values must be keys of positionByMethod. Any other value makes
                // positionByMethod.get return null, and unboxing it in setSpinners throws inside
                // this try.
                NOTIFICATION_METHOD_SELECTION = preferencesJson.getString(NOTIFICATION_METHOD);
                TOP_STORY_NOTIFICATIONS_SELECTION = preferencesJson.getString(TOP_STORY_NOTIFICATION);

                setSpinners();

            } else {
                Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        } catch (Exception error) {
            error.printStackTrace();
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            if (error.getMessage() != null) {
                FirebaseCrashlytics.getInstance().log(error.getMessage());
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    public void setSpinners() {
        // Converts the server value to a position, so "PUSH" selects item 1. The second argument
        // asks the spinner to animate the change.
        methodSpinner.setSelection(positionByMethod.get(NOTIFICATION_METHOD_SELECTION), true);
        topStorySpinner.setSelection(positionByMethod.get(TOP_STORY_NOTIFICATIONS_SELECTION), true);
    }

    public void checkSpinners() {
        // Converts the selected position back to a server value, so position 2 yields "BOTH". A
        // position with no entry, such as -1 when nothing is selected, yields null.
        NOTIFICATION_METHOD_SELECTION = methodByPosition.get(methodSpinner.getSelectedItemPosition());
        TOP_STORY_NOTIFICATIONS_SELECTION = methodByPosition.get(topStorySpinner.getSelectedItemPosition());
        Log.i(TAG, "notification method selection = " + NOTIFICATION_METHOD_SELECTION);
        Log.i(TAG, "top story notifications selection = " + TOP_STORY_NOTIFICATIONS_SELECTION);
    }

    class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {

            LoginHelper loginHelper = new LoginHelper(getApplicationContext());
            Login login = loginHelper.currentLogin();

            // The URL carries the same uid and mid as the fetch. The body is the two selections
            // encoded as a JSON object by Gson.
            final String url = getString(R.string.server) + "/service/updateUserNotificationPreferences?uid=" + login.getId()+ "&mid=" + login.getMyTeamId();
            Map<String, String> params = new HashMap<String, String>();
            params.put(NOTIFICATION_METHOD, NOTIFICATION_METHOD_SELECTION);
            params.put(TOP_STORY_NOTIFICATION, TOP_STORY_NOTIFICATIONS_SELECTION);
            Gson gson = new Gson();
            String json = gson.toJson(params);
            Log.i(TAG, "json = " + json);
            Log.i(TAG, "url = " + url);
            // HttpPutTask.put runs synchronously on this background thread, and its result is
            // handed to onPostExecute on the main thread.
            return HttpPutTask.put(url, json, NotificationPreferencesActivity.this);
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent postResultEvent) {
            if(postResultEvent == null || postResultEvent.getResult() == null) {
                Log.e(TAG, "null result");
                // Uses the application context because the activity has usually finished by the
                // time the PUT completes.
                Toast.makeText(getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }

            try {
                JSONObject json = new JSONObject(postResultEvent.getResult());
                Log.i(TAG, json.toString());
                // On a non-success status the server's "msg" is logged. getString throws when
                // "msg" is absent, and the catch below handles it.
                if(!json.getString("status").equals(SUCCESS)) {
                    Log.e(TAG, "no success");
                    Log.e(TAG, json.getString("msg"));
                    Toast.makeText(getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                } else {
                    Log.i(TAG, "success");
                }
            } catch(Throwable t) {
                Log.e(TAG, String.valueOf(t.getMessage()));
                Toast.makeText(getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home button closes the screen without saving, since only the save button runs
        // checkSpinners and UpdateTask.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
