/*
 * Bridge object that a background-check web page's JavaScript calls to report how it ended. done()
 * packs the coach eligibility status and the background-check status into a Bundle and passes it
 * to BackgroundCheckWebActivity.callBack. cancel() and cancel_() do the same thing: each asks the
 * activity to close with a cancelled result.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class BackgroundCheckJsInterface
{
    private final String TAG = BackgroundCheckJsInterface.class.getName();
    private final BackgroundCheckWebActivity activity;

    public BackgroundCheckJsInterface(BackgroundCheckWebActivity activity)
    {
        this.activity = activity;
    }
    @JavascriptInterface
    public void done( String coachEligibilityStatus, String backgroundCheckStatus )
    {
        Log.i(TAG, "3 done: coach eligibility status: " + coachEligibilityStatus + " backgroundCheckStatus: " + backgroundCheckStatus );
        Bundle b = new Bundle();
        // The reader of the result must use these exact key strings. Either value may be null if
        // the script passes null.
        b.putString( "ELIGIBILITY", coachEligibilityStatus );
        b.putString( "BACKGROUNDCHECK_STATUS", backgroundCheckStatus );
        activity.callBack(b);
    }
    @JavascriptInterface
    public void cancel( )
    {
        Log.i( TAG, "done" );
        activity.cancel();
    }
    @JavascriptInterface
    public void cancel_( )
    {
        Log.i( TAG, "cancel_" );
        activity.cancel();
    }
}
