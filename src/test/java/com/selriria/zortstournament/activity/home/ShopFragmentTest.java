/*
 * Opens Home signed in, switches to the shop tab, and checks two things: the URL the tab's web
 * view last loaded, and that fetching that URL returns a page naming the jersey item.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ShopFragmentTest extends AppTestBase {

    @Test
    public void theShopTabShowsTheStorePage() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        home.findViewById(R.id.navigation_shop).performClick();
        waitFor("Shop tab", () -> NotificationsFragmentTest.tab(home) instanceof ShopFragment);
        // requireView throws if the fragment has no view yet, which is why the fragment's type is
        // checked in the wait above before its view is read.
        WebView webView = NotificationsFragmentTest.tab(home).requireView().findViewById(R.id.main_web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/shop", url);
        // The URL is actually fetched, so the server at that address must answer while the test
        // runs; try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Team jersey"));
        }
    }
}
