/*
 * Binds the receipt layout: a LinearLayout root holding text views for header, card, reference,
 * date, description and total, plus the date_views and status groups. inflate creates the tree and
 * forwards it to bind, which resolves the nine looked-up children in declaration order. The first
 * absent child ends the lookup with a NullPointerException that names its ID. receiptView is not
 * looked up; it is the root itself.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardInfo;

  @NonNull
  public final TextView cardTransactionInfo;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateViews;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  /**
   * Aliases rootView: both fields point at the same LinearLayout, so properties set through either
   * affect the same view.
   */
  @NonNull
  public final LinearLayout receiptView;

  @NonNull
  public final TextView reference;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView total;

  /**
   * Private so instances only come from bind, which passes non-null references for every argument.
   */
  private ReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView cardInfo,
      @NonNull TextView cardTransactionInfo, @NonNull TextView date,
      @NonNull LinearLayout dateViews, @NonNull TextView description, @NonNull TextView header,
      @NonNull LinearLayout receiptView, @NonNull TextView reference, @NonNull LinearLayout status,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.cardInfo = cardInfo;
    this.cardTransactionInfo = cardTransactionInfo;
    this.date = date;
    this.dateViews = dateViews;
    this.description = description;
    this.header = header;
    this.receiptView = receiptView;
    this.reference = reference;
    this.status = status;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates detached with no parent, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; a given parent is still used for layout params, and
    // addView below attaches only when asked. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_info;
      // findChildViewById searches below rootView and its result is cast to TextView on
      // assignment, so a view with this ID but of another class throws ClassCastException here
      // rather than reaching the missing-view path.
      TextView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_transaction_info;
      TextView cardTransactionInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionInfo == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_views;
      LinearLayout dateViews = ViewBindings.findChildViewById(rootView, id);
      if (dateViews == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast rather than searched for.
      LinearLayout receiptView = (LinearLayout) rootView;

      id = R.id.reference;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ReceiptBinding((LinearLayout) rootView, cardInfo, cardTransactionInfo, date,
          dateViews, description, header, receiptView, reference, status, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
