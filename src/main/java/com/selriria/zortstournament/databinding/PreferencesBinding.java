/*
 * Gives typed access to the preferences layout's fromSpinner and managerPreferences views under a
 * ScrollView root. Both inflate overloads hand the new tree to bind, which checks the two IDs in
 * turn and throws naming the first one missing. A returned binding therefore always has both
 * fields set.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PreferencesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner fromSpinner;

  @NonNull
  public final LinearLayout managerPreferences;

  private PreferencesBinding(@NonNull ScrollView rootView, @NonNull Spinner fromSpinner,
      @NonNull LinearLayout managerPreferences) {
    this.rootView = rootView;
    this.fromSpinner = fromSpinner;
    this.managerPreferences = managerPreferences;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both IDs are absent the exception names fromSpinner.
      id = R.id.fromSpinner;
      Spinner fromSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fromSpinner == null) {
        break missingId;
      }

      id = R.id.managerPreferences;
      LinearLayout managerPreferences = ViewBindings.findChildViewById(rootView, id);
      if (managerPreferences == null) {
        break missingId;
      }

      // The ScrollView cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new PreferencesBinding((ScrollView) rootView, fromSpinner, managerPreferences);
    }
    // Rebuilds the readable name from whichever ID was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
