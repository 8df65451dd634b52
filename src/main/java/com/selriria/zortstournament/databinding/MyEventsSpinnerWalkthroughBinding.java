/*
 * Binds the my_events_spinner_walkthrough layout, an overlay with an arrow image, title and
 * subtitle text and two buttons. Callers inflate it through either inflate overload or wrap an
 * existing root with bind. bind checks each required child by ID and builds the holder once all
 * are found. The root FrameLayout doubles as the modal field, so the overlay as a whole and its
 * container are one object.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyEventsSpinnerWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Same FrameLayout as rootView; getRoot and modal return one object.
   */
  @NonNull
  public final FrameLayout modal;

  @NonNull
  public final Button okay;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button walkthroughButton;

  private MyEventsSpinnerWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrow, @NonNull FrameLayout modal, @NonNull Button okay,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull Button walkthroughButton) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.modal = modal;
    this.okay = okay;
    this.subtitle = subtitle;
    this.title = title;
    this.walkthroughButton = walkthroughButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEventsSpinnerWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it
   * directly.
   */
  @NonNull
  public static MyEventsSpinnerWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_events_spinner_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEventsSpinnerWalkthroughBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so if bind receives a view that is not a
      // FrameLayout it throws ClassCastException instead of the missing-ID NullPointerException.
      FrameLayout modal = (FrameLayout) rootView;

      id = R.id.okay;
      Button okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.walkthroughButton;
      Button walkthroughButton = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughButton == null) {
        break missingId;
      }

      return new MyEventsSpinnerWalkthroughBinding((FrameLayout) rootView, arrow, modal, okay,
          subtitle, title, walkthroughButton);
    }
    // getResourceName turns the int ID left in id into its full resource name for the message;
    // since this point is reached only by a break, id is always set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
