/*
 * Holds typed references to the views of the contact_us layout, a LinearLayout root with call and
 * email buttons, dividers and several text fields. Callers either inflate the layout with one of
 * the inflate overloads or wrap an existing view with bind. Both paths end in bind, which looks up
 * each required child by id and builds the instance only when every lookup succeeds. The fields
 * are final and set once in the private constructor, so a binding always refers to the tree it was
 * built from.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout callButton;

  @NonNull
  public final LinearLayout contactButtons;

  @NonNull
  public final FrameLayout contactDivider;

  @NonNull
  public final TextView contactInfoLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView email;

  @NonNull
  public final FrameLayout emailButton;

  @NonNull
  public final TextView phone;

  private ContactUsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout callButton,
      @NonNull LinearLayout contactButtons, @NonNull FrameLayout contactDivider,
      @NonNull TextView contactInfoLabel, @NonNull TextView description,
      @NonNull FrameLayout divider, @NonNull TextView email, @NonNull FrameLayout emailButton,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.contactButtons = contactButtons;
    this.contactDivider = contactDivider;
    this.contactInfoLabel = contactInfoLabel;
    this.description = description;
    this.divider = divider;
    this.email = email;
    this.emailButton = emailButton;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false here and done by addView below, so bind receives the same root either way. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup either yields the view or breaks out of this labelled block. The return at the
    // end of the block is reached only when all nine children were found, so the code after the
    // block runs only for a missing view.
    missingId: {
      id = R.id.callButton;
      FrameLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.contactButtons;
      LinearLayout contactButtons = ViewBindings.findChildViewById(rootView, id);
      if (contactButtons == null) {
        break missingId;
      }

      id = R.id.contactDivider;
      FrameLayout contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
        break missingId;
      }

      id = R.id.contactInfoLabel;
      TextView contactInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailButton;
      FrameLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and any other view type raises
      // ClassCastException here.
      return new ContactUsBinding((LinearLayout) rootView, callButton, contactButtons,
          contactDivider, contactInfoLabel, description, divider, email, emailButton, phone);
    }
    // Reports the first missing id in lookup order. For example, if both email and phone are
    // absent, the message names email in the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
