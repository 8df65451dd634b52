/*
 * Binds the select_add_site layout, a LinearLayout root holding a Button and a Spinner. inflate
 * builds the tree and bind looks both views up by ID. bind returns a binding whose fields are
 * non-null, or throws naming the first ID it could not find.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class SelectAddSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addSite;

  @NonNull
  public final Spinner siteSpinner;

  private SelectAddSiteBinding(@NonNull LinearLayout rootView, @NonNull Button addSite,
      @NonNull Spinner siteSpinner) {
    this.rootView = rootView;
    this.addSite = addSite;
    this.siteSpinner = siteSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAddSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAddSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned; a true attachToParent requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.select_add_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAddSiteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported in the exception below.
    int id;
    // add_site is searched first, so if both views were absent only add_site is named.
    missingId: {
      // id must be set before each lookup so the error path reports the right view.
      id = R.id.add_site;
      Button addSite = ViewBindings.findChildViewById(rootView, id);
      if (addSite == null) {
        break missingId;
      }

      id = R.id.siteSpinner;
      Spinner siteSpinner = ViewBindings.findChildViewById(rootView, id);
      if (siteSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SelectAddSiteBinding((LinearLayout) rootView, addSite, siteSpinner);
    }
    // Converts the numeric ID into its package:type/entry name, such as
    // com.selriria.zortstournament:id/siteSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
