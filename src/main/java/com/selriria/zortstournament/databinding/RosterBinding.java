/*
 * Binds the roster screen: a RelativeLayout root with a bottom bar from an included layout, an
 * empty-state NestedScrollView, an events image, a list container, a RecyclerView and a tapToAdd
 * text. inflate builds the tree, and bind resolves each child by ID in order, handing the bottom
 * bar to MyTeamBottomBarBinding.bind. A missing view raises a NullPointerException naming its ID.
 * rosterView is the root itself.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class RosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view; the bottom bar's own views are reached through this
   * object.
   */
  @NonNull
  public final MyTeamBottomBarBinding bottomBar;

  @NonNull
  public final NestedScrollView empty;

  @NonNull
  public final ImageView events;

  @NonNull
  public final RelativeLayout listView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rosterView;

  @NonNull
  public final TextView tapToAdd;

  private RosterBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTeamBottomBarBinding bottomBar, @NonNull NestedScrollView empty,
      @NonNull ImageView events, @NonNull RelativeLayout listView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rosterView,
      @NonNull TextView tapToAdd) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.empty = empty;
    this.events = events;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.rosterView = rosterView;
    this.tapToAdd = tapToAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.roster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // Found as a plain View because it is the root of an included layout that the nested binding
      // then takes over.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a view missing inside the bottom bar
      // is reported by that binding's own exception, even if later views here are also missing.
      MyTeamBottomBarBinding binding_bottomBar = MyTeamBottomBarBinding.bind(bottomBar);

      id = R.id.empty;
      NestedScrollView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.events;
      ImageView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.list_view;
      RelativeLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast, not searched for; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout rosterView = (RelativeLayout) rootView;

      id = R.id.tapToAdd;
      TextView tapToAdd = ViewBindings.findChildViewById(rootView, id);
      if (tapToAdd == null) {
        break missingId;
      }

      return new RosterBinding((RelativeLayout) rootView, binding_bottomBar, empty, events,
          listView, recyclerView, rosterView, tapToAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tapToAdd gets past every earlier check and fails here with a
    // message ending in :id/tapToAdd.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
