/*
 * WebActivity for paying a late fee. It registers LateFeeJsInterface under the name "Android", so
 * the page can call Android.paidLateFee() when payment is done.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;

public class LateFeeWebActivity extends WebActivity
{

    private static final String TAG = LateFeeWebActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addJsInterface()
    {
        Log.d(TAG, "setJsInterface");
        LateFeeJsInterface activeWebAppInterface = new LateFeeJsInterface(this);
        webView.addJavascriptInterface(activeWebAppInterface, "Android");
    }
    public void callBack()
    {
        // No intent or extras are returned, so the caller learns only that the payment was
        // reported.
        setResult( RESULT_OK );
        finish();
    }

}
