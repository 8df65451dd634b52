/*
 * Wraps the matchup_view layout, a LinearLayout root holding one game row with a name, a score and
 * a zoom image for each of the home and visitor sides. Either inflate overload builds the tree and
 * passes it to bind, which looks up the seven required children in a fixed order and builds the
 * binding only when all of them are found. The fields are final and non-null for the life of the
 * tree.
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

public final class MatchupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child with id game, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout game;

  /**
   * There is no extra-score view here, unlike LoserChampionshipViewBinding; each side has only a
   * name, a score and an image.
   */
  @NonNull
  public final TextView homeTeamScoreText;

  @NonNull
  public final TextView homeTeamText;

  @NonNull
  public final ImageView homeTeamZoomInImg;

  @NonNull
  public final TextView visitorTeamScoreText;

  @NonNull
  public final TextView visitorTeamText;

  @NonNull
  public final ImageView visitorTeamZoomInImg;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate.
   */
  private MatchupViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout game,
      @NonNull TextView homeTeamScoreText, @NonNull TextView homeTeamText,
      @NonNull ImageView homeTeamZoomInImg, @NonNull TextView visitorTeamScoreText,
      @NonNull TextView visitorTeamText, @NonNull ImageView visitorTeamZoomInImg) {
    this.rootView = rootView;
    this.game = game;
    this.homeTeamScoreText = homeTeamScoreText;
    this.homeTeamText = homeTeamText;
    this.homeTeamZoomInImg = homeTeamZoomInImg;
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
   * Returns a detached root without container LayoutParams.
   */
  @NonNull
  public static MatchupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attachment happens only through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.matchup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All seven ids must resolve under rootView. The first one missing is named in a
   * NullPointerException, and a root that is not a LinearLayout fails at the cast in the return.
   */
  @NonNull
  public static MatchupViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // Lookups start with game and end with visitor_team_zoom_in_img; if several are missing, the
      // earliest in this order is the one reported.
      id = R.id.game;
      LinearLayout game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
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

      // The root cast is the final check, reached only after all seven children have been found.
      return new MatchupViewBinding((LinearLayout) rootView, game, homeTeamScoreText, homeTeamText,
          homeTeamZoomInImg, visitorTeamScoreText, visitorTeamText, visitorTeamZoomInImg);
    }
    // The failed id becomes a qualified resource name, such as one ending in id/home_team_text,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
