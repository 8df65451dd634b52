/*
 * Binds the score_notification layout: a LinearLayout root with nine children exposed as final
 * fields. These form two matching groups, an icon, team name and score for the home side and the
 * same three for the visitor side, plus finalScore, note and seasonName. inflate builds the tree
 * and hands its root to bind. bind finds each child by id in a fixed order and builds the object
 * once all nine are present. If any child is absent, it throws a NullPointerException naming the
 * first id it could not find.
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

/**
 * Has no behaviour of its own: all nine child fields are set once in the private constructor and
 * never change, so the binding belongs to the tree it was built from.
 */
public final class ScoreNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finalScore;

  /**
   * homeIcon, homeTeam and homeScore pair with visitorIcon, visitorTeam and visitorScore; the two
   * groups have the same widget types, so code that fills one side can fill the other the same
   * way.
   */
  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final TextView visitorScore;

  @NonNull
  public final TextView visitorTeam;

  /**
   * Private, so instances come from bind, which calls it after every lookup has returned a
   * non-null view.
   */
  private ScoreNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView finalScore,
      @NonNull ImageView homeIcon, @NonNull TextView homeScore, @NonNull TextView homeTeam,
      @NonNull TextView note, @NonNull TextView seasonName, @NonNull ImageView visitorIcon,
      @NonNull TextView visitorScore, @NonNull TextView visitorTeam) {
    this.rootView = rootView;
    this.finalScore = finalScore;
    this.homeIcon = homeIcon;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.note = note;
    this.seasonName = seasonName;
    this.visitorIcon = visitorIcon;
    this.visitorScore = visitorScore;
    this.visitorTeam = visitorTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind needs; attaching is
    // done by hand below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.score_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreNotificationBinding bind(@NonNull View rootView) {
    // id is set before each search so the code after the block can report the one that failed.
    // Order sets which id is named when several are missing: with homeIcon and visitorTeam both
    // absent, the message names homeIcon.
    int id;
    missingId: {
      id = R.id.finalScore;
      // A view with this id that is not a TextView makes the assignment throw ClassCastException,
      // not the missing-view exception.
      TextView finalScore = ViewBindings.findChildViewById(rootView, id);
      if (finalScore == null) {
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

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.visitorIcon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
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

      // The root is cast to LinearLayout after all nine lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new ScoreNotificationBinding((LinearLayout) rootView, finalScore, homeIcon, homeScore,
          homeTeam, note, seasonName, visitorIcon, visitorScore, visitorTeam);
    }
    // The message carries the full resource name of the missing id, e.g.
    // com.selriria.zortstournament:id/homeScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
