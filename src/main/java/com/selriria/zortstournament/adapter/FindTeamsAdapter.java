/*
 * Shows search results held in one JSONArray of event objects. set replaces the array with a first
 * page, add appends later pages, and each is followed by the matching RecyclerView notification.
 * onBindViewHolder reads each row straight from its JSON object and builds a type label and a date
 * range. A tap travels from ViewHolder.onClick, through the position lookup in onCreateViewHolder,
 * to SelectTeamListener. Pages are meant to arrive as set and then add, since add only appends to
 * whatever set, or the empty start, left behind.
 */
package com.selriria.zortstournament.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.FindFragment;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the events found by a search, from the "results" array of findEvents replies. Tapping a
 * row hands its JSON object to the listener.
 */
public class FindTeamsAdapter extends RecyclerView.Adapter<FindTeamsAdapter.ViewHolder> {
    /**
     * Class.toString gives "class " plus the full class name, and that whole string is the log
     * tag.
     */
    private static final String TAG = FindTeamsAdapter.class.toString();
    private final FindFragment parent;
    private final SelectTeamListener listener;
    /**
     * Starts empty, so getItemCount is zero and add works before any set.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Stays empty until set runs, so rows bound before then have no fallback label.
     */
    private String types = "";

    public FindTeamsAdapter(FindFragment parent, SelectTeamListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    /**
     * Appends the next page of results.
     */
    public void add(JSONObject response) throws JSONException {
        // getJSONArray throws before anything is appended when the reply has no results array.
        JSONArray results = response.getJSONArray("results");
        // The old length is where the new rows start; 20 rows plus 10 results inserts positions 20
        // to 29.
        int from = jsonArray.length();
        for (int i = 0; i < results.length(); ++i) {
            jsonArray.put(results.get(i));
        }
        notifyItemRangeInserted(from, results.length());
    }

    /**
     * Replaces the list with the first page of results. types is the page's event type, the
     * fallback label of rows without a typeName.
     */
    public void set(JSONObject response, String types) throws JSONException {
        // The reply's own array is stored by reference, so later add calls append into it.
        this.jsonArray = response.getJSONArray("results");
        this.types = types;
        // Every position may change, so only a full refresh fits here.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_find_item, parent, false);
        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                // A position of -1 while the list changes is ignored.
                JSONObject json = jsonArray.optJSONObject(position);
                if (json != null) {
                    listener.onTeamSelection(json);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // A JSONException here or at any field below ends binding of this row at that step and
            // is only logged.
            JSONObject json = jsonArray.getJSONObject(position);
            ((TextView) holder.mView.findViewById(R.id.name)).setText(json.optString("name"));
            String addr = json.optString("addr");
            // optString gives an empty string for a missing key, so a row without addr hides the
            // view instead of showing an empty line.
            holder.mView.findViewById(R.id.addr).setVisibility(Utilities.blank(addr) ? View.GONE : View.VISIBLE);
            ((TextView) holder.mView.findViewById(R.id.addr)).setText(addr);
            // Passing the fragment to Glide ties the image load to the fragment's lifecycle.
            Glide.with(parent).load(json.optString("iconUrl")).into((ImageView) holder.mView.findViewById(R.id.icon));

            // Example: genders "Girls", sports "Soccer" and typeName "League" give "Girls Soccer League".
            StringBuilder type = new StringBuilder();
            // The keys are joined in this fixed order with single spaces, and blank ones are
            // skipped.
            for (String key : new String[]{"genders", "sports", "typeName"}) {
                if (!Utilities.blank(json.optString(key))) {
                    type.append(type.length() > 0 ? " " : "").append(json.optString(key));
                }
            }
            ((TextView) holder.mView.findViewById(R.id.type)).setText(type.length() > 0 ? type.toString() : types);
            ((TextView) holder.mView.findViewById(R.id.season)).setText(json.optString("seasonName"));
            ((TextView) holder.mView.findViewById(R.id.host)).setText(json.optString("host"));

            // Dates are epoch milliseconds shown in the event's time zone when it names one.
            TextView dates = holder.mView.findViewById(R.id.dates);
            // Both ends are required; if either is missing, the dates line is hidden.
            if (json.has("startDate") && json.has("endDate")) {
                // The pattern pads nothing, so month and day take one or two digits and the year
                // takes two.
                SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yy", Locale.getDefault());
                if (!Utilities.blank(json.optString("timeZone"))) {
                    // TimeZone.getTimeZone returns GMT for an ID it does not recognise; without a
                    // timeZone, the device's default zone applies.
                    dateFormat.setTimeZone(TimeZone.getTimeZone(json.getString("timeZone")));
                }
                dates.setText(dateFormat.format(new Date(json.getLong("startDate"))) + " to "
                        + dateFormat.format(new Date(json.getLong("endDate"))));
                dates.setVisibility(View.VISIBLE);
            } else {
                dates.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Holds the inflated row and forwards a click anywhere on it, together with the holder's
     * current adapter position.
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
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION, -1, when the row is not bound to a current
            // position.
            mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Receives the tapped result's JSON object exactly as it is held in the list.
     */
    public interface SelectTeamListener {
        void onTeamSelection(JSONObject json);
    }
}
