/*
 * Binds the contact_edit layout, a LinearLayout row with a delete image and first, last, email and
 * phone editors, to typed fields. inflate builds the row and hands it to bind. bind checks delete,
 * email, first, last and phone in that order and throws a NullPointerException naming the first
 * absent one, so a constructed instance always has all five views.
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

public final class ContactEditBinding implements ViewBinding {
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

  private ContactEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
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
  public static ContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens afterwards through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactEditBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so a break leaves the missing view's id behind; for
    // example, with phone absent, the other four were found and id names phone.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.email;
      // The result is cast to EditText on assignment, so a view of another type under email throws
      // ClassCastException.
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

      // The root is cast only after all five lookups pass, so a missing editor is reported even
      // when the root type is also wrong.
      return new ContactEditBinding((LinearLayout) rootView, delete, email, first, last, phone);
    }
    // Converts the numeric id to its resource name so the exception text identifies which field of
    // the row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
