/*
 * Binds the eligibility_parent_fields layout, whose LinearLayout root holds a delete ImageView and
 * four EditTexts: email, first, last and phone. Both inflate methods funnel into bind. bind finds
 * each child by id and either returns a filled instance or throws, naming the first child it could
 * not find.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class EligibilityParentFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText first;

  @NonNull
  public final EditText last;

  @NonNull
  public final EditText phone;

  /**
   * Called only from bind, once every lookup has returned non-null.
   */
  private EligibilityParentFieldsBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull EditText email, @NonNull EditText first, @NonNull EditText last,
      @NonNull EditText phone) {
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
  public static EligibilityParentFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EligibilityParentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value for bind.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.eligibility_parent_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EligibilityParentFieldsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run delete, email, first, last, phone, so if email and phone are both missing the
    // exception names email.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first;
      EditText first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.last;
      EditText last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all five
      // children were found.
      return new EligibilityParentFieldsBinding((LinearLayout) rootView, delete, email, first, last,
          phone);
    }
    // This point is reached only by a break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
