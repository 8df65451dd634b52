/*
 * Holds typed references to every view of the final_eight_layout resource that bind requires, so
 * callers can reach the matchup views, championship area, swap button, org icon and grey line
 * views without repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves all 22 child views in a fixed order and only then calls the private
 * constructor, so a returned instance has every field set. If any lookup fails, no instance is
 * created and bind throws instead. The fields are final, and getRoot exposes the RelativeLayout
 * the lookups were made under.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.ChampionshipView;
import com.selriria.zortstournament.view.MatchupView;

public final class FinalEightLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so a layout whose root
   * element is another type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSwapBracket;

  @NonNull
  public final FrameLayout championshipFrame;

  @NonNull
  public final TextView championshipTextView;

  /**
   * The horz and vert grey line fields are typed only as View, so bind accepts any view class at
   * those ids. Callers can change their visibility or layout, but get no view-specific API.
   */
  @NonNull
  public final View horzGreyLineNe;

  @NonNull
  public final View horzGreyLineNw;

  @NonNull
  public final View horzGreyLineSe;

  @NonNull
  public final View horzGreyLineSemiLeft;

  @NonNull
  public final View horzGreyLineSemiRight;

  @NonNull
  public final View horzGreyLineSw;

  /**
   * This field is typed ChampionshipView, although it is named like the MatchupView fields below.
   * bind assigns whatever is found at matchup_view_center to this type, so the layout must use
   * that class there.
   */
  @NonNull
  public final ChampionshipView matchupViewCenter;

  @NonNull
  public final MatchupView matchupViewNe;

  @NonNull
  public final MatchupView matchupViewNw;

  @NonNull
  public final MatchupView matchupViewSe;

  @NonNull
  public final MatchupView matchupViewSemiLeft;

  @NonNull
  public final MatchupView matchupViewSemiRight;

  @NonNull
  public final MatchupView matchupViewSw;

  @NonNull
  public final LinearLayout orgIconContainer;

  @NonNull
  public final ImageView seasonOrgIcon;

  @NonNull
  public final View vertGreyLineNe;

  @NonNull
  public final View vertGreyLineNw;

  @NonNull
  public final View vertGreyLineSe;

  @NonNull
  public final View vertGreyLineSw;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores each
   * argument as given and does no checks of its own, relying on the null checks in bind.
   */
  private FinalEightLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSwapBracket,
      @NonNull FrameLayout championshipFrame, @NonNull TextView championshipTextView,
      @NonNull View horzGreyLineNe, @NonNull View horzGreyLineNw, @NonNull View horzGreyLineSe,
      @NonNull View horzGreyLineSemiLeft, @NonNull View horzGreyLineSemiRight,
      @NonNull View horzGreyLineSw, @NonNull ChampionshipView matchupViewCenter,
      @NonNull MatchupView matchupViewNe, @NonNull MatchupView matchupViewNw,
      @NonNull MatchupView matchupViewSe, @NonNull MatchupView matchupViewSemiLeft,
      @NonNull MatchupView matchupViewSemiRight, @NonNull MatchupView matchupViewSw,
      @NonNull LinearLayout orgIconContainer, @NonNull ImageView seasonOrgIcon,
      @NonNull View vertGreyLineNe, @NonNull View vertGreyLineNw, @NonNull View vertGreyLineSe,
      @NonNull View vertGreyLineSw) {
    this.rootView = rootView;
    this.buttonSwapBracket = buttonSwapBracket;
    this.championshipFrame = championshipFrame;
    this.championshipTextView = championshipTextView;
    this.horzGreyLineNe = horzGreyLineNe;
    this.horzGreyLineNw = horzGreyLineNw;
    this.horzGreyLineSe = horzGreyLineSe;
    this.horzGreyLineSemiLeft = horzGreyLineSemiLeft;
    this.horzGreyLineSemiRight = horzGreyLineSemiRight;
    this.horzGreyLineSw = horzGreyLineSw;
    this.matchupViewCenter = matchupViewCenter;
    this.matchupViewNe = matchupViewNe;
    this.matchupViewNw = matchupViewNw;
    this.matchupViewSe = matchupViewSe;
    this.matchupViewSemiLeft = matchupViewSemiLeft;
    this.matchupViewSemiRight = matchupViewSemiRight;
    this.matchupViewSw = matchupViewSw;
    this.orgIconContainer = orgIconContainer;
    this.seasonOrgIcon = seasonOrgIcon;
    this.vertGreyLineNe = vertGreyLineNe;
    this.vertGreyLineNw = vertGreyLineNw;
    this.vertGreyLineSe = vertGreyLineSe;
    this.vertGreyLineSw = vertGreyLineSw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalEightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalEightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params can be generated from it, and always with
    // attachToRoot false. That makes inflate return the layout's own root rather than the parent,
    // which is what bind and the RelativeLayout cast need.
    View root = inflater.inflate(R.layout.final_eight_layout, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root pointing at the layout's own
      // view. Setting attachToParent to true requires a non-null parent, because addView is called
      // on it directly.
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a view is missing the exception comes after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves the 22 required views beneath rootView. The first id that yields null stops the
   * search, so only that one id is reported even when several views are missing.
   */
  @NonNull
  public static FinalEightLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block is left either by the return at its end or by a break on a missing view.
    // Falling out of it therefore always means id holds the id that was not found.
    missingId: {
      id = R.id.button_swap_bracket;
      Button buttonSwapBracket = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwapBracket == null) {
        break missingId;
      }

      id = R.id.championship_frame;
      FrameLayout championshipFrame = ViewBindings.findChildViewById(rootView, id);
      if (championshipFrame == null) {
        break missingId;
      }

      id = R.id.championship_text_view;
      TextView championshipTextView = ViewBindings.findChildViewById(rootView, id);
      if (championshipTextView == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_ne;
      View horzGreyLineNe = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineNe == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_nw;
      View horzGreyLineNw = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineNw == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_se;
      View horzGreyLineSe = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineSe == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_semi_left;
      View horzGreyLineSemiLeft = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineSemiLeft == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_semi_right;
      View horzGreyLineSemiRight = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineSemiRight == null) {
        break missingId;
      }

      id = R.id.horz_grey_line_sw;
      View horzGreyLineSw = ViewBindings.findChildViewById(rootView, id);
      if (horzGreyLineSw == null) {
        break missingId;
      }

      id = R.id.matchup_view_center;
      ChampionshipView matchupViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewCenter == null) {
        break missingId;
      }

      id = R.id.matchup_view_ne;
      MatchupView matchupViewNe = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewNe == null) {
        break missingId;
      }

      id = R.id.matchup_view_nw;
      MatchupView matchupViewNw = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewNw == null) {
        break missingId;
      }

      id = R.id.matchup_view_se;
      MatchupView matchupViewSe = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewSe == null) {
        break missingId;
      }

      id = R.id.matchup_view_semi_left;
      MatchupView matchupViewSemiLeft = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewSemiLeft == null) {
        break missingId;
      }

      id = R.id.matchup_view_semi_right;
      MatchupView matchupViewSemiRight = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewSemiRight == null) {
        break missingId;
      }

      id = R.id.matchup_view_sw;
      MatchupView matchupViewSw = ViewBindings.findChildViewById(rootView, id);
      if (matchupViewSw == null) {
        break missingId;
      }

      // This id and seasonOrgIcon are referenced by camelCase resource names, unlike the
      // snake_case ids around them, so renaming them in the layout means changing these references
      // too.
      id = R.id.orgIconContainer;
      LinearLayout orgIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgIconContainer == null) {
        break missingId;
      }

      id = R.id.seasonOrgIcon;
      ImageView seasonOrgIcon = ViewBindings.findChildViewById(rootView, id);
      if (seasonOrgIcon == null) {
        break missingId;
      }

      id = R.id.vert_grey_line_ne;
      View vertGreyLineNe = ViewBindings.findChildViewById(rootView, id);
      if (vertGreyLineNe == null) {
        break missingId;
      }

      id = R.id.vert_grey_line_nw;
      View vertGreyLineNw = ViewBindings.findChildViewById(rootView, id);
      if (vertGreyLineNw == null) {
        break missingId;
      }

      id = R.id.vert_grey_line_se;
      View vertGreyLineSe = ViewBindings.findChildViewById(rootView, id);
      if (vertGreyLineSe == null) {
        break missingId;
      }

      id = R.id.vert_grey_line_sw;
      View vertGreyLineSw = ViewBindings.findChildViewById(rootView, id);
      if (vertGreyLineSw == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The cast assumes the layout's root
      // element is a RelativeLayout.
      return new FinalEightLayoutBinding((RelativeLayout) rootView, buttonSwapBracket,
          championshipFrame, championshipTextView, horzGreyLineNe, horzGreyLineNw, horzGreyLineSe,
          horzGreyLineSemiLeft, horzGreyLineSemiRight, horzGreyLineSw, matchupViewCenter,
          matchupViewNe, matchupViewNw, matchupViewSe, matchupViewSemiLeft, matchupViewSemiRight,
          matchupViewSw, orgIconContainer, seasonOrgIcon, vertGreyLineNe, vertGreyLineNw,
          vertGreyLineSe, vertGreyLineSw);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name. For
    // example, if button_swap_bracket is found but championship_frame is absent, the message ends
    // with id/championship_frame.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind or inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
