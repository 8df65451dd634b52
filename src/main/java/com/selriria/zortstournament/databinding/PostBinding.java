/*
 * Wraps the post layout's view tree so callers get each required child as a typed final field
 * instead of repeated lookups. Both inflate overloads end in bind, which resolves every ID in a
 * fixed alphabetical order and only then calls the private constructor. A binding therefore exists
 * only when all nineteen child views were found and the root is a RelativeLayout. Missing views
 * stop the lookup at the first failure and raise an exception naming that ID. The fields are
 * final, so one binding stays tied to the one view tree it was built from.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.ResizableImageView;
import com.selriria.zortstournament.widget.CustomizedTextView;

public final class PostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView igImage;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView morePreview;

  @NonNull
  public final ResizableImageView photo;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ImageView play;

  /**
   * Same object as rootView, exposed under its layout ID; bind fills it by casting the root rather
   * than by searching for it.
   */
  @NonNull
  public final RelativeLayout post;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final CustomizedTextView text;

  @NonNull
  public final CustomizedTextView title;

  @NonNull
  public final LinearLayout titleBlock;

  @NonNull
  public final CustomizedTextView type;

  @NonNull
  public final ImageView unscaledImage;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores references and does no checking.
   */
  private PostBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout header, @NonNull ImageView igImage, @NonNull LinearLayout main,
      @NonNull TextView more, @NonNull TextView morePreview, @NonNull ResizableImageView photo,
      @NonNull RelativeLayout photoLayout, @NonNull ImageView play, @NonNull RelativeLayout post,
      @NonNull ImageView share, @NonNull ImageView sourceIcon, @NonNull FrameLayout spacer,
      @NonNull ProgressBar spinner, @NonNull CustomizedTextView text,
      @NonNull CustomizedTextView title, @NonNull LinearLayout titleBlock,
      @NonNull CustomizedTextView type, @NonNull ImageView unscaledImage) {
    this.rootView = rootView;
    this.date = date;
    this.header = header;
    this.igImage = igImage;
    this.main = main;
    this.more = more;
    this.morePreview = morePreview;
    this.photo = photo;
    this.photoLayout = photoLayout;
    this.play = play;
    this.post = post;
    this.share = share;
    this.sourceIcon = sourceIcon;
    this.spacer = spacer;
    this.spinner = spinner;
    this.text = text;
    this.title = title;
    this.titleBlock = titleBlock;
    this.type = type;
    this.unscaledImage = unscaledImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from View to RelativeLayout, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's own layout_ attributes get no parent to
    // build params from, and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false so attachment is done only by the explicit addView below; a
    // non-null parent still supplies the root's layout params. With attachToParent true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed; for example, if date and header are found but igImage is not, id is R.id.igImage
    // when control reaches the throw.
    int id;
    // Each null lookup breaks out of this block to the throw below; the block can only be left
    // normally through its return, so the throw runs only on a missing view.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.igImage;
      ImageView igImage = ViewBindings.findChildViewById(rootView, id);
      if (igImage == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_preview;
      TextView morePreview = ViewBindings.findChildViewById(rootView, id);
      if (morePreview == null) {
        break missingId;
      }

      id = R.id.photo;
      ResizableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches the root's
      // children and would not match the root itself. A root that is not a RelativeLayout fails
      // here with ClassCastException before the remaining IDs are checked.
      RelativeLayout post = (RelativeLayout) rootView;

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.source_icon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      FrameLayout spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text;
      CustomizedTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      CustomizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_block;
      LinearLayout titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.type;
      CustomizedTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.unscaledImage;
      ImageView unscaledImage = ViewBindings.findChildViewById(rootView, id);
      if (unscaledImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new PostBinding((RelativeLayout) rootView, date, header, igImage, main, more,
          morePreview, photo, photoLayout, play, post, share, sourceIcon, spacer, spinner, text,
          title, titleBlock, type, unscaledImage);
    }
    // getResourceName gives the package:type/entry form of the failed ID. Only the first missing
    // ID in lookup order is reported, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
