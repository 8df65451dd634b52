/*
 * Gives typed, non-null access to the views of the roster_view_2 layout, whose root is a
 * ScrollView. The fields cover text views, their LinearLayout or RelativeLayout containers, five
 * star images, a check-in SwitchCompat and a circular icon. Callers obtain an instance only
 * through inflate or bind; inflate creates the view tree and passes it to bind. bind resolves all
 * 43 views one by one in a fixed order and throws a NullPointerException carrying the resource
 * name of the first id it cannot find, so a returned binding always has every field set.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RosterView2Binding implements ViewBinding {
  /**
   * Bound from R.id.arrow; this is a different view from teamArrow, which bind looks up under
   * R.id.team_arrow.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final RelativeLayout checkInLayout;

  /**
   * A SwitchCompat from AppCompat. Its id, R.id.checkInSwitch, is camel case while most ids here
   * are snake case, and the field name matches it directly.
   */
  @NonNull
  public final SwitchCompat checkInSwitch;

  /**
   * contacts and contactsLayout are two LinearLayouts with separate ids, R.id.contacts and
   * R.id.contacts_layout, so changing one reference does not touch the other.
   */
  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final LinearLayout contactsLayout;

  /**
   * dob, email, grade, jersey, notes, phone and position each have a LinearLayout field with the
   * same stem ending in Layout, looked up under its own snake-case id.
   */
  @NonNull
  public final TextView dob;

  @NonNull
  public final LinearLayout dobLayout;

  /**
   * A RelativeLayout rather than a LinearLayout like most containers here; checkInLayout,
   * recruitLayout and teamLayout share that type, so LinearLayout-only calls on them will not
   * compile.
   */
  @NonNull
  public final RelativeLayout eligibilityLayout;

  @NonNull
  public final TextView eligibilityStatus;

  @NonNull
  public final TextView eligibilityTitle;

  @NonNull
  public final TextView email;

  /**
   * Bound separately from emailLayout, under R.id.email_button_layout, so the two can be shown or
   * hidden independently.
   */
  @NonNull
  public final LinearLayout emailButtonLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView grade;

  @NonNull
  public final LinearLayout gradeLayout;

  /**
   * A CircleImageView from the hdodenhof circleimageview library, which extends ImageView. bind
   * requires the view under R.id.icon to be that class.
   */
  @NonNull
  public final CircleImageView icon;

  /**
   * A FrameLayout under R.id.icon_background, a separate view from icon.
   */
  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final TextView jersey;

  @NonNull
  public final LinearLayout jerseyLayout;

  /**
   * messageLayout and callLayout are LinearLayouts with no paired text field in this binding.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView position;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final RelativeLayout recruitLayout;

  @NonNull
  public final TextView recruitingProfile;

  @NonNull
  public final LinearLayout recruitingTexts;

  @NonNull
  public final TextView recruitingTitle;

  @NonNull
  public final TextView role;

  /**
   * First of five ImageViews, star1 to star5, each bound under its own id rather than collected
   * into an array, so code that iterates them must list all five.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  /**
   * Looked up under R.id.starContainer, which is camel case like R.id.checkInSwitch.
   */
  @NonNull
  public final LinearLayout starContainer;

  @NonNull
  public final TextView team;

  @NonNull
  public final ImageView teamArrow;

  @NonNull
  public final TextView teamLabel;

  @NonNull
  public final RelativeLayout teamLayout;

  /**
   * Private and declared last; it is the ScrollView that getRoot returns. Unlike the other
   * bindings, no public field aliases the root here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Private, so instances come only from bind, which passes every view after confirming that none
   * is null; parameters follow the field order, with rootView first.
   */
  private RosterView2Binding(@NonNull ScrollView rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout callLayout, @NonNull RelativeLayout checkInLayout,
      @NonNull SwitchCompat checkInSwitch, @NonNull LinearLayout contacts,
      @NonNull LinearLayout contactsLayout, @NonNull TextView dob, @NonNull LinearLayout dobLayout,
      @NonNull RelativeLayout eligibilityLayout, @NonNull TextView eligibilityStatus,
      @NonNull TextView eligibilityTitle, @NonNull TextView email,
      @NonNull LinearLayout emailButtonLayout, @NonNull LinearLayout emailLayout,
      @NonNull TextView grade, @NonNull LinearLayout gradeLayout, @NonNull CircleImageView icon,
      @NonNull FrameLayout iconBackground, @NonNull TextView jersey,
      @NonNull LinearLayout jerseyLayout, @NonNull LinearLayout messageLayout,
      @NonNull TextView name, @NonNull TextView notes, @NonNull LinearLayout notesLayout,
      @NonNull TextView phone, @NonNull LinearLayout phoneLayout, @NonNull TextView position,
      @NonNull LinearLayout positionLayout, @NonNull RelativeLayout recruitLayout,
      @NonNull TextView recruitingProfile, @NonNull LinearLayout recruitingTexts,
      @NonNull TextView recruitingTitle, @NonNull TextView role, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull LinearLayout starContainer, @NonNull TextView team,
      @NonNull ImageView teamArrow, @NonNull TextView teamLabel,
      @NonNull RelativeLayout teamLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.callLayout = callLayout;
    this.checkInLayout = checkInLayout;
    this.checkInSwitch = checkInSwitch;
    this.contacts = contacts;
    this.contactsLayout = contactsLayout;
    this.dob = dob;
    this.dobLayout = dobLayout;
    this.eligibilityLayout = eligibilityLayout;
    this.eligibilityStatus = eligibilityStatus;
    this.eligibilityTitle = eligibilityTitle;
    this.email = email;
    this.emailButtonLayout = emailButtonLayout;
    this.emailLayout = emailLayout;
    this.grade = grade;
    this.gradeLayout = gradeLayout;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.jersey = jersey;
    this.jerseyLayout = jerseyLayout;
    this.messageLayout = messageLayout;
    this.name = name;
    this.notes = notes;
    this.notesLayout = notesLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.position = position;
    this.positionLayout = positionLayout;
    this.recruitLayout = recruitLayout;
    this.recruitingProfile = recruitingProfile;
    this.recruitingTexts = recruitingTexts;
    this.recruitingTitle = recruitingTitle;
    this.role = role;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starContainer = starContainer;
    this.team = team;
    this.teamArrow = teamArrow;
    this.teamLabel = teamLabel;
    this.teamLayout = teamLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that was passed to bind, the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static RosterView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent layout params; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false applies the parent's layout params without attaching. The
    // add below happens only when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.roster_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterView2Binding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and reaches the error path.
    int id;
    // Breaking out of this label skips the constructor call and falls through to the exception,
    // giving every failed lookup one shared exit.
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches the descendants of rootView and returns the match cast to the
      // declared type. A view of the wrong class under this id throws a ClassCastException here
      // instead of yielding null.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.check_in_layout;
      RelativeLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.checkInSwitch;
      // The view under R.id.checkInSwitch must be a SwitchCompat or a subclass; an
      // android.widget.Switch there fails the cast.
      SwitchCompat checkInSwitch = ViewBindings.findChildViewById(rootView, id);
      if (checkInSwitch == null) {
        break missingId;
      }

      id = R.id.contacts;
      LinearLayout contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.contacts_layout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.dob_layout;
      LinearLayout dobLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      id = R.id.eligibility_layout;
      RelativeLayout eligibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityLayout == null) {
        break missingId;
      }

      id = R.id.eligibility_status;
      TextView eligibilityStatus = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityStatus == null) {
        break missingId;
      }

      id = R.id.eligibility_title;
      TextView eligibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityTitle == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_button_layout;
      LinearLayout emailButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailButtonLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.grade_layout;
      LinearLayout gradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      // Needs a CircleImageView under R.id.icon; any other ImageView class there fails the cast,
      // even though the id looks generic.
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.jersey;
      TextView jersey = ViewBindings.findChildViewById(rootView, id);
      if (jersey == null) {
        break missingId;
      }

      id = R.id.jersey_layout;
      LinearLayout jerseyLayout = ViewBindings.findChildViewById(rootView, id);
      if (jerseyLayout == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.position_layout;
      LinearLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.recruit_layout;
      RelativeLayout recruitLayout = ViewBindings.findChildViewById(rootView, id);
      if (recruitLayout == null) {
        break missingId;
      }

      id = R.id.recruiting_profile;
      TextView recruitingProfile = ViewBindings.findChildViewById(rootView, id);
      if (recruitingProfile == null) {
        break missingId;
      }

      id = R.id.recruiting_texts;
      LinearLayout recruitingTexts = ViewBindings.findChildViewById(rootView, id);
      if (recruitingTexts == null) {
        break missingId;
      }

      id = R.id.recruiting_title;
      TextView recruitingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recruitingTitle == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.star1;
      // The five star lookups are independent, so a layout missing R.id.star5 throws with that id
      // even when star1 to star4 are found.
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starContainer;
      LinearLayout starContainer = ViewBindings.findChildViewById(rootView, id);
      if (starContainer == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.team_arrow;
      ImageView teamArrow = ViewBindings.findChildViewById(rootView, id);
      if (teamArrow == null) {
        break missingId;
      }

      id = R.id.team_label;
      TextView teamLabel = ViewBindings.findChildViewById(rootView, id);
      if (teamLabel == null) {
        break missingId;
      }

      id = R.id.team_layout;
      // Last lookup; reaching the return means every lookup above found its view.
      RelativeLayout teamLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamLayout == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a ScrollView
      // raises a ClassCastException rather than the missing-id error. The root itself is never
      // matched by id.
      return new RosterView2Binding((ScrollView) rootView, arrow, callLayout, checkInLayout,
          checkInSwitch, contacts, contactsLayout, dob, dobLayout, eligibilityLayout,
          eligibilityStatus, eligibilityTitle, email, emailButtonLayout, emailLayout, grade,
          gradeLayout, icon, iconBackground, jersey, jerseyLayout, messageLayout, name, notes,
          notesLayout, phone, phoneLayout, position, positionLayout, recruitLayout, recruitingProfile,
          recruitingTexts, recruitingTitle, role, star1, star2, star3, star4, star5, starContainer,
          team, teamArrow, teamLabel, teamLayout);
    }
    // Example: if only R.id.grade is absent, the lookups from arrow through email_layout pass, id
    // holds R.id.grade at the break, and the message ends with grade's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
