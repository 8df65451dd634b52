package com.selriria.zortstournament;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The application as the host (Robolectric) runs it: Firebase's provider starts before the app's own
 * onCreate, as on a device, so that the start-up's Crashlytics calls reach an initialized FirebaseApp.
 * Robolectric uses it in place of ZortsApp for every test.
 */
public class TestZortsApp extends ZortsApp {
    @Override
    public void onCreate() {
        // Android's runtime always has a default handler for uncaught exceptions; without one, Crashlytics'
        // handler ends the JVM (System.exit) when a background Firebase task throws here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.selriria.zortstournament.firebaseinitprovider");
        super.onCreate();
    }
}
