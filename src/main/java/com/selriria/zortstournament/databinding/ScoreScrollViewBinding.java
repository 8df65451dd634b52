/*
 * Holds direct references to the views of the score_scroll_view layout, so callers reach them
 * without repeated ID lookups. Both inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds thirty-two child views by resource ID in a fixed order and hands
 * them, with the root, to the private constructor. Because bind either finds every view or throws,
 * each public field of a returned binding is non-null, and getRoot returns the ScrollView the tree
 * hangs from. All fields are final, so a binding always points at the one tree it was made from.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Implements ViewBinding, whose one requirement is getRoot, so this type can be handled through
 * that interface wherever only the root view is needed.
 */
public final class ScoreScrollViewBinding implements ViewBinding {
  /**
   * The same object bind was given, cast to ScrollView. Callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is the view bind found under the ID of the same name, written in camel
   * case, so advanced_fields becomes advancedFields and penalty_note becomes penaltyNote.
   */
  @NonNull
  public final Switch advanced;

  @NonNull
  public final LinearLayout advancedFields;

  @NonNull
  public final CheckBox finalScore;

  @NonNull
  public final Button forfeit;

  @NonNull
  public final EditText forfeitHomeEdit;

  @NonNull
  public final TextView forfeitHomeName;

  @NonNull
  public final Spinner forfeitSpinner;

  @NonNull
  public final EditText forfeitVisitorEdit;

  @NonNull
  public final TextView forfeitVisitorName;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView homeIconAdvanced;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final EditText homeScore;

  @NonNull
  public final ImageView info;

  @NonNull
  public final Button issuePenalty;

  @NonNull
  public final EditText notes;

  @NonNull
  public final TextView penaltiesHeader;

  @NonNull
  public final LinearLayout penaltiesList;

  @NonNull
  public final LinearLayout penaltyLayout;

  @NonNull
  public final EditText penaltyNote;

  @NonNull
  public final EditText playerNameEdit;

  @NonNull
  public final Spinner playerSpinner;

  @NonNull
  public final Button reset;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final Spinner setSpinner;

  @NonNull
  public final LinearLayout setSpinnerLayout;

  @NonNull
  public final Spinner teamSpinner;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final ImageView visitorIcon;

  @NonNull
  public final ImageView visitorIconAdvanced;

  @NonNull
  public final TextView visitorName;

  @NonNull
  public final EditText visitorScore;

  /**
   * Private so that instances come only from bind, which proves every argument non-null first.
   * Parameter order must match the call in bind, so adding a view means changing the field, this
   * list and that call together.
   */
  private ScoreScrollViewBinding(@NonNull ScrollView rootView, @NonNull Switch advanced,
      @NonNull LinearLayout advancedFields, @NonNull CheckBox finalScore, @NonNull Button forfeit,
      @NonNull EditText forfeitHomeEdit, @NonNull TextView forfeitHomeName,
      @NonNull Spinner forfeitSpinner, @NonNull EditText forfeitVisitorEdit,
      @NonNull TextView forfeitVisitorName, @NonNull ImageView homeIcon,
      @NonNull ImageView homeIconAdvanced, @NonNull TextView homeName, @NonNull EditText homeScore,
      @NonNull ImageView info, @NonNull Button issuePenalty, @NonNull EditText notes,
      @NonNull TextView penaltiesHeader, @NonNull LinearLayout penaltiesList,
      @NonNull LinearLayout penaltyLayout, @NonNull EditText penaltyNote,
      @NonNull EditText playerNameEdit, @NonNull Spinner playerSpinner, @NonNull Button reset,
      @NonNull LinearLayout scoreLayout, @NonNull Spinner setSpinner,
      @NonNull LinearLayout setSpinnerLayout, @NonNull Spinner teamSpinner,
      @NonNull Spinner typeSpinner, @NonNull ImageView visitorIcon,
      @NonNull ImageView visitorIconAdvanced, @NonNull TextView visitorName,
      @NonNull EditText visitorScore) {
    // Only stores references and changes no view, so creating a binding has no visible effect on
    // the layout.
    this.rootView = rootView;
    this.advanced = advanced;
    this.advancedFields = advancedFields;
    this.finalScore = finalScore;
    this.forfeit = forfeit;
    this.forfeitHomeEdit = forfeitHomeEdit;
    this.forfeitHomeName = forfeitHomeName;
    this.forfeitSpinner = forfeitSpinner;
    this.forfeitVisitorEdit = forfeitVisitorEdit;
    this.forfeitVisitorName = forfeitVisitorName;
    this.homeIcon = homeIcon;
    this.homeIconAdvanced = homeIconAdvanced;
    this.homeName = homeName;
    this.homeScore = homeScore;
    this.info = info;
    this.issuePenalty = issuePenalty;
    this.notes = notes;
    this.penaltiesHeader = penaltiesHeader;
    this.penaltiesList = penaltiesList;
    this.penaltyLayout = penaltyLayout;
    this.penaltyNote = penaltyNote;
    this.playerNameEdit = playerNameEdit;
    this.playerSpinner = playerSpinner;
    this.reset = reset;
    this.scoreLayout = scoreLayout;
    this.setSpinner = setSpinner;
    this.setSpinnerLayout = setSpinnerLayout;
    this.teamSpinner = teamSpinner;
    this.typeSpinner = typeSpinner;
    this.visitorIcon = visitorIcon;
    this.visitorIconAdvanced = visitorIconAdvanced;
    this.visitorName = visitorName;
    this.visitorScore = visitorScore;
  }

