/*
 * Lists the seasons of one team in a RecyclerView, loading them from the server a page at a time
 * as the user scrolls. SeasonsAsync fetches a page at the offset it is given, and on success it
 * either creates SeasonsAdapter from the first page or appends later pages to it. The fields
 * total, finding and seasonsAdapter are shared between the fragment and the task: finding blocks
 * overlapping requests, and total, read from the first response, stops paging once every season is
 * loaded. Picking a season shows a progress dialog and asks ZortsApp to sync that team and season,
 * and the dialog is dismissed on the next onResume.
 */
package com.selriria.zortstournament.activity.home;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.SeasonsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeasonsFragment extends Fragment implements SeasonsAdapter.SelectSeasonListener {
    /**
     * Keys under which onSeasonSelection stores the team and season ids.
     */
    public static final String MY_TEAM_ID = "MY_TEAM_ID";
    public static final String SEASON_ID = "SEASON_ID";
    private final String TAG = SeasonsFragment.class.getName();
    private String myTeamId;
    private String orgId;
    private RecyclerView mRecyclerView;
    private Login login;
    /**
     * Page size sent as the max parameter; set to 10 in onViewCreated.
     */
    private int QTY;
    /**
     * How many rows before the end the list may be when the next page is requested; at 0 the
     * request fires only once the last row is on screen.
     */
    private int visibleThreshold;
    private SeasonsAdapter seasonsAdapter;
private int visibleItemCount;
private int pastVisibleItems;
private int totalItemCount;

    /**
     * Total season count taken from the first successful response; null until then and not changed
     * by later pages.
     */
    private Integer total;
    /**
     * True while a SeasonsAsync request is running, so further scroll events do not start a second
     * one.
     */
    private boolean finding = false;
    private ProgressBar progress;
    private ProgressBar horizontalProgress;
    private ProgressDialog progressDialog;
    private MyTeamSummary myTeamSummary;

    public SeasonsFragment() {
        // Passing the layout id lets the default onCreateView inflate R.layout.seasons.
        super(R.layout.seasons);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "made it here");
        login = new LoginHelper(getContext()).currentLogin();

        QTY = 10;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        progress = view.findViewById(R.id.progress);
        horizontalProgress = view.findViewById(R.id.progress_horizontal);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.i(TAG, "onScrolled" + seasonsAdapter.getItemCount());
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (!finding) {
                    Log.i(TAG, visibleItemCount + ", " + pastVisibleItems
                            + ", " + totalItemCount);
                    // Example with visibleThreshold 0: 10 rows loaded, 4 on screen, first visible
                    // at 6, so 4 + 6 >= 10 - 0 holds and the next page is requested at offset 10.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount - visibleThreshold) {
                        // End has been reached
                        new SeasonsAsync(seasonsAdapter.getItemCount(), SeasonsFragment.this).execute();
                    }
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to an empty string, which is then sent as orgId in the request
            // URL.
            myTeamId = bundle.getString("ID", "");
            orgId = bundle.getString("ORG_ID", "");
        }

        // First page starts at offset 0. The adapter is created when its response arrives.
        // A recreated view reuses the adapter kept by this fragment.
        if (seasonsAdapter != null) {
            mRecyclerView.setAdapter(seasonsAdapter);
            progress.setVisibility(View.GONE);
        } else {
            new SeasonsAsync(0, this).execute();
        }
    }

    @Override
    public void onSeasonSelection(final String seasonId) {
        // The loading dialog shows before ZortsApp.sync is asked to sync this team and season, and
        // it stays up until onResume calls hideProgress.
        showProgress();
        Bundle bundle = new Bundle();
        bundle.putString(MY_TEAM_ID, myTeamId);
        bundle.putString(SEASON_ID, seasonId);

        ((ZortsApp) getActivity().getApplication()).sync(myTeamId, seasonId, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep a destroyed
     * fragment alive; doInBackground and onPostExecute recheck the reference.
     */
    private static class SeasonsAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<SeasonsFragment> weakReference;
        /**
         * Offset of the first season to request, equal to the number of rows already loaded.
         */
        private int off;
        private int newSyncs;
        private boolean refresh = false;

        SeasonsAsync(Integer offset, SeasonsFragment fragment) {
            weakReference = new WeakReference<>(fragment);
            Log.i(fragment.TAG, "SeasonsAsync");
            off = offset;
            // Once the adapter holds total seasons, the task is cancelled before it runs, so
            // AsyncTask calls onCancelled instead of onPostExecute and no request is sent.
            if (fragment.total != null && fragment.seasonsAdapter.getItemCount() == fragment.total) {
                Log.i(fragment.TAG, "cancelled: " + fragment.seasonsAdapter.getItemCount() +
                        " out of " + fragment.total);
                cancel(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the request starts, so a scroll event arriving
            // meanwhile sees finding and does nothing.
            weakReference.get().finding = true;
            weakReference.get().horizontalProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            SeasonsFragment fragment = weakReference.get();
            // getString and HttpGetTask need an attached fragment with a context, so a removed or
            // detached fragment ends the task here.
            if (fragment == null || fragment.isRemoving() || fragment.getContext() == null) {
                cancel(true);
                return null;
            }
            Log.i(fragment.TAG, "doInBackground");

            // Example: with QTY 10 and off 20, the query asks for up to 10 seasons after the first
            // 20.
            String url = fragment.getString(R.string.server) + "/service/listMySeasons?uid=" + fragment.login.getId()
                    + "&orgId=" + fragment.orgId
                    + "&max=" + fragment.QTY + "&off=" + off;

            Log.i(fragment.TAG, "MyTeamsAsync URL: " + url);
            HttpTaskResultEvent httpTaskResultEvent = HttpGetTask.get(url, fragment.getContext());
            httpTaskResultEvent.setRequester(getClass());

            return httpTaskResultEvent;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
            SeasonsFragment fragment = weakReference.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            // Both indicators are hidden and finding is cleared before parsing, so a failed or
            // malformed response still lets the next scroll retry.
            fragment.progress.setVisibility(View.GONE);
            fragment.horizontalProgress.setVisibility(View.GONE);
            fragment.finding = false;

            Log.d(fragment.TAG + " onPostExecute", "" + httpTaskResultEvent);
            try {
                JSONObject json = new JSONObject(httpTaskResultEvent.getResult());

                String status = json.getString("status");
                if (status.equals("success")) {

                    JSONArray seasons = json.getJSONArray("seasons");
                    // Only the first successful response sets total; later pages leave it as first
                    // reported.
                    if (fragment.total == null) {
                        fragment.total = json.getInt("totalCount");
                    }

                    // The first page creates the adapter from the raw JSON text and attaches it;
                    // later pages are appended after the rows already shown.
                    if (fragment.seasonsAdapter == null) {
                        fragment.seasonsAdapter = new SeasonsAdapter(fragment, seasons.toString());
                        fragment.mRecyclerView.setAdapter(fragment.seasonsAdapter);
                    } else {
                        fragment.seasonsAdapter.add(seasons, fragment.seasonsAdapter.getItemCount(), seasons.length());
                    }

                } else {

                    // A non-success status shows the same message as a parse failure and records
                    // an exception tagged with this class name.
                    Toast.makeText(fragment.getContext().getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();

                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(fragment.TAG, null));
                }
            } catch (Exception e) {
                // Any exception, such as a missing field or an unparseable body, lands here; its
                // message is logged to Crashlytics when present.
                e.printStackTrace();
                Toast.makeText(fragment.getContext().getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();

                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(fragment.TAG, null));
            }

            super.onPostExecute(httpTaskResultEvent);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Hides each indicator only when the fragment is still reachable and that view has
            // been set.
            if (weakReference != null && weakReference.get() != null && weakReference.get().progress != null) {
                weakReference.get().progress.setVisibility(View.GONE);
            }
            if (weakReference != null && weakReference.get() != null && weakReference.get().horizontalProgress != null) {
                weakReference.get().horizontalProgress.setVisibility(View.GONE);
            }
        }
    }

    private void showProgress() {
        Log.i(TAG, "showProgress");
        // The dialog is built once and reused on later selections.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle(getString(R.string.my_team_loading_title));
            progressDialog.setMessage(getString(R.string.my_team_loading_msg));
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        Log.i(TAG, "hide progress");
        // Dismisses only a showing dialog, so calling it in every onResume does nothing when none
        // was opened.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
