/*
 * Binds the team_standings_condensed layout, a LinearLayoutCompat root carrying only three text
 * views: wins, losses and ties. It uses the same id constants as the full standings binding, so
 * each binding reads the children of its own root. bind finds them in the order losses, ties, wins
 * and builds the instance once all three are present.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class TeamStandingsCondensedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView losses;

  @NonNull
  public final TextView ties;

  @NonNull
  public final TextView wins;

  private TeamStandingsCondensedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView losses, @NonNull TextView ties, @NonNull TextView wins) {
    this.rootView = rootView;
    this.losses = losses;
    this.ties = ties;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamStandingsCondensedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamStandingsCondensedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the condensed layout's root. When
    // attachToParent is true, the parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.team_standings_condensed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamStandingsCondensedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.losses;
      // losses is checked first, so a layout missing all three views reports the losses id, not
      // ties or wins.
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.ties;
      TextView ties = ViewBindings.findChildViewById(rootView, id);
      if (ties == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens only after all three lookups succeed; any other
      // root type throws ClassCastException here.
      return new TeamStandingsCondensedBinding((LinearLayoutCompat) rootView, losses, ties, wins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
