/*
 * Binds the standings_header layout, a LinearLayout row of CustomizedTextView cells, to typed
 * fields so callers need no findViewById lookups. Both inflate overloads end in bind, which finds
 * every required child by id and either builds the instance or throws naming the first id it could
 * not find. Fields are final and set once in the private constructor, so a binding always holds
 * the views present when bind ran.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

/**
 * Holds one reference per required view; instances are built only through inflate or bind.
 */
public final class StandingsHeaderBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as standingsHeader, since bind passes
   * rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomizedTextView losses;

  @NonNull
  public final CustomizedTextView name;

  @NonNull
  public final CustomizedTextView pa;

  @NonNull
  public final CustomizedTextView pf;

  @NonNull
  public final CustomizedTextView pointPercent;

  @NonNull
  public final CustomizedTextView points;

  @NonNull
  public final CustomizedTextView setPercent;

  @NonNull
  public final CustomizedTextView sos;

  /**
   * The root itself rather than a child: bind casts rootView instead of searching, because
   * findChildViewById looks only below the root.
   */
  @NonNull
  public final LinearLayout standingsHeader;

  @NonNull
  public final CustomizedTextView ties;

  @NonNull
  public final CustomizedTextView wins;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private StandingsHeaderBinding(@NonNull LinearLayout rootView, @NonNull CustomizedTextView losses,
      @NonNull CustomizedTextView name, @NonNull CustomizedTextView pa,
      @NonNull CustomizedTextView pf, @NonNull CustomizedTextView pointPercent,
      @NonNull CustomizedTextView points, @NonNull CustomizedTextView setPercent,
      @NonNull CustomizedTextView sos, @NonNull LinearLayout standingsHeader,
      @NonNull CustomizedTextView ties, @NonNull CustomizedTextView wins) {
    this.rootView = rootView;
    this.losses = losses;
    this.name = name;
    this.pa = pa;
    this.pf = pf;
    this.pointPercent = pointPercent;
    this.points = points;
    this.setPercent = setPercent;
    this.sos = sos;
    this.standingsHeader = standingsHeader;
    this.ties = ties;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params and the root is
    // added by hand below; if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.standings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandingsHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that, after a break out of the block, the error message
    // names exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block; control falls past its end only
    // through a break, because the block returns once all lookups succeed.
    missingId: {
      // Lookups run in a fixed order, so with losses and wins both absent only losses is reported.
      id = R.id.losses;
      CustomizedTextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.name;
      CustomizedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pa;
      CustomizedTextView pa = ViewBindings.findChildViewById(rootView, id);
      if (pa == null) {
        break missingId;
      }

      id = R.id.pf;
      CustomizedTextView pf = ViewBindings.findChildViewById(rootView, id);
      if (pf == null) {
        break missingId;
      }

      id = R.id.pointPercent;
      CustomizedTextView pointPercent = ViewBindings.findChildViewById(rootView, id);
      if (pointPercent == null) {
        break missingId;
      }

      id = R.id.points;
      CustomizedTextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.setPercent;
      CustomizedTextView setPercent = ViewBindings.findChildViewById(rootView, id);
      if (setPercent == null) {
        break missingId;
      }

      id = R.id.sos;
      CustomizedTextView sos = ViewBindings.findChildViewById(rootView, id);
      if (sos == null) {
        break missingId;
      }

      // No lookup and no change to id here; a root that is not a LinearLayout fails with
      // ClassCastException, not the missing-view error.
      LinearLayout standingsHeader = (LinearLayout) rootView;

      id = R.id.ties;
      CustomizedTextView ties = ViewBindings.findChildViewById(rootView, id);
      if (ties == null) {
        break missingId;
      }

      id = R.id.wins;
      CustomizedTextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      return new StandingsHeaderBinding((LinearLayout) rootView, losses, name, pa, pf, pointPercent,
          points, setPercent, sos, standingsHeader, ties, wins);
    }
    // Converts the numeric id into its resource name, for losses that is
    // com.selriria.zortstournament:id/losses, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
