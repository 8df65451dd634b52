/*
 * Lets the user merge duplicate player entries in the team's roster, one group at a time or all
 * groups at once. On creation the activity asks RosterHelper to group the team's roster into
 * duplicate sets, keyed by a merge key, and shows them in a RecyclerView through
 * RosterMergeAdapter. A group only counts as mergeable when two or more of its entries are ticked.
 * A confirmed merge runs MergeTask, which sends the ticked ids to the server and then removes each
 * group named in the server's reply from the list.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.RosterMergeAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RosterMergeActivity extends ZortsBaseActivity implements RosterMergeAdapter.ItemClickListener {

    /**
     * Class.toString() prefixes the name with "class ", so log lines are tagged like "class
     * com...RosterMergeActivity".
     */
    private String TAG = RosterMergeActivity.class.toString();
    private MyTeam myTeam;
    private RosterHelper rosterHelper;
    private RosterMergeAdapter nAdapter;
    private ProgressDialog progressDialog;
    /**
     * Groups of duplicates in insertion order, keyed by merge key; each inner map flags which
     * entries in the group are ticked for merging. onCreate replaces the empty starting map with
     * the result of retrieveDuplicates.
     */
    private LinkedHashMap<String, HashMap<Roster, Boolean>> rostersMap = new LinkedHashMap<>();
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roster_merge_duplicates);
        getSupportActionBar().hide();
        EventBus.getInstance().register(this);

        myTeam = ((ZortsApp) getApplication()).getMyTeam();
        rosterHelper = new RosterHelper(this);
        // This same map instance is handed to the adapter below, and MergeTask later removes
        // merged groups from it by key.
        rostersMap = rosterHelper.retrieveDuplicates(myTeam.getRosterList());
        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Built before any MergeTask can run, so onPreExecute and onPostExecute normally find a
        // dialog to show and dismiss.
        makeProgressDialog();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nAdapter = new RosterMergeAdapter(this, rostersMap);
        recyclerView.setAdapter(nAdapter);
        nAdapter.setClickListener(this);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.mergeAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                // Every group is gathered, including groups with nothing ticked; MergeTask sends
                // those as empty id lists.
                List<HashMap<Roster, Boolean>> rosters = new ArrayList<>();
                for (Map.Entry<String, HashMap<Roster, Boolean>> entry : nAdapter.getmRosters().entrySet()) {
                    rosters.add(entry.getValue());
                }
                // One group with two ticked entries is enough to offer the merge, even if every
                // other group has fewer.
                if (isMergable(rosters)) {
                    makeConfirmMergeAllDialog(rosters);
                } else {
                    makeNotEnoughDialog();
                }
            }
        });


    }

    private void makeProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Merging");
    }

    @Override
    public void onMergeClick(View view, int position) {
        // Kept as the last clicked row.
        this.position = position;
        Log.i(TAG, "clicked merge: " + position);
        // The adapter's groups are copied to a list so the clicked row position can index them;
        // this depends on the adapter's map iterating in display order.
        HashMap<Roster, Boolean> rosters = new ArrayList<>(nAdapter.getmRosters().values()).get(position);
        int i = 0;
        for (Map.Entry<Roster, Boolean> entry : rosters.entrySet()) {
            if (entry.getValue()) {
                i++;
            }
        }
        Set<Roster> rosterSet = rosters.keySet();
        ArrayList<Roster> rosterArray = new ArrayList<>(rosterSet);
        if (isMergable(rosters)) {
            // The dialog title uses the name of whichever roster the key set yields first, and i
            // is the ticked count for the message.
            makeConfirmDialog(rosterArray.get(0).getFullName(), i, rosters);
        } else {
            makeNotEnoughDialog();
        }
    }

    /**
     * Returns true as soon as any group passes the single-group check. For example, groups with 1
     * and 2 ticked entries give true, and groups with 1 and 0 give false.
     */
    private boolean isMergable(List<HashMap<Roster, Boolean>> rosters) {
        for (HashMap<Roster, Boolean> rosterList : rosters) {
            if (isMergable(rosterList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the entries flagged true and requires at least two, since merging a single entry has
     * nothing to combine.
     */
    private boolean isMergable(HashMap<Roster, Boolean> rosters) {
        int j = 0;
        for (Map.Entry<Roster, Boolean> entry : rosters.entrySet()) {
            if (entry.getValue())
                j++;
        }
        return j > 1;
    }

    private void makeNotEnoughDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle("Not enough Selected Entries");
        builder.setMessage("Two or more duplicate entries must be selected to merge.");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Shows the merge prompt for one group. Its task gets no resultData, so merging a single group
     * never sets an activity result.
     */
    private void makeConfirmDialog(String name, int size, final HashMap<Roster, Boolean> rosterMap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format("Merge: %s", name));
        builder.setMessage(String.format("Are you sure you want to merge the %s selected entries?", size));
        builder.setCancelable(true);
        builder.setPositiveButton("Merge",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        List<HashMap<Roster, Boolean>> list = new ArrayList<>();
                        // MergeTask always takes a list of groups, so the single group is wrapped
                        // to match the merge-all path.
                        list.add(rosterMap);
                        Log.i(TAG, "proceed to merge");
                        new MergeTask(list).execute();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void makeConfirmMergeAllDialog(final List<HashMap<Roster, Boolean>> mRosters) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format("Merge: All Duplicates"));
        builder.setMessage(String.format("Are you sure you want to merge all selected duplicate entries?", rostersMap.size()));
        builder.setCancelable(true);
        builder.setPositiveButton("Merge",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Log.i(TAG, "proceed to merge");
                        Intent data = new Intent();
                        // Signals to the caller that a merge-all was done, returned with
                        // RESULT_OK.
                        data.putExtra("mergeAll", true);
                        // Passed to the task, which sets it as the result only after a successful
                        // merge.
                        MergeTask task = new MergeTask(mRosters);
                        task.resultData = data;
                        task.execute();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    class MergeTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        /**
         * Each map is one duplicate group; only entries whose value is true are sent.
         */
        List<HashMap<Roster, Boolean>> rosters;
        /**
         * Set only by the merge-all path; onPostExecute passes it to setResult once the server
         * reports success.
         */
        Intent resultData;

        MergeTask(List<HashMap<Roster, Boolean>> rosters) {
            this.rosters = rosters;
        }

        protected void onPreExecute() {
            if (progressDialog != null) progressDialog.show();
        }

        protected HttpTaskResultEvent doInBackground(Void... nothing) {
            Log.i(TAG, "team" + myTeam.toString());
            Login login = new LoginHelper(getApplicationContext()).currentLogin();
            // The user, team and season ids come from the stored login and are sent as query
            // parameters.
            String URL = getString(R.string.server) + "/service/v2/mergePlayers?uid=" + login.getId() + "&mid=" + login.getMyTeamId() + "&sid=" + login.getSeasonId();

            // One inner list per group, in the same order as rosters. Two groups with ticked ids
            // 12, 15 and 20, 21, 22 serialize as [[12,15],[20,21,22]].
            List<List<Integer>> integerDifference = new ArrayList<>();
            for (HashMap<Roster, Boolean> lists : rosters) {
                List<Integer> integers = new ArrayList<>();
                for (Map.Entry<Roster, Boolean> entry : lists.entrySet()) {
                    if (entry.getValue()) {
                        // Roster ids are held as strings and must parse as integers here.
                        integers.add(Integer.parseInt(entry.getKey().getId()));
                    }
                }
                integerDifference.add(integers);
            }
            String json = new Gson().toJson(integerDifference);
            Log.i(TAG, "json = " + json);
            Log.i(TAG, "url = " + URL);
            return HttpPutTask.put(URL, json, RosterMergeActivity.this);
        }

        protected void onPostExecute(HttpTaskResultEvent event) {
            if (progressDialog != null) progressDialog.dismiss();
            JSONArray array;
            // A missing response or body is treated as a connectivity failure: the user sees a
            // toast, an exception is recorded with Crashlytics, and the list is left unchanged.
            if (event == null || event.getResult() == null) {
                Log.e(TAG, "null result");
                Toast.makeText(getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null)); // Firebase alert
            } else
                try {
                    JSONObject result = new JSONObject(event.getResult());
                    Log.i(TAG, "result: " + event.toString());
                    // check result first
                    if (!result.getString("status").equals("success")) {
                        Log.e(TAG, "no success");
                        Log.e(TAG, result.getString("msg"));
                        return;
                    }
                    // The result is set before the reply is parsed further, so a later parsing
                    // error still leaves RESULT_OK in place for merge-all.
                    if (resultData != null) {
                        setResult(RESULT_OK, resultData);
                    }
                    array = new JSONArray();
                    // Without newPlayers the array stays empty, no keys are produced, and the list
                    // gets a full refresh.
                    if (result.has("newPlayers")) {
                        array = result.getJSONArray("newPlayers");
                    }
                    List<Roster> newRosters = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        newRosters.add(RosterHelper.fromJson((JSONObject) array.get(i)));
                    }
                    List<String> keys = new ArrayList<>();
                    for (Roster r : newRosters) {
                        // Each returned player is turned into the same merge key used to group
                        // duplicates, which identifies the group it replaced.
                        keys.add(rosterHelper.makeMergeKey(r));
                    }
                    // The index is looked up before removal, while the group is still in key
                    // order. For keys [a, b, c] and one returned player with key b, the index is
                    // 1. A key that is not found gives -1, as do zero or several players.
                    int removedIndex = keys.size() == 1 ? new ArrayList<>(rostersMap.keySet()).indexOf(keys.get(0)) : -1;
                    for (String k : keys) {
                        // Keys with no matching group are skipped, so the reply may name players
                        // that are not listed here.
                        if (rostersMap.containsKey(k)) {
                            rostersMap.remove(k);
                        }
                    }
                    // A single returned player whose group was found is treated as one row removed
                    // at that group's position. Any other case refreshes the whole list.
                    if (removedIndex >= 0) {
                        nAdapter.notifyItemRemoved(removedIndex);
                    } else {
                        nAdapter.notifyDataSetChanged();
                    }
                    // Run after every successful reply so the empty view appears once the last
                    // group is gone.
                    updateEmptyView();
                    // When the reply includes background, the activity closes after the list
                    // update, and the success toast still shows because it uses the application
                    // context.
                    if (result.has("background")) {
                        finish();
                    }

                    Toast.makeText(getApplicationContext(), "Merge successful, your roster will update momentarily.", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    Log.e(TAG, "merge failed", t);
                    Toast.makeText(getApplicationContext(), "Merge failed", Toast.LENGTH_SHORT).show();
                }

        }
    }

    private void updateEmptyView() {

        Log.i(TAG, "isEmpty : " + nAdapter.getmRosters().isEmpty());
        Log.i(TAG, "size : " + nAdapter.getmRosters().size());
        // The list and the empty view are shown in turn, so exactly one of them is visible.
        findViewById(R.id.recycler_view).setVisibility(nAdapter.getmRosters().isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.empty).setVisibility(nAdapter.getmRosters().isEmpty() ? View.VISIBLE : View.GONE);

    }
}
