/*
 * Shows and edits a team's roster list, seeded from the roster cached on the app-wide MyTeam and
 * refreshed by a background reload from RosterHelper. The list object is created once, handed to
 * RosterAdapter, and after that refilled in place, so the adapter, the filter count and the cached
 * MyTeam roster all read the same entries. Otto events (sync, division filter change, single-row
 * eligibility change) trigger reloads or row updates while the view exists. Add, import, reuse,
 * view and merge screens are launched for a result, and each request code has its own branch in
 * onActivityResult. Notify and invite actions build JSON bodies and hand them to UpdateHelper.add
 * with the server URL plus login credentials.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess.CoachFieldAccessActivity;
import com.selriria.zortstournament.adapter.RosterAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.event.RosterItemChangedEvent;
import com.selriria.zortstournament.fragment.dialog.InviteMultipleDialogFragment;
import com.selriria.zortstournament.fragment.dialog.NotifyMultipleDialogFragment;
import com.selriria.zortstournament.fragment.dialog.RosterStartDialogFragment;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the add popup menu and for the notify, invite and roster-start dialogs,
 * so their callbacks all land in the methods below.
 */
public class RosterFragment extends Fragment implements NotifyMultipleDialogFragment.NotifyDialogListener, PopupMenu.OnMenuItemClickListener, InviteMultipleDialogFragment.InviteMultipleDialogListener, RosterStartDialogFragment.RosterDialogListener {
    private static final String TAG = RosterFragment.class.getCanonicalName();
    private Team selectedTeam;
    private MyTeam myTeam;
    private RosterAdapter nAdapter;
    private SearchView sv;
    private List<Team> codeTeams = new ArrayList<>();
    private TextView tv;
    private boolean startDialogDisplayed = false;

    /**
     * Starts empty and is only ever cleared and refilled after the adapter is built, so the
     * adapter, MyTeam's cached roster and the filter text all see the same entries.
     */
    private FindResult<Roster> rosterList = new FindResult<>();

    private Activity activity;
    private View view;
    /**
     * Item count seen the last time the options menu was rebuilt; maybeInvalidateOptionsMenu
     * compares against it to decide when a rebuild is needed.
     */
    private int startingCount = 0;
    private ProgressDialog progress;
    /**
     * Filled by the add button's click handler just before prepareOptionsMenu reads it to decide
     * whether the reuse items appear.
     */
    private int qtyTeams;

    /**
     * Unfiltered roster total, used as the denominator in the filter label and to tell a
     * whole-team notify from a partial one; reset from each reload's count and bumped by one for
     * every added or imported entry.
     */
    private int max;

    /**
     * Request codes for startActivityForResult; onActivityResult branches on these values.
     */
    private static final int ADDED_ROSTER = 1;
    public static final int IMPORT_ROSTER = 3;
    public static final int REUSE_TEAM = 6;
    public static final int MERGE = 7;

    public static final int VIEW_ROSTER = 2;

