/*
 * Binds the super_select_item layout, a LinearLayout row with a CheckBox and a TextView, to typed
 * fields. inflate loads the layout and hands the root to bind. bind finds checkbox and name by id
 * and exposes the root both through getRoot and as linearLayout1.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Instances come only from bind, so each field is non-null.
 */
public final class SuperSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * The root view itself, not a child; identical to getRoot().
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView name;

  private SuperSelectItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout linearLayout1, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.linearLayout1 = linearLayout1;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout params; attaching, if asked for, happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.super_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast between the two lookups without changing id, so a later missing name is
      // still reported correctly, while a wrong root type throws ClassCastException.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new SuperSelectItemBinding((LinearLayout) rootView, checkbox, linearLayout1, name);
    }
    // id holds whichever of checkbox or name failed first, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
