/*
 * Binds the super_select layout: a LinearLayout root containing a LinearLayout PopUpView, a Button
 * done and a ListView dropDownList. inflate loads the layout and delegates to bind. bind checks
 * the three children in order and throws on the first one missing, so a returned binding always
 * has all three.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Holder built only by bind; every field is final and non-null once constructed.
 */
public final class SuperSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout PopUpView;

  @NonNull
  public final Button done;

  @NonNull
  public final ListView dropDownList;

  private SuperSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout PopUpView,
      @NonNull Button done, @NonNull ListView dropDownList) {
    this.rootView = rootView;
    this.PopUpView = PopUpView;
    this.done = done;
    this.dropDownList = dropDownList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets parent supply layout params while the attach
    // step stays explicit; with attachToParent true a null parent throws.
    View root = inflater.inflate(R.layout.super_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run PopUpView, done, dropDownList; a break leaves id at the first one that returned
    // null.
    missingId: {
      id = R.id.PopUpView;
      LinearLayout PopUpView = ViewBindings.findChildViewById(rootView, id);
      if (PopUpView == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.dropDownList;
      ListView dropDownList = ViewBindings.findChildViewById(rootView, id);
      if (dropDownList == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws
      // ClassCastException here after all lookups pass.
      return new SuperSelectBinding((LinearLayout) rootView, PopUpView, done, dropDownList);
    }
    // getResourceName turns id into a readable package-qualified name, such as the entry for done,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
