/*
 * Wraps fragment_team_standings, exposing its location text and two standings blocks. Each block
 * is an include of the same team_standings layout, so it is held as its own TeamStandingsBinding
 * rather than as a raw view. inflate builds the view tree and hands its root to bind. bind finds
 * the location text and both include roots in that order and stops at the first absent id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Binding for fragment_team_standings. overallStandings and subdivisionStandings are two includes
 * of team_standings, each wrapped in its own binding.
 */
public final class FragmentTeamStandingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TeamStandingsBinding overallStandings;

  @NonNull
  public final TeamStandingsBinding subdivisionStandings;

  private FragmentTeamStandingsBinding(@NonNull LinearLayout rootView, @NonNull TextView location,
      @NonNull TeamStandingsBinding overallStandings,
      @NonNull TeamStandingsBinding subdivisionStandings) {
    this.rootView = rootView;
    this.location = location;
    this.overallStandings = overallStandings;
    this.subdivisionStandings = subdivisionStandings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params from it without attaching.
    // attachToParent true needs a non-null parent, which then gets the root added.
    View root = inflater.inflate(R.layout.fragment_team_standings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamStandingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // An include is found by the id set on its include tag, and its root stays a plain View
      // until TeamStandingsBinding.bind wraps it. The two blocks share one layout and differ here
      // only by this id.
      id = R.id.overallStandings;
      View overallStandings = ViewBindings.findChildViewById(rootView, id);
      if (overallStandings == null) {
        break missingId;
      }
      TeamStandingsBinding binding_overallStandings = TeamStandingsBinding.bind(overallStandings);

      id = R.id.subdivisionStandings;
      View subdivisionStandings = ViewBindings.findChildViewById(rootView, id);
      if (subdivisionStandings == null) {
        break missingId;
      }
      TeamStandingsBinding binding_subdivisionStandings = TeamStandingsBinding.bind(subdivisionStandings);

      return new FragmentTeamStandingsBinding((LinearLayout) rootView, location,
          binding_overallStandings, binding_subdivisionStandings);
    }
    // Reached only through a break, so id names the lookup that failed. For example, it names the
    // subdivisionStandings id when the overall block was found but that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
