/*
 * Static wrappers that forward permission checks and requests to the activity passed in and build
 * a NotificationChannel. Each overload calls the platform method on that activity, so results and
 * callbacks belong to it. The app class calls the empty prepare() before each createChannel.
 */
package com.selriria.zortstournament;

import android.app.NotificationChannel;

import androidx.fragment.app.FragmentActivity;

import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity2;
import com.selriria.zortstournament.activity.misc.EditPhotoActivity;
import com.selriria.zortstournament.activity.misc.PurchasePlayerCardActivity;

public final class ApiModelHelper {

    /**
     * Has an empty body, so calls to it change nothing.
     */
    public static void prepare() {};

    /**
     * Returns the platform grant result for the permission string:
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkPermission(FragmentActivity fragmentActivity, String permission) {
        return fragmentActivity.checkSelfPermission(permission);
    }

    public static int checkPermission(EditPhotoActivity editPhotoActivity, String permission) {
        return editPhotoActivity.checkSelfPermission(permission);
    }

    public static int checkPermission(ZortsBaseActivity zortsBaseActivity, String permission) {
        return zortsBaseActivity.checkSelfPermission(permission);
    }

    /**
     * The request is asynchronous: the user's answer arrives later in that activity's
     * onRequestPermissionsResult with the same requestCode.
     */
    public static void requestPermission
            (ZortsBaseActivity zortsBaseActivity, String[] permissions, int requestCode) {

        zortsBaseActivity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermission
            (EditPhotoActivity editPhotoActivity, String[] permissions, int requestCode) {

        editPhotoActivity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermission
            (RosterEditActivity2 rosterEditActivity2, String[] permissions, int requestCode) {

        rosterEditActivity2.requestPermissions(permissions, requestCode);
    }

    public static void requestPermission
            (PurchasePlayerCardActivity purchasePlayerCardActivity, String[] permissions, int requestCode) {

        purchasePlayerCardActivity.requestPermissions(permissions, requestCode);
    }

    /**
     * importance is the channel importance, for example NotificationManager.IMPORTANCE_DEFAULT.
     */
    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {

        // The channel has no effect until it is passed to
        // NotificationManager.createNotificationChannel. The constructor needs API 26, so callers
        // guard by SDK level.
        return new NotificationChannel(channelId, name, importance);
    }
}
