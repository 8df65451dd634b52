/*
 * Binds the video_view layout: a FrameLayout root containing a skip Button and a RelativeLayout
 * named videoView. Whichever entry point is used, bind finds both children and only then creates
 * the instance with its fields fixed.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class VideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button skip;

  @NonNull
  public final RelativeLayout videoView;

  private VideoViewBinding(@NonNull FrameLayout rootView, @NonNull Button skip,
      @NonNull RelativeLayout videoView) {
    this.rootView = rootView;
    this.skip = skip;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here means the returned view is the FrameLayout root itself; the parent only
    // shapes its layout parameters. A null parent with attachToParent set to true fails in
    // addView.
    View root = inflater.inflate(R.layout.video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.videoView;
      // videoView is typed as a RelativeLayout; a view of another class under this id throws
      // ClassCastException on assignment rather than being reported as missing.
      RelativeLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new VideoViewBinding((FrameLayout) rootView, skip, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
