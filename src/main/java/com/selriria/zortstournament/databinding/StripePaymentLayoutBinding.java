/*
 * Binds the views of R.layout.stripe_payment_layout, including a CardInputWidget from the Stripe
 * Android library. inflate creates the layout and calls bind. bind fetches fifteen children by id
 * in declaration order and uses the root itself as stripeLayout, then passes all of them to the
 * private constructor. The first absent child id stops the lookups and is reported by resource
 * name in a NullPointerException. The root must be a NestedScrollView, since bind casts it twice.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.stripe.android.view.CardInputWidget;

public final class StripePaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cardInfo;

  /**
   * The layout must supply the Stripe CardInputWidget type under card_input_widget, or the
   * assignment in bind fails.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView event;

  @NonNull
  public final LinearLayout googleMark;

  @NonNull
  public final LinearLayout payWithGoogle;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final LinearLayout recipientViews;

  @NonNull
  public final TextView reviewOrder;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView stripeCardNumber;

  @NonNull
  public final LinearLayout stripeCardNumberLayout;

  /**
   * Holds the same object as rootView and the one returned by getRoot.
   */
  @NonNull
  public final NestedScrollView stripeLayout;

  @NonNull
  public final Button submitPayment;

  @NonNull
  public final TextView total;

  private StripePaymentLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cardInfo, @NonNull CardInputWidget cardInputWidget,
      @NonNull TextView cardNumber, @NonNull TextView event, @NonNull LinearLayout googleMark,
      @NonNull LinearLayout payWithGoogle, @NonNull ProgressBar progressbar,
      @NonNull TextView recipient, @NonNull LinearLayout recipientViews,
      @NonNull TextView reviewOrder, @NonNull LinearLayout status,
      @NonNull TextView stripeCardNumber, @NonNull LinearLayout stripeCardNumberLayout,
      @NonNull NestedScrollView stripeLayout, @NonNull Button submitPayment,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.cardInfo = cardInfo;
    this.cardInputWidget = cardInputWidget;
    this.cardNumber = cardNumber;
    this.event = event;
    this.googleMark = googleMark;
    this.payWithGoogle = payWithGoogle;
    this.progressbar = progressbar;
    this.recipient = recipient;
    this.recipientViews = recipientViews;
    this.reviewOrder = reviewOrder;
    this.status = status;
    this.stripeCardNumber = stripeCardNumber;
    this.stripeCardNumberLayout = stripeCardNumberLayout;
    this.stripeLayout = stripeLayout;
    this.submitPayment = submitPayment;
    this.total = total;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StripePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StripePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation, and only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.stripe_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StripePaymentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.card_info;
      TextView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_input_widget;
      // The lookup is generic over the target type, so a view of the wrong class here throws
      // ClassCastException rather than the missing-view error.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.google_mark;
      LinearLayout googleMark = ViewBindings.findChildViewById(rootView, id);
      if (googleMark == null) {
        break missingId;
      }

      id = R.id.pay_with_google;
      LinearLayout payWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (payWithGoogle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.recipient_views;
      LinearLayout recipientViews = ViewBindings.findChildViewById(rootView, id);
      if (recipientViews == null) {
        break missingId;
      }

      id = R.id.review_order;
      TextView reviewOrder = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrder == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.stripe_card_number;
      TextView stripeCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (stripeCardNumber == null) {
        break missingId;
      }

      id = R.id.stripe_card_number_layout;
      LinearLayout stripeCardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (stripeCardNumberLayout == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so it can never be the missing id. A
      // root of another type throws ClassCastException here.
      NestedScrollView stripeLayout = (NestedScrollView) rootView;

      id = R.id.submit_payment;
      Button submitPayment = ViewBindings.findChildViewById(rootView, id);
      if (submitPayment == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The first argument and stripeLayout are the same NestedScrollView.
      return new StripePaymentLayoutBinding((NestedScrollView) rootView, cardInfo, cardInputWidget,
          cardNumber, event, googleMark, payWithGoogle, progressbar, recipient, recipientViews,
          reviewOrder, status, stripeCardNumber, stripeCardNumberLayout, stripeLayout,
          submitPayment, total);
    }
    // By this point id holds the first lookup that failed. For example, if only total is missing,
    // the message names total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
