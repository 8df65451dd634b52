/*
 * Binds the tab_view layout: a RelativeLayout root with a TextView banner, an ImageView icon and a
 * CustomizedTextView title. inflate loads the layout and delegates to bind. bind finds the
 * children in order and either constructs the binding or throws naming the first absent id. The
 * root is reachable both through getRoot and through tabView.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

/**
 * Every field is final and filled once by bind through the private constructor.
 */
public final class TabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root; bind takes it by cast because child lookups do not search the root
   * itself.
   */
  @NonNull
  public final RelativeLayout tabView;

  @NonNull
  public final CustomizedTextView title;

  private TabViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView banner,
      @NonNull ImageView icon, @NonNull RelativeLayout tabView,
      @NonNull CustomizedTextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.icon = icon;
    this.tabView = tabView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only contributes layout params here; adding to it happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run banner, icon, title; if banner and title are both missing, only banner is
    // reported.
    missingId: {
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Leaves id untouched; a root that is not a RelativeLayout throws ClassCastException instead
      // of the missing-view error.
      RelativeLayout tabView = (RelativeLayout) rootView;

      id = R.id.title;
      CustomizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TabViewBinding((RelativeLayout) rootView, banner, icon, tabView, title);
    }
    // The resource name of id makes the failure readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
