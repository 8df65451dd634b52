/*
 * Lets the user pick players from teams they coach, excluding the current team, and copy them onto
 * one of their own teams' rosters. onCreate registers with the event bus, installs an empty
 * adapter and starts fetchPlayers. The GET result arrives in httpGetResult as a
 * RosterFetchTeamsResult, and makePlayerList turns its "players" array into a fresh adapter.
 * maybeCreateSpinner picks the target teamId, and the options menu toggles select-all and starts
 * UpdateTask. UpdateTask posts the teamId and the selected players to the clone service. A single
 * progress dialog is shared by the fetch and the update, and the bus registration made in onCreate
 * is removed in onDestroy.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.PlayerReuseAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Player;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.view.LabeledSpinner;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerReuseActivity extends ZortsBaseActivity {

    /**
     * Created by fetchPlayers, which onCreate always calls, so the Done handler can reuse it
     * without a null check. It is dismissed by httpGetResult, UpdateTask.onPostExecute and
     * onDestroy.
     */
    private ProgressDialog progress;
    private static final String TAG = PlayerReuseActivity.class.toString();
    private RecyclerView mRecyclerView;
    private PlayerReuseAdapter nadapter;
    private Menu menu;
    private MyTeam myTeam;
    private Boolean viewed = false;
    /**
     * Null until the user taps select-all or deselect-all; while null, onCreateOptionsMenu keeps
     * the visibility defined in the menu resource.
     */
    private Boolean allSelected = null;
    /**
     * Target team for the clone request, parsed from the Team's string id. It defaults to the
     * first team and stays 0 when the user has no teams.
     */
    private int teamId;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_team_reuse);

        // receive http results through the event bus
        EventBus.getInstance().register(this);

        mRecyclerView = findViewById(R.id.reuse_player_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // An empty list from makePlayerList(null) gives the RecyclerView an adapter before the
        // network result arrives; httpGetResult later replaces it.
        nadapter = new PlayerReuseAdapter(this, makePlayerList(null));
        mRecyclerView.setAdapter(nadapter);
        myTeam = ((ZortsApp)getApplication()).getMyTeam();
        myTeam.getTeams();
        // start load of other players, then add check boxes for each one
        fetchPlayers();


        Log.i(TAG, "# of myteams: " + myTeam.getTeams().size());
        maybeCreateSpinner();
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric team id. With exactly one
     * team, teamId is set and the method returns before the spinner layout is made visible. With
     * zero teams the layout is shown with an empty list.
     */
    private void maybeCreateSpinner() {
        final List<Team> teams = myTeam.getTeams();
        if (teams.size() >= 1) {
            teamId = Integer.parseInt(teams.get(0).getId());
        }
        if (teams.size() == 1) {
            return;
        }
        findViewById(R.id.teamSpinnerLayout).setVisibility(View.VISIBLE);
        LabeledSpinner teamSpinner = findViewById(R.id.teamSpinner);
        List<String> teamNames = new ArrayList<>();

        Log.i(TAG, "teams: " + teams.toString());
        for (Team t : teams) {
            teamNames.add(t.toString());
        }
        Log.i(TAG, "names: " + teamNames.toString());
        teamSpinner.setItemsArray(teamNames, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
        // Selecting position 0 matches the default teamId chosen above, so the spinner and the
        // field agree before any user choice.
        teamSpinner.setSelection(0, true);
        teamSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                // Names were added in the same order as teams, so position indexes teams directly.
                teamId = Integer.parseInt(teams.get(position).getId());
                Log.i(TAG, "teamId: " + teamId);
            }

            @Override
            public void onNothingChosen(View labeledSpinner, AdapterView<?> adapterView) {
            }
        });



    }

    /**
     * This reads MyTeam through MyTeamHelper rather than the application object; the local
     * variable shadows the field. Example URL: server + "/service/teamsCoached?uid=7&exclude=12",
     * which asks for players on teams coached by user 7 other than 12.
     */
    protected void fetchPlayers() {
        if(progress == null)progress = new ProgressDialog(this);
        progress.setMessage("Fetching Players");
        progress.setCancelable(false);
        progress.show();

        final Login login = new LoginHelper(this).currentLogin();
        MyTeam myTeam = new MyTeamHelper(this).getMyTeam();
        String word = getString(R.string.server) + "/service/teamsCoached?uid=" + login.getId() + "&exclude=" + myTeam.getTeamOrOrgId();
        Log.i(TAG, "fetch teams URL: " + word);
        // httpGetResult subscribes to this exact result class, so handing a fresh
        // RosterFetchTeamsResult to the task is what links the request to its handler.
        new HttpGetTask(word, new RosterFetchTeamsResult(), this).execute();
    }

    /**
     * Dismisses the progress dialog first, so every outcome clears it. A null event or result, a
     * status other than "success", or any parse exception (including a missing "status" key) shows
     * the same connectivity toast and records a Crashlytics exception.
     */
    @Subscribe
    public void httpGetResult(RosterFetchTeamsResult httpGetResult) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (httpGetResult == null || httpGetResult.getResult() == null) {
            Toast.makeText(this,"Connectivity issue.",Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        Log.i(TAG,httpGetResult.getResult());
        try {
            JSONObject json = new JSONObject(httpGetResult.getResult());
            if (json.getString("status").equals("success")) {
                // Building a new adapter instead of updating the old one drops any selections made
                // on the placeholder list.
                nadapter = new PlayerReuseAdapter(this, makePlayerList(json));
                mRecyclerView.setAdapter(nadapter);
                Log.i(TAG,"count: " + nadapter.getItemCount());
            } else {
                Toast.makeText(this,"Connectivity issue.",Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }catch(Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this,"Connectivity issue.",Toast.LENGTH_SHORT).show();
            if(ex.getMessage() != null)FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    /**
     * An empty marker subclass; its distinct type keeps this subscriber from receiving results
     * meant for other requests.
     */
    public class RosterFetchTeamsResult extends HttpTaskResultEventBase {
    }

    /**
     * A null object or a missing "players" key gives an empty list. If a JSONException occurs
     * partway through, the players parsed before it are still returned.
     */
    public List<Player> makePlayerList(JSONObject json) {
        List<Player> result = new ArrayList<>();
        if (json == null)
            return result;
        try {
            if (json.has("players")) {

                JSONArray arr = json.getJSONArray("players");
                // get all the players
                for (int i = 0; i < arr.length(); i++) {
                    Player p = new Player((JSONObject) arr.get(i));
                    result.add(p);
                    Log.i(TAG, "added player: " + p.name);
                }
            }
            return result;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.more_done, menu);
        // invalidateOptionsMenu re-runs this method, which re-inflates the menu, so the select and
        // deselect visibility has to be reapplied from allSelected each time; the two items are
        // always opposite.
        if (allSelected != null) {
            menu.findItem(R.id.selectAll).setVisible(!allSelected);
            menu.findItem(R.id.deselectAll).setVisible(allSelected);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window, and unregistering stops the
        // bus from delivering results to a destroyed activity.
        if (progress != null) {
            progress.dismiss();
        }
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the menu stored by onCreateOptionsMenu, so this relies on the menu having been
        // created first.
        final MenuItem SELECT = menu.findItem(R.id.selectAll);
        final MenuItem DESELECT = menu.findItem(R.id.deselectAll);
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            // The update starts only with at least one selected player; otherwise only a toast is
            // shown and the screen stays open.
            if (nadapter.getSelectedPlayers().size() > 0) {
                // make http request
                progress.setMessage("Creating new roster...");
                progress.show();
                UpdateTask task = new UpdateTask();
                task.execute();
            } else {
                Toast.makeText(this, "No players selected", Toast.LENGTH_SHORT).show();
            }
            Log.i(TAG, "selected DONE");
            return true;
        } else if (itemId == R.id.selectAll) {
            nadapter.selectAll();
            Log.i(TAG, "Select All");
            allSelected = true;
            DESELECT.setVisible(true);
            SELECT.setVisible(false);
            invalidateOptionsMenu();
            return true;
        } else if (itemId == R.id.deselectAll) {
            nadapter.deselectAll();
            Log.i(TAG, "Deselect All");
            allSelected = false;
            SELECT.setVisible(true);
            DESELECT.setVisible(false);
            invalidateOptionsMenu();
            return true;
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    private final String TEAMID = "teamId";
    /**
     * doInBackground builds and sends the POST off the main thread; onPostExecute handles the
     * response on the main thread, where toasts and finish are allowed.
     */
    class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            MyTeam myTeam = ((ZortsApp)getApplication()).getMyTeam();
            Login login = new LoginHelper(PlayerReuseActivity.this).currentLogin();
            // Example: server + "/service/clonePlayers?uid=7&mid=3", using the current login id
            // and the application's MyTeam id.
            String uri = getString(R.string.server) + "/service/clonePlayers?uid=" + login.getId() + "&mid=" + myTeam.getId();
            Gson gson = new Gson();
            Map<String, Object> json = new HashMap<>();
            Log.i(TAG, "teamId: " + teamId);
            // Gson serializes the map, producing a body such as {"teamId":12,"players":[...]} with
            // the adapter's selected Player objects.
            json.put(TEAMID, teamId);
            json.put("players", nadapter.getSelectedPlayers());
            String body = gson.toJson(json);
            Log.i(TAG,"json = " + body);
            Log.i(TAG,"url = " + uri);
            HttpTaskResultEvent result = HttpPostTask.post(uri, body, PlayerReuseActivity.this);
            result.setRequester(this.getClass());
            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            Log.i(TAG, "onPostExecute result = " + result);

            // Only a "success" status sets RESULT_OK with an empty intent. Any other status or
            // exception leaves the default result and records a Crashlytics exception.
            try {
                JSONObject json = new JSONObject(result.getResult());
                if (json.getString("status").equals("success")) {
                    Toast.makeText(getApplicationContext(), "Success, your roster will update momentarily.", Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                } else {
                    Toast.makeText(getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if(ex.getMessage() != null)FirebaseCrashlytics.getInstance().log(ex.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
            // The dialog is dismissed and the activity finished on success and failure alike, so a
            // failed clone also closes the screen.
            progress.dismiss();
            finish();
        }
    }


}
