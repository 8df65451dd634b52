/*
 * Caches the views of a row layout with a RelativeLayout root: text fields for dates, name,
 * organization, role and season, a CircleImageView icon with a FrameLayout behind it, the
 * LinearLayout mcol, and container. bind casts the root to get container and looks up the other
 * eight children by ID in a fixed order, throwing with the first missing resource name. The
 * inflate overloads create the row and delegate to bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MyTeamItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, not to a child: bind assigns it from the cast root, so container
   * and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dates;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final LinearLayout mcol;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView organization;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView season;

  private MyTeamItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView dates, @NonNull CircleImageView icon, @NonNull FrameLayout iconBackground,
      @NonNull LinearLayout mcol, @NonNull TextView name, @NonNull TextView organization,
      @NonNull TextView role, @NonNull TextView season) {
    this.rootView = rootView;
    this.container = container;
    this.dates = dates;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.mcol = mcol;
    this.name = name;
    this.organization = organization;
    this.role = role;
    this.season = season;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true adds the row afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup and no id assignment for container, so it can never be the one reported
      // missing; a root of another type throws ClassCastException here, before any child is
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // From here on, id tracks the child being resolved; if icon_background is absent, dates and
      // icon have already been found and the message names icon_background.
      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.mcol;
      LinearLayout mcol = ViewBindings.findChildViewById(rootView, id);
      if (mcol == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.season;
      TextView season = ViewBindings.findChildViewById(rootView, id);
      if (season == null) {
        break missingId;
      }

      return new MyTeamItemBinding((RelativeLayout) rootView, container, dates, icon, iconBackground,
          mcol, name, organization, role, season);
    }
    // This is reachable only through a break, so id is always assigned by this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
