/*
 * Shows a paged list of team summaries in a RecyclerView and opens a chosen team's screen. The
 * list starts from the JSON passed in the arguments, then grows by one HTTP page per fetch,
 * triggered by scrolling near the end or by pull-to-refresh. Each page is written to the local
 * store through MyTeamSyncHelper, and stored teams with numeric ids that are missing from the
 * loaded list are deleted. Selecting a team opens it at once when the app already holds that team
 * and season. Otherwise it asks ZortsApp to sync and opens the team when a matching
 * MyTeamSyncEvent arrives on the event bus. Local broadcasts from the sync services drive the
 * refresh spinner and deep-link handling, and are only received between onViewCreated and
 * onDestroyView.
 */
package com.selriria.zortstournament.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.adapter.MyTeamsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pager page that also acts as the adapter's selection listener. Scroll and refresh events start
 * MyTeamsSyncAsync, which feeds setMyTeamSyncs. Selection goes through select and ZortsApp.sync
 * before startMyTeamActivity.
 */
public class MyTeamsFragmentPagerItem extends Fragment implements MyTeamsAdapter.SelectTeamListener {

    /**
     * Extra keys shared with other screens. FORCE_UPDATE and DELETE are read from the
     * MyTeamActivity result, and SEASON_ID names the season extra on broadcast and home intents.
     */
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    public static final String SEASON_ID = "SEASON_ID";
    public static final String DELETE = "DELETE";
    public static final String ACTION = "ACTION";

    private static final String TAG = MyTeamsFragmentPagerItem.class.toString();
    /**
     * Request codes chained to the distinct values 1, 2 and 3. onActivityResult dispatches on
     * SELECT_MY_TEAM_REQUEST and SELECT_SEASON_REQUEST.
     */
    public static final int SELECT_MY_TEAM_REQUEST = 1;
    public static final int RESUME_MY_TEAM_WIZARD = SELECT_MY_TEAM_REQUEST + 1;
    public static final int SELECT_SEASON_REQUEST = RESUME_MY_TEAM_WIZARD + 1;
    private View view;
    private MyTeamSyncHelper myTeamSyncHelper;
    private Date lastRefresh = new Date();
    private MyTeamsAdapter nAdapter;
    private ProgressBar progress;
    private Activity act;
    private Menu menu;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean finishedSync = false;
    /**
     * Size of myTeamSummaries just before a batch is appended. It is passed to the adapter
     * together with the batch size.
     */
    private int previousTotalItemCount;
    private ZortsApp zortsApp;
    /**
     * Layout metrics refreshed on every scroll event and compared against visibleThreshold to
     * decide whether to fetch the next page.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Page size read from resources and sent as the "max" query parameter.
     */
    private int QTY;
    /**
     * True while a fetch is in flight. Scroll events are ignored until onPostExecute clears it, so
     * at most one scroll-triggered fetch starts per load.
     */
    private boolean finding = false;
    private int visibleThreshold;
    /**
     * Every summary loaded so far across all pages. It is cleared when the view is recreated and
     * on a successful refresh.
     */
    private List<MyTeamSummary> myTeamSummaries = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ProgressDialog progressDialog;
    /**
     * Total number of teams given in the arguments. A non-refresh fetch is cancelled once the
     * adapter holds this many items.
     */
    private int total;
    private static final String ARG_JSON = "ARG_JSON";
    private static final String ARG_TOTAL = "ARG_TOTAL";
    private static final String ARG_SERVICE = "ARG_SERVICE";
    /**
     * JSON array text of the latest page. It starts as the argument value and is replaced by each
     * successful fetch.
     */
    private String jsonString;
    /**
     * Service path segment used in the fetch URL and to find this page's item in HomeActivity's
     * page list.
     */
    private String service;
    private Login login;

    public MyTeamsFragmentPagerItem() {
        // Required empty public constructor
    }


