/*
 * Starts screens directly, with the intent extras and fragment arguments each one reads, and
 * checks that each shows data from the signed-in account, the synced team or the server. Fragments
 * are attached to a host activity through host(), which commits at once so their views exist
 * before the asserts, and text() reads a TextView by id. Screens that load over the network are
 * polled with the base class's waitFor until their progress view or list changes. signIn() and
 * openRoster() from the base set up the login and the team that the later screens read.
 */
package com.selriria.zortstournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.activity.home.ContactUsActivity;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.MyTeamsFragment;
import com.selriria.zortstournament.activity.home.MyTeamsFragmentPagerItem;
import com.selriria.zortstournament.activity.home.myTeam.SettingsActivity;
import com.selriria.zortstournament.activity.home.myTeam.TempScheduleFragment;
import com.selriria.zortstournament.activity.home.myTeam.find.FindActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.JoinFollowActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterTabTestBase;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterViewActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.TeamGamesActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.TeamSummaryActivity;
import com.selriria.zortstournament.activity.home.playerProfile.ProfileViewFragment;
import com.selriria.zortstournament.activity.home.playerProfile.SeasonsActivity;
import com.selriria.zortstournament.activity.misc.PlayerPaysCoachFragment;
import com.selriria.zortstournament.activity.misc.PurchasePlayerCardWebActivity;
import com.selriria.zortstournament.activity.misc.WebFragment;
import com.selriria.zortstournament.activity.misc.YouTubeSimpleActivity;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.fragment.StubFragment;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.PlayerPaysCoachJsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens, by the intents and arguments their own code reads, the screens of other versions of the app that
 * nothing in this version starts.
 */
public class OtherVersionScreensTest extends RosterTabTestBase {

    /**
     * Adds the fragment to the activity's content view with commitNow, so its view has been
     * created and requireView() works on return; a plain commit could leave the view null until
     * the main looper ran.
     */
    private static <T extends Fragment> T host(FragmentActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Finds the view by id and casts it, so an id missing from root gives a NullPointerException
     * and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Syncs the coach's teams through SyncDownService, then checks that the plain teams list and
     * the paged list both reach three teams.
     */
    @Test
    public void olderHomeTabsListTheUsersTeams() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        // Creates the service and delivers one start command with flags 0 and startId 1, as
        // startService would.
        Robolectric.buildService(SyncDownService.class, new Intent(home, SyncDownService.class)).create().startCommand(0, 1);
        // The service works on its own thread.
        waitFor("the teams stored", () -> new MyTeamSyncHelper(home).list().size() == 3);
        // Hosted only after the wait, so its list is built from the three stored teams and the
        // count below is read without waiting.
        MyTeamsFragment teams = host(home, new MyTeamsFragment());
        RecyclerView list = teams.requireView().findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        // The paged version starts from a first page of one team, as Home would hand it, and fetches the rest.
        JSONObject first = new JSONObject(HttpGetTask.get(home.getString(R.string.server)
                + "/service/listMyOrganizations?uid=1&max=1&off=0", home).getResult());
        // The first page was asked for with max=1 at offset 0, so myTeams holds one team while
        // totalCount is 3; the fragment gets that page, the total and the service name, and must
        // fetch the other two itself, taking its count from 1 to 3.
        MyTeamsFragmentPagerItem page = host(home, MyTeamsFragmentPagerItem.newInstance(
                first.getJSONArray("myTeams").toString(), first.getInt("totalCount"), "listMyOrganizations"));
        RecyclerView pageList = page.requireView().findViewById(R.id.recycler_view);
        waitFor("next page", () -> pageList.getAdapter().getItemCount() == 3);
    }

