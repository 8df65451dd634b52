/*
 * Gives typed access to the views of the roster_team_reuse layout: a LinearLayout root and a
 * RecyclerView inside it. Both inflate overloads hand the new tree to bind, which finds the list
 * by id and either builds the binding or throws with the missing id, so a returned instance always
 * has every field set.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class RosterTeamReuseBinding implements ViewBinding {
  @NonNull
  public final RecyclerView reuseTeamList;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rosterTeamReuse;

  private RosterTeamReuseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reuseTeamList, @NonNull LinearLayout rosterTeamReuse) {
    this.rootView = rootView;
    this.reuseTeamList = reuseTeamList;
    this.rosterTeamReuse = rosterTeamReuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterTeamReuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterTeamReuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent applies its layout params without attaching; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.roster_team_reuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterTeamReuseBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.reuse_team_list;
      RecyclerView reuseTeamList = ViewBindings.findChildViewById(rootView, id);
      if (reuseTeamList == null) {
        break missingId;
      }

      // rosterTeamReuse is the same object as rootView; a root that is not a LinearLayout fails
      // here with a ClassCastException.
      LinearLayout rosterTeamReuse = (LinearLayout) rootView;

      return new RosterTeamReuseBinding((LinearLayout) rootView, reuseTeamList,
          rosterTeamReuse);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
