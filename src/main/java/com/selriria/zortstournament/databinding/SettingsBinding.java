/*
 * Wraps the settings layout: a ScrollView holding an icon image, a name EditText, an
 * organizationSettings LinearLayout and a place AutoCompleteTextView. inflate builds the tree and
 * defers to bind, which looks up the four children in that order. bind either returns a binding
 * holding all of them or throws a NullPointerException naming the first id not found.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout organizationSettings;

  @NonNull
  public final AutoCompleteTextView place;

  private SettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView icon,
      @NonNull EditText name, @NonNull LinearLayout organizationSettings,
      @NonNull AutoCompleteTextView place) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.organizationSettings = organizationSettings;
    this.place = place;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false to inflate so that a non-null parent still supplies layout
    // parameters; the addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the failing entry. For
    // example, it is R.id.organizationSettings when icon and name exist but that container does
    // not.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organizationSettings;
      LinearLayout organizationSettings = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettings == null) {
        break missingId;
      }

      id = R.id.place;
      AutoCompleteTextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, even though every child
      // was found.
      return new SettingsBinding((ScrollView) rootView, icon, name, organizationSettings, place);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
