/*
 * Wraps the my_teams_spinner_item layout, rooted at a LinearLayout, in an object holding seven
 * typed child views: five TextViews, an ImageView and a FrameLayout. Either inflate overload
 * creates the layout and hands it to bind. bind checks each id in turn and calls the private
 * constructor only once all seven are present; otherwise it throws with the name of the first
 * absent id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * A view binding for the spinner view for the my teams
 */
public final class MyTeamsSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eligibilityIncomplete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout line;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView teamDivision;

  @NonNull
  public final TextView teamName;

  /**
   * Parameter order must match the argument order in bind's return statement, because four of the
   * seven views are TextViews and a swap would compile silently.
   */
  private MyTeamsSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eligibilityIncomplete, @NonNull ImageView icon, @NonNull FrameLayout line,
      @NonNull TextView playerName, @NonNull TextView role, @NonNull TextView teamDivision,
      @NonNull TextView teamName) {
    this.rootView = rootView;
    this.eligibilityIncomplete = eligibilityIncomplete;
    this.icon = icon;
    this.line = line;
    this.playerName = playerName;
    this.role = role;
    this.teamDivision = teamDivision;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so the returned binding wraps
    // the inflated LinearLayout rather than the parent. Attachment, if asked for, is a separate
    // addView that needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_teams_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamsSpinnerItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      // Ids here are camel case, as in R.id.eligibilityIncomplete, and the lookup order is
      // alphabetical by field. If icon is absent, id holds R.id.icon at the break, and
      // eligibilityIncomplete has already been found.
      id = R.id.eligibilityIncomplete;
      TextView eligibilityIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityIncomplete == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      FrameLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.teamDivision;
      TextView teamDivision = ViewBindings.findChildViewById(rootView, id);
      if (teamDivision == null) {
        break missingId;
      }

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout, after all
      // child lookups have passed.
      return new MyTeamsSpinnerItemBinding((LinearLayout) rootView, eligibilityIncomplete, icon,
          line, playerName, role, teamDivision, teamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
