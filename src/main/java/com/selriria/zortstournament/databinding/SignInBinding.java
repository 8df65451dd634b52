/*
 * Wraps the sign_in layout: a FrameLayout root holding the userId and pwd EditTexts, the signIn1
 * and signUp buttons, a help text view and several container layouts. inflate builds the tree and
 * calls bind, which resolves eight children by id in a fixed order and uses the root itself as
 * signInLayout. bind throws a NullPointerException naming the first absent id, so callers get
 * either a binding with all ten references or none.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView help;

  @NonNull
  public final RelativeLayout imageView1;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final RelativeLayout signIn;

  /**
   * signIn1 holds the Button with id signIn, while signIn holds the RelativeLayout with id
   * sign_in. The two ids differ only by underscore and case, so the field names must stay
   * distinct.
   */
  @NonNull
  public final Button signIn1;

  @NonNull
  public final LinearLayout signInFrame;

  @NonNull
  public final FrameLayout signInLayout;

  @NonNull
  public final Button signUp;

  @NonNull
  public final EditText userId;

  private SignInBinding(@NonNull FrameLayout rootView, @NonNull TextView help,
      @NonNull RelativeLayout imageView1, @NonNull EditText pwd, @NonNull RelativeLayout signIn,
      @NonNull Button signIn1, @NonNull LinearLayout signInFrame,
      @NonNull FrameLayout signInLayout, @NonNull Button signUp, @NonNull EditText userId) {
    this.rootView = rootView;
    this.help = help;
    this.imageView1 = imageView1;
    this.pwd = pwd;
    this.signIn = signIn;
    this.signIn1 = signIn1;
    this.signInFrame = signInFrame;
    this.signInLayout = signInLayout;
    this.signUp = signUp;
    this.userId = userId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imageView1;
      RelativeLayout imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      // sign_in and signIn are separate ids. Swapping them here would hand each assignment the
      // wrong view type and throw ClassCastException.
      id = R.id.sign_in;
      RelativeLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.signIn;
      Button signIn1 = ViewBindings.findChildViewById(rootView, id);
      if (signIn1 == null) {
        break missingId;
      }

      id = R.id.signInFrame;
      LinearLayout signInFrame = ViewBindings.findChildViewById(rootView, id);
      if (signInFrame == null) {
        break missingId;
      }

      // signInLayout is the root cast to FrameLayout rather than a searched child. It is the same
      // object getRoot() returns and can never trigger the missing-view exception.
      FrameLayout signInLayout = (FrameLayout) rootView;

      id = R.id.signUp;
      Button signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new SignInBinding((FrameLayout) rootView, help, imageView1, pwd, signIn, signIn1,
          signInFrame, signInLayout, signUp, userId);
    }
    // For example, if the layout lacked signUp, the lookups from help through signInFrame would
    // succeed and the message would end with id/signUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
