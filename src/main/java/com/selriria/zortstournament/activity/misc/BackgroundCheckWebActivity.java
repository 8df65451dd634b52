/*
 * WebActivity whose page reports the result of a background check through
 * BackgroundCheckJsInterface. The page's calls become activity results: callBack returns RESULT_OK
 * with the status Bundle, and cancel returns RESULT_CANCELED. Both then finish the activity.
 */
package com.selriria.zortstournament.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BackgroundCheckWebActivity extends WebActivity
{

    private static final String TAG = BackgroundCheckWebActivity.class.getName();

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void addJsInterface()
    {
        Log.d( TAG, "setJsInterface" );
        BackgroundCheckJsInterface activeWebAppInterface = new BackgroundCheckJsInterface( this );
        // Scripts on the page reach the bridge through the global name "Android", for example
        // Android.done(a, b).
        webView.addJavascriptInterface( activeWebAppInterface, "Android" );
    }
    public void callBack(Bundle bundle)
    {
        Log.d( TAG, "callBack" );
        Intent intent = new Intent();
        // The caller reads the two statuses from the "BUNDLE" extra of the result intent.
        intent.putExtra( "BUNDLE", bundle );
        setResult( RESULT_OK, intent );
        finish();
    }
    public void cancel()
    {
        // No intent is attached, so a cancelled result carries no statuses.
        setResult( RESULT_CANCELED );
        finish();
    }

}
