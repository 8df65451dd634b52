/*
 * Opens the server's registration page in the inherited web view, signed in with the current
 * login, and exposes a RegistrationJsInterface to the page under the name "Android". getMyUrl
 * picks between a season-based URL and one built from the "ID" and "SEASON_ID" extras, and both
 * forms append skipClubHouse.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.os.Bundle;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.WebFileUploadActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.RegistrationJsInterface;
import com.selriria.zortstournament.utility.Utilities;

public class RegistrationActivity extends WebFileUploadActivity {

    private static final String TAG = RegistrationActivity.class.toString();
    private RegistrationJsInterface jsInterface;
    private String type = "";
    private String skipClubHouse = "&skipClubHouse=true";

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsInterface = new RegistrationJsInterface(this);
        String mId = getIntent().getStringExtra("ID");
        String sid = getIntent().getStringExtra("SEASON_ID");
        // The team and season IDs are handed to the interface only when both extras are present.
        if (mId != null && sid != null) {
            jsInterface.setMyTeamId(mId);
            jsInterface.setSeasonId(sid);
        }
        webView.addJavascriptInterface(jsInterface, "Android");
    }

    @Override
    protected String getMyUrl() {
        // Must run before getMyUrl(season, login), because that overload reads type to choose the
        // player URL.
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
            Log.i(TAG, "TYPE: " + type);
        }
        Login login = new LoginHelper(this).currentLogin();
        String season = this.getIntent().getStringExtra("SEASON");
        if (season != null) {
            return getMyUrl(season, login);
        } else {
            // Reached without a "SEASON" extra; String.format writes a missing ID or SEASON_ID as
            // the text "null".
            String mId = getIntent().getStringExtra("ID");
            String sid = getIntent().getStringExtra("SEASON_ID");
            String url = String.format("%s/service/registration?uid=%s&pwd=%s&sid=%s&mid=%s%s",
                    getString(R.string.server), login.getId(), login.getEncodedPwd(), sid, mId, skipClubHouse);
            // keep the password out of the log
            Log.i(TAG, url.replace("&pwd=" + login.getEncodedPwd(), "&pwd=***"));
            return url;
        }
    }

    protected String getMyUrl(String season, Login login) {
        String url = String.format("%s/service/registration?uid=%s&pwd=%s&sid=%s%s",
                getString(R.string.server), login.getId(), login.getEncodedPwd(), season, skipClubHouse);
        // Only the exact value "PLAYER" adds player=true; any other type keeps the URL built
        // above.
        if (!Utilities.blank(type) && type.equals("PLAYER")) {
            url = String.format("%s/service/registration?player=true&uid=%s&pwd=%s&sid=%s%s",
                    getString(R.string.server), login.getId(), login.getEncodedPwd(), season, skipClubHouse);
        }
        // keep the password out of the log
        Log.i(TAG, "getMyURL" + url.replace("&pwd=" + login.getEncodedPwd(), "&pwd=***"));
        return url;
    }

    @Override
    protected String getMyTitle() {
        return "Registration";
    }
}
