/*
 * Binds the roster editing form. Its ScrollView root holds name, email, phone, jersey, position
 * and notes fields, a date-of-birth view, grade, club, role and team selectors, contact
 * containers, an icon, and addContact and unmerge buttons. Either inflate overload creates the
 * tree and gives it to bind, which looks up nineteen children by ID in declaration order and
 * builds the binding only when all exist. The first absent view stops the lookup with a
 * NullPointerException naming its ID. No field aliases the root, which is reachable only through
 * getRoot.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.DateOfBirthView;
import com.selriria.zortstournament.view.LabeledSpinner;

public final class RosterEditBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns the scrolling container directly, with no cast by
   * callers.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addContact;

  /**
   * LabeledSpinner, like DateOfBirthView, is an app class; bind only checks that a view with this
   * ID exists and is assignable to it.
   */
  @NonNull
  public final LabeledSpinner clubSpinner;

  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final DateOfBirthView dob;

  @NonNull
  public final EditText emailP;

  @NonNull
  public final EditText firstP;

  /**
   * A plain Spinner, unlike the three LabeledSpinner fields, so the platform Spinner API applies
   * to it directly.
   */
  @NonNull
  public final Spinner gradeSpinner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText jersey;

  @NonNull
  public final EditText lastP;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText phoneP;

  @NonNull
  public final LinearLayout playerContacts;

  @NonNull
  public final LinearLayout playerFields;

  @NonNull
  public final EditText position;

  @NonNull
  public final LabeledSpinner roleSpinner;

  @NonNull
  public final LinearLayout team;

  @NonNull
  public final LabeledSpinner teamSpinner;

  @NonNull
  public final Button unmerge;

  /**
   * Private, so instances come only through inflate or bind. The parameter order must match the
   * call in bind: several neighbouring parameters share a type, so a swap would still compile.
   */
  private RosterEditBinding(@NonNull ScrollView rootView, @NonNull Button addContact,
      @NonNull LabeledSpinner clubSpinner, @NonNull LinearLayout contacts,
      @NonNull DateOfBirthView dob, @NonNull EditText emailP, @NonNull EditText firstP,
      @NonNull Spinner gradeSpinner, @NonNull ImageView icon, @NonNull EditText jersey,
      @NonNull EditText lastP, @NonNull EditText notes, @NonNull EditText phoneP,
      @NonNull LinearLayout playerContacts, @NonNull LinearLayout playerFields,
      @NonNull EditText position, @NonNull LabeledSpinner roleSpinner, @NonNull LinearLayout team,
      @NonNull LabeledSpinner teamSpinner, @NonNull Button unmerge) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.clubSpinner = clubSpinner;
    this.contacts = contacts;
    this.dob = dob;
    this.emailP = emailP;
    this.firstP = firstP;
    this.gradeSpinner = gradeSpinner;
    this.icon = icon;
    this.jersey = jersey;
    this.lastP = lastP;
    this.notes = notes;
    this.phoneP = phoneP;
    this.playerContacts = playerContacts;
    this.playerFields = playerFields;
    this.position = position;
    this.roleSpinner = roleSpinner;
    this.team = team;
    this.teamSpinner = teamSpinner;
    this.unmerge = unmerge;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root element are not resolved against
    // a container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.roster_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addContact;
      // The returned view is cast to the declared type on assignment. A view with this ID but of a
      // different class throws ClassCastException instead of reaching the missing-view path.
      Button addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.clubSpinner;
      LabeledSpinner clubSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clubSpinner == null) {
        break missingId;
      }

      id = R.id.contacts;
      LinearLayout contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.dob;
      // dob must be a DateOfBirthView or a subclass; a plain view with this ID fails the
      // assignment cast.
      DateOfBirthView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.email_p;
      EditText emailP = ViewBindings.findChildViewById(rootView, id);
      if (emailP == null) {
        break missingId;
      }

      id = R.id.first_p;
      EditText firstP = ViewBindings.findChildViewById(rootView, id);
      if (firstP == null) {
        break missingId;
      }

      id = R.id.gradeSpinner;
      Spinner gradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (gradeSpinner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.jersey;
      EditText jersey = ViewBindings.findChildViewById(rootView, id);
      if (jersey == null) {
        break missingId;
      }

      id = R.id.last_p;
      EditText lastP = ViewBindings.findChildViewById(rootView, id);
      if (lastP == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.phone_p;
      EditText phoneP = ViewBindings.findChildViewById(rootView, id);
      if (phoneP == null) {
        break missingId;
      }

      // Both this container and player_fields are required; a layout lacking either cannot be
      // bound.
      id = R.id.player_contacts;
      LinearLayout playerContacts = ViewBindings.findChildViewById(rootView, id);
      if (playerContacts == null) {
        break missingId;
      }

      id = R.id.player_fields;
      LinearLayout playerFields = ViewBindings.findChildViewById(rootView, id);
      if (playerFields == null) {
        break missingId;
      }

      id = R.id.position;
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.roleSpinner;
      LabeledSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      id = R.id.team;
      LinearLayout team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.teamSpinner;
      LabeledSpinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      id = R.id.unmerge;
      Button unmerge = ViewBindings.findChildViewById(rootView, id);
      if (unmerge == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; a root that is not a ScrollView throws
      // ClassCastException here instead.
      return new RosterEditBinding((ScrollView) rootView, addContact, clubSpinner, contacts, dob,
          emailP, firstP, gradeSpinner, icon, jersey, lastP, notes, phoneP, playerContacts,
          playerFields, position, roleSpinner, team, teamSpinner, unmerge);
    }
    // For example, if every view but unmerge exists, id holds R.id.unmerge after the last break
    // and the message ends in :id/unmerge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
