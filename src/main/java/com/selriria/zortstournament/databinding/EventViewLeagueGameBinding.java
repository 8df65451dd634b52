/*
 * Wraps one inflated league-game event layout, a ScrollView tree, and exposes its 24 child views
 * as final fields so callers avoid repeated id lookups. Creation runs one way: either inflate
 * overload expands the layout resource and hands the root to bind, which finds each child by id
 * beneath the root and passes them all to the private constructor. bind checks the views in a
 * fixed order and stops at the first absent one, throwing with that view's resource name, so a
 * binding is never built with a null field. Nothing is changed after construction; the binding
 * only refers to views held by the inflated tree.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class EventViewLeagueGameBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as ScrollView; bind
   * casts the view it is given to this type, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and set once by the constructor, which only bind calls, so
   * all of them point into the same inflated tree as rootView.
   */
  @NonNull
  public final CustomizedTextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionRow;

  @NonNull
  public final CustomizedTextView finalLabel;

  @NonNull
  public final CustomizedTextView gameDivision;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final CustomizedTextView homeScore;

  @NonNull
  public final CustomizedTextView homeTeam;

  @NonNull
  public final TextView notes;

  @NonNull
  public final LinearLayout notesRow;

  @NonNull
  public final TextView penalties;

  @NonNull
  public final LinearLayout penaltyRow;

  @NonNull
  public final TextView place;

  @NonNull
  public final LinearLayout placeRow;

  @NonNull
  public final LinearLayout reffing;

  @NonNull
  public final TextView reffingTeamName;

  @NonNull
  public final CustomizedTextView scoreButton;

  @NonNull
  public final LinearLayout setsLinearLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final LinearLayout visitorLayout;

  @NonNull
  public final CustomizedTextView visitorScore;

  @NonNull
  public final CustomizedTextView visitorTeam;

  /**
   * Private so that instances come only from bind, which reaches this call only after all 24
   * lookups returned non-null views.
   */
  private EventViewLeagueGameBinding(@NonNull ScrollView rootView, @NonNull CustomizedTextView date,
      @NonNull TextView description, @NonNull LinearLayout descriptionRow,
      @NonNull CustomizedTextView finalLabel, @NonNull CustomizedTextView gameDivision,
      @NonNull ImageView homeIcon, @NonNull LinearLayout homeLayout,
      @NonNull CustomizedTextView homeScore, @NonNull CustomizedTextView homeTeam,
      @NonNull TextView notes, @NonNull LinearLayout notesRow, @NonNull TextView penalties,
      @NonNull LinearLayout penaltyRow, @NonNull TextView place, @NonNull LinearLayout placeRow,
      @NonNull LinearLayout reffing, @NonNull TextView reffingTeamName,
      @NonNull CustomizedTextView scoreButton, @NonNull LinearLayout setsLinearLayout,
      @NonNull TextView time, @NonNull ImageView visitorIcon, @NonNull LinearLayout visitorLayout,
      @NonNull CustomizedTextView visitorScore, @NonNull CustomizedTextView visitorTeam) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.descriptionRow = descriptionRow;
    this.finalLabel = finalLabel;
    this.gameDivision = gameDivision;
    this.homeIcon = homeIcon;
    this.homeLayout = homeLayout;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.notes = notes;
    this.notesRow = notesRow;
    this.penalties = penalties;
    this.penaltyRow = penaltyRow;
    this.place = place;
    this.placeRow = placeRow;
    this.reffing = reffing;
    this.reffingTeamName = reffingTeamName;
    this.scoreButton = scoreButton;
    this.setsLinearLayout = setsLinearLayout;
    this.time = time;
    this.visitorIcon = visitorIcon;
    this.visitorLayout = visitorLayout;
    this.visitorScore = visitorScore;
    this.visitorTeam = visitorTeam;
  }

  /**
   * Returns the same root on every call; this is the view a caller adds to a container when
   * inflate did not attach it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container and the caller must add getRoot() itself.
   */
  @NonNull
  public static EventViewLeagueGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventViewLeagueGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: passing parent
    // only lets it build layout parameters for the root, and attaching is left to addView below so
    // that the returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.event_view_league_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventViewLeagueGameBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed, for the error message.
    int id;
    // Each break leaves this block and skips the return, landing on the throw below; views are
    // checked in the order written, so only the first absent one is reported. Example: if date is
    // found but description is not, id equals R.id.description at the break and the message names
    // that id.
    missingId: {
      id = R.id.date;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no descendant has the id.
      CustomizedTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionRow;
      LinearLayout descriptionRow = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRow == null) {
        break missingId;
      }

      id = R.id.final_label;
      CustomizedTextView finalLabel = ViewBindings.findChildViewById(rootView, id);
      if (finalLabel == null) {
        break missingId;
      }

      id = R.id.game_division;
      CustomizedTextView gameDivision = ViewBindings.findChildViewById(rootView, id);
      if (gameDivision == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_layout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.homeScore;
      CustomizedTextView homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.homeTeam;
      CustomizedTextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesRow;
      LinearLayout notesRow = ViewBindings.findChildViewById(rootView, id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.penalties;
      TextView penalties = ViewBindings.findChildViewById(rootView, id);
      if (penalties == null) {
        break missingId;
      }

      id = R.id.penaltyRow;
      LinearLayout penaltyRow = ViewBindings.findChildViewById(rootView, id);
      if (penaltyRow == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeRow;
      LinearLayout placeRow = ViewBindings.findChildViewById(rootView, id);
      if (placeRow == null) {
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

      id = R.id.sets_linear_layout;
      LinearLayout setsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (setsLinearLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.visitorIcon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
        break missingId;
      }

      id = R.id.visitor_layout;
      LinearLayout visitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.visitorScore;
      CustomizedTextView visitorScore = ViewBindings.findChildViewById(rootView, id);
      if (visitorScore == null) {
        break missingId;
      }

      id = R.id.visitorTeam;
      CustomizedTextView visitorTeam = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeam == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast requires the root given to bind to be
      // a ScrollView.
      return new EventViewLeagueGameBinding((ScrollView) rootView, date, description, descriptionRow,
          finalLabel, gameDivision, homeIcon, homeLayout, homeScore, homeTeam, notes, notesRow,
          penalties, penaltyRow, place, placeRow, reffing, reffingTeamName, scoreButton,
          setsLinearLayout, time, visitorIcon, visitorLayout, visitorScore, visitorTeam);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the
    // NullPointerException identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
