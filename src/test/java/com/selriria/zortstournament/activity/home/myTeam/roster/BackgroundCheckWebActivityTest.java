/*
 * Runs the background-check flow end to end for head coach 400: the roster editor's button starts
 * the web activity, and the test posts the form that the loaded page would send straight to the
 * test server. It then passes the statuses from the answer page to the activity's JavaScript
 * interface. Finally it checks the activity's result bundle and the status the server now holds.
 * The inherited server, team and openRoster and waitFor helpers supply the shared fixture.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.BackgroundCheckJsInterface;
import com.selriria.zortstournament.activity.misc.BackgroundCheckWebActivity;
import com.selriria.zortstournament.dao.RosterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BackgroundCheckWebActivityTest extends RosterTabTestBase {

    /** What the page's form sends when the person fills it in and orders; returns the answer page. */
    private static String order(String pageUrl) throws IOException {
        // The form posts to the page's own path without its query string; for example
        // ".../createCandidate?id=400&mobile=true" becomes ".../createCandidate". This requires a
        // '?' in the URL, since indexOf returns -1 otherwise and substring then throws.
        HttpURLConnection c = (HttpURLConnection) new URL(pageUrl.substring(0, pageUrl.indexOf('?'))).openConnection();
        c.setRequestMethod("POST");
        // Without setDoOutput the connection refuses getOutputStream, so the body could not be
        // written.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The date of birth is URL-encoded: "3%2F4%2F1985" decodes to 3/4/1985. The id matches
            // the participant the test opened.
            out.write("id=400&first=Casey&last=Coach&dob=3%2F4%2F1985&ssn4=1234&consent=yes".getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws IOException, so a rejected order fails
        // the test rather than returning an error page.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void orderingTheCheckOnTheServersPageReturnsItsStatus() throws IOException {
        // The head coach has no background check yet.
        server.store().get("participants", 400).addProperty("backgroundCheckStatus", "NONE");
        openRoster();
        Intent open = new Intent(team, RosterEditActivity2.class);
        open.putExtra("ID", "400");
        // Both ids are needed: "ID" carries the server id, while "_ID" carries the row id of the
        // local copy that RosterHelper finds by that server id.
        open.putExtra("_ID", new RosterHelper(team).find("400").get_id());
        RosterEditActivity2 edit = Robolectric.buildActivity(RosterEditActivity2.class, open).setup().get();
        // The missing-check row is shown only after the editor loads the entry, so the test waits
        // for it before clicking its button.
        waitFor("background check row", () -> edit.findViewById(R.id.missingBackgroundCheck).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.missingBackgroundCheckButton).performClick();
        // Robolectric only records the intent the button starts, so the web activity is built by
        // hand from that intent.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        BackgroundCheckWebActivity web = Robolectric.buildActivity(BackgroundCheckWebActivity.class, intent).setup().get();
        // The WebView is located by walking the window's view tree rather than by an id.
        WebView webView = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/backgroundCheck/v2/createCandidate?id=400&mobile=true"));
        String answer = order(url);
        // The answer page's script hands the statuses back through the app's "Android" interface.
        assertTrue(answer, answer.contains("Android.done(&quot;PENDING_APPROVAL&quot;, &quot;PENDING&quot;)"));
        ((BackgroundCheckJsInterface) shadowOf(webView).getJavascriptInterface("Android")).done("PENDING_APPROVAL", "PENDING");
        // The page script does not run in this environment, so the test makes the same done call
        // the script would make. That call must finish the activity with RESULT_OK and a "BUNDLE"
        // extra. In that bundle, the first argument lands under ELIGIBILITY and the second under
        // BACKGROUNDCHECK_STATUS.
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        Bundle b = shadowOf(web).getResultIntent().getBundleExtra("BUNDLE");
        assertEquals("PENDING", b.getString("BACKGROUNDCHECK_STATUS"));
        assertEquals("PENDING_APPROVAL", b.getString("ELIGIBILITY"));
        // The server's stored status changed because of the POST made by order, not because of the
        // activity result.
        assertEquals("PENDING", server.store().get("participants", 400).get("backgroundCheckStatus").getAsString());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none. The instanceof test in the loop condition makes views that are not groups end the loop
     * without any casting.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
