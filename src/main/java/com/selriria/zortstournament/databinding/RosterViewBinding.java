/*
 * Wraps the view tree of the roster_view layout in one object whose public final fields point at
 * its widgets, so callers read them by field instead of searching by id. Callers get an instance
 * from inflate, which builds the tree from the layout and passes its root to bind, or from bind
 * directly when the tree already exists. bind looks up each required child by id in a fixed order
 * and wraps two nested sub-layouts in their own binding classes. It throws a NullPointerException
 * naming the first id it cannot find. The root must be a ScrollView, because bind casts it to one.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Holds no state beyond the view references set once in the constructor; every field is final, so
 * a binding stays tied to the one tree it was built from, and a fresh inflate or bind is needed
 * for another tree.
 */
public final class RosterViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button checkIn;

  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final TextView dob;

  @NonNull
  public final LinearLayout dobLine;

  @NonNull
  public final TextView dobTitle;

  @NonNull
  public final TextView eligibility;

  @NonNull
  public final LinearLayout eligibilityLine;

  @NonNull
  public final TextView eligibilityTitle;

  @NonNull
  public final RelativeLayout form;

  @NonNull
  public final TextView grade;

  @NonNull
  public final LinearLayout gradeLine;

  @NonNull
  public final TextView gradeTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView invitedStatus;

  @NonNull
  public final TextView jersey;

  @NonNull
  public final LinearLayout jerseyLine;

  @NonNull
  public final TextView jerseyTitle;

  /**
   * line and line2 are typed as plain View, so a caller needs a cast for anything beyond View
   * methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final LinearLayout notesLine;

  @NonNull
  public final TextView notesTitle;

  /**
   * Not a widget but a nested binding whose root is the view with id player_email; its own
   * children are reached through its fields.
   */
  @NonNull
  public final RosterItemEmailBinding playerEmail;

  @NonNull
  public final RelativeLayout playerFields;

  /**
   * Nested binding for the player_phone view, built the same way as playerEmail.
   */
  @NonNull
  public final RosterItemMobileBinding playerPhone;

  @NonNull
  public final TextView position;

  @NonNull
  public final LinearLayout positionLine;

  @NonNull
  public final TextView positionTitle;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView team;

  @NonNull
  public final Button unCheckIn;

  /**
   * Private, so instances come from bind, which reaches this call after every lookup has returned
   * a non-null view.
   */
  private RosterViewBinding(@NonNull ScrollView rootView, @NonNull Button checkIn,
      @NonNull LinearLayout contacts, @NonNull TextView dob, @NonNull LinearLayout dobLine,
      @NonNull TextView dobTitle, @NonNull TextView eligibility,
      @NonNull LinearLayout eligibilityLine, @NonNull TextView eligibilityTitle,
      @NonNull RelativeLayout form, @NonNull TextView grade, @NonNull LinearLayout gradeLine,
      @NonNull TextView gradeTitle, @NonNull ImageView icon, @NonNull TextView invitedStatus,
      @NonNull TextView jersey, @NonNull LinearLayout jerseyLine, @NonNull TextView jerseyTitle,
      @NonNull View line, @NonNull View line2, @NonNull TextView name, @NonNull TextView notes,
      @NonNull LinearLayout notesLine, @NonNull TextView notesTitle,
      @NonNull RosterItemEmailBinding playerEmail, @NonNull RelativeLayout playerFields,
      @NonNull RosterItemMobileBinding playerPhone, @NonNull TextView position,
      @NonNull LinearLayout positionLine, @NonNull TextView positionTitle, @NonNull TextView role,
      @NonNull TextView team, @NonNull Button unCheckIn) {
    this.rootView = rootView;
    this.checkIn = checkIn;
    this.contacts = contacts;
    this.dob = dob;
    this.dobLine = dobLine;
    this.dobTitle = dobTitle;
    this.eligibility = eligibility;
    this.eligibilityLine = eligibilityLine;
    this.eligibilityTitle = eligibilityTitle;
    this.form = form;
    this.grade = grade;
    this.gradeLine = gradeLine;
    this.gradeTitle = gradeTitle;
    this.icon = icon;
    this.invitedStatus = invitedStatus;
    this.jersey = jersey;
    this.jerseyLine = jerseyLine;
    this.jerseyTitle = jerseyTitle;
    this.line = line;
    this.line2 = line2;
    this.name = name;
    this.notes = notes;
    this.notesLine = notesLine;
    this.notesTitle = notesTitle;
    this.playerEmail = playerEmail;
    this.playerFields = playerFields;
    this.playerPhone = playerPhone;
    this.position = position;
    this.positionLine = positionLine;
    this.positionTitle = positionTitle;
    this.role = role;
    this.team = team;
    this.unCheckIn = unCheckIn;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast; it is the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached anywhere nor given layout
   * params from a parent; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static RosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, because with true it would return the parent
    // rather than the layout root, and bind needs the layout root. The parent is still passed so
    // the root's layout params are built for it.
    View root = inflater.inflate(R.layout.roster_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so when a check breaks out of the labelled block,
   * id holds the one that failed. The success path returns inside the block, so the code after it
   * runs just on a break. Order decides which id is reported when several are missing: if both dob
   * and grade are absent, the message names dob, as it is checked first.
   */
  @NonNull
  public static RosterViewBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the last id tried.
    int id;
    missingId: {
      id = R.id.check_in;
      // The generic result is cast to the declared type on assignment, so a view with this id that
      // is not a Button throws ClassCastException here instead of the missing-view exception.
      Button checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.contacts;
      LinearLayout contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.dobLine;
      LinearLayout dobLine = ViewBindings.findChildViewById(rootView, id);
      if (dobLine == null) {
        break missingId;
      }

      id = R.id.dob_title;
      TextView dobTitle = ViewBindings.findChildViewById(rootView, id);
      if (dobTitle == null) {
        break missingId;
      }

      id = R.id.eligibility;
      TextView eligibility = ViewBindings.findChildViewById(rootView, id);
      if (eligibility == null) {
        break missingId;
      }

      id = R.id.eligibilityLine;
      LinearLayout eligibilityLine = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityLine == null) {
        break missingId;
      }

      id = R.id.eligibility_title;
      TextView eligibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityTitle == null) {
        break missingId;
      }

      id = R.id.form;
      RelativeLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.gradeLine;
      LinearLayout gradeLine = ViewBindings.findChildViewById(rootView, id);
      if (gradeLine == null) {
        break missingId;
      }

      id = R.id.grade_title;
      TextView gradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invited_status;
      TextView invitedStatus = ViewBindings.findChildViewById(rootView, id);
      if (invitedStatus == null) {
        break missingId;
      }

      id = R.id.jersey;
      TextView jersey = ViewBindings.findChildViewById(rootView, id);
      if (jersey == null) {
        break missingId;
      }

      id = R.id.jerseyLine;
      LinearLayout jerseyLine = ViewBindings.findChildViewById(rootView, id);
      if (jerseyLine == null) {
        break missingId;
      }

      id = R.id.jersey_title;
      TextView jerseyTitle = ViewBindings.findChildViewById(rootView, id);
      if (jerseyTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      id = R.id.notesLine;
      LinearLayout notesLine = ViewBindings.findChildViewById(rootView, id);
      if (notesLine == null) {
        break missingId;
      }

      id = R.id.notes_title;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.player_email;
      // Looked up as a plain View because it is handed to the nested binding rather than stored.
      View playerEmail = ViewBindings.findChildViewById(rootView, id);
      if (playerEmail == null) {
        break missingId;
      }
      // RosterItemEmailBinding.bind searches inside this subtree with its own ids and can throw
      // for a view missing there, even though player_email itself was found.
      RosterItemEmailBinding binding_playerEmail = RosterItemEmailBinding.bind(playerEmail);

      id = R.id.player_fields;
      RelativeLayout playerFields = ViewBindings.findChildViewById(rootView, id);
      if (playerFields == null) {
        break missingId;
      }

      id = R.id.player_phone;
      View playerPhone = ViewBindings.findChildViewById(rootView, id);
      if (playerPhone == null) {
        break missingId;
      }
      // Same as playerEmail: a miss inside this subtree surfaces from
      // RosterItemMobileBinding.bind, not from this method's handler.
      RosterItemMobileBinding binding_playerPhone = RosterItemMobileBinding.bind(playerPhone);

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.positionLine;
      LinearLayout positionLine = ViewBindings.findChildViewById(rootView, id);
      if (positionLine == null) {
        break missingId;
      }

      id = R.id.position_title;
      TextView positionTitle = ViewBindings.findChildViewById(rootView, id);
      if (positionTitle == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.un_check_in;
      Button unCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (unCheckIn == null) {
        break missingId;
      }

      // The cast of rootView happens after all lookups succeed, so a root that is not a ScrollView
      // fails with ClassCastException here even when every child exists.
      return new RosterViewBinding((ScrollView) rootView, checkIn, contacts, dob, dobLine, dobTitle,
          eligibility, eligibilityLine, eligibilityTitle, form, grade, gradeLine, gradeTitle, icon,
          invitedStatus, jersey, jerseyLine, jerseyTitle, line, line2, name, notes, notesLine,
          notesTitle, binding_playerEmail, playerFields, binding_playerPhone, position,
          positionLine, positionTitle, role, team, unCheckIn);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name such
    // as com.selriria.zortstournament:id/check_in for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so every binding returned from bind has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
