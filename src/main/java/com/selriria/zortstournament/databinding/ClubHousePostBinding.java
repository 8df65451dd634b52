/*
 * Binds the club_house_post layout, a RelativeLayout holding an addPhoto button, a recycler_view
 * list and title and text editors. inflate creates the tree and always finishes through bind. bind
 * finds the four children by id in a fixed order and builds an instance only when all are present;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ClubHousePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText text;

  @NonNull
  public final EditText title;

  private ClubHousePostBinding(@NonNull RelativeLayout rootView, @NonNull Button addPhoto,
      @NonNull RecyclerView recyclerView, @NonNull EditText text, @NonNull EditText title) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.recyclerView = recyclerView;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubHousePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubHousePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters here. With attachToParent true it
    // must be non-null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.club_house_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubHousePostBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that failed.
    int id;
    missingId: {
      id = R.id.addPhoto;
      // findChildViewById searches below rootView, so recycler_view resolves within this layout
      // even though club_house uses the same id. If the view under an id has another type, the
      // assignment's cast throws ClassCastException.
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ClubHousePostBinding((RelativeLayout) rootView, addPhoto, recyclerView, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
