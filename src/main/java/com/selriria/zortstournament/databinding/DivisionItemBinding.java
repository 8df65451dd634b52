/*
 * Binds the division_item layout, a LinearLayout with name and description fields, minimum and
 * maximum age spinners, minimum and maximum weight fields, a delete icon, a show-more icon and a
 * more section. bind finds each child by id in a fixed order and builds the binding only if all
 * are present. inflate creates the layout and defers to bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class DivisionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText desc;

  @NonNull
  public final Spinner maxAge;

  @NonNull
  public final EditText maxWt;

  @NonNull
  public final Spinner minAge;

  @NonNull
  public final EditText minWt;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final EditText name;

  /**
   * row1 is the same object as the root, not a separate child, as set up in bind.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final ImageView showMore;

  private DivisionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull EditText desc, @NonNull Spinner maxAge, @NonNull EditText maxWt,
      @NonNull Spinner minAge, @NonNull EditText minWt, @NonNull LinearLayout more,
      @NonNull EditText name, @NonNull LinearLayout row1, @NonNull ImageView showMore) {
    this.rootView = rootView;
    this.delete = delete;
    this.desc = desc;
    this.maxAge = maxAge;
    this.maxWt = maxWt;
    this.minAge = minAge;
    this.minWt = minWt;
    this.more = more;
    this.name = name;
    this.row1 = row1;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivisionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivisionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.division_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivisionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in order from delete to showMore. The order decides which missing id is
      // reported, but not whether bind succeeds.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.desc;
      EditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.maxAge;
      Spinner maxAge = ViewBindings.findChildViewById(rootView, id);
      if (maxAge == null) {
        break missingId;
      }

      id = R.id.maxWt;
      EditText maxWt = ViewBindings.findChildViewById(rootView, id);
      if (maxWt == null) {
        break missingId;
      }

      id = R.id.minAge;
      Spinner minAge = ViewBindings.findChildViewById(rootView, id);
      if (minAge == null) {
        break missingId;
      }

      id = R.id.minWt;
      EditText minWt = ViewBindings.findChildViewById(rootView, id);
      if (minWt == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // row1 is taken from the root itself rather than looked up, because findChildViewById skips
      // the view it starts from, so an id on the root would never be found. No missing-id check
      // applies to it.
      LinearLayout row1 = (LinearLayout) rootView;

      id = R.id.showMore;
      ImageView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as row1, so both fields refer to one
      // LinearLayout. The cast fails with ClassCastException if the root is any other type.
      return new DivisionItemBinding((LinearLayout) rootView, delete, desc, maxAge, maxWt, minAge,
          minWt, more, name, row1, showMore);
    }
    // The first absent id in lookup order is named. For example, with only minWt and showMore
    // missing, the message names minWt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
