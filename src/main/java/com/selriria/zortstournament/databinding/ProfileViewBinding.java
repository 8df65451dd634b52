/*
 * Binds the profile_view layout, a ScrollView holding content and timeline containers, a progress
 * bar, a RecyclerView and five TextViews. Both inflate overloads send the new tree to bind, which
 * resolves all nine IDs in alphabetical field order. It builds the binding only when every one is
 * found, and otherwise throws naming the first missing ID. The binding only holds references;
 * showing or hiding views and filling the list are left to the caller.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView hudlPage;

  @NonNull
  public final TextView offers;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView school;

  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final TextView vitals;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ProfileViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content,
      @NonNull TextView hudlPage, @NonNull TextView offers, @NonNull TextView playerName,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull TextView school,
      @NonNull LinearLayout timeline, @NonNull TextView vitals) {
    this.rootView = rootView;
    this.content = content;
    this.hudlPage = hudlPage;
    this.offers = offers;
    this.playerName = playerName;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.school = school;
    this.timeline = timeline;
    this.vitals = vitals;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root as ScrollView rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached instance; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attaching is done by addView, so the returned root is the
    // ScrollView itself; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks here to the throw below, skipping the remaining lookups and
    // the construction.
    missingId: {
      // content is checked first, so its absence is reported even when other IDs are missing too.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hudlPage;
      TextView hudlPage = ViewBindings.findChildViewById(rootView, id);
      if (hudlPage == null) {
        break missingId;
      }

      id = R.id.offers;
      TextView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Only located; no adapter or layout manager is attached here, so the list stays empty until
      // the caller provides them.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.timeline;
      LinearLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.vitals;
      TextView vitals = ViewBindings.findChildViewById(rootView, id);
      if (vitals == null) {
        break missingId;
      }

      // Every argument is non-null at this point; a root that is not a ScrollView fails the cast
      // with ClassCastException.
      return new ProfileViewBinding((ScrollView) rootView, content, hudlPage, offers, playerName,
          progress, recyclerView, school, timeline, vitals);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
