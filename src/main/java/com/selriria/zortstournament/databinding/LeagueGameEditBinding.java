/*
 * Wraps the league_game_edit layout, whose root is a ScrollView holding a game edit form, and
 * gives callers fourteen typed, final view fields so they need no findViewById calls or casts.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up every
 * required id in a fixed order and builds the binding only when all of them are found. The fields
 * point at the live views of that one inflated tree and never change after construction.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.NoDefaultSpinner;
import com.selriria.zortstournament.widget.DateSelector;
import com.selriria.zortstournament.widget.TimeSelector;

public final class LeagueGameEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the same object as the public
   * scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind refuses to
   * build a binding while any lookup has failed.
   */
  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final EditText description;

  @NonNull
  public final NoDefaultSpinner divSpinner;

  @NonNull
  public final LinearLayout division;

  @NonNull
  public final NoDefaultSpinner homeSpinner;

  @NonNull
  public final LinearLayout homeTeam;

  /**
   * Not found by id lookup: bind casts the root itself into this field, so scrollView == getRoot()
   * always holds.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DateSelector startDate;

  @NonNull
  public final TimeSelector startTime;

  @NonNull
  public final CheckBox tbaCheckbox;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final LinearLayout visitor;

  @NonNull
  public final NoDefaultSpinner visitorSpinner;

  /**
   * Private, so instances come only from bind, which has already checked every argument it passes
   * in.
   */
  private LeagueGameEditBinding(@NonNull ScrollView rootView, @NonNull CheckBox cancel,
      @NonNull LinearLayout cancelLayout, @NonNull EditText description,
      @NonNull NoDefaultSpinner divSpinner, @NonNull LinearLayout division,
      @NonNull NoDefaultSpinner homeSpinner, @NonNull LinearLayout homeTeam,
      @NonNull ScrollView scrollView, @NonNull DateSelector startDate,
      @NonNull TimeSelector startTime, @NonNull CheckBox tbaCheckbox, @NonNull TextView timeLabel,
      @NonNull LinearLayout visitor, @NonNull NoDefaultSpinner visitorSpinner) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayout = cancelLayout;
    this.description = description;
    this.divSpinner = divSpinner;
    this.division = division;
    this.homeSpinner = homeSpinner;
    this.homeTeam = homeTeam;
    this.scrollView = scrollView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.tbaCheckbox = tbaCheckbox;
    this.timeLabel = timeLabel;
    this.visitor = visitor;
    this.visitorSpinner = visitorSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere;
   * the caller must add it.
   */
  @NonNull
  public static LeagueGameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation. When attachToParent is true, parent
   * must be non-null, because addView is then called on it directly.
   */
  @NonNull
  public static LeagueGameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so attachment happens at most once, below,
    // and root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.league_game_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView. A missing child id fails with NullPointerException naming that
   * id, and a root of another type fails with ClassCastException once the cast is reached.
   */
  @NonNull
  public static LeagueGameEditBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    // Only the return inside this block skips the throw below, so leaving the block by any path
    // means some lookup came back null.
    missingId: {
      // Lookups run in a fixed order starting with cancel, so when several ids are missing only
      // the first one in this order is reported.
      id = R.id.cancel;
      CheckBox cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divSpinner;
      NoDefaultSpinner divSpinner = ViewBindings.findChildViewById(rootView, id);
      if (divSpinner == null) {
        break missingId;
      }

      id = R.id.division;
      LinearLayout division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.homeSpinner;
      NoDefaultSpinner homeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (homeSpinner == null) {
        break missingId;
      }

      id = R.id.homeTeam;
      LinearLayout homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      // The root cast sits between the homeTeam and startDate lookups, so a wrong root type shows
      // up only after the first seven ids are found.
      ScrollView scrollView2 = (ScrollView) rootView;

      id = R.id.startDate;
      DateSelector startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TimeSelector startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tba_checkbox;
      CheckBox tbaCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tbaCheckbox == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.visitor;
      LinearLayout visitor = ViewBindings.findChildViewById(rootView, id);
      if (visitor == null) {
        break missingId;
      }

      id = R.id.visitorSpinner;
      NoDefaultSpinner visitorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (visitorSpinner == null) {
        break missingId;
      }

      return new LeagueGameEditBinding((ScrollView) rootView, cancel, cancelLayout, description,
          divSpinner, division, homeSpinner, homeTeam, scrollView2, startDate, startTime,
          tbaCheckbox, timeLabel, visitor, visitorSpinner);
    }
    // getResourceName turns the numeric id into its qualified name, so a missing visitorSpinner
    // gives a message ending in id/visitorSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
