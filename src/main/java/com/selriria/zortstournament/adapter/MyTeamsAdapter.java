/*
 * Shows the user's team summaries in a RecyclerView, grouped under sticky role headers, and keeps
 * the backing list in step with RecyclerView through matching notify calls. Callers either swap in
 * a whole list (refresh, diff update or append-style set) or edit single rows by id (update from
 * MyTeamSyncHelper, delete). A row tap goes from ViewHolder.onClick through the click interface
 * built in onCreateViewHolder to SelectTeamListener, which receives the team id and season id.
 * Each row's header id is its role sort value, and the header text is its role group.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.MyOrganizationsDiffCallback;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTeamsAdapter extends RecyclerView.Adapter<MyTeamsAdapter.ViewHolder>
        implements View.OnClickListener, StickyRecyclerHeadersAdapter {
    private static final String TAG = MyTeamsAdapter.class.toString();
    /**
     * Backing list. Several setters replace it by reference, so the adapter edits whatever list
     * the caller handed in, and getMyTeams returns that same object.
     */
    private List<MyTeamSummary> myTeams;
    private final Context context;
    private final SelectTeamListener listener;

    public MyTeamsAdapter(Context context, SelectTeamListener listener, List<MyTeamSummary> myTeams) {
        this.context = context;
        this.listener = listener;
        this.myTeams = myTeams;
        Log.i("MyTeamsAdapter", "count1:" + myTeams.size());
    }

    public MyTeamsAdapter(Context context, SelectTeamListener listener) {
        this(context, listener, new ArrayList<>());
    }

    /**
     * Reloads one team from MyTeamSyncHelper by numeric id. If the team is already listed, say at
     * index 3, that slot is replaced and only row 3 redraws. Otherwise the fresh summary is
     * inserted at position 0 and every existing row shifts down by one. Returns the reloaded
     * summary.
     */
    public MyTeamSummary update(int myTeamId) {
        MyTeamSummary mySummary = null;
        int index = indexOf(myTeamId);
        mySummary = new MyTeamSyncHelper(context).find(myTeamId);
        if ( index >= 0 ) {
            myTeams.set(index, mySummary);
            notifyItemChanged(index);
        } else {
            myTeams.add(0, mySummary);
            notifyItemInserted(0);
        }
        return mySummary;
    }

    public MyTeamSummary getItem(int adapterPosition) {
        return myTeams.get(adapterPosition);
    }

    public MyTeamSummary getItem(String id) {
        int index = indexOf(id);
        if ( index < 0 ) {
            return null;
        }
        return myTeams.get(index);
    }

    /**
     * Linear search by numeric _id. The index starts at -1 and is raised before each comparison,
     * so the first element reports 0. Returns -1 when nothing matches, which update tests with >=
     * 0.
     */
    public int indexOf(int id) {
        int index = -1;
        for ( MyTeamSummary summary : myTeams ) {
            index += 1;
            if ( summary.get_id() == id ) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same scan as the numeric overload, but it matches the string id with equals. The -1 miss
     * result is what getItem(String) turns into null and what delete treats as a no-op.
     */
    public int indexOf(String id) {
        int index = -1;
        for ( MyTeamSummary summary : myTeams ) {
            index += 1;
            if ( summary.getId().equals(id) ) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Replaces the list but announces only the appended range, so the new list must hold the old
     * rows unchanged at 0..previousCount-1. For example, previousCount 20 and myTeamsQty 10 tells
     * RecyclerView that positions 20 to 29 are new.
     */
    public void addMyOrgs(List<MyTeamSummary> myTeams, int previousCount, int myTeamsQty) {
        this.myTeams = myTeams;
        Log.i(TAG, "setMyTeams: previousTotalCount: " + previousCount + " sync quantity: " + myTeamsQty);
        notifyItemRangeInserted(previousCount, myTeamsQty);
    }

    public void setMyTeams(List<MyTeamSummary> myTeams, int previousCount, int myTeamsQty) {
        addMyOrgs(myTeams, previousCount, myTeamsQty);
    }

    public void delete(String myTeamId) {
        int index = indexOf(myTeamId);
        if ( index >= 0 ) {
            myTeams.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Full redraw with no item animations, for changes the range calls can't describe.
     */
    public void refreshMyOrgs(List<MyTeamSummary> mySummaries) {
        this.myTeams = mySummaries;
        notifyDataSetChanged();
    }

    public void clearMyTeams() {
        // Size is read before clear because afterwards it is 0 and the removal range would be
        // empty. The list object itself is emptied, so a caller still holding it sees it cleared
        // too.
        int size = this.myTeams.size();
        this.myTeams.clear();
        notifyItemRangeRemoved(0, size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_item, parent, false);
        TextView tv = view.findViewById(R.id.organization);
        int color = tv.getCurrentTextColor();
        return new ViewHolder(view, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                // Positions come from getAdapterPosition, which can be -1 or stale while the list
                // is changing. Out-of-range taps are therefore logged and dropped instead of
                // indexing the list.
                if ( myTeams == null ) {
                    Log.e(TAG, "no myTeams");
                } else if ( position < 0 || position >= myTeams.size() ) {
                    Log.e(TAG, "selected: " + position + " which is greater than: " + myTeams.size());
                } else {
                    MyTeamSummary selectedTeam = getItem(position);
                    listener.onTeamSelection(selectedTeam.getId(), selectedTeam.getSeasonId());
                }
            }
            @Override
            public void onDelete(View caller, int position) {
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String id = getItem(position).getId();
        MyTeamSummary summary = getItem(position);
        TextView datesTextView = holder.mView.findViewById(R.id.dates);
        Date startDate = summary.getStartDate();
        // Dates appear only when both start and end exist, formatted as M/d/yy in the device
        // locale. Each optional field sets its visibility in both branches because holders are
        // recycled and would otherwise keep the previous row's state.
        if ( startDate != null && summary.getEndDate() != null) {
            SimpleDateFormat df = new SimpleDateFormat("M/d/yy", Locale.getDefault());
            Date start = summary.getStartDate();
            Date end = summary.getEndDate();
            String dateStr = df.format(start) + " to " + df.format(end);
            ((TextView) holder.mView.findViewById(R.id.dates)).setText(dateStr);
            datesTextView.setVisibility(View.VISIBLE);
        } else {
            datesTextView.setVisibility(View.GONE);
        }
        ((TextView) holder.mView.findViewById(R.id.organization)).setText(summary.getTypeName());
        // The name view is hidden when the name is blank, but its text is still set.
        holder.mView.findViewById(R.id.name).setVisibility(Utilities.blank(getItem(position).getName()) ? View.GONE : View.VISIBLE);
        ((TextView) holder.mView.findViewById(R.id.name)).setText(getItem(position).getName());

        if ( !Utilities.blank(summary.getSeasonName()) ) {
            ((TextView) holder.mView.findViewById(R.id.season)).setText(summary.getSeasonName());
            holder.mView.findViewById(R.id.season).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.mView.findViewById(R.id.season)).setVisibility(View.GONE);
        }
        // Glide loads the icon into the recycled ImageView, which takes the place of any load
        // still pending for the row this holder showed before.
        Glide.with(context).load(getItem(position).getIconUrl()).into(((ImageView) holder.mView.findViewById(R.id.icon)));
        ((TextView) holder.mView.findViewById(R.id.role)).setText(summary.getRoleName());
        ((TextView) holder.mView.findViewById(R.id.organization))
                .setTextColor(ContextCompat.getColor(context, R.color.add_button_blue));
        ((TextView) holder.mView.findViewById(R.id.season))
                .setTextColor(ContextCompat.getColor(context, R.color.add_button_blue));
    }

    public void updateMyOrganizationListItems(List<MyTeamSummary> newList) {
        Log.i(TAG, "updateMyOrganizationListItems: " + newList.size());
        List<MyTeamSummary> oldList = myTeams;
        myTeams = newList;
        // The list is swapped before dispatching, so the binds that dispatchUpdatesTo triggers
        // read the new rows. calculateDiff runs on the calling thread.
        DiffUtil.Callback diffCallback = new MyOrganizationsDiffCallback(oldList, myTeams);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return myTeams.size();
    }

    public interface SelectTeamListener {
        void onTeamSelection(String myTeamId, String seasonId);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        public interface IMyViewHolderClicks {
            void onDelete(View caller, int position);
            void onView(View caller, int position);
        }
        public IMyViewHolderClicks mListener;
        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v instanceof ImageView) {
                    mListener.onDelete(v, getAdapterPosition());
                } else {
                    mListener.onView(v, getAdapterPosition());
                    v.startAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.image_click_subtle));
                }
            } catch (Throwable t) {
                Log.e(TAG, t.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getRoleSort();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_group_header, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(position).getRoleGroup()));
    }

    public List<MyTeamSummary> getMyTeams() {
        return myTeams;
    }
}
