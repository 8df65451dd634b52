/*
 * Binds the waiver layout: a LinearLayout root with an agree Button, a SignatureView, a
 * LinearLayout named signatureViews and a waiver TextView. bind looks up the four children in
 * order and builds the instance only when all are present; inflate creates the root and forwards
 * it to bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.kyanogen.signatureview.SignatureView;

public final class WaiverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button iAgree;

  /**
   * signatureView and signatureViews are different views with different ids, signature_view and
   * signatureViews; this one is the SignatureView widget, the other a LinearLayout.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final LinearLayout signatureViews;

  @NonNull
  public final TextView waiverText;

  private WaiverBinding(@NonNull LinearLayout rootView, @NonNull Button iAgree,
      @NonNull SignatureView signatureView, @NonNull LinearLayout signatureViews,
      @NonNull TextView waiverText) {
    this.rootView = rootView;
    this.iAgree = iAgree;
    this.signatureView = signatureView;
    this.signatureViews = signatureViews;
    this.waiverText = waiverText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the waiver root itself for bind. When attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.waiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaiverBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.i_agree;
      Button iAgree = ViewBindings.findChildViewById(rootView, id);
      if (iAgree == null) {
        break missingId;
      }

      id = R.id.signature_view;
      // The lookup result is cast to SignatureView on assignment, so a different widget under
      // signature_view throws ClassCastException instead of being reported as missing.
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.signatureViews;
      LinearLayout signatureViews = ViewBindings.findChildViewById(rootView, id);
      if (signatureViews == null) {
        break missingId;
      }

      id = R.id.waiverText;
      TextView waiverText = ViewBindings.findChildViewById(rootView, id);
      if (waiverText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all four children are found; a root of another
      // type throws ClassCastException here.
      return new WaiverBinding((LinearLayout) rootView, iAgree, signatureView, signatureViews,
          waiverText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
