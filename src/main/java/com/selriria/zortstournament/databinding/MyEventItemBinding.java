/*
 * Wraps one inflated event-list row and holds typed references to its text views, circular icon,
 * icon frame and inner layout, so callers skip repeated findViewById calls. Both inflate paths
 * build the row from the my_event_item layout and hand the root to bind. bind looks up each child
 * by ID in a fixed order and builds the holder only when all of them are present. The first absent
 * ID ends the lookup and surfaces as a NullPointerException naming that resource. Every field is
 * final and set once in the private constructor.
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

public final class MyEventItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionRequired;

  /**
   * Same object as the root, reached by cast in bind rather than by an ID lookup, so it is never
   * reported as missing.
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
  public final TextView orgName;

  @NonNull
  public final TextView roles;

  @NonNull
  public final TextView seasonName;

  /**
   * Private so that only bind can create instances, and only after every child has been found
   * non-null.
   */
  private MyEventItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionRequired,
      @NonNull RelativeLayout container, @NonNull TextView dates, @NonNull CircleImageView icon,
      @NonNull FrameLayout iconBackground, @NonNull LinearLayout mcol, @NonNull TextView orgName,
      @NonNull TextView roles, @NonNull TextView seasonName) {
    this.rootView = rootView;
    this.actionRequired = actionRequired;
    this.container = container;
    this.dates = dates;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.mcol = mcol;
    this.orgName = orgName;
    this.roles = roles;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then attaches
   * by addView when asked; attachToParent true with a null parent fails at that addView call.
   */
  @NonNull
  public static MyEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEventItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; each step assigns it before the lookup, so after a break it
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.actionRequired;
      TextView actionRequired = ViewBindings.findChildViewById(rootView, id);
      if (actionRequired == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the root itself is
      // taken by cast; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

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

      id = R.id.orgName;
      TextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.roles;
      TextView roles = ViewBindings.findChildViewById(rootView, id);
      if (roles == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      return new MyEventItemBinding((RelativeLayout) rootView, actionRequired, container, dates,
          icon, iconBackground, mcol, orgName, roles, seasonName);
    }
    // Example: if the layout lacks the dates view, id still holds R.id.dates and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
