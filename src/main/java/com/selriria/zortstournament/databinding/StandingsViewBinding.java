/*
 * Binds the standings_view layout, a RelativeLayout holding a Spinner, a RecyclerView and an
 * empty-state TextView, to typed fields. inflate loads the layout and hands its root to bind. bind
 * looks up each required child in a fixed order and either builds the binding or throws naming the
 * first absent id. The root is exposed twice, through getRoot and through standingsView.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Holder whose fields are set once by the private constructor, which only bind calls.
 */
public final class StandingsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout listView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final Spinner standingsDivSpinner;

  /**
   * Same object as rootView, taken by cast in bind rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout standingsView;

  private StandingsViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull RelativeLayout listView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout spinnerLayout,
      @NonNull Spinner standingsDivSpinner, @NonNull RelativeLayout standingsView) {
    this.rootView = rootView;
    this.empty = empty;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.spinnerLayout = spinnerLayout;
    this.standingsDivSpinner = standingsDivSpinner;
    this.standingsView = standingsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attaching is done separately below;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.standings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandingsViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id holding the id whose lookup returned null, which the code
    // after the block turns into the message.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The field names differ from these ids (list_view becomes listView), so search the layout
      // for list_view, recycler_view and relative_layout when renaming.
      id = R.id.list_view;
      RelativeLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.standingsDivSpinner;
      Spinner standingsDivSpinner = ViewBindings.findChildViewById(rootView, id);
      if (standingsDivSpinner == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another type throws ClassCastException before the binding
      // is built.
      RelativeLayout standingsView = (RelativeLayout) rootView;

      return new StandingsViewBinding((RelativeLayout) rootView, empty, listView, recyclerView,
          relativeLayout, spinnerLayout, standingsDivSpinner, standingsView);
    }
    // The message carries the resource name of the missing id, for example the entry for empty if
    // that view were removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
