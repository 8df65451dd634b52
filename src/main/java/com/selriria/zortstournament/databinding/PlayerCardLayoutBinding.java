/*
 * Binds a layout whose LinearLayout root holds a single child looked up by id, for the case with
 * no player card. bind either returns a binding or throws naming the missing id. getRoot and
 * playerCardLayout are the same object.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PlayerCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noPlayerCard;

  @NonNull
  public final LinearLayout playerCardLayout;

  private PlayerCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noPlayerCard, @NonNull LinearLayout playerCardLayout) {
    this.rootView = rootView;
    this.noPlayerCard = noPlayerCard;
    this.playerCardLayout = playerCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardLayoutBinding bind(@NonNull View rootView) {
    // This is the only lookup, so no labeled block is needed. The failure path throws right here.
    int id = R.id.no_player_card;
    LinearLayout noPlayerCard = ViewBindings.findChildViewById(rootView, id);
    if (noPlayerCard == null) {
      // getResourceName gives the full resource name of the id, so the message names the view
      // instead of a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself is used as playerCardLayout. A root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout playerCardLayout = (LinearLayout) rootView;

    // The root is passed twice, as rootView and as playerCardLayout.
    return new PlayerCardLayoutBinding((LinearLayout) rootView, noPlayerCard, playerCardLayout);
  }
}
