/*
 * Drives MyFcmListenerService with data messages built from key/value pairs and checks what it
 * does. Typed pushes become notifications on per-type channels, and pushes received while signed
 * out are dropped. A "default" push carrying organization ids starts MyTeamSyncService in the
 * foreground or schedules MyTeamSyncJob in the background. The sync tests first call syncSeedTeam,
 * change roster 401 in the server's store, push, run the resulting sync by hand, and poll the
 * local roster until the change arrives. syncSeedTeam is package-visible and is also used by
 * SyncUpServiceTest.
 */
package com.selriria.zortstournament.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.SyncType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MyFcmListenerServiceTest extends AppTestBase {

    /** A data message as FCM hands it to the service: its data keys become the message's bundle. */
    private static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Arguments are read in pairs, key then value; an odd count makes keysAndValues[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    private static MyFcmListenerService service() {
        // create() runs only onCreate; each test then calls onMessageReceived directly.
        return Robolectric.buildService(MyFcmListenerService.class).create().get();
    }

    /** Signs in as the coach and syncs the seed team (membership 500, season 100) as the app does. */
    static ZortsApp syncSeedTeam() {
        // signIn returns the intent HomeActivity is launched with, and setup drives the activity
        // to resumed.
        Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        ZortsApp app = (ZortsApp) RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the sync this call
        // requests is run by hand next.
        app.sync("500", "100", false, true, true, SyncType.DEFAULT);
        runTeamSync(app);
        // Polls until the app's current team is membership 500, so callers start from a synced
        // local database.
        waitFor("team sync", () -> app.getMyTeam() != null && "500".equals(app.getMyTeam().getId()));
        return app;
    }

    /** Runs the MyTeamSyncService the app started last, with the intent it started it with. */
    private static void runTeamSync(ZortsApp app) {
        Intent sync = null;
        // Walks every recorded start and keeps the last MyTeamSyncService intent, so a sync
        // requested by a later push is the one run. If none was started, sync stays null.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (MyTeamSyncService.class.getName().equals(started.getComponent().getClassName())) {
                sync = started;
            }
        }
        Robolectric.buildService(MyTeamSyncService.class, sync).create().startCommand(0, 1);
    }

    /** The jersey of roster 401 in the team's local DB; null while a full sync rebuilds that DB. */
    private String jerseyOnPhone(ZortsApp app) {
        Roster roster = new RosterHelper(app, "500", "100").find("401");
        // A null roster is mapped to a null jersey, so polling callers simply keep waiting through
        // a rebuild.
        return roster == null ? null : roster.getJerseyNumber();
    }

    @Test
    public void scoreTopStoryAndOtherPushesEachShowOnTheirChannel() {
        signIn("coach@example.com");
        Context app = RuntimeEnvironment.getApplication();
        MyFcmListenerService service = service();
        service.onMessageReceived(push("type", "TEAM_SCORE", "id", "300", "seasonName", "Spring Cup", "division", "U12",
                "homeTeam", "Riverside FC", "homeScore", "2", "awayTeam", "Desert Storm", "awayScore", "1", "finalScore", "true"));
        service.onMessageReceived(push("type", "TOP_STORY", "id", "700", "subject", "Big win", "message_html", "<b>Riverside</b> wins"));
        service.onMessageReceived(push("type", "MESSAGE", "id", "600", "subject", "Field change", "message_html", "<p>Field 2</p>"));

        List<String> channels = new ArrayList<>();
        List<String> types = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification's channel and the FCM_INTENT_TYPE extra saved in its content intent
        // are collected side by side. The index of a type in types then gives its channel,
        // whatever order the notifications were posted in.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            channels.add(n.getChannelId());
            types.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra(MyFcmListenerService.FCM_INTENT_TYPE));
        }
        assertEquals(3, channels.size());
        assertEquals(channels.get(types.indexOf("TEAM_SCORE")), app.getString(R.string.SCORE_CHANNEL_ID));
        assertEquals(channels.get(types.indexOf("TOP_STORY")), app.getString(R.string.TOP_STORY_CHANNEL_ID));
        assertEquals(channels.get(types.indexOf("MESSAGE")), app.getString(R.string.DEFAULT_CHANNEL_ID));
    }

    @Test
    public void aTopStoryWhosePhotoCannotLoadStillShowsItsMessage() {
        signIn("coach@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // The photo URL cannot be loaded, yet the notification must still carry the message_html
        // text.
        service().onMessageReceived(push("type", "TOP_STORY", "id", "701", "subject", "Big win", "message_html", "Riverside wins", "photoUrl", "not a url"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // String.valueOf turns the possibly styled CharSequence into plain text; a missing text
        // becomes "null" and fails the comparison.
        assertEquals("Riverside wins", String.valueOf(NotificationCompat.getExtras(n).getCharSequence(NotificationCompat.EXTRA_TEXT)));
    }

    @Test
    public void pushesWhileSignedOutAndSyncPushesForOtherOrganizationsAreDropped() {
        Context app = RuntimeEnvironment.getApplication();
        // No sign-in happens first, so this push arrives signed out and must post nothing.
        service().onMessageReceived(push("type", "MESSAGE", "id", "600", "subject", "Hi", "message_html", "Hi"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        ZortsApp synced = syncSeedTeam();
        // Counts the recorded service starts before the push; an unchanged count afterwards shows
        // the push started no sync.
        int started = shadowOf(synced).getAllStartedServices().size();
        // The foreground path starts a service, so a push that was wrongly accepted would show up
        // as an extra recorded start.
        synced.inBackground = false;
        // Ids 12 and 13 differ from 11, the id the accepted foreground push below carries.
        service().onMessageReceived(push("default", "{\"ids\":[\"12\",\"13\"]}"));
        assertEquals(started, shadowOf(synced).getAllStartedServices().size());
    }

    @Test
    public void aSyncPushInTheForegroundBringsTheServersChangeToThePhone() {
        ZortsApp app = syncSeedTeam();
        // Changes the jersey of participant 401 on the server side only, so the phone can get it
        // only by syncing.
        server.store().get("participants", 401).addProperty("jerseyNumber", "99");
        app.inBackground = false;
        // Id 11 is accepted, so the service starts a MyTeamSyncService that runTeamSync then runs.
        service().onMessageReceived(push("default", "{\"ids\":[\"11\"]}"));
        runTeamSync(app);
        // Polls until the local roster shows the server's new jersey.
        waitFor("re-sync", () -> "99".equals(jerseyOnPhone(app)));
    }

    @Test
    public void aSyncPushInTheBackgroundRunsTheSyncJob() {
        ZortsApp app = syncSeedTeam();
        server.store().get("participants", 401).addProperty("jerseyNumber", "42");
        app.inBackground = true;
        // With inBackground true, the push is expected to schedule MyTeamSyncJob instead of
        // starting a service.
        service().onMessageReceived(push("default", "{\"ids\":[\"-1\"]}"));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The pending job under MyTeamSyncJob.JOB_ID must target MyTeamSyncJob itself.
        assertNotNull(jobs.getPendingJob(MyTeamSyncJob.JOB_ID));
        assertEquals(MyTeamSyncJob.class.getName(), jobs.getPendingJob(MyTeamSyncJob.JOB_ID).getService().getClassName());

        // The host keeps no work item of an enqueued job, so the job gets the work the service enqueued.
        Intent work = new Intent(app, MyTeamSyncJob.class)
                .putExtra("MY_TEAM_ID", ZortsApp.key("500", "100"))
                .putExtra("TYPE", SyncType.BACKGROUND.name())
                .putExtra("CRED", new LoginHelper(app).cred());
        // onHandleWork is called directly on the created job, so the sync runs without the
        // scheduler. ZortsApp.key builds the team key from membership 500 and season 100.
        Robolectric.buildService(MyTeamSyncJob.class).create().get().onHandleWork(work);
        // Polls until the background sync has written the server's jersey 42 locally.
        waitFor("re-sync", () -> "42".equals(jerseyOnPhone(app)));
    }
}
