/*
 * Gathers the fourteen child views of the season_info layout, together with its LinearLayout root,
 * into one object. inflate builds the tree from the layout and passes it to bind. bind looks up
 * each child by ID in a fixed order and either returns a binding holding all of them or throws,
 * naming the first ID it could not find. Once construction succeeds, every public field is
 * non-null and getRoot returns the root for placing on screen.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class SeasonInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view found under the ID of the same name, with description_label
   * mapped to descriptionLabel.
   */
  @NonNull
  public final FrameLayout callButton;

  @NonNull
  public final LinearLayout contactButtons;

  @NonNull
  public final FrameLayout contactDivider;

  @NonNull
  public final TextView contactInfoLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView email;

  @NonNull
  public final FrameLayout emailButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind, after checking every lookup, can create an instance. Parameter
   * order must stay in step with the call in bind.
   */
  private SeasonInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout callButton,
      @NonNull LinearLayout contactButtons, @NonNull FrameLayout contactDivider,
      @NonNull TextView contactInfoLabel, @NonNull TextView description,
      @NonNull TextView descriptionLabel, @NonNull FrameLayout divider, @NonNull TextView email,
      @NonNull FrameLayout emailButton, @NonNull LinearLayout header, @NonNull ImageView icon,
      @NonNull TextView phone, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.contactButtons = contactButtons;
    this.contactDivider = contactDivider;
    this.contactInfoLabel = contactInfoLabel;
    this.description = description;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.email = email;
    this.emailButton = emailButton;
    this.header = header;
    this.icon = icon;
    this.phone = phone;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes get no container to apply to, and the root is
   * left unattached.
   */
  @NonNull
  public static SeasonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned view is the layout's root even when
    // parent is given. Attaching then happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.season_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all fourteen IDs. The root must be a LinearLayout, or
   * the cast before the return throws ClassCastException.
   */
  @NonNull
  public static SeasonInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported in the exception below.
    int id;
    // Searches stop at the first absent view. If icon and title were both missing, only icon is
    // named, since it is checked first.
    missingId: {
      // id is updated before every lookup so the error path reports the view that failed, not an
      // earlier one.
      id = R.id.callButton;
      // Returns null when no view under rootView has this ID. A view with this ID but another
      // class fails the assignment with ClassCastException instead.
      FrameLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.contactButtons;
      LinearLayout contactButtons = ViewBindings.findChildViewById(rootView, id);
      if (contactButtons == null) {
        break missingId;
      }

      id = R.id.contactDivider;
      FrameLayout contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
        break missingId;
      }

      id = R.id.contactInfoLabel;
      TextView contactInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailButton;
      FrameLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new SeasonInfoBinding((LinearLayout) rootView, callButton, contactButtons,
          contactDivider, contactInfoLabel, description, descriptionLabel, divider, email,
          emailButton, header, icon, phone, subtitle, title);
    }
    // Converts the numeric ID to its package:type/entry name for the exception message, for
    // example com.selriria.zortstournament:id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
