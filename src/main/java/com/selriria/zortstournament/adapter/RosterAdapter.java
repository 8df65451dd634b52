/*
 * Shows roster entries as RecyclerView rows and keeps two lists: the full list and the list
 * currently on screen. `filter()` builds the on-screen list from the full one. It keeps entries
 * whose full name, role or position contains the lower-cased search text, then reports the result
 * to the hosting fragment, which must be a `RosterFragment`. When a filter is active, `add`,
 * `delete` and `entryChanged` change both lists. Tapping a row opens `RosterViewPagerActivity`.
 * Editors can tap a row's icon to toggle its selection, and `selected()`, `qty()` and the bulk
 * update read that flag from the `Roster` objects.
 */
package com.selriria.zortstournament.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterFragment;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterViewPagerActivity;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RosterAdapter extends RecyclerView.Adapter<RosterAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = RosterAdapter.class.getCanonicalName();
    /**
     * The list on screen. With no search it is the same object as `rosterUnFiltered`, and `add`,
     * `delete` and `entryChanged` compare the two by identity to decide whether to change both.
     */
    private FindResult<Roster> rosterList;
    private FindResult<Roster> rosterUnFiltered;
    private final Fragment fragment;
    /**
     * Read once in the constructor, so a later change to what `myTeam` allows does not reach rows
     * bound afterwards.
     */
    private boolean canEdit = false;
    private final MyTeam myTeam;
    private String searchString = null;   // all lower case
    private final Map<InvitedStatus, Integer> statusColor;

    public void setSearchString(String searchText) {
        // A null search stays null, which `filter()` treats as blank and so shows every entry.
        this.searchString = searchText == null ? null : searchText.toLowerCase();
        filter();
    }

    public RosterAdapter(Fragment fragment, FindResult<Roster> rosterList, MyTeam myTeam) {
        this.myTeam = myTeam;
        this.fragment = fragment;
        this.rosterUnFiltered = rosterList;
        this.canEdit = myTeam.canEditRoster();
        // Needs the fragment attached to an activity, because the color map and later
        // `RosterHelper` calls use `getActivity()`.
        statusColor = InvitedStatus.colorMap(fragment.getActivity());
        // Runs before any rows are bound, so the fragment's filter count is set as soon as the
        // adapter exists.
        filter();
    }

    private void filter() {
        Log.i(TAG, "filter");
        if (Utilities.blank(searchString)) {
            Log.i(TAG, "Utilities.blank(searchString)");
            // Shares the full list instead of copying it, so later changes to either list show in
            // both.
            this.rosterList = rosterUnFiltered;
            ((RosterFragment) fragment).setFilterCount(rosterUnFiltered);
        } else {
            this.rosterList = new FindResult<>();
            // The count is copied from the full list, not counted from the matches. With 10
            // entries and 2 matching "gk", `size()` is 2 but `getCount()` stays 10.
            this.rosterList.setCount(rosterUnFiltered.getCount());
            for (Roster roster : rosterUnFiltered) {
                if (roster.getFullName().toLowerCase().contains(searchString)) {
                    this.rosterList.add(roster);
                    // Each `continue` stops once one field matches, so an entry is added at most
                    // once even when several fields contain the text.
                    continue;
                }
                if (roster.getRole().toString().toLowerCase().contains(searchString)) {
                    this.rosterList.add(roster);
                    continue;
                }
                // Only position is null-checked here; full name and role are assumed non-null.
                if (roster.getPosition() != null && roster.getPosition().toLowerCase().contains(searchString)) {
                    this.rosterList.add(roster);
                    continue;
                }
            }
            ((RosterFragment) fragment).setFilterCount(this.rosterList);
        }
    }

    private int statusColor(InvitedStatus status) {
        // Checking the key first avoids unboxing a null `Integer` into `int`; an unmapped status
        // falls back to black.
        if (statusColor.containsKey(status)) {
            return statusColor.get(status);
        }
        return fragment.getActivity().getResources().getColor(R.color.black);
    }

    @Override
    public RosterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with `attachToRoot` false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_item, parent, false);
        return new RosterAdapter.ViewHolder(itemView, new RosterAdapter.ViewHolder.IMyViewHolderClicks() {
            public void onDelete(View caller, int position) {
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }

            public void onView(View caller, int position) {
                Log.i(TAG, "speedTest1");
                caller.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.image_click_subtle));

                Intent intent = new Intent(parent.getContext(), RosterViewPagerActivity.class);
                // INDEX is the position in the unfiltered list, which the pager pages through.
                intent.putExtra("_ID", rosterList.get(position).get_id());
                // `INDEX` comes from `indexOf`, so it relies on `Roster` equality, and an entry
                // not found in the full list gives -1.
                intent.putExtra("INDEX", rosterUnFiltered.indexOf(rosterList.get(position)));

                // The result comes back to the fragment under the `VIEW_ROSTER` request code.
                fragment.startActivityForResult(intent, RosterFragment.VIEW_ROSTER);
            }
        });
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Looks up the entry by the holder's current binding position rather than the `position`
        // argument, and leaves the row untouched if the entry is null.
        Roster roster = rosterList.get(holder.getBindingAdapterPosition());
        if (roster == null) {
            return;
        }
        ((TextView) ((ViewGroup) holder.mView).findViewById(R.id.name)).setText(roster.firstLastJersey());

        ((TextView) ((ViewGroup) holder.mView).findViewById(R.id.team)).setText("");
        // The team line is filled only when `myTeam` has no team id. It shows the team's name, or
        // the organization name if no team is found, and is cleared first because rows are
        // recycled.
        if (Utilities.blank(myTeam.getTeamId())) {
            Team team = myTeam.findTeam(roster.getTeamId());
            if (team != null) {
                holder.mView.findViewById(R.id.team).setVisibility(View.VISIBLE);
                ((TextView) ((ViewGroup) holder.mView).findViewById(R.id.team)).setText(team.makeName());
            } else {
                Organization organization = myTeam.findOrganization(roster.getOrganizationId());
                if (organization != null) {
                    String sOrganization = organization.getName();
                    if (!Utilities.blank(sOrganization)) {
                        holder.mView.findViewById(R.id.team).setVisibility(View.VISIBLE);
                        ((TextView) holder.mView.findViewById(R.id.team)).setText(sOrganization);
                    }
                }
            }
        }

        TextView textViewRole = holder.mView.findViewById(R.id.role);
        textViewRole.setText(roster.getRole().toString());

        TextView textViewPositionGrade = holder.mView.findViewById(R.id.position_grade);
        // With position "Goalie" and a grade set, the text is "Position: Goalie,  Grade: "
        // followed by the grade. With only a grade the delimiter is still empty, so the text
        // starts with "Grade: ".
        StringBuilder sb = new StringBuilder();
        String delim = "";
        if (!Utilities.blank(roster.getPosition())) {
            sb.append("Position: ");
            sb.append(roster.getPosition());
            delim = ",  ";
        }
        if (!(Utilities.blank(roster.getGrade()) || roster.getGrade().equals(Grade.NONE))) {
            sb.append(delim);
            sb.append("Grade: ");
            sb.append(roster.getGrade());
        }
        textViewPositionGrade.setText(sb.toString());
        // `GONE` rather than `INVISIBLE`, so a row with neither position nor grade collapses the
        // line.
        holder.mView.findViewById(R.id.position_grade).setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);

        ImageView icon = holder.mView.findViewById(R.id.icon);
        setIcon(rosterList.get(holder.getAdapterPosition()), icon);

        // setup for editor
        if (canEdit) {
            // The tap flips the flag on the `Roster` object itself, so the selection survives
            // rebinding. The entry is looked up again at tap time because the row may have moved
            // since it was bound.
            holder.mView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    rosterList.get(holder.getAdapterPosition()).setSelected(!rosterList.get(holder.getAdapterPosition()).isSelected());
                    setIcon(rosterList.get(holder.getAdapterPosition()), (ImageView) view);
                }
            });
            EligibilityStatus eligibilityStatus = roster.getEligibilityStatus();
            // Incomplete shows in red, pending approval in orange and checked-in in green. Any
            // other status hides the label.
            if (eligibilityStatus.equals(EligibilityStatus.INCOMPLETE)) {
                ((TextView) holder.mView.findViewById(R.id.eligible)).setText(eligibilityStatus.getName());
                ((TextView) holder.mView.findViewById(R.id.eligible)).setTextColor(fragment.getResources().getColor(R.color.red));
                holder.mView.findViewById(R.id.eligible).setVisibility(View.VISIBLE);
            } else if (eligibilityStatus.equals(EligibilityStatus.PENDING_APPROVAL)) {
                ((TextView) holder.mView.findViewById(R.id.eligible)).setText(eligibilityStatus.getName());
                ((TextView) holder.mView.findViewById(R.id.eligible)).setTextColor(fragment.getResources().getColor(R.color.orange));
                holder.mView.findViewById(R.id.eligible).setVisibility(View.VISIBLE);
            } else if (eligibilityStatus.equals(EligibilityStatus.CHECKED_IN)) {
                ((TextView) holder.mView.findViewById(R.id.eligible)).setText(eligibilityStatus.getName());
                ((TextView) holder.mView.findViewById(R.id.eligible)).setTextColor(Color.parseColor("#009933"));
                holder.mView.findViewById(R.id.eligible).setVisibility(View.VISIBLE);
            } else {
                holder.mView.findViewById(R.id.eligible).setVisibility(View.GONE);
            }
            // Runs after the eligibility block on purpose: an entry whose role needs field access
            // but lacks it shows the no-access marker and hides the eligibility label set just
            // above.
            if (Role.fieldAccessRoles().contains(roster.getRole())) {
                if (!roster.hasFieldAccess()) {
                    Log.i(TAG, "setting entry to no field access: "  + roster.firstLast());
                    holder.mView.findViewById(R.id.no_field_access).setVisibility(View.VISIBLE);
                    holder.mView.findViewById(R.id.eligible).setVisibility(View.GONE);
                } else {
                    holder.mView.findViewById(R.id.no_field_access).setVisibility(View.GONE);
                }
            } else {
                holder.mView.findViewById(R.id.no_field_access).setVisibility(View.GONE);
            }
        }
        if (!Utilities.blank(roster.getStars())) {
            Utilities.toggleStars(holder.mView, roster.getStars());
        }

        int backRow1 = fragment.getResources().getColor(R.color.off_white_medium);
        int backRow0 = fragment.getResources().getColor(R.color.white_off);
        // Colors alternate by adapter position, white_off on even rows and off_white_medium on
        // odd, and are reset on every bind because views are recycled.
        holder.mView.setBackgroundColor(position % 2 == 0 ? backRow0 : backRow1);

    }

    private void setIcon(Roster roster, ImageView imageView) {
        // The default image is set first so a recycled view never keeps the previous entry's
        // photo. A selected entry shows a check mark instead of its photo.
        imageView.setImageResource(R.drawable.user168);  // pick something for default
        if (roster.isSelected()) {
            imageView.setImageResource(R.drawable.baseline_check_circle_black_48dp);
        } else if (!Utilities.blank(roster.getPhotoUrl())) {
            Glide.with(fragment.getActivity()).load(roster.getPhoto()).into(imageView);
        }
    }

    /**
     * Forwards taps on the whole row view, passed in as `v`, to the listener given by
     * `onCreateViewHolder`.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View caller) {
            // An `ImageView` caller goes to `onDelete`; any other caller, such as the row itself,
            // goes to `onView`.
            if (caller instanceof ImageView) {
                mListener.onDelete(((ImageView) caller), getPosition());
            } else {
                mListener.onView(caller, getPosition());
            }
        }

        public interface IMyViewHolderClicks {
            public void onView(View caller, int position);

            public void onDelete(View caller, int position);
        }
    }


    @Override
    public int getItemCount() {
        if (rosterList == null) {
            return 0;
        }
        return rosterList.size();
    }

    public int getUnfilteredCount() {
        return rosterUnFiltered.size();
    }

    /**
     * Counts selected entries if there are any, otherwise all displayed ones: 3 selected of 12
     * gives 3, none selected gives 12.
     */
    public int qty() {
        int qty = selected().size();
        if (qty > 0) {
            return qty;
        }
        return rosterList.size();
    }

    /**
     * A negative position, such as the -1 from `find`, does nothing. Otherwise the entry is marked
     * deleted and dirty and saved before it leaves the lists. `SyncUpService` is started last to
     * send the change.
     */
    public void delete(int position) {
        if (position < 0) {
            return;
        }
        Roster roster = rosterList.get(position);
        roster.setDeleted(true);
        roster.setDirty(true);
        new RosterHelper(fragment.getActivity()).update(roster);
        rosterList.remove(position);
        rosterList.setCount(rosterList.getCount() - 1);
        // When both fields point at one list, the single removal above is enough; removing again
        // would take out a second entry.
        if (rosterList != rosterUnFiltered) {
            rosterUnFiltered.remove(roster);
            rosterUnFiltered.setCount(rosterUnFiltered.getCount() - 1);
        }
        notifyItemRemoved(position);
        fragment.getActivity().startService(new Intent(fragment.getActivity(), SyncUpService.class));
    }

    /**
     * New entries go to the top of both lists, even when they don't match the current search.
     */
    public void add(Roster roster) {
        rosterList.add(0, roster);
        rosterList.setCount(rosterList.getCount() + 1);
        if (rosterList != rosterUnFiltered) {
            rosterUnFiltered.add(0, roster);
            rosterUnFiltered.setCount(rosterUnFiltered.getCount() + 1);
        }
        notifyItemInserted(0);
    }

    /**
     * Any failure, such as a position out of range, is swallowed, and the adapter is then not
     * notified.
     */
    public void update(int position, Roster roster) {
        try {
            rosterList.set(position, roster);
            notifyItemChanged(position);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Matches by `getId()` and returns the index in the on-screen list, or -1, which `delete`
     * accepts as a no-op.
     */
    public int find(String rosterId) {
        int i = 0;
        for (Roster roster : rosterList) {
            if (roster.getId().equals(rosterId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Only refreshes the row; the entry is found through `indexOf`, so it must already be in the
     * on-screen list.
     */
    public void update(Roster roster) {
        int i = rosterList.indexOf(roster);
        notifyItemChanged(i);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Scans only the on-screen list, so selected entries hidden by the search are left out.
     */
    public List<Roster> selected() {
        List<Roster> selected = new ArrayList<>();
        for (Roster roster : rosterList) {
            if (roster.isSelected()) {
                selected.add(roster);
            }
        }
        return selected;
    }

    public void setUninvitedToInvited() {
        RosterHelper dao = new RosterHelper(fragment.getActivity());
        int i = 0;
        for (Roster roster : rosterList) {
            // `setUninvitedToInvited()` returns whether the entry changed, and only changed
            // entries are saved and redrawn; `i` tracks each entry's row position.
            if (roster.setUninvitedToInvited()) {
                dao.update(roster);
                notifyItemChanged(i);
            }
            i++;
        }
    }

    /**
     * Matches by id, not equality, so a fresh copy from the detail screen replaces the old object.
     * The full list is updated first, then the on-screen row is replaced and redrawn, stopping at
     * the first match in each.
     */
    public void entryChanged(Roster roster) {
        if (rosterList != rosterUnFiltered) {
            for (int j = 0; j < rosterUnFiltered.size(); j++) {
                if (roster.getId().equals(rosterUnFiltered.get(j).getId())) {
                    rosterUnFiltered.set(j, roster);
                    break;
                }
            }
        }
        int i = 0;
        for (Roster originalRoster : rosterList) {
            if (roster.getId().equals(originalRoster.getId())) {
                rosterList.set(i, roster);
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type stops RecyclerView from reusing a holder made
        // for one position at another.
        return position;
    }

    /**
     * Returns the live on-screen list, so changes made through it bypass the adapter's
     * notifications and the full list.
     */
    public List<Roster> getRosterList() {
        return rosterList;
    }
}
