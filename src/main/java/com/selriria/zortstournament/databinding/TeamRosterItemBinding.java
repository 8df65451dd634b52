/*
 * Binds the team_roster_item layout: a RelativeLayout root plus an icon, a jersey number, a name,
 * an overweight image and a position text. The root serves twice, as rootView and as container, so
 * both fields hold the same object. bind looks up the five children in a fixed order and creates
 * the instance only when all of them are present; inflate just creates the root and forwards it to
 * bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class TeamRosterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so getRoot() and container can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView jerseyNumber;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView overweight;

  @NonNull
  public final TextView position;

  private TeamRosterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull TextView jerseyNumber,
      @NonNull TextView name, @NonNull ImageView overweight, @NonNull TextView position) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.jerseyNumber = jerseyNumber;
    this.name = name;
    this.overweight = overweight;
    this.position = position;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamRosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; because attaching is done by hand
    // afterwards, the view handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.team_roster_item, parent, false);
    // A null parent combined with attachToParent set to true ends in a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRosterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // findChildViewById only searches below the root, so the container is obtained by casting
      // the root itself. This cast runs before any lookup, so a root of another type fails with
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.jerseyNumber;
      TextView jerseyNumber = ViewBindings.findChildViewById(rootView, id);
      if (jerseyNumber == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.overweight;
      ImageView overweight = ViewBindings.findChildViewById(rootView, id);
      if (overweight == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      return new TeamRosterItemBinding((RelativeLayout) rootView, container, icon, jerseyNumber,
          name, overweight, position);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
