/*
 * Runs the app's settings screen. The activity places a preference fragment that shows the
 * signed-in user's id and the app version, and restores the past-events switch from the private
 * "application" preferences file. The fragment also fetches the user's notification choices from
 * the server in a background task, which writes them into the list and switch preferences. Clicks
 * on keyed preferences are sent to actions such as logout, forced update, help desk, player cards,
 * privacy policy and account deletion. When the fragment stops, the current notification choices
 * are queued as a WorkManager upload unless one of those session-ending actions has set the logOut
 * flag first.
 */
package com.selriria.zortstournament.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.PlayerCardActivity;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.service.UploadWorker;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpDeleteTask;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.zoho.desk.asap.ZDPortalHome;
import com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket;
import com.zoho.desk.asap.asap_tickets.utils.PreFillTicketField;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only hosts the settings fragment; all preference handling lives in SettingsFragment below.
 */
public class SettingsActivity extends AppCompatActivity {

    private final String TAG = SettingsActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each creation, including one after a configuration change, replaces the fragment in the
        // settings container, so a fresh SettingsFragment rereads local state and fetches from the
        // server again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        SettingsFragment settingsFragment = new SettingsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, settingsFragment).commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // No up arrow is shown in the action bar for this screen.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Static nested, so the fragment manager can recreate it without an outer activity instance,
     * which a non-static inner fragment would need.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        private final String TAG = SettingsFragment.class.getName();

        /**
         * These two keys serve as the map keys in the uploaded JSON and as the field names read
         * from the server's "preferences" object, so both directions depend on the same spelling.
         */
        private final String NOTIFICATION_METHOD = "notificationMethod";
        private final String TOP_STORY_NOTIFICATION = "topStoryNotification";
        /**
         * Set by logout, forced update and account deletion so that onStop skips the notification
         * upload for a session that is ending.
         */
        private boolean logOut = false;
        /**
         * Key of the past-events flag inside the "application" shared preferences file, read at
         * creation and written by pastEvents.
         */
        private final String SHOW_PAST_EVENTS = "SHOW_PAST_EVENTS";

        private ListPreference methodPreference;
        private ListPreference topStoryPreference;
        private SwitchPreferenceCompat notificationSwitch;
        private Login login;
        private ZortsApp zortsApp;
        /**
         * Opened once in onCreatePreferences so pastEvents can write to the same file later.
         */
        SharedPreferences sharedPreferences;


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            zortsApp = (ZortsApp) getActivity().getApplication();
            LoginHelper loginHelper = new LoginHelper(getActivity());
            // The current login supplies the uid and mid query values for both the fetch and the
            // upload URLs, so it must be set before the fetch task below starts.
            login = loginHelper.currentLogin();
            Preference preference = findPreference("user_id");
            preference.setSummary(login.getUserId());

            preference = findPreference("version_number");
            preference.setSummary(Utilities.versionName(getContext()));

            methodPreference = findPreference("notifications_method");
            topStoryPreference = findPreference("notifications_top_story");

            notificationSwitch = findPreference("notifications");
            sharedPreferences = getActivity().getSharedPreferences("application", Context.MODE_PRIVATE);

            // The default is true, so past events are shown until the user has turned the switch
            // off at least once.
            boolean showPast = sharedPreferences.getBoolean(SHOW_PAST_EVENTS, true);

            SwitchPreferenceCompat showPastPreference = (SwitchPreferenceCompat) findPreference("past_events");
            showPastPreference.setChecked(showPast);

            // Started last because its onPostExecute writes into methodPreference,
            // topStoryPreference and notificationSwitch, which must already be assigned.
            PreferencesAsync preferencesAsync = new PreferencesAsync(this);
            preferencesAsync.execute();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public boolean onPreferenceTreeClick(@NonNull Preference preference) {
            Log.i(TAG, "onSharedPreferenceChanged: " + preference.getKey());
            // Keys not listed here take no extra action; every click, matched or not, still
            // returns the base class result.
            switch (preference.getKey()) {
                case "logout":
                    logout();
                    break;
                case "help_desk":
                    helpDesk();
                    break;
                case "player_cards":
                    playerCards();
                    break;
                case "force_update":
                    forceUpdate();
                    break;
                case "privacy_policy":
                    showPrivacyPolicy();
                    break;
                case "delete_account":
                    deleteAccountModal();
                    break;
                case "past_events":
                    pastEvents();
                    break;
            }
            return super.onPreferenceTreeClick(preference);
        }

