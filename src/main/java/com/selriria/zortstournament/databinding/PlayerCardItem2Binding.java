/*
 * Holds typed references to the views of the player_card_item2 layout, whose root is a
 * RelativeLayout. The inflate overloads create that layout and hand its root to bind, and callers
 * that already hold an inflated root call bind directly. bind finds twenty-five descendant views
 * by id and takes one more, card, as the root itself, then builds the binding through the private
 * constructor, so every field of a returned instance is set. A missing id aborts the whole bind
 * with a NullPointerException naming that id.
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

public final class PlayerCardItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banner;

  /**
   * Not looked up by id: bind assigns it the root view, so card, rootView and getRoot all refer to
   * the same object.
   */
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
   * Holds the view with R.id.id; the constructor parameter is named id, but inside bind that name
   * is taken by the int tracking the current lookup, so the local view variable and this field use
   * id_2.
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
   * The five star ImageViews are separate required fields; bind looks each up in turn, so a layout
   * with only four of them fails at star5.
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

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView zorts;

  /**
   * Private; instances come only from bind, which passes arguments in field order with the root
   * given twice, once as rootView and once as card.
   */
  private PlayerCardItem2Binding(@NonNull RelativeLayout rootView, @NonNull TextView banner,
      @NonNull RelativeLayout card, @NonNull LinearLayout container, @NonNull TextView dob,
      @NonNull TextView expires, @NonNull LinearLayout fields, @NonNull TextView id,
      @NonNull TextView issueDate, @NonNull LinearLayout main, @NonNull TextView name,
      @NonNull TextView parentEmail, @NonNull RelativeLayout parentInfo,
      @NonNull TextView parentLabel, @NonNull LinearLayout parentLabelName,
      @NonNull TextView parentName, @NonNull TextView parentPhone, @NonNull ImageView photo,
      @NonNull TextView recruitingProfile, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull TextView status, @NonNull TextView type, @NonNull ImageView zorts) {
    this.rootView = rootView;
    this.banner = banner;
    this.card = card;
    this.container = container;
    this.dob = dob;
    this.expires = expires;
    this.fields = fields;
    this.id_2 = id;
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
   * Covariant override of ViewBinding.getRoot returning the RelativeLayout itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the inflater has no parent to build the
   * root's layout parameters from.
   */
  @NonNull
  public static PlayerCardItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root, which bind needs;
    // attaching happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.player_card_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the target id into id before searching, so on the first miss the break
    // leaves the block with that id still set; later lookups are skipped, and only one missing
    // view is reported per call.
    missingId: {
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout right after banner is found, so a root of another type
      // throws ClassCastException only once banner exists, before any later id is searched.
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

      // From here the int id and the view id_2 coexist; the int is reassigned on every step, while
      // id_2 keeps the found TextView.
      id = R.id.id;
      TextView id_2 = ViewBindings.findChildViewById(rootView, id);
      if (id_2 == null) {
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
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.zorts;
      ImageView zorts = ViewBindings.findChildViewById(rootView, id);
      if (zorts == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found a view; rootView is cast again for the
      // root field, duplicating card.
      return new PlayerCardItem2Binding((RelativeLayout) rootView, banner, card, container, dob,
          expires, fields, id_2, issueDate, main, name, parentEmail, parentInfo, parentLabel,
          parentLabelName, parentName, parentPhone, photo, recruitingProfile, star1, star2, star3,
          star4, star5, status, type, zorts);
    }
    // A root with every view up to star3 but no star4 leaves id equal to R.id.star4, so the
    // message carries the resource name of star4; if id is not a resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
