/*
 * Shows the user's stored team summaries in a swipe-to-refresh list with sticky headers, and sends
 * each tapped team to a season list, a registration step, or a sync followed by MyTeamActivity.
 * Three local broadcast receivers, registered in onViewCreated and unregistered in onDestroyView,
 * follow sync-up and sync-down work. The sync-down receiver reloads the list from
 * MyTeamSyncHelper, runs any pending Why action, and for a team id in the broadcast or a deep-link
 * target asks the application object to sync that team. The sync(MyTeamSyncEvent) handler is
 * subscribed only between onResume and onPause, and it opens the team screen for a finished,
 * selected, non-background sync. The fields finishedSync and why, and one shared progress dialog,
 * carry state between these callbacks.
 */
package com.selriria.zortstournament.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FindActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.RegistrationActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.TypeActivity;
import com.selriria.zortstournament.adapter.MyTeamsAdapter;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as both the popup-menu listener for the find and create items and the adapter's
 * SelectTeamListener, so taps on list rows arrive in onTeamSelection.
 */
@SuppressWarnings("ConstantConditions")
public class MyTeamsFragment extends Fragment implements PopupMenu.OnMenuItemClickListener, MyTeamsAdapter.SelectTeamListener {
    /**
     * Extra key for the season id, used by the sync-down broadcast, the registration result, the
     * season-selection result and the fragment result below.
     */
    public static final String SEASON_ID = "SEASON_ID";
    /**
     * Request code for MyTeamActivity; its result may carry the DELETE or FORCE_UPDATE flag, which
     * onActivityResult handles.
     */
    public static final int SELECT_MY_TEAM_REQUEST = 1;
    /**
     * Request code whose result carries MY_TEAM_ID and SEASON_ID picked from a season list.
     */
    public static final int SELECT_SEASON_REQUEST = 3;
    /**
     * Request code for the team-creation wizard started by create(); its result carries the new
     * row's adapter index under "_ID".
     */
    public static final int RESUME_MY_TEAM_WIZARD = 2;
    /**
     * Boolean result extras: DELETE removes the team's row, and FORCE_UPDATE wipes the team's
     * local database and syncs it again.
     */
    public static final String DELETE = "DELETE";
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    public static final String ACTION = "ACTION";
    private final static String TAG = MyTeamsFragment.class.toString();
    private static final int PROGRESS_MAX = 500;
    private Date lastRefresh = new Date();
    private MyTeamsAdapter nAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Activity activity;
    private Menu menu;
    private ZortsApp zortsApp;
    private View view;
    private MyTeamSyncHelper myTeamSyncHelper;
    /**
     * Set true only by a successful sync-down broadcast, and cleared when a sync starts or the
     * user swipes. onResume and updateEmptyView use it to tell a final empty list from one that is
     * still loading.
     */
    private boolean finishedSync = false;
    private boolean pastSelected = false;
    private ProgressBar progressBar;
    private int total;
    private int completed = 0;
    private Long currentTime;
    private Runnable progressRunnable;
    private Thread progressThread;
    private boolean showDeterminateProgress = true;
    /**
     * One dialog, created lazily by showProgress and reused, so repeated showProgress calls show
     * the same dialog instead of stacking new ones.
     */
    private ProgressDialog progress;
    private int progressRunnableCount = 0;
    /**
     * Last whole percent stored by calculatePercent; calculateModifiedPercent scales it into the
     * range above progressPercentChangeAt.
     */
    private int progressPercent = 0;
    private int progressPercentChangeAt = 0;

    /**
     * A deferred action to run once the list is ready. The sync-down receiver and onViewCreated
     * clear it after running it. onResume also clears it after running it.
     */
    Why why = null;

