/*
 * Binds the view_teams layout, a LinearLayout root holding four pairs of views, division, gender,
 * sport and team, each pairing a LinearLayout with a matching name TextView. bind checks the eight
 * ids pair by pair, the LinearLayout before its name text, and creates the instance only when
 * every one is found. Both inflate methods end in bind. All fields are assigned once in the
 * private constructor and are never null.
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

public final class ViewTeamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each LinearLayout field pairs with the TextView whose name adds "Name"; they are separate
   * views, looked up by separate ids.
   */
  @NonNull
  public final LinearLayout division;

  @NonNull
  public final TextView divisionName;

  @NonNull
  public final LinearLayout gender;

  @NonNull
  public final TextView genderName;

  @NonNull
  public final LinearLayout sport;

  @NonNull
  public final TextView sportName;

  @NonNull
  public final LinearLayout team;

  @NonNull
  public final TextView teamName;

  private ViewTeamsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout division,
      @NonNull TextView divisionName, @NonNull LinearLayout gender, @NonNull TextView genderName,
      @NonNull LinearLayout sport, @NonNull TextView sportName, @NonNull LinearLayout team,
      @NonNull TextView teamName) {
    this.rootView = rootView;
    this.division = division;
    this.divisionName = divisionName;
    this.gender = gender;
    this.genderName = genderName;
    this.sport = sport;
    this.sportName = sportName;
    this.team = team;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching yields the view_teams root with suitable layout
    // parameters; bind needs that root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.view_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // For example, a layout lacking both genderName and teamName fails on genderName, the
      // earlier of the two in this order, and the message names only that id.
      id = R.id.division;
      LinearLayout division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.divisionName;
      TextView divisionName = ViewBindings.findChildViewById(rootView, id);
      if (divisionName == null) {
        break missingId;
      }

      id = R.id.gender;
      LinearLayout gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderName;
      TextView genderName = ViewBindings.findChildViewById(rootView, id);
      if (genderName == null) {
        break missingId;
      }

      id = R.id.sport;
      LinearLayout sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }

      id = R.id.sportName;
      TextView sportName = ViewBindings.findChildViewById(rootView, id);
      if (sportName == null) {
        break missingId;
      }

      id = R.id.team;
      LinearLayout team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed; any other root type
      // throws ClassCastException at this point.
      return new ViewTeamsBinding((LinearLayout) rootView, division, divisionName, gender,
          genderName, sport, sportName, team, teamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
