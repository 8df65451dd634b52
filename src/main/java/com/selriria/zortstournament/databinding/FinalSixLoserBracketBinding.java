/*
 * Gives typed access to the final_six_loser_bracket layout: a swap button, a championship text
 * view and six MatchupView fields, all held under a LinearLayout root. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up all eight children in turn and calls
 * the private constructor only when every one is present; otherwise it throws an exception naming
 * the first absent id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.MatchupView;

public final class FinalSixLoserBracketBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout, so this binding fits only a layout whose root element is
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSwapBracket;

  @NonNull
  public final TextView championshipTextView;

  @NonNull
  public final MatchupView loserChamp;

  @NonNull
  public final MatchupView loserQuarterLeft;

  @NonNull
  public final MatchupView loserQuarterRight;

  @NonNull
  public final MatchupView loserSemiChamp;

  @NonNull
  public final MatchupView loserSemiLeft;

  @NonNull
  public final MatchupView loserSemiRight;

  /**
   * Only bind calls this, after confirming every view exists, so all eight fields are non-null for
   * the binding's whole life.
   */
  private FinalSixLoserBracketBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSwapBracket, @NonNull TextView championshipTextView,
      @NonNull MatchupView loserChamp, @NonNull MatchupView loserQuarterLeft,
      @NonNull MatchupView loserQuarterRight, @NonNull MatchupView loserSemiChamp,
      @NonNull MatchupView loserSemiLeft, @NonNull MatchupView loserSemiRight) {
    this.rootView = rootView;
    this.buttonSwapBracket = buttonSwapBracket;
    this.championshipTextView = championshipTextView;
    this.loserChamp = loserChamp;
    this.loserQuarterLeft = loserQuarterLeft;
    this.loserQuarterRight = loserQuarterRight;
    this.loserSemiChamp = loserSemiChamp;
    this.loserSemiLeft = loserSemiLeft;
    this.loserSemiRight = loserSemiRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalSixLoserBracketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalSixLoserBracketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's LinearLayout root, which
    // bind then casts. Attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.final_six_loser_bracket, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call fails with a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalSixLoserBracketBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups follow the field order. For example, if only loser_quarter_left is missing, the
    // first three lookups succeed, the fourth breaks out, and id still names loser_quarter_left.
    missingId: {
      id = R.id.button_swap_bracket;
      Button buttonSwapBracket = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwapBracket == null) {
        break missingId;
      }

      id = R.id.championship_text_view;
      TextView championshipTextView = ViewBindings.findChildViewById(rootView, id);
      if (championshipTextView == null) {
        break missingId;
      }

      id = R.id.loser_champ;
      MatchupView loserChamp = ViewBindings.findChildViewById(rootView, id);
      if (loserChamp == null) {
        break missingId;
      }

      id = R.id.loser_quarter_left;
      MatchupView loserQuarterLeft = ViewBindings.findChildViewById(rootView, id);
      if (loserQuarterLeft == null) {
        break missingId;
      }

      id = R.id.loser_quarter_right;
      MatchupView loserQuarterRight = ViewBindings.findChildViewById(rootView, id);
      if (loserQuarterRight == null) {
        break missingId;
      }

      id = R.id.loser_semi_champ;
      MatchupView loserSemiChamp = ViewBindings.findChildViewById(rootView, id);
      if (loserSemiChamp == null) {
        break missingId;
      }

      id = R.id.loser_semi_left;
      MatchupView loserSemiLeft = ViewBindings.findChildViewById(rootView, id);
      if (loserSemiLeft == null) {
        break missingId;
      }

      id = R.id.loser_semi_right;
      MatchupView loserSemiRight = ViewBindings.findChildViewById(rootView, id);
      if (loserSemiRight == null) {
        break missingId;
      }

      return new FinalSixLoserBracketBinding((LinearLayout) rootView, buttonSwapBracket,
          championshipTextView, loserChamp, loserQuarterLeft, loserQuarterRight, loserSemiChamp,
          loserSemiLeft, loserSemiRight);
    }
    // Converts the failing id to its resource name so the exception names the view. For example,
    // the message ends in id/loser_semi_right when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