    /**
     * Passes the values through the arguments Bundle so that onCreate reads them back after the
     * fragment is recreated.
     */
    public static MyTeamsFragmentPagerItem newInstance(String jsonString, int total, String service) {
        MyTeamsFragmentPagerItem fragment = new MyTeamsFragmentPagerItem();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, jsonString);
        args.putInt(ARG_TOTAL, total);
        args.putString(ARG_SERVICE, service);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        // Both values are read here because the scroll listener and the fetch task use them and
        // are set up later, in onCreateView.
        QTY = getResources().getInteger(R.integer.sync_quantity);
        visibleThreshold = act.getResources().getInteger(R.integer.visible_threshold);
        Log.i(TAG, "onCreate");
        if (getArguments() != null) {
            jsonString = getArguments().getString(ARG_JSON);
            total = getArguments().getInt(ARG_TOTAL);
            service = getArguments().getString(ARG_SERVICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView start");

        // A new adapter is built with each view, so the summaries list is cleared below. Without
        // the clear, the first setMyTeamSummaries would report a stale previous count and hold
        // duplicate entries.
        view = inflater.inflate(R.layout.my_teams, container, false);

        nAdapter = new MyTeamsAdapter((AppCompatActivity) getActivity(), MyTeamsFragmentPagerItem.this);

        progress = view.findViewById(R.id.progress);
        myTeamSummaries.clear();
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // use a linear layout manager
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                Log.i(TAG, "onScrolled" + nAdapter.getItemCount());

                // Example with visibleThreshold 5: 5 visible rows starting at position 10 out of
                // 20 items gives 5 + 10 = 15 >= 20 - 5, so a fetch starts at offset 20, the
                // current adapter count.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                // If we're currently fetching/showing data, we do nothing
                if (finding)
                    return;

                Log.i(TAG, visibleItemCount + ", " + pastVisibleItems + ", " + totalItemCount);
                if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - visibleThreshold)) {
                    MyTeamsSyncAsync t1 = new MyTeamsSyncAsync(nAdapter.getItemCount(), false, MyTeamsFragmentPagerItem.this);
                    t1.execute();
                }
            }
        });

        swipeRefreshLayout =
                view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh nAdapter item count: " + nAdapter.getItemCount());
                // A refresh always asks for offset 0 and is exempt from the "all loaded" cancel.
                // On success the list is emptied before the first page is applied again.
                MyTeamsSyncAsync t1 = new MyTeamsSyncAsync(0, true, MyTeamsFragmentPagerItem.this);
                t1.execute();
            }
        });
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar height in pixels and uses it as the spinner's end
        // offset, so the refresh indicator comes to rest that far below the top.
        getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true);
        swipeRefreshLayout =
                view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
        mRecyclerView.setAdapter(nAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // zortsApp and myTeamSyncHelper must be assigned before setMyTeamSummaries, which writes
        // through the helper and reports progress through zortsApp.
        zortsApp = (ZortsApp) getActivity().getApplication();

        login = new LoginHelper(getContext()).currentLogin();

        myTeamSyncHelper = new MyTeamSyncHelper(getActivity());
        try {
            setMyTeamSummaries(getResources().getInteger(R.integer.sync_quantity));
            Log.i(TAG, "done setting my teams");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "setMyTeams done");
        Log.i(TAG, "registering");
        // The three receivers are registered with the same LocalBroadcastManager instance and are
        // unregistered in onDestroyView. They therefore run only while this view exists.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mSyncUpReceiver,
                        new IntentFilter(SyncUpService.class.toString())
                );

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mSyncDownReceiver,
                        new IntentFilter(SyncDownService.class.toString())
                );

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mStartSyncReceiver,
                new IntentFilter("START_SYNC"));

        Log.i(TAG, "SyncUpService myTeamsFragment");
        Log.i(TAG, "registering done");
        Log.i(TAG, "onCreateView end");
    }

    /**
     * Stores the page JSON for setMyTeamSummaries, which appends it to the list. It is the entry
     * point used by MyTeamsSyncAsync.
     */
    private void setMyTeamSyncs(String jsonString, int newSyncs) throws JSONException {
        this.jsonString = jsonString;
        setMyTeamSummaries(newSyncs);
    }

    /**
     * Parses jsonString and appends each team to myTeamSummaries. Each team is also written to the
     * local store by its "id", updating when the id is already stored and saving otherwise. Then
     * every stored team with a numeric id that is absent from the loaded list is deleted. If the
     * JSON does not parse, nothing is added and no stored team is deleted.
     */
    private void setMyTeamSummaries(int newSyncs) throws JSONException {
        previousTotalItemCount = myTeamSummaries.size();
        Log.i(TAG, "previousTotalItemCount" + previousTotalItemCount);
        Set<String> myTeamSyncIds = new HashSet<>();
        // The empty array is only a placeholder. A parse failure returns before the adapter or the
        // store is touched.
        JSONArray summariesJson = new JSONArray();
        try {
            summariesJson = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Log.i(TAG, "jsonString" + jsonString);
        for (int i = 0; i < summariesJson.length(); i++) {
            JSONObject jo = summariesJson.getJSONObject(i);
            // getString throws JSONException when "id" is missing. The exception leaves the
            // method, so teams earlier in the array stay appended and stored, and the cleanup
            // below is skipped.
            String key = jo.getString("id");
            myTeamSyncIds.add(key);
            MyTeamSummary existingMyTeamSync = myTeamSyncHelper.find(key);
            MyTeamSummary mtsFromJson = MyTeamSyncHelper.fromJson(jo);

            myTeamSummaries.add(mtsFromJson);
            Log.i(TAG, "added myTeamSync: " + myTeamSummaries.size());
            if (existingMyTeamSync != null) {
                // Copying the stored row's _id onto the parsed summary lets update target the
                // existing row instead of adding a second one.
                mtsFromJson.set_id(existingMyTeamSync.get_id());
                myTeamSyncHelper.update(mtsFromJson);
            } else {
                myTeamSyncHelper.save(mtsFromJson);
            }
            // Receives the zero-based index, so for three teams the last reported value is 2.
            zortsApp.setQtySynced(i);
            Log.i(TAG, "count: " + i + "/" + summariesJson.length());
        }

        // clean up local myTeams
        for (MyTeamSummary s : myTeamSummaries) {
            myTeamSyncIds.add(s.getId());
        }
        List<MyTeamSummary> local = myTeamSyncHelper.list();
        for (MyTeamSummary t : local) {
            // only check local teams with numeric id
            if (Utilities.isInteger(t.getId())) {

                // team not returned by the server: remove it locally
                if (!myTeamSyncIds.contains(t.getId())) {
                    myTeamSyncHelper.delete(t);
                    Log.i(TAG, "removing team: " + t.getId());
                }
            }
        }
        nAdapter.setMyTeams(myTeamSummaries, previousTotalItemCount, newSyncs);
    }

    /**
     * Receivers can fire while the fragment is detached. With no activity this call does nothing.
     */
    private void setRefreshing(boolean refreshing) {

        if(getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onTeamSelection(String selectedId, String selectedSeasonId) {
        Log.i(TAG, "onTeamSelection: id: " + selectedId + " seasonId: " + selectedSeasonId);
        if (nAdapter.getItem(selectedId) == null) {
            Toast.makeText(getActivity(), "Could not retrieve myTeam..", Toast.LENGTH_SHORT).show();
        } else {

            MyTeamSummary myTeamSyncCached = nAdapter.getItem(selectedId);
            MyTeam myTeamCached = ((ZortsApp) act.getApplication()).getMyTeam();
            // selectedSeasonId is checked for null before equals. When the season is null this
            // falls through to the seasons screen even if the team matches.
            if (myTeamCached != null && selectedSeasonId != null && (myTeamSyncCached.getId().equals(myTeamCached.getId())) && selectedSeasonId.equals(myTeamCached.getSeasonId())) {

                int index = nAdapter.indexOf(selectedId);
                Log.i(TAG, "seasons: one");
                startMyTeamActivity(index, myTeamCached.getSeasonId(), false, false, true);

            } else {
                MyTeamSummary mts = nAdapter.getItem(selectedId);
                Log.i(TAG, "getRegistrationStep :" + mts.getRegistrationStep());
                if (selectedSeasonId == null) {
                    Log.i(TAG, "seasons: multiple");
                    // Replaces the shared fragment_container and adds to the back stack, so Back
                    // returns to this list. The second "ID" put overwrites the first.
                    Fragment fragment = new SeasonsFragment();

                    Bundle args = new Bundle();
                    args.putString("ID", selectedId);
                    args.putString("ID", mts.getId());
                    args.putString("ORG_ID", mts.getOrganizationId());
                    fragment.setArguments(args);

                    getParentFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, fragment, SeasonsFragment.class.getName())
                            .addToBackStack(SeasonsFragment.class.getName())
                            .commit();
                    Log.i(TAG, "added SeasonsFragment");
                } else {
                    Log.i(TAG, "onTeamSelection progress");
                    // The dialog opened here is closed by sync(MyTeamSyncEvent) on failure, or one
                    // second after startMyTeamActivity runs.
                    showProgress();
                    Log.i(TAG, "one season");
                    select(selectedId, selectedSeasonId, false);
                }
            }
        }

    }

    /**
     * Both overloads pass true and SyncType.DEFAULT to ZortsApp.sync. sync(MyTeamSyncEvent) opens
     * a team only for events of type DEFAULT.
     */
    private void select(String id, String seasonId, boolean invited) {
        select(id, seasonId, invited, false);
    }
    private void select(String id, String seasonId, boolean invited, boolean goToRoster) {
        ((ZortsApp) act.getApplication()).sync(id, seasonId, invited, true, goToRoster, SyncType.DEFAULT);
    }

    /**
     * The dialog is created once and reused, so repeated calls show the same instance and
     * hideProgress can always dismiss it.
     */
    private void showProgress() {
        Log.i(TAG, "showProgress");
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(act);
            progressDialog.setTitle(getString(R.string.my_team_loading_title));
            progressDialog.setMessage(getString(R.string.my_team_loading_msg));
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        Log.i(TAG, "hide progress");
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Static task holding the fragment only through a WeakReference, so a pending request does not
     * keep the fragment alive. Each run fetches one page at the given offset.
     */
    static private class MyTeamsSyncAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<MyTeamsFragmentPagerItem> weakReference;
        private int newSyncs;
        private int offset;
        private boolean refresh = false;
        MyTeamsSyncAsync(Integer offset, boolean refresh, MyTeamsFragmentPagerItem activity) {
            weakReference = new WeakReference<>(activity);
            Log.i(TAG, "MyTeamsAsync");
            Log.i(TAG, "nAdapter item count: " + activity.nAdapter.getItemCount());
            this.refresh = refresh;
            this.offset = offset;
            // Once every team is loaded (adapter count equals total), a scroll fetch is cancelled
            // before it runs. onCancelled then only hides the progress bar.
            if (activity.nAdapter.getItemCount() == activity.total && !refresh) {
                Log.i(TAG, "cancelled: " + activity.nAdapter.getItemCount() + " out of " + activity.total);
                cancel(false);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread when execute is called, so the scroll gate closes before the
            // next scroll callback.
            weakReference.get().finding = true;
            weakReference.get().progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... args) {

            MyTeamsFragmentPagerItem frag = weakReference.get();
            // The fragment may have been collected, removed or detached while the task was queued.
            // In that case the task cancels itself and no request is made.
            if (frag == null || frag.isRemoving() || frag.getContext() == null) {
                cancel(true);
                return null;
            }

            Log.i(TAG, "doInBackground");

            String base = frag.getString(R.string.server);

            // Example with QTY 10 and offset 20: the URL ends "?uid=<login id>&max=10&off=20",
            // which asks for the third page of ten.
            String url = base
                    + "/service/" + frag.service
                    + "?uid=" + frag.login.getId()
                    + "&max=" + frag.QTY
                    + "&off=" + offset;

            Log.i(TAG, "MyTeamsAsync URL: " + url);

            HttpTaskResultEvent httpTaskResultEvent = HttpGetTask.get(url, weakReference.get().getContext());
            httpTaskResultEvent.setRequester(this.getClass());
            return httpTaskResultEvent;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
            MyTeamsFragmentPagerItem frag = weakReference.get();
            if(frag == null || frag.isRemoving()) {
                return;
            }
            // Shared state is reset before parsing, so the gate and both spinners are cleared even
            // when the response is bad.
            frag.finding = false;
            frag.progress.setVisibility(View.INVISIBLE);
            frag.swipeRefreshLayout.setRefreshing(false);
            Log.d(TAG + " onPostExecute", "" + httpTaskResultEvent);
            JSONObject resultJSON = null;
            try {
                // Expects an object with "status" and, on success, a "myTeams" array. A null
                // result or a missing key throws and lands in the catch below, which only logs.
                resultJSON = new JSONObject(httpTaskResultEvent.getResult());
                String status = resultJSON.getString("status");

                if (status.equals("success")) {
                    // On refresh the list is emptied before the fresh first page is applied below.
                    if (refresh) {
                        frag.nAdapter.clearMyTeams();
                        frag.myTeamSummaries.clear();
                    }
                    JSONArray myTeams = resultJSON.getJSONArray("myTeams");
                    newSyncs = myTeams.length();
                    frag.jsonString = myTeams.toString();
                    // An empty page appends nothing. After a refresh, the list and adapter
                    // therefore stay empty.
                    if (newSyncs > 0) {
                        frag.setMyTeamSyncs(frag.jsonString, newSyncs);
                        // Writes the latest page JSON into the HomeActivity page item for the same
                        // service and hands the list back. Only the first match is updated, and
                        // the method returns right after it.
                        List<MyTeamsPagerFragment.PageItem> pageItems = ((HomeActivity) frag.getActivity()).getPages();
                        if (pageItems != null) {
                            for (MyTeamsPagerFragment.PageItem pi : pageItems) {
                                if (pi.service.equals(frag.service)) {
                                    Log.i(TAG, "setting home page json: " + frag.jsonString);
                                    pi.json = frag.jsonString;
                                    ((HomeActivity) frag.getActivity()).setPages(pageItems);
                                    return;
                                }
                            }
                        }
                    }
                } else {

                    // A status other than "success" leaves the list unchanged and shows a
                    // connectivity toast.
                    Log.i(TAG, "Connectivity issue: onPostExecute fail");
                    Toast.makeText(frag.getContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
            super.onPostExecute(httpTaskResultEvent);
        }

        @Override
        protected void onCancelled() {
            // The progress bar is only touched when the fragment still exists and is not being
            // removed.
            super.onCancelled();
            if(weakReference.get() == null || weakReference.get().isRemoving()) {
                return;
            }
            weakReference.get().progress.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Unregisters the receivers registered in onViewCreated and dismisses the dialog, so neither
     * outlives the view.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncUpReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncDownReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mStartSyncReceiver);
        hideProgress();
        super.onDestroyView();
    }

    /**
     * Turns the refresh spinner on for any sync start. The blocking dialog is shown only when the
     * broadcast names a team.
     */
    private BroadcastReceiver mStartSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
                Log.i(TAG, "mStartSyncReceiver progress");
                showProgress();
            }
            finishedSync = false;
            Log.i(TAG, "mStartSyncReceiver enter");
            setRefreshing(true);
            Log.i(TAG, "mStartSyncReceiver leave");
        }
    };

    private BroadcastReceiver mSyncUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncUpReceiver start");
            setRefreshing(true);
        }
    };

    /**
     * Ends a download sync. "OKAY" false stops the spinner and shows a toast. Otherwise any deep
     * link or requested team is opened.
     */
    private BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncDownReceiver enter");
            Boolean ok = intent.getBooleanExtra("OKAY", false);

            if (!ok) {
                setRefreshing(false);
                Log.i(TAG, " : mSyncDownReceiver");

                Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            } else {
                finishedSync = true;
                Log.i(TAG, "msyncdownreceiver setMyTeams");

                Activity act = getActivity();
                if(act == null) {
                    return;
                }

                // For a "LINK_TARGET_MY_TEAM" link, the team id from LINK_TARGET_DATA and its
                // season from the adapter are copied onto the received intent. The block below
                // then opens that team as if the broadcast had carried it.
                if(
                        act.getIntent().getStringExtra("LINK_TARGET") != null
                        &&
                        act.getIntent().getStringExtra("LINK_TARGET").equals("LINK_TARGET_MY_TEAM")
                ) {
                    Log.i(TAG, "my team link target");
                    Log.i(TAG, "link target data " + getActivity().getIntent().getStringExtra("LINK_TARGET_DATA"));
                    String myTeamId = getActivity().getIntent().getStringExtra("LINK_TARGET_DATA");
                    Log.i(TAG, "team id = " + myTeamId);
                    intent.putExtra(HomeActivity.MY_TEAM_ID, myTeamId);
                    MyTeamSummary myTeamSummary = nAdapter.getItem(myTeamId);
                    // The linked team is not in the loaded list. The dialog and spinner are closed,
                    // the intent data and link target are cleared and no team is opened.
                    if(myTeamSummary == null) {
                        hideProgress();
                        setRefreshing(false);
                        Toast.makeText(getActivity(), "Could not retrieve myTeam..", Toast.LENGTH_SHORT).show();
                        getActivity().getIntent().setData(null);
                        getActivity().getIntent().removeExtra("LINK_TARGET");
                        return;
                    } else {
                        intent.putExtra(SEASON_ID, nAdapter.getItem(myTeamId).getSeasonId());
                    }
                    // Removing LINK_TARGET stops later sync broadcasts from opening the linked
                    // team again.
                    getActivity().getIntent().removeExtra("LINK_TARGET");

                }

                // The team id comes from the broadcast or from the deep link above. goToRoster
                // defaults to false.
                if(intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
                    showProgress();
                    String teamId = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
                    String seasonId = intent.getStringExtra(SEASON_ID);
                    Boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);

                    select(teamId, seasonId, false, goToRoster);
                }
                Log.i(TAG, "mSyncDownReceiver leave");

                setRefreshing(false);
            }
        }
    };

    @Override
    public void onPause() {

        super.onPause();
        Log.i(TAG, "showDeterminateProgress = false");
        // Paired with the register in onResume, so bus events such as MyTeamSyncEvent reach this
        // fragment only while it is resumed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        EventBus.getInstance().register(this);

        // When no download sync is running, a dialog left over from an earlier selection is
        // dismissed.
        if (!(((ZortsApp) getActivity().getApplication()).isSyncDownRunning())) {
            hideProgress();
            Log.i(TAG, "onResume() setMyTeams");
        }

        Log.i(TAG, "onResume() done");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so data is not null in the branches below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // After a finished registration, HomeActivity is brought to the top (CLEAR_TOP |
        // SINGLE_TOP) with extras asking it to sync and open the new team and season on the roster
        // page.
        if (requestCode == FoundActivity.REGISTRATION_RESULT) {
            boolean finished = data.getBooleanExtra("FINISHED_REGISTRATION", false);
            Log.i(TAG, "Result registration finished: " + finished);
            if (finished) {
                Log.i(TAG, "onActivityResult progress");
                showProgress();
                String myTeamId = data.getStringExtra("MY_TEAM_ID");
                String seasonId = data.getStringExtra("SEASON_ID");

                Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                homeIntent.putExtra(HomeActivity.SYNC_INTENT, true);
                homeIntent.putExtra(HomeActivity.MY_TEAM_ID, myTeamId);
                homeIntent.putExtra(SEASON_ID, seasonId);
                homeIntent.putExtra(FoundActivity.GO_TO_ROSTER, true);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
            }
        } else if (requestCode == SELECT_MY_TEAM_REQUEST) {

            // Removes the team from the adapter only. The local store is not changed here.
            if (data.getBooleanExtra(DELETE, false)) {
                Log.i(TAG, "DELETE");
                nAdapter.delete(data.getStringExtra("ID"));
            } else if (data.getBooleanExtra(FORCE_UPDATE, false)) {
                Log.i(TAG, "onActivityResult2 progress");
                showProgress();

                String id = data.getStringExtra("ID");
                String seasonId = data.getStringExtra("SEASON_ID");
                // For a forced update, the team-season database is deleted and the stored last
                // sync time is set to Date(0), the epoch, before a new sync is requested.
                MyTeamSummary myTeamSummary = myTeamSyncHelper.find(id);

                if (myTeamSummary != null) {
                    Activity act = getActivity();
                    act.deleteDatabase(MyTeamDbOpenHelper.dbName(id, seasonId));
                    MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(getContext());
                    myTeamSummary.setLastSyncTime(new Date(0));
                    myTeamSyncHelper.update(myTeamSummary);
                }
                select(id, seasonId, false);
            }
        } else if (requestCode == SELECT_SEASON_REQUEST) {

            Log.i(TAG, "onActivityResult3 progress");
            // The dialog is shown at once and again from a posted runnable. showProgress reuses
            // one dialog, so both calls show the same instance.
            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
            showProgress();
            String id = data.getStringExtra("MY_TEAM_ID");
            String seasonId = data.getStringExtra("SEASON_ID");
            Log.i(TAG, "back from seasonsActivity:" + id + ", " + seasonId);

            MyTeam myTeamCached = ((ZortsApp) act.getApplication()).getMyTeam();
            // Syncs unless the app already holds exactly this team and season, in which case the
            // team opens directly as cached.
            if (myTeamCached == null || !(myTeamCached.getId().equals(id)) || !(myTeamCached.getSeasonId().equals(seasonId))) {
                ((ZortsApp) act.getApplication()).sync(id, seasonId, false, true);
            } else {
                int index = nAdapter.indexOf(id);
                startMyTeamActivity(index, seasonId, false, false, true);
            }
        }
    }

    /**
     * Handles the result of a sync started by select. Start events and unselected syncs are
     * ignored. A failure or an id missing from the adapter closes the dialog and shows a toast.
     */
    @Subscribe
    public void sync(MyTeamSyncEvent event) {

        Log.i(TAG, "sync(MyTeamSyncEvent event) event.id: " + event.id);
        if (event.start || !event.selected) {
            return;
        }

        if(event.failed) {
            hideProgress();
            Log.i(TAG, "Connectivity issue: sync failed");

            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        int position = nAdapter.indexOf(event.id);
        if (position < 0 || position >= nAdapter.getItemCount()) {
            hideProgress();
            Log.i(TAG, "Connectivity issue: position < 0");

            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        // Only DEFAULT syncs open the team screen here.
        if(event.type.equals(SyncType.DEFAULT)) {
            startMyTeamActivity(position, event.seasonId, event.invited, event.goToRoster, false);
        }
    }

    /**
     * Looks up the team id by adapter position and needs a stored MyTeam in that team-season
     * store, otherwise it shows a toast and returns. The launched screen reports back under
     * SELECT_MY_TEAM_REQUEST.
     */
    private void startMyTeamActivity(int position, String seasonId, boolean invited, boolean goToRoster, boolean cached) {
        String myTeamId = nAdapter.getItem(position).getId();
        MyTeamHelper myTeamByTeamSeasonHelper = new MyTeamHelper(getActivity(), myTeamId, seasonId);
        MyTeam storedMyTeam = myTeamByTeamSeasonHelper.find(myTeamId);
        if(storedMyTeam == null) {
            Log.i(TAG, "Connectivity issue: myTeam == null");

            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        if (Utilities.blank(myTeamId)) {
            return;
        }
        Intent myTeamIntent = new Intent(getActivity().getApplicationContext(), MyTeamActivity.class);
        myTeamIntent.putExtra("ID", myTeamId);
        myTeamIntent.putExtra("SEASON_ID", seasonId);
        myTeamIntent.putExtra("CACHED", cached);
        myTeamIntent.putExtra("INDEX", position);
        myTeamIntent.putExtra("INVITED", invited);
        if(goToRoster) {
            myTeamIntent.putExtra("PAGE", "ROSTER");
        }
        startActivityForResult(myTeamIntent, SELECT_MY_TEAM_REQUEST);

        Log.i(TAG, "slowdebug: start MyTeamActivitycached: " + cached);
        // The dialog is dismissed one second later on the main looper, not right away, so it stays
        // up while the new activity starts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();

            }
        }, 1000);
    }
}
