/*
 * Wraps the notifications layout in an object with typed references to its RelativeLayout root and
 * eight children, among them a RecyclerView, a SwipeRefreshLayout, a Toolbar and a RelativeLayout
 * with a TextView. inflate builds the tree and hands its root to bind. bind looks up each child by
 * id in the order the fields are declared, and either returns a fully filled object or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Every public field is final and checked non-null in bind, so callers can use them without null
 * checks.
 */
public final class NotificationsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final RelativeLayout empty;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView envelope;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Reached only from bind, after all eight lookups have succeeded.
     */
    private NotificationsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar,
            @NonNull ImageView delete, @NonNull RelativeLayout empty, @NonNull TextView emptyText,
            @NonNull ImageView envelope, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.delete = delete;
        this.empty = empty;
        this.emptyText = emptyText;
        this.envelope = envelope;
        this.recyclerView = recyclerView;
        this.swipeContainer = swipeContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets it set the root's layout params while still
        // returning the root itself for bind.
        View root = inflater.inflate(R.layout.notifications, parent, false);
        // The caller must supply a parent when this is true; the root is appended as the parent's
        // last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The ids are looked up in a fixed order, so when several are absent only the first is
        // named in the error, for example bottomBar ahead of toolbar.
        missingId: {
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.empty;
            RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.envelope;
            ImageView envelope = ViewBindings.findChildViewById(rootView, id);
            if (envelope == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; otherwise the cast fails with ClassCastException.
            return new NotificationsBinding((RelativeLayout) rootView, bottomBar, delete, empty, emptyText,
                    envelope, recyclerView, swipeContainer, toolbar);
        }
        // Only reached through a break, by which time id has been set, so the name is that of the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
