/*
 * Keeps the current login id in one row of the "properties" table with the fixed _id 1.
 * setCurrentLogin reads that row and returns early when the id already matches; otherwise it
 * deletes the row and inserts a new one. Each method opens and closes its own database handle.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Properties;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PropertiesHelper {
	
	UserDbOpenHelper dbHelper;
	
	public PropertiesHelper(Context context) {
		dbHelper = new UserDbOpenHelper(context);
	}

	public Properties getProperties() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Properties result = new Properties();
		String whereClause = BaseColumns._ID + " = ?";
		String[] args = { "1" };
		Cursor cursor = db.query("properties", Properties.PROJECTION, whereClause, args, null, null, null);
		try {
			cursor.moveToFirst();

			// With no row, the returned Properties keeps its default values, and a
			// RuntimeException is recorded in Crashlytics rather than thrown.
			if(cursor.getCount() > 0) {
				result.set_id  (cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
				result.setLoginId  (cursor.getInt(cursor.getColumnIndexOrThrow("login_id")));
			}
			else {
				FirebaseCrashlytics.getInstance().log("cursor.getCount() : " + cursor.getCount());
				FirebaseCrashlytics.getInstance().recordException(new RuntimeException());
			}
		}
		catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		finally {
			cursor.close();
			db.close();
		}
		return result;
	}

	public void setCurrentLogin(int id) {

		Properties properties = getProperties();

		// getProperties always returns an object, so in practice this only compares the stored
		// login id.
		if((properties != null) && (properties.getLoginId() == id)){
			return;
		}
		
		// The old row is removed first, so the insert with the fixed _id 1 does not collide with
		// it.
		deleteCurrentLogin();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", 1);
		values.put("login_id", id);
		db.insert("properties", null, values);
		db.close();
	}

	public void saveProperties(Properties properties) {
	}

	public void deleteCurrentLogin(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("properties", "_id = ?", new String[]{"1"});
		db.close();
	}
}
