/*
 * Shows one team's overall and subdivision standings and its organization's address through view
 * binding. Everything is read synchronously from local helpers in onCreateView, using the team id
 * argument. When no team is found, the inflated layout is returned unfilled. The binding is kept
 * in a field so the two setter methods can fill the two included standing panels.
 */
package com.selriria.zortstournament.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.databinding.FragmentTeamStandingsBinding;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Standing;
import com.selriria.zortstournament.domain.Team;

public class TeamStandingsFragment extends Fragment {
    private final String TAG = TeamStandingsFragment.class.getName();

    private String id;
    private Team team;
    private FragmentTeamStandingsBinding binding;

    /**
     * Stores the team id under "id", the key onCreateView reads back.
     */
    public static TeamStandingsFragment newInstance(String id) {
        TeamStandingsFragment fragment = new TeamStandingsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate; without them id stays null and the
        // lookup below runs with null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            Log.i(TAG, "intent id: " + id);
        } else {
            Log.i(TAG, "null intent id: ");
        }
        binding = FragmentTeamStandingsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // If the team is found, both of its standings must be present, because the setters below read them
        // without checks.
        team = (new TeamHelper(getContext())).find(id);
        if (team != null) {
            Log.i(TAG, "found team: " + team.getClubName());
            Log.i(TAG, "team org: " + team.getOrganizationId());
        } else {
            Log.i(TAG, "null team: ");
            return view;
        }

        setStandings();
        // Fills the second panel the same way, from the subdivision standing.
        setSubdivisionStandings();

        // The address is set only when the organization is found; otherwise the location view
        // keeps its layout text.
        Organization organization = (new OrganizationHelper(getContext())).find(team.getOrganizationId());
        if (organization != null) {
            Log.i(TAG, "found org: " + organization.getName());
            binding.location.setText(organization.getAddress());
        } else {
            Log.i(TAG, "null org");
        }
        return view;
    }

    /**
     * Every value is shown through toString, with the rank prefixed by "#", so rank 3 reads "#3".
     */
    private void setStandings() {
        Standing standing = team.getOverallStanding();
        binding.overallStandings.title.setText(R.string.OVERALL_STANDINGS);
        binding.overallStandings.rank.setText("#"+standing.getRank().toString());
        binding.overallStandings.pointsFor.setText(standing.getPointsFor().toString());
        binding.overallStandings.pointsAgainst.setText(standing.getPointsAgainst().toString());
        binding.overallStandings.wins.setText(standing.getWins().toString());
        binding.overallStandings.losses.setText(standing.getLosses().toString());
        binding.overallStandings.ties.setText(standing.getTies().toString());
    }

    /**
     * Mirrors setStandings on the second included panel, which only its title tells apart.
     */
    private void setSubdivisionStandings() {
        Standing standing = team.getSubdivisionStanding();
        binding.subdivisionStandings.title.setText(R.string.DIVISION_STANDINGS);
        binding.subdivisionStandings.rank.setText("#"+standing.getRank().toString());
        binding.subdivisionStandings.pointsFor.setText(standing.getPointsFor().toString());
        binding.subdivisionStandings.pointsAgainst.setText(standing.getPointsAgainst().toString());
        binding.subdivisionStandings.wins.setText(standing.getWins().toString());
        binding.subdivisionStandings.losses.setText(standing.getLosses().toString());
        binding.subdivisionStandings.ties.setText(standing.getTies().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clean up binding.
        binding = null;
    }
}
