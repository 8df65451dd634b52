/*
 * Turns an inflated eligibility_fragment view tree into one object whose final fields point at its
 * seven required children, with a NestedScrollView as the root. Callers either go through one of
 * the two inflate methods, both of which end in bind, or hand an existing view to bind directly.
 * bind finds each child by id and builds the instance only if every lookup succeeds, and otherwise
 * throws. So a returned binding never holds a missing view.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class EligibilityFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button edit;

  @NonNull
  public final LinearLayout eligible;

  @NonNull
  public final LinearLayout incomplete;

  @NonNull
  public final LinearLayout invalidAge;

  @NonNull
  public final LinearLayout pendingApproval;

  @NonNull
  public final TextView requiredItems;

  @NonNull
  public final TextView rosterCutOff;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private EligibilityFragmentBinding(@NonNull NestedScrollView rootView, @NonNull Button edit,
      @NonNull LinearLayout eligible, @NonNull LinearLayout incomplete,
      @NonNull LinearLayout invalidAge, @NonNull LinearLayout pendingApproval,
      @NonNull TextView requiredItems, @NonNull TextView rosterCutOff) {
    this.rootView = rootView;
    this.edit = edit;
    this.eligible = eligible;
    this.incomplete = incomplete;
    this.invalidAge = invalidAge;
    this.pendingApproval = pendingApproval;
    this.requiredItems = requiredItems;
    this.rosterCutOff = rosterCutOff;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EligibilityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EligibilityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it, while attachToRoot false makes
    // inflate return the new root instead of parent. Attachment then happens by hand, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.eligibility_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EligibilityFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, so when several are
    // missing only the first in this order is named. With incomplete and rosterCutOff both absent,
    // the message names incomplete.
    missingId: {
      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.eligible;
      LinearLayout eligible = ViewBindings.findChildViewById(rootView, id);
      if (eligible == null) {
        break missingId;
      }

      id = R.id.incomplete;
      LinearLayout incomplete = ViewBindings.findChildViewById(rootView, id);
      if (incomplete == null) {
        break missingId;
      }

      // The layout id invalid_age maps to the camel-case field invalidAge.
      id = R.id.invalid_age;
      LinearLayout invalidAge = ViewBindings.findChildViewById(rootView, id);
      if (invalidAge == null) {
        break missingId;
      }

      id = R.id.pendingApproval;
      LinearLayout pendingApproval = ViewBindings.findChildViewById(rootView, id);
      if (pendingApproval == null) {
        break missingId;
      }

      id = R.id.requiredItems;
      TextView requiredItems = ViewBindings.findChildViewById(rootView, id);
      if (requiredItems == null) {
        break missingId;
      }

      id = R.id.rosterCutOff;
      TextView rosterCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rosterCutOff == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView, even when
      // all seven children were found.
      return new EligibilityFragmentBinding((NestedScrollView) rootView, edit, eligible, incomplete,
          invalidAge, pendingApproval, requiredItems, rosterCutOff);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.selriria.zortstournament:id/edit" when the edit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
