/*
 * Shows each team of the app's MyTeam as an always-expanded group of field access slots, and opens
 * AssignAccessFragment when a slot is tapped. Slots are loaded team by team on a single background
 * thread into the activity-scoped FieldAccessViewModel, and the list is then built on the main
 * thread. Tapping a slot records the team as selectedTeam and passes the slot details as
 * arguments. The picker edits the shared list in place and sends a "requestKey" result, which
 * makes this fragment redraw its adapter.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.FieldAccessExpandableListAdapter;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.databinding.FragmentFirstBinding;
import com.selriria.zortstournament.domain.FieldAccess;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.EligibilityStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShowAccessFragment extends Fragment
{

    private final String TAG = ShowAccessFragment.class.getName();
    private FragmentFirstBinding binding;
    private FieldAccessViewModel mViewModel;
    private FieldAccessExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;
    private RosterHelper rosterHelper;
    private MyTeam myTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        binding = FragmentFirstBinding.inflate(inflater, container, false);
        // Read here so it is ready before onViewCreated sorts its teams.
        myTeam = ((ZortsApp)getActivity().getApplication()).getMyTeam();
        Log.i(TAG, "onCreateView");
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Field Access");
        mViewModel = new ViewModelProvider(requireActivity()).get(FieldAccessViewModel.class);
        Log.i(TAG, "my teams: " + myTeam.getTeams());
        // Each new view starts with an empty map, which is filled again from the teams below.
        mViewModel.expandableListDetail = new HashMap<>();
        List<Team> myTeams = myTeam.getTeams();
        // Sorts MyTeam's own team list in place, using Team's natural ordering.
        Collections.sort(myTeams);
        rosterHelper = new RosterHelper(getContext());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Load the field access slots off the main thread, then build the list on it
        executor.execute(() -> {
            for (Team team : myTeams) {
                // A team whose slot list comes back null gets no entry, so it shows no group and
                // has no list for AssignAccessFragment to read.
                List<FieldAccess> slots = team.getFieldAccessList(getContext());
                if (slots != null) {
                    mViewModel.expandableListDetail.put(team, slots);
                }
            }
            // Back on the main thread; binding is null if the view was destroyed during loading,
            // and then nothing is built.
            handler.post(() -> {
                if (binding == null) {
                    return;
                }
                binding.progress.setVisibility(View.GONE);

                expandableListView = binding.expandableListView;
                // Group titles come from the HashMap keys, which have no order, so they are sorted
                // again; group positions index this list.
                mViewModel.expandableListTitle = new ArrayList<>(mViewModel.expandableListDetail.keySet());
                Collections.sort(mViewModel.expandableListTitle);
                expandableListAdapter = new FieldAccessExpandableListAdapter(getContext(), mViewModel.expandableListTitle, mViewModel.expandableListDetail);
                expandableListView.setGroupIndicator(null);
                expandableListView.setAdapter(expandableListAdapter);

                expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                    Team selected = mViewModel.expandableListTitle.get(groupPosition);
                    mViewModel.selectedTeam = selected;
                    FieldAccess access = mViewModel.expandableListDetail.get(mViewModel.expandableListTitle.get(groupPosition)).get(childPosition);
                    Roster r = new RosterHelper(getActivity()).find(String.valueOf(access.coach));
                    // A slot whose current coach is checked in cannot be reassigned, so the tap is
                    // ignored and the picker is not opened.
                    if (r.getEligibilityStatus().equals(EligibilityStatus.CHECKED_IN)) {
                        return false;
                    }

                    Bundle args = new Bundle();
                    args.putString("TEAM_ID", selected.getId());
                    args.putString("ORG_ID", selected.getOrganizationId());
                    args.putInt("SLOT", access.id);
                    args.putInt("COACH", access.coach);
                    args.putInt("INDEX", childPosition);

                    // Adds the picker on top in the same container instead of replacing this
                    // fragment, and puts it on the back stack so popBackStack returns here with
                    // this view intact.
                    getParentFragmentManager().beginTransaction()
                            .add(((ViewGroup)getView().getParent()).getId(), AssignAccessFragment.class, args, "secondFragment")
                            .addToBackStack(null)
                            .commit();
                    return false;
                });

                // Consuming every group click keeps groups from collapsing.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });

                // Every group starts expanded.
                for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                // Registered with this fragment as lifecycle owner, so results are delivered only
                // while it is started. The data has already changed in place, so a redraw is all
                // that is needed.
                getParentFragmentManager().setFragmentResultListener("requestKey", this, (requestKey, bundle) -> {
                    Log.i(TAG, "notify data set changed");
                    expandableListAdapter.notifyDataSetChanged();
                    });

                });

        });
        // shutdown lets the queued load finish and then ends the thread; it does not cancel the
        // task.
        executor.shutdown();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
