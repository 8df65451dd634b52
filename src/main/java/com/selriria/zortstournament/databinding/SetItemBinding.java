/*
 * Wraps the set_item layout under a LinearLayout root: a set number, home and visitor score text
 * views, their icons, and a divider image. inflate builds the view tree and hands its root to
 * bind. bind resolves the six children in declaration order, stops at the first absent id and
 * raises a NullPointerException carrying that id's resource name.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class SetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView setNumber;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final TextView visitorScore;

  private SetItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider,
      @NonNull ImageView homeIcon, @NonNull TextView homeScore, @NonNull TextView setNumber,
      @NonNull ImageView visitorIcon, @NonNull TextView visitorScore) {
    this.rootView = rootView;
    this.divider = divider;
    this.homeIcon = homeIcon;
    this.homeScore = homeScore;
    this.setNumber = setNumber;
    this.visitorIcon = visitorIcon;
    this.visitorScore = visitorScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // These ids are snake_case, such as home_icon, while the matching fields are camelCase, such
      // as homeIcon. Searching the layout for a field name will not find its id.
      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_score;
      TextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.set_number;
      TextView setNumber = ViewBindings.findChildViewById(rootView, id);
      if (setNumber == null) {
        break missingId;
      }

      id = R.id.visitor_icon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
        break missingId;
      }

      id = R.id.visitor_score;
      TextView visitorScore = ViewBindings.findChildViewById(rootView, id);
      if (visitorScore == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, so every @NonNull field is filled;
      // the cast still requires the root to be a LinearLayout.
      return new SetItemBinding((LinearLayout) rootView, divider, homeIcon, homeScore, setNumber,
          visitorIcon, visitorScore);
    }
    // id holds the lookup that failed. For example, it is R.id.set_number when divider, homeIcon
    // and homeScore were found but setNumber was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
