/*
 * Wraps a layout whose root view is itself a CustomizedTextView, so no child lookup is needed:
 * bind casts the given view and stores it as both the root and dividerLabel.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class MyTeamGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomizedTextView rootView;

  /**
   * This is the same object as rootView and as the result of getRoot().
   */
  @NonNull
  public final CustomizedTextView dividerLabel;

  private MyTeamGroupHeaderBinding(@NonNull CustomizedTextView rootView,
      @NonNull CustomizedTextView dividerLabel) {
    this.rootView = rootView;
    this.dividerLabel = dividerLabel;
  }

  @Override
  @NonNull
  public CustomizedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_team_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamGroupHeaderBinding bind(@NonNull View rootView) {
    // An explicit check replaces the ID lookup, since there is no child to find; a null view fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CustomizedTextView.
    CustomizedTextView dividerLabel = (CustomizedTextView) rootView;

    return new MyTeamGroupHeaderBinding((CustomizedTextView) rootView, dividerLabel);
  }
}