    /**
     * Used only with requestPermissions, so it shares no channel with ADDED_ROSTER even though
     * both are 1.
     */
    public static final int PERMISSIONS_REQUEST_CODE_READ_CONTACTS = 1;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the add button's popup; returns false for ids it does not own so the menu can
        // pass them on.
        int i = item.getItemId();
        if(i == R.id.add_manual) {
            add();
            return true;
        }
        else if(i == R.id.add_contacts) {
            importContacts();
            return true;
        }else if(i == R.id.reuse_team) {
            reuseTeam();
            return true;
        }else if(i == R.id.reuse_players) {
            reusePlayers();
            return true;
        }else if(i == R.id.help) {
            help();
            return true;
        }else if(i == R.id.share_team_link) {
            FragmentManager fm = getParentFragmentManager();
            // Share-link is shown as a dialog fragment on the parent's manager, not as a new
            // activity.
            InviteFragment inviteFragment = new InviteFragment();
            inviteFragment.show(fm, "inviteFragment");
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.roster, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view = v;
        EventBus.getInstance().register(this);
        Log.i(TAG, "onViewCreated");

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(v.getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // The roster shown first comes from the MyTeam kept on the application, so switching back
        // to this tab can render without a reload.
        myTeam = ((ZortsApp) getActivity().getApplication()).getMyTeam();
        // Each team is refreshed with the current team and season ids before any list or button is
        // set up.
        for(Team t : myTeam.getTeams()) {
            t.updateRosterFieldAccessProperty(getActivity(), myTeam.getTeamId(), myTeam.getSeasonId());
        }
        Log.i(TAG, "optimize myTeam.getRosterList(): " + (myTeam.getRosterList() != null ? myTeam.getRosterList().size() : 0));
        // Only a non-empty cached roster replaces the empty rosterList; otherwise the empty state
        // stays visible and editors see the tap-to-add hint.
        if(myTeam.getRosterList() != null && myTeam.getRosterList().size() > 0) {
            rosterList = myTeam.getRosterList();
            maybeShowMergeButton(rosterList);
            maybeShowFieldAccess();
            // max starts as the cached roster's count, so a filtered cache still shows the correct
            // total, e.g. 4 shown of 12 gives "[4 of 12]".
            max = rosterList.getCount();
            setFilterCount(v, rosterList);
            v.findViewById(R.id.empty).setVisibility(View.GONE);
            v.findViewById(R.id.list_view).setVisibility(View.VISIBLE);
        }else if(myTeam.canEditRoster()){
            v.findViewById(R.id.tapToAdd).setVisibility(View.VISIBLE);
        }

        // The adapter is given rosterList whichever branch ran, so later in-place refills in
        // UpdateTask reach it.
        nAdapter = new RosterAdapter(this, rosterList, myTeam);
        recyclerView.setAdapter(nAdapter);

        // startingCount is still 0 here, so a non-empty cached roster makes this rebuild the menu
        // and record the count.
        maybeInvalidateOptionsMenu();

        // A roster marked dirty is reloaded in the background; UpdateTask clears the flag when it
        // finishes.
        if(myTeam.isRosterDirty()) {
            new UpdateTask().execute();
        }

        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        setHasOptionsMenu(true);

        // Recorded after the adapter exists so later menu checks compare against what is actually
        // shown.
        startingCount = nAdapter.getItemCount();

        // The add button and its popup exist only for users who can edit the roster.
        if(myTeam.canEditRoster()){
            v.findViewById(R.id.add).setVisibility(View.VISIBLE);
            v.findViewById(R.id.add).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                    MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(getActivity());
                    // Must be computed before prepareOptionsMenu, which reads qtyTeams to show or
                    // hide the reuse items.
                    qtyTeams = myTeamSyncHelper.joinableWithTeams().size();
                    PopupMenu popup = new PopupMenu(getContext(), view);
                    prepareOptionsMenu(popup);
                    popup.setOnMenuItemClickListener(RosterFragment.this);
                    Log.i(TAG, "qty teams: " + qtyTeams);
                    Log.i(TAG, "role: " + myTeam.getRole());
                    Log.i(TAG, "get teams size: " + myTeam.getTeams().size());
                }
            });
        }

        // Opens the host activity's roster filter; the activity must be a MyTeamActivity or the
        // cast fails.
        v.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                ((MyTeamActivity) getActivity()).showFilter(MyTeamActivity.ListType.ROSTER);
            }
        });
        updateBottomBar(v);
        Log.i(TAG, "end onCreateView of Roster Fragment");
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void rosterItemEvent(final RosterItemChangedEvent event) {
        Log.i(TAG, "roster item changed event: at " + event.position + " id: " + event.id + " status: " + event.status.name());
        // Positions from the event may be stale after a reload or delete, so out-of-range ones are
        // dropped.
        if(event.position < 0 || event.position >= rosterList.size()) {
            return;
        }
        Roster roster = rosterList.get(event.position);
        // The id check confirms the position still holds the same entry; a mismatch is ignored
        // rather than updating the wrong row.
        if(roster.getId().equals(event.id)) {
            roster.setEligibilityStatus(event.status);
            Log.i(TAG, "eligibility status: " + roster.getEligibilityStatus());
            rosterList.set(event.position, roster);
            nAdapter.notifyItemChanged(event.position);
            Log.i(TAG, "notify item changed at: " + event.position);
        }
    }

    /**
     * Builds the add popup, picks which items are visible from season, role and team data, then
     * shows it.
     */
    private void prepareOptionsMenu(PopupMenu popup) {
        popup.inflate(R.menu.roster_add_menu);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.reuse_team);
        MenuItem item2 = menu.findItem(R.id.reuse_players);
        MenuItem item3 = menu.findItem(R.id.share_team_link);
        MenuItem addManualItem = menu.findItem(R.id.add_manual);

        Date now = Calendar.getInstance().getTime();
        // After the season's roster edit cutoff the manual-add item is hidden; a null cutoff means
        // no cutoff.
        if(myTeam.getSeason().getRosterEditCutoff() != null && now.after(myTeam.getSeason().getRosterEditCutoff())){
            addManualItem.setVisible(false);
        }else {
            addManualItem.setVisible(true);
        }


        // Reuse items need more than one joinable team, a role in reuseTeamRoles and at least one
        // team on MyTeam; all three must hold.
        if(qtyTeams > 1 && Role.reuseTeamRoles().contains(myTeam.getRole()) && myTeam.getTeams().size() > 0) {
            item.setVisible(true);
            item2.setVisible(true);
        }else {
            item.setVisible(false);
            item2.setVisible(false);
        }
        // Runs after the block above so player-registration seasons hide reuse-players even when
        // the reuse rules allowed it.
        if(myTeam.getSeason().isPlayerRegistration()) {
            item2.setVisible(false);
        }

        List<Team> teams = myTeam.getSeason().getTeams();
        // Rebuilt on every popup so it reflects the season's current teams; only teams with a
        // non-null code can be shared by link.
        codeTeams.clear();
        for(Team t : teams) {
            Log.i(TAG, t.makeName() + " - code: " + t.getCode() + " coach code: " + t.getCoachCode());
            if(t.getCode() != null) {
                codeTeams.add(t);
            }
        }
        Log.i(TAG, "codeTeams size: " + codeTeams.size());
        if(!codeTeams.isEmpty()) {
            item3.setVisible(true);
        }else {
            item3.setVisible(false);
        }

        popup.show();
    }

    private void updateBottomBar(View v) {
        // Null-safe because reload callbacks pass getView(), which can be null; the bar is hidden
        // only when there is neither an add button nor a filter.
        if(v != null) {
            v.findViewById(R.id.add).setVisibility(myTeam.canEditRoster() ? View.VISIBLE : View.GONE);
            boolean rosterShowFilter = ((MyTeamActivity) getActivity()).isRosterShowFilter();
            v.findViewById(R.id.filter).setVisibility(rosterShowFilter ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.bottomBar).setVisibility( (myTeam.canEditRoster() || rosterShowFilter) ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void sync(MyTeamSyncEvent event) {
        if (event.type != null && event.type.equals(SyncType.SWAP)){
            Log.i(TAG, "sync type SWAP, not calling update task");
            return;
        }
        if(event.changes()) {
            Log.i(TAG, "sync(MyTeamSyncEvent event)");
            new UpdateTask().execute();
        }
    }

    private void maybeShowMergeButton(FindResult<Roster> rosterList) {
        // Editors only, and never in player-registration seasons; the merge button and its count
        // are set from the duplicate count of the given list.
        if(myTeam.getRole().canEditRoster()) {
            if(myTeam.getSeason().isPlayerRegistration()){
                return;
            }
            RosterHelper rosterHelper = new RosterHelper(getActivity());
            int numDuplicates = rosterHelper.countDuplicates(rosterList);
            if(numDuplicates > 0) {
                view.findViewById(R.id.merge).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.mergeText)).setText(String.format("[%s]", numDuplicates));
                Log.i(TAG, "found duplicates: " + numDuplicates);
                view.findViewById(R.id.merge).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RosterMergeActivity.class);
                        // Started from the fragment so the MERGE result comes back to this
                        // onActivityResult.
                        RosterFragment.this.startActivityForResult(intent,MERGE);
                    }
                });
            }else {
                view.findViewById(R.id.merge).setVisibility(View.GONE);
            }
        }
    }

    private void maybeShowFieldAccess() {
        Log.i(TAG, "maybeShowFieldAccess: ");
        if(!myTeam.getRole().canEditRoster()) {
            return;
        }
        // The field-access button is shown if any team has a non-empty field access list; this
        // method only shows it and never hides it.
        for(Team t : myTeam.getTeams()) {
            if(t.getFieldAccessList() != null && t.getFieldAccessList().size() > 0) {
                view.findViewById(R.id.field_access).setVisibility(View.VISIBLE);
                view.findViewById(R.id.field_access).setOnClickListener(v -> fieldAccess());
                break;
            }
        }
    }

    private void maybeInvalidateOptionsMenu() {
        // onCreateOptionsMenu inflates the roster menu only when the adapter has items, so the
        // menu is rebuilt only when the count moves to or from zero.
        int currentCount = nAdapter.getItemCount();
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        // Example: startingCount 0 and current 5 rebuilds and stores 5; startingCount 5 and
        // current 3 does nothing, since neither is zero.
        if((currentCount == 0 || startingCount == 0) && currentCount != startingCount) {
            activity.invalidateOptionsMenu();
            startingCount = currentCount;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode: " + requestCode);
        // Only successful results are handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADDED_ROSTER) {
                // -1 is the default when no id comes back, and the id >= 0 check then skips the
                // add.
                int id = data.getIntExtra("_ID", -1);
                Log.i(TAG, "data id: " + data.getIntExtra("_ID", -1));
                if (id >= 0) {
                    // The new entry is read back from local storage by id before being added to
                    // the adapter.
                    Roster roster = new RosterHelper(getActivity()).find(id);
                    nAdapter.add(roster);
                    // The total grows by one so the filter label stays correct without a reload.
                    max++;
                    setFilterCount(view, rosterList);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).scrollToPosition(0);
                    getActivity().invalidateOptionsMenu();
                }
            }else if (requestCode == IMPORT_ROSTER) {
                // A missing or empty id list ends the branch before any counts or toasts.
                List<Integer> ids = data.getIntegerArrayListExtra("IDs");
                if(ids == null || ids.size() <= 0) {
                    return;
                }
                int failedCount = 0;
                for (Integer id : ids) {
                    Roster roster = new RosterHelper(getActivity()).find(id);
                    // Ids that find nothing, or whose roster id contains "_", are counted as
                    // failed and not added. The toast reflects the total failed count.
                    if(roster != null && !roster.getId().contains("_")){
                        nAdapter.add(roster);
                        max++;
                    }else {
                        failedCount++;
                    }
                }
                // Singular and plural toasts are picked by failedCount; zero failures shows
                // nothing.
                if(failedCount == 1) {
                    Toast.makeText(getActivity(), String.format("%s entry could not be imported, likely a duplicate entry.", failedCount), Toast.LENGTH_LONG).show();
                }else if(failedCount > 1){
                    Toast.makeText(getActivity(), String.format("%s entries could not be imported, likely duplicate entries.", failedCount), Toast.LENGTH_LONG).show();
                }
                setFilterCount(view, rosterList);
                ((RecyclerView) view.findViewById(R.id.recycler_view)).scrollToPosition(0);
            }else if (requestCode == VIEW_ROSTER) {
                // INDEX is a position in the unfiltered list, which the adapter shows once the
                // search is cleared.
                clearSearch();
                // DELETE takes priority over UPDATE; with neither flag the result only clears the
                // search.
                if(data.getBooleanExtra("DELETE", false)){
                    nAdapter.delete(data.getIntExtra("INDEX",-1));
                } else if(data.getBooleanExtra("UPDATE", false)){
                    int id = data.getIntExtra("_ID", -1);
                    Roster roster = new RosterHelper(getActivity()).find(id);
                    nAdapter.update(data.getIntExtra("INDEX",-1), roster);
                }
            }else if(requestCode == REUSE_TEAM){
                // COUNT defaults to -1, which sets no title and keeps the "update shortly"
                // message.
                Integer count = data.getIntExtra("COUNT", -1);
                AlertDialog alert = new AlertDialog.Builder(activity).create();
                alert.setMessage("Your roster will update shortly...");
                alert.setIcon(R.drawable.baseline_account_circle_black_36dp);
                // Zero replaces the message; one and more than one set different titles, e.g. 4
                // gives "4 New roster entries".
                if(count == 0) {
                    alert.setMessage("No new roster entries added");
                }
                if(count == 1) {
                    alert.setTitle("One new roster entry");
                }
                if(count > 1) {
                    alert.setTitle(count + " New roster entries");
                }
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }else if(requestCode == MERGE) {
                Log.i(TAG, "returned from merge activity");
                // Only a merge of everything hides the button; partial merges leave it until the
                // next reload recounts duplicates.
                if(data.hasExtra("mergeAll")) {
                    Log.i(TAG, "merge all: hide merge button");
                    view.findViewById(R.id.merge).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles the invite and notify actions from the roster_list menu; other ids go to the
     * superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if(i == R.id.action_invite) {
            InviteMultipleDialogFragment inviteMultipleDialogFragment = new InviteMultipleDialogFragment();
            // The dialog is told how many rows are selected so it can offer team-wide or
            // selected-only invites.
            int qtySelected = nAdapter.selected().size();
            inviteMultipleDialogFragment.setQtySelected(qtySelected);
            inviteMultipleDialogFragment.setTargetFragment(RosterFragment.this, 0);
            inviteMultipleDialogFragment.show(getActivity().getSupportFragmentManager(), "InviteMultipleDialogFragment");
            return true;
        }
        else if(i == R.id.action_notify) {
            // Notify is refused when the adapter's qty() is zero.
            if(nAdapter.qty() == 0) {
                Toast.makeText(getActivity(), "No entries to notify.", Toast.LENGTH_SHORT).show();
            }else {
                notifyDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void notifyDialog() {
        // The dialog gets the matching qty, the full total max and the selected count; this
        // fragment is its target so the choice calls back here.
        NotifyMultipleDialogFragment notifyMultipleDialogFragment = new NotifyMultipleDialogFragment();
        notifyMultipleDialogFragment.setQty(nAdapter.qty());
        notifyMultipleDialogFragment.setTotal(max);
        notifyMultipleDialogFragment.setQtySelected(nAdapter.selected().size());
        notifyMultipleDialogFragment.setTargetFragment(RosterFragment.this, 0);
        notifyMultipleDialogFragment.show(getActivity().getSupportFragmentManager(), "NotifyMultipleDialogFragment");
    }

    private void add() {
        startActivityForResult(new Intent(getActivity(), RosterEditActivity2.class), ADDED_ROSTER);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Users who cannot edit the roster and are not league managers get no roster menu.
        if(!myTeam.canEditRoster() && !myTeam.leagueManager()) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }
        // The search and action items exist only while the adapter has items;
        // maybeInvalidateOptionsMenu rebuilds the menu when that changes.
        if(nAdapter.getItemCount() > 0){
            inflater.inflate(R.menu.roster_list, menu);
            MenuItem searchItem = menu.findItem(R.id.search);
            ActionBar bar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (bar != null) {
                sv = new SearchView(bar.getThemedContext());
                MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
                        | MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                MenuItemCompat.setActionView(searchItem, sv);
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke filters the adapter; returning false leaves default
                        // handling in place.
                        nAdapter.setSearchString(newText);
                        return false;
                    }
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }
                });
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onNotifyMultipleClick(String contacts, String msg) {
        // When qty() equals the full total the whole-team endpoint is used; any smaller qty goes
        // through the selected-entries endpoint.
        if(nAdapter.qty() == max) {
            onNotifyTeamClick(contacts, msg);
        }else {
            onNotifySelectedClick(contacts, msg);
        }
    }

    public void onNotifyTeamClick(String contacts, String msg) {
        Map<String, Object> map = makeNotifyMap(getActivity(), contacts, msg);
        // The URL is the server string, the endpoint path and LoginHelper's credential suffix; the
        // body is the map as JSON.
        String url = getString(R.string.server) + "/service/notifyMyTeam" + new LoginHelper(getActivity()).cred();
        Log.i("NotificationsAdapter", url);
        String json = new Gson().toJson(map);
        Log.i("NotificationsAdapter", json);
        new UpdateHelper(getActivity()).add(Update.Verb.POST, url, json);
        // The toast does not wait on any result from UpdateHelper.add.
        Toast.makeText(getActivity(), "Notification Sent", Toast.LENGTH_SHORT).show();
    }

    public void onNotifySelectedClick(String contacts, String msg) {
        Map<String, Object> map = makeNotifyMap(getActivity(), contacts, msg);
        String url = getString(R.string.server) + "/service/notifySelected" + new LoginHelper(getActivity()).cred();
        Log.i("NotificationsAdapter", url);
        List<String> ids = new ArrayList<>();
        // Uses the explicit selection if there is one, otherwise every entry the adapter currently
        // lists.
        List<Roster> list = nAdapter.selected().size() > 0 ? nAdapter.selected() : nAdapter.getRosterList();
        for (Roster r : list) {
            ids.add(r.getId());
        }
        // The selected ids are added to the shared notify fields under "selected".
        map.put("selected", ids);
        String json = new Gson().toJson(map);
        Log.i("NotificationsAdapter", json);

        new UpdateHelper(getActivity()).add(Update.Verb.POST, url, json);

        Toast.makeText(getActivity(), "Notification Sent", Toast.LENGTH_SHORT).show();
    }

    /**
     * Common notify body: the chosen contacts and message plus the ids of the MyTeam held by the
     * application.
     */
    public static Map<String, Object> makeNotifyMap(Activity activity, String contacts, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("contacts", contacts);
        map.put("msg", msg);
        MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
        map.put("myTeamId", myTeam.getId());
        map.put("teamId", myTeam.getTeamId());
        return map;
    }

    @Override
    public void onInviteTeamClick(DialogFragment dialog) {
        // Reads MyTeam through MyTeamHelper for its id and team id.
        MyTeam myTeam = new MyTeamHelper(getActivity()).getMyTeam();
        String url = getString(R.string.server) + "/service/inviteMyTeam" + new LoginHelper(getActivity()).cred();
        Log.i("onInviteTeamClick", url);
        Map<String, Object> map = new HashMap<>();
        map.put("myTeamId", myTeam.getId());
        map.put("teamId", myTeam.getTeamId());
        String json = new Gson().toJson(map);
        new UpdateHelper(getActivity()).add(Update.Verb.PUT, url, json);
        // Rows are marked invited locally at once, without waiting on the request.
        nAdapter.setUninvitedToInvited();
        Toast.makeText(getActivity(), "Invitations sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInviteSelectedClick(DialogFragment dialog) {
        MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
        String url = getString(R.string.server) + "/service/invite" + new LoginHelper(getActivity()).cred();
        Log.i("onInviteTeamClick", url);
        Map<String, Object> map = new HashMap<>();
        map.put("myTeamId", myTeam.getId());
        List<String> ids = new ArrayList<>();
        // Each selected entry is marked invited, saved through RosterHelper and refreshed in the
        // adapter before the request is built.
        for (Roster r : nAdapter.selected()) {
            ids.add(r.getId());
            r.setInvited();
            new RosterHelper(getActivity()).update(r);
            nAdapter.update(r);
        }
        map.put("selected", ids);
        String json = new Gson().toJson(map);
        new UpdateHelper(getActivity()).add(Update.Verb.PUT, url, json);
        Toast.makeText(getActivity(), "Invitations sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void  onClick(DialogFragment dialog, RosterStartDialogFragment.Action which) {
        switch (which) {
            case ADD:
                add();
                break;
            case IMPORT:
                importContacts();
                break;
            case REUSE_TEAM:
                reuseTeam();
                break;
            default:
                break;
        }
    }

    private void importContacts() {
        // From Android M, contacts access is a runtime permission; without it the request is made
        // and onRequestPermissionsResult starts the import once granted.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), RosterImportActivity.class), IMPORT_ROSTER);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_CODE_READ_CONTACTS);
            }
        }else {
            startActivityForResult(new Intent(getActivity(), RosterImportActivity.class), IMPORT_ROSTER);
        }
    }

    private void reuseTeam() {
        startActivityForResult(new Intent(getActivity(), TeamReuseActivity.class), REUSE_TEAM);
    }

    private void help() {
        startActivity(new Intent(getActivity(), RosterHelpActivity.class));
    }

    private void fieldAccess() {
        startActivity(new Intent(getActivity(), CoachFieldAccessActivity.class));
    }

    private void reusePlayers() {
        startActivity(new Intent(getActivity(), PlayerReuseActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE_READ_CONTACTS) {
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), RosterImportActivity.class), IMPORT_ROSTER);
            }
        }
    }

    @Subscribe
    public void onDivisionChanged(MyTeamActivity.FilterChangedEvent event) {
        Log.i(TAG, "onDivisionChanged");
        new UpdateTask().execute();
    }

    public void clearSearch() {
        // sv exists only after onCreateOptionsMenu built a search view, so calls before that do
        // nothing.
        if(sv == null) {
            return;
        }
        // Clearing the query goes through the listener and resets the adapter's search string to
        // empty.
        sv.setQuery("", false);
        sv.clearFocus();
        sv.setIconified(true);
    }

    /**
     * Public entry that uses the fragment's current view; the private overload handles a null view
     * or result.
     */
    public void setFilterCount(FindResult<?> results) {
        Log.i(TAG, "setFilterCount: " + results.size());
        setFilterCount(getView(), results);
    }

    /**
     *
     * @param result find result if displaying filtered results.
     */
    private void setFilterCount(View view, FindResult<?> result) {
        if(view == null) {
            return;
        }
        if(result == null) {
            return;
        }
        // Example: 4 of 10 shown gives "[4 of 10]"; when all 10 are shown it is just "[10]".
        String text = String.format("[%d of %d]", result.size(), max);
        if(result.size() == max) {
            text = String.format("[%d]", max);
        }
        TextView filterText = view.findViewById(R.id.filterText);
        if(filterText != null) {
            filterText.setText(text);
        }
    }

    private void showInviteLinkTypeModal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Who can join with link?");
        builder.setItems(R.array.invite_link_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "clicked: + which");
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Reloads the roster for the current MyTeam off the main thread, then refills the shared list
     * and refreshes every control that depends on it.
     */
    class UpdateTask extends AsyncTask<Void, Void, FindResult<Roster>> {

        @Override
        protected FindResult<Roster> doInBackground(Void... voids) {
            Log.i(TAG, "UpdateTask doInBackground");
            // If the fragment has lost its activity the task cancels itself, and AsyncTask then
            // skips onPostExecute.
            if(isDetached() || getActivity() == null) {
                this.cancel(true);
                return null;
            }
            publishProgress();
            return new RosterHelper(getActivity()).find(myTeam);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(FindResult<Roster> result) {
            // The fragment may have detached while the load ran, so nothing is touched in that
            // case.
            if(getActivity() == null || isDetached()) {
                return;
            }
            // Re-read so the updates below go to the MyTeam the application holds now.
            myTeam = ((ZortsApp) getActivity().getApplication()).getMyTeam();
            Log.i(TAG, "update task on post execute: " + result.size());
            Log.i(TAG, "nAdapter getItemCount: " + nAdapter.getItemCount());
            // Search is cleared first so the adapter shows the whole refreshed list and positions
            // line up with it.
            clearSearch();
            max = result.getCount();
            // Refilled in place rather than replaced, so the object given to the adapter stays the
            // one that is updated.
            rosterList.clear();
            rosterList.addAll(result);
            rosterList.setCount(result.getCount());
            Log.i(TAG, "rosterList size: " + rosterList.size());
            // The list shown is cached on MyTeam for the next onViewCreated and for the roster
            // pager, so both index the same entries.
            myTeam.setRosterList(rosterList);
            maybeInvalidateOptionsMenu();
            // Duplicates and field access are checked against the new data, so the merge button is
            // shown or hidden to match.
            maybeShowMergeButton(result);
            maybeShowFieldAccess();
            for(Team t : myTeam.getTeams()) {
                t.updateRosterFieldAccessProperty(getActivity(), myTeam.getTeamId(), myTeam.getSeasonId());
            }
            setFilterCount(getView(), result);
            // The list container is made visible after any reload, even an empty one.
            if(!((view.findViewById(R.id.list_view)).isShown())){
                view.findViewById(R.id.list_view).setVisibility(View.VISIBLE);
            }
            // Only a non-empty roster turns on the activity's filter and hides the empty view.
            if(rosterList.size() > 0) {
                ((MyTeamActivity) getActivity()).setRosterShowFilter(true);
                view.findViewById(R.id.empty).setVisibility(View.GONE);
            }
            updateBottomBar(getView());
            // Clearing the flag keeps the next onViewCreated from starting another reload for data
            // just loaded.
            myTeam.setRosterDirty(false);
            // A full refresh is used because entries may have been added, removed or reordered.
            nAdapter.notifyDataSetChanged();
        }
    }
}
