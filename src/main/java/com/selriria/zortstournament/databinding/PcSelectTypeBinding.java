/*
 * Binds the pc_select_type layout: a LinearLayout root with a child LinearLayout and a ListView.
 * inflate creates the tree and passes it to bind, which finds both children by id, reuses the root
 * as pcSelectType, and throws a NullPointerException naming the id of whichever child is missing
 * first.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class PcSelectTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout key;

    @NonNull
    public final ListView listView;

    /**
     * The same object as the root returned by getRoot, stored under its layout id.
     */
    @NonNull
    public final LinearLayout pcSelectType;

    private PcSelectTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout key,
            @NonNull ListView listView, @NonNull LinearLayout pcSelectType) {
        this.rootView = rootView;
        this.key = key;
        this.listView = listView;
        this.pcSelectType = pcSelectType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pc_select_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcSelectTypeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Only key and list_view can trigger the error; key is checked first, so its name is
        // reported when both are missing.
        missingId: {
            id = R.id.key;
            LinearLayout key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Taken by cast rather than lookup, since the root carries this id; a root that is not
            // a LinearLayout throws ClassCastException here.
            LinearLayout pcSelectType = (LinearLayout) rootView;

            return new PcSelectTypeBinding((LinearLayout) rootView, key, listView, pcSelectType);
        }
        // id holds either R.id.key or R.id.list_view here, whichever lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