  /**
   * Declared to return ScrollView rather than View, so callers get the scroll-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ScoreScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the layout parameters for the root and, when attachToParent is true, is the
   * container the root is added to. In that case parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static ScoreScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately. With true, LayoutInflater would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.score_scroll_view, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, keeping the layout parameters set
      // during inflation.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all thirty-two IDs, including one inflated elsewhere.
   * The root itself must be a ScrollView, or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static ScoreScrollViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported in the exception below.
    int id;
    // Lookups run in the order below and stop at the first miss. If both finalScore and reset were
    // absent, only finalScore's ID is reported, because reset is never searched.
    missingId: {
      // id is set before each lookup so the error path names the view that was just searched. A
      // lookup added without updating id first would report the previous view's ID.
      id = R.id.advanced;
      // findChildViewById searches the views under rootView and returns null when nothing has that
      // ID. The result is cast to the declared type, so an ID on a different widget class fails
      // with ClassCastException, not the missing-view error.
      Switch advanced = ViewBindings.findChildViewById(rootView, id);
      if (advanced == null) {
        break missingId;
      }

      id = R.id.advanced_fields;
      LinearLayout advancedFields = ViewBindings.findChildViewById(rootView, id);
      if (advancedFields == null) {
        break missingId;
      }

      id = R.id.finalScore;
      CheckBox finalScore = ViewBindings.findChildViewById(rootView, id);
      if (finalScore == null) {
        break missingId;
      }

      id = R.id.forfeit;
      Button forfeit = ViewBindings.findChildViewById(rootView, id);
      if (forfeit == null) {
        break missingId;
      }

      id = R.id.forfeitHomeEdit;
      EditText forfeitHomeEdit = ViewBindings.findChildViewById(rootView, id);
      if (forfeitHomeEdit == null) {
        break missingId;
      }

      id = R.id.forfeitHomeName;
      TextView forfeitHomeName = ViewBindings.findChildViewById(rootView, id);
      if (forfeitHomeName == null) {
        break missingId;
      }

      id = R.id.forfeitSpinner;
      Spinner forfeitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (forfeitSpinner == null) {
        break missingId;
      }

      id = R.id.forfeitVisitorEdit;
      EditText forfeitVisitorEdit = ViewBindings.findChildViewById(rootView, id);
      if (forfeitVisitorEdit == null) {
        break missingId;
      }

      id = R.id.forfeitVisitorName;
      TextView forfeitVisitorName = ViewBindings.findChildViewById(rootView, id);
      if (forfeitVisitorName == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeIconAdvanced;
      ImageView homeIconAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (homeIconAdvanced == null) {
        break missingId;
      }

      id = R.id.homeName;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.homeScore;
      EditText homeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScore == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.issuePenalty;
      Button issuePenalty = ViewBindings.findChildViewById(rootView, id);
      if (issuePenalty == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.penalties_header;
      TextView penaltiesHeader = ViewBindings.findChildViewById(rootView, id);
      if (penaltiesHeader == null) {
        break missingId;
      }

      id = R.id.penalties_list;
      LinearLayout penaltiesList = ViewBindings.findChildViewById(rootView, id);
      if (penaltiesList == null) {
        break missingId;
      }

      id = R.id.penaltyLayout;
      LinearLayout penaltyLayout = ViewBindings.findChildViewById(rootView, id);
      if (penaltyLayout == null) {
        break missingId;
      }

      id = R.id.penalty_note;
      EditText penaltyNote = ViewBindings.findChildViewById(rootView, id);
      if (penaltyNote == null) {
        break missingId;
      }

      id = R.id.player_name_edit;
      EditText playerNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (playerNameEdit == null) {
        break missingId;
      }

      id = R.id.playerSpinner;
      Spinner playerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playerSpinner == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.set_spinner;
      Spinner setSpinner = ViewBindings.findChildViewById(rootView, id);
      if (setSpinner == null) {
        break missingId;
      }

      id = R.id.set_spinner_layout;
      LinearLayout setSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (setSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.teamSpinner;
      Spinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.visitorIcon;
      ImageView visitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorIcon == null) {
        break missingId;
      }

      id = R.id.visitorIconAdvanced;
      ImageView visitorIconAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (visitorIconAdvanced == null) {
        break missingId;
      }

      id = R.id.visitorName;
      TextView visitorName = ViewBindings.findChildViewById(rootView, id);
      if (visitorName == null) {
        break missingId;
      }

      id = R.id.visitorScore;
      EditText visitorScore = ViewBindings.findChildViewById(rootView, id);
      if (visitorScore == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded. Arguments follow the constructor's
      // parameter order exactly.
      return new ScoreScrollViewBinding((ScrollView) rootView, advanced, advancedFields, finalScore,
          forfeit, forfeitHomeEdit, forfeitHomeName, forfeitSpinner, forfeitVisitorEdit,
          forfeitVisitorName, homeIcon, homeIconAdvanced, homeName, homeScore, info, issuePenalty,
          notes, penaltiesHeader, penaltiesList, penaltyLayout, penaltyNote, playerNameEdit,
          playerSpinner, reset, scoreLayout, setSpinner, setSpinnerLayout, teamSpinner, typeSpinner,
          visitorIcon, visitorIconAdvanced, visitorName, visitorScore);
    }
    // Turns the numeric ID into its package:type/entry name. For example, if reset were missing,
    // the message would end in com.selriria.zortstournament:id/reset.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // view. Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
