/*
 * Binds the views of R.layout.more to typed final fields. inflate builds the layout and passes its
 * root to bind. bind looks up thirteen child views by id in a fixed order, then hands them with
 * the root to the private constructor. The first id that is not found stops the lookups and
 * becomes a NullPointerException carrying that id's resource name. So an instance either holds
 * every view or is never created.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class MoreBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the given view to LinearLayout, so a root of
   * any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final RelativeLayout contact;

  @NonNull
  public final RelativeLayout crash;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RelativeLayout logOut;

  /**
   * The view with this id must be a CustomizedTextView, the app's own widget; any other type fails
   * when bind assigns it.
   */
  @NonNull
  public final CustomizedTextView name;

  @NonNull
  public final RelativeLayout notificationPreferences;

  @NonNull
  public final RelativeLayout playerCard;

  @NonNull
  public final RelativeLayout playerProfiles;

  @NonNull
  public final RelativeLayout reset;

  @NonNull
  public final RelativeLayout terms;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userId;

  private MoreBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout about, @NonNull RelativeLayout contact,
      @NonNull RelativeLayout crash, @NonNull ImageView imageView1, @NonNull RelativeLayout logOut,
      @NonNull CustomizedTextView name, @NonNull RelativeLayout notificationPreferences,
      @NonNull RelativeLayout playerCard, @NonNull RelativeLayout playerProfiles,
      @NonNull RelativeLayout reset, @NonNull RelativeLayout terms, @NonNull Toolbar toolbar,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.about = about;
    this.contact = contact;
    this.crash = crash;
    this.imageView1 = imageView1;
    this.logOut = logOut;
    this.name = name;
    this.notificationPreferences = notificationPreferences;
    this.playerCard = playerCard;
    this.playerProfiles = playerProfiles;
    this.reset = reset;
    this.terms = terms;
    this.toolbar = toolbar;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the layout's
    // own top view, which bind expects. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.about;
      RelativeLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // Suppose about was found but contact is missing. Then id still holds R.id.contact at the
      // break, and the error names contact rather than about.
      id = R.id.contact;
      RelativeLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.crash;
      RelativeLayout crash = ViewBindings.findChildViewById(rootView, id);
      if (crash == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.logOut;
      RelativeLayout logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.name;
      CustomizedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notificationPreferences;
      RelativeLayout notificationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (notificationPreferences == null) {
        break missingId;
      }

      // The field playerCard is filled from the id player_card.
      id = R.id.player_card;
      RelativeLayout playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }

      id = R.id.playerProfiles;
      RelativeLayout playerProfiles = ViewBindings.findChildViewById(rootView, id);
      if (playerProfiles == null) {
        break missingId;
      }

      id = R.id.reset;
      RelativeLayout reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.terms;
      RelativeLayout terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new MoreBinding((LinearLayout) rootView, about, contact, crash, imageView1, logOut,
          name, notificationPreferences, playerCard, playerProfiles, reset, terms, toolbar, userId);
    }
    // getResourceName turns the saved id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
