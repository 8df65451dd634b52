/*
 * Reuses the wizard's name step for leagues, continuing to LogoActivity. When a new intent carries
 * a true CANCEL extra, the screen finishes with RESULT_OK and returns the intent's _ID extra to
 * its caller, or -1 when that extra is absent.
 */
package com.selriria.zortstournament.activity.home.myTeam.leagueWizard;

import android.content.Intent;
import android.util.Log;

public class NameActivity extends com.selriria.zortstournament.activity.home.myTeam.wizard.NameActivity {
    private static final String TAG = NameActivity.class.toString();

    @Override
    protected Class nextActivity() {
        return LogoActivity.class;
    }

    // finishes with the given id as result when the intent asks to cancel
    private boolean cancel(Intent intent) {
        if (intent.getBooleanExtra("CANCEL", false)) {
            Intent data = new Intent();
            int id = intent.getIntExtra("_ID", -1);
            Log.i(TAG, "cancel id:" + id);
            data.putExtra("_ID", id);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        // The boolean result is ignored; a new intent without CANCEL leaves the screen as it is.
        cancel(intent);
    }
}
