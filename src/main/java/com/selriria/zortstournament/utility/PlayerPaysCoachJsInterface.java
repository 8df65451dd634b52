/*
 * Receives a callback from JavaScript in the player-pays-coach web page. When the page calls
 * done(), the current team held by ZortsApp is marked as no longer owing payment and saved through
 * MyTeamHelper.
 */
package com.selriria.zortstournament.utility;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.PlayerPaysCoachFragment;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.MyTeam;

public class PlayerPaysCoachJsInterface {
    private static final String TAG = PlayerPaysCoachJsInterface.class.getCanonicalName();
    private final PlayerPaysCoachFragment fragment;

    public PlayerPaysCoachJsInterface(PlayerPaysCoachFragment playerPaysCoachFragment) {
        this.fragment = playerPaysCoachFragment;
    }

    @JavascriptInterface
    public void done(){
        // As a JavascriptInterface method, this runs on a WebView background thread, not the main
        // thread.
        Log.i(TAG, "done!");
        MyTeam myTeam = ((ZortsApp) fragment.getActivity().getApplication()).getMyTeam();
        myTeam.setPaymentDue(false);

        MyTeamHelper teamHelper = new MyTeamHelper(fragment.getContext());
        teamHelper.update(myTeam);
    }
}
