/*
 * Wraps the shop_web_layout layout, whose SwipeRefreshLayout root contains a WebView, a
 * RelativeLayout named nonVideoLayout and a FrameLayout named progressBar. inflate builds the tree
 * and calls bind, which resolves those three children by id and throws a NullPointerException
 * naming the first one absent. The swipe container is not looked up because it is the root itself.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ShopWebLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final WebView mainWebView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ShopWebLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull WebView mainWebView, @NonNull RelativeLayout nonVideoLayout,
      @NonNull FrameLayout progressBar, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.mainWebView = mainWebView;
    this.nonVideoLayout = nonVideoLayout;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than the parent; addView attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopWebLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_web_view;
      WebView mainWebView = ViewBindings.findChildViewById(rootView, id);
      if (mainWebView == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // swipeContainer is the same object as rootView, not a child found by id, so getRoot() and
      // the swipeContainer field return one view. The cast throws ClassCastException for any other
      // root type.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new ShopWebLayoutBinding((SwipeRefreshLayout) rootView, mainWebView, nonVideoLayout,
          progressBar, swipeContainer);
    }
    // Only three ids can reach here: main_web_view, nonVideoLayout or progressBar, whichever was
    // searched first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
