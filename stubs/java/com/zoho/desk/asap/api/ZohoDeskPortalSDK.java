// Stand-in for the Zoho Desk ASAP SDK entry point: the registry does not serve it, and a help-desk
// service is not rebuilt. It only remembers that the desk was set up.
package com.zoho.desk.asap.api;

import android.content.Context;
import android.util.Log;

public class ZohoDeskPortalSDK {

    private static final String TAG = ZohoDeskPortalSDK.class.getCanonicalName();

    private static ZohoDeskPortalSDK instance;

    public enum DataCenter {
        US
    }

    public static class Logger {
        public static void enableLogs() {
            Log.i(TAG, "logs enabled");
        }
    }

    private ZohoDeskPortalSDK() {
    }

    public static synchronized ZohoDeskPortalSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZohoDeskPortalSDK();
        }
        return instance;
    }

    public void initDesk(long orgId, String appId, DataCenter dataCenter) {
        Log.i(TAG, "initDesk: " + orgId + " " + appId + " " + dataCenter);
    }
}
