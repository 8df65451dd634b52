/*
 * Checks that WebActivity shows what its launching intent asks for. One test follows the
 * privacy-policy preference from SettingsActivity to the intent it starts, and expects the WebView
 * to load the terms URL. The other builds the intent directly with TITLE and URL extras, and
 * expects an image URL to be wrapped in an HTML page.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.preference.PreferenceFragmentCompat;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebActivityTest extends AppTestBase {

    @Test
    public void privacyPolicyOpensTheServersTermsPage() {
        signIn("coach@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference fragment is found by the settings container id. findPreference then looks
        // up the entry by its key, and performClick fires whatever that preference does.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("privacy_policy").performClick();
        // getNextStartedActivity returns the intent the click started. It is passed unchanged to
        // WebActivity, so the extras Settings sets are the ones exercised.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Read with getLastLoadedUrl, so the terms page must reach the WebView through loadUrl.
        assertEquals("http://127.0.0.1:8089/terms", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void photoUrlIsShownInAnImagePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.TITLE, "Photo").putExtra(WebActivity.URL, "http://127.0.0.1:8090/zorts-photos/a.png");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // A photo URL is read from getLastLoadDataWithBaseURL, so WebActivity builds the page
        // itself; the check only needs an img tag whose src is the given URL.
        String page = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<img src=\"http://127.0.0.1:8090/zorts-photos/a.png\""));
    }
}
