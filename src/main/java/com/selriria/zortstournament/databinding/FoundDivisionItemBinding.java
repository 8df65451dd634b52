/*
 * Inflates or wraps the found_division_item layout and exposes its three text views, under a
 * LinearLayout root, as final fields. The inflate overloads create the views and pass them to
 * bind, which looks each child up by ID and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class FoundDivisionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView full;

  @NonNull
  public final TextView name;

  private FoundDivisionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView full, @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.full = full;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoundDivisionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only for LayoutParams and never attaches; the root is appended by
   * hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FoundDivisionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.found_division_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoundDivisionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.full;
      TextView full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Every lookup succeeded here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FoundDivisionItemBinding((LinearLayout) rootView, description, full, name);
    }
    // Reached only after a break; id names the failed lookup, e.g. R.id.full when description was
    // found but full was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
