/*
 * Checks that the manager's email reply-to choice on the team preferences screen is stored on the
 * app's current team as soon as it is saved. It also checks that the choice later reaches
 * membership 501 on the server. The server update goes through UpdateService, whose queued intents
 * the check starts by hand, because the test host only records started services.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.pickMenu;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.EmailReplyTo;
import com.selriria.zortstournament.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PreferencesActivityTest extends AppTestBase {

    @Test
    public void theManagersReplyToIsSavedAndSentToTheServer() {
        MyTeamActivity activity = openTeam("coach@example.com", "501", "100", null);
        pickMenu(activity, R.id.action_preferences);
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, started(activity, PreferencesActivity.class)).setup().get();
        ((Spinner) prefs.findViewById(R.id.fromSpinner)).setSelection(EmailReplyTo.USER_EMAIL.ordinal());
        // The selection is set by USER_EMAIL's ordinal, so the spinner's entries must follow
        // EmailReplyTo's declared order; saving updates the local team at once, as the next
        // assertion shows.
        shadowOf(prefs).clickMenuItem(R.id.action_save);
        assertEquals(EmailReplyTo.USER_EMAIL, ((ZortsApp) prefs.getApplication()).getMyTeam().getEmailReplyTo());

        Application app = RuntimeEnvironment.getApplication();
        waitFor("reply-to on the server", () -> {
            // Only UpdateService intents are run and other services are drained and dropped; the
            // check repeats until the membership's email_reply_to reads USER_EMAIL.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent().getClassName().equals(UpdateService.class.getName())) {
                    Robolectric.buildService(UpdateService.class, i).create().startCommand(0, 1);
                }
            }
            return "USER_EMAIL".equals(server.store().get("memberships", 501).get("email_reply_to").getAsString());
        });
    }
}
