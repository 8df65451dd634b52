/*
 * Binds the club_house layout to typed fields. inflate builds the view tree from that layout, then
 * bind looks up each required child by id and passes the views to the private constructor, so
 * every instance holds a complete set. The root must be a RelativeLayout, and it is also exposed
 * as clubhouse, so getRoot and clubhouse return the same object. If a child is missing, binding
 * stops with a NullPointerException that names the first absent id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ClubHouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clubhouse;

  @NonNull
  public final LinearLayout messageBlock;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView userPhoto;

  private ClubHouseBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clubhouse,
      @NonNull LinearLayout messageBlock, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.clubhouse = clubhouse;
    this.messageBlock = messageBlock;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned tree is detached and gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that a parent, if given, only supplies layout
    // parameters; attaching is done by hand below. Passing attachToParent true requires a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.club_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubHouseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first missing view's id for the message below. Lookups run in the order messageBlock,
    // recycler_view, swipe_container, user_photo.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists. The same object is cast again and passed
      // as rootView at the end.
      RelativeLayout clubhouse = (RelativeLayout) rootView;

      id = R.id.messageBlock;
      LinearLayout messageBlock = ViewBindings.findChildViewById(rootView, id);
      if (messageBlock == null) {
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

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      return new ClubHouseBinding((RelativeLayout) rootView, clubhouse, messageBlock, recyclerView,
          swipeContainer, userPhoto);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the text identifies
    // the view; for example, an absent swipe_container gives a message ending in
    // id/swipe_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
