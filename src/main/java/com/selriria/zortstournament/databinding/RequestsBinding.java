/*
 * Binds the requests layout: a LinearLayout root holding an accept_all button, a determinate
 * progress bar, an emptyText view, a join_requests text and a RecyclerView. inflate creates the
 * tree and passes it to bind. bind checks five children by ID in order and stops with a
 * NullPointerException at the first missing one. requestsLayout is the root itself.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class RequestsBinding implements ViewBinding {
  /**
   * This is the same object that is later exposed both by getRoot and by requestsLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptAll;

  @NonNull
  public final ProgressBar determinateBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView joinRequests;

  /**
   * Refers to the root, not to a child; it is assigned from a cast of the view passed to bind.
   */
  @NonNull
  public final LinearLayout requestsLayout;

  @NonNull
  public final RecyclerView requestsRecyclerView;

  private RequestsBinding(@NonNull LinearLayout rootView, @NonNull Button acceptAll,
      @NonNull ProgressBar determinateBar, @NonNull TextView emptyText,
      @NonNull TextView joinRequests, @NonNull LinearLayout requestsLayout,
      @NonNull RecyclerView requestsRecyclerView) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
    this.determinateBar = determinateBar;
    this.emptyText = emptyText;
    this.joinRequests = joinRequests;
    this.requestsLayout = requestsLayout;
    this.requestsRecyclerView = requestsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the result has no parent until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment under this method's control;
    // calling with true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.accept_all;
      Button acceptAll = ViewBindings.findChildViewById(rootView, id);
      if (acceptAll == null) {
        break missingId;
      }

      id = R.id.determinateBar;
      ProgressBar determinateBar = ViewBindings.findChildViewById(rootView, id);
      if (determinateBar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.join_requests;
      TextView joinRequests = ViewBindings.findChildViewById(rootView, id);
      if (joinRequests == null) {
        break missingId;
      }

      // Cast without a lookup; a root of another type throws ClassCastException here, after the
      // first four children were already found.
      LinearLayout requestsLayout = (LinearLayout) rootView;

      id = R.id.requests_recycler_view;
      RecyclerView requestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerView == null) {
        break missingId;
      }

      return new RequestsBinding((LinearLayout) rootView, acceptAll, determinateBar, emptyText,
          joinRequests, requestsLayout, requestsRecyclerView);
    }
    // The message ends with the resource name of the missing ID, such as
    // :id/requests_recycler_view when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
