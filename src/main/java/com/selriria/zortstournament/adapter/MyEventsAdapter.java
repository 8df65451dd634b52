/*
 * Binds MyEvent rows from a List that the adapter holds by reference and swaps on each update.
 * There are three update paths: refreshMyEvents for a full rebind, addMyEvents for appended rows,
 * and updateMyEventListItems. The last lets DiffUtil compare the old and new lists and send
 * per-row changes, which reach the payload overload of onBindViewHolder as Bundles. Both bind
 * paths write views through the same set helpers, so a full bind and a partial bind render a field
 * the same way. A tap goes from ViewHolder.onClick to the bounds check in onCreateViewHolder, then
 * to SelectEventListener with the team id and season id.
 */
package com.selriria.zortstournament.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.MyEventsDiffCallback;
import com.selriria.zortstournament.domain.MyEvent;
import com.selriria.zortstournament.enums.Role;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Row adapter for the events the user takes part in. Tapping a row reports its team id and season
 * id. DiffUtil updates rebind only the fields named in their payload.
 */
public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.ViewHolder> {
    private static final String TAG = MyEventsAdapter.class.toString();
    private final AppCompatActivity activity;
    private final SelectEventListener listener;
    /**
     * Never copied; the list passed in is the one that getItemCount and getItem read.
     */
    private List<MyEvent> myEvents;

    public MyEventsAdapter(AppCompatActivity activity, SelectEventListener listener, List<MyEvent> myEvents) {
        this.activity = activity;
        this.listener = listener;
        this.myEvents = myEvents;
    }

    public MyEvent getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size minus one, which is why the click
        // path checks bounds first.
        return myEvents.get(position);
    }

    /**
     * Full rebind, for a list that is not a pure append of the old one.
     */
    public void refreshMyEvents(List<MyEvent> myEvents) {
        this.myEvents = myEvents;
        notifyDataSetChanged();
    }

    /**
     * The new list must be the old one with rows appended from previousCount on.
     */
    public void addMyEvents(List<MyEvent> myEvents, int previousCount, int off) {
        // off is only logged and has no effect on the notification.
        this.myEvents = myEvents;
        Log.i(TAG, "addMyEvents: previousCount: " + previousCount + " off: " + off);
        // With 20 old rows and a new list of 35, this inserts 15 rows at positions 20 to 34.
        notifyItemRangeInserted(previousCount, myEvents.size() - previousCount);
    }

    /**
     * Swaps in the new list and dispatches the differences DiffUtil finds against the old one.
     */
    public void updateMyEventListItems(List<MyEvent> newList) {
        // The old list is kept only so it can be handed to the diff callback alongside the new
        // one.
        List<MyEvent> oldList = myEvents;
        // Assigned before dispatch, so getItemCount and any binds the updates trigger already see
        // the new list.
        myEvents = newList;
        // calculateDiff runs on the calling thread, and its cost grows with the sizes of both
        // lists.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyEventsDiffCallback(oldList, myEvents));
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_event_item, parent, false);
        return new ViewHolder(view, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                // -1 while a row is being removed; such taps are logged and dropped.
                if (position < 0 || position >= myEvents.size()) {
                    Log.e(TAG, "selected: " + position + " of " + myEvents.size());
                } else {
                    MyEvent myEvent = getItem(position);
                    // The listener's eventId parameter receives the team id from getMyTeamId.
                    listener.onEventSelection(myEvent.getMyTeamId(), myEvent.getSeason().getId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyEvent myEvent = getItem(position);
        MyEvent.Season season = myEvent.getSeason();
        setIcon(holder, season.getIcon());
        setText(holder, R.id.seasonName, season.getName());
        setText(holder, R.id.orgName, season.getOrgName());
        setText(holder, R.id.roles, roles(myEvent));
        setActionRequired(holder, myEvent.isActionRequired());
        setDates(holder, season.getStartDate(), season.getEndDate());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which is what RecyclerView sends for plain
        // change notifications.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        MyEvent myEvent = getItem(position);
        for (Object payload : payloads) {
            // Every payload must be a Bundle; anything else fails this cast with a
            // ClassCastException.
            Bundle bundle = (Bundle) payload;
            // A key with no matching case below is ignored.
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "icon":
                        // The icon, the names and the action flag take their new values from the
                        // bundle itself.
                        setIcon(holder, bundle.getString(key));
                        break;
                    case "name":
                        setText(holder, R.id.seasonName, bundle.getString(key));
                        break;
                    case "orgName":
                        setText(holder, R.id.orgName, bundle.getString(key));
                        break;
                    case "roleMap":
                        // Roles are rebuilt from the current item rather than from the bundle, so
                        // only the key's presence matters.
                        setText(holder, R.id.roles, roles(myEvent));
                        break;
                    case "actionRequired":
                        setActionRequired(holder, bundle.getBoolean(key));
                        break;
                    case "startDate":
                    case "endDate":
                        // Either date key redraws the whole range from the item, so when both keys
                        // are present the range is formatted twice.
                        setDates(holder, myEvent.getSeason().getStartDate(), myEvent.getSeason().getEndDate());
                        break;
                }
            }
        }
    }

    private void setIcon(ViewHolder holder, String icon) {
        // Passing the activity to Glide ties the load to its lifecycle, and into replaces any
        // earlier request on the same ImageView.
        Glide.with(activity).load(icon).into((ImageView) holder.mView.findViewById(R.id.icon));
    }

    private void setText(ViewHolder holder, int id, String text) {
        ((TextView) holder.mView.findViewById(id)).setText(text);
    }

    private void setActionRequired(ViewHolder holder, boolean actionRequired) {
        // GONE rather than INVISIBLE, so a row without the flag leaves no space for it.
        holder.mView.findViewById(R.id.actionRequired).setVisibility(actionRequired ? View.VISIBLE : View.GONE);
    }

    private void setDates(ViewHolder holder, Date start, Date end) {
        // Formats in the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("M/d/yy", Locale.getDefault());
        setText(holder, R.id.dates, df.format(start) + " to " + df.format(end));
    }

    /**
     * The roles in Role order, with a count when above one. Example: "Coach, Player (2)".
     */
    private static String roles(MyEvent myEvent) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts the keys in Role's natural order and leaves the event's own map
        // unchanged.
        for (Map.Entry<Role, Integer> entry : new TreeMap<>(myEvent.getRoleMap()).entrySet()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(entry.getKey().toString());
            // A count of one, or a null count, prints the role name alone; an empty map gives an
            // empty string.
            if (entry.getValue() != null && entry.getValue() > 1) {
                builder.append(" (").append(entry.getValue()).append(")");
            }
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return myEvents.size();
    }

    /**
     * Receives the event's team id first and its season id second.
     */
    public interface SelectEventListener {
        void onEventSelection(String eventId, String seasonId);
    }

    /**
     * The whole row is the click target.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;

        public interface IMyViewHolderClicks {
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
            mListener.onView(v, getAdapterPosition());
            // The click animation starts on the tapped view after the listener has been called.
            v.startAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.image_click_subtle));
        }
    }
}
