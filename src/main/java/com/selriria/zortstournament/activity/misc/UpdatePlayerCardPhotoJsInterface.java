package com.selriria.zortstournament.activity.misc;

import android.util.Log;
import android.webkit.JavascriptInterface;


public class UpdatePlayerCardPhotoJsInterface
{
    private final String TAG = UpdatePlayerCardPhotoJsInterface.class.getName();
    private UpdatePlayerPhotoActivity activity;

    public UpdatePlayerCardPhotoJsInterface(UpdatePlayerPhotoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the UI thread. callBack()
     * therefore runs on that thread too. The bridge passes the card status as its name.
     */
    @JavascriptInterface
    public void playerCardPhotoUpdated(String status)
    {
        Log.i(TAG, "1playerCardPhotoUpdated: " + status);

        activity.callBack();
    }
}
