/*
 * Wraps an inflated event_item layout, whose root must be a LinearLayout, and exposes the child
 * views it needs as typed public fields. Callers either inflate the layout through inflate, which
 * hands the new tree to bind, or pass an existing view to bind directly. bind looks up every
 * required id under the root in a fixed order and builds the object only when all are present, so
 * every field is non-null once construction succeeds. The object holds no other state and never
 * changes its references after construction.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class EventItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atsign;

  @NonNull
  public final LinearLayout cancelled;

  @NonNull
  public final TextView division;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final LinearLayout game;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final View line;

  @NonNull
  public final TextView matchId;

  @NonNull
  public final Button scoreButton;

  @NonNull
  public final TextView team;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final LinearLayout visitorLayout;

  @NonNull
  public final TextView visitorScore;

  @NonNull
  public final TextView visitorTeam;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; the root is cast there, not here.
   */
  private EventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView atsign,
      @NonNull LinearLayout cancelled, @NonNull TextView division,
      @NonNull RelativeLayout eventLayout, @NonNull LinearLayout game,
      @NonNull ImageView homeIcon, @NonNull TextView homeScore, @NonNull TextView homeTeam,
      @NonNull View line, @NonNull TextView matchId, @NonNull Button scoreButton,
      @NonNull TextView team, @NonNull TextView time, @NonNull TextView type,
      @NonNull ImageView visitorIcon, @NonNull LinearLayout visitorLayout,
      @NonNull TextView visitorScore, @NonNull TextView visitorTeam) {
    this.rootView = rootView;
    this.atsign = atsign;
    this.cancelled = cancelled;
    this.division = division;
    this.eventLayout = eventLayout;
    this.game = game;
    this.homeIcon = homeIcon;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.line = line;
    this.matchId = matchId;
    this.scoreButton = scoreButton;
    this.team = team;
    this.time = time;
    this.type = type;
    this.visitorIcon = visitorIcon;
    this.visitorLayout = visitorLayout;
    this.visitorScore = visitorScore;
    this.visitorTeam = visitorTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build layout
   * params from, and nothing is attached; the caller places the returned root later.
   */
  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // layout's attributes; attaching happens separately below with addView, and bind runs the same
    // way whether the root was attached or not.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, and ClassCastException if every child
   * is found but rootView is not a LinearLayout.
   */
  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that was
    // not found; the block ends in a return, so breaking is the only way to reach the throw below.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; for
      // example, if both atsign and cancelled are absent, only atsign is named.
      id = R.id.atsign;
      TextView atsign = ViewBindings.findChildViewById(rootView, id);
      if (atsign == null) {
        break missingId;
      }

      id = R.id.cancelled;
      LinearLayout cancelled = ViewBindings.findChildViewById(rootView, id);
      if (cancelled == null) {
        break missingId;
      }

      id = R.id.division;
      TextView division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.eventLayout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.game;
      LinearLayout game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeScore;
      TextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.homeTeam;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.matchId;
      TextView matchId = ViewBindings.findChildViewById(rootView, id);
      if (matchId == null) {
        break missingId;
      }

      id = R.id.scoreButton;
      Button scoreButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreButton == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.visitorIcon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
        break missingId;
      }

      id = R.id.visitorLayout;
      LinearLayout visitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.visitorScore;
      TextView visitorScore = ViewBindings.findChildViewById(rootView, id);
      if (visitorScore == null) {
        break missingId;
      }

      id = R.id.visitorTeam;
      TextView visitorTeam = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeam == null) {
        break missingId;
      }

      // The cast runs only after all lookups, so a wrong root type surfaces as a
      // ClassCastException rather than as a missing-view error.
      return new EventItemBinding((LinearLayout) rootView, atsign, cancelled, division, eventLayout,
          game, homeIcon, homeScore, homeTeam, line, matchId, scoreButton, team, time, type,
          visitorIcon, visitorLayout, visitorScore, visitorTeam);
    }
    // getResourceName yields the full package:type/entry form, so a missing R.id.cancelled is
    // reported as "Missing required view with ID: com.selriria.zortstournament:id/cancelled".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
