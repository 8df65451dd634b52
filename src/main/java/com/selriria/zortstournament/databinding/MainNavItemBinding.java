/*
 * Wraps the main_nav_item layout, a RelativeLayout root holding an item icon and title, a plain
 * View with id line, two nested RelativeLayouts, and organization icon, name, type and role views.
 * Each is exposed as a typed final field. The inflate overloads build the tree and hand it to
 * bind, which looks up nine required ids in order and builds the binding only once all of them are
 * present.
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

public final class MainNavItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  /**
   * Declared as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Found by lookup under the root, so it is a RelativeLayout separate from the one getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout myTeam;

  @NonNull
  public final ImageView orgIcon;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView orgType;

  @NonNull
  public final TextView role;

  /**
   * Private; the only caller is bind, after every lookup has returned non-null.
   */
  private MainNavItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemIcon,
      @NonNull TextView itemTitle, @NonNull View line, @NonNull RelativeLayout main,
      @NonNull RelativeLayout myTeam, @NonNull ImageView orgIcon, @NonNull TextView orgName,
      @NonNull TextView orgType, @NonNull TextView role) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.line = line;
    this.main = main;
    this.myTeam = myTeam;
    this.orgIcon = orgIcon;
    this.orgName = orgName;
    this.orgType = orgType;
    this.role = role;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The result is detached and has no container LayoutParams.
   */
  @NonNull
  public static MainNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the explicit addView below runs only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.main_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child is reported as a NullPointerException naming its id, and a root that is not a
   * RelativeLayout throws ClassCastException at the cast in the return.
   */
  @NonNull
  public static MainNavItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // The order here decides which id is reported: with item_icon and role both missing, the
      // message names item_icon.
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.myTeam;
      RelativeLayout myTeam = ViewBindings.findChildViewById(rootView, id);
      if (myTeam == null) {
        break missingId;
      }

      id = R.id.orgIcon;
      ImageView orgIcon = ViewBindings.findChildViewById(rootView, id);
      if (orgIcon == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.orgType;
      TextView orgType = ViewBindings.findChildViewById(rootView, id);
      if (orgType == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups have succeeded.
      return new MainNavItemBinding((RelativeLayout) rootView, itemIcon, itemTitle, line, main,
          myTeam, orgIcon, orgName, orgType, role);
    }
    // The last id assigned before the break is the one that failed, and getResourceName gives its
    // qualified name, such as one ending in id/orgType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
