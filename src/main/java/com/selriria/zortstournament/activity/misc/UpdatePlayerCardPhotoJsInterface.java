package com.selriria.zortstournament.activity.misc;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selriria.zortstournament.enums.PlayerCardStatus;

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
     * therefore runs on that thread too.
     */
    @JavascriptInterface
    public void playerCardPhotoUpdated(PlayerCardStatus status)
    {
        Log.i(TAG, "1playerCardPhotoUpdated: " + status);

        activity.callBack();
    }
}