    @Test
    public void teamScreensOfOtherVersionsShowTheSyncedTeam() {
        openRoster();
        // Roster rows are keyed by a local _id, so the player with server id 401 is looked up to
        // get the row id that both roster screens expect in "_ID".
        int sam = new RosterHelper(team).find("401").get_id();
        RosterViewActivity view = Robolectric.buildActivity(RosterViewActivity.class, new Intent().putExtra("_ID", sam)).setup().get();
        // The view screen shows the name as last, comma, first, while the edit screen's first-name
        // field holds the first name alone.
        assertEquals("Striker, Sam", text(view.getWindow().getDecorView(), R.id.name));
        RosterEditActivity edit = Robolectric.buildActivity(RosterEditActivity.class, new Intent().putExtra("_ID", sam)).setup().get();
        assertEquals("Sam", text(edit.getWindow().getDecorView(), R.id.first_p));
        // Started without extras, so the name shown comes from the state openRoster() left in
        // place.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Riverside FC", text(settings.getWindow().getDecorView(), R.id.name));

        // This screen reads the team from the extra "id" and the games screen below from "ID"; the
        // keys differ in case and are not interchangeable.
        TeamSummaryActivity summary = Robolectric.buildActivity(TeamSummaryActivity.class, new Intent().putExtra("id", "201")).setup().get();
        // The progress view leaving VISIBLE marks the roster request as answered; the list then
        // holds one row.
        waitFor("team roster", () -> summary.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        TeamGamesActivity games = Robolectric.buildActivity(TeamGamesActivity.class, new Intent().putExtra("ID", "201")).setup().get();
        assertTrue(games.getSupportActionBar().getTitle().toString().startsWith("Desert Storm"));

        // A bare FragmentActivity hosts the fragments, which need no particular parent activity
        // here.
        FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TempScheduleFragment calendar = host(plain, new TempScheduleFragment());
        String url = shadowOf((WebView) calendar.requireView().findViewById(R.id.main_web_view)).getLastLoadedUrl();
        // Only the path and query are checked, so the assert holds whatever host R.string.server
        // names.
        assertTrue(url, url.contains("/calendar/index?sid=100&mid=500"));
        // The fragment loads the page named by the WebFragment.URL argument; the check is that it
        // registers a PlayerPaysCoachJsInterface under the name "Android" for the page's script.
        PlayerPaysCoachFragment pays = new PlayerPaysCoachFragment();
        Bundle args = new Bundle();
        args.putString(WebFragment.URL, plain.getString(R.string.server) + "/help");
        pays.setArguments(args);
        host(plain, pays);
        assertTrue(shadowOf((WebView) pays.requireView().findViewById(R.id.main_web_view)).getJavascriptInterface("Android") instanceof PlayerPaysCoachJsInterface);

        // The screen takes the player from "PID" and a second id from "MID"; the loaded URL must
        // carry the player id.
        PurchasePlayerCardWebActivity card = Robolectric.buildActivity(PurchasePlayerCardWebActivity.class,
                new Intent().putExtra("PID", "401").putExtra("MID", "500")).setup().get();
        String cardUrl = shadowOf((WebView) card.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(cardUrl, cardUrl.contains("/service/playerCardWebView?playerId=401"));
    }

    /**
     * Opens the find and join screens, a profile, the contact screen, seasons and the video screen
     * as the parent account.
     */
    @Test
    public void findJoinAndProfileScreensOpen() {
        signIn("parent@example.com");
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        assertEquals("Find", find.getSupportActionBar().getTitle().toString());
        // The join screen parses the TEAMS extra as a JSON array and fills the team spinner from
        // it, so item 0 is the single team given.
        JoinFollowActivity join = Robolectric.buildActivity(JoinFollowActivity.class, new Intent()
                .putExtra("TYPE", "CLUB").putExtra("PAGE", "LEAGUE")
                .putExtra("TEAMS", "[{\"id\":\"201\",\"name\":\"Desert Storm U12 Boys\"}]")).setup().get();
        assertEquals("Desert Storm U12 Boys", ((Spinner) join.findViewById(R.id.teamSpinner)).getAdapter().getItem(0).toString());

        FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileViewFragment profile = new ProfileViewFragment();
        Bundle args = new Bundle();
        args.putString("ID", "810");
        profile.setArguments(args);
        // ProfileViewFragment goes through the framework FragmentManager rather than the support
        // one, so host() cannot take it; commitNow on this manager needs API 24 or later.
        plain.getFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // The content view turns visible once profile 810 has loaded; the name is read only after
        // that.
        waitFor("profile", () -> profile.getView().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Sam Striker", text(profile.getView(), R.id.player_name));
        // Checks only that the stub fragment attaches without throwing.
        host(plain, new StubFragment());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The call button must start an intent whose data string is exactly "tel:" plus the phone
        // resource.
        contact.findViewById(R.id.callButton).performClick();
        assertEquals("tel:" + contact.getString(R.string.phone), shadowOf(contact).getNextStartedActivity().getDataString());
        // Passes if the seasons screen does not finish itself during setup.
        assertFalse(Robolectric.buildActivity(SeasonsActivity.class).setup().get().isFinishing());
        Robolectric.buildActivity(YouTubeSimpleActivity.class, new Intent().putExtra(YouTubeSimpleActivity.VIDEO_ID, "abc")).setup().get();
        // The toast text doubles as the failure message, so a mismatch shows what was actually
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Unable to play the video"));
    }
}
