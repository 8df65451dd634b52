/*
 * Bridges a web page's JavaScript to the app so that a reported eligibility status starts
 * SyncDownService from the held activity.
 */
package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selriria.zortstournament.service.SyncDownService;

public class EligibilityJsInterface
{
  private static final String TAG = EligibilityJsInterface.class.toString();
  private Activity activity;

  public EligibilityJsInterface(Activity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public void status(String status)
  {
    Log.i(TAG, "JS interface eligibility status =" + status);
    // The status string is only logged, so any value, including null, starts the same service.
    activity.startService(new Intent(activity, SyncDownService.class));
  }
}
