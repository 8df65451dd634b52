/*
 * Shows groups of possibly duplicate roster entries, one row per key of an insertion-ordered map
 * whose value holds the candidate Roster records, each with a Boolean flag. Binding resolves a
 * team name from the first roster's team id, or else from the digits in the group key, and
 * inflates one sub-row per candidate. Each sub-row's checkbox writes its state straight back into
 * the shared map. The merge button passes the row position to the registered ItemClickListener,
 * and getItem and removeItem turn that position into the map's n-th entry, so positions follow
 * insertion order.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RosterMergeAdapter extends RecyclerView.Adapter<RosterMergeAdapter.ViewHolder> {
    private String TAG = RosterMergeAdapter.class.toString();
    private LayoutInflater mInflater;
    /**
     * Group key mapped to candidates and their checked state; callers reach the same map through
     * getmRosters, and checkbox changes update it in place.
     */
    private LinkedHashMap<String, HashMap<Roster, Boolean>> mRosters;
    private Context mContext;

    // data is passed into the constructor
    public RosterMergeAdapter(Context context, LinkedHashMap<String, HashMap<Roster, Boolean>> rosters) {
        this.mInflater = LayoutInflater.from(context);
        this.mRosters = rosters;
        this.mContext = context;
        Log.i(TAG, "rosters: " + mRosters.toString());
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.merge_duplicate_container, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position n is the n-th value and the n-th key of the LinkedHashMap, which share its
        // insertion order; every bind copies both views into lists.
        HashMap<Roster, Boolean> rosterMap = new ArrayList<>(mRosters.values()).get(position);
        Set<Roster> rosterSet = rosterMap.keySet();
        ArrayList<Roster> roster = new ArrayList<>(rosterSet);
        Set<String> keys = mRosters.keySet();
        ArrayList<String> keyList = new ArrayList<>(keys);

        String key = keyList.get(position);
        // The first roster in HashMap iteration order supplies the displayed name and team id; a
        // group must not be empty.
        Roster myRoster = roster.get(0);
        holder.name.setText(myRoster.getFullName());
        String teamId = myRoster.getTeamId();
        TeamHelper teamHelper = new TeamHelper(mContext);
        Log.i(TAG, "teamId: " + teamId);
        Team team = teamHelper.find(teamId);
        if (team != null) {
            Log.i(TAG, "teamName: " + team.fullClubName());
            holder.teamName.setText(team.fullClubName());
        } else {
            // The fallback strips every non-digit from the key and uses the rest as a team id,
            // e.g. key "a12b3" becomes "123".
            team = teamHelper.find(key.replaceAll("\\D+", ""));
            if (team != null) {
                Log.i(TAG, "teamName: " + team.fullClubName());
                holder.teamName.setText(team.fullClubName());
            } else {
                holder.teamName.setText("");
            }
        }

        setDuplicates(holder, rosterMap, key);
    }

    /**
     * Removes the sub-rows from an earlier bind first, since recycled holders keep them, then adds
     * one item view per candidate.
     */
    private void setDuplicates(final ViewHolder holder, HashMap<Roster, Boolean> rosterMap, String key) {
        holder.duplicates.removeAllViews();
        for (Map.Entry<Roster, Boolean> entry : rosterMap.entrySet()) {
            Roster roster = entry.getKey();
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.roster_merge_duplicate_item, holder.duplicates, false);
            (itemView.findViewById(R.id.checkBox)).setTag(R.color.aqua, entry.getKey());
            (itemView.findViewById(R.id.checkBox)).setTag(R.color.green, key);

            ((CheckBox) (itemView.findViewById(R.id.checkBox))).setChecked(entry.getValue());
            ((CheckBox) (itemView.findViewById(R.id.checkBox))).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Roster roster = (Roster) buttonView.getTag(R.color.aqua);
                    String key = (String) buttonView.getTag(R.color.green);
                    // Writes the new checked state into this group's entry of the shared map; the
                    // two ifs together cover both states.
                    HashMap<Roster, Boolean> rosters = mRosters.get(key);
                    Log.i(TAG, "key: " + key);
                    if (!isChecked) {
                        rosters.put(roster, false);
                        Log.i(TAG, "roster: false" + roster.toString());
                    }
                    if (isChecked) {
                        rosters.put(roster, true);
                        Log.i(TAG, "roster: true" + roster.toString());
                    }

                }
            });
            ImageView imageView = null;
            // Each optional field is hidden when blank so the sub-row collapses around the values
            // that exist.
            if (!Utilities.blank(roster.getEmail())) {
                ((TextView) itemView.findViewById(R.id.email)).setText(roster.getEmail());
            } else {
                itemView.findViewById(R.id.email).setVisibility(View.GONE);
            }
            // A date of birth is shown as M/d/yy, e.g. 3/7/09; without one, the grade is shown
            // unless it is NONE, and with neither the field is hidden.
            if (!Utilities.blank(roster.getDob())) {
                Date dob = roster.getDob();
                String dateStr = new SimpleDateFormat("M/d/yy", Locale.getDefault()).format(dob);
                ((TextView) itemView.findViewById(R.id.dob)).setText(dateStr);
            } else {
                if (!Utilities.blank(roster.getGrade()) && !roster.getGrade().equals(Grade.NONE)) {
                    ((TextView) itemView.findViewById(R.id.dob)).setText(String.format("%s Grade", roster.getGrade().name));
                } else {
                    itemView.findViewById(R.id.dob).setVisibility(View.GONE);
                }
            }
            if (!Utilities.blank(roster.getPhone())) {
                ((TextView) itemView.findViewById(R.id.phone)).setText(roster.getPhone());
            } else {
                itemView.findViewById(R.id.phone).setVisibility(View.GONE);
            }
            if (!Utilities.blank(roster.getRole())) {
                ((TextView) itemView.findViewById(R.id.role)).setText(roster.getRole().toString());
            } else {
                itemView.findViewById(R.id.role).setVisibility(View.GONE);
            }
            Log.i(TAG, "imageUri: " + roster.getImageUri());
            imageView = itemView.findViewById(R.id.photo);
            // A local image URI takes precedence over the photo URL; with neither, the default
            // user image is set as the background.
            if (!Utilities.blank(roster.getImageUri())) {
                Glide.with(mContext).load(roster.getImageUri()).into(imageView);
            } else if (!Utilities.blank(roster.getPhotoUrl())) {
                Glide.with(mContext).load(roster.getPhotoUrl()).into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.user168);
            }
            holder.duplicates.addView(itemView);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One row per group, not per roster.
        return mRosters.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView teamName;
        TextView merge;
        LinearLayout duplicates;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            teamName = itemView.findViewById(R.id.teamName);
            duplicates = itemView.findViewById(R.id.duplicates);
            merge = itemView.findViewById(R.id.merge);
            merge.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the clicked row's adapter position to the listener; nothing happens if none
            // is registered.
            if (mClickListener != null)
                mClickListener.onMergeClick(itemView, getAdapterPosition());

        }
    }

    // convenience method for getting data at click position
    public Map<Roster, Boolean> getItem(int id) {
        return new ArrayList<>(mRosters.values()).get(id);
    }

    /**
     * Removes the group at the given position by finding its key in insertion order; it does not
     * itself notify the RecyclerView.
     */
    public Map<Roster, Boolean> removeItem(int id) {
        return mRosters.remove(new ArrayList<>(mRosters.keySet()).get(id));
    }

    public LinkedHashMap<String, HashMap<Roster, Boolean>> getmRosters() {
        return mRosters;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onMergeClick(View view, int position);
    }

    private ItemClickListener mClickListener;
}
