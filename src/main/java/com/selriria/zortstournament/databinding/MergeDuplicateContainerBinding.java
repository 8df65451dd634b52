/*
 * Wraps the merge_duplicate_container layout, a LinearLayout root holding a LinearLayout with id
 * duplicates and TextViews with ids merge, name and teamName, and exposes each as a typed field.
 * The inflate overloads build the tree and pass it to bind, which requires all four children
 * before building the binding.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MergeDuplicateContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so callers can add child views to it directly.
   */
  @NonNull
  public final LinearLayout duplicates;

  @NonNull
  public final TextView merge;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView teamName;

  /**
   * Private; bind builds instances only after all four lookups have returned non-null.
   */
  private MergeDuplicateContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout duplicates, @NonNull TextView merge, @NonNull TextView name,
      @NonNull TextView teamName) {
    this.rootView = rootView;
    this.duplicates = duplicates;
    this.merge = merge;
    this.name = name;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeDuplicateContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeDuplicateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The explicit addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.merge_duplicate_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child fails with a NullPointerException naming its id, and a root that is not a
   * LinearLayout fails at the cast in the return.
   */
  @NonNull
  public static MergeDuplicateContainerBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // Checked first, so when duplicates and teamName are both missing, the message names
      // duplicates.
      id = R.id.duplicates;
      LinearLayout duplicates = ViewBindings.findChildViewById(rootView, id);
      if (duplicates == null) {
        break missingId;
      }

      id = R.id.merge;
      TextView merge = ViewBindings.findChildViewById(rootView, id);
      if (merge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // The root cast runs only once all four children have been found.
      return new MergeDuplicateContainerBinding((LinearLayout) rootView, duplicates, merge, name,
          teamName);
    }
    // Turns the id that failed into its qualified name, for example one ending in id/merge, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
