/*
 * Binds the notification_preferences layout, a LinearLayout root, to an ImageView, two Spinners, a
 * TextView and a Button held in final fields. Inflating goes through bind, which looks up the five
 * ids in order. It either builds the binding or throws a NullPointerException naming the first id
 * it did not find.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * A view binding for the notification preferences view
 */
public final class NotificationPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView about;

  @NonNull
  public final Spinner methodSpinner;

  @NonNull
  public final TextView notification;

  @NonNull
  public final Button saveChanges;

  @NonNull
  public final Spinner storySpinner;

  /**
   * The two Spinner parameters, methodSpinner and storySpinner, share a type, so swapping them in
   * bind's call would compile and bind each spinner to the other's field.
   */
  private NotificationPreferencesBinding(@NonNull LinearLayout rootView, @NonNull ImageView about,
      @NonNull Spinner methodSpinner, @NonNull TextView notification, @NonNull Button saveChanges,
      @NonNull Spinner storySpinner) {
    this.rootView = rootView;
    this.about = about;
    this.methodSpinner = methodSpinner;
    this.notification = notification;
    this.saveChanges = saveChanges;
    this.storySpinner = storySpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the value passed to bind is the inflated LinearLayout
    // itself; the optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPreferencesBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.about;
      ImageView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // If about exists but method_spinner does not, id still holds R.id.method_spinner at the
      // break. The message then names that id, and storySpinner is never searched.
      id = R.id.method_spinner;
      Spinner methodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (methodSpinner == null) {
        break missingId;
      }

      id = R.id.notification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.save_changes;
      Button saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.story_spinner;
      Spinner storySpinner = ViewBindings.findChildViewById(rootView, id);
      if (storySpinner == null) {
        break missingId;
      }

      // bind accepts any View, but this cast requires a LinearLayout root and throws
      // ClassCastException for other types.
      return new NotificationPreferencesBinding((LinearLayout) rootView, about, methodSpinner,
          notification, saveChanges, storySpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
