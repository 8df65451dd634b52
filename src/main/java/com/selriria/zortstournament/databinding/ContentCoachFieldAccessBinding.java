/*
 * Wraps the content_coach_field_access layout, whose binding holds only its ConstraintLayout root
 * because the class declares no child views to look up.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selriria.zortstournament.R;

public final class ContentCoachFieldAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentCoachFieldAccessBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCoachFieldAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCoachFieldAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_coach_field_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCoachFieldAccessBinding bind(@NonNull View rootView) {
    // With no children to find, the only check bind makes is on rootView itself, so a null root
    // fails here with a NullPointerException rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a ConstraintLayout.
    return new ContentCoachFieldAccessBinding((ConstraintLayout) rootView);
  }
}
