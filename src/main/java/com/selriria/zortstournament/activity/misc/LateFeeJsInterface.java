/*
 * Bridge that lets the late-fee web page report a completed payment. paidLateFee() closes the
 * hosting activity with RESULT_OK.
 */
package com.selriria.zortstournament.activity.misc;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class LateFeeJsInterface
{
    private final String TAG = LateFeeJsInterface.class.getName();
    private LateFeeWebActivity activity;

    public LateFeeJsInterface(LateFeeWebActivity activity)
    {
        this.activity = activity;
    }
    @JavascriptInterface
    public void paidLateFee()
    {
        Log.i(TAG, "paidLateFee");
        activity.callBack();
    }

}
