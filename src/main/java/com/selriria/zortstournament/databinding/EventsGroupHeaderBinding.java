/*
 * Binds the events group header layout, a LinearLayout root holding one CustomizedTextView found
 * by the day id. Either inflate overload expands the layout resource and passes its root to bind,
 * which looks the view up beneath the root and either builds the binding or throws with the name
 * of the missing id.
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

public final class EventsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomizedTextView day;

  private EventsGroupHeaderBinding(@NonNull LinearLayout rootView, @NonNull CustomizedTextView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is the layout's own root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.events_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsGroupHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.day;
    CustomizedTextView day = ViewBindings.findChildViewById(rootView, id);
    if (day == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with a ClassCastException if the view given to bind is not a LinearLayout.
    return new EventsGroupHeaderBinding((LinearLayout) rootView, day);
  }
}
