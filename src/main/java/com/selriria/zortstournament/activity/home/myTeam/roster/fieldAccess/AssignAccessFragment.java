/*
 * Lets the user pick a staff member for one field access slot and sends that choice to the server.
 * ShowAccessFragment stores the clicked team in the activity-scoped FieldAccessViewModel, then
 * adds this fragment with the team, organization, slot and child index as arguments. This fragment
 * reads that team's slot list from the shared map, lists the team's staff who hold no slot yet,
 * and runs UpdateFieldAccessAsync when one is tapped. On server success it updates the matching
 * slot object in place, posts a "requestKey" result so the previous list redraws, and pops the
 * back stack.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.FieldAccessRecyclerViewAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.databinding.FragmentSecondBinding;
import com.selriria.zortstournament.domain.FieldAccess;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public class AssignAccessFragment extends Fragment implements FieldAccessRecyclerViewAdapter.ItemClickListener {

    private final String TAG = AssignAccessFragment.class.getName();

    private FragmentSecondBinding binding;
    private FieldAccessViewModel mViewModel;

    private FieldAccessRecyclerViewAdapter adapter;
    /**
     * The same list object stored in the view model map for the selected team, so changes made
     * here show up in ShowAccessFragment's adapter; null when that team has no entry.
     */
    private List<FieldAccess> fieldAccessList;
    private String teamId;
    private MyTeam myTeam;
    /**
     * Id of the slot being assigned; it is sent as accessId and matched against FieldAccess.id on
     * success.
     */
    private int slot;
    /**
     * Child position of the slot within its group, handed back in the fragment result.
     */
    private int index;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSecondBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    private int coach;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Bundle args = getArguments();
        // Scoped to the activity, so this is the same instance ShowAccessFragment filled;
        // selectedTeam must already be set before this fragment is added.
        mViewModel = new ViewModelProvider(requireActivity()).get(FieldAccessViewModel.class);
        teamId = args.getString("TEAM_ID");
        String orgId = args.getString("ORG_ID");
        slot = args.getInt("SLOT");
        coach = args.getInt("COACH");
        index = args.getInt("INDEX");
        myTeam = ((ZortsApp)getActivity().getApplication()).getMyTeam();
        fieldAccessList = mViewModel.expandableListDetail.get(mViewModel.selectedTeam);
        List<Roster> coaches = new RosterHelper(getActivity(), myTeam.getId(), myTeam.getSeasonId()).findStaff(teamId, orgId);
        Log.i(TAG, "coaches: " + coaches);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Assign Access");


        // Drop coaches that already hold a field access slot
        List<Integer> coachIds = new ArrayList<>();
        if (fieldAccessList != null) {
            for (FieldAccess access : fieldAccessList) {
                coachIds.add(access.coach);
            }
        }
        // Removes through the iterator, because removing inside a for-each would throw
        // ConcurrentModificationException. Each roster id string is parsed to an Integer so
        // contains compares by value with the int coach ids; for example, roster id "42" is
        // dropped when some slot has coach 42.
        ListIterator<Roster> iterator = coaches.listIterator();
        while (iterator.hasNext()) {
            if (coachIds.contains(Integer.valueOf(iterator.next().getId()))) {
                iterator.remove();
            }
        }
        Log.i(TAG, "coaches: " + coaches);
        RecyclerView recyclerView = binding.recyclerView;

        // With no staff left, the list is hidden and the no-coaches message is shown instead, so
        // there is nothing to tap.
        if (coaches.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_thin));
            recyclerView.addItemDecoration(dividerItemDecoration);

            adapter = new FieldAccessRecyclerViewAdapter(getActivity(), coaches);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            binding.noCoaches.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips the view work when the view has already been torn down.
        if (binding != null)
            binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that callbacks arriving later see null and skip their view updates; the title
        // is then set back for the list screen underneath.
        binding = null;
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Field Access");
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i(TAG, "clicked item: " + position);

        Roster roster = adapter.getItem(position);
        // The roster id string becomes the coachId query parameter.
        new UpdateFieldAccessAsync(roster.getId()).execute();
    }

    class UpdateFieldAccessAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        String coachId;

        UpdateFieldAccessAsync(String coachId) {
            this.coachId = coachId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            Log.i(TAG, "progress: visible");
            // Runs on the main thread before the request starts; binding is not checked here
            // because the task starts from a click while the view exists.
            binding.progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {

            Login l = new LoginHelper(getContext()).currentLogin();
            // Builds the PUT URL from the current login, the slot id, the chosen coach id and the
            // team id from the app's MyTeam.
            String url = getResources().getString(R.string.server) + "/service/updateFieldAccess?uid=" + l.getId() + "&pwd=" + l.getEncodedPwd() + "&accessId=" + slot + "&coachId=" + coachId + "&mid=" + myTeam.getId();

            // Masks the password parameter before logging.
            Log.i(TAG, "url = " + url.replace("&pwd=" + l.getEncodedPwd(), "&pwd=***"));

            return HttpPutTask.put(url, null, getContext());

        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            // A missing response is treated as a connectivity failure: the spinner is hidden, a
            // toast is shown if the fragment is still attached, and the event is reported to
            // Crashlytics.
            if (result == null || result.getResult() == null) {
                Log.e(TAG, "null result");
                if (binding != null)
                    binding.progress.setVisibility(View.GONE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }

            if (binding != null)
                binding.progress.setVisibility(View.GONE);
            Log.i(TAG, "progress: gone");

            try {
                JSONObject jsonObject = new JSONObject(result.getResult());
                Log.i(TAG, jsonObject.toString());

                if(jsonObject.getString("status").equals("success")) {
                    Log.i(TAG, "success");
                    // Stops if the fragment has left its activity while the request was in flight,
                    // because getParentFragmentManager would throw once the fragment is detached.
                    if (getActivity() == null || isDetached() || isRemoving())
                        return;
                    if (fieldAccessList == null) {
                        Log.i(TAG, "null field access list, couldn't find key team");
                        return;
                    }
                    // Finds the slot by id, not by position; the first match gets the new coach
                    // number and its Roster record loaded through RosterHelper.
                    for (FieldAccess access : fieldAccessList) {
                        if (access.id == slot) {
                            Log.i(TAG, "updated field access at slot: " + slot + " with coach: " + coachId);
                            access.coach = Integer.parseInt(coachId);
                            access.roster = new RosterHelper(getContext()).find(String.valueOf(coachId));
                            break;
                        }
                    }
                    // Posting the result makes ShowAccessFragment call notifyDataSetChanged before
                    // this fragment is popped off.
                    Bundle args = new Bundle();
                    args.putInt("INDEX", index);
                    getParentFragmentManager().setFragmentResult("requestKey", args);
                    getParentFragmentManager().popBackStack();
                } else {
                    // A non-success status logs the server message, shows a toast and reports the
                    // event.
                    Log.e(TAG, "no success");
                    Log.e(TAG, jsonObject.getString("msg"));
                    Toast.makeText(getContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Throwable e) {
                // Any failure while parsing or applying the response, including a missing status
                // or msg field, ends here with only a log and a toast.
                Log.e(TAG, "field access update failed", e);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
