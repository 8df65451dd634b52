/*
 * Binds one row of the requests list: a RelativeLayout root with accept and decline buttons, an
 * icon, name and role texts, and a request LinearLayout. inflate builds the row, optionally
 * attaching it to a parent. bind resolves all six children by ID and throws a NullPointerException
 * that names the first absent one.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class RequestsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button decline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Looked up as a child rather than taken from the root, so a view with this ID must exist below
   * the RelativeLayout root.
   */
  @NonNull
  public final LinearLayout request;

  @NonNull
  public final TextView role;

  private RequestsItemBinding(@NonNull RelativeLayout rootView, @NonNull Button accept,
      @NonNull Button decline, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull LinearLayout request, @NonNull TextView role) {
    this.rootView = rootView;
    this.accept = accept;
    this.decline = decline;
    this.icon = icon;
    this.name = name;
    this.request = request;
    this.role = role;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row proper layout params without adding
    // it; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.requests_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.accept;
      // Each lookup's result is cast to the declared type on assignment; a view with this ID but
      // of another class throws ClassCastException instead of the missing-view error.
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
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

      id = R.id.request;
      LinearLayout request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the root is then cast to
      // RelativeLayout.
      return new RequestsItemBinding((RelativeLayout) rootView, accept, decline, icon, name,
          request, role);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
