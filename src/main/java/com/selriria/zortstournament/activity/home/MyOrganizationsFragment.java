/*
 * Shows the signed-in user's organizations as a paged list and opens a chosen team. A static
 * AsyncTask requests pages from the server at an offset, saves each entry through MyTeamSyncHelper
 * and hands the merged list to MyTeamsAdapter. Scrolling near the end asks for the next page,
 * while a swipe refresh reloads from offset zero. Picking a team opens MyTeamActivity from cache,
 * shows SeasonsFragment, or starts an app sync whose outcome returns through local broadcasts and
 * EventBus MyTeamSyncEvent posts. Receivers live from onViewCreated to onDestroyView, EventBus
 * registration from onResume to onPause, and one lazily built ProgressDialog spans these steps.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrganizationsFragment extends Fragment implements MyTeamsAdapter.SelectTeamListener {
    public static final int SELECT_SEASON_REQUEST = 3;
    public static final String SEASON_ID = "SEASON_ID";
    public static final int SELECT_MY_TEAM_REQUEST = 1;
    public static final String DELETE = "DELETE";
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    private static final String TAG = MyOrganizationsFragment.class.toString();
    public static final String ACTION = "ACTION";
    /**
     * True while a page request is in flight: set in onPreExecute and cleared in onPostExecute.
     * The scroll listener checks it so that repeated scroll events do not launch overlapping
     * requests.
     */
    private boolean finding = false;
    /**
     * The list last handed to the adapter. Paging replaces it with a new list holding the old
     * entries plus the new page; a refresh replaces it with just the first page.
     */
    private List<MyTeamSummary> myTeamSummaries = new ArrayList<>();
    private MyTeamsAdapter adapter;
    private MyTeamSyncHelper myTeamSyncHelper;
    private Login login;
    private ProgressDialog progressDialog;
    private ProgressBar progress;
    /**
     * Page size read from resources and sent as the max parameter of each request.
     */
    private int QTY;
    private int pastVisibleItems;
    private int totalItemCount;
    /**
     * Server-reported total from the last successful response, starting at 0. The task constructor
     * compares it with the adapter count to skip paging once everything is loaded.
     */
    private int totalCount;
    private int visibleItemCount;
    private int previousTotalItemCount;
    /**
     * Number of rows left before the end at which the next page is requested.
     */
    private int visibleThreshold;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Activity activity;
    public MyOrganizationsFragment() {
    }

    public static MyOrganizationsFragment newInstance() {
        return new MyOrganizationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The resource values and the sync helper are set up here, before the view exists, because
        // onViewCreated uses myTeamSyncHelper to fill the adapter.
        activity = getActivity();
        QTY = getResources().getInteger(R.integer.sync_quantity);
        visibleThreshold = activity.getResources().getInteger(R.integer.visible_threshold);
        myTeamSyncHelper = new MyTeamSyncHelper(getContext());
        return inflater.inflate(R.layout.my_organizations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginHelper loginHelper = new LoginHelper(getContext());
        login = loginHelper.currentLogin();
        // The adapter starts with whatever the database already holds, so cached organizations
        // show before the first network response.
        adapter = new MyTeamsAdapter(getActivity(), this, myTeamSyncHelper.list());
        progress = view.findViewById(R.id.progress);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                Log.i(TAG, "onItemRangeInserted" + itemCount);
                // When rows are inserted at the top while the first row is fully visible, the list
                // is pinned to position 0 so those new rows stay in view.
                if (positionStart == 0 && positionStart == mLayoutManager.findFirstCompletelyVisibleItemPosition()) {
                    mLayoutManager.scrollToPosition(0);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i(TAG, "onScrolled" + adapter.getItemCount());

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (!finding) {
                    Log.i(TAG, visibleItemCount + ", " + pastVisibleItems + ", " + totalItemCount);
                    // Example: with 5 children, first visible position 12, 20 items and a
                    // threshold of 3, 5 + 12 = 17 meets 20 - 3 = 17, so a page is requested at
                    // offset 20. Because execute runs onPreExecute at once on this thread, finding
                    // is already true for the next scroll event.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount - visibleThreshold) {
                        MyTeamsSyncAsync myTeamsAsync =
                                new MyTeamsSyncAsync(adapter.getItemCount(), false, MyOrganizationsFragment.this);
                        myTeamsAsync.execute();
                    }
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            Log.i(TAG, "onRefresh nAdapter item count: " + adapter.getItemCount());
            // A refresh always starts at offset 0 with refresh set, so the task clears stored
            // organizations and replaces the list rather than appending.
            MyTeamsSyncAsync myTeamsAsync = new MyTeamsSyncAsync(0, true, MyOrganizationsFragment.this);
            myTeamsAsync.execute();
        });
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typed_value, true);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Moves the spinner's end position down by the theme's action bar height, so the refresh
        // indicator is drawn below the toolbar.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typed_value.resourceId));

        recyclerView.setAdapter(adapter);
        Log.i(TAG, "setMyTeams done");

        Log.i(TAG, "registering");
        // Three local receivers are registered for the view's lifetime, keyed by each sync
        // service's class string and by the START_SYNC action; onDestroyView unregisters the same
        // three.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(mSyncUpReceiver, new IntentFilter(SyncUpService.class.toString()));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(mSyncDownReceiver, new IntentFilter(SyncDownService.class.toString()));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(mStartSyncReceiver, new IntentFilter("START_SYNC"));

        // load the first page of organizations
        MyTeamsSyncAsync myTeamsAsync = new MyTeamsSyncAsync(0, true, MyOrganizationsFragment.this);
        myTeamsAsync.execute();
    }

    /**
     * Parses each JSON entry and saves it before adding it to the result, so rows already saved
     * stay in the database if a later entry throws. An empty array returns an empty list.
     */
    private List<MyTeamSummary> makeListAndSaveToDb(JSONArray jsonArray) throws JSONException {
        List<MyTeamSummary> newTeams = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MyTeamSummary myTeamSummary = MyTeamSyncHelper.fromJson(jsonArray.getJSONObject(i));
            myTeamSyncHelper.saveOrUpdate(myTeamSummary);
            newTeams.add(myTeamSummary);
        }
        return newTeams;
    }

    /**
     * Nothing happens once the fragment is detached.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (getActivity() == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Static and holding the fragment only through a WeakReference, so a pending request does not
     * keep a destroyed fragment in memory. Every callback re-reads the reference and stops once
     * the fragment is gone or being removed.
     */
    private static class MyTeamsSyncAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<MyOrganizationsFragment> weakReference;
        private int off;
        private int newSyncs;
        private boolean refresh = false;

        MyTeamsSyncAsync(Integer offset, boolean refresh, MyOrganizationsFragment fragment) {
            weakReference = new WeakReference<>(fragment);

            Log.i(TAG, "MyTeamsAsync");
            Log.i(TAG, "nAdapter item count: " + fragment.adapter.getItemCount());
            this.refresh = refresh;
            off = offset;
            // Example: with 40 rows shown and a totalCount of 40, a scroll-triggered load is
            // cancelled before it runs, and its result goes to onCancelled instead of
            // onPostExecute. Refresh loads bypass this check. Before the first response totalCount
            // is 0, so a paging load with an empty adapter is also cancelled.
            if (fragment.adapter.getItemCount() == fragment.totalCount && !refresh) {
                Log.i(TAG, "cancelled: " + fragment.adapter.getItemCount() + " out of " + fragment.totalCount);
                this.cancel(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            weakReference.get().finding = true;
            weakReference.get().progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            // Without a live, attached fragment there is no context for the request, so the task
            // cancels itself and returns null.
            if (weakReference.get() == null || weakReference.get().isRemoving() || weakReference.get().getContext() == null) {
                cancel(true);
                return null;
            }
            Log.i(TAG, "doInBackground");
            // The query passes the login id, the page size QTY as max and this task's offset as
            // off; for example QTY 20 and offset 40 yields max=20&off=40.
            String uri = weakReference.get().getString(R.string.server) + "/service/listMyOrganizations?uid=" +
                    weakReference.get().login.getId() + "&max=" + weakReference.get().QTY + "&off=" + off;
            Log.i(TAG, "MyTeamsAsync URL: " + uri);
            HttpTaskResultEvent httpTaskResultEvent = HttpGetTask.get(uri, weakReference.get().getContext());
            httpTaskResultEvent.setRequester(this.getClass());
            return httpTaskResultEvent;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
            MyOrganizationsFragment fragment = weakReference.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            // The busy flag, progress bar and swipe spinner are reset before parsing, so a failed
            // or malformed response still leaves the list ready for the next load.
            fragment.finding = false;
            fragment.progress.setVisibility(View.INVISIBLE);
            fragment.swipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject jsonObject = new JSONObject(httpTaskResultEvent.getResult());
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    // Stored before the zero check, so the constructor's stop-paging comparison
                    // uses the newest total even when the list comes back empty.
                    fragment.totalCount = jsonObject.getInt("totalCount");
                    // A successful refresh clears the stored organizations, so the database then
                    // holds only what this response brings back.
                    if (refresh) fragment.myTeamSyncHelper.deleteMyOrganizations();
                    // A total of zero shows the empty view, clears the adapter and returns.
                    if (fragment.totalCount == 0) {
                        fragment.myTeamSummaries = new ArrayList<>();
                        fragment.adapter.updateMyOrganizationListItems(fragment.myTeamSummaries);
                        fragment.requireView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Hides the empty view that an earlier zero-total response may have shown.
                    fragment.requireView().findViewById(R.id.empty).setVisibility(View.GONE);
                    JSONArray jsonArray = jsonObject.getJSONArray("myTeams");
                    newSyncs = jsonArray.length();
                    // Example: with 20 rows shown and a 20-entry page, a paging load hands the
                    // adapter a new 40-entry list, while a refresh hands it only the 20 new
                    // entries.
                    if (refresh) {
                        fragment.myTeamSummaries = fragment.makeListAndSaveToDb(jsonArray);
                    } else {
                        List<MyTeamSummary> newTeams = new ArrayList<>();
                        newTeams.addAll(fragment.myTeamSummaries);
                        newTeams.addAll(fragment.makeListAndSaveToDb(jsonArray));
                        fragment.myTeamSummaries = newTeams;
                    }
                    fragment.adapter.updateMyOrganizationListItems(fragment.myTeamSummaries);
                } else {
                    Log.i(TAG, "Connectivity issue: onPostExecute fail");
                    Toast.makeText(fragment.getContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
            super.onPostExecute(httpTaskResultEvent);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (weakReference.get() == null || weakReference.get().isRemoving()) {
                return;
            }
            weakReference.get().progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A START_SYNC broadcast always starts the refresh spinner, and shows the loading dialog only
     * when the broadcast names a team.
     */
    private BroadcastReceiver mStartSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
            if (id != null) {
                showProgress();
            }
            MyOrganizationsFragment.this.setRefreshing(true);
        }
    };

    /**
     * Only shows the refresh spinner; the matching down-sync broadcast stops it.
     */
    private BroadcastReceiver mSyncUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyOrganizationsFragment.this.setRefreshing(true);
        }
    };

    /**
     * Handles the down-sync result. On failure the spinner stops and a toast is shown; on success
     * with a team id the dialog is shown and that team is selected, passing along the roster flag.
     */
    private BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean okay = intent.getBooleanExtra("OKAY", false);
            if (!okay) {
                MyOrganizationsFragment.this.setRefreshing(false);
                Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));

                return;
            }

            if (getActivity() == null) {
                return;
            }


            String id = intent.getStringExtra(HomeActivity.MY_TEAM_ID);

            if (id != null) {
                showProgress();
                String myTeamId = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
                String seasonId = intent.getStringExtra(getString(R.string.SEASON_ID));
                Boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);
                MyOrganizationsFragment.this.select(myTeamId, seasonId, false, goToRoster);
            }

            MyOrganizationsFragment.this.setRefreshing(false);
        }
    };

    @Override
    public void onTeamSelection(String id, String seasonId) {
        Log.i(TAG, "onTeamSelection: id: " + id + " seasonId: " + seasonId);
        if (adapter.getItem(id) == null) {
            Toast.makeText(getActivity(), "Could not retrieve myTeam", Toast.LENGTH_SHORT).show();
            return;
        }

        MyTeamSummary myTeamSummary = adapter.getItem(id);
        MyTeam currentMyTeam = ((ZortsApp) activity.getApplication()).getMyTeam();

        // This opens from cache only when the loaded team is already in the requested season.
        if (currentMyTeam != null && seasonId != null && myTeamSummary.getId().equals(currentMyTeam.getId())
                && seasonId.equals(currentMyTeam.getSeasonId())) {
            Log.i(TAG, "seasons: one");
            startMyTeamActivity(id, seasonId, false, false, true);
            return;
        }

        myTeamSummary = adapter.getItem(id);
        Log.i(TAG, "getRegistrationStep :" + myTeamSummary.getRegistrationStep());

        // Without a season id, SeasonsFragment replaces the container found inside this fragment's
        // view and is added to the back stack. If that container is not in the view, nothing
        // happens.
        if (seasonId == null) {
            if (getView() == null || getView().findViewById(R.id.fragment_container) == null) {
                return;
            }

            Log.i(TAG, "seasons: multiple");
            Fragment fragment = new SeasonsFragment();

            Bundle args = new Bundle();
            args.putString("ID", id);
            args.putString("ID", myTeamSummary.getId());
            args.putString("ORG_ID", myTeamSummary.getOrganizationId());
            fragment.setArguments(args);

            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, SeasonsFragment.class.getName())
                    .addToBackStack(SeasonsFragment.class.getName())
                    .commit();

        } else {
            // A season is known but not cached, so the app syncs it; the sync subscriber below
            // then opens MyTeamActivity.
            Log.i(TAG, "onTeamSelection progress");
            showProgress();
            Log.i(TAG, "one season");
            select(id, seasonId, false);
        }
    }

    private void select(String id, String seasonId, boolean invited) {
        select(id, seasonId, invited, false);
    }

    /**
     * Always syncs with SyncType.DEFAULT and the fourth argument set to true; the sync subscriber
     * opens a team only for DEFAULT events with selected set.
     */
    private void select(String id, String seasonId, boolean invited, boolean goToRoster) {
        ZortsApp zortsApp = ((ZortsApp) activity.getApplication());
        zortsApp.sync(id, seasonId, invited, true, goToRoster, SyncType.DEFAULT);
    }

    private void showProgress() {
        // Built on first use and reused afterward, so repeated calls show the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(MyOrganizationsFragment.this.getString(R.string.my_team_loading_title));
            progressDialog.setMessage(MyOrganizationsFragment.this.getString(R.string.my_team_loading_msg));
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the three receivers added in onViewCreated and dismisses the dialog, so
        // neither outlives the view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncUpReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncDownReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mStartSyncReceiver);
        hideProgress();
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered while paused, so MyTeamSyncEvent posts arriving in that time are not
        // delivered to this fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        ZortsApp zortsApp = ((ZortsApp) getActivity().getApplication());
        // If a sync ended while the fragment was paused, its event was missed, so a dialog left
        // showing is dismissed here.
        if (!zortsApp.isSyncDownRunning()) {
            hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == FoundActivity.REGISTRATION_RESULT) {
            Boolean isFinished = data.getBooleanExtra("FINISHED_REGISTRATION", false);
            if (isFinished) {
                showProgress();
                String myTeamId = data.getStringExtra("MY_TEAM_ID");
                String seasonId = data.getStringExtra(SEASON_ID);

                // Finishing registration relaunches HomeActivity with CLEAR_TOP and SINGLE_TOP
                // plus sync extras, so the existing home screen gets a request to sync the team
                // and open its roster.
                Intent intent1 = new Intent(getActivity(), HomeActivity.class);
                intent1.putExtra(HomeActivity.SYNC_INTENT, true);
                intent1.putExtra(HomeActivity.MY_TEAM_ID, myTeamId);
                intent1.putExtra(getString(R.string.SEASON_ID), seasonId);
                intent1.putExtra(FoundActivity.GO_TO_ROSTER, true);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
            }
        } else if (requestCode == SELECT_MY_TEAM_REQUEST) {
            // A forced update deletes that team and season's database and sets the summary's last
            // sync time to Date(0) before syncing again. The sync call runs even when no summary
            // is found.
            boolean force_update = data.getBooleanExtra(FORCE_UPDATE, false);
            if (force_update) {
                showProgress();
                String id = data.getStringExtra("ID");
                String seasonId = data.getStringExtra(getString(R.string.SEASON_ID));

                MyTeamSummary myTeamSummary = myTeamSyncHelper.find(id);
                if (myTeamSummary != null) {
                    getActivity().deleteDatabase(MyTeamDbOpenHelper.dbName(id, seasonId));
                    MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(getContext());
                    myTeamSummary.setLastSyncTime(new Date(0));
                    myTeamSyncHelper.update(myTeamSummary);
                }
                select(id, seasonId, false);
            }
        } else if (requestCode == SELECT_SEASON_REQUEST) {
            // The dialog is shown both now and from a posted runnable, so it is shown again once
            // the current message finishes; show on an already showing dialog has no visible
            // effect.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
            showProgress();

            String myTeamId = data.getStringExtra(getString(R.string.MY_TEAM_ID));
            String seasonId = data.getStringExtra(getString(R.string.SEASON_ID));
            Log.i(TAG, "back from seasonsFragment:" + myTeamId + ", " + seasonId);

            MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
            // Opens from cache only when the app's loaded team matches both the returned team and
            // season; otherwise a sync is started.
            if (myTeam != null && myTeam.getId().equals(myTeamId) &&
                    myTeam.getSeasonId().equals(seasonId)) {
                startMyTeamActivity(myTeamId, seasonId, false, false, true);
            } else {
                ZortsApp zortsApp = ((ZortsApp) activity.getApplication());
                zortsApp.sync(myTeamId, seasonId, false, true);
            }
        }
    }

    @Subscribe
    public void sync(MyTeamSyncEvent event) {
        Log.i(TAG, "sync(MyTeamSyncEvent event) event.id: " + event.id);
        // Start events and events not marked as selected are ignored. Only DEFAULT completions
        // open the team screen, and those are opened as not cached.
        if (event.start || !event.selected) return;
        if (event.failed) {
            hideProgress();
            Log.i(TAG, "Connectivity issue: sync failed");
            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        SyncType type = event.type;
        if (type.equals(SyncType.DEFAULT)) {
            startMyTeamActivity(event.id, event.seasonId, event.invited, event.goToRoster, false);
        }
    }

    private void startMyTeamActivity(String id, String seasonId, boolean invited, boolean goToRoster, boolean cached) {
        // Loads the team from its team-and-season store. A missing team is reported as a
        // connectivity issue and nothing is launched.
        MyTeamHelper myTeamHelper = new MyTeamHelper(getActivity(), id, seasonId);
        MyTeam myTeam = myTeamHelper.find(id);
        if (myTeam == null) {
            Log.i(TAG, "Connectivity issue: myTeam == null");
            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        if (Utilities.blank(id)) return;
        Intent intent = new Intent(getActivity().getApplicationContext(), MyTeamActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra(getString(R.string.SEASON_ID), seasonId);
        intent.putExtra("CACHED", cached);
        intent.putExtra("INVITED", invited);
        if (goToRoster) {
            intent.putExtra("PAGE", "ROSTER");
        }
        // Started for a result with SELECT_MY_TEAM_REQUEST, so a forced-update return reaches
        // onActivityResult. The dialog is dismissed one second later through a main-looper
        // handler.
        startActivityForResult(intent, SELECT_MY_TEAM_REQUEST);
        Log.i(TAG, "slowdebug: start MyTeamActivitycached: " + cached);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }
}
