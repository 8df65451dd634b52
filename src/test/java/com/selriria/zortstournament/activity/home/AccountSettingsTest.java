/*
 * Checks the two ways out of an account in the settings screen: logging out and deleting the
 * account. Each test starts Home as a signed-in user, opens SettingsActivity's fragment and clicks
 * a preference by its key. assertSignedOut then checks that Home started sign-in, is finishing and
 * that no current login remains.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.Preference;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.dao.LoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountSettingsTest extends AppTestBase {

    @Test
    public void logoutForgetsTheLoginAndReturnsToTheSignInForm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        click(openSettings(), "logout");

        assertSignedOut(home);
    }

    @Test
    public void deleteAccountDeletesItOnTheServerAndSignsOut() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("parent@example.com")).setup().get();
        // The parent account is user 2 in the server store, which the wait below reads.
        click(openSettings(), "delete_account");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Positive on the confirmation dialog sends the delete; the wait ends once user 2 has a
        // "deleted" field at all, and its value is checked after.
        waitFor("deleteUser", () -> server.store().get("users", 2).get("deleted") != null);
        assertTrue(server.store().get("users", 2).get("deleted").getAsBoolean());
        assertSignedOut(home);
    }

    private static SettingsActivity.SettingsFragment openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment is the one placed in the container with id settings.
        return (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static void click(SettingsActivity.SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        waitFor(key, () -> true);
    }

    private static void assertSignedOut(HomeActivity home) {
        // The intent is read from Home, so the sign-out must reach the Home activity and not only
        // the settings screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(new LoginHelper(home).currentLogin(false));
    }
}
