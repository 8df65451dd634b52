/*
 * Wraps a bottom bar layout whose root is a LinearLayout, holding references to eight of its child
 * views so callers skip repeated lookups. Either inflate overload creates the layout and hands the
 * root to bind, which resolves each child by resource ID and builds the holder only when all of
 * them are found. The fields are final and set once in the private constructor, so a holder comes
 * only from inflate or bind and stays tied to that one view tree.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyTeamBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final LinearLayout fieldAccess;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout merge;

  @NonNull
  public final TextView mergeText;

  @NonNull
  public final LinearLayout rosterTools;

  private MyTeamBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout add,
      @NonNull LinearLayout fieldAccess, @NonNull LinearLayout filter, @NonNull TextView filterText,
      @NonNull ImageView icon, @NonNull LinearLayout merge, @NonNull TextView mergeText,
      @NonNull LinearLayout rosterTools) {
    this.rootView = rootView;
    this.add = add;
    this.fieldAccess = fieldAccess;
    this.filter = filter;
    this.filterText = filterText;
    this.icon = icon;
    this.merge = merge;
    this.mergeText = mergeText;
    this.rosterTools = rosterTools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.my_team_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so a break reports the first absent child in the
    // order below; if add is found but field_access is not, the message names field_access.
    missingId: {
      id = R.id.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.field_access;
      LinearLayout fieldAccess = ViewBindings.findChildViewById(rootView, id);
      if (fieldAccess == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.merge;
      LinearLayout merge = ViewBindings.findChildViewById(rootView, id);
      if (merge == null) {
        break missingId;
      }

      id = R.id.mergeText;
      TextView mergeText = ViewBindings.findChildViewById(rootView, id);
      if (mergeText == null) {
        break missingId;
      }

      id = R.id.roster_tools;
      LinearLayout rosterTools = ViewBindings.findChildViewById(rootView, id);
      if (rosterTools == null) {
        break missingId;
      }

      return new MyTeamBottomBarBinding((LinearLayout) rootView, add, fieldAccess, filter,
          filterText, icon, merge, mergeText, rosterTools);
    }
    // getResourceName turns the failing ID into a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
