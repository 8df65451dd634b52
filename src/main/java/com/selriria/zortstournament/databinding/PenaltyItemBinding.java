/*
 * Binds the penalty_item layout, a LinearLayout root holding two TextViews and an ImageView.
 * inflate creates the tree and hands it to bind, which takes the root itself as penaltyBackground,
 * looks up the three children by id, and throws a NullPointerException naming the first one not
 * found.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PenaltyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as getRoot, so setting a background on it changes the whole
     * item.
     */
    @NonNull
    public final LinearLayout penaltyBackground;

    @NonNull
    public final TextView player;

    @NonNull
    public final ImageView remove;

    @NonNull
    public final TextView team;

    private PenaltyItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout penaltyBackground,
            @NonNull TextView player, @NonNull ImageView remove, @NonNull TextView team) {
        this.rootView = rootView;
        this.penaltyBackground = penaltyBackground;
        this.player = player;
        this.remove = remove;
        this.team = team;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the item root comes back for bind, with parent layout
        // params applied when a parent is passed.
        View root = inflater.inflate(R.layout.penalty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PenaltyItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Cast first, so a root that is not a LinearLayout throws ClassCastException before
            // any child lookup.
            LinearLayout penaltyBackground = (LinearLayout) rootView;

            // player, remove and team are checked in that order; if remove and team are both
            // missing, only remove is named.
            id = R.id.player;
            TextView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.remove;
            ImageView remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            id = R.id.team;
            TextView team = ViewBindings.findChildViewById(rootView, id);
            if (team == null) {
                break missingId;
            }

            return new PenaltyItemBinding((LinearLayout) rootView, penaltyBackground, player, remove,
                    team);
        }
        // Reached only by a break, with id set to the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
