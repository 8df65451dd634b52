/*
 * Wraps the player_card_dialog layout, whose root is a LinearLayout, and exposes only that root,
 * because the binding holds no child view references.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selriria.zortstournament.R;

public final class PlayerCardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlayerCardDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout root; a true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.player_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardDialogBinding bind(@NonNull View rootView) {
    // Explicit null check, since bind looks up no children; a non-null root that is not a
    // LinearLayout fails the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlayerCardDialogBinding((LinearLayout) rootView);
  }
}
