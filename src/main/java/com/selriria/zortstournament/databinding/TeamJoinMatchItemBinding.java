/*
 * Binds the team_join_match_item layout, whose RelativeLayout root holds a plain View named line,
 * a LabeledSpinner named myTeams and a TextView named name. Instances come only from bind, which
 * is reached either directly or through inflate. bind builds the instance only after all three
 * children are found.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.LabeledSpinner;

public final class TeamJoinMatchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LabeledSpinner myTeams;

  @NonNull
  public final TextView name;

  private TeamJoinMatchItemBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull LabeledSpinner myTeams, @NonNull TextView name) {
    this.rootView = rootView;
    this.line = line;
    this.myTeams = myTeams;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamJoinMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamJoinMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Passing the parent still lets
    // the root's layout parameters be created for that parent's type.
    View root = inflater.inflate(R.layout.team_join_match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamJoinMatchItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.myTeams;
      // findChildViewById is generic, so the result is cast to LabeledSpinner when it is assigned.
      // A different widget class under this id throws ClassCastException instead of being reported
      // as missing.
      LabeledSpinner myTeams = ViewBindings.findChildViewById(rootView, id);
      if (myTeams == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded; a root of
      // any other type throws ClassCastException at this point.
      return new TeamJoinMatchItemBinding((RelativeLayout) rootView, line, myTeams, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
