/*
 * Binds a player card preview layout with a LinearLayout root to typed references for its
 * container frame, icon, name, status, asterisk and info icon, rejection messages and link and
 * title text. inflate always funnels into bind. bind looks up 15 children by id in a fixed order
 * and then returns a binding whose every field is set, or throws for the first id not found.
 * getRoot and playerCardLayout are the same instance.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PlayerCardPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the view found under R.id.id. In bind it is the local id_.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView invalidAgeDoc;

  /**
   * pcAdd and pcPreview are separate LinearLayouts. The binding does not decide which one shows;
   * callers set their visibility.
   */
  @NonNull
  public final LinearLayout pcAdd;

  @NonNull
  public final ImageView pcIcon;

  @NonNull
  public final TextView pcName;

  @NonNull
  public final LinearLayout pcPreview;

  @NonNull
  public final LinearLayout pcPreviewClick;

  @NonNull
  public final TextView pcStatus;

  @NonNull
  public final TextView playerCardAsterisk;

  @NonNull
  public final ImageView playerCardInfo;

  /**
   * The same instance as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout playerCardLayout;

  @NonNull
  public final TextView rejectedAgeDocument;

  @NonNull
  public final TextView rejectedPhoto;

  @NonNull
  public final TextView zortsCardLinkText;

  @NonNull
  public final TextView zortsCardTitleText;

  /**
   * Only bind calls this, after all lookups have succeeded, so every field is non-null.
   */
  private PlayerCardPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView id_2, @NonNull TextView invalidAgeDoc,
      @NonNull LinearLayout pcAdd, @NonNull ImageView pcIcon, @NonNull TextView pcName,
      @NonNull LinearLayout pcPreview, @NonNull LinearLayout pcPreviewClick,
      @NonNull TextView pcStatus, @NonNull TextView playerCardAsterisk,
      @NonNull ImageView playerCardInfo, @NonNull LinearLayout playerCardLayout,
      @NonNull TextView rejectedAgeDocument, @NonNull TextView rejectedPhoto,
      @NonNull TextView zortsCardLinkText, @NonNull TextView zortsCardTitleText) {
    this.rootView = rootView;
    this.container = container;
    this.id_2 = id_2;
    this.invalidAgeDoc = invalidAgeDoc;
    this.pcAdd = pcAdd;
    this.pcIcon = pcIcon;
    this.pcName = pcName;
    this.pcPreview = pcPreview;
    this.pcPreviewClick = pcPreviewClick;
    this.pcStatus = pcStatus;
    this.playerCardAsterisk = playerCardAsterisk;
    this.playerCardInfo = playerCardInfo;
    this.playerCardLayout = playerCardLayout;
    this.rejectedAgeDocument = rejectedAgeDocument;
    this.rejectedPhoto = rejectedPhoto;
    this.zortsCardLinkText = zortsCardLinkText;
    this.zortsCardTitleText = zortsCardTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that inflate returns this layout's root. Attaching is done
    // manually, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_card_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first one that misses ends the search. The
   * root must be a LinearLayout for the casts to succeed.
   */
  @NonNull
  public static PlayerCardPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so it still holds the failing id after a break.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Example: if container is present but the view with R.id.id is missing, id holds R.id.id
      // when the break runs, and the exception names that id, not container's.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.invalid_age_doc;
      TextView invalidAgeDoc = ViewBindings.findChildViewById(rootView, id);
      if (invalidAgeDoc == null) {
        break missingId;
      }

      id = R.id.pc_add;
      LinearLayout pcAdd = ViewBindings.findChildViewById(rootView, id);
      if (pcAdd == null) {
        break missingId;
      }

      id = R.id.pc_icon;
      ImageView pcIcon = ViewBindings.findChildViewById(rootView, id);
      if (pcIcon == null) {
        break missingId;
      }

      id = R.id.pc_name;
      TextView pcName = ViewBindings.findChildViewById(rootView, id);
      if (pcName == null) {
        break missingId;
      }

      id = R.id.pc_preview;
      LinearLayout pcPreview = ViewBindings.findChildViewById(rootView, id);
      if (pcPreview == null) {
        break missingId;
      }

      id = R.id.pc_preview_click;
      LinearLayout pcPreviewClick = ViewBindings.findChildViewById(rootView, id);
      if (pcPreviewClick == null) {
        break missingId;
      }

      id = R.id.pc_status;
      TextView pcStatus = ViewBindings.findChildViewById(rootView, id);
      if (pcStatus == null) {
        break missingId;
      }

      id = R.id.player_card_asterisk;
      TextView playerCardAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (playerCardAsterisk == null) {
        break missingId;
      }

      id = R.id.player_card_info;
      ImageView playerCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerCardInfo == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it cannot be missing. A non-LinearLayout root
      // throws ClassCastException here, before the remaining four lookups run.
      LinearLayout playerCardLayout = (LinearLayout) rootView;

      // The four lookups after the root cast still run even though playerCardLayout needs none. A
      // missing view here is reported just like the earlier ones.
      id = R.id.rejected_age_document;
      TextView rejectedAgeDocument = ViewBindings.findChildViewById(rootView, id);
      if (rejectedAgeDocument == null) {
        break missingId;
      }

      id = R.id.rejected_photo;
      TextView rejectedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rejectedPhoto == null) {
        break missingId;
      }

      id = R.id.zorts_card_link_text;
      TextView zortsCardLinkText = ViewBindings.findChildViewById(rootView, id);
      if (zortsCardLinkText == null) {
        break missingId;
      }

      id = R.id.zorts_card_title_text;
      TextView zortsCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (zortsCardTitleText == null) {
        break missingId;
      }

      // Reached only when all 15 lookups returned views. The root is passed twice, as rootView and
      // as playerCardLayout.
      return new PlayerCardPreviewBinding((LinearLayout) rootView, container, id_, invalidAgeDoc,
          pcAdd, pcIcon, pcName, pcPreview, pcPreviewClick, pcStatus, playerCardAsterisk,
          playerCardInfo, playerCardLayout, rejectedAgeDocument, rejectedPhoto, zortsCardLinkText,
          zortsCardTitleText);
    }
    // Converts the failing numeric id to its full resource name for the error text. This path runs
    // only on a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
