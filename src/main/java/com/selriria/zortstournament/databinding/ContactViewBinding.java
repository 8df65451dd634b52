/*
 * Binds the contact_view layout, a RelativeLayout whose contact_email and contact_phone children
 * are exposed as their own nested bindings rather than as plain views. Construction follows the
 * inflate-then-bind path. In it, bind finds each child, wraps the two nested ones and throws if
 * any id is absent.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ContactViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RosterItemEmailBinding contactEmail;

  @NonNull
  public final RosterItemMobileBinding contactPhone;

  @NonNull
  public final TextView invitedStatus;

  @NonNull
  public final TextView name;

  private ContactViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RosterItemEmailBinding contactEmail, @NonNull RosterItemMobileBinding contactPhone,
      @NonNull TextView invitedStatus, @NonNull TextView name) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactPhone = contactPhone;
    this.invitedStatus = invitedStatus;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately, so bind always sees
    // the same unattached root.
    View root = inflater.inflate(R.layout.contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contact_email;
      View contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }
      // The found view is wrapped by RosterItemEmailBinding.bind before the phone lookup runs, so
      // anything that call throws passes straight out and the later ids are never checked.
      RosterItemEmailBinding binding_contactEmail = RosterItemEmailBinding.bind(contactEmail);

      id = R.id.contact_phone;
      View contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }
      RosterItemMobileBinding binding_contactPhone = RosterItemMobileBinding.bind(contactPhone);

      id = R.id.invited_status;
      TextView invitedStatus = ViewBindings.findChildViewById(rootView, id);
      if (invitedStatus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. The nested bindings are stored here, not the raw
      // child views they wrap.
      return new ContactViewBinding((RelativeLayout) rootView, binding_contactEmail,
          binding_contactPhone, invitedStatus, name);
    }
    // The message names the first id in lookup order that was missing, for example contact_phone
    // if only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
