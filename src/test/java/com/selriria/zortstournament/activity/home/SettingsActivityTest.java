/*
 * Tests SettingsActivity as opened from the My Teams toolbar. Before each test, a fresh
 * WorkManager is installed so queued uploads can run. openSettings builds HomeActivity, triggers
 * the settings action, and builds SettingsActivity from the recorded intent. It then waits until
 * the notifications_method preference matches the server's value, and leaves home, controller and
 * settings in fields for the tests. Changed preferences are sent when Settings is paused and
 * stopped. While offline, UploadWorker is expected to stay ENQUEUED after a failed attempt.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.service.UploadWorker;
import com.selriria.zortstournament.utility.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class SettingsActivityTest extends AppTestBase {

    private HomeActivity home;
    private ActivityController<SettingsActivity> controller;
    private PreferenceFragmentCompat settings;

    /**
     * WorkManager runs work only in the app's default process, whose name the host leaves unset; and
     * its instance outlives the host's application of one test, so each test gets its own.
     */
    @Before
    public void startWorkManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the process name to the package name makes this the default process, so
        // WorkManager will run work here.
        app.getApplicationInfo().processName = app.getPackageName();
        Configuration configuration = new Configuration.Builder().build();
        // setDelegate replaces the instance that WorkManager.getInstance returns for the rest of
        // the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /** Opens Settings from the My Teams toolbar and waits for the server's notification preferences. */
    private void openSettings(String email, String method) {
        home = Robolectric.buildActivity(HomeActivity.class, signIn(email)).setup().get();
        // The start tab is My Teams, and its toolbar carries the settings action.
        Toolbar toolbar = NotificationsFragmentTest.tab(home).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep what it read. Started intents without a
        // component are consumed and skipped.
        waitFor("Settings", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(SettingsActivity.class.getName(), started[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(SettingsActivity.class, started[0]).setup();
        settings = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings);
        // The value comes from the server account: "PUSH" for the coach and "EMAIL" for the
        // parent.
        waitFor("preferences", () -> method.equals(this.<ListPreference>pref("notifications_method").getValue()));
    }

    /**
     * The result type is inferred by the caller, so a wrong type parameter fails only where the
     * value is used.
     */
    private <T extends Preference> T pref(String key) {
        return settings.findPreference(key);
    }

    private JsonObject serverUser(int id) {
        return server.store().get("users", id);
    }

    @Test
    public void settingsShowTheAccountAndSendChangedPreferencesOnLeaving() {
        openSettings("coach@example.com", "PUSH");
        assertEquals("coach@example.com", pref("user_id").getSummary());
        assertEquals(Utilities.versionName(home), pref("version_number").getSummary());

        this.<ListPreference>pref("notifications_method").setValue("EMAIL");
        controller.pause().stop();
        waitFor("sent", () -> serverUser(1).get("notificationMethod").getAsString().equals("EMAIL"));
        // topStoryNotification stays "PUSH", so changing the method alone leaves the top-story
        // setting as it was.
        assertEquals("PUSH", serverUser(1).get("topStoryNotification").getAsString());
    }

    @Test
    public void preferencesLeftWhileTheServerIsDownAreSentAgainLater() {
        openSettings("coach@example.com", "PUSH");
        this.<ListPreference>pref("notifications_method").setValue("EMAIL");
        StubServer.stop();
        controller.pause().stop();
        // The first check needs at least one attempt, and the second needs that attempt finished.
        // ENQUEUED then means the failed upload is waiting to run again.
        waitFor("the upload tried", () -> upload().getRunAttemptCount() > 0 && upload().getState() != WorkInfo.State.RUNNING);
        assertEquals(WorkInfo.State.ENQUEUED, upload().getState());
    }

    private WorkInfo upload() {
        try {
            // Takes the first work item tagged with UploadWorker's class name. The blocking get's
            // checked exceptions are turned into a test failure.
            return WorkManager.getInstance(home).getWorkInfosByTag(UploadWorker.class.getName()).get().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void turningNotificationsOffSendsOffForBoth() {
        openSettings("parent@example.com", "EMAIL");
        // The parent's top stories are OFF but the team messages are not, so the switch stays on.
        assertTrue(this.<SwitchPreferenceCompat>pref("notifications").isChecked());
        // Turning the single switch off should send OFF for both the notification method and top
        // stories.
        pref("notifications").performClick();
        controller.pause().stop();
        waitFor("sent", () -> serverUser(2).get("notificationMethod").getAsString().equals("OFF"));
        assertEquals("OFF", serverUser(2).get("topStoryNotification").getAsString());
    }

    @Test
    public void hidingPastEventsIsSavedAndReloadsMyEvents() {
        openSettings("coach@example.com", "PUSH");
        ZortsApp app = (ZortsApp) home.getApplication();
        // Cleared first so that the assertion below shows the click is what set it.
        app.myEventsDirty = false;
        pref("past_events").performClick();
        // A default of true means a missing key fails the check, just as a value left unchanged
        // would.
        assertFalse(home.getSharedPreferences("application", Context.MODE_PRIVATE).getBoolean("SHOW_PAST_EVENTS", true));
        assertTrue(app.myEventsDirty);
    }

    @Test
    public void forceRefreshResetsHomeAndPrivacyPolicyOpensTheTerms() {
        openSettings("coach@example.com", "PUSH");
        pref("privacy_policy").performClick();
        Intent terms = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms address is built on the stub server's local host and port.
        assertEquals("http://127.0.0.1:8089/terms", terms.getStringExtra(WebActivity.URL));

        pref("force_update").performClick();
        assertTrue(((ZortsApp) home.getApplication()).isForceUpdate());
        // Force update both marks the app and finishes the Settings screen.
        assertTrue(controller.get().isFinishing());
    }
}
