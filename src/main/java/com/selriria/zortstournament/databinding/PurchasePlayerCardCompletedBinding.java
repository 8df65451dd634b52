/*
 * Binds the purchase_player_card_completed layout: a LinearLayout root holding four required
 * TextViews for a purchase description, a server-down description, a success message and an
 * under-review description. Both inflate overloads end in bind. bind checks the four ids in field
 * order and either returns a binding holding all of them or throws, naming the first id that is
 * missing.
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

public final class PurchasePlayerCardCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseDescription;

  @NonNull
  public final TextView serverDownDescription;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView underReviewDescription;

  /**
   * Private, so instances come only from bind, after it has checked that all four views exist.
   */
  private PurchasePlayerCardCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purchaseDescription, @NonNull TextView serverDownDescription,
      @NonNull TextView successMessage, @NonNull TextView underReviewDescription) {
    this.rootView = rootView;
    this.purchaseDescription = purchaseDescription;
    this.serverDownDescription = serverDownDescription;
    this.successMessage = successMessage;
    this.underReviewDescription = underReviewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePlayerCardCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePlayerCardCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done by hand below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_player_card_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePlayerCardCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out to the throw after this block, so at most one missing id is
    // ever reported.
    missingId: {
      id = R.id.purchase_description;
      TextView purchaseDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.server_down_description;
      TextView serverDownDescription = ViewBindings.findChildViewById(rootView, id);
      if (serverDownDescription == null) {
        break missingId;
      }

      // successMessage is already camel case, so its field name matches the id unchanged, unlike
      // the snake_case ids on either side.
      id = R.id.successMessage;
      TextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.under_review_description;
      TextView underReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (underReviewDescription == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise, but only once all four TextViews have been found.
      return new PurchasePlayerCardCompletedBinding((LinearLayout) rootView, purchaseDescription,
          serverDownDescription, successMessage, underReviewDescription);
    }
    // Example: if under_review_description is absent, id still holds that id, and the message ends
    // with a name of the form package:id/under_review_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
