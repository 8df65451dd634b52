/*
 * Binds the tab_view_find layout, a RelativeLayout root holding a TextView banner, an ImageView
 * icon and a CustomizedTextView title, to typed fields. Callers use inflate, which loads the
 * layout and passes its root to bind. bind finds each child by id in order and throws a
 * NullPointerException naming the first missing id; otherwise it returns a binding whose tabView
 * field is the root itself.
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
 * Has the same field set as TabViewBinding but is tied to tab_view_find, so each class must match
 * its own layout.
 */
public final class TabViewFindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout tabView;

  /**
   * The layout must declare title as a CustomizedTextView; a plain TextView there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CustomizedTextView title;

  private TabViewFindBinding(@NonNull RelativeLayout rootView, @NonNull TextView banner,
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
  public static TabViewFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies layout params; attaching happens separately, and
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.tab_view_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewFindBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to the failing id.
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

      // tabView is the root cast to RelativeLayout, not a child lookup.
      RelativeLayout tabView = (RelativeLayout) rootView;

      id = R.id.title;
      CustomizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TabViewFindBinding((RelativeLayout) rootView, banner, icon, tabView, title);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
