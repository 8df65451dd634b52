/*
 * Shows the team's pending join requests and lets the user answer them one at a time or accept
 * them all at once. A single answer is sent by HttpPostTask and its reply comes back on the
 * EventBus as a JoinRequestResult. On success, that reply saves the answer through RosterHelper
 * and removes the row. Accept-all copies the current rows into request maps on the UI thread and
 * posts each one from a background thread. It drops the head row and advances the progress bar
 * once per post. Both paths end by refreshing the count label, which disables the accept-all
 * button when the list is empty.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.RequestsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is built with this activity as its JoinRequestResponder, so row actions can reach
 * joinRequest.
 */
public class RequestsActivity extends ZortsBaseActivity implements RequestsAdapter.JoinRequestResponder {
    private final static String TAG = RequestsActivity.class.toString();
    private final static int CONTENT_VIEW_ID = 10101010;
    private RequestsAdapter adapter;
    private ProgressDialog progress;
    private ProgressDialog progressDialog;
    /**
     * Non-null only while an accept-all run is in progress; the click handler checks it to allow
     * one run at a time, and onPostExecute sets it back to null.
     */
    private AsyncTask<Context, Integer, Boolean> acceptAllAsync;
    private ProgressBar progressBar;
    private ViewGroup viewGroup;
    private Activity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requests);
        RecyclerView recyclerView = findViewById(R.id.requests_recycler_view);
        this.activity = this;

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Registered before any request can be sent, so JoinRequestResult events reach
        // httpPostResult; onDestroy unregisters to balance this call.
        EventBus.getInstance().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyTeam myTeam = ((ZortsApp) getApplication()).getMyTeam();

        final Button acceptAllButton = findViewById(R.id.accept_all);
        progressBar = findViewById(R.id.determinateBar);
        acceptAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
                // A second tap during a run is ignored, so the same requests are not posted twice
                // and rows are not removed twice.
                if (acceptAllAsync != null) {
                    return;
                }
                acceptAllAsync = new AcceptAllTask().execute();
            }
        });
        FindResult rosterList = myTeam.getRosterList();
        Log.i(TAG, "rosterList" + rosterList.toString());
        adapter = new RequestsAdapter(this);
        Log.i(TAG, "nadapter" + adapter.toString());
        adapter.setRoster(rosterList);
        recyclerView.setAdapter(adapter);
        viewGroup = activity.findViewById(R.id.requests_layout);
        // Run once at start so an empty list shows the empty text and disables accept-all straight
        // away.
        updateRequestsCount();
    }

    private void hideProgress() {
        if (progress != null
                && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * One dialog is created lazily and reused; title and message are reset on every call, and
     * nothing is shown when activity is null.
     */
    private void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setTitle("Join Request");
        progress.setMessage("Wait while we update your roster");

        if (activity == null) {
            return;
        }
        progress.show();
    }

    /**
     * Sends one answer as a POST body with the row id and the accept flag, to a URL that ends with
     * LoginHelper's credential suffix. The JoinRequestResult passed to HttpPostTask is the event
     * type httpPostResult subscribes to.
     */
    public void joinRequest(final String id, final Boolean accept) {
        if (activity == null) {
            return;
        }
        showProgress();
        String url = getString(R.string.server) + "/service/joinRequest"
                + new LoginHelper(this).cred();
        // credentials are left out of the log
        Log.i(TAG, getString(R.string.server) + "/service/joinRequest");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("accept", accept);
        new HttpPostTask(url, map, new JoinRequestResult(), this).execute();
    }

    @Subscribe
    public void httpPostResult(JoinRequestResult result) {
        if (progress != null) {
            progress.dismiss();
        }
        if (result == null
                || result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        Log.i(TAG, result.getResult());
        try {
            JSONObject jobj = new JSONObject(result.getResult());
            if (jobj.getString("status").equals("success")) {
                updateRoster(jobj.getString("id"), jobj.getBoolean("accept"));
            } else {
                Utilities.serverError(this, "Error", jobj.getString("msg"));
            }
        } catch (Exception e) {
            Utilities.serverError(this, "Error", e.getLocalizedMessage());
        }
    }

    private void updateRoster(final String id, final boolean accept) {
        // find gives a negative position when the id is no longer listed, for example after an
        // accept-all run has removed the row; then nothing is saved.
        int position = adapter.find(id);
        Log.i(TAG, "updateRoster id = " + id);
        if (position < 0) {
            return;
        }
        Roster roster = adapter.getRoster().get(position);
        // The row is saved with the answer, as the server records it, before it is taken out of
        // the list, since the Roster is read by position.
        roster.setInvitedStatus(accept ? InvitedStatus.ACCEPTED : InvitedStatus.DECLINED);
        new RosterHelper(this).update(roster);
        adapter.getRoster().remove(position);
        adapter.notifyItemRemoved(position);
        updateRequestsCount();
    }

    /**
     * Rereads the adapter count after every removal. Only the zero case changes the button; a
     * non-zero count leaves its state as it is.
     */
    private void updateRequestsCount() {
        TextView requested = findViewById(R.id.join_requests);
        int count = adapter.getItemCount();
        requested.setText(" Join Requests (" + count + ")");
        Log.i(TAG, "requested =" + count);
        if (count == 0) {
            findViewById(R.id.emptyText).setVisibility(View.VISIBLE);
            final Button acceptAllButton = findViewById(R.id.accept_all);
            acceptAllButton.setClickable(false);
            acceptAllButton.setFocusableInTouchMode(false);
            acceptAllButton.setEnabled(false);
            acceptAllButton.setFocusable(false);
            acceptAllButton.setAlpha(0.4f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no late reply reaches a destroyed activity; cancel(true) also
        // interrupts a background run that is still posting.
        EventBus.getInstance().unregister(this);
        hideProgress();
        if (acceptAllAsync != null) {
            acceptAllAsync.cancel(true);
        }
        super.onDestroy();
    }

    class AcceptAllTask extends AsyncTask<Context, Integer, Boolean> {
        /**
         * Snapshot of the rows, built on the UI thread, so the background loop reads this list
         * instead of the adapter's list while rows are being removed.
         */
        private List<Map<String, Object>> acceptRequests = new ArrayList<Map<String, Object>>();

        @Override
        protected void onPreExecute() {

            final List<Roster> rosterList = adapter.getRoster();
            for (Roster roster : rosterList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", Integer.valueOf(rosterList.indexOf(roster)));
                map.put("id", roster.getId());
                map.put("accept", true);
                acceptRequests.add(map);
            }
            // One step per request, and each post adds 1; with 3 rows the max is 3 and the bar is
            // full after the third post.
            int max = acceptRequests.size();
            progressBar.setMax(max);
            Log.i(TAG, "progressBar max = " + progressBar.getMax());
            progressBar = activity.findViewById(R.id.determinateBar);
            progressBar.setVisibility(View.VISIBLE);
        }

        protected Boolean doInBackground(final Context... cxt) {
            // Stops before posting anything when the activity is gone or finishing; a cancelled
            // task skips onPostExecute.
            if (activity == null || activity.isFinishing()) {
                this.cancel(true);
                return null;
            }

            List rosterList = adapter.getRoster();
            Log.i(TAG, "rosterList: " + rosterList.toString());

            String url = getString(R.string.server) + "/service/joinRequest"
                    + new LoginHelper(activity).cred();
            // credentials are left out of the log
            Log.i(TAG, getString(R.string.server) + "/service/joinRequest");
            new HttpTaskResultEvent();
            Gson gson = new Gson();
            Log.i(TAG, "map: " + acceptRequests.toString());
            // Each map is sent as a JSON object holding id, accept=true and position. After each
            // post, publishProgress asks the UI thread to drop one row.
            for (Map<String, Object> map : acceptRequests) {
                String json = gson.toJson(map);
                HttpPostTask.post(url, json, RequestsActivity.this);
                Log.i(TAG, "json" + json);
                publishProgress(1);
            }
            return true;
        }

        /**
         * Runs on the UI thread once per publishProgress(1) call, in posting order.
         */
        protected void onProgressUpdate(final Integer... progress) {
            // Always position 0, because the head row is removed here for each posted request.
            adapter.getRoster().remove(0);
            adapter.notifyItemRemoved(0);
            ((TextView) findViewById(R.id.join_requests)).
                    setText(" Join Requests (" + adapter.getItemCount() + ")");
            if (progressBar != null) {
                progressBar.incrementProgressBy(progress[0]);
            }
        }

        /**
         * Called only for a run that was not cancelled. It clears any rows still left, hides the
         * bar and refreshes the count, which is now 0, so the button is disabled.
         */
        protected void onPostExecute(final Boolean result) {
            if (result) {
                adapter.getRoster().clear();
                progressBar.setVisibility(View.GONE);
                updateRequestsCount();
                Toast.makeText(activity, "Success! All requests accepted.", Toast.LENGTH_SHORT).show();
            }
            // Cleared whatever the result, so a later tap can start a new run.
            acceptAllAsync = null;
        }
    }

    /**
     * Marker subclass, so the bus can route join-request replies to httpPostResult by type.
     */
    public class JoinRequestResult extends HttpTaskResultEventBase {
    }
}
