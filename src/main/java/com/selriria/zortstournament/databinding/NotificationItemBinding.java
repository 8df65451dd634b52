/*
 * Binds the notification_item layout, a RelativeLayout root with five CustomizedTextView children
 * and one ImageView, into final typed fields. The inflate overloads build the view tree and pass
 * it to bind. bind searches for the six ids in alphabetical order of field name and constructs the
 * binding only when all are found; otherwise it throws with the first absent id's resource name.
 * Its ids and field types match NotificationItemNoBackgroundBinding exactly, differing only in
 * which layout inflate loads.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

/**
 * A view binding for a notification item
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomizedTextView body;

  @NonNull
  public final CustomizedTextView date;

  @NonNull
  public final CustomizedTextView from;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomizedTextView invitedStatus;

  @NonNull
  public final CustomizedTextView subject;

  /**
   * Five of the six views share the CustomizedTextView type, so the order of arguments in bind's
   * return must follow this parameter list exactly.
   */
  private NotificationItemBinding(@NonNull RelativeLayout rootView, @NonNull CustomizedTextView body,
      @NonNull CustomizedTextView date, @NonNull CustomizedTextView from, @NonNull ImageView icon,
      @NonNull CustomizedTextView invitedStatus, @NonNull CustomizedTextView subject) {
    this.rootView = rootView;
    this.body = body;
    this.date = date;
    this.from = from;
    this.icon = icon;
    this.invitedStatus = invitedStatus;
    this.subject = subject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns a binding around the inflated root in both branches, since the inflater never
    // attaches; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      CustomizedTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      CustomizedTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.from;
      CustomizedTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Snake case ids map to camel case fields, as R.id.invited_status does to invitedStatus. If
      // this lookup fails, body, date, from and icon have already been found, and the exception
      // names invited_status.
      id = R.id.invited_status;
      CustomizedTextView invitedStatus = ViewBindings.findChildViewById(rootView, id);
      if (invitedStatus == null) {
        break missingId;
      }

      id = R.id.subject;
      CustomizedTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails here with ClassCastException.
      return new NotificationItemBinding((RelativeLayout) rootView, body, date, from, icon,
          invitedStatus, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
