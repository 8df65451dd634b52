/*
 * Maps Site records to and from rows of the site table and parses them from server JSON. values
 * and make mirror each other column for column, storing deleted and dirty as 1 or 0, and sort
 * orders listings by title. fromJson reads only id, title and address, so the season id is set
 * later by SeasonHelper.save before the site is written, and the deleted, dirty and sync-failure
 * fields keep their initial values.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Site;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteHelper extends DomainHelper<Site> {

	public SiteHelper(Context context) {
		super(context);
	}
	public SiteHelper(Context context, String myTeamId, String orgId) {
		super(context,myTeamId,orgId);
	}

	/**
	 * Flags read back true for any positive value, so the 1 written by values becomes true again.
	 */
	@Override
	protected Object make(Cursor c) {
		Site site = new Site();
		site.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
		site.setId(c.getString(c.getColumnIndexOrThrow("id")));
		site.setSeasonId(c.getString(c.getColumnIndexOrThrow("season_id")));
		site.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
		site.setAddress(c.getString(c.getColumnIndexOrThrow("address")));
		site.setDeleted(c.getInt(c.getColumnIndexOrThrow("deleted"))>0);
        site.setDirty(c.getInt(c.getColumnIndexOrThrow("dirty"))>0);
        site.setSyncFailures(c.getInt(c.getColumnIndexOrThrow("sync_failures")));
		return site;
	}

	@Override
	protected ContentValues values(Domain domain) {
		Site site = (Site)domain;
		ContentValues values = new ContentValues();
		values.put("id",site.getId());
		values.put("season_id",site.getSeasonId());
		values.put("title",site.getTitle());
		values.put("address",site.getAddress());
		values.put("deleted",site.isDeleted()?1:0);
        values.put("dirty",site.isDirty()?1:0);
        values.put("sync_failures", site.getSyncFailures());
		return values;
	}
	@Override
	protected String table() {
		return "site";
	}

	@Override
	protected String[] projection() {
		return Site.PROJECTION;
	}

	@Override
	protected String sort() {
		return "title";
	}

	
	/**
	 * id, title and address are all required; a missing key throws JSONException, which propagates
	 * out of SeasonHelper.fromJson and aborts the whole season parse.
	 */
	public static Site fromJson(JSONObject json) throws JSONException {
		Site site = new Site();
		site.setId(json.getString("id"));
		site.setTitle(json.getString("title"));
		site.setAddress(json.getString("address"));
		return site;
	}

}
