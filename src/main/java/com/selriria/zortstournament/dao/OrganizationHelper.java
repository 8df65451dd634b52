/*
 * Converts organizations between rows of the "organization" table, Organization objects and server
 * JSON. The overridden hooks give the generic DomainHelper base the row values for a save, an
 * object rebuilt from a cursor row, the column list, the table name and an ordering by name. The
 * static fromJson works only on the JSON and never opens the database. Enums are stored by
 * constant name and booleans as 1 or 0, and make(cursor, db) reads them back the same way.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Sport;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationHelper extends DomainHelper<Organization> {

	private static final String TAG = OrganizationHelper.class.toString();

	MyTeamHelper myTeamHelper;

	public OrganizationHelper(Context context) {
		// A helper built this way passes a null owner and a null login to the base and to its
		// MyTeamHelper.
		this(context, null, null);
	}
	
	public OrganizationHelper(Context context, String owner, String login){
		super(context, owner, login);
		// The team helper gets the same context, owner and login as this helper.
		myTeamHelper = new MyTeamHelper(context, owner, login);
	}


	public String save(Domain domain) {
		// Any Domain that is not an Organization fails here with a ClassCastException.
		Organization organization = (Organization) domain;
		return super.save(organization);
	}

	@Override
	protected ContentValues values(Domain domain) {
		Organization organization = (Organization)domain;
		ContentValues values = new ContentValues();
		
		values.put("id", organization.getId());
		values.put("name", organization.getName());
		// Unlike gender and sport, type has no null check, so it must be set before saving.
		// fromJson always sets it and falls back to CLUB.
		values.put("type", organization.getType().name());
		values.put("icon_key", organization.getIconKey());
		values.put("icon_url", organization.getIconUrl());
		values.put("image_uri", organization.getImageUri());
		values.put("address", organization.getAddress());
		values.put("latitude", organization.getLatitude());
		values.put("longitude", organization.getLongitude());
		values.put("my_team_id", organization.getMyTeamId());
		values.put("season_id", organization.getSeasonId());
		// An unset gender or sport is stored as SQL NULL, and make then leaves the field null.
		values.put("gender", organization.getGender() != null ? organization.getGender().name() : null);
		values.put("sport", organization.getSport() != null ? organization.getSport().name() : null);
		values.put("dirty", organization.isDirty() ? 1 : 0);
		values.put("sync_failures", organization.getSyncFailures());

		return values;
	}


	@Override
	protected Object make(Cursor cursor) {
		return null;
	}
	
	@Override
	protected Organization make(Cursor cursor, SQLiteDatabase db) {
		
		Organization organization = new Organization();
		
		organization.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		organization.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
		organization.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		// A NULL or unknown type name makes valueOf throw, and the whole row read fails.
		organization.setType(OrganizationType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))));
		organization.setIconKey(cursor.getString(cursor.getColumnIndexOrThrow("icon_key")));
		organization.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
		organization.setImageUri(cursor.getString(cursor.getColumnIndexOrThrow("image_uri")));
		organization.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));

		// If either coordinate cannot be read, the trace is printed and the remaining columns are
		// still read.
		try {
			organization.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
			organization.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		organization.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) > 0);
		organization.setSyncFailures(cursor.getInt(cursor.getColumnIndexOrThrow("sync_failures")));
		organization.setMyTeamId(cursor.getString(cursor.getColumnIndexOrThrow("my_team_id")));
		
		organization.setSeasonId(cursor.getString(cursor.getColumnIndexOrThrow("season_id")));

		// Gender is cleared before the attempt. A NULL column (valueOf throws
		// NullPointerException) or an unknown name is swallowed and leaves it null. Sport below
		// works the same way.
		organization.setGender(null);
		try {
			organization.setGender(Gender.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("gender"))));
		} catch (Throwable e) {}
		
		organization.setSport(null);
		try {
			organization.setSport(Sport.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sport"))));
		} catch (Throwable e) {}

		return organization;
	}

	@Override
	protected String[] projection() {
		return Organization.PROJECTION;
	}

	@Override
	protected String table() {
		return "organization";
	}
	
	/**
	 * Lists organizations alphabetically by name.
	 */
	protected String sort() {
		return "name ASC";
	}

	/**
	 * id, name, icon and iconUrl are required, and a missing one throws JSONException. For
	 * example, {"id":"a","name":"X","icon":"k","iconUrl":"u"} gives type CLUB with no sport,
	 * gender or location.
	 */
	public static Organization fromJson(JSONObject json) throws JSONException {

		if (json == null) {
			return null;
		}

		Organization organization = new Organization();
		organization.setId(json.getString("id"));
		if (json.has("type")) {
			organization.setType(OrganizationType.valueOf(json.getString("type")));
		} 
		else {
			organization.setType(OrganizationType.CLUB);
		}
		organization.setName(json.getString("name"));
		organization.setIconKey(json.getString("icon"));
		organization.setIconUrl(json.getString("iconUrl"));
		if (json.has("sport")) {
			organization.setSport(Sport.valueOf(json.getString("sport")));
		}
		
		if (json.has("gender")) {
			organization.setGender(Gender.valueOf(json.getString("gender")));
		}

		// The location fields are read in order, and the first missing one silently stops the
		// rest. If longitude is missing, address and latitude are kept, but longitude and timeZone
		// stay unset. timeZone is also never written by values().
		if (json.has("location")) {
			try {
				JSONObject location = json.getJSONObject("location");
				organization.setAddress(location.getString("address"));
				organization.setLatitude(location.getString("latitude"));
				organization.setLongitude(location.getString("longitude"));
				organization.setTimeZone(location.getString("timeZone"));
			} 
			catch (Exception e) {
			}
		}

		return organization;
	}
}
