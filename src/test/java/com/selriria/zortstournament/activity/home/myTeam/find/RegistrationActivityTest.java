/*
 * Tests of team registration through the web page shown by the registration screen.
 * openRegistration builds the found screen for tournament 101, taps Register and then the dialog's
 * neutral button, and builds the registration screen from the intent started for a result. It
 * keeps both the found screen and that intent in fields so the registration result can be handed
 * back. One test plays the page's part over HTTP against the test server and calls the JavaScript
 * bridge with the ids named in the server's answer, then checks that the team screen opens and
 * that the new team's name is stored. The other test reports only the ids and checks that the
 * found screen stays open.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.utility.RegistrationJsInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationActivityTest extends AppTestBase {

    /**
     * found and registrationIntent are set by openRegistration and used later to deliver the
     * registration result back to the found screen.
     */
    private FoundActivity found;
    private Intent registrationIntent;

    /** Opens the Summer Shootout's page as its /join/tournament/101 link does and taps Register, then Team. */
    private RegistrationActivity openRegistration() {
        signIn("coach@example.com");
        // The found screen is built directly from JSON describing the event rather than from a
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("JSON", "{\"typeName\":\"Tournament\",\"seasonId\":\"101\"}");
        found = Robolectric.buildActivity(FoundActivity.class, intent).setup().get();
        waitFor("event details", () -> found.findViewById(R.id.register_button).isShown());
        found.findViewById(R.id.register_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the main looper's pending work so the click's effects, including starting the
        // registration screen, happen before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        registrationIntent = shadowOf(found).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RegistrationActivity.class, registrationIntent).setup().get();
    }

    /**
     * Sends a GET when form is null; otherwise setDoOutput switches the request to POST with form
     * as a UTF-8 body. The reply body is read fully and decoded as UTF-8, and an error status
     * makes getInputStream throw.
     */
    private static String http(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * DOTALL lets . span line breaks, so a capture can cover several lines of a page. When nothing
     * matches, the test fails with the pattern as its message; otherwise group 1 of the first
     * match is returned.
     */
    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    @Test
    public void registeringATeamOnTheWebPageOpensTheNewTeam() throws IOException {
        RegistrationActivity activity = openRegistration();
        WebView webView = activity.findViewById(R.id.webView1);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The page URL must carry the signed-in user's credentials and season 101.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/service/registration?uid=1&pwd=Secret123&sid=101"));

        // The page's form, submitted as the WebView would; its answer calls the bridge.
        String form = http(url, null);
        // The first numbered option in the form supplies a division id to submit.
        String division = find("<option value=\"(\\d+)\"", form);
        String answer = http("http://127.0.0.1:8089/service/registration",
                "uid=1&pwd=Secret123&sid=101&mid=&player=&teamName=Sunset+Strikers&division=" + division);
        // The answer calls Android.createdMyTeam with JSON literal arguments, and wrapping them in
        // brackets parses them as one JSON array; for example, "a", "b", "c" becomes a
        // three-element array.
        JsonArray args = JsonParser.parseString("[" + find("Android\\.createdMyTeam\\((.*?)\\); Android\\.wizardDone", answer) + "]").getAsJsonArray();

        // The object registered on the WebView under the name Android is the bridge that the page
        // calls.
        RegistrationJsInterface bridge = (RegistrationJsInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.createdMyTeam(args.get(0).getAsString(), args.get(1).getAsString(), args.get(2).getAsString());
        bridge.wizardDone();
        bridge.done();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        shadowOf(found).receiveResult(registrationIntent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        Intent team = shadowOf(found).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        // The first id passed to the bridge becomes the team screen's ID. The store knows that ID
        // as a membership, whose team_id leads to the team and then to its organization, named as
        // submitted.
        assertEquals(args.get(0).getAsString(), team.getStringExtra("ID"));
        JsonObject newTeam = server.store().get("teams", server.store().get("memberships", team.getStringExtra("ID")).get("team_id").getAsString());
        assertEquals("Sunset Strikers", server.store().get("organizations", newTeam.get("organization_id").getAsString()).get("name").getAsString());
    }

    @Test
    public void aPageReportingOnlyTheIdsLeavesTheEventPageStanding() {
        RegistrationActivity activity = openRegistration();
        RegistrationJsInterface bridge = (RegistrationJsInterface) shadowOf((WebView) activity.findViewById(R.id.webView1)).getJavascriptInterface("Android");
        // The two-argument call reports only the ids, and the result then marks registration as
        // not finished. Because getBooleanExtra defaults to true here, reading false shows that
        // the flag was explicitly set to false.
        bridge.createdMyTeam("900", "101");
        bridge.done();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("900", result.getStringExtra(RegistrationJsInterface.MY_TEAM_ID));
        assertFalse(result.getBooleanExtra(RegistrationJsInterface.FINISHED_REGISTRATION, true));

        shadowOf(found).receiveResult(registrationIntent, Activity.RESULT_OK, result);
        // With an unfinished registration, the found screen stays open.
        assertFalse(found.isFinishing());
    }
}
