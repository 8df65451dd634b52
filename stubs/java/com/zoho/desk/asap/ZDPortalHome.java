// Stand-in for the Zoho Desk ASAP help-desk home screen: the registry does not serve it, and a
// help-desk service is not rebuilt. Showing it only logs.
package com.zoho.desk.asap;

import android.app.Activity;
import android.util.Log;

public class ZDPortalHome {

    private static final String TAG = ZDPortalHome.class.getCanonicalName();

    public static void show(Activity activity) {
        Log.i(TAG, "show: help desk is not available in this build");
    }
}
