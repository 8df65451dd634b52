/*
 * Keeps a queue of pending updates in the update_ table of the user database, each with a verb,
 * URL, optional JSON body, attempt count and last error. add inserts a row with zero attempts and
 * starts UpdateService. next returns the row with the lowest _id, update rewrites a row after an
 * attempt, and delete removes it. Each method opens and closes its own database handle.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.service.UpdateService;

public class UpdateHelper {
    static final String TAG = UpdateHelper.class.toString();
    UserDbOpenHelper dbHelper;
    Context context;

    public UpdateHelper(Context context) {
        super();
        dbHelper = new UserDbOpenHelper(context);
        this.context = context;
    }

    public void add(Update.Verb verb, String url, String json) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("verb", verb.name());
        values.put("url", url);
        // A null json leaves the column out of the insert, so the row gets the column's default.
        if (json != null) {
            values.put("json", json);
        }
        values.put("attempts", "0");
        // The database is closed before the service starts, so the row is already written when the
        // service reads the queue.
        db.insert("update_", null, values);
        db.close();
        // start the update service so it processes the queued update
        final Intent deltaService = new Intent(context, UpdateService.class);
        context.startService(deltaService);
    }

    public Update next() {
        Update next = new Update();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("update_", Update.PROJECTION, null,
                    null, null, null, "_id ASC");
            Log.i(TAG, "count: " + cursor.getCount());
            // An empty queue returns null rather than an empty Update.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // Only the first row is read, which is the lowest _id under the ascending order, so
            // updates are handed out one at a time in _id order.
            cursor.moveToFirst();
            Log.i(TAG, "Update.Entry._ID: " + cursor.getColumnIndexOrThrow("_id"));
            next.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            next.setVerb(Update.Verb.valueOf(cursor.getString(cursor
                    .getColumnIndexOrThrow("verb"))));
            next.setUrl(cursor.getString(cursor
                    .getColumnIndexOrThrow("url")));
            next.setJson(cursor.getString(cursor
                    .getColumnIndexOrThrow("json")));
            next.setAttempts(cursor.getInt(cursor
                    .getColumnIndexOrThrow("attempts")));
            next.setLastError(cursor.getString(cursor
                    .getColumnIndexOrThrow("error")));
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return next;
    }

    public void update(Update delta) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every column is rewritten from delta and matched by _id. If the row was already deleted,
        // nothing changes and no row is inserted.
        values.put("_id", delta.get_id());
        values.put("verb", delta.getVerb().name());
        values.put("url", delta.getUrl());
        values.put("json", delta.getJson());
        values.put("attempts", delta.getAttempts());
        values.put("error", delta.getLastError());
        String whereClause = "_id = ?";
        // Selection arguments are strings, so the integer _id is converted by string
        // concatenation.
        String[] whereArgs = { delta.get_id() + "" };
        db.update("update_", values, whereClause, whereArgs);
        db.close();
    }

    public void delete(Update delta) {
        // Removes the row by _id; an id that no longer exists deletes nothing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id = ?";
        String[] whereArgs = { delta.get_id() + "" };
        db.delete("update_", whereClause, whereArgs);
        db.close();
    }
}
