/*
 * Shows and edits a team's notification settings. On create it loads the team logo and requests
 * the current preferences; the bus result fills four Boolean fields and the delivery method, and
 * setFields binds them to four switches and a label. The update button copies the switches back
 * into the fields and sends them in a PUT through UpdateTask, which finishes the activity on
 * success. The change button opens NotificationPreferencesActivity for a result, and a RESULT_OK
 * return fetches the settings again. The switch fields stay null until the first successful fetch.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.misc.NotificationPreferencesActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationsTeamPreferencesActivity extends ZortsBaseActivity {

    private static final String TAG = NotificationsTeamPreferencesActivity.class.getCanonicalName();

    /**
     * Its own event type lets the bus route this GET's result to httpGetResult.
     */
    public class GetNotificationSettingsResult extends HttpTaskResultEventBase {}

    private Switch teamScoreSwitch;
    private Switch teamScoreUpdatesSwitch;
    private Switch divisionScoresSwitch;
    private Switch shoutOutSwitch;

    /**
     * Null until a fetch succeeds; setFields unboxes them, so it runs only after all four are
     * read.
     */
    private Boolean teamScore;
    private Boolean teamScoreUpdates;
    private Boolean divisionScores;
    private Boolean shoutOut;

    private String notificationMethod;

    /**
     * Kept so setFields can undo the "OFF" tint when the settings are reloaded.
     */
    private Drawable defaultSettingBackground;

    /**
     * These keys name the fields both in the fetched preferences object and in the PUT body; the
     * method key is only read, never sent.
     */
    private final String TEAM_SCORE = "teamScore";
    private final String TEAM_SCORE_UPDATES = "teamScoreUpdates";
    private final String DIVISION_SCORE = "divisionScore";
    private final String SHOUT_OUT = "shoutOut";
    private final String NOTIFICATION_METHOD = "notificationMethod";

    private MyTeam myteam;

    private RequestManager requestManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_team_preferences);
        defaultSettingBackground = findViewById(R.id.current_setting_layout).getBackground();

        setTitle("Notification Preferences");

        // Without this registration httpGetResult would never receive the fetch result.
        EventBus.getInstance().register(this);

        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.image_click_subtle);
                v.startAnimation(animation);

                // The switches are looked up only in setFields, so before the first successful
                // fetch this returns instead of failing in checkSwitches.
                if (teamScoreSwitch == null) {
                    return;
                }

                checkSwitches();

                Log.i(TAG, "bools: " +
                        teamScore + ", " +
                        teamScoreUpdates + ", " +
                        divisionScores + ", " +
                        shoutOut
                );

                new UpdateTask().execute();
            }
        });

        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.image_click_subtle);
                v.startAnimation(animation);

                Intent intent = new Intent(NotificationsTeamPreferencesActivity.this
                        .getApplicationContext(), NotificationPreferencesActivity.class);
                // The result comes back in onActivityResult under this request code.
                startActivityForResult(intent, USER_PREFERENCES);
            }
        });


        // The application must already hold a team; its icon URL is used for the logo.
        myteam = ((ZortsApp) getApplication()).getMyTeam();
        ImageView logo = findViewById(R.id.logo);
        Glide.with(this).load(myteam.getIconUrl()).into(logo);

        fetchSettings();
    }

    /**
     * Must run on the UI thread before UpdateTask starts, because the task sends these fields as
     * they are.
     */
    private void checkSwitches() {
        teamScore = teamScoreSwitch.isChecked();
        teamScoreUpdates = teamScoreUpdatesSwitch.isChecked();
        divisionScores = divisionScoresSwitch.isChecked();
        shoutOut = shoutOutSwitch.isChecked();
    }

    private void setFields() {
        // The switches are looked up here rather than in onCreate, which is why they stay null
        // until settings arrive.
        teamScoreSwitch = findViewById(R.id.switch1);
        teamScoreSwitch.setChecked(teamScore);

        teamScoreUpdatesSwitch = findViewById(R.id.switch2);
        teamScoreUpdatesSwitch.setChecked(teamScoreUpdates);

        divisionScoresSwitch = findViewById(R.id.switch3);
        divisionScoresSwitch.setChecked(divisionScores);

        shoutOutSwitch = findViewById(R.id.switch4);
        shoutOutSwitch.setChecked(shoutOut);

        TextView textView = findViewById(R.id.current_setting);

        // Only the four known methods change the label, and only "OFF" tints the row. Any other
        // value leaves the label as it is. A null method throws, because a switch on a String
        // needs a value.
        findViewById(R.id.current_setting_layout).setBackground(defaultSettingBackground);
        switch(notificationMethod) {
            case "OFF":
                textView.setText(R.string.OFF);
                findViewById(R.id.current_setting_layout).setBackground(new ColorDrawable(Color.parseColor("#ffcccc")));
                break;
            case "EMAIL":
                textView.setText(R.string.EMAIL);
                break;
            case "PUSH":
                textView.setText(R.string.PUSH);
                break;
            case "BOTH":
                textView.setText(R.string.BOTH);
                break;
        }

    }

    private void fetchSettings() {

        // Needs a current login; with none, l is null and building the URL throws.
        Login l = new LoginHelper(this).currentLogin();

        String url = getString(R.string.server) + "/service/getTeamNotificationPreferences?uid=" +
                l.getId() + "&mid=" + l.getMyTeamId();

        Log.i(TAG, "fetch settings URL: " + url);
        new HttpGetTask(url, new GetNotificationSettingsResult(), this).execute();
    }

    @Subscribe
    public void httpGetResult(GetNotificationSettingsResult r) {

        // A missing event or body counts as a connectivity failure and leaves the current fields
        // and switches unchanged.
        if (r == null || r.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        Log.i(TAG, r.getResult());

        try {
            JSONObject j = new JSONObject(r.getResult());

            // Any status other than "success" only reports the failure. A missing key in the
            // preferences throws a JSONException, which the catch below handles.
            if (j.getString("status").equals("success")) {
                Log.i(TAG, "json = " + j.getJSONObject("preferences"));
                JSONObject preferences = j.getJSONObject("preferences");
                Log.i(TAG, "json = " + preferences);

                teamScore = preferences.getBoolean(TEAM_SCORE);
                teamScoreUpdates = preferences.getBoolean(TEAM_SCORE_UPDATES);
                divisionScores = preferences.getBoolean(DIVISION_SCORE);
                shoutOut = preferences.getBoolean(SHOUT_OUT);

                notificationMethod = preferences.getString(NOTIFICATION_METHOD);

                setFields();
            } else {
                Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            // The exception's message goes to the crash log only when there is one; a fixed
            // exception tagged with TAG is recorded in every case.
            if (e.getMessage() != null) {
                FirebaseCrashlytics.getInstance().log(e.getMessage());
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    /**
     * An instance field, so it is set at construction and already available when the change button
     * is clicked.
     */
    public final int USER_PREFERENCES = 0xd6bc;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Settings are fetched again only when the preferences screen returns RESULT_OK; any other
        // return keeps what is shown.
        if (requestCode == USER_PREFERENCES && resultCode == Activity.RESULT_OK) {
            fetchSettings();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---------------------------------
    // send the team notification preferences to the server
    // ---------------------------------

    class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

        protected HttpTaskResultEvent doInBackground(Void... voids) {

            // If the screen is gone, the task cancels itself; a cancelled AsyncTask does not call
            // onPostExecute, so no toast appears.
            if (isDestroyed() || isFinishing()) {
                cancel(true);
                return null;
            }

            Login l = new LoginHelper(getApplicationContext()).currentLogin();

            String url = getString(R.string.server) + "/service/updateTeamNotificationPreferences?uid=" +
                    l.getId() + "&mid=" + l.getMyTeamId();

            Map<String, Object> props = new HashMap<>();
            // The values come from checkSwitches on the UI thread just before execute.
            props.put(TEAM_SCORE, teamScore);
            props.put(TEAM_SCORE_UPDATES, teamScoreUpdates);
            props.put(DIVISION_SCORE, divisionScores);
            props.put(SHOUT_OUT, shoutOut);

            // Gson turns the map into one JSON object, for example
            // {"teamScore":true,"shoutOut":false,...}; the key order follows the HashMap.
            String json = new Gson().toJson(props);

            Log.i(TAG, "json = " + json);
            Log.i(TAG, "url = " + url);

            // The PUT runs synchronously here, on the task's background thread.
            return HttpPutTask.put(url, json, NotificationsTeamPreferencesActivity.this);
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {

            if (result == null || result.getResult() == null) {
                Log.e(TAG, "null result");
                Toast.makeText(getApplicationContext(), "Connectivity issue",
                        Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }

            try {

                JSONObject json = new JSONObject(result.getResult());

                if (!json.getString("status").equals("success")) {

                    Log.e(TAG, "no success");
                    // If "msg" is absent, getString throws and the Throwable handler below shows
                    // the toast instead.
                    Log.e(TAG, json.getString("msg"));

                    Toast.makeText(getApplicationContext(), "Connectivity issue",
                            Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                } else {
                    Log.i(TAG, "success");
                    // The screen closes only after the server confirms the update.
                    finish();
                }

            } catch (Throwable th) {
                Log.e(TAG, "update result not readable", th);
                Toast.makeText(getApplicationContext(), "Connectivity issue",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
