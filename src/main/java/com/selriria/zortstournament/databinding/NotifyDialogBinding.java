/*
 * Binds the notify_dialog layout: a LinearLayout root holding a Spinner, an EditText and a plain
 * View. inflate creates the tree and passes it to bind, which finds the three children by id and
 * throws a NullPointerException naming the first missing one.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class NotifyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner contactsSpinner;

    @NonNull
    public final EditText msg;

    /**
     * Typed as plain View, so the layout may use any widget for subject_line; callers needing a
     * specific widget type must cast it themselves.
     */
    @NonNull
    public final View subjectLine;

    private NotifyDialogBinding(@NonNull LinearLayout rootView, @NonNull Spinner contactsSpinner,
            @NonNull EditText msg, @NonNull View subjectLine) {
        this.rootView = rootView;
        this.contactsSpinner = contactsSpinner;
        this.msg = msg;
        this.subjectLine = subjectLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding the root to it happens below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.notify_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // id is set before every lookup, so after a break it names the view that was missing; with
        // all three present the block returns and the throw below is never reached.
        missingId: {
            id = R.id.contactsSpinner;
            Spinner contactsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (contactsSpinner == null) {
                break missingId;
            }

            id = R.id.msg;
            EditText msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.subject_line;
            View subjectLine = ViewBindings.findChildViewById(rootView, id);
            if (subjectLine == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new NotifyDialogBinding((LinearLayout) rootView, contactsSpinner, msg, subjectLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
