/*
 * Binds a player card layout with a RelativeLayout root to typed references for its text fields,
 * photo, five star images, parent details and status views. The caller gets a binding from inflate
 * or bind, then reads the public fields to fill in the card. Both inflate overloads end in bind.
 * bind looks up every child by id in a fixed order and either returns a binding with all fields
 * set or throws for the first id it cannot find. The root is exposed twice, as getRoot() and as
 * card, and both are the same object.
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
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class PlayerCardItemBinding implements ViewBinding {
  /**
   * Holds the layout root. bind casts the same view for card, so the two always refer to one
   * instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView expires;

  @NonNull
  public final LinearLayout fields;

  /**
   * Holds the view found under R.id.id. In bind the local is named id_ and is stored here under
   * this name.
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
  public final TextView recruitingProfile;

  /**
   * Each of the five stars is looked up under its own id. The binding keeps no list or count of
   * them, so code that sets a rating must touch star1 to star5 one by one.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView status;

  /**
   * Typed as the app's CustomizedTextView. The view with R.id.type in the layout must be that
   * class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomizedTextView type;

  @NonNull
  public final ImageView zorts;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private PlayerCardItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView banner,
      @NonNull RelativeLayout card, @NonNull LinearLayout container, @NonNull TextView dob,
      @NonNull TextView expires, @NonNull LinearLayout fields, @NonNull TextView id_2,
      @NonNull TextView issueDate, @NonNull LinearLayout main, @NonNull TextView name,
      @NonNull TextView parentEmail, @NonNull RelativeLayout parentInfo,
      @NonNull TextView parentLabel, @NonNull LinearLayout parentLabelName,
      @NonNull TextView parentName, @NonNull TextView parentPhone, @NonNull ImageView photo,
      @NonNull TextView recruitingProfile, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull TextView status, @NonNull CustomizedTextView type, @NonNull ImageView zorts) {
    this.rootView = rootView;
    this.banner = banner;
    this.card = card;
    this.container = container;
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
    this.recruitingProfile = recruitingProfile;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.status = status;
    this.type = type;
    this.zorts = zorts;
  }

  /**
   * Returns the RelativeLayout root, which is the same instance as card.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the root are not resolved against any
   * container. Use the three-argument form when the card goes into a ViewGroup.
   */
  @NonNull
  public static PlayerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout parameters. Attaching is always done
    // by hand below, so the returned view is the card root and not the parent.
    View root = inflater.inflate(R.layout.player_card_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 25 lookups in a fixed order, from banner to zorts. It returns a fully filled binding or
   * throws, never a partial one. rootView must be a RelativeLayout for the casts to succeed.
   */
  @NonNull
  public static PlayerCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break always carries the id of the lookup that just
      // failed.
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // card needs no lookup because it is the root itself. A root of another type fails here with
      // ClassCastException before any further lookup runs.
      RelativeLayout card = (RelativeLayout) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      // Example: if the layout lacks only the view with R.id.id, the first five lookups succeed.
      // id is then set to R.id.id, id_ comes back null, and the break leaves the block with that
      // id, so the error names it.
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

      id = R.id.recruiting_profile;
      TextView recruitingProfile = ViewBindings.findChildViewById(rootView, id);
      if (recruitingProfile == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      CustomizedTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.zorts;
      ImageView zorts = ViewBindings.findChildViewById(rootView, id);
      if (zorts == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. The root is passed twice, once as
      // rootView and once as card.
      return new PlayerCardItemBinding((RelativeLayout) rootView, banner, card, container, dob,
          expires, fields, id_, issueDate, main, name, parentEmail, parentInfo, parentLabel,
          parentLabelName, parentName, parentPhone, photo, recruitingProfile, star1, star2, star3,
          star4, star5, status, type, zorts);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with this message rather than later as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
