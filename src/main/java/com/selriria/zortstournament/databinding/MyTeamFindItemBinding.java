/*
 * Caches the views of one row layout whose root is a RelativeLayout: eight children, including
 * several text fields, an icon and an inner container. bind finds each child by ID in a fixed
 * order (addr, container, dates, host, icon, name, season, type) and builds the holder only when
 * all eight are present. Otherwise it throws with the resource name of the first missing one. The
 * inflate overloads just create the row and pass it to bind.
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

public final class MyTeamFindItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addr;

  /**
   * This is a separate child RelativeLayout found by its own ID, distinct from the private root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView host;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView season;

  @NonNull
  public final TextView type;

  private MyTeamFindItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView addr,
      @NonNull RelativeLayout container, @NonNull TextView dates, @NonNull TextView host,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView season,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.addr = addr;
    this.container = container;
    this.dates = dates;
    this.host = host;
    this.icon = icon;
    this.name = name;
    this.season = season;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamFindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamFindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attachment, if requested, happens
    // by addView below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_team_find_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamFindItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that child's ID, so a layout lacking both
    // host and season reports host, which is checked first.
    missingId: {
      id = R.id.addr;
      TextView addr = ViewBindings.findChildViewById(rootView, id);
      if (addr == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.host;
      TextView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.season;
      TextView season = ViewBindings.findChildViewById(rootView, id);
      if (season == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded, and the root cast assumes a
      // RelativeLayout root.
      return new MyTeamFindItemBinding((RelativeLayout) rootView, addr, container, dates, host,
          icon, name, season, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
