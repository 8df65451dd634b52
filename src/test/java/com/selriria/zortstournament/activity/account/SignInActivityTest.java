package com.selriria.zortstournament.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppTestBase {

    private SignInActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selriria.zortstournament");
        assertEquals(SignInActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, launcher);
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
        waitFor("Home", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("coach@example.com", new LoginHelper(activity).currentLogin().getUserId());
    }

    @Test
    public void emptyPasswordIsRefusedWithAToast() {
        SignInActivity activity = launch();
        type(activity, "coach@example.com", "");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Please enter your ZortsApp password.", ShadowToast.getTextOfLatestToast());
    }
}
