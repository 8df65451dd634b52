/*
 * Binds the event_view layout, whose root is a ScrollView, to typed fields for its date, time,
 * place and description views and the two rows. inflate creates the tree and passes it to bind,
 * which looks up each required id in order and throws before construction if any is absent, so all
 * fields are non-null.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class EventViewBinding implements ViewBinding {
  /**
   * Returned by getRoot already typed as ScrollView, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomizedTextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionRow;

  @NonNull
  public final TextView place;

  @NonNull
  public final LinearLayout placeRow;

  @NonNull
  public final TextView time;

  private EventViewBinding(@NonNull ScrollView rootView, @NonNull CustomizedTextView date,
      @NonNull TextView description, @NonNull LinearLayout descriptionRow, @NonNull TextView place,
      @NonNull LinearLayout placeRow, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.descriptionRow = descriptionRow;
    this.place = place;
    this.placeRow = placeRow;
    this.time = time;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens only through the explicit addView, which needs a non-null parent when
   * attachToParent is true; inflation itself uses the parent just for layout params.
   */
  @NonNull
  public static EventViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id in the order date, description,
   * descriptionRow, place, placeRow, time, and ClassCastException if the root is not a ScrollView
   * or date is not a CustomizedTextView.
   */
  @NonNull
  public static EventViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.date;
      CustomizedTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionRow;
      LinearLayout descriptionRow = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRow == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeRow;
      LinearLayout placeRow = ViewBindings.findChildViewById(rootView, id);
      if (placeRow == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new EventViewBinding((ScrollView) rootView, date, description, descriptionRow, place,
          placeRow, time);
    }
    // Resolves the numeric id to its resource name, so a missing placeRow gives "Missing required
    // view with ID: com.selriria.zortstournament:id/placeRow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
