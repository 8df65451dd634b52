/*
 * Binds the e_doc_button_layout layout, a LinearLayout root with a title, a button, an
 * e_doc_asterisk label, a signature text, a signature image, a signature frame and a progress
 * frame. bind looks up all seven children in order and either returns the complete binding or
 * throws naming the first missing id. Both inflate overloads finish in bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class EDocButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView eDocAsterisk;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ImageView signatureBitmap;

  @NonNull
  public final FrameLayout signatureFrame;

  @NonNull
  public final TextView title;

  private EDocButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView eDocAsterisk, @NonNull FrameLayout progress, @NonNull TextView signature,
      @NonNull ImageView signatureBitmap, @NonNull FrameLayout signatureFrame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.eDocAsterisk = eDocAsterisk;
    this.progress = progress;
    this.signature = signature;
    this.signatureBitmap = signatureBitmap;
    this.signatureFrame = signatureFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EDocButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EDocButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_doc_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EDocButtonLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each id is checked in order from button to title. The block exits at the first null, and the
    // return at its end is reached only when all seven were found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.e_doc_asterisk;
      TextView eDocAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (eDocAsterisk == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is cast to FrameLayout on assignment. If progress in this layout were some
      // other view class, such as a ProgressBar, bind would fail with ClassCastException rather
      // than with the missing-view exception.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signature_bitmap;
      ImageView signatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmap == null) {
        break missingId;
      }

      id = R.id.signature_frame;
      FrameLayout signatureFrame = ViewBindings.findChildViewById(rootView, id);
      if (signatureFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new EDocButtonLayoutBinding((LinearLayout) rootView, button, eDocAsterisk, progress,
          signature, signatureBitmap, signatureFrame, title);
    }
    // getResourceName gives the full name, for example package:id/signature_frame when that frame
    // is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
