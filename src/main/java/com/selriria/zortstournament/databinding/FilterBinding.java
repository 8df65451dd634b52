/*
 * Binds the filter layout, whose root is a DrawerLayout holding a filters LinearLayout and three
 * Spinners (divSpinner, genderSpinner, sportSpinner). inflate passes the expanded root to bind,
 * which looks each child up beneath the root inside a labeled block; the first null lookup breaks
 * out to a throw naming that id. The drawer itself is never looked up: the root is exposed both
 * through getRoot and through the drawerLayout field, so the two always refer to the same object.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Spinner divSpinner;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout filters;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final Spinner sportSpinner;

  private FilterBinding(@NonNull DrawerLayout rootView, @NonNull Spinner divSpinner,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout filters,
      @NonNull Spinner genderSpinner, @NonNull Spinner sportSpinner) {
    this.rootView = rootView;
    this.divSpinner = divSpinner;
    this.drawerLayout = drawerLayout;
    this.filters = filters;
    this.genderSpinner = genderSpinner;
    this.sportSpinner = sportSpinner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so the returned view is the DrawerLayout root and not
    // the parent.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // id is assigned before the block because the first lookup reads it directly; every later
    // lookup reassigns it first.
    int id = R.id.divSpinner;
    missingId: {
      Spinner divSpinner = ViewBindings.findChildViewById(rootView, id);
      if (divSpinner == null) {
        break missingId;
      }

      // Child lookup searches only beneath the root, so the drawer, being the root, is taken by
      // casting; a root that is not a DrawerLayout fails here with a ClassCastException, after
      // divSpinner has been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.sportSpinner;
      Spinner sportSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sportSpinner == null) {
        break missingId;
      }

      return new FilterBinding((DrawerLayout) rootView, divSpinner, drawerLayout, filters,
          genderSpinner, sportSpinner);
    }
    // id still holds the failing lookup's id here; for example, if genderSpinner is missing, the
    // message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
