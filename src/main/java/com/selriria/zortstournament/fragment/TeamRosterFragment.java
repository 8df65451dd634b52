/*
 * Shows one team's roster in a list fetched from the server. onCreate takes the team id from the
 * arguments and reads the current login, the team, its organization and its division from local
 * helpers. It then starts TeamRosterAsync, which builds the request from that state and runs it
 * off the main thread. In onPostExecute the task fills the RecyclerView or an empty-state view,
 * reading getView() when the response arrives.
 */
package com.selriria.zortstournament.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.adapter.TeamRosterAdapter;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamRosterFragment extends Fragment {
    private final String TAG = TeamRosterFragment.class.getName();
    /**
     * Argument key under which newInstance stores the team id.
     */
    private static final String ARG_PARAM1 = "id";
    /**
     * Set in onAttach and passed to the adapter and layout manager.
     */
    private Context mContext;

    private String teamId;
    private Team team;
    private Login login;
    private Organization org;
    private Division division;

    public TeamRosterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param id team id
     * @return A new instance of fragment TeamRosterFragment.
     */
    public static TeamRosterFragment newInstance(String id) {
        TeamRosterFragment fragment = new TeamRosterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getString(ARG_PARAM1);
        }

        LoginHelper loginHelper = new LoginHelper(getContext());
        login = loginHelper.currentLogin();

        // The team must be found locally, since its organization and division ids are read on the
        // next lines.
        team = (new TeamHelper(getContext())).find(teamId);

        OrganizationHelper organizationHelper = new OrganizationHelper(getContext());
        org = organizationHelper.find(team.getOrganizationId());

        DivisionHelper divisionHelper = new DivisionHelper(getContext());
        division = divisionHelper.find(team.getDivisionId());

        // Started before the view exists; the task holds the fragment only weakly, so the fragment
        // can be collected while the request runs.
        TeamRosterAsync mTask = new TeamRosterAsync(this);
        mTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_team_roster, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, " onResume");
    }


    /**
     * Static, so it holds no implicit reference to the fragment; the WeakReference is its only
     * link.
     */
    private static class TeamRosterAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final String TAG = getClass().getName();
        private final WeakReference<TeamRosterFragment> weakReference;

        TeamRosterAsync(TeamRosterFragment teamRosterFragment) {
            this.weakReference = new WeakReference<>(teamRosterFragment);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {
            // A gone, removing or detached fragment makes the task cancel itself; a cancelled
            // AsyncTask gets onCancelled instead of onPostExecute, so this null result is not
            // handled there.
            TeamRosterFragment teamRosterFragment = weakReference.get();
            if (teamRosterFragment == null
                    || teamRosterFragment.isRemoving()
                    || teamRosterFragment.getContext() == null) {
                cancel(true);
                return null;
            }

            Log.i(TAG, "doInBackground");
            // uid is the login id, mid is the login's own team id, and id is the team whose roster
            // is requested.
            String baseUrl = teamRosterFragment.getString(R.string.server) + "/service/teamRoster?" +
                    "uid=" + teamRosterFragment.login.getId() + "&mid=" +
                    teamRosterFragment.login.getMyTeamId() + "&id=" + teamRosterFragment.team.getId();
            Log.i(TAG, "MyTeamsAsync URL: " + baseUrl);
            HttpTaskResultEvent result = HttpGetTask.get(baseUrl, teamRosterFragment.getContext());
            // Tags the result with the task class that made the request.
            result.setRequester(getClass());
            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            super.onPostExecute(result);
            TeamRosterFragment teamRosterFragment = weakReference.get();
            // The same checks run again because the fragment may have been removed or detached
            // while the request ran.
            if (teamRosterFragment == null
                    || teamRosterFragment.isRemoving()
                    || teamRosterFragment.getContext() == null) {
                return;
            }

            Log.i(TAG + " onPostExecute", "" + result);
            try {
                // Expects a JSON object with "status". On "success" the "roster" array feeds the
                // adapter; any other status shows "msg" in a toast. A parse error or missing key
                // falls into the catch below and shows a connectivity message.
                JSONObject json = new JSONObject(result.getResult());
                if (json.getString("status").equals("success")) {
                    JSONArray jsonArray = json.getJSONArray("roster");
                    if (jsonArray.length() > 0) {
                        TeamRosterAdapter adapter = new TeamRosterAdapter(teamRosterFragment.mContext, jsonArray);
                        // The division's max weight goes to the adapter only when Utilities.blank
                        // says it is not blank.
                        if (!Utilities.blank(teamRosterFragment.division.getMaxWeight())) {
                            adapter.setMaxWeight(teamRosterFragment.division.getMaxWeight());
                        }

                        RecyclerView recyclerView = teamRosterFragment.getView().findViewById(R.id.recycler_view);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(teamRosterFragment.mContext));
                    } else {
                        // An empty roster hides the list and shows the empty-state view instead.
                        teamRosterFragment.getView().findViewById(R.id.recycler_view).setVisibility(View.GONE);
                        teamRosterFragment.getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(teamRosterFragment.getContext().getApplicationContext(),
                            json.getString("msg"), Toast.LENGTH_SHORT).show();
                    // A non-success status is recorded as a RuntimeException tagged with the class
                    // name and no cause.
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            }  catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(teamRosterFragment.getContext().getApplicationContext(),
                        "Connectivity issue.", Toast.LENGTH_SHORT).show();
                // The message is logged only when present, then the exception is recorded wrapped
                // with TAG.
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, e));
            }
        }
    }
}
