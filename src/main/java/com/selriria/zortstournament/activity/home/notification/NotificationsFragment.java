/*
 * Shows the signed-in user's notifications in a swipe-to-refresh list that loads more items as the
 * user scrolls, backed by a local store. A background task fetches pages from the server. Its
 * offset is the adapter's current item count and its page size is QTY. Each successful reply is
 * merged into the NotificationHelper store, copied to a HomeActivity host, and redisplayed through
 * refresh. The finding flag is true while a fetch runs, which stops the scroll listener from
 * starting another; total stops further paging once the adapter holds every item. Sync broadcasts
 * and event-bus posts also drive the spinner and reloads; they are registered in onViewCreated and
 * released in onDestroyView.
 */
package com.selriria.zortstournament.activity.home.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.adapter.NotificationsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Notification;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host fragment for the notification list; the protected fields and hooks (showToolbar, QTY,
 * setList, setHideBottomBar, makeUrl) let a subclass change the toolbar, page size, data source
 * and bottom bar.
 */
public class NotificationsFragment extends Fragment {

    public static final String VIEW_ID = "VIEW_ID";
    public static final String ACCEPT_INVITATION = "ACCEPT_INVITATION";
    private static String TAG = "com.selriria.zortstournament.activity.home.notification.NotificationsFragment";
    protected Activity activity;
    protected RecyclerView rv;
    /**
     * Id of one notification to open, read from the launching intent; refresh tries it once and
     * then sets it back to null.
     */
    protected String viewId = null;
    private String invitationMyTeamId = null;
    protected NotificationsAdapter nAdapter;
    protected List<Notification> list;
    protected Login login;
    protected View view;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scroll bookkeeping refreshed on every onScrolled call and compared against visibleThreshold
     * to decide when to load the next page.
     */
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;
    private int previousTotalItemCount;
    /**
     * Number of items left before the end at which the next page is requested, read from an
     * integer resource.
     */
    int visibleThreshold;
    protected boolean hideBottomBar;
    protected NotificationHelper notificationHelper;

    /**
     * Server-reported totalCount, null until the first successful reply; once the adapter holds
     * this many items, paging tasks cancel themselves.
     */
    private Integer total;
    protected int QTY = 15;

