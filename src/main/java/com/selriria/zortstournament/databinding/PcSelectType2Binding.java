/*
 * Binds the pc_select_type2 layout, whose LinearLayout root holds a RadioGroup, four RadioButtons
 * and the text, layout and image views beside them, such as the annual and lifetime price labels.
 * inflate builds the tree and gives its root to bind. bind fetches fifteen children by id, takes
 * the root itself as pcSelectType, and builds the object only when every lookup succeeds. A
 * missing child stops the lookups at once and yields a NullPointerException naming its id.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Sixteen public fields, all final and non-null; pcSelectType and the value returned by getRoot
 * are the same LinearLayout.
 */
public final class PcSelectType2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ageDocDescription;

    @NonNull
    public final LinearLayout annualLayout;

    @NonNull
    public final TextView annualPrice;

    @NonNull
    public final RadioButton annualRadio;

    @NonNull
    public final RadioButton birthCertRadio;

    @NonNull
    public final RadioButton blah;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final TextView free;

    @NonNull
    public final LinearLayout key;

    @NonNull
    public final TextView lifetimeDescription;

    @NonNull
    public final LinearLayout lifetimeLayout;

    @NonNull
    public final TextView lifetimePrice;

    @NonNull
    public final RadioButton lifetimeRadio;

    /**
     * Holds the root view again under the name of its layout id, so code can reach the root either
     * through this field or through getRoot.
     */
    @NonNull
    public final LinearLayout pcSelectType;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * The argument order must match the call at the end of bind; swapping two views of the same
     * type, such as two TextViews, would still compile but bind the wrong widgets.
     */
    private PcSelectType2Binding(@NonNull LinearLayout rootView, @NonNull TextView ageDocDescription,
            @NonNull LinearLayout annualLayout, @NonNull TextView annualPrice,
            @NonNull RadioButton annualRadio, @NonNull RadioButton birthCertRadio,
            @NonNull RadioButton blah, @NonNull TextView description, @NonNull ImageView divider,
            @NonNull TextView free, @NonNull LinearLayout key, @NonNull TextView lifetimeDescription,
            @NonNull LinearLayout lifetimeLayout, @NonNull TextView lifetimePrice,
            @NonNull RadioButton lifetimeRadio, @NonNull LinearLayout pcSelectType,
            @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.ageDocDescription = ageDocDescription;
        this.annualLayout = annualLayout;
        this.annualPrice = annualPrice;
        this.annualRadio = annualRadio;
        this.birthCertRadio = birthCertRadio;
        this.blah = blah;
        this.description = description;
        this.divider = divider;
        this.free = free;
        this.key = key;
        this.lifetimeDescription = lifetimeDescription;
        this.lifetimeLayout = lifetimeLayout;
        this.lifetimePrice = lifetimePrice;
        this.lifetimeRadio = lifetimeRadio;
        this.pcSelectType = pcSelectType;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcSelectType2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcSelectType2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root gets layout params from parent if one is given, but the inflater does
        // not attach it; that is left to the next step.
        View root = inflater.inflate(R.layout.pc_select_type2, parent, false);
        // With true, parent must be non-null, and the root is added as its last child before
        // binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcSelectType2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each step sets id and then looks up that child; a null result breaks to the error path,
        // leaving later children unchecked. For instance, if description is missing, the eight
        // lookups after it never run.
        missingId: {
            id = R.id.age_doc_description;
            TextView ageDocDescription = ViewBindings.findChildViewById(rootView, id);
            if (ageDocDescription == null) {
                break missingId;
            }

            id = R.id.annual_layout;
            LinearLayout annualLayout = ViewBindings.findChildViewById(rootView, id);
            if (annualLayout == null) {
                break missingId;
            }

            id = R.id.annual_price;
            TextView annualPrice = ViewBindings.findChildViewById(rootView, id);
            if (annualPrice == null) {
                break missingId;
            }

            id = R.id.annual_radio;
            RadioButton annualRadio = ViewBindings.findChildViewById(rootView, id);
            if (annualRadio == null) {
                break missingId;
            }

            id = R.id.birth_cert_radio;
            RadioButton birthCertRadio = ViewBindings.findChildViewById(rootView, id);
            if (birthCertRadio == null) {
                break missingId;
            }

            id = R.id.blah;
            RadioButton blah = ViewBindings.findChildViewById(rootView, id);
            if (blah == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            ImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.free;
            TextView free = ViewBindings.findChildViewById(rootView, id);
            if (free == null) {
                break missingId;
            }

            id = R.id.key;
            LinearLayout key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.lifetime_description;
            TextView lifetimeDescription = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeDescription == null) {
                break missingId;
            }

            id = R.id.lifetime_layout;
            LinearLayout lifetimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeLayout == null) {
                break missingId;
            }

            id = R.id.lifetime_price;
            TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePrice == null) {
                break missingId;
            }

            id = R.id.lifetime_radio;
            RadioButton lifetimeRadio = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeRadio == null) {
                break missingId;
            }

            // No lookup is used here because the root itself carries this id, and the child search
            // looks only below the root; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            LinearLayout pcSelectType = (LinearLayout) rootView;

            // Looked up after the root cast, so a root of the wrong type fails with
            // ClassCastException before a missing radioGroup is reported.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The root is cast again here and passed both as rootView and as pcSelectType, so both
            // fields refer to the same object.
            return new PcSelectType2Binding((LinearLayout) rootView, ageDocDescription, annualLayout, annualPrice, annualRadio, birthCertRadio, blah, description, divider, free, key, lifetimeDescription, lifetimeLayout, lifetimePrice, lifetimeRadio, pcSelectType, radioGroup);
        }
        // getResourceName yields the full name, made of the package, the id type and the entry,
        // for example radioGroup when that is the view missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