        /**
         * Copies the switch's state into SHOW_PAST_EVENTS and sets the application's myEventsDirty
         * flag in both cases. A switch toggles before the tree click reaches the fragment, so
         * isChecked already holds the new state.
         */
        private void pastEvents() {
            SwitchPreferenceCompat showPastPreference = (SwitchPreferenceCompat) findPreference("past_events");
            if (showPastPreference != null) {
                if (showPastPreference.isChecked()) {
                    Log.i(TAG, "pastEvents: checked ");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(SHOW_PAST_EVENTS, true);
                    editor.apply();
                } else {
                    Log.i(TAG, "pastEvents: unchecked");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(SHOW_PAST_EVENTS, false);
                    editor.apply();
                }
                ZortsApp zortsApp = (ZortsApp) getActivity().getApplication();
                zortsApp.myEventsDirty = true;
            }
        }

        /**
         * Sets logOut before finishing the activity, so the onStop that follows does not queue a
         * notification upload after the Reset event is posted.
         */
        private void forceUpdate() {
            logOut = true;
            ZortsApp zortsApp = (ZortsApp) getActivity().getApplication();
            zortsApp.setForceUpdate(true);
            EventBus.getInstance().post(new HomeActivity.Reset());
            getActivity().finish();
        }

        /**
         * Only marks the session as ending and posts the Logout event; the flag must be set first
         * so this fragment's onStop skips the upload.
         */
        private void logout() {
            logOut = true;
            EventBus.getInstance().post(new HomeActivity.Logout());
        }

        private void helpDesk() {
            configureValuesToFields();
            // The ticket fields are prefilled before the portal opens, so a ticket started from it
            // carries the user's details.
            ZDPortalHome.show(getActivity());
        }

        /**
         * Configure Values to Form field
         */
        public void configureValuesToFields() {
            // Fills the contact name from the login's full name and the email from its user id,
            // and tags the platform as Android, before handing the list to the ticket form.
            ArrayList<PreFillTicketField> fieldsArray = new ArrayList<PreFillTicketField>();
            final LoginHelper loginHelper = new LoginHelper(getActivity());
            fieldsArray.add(new PreFillTicketField("contactName", loginHelper.currentLogin().getFullName(), true));
            fieldsArray.add(new PreFillTicketField("email", loginHelper.currentLogin().getUserId(), true));
            fieldsArray.add(new PreFillTicketField("cf_platform", "Android", true));

            ZDPortalSubmitTicket.preFillTicketFields(fieldsArray);

            ZDPortalSubmitTicket.preFillTicketFields(fieldsArray);
        }

        private void playerCards() {
            Intent intent = new Intent(getActivity(), PlayerCardActivity.class);
            // Marks this launch with the SETTINGS extra set to true.
            intent.putExtra("SETTINGS", true);
            startActivity(intent);
        }

        private void showPrivacyPolicy() {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("title", "Privacy Policy/Terms of Use");
            // The address is the server resource followed directly by the agreement path resource,
            // with nothing inserted between them.
            String url = getString(R.string.server) + getString(R.string.user_agreement_url);
            intent.putExtra("url", url);
            startActivity(intent);
            Log.i(TAG, "terms of use URL = " + getString(R.string.server) + getString(R.string.user_agreement_url));
        }

