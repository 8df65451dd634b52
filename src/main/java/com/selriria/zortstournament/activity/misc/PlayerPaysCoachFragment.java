/*
 * Lets WebFragment's page call PlayerPaysCoachJsInterface by registering it on the web view under
 * the JavaScript name "Android", which page scripts see from the next page load on.
 */
package com.selriria.zortstournament.activity.misc;

import android.util.Log;

import com.selriria.zortstournament.utility.PlayerPaysCoachJsInterface;

public class PlayerPaysCoachFragment extends WebFragment {

    private String TAG = PlayerPaysCoachFragment.class.getName();
    private PlayerPaysCoachJsInterface jsInterface;

    @Override
    protected void addJsInterface() {
        Log.i(TAG, "addJsInterface");
        jsInterface = new PlayerPaysCoachJsInterface(this);
        webView.addJavascriptInterface(jsInterface, "Android");
    }
}
