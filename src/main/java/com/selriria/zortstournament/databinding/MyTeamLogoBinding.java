/*
 * Binds a layout with a LinearLayout root that holds an ImageView and two Buttons, logo_add_button
 * and logo_change_button. bind looks up the three children by ID in that order and builds the
 * holder only when all of them exist, otherwise throwing with the first missing resource name. The
 * inflate overloads create the views and delegate to bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyTeamLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button logoAddButton;

  @NonNull
  public final Button logoChangeButton;

  private MyTeamLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull Button logoAddButton, @NonNull Button logoChangeButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.logoAddButton = logoAddButton;
    this.logoChangeButton = logoChangeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so there is no attachment and no layout params derived from a parent for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; a true value adds the root through
    // addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_team_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamLogoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the exception reports whichever of icon,
    // logo_add_button or logo_change_button is first found missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo_add_button;
      Button logoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (logoAddButton == null) {
        break missingId;
      }

      id = R.id.logo_change_button;
      Button logoChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (logoChangeButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new MyTeamLogoBinding((LinearLayout) rootView, icon, logoAddButton, logoChangeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
