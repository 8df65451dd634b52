/*
 * Binds the notification layout to typed fields: a RelativeLayout root holding accept and decline
 * Buttons, a WebView body, several CustomizedTextView fields, a plain TextView status, an
 * ImageView, a LinearLayout invitation and two plain View lines. Callers inflate it or pass an
 * existing view to bind, which looks up twelve children by id and takes the thirteenth view,
 * notification, from the root itself. The private constructor is reached only after every lookup
 * succeeds, and a failed lookup ends in a NullPointerException naming the absent id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.selriria.zortstournament.widget.CustomizedTextView;

/**
 * A view binding for each notification
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final WebView body;

  @NonNull
  public final CustomizedTextView date;

  @NonNull
  public final Button decline;

  @NonNull
  public final CustomizedTextView from;

  @NonNull
  public final CustomizedTextView fromUser;

  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout invitation;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than
   * searching its children.
   */
  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final TextView status;

  @NonNull
  public final CustomizedTextView subject;

  @NonNull
  public final View subjectLine;

  /**
   * All arguments are positional, and rootView and notification receive the same RelativeLayout
   * from bind. The CustomizedTextView parameters date, from, fromUser and subject can be swapped
   * without a compile error.
   */
  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull Button accept,
      @NonNull WebView body, @NonNull CustomizedTextView date, @NonNull Button decline,
      @NonNull CustomizedTextView from, @NonNull CustomizedTextView fromUser,
      @NonNull View headerLine, @NonNull ImageView icon, @NonNull LinearLayout invitation,
      @NonNull RelativeLayout notification, @NonNull TextView status,
      @NonNull CustomizedTextView subject, @NonNull View subjectLine) {
    this.rootView = rootView;
    this.accept = accept;
    this.body = body;
    this.date = date;
    this.decline = decline;
    this.from = from;
    this.fromUser = fromUser;
    this.headerLine = headerLine;
    this.icon = icon;
    this.invitation = invitation;
    this.notification = notification;
    this.status = status;
    this.subject = subject;
    this.subjectLine = subjectLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the return value the inflated
    // RelativeLayout, which bind needs as its root. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so the throw below reports the one that failed. For
      // example, it reports R.id.decline if accept, body and date were found but decline was not.
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.body;
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      CustomizedTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.from;
      CustomizedTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_user;
      CustomizedTextView fromUser = ViewBindings.findChildViewById(rootView, id);
      if (fromUser == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invitation;
      LinearLayout invitation = ViewBindings.findChildViewById(rootView, id);
      if (invitation == null) {
        break missingId;
      }

      // No lookup here: the root is the notification view. The cast needs rootView to be a
      // RelativeLayout and fails with ClassCastException otherwise, before status is even
      // searched.
      RelativeLayout notification = (RelativeLayout) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subject;
      CustomizedTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_line;
      View subjectLine = ViewBindings.findChildViewById(rootView, id);
      if (subjectLine == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both fields point at one object; changing the
      // layout's root type means changing both casts and both field types.
      return new NotificationBinding((RelativeLayout) rootView, accept, body, date, decline, from,
          fromUser, headerLine, icon, invitation, notification, status, subject, subjectLine);
    }
    // The message has the full resource name, for example "com.selriria.zortstournament:id/accept"
    // when the accept button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
