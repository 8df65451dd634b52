/*
 * Holds typed references to the views of the my_events screen: a RecyclerView inside a
 * SwipeRefreshLayout, a progress bar, an empty-state layout and a frame for fragments. The inflate
 * overloads build the layout and pass its root to bind. bind resolves each child by ID and
 * constructs the holder only if every one is found. A missing child ends bind with a
 * NullPointerException carrying that ID's resource name.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Alias of the root view, not a separate child; it and rootView refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout myTeams;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private MyEventsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout myTeams,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.fragmentContainer = fragmentContainer;
    this.myTeams = myTeams;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attachment, if requested, is done by addView, so bind
   * always receives the inflated root itself rather than the parent.
   */
  @NonNull
  public static MyEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEventsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the earliest missing ID is
    // reported even when several are absent.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because the root is not among the views findChildViewById
      // searches; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout myTeams = (LinearLayout) rootView;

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

      return new MyEventsBinding((LinearLayout) rootView, empty, fragmentContainer, myTeams,
          progress, recyclerView, swipeContainer);
    }
    // Reached only through a break, and every break follows an assignment to id, so the resource
    // name always belongs to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
