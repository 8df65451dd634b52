/*
 * Supplies shared SQLite persistence for domain objects; each subclass names its table,
 * projection, sort column and row-to-object and object-to-column mappings. The constructor opens a
 * database helper for a team and season, or for the current login's when those are not both given.
 * Most public calls open and close their own database, while the forms that take one leave it with
 * the caller. Lookups query the subclass table and turn rows into objects through the make chain.
 * Saves insert only when no row shares the id, and give id-less objects an id derived from the new
 * row id.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.SyncedDomain;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DomainHelper<T extends Domain> {

    private static final String TAG = DomainHelper.class.toString();
    /**
     * Threshold used by syncError. At 0, an object with zero or more recorded failures is deleted
     * on its first sync error.
     */
    protected static final int MAX_DATA_ERRORS = 0;

    protected Context context;
    protected SQLiteOpenHelper dbHelper;

    protected String seasonId;
    protected String myTeamId;

    /**
     * Snapshot taken once in the constructor. getLogin returns it without rereading, so later
     * changes to the current login do not show up through it.
     */
    protected Login login;
    protected LoginHelper loginHelper;

    public DomainHelper(Context context) {
        this(context, null, null);
    }

    public DomainHelper(Context context, String myTeamId, String seasonId) {
        this.context = context;
        this.myTeamId = myTeamId;
        this.seasonId = seasonId;
        setDbHelper(myTeamId, seasonId);
        loginHelper = new LoginHelper(context);
        login = loginHelper.currentLogin();
    }

    /**
     * Any failure, including a missing current login when the ids are not both given, is logged
     * and reported to Crashlytics rather than thrown. In that case dbHelper keeps its previous
     * value, which for a new helper is null.
     */
    protected void setDbHelper(String myTeamId, String seasonId) {
        LoginHelper loginHelper = new LoginHelper(this.context);
        Login login = loginHelper.currentLogin();
        try {
            // Ids passed in take precedence over the current login's team and season.
            if (myTeamId != null && seasonId != null) {
                this.dbHelper = new MyTeamDbOpenHelper(this.context, myTeamId, seasonId);
            } else {
                this.dbHelper = new MyTeamDbOpenHelper(this.context, login.getMyTeamId(), login.getSeasonId());
            }
        } catch (Exception e) {
            Log.i(TAG, "setDbHelper failed");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    protected abstract Object make(Cursor c);

    protected abstract String table();

    protected abstract String sort();

    protected abstract String[] projection();

    protected abstract ContentValues values(Domain domain);

    /**
     * A stored 0 stands for no date and gives null. Any other value is read as epoch milliseconds.
     */
    protected Date getDate(Cursor c, String key) {
        long d = c.getLong(c.getColumnIndexOrThrow(key));
        return d != 0 ? new Date(d) : null;
    }

    /**
     * Opens and closes its own writable database around the two-argument save, which decides the
     * result.
     */
    public String save(Domain entry) {
        if (entry == null) {
            return null;
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String id = save(entry, db);
        db.close();
        return id;
    }

    /**
     * Returns null for a null object, or when a row with the same non-blank id already exists;
     * that row is left untouched. Otherwise it inserts the object. An object with a blank id then
     * gets _id set to the new row id and id set to an underscore plus that number, written back by
     * a follow-up update. For example, row id 7 gives "_7". The caller keeps ownership of db.
     */
    public String save(Domain domain, SQLiteDatabase db) {
        if (domain == null) {
            return null;
        }
        Object exists = !Utilities.blank(domain.getId()) ? this.find("id", domain.getId(), db) : null;

        if (exists != null) {
            Log.i(TAG, domain.getId() + " exists, won't overwrite.");
            return null;
        }

        ContentValues values = values(domain);
        int rowId = (int) db.insert(table(), null, values);
        if (Utilities.blank(domain.getId())) {
            domain.set_id(rowId);
            domain.setId("_" + rowId);
            this.update(domain, db);
        }
        return domain.getId();
    }

    public void update(Domain domain) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        update(domain, db);
        db.close();
    }

    /**
     * Matches on _id alone, so the object must already carry its row id. _id is also put into the
     * values, because the values built by the shown helpers leave it out.
     */
    protected void update(Domain domain, SQLiteDatabase db) {
        ContentValues values = values(domain);
        values.put("_id", domain.get_id());
        String whereClause = "_id = ?";
        String[] valueArray = {"" + domain.get_id()};
        db.update(table(), values, whereClause, valueArray);
    }

    public Object find(String columnName, String value) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Object domain = find(columnName, value, db);
        db.close();

        return domain;
    }

    public T find(String id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        T domain = (T) find("id", id, db);
        db.close();

        return domain;
    }

    public T find(int _id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        T domain = (T) find("_id", _id + "", db);
        db.close();

        return domain;
    }

    /**
     * A null db makes it open and close its own database through find(String). Otherwise it looks
     * up the id column on the given db.
     */
    public Object find(String id, SQLiteDatabase db) {
        if (db == null) {
            return this.find(id);
        } else {
            return this.find("id", id, db);
        }
    }

    /**
     * The column name is concatenated into the where clause and only the value is bound, so
     * columnName must name a real column. With several matches only the first in sort order is
     * returned, and make receives false for its list flag.
     */
    public Object find(String columnName, String value, SQLiteDatabase db) {
        String whereClause = columnName + " = ?";
        String[] valueArray = {value};
        Cursor cursor = db.query(
                table(),
                projection(),
                whereClause,
                valueArray,
                null,
                null,
                sort());

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            Object domain = null;
            try {
                cursor.moveToFirst();
                domain = make(cursor, db, false);
            } finally {
                cursor.close();
            }

            return domain;
        }
    }

    public Object find(String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Object domain = find(selection, selectionArgs, db);
        db.close();

        return domain;
    }

    /**
     * Selection and arguments go straight to query. The first row in sort order becomes the result
     * through the two-argument make, so no list flag is passed.
     */
    public Object find(String selection, String[] selectionArgs, SQLiteDatabase db) {
        Cursor cursor = db.query(
                table(),
                projection(),
                selection,
                selectionArgs,
                null,
                null,
                sort());

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            Object domain = null;
            try {
                cursor.moveToFirst();
                domain = make(cursor, db);
            } finally {
                cursor.close();
            }

            return domain;
        }
    }

    /**
     * Returns the first row of the whole table in sort order, or null when the table is empty, and
     * closes the database on both paths.
     */
    public Object findFirst() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                table(),
                projection(),
                null,
                null,
                null,
                null,
                sort());

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return null;
        } else {
            Object domain = null;
            try {
                cursor.moveToFirst();
                domain = make(cursor, db);
            } finally {
                cursor.close();
                db.close();
            }

            return domain;
        }
    }

    /**
     * The method-level T hides the class's T, so the list holds whatever make builds, cast
     * unchecked to the type the caller expects.
     */
    public <T extends Object> List<T> findAll(String columnName, String value) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<T> list = findAll(columnName, value, db);
        db.close();
        return list;
    }

    /**
     * A null value returns an empty list without running any query.
     */
    public <T extends Object> List<T> findAll(String columnName, String value, SQLiteDatabase db) {
        if (value == null) {
            return new ArrayList<T>();
        }
        String whereClause = columnName + " = ?";
        String[] valueArray = {value};

        return findAll(whereClause, valueArray, db);
    }

    public <T extends Object> List<T> findAll(String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<T> list = findAll(selection, selectionArgs, db);
        db.close();
        return list;
    }

    /**
     * Walks every matching row in sort order and builds each one with the list flag set to true.
     * No match gives an empty list, not null.
     */
    public <T extends Object> List<T> findAll(String selection, String[] selectionArgs, SQLiteDatabase db) {
        List<T> list = new ArrayList<T>();

        Cursor cursor = db.query(
                table(),
                projection(),
                selection,
                selectionArgs,
                null,
                null,
                sort());

        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        } else {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add((T) make(cursor, db, true));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return list;
        }
    }

    public List<T> listAll() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<T> list = listAll(db);
        db.close();
        return list;
    }

    /**
     * Every row of the table in sort order, each built with the list flag true, the same as
     * findAll with no selection.
     */
    public List<T> listAll(SQLiteDatabase db) {
        List<T> list = new ArrayList<T>();

        Cursor cursor = db.query(
                table(),
                projection(),
                null,
                null,
                null,
                null,
                sort());

        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add((T) make(cursor, db, true));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    public void delete(Domain domain) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        delete(domain, db);
        db.close();
    }

    /**
     * Matches on _id only; the id column plays no part.
     */
    public void delete(Domain domain, SQLiteDatabase db) {
        String whereClause = "_id = ?";
        String[] selectionArgs = {"" + domain.get_id()};
        db.delete(table(), whereClause, selectionArgs);
    }

    /**
     * With MAX_DATA_ERRORS at 0, any failure count of zero or more meets the threshold, so the row
     * is deleted. The branch that increments the count runs only for a negative count. The update
     * afterwards runs on both branches.
     */
    public void syncError(SyncedDomain domain) {
        Log.i(TAG, "sync error");
        if (domain.getSyncFailures() >= MAX_DATA_ERRORS) {
            delete(domain);
            Log.i(TAG, MAX_DATA_ERRORS + " sync errors, giving up");
        } else {
            domain.setSyncFailures(domain.getSyncFailures() + 1);
        }
        update(domain);
    }

    /**
     * By default this chain drops the list flag and the database and lets the subclass's
     * one-argument make do the work. A subclass can override either form to use them.
     */
    protected Object make(Cursor cursor, SQLiteDatabase db, boolean forList) {
        return make(cursor, db);
    }

    protected Object make(Cursor cursor, SQLiteDatabase db) {
        return make(cursor);
    }

    /**
     * Counts all rows of the table through DatabaseUtils.queryNumEntries on a readable database
     * obtained here.
     */
    public int count() {
        return (int) DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), table());
    }

    /**
     * Three outcome values for a sync; nothing in this class returns one.
     */
    public enum SyncResult {
        UPDATES, NO_UPDATES, ERROR
    }

    /**
     * Returns the first row in sort order whose dirty column equals 1, or null when there is none.
     */
    public Object getDirty() {
        return find("dirty", "1");
    }

    public Login getLogin() {
        return login;
    }
}
