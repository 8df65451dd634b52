/*
 * Binds the coach_card_select_type layout to typed fields for the description texts, the
 * background checkbox, a radioGroup, the blah and coachRadio radio buttons, price labels, a
 * divider image and the key and coach_layout containers. Its LinearLayout root is returned by
 * getRoot and also exposed as pcSelectType. inflate always routes through bind, which resolves
 * twelve ids in a fixed order and builds the object only when every one is found. All public
 * fields are therefore non-null afterwards, and the first id not found ends binding with a
 * NullPointerException carrying its resource name.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class CoachCardSelectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageDocDescription;

  @NonNull
  public final TextView backgroundCheckDescription;

  @NonNull
  public final CheckBox backgroundCheckbox;

  @NonNull
  public final RadioButton blah;

  @NonNull
  public final LinearLayout coachLayout;

  @NonNull
  public final TextView coachPrice;

  @NonNull
  public final RadioButton coachRadio;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView free;

  @NonNull
  public final LinearLayout key;

  @NonNull
  public final LinearLayout pcSelectType;

  @NonNull
  public final RadioGroup radioGroup;

  private CoachCardSelectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ageDocDescription, @NonNull TextView backgroundCheckDescription,
      @NonNull CheckBox backgroundCheckbox, @NonNull RadioButton blah,
      @NonNull LinearLayout coachLayout, @NonNull TextView coachPrice,
      @NonNull RadioButton coachRadio, @NonNull TextView description, @NonNull ImageView divider,
      @NonNull TextView free, @NonNull LinearLayout key, @NonNull LinearLayout pcSelectType,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.ageDocDescription = ageDocDescription;
    this.backgroundCheckDescription = backgroundCheckDescription;
    this.backgroundCheckbox = backgroundCheckbox;
    this.blah = blah;
    this.coachLayout = coachLayout;
    this.coachPrice = coachPrice;
    this.coachRadio = coachRadio;
    this.description = description;
    this.divider = divider;
    this.free = free;
    this.key = key;
    this.pcSelectType = pcSelectType;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachCardSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachCardSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a parent supplies only layout parameters. addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.coach_card_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachCardSelectTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the break path reads it to name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.age_doc_description;
      TextView ageDocDescription = ViewBindings.findChildViewById(rootView, id);
      if (ageDocDescription == null) {
        break missingId;
      }

      id = R.id.background_check_description;
      TextView backgroundCheckDescription = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCheckDescription == null) {
        break missingId;
      }

      id = R.id.background_checkbox;
      // The assignment casts the found view, so a view under background_checkbox that is not a
      // CheckBox throws ClassCastException instead of a missing-view error.
      CheckBox backgroundCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCheckbox == null) {
        break missingId;
      }

      id = R.id.blah;
      RadioButton blah = ViewBindings.findChildViewById(rootView, id);
      if (blah == null) {
        break missingId;
      }

      id = R.id.coach_layout;
      LinearLayout coachLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachLayout == null) {
        break missingId;
      }

      id = R.id.coach_price;
      TextView coachPrice = ViewBindings.findChildViewById(rootView, id);
      if (coachPrice == null) {
        break missingId;
      }

      id = R.id.coach_radio;
      RadioButton coachRadio = ViewBindings.findChildViewById(rootView, id);
      if (coachRadio == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.key;
      LinearLayout key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // pcSelectType is the root itself, not a child. The cast runs only after the eleven earlier
      // lookups succeed, so those are checked before the root type is.
      LinearLayout pcSelectType = (LinearLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // All twelve ids were found by this point. The root is passed twice, once as rootView and
      // once as pcSelectType.
      return new CoachCardSelectTypeBinding((LinearLayout) rootView, ageDocDescription,
          backgroundCheckDescription, backgroundCheckbox, blah, coachLayout, coachPrice, coachRadio,
          description, divider, free, key, pcSelectType, radioGroup);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
