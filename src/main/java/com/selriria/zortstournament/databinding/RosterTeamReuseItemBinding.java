/*
 * Binds the roster_team_reuse_item layout, a RelativeLayout holding one ImageView and six
 * CustomizedTextView labels, into final public fields so callers need no repeated id lookups.
 * inflate builds the view tree, optionally adds it to a parent, then hands it to bind. bind checks
 * each required view in a fixed order and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name. Once construction succeeds, every field is
 * non-null and never changes.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class RosterTeamReuseItemBinding implements ViewBinding {
  @NonNull
  public final CustomizedTextView destinationTeam;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomizedTextView qtyPlayers;

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView; it is exposed as a public field, while rootView
   * is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout rosterTeamReuseItem;

  @NonNull
  public final CustomizedTextView seasonName;

  @NonNull
  public final CustomizedTextView sport;

  @NonNull
  public final CustomizedTextView startDate;

  @NonNull
  public final CustomizedTextView title;

  private RosterTeamReuseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomizedTextView destinationTeam, @NonNull ImageView icon,
      @NonNull CustomizedTextView qtyPlayers, @NonNull RelativeLayout rosterTeamReuseItem,
      @NonNull CustomizedTextView seasonName, @NonNull CustomizedTextView sport,
      @NonNull CustomizedTextView startDate, @NonNull CustomizedTextView title) {
    this.rootView = rootView;
    this.destinationTeam = destinationTeam;
    this.icon = icon;
    this.qtyPlayers = qtyPlayers;
    this.rosterTeamReuseItem = rosterTeamReuseItem;
    this.seasonName = seasonName;
    this.sport = sport;
    this.startDate = startDate;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterTeamReuseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterTeamReuseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the add below happens only when
    // asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.roster_team_reuse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterTeamReuseItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single success path: any null lookup breaks out with id still set
    // to the missing view, which skips the constructor.
    missingId: {
      id = R.id.destinationTeam;
      // findChildViewById searches the root's descendants and casts the match to the declared
      // type. A view of another class under this id therefore fails with a ClassCastException
      // rather than returning null.
      CustomizedTextView destinationTeam = ViewBindings.findChildViewById(rootView, id);
      if (destinationTeam == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.qtyPlayers;
      CustomizedTextView qtyPlayers = ViewBindings.findChildViewById(rootView, id);
      if (qtyPlayers == null) {
        break missingId;
      }

      // The root is cast without a lookup, partway through the lookups; a root that is not a
      // RelativeLayout raises a ClassCastException before seasonName is checked.
      RelativeLayout rosterTeamReuseItem = (RelativeLayout) rootView;

      id = R.id.seasonName;
      CustomizedTextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.sport;
      CustomizedTextView sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }

      id = R.id.startDate;
      CustomizedTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.title;
      CustomizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RosterTeamReuseItemBinding((RelativeLayout) rootView, destinationTeam, icon,
          qtyPlayers, rosterTeamReuseItem, seasonName, sport, startDate, title);
    }
    // Example: if only sport is absent, destinationTeam, icon, qtyPlayers and seasonName pass, id
    // holds R.id.sport at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
