/*
 * Tests the team screen and provides static helpers that the other team-screen tests import. The
 * helpers sign in and reach Home, run queued team syncs by hand, open the team screen with ID,
 * season, CACHED, INVITED and optional PAGE extras, pick visible menu entries, select tabs by
 * title and supply a gallery photo. Started services are only recorded by the test host, so the
 * helpers pull MyTeamSyncService intents off the application's queue and drive each service once.
 * Most checks call runSyncs inside themselves so sync results can arrive between evaluations.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterFragment;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.MyTeamDialogItem;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.MyTeamSyncService;
import com.selriria.zortstournament.view.LabeledSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyTeamActivityTest extends AppTestBase {

    /** Runs the team syncs the app has asked for, as the host would run its started services. */
    public static void runSyncs() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue: each getNextStartedService call removes one intent and the loop ends
        // on null, so an intent is never run twice.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            // Intents for other services are removed from the queue here without being run.
            if (i.getComponent().getClassName().equals(MyTeamSyncService.class.getName())) {
                // Each matching intent gets a fresh service instance, created and given one start
                // command with flags 0 and start id 1.
                Robolectric.buildService(MyTeamSyncService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** The next started activity of the given class, skipping the host's own (permission) intents. */
    public static Intent started(Activity from, Class<?> type) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // record the match.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            // Each check also runs pending team syncs, so a start that follows a finished sync can
            // happen between checks.
            runSyncs();
            // The whole queue is drained on every check, so intents of other classes are consumed
            // and discarded, and only the first match is kept.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Intents with no component, such as implicit ones, are passed over by the null
                // check instead of failing on getClassName.
                if (found[0] == null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in, taps the team row named name on Home's Organize tab and returns Home. */
    public static HomeActivity tapTeamOnHome(String email, String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn(email)).setup().get();
        // The first tab is selected only after the tab layout exists.
        waitFor("home tabs", () -> home.findViewById(R.id.tabs) != null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).select();
        // Repeats until the organizations list holds a row with this exact name; teamRow is called
        // again for the click because the view found inside the check is not kept.
        waitFor("organizations", () -> teamRow(home, name) != null);
        teamRow(home, name).performClick();
        return home;
    }

    /** Signs in to Home, syncs the team as Home does and opens the team screen by the intent Home builds after the sync. */
    public static MyTeamActivity openTeam(String email, String myTeamId, String seasonId, String page) {
        // Home is built only for its start-up work with the signed-in user; the controller is not
        // kept.
        Robolectric.buildActivity(HomeActivity.class, signIn(email)).setup();
        ZortsApp app = (ZortsApp) RuntimeEnvironment.getApplication();
        app.sync(myTeamId, seasonId, false, true, false, SyncType.DEFAULT);
        // Each evaluation runs queued team syncs until the app's current team has the requested
        // id; comparing ids matters when another team was loaded earlier in the same app instance.
        waitFor("team sync", () -> {
            runSyncs();
            return app.getMyTeam() != null && app.getMyTeam().getId().equals(myTeamId);
        });
        Intent intent = new Intent(app, MyTeamActivity.class);
        intent.putExtra("ID", myTeamId);
        intent.putExtra(app.getString(R.string.SEASON_ID), seasonId);
        // CACHED and INVITED are both false, and a null page adds no PAGE extra at all.
        intent.putExtra("CACHED", false);
        intent.putExtra("INVITED", false);
        if (page != null) {
            intent.putExtra("PAGE", page);
        }
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        // Waits for at least one tab, so callers can look up tabs by title right away.
        waitFor("tabs", () -> ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() > 0);
        return activity;
    }

    /** Picks an entry of the team screen's menu as it is shown (the host's clickMenuItem takes any id). */
    public static void pickMenu(MyTeamActivity activity, int itemId) {
        // Reads the options menu as built for the screen and asserts the item is present and
        // visible before handing it to onOptionsItemSelected, so a hidden entry fails instead of
        // being triggered.
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        assertTrue(item != null && item.isVisible());
        activity.onOptionsItemSelected(item);
    }

    /** Taps the tab with the given title and returns its fragment once the pager has built it. */
    public static <T extends Fragment> T tab(MyTeamActivity activity, String title, Class<T> type) {
        // Every tab whose custom title matches is selected; a title with no match selects nothing,
        // leaving the check below false unless the fragment is already shown.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles come from each tab's custom view rather than the tab text, so each tab needs
            // a custom view holding a title view.
            TextView t = tabs.getTabAt(i).getCustomView().findViewById(R.id.title);
            if (title.equals(t.getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        waitFor(title, () -> {
            T f = find(activity.getSupportFragmentManager(), type);
            return f != null && f.getView() != null;
        });
        // The fragment is looked up again because the check can only return a boolean, not the
        // fragment it found.
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * The host's media store, as a gallery app answers a pick: one JPEG row with its file path.
     */
    public static class GalleryProvider extends android.content.ContentProvider {
        /**
         * Must be set by galleryPhoto before any query, since query reads its path.
         */
        static java.io.File file;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Uri, projection, selection and order are ignored: every query returns one row whose
         * single _data column is the file's absolute path.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }
        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A photo in the gallery, as the picker returns it; the host serves its bytes. */
    public static android.net.Uri galleryPhoto() throws java.io.IOException {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // An 8 by 8 ARGB bitmap compressed to JPEG at quality 90 gives real JPEG bytes for the app
        // to decode.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The same bytes go to a temp file for the provider's _data path and to the resolver's
        // input stream, so the photo is identical whichever route the app reads.
        GalleryProvider.file = java.io.File.createTempFile("gallery", ".jpg");
        java.nio.file.Files.write(GalleryProvider.file.toPath(), jpeg.toByteArray());
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/1");
        // The supplier builds a new stream over the bytes on each open, so the photo can be read
        // more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    private static String header(MyTeamActivity activity) {
        return ((TextView) activity.findViewById(R.id.header_team_name)).getText().toString();
    }

    @Test
    public void tappingATeamOnHomeSyncsItAndShowsItsTabs() {
        HomeActivity home = tapTeamOnHome("coach@example.com", "Riverside FC U12 Boys");
        Intent intent = started(home, MyTeamActivity.class);
        // Home starts the team screen itself after the tap, and the captured intent is used to
        // build it because the test host does not launch started activities.
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText()).append(',');
        }
        // Seven titles in order, each followed by the comma appended in the loop above.
        assertEquals("Schedule,Roster,Standings,Bracket,Club House,Notifications,More,", titles.toString());
        assertEquals("Riverside FC U12 Boys", header(activity));
    }

    @Test
    public void pageRosterOpensOnTheRosterTab() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", "ROSTER");
        // Pager index 1 is the Roster tab, second in the tab order checked in the first test.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void switchingTeamSyncsTheOtherTeamAndReloadsTheScreen() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        activity.findViewById(R.id.myTeamsButton).performClick();
        // The team picker is the latest alert dialog; its items are MyTeamDialogItem, and the row
        // is chosen by team id rather than by position.
        ListView list = (ShadowAlertDialog.getLatestAlertDialog()).getListView();
        int indoor = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("503".equals(((MyTeamDialogItem) list.getAdapter().getItem(i)).getId())) {
                indoor = i;
            }
        }
        // Clicks with a null view, passing the found index as both position and id.
        list.performItemClick(null, indoor, indoor);
        // Each check runs the syncs the switch queued and ends once the header shows the other
        // team's name.
        waitFor("swap", () -> {
            runSyncs();
            return "Riverside FC Open Men".equals(header(activity));
        });
        // After the swap, both the app's current team and the season header belong to team 503.
        assertEquals("503", ((ZortsApp) activity.getApplication()).getMyTeam().getId());
        assertEquals("Winter Indoor", ((TextView) activity.findViewById(R.id.header_season)).getText().toString());
    }

    @Test
    public void forceUpdateDeletesTheTeamDataAndDownloadsItAgain() {
        HomeActivity home = tapTeamOnHome("coach@example.com", "Riverside FC U12 Boys");
        Intent intent = started(home, MyTeamActivity.class);
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        // clickMenuItem fires the item by id without checking whether the menu shows it, unlike
        // pickMenu.
        shadowOf(activity).clickMenuItem(R.id.action_force_update);
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming makes the team screen finish with RESULT_OK and a FORCE_UPDATE extra, both
        // checked below.
        waitFor("closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("FORCE_UPDATE", false));
        // The test host does not pass results between activities, so the result is handed to Home
        // explicitly; Home then starts the team screen again for the same team.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, result);
        Intent again = started(home, MyTeamActivity.class);
        assertEquals("500", again.getStringExtra("ID"));
    }

    @Test
    public void filterByInviteStatusNarrowsTheRosterAndIsSaved() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", "ROSTER");
        RosterFragment roster = tab(activity, "Roster", RosterFragment.class);
        RecyclerView list = roster.requireView().findViewById(R.id.recycler_view);
        waitFor("roster", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The full row count is used both to detect the narrowed list and to confirm that clearing
        // restores it.
        int all = list.getAdapter().getItemCount();
        roster.requireView().findViewById(R.id.filter).performClick();
        LabeledSpinner status = activity.findViewById(R.id.statusSpinner);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The spinner position is REQUESTED's index in InvitedStatus.filterList(), so the
        // spinner's entries must follow that list's order.
        status.setSelection(InvitedStatus.filterList().indexOf(InvitedStatus.REQUESTED));
        waitFor("filtered roster", () -> list.getAdapter().getItemCount() < all);
        ZortsApp app = (ZortsApp) activity.getApplication();
        // Read back through a new MyTeamHelper for team 500 in season 100, showing the filter was
        // stored and not just held on screen.
        assertEquals(InvitedStatus.REQUESTED, new MyTeamHelper(activity, "500", "100").find("500").getStatusFilter());
        activity.findViewById(R.id.clearButton).performClick();
        waitFor("whole roster", () -> list.getAdapter().getItemCount() == all);
        // After clearing, the app's team object holds no status filter.
        assertEquals(null, app.getMyTeam().getStatusFilter());
    }

    @Test
    public void seasonInfoShowsTheHostAndDialsItsPhone() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        activity.findViewById(R.id.season_info).performClick();
        // The dialog is found by its fragment tag, and the check only passes once it has been
        // added.
        waitFor("season info", () -> activity.getSupportFragmentManager().findFragmentByTag("SeasonInfoDialogFragment") != null);
        SeasonInfoDialogFragment dialog = (SeasonInfoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SeasonInfoDialogFragment");
        // getRootView from a known child gives the dialog's whole content to search for the other
        // views.
        View view = dialog.getDialog().findViewById(R.id.title).getRootView();
        assertEquals("Valley Youth Soccer League", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Spring Season", ((TextView) view.findViewById(R.id.subtitle)).getText().toString());
        view.findViewById(R.id.callButton).performClick();
        // The call button starts a dial action with a tel URI rather than placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:7025550100", dial.getData().toString());
    }

    @Test
    public void aCustomWebPageOpensInTheWebScreen() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        WebPagesFragment pages = tab(activity, "More", WebPagesFragment.class);
        RecyclerView links = pages.requireView().findViewById(R.id.links);
        waitFor("links", () -> {
            // The list is measured and laid out by hand at 1000 by 2000 on each check, because
            // RecyclerView creates child views only during layout; the check passes at exactly two
            // link rows.
            links.measure(0, 0);
            links.layout(0, 0, 1000, 2000);
            return links.getChildCount() == 2;
        });
        // The first row is the league calendar page, whose URL carries season id 100.
        links.getChildAt(0).performClick();
        Intent web = started(activity, WebActivity.class);
        assertEquals("League calendar", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("/calendar/index?sid=100"));
    }

    @Test
    public void aTeamWithoutCustomPagesOrBracketsHasNoSuchTabs() {
        MyTeamActivity activity = openTeam("coach@example.com", "503", "102", null);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Five tabs instead of the seven shown for the other team: without custom pages or a
        // bracket, those two tabs are absent.
        assertEquals(5, tabs.getTabCount());
        assertEquals(View.GONE, activity.findViewById(R.id.bracket_button).getVisibility());
        // assertNotEquals with VISIBLE accepts either GONE or INVISIBLE for the requests button.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.requests).getVisibility());
    }
}