        /**
         * Asks for confirmation before deleting the account; the dialog can be dismissed with back
         * or outside taps, and Cancel only closes it.
         */
        private void deleteAccountModal() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            //set icon
            builder.setIcon(R.drawable.ic_warning_black_24dp);
            //set title
            builder.setTitle("Delete Account");
            //set message
            builder.setMessage(getResources().getString(R.string.delete_account_modal_description));
            builder.setCancelable(true);
            //set negative button
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //set what would happen when negative button is clicked
                    dialog.cancel();
                }
            });
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //set what should happen when positive button is clicked
                    logOut = true;
                    // The delete request starts and Logout is posted at once, without waiting for
                    // the server's reply, so the screen may be gone before that reply arrives.
                    DeleteAccountTask deleteAccountTask = new DeleteAccountTask(SettingsFragment.this);
                    deleteAccountTask.execute();
                    EventBus.getInstance().post(new HomeActivity.Logout());
                }
            });
            //show alert
            builder.create().show();
        }

        /**
         * Sends the account delete request off the main thread and reports a failed reply with a
         * toast and a Crashlytics record; it holds the fragment only weakly so a pending request
         * does not keep it alive.
         */
        private static class DeleteAccountTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
            private final WeakReference<SettingsFragment> weakReference;
            // The logout posted with the delete closes this screen, so the reply is reported
            // through the application context.
            private final Context appContext;

            DeleteAccountTask(SettingsFragment fragment) {
                weakReference = new WeakReference<>(fragment);
                // requireContext throws if the fragment is detached; here it runs from the
                // dialog's click handler, while the fragment is attached.
                appContext = fragment.requireContext().getApplicationContext();
            }

            @Override
            protected HttpTaskResultEvent doInBackground(Void... params) {
                SettingsFragment settingsFragment = weakReference.get();
                // When the fragment is gone, being removed or detached, the task cancels itself.
                // AsyncTask then calls onCancelled instead of onPostExecute, so the null returned
                // here never reaches onPostExecute.
                if (null == settingsFragment || settingsFragment.isRemoving() || settingsFragment.getContext() == null) {
                    cancel(true);
                    return null;
                }
                // For a login id of 42 this becomes the server string followed by
                // "/service/deleteUser?uid=42".
                String url = settingsFragment.getResources().getString(R.string.server) + "/service/deleteUser?" +
                        "uid=" + settingsFragment.login.getId();
                return HttpDeleteTask.delete(url, settingsFragment.getContext());
            }

            @Override
            protected void onPostExecute(HttpTaskResultEvent result) {
                SettingsFragment settingsFragment = weakReference.get();
                // Once the fragment has been collected or is being removed, the reply is dropped
                // without any message.
                if (null == settingsFragment || settingsFragment.isRemoving() ) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.getResult());
                    Log.i(settingsFragment.TAG, jsonObject.toString());
                    String status = jsonObject.getString("status");
                    // Any status other than "success", including a differently cased one, goes to
                    // the failure branch.
                    if (status.equals("success")) {
                        Log.i(settingsFragment.TAG, "success");
                    } else {
                        Log.e(settingsFragment.TAG, "no success");
                        // If the reply lacks "msg", getString throws a JSONException, which the
                        // catch below turns into the same toast.
                        String msg = jsonObject.getString("msg");
                        Log.e(settingsFragment.TAG, msg);
                        Toast.makeText(appContext, "Connectivity issue", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(settingsFragment.TAG, null));
                    }
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(settingsFragment.TAG, t));
                    Toast.makeText(appContext, "Connectivity issue", Toast.LENGTH_SHORT).show();
                    Log.e(settingsFragment.TAG, "" + t.getMessage());
                }
            }
        }

        /**
         * Saves the notification choices on each stop, so leaving the screen by any route except
         * the session-ending actions uploads them.
         */
        @Override
        public void onStop() {
            if ( !logOut ) {
                // With login id 42 and team id 7 the URL ends in
                // "/service/updateUserNotificationPreferences?uid=42&mid=7".
                String url = getResources().getString(R.string.server) + "/service/updateUserNotificationPreferences?" +
                        "uid=" + login.getId() +
                        "&mid=" + login.getMyTeamId();

                Map<String, String> map = new HashMap<>();
                // When the master switch is off, both values are sent as "OFF" whatever the lists
                // hold; when it is on, the lists' current values are sent.
                if (notificationSwitch.isChecked()) {
                    map.put(NOTIFICATION_METHOD, methodPreference.getValue());
                    map.put(TOP_STORY_NOTIFICATION, topStoryPreference.getValue());
                } else {
                    map.put(NOTIFICATION_METHOD, "OFF");
                    map.put(TOP_STORY_NOTIFICATION, "OFF");
                }

                Gson gson = new Gson();
                String json = gson.toJson(map);
                Log.i(TAG, "json = " + json);
                Log.i(TAG, "url = " + url);
                // A one-time WorkManager request carries the URL and the JSON body under the keys
                // "URL" and "JSON", so the upload can run after this fragment is gone.
                WorkRequest updateRequest = new OneTimeWorkRequest.Builder(UploadWorker.class)
                        .setInputData(
                    new Data.Builder()
                            .putString("URL", url)
                            .putString("JSON", json)
                            .build()
                ).build();

                // Uses the application context so the enqueue is not tied to the fragment's
                // context.
                WorkManager.getInstance(getContext().getApplicationContext()).enqueue(updateRequest);
            }

            super.onStop();
        }


        /**
         * Fetches the saved notification choices off the main thread and applies them to the
         * preferences on the main thread, holding the fragment only weakly.
         */
        private static class PreferencesAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {

            private final WeakReference<SettingsFragment> weakReference;
            private final String TAG = getClass().getSimpleName();

            PreferencesAsync(SettingsFragment settingsFragment) {
                this.weakReference = new WeakReference<>(settingsFragment);
            }

            @Override
            protected HttpTaskResultEvent doInBackground(Void... params) {
                SettingsFragment settingsFragment = weakReference.get();
                if (null == settingsFragment || settingsFragment.isRemoving() || settingsFragment.getContext() == null) {
                    cancel(true);
                    return null;
                }
                // Builds the same uid and mid query as the upload URL in onStop, against the get
                // endpoint.
                StringBuffer sb = new StringBuffer();
                sb.append(settingsFragment.getString(R.string.server));
                sb.append("/service/getUserNotificationPreferences?");
                sb.append("uid=");
                sb.append(settingsFragment.login.getId());
                sb.append("&mid=");
                sb.append(settingsFragment.login.getMyTeamId());

                String url = sb.toString();

                Log.i(TAG, "fetch preferences URL: " + url);
                HttpTaskResultEvent result = HttpGetTask.get(url, settingsFragment.getContext());
                // Tags the result with this task's class as its requester.
                result.setRequester(getClass());
                return result;
            }

            @Override
            protected void onPostExecute(HttpTaskResultEvent result) {
                SettingsFragment settingsFragment = weakReference.get();
                // If the fragment is gone or being removed, the fetched values are discarded and
                // the preferences keep their stored values.
                if (null == settingsFragment || settingsFragment.isRemoving() ) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.getResult());
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        Log.i(TAG, "json = " + jsonObject);
                        // A missing "preferences" object or a missing field throws a JSONException
                        // and falls into the catch below, which shows the connectivity toast.
                        JSONObject preferenceObj = jsonObject.getJSONObject("preferences");
                        String method = preferenceObj.getString(settingsFragment.NOTIFICATION_METHOD);
                        String topStory = preferenceObj.getString(settingsFragment.TOP_STORY_NOTIFICATION);
                        Log.i(TAG, method);
                        Log.i(TAG, topStory);

                        settingsFragment.methodPreference.setValue(method);
                        settingsFragment.topStoryPreference.setValue(topStory);
                        // Only the case where both values are "OFF" changes the switch, and only
                        // to unchecked. For example, a non-OFF method with the top story set to
                        // "OFF" leaves the switch as it was stored.
                        if (method.equals("OFF") && topStory.equals("OFF")) {
                            settingsFragment.notificationSwitch.setChecked(false);
                        }
                    } else {
                        // A reply whose status is not "success" leaves all three preferences
                        // unchanged and shows a toast.
                        Toast.makeText(settingsFragment.getContext().getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(settingsFragment.getContext().getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    // Crashlytics gets the exception's message as a log line only when there is
                    // one; a separate exception record is sent either way.
                    if (e.getMessage() != null) {
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                    }
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
                // Runs after the result has been handled, on both the success and the failure
                // paths.
                super.onPostExecute(result);
                Log.d(TAG + " onPostExecute", "" + result);
            }
        }

    }


}
