/*
 * Binds the seven TextViews of the season_item layout under a LinearLayout root. inflate builds
 * the tree and bind finds each TextView by ID in a fixed order. bind throws with the first missing
 * ID's name; otherwise the private constructor stores the views in final fields that callers read
 * directly.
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

public final class SeasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field holds the TextView found under the ID of the same name, and is non-null once a
   * binding exists.
   */
  @NonNull
  public final TextView ages;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView genders;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView sports;

  @NonNull
  public final TextView type;

  /**
   * Private so bind is the only way in, which keeps every field non-null.
   */
  private SeasonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ages,
      @NonNull TextView dates, @NonNull TextView genders, @NonNull TextView location,
      @NonNull TextView name, @NonNull TextView sports, @NonNull TextView type) {
    this.rootView = rootView;
    this.ages = ages;
    this.dates = dates;
    this.genders = genders;
    this.location = location;
    this.name = name;
    this.sports = sports;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the item's own root; attaching, if
    // requested, is a separate addView on parent.
    View root = inflater.inflate(R.layout.season_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout containing all seven IDs. A missing ID leads to the exception
   * below, and a wrong root class to ClassCastException at the cast.
   */
  @NonNull
  public static SeasonItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that was not found;
      // with dates missing, the message names dates even though ages was found.
      id = R.id.ages;
      TextView ages = ViewBindings.findChildViewById(rootView, id);
      if (ages == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.genders;
      TextView genders = ViewBindings.findChildViewById(rootView, id);
      if (genders == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sports;
      TextView sports = ViewBindings.findChildViewById(rootView, id);
      if (sports == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new SeasonItemBinding((LinearLayout) rootView, ages, dates, genders, location, name,
          sports, type);
    }
    // getResourceName gives the ID's package:type/entry form, such as
    // com.selriria.zortstournament:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
