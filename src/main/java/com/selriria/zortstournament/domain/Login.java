/*
 * Holds one signed-in user's credentials, names, current team and season ids, tokens and
 * version-update alert state. Entry gives the column names of the login table, and PROJECTION
 * lists them in query order. The userId and password setters trim their input. needToAlert decides
 * from versionUpdate and lastVersionAlert whether a version alert is due. getEncodedPwd returns
 * the stored password trimmed and form-URL-encoded.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class Login {
    /**
     * Milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000. The product is small enough to
     * fit in an int before it is widened to long.
     */
    private static final long MS_IN_DAY = 1000 * 60 * 60 * 24;
    /**
     * Seven days, or 604,800,000 ms. needToAlert alerts an ADVISED update again only after more
     * than this has passed since lastVersionAlert.
     */
    private static final long ADVISED_ALERT_INTERVAL = 7 * MS_IN_DAY;

    /**
     * Local row id, which stays -1 until set_id assigns one.
     */
    private int _id = -1;
    private String userId;
    private String pwd;
    private String id = null;
    private String first;
    private String last;
    /**
     * Starts at the epoch (time 0) rather than null, so getLastUpdate returns a Date even before
     * setLastUpdate is called.
     */
    private Date lastUpdate = new Date(0);
    private String myTeamId = null;
    private String seasonId = null;
    private String token;
    private String registrationToken;
    private String versionUpdate;
    /**
     * Null means no version alert has been recorded yet, and needToAlert treats that as a reason
     * to alert.
     */
    private Date lastVersionAlert = null;
    private Boolean reuseTeamDialogueViewed;

    /**
     * Column names of the login table; _ID comes from BaseColumns. No constant here names a column
     * for registrationToken.
     */
    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "login";
        public static final String COLUMN_NAME_USER_ID = "userId";
        public static final String COLUMN_NAME_PWD = "pwd";
        public static final String COLUMN_NAME_FIRST = "first";
        public static final String COLUMN_NAME_LAST = "last";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_LAST_UPDATE = "last_update";
        public static final String COLUMN_NAME_MY_TEAM_ID = "my_team_id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_VERSION_UPDATE = "version_update";
        public static final String COLUMN_NAME_REUSE_TEAM_DIALOGUE_VIEWED = "reuse_team_dialogue_viewed";
        public static final String COLUMN_NAME_LAST_VERSION_ALERT = "last_version_alert";
        public static final String COLUMN_NAME_TOKEN = "token";

    }

    /**
     * Columns in the order a query returns them. Code that reads the cursor by index must follow
     * this order, so a new column has to be added both to Entry and here.
     */
    public static final String[] PROJECTION = {
            Entry._ID,
            Entry.COLUMN_NAME_USER_ID,
            Entry.COLUMN_NAME_PWD,
            Entry.COLUMN_NAME_FIRST,
            Entry.COLUMN_NAME_LAST,
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_LAST_UPDATE,
            Entry.COLUMN_NAME_MY_TEAM_ID,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_VERSION_UPDATE,
            Entry.COLUMN_NAME_REUSE_TEAM_DIALOGUE_VIEWED,
            Entry.COLUMN_NAME_LAST_VERSION_ALERT,
            Entry.COLUMN_NAME_TOKEN
    };

    public Login() {}

    public Login(String userId) {
        this.userId = userId;
    }

    public String getFirst() {
        return first;
    }

    public String getId() {
        return id;
    }

    public String getLast() {
        return last;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Date getLastVersionAlert() {
        return lastVersionAlert;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public Boolean getReuseTeamDialogueViewed() {
        return reuseTeamDialogueViewed;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionUpdate() {
        return versionUpdate;
    }

    public int get_id() {
        return _id;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLastVersionAlert(Date lastVersionAlert) {
        this.lastVersionAlert = lastVersionAlert;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public void setRegistrationToken(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    public void setReuseTeamDialogueViewed(Boolean reuseTeamDialogueViewed) {
        this.reuseTeamDialogueViewed = reuseTeamDialogueViewed;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionUpdate(String versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Null stays null; any other value is stored trimmed, so " bob " becomes "bob".
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if(userId != null) {
            this.userId = userId.trim();
        }
    }

    /**
     * Null stays null; any other value has its surrounding whitespace dropped before it is stored.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
        if(pwd != null) {
            this.pwd = pwd.trim();
        }
    }

    /**
     * Returns first alone when last is blank by Utilities.blank. Otherwise it joins first and last
     * with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
     */
    public String getFullName() {
        if(Utilities.blank(last)) {
            return first;
        }

        return String.format("%s %s", first, last);
    }

    /**
     * The order of the checks matters. NONE or null always suppresses the alert, and REQUIRED
     * alerts every time whatever lastVersionAlert holds. Only after those does a missing
     * lastVersionAlert force an alert. Any other value with a recorded alert yields false unless
     * it is ADVISED and the interval has passed.
     */
    public boolean needToAlert() {
        // if VersionUpdate is NONE or missing, then skip Alert
        if(versionUpdate == null || versionUpdate.equals("NONE")) {
            return false;
        }

        // if REQUIRED, then alert
        if(versionUpdate.equals("REQUIRED")) {
            return true;
        }
        // if not alerted yet, alert now
        if(lastVersionAlert == null) {
            return true;
        }
        // ADVISED updates are alerted at most once a week
        if(versionUpdate.equals("ADVISED")) {
            // Example: a last alert 8 days ago gives 691,200,000 ms, which is above 604,800,000,
            // so the result is true. After exactly 7 days it is still false, because the test is
            // strictly greater.
            long ms = new Date().getTime() - lastVersionAlert.getTime();
            if(ms > ADVISED_ALERT_INTERVAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Trims the password and form-URL-encodes it as UTF-8, so "a b&c" becomes "a+b%26c".
     */
    public String getEncodedPwd() {
        String newPwd;
        try {
            newPwd =  URLEncoder.encode(pwd.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("LOGIN"));
            newPwd = pwd;
            e.printStackTrace();
        }
        return newPwd;
    }
}
