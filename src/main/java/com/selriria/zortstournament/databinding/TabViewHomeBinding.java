/*
 * Binds the tab_view_home layout, a RelativeLayout with a TextView banner, an ImageView icon and a
 * CustomizedTextView title, to typed fields. inflate loads the layout and bind checks the three
 * children in order. It either throws a NullPointerException with the first missing id's name or
 * returns a binding whose tabViewHome field is the root.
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
 * Holder whose final fields are assigned once by the private constructor, which is reached only
 * from bind.
 */
public final class TabViewHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final ImageView icon;

  /**
   * The root itself, identical to getRoot().
   */
  @NonNull
  public final RelativeLayout tabViewHome;

  @NonNull
  public final CustomizedTextView title;

  private TabViewHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView banner,
      @NonNull ImageView icon, @NonNull RelativeLayout tabViewHome,
      @NonNull CustomizedTextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.icon = icon;
    this.tabViewHome = tabViewHome;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_view_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewHomeBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips construction and jumps to the error path with id pointing at the
    // lookup that failed.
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

      // Taking the root by cast leaves id unchanged, so a missing title later is still reported by
      // its own id.
      RelativeLayout tabViewHome = (RelativeLayout) rootView;

      id = R.id.title;
      CustomizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Construction happens only once every lookup has succeeded, so no field is ever null.
      return new TabViewHomeBinding((RelativeLayout) rootView, banner, icon, tabViewHome, title);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
