/*
 * Wraps the select_team_title layout so code can reach its clubName and teamName text views as
 * typed fields. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required child by id, casts the root to RelativeLayout and throws a NullPointerException
 * naming the first id it cannot find.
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

public final class SelectTeamTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView teamName;

  private SelectTeamTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView clubName,
      @NonNull TextView teamName) {
    this.rootView = rootView;
    this.clubName = clubName;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTeamTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTeamTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand lets a non-null parent supply layout parameters,
    // while bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.select_team_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTeamTitleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was being
    // searched, so the exception message names that view.
    missingId: {
      id = R.id.clubName;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      return new SelectTeamTitleBinding((RelativeLayout) rootView, clubName, teamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
