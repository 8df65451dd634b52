/*
 * Holds typed references to the views of the player_card_confirm_purchase_dialog layout so callers
 * can read and fill them without their own lookups. Either inflate overload creates the layout and
 * passes its root to bind, or a caller with an already inflated root calls bind directly. bind
 * resolves all twenty-one child views by id and calls the private constructor only once every one
 * is found, so every field of a returned instance is set. The root must be a ScrollView, and
 * getRoot hands back that same object.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PlayerCardConfirmPurchaseDialogBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached only through getRoot; bind casts it to ScrollView,
   * so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ageVerificationDocType;

  @NonNull
  public final TextView ageVerificationLabel;

  @NonNull
  public final TextView cardTypeLabel;

  @NonNull
  public final Button checkout;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView expeditedFee;

  @NonNull
  public final LinearLayout expeditedLayout;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView middle;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView parentEmail;

  @NonNull
  public final TextView parentFirst;

  @NonNull
  public final TextView parentLast;

  @NonNull
  public final TextView parentPhone;

  @NonNull
  public final LinearLayout priceViews;

  @NonNull
  public final TextView roleLabel;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final TextView zortsCardPrice;

  /**
   * Private, so bind is the only way to get an instance; it only stores the references it is
   * given, in the same order bind looks them up.
   */
  private PlayerCardConfirmPurchaseDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView ageVerificationDocType, @NonNull TextView ageVerificationLabel,
      @NonNull TextView cardTypeLabel, @NonNull Button checkout, @NonNull TextView dob,
      @NonNull TextView expeditedFee, @NonNull LinearLayout expeditedLayout,
      @NonNull TextView first, @NonNull TextView last, @NonNull TextView middle,
      @NonNull LinearLayout middleLayout, @NonNull TextView parentEmail,
      @NonNull TextView parentFirst, @NonNull TextView parentLast, @NonNull TextView parentPhone,
      @NonNull LinearLayout priceViews, @NonNull TextView roleLabel, @NonNull TextView total,
      @NonNull TextView type, @NonNull LinearLayout typeLayout, @NonNull TextView zortsCardPrice) {
    this.rootView = rootView;
    this.ageVerificationDocType = ageVerificationDocType;
    this.ageVerificationLabel = ageVerificationLabel;
    this.cardTypeLabel = cardTypeLabel;
    this.checkout = checkout;
    this.dob = dob;
    this.expeditedFee = expeditedFee;
    this.expeditedLayout = expeditedLayout;
    this.first = first;
    this.last = last;
    this.middle = middle;
    this.middleLayout = middleLayout;
    this.parentEmail = parentEmail;
    this.parentFirst = parentFirst;
    this.parentLast = parentLast;
    this.parentPhone = parentPhone;
    this.priceViews = priceViews;
    this.roleLabel = roleLabel;
    this.total = total;
    this.type = type;
    this.typeLayout = typeLayout;
    this.zortsCardPrice = zortsCardPrice;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; with a null parent the inflater has
   * nothing to build the root's layout parameters from.
   */
  @NonNull
  public static PlayerCardConfirmPurchaseDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardConfirmPurchaseDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters
    // for the root; attaching is done by hand below so that bind always receives the layout root
    // itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.player_card_confirm_purchase_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardConfirmPurchaseDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in the shared id variable before searching, and the first view not
    // found breaks out of the labelled block; the checks run in a fixed order, so only the first
    // missing id is reported and later ids are never searched.
    missingId: {
      id = R.id.age_verification_doc_type;
      TextView ageVerificationDocType = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationDocType == null) {
        break missingId;
      }

      id = R.id.age_verification_label;
      TextView ageVerificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationLabel == null) {
        break missingId;
      }

      id = R.id.card_type_label;
      TextView cardTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeLabel == null) {
        break missingId;
      }

      // The only Button in this binding; the lookup's result is cast to the declared type, so a
      // view with this id that is not a Button fails with a ClassCastException.
      id = R.id.checkout;
      Button checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.expedited_fee;
      TextView expeditedFee = ViewBindings.findChildViewById(rootView, id);
      if (expeditedFee == null) {
        break missingId;
      }

      id = R.id.expedited_layout;
      LinearLayout expeditedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expeditedLayout == null) {
        break missingId;
      }

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.parent_email;
      TextView parentEmail = ViewBindings.findChildViewById(rootView, id);
      if (parentEmail == null) {
        break missingId;
      }

      id = R.id.parent_first;
      TextView parentFirst = ViewBindings.findChildViewById(rootView, id);
      if (parentFirst == null) {
        break missingId;
      }

      id = R.id.parent_last;
      TextView parentLast = ViewBindings.findChildViewById(rootView, id);
      if (parentLast == null) {
        break missingId;
      }

      id = R.id.parent_phone;
      TextView parentPhone = ViewBindings.findChildViewById(rootView, id);
      if (parentPhone == null) {
        break missingId;
      }

      id = R.id.price_views;
      LinearLayout priceViews = ViewBindings.findChildViewById(rootView, id);
      if (priceViews == null) {
        break missingId;
      }

      id = R.id.role_label;
      TextView roleLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleLabel == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.zorts_card_price;
      TextView zortsCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (zortsCardPrice == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast rather than looked up
      // because it is the binding's own top view.
      return new PlayerCardConfirmPurchaseDialogBinding((ScrollView) rootView,
          ageVerificationDocType, ageVerificationLabel, cardTypeLabel, checkout, dob, expeditedFee,
          expeditedLayout, first, last, middle, middleLayout, parentEmail, parentFirst, parentLast,
          parentPhone, priceViews, roleLabel, total, type, typeLayout, zortsCardPrice);
    }
    // id still holds the value from the failed lookup, so a layout lacking total but having every
    // earlier view reports the full resource name of R.id.total; getResourceName itself throws
    // Resources.NotFoundException if that id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
