/*
 * Binds the divisions layout, whose root is a RelativeLayout, to typed references for its add
 * button, its divisions container, its header row and hdr. inflate creates the view tree and bind
 * looks up the four children by ID, throwing if any is absent, so a returned holder always has all
 * four fields set. The holder keeps no other state and does not change the views itself.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.widget.TextViewWithImages;
import com.getbase.floatingactionbutton.AddFloatingActionButton;

public final class MyTeamDivisionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddFloatingActionButton addDivision;

  @NonNull
  public final LinearLayout divisions;

  @NonNull
  public final TextViewWithImages hdr;

  @NonNull
  public final LinearLayout header;

  private MyTeamDivisionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AddFloatingActionButton addDivision, @NonNull LinearLayout divisions,
      @NonNull TextViewWithImages hdr, @NonNull LinearLayout header) {
    this.rootView = rootView;
    this.addDivision = addDivision;
    this.divisions = divisions;
    this.hdr = hdr;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamDivisionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamDivisionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and when attachToParent is true it is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_team_divisions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamDivisionsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run add_division, divisions, hdr, then header, and the exception names the first one
    // found missing because id is overwritten before each lookup.
    missingId: {
      id = R.id.add_division;
      AddFloatingActionButton addDivision = ViewBindings.findChildViewById(rootView, id);
      if (addDivision == null) {
        break missingId;
      }

      id = R.id.divisions;
      LinearLayout divisions = ViewBindings.findChildViewById(rootView, id);
      if (divisions == null) {
        break missingId;
      }

      id = R.id.hdr;
      TextViewWithImages hdr = ViewBindings.findChildViewById(rootView, id);
      if (hdr == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose root is not a RelativeLayout fails with
      // ClassCastException even after all children are found.
      return new MyTeamDivisionsBinding((RelativeLayout) rootView, addDivision, divisions, hdr,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
