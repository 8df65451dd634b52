/*
 * Keeps a summary row for each of the user's teams in the user database's my_team_sync table and
 * manages the per-team databases linked to those rows. Server JSON becomes summaries through
 * fromJson and is stored by saveOrUpdate, keyed on the team id. make and values map rows to
 * summaries and back. Maintenance methods read the stored team rows to derive per-team database
 * names before deleting those databases. upgradeMyTeam runs forceReset when no team's own database
 * can find that team.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamSyncHelper extends DomainHelper<MyTeamSummary> {

	private static final String TAG = MyTeamSyncHelper.class.toString();
	
	public MyTeamSyncHelper(Context context) {
		super(context);
	}

	@Override
	protected void setDbHelper(String containerName, String id) {
		dbHelper = new UserDbOpenHelper(context);
	}

	@Override
	protected Object make(Cursor cursor) {
		// This step reads the required columns directly; a missing column or an unknown enum name
		// throws. The try blocks below cover columns that may be missing: getColumnIndexOrThrow
		// throws there, and the field is left unset.
		String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
		
		MyTeamSummary myTeamSummary = new MyTeamSummary();
		myTeamSummary.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

		myTeamSummary.setId(id);
		myTeamSummary.setDateCreated(getDate(cursor, "date_created"));
		myTeamSummary.setLastUpdatedTime(getDate(cursor, "last_update_time"));
		myTeamSummary.setLastSyncTime(getDate(cursor, "last_sync_time"));
		myTeamSummary.setSeasonId(cursor.getString(cursor.getColumnIndexOrThrow("season_id")));
		myTeamSummary.setOrganizationId(cursor.getString(cursor.getColumnIndexOrThrow("organization_id")));
		myTeamSummary.setStatus(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
		myTeamSummary.setEligibilityStatus(EligibilityStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("eligibleStatus"))));
		myTeamSummary.setType(OrganizationType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))));
		myTeamSummary.setClubTeamsJSON(cursor.getString(cursor.getColumnIndexOrThrow("club_teams_json")));
		myTeamSummary.setTypeName(cursor.getString(cursor.getColumnIndexOrThrow("type_name")));
		myTeamSummary.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		try {
			myTeamSummary.setRegistrationStep(cursor.getString(cursor.getColumnIndexOrThrow("registration_step")));
		} catch (Throwable t) {}
		try {
			// The payment_due flag is stored as an integer; any value above 0 reads as true.
			myTeamSummary.setPaymentDue((cursor.getInt(cursor.getColumnIndexOrThrow("payment_due")) > 0));
		} catch (Throwable t) {}
		try {
			myTeamSummary.setSeasonName(cursor.getString(cursor.getColumnIndexOrThrow("season_name")));
		} catch (Throwable t) {}	
		try {
			myTeamSummary.setSeasonsJSON(cursor.getString(cursor.getColumnIndexOrThrow("season_json")));
		} catch (Throwable t) {}	
		try {
			myTeamSummary.setPlayerFeeJson(cursor.getString(cursor.getColumnIndexOrThrow("player_fee")));
		} catch (Throwable t) {}
		myTeamSummary.setSeasonEnds(getDate(cursor, "season_ends"));
		myTeamSummary.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
		myTeamSummary.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
		myTeamSummary.setRole(Role.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("role"))));
		myTeamSummary.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow("role_name")));
		return myTeamSummary;
	}

	@Override
	protected ContentValues values(Domain domain) {
		MyTeamSummary myTeamSummary = (MyTeamSummary)domain;
		ContentValues values = new ContentValues();
		values.put("id", myTeamSummary.getId());
		// The creation and last-update dates must be non-null, because getTime is called on them
		// directly. A null last-sync time is stored as 0.
		values.put("date_created", myTeamSummary.getDateCreated().getTime());
		values.put("last_update_time", myTeamSummary.getLastUpdatedTime().getTime());
		values.put("last_sync_time", (myTeamSummary.getLastSyncTime() != null) ? myTeamSummary.getLastSyncTime().getTime() : 0L);
		values.put("season_id", myTeamSummary.getSeasonId());
		values.put("organization_id", myTeamSummary.getOrganizationId());
		values.put("status", myTeamSummary.getStatus().name());
		values.put("eligibleStatus", myTeamSummary.getEligibilityStatus().name());
		values.put("type", myTeamSummary.getType().name());
		values.put("club_teams_json", myTeamSummary.getClubTeamsJSON());
		values.put("type_name", myTeamSummary.getTypeName());
		values.put("name", myTeamSummary.getName());
		try {
			values.put("registration_step", myTeamSummary.getRegistrationStep());
		} catch (Throwable t) {}
		try {
			values.put("payment_due", myTeamSummary.isPaymentDue() ? 1 : 0);
		} catch (Throwable t) {}		
		try {
			values.put("season_name", myTeamSummary.getSeasonName());
		} catch (Throwable t) {}
		try {
			// Both puts share one try block. If getSeasonEnds() is null, season_json is already
			// written but season_ends is skipped.
			values.put("season_json", myTeamSummary.getSeasonsJSON());
			values.put("season_ends", myTeamSummary.getSeasonEnds().getTime());
		} catch (Throwable t) {}
		try {
			values.put("player_fee", myTeamSummary.getPlayerFeeJson());
		} catch (Throwable t) {}
		values.put("icon", myTeamSummary.getIcon());
		values.put("icon_url", myTeamSummary.getIconUrl());
		values.put("role", myTeamSummary.getRole().name());
		values.put("role_name", myTeamSummary.getRoleName());
		// The dirty flag and sync_failures are written here but are not read back in make.
		values.put("dirty", myTeamSummary.isDirty() ? 1 : 0);
		values.put("sync_failures", myTeamSummary.getSyncFailures());
		return values;
	}

	@Override
	protected String table() {
		return "my_team_sync";
	}

	@Override
	protected String[] projection() {
		return MyTeamSummary.PROJECTION;
	}

	@Override
	protected String sort() {
		return "name ASC";
	}
	
	/**
	 * The keys id, organizationId, status, eligibleStatus, organization_type, name, icon, iconUrl
	 * and role are required, and a missing one throws JSONException. startDate and endDate are set
	 * only on the object; values has no column for them.
	 */
	public static MyTeamSummary fromJson(JSONObject jsonTeam) throws JSONException {
		MyTeamSummary myTeam = new MyTeamSummary();
		myTeam.setId(jsonTeam.getString("id"));
		if (jsonTeam.has("dateCreated")) {
			myTeam.setDateCreated(new Date(jsonTeam.getLong("dateCreated")));
		}
		if (jsonTeam.has("lastUpdateTime")) {
			// lastUpdateTime is used when present. lastSync is only a fallback, and the field
			// stays unset if both are absent.
			myTeam.setLastUpdatedTime(new Date(jsonTeam.getLong("lastUpdateTime")));
		} else  if (jsonTeam.has("lastSync")) {
			myTeam.setLastUpdatedTime(new Date(jsonTeam.getLong("lastSync")));
		}	
		if (jsonTeam.has("startDate")) {
			myTeam.setStartDate(new Date(jsonTeam.getLong("startDate")));
		}
		if (jsonTeam.has("endDate")) {
			myTeam.setEndDate(new Date(jsonTeam.getLong("endDate")));
		}	
		myTeam.setOrganizationId(jsonTeam.getString("organizationId"));
		myTeam.setStatus(InvitedStatus.valueOf(jsonTeam.getString("status")));
		myTeam.setEligibilityStatus(EligibilityStatus.valueOf(jsonTeam.getString("eligibleStatus")));
		myTeam.setType(OrganizationType.valueOf(jsonTeam.getString("organization_type")));
		if (jsonTeam.has("clubTeams")) {
			myTeam.setClubTeamsJSON(jsonTeam.getString("clubTeams"));
		}
		if (jsonTeam.has("typeName")) {
			myTeam.setTypeName(jsonTeam.getString("typeName"));
		}
		myTeam.setName(jsonTeam.getString("name"));	
		if (jsonTeam.has("seasonName")) {
			// When seasonName is present the team has a single season, and seasonId is then also
			// required. Otherwise a seasons array is kept as raw text for deleteMyTeamDbs.
			myTeam.setSeasonId(jsonTeam.getString("seasonId"));
			myTeam.setSeasonName(jsonTeam.getString("seasonName"));
		} else if (jsonTeam.has("seasons")) {
			myTeam.setSeasonsJSON(jsonTeam.getString("seasons"));
		}
		if (jsonTeam.has("seasonEnds")) {
			myTeam.setSeasonEnds(new Date(jsonTeam.getLong("seasonEnds")));
		}
		myTeam.setIcon(jsonTeam.getString("icon"));
		myTeam.setIconUrl(jsonTeam.getString("iconUrl"));
		myTeam.setRole(Role.valueOf(jsonTeam.getString("role")));
		if (jsonTeam.has("roleName")) {
			myTeam.setRoleName(jsonTeam.getString("roleName"));
		}		
		if (jsonTeam.has("paymentDue")) {
			myTeam.setPaymentDue(jsonTeam.getBoolean("paymentDue"));
		}
		if (jsonTeam.has("registrationStep")) {
			myTeam.setRegistrationStep(jsonTeam.getString("registrationStep"));
		}
		if (jsonTeam.has("playerFee")) {
			myTeam.setPlayerFeeJson(jsonTeam.getString("playerFee"));
		}
		return myTeam;
	}
	
	/**
	 * The method returns false as soon as any team's own database finds that team's record, and
	 * failures for one team are ignored. With no teams, it returns true. For example, if team A's
	 * lookup throws and team B is found, the result is false.
	 */
	private boolean missingDBs() {
		List<MyTeamSummary> myTeams = list();
		for (MyTeamSummary myTeamSummary : myTeams) {
			try {
				MyTeamHelper h = new MyTeamHelper(context, myTeamSummary.getId(), myTeamSummary.getId());	
				if (h.find(myTeamSummary.getId()) != null) {
					return false;	
				}	
			} catch (Throwable t) { }
		}
		return true;
	}

	public void upgradeMyTeam() {
		if (!missingDBs()) {
			Log.i(TAG, "upgrade not needed");
			return;
		}	
		Log.i(TAG, "need to upgrade!");
		forceReset();
	}
	
	public void forceReset() {
	    // The per-team databases are deleted first, while the team rows that name them can still
	    // be read.
	    deleteMyTeamDbs();
		UserDbOpenHelper userDbOpenHelper = (UserDbOpenHelper)dbHelper;
		userDbOpenHelper.upgradeMyTeams(dbHelper.getWritableDatabase());
		Login currentLogin = loginHelper.currentLogin();
		if (currentLogin != null) {
			// The login's last-update time is reset to the epoch (time 0) and saved.
			currentLogin.setLastUpdate(new Date(0));
			loginHelper.update(currentLogin);	
		}	
	}

	public void deleteAllDbs() {
		// Team databases go first because their names come from team rows, which are read before
		// user.db is removed.
		deleteMyTeamDbs();
		context.deleteDatabase("user.db");
	}
	
	public void deleteMyTeamDbs() {
	    List<MyTeamSummary> myTeams = list();
	    for (MyTeamSummary myTeamSummary : myTeams) {
	    	Log.i(TAG, "deleting my team: " + myTeamSummary.getId());
	    	// The name is built from the team's single season id. In the multi-season branch it
	    	// serves only in the error log.
	    	String databaseName = MyTeamDbOpenHelper.dbName(myTeamSummary.getId(), myTeamSummary.getSeasonId());;
	    	try {
		    	if ((myTeamSummary.getSeasonsJSON() != null)) {
		    		JSONArray jsonSeasons = new JSONArray(myTeamSummary.getSeasonsJSON());
		    		// Each season in the array has its own database named from the team id and
		    		// that season's id. For example, two seasons delete two databases.
		    		for (int i = 0; i < jsonSeasons.length(); i++) {
		    			JSONObject jsonObject = jsonSeasons.getJSONObject(i);
		    			String seasonDatabaseName = MyTeamDbOpenHelper.dbName(myTeamSummary.getId(), jsonObject.getString("id"));
		    	    	try {
		    	    		Log.i(TAG, "deleting My Team DB: " + seasonDatabaseName);
		    	    		context.deleteDatabase(seasonDatabaseName);
		    	    	} catch(Throwable t) {
		    	    		// A failed delete for one season is logged, and the loop moves on to
		    	    		// the next season.
		    	    		Log.e(TAG, seasonDatabaseName + ": " + t.getMessage());
		    	    	}
		    		}
		    	} else {
		    		Log.i(TAG, "deleting My Team DB: " + databaseName);
		    		context.deleteDatabase(databaseName);
		    	}
	    	} catch (Throwable t) {
	    		// Bad season JSON ends this team's deletions but not the outer loop, so later
	    		// teams are still handled.
	    		Log.e(TAG, databaseName + ": " + t.getMessage());
	    	}	
	    } 	
	}
	
	public List<MyTeamSummary> list() {
		List<MyTeamSummary> sortedTeams = listAll();
		// The list is re-sorted by _id ascending, so that order holds whatever order listAll
		// returns. This requires a mutable list.
		sortedTeams.sort(Comparator.comparingInt(Domain::get_id));
		return sortedTeams;
	}
	
	public List<MyTeamSummary> list(boolean current) {
		List<MyTeamSummary> myTeams = new ArrayList<MyTeamSummary>();
		for(MyTeamSummary myTeam : list()) {
			// With current set to true, teams whose season is not over are kept; with false, only
			// finished ones. seasonOver is evaluated once per team in each case.
			if (current && !myTeam.seasonOver(context)) {
				myTeams.add(myTeam);
			} else if (!current && myTeam.seasonOver(context)){
				myTeams.add(myTeam);
			}	
		}	
		return myTeams;
	}
	
	public MyTeamSummary findByOrganization(String organizationId) {
		return (MyTeamSummary)find("organization_id = ?", new String[] {organizationId});
	}
	
	public List<MyTeamSummary> players() {
		List<MyTeamSummary> myTeams = new ArrayList<MyTeamSummary>();
		for(MyTeamSummary myTeam : list()) {
			// Only teams where the user's role is PLAYER or CONTACT are kept.
			if (myTeam.getRole().equals(Role.PLAYER) || myTeam.getRole().equals(Role.CONTACT)) {
				myTeams.add(myTeam);
			}	
		}	
		return myTeams;
	}
	
	public List<MyTeamSummary> joinableWithTeams() {
		// With no login an empty list is returned. Otherwise the selection is a fixed literal with
		// no arguments.
		if (login == null) {
			return new ArrayList<MyTeamSummary>();
		}
		String selection = "type IN ('TEAM','CLUB') AND role IN ('COACH', 'HEAD_COACH', 'CLUB_ADMIN', 'TEAM_MANAGER') AND status = 'ACCEPTED' ";
		String args[] = new String[] {};
		Log.i(TAG, selection);
		return findAll(selection, args);
	}	
	
	public void deleteMyOrganizations() {
		// The method uses its own helper, which try-with-resources closes, and swallows any
		// failure.
		try (UserDbOpenHelper helper = new UserDbOpenHelper(context)) {
			SQLiteDatabase db = helper.getWritableDatabase(); 
			helper.deleteMyOrganizations(db);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	} 
	
	public void saveOrUpdate(MyTeamSummary team) {
		// The team is matched on the server id. Copying the stored _id lets update target that
		// row, and a team with no match is saved as new.
		MyTeamSummary existingTeam = (MyTeamSummary)find("id", team.getId());
		if (existingTeam != null) {
			team.set_id(existingTeam.get_id());
			update(team);
		} else {
			save(team);
		}
	}	
}
