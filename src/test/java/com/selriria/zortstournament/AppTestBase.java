package com.selriria.zortstournament;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.selriria.zortstournament.activity.account.SignInActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in its host (Robolectric) against the replacement server of stubs/server, with the
 * providers the manifest names started as the system would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServerAndProviders() {
        server = StubServer.start();
        server.store().reset();
        // Crashlytics ends the JVM (System.exit) on an uncaught background exception when no default
        // handler is set, as with Firebase's own offline settings fetch here; a device would have one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.selriria.zortstournament.firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.selriria.zortstournament.androidx-startup");
    }

    /**
     * Signs in from the launcher as a person would (seed password Secret123) and returns the intent it starts
     * (Home), so that a test can go on from there with the login saved.
     */
    protected static Intent signIn(String email) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.userId)).setText(email);
        ((TextView) activity.findViewById(R.id.pwd)).setText("Secret123");
        activity.findViewById(R.id.signIn).performClick();
        waitFor("sign-in", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds: server calls answer on background threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
