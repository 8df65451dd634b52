/*
 * Shows a team summary. The team comes from the "id" extra, and its organization and division from
 * local helpers. These fill the location, win/loss/tie counts, division text and toolbar title,
 * and the toolbar colour is taken from the team icon. The roster is then fetched from the server
 * by TeamRosterAsync and bound to a RecyclerView, and the floating button opens TeamGamesActivity.
 * The fields login, team and division are set in onCreate before the task starts, because the task
 * reads them from its background thread and its result handler.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.TeamRosterAdapter;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.databinding.ActivityTeamSummaryBinding;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Standing;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamSummaryActivity extends ZortsBaseActivity {
    private final String TAG = TeamSummaryActivity.class.getName();
    private CollapsingToolbarLayout toolBarLayout;
    private ActivityTeamSummaryBinding binding;
    private Login login;
    private Team team;
    private Division division;
    private Organization org;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTeamSummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This screen reads the lowercase "id" extra, while TeamGamesActivity reads "ID".
        String teamId = getIntent().getStringExtra("id");
        login = new LoginHelper(getApplicationContext()).currentLogin();
        Log.i(TAG, "intent team id: " + teamId);
        team = new TeamHelper(getApplicationContext()).find(teamId);

        // org and division must be loaded here, before setStandings reads the organization address
        // and the roster task reads the division's max weight.
        org = new OrganizationHelper(this).find(team.getOrganizationId());
        division = new DivisionHelper(this).find(team.getDivisionId());
        Log.i(TAG, "division name: " + division.getName());
        Log.i(TAG, "division desc: " + division.getDescription());
        Log.i(TAG, "division gender: " + division.getGender());
        Log.i(TAG, "division sport: " + division.getSport());

        setStandings();

        setSupportActionBar(binding.toolbar);
        toolBarLayout = binding.toolbarLayout;
        toolBarLayout.setTitle(team.getClubName());

        // Example: gender "Boys" and name "U12" give "Boys U12".
        binding.division.setText(String.format("%s %s", division.getGender(), division.getName()));

        // toolBarLayout is assigned above, so it is set before the icon callback uses it.
        loadIcon();

        // The progress indicator is hidden in the task's onPostExecute, whatever the response.
        TeamRosterAsync teamRosterTask = new TeamRosterAsync(this);
        teamRosterTask.execute();

        Glide.with(this).load(team.getIconUrl()).into(binding.icon);

        binding.fab.setOnClickListener(view -> {
            Intent teamGamesIntent = new Intent(getApplicationContext(), TeamGamesActivity.class);
            // Passed under "ID", the key TeamGamesActivity reads.
            teamGamesIntent.putExtra("ID", team.getId());
            Log.i(TAG, "ID: " + team.getId());
            startActivity(teamGamesIntent);
        });
    }


    /**
     * The wins, losses and ties are boxed numbers, turned into text with toString.
     */
    private void setStandings() {
        Standing overallStanding = team.getOverallStanding();
        binding.contentScrolling.location.setText(org.getAddress());
        binding.contentScrolling.teamStanding.wins.setText(overallStanding.getWins().toString());
        binding.contentScrolling.teamStanding.losses.setText(overallStanding.getLosses().toString());
        binding.contentScrolling.teamStanding.ties.setText(overallStanding.getTies().toString());
    }

    private void loadIcon() {
        Glide
                .with(this)
                .asBitmap()
                .load(team.getIconUrl())
                .into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap iconBitmap, final Transition<? super Bitmap> transition) {
                                BitmapDrawable brandedIcon = new BitmapDrawable(getResources(), iconBitmap);
                                binding.icon.setImageDrawable(brandedIcon);
                                // The returned string goes to Color.parseColor, so it must be in a
                                // form that parseColor accepts, such as "#RRGGBB".
                                String brandedColor = Utilities.getAverageColorRGBDark(iconBitmap);
                                toolBarLayout.setBackgroundColor(Color.parseColor(brandedColor));
                            }
                        }
                );
    }

    /**
     * Fetches the team roster by GET using the login's uid and mid and the team id, then binds the
     * "roster" array in onPostExecute.
     */
    private static class TeamRosterAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final String TAG = this.getClass().getName();
        private final WeakReference<TeamSummaryActivity> weakReference;

        TeamRosterAsync(TeamSummaryActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            TeamSummaryActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            Log.i(TAG, "doInBackground");
            String url = activity.getString(R.string.server) + "/service/teamRoster?uid=" + activity.login.getId() + "&mid=" + activity.login.getMyTeamId() + "&id=" + activity.team.getId();
            Log.i(TAG, "MyTeamsAsync URL: " + url);
            HttpTaskResultEvent event = HttpGetTask.get(url, activity);
            // The event is tagged with this task's class as its requester.
            event.setRequester(this.getClass());
            return event;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            super.onPostExecute(result);
            TeamSummaryActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Log.i(TAG + " onPostExecute", "" + result);
            JSONObject obj;
            try {
                obj = new JSONObject(result.getResult());
                // A max weight is passed to the adapter only when the division's value is not
                // blank.
                if (obj.getString("status").equals("success")) {
                    JSONArray rosters = obj.getJSONArray("roster");
                    TeamRosterAdapter adapter = new TeamRosterAdapter(activity, rosters);
                    if (!Utilities.blank(activity.division.getMaxWeight())) {
                        adapter.setMaxWeight(activity.division.getMaxWeight());
                    }
                    RecyclerView recyclerView = activity.binding.contentScrolling.recyclerView;
                    recyclerView.setAdapter(adapter);

                    // A RecyclerView draws no rows until it has a layout manager, so this call is
                    // needed for the roster to show.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                } else {
                    // A non-success status shows the server's "msg" text and records an exception
                    // tagged with this task's name.
                    Toast.makeText(activity.getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
            // Runs after success, after a server error and after an exception, so the indicator is
            // hidden in every case where the activity is still open.
            activity.binding.progress.setVisibility(View.INVISIBLE);
        }
    }
}
