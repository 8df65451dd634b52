/*
 * Binds the eligibility_parent_fields_view_only layout, which uses the same five ids as
 * EligibilityParentFieldsBinding. Here plain TextViews stand where that binding expects EditTexts.
 * Both inflate methods inflate the layout detached and pass the root to bind. bind looks up each
 * child in order and either returns a complete binding or throws for the first missing one.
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

public final class EligibilityParentFieldsViewOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView phone;

  /**
   * Only bind calls this, so all five fields are non-null.
   */
  private EligibilityParentFieldsViewOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete, @NonNull TextView email, @NonNull TextView first,
      @NonNull TextView last, @NonNull TextView phone) {
    this.rootView = rootView;
    this.delete = delete;
    this.email = email;
    this.first = first;
    this.last = last;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EligibilityParentFieldsViewOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EligibilityParentFieldsViewOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.eligibility_parent_fields_view_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EligibilityParentFieldsViewOnlyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // findChildViewById casts to the declared type without a check. A layout whose email is an
    // EditText still passes, since EditText is a TextView, but a non-TextView with one of these
    // ids fails with ClassCastException.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new EligibilityParentFieldsViewOnlyBinding((LinearLayout) rootView, delete, email,
          first, last, phone);
    }
    // With delete present but first missing, id is R.id.first here and the message ends in its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
