/*
 * Shows a list of seasons parsed from a JSON array string, one season_item row per element, and
 * reports taps back to the owning SeasonsFragment. The constructor parses the string into the
 * jsonArray that every other method reads. getItemCount sizes the list from that array, and
 * onBindViewHolder fills a row's text fields and date range from the element at that position. The
 * click callback built in onCreateViewHolder looks up the same element and passes its "id" to
 * onSeasonSelection. add appends further elements to the same array and notifies the range the
 * caller names.
 */
package com.selriria.zortstournament.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.SeasonsFragment;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.ViewHolder> {
    private static final String TAG = SeasonsAdapter.class.toString();
    private SeasonsFragment fragment;
    /**
     * Starts as an empty array, so a failed parse in the constructor leaves the adapter with zero
     * items rather than a null array.
     */
    private JSONArray jsonArray = new JSONArray();
    private SelectSeasonListener listener;

    public SeasonsAdapter(SeasonsFragment fragment, String seasonsJsonString) {
        this.fragment = fragment;
        // The fragment itself is the selection listener, so SeasonsFragment must implement
        // SelectSeasonListener.
        this.listener = fragment;
        try {
            jsonArray = new JSONArray(seasonsJsonString);
            Log.i(TAG, "jsonArray: " + jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.season_item, parent, false);
        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                // If the row has left the adapter, position is RecyclerView.NO_POSITION (-1) and
                // getJSONObject throws. The catch then drops the tap without calling the listener,
                // and an element without "id" is dropped the same way.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    String seasonId = jsonObject.getString("id");
                    listener.onSeasonSelection(seasonId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onDelete(View caller, int position) {

            }
        });
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A failure here, such as a JSONException or a detached fragment, is only logged. Fields
        // after the failing line keep whatever the recycled view showed before.
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            ((TextView) holder.mView.findViewById(R.id.name)).setText(jsonObject.optString("name"));
            ((TextView) holder.mView.findViewById(R.id.location)).setText(jsonObject.optString("location"));
            ((TextView) holder.mView.findViewById(R.id.type)).setText(jsonObject.optString("type"));
            // A zone is applied only when the season names one that differs from the device
            // default, since the formatter already uses the default zone. For example,
            // "America/Chicago" on a device set to "America/New_York" shows the dates in Chicago
            // time.
            TimeZone tz = null;
            if (jsonObject.has("timeZone") && !jsonObject.getString("timeZone").equals(java.util.TimeZone.getDefault().getID()))
                tz = java.util.TimeZone.getTimeZone(jsonObject.getString("timeZone"));
            SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yy", Locale.getDefault());
            if (tz != null) {
                dateFormat.setTimeZone(tz);
            }
            TextView datesTextView = holder.mView.findViewById(R.id.dates);

            // A missing startDate, or one that Utilities.blank treats as blank, hides the dates
            // line.
            if (!jsonObject.has("startDate") || Utilities.blank(jsonObject.getString("startDate")))
                datesTextView.setVisibility(View.GONE);
            else {
                // Both dates are read as epoch milliseconds, and getLong throws if endDate is
                // missing or not numeric.
                Date startDate = new Date(jsonObject.getLong("startDate"));
                Date endDate = new Date(jsonObject.getLong("endDate"));
                String startEndString = dateFormat.format(startDate) + " to " + dateFormat.format(endDate);
                ((TextView) holder.mView.findViewById(R.id.dates)).setText(startEndString);
                datesTextView.setVisibility(View.VISIBLE);
                // Dates are blue unless DateHelper.seasonOver reports the season over, in which
                // case they are red. The resource id is resolved through the fragment's activity.
                int color = R.color.add_button_blue;
                if (DateHelper.seasonOver(jsonObject))
                    color = R.color.red;
                color = ContextCompat.getColor(fragment.getActivity(), color);
                datesTextView.setTextColor(color);
            }
            ((TextView) holder.mView.findViewById(R.id.genders)).setText(jsonObject.optString("genders"));
            ((TextView) holder.mView.findViewById(R.id.sports)).setText(jsonObject.optString("sports"));
            ((TextView) holder.mView.findViewById(R.id.ages)).setText(jsonObject.optString("ages"));
   } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Appends every element of the given array, then notifies from and many exactly as passed.
     * from should equal the previous item count and many the number appended, or RecyclerView's
     * view of the list drifts from the data.
     */
    public void add(JSONArray jsonArray, int from, int many) {
        try {
            for (int i = 0; i < jsonArray.length(); ++i) {
                this.jsonArray.put(jsonArray.get(i));
            }
            notifyItemRangeInserted(from, many);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
    /**
     * Returns the adapter's own array, not a copy, and changes made through it are not announced
     * to the RecyclerView.
     */
    public JSONArray getJsonArray() {
        return this.jsonArray;
    }

    /**
     * Forwards a tap anywhere on the row to the listener with the row's current adapter position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView;

        public interface IMyViewHolderClicks {
            public void onView(View caller, int position);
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
            mListener.onView(view, getAdapterPosition());
        }
    }

    public interface SelectSeasonListener {
        void onSeasonSelection(String seasonId);
    }
}