    protected boolean showToolbar = true;
    /**
     * True while a NotificationsAsync is between onPreExecute and onPostExecute or onCancelled;
     * the scroll listener starts no fetch while it is set.
     */
    private boolean finding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root is kept in the field because refresh and maybeShowEmpty use it later.
        return this.view = inflater.inflate(R.layout.notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated: ");

        activity = getActivity();
        visibleThreshold = activity.getResources().getInteger(R.integer.visible_threshold);
        login = new LoginHelper(getContext()).currentLogin();
        rv = view.findViewById(R.id.recycler_view);
        notificationHelper = new NotificationHelper(getActivity());

        nAdapter = new NotificationsAdapter(this);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // The extra is removed near the end of this method so a recreated view does not open the
        // same notification again.
        viewId = getActivity().getIntent().getStringExtra(VIEW_ID);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        rv.setLayoutManager(mLayoutManager);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.i(TAG, "onScrolled" + nAdapter.getItemCount());
                NotificationsFragment self = NotificationsFragment.this;
                self.visibleItemCount = mLayoutManager.getChildCount();
                self.totalItemCount = mLayoutManager.getItemCount();
                self.pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                if (!finding) {
                    Log.i(TAG, visibleItemCount +", " + pastVisibleItems + ", " + totalItemCount);
                    // Worked example, with a threshold of 5: 10 rows shown, first visible at
                    // position 3 and 15 items give 13 >= 10, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - visibleThreshold)) {
                        // The offset is the adapter's item count, so the new page continues where
                        // the list ends; the constructor cancels the task if total is already
                        // reached.
                        new NotificationsAsync(nAdapter.getItemCount(), false, NotificationsFragment.this).execute();
                    }
                }


            }
        });


        if (showToolbar) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.delete_all);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The delete item opens the confirmation dialog and returns false; any other
                    // item returns true.
                    if (item.getItemId() == R.id.action_delete) {
                        showDeleteDialog(getContext());
                        return false;
                    }
                    return true;
                }
            });
        } else {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        // A HomeActivity host keeps the last fetched list, so a non-empty cache is shown at once
        // and refreshed from the local store. Passing -1 makes refresh replace the adapter's list
        // whole; with no cache, the first page is fetched from offset 0.
        if (this.getActivity() instanceof HomeActivity) {
            if (!((HomeActivity) this.getActivity()).getNotifications().isEmpty()) {
                Log.i(TAG, "setNotifications: " + ((HomeActivity) this.getActivity()).getNotifications().size());

                nAdapter.setNotifications( ((HomeActivity) this.getActivity()).getNotifications());
                rv.setAdapter(nAdapter);
                refresh(view, -1);

            } else {
                new NotificationsAsync(0, false, NotificationsFragment.this).execute();
            }
        } else {
            Log.i(TAG, "no cached notifications");

            new NotificationsAsync(0, false, NotificationsFragment.this).execute();
        }
        setHasOptionsMenu(true);

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();

                Log.i("NotificationsFragment", "onRefresh");
            }
        });

        getActivity().getIntent().removeExtra(VIEW_ID);

        // These receivers and the event-bus registration below must stay paired with the
        // unregister calls in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mStartSyncReceiver, new IntentFilter("START_SYNC"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mSyncDownReceiver, new IntentFilter(SyncDownService.class.toString()));

        EventBus.getInstance().register(this);

        setHideBottomBar();

        if (hideBottomBar) {
            view.findViewById(R.id.bottomBar).setVisibility(View.GONE);
        }

    }
    @Override
    public void onDestroyView() {
        activity = null;

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                mSyncDownReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                mStartSyncReceiver);
        EventBus.getInstance().unregister(this);

        super.onDestroyView();
    }
    /**
     * Shows the spinner when a sync starts.
     */
    private BroadcastReceiver mStartSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeRefreshLayout.setRefreshing(true);
        }
    };
    /**
     * Hides the spinner when the sync service finishes. A missing OKAY extra counts as failure; on
     * success the list is reloaded from the local store.
     */
    private BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeRefreshLayout.setRefreshing(false);

            Boolean result = intent.getBooleanExtra("OKAY", false);
            if (!result) {
                Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            } else {
                refresh(getView(), -1);
            }

        }
    };

    /**
     * Full reload: offset 0 with refresh true skips the total check in the task's constructor, and
     * onPostExecute empties the adapter before redisplaying.
     */
    protected void startRefresh() {
        swipeRefreshLayout.setRefreshing(true);

        new NotificationsAsync(0, true, NotificationsFragment.this).execute();

    }
    protected void setList() {
        list = notificationHelper.list();
    }
    /**
     * Reloads the store into list and updates the adapter only when their sizes differ. If
     * inserted is positive, it passes the old count and the new rows so only that range is added.
     * Otherwise the whole list is set. previousTotalItemCount is taken before the null-view check,
     * so it is updated even when nothing is drawn.
     */
    public void refresh(View view, int inserted) {
        previousTotalItemCount = nAdapter.getItemCount();
        Log.i(TAG, "previousTotalItemCount: " + previousTotalItemCount);

        if (view == null) {
            return;
        }

        setList();


        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // emptyText follows the store's size, while maybeShowEmpty below drives the separate empty
        // view from the adapter's count.
        view.findViewById(R.id.emptyText).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        if (list.size() == 0) {
            TextView emptyTxt = view.findViewById(R.id.emptyText);
            emptyTxt.setText("No notifications to show.");

        }
        if (nAdapter.getItemCount() != list.size()) {
            if (inserted > 0) {
                nAdapter.setNotifications(list, previousTotalItemCount, inserted);
            } else {
                nAdapter.setNotifications(list);

            }
        }


        maybeShowEmpty();

        // If the adapter cannot open the requested notification, a full reload is started; viewId
        // is cleared either way, so the attempt is made only once.
        if (viewId != null) {
            Log.i(TAG, "gcmNotificationId:" + viewId);
            if (!nAdapter.view(viewId, activity)) {
                startRefresh();
            }
            viewId = null;
        } else {
            Log.i(TAG, "gcmNotificationId is null");
        }
    }
    protected void maybeShowEmpty() {
        if (view != null && nAdapter != null) {
            view.findViewById(R.id.empty).setVisibility(nAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * On an OK result from a viewed notification, DELETE removes the row at INDEX, with -1 when
     * absent. An accepted invitation moves to the team and reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NotificationsAdapter.VIEW_NOTIFICATION_REQUEST) {
                if (data.getBooleanExtra("DELETE", false)) {
                    nAdapter.delete(data.getIntExtra("INDEX", -1));
                } else if (data.getBooleanExtra(ACCEPT_INVITATION, false)) {
                    Log.i(TAG, "back from looking at notification, accepted invite: " + data.getStringExtra("ID"));
                    // HomeActivity takes the accepted team to My Teams before the list is refreshed.
                    EventBus.getInstance().post(new HomeActivity.GoToMyTeam(data.getStringExtra("ID"), null));
                    Toast.makeText(getActivity(),"You've been added to the roster!.", Toast.LENGTH_SHORT).show();
                    startRefresh();
                }
            }
        }
    }

    /**
     * Otto subscriber: any posted GCMIntent starts a full reload.
     */
    @Subscribe
    public void gcmIntent(GCMIntent gcmIntent){
        startRefresh();
    }


    /**
     * All clears the adapter, Selected deletes only checked rows and warns when none are checked,
     * and Cancel does nothing; each delete then updates the empty view.
     */
    private void showDeleteDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_warning_black_24dp)
                .setTitle("Delete")
                .setMessage("Delete notifications.")
                .setCancelable(true)

                .setPositiveButton("All", (dialogInterface, i) -> {
                    nAdapter.deleteAll();
                    maybeShowEmpty();
                })
                .setNeutralButton("Selected", (dialog, which) -> {
                    if (nAdapter.selected().size() == 0) {
                        Toast.makeText(getActivity(), R.string.no_selection, Toast.LENGTH_SHORT).show();
                    } else {

                        nAdapter.deleteSelected();
                        maybeShowEmpty();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {

                });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Builds the paging URL, for example uid=<login id>&max=15&off=30 for the third page with the
     * default QTY of 15.
     */
    protected String makeUrl(int off) {
        Log.i(TAG, "doInBackground");

        String urlString = getString(R.string.server) + "/service/listMyNotifications?";
        urlString = urlString + "uid=" + login.getId() + "&max=" + QTY + "&off=" + off;
        Log.i(TAG,"MyTeamsAsync URL: " + urlString);
        return urlString;
    }

    /**
     * Empty marker event whose only use is to trigger gcmIntent through the event bus.
     */
    public static class GCMIntent
    {

    }

    /**
     * Hook called in onViewCreated before the bottom bar visibility is set; the default keeps the
     * bar shown.
     */
    protected void setHideBottomBar() {
        this.hideBottomBar = false;
    }
    /**
     * Fetches one page off the main thread. It holds the fragment only through a WeakReference, so
     * each callback checks that the fragment still exists and is not being removed.
     */
    private static class NotificationsAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<NotificationsFragment> weakReference;
        private boolean refresh = false;
        private int off;
        private int newSyncs;
        NotificationsAsync(Integer off, boolean refresh, NotificationsFragment context) {
            super();
            this.weakReference = new WeakReference<>(context);
            Log.i(TAG, "NotificationsAsync");
            this.refresh = refresh;
            this.off = off;

            // A paging task made when the adapter already holds total items, for example 40 of 40,
            // is cancelled before it runs, so AsyncTask sends it to onCancelled and not
            // onPostExecute.
            if (!refresh && context.total != null && context.nAdapter.getItemCount() == context.total) {
                Log.i(TAG, "cancelled: " + context.nAdapter.getItemCount() + " out of " + context.total);
                cancel(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NotificationsFragment context = weakReference.get();
            if (context != null && !context.isRemoving()) {
                // Set on the main thread during execute, so the scroll listener sees it before the
                // next scroll event.
                context.finding = true;
            }
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {
            NotificationsFragment context = weakReference.get();
            // Without a live fragment and context, the task cancels itself and returns null, so
            // onPostExecute is skipped.
            if (context != null && !context.isRemoving() && context.getContext() != null) {
                String url = context.makeUrl(off);
                HttpTaskResultEvent resultEvent = HttpGetTask.get(url, context.getContext());
                resultEvent.setRequester(this.getClass());

                return resultEvent;

            } else {
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent event) {
            super.onPostExecute(event);

            NotificationsFragment context = weakReference.get();
            if (context != null && !context.isRemoving()) {

                context.finding = false;
                Log.i(TAG + " onPostExecute", "" + event);

                try {
                    // The reply must be a JSON object whose status is success, carrying a
                    // notifications array and totalCount. Anything else shows a toast and logs to
                    // Crashlytics, and parse errors land in the catch below.
                    JSONObject obj = new JSONObject(event.getResult());

                    if (obj.getString("status").equals("success")) {
                        JSONArray jArr = obj.getJSONArray("notifications");
                        int inserted = jArr.length();
                        context.total = obj.getInt("totalCount");
                        context.notificationHelper.update(jArr);

                        // Updates the host's cache, which onViewCreated reads the next time the
                        // view is built.
                        if (context.getActivity() instanceof HomeActivity) {
                            ((HomeActivity) context.getActivity()).setNotifications(context.notificationHelper.list());
                        }
                        // When no cached list was shown, the adapter is first attached here.
                        if (context.rv.getAdapter() == null) {
                            context.rv.setAdapter(context.nAdapter);
                        }
                        // Emptying the adapter first makes refresh see a previous count of zero,
                        // so the reloaded rows are inserted from the start.
                        if (refresh) {
                            context.nAdapter.setNotifications(new ArrayList<>());
                        }
                        context.refresh(context.view, inserted);
                    } else {
                        context.swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(context.getContext().getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    context.swipeRefreshLayout.setRefreshing(false);
                    if (e.getMessage() != null) {
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                    }
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }

            }
        }

        @Override
        protected void onCancelled() {
            // Clears finding so a cancelled task does not block later paging.
            super.onCancelled();
            NotificationsFragment context = weakReference.get();
            if (context != null && !context.isRemoving()) {
                context.finding = false;
            }
        }
    }

}
