/*
 * Hosts the find screen: a view pager plus a search field in the options menu whose text changes
 * are posted on the shared EventBus as Find events. Busy, NotBusy and Find are plain event
 * payloads, and the empty HttpTaskResultEventBase subclasses serve as distinct event types. Page
 * ties each searchable category to a display label, a server type list and the result type that
 * carries its response. browse builds a calendar URL and opens it in WebActivity.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;

public class FindActivity extends ZortsBaseActivity {

    public static final String PAGE = "PAGE";
    private static final String TAG = FindActivity.class.toString();
    private static final int PERMISSIONS_REQUEST_CODE_LOCATION = 1;
    protected ViewPager2 mViewPager;
    /**
     * Holds the text from the previous change callback, so clearing the search posts once without
     * reposting on every later empty change.
     */
    private String lastQuery = "";
    private boolean waitingForLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find);
        this.mViewPager = findViewById(R.id.pager);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Find");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Launch browser (via plain=true argument).
     *
     * @param activity calling activity
     * @param teamId   teamId
     * @param sid      sid
     */
    private static void browse(Activity activity, String sid, String teamId) {
        // Example: sid "7" and teamId "3" give server +
        // "/calendar/index?sid=7&teamId=3&plain=true"; a blank teamId leaves the teamId parameter
        // out.
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(R.string.server));
        sb.append("/calendar/index?sid=").append(sid);
        if (!Utilities.blank(teamId)) {
            sb.append("&teamId=").append(teamId);
        }
        sb.append("&plain=true");
        String url = sb.toString();
        Log.i(TAG, url);
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra("title", "Browse");
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView fall back to its default submit handling;
                // searches here are driven by text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Posts while there is text, and once more when the field goes from text to empty
                // so listeners can reset; e.g. "a" posts Find("a"), then "" posts Find(""), and a
                // second "" posts nothing.
                if (newText.length() > 0 || lastQuery.length() > 0) {
                    Find find = new Find(newText);
                    EventBus.getInstance().post(find);
                }
                // Updated on every change, posted or not, so the next call compares against the
                // current text.
                lastQuery = newText;
                return false;
            }
        });

        return true;
    }


    /**
     * Busy and NotBusy carry no fields, so subscribers can only tell them apart by type; as inner
     * classes, their instances need an enclosing FindActivity.
     */
    public class Busy {
    }

    public class NotBusy {
    }

    public class Find {
        String search;

        public Find(String search) {
            this.search = search;
        }
    }

    public enum Page {
        TOURNAMENT("Tournament", "TOURNAMENT"),
        LEAGUE("League", "LEAGUE"),
        CAMP("Camp", "CAMP"),
        TEAM("Team", "CLUB,TEAM");

        /**
         * Display label such as "Tournament"; distinct from name(), which still returns the
         * constant name such as "TOURNAMENT".
         */
        public String name;
        /**
         * Comma-separated server types; TEAM covers two of them.
         */
        public String types;
        HttpTaskResultEventBase result;

        Page(String name, String types) {
            this.name = name;
            this.types = types;
        }

        /**
         * Maps each page to the result event type its response is posted as; TEAM falls through to
         * null.
         */
        HttpTaskResultEventBase instantiateResult() {
            switch (this) {
                case CAMP:
                    return new FindCampResult();
                case LEAGUE:
                    return new FindLeagueResult();
                case TOURNAMENT:
                    return new FindTournamentResult();
                case TEAM:
                default:
                    return null;
            }
        }
    }

    public static class FindTournamentResult extends HttpTaskResultEventBase {
    }

    public static class FindTeamResult extends HttpTaskResultEventBase {
    }

    public static class FindLeagueResult extends HttpTaskResultEventBase {
    }

    public static class FindHighSchoolResult extends HttpTaskResultEventBase {
    }

    public static class FindCampResult extends HttpTaskResultEventBase {
    }


}
