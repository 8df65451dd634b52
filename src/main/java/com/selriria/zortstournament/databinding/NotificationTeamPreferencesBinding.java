/*
 * Turns the notification_team_preferences layout into an object holding typed references to its
 * ScrollView root and ten child views: two buttons, two text views, a relative layout, an image
 * view and four switches. Callers either call inflate, which builds the view tree and passes its
 * root to bind, or call bind directly on a tree they already have. bind looks up each child by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned object always has every field set.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Holds fixed view references that nothing here changes after construction, so each object stays
 * tied to the one view tree it was bound from.
 */
public final class NotificationTeamPreferencesBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as the ScrollView that bind casts the
     * root to.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button change;

    @NonNull
    public final TextView currentSetting;

    @NonNull
    public final RelativeLayout currentSettingLayout;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView notificationMethod;

    @NonNull
    public final Switch switch1;

    @NonNull
    public final Switch switch2;

    @NonNull
    public final Switch switch3;

    @NonNull
    public final Switch switch4;

    @NonNull
    public final Button update;

    /**
     * Private, so bind is the only way to build an object, which keeps every field non-null.
     */
    private NotificationTeamPreferencesBinding(@NonNull ScrollView rootView, @NonNull Button change,
            @NonNull TextView currentSetting, @NonNull RelativeLayout currentSettingLayout,
            @NonNull ImageView logo, @NonNull TextView notificationMethod, @NonNull Switch switch1,
            @NonNull Switch switch2, @NonNull Switch switch3, @NonNull Switch switch4,
            @NonNull Button update) {
        this.rootView = rootView;
        this.change = change;
        this.currentSetting = currentSetting;
        this.currentSettingLayout = currentSettingLayout;
        this.logo = logo;
        this.notificationMethod = notificationMethod;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.update = update;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the root's layout params
     * are not resolved against any parent.
     */
    @NonNull
    public static NotificationTeamPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationTeamPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the inflated root rather than the parent, which is
        // what bind needs; a given parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.notification_team_preferences, parent, false);
        // Attaching is done by hand after inflating, so a caller asking for it must pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationTeamPreferencesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this block skips the return and falls through to the error below, with
        // id still holding the id of the lookup that failed.
        missingId: {
            id = R.id.change;
            Button change = ViewBindings.findChildViewById(rootView, id);
            if (change == null) {
                break missingId;
            }

            id = R.id.current_setting;
            TextView currentSetting = ViewBindings.findChildViewById(rootView, id);
            if (currentSetting == null) {
                break missingId;
            }

            id = R.id.current_setting_layout;
            RelativeLayout currentSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (currentSettingLayout == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.notification_method;
            TextView notificationMethod = ViewBindings.findChildViewById(rootView, id);
            if (notificationMethod == null) {
                break missingId;
            }

            id = R.id.switch1;
            Switch switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = R.id.switch2;
            Switch switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = R.id.switch3;
            Switch switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = R.id.switch4;
            Switch switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            id = R.id.update;
            Button update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            // A root of any type other than ScrollView makes this cast throw ClassCastException
            // instead of the missing-view error.
            return new NotificationTeamPreferencesBinding((ScrollView) rootView, change, currentSetting,
                    currentSettingLayout, logo, notificationMethod, switch1, switch2, switch3, switch4,
                    update);
        }
        // For example, if current_setting is absent, id equals R.id.current_setting here and the
        // message ends with its full resource name, package and type included.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
