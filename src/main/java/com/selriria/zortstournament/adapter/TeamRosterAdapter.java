/*
 * Shows a team's roster, one player per row, from a JSON array given at construction. Each bind
 * builds the display name, fills in the jersey number, position and photo when they are present,
 * and flags overweight players with an icon. Tapping that icon explains the limit in a snackbar,
 * using the weight set through setMaxWeight. Rows alternate between two background colours by
 * position.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamRosterAdapter
        extends RecyclerView.Adapter<TeamRosterAdapter.ViewHolder>
        implements View.OnClickListener {

    private static final String TAG = TeamRosterAdapter.class.getName();
    private MyTeam myTeam;
    private JSONArray jsonArray;
    private Context context;
    /**
     * Weight limit shown in the overweight message; a blank or null value drops the "of ... lbs"
     * part.
     */
    private String maxWeight;

    public TeamRosterAdapter(Context context, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = context;
        myTeam = ((ZortsApp) context.getApplicationContext()).getMyTeam();

        Log.i(TAG, "count:" + jsonArray.length());
    }

    @Override
    public TeamRosterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_roster_item, parent, false);


        return new ViewHolder(view, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View v, int position) {
                Log.i(TAG, "onView");
            }

        });
    }

    @Override
    public void onBindViewHolder(final TeamRosterAdapter.ViewHolder holder, int position) {

        try {
            JSONObject object = jsonArray.getJSONObject(position);

            // The name is firstName, plus a space and lastName when lastName is not blank, e.g.
            // "A" and "B" give "A B", while a blank lastName leaves just "A".
            StringBuilder name = new StringBuilder();
            if (object.has("firstName")) {
                name.append(object.getString("firstName"));
            }

            if (object.has("lastName") && !Utilities.blank(object.getString("lastName"))) {
                name.append(" ");
                name.append(object.getString("lastName"));
            }


            ((TextView) holder.mView.findViewById(R.id.name)).setText(name.toString());

            // The jersey number gets a '#' prefix, e.g. "12" shows as "#12".
            if (object.has("jerseyNumber") && !Utilities.blank(object.getString("jerseyNumber"))) {
                ((TextView) holder.mView.findViewById(R.id.jerseyNumber)).setText(String.format("#%s", object.getString("jerseyNumber")));
            }

            if (object.has("position") && !Utilities.blank(object.getString("position"))) {
                ((TextView) holder.mView.findViewById(R.id.position)).setText(object.getString("position"));
            }

            if (object.has("photoUrl")) {
                if (!Utilities.blank(object.getString("photoUrl"))) {
                    setIcon(object.getString("photoUrl"), holder.mView.findViewById(R.id.icon));
                }
            }

            // The icon is shown only for a true flag; a row without the key gets INVISIBLE, which
            // keeps its space in the layout.
            if (object.has("overWeight")) {
                if (object.getBoolean("overWeight")) {
                    holder.mView.findViewById(R.id.overweight).setVisibility(View.VISIBLE);
                    holder.mView.findViewById(R.id.overweight).setOnClickListener(v -> {

                        StringBuilder builder = new StringBuilder();
                        builder.append("Player exceeds Maximum Weight");
                        // E.g. a maxWeight of "150" yields "Player exceeds Maximum Weight of 150
                        // lbs".
                        if (!Utilities.blank(maxWeight)) {
                            builder.append(" of ").append(maxWeight).append(" lbs");
                        }

                        Snackbar.make(v, builder.toString(), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                    });
                }
            }
            else {
                holder.mView.findViewById(R.id.overweight).setVisibility(View.INVISIBLE);
            }

            int offWhite = context.getResources().getColor(R.color.off_white_medium);
            int whiteOff = context.getResources().getColor(R.color.white_off);

            // Even positions use white_off and odd ones off_white_medium, giving striped rows.
            holder.mView.setBackgroundColor(position % 2 == 0 ? whiteOff : offWhite);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the user168 placeholder first, so the image shows it while Glide loads or when the URL
     * is blank.
     */
    private void setIcon(String icon, ImageView image) {

        image.setImageResource(R.drawable.user168);

        Log.i(TAG, "setIcon: " + icon);

        if (!Utilities.blank(icon)) {
            Glide.with(context).load(icon)
                    .into(image);
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        if (jsonArray == null) {
            return 0;
        }

        return jsonArray.length();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position and inflates one layout per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {

    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {


        View mView;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;

            v.setOnClickListener(this);
        }

        /**
         * Forwards the tap only when the clicked view is an ImageView; the listener is attached to
         * the row's root view.
         */
        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {
                mListener.onView(v, getPosition());
            }
        }

        public interface IMyViewHolderClicks {
            public void onView(View v, int position);
        }
    }

}
