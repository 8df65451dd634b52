/*
 * Binds the profile_edit layout, a ScrollView holding a form of eight EditText inputs, a grade
 * Spinner, two LinearLayout containers and a RecyclerView. Both inflate overloads lead to bind,
 * which looks up all twelve IDs in alphabetical field order. It returns a binding only when every
 * one is present. Otherwise it throws naming the first absent ID. The binding only exposes the
 * views; reading, validating and saving the entered values is left to the caller.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText firstP;

  @NonNull
  public final Spinner gradeSpinner;

  /**
   * heightFt and heightIn are separate inputs; this class neither combines nor checks their
   * values.
   */
  @NonNull
  public final EditText heightFt;

  @NonNull
  public final EditText heightIn;

  @NonNull
  public final EditText hudlPage;

  @NonNull
  public final EditText lastP;

  @NonNull
  public final EditText offers;

  @NonNull
  public final LinearLayout otherTeams;

  /**
   * Only located here; no adapter or layout manager is set by this class, so the caller has to
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText school;

  @NonNull
  public final EditText weight;

  @NonNull
  public final LinearLayout zortsTeams;

  /**
   * Private so the only path to an instance is bind, which guarantees each argument is non-null.
   */
  private ProfileEditBinding(@NonNull ScrollView rootView, @NonNull EditText firstP,
      @NonNull Spinner gradeSpinner, @NonNull EditText heightFt, @NonNull EditText heightIn,
      @NonNull EditText hudlPage, @NonNull EditText lastP, @NonNull EditText offers,
      @NonNull LinearLayout otherTeams, @NonNull RecyclerView recyclerView,
      @NonNull EditText school, @NonNull EditText weight, @NonNull LinearLayout zortsTeams) {
    this.rootView = rootView;
    this.firstP = firstP;
    this.gradeSpinner = gradeSpinner;
    this.heightFt = heightFt;
    this.heightIn = heightIn;
    this.hudlPage = hudlPage;
    this.lastP = lastP;
    this.offers = offers;
    this.otherTeams = otherTeams;
    this.recyclerView = recyclerView;
    this.school = school;
    this.weight = weight;
    this.zortsTeams = zortsTeams;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the ScrollView itself; attaching, if
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Lookup order decides which ID the exception names when several are missing; with first_p
      // present and gradeSpinner absent, the message names gradeSpinner even if weight is absent
      // too.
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

      id = R.id.height_ft;
      EditText heightFt = ViewBindings.findChildViewById(rootView, id);
      if (heightFt == null) {
        break missingId;
      }

      id = R.id.height_in;
      EditText heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      id = R.id.hudlPage;
      EditText hudlPage = ViewBindings.findChildViewById(rootView, id);
      if (hudlPage == null) {
        break missingId;
      }

      id = R.id.last_p;
      EditText lastP = ViewBindings.findChildViewById(rootView, id);
      if (lastP == null) {
        break missingId;
      }

      id = R.id.offers;
      EditText offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.other_teams;
      LinearLayout otherTeams = ViewBindings.findChildViewById(rootView, id);
      if (otherTeams == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.school;
      EditText school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.zorts_teams;
      LinearLayout zortsTeams = ViewBindings.findChildViewById(rootView, id);
      if (zortsTeams == null) {
        break missingId;
      }

      // The ScrollView cast comes after all twelve lookups, so a wrongly typed root surfaces as
      // ClassCastException only when every child was found.
      return new ProfileEditBinding((ScrollView) rootView, firstP, gradeSpinner, heightFt, heightIn,
          hudlPage, lastP, offers, otherTeams, recyclerView, school, weight, zortsTeams);
    }
    // Turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
