/*
 * Binds the dob layout, a LinearLayout holding a day text field, a month spinner and a year text
 * field. Both inflate overloads end in bind, which returns a binding only when all three children
 * are found and otherwise throws naming the missing one.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class DobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText day;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final EditText year;

  private DobBinding(@NonNull LinearLayout rootView, @NonNull EditText day,
      @NonNull Spinner monthSpinner, @NonNull EditText year) {
    this.rootView = rootView;
    this.day = day;
    this.monthSpinner = monthSpinner;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step, so bind always
    // receives the unattached root.
    View root = inflater.inflate(R.layout.dob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DobBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookup order is day, monthSpinner, year. For example, with monthSpinner and year both
    // missing, the exception names monthSpinner, since the block exits at the first failure.
    missingId: {
      id = R.id.day;
      EditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.monthSpinner;
      Spinner monthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.year;
      EditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. The three children are stored exactly as found.
      return new DobBinding((LinearLayout) rootView, day, monthSpinner, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
