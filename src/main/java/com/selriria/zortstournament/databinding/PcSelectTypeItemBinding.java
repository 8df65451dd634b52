/*
 * Binds the views of R.layout.pc_select_type_item. bind looks up five children by id and uses the
 * root itself for the frame field, then passes them to the private constructor. inflate always
 * goes through bind, so a layout without any of the five ids fails with a NullPointerException
 * naming the first one missed.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PcSelectTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final TextView price;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton typeRadio;

  @NonNull
  public final LinearLayout verificationDocLl;

  private PcSelectTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout frame, @NonNull TextView price, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton typeRadio, @NonNull LinearLayout verificationDocLl) {
    this.rootView = rootView;
    this.description = description;
    this.frame = frame;
    this.price = price;
    this.radioGroup = radioGroup;
    this.typeRadio = typeRadio;
    this.verificationDocLl = verificationDocLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSelectTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSelectTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent in that case
    // throws.
    View root = inflater.inflate(R.layout.pc_select_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSelectTypeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast, not searched for, so frame cannot trigger the missing-view error.
      LinearLayout frame = (LinearLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Suppose description, price and radio_group were found but type_radio is not. Then id
      // equals R.id.type_radio when the block breaks, and that id is the one named in the error.
      id = R.id.type_radio;
      RadioButton typeRadio = ViewBindings.findChildViewById(rootView, id);
      if (typeRadio == null) {
        break missingId;
      }

      id = R.id.verification_doc_ll;
      LinearLayout verificationDocLl = ViewBindings.findChildViewById(rootView, id);
      if (verificationDocLl == null) {
        break missingId;
      }

      return new PcSelectTypeItemBinding((LinearLayout) rootView, description, frame, price,
          radioGroup, typeRadio, verificationDocLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
