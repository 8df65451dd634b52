/*
 * Wraps the select_teams layout, exposing five labeled spinners (club, division, gender, sport and
 * team) plus the LinearLayout containers division, gender, sport and team. Both inflate overloads
 * end in the three-argument form, which hands the new root to bind. bind resolves nine children in
 * a fixed order and casts the root to LinearLayout. It returns a binding whose fields all point
 * into that one tree, or throws before building one.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.LabeledSpinner;

public final class SelectTeamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabeledSpinner clubSpinner;

  @NonNull
  public final LinearLayout division;

  @NonNull
  public final LabeledSpinner divisionSpinner;

  @NonNull
  public final LinearLayout gender;

  @NonNull
  public final LabeledSpinner genderSpinner;

  @NonNull
  public final LinearLayout sport;

  @NonNull
  public final LabeledSpinner sportSpinner;

  @NonNull
  public final LinearLayout team;

  @NonNull
  public final LabeledSpinner teamSpinner;

  private SelectTeamsBinding(@NonNull LinearLayout rootView, @NonNull LabeledSpinner clubSpinner,
      @NonNull LinearLayout division, @NonNull LabeledSpinner divisionSpinner,
      @NonNull LinearLayout gender, @NonNull LabeledSpinner genderSpinner,
      @NonNull LinearLayout sport, @NonNull LabeledSpinner sportSpinner,
      @NonNull LinearLayout team, @NonNull LabeledSpinner teamSpinner) {
    this.rootView = rootView;
    this.clubSpinner = clubSpinner;
    this.division = division;
    this.divisionSpinner = divisionSpinner;
    this.gender = gender;
    this.genderSpinner = genderSpinner;
    this.sport = sport;
    this.sportSpinner = sportSpinner;
    this.team = team;
    this.teamSpinner = teamSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_teams, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTeamsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and the first null stops the search. When several views are
    // absent, only the earliest is reported, for example clubSpinner even if teamSpinner is also
    // gone.
    missingId: {
      id = R.id.clubSpinner;
      // findChildViewById searches below rootView, so an id carried only by the root itself is not
      // found here.
      LabeledSpinner clubSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clubSpinner == null) {
        break missingId;
      }

      id = R.id.division;
      LinearLayout division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.divisionSpinner;
      LabeledSpinner divisionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (divisionSpinner == null) {
        break missingId;
      }

      id = R.id.gender;
      LinearLayout gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      LabeledSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.sport;
      LinearLayout sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }

      id = R.id.sportSpinner;
      LabeledSpinner sportSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sportSpinner == null) {
        break missingId;
      }

      id = R.id.team;
      LinearLayout team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.teamSpinner;
      LabeledSpinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a LinearLayout, even if
      // every child id was found.
      return new SelectTeamsBinding((LinearLayout) rootView, clubSpinner, division, divisionSpinner,
          gender, genderSpinner, sport, sportSpinner, team, teamSpinner);
    }
    // getResourceName yields the full package:type/entry form. For example, it gives
    // package:id/divisionSpinner when that spinner is absent, and this is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
