/*
 * Lists the roster entries whose invited status is REQUESTED, so the hosting activity can accept
 * or decline each join request. setRoster stores the full roster, and filter copies the requested
 * entries into the shown list, appends their count to the activity's join_requests view and
 * refreshes the list. Accept and decline call the activity through JoinRequestResponder, which the
 * constructor obtains by casting the activity, and tapping a row opens RosterViewActivity for a
 * result. Apart from getUnfilteredCount, the lookup, update, remove and count methods work on the
 * filtered list only.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterViewActivity;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RequestsAdapter
        extends RecyclerView.Adapter<RequestsAdapter.ViewHolder>
        implements View.OnClickListener {

    private Activity activity;
    private static final String TAG = RosterAdapter.class.toString();
    private JoinRequestResponder responder;

    /**
     * Null until setRoster is called, so getUnfilteredCount needs setRoster to have run first.
     */
    private FindResult<Roster> rosterUnFiltered = null;
    private FindResult<Roster> roster = new FindResult<>();

    public RequestsAdapter(Activity activity) {
        this.activity = activity;
        // If the activity does not implement the interface, the cast error is logged and responder
        // stays null; the accept and decline handlers depend on it being set.
        try {
            responder = (JoinRequestResponder)activity;
        } catch (Throwable t) {
            Log.e(TAG, "Must implement JoinRequestResponder");
        }

        Log.i("RosterAdapter", "count1:" + roster.size());
    }

    /**
     * Each call appends another " (n)" to the join_requests text rather than replacing it, so two
     * calls with 3 requests give " (3) (3)".
     */
    public void setRoster(FindResult<Roster> roster) {
        this.rosterUnFiltered = roster;
        filter();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.requests_item, parent, false);

        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            public void onDelete(View caller, int position) {
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }

            // Passes the entry's get_id value, its row index and NO_MENU, and uses request code 2,
            // so the result comes back to the activity's onActivityResult.
            public void onView(View caller, int position) {
                caller.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
                Intent in = new Intent(parent.getContext(), RosterViewActivity.class);
                in.putExtra("_ID", roster.get(position).get_id());
                in.putExtra("INDEX", position);
                in.putExtra("NO_MENU", true);

                activity.startActivityForResult(in, 2);
            }
        });
    }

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
        public void onClick(View view) {
            // onDelete is chosen only when the clicked view is an ImageView. The holder registers
            // itself only on the row root, so this depends on the type of the layout's root view.
            if (view instanceof ImageView) {
                mListener.onDelete(((ImageView) view), getPosition());
            } else {
                mListener.onView(view, getPosition());
            }
        }

        public interface IMyViewHolderClicks {
            void onDelete(View caller, int position);

            void onView(View caller, int position);
        }
    }

    /**
     * Rebuilds the shown list from scratch each time. For example, 5 entries with 2 REQUESTED give
     * 2 rows and a count of 2.
     */
    private void filter() {
        roster = new FindResult<>();
        int count = 0;
        for (Roster r : rosterUnFiltered) {
            if (r.getInvitedStatus().equals(InvitedStatus.REQUESTED)) {
                roster.add(r);
                count++;
            }
        }
        roster.setCount(count);

        ((TextView)activity.findViewById(R.id.join_requests)).append(" (" + roster.getCount() + ")");

        Log.i(TAG, "requests count: " + roster.getCount());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the item at the holder's adapter position rather than at the position argument.
        final Roster r = roster.get(holder.getAdapterPosition());
        final String id = r.getId();

        ((TextView) holder.mView.findViewById(R.id.name)).setText(r.firstLastJersey());
        ((TextView) holder.mView.findViewById(R.id.role)).setText(r.getRole().toString());

        // Entries from filter are always REQUESTED, but update(position, player) can put a
        // different status into the list.
        final boolean isRequest = r.getInvitedStatus().equals(InvitedStatus.REQUESTED);
        holder.mView.findViewById(R.id.request).setVisibility(isRequest ? View.VISIBLE : View.GONE);
        // Both handlers capture getId(), which is a different field from the get_id() sent to
        // RosterViewActivity.
        holder.mView.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
                responder.joinRequest(id, true);
            }
        });
        holder.mView.findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
                responder.joinRequest(id, false);
            }
        });

        setIcon(this.roster.get(holder.getAdapterPosition()), (ImageView)holder.mView.findViewById(R.id.icon));
    }

    /**
     * The placeholder is set first so a recycled row never shows the previous entry's picture.
     * imageUri is preferred over photoUrl.
     */
    private void setIcon(Roster roster, ImageView imageView) {
        imageView.setImageResource(R.drawable.user168);
        if (!Utilities.blank(roster.getImageUri())) {
            Glide.with(activity)
                    .load(roster.getImageUri())
                    .into(imageView);
        } else if (!Utilities.blank(roster.getPhotoUrl())) {
            Glide.with(activity)
                    .load(roster.getPhotoUrl())
                    .into(imageView);
        }
    }

    /**
     * Changes only the filtered list and does not notify the adapter, so the caller must refresh
     * the view.
     */
    public void removeItem(Roster rosterItem) {
        if (roster.contains(rosterItem)) {
            roster.remove(rosterItem);
        }
    }

    @Override
    public int getItemCount() {
        if (roster == null) return 0;
        return roster.size();
    }

    public int getUnfilteredCount() {
        return rosterUnFiltered.size();
    }

    /**
     * Example: with none of 4 shown entries selected, this returns 4.
     */
    public int qty() {
        int x = selected().size();
        return x > 0 ? x : roster.size();
    }

    /**
     * Errors from set, such as an out-of-range position, are swallowed and nothing is redrawn.
     */
    public void update(int position, Roster player) {
        try {
            roster.set(position, player);
            notifyItemChanged(position);
        } catch (Throwable e) {
            // ignore;
        }
    }

    /**
     * Linear search by getId; returns -1 when no entry matches.
     */
    public int find(String id) {
        int i = 0;
        for (Roster r : roster) {
            if (r.getId().equals(id)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * The position comes from indexOf, so the entry must be in the filtered list.
     */
    public void update(Roster player) {
        notifyItemChanged(roster.indexOf(player));
    }

    public List<Roster> selected() {
        List<Roster> selected = new ArrayList<>();
        for (Roster r : roster) {
            if (r.isSelected()) {
                selected.add(r);
            }
        }
        return selected;
    }

    @Override
    public void onClick(View view) {
        // do nothing;
    }

    /**
     * Returns the filtered list itself, so changes to it bypass the adapter's notifications.
     */
    public List<Roster> getRoster() {
        return roster;
    }

    /**
     * userId is the entry's getId() value, and accept is true for accept and false for decline.
     */
    public interface JoinRequestResponder {
        void joinRequest(String userId, Boolean accept);
    }
}
