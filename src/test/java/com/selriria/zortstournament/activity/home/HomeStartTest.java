/*
 * Covers two things HomeActivity does at start. Signed in as the parent, it shows the dialog
 * tagged "TermsAlertDialog", and agreeing clears newTerms for server user 2 without finishing the
 * activity. Coming back from the background with ZortsApp's inBackground and myEventsDirty both
 * set, it starts SyncUpService.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.service.SyncUpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeStartTest extends AppTestBase {

    @Test
    public void newTermsArePromptedAtHomeStartAndAgreeingIsSentToTheServer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("parent@example.com")).setup().get();
        waitFor("terms prompt", () -> home.getSupportFragmentManager().findFragmentByTag("TermsAlertDialog") != null);
        DialogFragment terms = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TermsAlertDialog");

        ((AlertDialog) terms.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // User 2 in the stub store is the parent account signed in above. The wait ends when the
        // server's newTerms flag turns false.
        waitFor("agreeToNewTerms", () -> !server.store().get("users", 2).get("newTerms").getAsBoolean());
        assertFalse(home.isFinishing());
    }

    @Test
    public void returningFromTheBackgroundWithChangedEventsSyncsUp() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup();
        // The flags are set only after the stop, so that the restart path below is the one that
        // reads them.
        home.pause().stop();
        ZortsApp app = (ZortsApp) home.get().getApplication();
        app.inBackground = true; // what the transition timer sets once the app has been away for 2 s
        app.myEventsDirty = true;
        home.restart().start().resume();
        assertEquals(SyncUpService.class.getName(), shadowOf(home.get()).getNextStartedService().getComponent().getClassName());
    }
}
