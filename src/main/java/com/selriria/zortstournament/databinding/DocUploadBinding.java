/*
 * Binds the doc_upload layout, a FrameLayout root with name, description, note, disclaimer,
 * doc_asterisk and status labels, an upload button, a progress bar, a preview image and its
 * section, a delete control and a hide_document section. bind checks the twelve child ids in a
 * fixed order, takes fileUpload from the root itself and throws naming the first missing id.
 * inflate creates the layout and defers to bind.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class DocUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView docAsterisk;

  @NonNull
  public final TextView docName;

  /**
   * fileUpload is the same FrameLayout as the root, so this field and getRoot return one object.
   */
  @NonNull
  public final FrameLayout fileUpload;

  @NonNull
  public final LinearLayout hideDocument;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final Button upload;

  private DocUploadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout delete,
      @NonNull TextView description, @NonNull TextView disclaimer, @NonNull TextView docAsterisk,
      @NonNull TextView docName, @NonNull FrameLayout fileUpload,
      @NonNull LinearLayout hideDocument, @NonNull TextView note, @NonNull ImageView preview,
      @NonNull LinearLayout previewLayout, @NonNull ProgressBar progress, @NonNull TextView status,
      @NonNull Button upload) {
    this.rootView = rootView;
    this.delete = delete;
    this.description = description;
    this.disclaimer = disclaimer;
    this.docAsterisk = docAsterisk;
    this.docName = docName;
    this.fileUpload = fileUpload;
    this.hideDocument = hideDocument;
    this.note = note;
    this.preview = preview;
    this.previewLayout = previewLayout;
    this.progress = progress;
    this.status = status;
    this.upload = upload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done afterwards on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.doc_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocUploadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null, so once one id is missing the later ids are not checked.
      id = R.id.delete;
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.doc_asterisk;
      TextView docAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (docAsterisk == null) {
        break missingId;
      }

      id = R.id.doc_name;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      // The root is used directly for fileUpload because findChildViewById skips the starting view
      // itself, so an id set on the root could not be found that way. No missing-id check applies
      // to it.
      FrameLayout fileUpload = (FrameLayout) rootView;

      id = R.id.hide_document;
      LinearLayout hideDocument = ViewBindings.findChildViewById(rootView, id);
      if (hideDocument == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // Here progress is a ProgressBar, while EDocButtonLayoutBinding's progress is a FrameLayout.
      // The type comes from each layout, not from the name.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.upload;
      Button upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout. It is passed twice, as rootView and as fileUpload.
      return new DocUploadBinding((FrameLayout) rootView, delete, description, disclaimer,
          docAsterisk, docName, fileUpload, hideDocument, note, preview, previewLayout, progress,
          status, upload);
    }
    // Names the first missing id in lookup order. For example, with both preview and upload
    // absent, preview is reported in the form package:id/preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
