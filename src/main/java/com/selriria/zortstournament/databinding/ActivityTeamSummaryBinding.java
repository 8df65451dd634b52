/*
 * Gives typed access to activity_team_summary. bind finds the collapsing toolbar header, the
 * floating action button, the progress bar and the included scrolling content; inflate creates the
 * tree and then binds it. The included layout is not flattened into fields here. It is kept as a
 * nested ContentScrollingBinding, so its views are reached through contentScrolling. A missing
 * view stops bind with a NullPointerException that names the first id not found.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for activity_team_summary. contentScrolling is the included content_scrolling layout,
 * wrapped in its own binding.
 */
public final class ActivityTeamSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The included layout's own views are reached through this nested binding, and its root through
   * contentScrolling.getRoot().
   */
  @NonNull
  public final ContentScrollingBinding contentScrolling;

  @NonNull
  public final TextView division;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private ActivityTeamSummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentScrollingBinding contentScrolling, @NonNull TextView division,
      @NonNull FloatingActionButton fab, @NonNull ImageView icon, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.contentScrolling = contentScrolling;
    this.division = division;
    this.fab = fab;
    this.icon = icon;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_team_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentScrolling;
      // For an include, the include's id locates the included layout's root, so that root is
      // looked up as a plain View.
      View contentScrolling = ViewBindings.findChildViewById(rootView, id);
      if (contentScrolling == null) {
        break missingId;
      }
      // The nested binding is built here, before division and the later ids are looked up.
      ContentScrollingBinding binding_contentScrolling = ContentScrollingBinding.bind(contentScrolling);

      id = R.id.division;
      TextView division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This ProgressBar belongs to this layout itself, not to the included content.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar_layout maps to the camelCase field toolbarLayout.
      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root must be a CoordinatorLayout for this cast.
      return new ActivityTeamSummaryBinding((CoordinatorLayout) rootView, binding_contentScrolling,
          division, fab, icon, progress, toolbar, toolbarLayout);
    }
    // id still holds the value that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
