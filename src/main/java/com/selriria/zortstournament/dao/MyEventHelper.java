/*
 * Stores event records in the user database as their raw JSON text plus a season_id key. Events
 * are rebuilt by parsing that JSON again. Server data enters through fromJson; update and
 * saveOrUpdate then match each event to a stored row by season id. A match takes the stored _id
 * and is updated, and an event with no match is saved as a new row.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyEvent;
import com.selriria.zortstournament.enums.Role;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEventHelper extends DomainHelper<MyEvent> {

	private final static String TAG = MyEventHelper.class.getName();
	
	public MyEventHelper(Context context) {
		super(context);
	}

	@Override
	protected void setDbHelper(String containerName, String id) {
		dbHelper = new UserDbOpenHelper(context);
	}
	
	@Override
	protected Object make(Cursor cursor) {
		MyEvent myEvent = null;
		// A JSON parse failure is printed and the method returns null. An unknown role key throws
		// IllegalArgumentException from Role.valueOf, which this catch does not handle.
		try {
			JSONObject obj = new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("json")));
			myEvent = fromJson(obj);
			myEvent.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myEvent;
	}

	@Override
	protected ContentValues values(Domain domain) {
		MyEvent event = (MyEvent)domain;
		ContentValues values = new ContentValues();
		// Only season_id and the full JSON are written: the lookups search on season_id, and the
		// JSON holds every other field.
		values.put("season_id", event.getSeason().getId());
		values.put("json", event.getJson());
		return values;
	}

	@Override
	protected String table() {
		return "my_event";
	}

	@Override
	protected String[] projection() {
		return MyEvent.PROJECTION;
	}

	@Override
	protected String sort() {
		return "";
	}
	
	/**
	 * The whole object is kept as text so make can rebuild the same event. The keys season,
	 * actionRequired, myTeamId and roles are required, and a missing one throws JSONException.
	 */
	public static MyEvent fromJson(JSONObject obj) throws JSONException {
		MyEvent event = new MyEvent();
		event.setJson(obj.toString());
		event.setSeason(new MyEvent.Season(obj.getJSONObject("season")));
		event.setActionRequired(obj.getBoolean("actionRequired"));
		event.setMyTeamId(obj.getString("myTeamId"));
		
		HashMap<Role, Integer> roleMap = new HashMap<Role, Integer>();
		JSONObject jsonRoleMap = obj.getJSONObject("roles");
		Iterator iterator = jsonRoleMap.keys();
		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			// Each roles key must be a Role constant name; for example, {"PLAYER": 3} maps
			// Role.PLAYER to 3.
			roleMap.put(Role.valueOf(key), jsonRoleMap.getInt(key));
		}
		event.setRoleMap(roleMap);
		return event;
	}
	
	public List<MyEvent> list() {
		return listAll();
	}
	
	private HashMap<Role, Integer> makeRoleMap(JSONObject jsonRoleMap) {
		HashMap<Role, Integer> roleMap = new HashMap<Role, Integer>();
		try {
			Iterator iterator = jsonRoleMap.keys();
			while (iterator.hasNext()) {
				String key = (String)iterator.next();
				roleMap.put(Role.valueOf(key), jsonRoleMap.getInt(key));
				Log.i(TAG, "key: " + key + " value: " + jsonRoleMap.getInt(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return roleMap; 

	}
	
	/**
	 * Elements are handled in order, so a bad element throws and stops the loop after the earlier
	 * ones are already stored.
	 */
	public void update(JSONArray jsonEvents) throws Exception {
		for (int i = 0; i < jsonEvents.length(); i++) {
			JSONObject jsonEvent = (JSONObject)jsonEvents.get(i);
			MyEvent event = fromJson(jsonEvent);
			MyEvent existingEvent = (MyEvent)find("season_id", event.getSeason().getId());
			if (existingEvent != null) {
				event.set_id(existingEvent.get_id());
				update(event);
			} else {
				save(event);
			}
		}
	}
	
	public void saveOrUpdate(MyEvent event) {
		MyEvent existingEvent = (MyEvent)find("season_id", event.getSeason().getId());
		if (existingEvent != null) {
			event.set_id(existingEvent.get_id());
			update(event);
		} else {
			save(event);
		}
	}
	
	public void deleteMyEvents() {
		// The method uses its own helper, which try-with-resources closes. Any failure is printed
		// and swallowed, so callers get no signal.
		try (UserDbOpenHelper helper = new UserDbOpenHelper(context)) {
			SQLiteDatabase db = helper.getWritableDatabase(); 
			helper.deleteMyEvents(db);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	} 
}
