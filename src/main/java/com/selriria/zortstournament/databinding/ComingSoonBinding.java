/*
 * Binds the coming_soon layout, a RelativeLayout root with one required TextView, textView.
 * inflate builds the tree and passes it to bind, which checks the single child directly and does
 * not need a labeled block.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ComingSoonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  private ComingSoonBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because it receives the inflated root
    // through addView.
    View root = inflater.inflate(R.layout.coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComingSoonBinding bind(@NonNull View rootView) {
    int id = R.id.textView;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    // A null result means the layout has no textView below the root. The exception names the id,
    // e.g. with a message ending in id/textView.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the child check, so a non-RelativeLayout root is detected only
    // once textView has been found.
    return new ComingSoonBinding((RelativeLayout) rootView, textView);
  }
}
