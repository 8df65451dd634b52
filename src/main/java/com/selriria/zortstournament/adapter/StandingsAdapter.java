/*
 * Renders team standings rows under sticky section headers for a fragment. Each StandingWrapper
 * supplies the team, whether to show its overall or subdivision standing, and the header id and
 * name that group rows. Three constructor flags decide which columns appear. onBindViewHolder and
 * onBindHeaderViewHolder apply the same visibility steps in the same order, so header labels stay
 * over their columns. The season's league flag and standings view come from the MyTeam that
 * ZortsApp holds, fetched once in the constructor.
 */
package com.selriria.zortstournament.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.TeamSummaryTabsActivity;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterViewActivity;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Standing;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.StandingsView;
import com.selriria.zortstournament.utility.StandingWrapper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.ViewHolder> implements View.OnClickListener, StickyRecyclerHeadersAdapter {
    private static final String TAG = StandingsAdapter.class.getName();
    private List<StandingWrapper> standings = new ArrayList<>();
    /**
     * Its season decides league naming and whether PF and PA are hidden on every bind.
     */
    private MyTeam myTeam;
    /**
     * When true, the strength-of-schedule column replaces points for and against.
     */
    private boolean sos;
    private boolean pointBasedStandings;
    /**
     * When true, PF and PA are hidden and the set and point percentage columns are shown.
     */
    private boolean setPercentage;
    private Fragment fragment;

    public StandingsAdapter(Fragment fragment, boolean sos, boolean pointBasedStandings, boolean setPercentage) {
        // The fragment must be attached to an activity here, since getActivity is dereferenced.
        this.myTeam = ((ZortsApp) fragment.getActivity().getApplication()).getMyTeam();
        this.sos = sos;
        this.pointBasedStandings = pointBasedStandings;
        this.fragment = fragment;
        this.setPercentage = setPercentage;
        Log.i(TAG, "sos : " + this.sos + " pointBasedStandings: " + this.pointBasedStandings + " setPercentage: " + this.setPercentage);
    }

    /**
     * Stores the list itself, not a copy, and redraws every row. Passing null yields zero items
     * through getItemCount.
     */
    public void setStandings(List<StandingWrapper>standings) {
        this.standings = standings;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public StandingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.standing, parent, false);
        // Opens RosterViewActivity with the row position under INDEX and request code 2, so the
        // result returns to the fragment.
        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                Intent intent = new Intent(parent.getContext(), RosterViewActivity.class);
                intent.putExtra("INDEX", position);
                fragment.startActivityForResult(intent, 2);
            }

            @Override
            public void onDelete(View caller, int position) {
                // Reached from ViewHolder.onClick only when the clicked view is an ImageView.
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StandingWrapper standingWrapper = standings.get(position);
        final Team team = standings.get(position).team;

        final Standing standing;
        // overall selects the team's overall standing; otherwise its subdivision standing is
        // shown.
        if (standingWrapper.overall)
            standing =  team.getOverallStanding();
        else
            standing =  team.getSubdivisionStanding();
        final View v = holder.mView;
        // Alternates shading by position parity: even rows get off_white_medium, odd rows
        // white_off.
        v.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), position % 2 == 0 ? R.color.off_white_medium : R.color.white_off));
        ((TextView) v.findViewById(R.id.number)).setText(standing.getRank() + ".");
        final ImageView icon = v.findViewById(R.id.icon);
        Glide.with(this.fragment.getActivity()).load(team.getIconUrl()).into(icon);
        String name;
        // League seasons show the full club name; others show the name from makeName.
        if (this.myTeam.getSeason().isLeague())
            name = team.fullClubName();
        else
            name = team.makeName();
        ((TextView) v.findViewById(R.id.team)).setText(name);
        ((TextView) v.findViewById(R.id.wins)).setText(standing.getWins() + "");
        ((TextView) v.findViewById(R.id.losses)).setText(standing.getLosses() + "");
        ((TextView) v.findViewById(R.id.ties)).setText(standing.getTies() + "");
        ((TextView) v.findViewById(R.id.pf)).setText(standing.getPointsFor() + "");
        ((TextView) v.findViewById(R.id.pa)).setText(standing.getPointsAgainst() + "");
        ((TextView) v.findViewById(R.id.sos)).setText(standing.getSos());
        // Points text is set when point-based standings are on and the value is not blank, else cleared.
        if (pointBasedStandings && !Utilities.blank(standing.getPoints()))
            ((TextView) v.findViewById(R.id.points)).setText(standing.getPoints());
        else
            ((TextView) v.findViewById(R.id.points)).setText("");
        // Visibility is applied in steps, and later steps win. First sos chooses between PF/PA and
        // SOS, then setPercentage hides PF/PA, and then HIDE_PF_PA_DIFF makes PF/PA INVISIBLE, so
        // they keep their width but show nothing. With setPercentage true under that view, PF and
        // PA end INVISIBLE, not GONE.
        v.findViewById(R.id.pf).setVisibility(this.sos ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.pa).setVisibility(this.sos ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.sos).setVisibility(this.sos ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.points).setVisibility(pointBasedStandings ? View.VISIBLE : View.GONE);
        // Percentages arrive as fractions and are shown multiplied by 100 with one decimal in the
        // default locale, so 0.6667 appears as 66.7.
        if (setPercentage) {
            v.findViewById(R.id.pf).setVisibility(View.GONE);
            v.findViewById(R.id.pa).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.setPercent)).setText("" + String.format("%.1f", standing.getSetPercent() * 100.0));
            ((TextView) v.findViewById(R.id.pointPercent)).setText("" + String.format("%.1f", standing.getPointPercent() * 100.0));
            v.findViewById(R.id.setPercent).setVisibility(View.VISIBLE);
            v.findViewById(R.id.pointPercent).setVisibility(View.VISIBLE);
        }
        if (this.myTeam.getSeason().getStandingsView().equals(StandingsView.HIDE_PF_PA_DIFF)) {
            v.findViewById(R.id.pf).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.pa).setVisibility(View.INVISIBLE);
        }

        // A View holds one click listener, so this replaces the listener the ViewHolder
        // constructor set on the same item view. Taps on a bound row therefore run this handler.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays a short press animation, then opens the team summary with the team's id
                // under the "id" extra.
                v.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.image_click_subtle));
                Intent intent = new Intent(fragment.getContext(), TeamSummaryTabsActivity.class);
                intent.putExtra("id", team.getId());
                Log.i(TAG, "id: " + team.getId());
                fragment.getContext().startActivity(intent);
            }
        });
    }
    protected StandingWrapper getItem(int position) {
        return standings.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standings_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the header
        // view.
        RecyclerView.ViewHolder ret = new RecyclerView.ViewHolder(view) {
        };
        return ret;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(getItem(position).name);
        // Repeats the row's visibility steps in the same order so each header column lines up with
        // the row values beneath it.
        holder.itemView.findViewById(R.id.pf).setVisibility(this.sos ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.pa).setVisibility(this.sos ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.sos).setVisibility(this.sos ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.points).setVisibility(pointBasedStandings ? View.VISIBLE : View.GONE);
        if (setPercentage) {
            holder.itemView.findViewById(R.id.pf).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.pa).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.setPercent).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.pointPercent).setVisibility(View.VISIBLE);
        }
        if (this.myTeam.getSeason().getStandingsView().equals(StandingsView.HIDE_PF_PA_DIFF)) {
            holder.itemView.findViewById(R.id.pf).setVisibility(View.INVISIBLE);
            holder.itemView.findViewById(R.id.pa).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return standings == null ? 0 : standings.size();
    }

    @Override
    public void onClick(View v) {

    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView;

        public interface IMyViewHolderClicks {
            public void onView(View caller, int position);
            public void onDelete(View caller, int position);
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
            // The view passed in is the item view the listener was registered on. Only an
            // ImageView there is routed to onDelete.
            if (view instanceof  ImageView) // delete
                mListener.onDelete((ImageView) view, getPosition());
            else
                mListener.onView(view, getPosition());
        }
    }
}
