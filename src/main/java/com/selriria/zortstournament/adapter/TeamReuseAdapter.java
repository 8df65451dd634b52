/*
 * Lists teams, held as JSON objects, that the user can pick to merge into one of the teams passed
 * to the constructor, and tracks those picks. add fills the shared jsonArray. Tapping a row
 * toggles a "selected" key on it: the key is set directly when only one destination team exists,
 * and through a chooser dialog when several do. After each change, storeSelection rebuilds
 * selectedTeams and numberSelected from the JSON rows, then the rows are redrawn and the activity
 * title is updated. The JSON rows are the source of truth, so the map is only current after
 * storeSelection runs.
 */
package com.selriria.zortstournament.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.roster.TeamReuseActivity;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamReuseAdapter
        extends RecyclerView.Adapter<TeamReuseAdapter.ViewHolder>
        implements View.OnClickListener {

    private static final String TAG = TeamReuseAdapter.class.toString();
    /**
     * Serves as context for the dialog, resources and Glide, and as the target of the title
     * updates.
     */
    TeamReuseActivity activity;
    private List<Team> teams;
    private AlertDialog dialog;
    /**
     * Row data, one JSON team per row; while the user picks, a row may gain a "selected" key
     * holding the destination team id and a "destination" key holding label text.
     */
    JSONArray jsonArray = new JSONArray();
    private int listSize;
    View mView;
    public IMyViewHolderClicks mListener;
    /**
     * The last destination chosen, either the sole team or the one picked in the dialog.
     */
    private Team destinationTeam;
    private String SELECTED = "selected";
    private String DESTINATION = "destination";
    /**
     * Maps each destination id, as a string, to the ids of the rows merging into it;
     * storeSelection rebuilds it from scratch, e.g. rows 7 and 9 both merging into team 3 give
     * {"3": [7, 9]}.
     */
    private Map<String, List<Integer>> selectedTeams = new HashMap<>();
    /**
     * Count of rows carrying "selected", set by storeSelection and read by updateActionBar.
     */
    private int numberSelected;


    @Override
    public TeamReuseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_team_reuse_item, parent, false);


        // Each holder forwards row taps here with the tapped position, which indexes jsonArray.
        return new TeamReuseAdapter.ViewHolder(view, new TeamReuseAdapter.ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View view, int position) {

                try {
                    JSONObject team = jsonArray.getJSONObject(position);

                    Log.i(TAG, "teams: " + teams);

                    // Any old label is dropped first, so both a deselect and a new pick start from
                    // a row without one.
                    if (team.has(DESTINATION)) {
                        team.remove(DESTINATION);
                    }
                    // A tap on a row that is already selected deselects it; otherwise the row is
                    // selected.
                    if (team.has(SELECTED)) {
                        team.remove(SELECTED);
                    }
                    else {
                        // With exactly one destination there is nothing to choose, so the row is
                        // marked at once; with an empty teams list the tap selects nothing.
                        if (teams.size() == 1) {
                            destinationTeam = teams.get(0);
                            team.put(SELECTED, destinationTeam.getId());
                            Log.i(TAG, "selected, " + team.getString("id"));
                        }
                        else if (teams.size() > 1) {
                            // The dialog picks asynchronously, so the recount below still sees
                            // this row as unselected; the dialog's dismiss listener recounts after
                            // the choice is made.
                            showDialog(position);
                            Log.i(TAG, "selected, " + team.getString("id"));
                        }
                    }

                    // Recounts before the redraw so that the colours and the title match the JSON
                    // rows.
                    storeSelection();
                    notifyDataSetChanged();
                    updateActionBar();
                    Log.i(TAG, "numberSelected = " + numberSelected);
                    Log.i(TAG, "teams  " + selectedTeams);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void showDialog(int position) {
        try {
            // object is the same JSONObject held in jsonArray, so the choice made in the dialog
            // edits the row in place.
            JSONObject object = jsonArray.getJSONObject(position);
            String fromTeam = object.getString("name");

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle("Merge (" + fromTeam + ") to:");
            Log.i(TAG, "teams: " + teams);
            ArrayList<String> strings = new ArrayList<>();

            // Dialog entries follow the order of teams, so the clicked index i maps straight back
            // to teams.get(i).
            for (Team team : teams) {
                strings.add(team.toString());
            }

            dialogBuilder.setItems(strings.toArray(new String[strings.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        destinationTeam = teams.get(i);
                        Log.i(TAG, "destinationTeam: " + destinationTeam);
                        object.put(SELECTED, destinationTeam.getId());
                        object.put(DESTINATION, "Merging to " + destinationTeam.toString());
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog = dialogBuilder.create();
            dialog.setCancelable(true);
            dialog.show();

            // Picking a list item closes an AlertDialog, and so does cancelling, so the new state,
            // picked or not, is counted and drawn here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    storeSelection();
                    notifyDataSetChanged();
                    updateActionBar();
                }
            });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds selectedTeams and numberSelected by scanning every row for a "selected" key, and
     * returns the count. getString turns the stored id into the map key, and each row's "id" is
     * read as an int. A JSONException stops the scan and leaves the counts of the rows read so
     * far.
     */
    private int storeSelection() {
        numberSelected = 0;
        selectedTeams.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject fromTeam = jsonArray.getJSONObject(i);

                if (fromTeam.has(SELECTED)) {
                    numberSelected++;

                    if (!selectedTeams.containsKey(fromTeam.getString(SELECTED))) {
                        selectedTeams.put(fromTeam.getString(SELECTED), new ArrayList<>());
                    }

                    selectedTeams.get(fromTeam.getString(SELECTED)).add(fromTeam.getInt("id"));
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return numberSelected;

    }

    /**
     * The title follows the count: 1 gives "1 team selected", 3 gives "3 teams selected", and 0
     * restores the default title.
     */
    private void updateActionBar() {
        if (numberSelected == 1) {
            activity.setTitle(numberSelected + " team selected");
        }
        else if (numberSelected > 1) {
            activity.setTitle(numberSelected + " teams selected");
        }
        else {
            activity.setTitle("Use Existing Team");
        }
    }


    public TeamReuseAdapter(TeamReuseActivity activity, List<Team> teams) {
        this.activity = activity;
        this.teams = teams;
    }

    @Override
    public void onBindViewHolder(final TeamReuseAdapter.ViewHolder holder, int position) {

        // A missing key throws JSONException, which is caught below and leaves the rest of this
        // row's views, including the icon, unbound.
        try {
            View view = holder.mView;

            // Holders are recycled, so both the selected and the unselected colour are set
            // explicitly.
            view.setBackgroundColor(jsonArray.getJSONObject(position).has(SELECTED) ? activity.getResources().getColor(R.color.accent_material_selected) : activity.getResources().getColor(R.color.white_off));

            ((TextView)holder.mView.findViewById(R.id.destinationTeam)).setVisibility(jsonArray.getJSONObject(position).has(DESTINATION) ? View.VISIBLE : View.GONE);
            ((TextView)holder.mView.findViewById(R.id.destinationTeam)).setText(jsonArray.getJSONObject(position).has(DESTINATION) ? jsonArray.getJSONObject(position).getString(DESTINATION) : "");
            ((TextView)holder.mView.findViewById(R.id.title)).setText(jsonArray.getJSONObject(position).getString("name"));
            ((TextView)holder.mView.findViewById(R.id.seasonName)).setText(jsonArray.getJSONObject(position).getString("seasonName"));

            ((TextView)holder.mView.findViewById(R.id.sport)).setText("(" + Sport.valueOf(jsonArray.getJSONObject(position).getString("sport")).toString() + ")");

            // startDate is read as epoch milliseconds.
            Date date = new Date(jsonArray.getJSONObject(position).getLong("startDate"));

            String list1 = DateHelper.SDF6.format(date);
            ((TextView)holder.mView.findViewById(R.id.startDate)).setText(list1);

            ((TextView)holder.mView.findViewById(R.id.qtyPlayers)).setText("Roster Size: " + jsonArray.getJSONObject(position).getString("qtyPlayers"));

            JSONObject team = (JSONObject)jsonArray.get(holder.getAdapterPosition());

            setIcon(team, (ImageView)holder.mView.findViewById(R.id.icon));

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Cancels any earlier Glide load and clears the drawable so a recycled view does not keep the
     * previous team's icon, then loads the "icon" URL when it is not blank; a row without "icon"
     * ends with an empty image.
     */
    private void setIcon(JSONObject object, ImageView image) {
        Glide.with(activity).clear(image);
        image.setImageDrawable(null);
        try {
            if (!Utilities.blank(object.getString("icon"))) {
                Glide.with(activity).load(object.getString("icon"))
                        .into(image);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Registers itself as the row's click listener and passes the tapped position to the listener
     * supplied by onCreateViewHolder.
     */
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

        @Override
        public void onClick(View v) {
            mListener.onView(v, getPosition());
        }

        public interface IMyViewHolderClicks {
            public void onView(View callerView, int position);
        }


    }

    public interface IMyViewHolderClicks {
        public void onView(View callerView, int position);
    }


    /**
     * Appends each element of the object's "teams" array to the rows without checking for
     * duplicates; an object without "teams" changes nothing and triggers no redraw.
     */
    public void add(JSONObject object) {
        try {
            if (object.has("teams")) {
                for (int i = 0; i < object.getJSONArray("teams").length(); i++) {
                    jsonArray.put(object.getJSONArray("teams").get(i));
                }

                notifyDataSetChanged();
            }


        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens selectedTeams into one map per destination, with "id" parsed back from the key and
     * "teams" holding the row ids, e.g. {"3": [7, 9]} becomes [{id=3, teams=[7, 9]}]. Order
     * follows HashMap iteration, not row order. A key that doesn't parse as an integer throws
     * NumberFormatException.
     */
    public List<Map<String, Object>> getSelectedTeams() {
        List<Map<String, Object>> list = new ArrayList<>();

        Iterator iter = selectedTeams.keySet().iterator();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            Map<String, Object> map = new HashMap<>();
            map.put("id", Integer.parseInt(key));
            map.put("teams", selectedTeams.get(key));
            list.add(map);
        }

        return list;
    }

    /**
     * A holder that keeps only the row's title view.
     */
    public class Item extends RecyclerView.ViewHolder {

        TextView textView;


        public Item(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.title);

        }
    }
}
