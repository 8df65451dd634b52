/*
 * Wraps the list layout, whose root is a SwipeRefreshLayout containing a ListView with the
 * platform id android.R.id.list, and exposes both views as typed fields. The inflate overloads
 * build the tree and defer to bind, which checks the single required child before building the
 * binding.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ListView list;

  /**
   * Same object as the root: bind casts the root rather than looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false leaves attachment to the explicit addView below. That call runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // This is the framework id, not one from the app's R class, so the layout must declare its
      // list with that id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a SwipeRefreshLayout. The cast runs
      // only after the list lookup has succeeded.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new ListBinding((SwipeRefreshLayout) rootView, list, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
