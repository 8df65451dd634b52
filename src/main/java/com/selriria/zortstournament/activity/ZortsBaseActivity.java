/*
 * Acts as a common parent activity that sets up the help-desk portal SDK on every creation, tells
 * the application object when the screen comes and goes, and runs an external-storage permission
 * flow. onResume stops the application's activity transition timer and onPause starts it, so
 * moving between two subclasses starts the timer and then stops it again. Subclasses call
 * requestWriteExternalMemory and override writeExternalMemory, which runs once write permission is
 * known to be held.
 */
package com.selriria.zortstournament.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.common.ZDPortalConfiguration;

public class ZortsBaseActivity extends AppCompatActivity {

    private static final String TAG = ZortsBaseActivity.class.getName();

    /**
     * Request code checked in onRequestPermissionsResult, so only the answer to this request can
     * trigger the write hook.
     */
    private static final int PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 301;
    public ZohoDeskPortalSDK apiProvider;

    /**
     * Starts true because the activity is not yet in the foreground; subclasses can read it to
     * tell whether the screen is showing.
     */
    protected boolean paused = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZohoDeskPortalSDK.Logger.enableLogs();
        // The SDK instance is taken from the application context and initialised on every onCreate
        // with the organisation id and app id held in resources.
        apiProvider = ZohoDeskPortalSDK.getInstance(getApplicationContext());
        apiProvider.initDesk(getResources().getInteger(R.integer.zoho_org_id), getResources().getString(R.string.zoho_app_id), ZohoDeskPortalSDK.DataCenter.US);
        ZDPortalConfiguration.setThemeResource(R.style.AppTheme_NoActionBar);
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        ZortsApp app = (ZortsApp) getApplication();
        Log.i(TAG, "ZortsBase onResume: inBackground: " + app.inBackground);
        app.stopActivityTransitionTimer();

    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        ZortsApp app = (ZortsApp) getApplication();
        app.startActivityTransitionTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void requestWriteExternalMemory() {
        Log.i(TAG, "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        // Check if we have write permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Despite its name, this is true when permission is already granted, which leads
            // straight to the write hook.
            boolean mustRequestPermission = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
            Log.i(TAG, "must request permission, granted: " + mustRequestPermission);
            if (mustRequestPermission) {
                writeExternalMemory();
            } else {
                // Permission is missing and must be requested.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Before Android 6.0 permissions are granted at install time, so no runtime request is
            // needed.
            Log.i(TAG, "must not request permission");
            writeExternalMemory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because the request asks for one permission; a denial does
        // nothing.
        if (requestCode == PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // grantResults is empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                writeExternalMemory();
            }
        }
    }

    /**
     * Empty by default; runs once write permission is held, either at once or after the user
     * grants it.
     */
    protected void writeExternalMemory() {
        // nothing here. controlled in extenders
    }

}
