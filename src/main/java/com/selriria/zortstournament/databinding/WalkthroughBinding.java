/*
 * Wraps the walkthrough layout's views in typed fields. The inflate overloads inflate
 * R.layout.walkthrough, attach it to the parent if asked, and then call bind. bind looks up each
 * required child by ID and fails on the first one it cannot find. The root FrameLayout is exposed
 * both through getRoot and as modal.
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

public final class WalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * This is the root view itself rather than a child found by ID, so it is the same object that
   * getRoot returns.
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

  private WalkthroughBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
                             @NonNull FrameLayout modal, @NonNull Button okay,
                             @NonNull TextView subtitle, @NonNull TextView title,
                             @NonNull Button walkthroughButton) {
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
  public static WalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated without a parent to size it against and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards if requested, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkthroughBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so when a break leaves the block, id names the
    // first view that was missing.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException here.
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

      return new WalkthroughBinding((FrameLayout) rootView, arrow, modal, okay, subtitle, title,
          walkthroughButton);
    }
    // The message carries the full resource name, for example
    // com.selriria.zortstournament:id/okay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
