/*
 * Binds the score layout, whose RelativeLayout root holds a ProgressBar and a Toolbar. inflate
 * builds the tree and passes its root to bind, which finds progress and toolbar by id and throws a
 * NullPointerException naming the first one absent. The root is exposed twice, through getRoot and
 * through scoreViewgroup.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout scoreViewgroup;

  @NonNull
  public final Toolbar toolbar;

  private ScoreBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull RelativeLayout scoreViewgroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.scoreViewgroup = scoreViewgroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root for bind; when
    // attachToParent is true the view is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup here, because this field is the root itself and cannot be missing. The cast runs
      // before the toolbar search, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing toolbar would be reported.
      RelativeLayout scoreViewgroup = (RelativeLayout) rootView;

      // Checked after progress, so if both are absent the message names progress.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScoreBinding((RelativeLayout) rootView, progress, scoreViewgroup, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
