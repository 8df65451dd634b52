/*
 * Binds the my_organizations screen: a refreshable RecyclerView, a progress bar, an empty-state
 * frame with its text view, and a frame for fragments. No field aliases the root, so every public
 * field comes from an ID lookup. bind is the single point of construction: both inflate overloads
 * inflate my_organizations without attaching and then pass the root to it. Any missing child stops
 * construction and raises a NullPointerException naming that child's resource.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyOrganizationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Empty-state container; its text is bound separately as emptyText, so both IDs must exist in
   * the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private MyOrganizationsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout empty,
      @NonNull TextView emptyText, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.fragmentContainer = fragmentContainer;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; with a null parent, the root's layout attributes
   * are not turned into layout parameters until it is added to a parent.
   */
  @NonNull
  public static MyOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOrganizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_organizations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrganizationsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before looking it up, so a break leaves id pointing at the absent
    // view; the order here decides which ID is reported when several are missing.
    missingId: {
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast only here; a root that is not a LinearLayout throws ClassCastException,
      // but only after all six lookups have succeeded.
      return new MyOrganizationsBinding((LinearLayout) rootView, empty, emptyText, fragmentContainer,
          progress, recyclerView, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified resource name, so the failing view can be
    // identified from the exception text alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
