/*
 * Binds the event_edit form to 28 typed views. These are a ScrollView root, date and time
 * selectors, eight check boxes (cancel and mon through sun), two radio buttons with a RadioGroup,
 * two spinners, the place and description fields, and the layouts that group them. Both inflate
 * methods inflate event_edit detached and hand the root to bind. bind checks 26 children by id in
 * field-name order, takes one more field, scrollView, from the root itself, then passes every view
 * to the private constructor in a fixed positional order. Any missing child stops the lookups and
 * throws a NullPointerException naming it.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.DateSelector;
import com.selriria.zortstournament.widget.TimeSelector;

public final class EventEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final LinearLayout dates;

  /**
   * datesSpinner and repeatSpinner are only looked up by id; bind sets no adapter or selection on
   * them.
   */
  @NonNull
  public final Spinner datesSpinner;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final EditText description;

  /**
   * DateSelector and TimeSelector are app widgets. bind returns them already typed, so their own
   * methods are reachable without casts.
   */
  @NonNull
  public final DateSelector endDate;

  @NonNull
  public final TimeSelector endTime;

  @NonNull
  public final LinearLayout frequency;

  @NonNull
  public final CheckBox fri;

  @NonNull
  public final CheckBox mon;

  @NonNull
  public final LinearLayout month;

  @NonNull
  public final RadioButton monthDom;

  @NonNull
  public final RadioButton monthDow;

  /**
   * monthRadio, monthDom and monthDow are each found by id anywhere below the root, so their
   * nesting in the layout does not matter to bind.
   */
  @NonNull
  public final RadioGroup monthRadio;

  /**
   * place is an AutoCompleteTextView; bind only finds it and sets no adapter for its suggestions.
   */
  @NonNull
  public final AutoCompleteTextView place;

  @NonNull
  public final Spinner repeatSpinner;

  @NonNull
  public final CheckBox sat;

  /**
   * Filled from the root, not by a lookup, so it is always the same view that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DateSelector startDate;

  @NonNull
  public final TimeSelector startTime;

  @NonNull
  public final CheckBox sun;

  @NonNull
  public final CheckBox thur;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final CheckBox tues;

  @NonNull
  public final LinearLayout until;

  @NonNull
  public final CheckBox wed;

  /**
   * Twenty-eight positional parameters, eight of them CheckBoxes and six LinearLayouts. Swapping
   * two of the same type still compiles, so the order must match the call at the end of bind.
   */
  private EventEditBinding(@NonNull ScrollView rootView, @NonNull CheckBox cancel,
      @NonNull LinearLayout cancelLayout, @NonNull LinearLayout dates,
      @NonNull Spinner datesSpinner, @NonNull LinearLayout days, @NonNull EditText description,
      @NonNull DateSelector endDate, @NonNull TimeSelector endTime,
      @NonNull LinearLayout frequency, @NonNull CheckBox fri, @NonNull CheckBox mon,
      @NonNull LinearLayout month, @NonNull RadioButton monthDom, @NonNull RadioButton monthDow,
      @NonNull RadioGroup monthRadio, @NonNull AutoCompleteTextView place,
      @NonNull Spinner repeatSpinner, @NonNull CheckBox sat, @NonNull ScrollView scrollView,
      @NonNull DateSelector startDate, @NonNull TimeSelector startTime, @NonNull CheckBox sun,
      @NonNull CheckBox thur, @NonNull TextView timeLabel, @NonNull CheckBox tues,
      @NonNull LinearLayout until, @NonNull CheckBox wed) {
    // Plain assignments; no view is checked here, since bind has done that.
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayout = cancelLayout;
    this.dates = dates;
    this.datesSpinner = datesSpinner;
    this.days = days;
    this.description = description;
    this.endDate = endDate;
    this.endTime = endTime;
    this.frequency = frequency;
    this.fri = fri;
    this.mon = mon;
    this.month = month;
    this.monthDom = monthDom;
    this.monthDow = monthDow;
    this.monthRadio = monthRadio;
    this.place = place;
    this.repeatSpinner = repeatSpinner;
    this.sat = sat;
    this.scrollView = scrollView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.sun = sun;
    this.thur = thur;
    this.timeLabel = timeLabel;
    this.tues = tues;
    this.until = until;
    this.wed = wed;
  }

  /**
   * Returns ScrollView rather than View, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new ScrollView itself. Attaching is done
    // separately, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.event_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // 26 lookups follow, and only the first absent one in this order is reported. For example,
    // with both dates and wed missing the message names dates.
    missingId: {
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

      id = R.id.dates;
      LinearLayout dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.datesSpinner;
      Spinner datesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (datesSpinner == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.endDate;
      DateSelector endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endTime;
      TimeSelector endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.frequency;
      LinearLayout frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.fri;
      CheckBox fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.mon;
      CheckBox mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.month;
      LinearLayout month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // Ids with underscores, month_dom and month_dow, map to camel-case fields. The order follows
      // field names, so they sit between month and monthRadio.
      id = R.id.month_dom;
      RadioButton monthDom = ViewBindings.findChildViewById(rootView, id);
      if (monthDom == null) {
        break missingId;
      }

      id = R.id.month_dow;
      RadioButton monthDow = ViewBindings.findChildViewById(rootView, id);
      if (monthDow == null) {
        break missingId;
      }

      id = R.id.monthRadio;
      RadioGroup monthRadio = ViewBindings.findChildViewById(rootView, id);
      if (monthRadio == null) {
        break missingId;
      }

      id = R.id.place;
      AutoCompleteTextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.repeatSpinner;
      Spinner repeatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatSpinner == null) {
        break missingId;
      }

      id = R.id.sat;
      CheckBox sat = ViewBindings.findChildViewById(rootView, id);
      if (sat == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id cannot be found that
      // way and the root is cast instead. No null check is needed. A root that is not a ScrollView
      // throws ClassCastException here, after cancel through sat were checked and before startDate
      // and the rest.
      ScrollView scrollView = (ScrollView) rootView;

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

      id = R.id.sun;
      CheckBox sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.thur;
      CheckBox thur = ViewBindings.findChildViewById(rootView, id);
      if (thur == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tues;
      CheckBox tues = ViewBindings.findChildViewById(rootView, id);
      if (tues == null) {
        break missingId;
      }

      id = R.id.until;
      LinearLayout until = ViewBindings.findChildViewById(rootView, id);
      if (until == null) {
        break missingId;
      }

      id = R.id.wed;
      CheckBox wed = ViewBindings.findChildViewById(rootView, id);
      if (wed == null) {
        break missingId;
      }

      // rootView and scrollView are the same object, passed twice to fill both fields. This cast
      // repeats the earlier one and cannot fail once that one passed.
      return new EventEditBinding((ScrollView) rootView, cancel, cancelLayout, dates, datesSpinner,
          days, description, endDate, endTime, frequency, fri, mon, month, monthDom, monthDow,
          monthRadio, place, repeatSpinner, sat, scrollView, startDate, startTime, sun, thur,
          timeLabel, tues, until, wed);
    }
    // Reached only through a break, when id is the first missing child, e.g.
    // "com.selriria.zortstournament:id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
