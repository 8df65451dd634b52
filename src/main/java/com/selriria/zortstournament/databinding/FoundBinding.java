/*
 * Inflates the found layout, or wraps a view already inflated from it, and exposes its child views
 * as typed final fields so callers need no ID lookups of their own. Both inflate overloads end in
 * bind, which resolves each required child by resource ID in a fixed order and hands them all,
 * with the RelativeLayout root, to the private constructor. The first child that cannot be found
 * stops binding with a NullPointerException naming its ID, so any instance that exists has every
 * field set. getRoot returns the root so the caller can display or attach it.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class FoundBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind stores here the very view it was given, the
   * same object it also places in myTeamFound.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public view field below, final and set once from a lookup that succeeded in bind, so
   * it never holds null and keeps pointing at the same view even if the hierarchy is changed
   * later.
   */
  @NonNull
  public final TextView addr;

  @NonNull
  public final LinearLayout adjustmentsList;

  @NonNull
  public final ScrollView body;

  @NonNull
  public final FrameLayout buttonDividerLine;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView contactEmail;

  @NonNull
  public final LinearLayout contactEmailLayout;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final TextView contactPhone;

  @NonNull
  public final LinearLayout contactPhoneLayout;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView divisionsLabel;

  @NonNull
  public final LinearLayout divisionsList;

  @NonNull
  public final TextView extrasLabel;

  @NonNull
  public final LinearLayout extrasList;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout headerAndInfo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconDividerLine;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final RelativeLayout info;

  @NonNull
  public final FrameLayout joinFollowButton;

  @NonNull
  public final TextView limitedPlayerParticipation;

  @NonNull
  public final ImageView moreDescription;

  /**
   * Not a child but the root itself: bind assigns rootView here rather than searching for it, so
   * this field and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout myTeamFound;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView playerRegistrationFee;

  @NonNull
  public final LinearLayout registerButton;

  @NonNull
  public final FrameLayout registrationEnded;

  @NonNull
  public final TextView registrationEndedText;

  @NonNull
  public final TextView registrationFee;

  @NonNull
  public final TextView registrationFeeLabel;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final TextView sport;

  @NonNull
  public final TextView sportLabel;

  @NonNull
  public final TextView type;

  /**
   * Private so that instances come only from bind, which has already proved every argument
   * non-null; the constructor itself only stores references and checks nothing.
   */
  private FoundBinding(@NonNull RelativeLayout rootView, @NonNull TextView addr,
      @NonNull LinearLayout adjustmentsList, @NonNull ScrollView body,
      @NonNull FrameLayout buttonDividerLine, @NonNull LinearLayout buttons,
      @NonNull TextView contactEmail, @NonNull LinearLayout contactEmailLayout,
      @NonNull TextView contactLabel, @NonNull TextView contactPhone,
      @NonNull LinearLayout contactPhoneLayout, @NonNull TextView dates,
      @NonNull TextView description, @NonNull TextView descriptionLabel, @NonNull FrameLayout divider,
      @NonNull TextView divisionsLabel, @NonNull LinearLayout divisionsList,
      @NonNull TextView extrasLabel, @NonNull LinearLayout extrasList,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout header,
      @NonNull RelativeLayout headerAndInfo, @NonNull ImageView icon,
      @NonNull FrameLayout iconDividerLine, @NonNull LinearLayout iconFrame,
      @NonNull RelativeLayout info, @NonNull FrameLayout joinFollowButton,
      @NonNull TextView limitedPlayerParticipation, @NonNull ImageView moreDescription,
      @NonNull RelativeLayout myTeamFound, @NonNull TextView name,
      @NonNull TextView playerRegistrationFee, @NonNull LinearLayout registerButton,
      @NonNull FrameLayout registrationEnded, @NonNull TextView registrationEndedText,
      @NonNull TextView registrationFee, @NonNull TextView registrationFeeLabel,
      @NonNull TextView seasonName, @NonNull TextView sport, @NonNull TextView sportLabel,
      @NonNull TextView type) {
    // The binding only holds references; the views remain part of the inflated hierarchy.
    this.rootView = rootView;
    this.addr = addr;
    this.adjustmentsList = adjustmentsList;
    this.body = body;
    this.buttonDividerLine = buttonDividerLine;
    this.buttons = buttons;
    this.contactEmail = contactEmail;
    this.contactEmailLayout = contactEmailLayout;
    this.contactLabel = contactLabel;
    this.contactPhone = contactPhone;
    this.contactPhoneLayout = contactPhoneLayout;
    this.dates = dates;
    this.description = description;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.divisionsLabel = divisionsLabel;
    this.divisionsList = divisionsList;
    this.extrasLabel = extrasLabel;
    this.extrasList = extrasList;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.headerAndInfo = headerAndInfo;
    this.icon = icon;
    this.iconDividerLine = iconDividerLine;
    this.iconFrame = iconFrame;
    this.info = info;
    this.joinFollowButton = joinFollowButton;
    this.limitedPlayerParticipation = limitedPlayerParticipation;
    this.moreDescription = moreDescription;
    this.myTeamFound = myTeamFound;
    this.name = name;
    this.playerRegistrationFee = playerRegistrationFee;
    this.registerButton = registerButton;
    this.registrationEnded = registrationEnded;
    this.registrationEndedText = registrationEndedText;
    this.registrationFee = registrationFee;
    this.registrationFeeLabel = registrationFeeLabel;
    this.seasonName = seasonName;
    this.sport = sport;
    this.sportLabel = sportLabel;
    this.type = type;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent the inflater builds no
   * LayoutParams from the root's XML layout attributes, so those attributes are not applied to the
   * root.
   */
  @NonNull
  public static FoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root receives LayoutParams of that parent's type, yet always
   * passes false for attachment so the inflater returns the new root instead of the parent;
   * attaching, when asked, is done separately. Passing attachToParent true with a null parent
   * throws NullPointerException at addView, so a parent is required whenever attachment is wanted.
   */
  @NonNull
  public static FoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.found, parent, false);
    // addView appends the root as the parent's last child, keeping the layout params set from
    // parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required child is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view built from this layout, however it was inflated, as long as that view is a
   * RelativeLayout; otherwise the cast when assigning myTeamFound throws ClassCastException.
   * Lookups run in a fixed order and the first child not found ends the search.
   */
  @NonNull
  public static FoundBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed, for the error message.
    int id;
    // Labelled block used as an early exit: a failed lookup breaks to the shared error path after
    // the block, while full success returns from inside it, so that path runs only on failure.
    missingId: {
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has the ID; its generic result is cast to the declared type, so a view of
      // another class with this ID throws ClassCastException instead of taking the missing-ID
      // path.
      id = R.id.addr;
      TextView addr = ViewBindings.findChildViewById(rootView, id);
      if (addr == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported: if both addr and type were absent, only
      // addr would be named, since the search stops at its break.
      id = R.id.adjustments_list;
      LinearLayout adjustmentsList = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentsList == null) {
        break missingId;
      }

      id = R.id.body;
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button_divider_line;
      FrameLayout buttonDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonDividerLine == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.contact_email;
      TextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_email_layout;
      LinearLayout contactEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailLayout == null) {
        break missingId;
      }

      id = R.id.contact_label;
      TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      TextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.contact_phone_layout;
      LinearLayout contactPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneLayout == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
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

      id = R.id.divisions_label;
      TextView divisionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (divisionsLabel == null) {
        break missingId;
      }

      id = R.id.divisions_list;
      LinearLayout divisionsList = ViewBindings.findChildViewById(rootView, id);
      if (divisionsList == null) {
        break missingId;
      }

      id = R.id.extras_label;
      TextView extrasLabel = ViewBindings.findChildViewById(rootView, id);
      if (extrasLabel == null) {
        break missingId;
      }

      id = R.id.extras_list;
      LinearLayout extrasList = ViewBindings.findChildViewById(rootView, id);
      if (extrasList == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_and_info;
      RelativeLayout headerAndInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerAndInfo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_divider_line;
      FrameLayout iconDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (iconDividerLine == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      LinearLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.info;
      RelativeLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.join_follow_button;
      FrameLayout joinFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (joinFollowButton == null) {
        break missingId;
      }

      id = R.id.limitedPlayerParticipation;
      TextView limitedPlayerParticipation = ViewBindings.findChildViewById(rootView, id);
      if (limitedPlayerParticipation == null) {
        break missingId;
      }

      id = R.id.more_description;
      ImageView moreDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreDescription == null) {
        break missingId;
      }

      // The root itself fills this field without lookup or null check; this cast is where a root
      // that is not a RelativeLayout fails, before the remaining lookups run.
      RelativeLayout myTeamFound = (RelativeLayout) rootView;

      // id still holds R.id.more_description at this point, but it is reassigned before any break
      // can read it.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playerRegistration_fee;
      TextView playerRegistrationFee = ViewBindings.findChildViewById(rootView, id);
      if (playerRegistrationFee == null) {
        break missingId;
      }

      id = R.id.register_button;
      LinearLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registration_ended;
      FrameLayout registrationEnded = ViewBindings.findChildViewById(rootView, id);
      if (registrationEnded == null) {
        break missingId;
      }

      id = R.id.registration_ended_text;
      TextView registrationEndedText = ViewBindings.findChildViewById(rootView, id);
      if (registrationEndedText == null) {
        break missingId;
      }

      id = R.id.registration_fee;
      TextView registrationFee = ViewBindings.findChildViewById(rootView, id);
      if (registrationFee == null) {
        break missingId;
      }

      id = R.id.registration_fee_label;
      TextView registrationFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (registrationFeeLabel == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.sport;
      TextView sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }

      id = R.id.sport_label;
      TextView sportLabel = ViewBindings.findChildViewById(rootView, id);
      if (sportLabel == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here and so ends up both
      // as the private root and, through myTeamFound, as a public field.
      return new FoundBinding((RelativeLayout) rootView, addr, adjustmentsList, body, buttonDividerLine,
          buttons, contactEmail, contactEmailLayout, contactLabel, contactPhone, contactPhoneLayout,
          dates, description, descriptionLabel, divider, divisionsLabel, divisionsList, extrasLabel,
          extrasList, fragmentContainer, header, headerAndInfo, icon, iconDividerLine, iconFrame,
          info, joinFollowButton, limitedPlayerParticipation, moreDescription, myTeamFound, name,
          playerRegistrationFee, registerButton, registrationEnded, registrationEndedText,
          registrationFee, registrationFeeLabel, seasonName, sport, sportLabel, type);
    }
    // Only reachable through a break; getResourceName turns the numeric ID into its full name in
    // package:type/entry form, so a missing addr child is reported by a name ending in id/addr
    // rather than by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with this fixed prefix and the resource name,
    // so callers that want to handle a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
