/*
 * Gives typed access to the eight text views of the team_standings layout under a
 * LinearLayoutCompat root. inflate creates the layout and passes its root to bind. bind looks up
 * the views in alphabetical id order, losses first and wins last, and builds the instance only
 * when all eight are found. Because the constructor is private, every instance has non-null fields
 * that stay fixed for its lifetime.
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

public final class TeamStandingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView losses;

  @NonNull
  public final TextView pointsAgainst;

  @NonNull
  public final TextView pointsFor;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView sos;

  @NonNull
  public final TextView ties;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wins;

  private TeamStandingsBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView losses,
      @NonNull TextView pointsAgainst, @NonNull TextView pointsFor, @NonNull TextView rank,
      @NonNull TextView sos, @NonNull TextView ties, @NonNull TextView title,
      @NonNull TextView wins) {
    this.rootView = rootView;
    this.losses = losses;
    this.pointsAgainst = pointsAgainst;
    this.pointsFor = pointsFor;
    this.rank = rank;
    this.sos = sos;
    this.ties = ties;
    this.title = title;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root of team_standings rather than the
    // parent, which is the view bind expects; the parent still supplies matching layout
    // parameters.
    View root = inflater.inflate(R.layout.team_standings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamStandingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // For example, if rank and wins are both absent, the checks stop at rank, so the message names
    // only rank's id, in the form "<package>:id/rank".
    missingId: {
      id = R.id.losses;
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.pointsAgainst;
      TextView pointsAgainst = ViewBindings.findChildViewById(rootView, id);
      if (pointsAgainst == null) {
        break missingId;
      }

      id = R.id.pointsFor;
      TextView pointsFor = ViewBindings.findChildViewById(rootView, id);
      if (pointsFor == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.sos;
      TextView sos = ViewBindings.findChildViewById(rootView, id);
      if (sos == null) {
        break missingId;
      }

      id = R.id.ties;
      TextView ties = ViewBindings.findChildViewById(rootView, id);
      if (ties == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all eight lookups succeed; a root of
      // another type throws ClassCastException here.
      return new TeamStandingsBinding((LinearLayoutCompat) rootView, losses, pointsAgainst,
          pointsFor, rank, sos, ties, title, wins);
    }
    // getResourceName turns the numeric id back into its "package:type/entry" name so the message
    // is readable. This line is reached only through a break, when id holds the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
