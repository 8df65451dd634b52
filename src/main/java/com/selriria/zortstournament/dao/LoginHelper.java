/*
 * Stores user logins in the user database and tracks which one is current. Saving or updating a
 * login that has a server id records its row id as the current login through PropertiesHelper.
 * currentLogin reads that row back by _id, and the credential, team and version helpers build on
 * its result. Those helpers call methods on the result directly, so they need a current login to
 * exist.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Properties;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

public class LoginHelper {

    private static final String TAG = LoginHelper.class.toString();
    PropertiesHelper propertiesHelper;
    UserDbOpenHelper dbHelper;

    public LoginHelper(Context context) {
        this.dbHelper = new UserDbOpenHelper(context);
        propertiesHelper = new PropertiesHelper(context);
    }

    /**
     * After the insert, the new row id becomes the current login only when the login has a server
     * id. A login without one is stored but not made current.
     */
    public void save(Login login) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = values(login);
        int rowId = (int) db.insert("login", null, values);
        db.close();
        if (login.getId() != null) {
            propertiesHelper.setCurrentLogin(rowId);
        }
    }

    /**
     * Rewrites the row matching _id and, as in save, makes it current when it has a server id.
     */
    public void update(Login login) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = values(login);
        values.put("_id", login.get_id());
        String whereClause = "_id = ?";
        String[] valueArray = {"" + login.get_id()};
        db.update("login", values, whereClause, valueArray);
        db.close();
        if (login.getId() != null) {
            propertiesHelper.setCurrentLogin(login.get_id());
        }
    }

    /**
     * Optional fields are handled in two ways. last_update and token are left out when null, so an
     * update keeps their stored values. last_version_alert is explicitly set to SQL NULL, so
     * clearing it in the object clears it in the row.
     */
    private ContentValues values(Login login) {
        ContentValues values = new ContentValues();
        values.put("userId", login.getUserId());
        values.put("pwd", login.getPwd());
        values.put("first", login.getFirst());
        values.put("last", login.getLast());
        values.put("id", login.getId());
        if (login.getLastUpdate() != null) {
            values.put("last_update", login.getLastUpdate().getTime());
        }

        values.put("my_team_id", login.getMyTeamId());
        values.put("season_id", login.getSeasonId());
        values.put("version_update", login.getVersionUpdate());
        values.put("reuse_team_dialogue_viewed", login.getReuseTeamDialogueViewed());
        if (login.getToken() != null) {
            values.put("token", login.getToken());
        }
        if (login.getLastVersionAlert() != null) {
            values.put("last_version_alert", login.getLastVersionAlert().getTime());
        } else {
            values.putNull("last_version_alert");
        }
        return values;
    }

    @SuppressWarnings("unused")
    public void delete(String userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "userId = ?";
        String[] selectionArgs = {userId};
        db.delete("login", whereClause, selectionArgs);
        db.close();
    }

    public Login findLogin(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Login login = findLogin(userId, db);
        db.close();
        return login;
    }

    /**
     * userId is bound as the only argument, and no order is given. When several rows share a
     * userId, whichever the database returns first is used.
     */
    public Login findLogin(String userId, SQLiteDatabase db) {
        String whereClause = "userId = ?";
        String[] valueArray = {userId};
        Cursor cursor = db.query(
                "login",
                Login.PROJECTION,
                whereClause,
                valueArray,
                null,
                null,
                null);

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            Login login = null;
            try {
                cursor.moveToFirst();
                login = makeLogin(cursor);
            } finally {
                cursor.close();
            }

            return login;
        }

    }

    /**
     * Columns are looked up with getColumnIndexOrThrow except last_update and last_version_alert.
     * Those two are read only when getColumnIndex returns a positive index, since -1 means the
     * column is absent.
     */
    private Login makeLogin(Cursor c) {
        Login login = new Login();
        login.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
        login.setPwd(c.getString(c.getColumnIndexOrThrow("pwd")));
        login.setFirst(c.getString(c.getColumnIndexOrThrow("first")));
        login.setLast(c.getString(c.getColumnIndexOrThrow("last")));
        login.setId(c.getString(c.getColumnIndexOrThrow("id")));
        login.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
        login.setMyTeamId(c.getString(c.getColumnIndexOrThrow("my_team_id")));
        login.setSeasonId(c.getString(c.getColumnIndexOrThrow("season_id")));
        if (c.getString(c.getColumnIndexOrThrow("token")) != null) {
            login.setToken(c.getString(c.getColumnIndexOrThrow("token")));
        }
        login.setReuseTeamDialogueViewed(c.getInt(c.getColumnIndexOrThrow("reuse_team_dialogue_viewed")) > 0);

        // The column may be absent, so it is looked up without throwing.
        int columnIndex = c.getColumnIndex("last_update");
        if (columnIndex > 0) {
            login.setLastUpdate(new Date(c.getLong(columnIndex)));
        }

        login.setVersionUpdate(c.getString(c.getColumnIndexOrThrow("version_update")));

        columnIndex = c.getColumnIndex("last_version_alert");
        if (columnIndex > 0) {
            long d = c.getLong(columnIndex);
            // A stored 0 or negative time means no alert, and the field stays null.
            if (d > 0) {
                login.setLastVersionAlert(new Date(d));
            }
        }

        return login;
    }

    public Login currentLogin() {
        return currentLogin(true);
    }

    /**
     * A negative login id in the properties means there is no current login, and the result is
     * null. If the query finds no row, moveToFirst leaves the cursor before the first row and the
     * read in makeLogin throws; the catch then turns that into a null result. reportExceptions
     * only controls whether these cases are sent to Crashlytics.
     */
    public Login currentLogin(boolean reportExceptions) {
        Login login = null;
        Properties properties = propertiesHelper.getProperties();
        if (properties.getLoginId() < 0) {
            if (reportExceptions) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.log("properties.getLoginId(): " + properties.getLoginId());
                firebaseCrashlytics.log("properties.getLoginId() < 0");
                firebaseCrashlytics.recordException(new RuntimeException());
            }
            return null;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = "_id = ?";
        String[] valueArray = {"" + properties.getLoginId()};
        Cursor c = db.query(
                "login",
                Login.PROJECTION,
                whereClause,
                valueArray,
                null,
                null,
                null);

        try {
            if (c != null) {
                c.moveToFirst();
                login = makeLogin(c);
            } else {
                if (reportExceptions) {
                    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                    firebaseCrashlytics.log("cursor == null");
                    firebaseCrashlytics.recordException(new RuntimeException());
                }
            }
        } catch (Exception e) {
            if (reportExceptions) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.log("properties.getLoginId() < 0");
                firebaseCrashlytics.recordException(e);
            }
        } finally {
            // The database is closed here even on failure, because this method opened it itself.
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return login;
    }

    /**
     * Builds a query-string prefix carrying the current login's server id as uid.
     */
    public String cred() {
        Login login = currentLogin();
        return "?uid=" + login.getId();
    }

    /**
     * Adds the encoded password after uid, giving the form ?uid=...&pwd=....
     */
    public String pwdCred() {
        Login login = currentLogin();
        return "?uid=" + login.getId() + "&pwd=" + login.getEncodedPwd();
    }

    public String getUserId() {
        Login l = currentLogin();
        return l.getId();
    }

    /**
     * A team id without a season id is rejected with only a printed stack trace. Any other pair,
     * including both null, is written to the current login through update.
     */
    public void setMyTeam(String myTeamId, String seasonId) {
        if (myTeamId != null && seasonId == null) {
            new Exception("blah").printStackTrace();
        } else {
            Login l = currentLogin();
            l.setMyTeamId(myTeamId);
            l.setSeasonId(seasonId);
            update(l);
        }
    }

    /**
     * Builds an unsaved Login from the Intent's registration extras; a missing extra leaves its
     * field null.
     */
    public Login fromIntent(Intent i) {
        Login l = new Login();
        l.setFirst(i.getStringExtra("REGISTRATION_FIRST"));
        l.setLast(i.getStringExtra("REGISTRATION_LAST"));
        l.setUserId(i.getStringExtra("REGISTRATION_USER_ID"));
        l.setRegistrationToken(i.getStringExtra("REGISTRATION_TOKEN"));
        return l;
    }

    /**
     * Null is ignored, and an unchanged value causes no write. A new value is stored and
     * lastVersionAlert is reset to null, which values writes as SQL NULL.
     */
    public void setVersionUpdate(String versionUpdate) {
        if (versionUpdate == null) {
            return;
        }
        Login l = currentLogin();
        if (l.getVersionUpdate() != null && l.getVersionUpdate().equals(versionUpdate)) {
            return;
        }
        l.setVersionUpdate(versionUpdate);
        l.setLastVersionAlert(null);
        update(l);
    }


}
