/*
 * Binds the event_item_temp layout, rooted at a LinearLayout, to typed fields for its child views,
 * several of them CustomizedTextView rather than plain TextView. inflate builds the view tree and
 * hands it to bind; bind can also be called on a tree inflated elsewhere. bind fetches each
 * required child by id in a fixed sequence and constructs the binding only when none is missing,
 * so no field is null afterwards. References are final and the class keeps no other state.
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
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class EventItemTempBinding implements ViewBinding {
  /**
   * The root is private and reached only via getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLine;

  @NonNull
  public final CustomizedTextView cancelled;

  @NonNull
  public final TextView division;

  @NonNull
  public final CustomizedTextView finalLabel;

  @NonNull
  public final CustomizedTextView forfeitLabel;

  @NonNull
  public final LinearLayout game;

  @NonNull
  public final CustomizedTextView gameNumberView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final CustomizedTextView homeScore;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final LinearLayout reffing;

  @NonNull
  public final TextView reffingTeamName;

  @NonNull
  public final CustomizedTextView scoreButton;

  @NonNull
  public final TextView site;

  @NonNull
  public final CustomizedTextView team;

  @NonNull
  public final CustomizedTextView time;

  @NonNull
  public final CustomizedTextView timeMeridian;

  @NonNull
  public final CustomizedTextView type;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final CustomizedTextView visitorScore;

  @NonNull
  public final TextView visitorTeam;

  /**
   * Private so bind is the only way in; several parameters share a type, so the argument order at
   * the call in bind is what keeps each field tied to its own view.
   */
  private EventItemTempBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLine, @NonNull CustomizedTextView cancelled,
      @NonNull TextView division, @NonNull CustomizedTextView finalLabel,
      @NonNull CustomizedTextView forfeitLabel, @NonNull LinearLayout game,
      @NonNull CustomizedTextView gameNumberView, @NonNull ImageView homeIcon,
      @NonNull CustomizedTextView homeScore, @NonNull TextView homeTeam,
      @NonNull LinearLayout reffing, @NonNull TextView reffingTeamName,
      @NonNull CustomizedTextView scoreButton, @NonNull TextView site,
      @NonNull CustomizedTextView team, @NonNull CustomizedTextView time,
      @NonNull CustomizedTextView timeMeridian, @NonNull CustomizedTextView type,
      @NonNull ImageView visitorIcon, @NonNull CustomizedTextView visitorScore,
      @NonNull TextView visitorTeam) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cancelled = cancelled;
    this.division = division;
    this.finalLabel = finalLabel;
    this.forfeitLabel = forfeitLabel;
    this.game = game;
    this.gameNumberView = gameNumberView;
    this.homeIcon = homeIcon;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.reffing = reffing;
    this.reffingTeamName = reffingTeamName;
    this.scoreButton = scoreButton;
    this.site = site;
    this.team = team;
    this.time = time;
    this.timeMeridian = timeMeridian;
    this.type = type;
    this.visitorIcon = visitorIcon;
    this.visitorScore = visitorScore;
    this.visitorTeam = visitorTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static EventItemTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static EventItemTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params for the root, and
    // the explicit addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.event_item_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first absent id, or ClassCastException if the root or
   * any child has a different class than its field expects.
   */
  @NonNull
  public static EventItemTempBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block is the single failure path; the block ends in a return,
    // so the throw after it runs only after a break.
    missingId: {
      id = R.id.bottomLine;
      LinearLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cancelled;
      // findChildViewById is generic, so the cast to CustomizedTextView is checked at this
      // assignment; a plain TextView under this id throws ClassCastException here instead of a
      // missing-view error.
      CustomizedTextView cancelled = ViewBindings.findChildViewById(rootView, id);
      if (cancelled == null) {
        break missingId;
      }

      id = R.id.division;
      TextView division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      // Ids written with underscores, such as final_label, are held in camel-case fields like
      // finalLabel.
      id = R.id.final_label;
      CustomizedTextView finalLabel = ViewBindings.findChildViewById(rootView, id);
      if (finalLabel == null) {
        break missingId;
      }

      id = R.id.forfeit_label;
      CustomizedTextView forfeitLabel = ViewBindings.findChildViewById(rootView, id);
      if (forfeitLabel == null) {
        break missingId;
      }

      id = R.id.game;
      LinearLayout game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.gameNumberView;
      CustomizedTextView gameNumberView = ViewBindings.findChildViewById(rootView, id);
      if (gameNumberView == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeScore;
      CustomizedTextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.homeTeam;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.reffing;
      LinearLayout reffing = ViewBindings.findChildViewById(rootView, id);
      if (reffing == null) {
        break missingId;
      }

      id = R.id.reffing_team_name;
      TextView reffingTeamName = ViewBindings.findChildViewById(rootView, id);
      if (reffingTeamName == null) {
        break missingId;
      }

      id = R.id.scoreButton;
      CustomizedTextView scoreButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreButton == null) {
        break missingId;
      }

      id = R.id.site;
      TextView site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.team;
      CustomizedTextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.time;
      CustomizedTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_meridian;
      CustomizedTextView timeMeridian = ViewBindings.findChildViewById(rootView, id);
      if (timeMeridian == null) {
        break missingId;
      }

      id = R.id.type;
      CustomizedTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.visitorIcon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
        break missingId;
      }

      id = R.id.visitorScore;
      CustomizedTextView visitorScore = ViewBindings.findChildViewById(rootView, id);
      if (visitorScore == null) {
        break missingId;
      }

      id = R.id.visitorTeam;
      TextView visitorTeam = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeam == null) {
        break missingId;
      }

      // The root cast comes last, after every child has been found.
      return new EventItemTempBinding((LinearLayout) rootView, bottomLine, cancelled, division,
          finalLabel, forfeitLabel, game, gameNumberView, homeIcon, homeScore, homeTeam, reffing,
          reffingTeamName, scoreButton, site, team, time, timeMeridian, type, visitorIcon,
          visitorScore, visitorTeam);
    }
    // The message uses the resource entry name, so a missing time_meridian reads "Missing required
    // view with ID: com.selriria.zortstournament:id/time_meridian" even though the field is
    // timeMeridian.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