    /**
     * Handles the "START_SYNC" broadcast. It shows the blocking dialog only when a team id is
     * attached; in every case it marks the sync unfinished and starts the refresh spinner.
     */
    private BroadcastReceiver mStartSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
                Log.i(TAG, "mStartSyncReceiver progress");
                showProgress();
            }
            finishedSync = false;
            Log.i(TAG, "mStartSyncReceiver enter");
            setRefreshing(true);
            Log.i(TAG, "mStartSyncReceiver leave");
        }
    };

    /**
     * Handles the SyncUpService broadcast by starting the spinner; when the list is still empty it
     * also turns on determinate progress.
     */
    private BroadcastReceiver mSyncUpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncUpReceiver start");
            setRefreshing(true);
            if (nAdapter.getItemCount() == 0) {
                showDeterminateProgress = true;
            }
        }
    };

    /**
     * Handles the SyncDownService broadcast, whose "OKAY" extra tells whether the download
     * succeeded.
     */
    private BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mSyncDownReceiver enter");
            // A missing extra counts as failure, so the spinner stops and the current list stays
            // as it is.
            Boolean connected = intent.getBooleanExtra("OKAY", false);
            if (!connected) {
                setRefreshing(false);
                Log.i(TAG, "Connectivity issue: mSyncDownReceiver onReceive");
                Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                // Records a non-fatal exception in Crashlytics, with the tag as its message.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }

            // The sync is marked finished before the reload, so updateEmptyView can show the empty
            // text instead of the loading indicator.
            finishedSync = true;
            showDeterminateProgress = false;
            Log.i(TAG, "msyncdownreceiver setMyTeams");
            setMyTeams(intent.getStringExtra(HomeActivity.MY_TEAM_ID));

            // Runs the pending action now that the list is loaded, then clears it so it runs only
            // once.
            if (why != null) {
                performAction(why);
                why = null;
            }

            // The fragment may have been detached while the service ran, and every remaining step
            // needs its activity.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A deep link to a team (LINK_TARGET equal to "LINK_TARGET_MY_TEAM") is handled by
            // writing its team id, and further down its season id, into this broadcast intent, so
            // the same select branch that serves broadcasts carrying MY_TEAM_ID opens it.
            if (activity.getIntent().getStringExtra("LINK_TARGET") != null &&
                    activity.getIntent().getStringExtra("LINK_TARGET").equals("LINK_TARGET_MY_TEAM")) {
                Log.i(TAG, "my team link target");
                Log.i(TAG, "link target data " + getActivity().getIntent().getStringExtra("LINK_TARGET_DATA"));
                String teamId = getActivity().getIntent().getStringExtra("LINK_TARGET_DATA");
                Log.i(TAG, "team id = " + teamId);

                // This overwrites any team id that the broadcast already carried.
                intent.putExtra(HomeActivity.MY_TEAM_ID, teamId);
                // The linked team is not in the synced list. The dialog, the spinner and the link
                // target are cleared and the method returns before the select branch.
                if (nAdapter.getItem(teamId) == null) {
                    hideProgress();
                    setRefreshing(false);
                    Toast.makeText(getActivity(), "Could not retrieve myTeam..", Toast.LENGTH_SHORT).show();
                    getActivity().getIntent().setData(null);
                    getActivity().getIntent().removeExtra("LINK_TARGET");
                    return;
                }
                // The season comes from the list's summary, and the link target is removed so that
                // a later sync-down does not open the team again.
                intent.putExtra(SEASON_ID, nAdapter.getItem(teamId).getSeasonId());
                getActivity().getIntent().removeExtra("LINK_TARGET");
            }
            // select passes the team to the application's sync with invited false,
            // SyncType.DEFAULT and the GO_TO_ROSTER flag, which defaults to false.
            if (intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
                showProgress();
                String id = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
                String seasonId = intent.getStringExtra(SEASON_ID);
                Boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);
                select(id, seasonId, false, goToRoster);
            }
            Log.i(TAG, "mSyncDownReceiver leave");
            // Only the spinner stops here; the dialog opened for a selection is left to the
            // hideProgress calls in sync(MyTeamSyncEvent) and startMyTeamActivity.
            setRefreshing(false);
        }
    };

    /**
     * Returns true only for the find and create items, marking them handled; every other item
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.find:
                find();
                return true;
            case R.id.create:
                create();
                return true;
        }

        return false;
    }

    /**
     * Builds the list, toolbar and refresh handling, then registers the three receivers. Their
     * handlers use nAdapter and swipeRefreshLayout, so they are registered only after both are
     * set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // zortsApp is set here, and updateEmptyView reads it, so setMyTeams must not run before
        // this line.
        zortsApp = (ZortsApp) getActivity().getApplication();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.my_teams_menu);
        // Returns false after launching settings and true for every other item; other items
        // trigger nothing here.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // User chose the "Settings" item, show the app settings UI...
                    case R.id.action_settings:
                        Log.i(TAG, "action_settings");
                        Intent intent = new Intent(getContext(), SettingsActivity.class);
                        startActivity(intent);
                        return false;
                    default:
                        return true;
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        nAdapter = new MyTeamsAdapter((AppCompatActivity) getActivity(), this);
        // The decoration draws sticky section headers from the adapter. The observer overrides
        // only onChanged, so only full data-set changes reset the decoration's header cache.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(nAdapter);

        // Register a data observer to perform invalidateHeaders on data change:
        nAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                decoration.invalidateHeaders();
            }
        });

        recyclerView.setAdapter(nAdapter);
        recyclerView.addItemDecoration(decoration);

        // Source of the stored team summaries that setMyTeams loads into the adapter.
        myTeamSyncHelper = new MyTeamSyncHelper(getActivity());

        TypedValue tv = new TypedValue();
        // Resolves the action bar height, which becomes the end offset of the pull-to-refresh
        // indicator so it settles below the toolbar.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);

        // Notice my reference to this as a member, in order to set refreshing to false or true
        swipeRefreshLayout
                = view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
        // Kept so showProgress and the selection code can reach the activity and its application.
        activity = getActivity();

        // A swipe marks the sync unfinished and starts SyncDownService; the list is reloaded when
        // that service's broadcast arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                finishedSync = false;
                getActivity().startService(new Intent(getActivity(), SyncDownService.class));
                lastRefresh = new Date();
            }
        });

        progressBar = view.findViewById(R.id.progressBar);

        // While the application is in force-update mode the stored list is not loaded, and the
        // progress bar is reset to zero.
        if (!zortsApp.isForceUpdate()) {
            Log.i(TAG, "setMyTeams");
            setMyTeams();
        } else {
            progressBar.setProgress(0);
        }

        Log.i(TAG, "setMyTeams done");


        Log.i(TAG, "registering");
        // Each filter's action is the service class's toString() text, such as "class " followed
        // by the full class name, so a broadcast reaches a receiver only with that exact string.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncUpReceiver, new IntentFilter(SyncUpService.class.toString()));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncDownReceiver, new IntentFilter(SyncDownService.class.toString()));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mStartSyncReceiver, new IntentFilter("START_SYNC"));

        Log.i(TAG, "SyncUpService myTeamsFragment");
        // Sync-up starts only when no sync-down is running and the app is not in the background.
        if (!zortsApp.isSyncDownRunning() && !zortsApp.inBackground) {
            activity.startService(new Intent(activity, SyncUpService.class));
        }
        Log.i(TAG, "registering done");


        // A Why set before the view existed runs here once and is then cleared, so onResume does
        // not run it again.
        if (why != null) {
            Log.i(TAG, "performing why from onCreateView");
            performAction(why);
            why = null;
        } else {
            Log.i(TAG, "why == null");
        }

        Log.i(TAG, "onCreateView end");

        // The find button in the layout opens the same search as the find menu item.
        view.findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                find();
            }
        });

        // Child-fragment results posted under "requestKey" carry MY_TEAM_ID and SEASON_ID; they
        // are handled the same way as the SELECT_SEASON_REQUEST case in onActivityResult.
        getChildFragmentManager().setFragmentResultListener("requestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                Log.i(TAG, "onFragmentResult");
                String myTeamId = result.getString("MY_TEAM_ID");
                String seasonId = result.getString(SEASON_ID);
                Log.i(TAG, "onActivityResult3 progress");
                // showProgress runs now and again on the next pass of this thread's message loop;
                // both calls show the same dialog.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                    }
                });
                showProgress();
                Log.i(TAG, "back from seasonsActivity:" + myTeamId + ", " + seasonId);
                MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
                // When the application already holds this exact team and season, MyTeamActivity
                // opens from that cached data; otherwise the team is synced first.
                if (myTeam != null && myTeam.getId().equals(myTeamId) && myTeam.getSeasonId().equals(seasonId)) {
                    startMyTeamActivity(nAdapter.indexOf(myTeamId), seasonId, false, false, true);
                } else {
                    ((ZortsApp) activity.getApplication()).sync(myTeamId, seasonId, false, true);
                }
            }
        });
    }

    /**
     * Only inflates the layout and keeps it in view; all wiring happens in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView start");
        view = inflater.inflate(R.layout.my_teams, container, false);
        return view;
    }

    /**
     * Ignored once the fragment is detached.
     */
    private void setRefreshing(boolean refreshing) {
        if (getActivity() == null) {
            return;
        }


        swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void setMyTeams() {
        this.setMyTeams(null);
    }

    /**
     * Reloads all stored summaries from MyTeamSyncHelper into the adapter, then updates the empty
     * view from the new item count.
     */
    private void setMyTeams(String newTeam) {
        nAdapter.refreshMyOrgs(myTeamSyncHelper.list());
        updateEmptyView(nAdapter.getItemCount());
        Log.i(TAG, "done setting my teams");
    }

    /**
     * With no items, the empty view replaces the list. Its text is shown, and its loading
     * indicator hidden, only when the sync has finished and no sync-down is running. For example,
     * with zero items during the first sync both views keep their visibility; with zero items
     * after a finished sync the empty text appears.
     */
    private void updateEmptyView(int mySyncsQty) {
        Log.i(TAG, "updateEmptyView: # of teamSyncs:  " + mySyncsQty);
        Log.i(TAG, "showDeterminateProgress = false");
        showDeterminateProgress = false;
        view.findViewById(R.id.empty).setVisibility(nAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.swipe_container).setVisibility(nAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);


        if (mySyncsQty == 0 && finishedSync && !zortsApp.isSyncDownRunning()) {
            view.findViewById(R.id.emptyText).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches a deferred Why: CREATE and FIND open their screens, SELECT syncs the stored team
     * and season with its invited flag, and NONE does nothing.
     */
    public void performAction(Why why) {
        Log.i(TAG, "performAction: " + why.toString());
        switch (why.reason) {
            case CREATE:
                create();
                break;
            case FIND:
                find();
                break;
            case SELECT:
                select(why.id, why.seasonId, why.invited);
                break;
            case NONE:
                break;
        }
    }

    /**
     * Handles a row tap reported through SelectTeamListener, choosing between the cached team, the
     * season list, a direct sync and resuming registration.
     */
    @Override
    public void onTeamSelection(String id, String seasonId) {
        Log.i(TAG, "onTeamSelection: id: " + id + " seasonId: " + seasonId);
        // An id the adapter cannot find only produces a toast.
        if (nAdapter.getItem(id) == null) {
            Toast.makeText(getActivity(), "Could not retrieve myTeam..", Toast.LENGTH_SHORT).show();
        } else {
            MyTeamSummary item = nAdapter.getItem(id);
            MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
            // The team held by the application is reused only when the tapped summary matches its
            // id and has no seasons list, an unparsable one, or exactly one season; MyTeamActivity
            // then opens from cache with the held team's season.
            if (myTeam != null && isOneSeason(item) && item.getId().equals(myTeam.getId())) {
                startMyTeamActivity(nAdapter.indexOf(id), myTeam.getSeasonId(), false, false, true);
            } else {
                MyTeamSummary team = nAdapter.getItem(id);
                String registrationStep = team.getRegistrationStep();
                Log.i(TAG, "getRegistrationStep :" + registrationStep);
                // A blank registration step or "DONE" means registration is complete. Any other
                // step resumes RegistrationActivity with request code FoundActivity.REGISTRATION_RESULT.
                if (Utilities.blank(registrationStep) || registrationStep.equals("DONE")) {
                    // Any non-null seasons JSON, even one with a single entry, opens
                    // SeasonsFragment in the child container with the team id. The transaction
                    // joins the back stack, so Back returns to the list.
                    if (team.getSeasonsJSON() != null) {
                        Log.i(TAG, "multiple seasons");
                        Fragment seasonsFragment = new SeasonsFragment();
                        Bundle args = new Bundle();
                        args.putString("ID", id);
                        seasonsFragment.setArguments(args);

                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, seasonsFragment, SeasonsFragment.class.getName()).addToBackStack(null)
                                .commit();
                    } else {
                        Log.i(TAG, "onTeamSelection progress");
                        showProgress();
                        Log.i(TAG, "one season");
                        // With no seasons list, the team is synced directly for the season that
                        // came with the tap.
                        select(id, seasonId, false);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                    intent.putExtra("ID", id);
                    intent.putExtra("SEASON_ID", seasonId);
                    startActivityForResult(intent, FoundActivity.REGISTRATION_RESULT);
                }
            }
        }
    }

    /**
     * A missing seasons string, or one that fails to parse as a JSON array, counts as a single
     * season. A parsed array with two entries, or with none, gives false.
     */
    private boolean isOneSeason(MyTeamSummary myTeam) {
        JSONArray seasons = null;
        try {
            if (myTeam.getSeasonsJSON() != null) {
                seasons = new JSONArray(myTeam.getSeasonsJSON());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (seasons == null || seasons.length() == 1);
    }

    /**
     * Shorthand that never sends the user to the roster page.
     */
    private void select(String id, String seasonId, boolean invited) {
        select(id, seasonId, invited, false);
    }
    /**
     * Both overloads hand the work to the application's sync with the fourth argument true and
     * SyncType.DEFAULT; nothing here waits for the sync to finish.
     */
    private void select(String id, String seasonId, boolean invited, boolean goToRoster) {
        ((ZortsApp) activity.getApplication()).sync(id, seasonId, invited, true, goToRoster, SyncType.DEFAULT);
    }

    /**
     * Creates the dialog once for the activity field and reuses it. That field is assigned in
     * onViewCreated, so calls must come after it.
     */
    private void showProgress() {
        Log.i(TAG, "showProgress");
        if (progress == null) {
            progress = new ProgressDialog(activity);
            progress.setTitle(getString(R.string.my_team_loading_title));
            progress.setMessage(getString(R.string.my_team_loading_msg));
            progress.setIndeterminate(false);
        }
        progress.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    private void hideProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Unregisters the receivers added in onViewCreated, so broadcasts stop reaching a fragment
     * whose view is gone, and dismisses the dialog before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncUpReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncDownReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mStartSyncReceiver);
        hideProgress();
        if (progressThread != null && progressThread.isAlive()) {
            Log.i(TAG, "interrupted progress thread");
            progressThread.interrupt();
        }
        super.onDestroyView();
    }

    /**
     * Unregisters from the event bus, so sync events sent while paused are not delivered to this
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "showDeterminateProgress = false");
        showDeterminateProgress = false;
        if (progressThread != null && progressThread.isAlive()) {
            Log.i(TAG, "interrupted progress thread");
            progressThread.interrupt();
        }

        EventBus.getInstance().unregister(this);
    }

    /**
     * Registers for sync events again. If a sync-down finished earlier and none is running now,
     * the dialog is closed and the list is reloaded from storage.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");

        super.onResume();
        EventBus.getInstance().register(this);
        ZortsApp app = (ZortsApp) getActivity().getApplication();
        if (!app.isSyncDownRunning() && finishedSync) {
            hideProgress();
            Log.i(TAG, "onResume() setMyTeams");
            setMyTeams();
        }
        // Runs any pending action once and clears it.
        if (why != null) {
            Log.i(TAG, "mListener had a why");
            performAction(why);
            why = null;
        }
        Log.i(TAG, "onResume() done");
    }

    /**
     * Maps sync progress into the range from progressPercentChangeAt to 100. For example, with 3
     * of 12 syncs done calculatePercent stores 25, and with progressPercentChangeAt at 20 the
     * result is 20 + 25 / 100 * 80 = 40.
     */
    private int calculateModifiedPercent() {
        calculatePercent(completed, zortsApp.getQtySyncTotal());
        Double percentAfterWeights = (double) progressPercent / 100 * (100 - progressPercentChangeAt);
        return progressPercentChangeAt + percentAfterWeights.intValue();
    }

    /**
     * Returns 0 when total is 0, avoiding division by zero, and leaves progressPercent unchanged
     * in that case. The division is integer division, so 2 of 3 gives 200 / 3 = 66.
     */
    private int calculatePercent(int completed, int total) {
        if (total == 0) {
            return 0;
        }
        progressPercent = (int) Math.ceil(completed * 100 / total);
        Log.i(TAG, "percent: " + progressPercent);
        return progressPercent;
    }

    /**
     * Ignores every result code except RESULT_OK, then branches on the request code.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        // User has come back...
        if (requestCode == FoundActivity.REGISTRATION_RESULT) {
            // A finished registration relaunches HomeActivity with SYNC_INTENT, the team, the
            // season and GO_TO_ROSTER true. With CLEAR_TOP and SINGLE_TOP, an existing
            // HomeActivity is brought forward and receives the intent instead of a new one being
            // stacked.
            boolean finished = data.getBooleanExtra("FINISHED_REGISTRATION", false);
            Log.i(TAG, "Result registration finished: " + finished);
            if (finished) {
                Log.i(TAG, "onActivityResult progress");
                showProgress();
                // pull the id and send message..
                String myTeamId = data.getStringExtra("MY_TEAM_ID");
                String seasonId = data.getStringExtra(SEASON_ID);
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra(HomeActivity.SYNC_INTENT, true);
                intent.putExtra(HomeActivity.MY_TEAM_ID, myTeamId);
                intent.putExtra(SEASON_ID, seasonId);
                intent.putExtra(FoundActivity.GO_TO_ROSTER, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        } else if (requestCode == SELECT_MY_TEAM_REQUEST) {
            // DELETE only removes the row from the adapter.
            if (data.getBooleanExtra(DELETE, false)) {
                Log.i(TAG, "DELETE");
                String id = data.getStringExtra("ID");
                nAdapter.delete(id);
            } else if (data.getBooleanExtra(FORCE_UPDATE, false)) {
                showDeterminateProgress = true;
                Log.i(TAG, "onActivityResult2 progress");
                showProgress();
                String id = data.getStringExtra("ID");
                String seasonId = data.getStringExtra("SEASON_ID");
                getActivity().deleteDatabase(MyTeamDbOpenHelper.dbName(id, seasonId));
                MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(getContext());
                MyTeamSummary myTeamSummary = myTeamSyncHelper.find(id);
                myTeamSummary.setLastSyncTime(new Date(0));
                myTeamSyncHelper.update(myTeamSummary);
                select(id, seasonId, false);
            }
        } else if (requestCode == SELECT_SEASON_REQUEST) {
            // Handled the same way as the "requestKey" fragment result in onViewCreated.
            Log.i(TAG, "onActivityResult3 progress");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
            showProgress();
            String myTeamId = data.getStringExtra("MY_TEAM_ID");
            String seasonId = data.getStringExtra(SEASON_ID);
            Log.i(TAG, "back from seasonsActivity:" + myTeamId + ", " + seasonId);
            MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
            if (myTeam != null && myTeam.getId().equals(myTeamId) && myTeam.getSeasonId().equals(seasonId)) {
                startMyTeamActivity(nAdapter.indexOf(myTeamId), seasonId, false, false, true);
            } else {
                ((ZortsApp) activity.getApplication()).sync(myTeamId, seasonId, false, true);
            }

        } else if (requestCode == RESUME_MY_TEAM_WIZARD) {
            // The wizard returns the row index under "_ID", and a missing value (-1) skips the
            // rest.
            int teamIndex = data.getIntExtra("_ID", -1);
            Log.i(TAG, "back from wizard:" + teamIndex);
            if (teamIndex >= 0) {
                // Refreshes that row from storage, then loads the full team; the congratulations
                // dialog appears only when both its id and its season id are non-blank.
                MyTeamSummary myTeamSummary = nAdapter.update(teamIndex);
                MyTeam myTeam = new MyTeamHelper(getActivity(), myTeamSummary.getId(), myTeamSummary.getSeasonId()).find(myTeamSummary.getId());
                if (!Utilities.blank(myTeam.getSeasonId()) && !Utilities.blank(myTeam.getId())) {
                    newTeamDialog(myTeam.getId(), nAdapter.indexOf(teamIndex));
                }
            }
        }
    }

    /**
     * Offers to open the new team's roster in MyTeamActivity with request code
     * SELECT_MY_TEAM_REQUEST; "Later" or cancelling just closes the dialog.
     */
    private void newTeamDialog(String id, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle("Congratulations");
        builder.setMessage("Your team has been created. Would you like to edit your roster now?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), MyTeamActivity.class);
                        intent.putExtra("ID", id);
                        intent.putExtra("INDEX", index);
                        intent.putExtra("PAGE", "ROSTER");
                        startActivityForResult(intent, SELECT_MY_TEAM_REQUEST);
                    }
                });

        builder.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens FindActivity for a result, with request code 0.
     */
    public void find() {
        Intent intent = new Intent(getActivity(), FindActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Starts the creation wizard; its result is handled in the RESUME_MY_TEAM_WIZARD branch of
     * onActivityResult.
     */
    public void create() {
        Intent intent = new Intent(getActivity(), TypeActivity.class);
        startActivityForResult(intent, RESUME_MY_TEAM_WIZARD);
    }

    /**
     * Otto delivers MyTeamSyncEvent here only while registered, from onResume to onPause. Only a
     * finished event for a selected team is handled; start events and unselected ones are ignored.
     */
    @Subscribe
    public void sync(MyTeamSyncEvent event) {
        Log.i(TAG, "sync(MyTeamSyncEvent event)");
        if (!event.start && event.selected) {
            // A failed sync closes the dialog, shows a toast and records a non-fatal exception in
            // Crashlytics.
            if (event.failed) {
                hideProgress();
                Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }
            String id = event.id;
            int index = nAdapter.indexOf(id);
            // An index outside the list, such as a negative index for an unknown id, is treated
            // like a failed sync.
            if (index < 0 || index >= nAdapter.getItemCount()) {
                hideProgress();
                Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }
            // Background syncs end here without opening anything; others open MyTeamActivity with
            // the event's season, invited and roster flags, with cached false.
            if (!event.type.equals(SyncType.BACKGROUND)) {
                startMyTeamActivity(index, event.seasonId, event.invited, event.goToRoster, false);
            }
        }
    }

    /**
     * Loads the full team for the row's id and season through MyTeamHelper; when no team is stored
     * it reports a connectivity issue instead of opening the screen. The dialog is hidden one
     * second after launch, posted to the main looper, so it stays up while MyTeamActivity starts.
     */
    private void startMyTeamActivity(int index, String seasonId, boolean invited, boolean goToRoster, boolean cached) {
        String id = nAdapter.getItem(index).getId();
        MyTeam myTeam = new MyTeamHelper(getActivity(), id, seasonId).find(id);
        if (myTeam == null) {
            Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        if (Utilities.blank(id)) {
            return;
        }
        Intent intent = new Intent(getActivity().getApplicationContext(), MyTeamActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("SEASON_ID", seasonId);
        intent.putExtra("CACHED", cached);
        intent.putExtra("INDEX", index);
        intent.putExtra("INVITED", invited);
        if (goToRoster) {
            intent.putExtra("PAGE", "ROSTER");
        }
        startActivityForResult(intent, SELECT_MY_TEAM_REQUEST);
        Log.i(TAG, "slowdebug: start MyTeamActivitycached: " + cached);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }

    /**
     * Kinds of deferred action that performAction dispatches.
     */
    public enum Reason {
        NONE, CREATE, FIND, SELECT
    }

    /**
     * Deferred-action record. id, seasonId and invited are read only for SELECT, and the
     * one-argument constructor sets them to null, null and false.
     */
    public static class Why {
        public Reason reason;
        public String id;
        public String seasonId;
        public boolean invited;

        public Why(Reason reason) {
            this(reason, null, null, false);
        }

        public Why(Reason reason, String id, String seasonId, boolean invited) {
            this.reason = reason;
            this.id = id;
            this.seasonId = seasonId;
            this.invited = invited;
        }

        @Override
        public String toString() {
            return "reason: " + reason + ", id: " + id + ", invited: " + invited;
        }
    }


}
