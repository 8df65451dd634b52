/*
 * Runs sign-up end to end against the server: the form's checks, registration, the mailed
 * verification link, the resend for an unverified account and an account that already exists.
 * signUp() is the shared path, from the sign-in screen's Sign Up button to the form and then Okay
 * on the confirmation, and openLink() resolves the last mail's link through the package manager
 * and starts sign-in with it. Every activity goes through start(), which keeps its controller so
 * closeActivities can close it after each test; waitForAlert is also used by SignInActivityTest.
 */
package com.selriria.zortstournament.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivityTest extends AppTestBase {

    private static final String EMAIL = "newbie@example.com";
    /**
     * Nine characters mixing letters and digits, so it passes the length and mix checks of the
     * form.
     */
    private static final String PASSWORD = "Welcome99";

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Test
    public void signUpRegistersAndTheMailedLinkVerifiesAndSignsIn() {
        signUp();
        // After sign-up the account exists but stays unverified until the link is opened.
        assertFalse(server.store().first("users", "userId", EMAIL).get("verified").getAsBoolean());

        // With the login from sign-up still saved, opening the link verifies the account and goes
        // on to Home.
        SignInActivity signIn = openLink();
        waitFor("Home", () -> shadowOf(signIn).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store().first("users", "userId", EMAIL).get("verified").getAsBoolean());
        assertEquals("Pat", new LoginHelper(signIn).currentLogin().getFirst());
    }

    @Test
    public void linkOpenedWithoutASavedLoginShowsTheFilledForm() {
        signUp();
        // With the saved login removed, the link verifies the account but fills the form with the
        // id instead of opening Home.
        new LoginHelper(RuntimeEnvironment.getApplication()).delete(EMAIL);
        SignInActivity signIn = openLink();
        // The id field is filled once verification has answered; no activity may be started.
        waitFor("verified", () -> EMAIL.equals(((TextView) signIn.findViewById(R.id.userId)).getText().toString()));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.signInFrame).getVisibility());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void lockedAccountAlertResendsTheRegistrationLink() {
        signUp();
        // Signing in to the still unverified account brings up the verify alert, whose negative
        // button resends the registration mail.
        SignInActivity signIn = start(SignInActivity.class, null);
        ((TextView) signIn.findViewById(R.id.userId)).setText(EMAIL);
        ((TextView) signIn.findViewById(R.id.pwd)).setText(PASSWORD);
        signIn.findViewById(R.id.signIn).performClick();
        waitForAlert("Verify your account").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        waitForAlert("Registration");
        // Two mails: the one sent at sign-up and the resent one.
        assertEquals(2, server.outbox().size());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void formChecksRefuseBadInputBeforeSending() {
        SignUpActivity activity = start(SignUpActivity.class, null);
        // Each call changes one field from an otherwise valid set, so each toast names the first
        // check that fails: empty first name, a 7-character password under the minimum of 8, eight
        // letters with no digit, a second password that differs, then the box left unchecked.
        assertEquals("Please enter your first name.", submit(activity, "", "abc", "abc", true));
        assertEquals("Password must be at least 8 characters.", submit(activity, "Pat", "abc1234", "abc1234", true));
        assertEquals("Password must have at least one letter and one number.", submit(activity, "Pat", "abcdefgh", "abcdefgh", true));
        assertEquals("Passwords don't match.", submit(activity, "Pat", PASSWORD, "Welcome98", true));
        assertEquals("Age and Terms of Use not agreed to.", submit(activity, "Pat", PASSWORD, PASSWORD, false));
        // No check let a request through, so the server holds no user with this email.
        assertNull(server.store().first("users", "userId", EMAIL));
    }

    @Test
    public void signingUpAgainWithAnAccountThatExistsKeepsItsSavedLogin() {
        // The coach's login is saved locally with its own password before signing up again under
        // that id.
        signIn("coach@example.com");
        SignUpActivity activity = start(SignUpActivity.class, null);
        ((TextView) activity.findViewById(R.id.first)).setText("Pat");
        ((TextView) activity.findViewById(R.id.userId)).setText("coach@example.com");
        ((TextView) activity.findViewById(R.id.pwd)).setText(PASSWORD);
        ((TextView) activity.findViewById(R.id.pwd2)).setText(PASSWORD);
        ((CheckBox) activity.findViewById(R.id.userAgrees)).setChecked(true);
        activity.findViewById(R.id.signUp).performClick();
        waitForAlert("Account exists");

        // The saved password must still be the one the base's signIn stored, not the one just
        // typed into the form.
        assertEquals("Secret123", new LoginHelper(activity).findLogin("coach@example.com").getPwd());
    }

    /** Signs up from the launcher's Sign Up button and presses Okay on the server's answer. */
    private void signUp() {
        SignInActivity signIn = start(SignInActivity.class, null);
        ((TextView) signIn.findViewById(R.id.userId)).setText(EMAIL);
        ((TextView) signIn.findViewById(R.id.pwd)).setText(PASSWORD);
        signIn.findViewById(R.id.signUp).performClick();
        // The intent the Sign Up button started is passed to start(), so the form opens with what
        // the sign-in screen handed it.
        SignUpActivity activity = start(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity());
        submit(activity, "Pat", PASSWORD, PASSWORD, true);
        // Okay on the confirmation closes the form; the wait makes sure it has finished before the
        // caller goes on.
        waitForAlert("Check your messages").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("sign-up closed", activity::isFinishing);
    }

    private static String submit(SignUpActivity activity, String first, String pwd, String pwd2, boolean agrees) {
        // Reset first, so the value returned comes from this submit and not from an earlier one.
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.first)).setText(first);
        ((TextView) activity.findViewById(R.id.last)).setText("Newbie");
        ((TextView) activity.findViewById(R.id.userId)).setText(EMAIL);
        ((TextView) activity.findViewById(R.id.pwd)).setText(pwd);
        ((TextView) activity.findViewById(R.id.pwd2)).setText(pwd2);
        ((CheckBox) activity.findViewById(R.id.userAgrees)).setChecked(agrees);
        activity.findViewById(R.id.signUp).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the last mailed link as the system would: through the app's intent filter. */
    private SignInActivity openLink() {
        // The newest mail is used, so after a resend this is the latest link.
        JsonObject mail = server.outbox().get(server.outbox().size() - 1);
        assertEquals(EMAIL, mail.get("to").getAsString());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.get("link").getAsString()));
        // Resolving the link through the manifest's intent filters must pick SignInActivity, as
        // the system would.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SignInActivity.class.getName(), target.activityInfo.name);
        return start(SignInActivity.class, link);
    }

    /** Activities end here, as finish() would end them on a device, so none stays on the event bus. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeActivities() {
        started.forEach(ActivityController::close);
    }

    /**
     * Polls until the latest alert's title equals the given text exactly, with String.valueOf
     * guarding against a null title, then returns that alert.
     */
    static AlertDialog waitForAlert(String title) {
        waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
