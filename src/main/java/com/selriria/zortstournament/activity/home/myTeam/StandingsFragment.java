/*
 * Shows a season's standings as a RecyclerView list with sticky section headers: an optional
 * "Overall" section followed by one section per subdivision that has teams. onCreateView builds
 * the adapter, registers with the event bus, loads the divisions, sets up the division spinner and
 * starts UpdateTask. The task chooses the division and loads teams and subdivisions on a
 * background thread. Its onPostExecute then builds the sorted StandingWrapper list on the main
 * thread and hands it to the adapter. The division, myTeam and headerId fields are shared by the
 * spinner listener, the task and the list builders. A new spinner choice or a sync event that
 * reports changes reruns UpdateTask.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.app.Activity;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.StandingsAdapter;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Subdivision;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.TieBreaker;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.StandingWrapper;
import com.selriria.zortstournament.utility.TeamsAndSubdivisions;
import com.selriria.zortstournament.utility.Utilities;
import com.squareup.otto.Subscribe;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandingsFragment extends Fragment {
    private static final String TAG = StandingsFragment.class.toString();

    private StandingsAdapter adapter;
    private Spinner spinner;
    private View view;
    private Activity activity;
    private MyTeam myTeam;
    private List<Division> divisions;
    private Division division;
    /**
     * Section id given to each StandingWrapper. onPostExecute resets it to 0 and it goes up by one
     * after the overall section and after each subdivision that has teams. For example, with the
     * overall section shown and two filled subdivisions, the ids are 0, 1 and 2.
     */
    private long headerId = 0;

    public StandingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.standings_view, container, false);
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        activity = getActivity();
        // The bus registration is undone in onDestroyView, so sync events reach this fragment only
        // while its view exists.
        EventBus.getInstance().register(this);
        myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();
        boolean overlappingStandings = myTeam.getSeason().isTieBreakerSos();
        boolean pointBasedStandings = myTeam.getSeason().getPointBasedStandings();
        // The null check comes first so a season without a tie breaker gives false instead of
        // calling equals on null.
        boolean setPercentageTiebreak = myTeam.getSeason().getTieBreaker() != null && myTeam.getSeason().getTieBreaker().equals(TieBreaker.SET_PERCENTAGE_POINT_PERCENTAGE);
        TieBreaker tieBreaker = myTeam.getSeason().getTieBreaker();
        if (tieBreaker != null){
            Log.i(TAG, "TieBreaker: " + tieBreaker.name());
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StandingsAdapter(this, overlappingStandings, pointBasedStandings, setPercentageTiebreak);
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        // Only a full data change is observed. On each one the decoration drops its cached headers
        // so they are rebuilt for the new sections.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                decoration.invalidateHeaders();
            }
        });
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        setHasOptionsMenu(true);

        // Must run before divisionSpinner and UpdateTask, because both read the divisions list.
        divisions = myTeam.getDivisions(activity);
        divisionSpinner(view);
        new UpdateTask().execute();

        return view;
    }

    private void divisionSpinner(View view) {

        spinner = view.findViewById(R.id.standingsDivSpinner);
        // With fewer than two divisions the spinner is hidden and gets no listener, so the
        // division comes only from UpdateTask's fallbacks.
        if (divisions.size() < 2) {
            spinner.setVisibility(View.GONE);
            return;
        }

        ArrayAdapter<Division> dataAdapter = new ArrayAdapter<Division>(activity,
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, divisions);

        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(dataAdapter);

        // When this first runs, division is normally still null, so position 0 is selected.
        updateDivisionSpinnerSelection();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                final Division selection = divisions.get(pos);
                // Picking the current division again does nothing. While division is still null,
                // reported selections, including the spinner's first one, are ignored until
                // UpdateTask has chosen a division. Ids are compared with equals, so the
                // selection's id must be non-null.
                if(selection != null && division != null && !selection.getId().equals(division.getId())){
                    Log.i(TAG, "standings division selection: " + division);
                    Log.i(TAG, "new selection: " + selection);
                    division = selection;
                    myTeam.setStandingsDivisionSelection(division);
                    if (getActivity() != null) {
                        new MyTeamHelper(getActivity().getApplicationContext()).update(myTeam);
                        new UpdateTask().execute();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void updateDivisionSpinnerSelection() {
        if (spinner == null) return;
        // A null division maps to position 0. A negative position from findPosition leaves the
        // current selection as it is.
        int position = division != null ? Domain.findPosition(division, divisions) : 0;
        if (position > -1) spinner.setSelection(position);
    }

    /**
     * Prefers the fragment's live view and caches it in the field. Falls back to the view inflated
     * in onCreateView once getView returns null.
     */
    private View myGetView() {
        final View view = getView();
        if (view != null) {
            this.view = view;
            return view;
        }
        return this.view;
    }

    /**
     * Every team goes into a single section labelled "Overall" with the header flag set, all under
     * the current headerId. The section is ordered by StandingWrapper's natural ordering.
     */
    private List<StandingWrapper> overallStandings(List<Team> teams) {
        List<StandingWrapper> myStandings = new ArrayList<>();
        for (Team team : teams) {
            myStandings.add(new StandingWrapper("Overall", team, true, headerId));
        }
        Collections.sort(myStandings);
        return myStandings;
    }

    /**
     * Groups teams by subdivision id and skips teams with a blank id. It then walks the
     * subdivisions in sorted order, which sorts the caller's list in place. Each subdivision that
     * has teams becomes one sorted block under its own headerId. For example, with teams A(s1),
     * B(s2) and C(blank), subdivisions s1, s2 and s3, and a starting headerId of 1: A gets 1, B
     * gets 2, C and s3 are left out, and headerId ends at 3. Teams whose subdivision id matches no
     * subdivision are also dropped.
     */
    private List<StandingWrapper> subdivisionStandings(List<Team> teams, List<Subdivision> subdivisions){
        List<StandingWrapper> myStandings = new ArrayList<>();
        Map<String, List<Team>> stuff = new HashMap<>();
        for (Team team : teams) {
            if(Utilities.blank(team.getSubdivisionId())) continue;
            if(!stuff.containsKey(team.getSubdivisionId())) {
                stuff.put(team.getSubdivisionId(), new ArrayList<Team>());
            }
            stuff.get(team.getSubdivisionId()).add(team);
        }
        Collections.sort(subdivisions);
        for (Subdivision subdivision : subdivisions){
            if(!stuff.containsKey(subdivision.getId())) continue;
            List<StandingWrapper> more = new ArrayList<>();
            for (Team team : stuff.get(subdivision.getId())) {
                more.add(new StandingWrapper(subdivision.getFullName(), team, false, headerId));
            }
            Collections.sort(more);
            myStandings.addAll(more);
            headerId++;
        }
        return myStandings;
    }

    @Subscribe
    public void sync(MyTeamSyncEvent myTeamSyncEvent) {
        // Reloads only when the sync reports changes.
        if(myTeamSyncEvent.changes()) new UpdateTask().execute();
    }

    /**
     * doInBackground assigns myTeam and division off the main thread, and onPostExecute and the
     * spinner listener read them on the main thread.
     */
    private class UpdateTask extends AsyncTask<Void, Void, TeamsAndSubdivisions> {
        @Override
        protected TeamsAndSubdivisions doInBackground(final Void... params) {
            publishProgress();
            myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();
            // Choice order: a division already chosen, then the team's division, then the saved
            // standings selection, then the first division in the list.
            if (division == null)
                division = myTeam.getDivision(activity.getApplicationContext());
            if (division == null) {
                Log.i(TAG, "null division");
                division = myTeam.getStandingsDivisionSelection();
            }
            if (division == null) {
                Log.i(TAG, "null standingsDivisionSelection");
            }
            // Swaps in the matching instance from divisions, so the field and the spinner's list
            // refer to the same object.
            if (division != null && Domain.findPosition(division, divisions) > -1){
                division = divisions.get(Domain.findPosition(division, divisions));
                Log.i(TAG, "division : " + division.toString());
            }

            // If divisions is empty, division stays null at this point.
            if (division == null && divisions.size() > 0){
                division = divisions.get(0);
                Log.i(TAG, "division = divisions.get(0) : " + divisions.get(0).toString());
            }
            TeamsAndSubdivisions teamsAndSubdivisions = new TeamsAndSubdivisions();
            // A league season with no division returns null, and onPostExecute then leaves the
            // current standings in place. A non-league season uses the team's own teams when no
            // division is known and never has subdivision sections.
            if (myTeam.getSeason().isLeague()) {
                Log.i(TAG, "league season");
                if (division == null) {
                    Log.i(TAG, "no division");
                    return null;
                }
                Log.i(TAG, "division " + division.longName());
                teamsAndSubdivisions.teams = myTeam.getSeason().getTeams(division);
                teamsAndSubdivisions.subdivisions = myTeam.getSeason().getSubdivisions();
            } else {
                Log.i(TAG, "nonleague season");
                if(division != null){
                    Log.i(TAG, "non null division: " + division);
                    teamsAndSubdivisions.teams = myTeam.getSeason().getTeams(division);
                }
                else teamsAndSubdivisions.teams = myTeam.getTeams();
                teamsAndSubdivisions.subdivisions = new ArrayList<>();
            }
            return teamsAndSubdivisions;
        }

        @Override
        protected void onPostExecute(final TeamsAndSubdivisions teamsAndSubdivisions) {
            // A null view means the view was destroyed, so nothing is touched. The spinner is
            // synced before the null-result check, so it shows the chosen division even when no
            // standings load. The selection this causes reports the same division id, which the
            // listener ignores, so it starts no new task.
            if (getView() != null) {
                updateDivisionSpinnerSelection();
                if(teamsAndSubdivisions == null) {
                    return;
                }
                List<StandingWrapper> myStandings = new ArrayList<>();
                headerId = 0;
                // When overall standings are hidden, headerId stays 0 and the first subdivision
                // uses it.
                if(!myTeam.getSeason().isHideOverallStandings()){
                    myStandings.addAll(overallStandings(teamsAndSubdivisions.teams));
                    headerId++;
                }
                myStandings.addAll(subdivisionStandings(teamsAndSubdivisions.teams, teamsAndSubdivisions.subdivisions));
                adapter.setStandings(myStandings);
                Log.i(TAG, "onPostExecute: set standings");
                // Asks the host activity to rebuild its options menu after the standings change.
                getActivity().supportInvalidateOptionsMenu();
            }
        }

        @Override
        protected void onProgressUpdate(final Void... values) {
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * RecyclerView item decoration - give additional height for views.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Bottom offset in pixels added under every item this decoration is applied to.
         */
        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = verticalSpaceHeight;
        }

    }
}
