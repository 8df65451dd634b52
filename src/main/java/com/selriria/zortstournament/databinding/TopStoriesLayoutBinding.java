/*
 * Binds the top_stories_layout: a RelativeLayout root with a TextView named empty, a RecyclerView,
 * a SwipeRefreshLayout and a Toolbar. The root is exposed twice, as rootView and as recyclerDark.
 * bind looks up four children and creates the instance only when all of them are found; both
 * inflate methods end in bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class TopStoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout recyclerDark;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private TopStoriesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull RelativeLayout recyclerDark, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerDark = recyclerDark;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopStoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopStoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create suitable layout parameters; not attaching here keeps the
    // returned view the layout root, which bind then reads.
    View root = inflater.inflate(R.layout.top_stories_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopStoriesLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Taken from the root by a cast, because findChildViewById only searches below the root. The
      // cast comes after the lookup for empty, so a missing empty view is reported before a wrong
      // root type would raise ClassCastException.
      RelativeLayout recyclerDark = (RelativeLayout) rootView;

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TopStoriesLayoutBinding((RelativeLayout) rootView, empty, recyclerDark,
          recyclerView, swipeContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
