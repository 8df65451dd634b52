/*
 * Inflates or wraps the found_extras_item layout and exposes its two text views, under a
 * LinearLayout root, as final fields. bind looks the views up by ID in order and either returns
 * the binding or throws a NullPointerException naming the first ID not found, so a binding that
 * exists has no null field.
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

public final class FoundExtrasItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView namePriceMax;

  private FoundExtrasItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView namePriceMax) {
    this.rootView = rootView;
    this.description = description;
    this.namePriceMax = namePriceMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoundExtrasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the root's LayoutParams during inflation; attaching happens afterwards
   * and only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FoundExtrasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.found_extras_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoundExtrasItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Only checked once description was found, so if both children are missing the error names
      // description.
      id = R.id.name_price_max;
      TextView namePriceMax = ViewBindings.findChildViewById(rootView, id);
      if (namePriceMax == null) {
        break missingId;
      }

      return new FoundExtrasItemBinding((LinearLayout) rootView, description, namePriceMax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
