/*
 * Binds a field access list item, a RelativeLayout row with two ImageViews and three TextViews
 * found by id. Either inflate overload expands the layout resource and passes the root to bind,
 * which looks up arrow, checked_in, name, photo and role in that order. Each lookup that returns
 * null throws at once with that id's resource name, so the first absent view in this order is the
 * one reported, and a binding is only built with all five views present.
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

public final class FieldAccessListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView checkedIn;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView role;

  /**
   * Private so that only bind, after all five lookups have succeeded, can create a binding; every
   * field is therefore non-null.
   */
  private FieldAccessListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView checkedIn, @NonNull TextView name, @NonNull ImageView photo,
      @NonNull TextView role) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.checkedIn = checkedIn;
    this.name = name;
    this.photo = photo;
    this.role = role;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldAccessListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldAccessListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the item root itself; when a parent is given, the
    // inflater still uses it to build the root's layout parameters.
    View root = inflater.inflate(R.layout.field_access_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldAccessListItemBinding bind(@NonNull View rootView) {
    int id = R.id.arrow;
    ImageView arrow = ViewBindings.findChildViewById(rootView, id);
    if (arrow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // id is reassigned before each lookup, so the failure message always names the id just
    // searched.
    id = R.id.checked_in;
    TextView checkedIn = ViewBindings.findChildViewById(rootView, id);
    if (checkedIn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.photo;
    ImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.role;
    TextView role = ViewBindings.findChildViewById(rootView, id);
    if (role == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the root passed to bind is a RelativeLayout and throws a ClassCastException
    // otherwise.
    return new FieldAccessListItemBinding((RelativeLayout) rootView, arrow, checkedIn, name, photo,
        role);
  }
}
