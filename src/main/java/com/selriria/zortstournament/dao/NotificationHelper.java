/*
 * Stores notifications in the user database's notification table, keyed on the server id.
 * update(JSONArray) parses each element with fromJson, then updates the matching row or saves a
 * new one. make and values map the table columns to Notification objects and back. The list
 * methods open a readable database, filter on user_id or my_team_id, and close it. The count
 * methods load the matching SENT rows and return how many there are.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Notification;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.utility.Utilities;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper extends DomainHelper<Notification> {

	private final static String TAG = NotificationHelper.class.toString();
	
	public NotificationHelper(Context context) {
		super(context);
	}

	@Override
	protected void setDbHelper(String containerName, String id) {
		dbHelper = new UserDbOpenHelper(context);
	}

	public List<Notification> list() {
		List<Notification> list = null;
		// The database is opened here and closed after the query. login must be set, because its
		// id is the filter value.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		list = findAll("user_id", login.getId(), db);
		db.close();
		return list;
	}
	
	public List<Notification> notificationList(String myTeamId) {
		List<Notification> list = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		list = findAll("my_team_id", myTeamId, db);
		Log.i(TAG, "myTeamId = " + myTeamId);
		Log.i(TAG, "List<Notification> = " + list);
		db.close();
		return list;
	}
	
	public int countUnRead() {
		// The filter is on status alone, and counting loads every matching row to take the list
		// size.
		String where = " status ='SENT' ";
		String[] args = new String[]{};
		List<Notification> unread = findAll(where, args);
		return unread.size();
	}
	
	public int countUnRead(String myTeamId) {
		String where = " status ='SENT' AND my_team_id = ? ";
		// A null myTeamId becomes the text "null" through String.valueOf, so it is compared as
		// that text.
		String[] args = new String[]{String.valueOf(myTeamId)};	
		List<Notification> unread = findAll(where, args);	
		return unread.size();
	}
		
	@Override
	protected ContentValues values(Domain domain) {
		Notification notification = (Notification)domain;
		ContentValues values = new ContentValues();
		values.put("user_id", notification.getUserId());
		values.put("id", notification.getId());
		values.put("notification_id", notification.getNotificationId());
		values.put("body", notification.getBody());
		// The date and invitedStatus must be non-null, because getTime and name are called on them
		// directly.
		values.put("date", notification.getDate().getTime());
		values.put("from_organization", notification.getFromOrganization());
		values.put("from_user", notification.getFromUser());
		values.put("from_user_role", notification.getFromUserRole());
		values.put("icon", notification.getIcon());
		values.put("icon_url", notification.getIconUrl());
		values.put("subject", notification.getSubject());
		values.put("type", notification.getType());
		values.put("status", notification.getStatus());
		values.put("invited_status", notification.getInvitedStatus().name());
		values.put("invited_options", notification.getInvitedOptions());
		values.put("my_team_id", notification.getMyTeamId());
		return values;
	}

	@Override
	protected String table() {
		return "notification";
	}

	@Override
	protected Notification make(Cursor cursor) {
		Notification notification = new Notification();
		notification.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));	
		notification.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
		notification.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
		notification.setNotificationId(cursor.getString(cursor.getColumnIndexOrThrow("notification_id")));
		notification.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
		notification.setDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
		notification.setFromOrganization(cursor.getString(cursor.getColumnIndexOrThrow("from_organization")));
		notification.setFromUser(cursor.getString(cursor.getColumnIndexOrThrow("from_user")));
		notification.setFromUserRole(cursor.getString(cursor.getColumnIndexOrThrow("from_user_role")));	
		notification.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
		notification.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
		notification.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
		notification.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
		notification.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
		// The stored text must match an InvitedStatus constant, or valueOf throws.
		notification.setInvitedStatus(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("invited_status"))));
		notification.setInvitedOptions(cursor.getString(cursor.getColumnIndexOrThrow("invited_options")));
		notification.setMyTeamId(cursor.getString(cursor.getColumnIndexOrThrow("my_team_id")));
		return notification;
	}

	@Override
	protected String[] projection() {
		return Notification.PROJECTION;
	}
	
	@Override
	protected String sort() {
		return "date DESC";
	}
	
	public void update(JSONArray jsonNotifications) throws Exception {
		for (int i = 0; i < jsonNotifications.length(); i++) {
			JSONObject jsonNotification = (JSONObject)jsonNotifications.get(i);
			Notification notification = fromJson(jsonNotification);
			// The notification is matched on the server id. The stored _id is copied so update
			// targets that row, and one with no match is saved as new.
			Notification existingNotification = (Notification)find("id", notification.getId());
			if (existingNotification != null) {
				notification.set_id(existingNotification.get_id());
				update(notification);
			} else {
				save(notification);
			}
		}
	}
	
	public static Notification fromJson(JSONObject jsonNotification) throws JSONException {
		Notification notification = new Notification();
		// The keys id, notification_id, body, date, from_organization, from_user, from_user_role,
		// subject, type, status and invitedOptions are required, and a missing one throws
		// JSONException.
		notification.setId(jsonNotification.getString("id"));
		if (jsonNotification.has("user_id") && !Utilities.blank("user_id")) {
			notification.setUserId(jsonNotification.getString("user_id"));
		}
		notification.setNotificationId(jsonNotification.getString("notification_id"));
		String body = jsonNotification.getString("body");
		Log.i(TAG, "notification body size: " + body.length());
		// bodies larger than 1 MB are dropped
		if (body.length() > (1024 * 1024)) {
			// The check uses length(), which counts chars, so the limit is 1,048,576 characters,
			// not bytes. The body becomes an empty string rather than null, so the notification is
			// still returned.
			body = "";
		}
		notification.setBody(body);
		notification.setDate(new Date(jsonNotification.getLong("date")));
		notification.setFromOrganization(jsonNotification.getString("from_organization"));
		notification.setFromUser(jsonNotification.getString("from_user"));
		notification.setFromUserRole(jsonNotification.getString("from_user_role"));
		if (jsonNotification.has("icon") && !Utilities.blank("icon")) {
			notification.setIcon(jsonNotification.getString("icon"));
		}
		if (jsonNotification.has("iconUrl") && !Utilities.blank("iconUrl")) {
			notification.setIconUrl(jsonNotification.getString("iconUrl"));
		}
		notification.setSubject(jsonNotification.getString("subject"));
		notification.setType(jsonNotification.getString("type"));
		notification.setStatus(jsonNotification.getString("status"));
		if (jsonNotification.has("invitedStatus")) {
			// A blank invitedStatus maps to NONE, and an unknown name throws from valueOf. If the
			// key is absent, the field is not set here.
			if (!Utilities.blank(jsonNotification.getString("invitedStatus"))) {
				notification.setInvitedStatus(InvitedStatus.valueOf(jsonNotification.getString("invitedStatus")));
			} else {
				notification.setInvitedStatus(InvitedStatus.NONE);
			}
		}	
		notification.setInvitedOptions(jsonNotification.getString("invitedOptions"));
		if (jsonNotification.has("my_team_id") && !Utilities.blank("my_team_id")) {
			notification.setMyTeamId(jsonNotification.getString("my_team_id"));
		}
		return notification;
	}
}
