/*
 * Binds a layout with a LinearLayout root to its single required EditText, zipcode. inflate
 * creates the views, and bind confirms that the child exists, throwing NullPointerException with
 * its resource name if it does not.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class MyTeamLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText zipcode;

  private MyTeamLocationBinding(@NonNull LinearLayout rootView, @NonNull EditText zipcode) {
    this.rootView = rootView;
    this.zipcode = zipcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.my_team_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zipcode;
      // findChildViewById searches the children of rootView, so the root itself would not match
      // this ID.
      EditText zipcode = ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new MyTeamLocationBinding((LinearLayout) rootView, zipcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
