/*
 * Binds the coach_card_item layout to nineteen typed view fields, covering the card's text lines,
 * the parent contact block, photo and the zorts image. The root RelativeLayout is also exposed as
 * card. inflate builds the tree and hands it to bind, which walks eighteen required ids in field
 * order while remembering the current id. It throws a NullPointerException naming the first id it
 * cannot find. Only a fully bound card is ever constructed, so callers can read every public field
 * without null checks.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class CoachCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backgroundCheck;

  @NonNull
  public final TextView banner;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView expires;

  @NonNull
  public final LinearLayout fields;

  /**
   * Holds the view whose id is id; bind fills it from the local id_.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView issueDate;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView parentEmail;

  @NonNull
  public final RelativeLayout parentInfo;

  @NonNull
  public final TextView parentLabel;

  @NonNull
  public final LinearLayout parentLabelName;

  @NonNull
  public final TextView parentName;

  @NonNull
  public final TextView parentPhone;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView zorts;

  private CoachCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backgroundCheck, @NonNull TextView banner, @NonNull RelativeLayout card,
      @NonNull TextView dob, @NonNull TextView expires, @NonNull LinearLayout fields,
      @NonNull TextView id_2, @NonNull TextView issueDate, @NonNull LinearLayout main,
      @NonNull TextView name, @NonNull TextView parentEmail, @NonNull RelativeLayout parentInfo,
      @NonNull TextView parentLabel, @NonNull LinearLayout parentLabelName,
      @NonNull TextView parentName, @NonNull TextView parentPhone, @NonNull ImageView photo,
      @NonNull TextView status, @NonNull ImageView zorts) {
    this.rootView = rootView;
    this.backgroundCheck = backgroundCheck;
    this.banner = banner;
    this.card = card;
    this.dob = dob;
    this.expires = expires;
    this.fields = fields;
    this.id_2 = id_2;
    this.issueDate = issueDate;
    this.main = main;
    this.name = name;
    this.parentEmail = parentEmail;
    this.parentInfo = parentInfo;
    this.parentLabel = parentLabel;
    this.parentLabelName = parentLabelName;
    this.parentName = parentName;
    this.parentPhone = parentPhone;
    this.photo = photo;
    this.status = status;
    this.zorts = zorts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that a parent only lends layout parameters. An attachToParent of true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.coach_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachCardItemBinding bind(@NonNull View rootView) {
    // id is shared across the whole block, and each step assigns it before its lookup. For
    // example, if dob is absent, background_check and banner were already found, and id equals the
    // dob id when the block is left.
    int id;
    missingId: {
      id = R.id.background_check;
      TextView backgroundCheck = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCheck == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root itself serves as card, without a lookup. This cast runs after the banner check,
      // so a missing background_check or banner is reported before a non-RelativeLayout root would
      // throw ClassCastException.
      RelativeLayout card = (RelativeLayout) rootView;

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.expires;
      TextView expires = ViewBindings.findChildViewById(rootView, id);
      if (expires == null) {
        break missingId;
      }

      id = R.id.fields;
      LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      // Here R.id.id is the resource being sought, while the bare id is the local int that tracks
      // progress. The found view is kept as id_ because the name id is already taken.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.issueDate;
      TextView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parent_email;
      TextView parentEmail = ViewBindings.findChildViewById(rootView, id);
      if (parentEmail == null) {
        break missingId;
      }

      id = R.id.parent_info;
      RelativeLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      id = R.id.parent_label;
      TextView parentLabel = ViewBindings.findChildViewById(rootView, id);
      if (parentLabel == null) {
        break missingId;
      }

      id = R.id.parent_label_name;
      LinearLayout parentLabelName = ViewBindings.findChildViewById(rootView, id);
      if (parentLabelName == null) {
        break missingId;
      }

      id = R.id.parent_name;
      TextView parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.parent_phone;
      TextView parentPhone = ViewBindings.findChildViewById(rootView, id);
      if (parentPhone == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.zorts;
      ImageView zorts = ViewBindings.findChildViewById(rootView, id);
      if (zorts == null) {
        break missingId;
      }

      // Reaching this line means all eighteen lookups succeeded. rootView is cast again, so card
      // and the root field refer to one object.
      return new CoachCardItemBinding((RelativeLayout) rootView, backgroundCheck, banner, card, dob,
          expires, fields, id_, issueDate, main, name, parentEmail, parentInfo, parentLabel,
          parentLabelName, parentName, parentPhone, photo, status, zorts);
    }
    // The message carries the resource name, such as one ending in id/parent_phone, instead of the
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
