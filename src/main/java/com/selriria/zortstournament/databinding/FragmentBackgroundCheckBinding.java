/*
 * Inflates or wraps the fragment_background_check layout, exposing a text view, a button and the
 * LinearLayout root as final fields. bind finds the two children by ID and stores the root under a
 * second public name; any missing child ends binding with a NullPointerException naming its ID.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class FragmentBackgroundCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backgroundText;

  /**
   * Same object as the root, assigned in bind without lookup, so this field and getRoot return one
   * view.
   */
  @NonNull
  public final LinearLayout missingBackgroundCheck;

  @NonNull
  public final Button missingBackgroundCheckButton;

  private FragmentBackgroundCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundText, @NonNull LinearLayout missingBackgroundCheck,
      @NonNull Button missingBackgroundCheckButton) {
    this.rootView = rootView;
    this.backgroundText = backgroundText;
    this.missingBackgroundCheck = missingBackgroundCheck;
    this.missingBackgroundCheckButton = missingBackgroundCheckButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new root as the inflater's result; it is added
    // to parent only afterwards, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_background_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_text;
      TextView backgroundText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundText == null) {
        break missingId;
      }

      // The root fills this field directly; because the cast comes after the backgroundText
      // lookup, a missing background_text is reported before a root of the wrong type is detected.
      LinearLayout missingBackgroundCheck = (LinearLayout) rootView;

      id = R.id.missingBackgroundCheckButton;
      Button missingBackgroundCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (missingBackgroundCheckButton == null) {
        break missingId;
      }

      return new FragmentBackgroundCheckBinding((LinearLayout) rootView, backgroundText,
          missingBackgroundCheck, missingBackgroundCheckButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
