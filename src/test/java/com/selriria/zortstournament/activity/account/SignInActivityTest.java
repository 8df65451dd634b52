/*
 * Drives the sign-in screen started from the launcher intent through a good sign-in, an empty
 * password, a remembered login, the help menu, and the alerts for a wrong password and an unknown
 * account. launch() records each controller so closeActivities can close it after each test;
 * type() fills both fields and presses the button, and help() opens the help popup and runs one
 * item. Server replies are awaited with waitFor, and the next started activity is read from the
 * activity's shadow.
 */
package com.selriria.zortstournament.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.dao.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SignInActivityTest extends AppTestBase {

    /**
     * Controllers of the activities each test starts, closed after it so none carries over to the
     * next test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        started.forEach(ActivityController::close);
    }

    private SignInActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selriria.zortstournament");
        // Confirms the manifest's launcher is SignInActivity before building that class directly.
        assertEquals(SignInActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, launcher);
        started.add(controller);
        return controller.setup().get();
    }

    private static void type(SignInActivity activity, String email, String pwd) {
        ((TextView) activity.findViewById(R.id.userId)).setText(email);
        ((TextView) activity.findViewById(R.id.pwd)).setText(pwd);
        activity.findViewById(R.id.signIn).performClick();
    }

    @Test
    public void signInSavesTheLoginAndOpensHome() {
        SignInActivity activity = launch();
        type(activity, "coach@example.com", "Secret123");
        // peek leaves the intent in place, so getNextStartedActivity below still reads it.
        waitFor("Home", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The login must now be stored locally under the typed account.
        assertEquals("coach@example.com", new LoginHelper(activity).currentLogin().getUserId());
    }

    @Test
    public void emptyPasswordIsRefusedWithAToast() {
        SignInActivity activity = launch();
        // The empty password is refused before any request goes out, so the toast is checked at
        // once without waiting.
        type(activity, "coach@example.com", "");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Please enter your ZortsApp password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedLoginOpensHomeWithoutTheForm() {
        // The base's signIn leaves a saved login, so launch goes straight to Home and the form
        // stays hidden.
        signIn("coach@example.com");
        SignInActivity activity = launch();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.signInFrame).getVisibility());
    }

    @Test
    public void helpPopupSendsAResetLinkAndOpensTheHelpCentre() {
        SignInActivity activity = launch();
        ((TextView) activity.findViewById(R.id.userId)).setText("parent@example.com");
        help(activity, R.id.forgot_password);
        // Waits for the alert whose message begins with the reset text.
        waitFor("reset info", () -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("A link to reset your password"));
        // Index 0 is the first mail in the outbox, so no mail may be sent earlier in this test.
        assertEquals("parent@example.com", server.outbox().get(0).get("to").getAsString());

        // Help centre must open WebActivity with the "url" extra set to the help_desk_url
        // resource.
        help(activity, R.id.help_center);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.help_desk_url), web.getStringExtra("url"));
    }

    @Test
    public void wrongPasswordAndUnknownIdShowTheirAlerts() {
        SignInActivity activity = launch();
        type(activity, "coach@example.com", "Wrong1234");
        // The alert for a wrong password offers a reset on its negative button; dismissing it lets
        // the next alert become the latest one.
        AlertDialog alert = SignUpActivityTest.waitForAlert("Incorrect password");
        assertEquals("Reset Password", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.dismiss();

        // An unknown account gets an alert whose negative button opens sign-up with the typed id
        // in USER_ID.
        type(activity, "nobody@example.com", "Secret123");
        alert = SignUpActivityTest.waitForAlert("Account not found");
        assertEquals("Sign Up", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("sign-up form", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("nobody@example.com", signUp.getStringExtra(SignInActivity.USER_ID));
    }

    private static void help(SignInActivity activity, int item) {
        activity.findViewById(R.id.help).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction returns true only if the menu has the item and performed its
        // action.
        assertTrue(popup.getMenu().performIdentifierAction(item, 0));
    }
}
