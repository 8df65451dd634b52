/*
 * Binds the content_scrolling layout: a NestedScrollView root holding a location label, a
 * RecyclerView and a team-standings block exposed as a TeamStandingsCondensedBinding. bind looks
 * the three children up in order and throws naming the first one missing. inflate routes through
 * bind after optionally attaching the root to a parent.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ContentScrollingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the teamStanding view, so its inner views are reached through this field
   * instead of by id.
   */
  @NonNull
  public final TeamStandingsCondensedBinding teamStanding;

  private ContentScrollingBinding(@NonNull NestedScrollView rootView, @NonNull TextView location,
      @NonNull RecyclerView recyclerView, @NonNull TeamStandingsCondensedBinding teamStanding) {
    this.rootView = rootView;
    this.location = location;
    this.recyclerView = recyclerView;
    this.teamStanding = teamStanding;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The view id is recycler_view while the field is recyclerView. Lookups go by the id, so
      // renaming the field alone does not change what is found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.teamStanding;
      View teamStanding = ViewBindings.findChildViewById(rootView, id);
      if (teamStanding == null) {
        break missingId;
      }
      // Wrapping happens only after the id check, so a missing teamStanding view is reported by
      // this method, while anything TeamStandingsCondensedBinding.bind throws passes out
      // unchanged.
      TeamStandingsCondensedBinding binding_teamStanding = TeamStandingsCondensedBinding.bind(teamStanding);

      // Requires the root to be a NestedScrollView.
      return new ContentScrollingBinding((NestedScrollView) rootView, location, recyclerView,
          binding_teamStanding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
