/*
 * Binds the notification_item_no_background layout to six typed views under a RelativeLayout root.
 * Its ids, field names and types line up one to one with NotificationItemBinding; only the
 * inflated layout resource differs. Both inflate overloads inflate that layout and call bind. bind
 * resolves body, date, from, icon, invited_status and subject in that order and either constructs
 * the binding or throws a NullPointerException naming the first id it could not find.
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
 * A view binding for a notification item with no background
 */
public final class NotificationItemNoBackgroundBinding implements ViewBinding {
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
   * The five CustomizedTextView parameters are interchangeable to the compiler, so bind's call
   * must keep exactly this order.
   */
  private NotificationItemNoBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomizedTextView body, @NonNull CustomizedTextView date,
      @NonNull CustomizedTextView from, @NonNull ImageView icon,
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
  public static NotificationItemNoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemNoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value handed to bind is the new root, not parent;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_no_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemNoBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      // Each step starts by setting id, so if body itself is missing, the throw reports
      // R.id.body's resource name and no later lookup runs.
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

      // The root must be a RelativeLayout; anything else fails the cast even though every child
      // lookup passed.
      return new NotificationItemNoBackgroundBinding((RelativeLayout) rootView, body, date, from,
          icon, invitedStatus, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
