/*
 * Binds a layout with a LinearLayout root to its one required SuperSelect child, found by the
 * genderSelect ID. inflate produces the view tree, and bind checks that the child exists before
 * building the holder, throwing NullPointerException otherwise.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.SuperSelect;

public final class MyTeamGendersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperSelect genderSelect;

  private MyTeamGendersBinding(@NonNull LinearLayout rootView,
      @NonNull SuperSelect genderSelect) {
    this.rootView = rootView;
    this.genderSelect = genderSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamGendersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamGendersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, and a true
    // value requires a non-null parent.
    View root = inflater.inflate(R.layout.my_team_genders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamGendersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.genderSelect;
      SuperSelect genderSelect = ViewBindings.findChildViewById(rootView, id);
      if (genderSelect == null) {
        break missingId;
      }

      // This is reached only after the lookup succeeded, and the root must be a LinearLayout or
      // the cast throws.
      return new MyTeamGendersBinding((LinearLayout) rootView, genderSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
