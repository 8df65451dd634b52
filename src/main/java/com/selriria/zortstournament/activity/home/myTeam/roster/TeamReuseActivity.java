/*
 * Lets a coach pick teams they coached before and clone their rosters into the current team.
 * onCreate registers with the EventBus, fills the adapter with the application's team list and
 * starts a GET for coached teams. The response comes back as a RosterFetchTeamsResult event to
 * httpGetResult, which adds it to the adapter. The Done action POSTs the selected teams to
 * cloneTeams in an AsyncTask, sets RESULT_OK on success and always finishes. A single
 * ProgressDialog is shared by both requests and is created only in fetchTeams, so the Done path
 * relies on fetchTeams having already run from onCreate.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.TeamReuseAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONObject;

public class TeamReuseActivity extends ZortsBaseActivity {

    private static final String TAG = TeamReuseActivity.class.toString();
    private TeamReuseAdapter teamReuseAdapter;
    private ProgressDialog progress;
    /**
     * Holds the login's reuse-tip flag, read in showTipOnFirstReuse.
     */
    private Boolean viewed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roster_team_reuse);
        EventBus.getInstance().register(this);

        RecyclerView teamView = findViewById(R.id.reuse_team_list);
        teamView.setLayoutManager(new LinearLayoutManager(this));
        List<Team> teamList = ((ZortsApp)getApplication()).getMyTeam().getTeams();
        teamReuseAdapter = new TeamReuseAdapter(this, teamList);
        fetchTeams();
        teamView.setAdapter(teamReuseAdapter);

        showTipOnFirstReuse();

    }

    // shows the tip dialog once, when there are enough teams to choose from
    private void showTipOnFirstReuse() {

        viewed = new LoginHelper(TeamReuseActivity.this).currentLogin().getReuseTeamDialogueViewed();

        // Joinable teams minus one must be above 1, so the tip needs at least three joinable
        // entries: 3 gives 2 and the tip shows, 2 gives 1 and it does not.
        int teamCount = new MyTeamSyncHelper(this).joinableWithTeams().size()-1;
        if(!viewed && teamCount > 1) showInfoDialogue();
    }

    private void showInfoDialogue() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Tip:");
        alertDialog.setIcon(R.drawable.baseline_info_black_36dp);
        alertDialog.setMessage("Selecting multiple teams will combine rosters while removing duplicate entries.");

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Stores the flag on the current login so showTipOnFirstReuse skips the
                        // tip on later visits.
                        LoginHelper loginHelper = new LoginHelper(TeamReuseActivity.this.getApplicationContext());
                        Login login = loginHelper.currentLogin();
                        login.setReuseTeamDialogueViewed(true);
                        loginHelper.update(login);

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    protected void fetchTeams() {

        // The dialog is created only here and then reused for the clone request and dismissed in
        // onPostExecute and onDestroy.
        if(progress == null) progress  = new ProgressDialog(this);
        progress.setMessage("Fetching Teams");
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progress.show();

        Login login = new LoginHelper(this).currentLogin();
        MyTeam team = new MyTeamHelper(this).getMyTeam();

        // exclude carries the current team or organization id, so the team being edited is left
        // out of the list.
        String url = getString(R.string.server) + "/service/teamsCoached?uid=" + login.getId() + "&exclude=" + team.getTeamOrOrgId();
        Log.i(TAG, "fetch teams URL: " + url);

        // The result arrives through the EventBus as a RosterFetchTeamsResult, which is why
        // onCreate registers this activity before calling fetchTeams.
        HttpGetTask getTask = new HttpGetTask(url, new TeamReuseActivity.RosterFetchTeamsResult(), this);
        getTask.execute();
    }

    /**
     * Otto picks this subscriber by its parameter type. A null result, a non-success status or a
     * parse failure each produce the same toast and a Crashlytics record.
     */
    @Subscribe
    public void httpGetResult(RosterFetchTeamsResult result) {

        if(progress != null && progress.isShowing()) progress.dismiss();

        if(result == null || result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        Log.i(TAG, result.getResult());
        try {
            JSONObject response = new JSONObject(result.getResult());

            if (response.getString("status").equals("success")) {
                // The adapter receives the whole response object.
                teamReuseAdapter.add(response);
            }
            else {
                Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }

        }
        catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            if(e.getMessage() != null) {
                FirebaseCrashlytics.getInstance().log(e.getMessage());
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the dialog before the window goes away and unregisters so no bus events reach a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        if(progress != null) {
            progress.dismiss();
        }
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_done) {
            // Starts the clone only when at least one team is selected; otherwise it shows a toast
            // and the screen stays open.
            if (teamReuseAdapter.getSelectedTeams().size() > 0) {

                progress.setMessage("Creating new roster...");
                progress.show();

                new UpdateTask().execute();
            } else {
                Toast.makeText(this, "No teams selected", Toast.LENGTH_SHORT).show();
            }

            Log.i(TAG, "selected DONE");
            return true;
        }
        else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs the blocking POST off the main thread, and onPostExecute handles the
     * reply on the UI thread.
     */
    class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {

            MyTeam myTeam = ((ZortsApp)getApplication()).getMyTeam();
            Login login = new LoginHelper(TeamReuseActivity.this).currentLogin();
            String url = getString(R.string.server) + "/service/cloneTeams?uid=" + login.getId() + "&mid=" + myTeam.getId();

            // The selected teams are serialized by Gson as the request body.
            String json = new Gson().toJson(teamReuseAdapter.getSelectedTeams());

            Log.i(TAG, "json = " + json);
            Log.i(TAG, "url = " + url);
            HttpTaskResultEvent result = HttpPostTask.post(url, json, TeamReuseActivity.this);
            result.setRequester(getClass());
            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            Log.i(TAG, "onPostExecute result = " + result);

            try {
                // On success, RESULT_OK is set together with an intent that also gets the server's
                // count.
                JSONObject response = new JSONObject(result.getResult());
                if(response.getString("status").equals("success")) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);

                    returnIntent.putExtra("COUNT", response.getInt("count"));

                } else {
                    Toast.makeText(getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }

            // The dialog is dismissed and the screen closes whatever the outcome. If the request
            // fails, setResult is never called and the caller gets RESULT_CANCELED.
            progress.dismiss();

            TeamReuseActivity.this.finish();
        }
    }


    //Result Classes
    public class RosterFetchTeamsResult extends HttpTaskResultEventBase { }

}
