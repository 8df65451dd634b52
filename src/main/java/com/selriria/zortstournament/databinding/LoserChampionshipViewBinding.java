/*
 * Wraps the loser_championship_view layout, a LinearLayout root holding one game row. For each of
 * the home and visitor sides the row has a name, a score, an extra-score text and a zoom image.
 * Either inflate overload builds the tree and passes it to bind, which finds all nine required
 * children in a fixed order and builds the binding only when every one exists. The fields are
 * final and non-null, so callers can read them without checks while the tree lives.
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

public final class LoserChampionshipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child with id game, found by lookup under the root and separate from the LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout game;

  /**
   * Unlike MatchupViewBinding, this binding carries a separate extra-score text for each side
   * alongside the regular score.
   */
  @NonNull
  public final TextView homeTeamExtraScoreText;

  @NonNull
  public final TextView homeTeamScoreText;

  @NonNull
  public final TextView homeTeamText;

  @NonNull
  public final ImageView homeTeamZoomInImg;

  @NonNull
  public final TextView visitorTeamExtraScoreText;

  @NonNull
  public final TextView visitorTeamScoreText;

  @NonNull
  public final TextView visitorTeamText;

  @NonNull
  public final ImageView visitorTeamZoomInImg;

  /**
   * Private; bind is its only caller and passes arguments it has already checked for null.
   */
  private LoserChampionshipViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout game,
      @NonNull TextView homeTeamExtraScoreText, @NonNull TextView homeTeamScoreText,
      @NonNull TextView homeTeamText, @NonNull ImageView homeTeamZoomInImg,
      @NonNull TextView visitorTeamExtraScoreText, @NonNull TextView visitorTeamScoreText,
      @NonNull TextView visitorTeamText, @NonNull ImageView visitorTeamZoomInImg) {
    this.rootView = rootView;
    this.game = game;
    this.homeTeamExtraScoreText = homeTeamExtraScoreText;
    this.homeTeamScoreText = homeTeamScoreText;
    this.homeTeamText = homeTeamText;
    this.homeTeamZoomInImg = homeTeamZoomInImg;
    this.visitorTeamExtraScoreText = visitorTeamExtraScoreText;
    this.visitorTeamScoreText = visitorTeamScoreText;
    this.visitorTeamText = visitorTeamText;
    this.visitorTeamZoomInImg = visitorTeamZoomInImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no container LayoutParams; the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static LoserChampionshipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoserChampionshipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply LayoutParams only. The addView below
    // runs when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.loser_championship_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the nine ids must resolve under rootView. The first id that fails to resolve is
   * named in a NullPointerException, and a root that is not a LinearLayout fails at the cast in
   * the return.
   */
  @NonNull
  public static LoserChampionshipViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // The first lookup to fail decides the message. For example, with both game and
      // home_team_text absent, only game is reported.
      id = R.id.game;
      LinearLayout game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.home_team_extra_score_text;
      TextView homeTeamExtraScoreText = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamExtraScoreText == null) {
        break missingId;
      }

      id = R.id.home_team_score_text;
      TextView homeTeamScoreText = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamScoreText == null) {
        break missingId;
      }

      id = R.id.home_team_text;
      TextView homeTeamText = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamText == null) {
        break missingId;
      }

      id = R.id.home_team_zoom_in_img;
      ImageView homeTeamZoomInImg = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamZoomInImg == null) {
        break missingId;
      }

      id = R.id.visitor_team_extra_score_text;
      TextView visitorTeamExtraScoreText = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeamExtraScoreText == null) {
        break missingId;
      }

      id = R.id.visitor_team_score_text;
      TextView visitorTeamScoreText = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeamScoreText == null) {
        break missingId;
      }

      id = R.id.visitor_team_text;
      TextView visitorTeamText = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeamText == null) {
        break missingId;
      }

      id = R.id.visitor_team_zoom_in_img;
      ImageView visitorTeamZoomInImg = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeamZoomInImg == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a root that is not a LinearLayout but has
      // every child still reaches this line and fails with ClassCastException.
      return new LoserChampionshipViewBinding((LinearLayout) rootView, game, homeTeamExtraScoreText,
          homeTeamScoreText, homeTeamText, homeTeamZoomInImg, visitorTeamExtraScoreText,
          visitorTeamScoreText, visitorTeamText, visitorTeamZoomInImg);
    }
    // Converts the last id tried into its resource name for the message, for example one ending in
    // id/visitor_team_zoom_in_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
