/*
 * Lists players with checkboxes so the user can pick which ones to reuse. A tap toggles both the
 * row's checkbox and the player's checked flag. onBindViewHolder rebuilds each checkbox from that
 * flag, so the selection lives on the Player objects in the list the caller passed in. selectAll
 * and deselectAll set every flag and refresh the rows, and getSelectedPlayers collects the ids of
 * checked players. A separate path counts and groups JSON entries with a "selected" key and puts
 * that count in the activity title.
 */
package com.selriria.zortstournament.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.roster.PlayerReuseActivity;
import com.selriria.zortstournament.domain.Player;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerReuseAdapter extends RecyclerView.Adapter<PlayerReuseAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = PlayerReuseAdapter.class.toString();
    private PlayerReuseActivity activity;
    private AlertDialog dialog;
    private int numberSelected;
    private Team destinationTeam;
    /**
     * Entries are read through the keys "name", "id" and the SELECTED key; the array starts out
     * empty.
     */
    private JSONArray jsonArray = new JSONArray();
    private int listSize;
    private List<Player> players = new ArrayList<>();
    public IMyViewHolderClicks mListener;
    private View mView;


    private String SELECTED = "selected";
    private String DESTINATION = "destination";

    /**
     * Maps each distinct SELECTED value to the ids of the entries that carry it; storeSelection
     * rebuilds it from scratch.
     */
    private Map<String, List<Integer>> selectedTeams = new HashMap<>();

    public interface IMyViewHolderClicks {
        void onView(View caller, int pos);
    }

    public PlayerReuseAdapter(PlayerReuseActivity activity, List<Player> players) {
        this.activity = activity;
        this.players = players;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.roster_player_reuse_item, parent, false);
        // The checkbox and player.setChecked are flipped together, so a rebound row shows the same
        // state as the tap left.
        ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            public void onView(View caller, int position) {
                Log.i(TAG, "clicked: " + players.get(position).name);
                Player player = players.get(position);
                CheckBox cbox = caller.findViewById(R.id.checkBox);
                if (cbox.isChecked()) {
                    cbox.setChecked(false);
                    player.setChecked(false);
                } else {
                    cbox.setChecked(true);
                    player.setChecked(true);
                }
            }
        });
        return viewHolder;
    }

    private void showDialog(int adapterPosition) {
        try {
            // An index outside jsonArray throws JSONException, which is caught below, and no
            // dialog is shown.
            String name = jsonArray.getJSONObject(adapterPosition).getString("name");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Merge (" + name + ") to:");
            Log.i(TAG, "players: " + players);
            List<String> t = new ArrayList<>();
            for (Player player: players){
                t.add(player.toString());
            }
            builder.setItems(t.toArray(new String[t.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
            // On dismiss, storeSelection must run before updateActionBar, because the title is
            // built from the numberSelected it recomputes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    storeSelection();
                    notifyDataSetChanged();
                    updateActionBar();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts entries with a SELECTED key and groups their ids by that value. Given three entries,
     * two selected as "A" with ids 4 and 7 and one without the key, it returns 2 and leaves
     * selectedTeams as A -> [4, 7]. A JSONException part way through leaves the counts from the
     * entries read before it.
     */
    private int storeSelection() {
        numberSelected = 0;
        selectedTeams.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj.has(SELECTED)) {
                    numberSelected++;
                    if (!selectedTeams.containsKey(jsonObj.getString(SELECTED))) {
                        selectedTeams.put(jsonObj.getString(SELECTED), new ArrayList<Integer>());
                    }
                    selectedTeams.get(jsonObj.getString(SELECTED)).add(jsonObj.getInt("id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return numberSelected;
    }

    private void updateActionBar() {
        // A count of 1 uses the singular wording, above 1 the plural, and 0 goes back to the
        // default title.
        if (numberSelected == 1) {
            activity.setTitle(this.numberSelected + " team selected");
        } else if (numberSelected > 1) {
            activity.setTitle(this.numberSelected + " teams selected");
        } else {
            activity.setTitle("Use Existing Team");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The player is taken from the holder's adapter position rather than from the position
        // parameter.
        Player player = players.get(viewHolder.getAdapterPosition());
        try {
            ((TextView) viewHolder.mView.findViewById(R.id.name)).setText(player.name);
            setIcon(player, (ImageView) viewHolder.mView.findViewById(R.id.icon));
            if (player.grade != null) {
                viewHolder.mView.findViewById(R.id.grade).setVisibility(View.VISIBLE);
                ((TextView) viewHolder.mView.findViewById(R.id.grade)).setText(player.grade);
            } else {
                viewHolder.mView.findViewById(R.id.grade).setVisibility(View.GONE);
            }
            ((TextView) viewHolder.mView.findViewById(R.id.dob)).setText(player.dob);
            CheckBox cBox = viewHolder.mView.findViewById(R.id.checkBox);
            cBox.setChecked(player.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    private void setIcon(Player player, ImageView imageView) {
        try {
            // A non-blank photo is loaded by Glide; a blank one gets the app logo as the
            // background instead.
            if (!Utilities.blank(player.photo)) {
                Glide.with(activity).load(player.photo).into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.zorts_logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one ids list per checked player, in list order; unchecked players add nothing, so
     * nothing selected gives an empty list.
     */
    public List<List> getSelectedPlayers() {
        List<List> ids = new ArrayList<>();
        for (Player player : players) {
            if (player.isChecked()) {
                ids.add(player.ids);
            }
        }
        Log.i(TAG, "getSelectedPlayers: " + ids.toString());
        return ids;
    }

    public void selectAll() {
        for (Player player : players) {
            player.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (Player player : players) {
            player.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder that reports taps on the whole row to its listener together with the holder's
     * position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface IMyViewHolderClicks {
            void onView(View caller, int pos);
        }

        View mView;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            (mView).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mListener.onView((view), getPosition());
        }
    }

    /**
     * Holder that looks up the title text view of its item once, in the constructor.
     */
    public class Item extends RecyclerView.ViewHolder {

        TextView textView;

        public Item(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
        }
    }

}
