/*
 * Lets the purchase web page end its host Activity: a call to purchasedPlayerCard reports
 * RESULT_OK to the caller and closes the screen.
 */
package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class PurchasePlayerCardJsInterface {
    private final String TAG = PurchasePlayerCardJsInterface.class.getName();
    private final Activity activity;

    public PurchasePlayerCardJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void purchasedPlayerCard(String res) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
