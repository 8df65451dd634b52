/*
 * Names the properties table and its login_id column for database queries, and holds one stored
 * row's _id and login id.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

public class Properties {

    public static final int ENTRY = 1;

    /**
     * Columns fetched when querying the table: the row id and the login id.
     */
    public static final String[] PROJECTION = {
            Entry._ID,
            Entry.COLUMN_NAME_LOGIN_ID
    };

    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "properties";
        public static final String COLUMN_NAME_LOGIN_ID = "login_id";
    }

    /**
     * -1 marks a value that has not yet been read or set.
     */
    private int _id = -1;
    private int loginId = -1;
    private int minVersion = -1;

    public int getLoginId() {
        return loginId;
    }

    public int get_id() {
        return _id;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
