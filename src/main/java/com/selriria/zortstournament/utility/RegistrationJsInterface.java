/*
 * Bridges a registration web page to its hosting RegistrationActivity. Methods marked
 * @JavascriptInterface are called from page script and store team and season ids in fields that
 * persist across calls. Each of these calls then rebuilds the activity's RESULT_OK intent. Because
 * every call overwrites the result, the last one before done() closes the activity decides what
 * the caller receives.
 */
package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selriria.zortstournament.activity.home.myTeam.find.RegistrationActivity;
import com.selriria.zortstournament.service.SyncDownService;

public class RegistrationJsInterface {


    private static final String TAG = RegistrationJsInterface.class.getName();

    public static final String FINISHED_REGISTRATION = "FINISHED_REGISTRATION";
    public static final String MY_TEAM = "MY_TEAM";
    public static final String MY_TEAM_ID = "MY_TEAM_ID";
    public static final String SEASON_ID = "SEASON_ID";
    /**
     * Set to true only by wizardDone and never reset, so every later result keeps
     * FINISHED_REGISTRATION true.
     */
    private boolean finished = false;
    private RegistrationActivity activity;
    private String myTeamID;
    private String mySeasonId;
    private String myTeam;


    public RegistrationJsInterface(RegistrationActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves myTeam at whatever an earlier call stored, so the rebuilt result can still carry
     * MY_TEAM.
     */
    @JavascriptInterface
    public void createdMyTeam(String myTeamID, String mySeasonId) {
        this.myTeamID = myTeamID;
        this.mySeasonId = mySeasonId;
        Log.i(TAG, "createdMyTeam!");
        Log.i(TAG, "myTeamID: " + myTeamID);
        createIntent();
    }



    @JavascriptInterface
    public void createdMyTeam(String myTeamID, String mySeasonId, String myTeam) {
        this.myTeamID = myTeamID;
        this.mySeasonId = mySeasonId;
        this.myTeam = myTeam;
        Log.i(TAG, "createdMyTeam(String myTeam)");
        Log.i(TAG, "myTeam: + " + myTeam);
        Log.i(TAG, "myTeamID: " + myTeamID);
        Log.i(TAG, "createdMyTeam!");
        createIntent();
    }

    @JavascriptInterface
    public void wizardDone() {
        Log.i(TAG, "finished registration");
        finished = true;
        createIntent();
    }

    @JavascriptInterface
    public void done() {
        Log.i(TAG, "done!");
        activity.finish();
    }

    @JavascriptInterface
    public void expired() {
        Log.i(TAG, "JS Interface - expired");
        activity.startService(new Intent(activity, SyncDownService.class));
    }


    /**
     * Rebuilds the result from the current fields each time. Ids are put only when non-null, so a
     * reader of the intent must treat missing keys as unknown.
     */
    private void createIntent() {
        Bundle bundle = new Bundle();
        if (myTeamID != null) {
            bundle.putString(MY_TEAM_ID, myTeamID);
        }
        if (mySeasonId != null) {
            bundle.putString(SEASON_ID, mySeasonId);
        }
        // MY_TEAM is added only when Utilities.blank returns false for it.
        if (!Utilities.blank(myTeam)) {
            bundle.putString(MY_TEAM, myTeam);
        }
        bundle.putBoolean(FINISHED_REGISTRATION, finished);
        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * Lets the activity preload ids, so a wizardDone call with no prior createdMyTeam still
     * reports them.
     */
    public void setMyTeamId(String myTeamId) {
        this.myTeamID = myTeamId;
    }


    public void setSeasonId(String seasonId) {
        this.mySeasonId = seasonId;
    }

}
