package com.selriria.zortstournament;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.MyOrganizationsFragment;
import com.selriria.zortstournament.utility.EventBus;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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
    public void startServerAndProviders() throws ReflectiveOperationException {
        forgetEarlierRuns();
        server = StubServer.start();
        server.store().reset();
        // Android names the app's default process after its package; the host leaves the name unset, and WorkManager
        // (one instance for all tests, as androidx.startup keeps it) would take every run for a secondary process.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.selriria.zortstournament.androidx-startup");
    }

    /**
     * Work a test started in the background ends within that test, as within one run of the app: a task
     * left running would answer into the next test's app.
     */
    @After
    public void finishBackgroundWork() throws ReflectiveOperationException {
        waitForBackgroundWork();
        forgetEarlierRuns();
    }

    /** Runs the main looper until the app's background tasks (AsyncTask) have ended, 20 s at most. */
    protected static void waitForBackgroundWork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.nanoTime() + 20_000_000_000L;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.nanoTime() < end) {
            waitFor("background work", () -> true);
        }
        waitFor("background work", () -> true);
    }

    /**
     * Each test is a new run of the app: the activities earlier tests left behind leave the static event bus and
     * the local broadcast manager (one per process), so that what their late background work sends reaches none.
     */
    private static void forgetEarlierRuns() throws ReflectiveOperationException {
        for (String subscribers : new String[]{"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(subscribers);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getInstance())).clear();
        }
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        LocalBroadcastManager broadcasts = (LocalBroadcastManager) instance.get(null);
        if (broadcasts != null) {
            Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
            Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
            receivers.setAccessible(true);
            actions.setAccessible(true);
            pending.setAccessible(true);
            // The manager's own lock, as background threads may send meanwhile.
            synchronized (receivers.get(broadcasts)) {
                ((Map<?, ?>) receivers.get(broadcasts)).clear();
                ((Map<?, ?>) actions.get(broadcasts)).clear();
                ((List<?>) pending.get(broadcasts)).clear();
            }
        }
        instance.set(null, null);
    }

    /**
     * Signs in from the launcher as a person would (seed password Secret123) and returns the intent it starts
     * (Home), so that a test can go on from there with the login saved.
     */
    protected static Intent signIn(String email) {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.userId)).setText(email);
        ((TextView) activity.findViewById(R.id.pwd)).setText("Secret123");
        activity.findViewById(R.id.signIn).performClick();
        waitFor("sign-in", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Destroyed, so that it leaves the shared event bus as the system would have it leave.
        controller.close();
        return home;
    }

    /** The fragment of that type among the manager's fragments and their children, or null. */
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The row of Home's Organize list that shows the named team, or null while it is not listed. */
    protected static View teamRow(HomeActivity home, String name) {
        MyOrganizationsFragment f = find(home.getSupportFragmentManager(), MyOrganizationsFragment.class);
        if (f == null || f.getView() == null) {
            return null;
        }
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the entry of the popup menu shown last. */
    protected static void choose(int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the menu does not show " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(itemId));
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /**
     * Runs the services that the app starts, as the system would (the host only records them), until the
     * activity starts another, and returns that intent.
     */
    @SuppressWarnings("unchecked")
    protected static Intent runServicesUntilStarted(Activity activity) throws Exception {
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Firebase starts services of its own.
            if (intent != null && intent.getComponent().getClassName().startsWith("com.selriria")) {
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildIntentService(type, intent).create().startCommand(0, 1);
            }
            waitFor("the services", () -> true);
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
