/*
 * Binds a layout for reusing a team roster: a LinearLayout root holding a player RecyclerView and
 * a LabeledSpinner inside its own LinearLayout. inflate delegates to bind. bind finds the three
 * children by id, or throws naming the first one absent. The root is also exposed as
 * rosterTeamReuse.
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
import com.selriria.zortstournament.view.LabeledSpinner;

public final class PlayerTeamReuseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this list. Its adapter and layout manager must be set by the caller
   * before it shows rows.
   */
  @NonNull
  public final RecyclerView reusePlayerList;

  @NonNull
  public final LinearLayout rosterTeamReuse;

  /**
   * Typed as the app's LabeledSpinner. The view with R.id.teamSpinner in the layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LabeledSpinner teamSpinner;

  @NonNull
  public final LinearLayout teamSpinnerLayout;

  private PlayerTeamReuseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reusePlayerList, @NonNull LinearLayout rosterTeamReuse,
      @NonNull LabeledSpinner teamSpinner, @NonNull LinearLayout teamSpinnerLayout) {
    this.rootView = rootView;
    this.reusePlayerList = reusePlayerList;
    this.rosterTeamReuse = rosterTeamReuse;
    this.teamSpinner = teamSpinner;
    this.teamSpinnerLayout = teamSpinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTeamReuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTeamReuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater. It is added below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.player_team_reuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTeamReuseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw below, with id
    // already naming the view that was not found.
    missingId: {
      id = R.id.reuse_player_list;
      RecyclerView reusePlayerList = ViewBindings.findChildViewById(rootView, id);
      if (reusePlayerList == null) {
        break missingId;
      }

      // The root itself serves as rosterTeamReuse. This cast, and the one at construction, throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rosterTeamReuse = (LinearLayout) rootView;

      // Example: if reuse_player_list is found but teamSpinner is not, id holds R.id.teamSpinner
      // at the break and the message names it. teamSpinnerLayout is then never looked up.
      id = R.id.teamSpinner;
      LabeledSpinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      id = R.id.teamSpinnerLayout;
      LinearLayout teamSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinnerLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root is passed as both rootView and
      // rosterTeamReuse.
      return new PlayerTeamReuseBinding((LinearLayout) rootView, reusePlayerList, rosterTeamReuse,
          teamSpinner, teamSpinnerLayout);
    }
    // getResourceName turns the int id into its full resource name, so the exception text names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
