/*
 * Stores MyTeam records in the my_teams table, scoped to the logged-in user, and rebuilds each row
 * into a MyTeam along with its organization, season, division, site, team and club, which it loads
 * through sibling helpers on the same open database. save writes the row and the linked
 * organization and season inside one transaction. fromJson builds a MyTeam from a server JSON
 * object. syncChanges walks an array of changed server objects and sends each one, by its "class"
 * value, to an upsert for that type; the upsert reuses the local _id when a row with the same id
 * already exists. Most queries need the inherited login to be set.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.EmailReplyTo;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Subdivision;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.EventFilter;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.RoleFilter;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamHelper extends DomainHelper<MyTeam> {

	private static final String TAG = MyTeamHelper.class.toString();
	
	private boolean downloading = false;
	public enum Type {
		DOWNLOAD, SYNC
	};

	/**
	 * Keeps only the teams from list() that are out of the wizard and that the user can edit.
	 */
	public List<MyTeam> listCanEdit() {
		List<MyTeam> myTeams = new ArrayList<MyTeam>();
		for (MyTeam myTeam : list()) {
			if (!myTeam.inWizard() && myTeam.canEdit()) {
				myTeams.add(myTeam);
			}
		}
		return myTeams;
	}

	/**
	 * Same filter as listCanEdit, but a team also needs a non-blank team id, so teams with no team
	 * record are dropped.
	 */
	public List<MyTeam> listTeamCanEdit() {
		List<MyTeam> myTeams = new ArrayList<MyTeam>();
		for (MyTeam myTeam : list()) {
			if (!myTeam.inWizard() 
					&& myTeam.canEdit() 
					&& !Utilities.blank(myTeam.getTeamId())) {
				myTeams.add(myTeam);
			}
		}
		return myTeams;
	}

	/**
	 * Leaves out teams whose syncing flag is set, so teams in the middle of a sync are not
	 * offered.
	 */
	public List<MyTeam> listReady() {
		List<MyTeam> myTeams = new ArrayList<MyTeam>();
		for (MyTeam myTeam : list()) {
			if (!myTeam.isSyncing()) {
				myTeams.add(myTeam);
			}
		}
		return myTeams;
	}

	/**
	 * Without a login there is no user id to filter on, so the result is an empty list rather than
	 * null. Rows with a null season_id are left out until init assigns one.
	 */
	public List<MyTeam> list() {
		if (login == null) {
			return new ArrayList<MyTeam>();
		}
		return findAll("user_id = ? AND season_id IS NOT NULL ", 
				new String[] { login.getUserId() });
	}

	/**
	 * The organization is looked up by my_team_id before anything else, because MyTeam.factory
	 * receives it and creates the instance that every later setter fills. Required enum columns
	 * use valueOf directly, so a null or unknown name in those columns throws and stops the load.
	 */
	@Override
	protected MyTeam make(Cursor cursor, SQLiteDatabase db) {
	    String myTeamId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        OrganizationHelper organizationHelper = new OrganizationHelper(context, myTeamId, seasonId);
        Organization option = (Organization) organizationHelper.find("my_team_id", myTeamId, db);
		MyTeam myTeam = MyTeam.factory(option);
		myTeam.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		myTeam.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
		myTeam.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
		myTeam.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
		myTeam.setImageUri(cursor.getString(cursor.getColumnIndexOrThrow("image_uri")));
		myTeam.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		myTeam.setSeasonName(cursor.getString(cursor.getColumnIndexOrThrow("season_name")));
		myTeam.setOrganizationType(OrganizationType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("organization_type"))));
		myTeam.setRole(Role.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("role"))));
		// The three filter columns may be null or hold an unknown name. Any failure is swallowed,
		// and the filter keeps whatever value the factory-built MyTeam already had.
		try {
			myTeam.setRoleFilter(RoleFilter.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("role_filter"))));
		} catch (Throwable t) {
			
		}
		try {
			myTeam.setStatusFilter(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status_filter"))));
		} catch (Throwable t) {
			
		}
		try {
			myTeam.setEventFilter(EventFilter.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("event_type_filter"))));
		} catch (Throwable t) {
			
		}
		myTeam.setStatus(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
		myTeam.setEligibilityStatus(EligibilityStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("eligibilityStatus"))));
		myTeam.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
		myTeam.setTeamId(cursor.getString(cursor.getColumnIndexOrThrow("team_id")));
		myTeam.setOrganizationId(cursor.getString(cursor.getColumnIndexOrThrow("organization_id")));
		myTeam.setSeasonId(cursor.getString(cursor.getColumnIndexOrThrow("season_id")));
		myTeam.setRosterId(cursor.getString(cursor.getColumnIndexOrThrow("roster_id")));
		myTeam.setRosterSearch(cursor.getString(cursor.getColumnIndexOrThrow("roster_search")));
		myTeam.setPlayer(cursor.getString(cursor.getColumnIndexOrThrow("player")));
		myTeam.setTeamMessageNotify(cursor.getString(cursor.getColumnIndexOrThrow("team_message_notify")));
		myTeam.setScheduleChangeNotify(cursor.getString(cursor.getColumnIndexOrThrow("schedule_change_notify")));
		myTeam.setTeamScoreUpdatesNotify(cursor.getString(cursor.getColumnIndexOrThrow("team_score_updates_notify")));
		myTeam.setTeamScoreNotify(cursor.getString(cursor.getColumnIndexOrThrow("team_score_notify")));
		myTeam.setDivisionScoreNotify(cursor.getString(cursor.getColumnIndexOrThrow("division_score_notify")));
		
		// The my_teams column holds JSON array text. If parsing fails, for example on null or
		// malformed text, only a stack trace is printed and the dialog items stay unset.
		try {
			myTeam.setMyTeamDialogItems(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("my_teams"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		myTeam.setShoutOutNotify(cursor.getString(cursor.getColumnIndexOrThrow("shout_out_notify")));
		myTeam.setTopStoryNotify(cursor.getString(cursor.getColumnIndexOrThrow("top_story_notify")));
		myTeam.setEmailReplyTo(EmailReplyTo.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("email_reply_to"))));
		myTeam.setOrganization(option);
		SeasonHelper seasonHelper = new SeasonHelper(context, myTeamId, seasonId);
		myTeam.setSeason((Season) seasonHelper.find("my_team_id", myTeamId, db));
		myTeam.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) > 0);
		myTeam.setSyncFailures(cursor.getInt(cursor.getColumnIndexOrThrow("sync_failures")));
		myTeam.setSyncing(cursor.getInt(cursor.getColumnIndexOrThrow("syncing")) > 0);
		// last_sync is stored as epoch milliseconds. values() writes 0 when there is no sync time,
		// so such a row comes back as the epoch Date, not null.
		long lastSync = cursor.getLong(cursor.getColumnIndexOrThrow("last_sync"));
		myTeam.setLastSync(new Date(lastSync));

		// Gender and sport are cleared first, so a missing column or an unknown enum name leaves
		// them null rather than holding a factory default.
		myTeam.setGender(null);
		try {
			myTeam.setPaymentDue(cursor.getInt(cursor.getColumnIndexOrThrow("payment_due")) > 0);
		} catch (Throwable t) {}
		try {
			myTeam.setPlayerPaidJSON(cursor.getString(cursor.getColumnIndexOrThrow("player_paid_json")));
		} catch (Throwable t) {}
		try {
			myTeam.setPlayerFeeJSON(cursor.getString(cursor.getColumnIndexOrThrow("player_fee_json")));
		} catch (Throwable t) {}
		try {
			myTeam.setGender(Gender.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("gender"))));
		} catch (Throwable t) {}
		myTeam.setSport(null);
		try {
			myTeam.setSport(Sport.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sport"))));
		} catch (Throwable t) {}

		// Linked records are stored by id only and are resolved again here with the same db, so
		// the caller's connection stays open throughout.
		myTeam.setDivision(null);
		String divisionId = cursor.getString(cursor.getColumnIndexOrThrow("division"));
		if (!Utilities.blank(divisionId)) {
			DivisionHelper divisionHelper = new DivisionHelper(context);
			myTeam.setDivision((Division) divisionHelper.find(divisionId, db));
		}

		// Only the id is kept, and only if that division still exists locally. A stale id becomes
		// null.
		myTeam.setBracketDivisionSelection(null);
		String bracketsDivisionId = cursor.getString(cursor.getColumnIndexOrThrow("bracket_division_selection"));
		if (!Utilities.blank(bracketsDivisionId)) {
			DivisionHelper divisionHelper = new DivisionHelper(context);
			Division division = (Division) divisionHelper.find(bracketsDivisionId, db);
			if (division != null) {
				myTeam.setBracketDivisionSelection(division.getId());
			}
		}

		// Unlike the bracket selection, the standings selection keeps the whole Division object.
		// values() turns it back into its id.
		myTeam.setStandingsDivisionSelection(null);
		String standingsDivisionId = cursor.getString(cursor.getColumnIndexOrThrow("standings_division_selection"));
		if (!Utilities.blank(standingsDivisionId)) {
			DivisionHelper divisionHelper = new DivisionHelper(context);
			Division division = (Division) divisionHelper.find(standingsDivisionId, db);
			if (division != null) {
				myTeam.setStandingsDivisionSelection(division);
			}
		}

		// The bracket selection is kept as the raw stored string, with no lookup.
		myTeam.setBracketBracketSelection(null);
		String bracketBracketsDivisionId = cursor.getString(cursor.getColumnIndexOrThrow("bracket_bracket_selection"));
		if (!Utilities.blank(bracketBracketsDivisionId)) {
			myTeam.setBracketBracketSelection(bracketBracketsDivisionId);
		}

		myTeam.setSite(null);
		String siteId = cursor.getString(cursor.getColumnIndexOrThrow("site"));
		if (!Utilities.blank(siteId)) {
			SiteHelper siteHelper = new SiteHelper(context);
			myTeam.setSite((Site) siteHelper.find(siteId, db));
		}

		myTeam.setTeam(null);
		String teamId = cursor.getString(cursor.getColumnIndexOrThrow("team"));
		if (!Utilities.blank(teamId)) {
			TeamHelper teamHelper = new TeamHelper(context);
			myTeam.setTeam((Team) teamHelper.find(teamId, db));
		}
		// If the club column is blank, the club falls back to the organization itself. For
		// example, a blank club with organization_id "X" sets the club to the organization whose
		// id is "X".
		myTeam.setClub(null);
		String clubId = cursor.getString(cursor.getColumnIndexOrThrow("club"));
		if (!Utilities.blank(clubId)) {
			OrganizationHelper clubHelper = new OrganizationHelper(context, myTeamId, seasonId);
			myTeam.setClub((Organization) clubHelper.find(clubId, db));
		} else {
			OrganizationHelper clubHelper = new OrganizationHelper(context, myTeamId, seasonId);
			myTeam.setClub((Organization) clubHelper.find(myTeam.getOrganizationId(), db));
		}

		myTeam.setCustomTabs(cursor.getString(cursor.getColumnIndexOrThrow("custom_tabs")));

		return myTeam;
	}

	/**
	 * Runs the base row save and saveFull in one transaction. setTransactionSuccessful is reached
	 * only if both finish, so an exception in either rolls back both. The database is closed in
	 * finally, and the id from the base save is returned.
	 */
	@Override
	public String save(Domain domain) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			MyTeam myTeam = (MyTeam) domain;
			String id = super.save(domain, db);
			saveFull(myTeam, db);
			db.setTransactionSuccessful();
			return id;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Stamps the organization and season with this team's id so that make can find them again
	 * through my_team_id. Both helpers are built with this helper's myTeamId and seasonId.
	 */
	protected void saveFull(MyTeam domain, SQLiteDatabase db) {
		MyTeam myTeam = domain;

		if (myTeam.getOrganization() != null) {
			myTeam.getOrganization().setMyTeamId(domain.getId());
			OrganizationHelper organizationHelper = new OrganizationHelper(context, myTeamId, seasonId);
			organizationHelper.save(myTeam.getOrganization(), db);
		}

		if (myTeam.getSeason() != null) {
			myTeam.getSeason().setMyTeamId(domain.getId());
			SeasonHelper seasonHelper = new SeasonHelper(context, myTeamId, seasonId);
			// Any stored season with the same id is deleted before saving, so saving again
			// replaces the row instead of adding a second one.
			Season season = (Season) seasonHelper.find("id", myTeam.getSeason().getId(), db);
			if (season != null) {
				seasonHelper.delete(season, db);
			}
			seasonHelper.save(myTeam.getSeason(), db);
		}
	}

	/**
	 * Maps a MyTeam to my_teams columns. user_id always comes from the current login, not from the
	 * object. name() is called without a null check on organization type, role, eligibility
	 * status, status and email reply-to, so those must be set before saving.
	 */
	@Override
	protected ContentValues values(Domain domain) {
		MyTeam myTeam = (MyTeam) domain;
		ContentValues values = new ContentValues();
		values.put("user_id", login.getUserId());
		values.put("id", myTeam.getId());
		values.put("icon", myTeam.getIcon());
		values.put("icon_url", myTeam.getIconUrl());
		values.put("image_uri", myTeam.getImageUri());
		values.put("name", myTeam.getName());
		values.put("organization_type", myTeam.getOrganizationType().name());
		values.put("role", myTeam.getRole().name());
		values.put("role_filter", myTeam.getRoleFilter() != null ? myTeam.getRoleFilter().name() : null);
		values.put("status_filter", myTeam.getStatusFilter() != null ? myTeam.getStatusFilter().name() : null);
		values.put("event_type_filter", myTeam.getEventFilter() != null ? myTeam.getEventFilter().name() : null);
		values.put("eligibilityStatus", myTeam.getEligibilityStatus().name());
		values.put("role", myTeam.getRole().name());
		values.put("status", myTeam.getStatus().name());
		values.put("team_id", myTeam.getTeamId());
		values.put("organization_id", myTeam.getOrganizationId());
		values.put("season_id", myTeam.getSeasonId());
		values.put("season_name", myTeam.getSeasonName());
		values.put("roster_id", myTeam.getRosterId());
		values.put("roster_search", myTeam.getRosterSearch());
		values.put("player", myTeam.getPlayer());
		values.put("team_message_notify", myTeam.getTeamMessageNotify());
		values.put("schedule_change_notify", myTeam.getScheduleChangeNotify());
		values.put("team_score_notify", myTeam.getTeamScoreNotify());
		values.put("team_score_updates_notify", myTeam.getTeamScoreUpdatesNotify());
		values.put("division_score_notify", myTeam.getDivisionScoreNotify());
		values.put("shout_out_notify", myTeam.getShoutOutNotify());
		values.put("top_story_notify", myTeam.getTopStoryNotify());
		// The key is left out when there are no dialog items, so an update with a null list does
		// not write to the stored column.
		if (myTeam.getMyTeamDialogItems() != null) {
			values.put("my_teams", new Gson().toJson(myTeam.getMyTeamDialogItems()));
		}						
		values.put("email_reply_to", myTeam.getEmailReplyTo().name());
		values.put("dirty", myTeam.isDirty() ? 1 : 0);
		values.put("sync_failures", myTeam.getSyncFailures());
		// Booleans are stored as 1 or 0, and a missing lastSync as 0. make reads these back using
		// "> 0" and new Date(0).
		values.put("last_sync", myTeam.getLastSync() != null ? myTeam.getLastSync().getTime() : 0);
		values.put("syncing", myTeam.isSyncing() ? 1 : 0);
		values.put("gender", myTeam.getGender() == null ? null : myTeam.getGender().name());
		values.put("sport", myTeam.getSport() == null ? null : myTeam.getSport().name());
		// Linked objects are reduced to their ids. make looks them up again on load.
		values.put("division", myTeam.getDivision() == null ? null : myTeam.getDivision().getId());
		values.put("site", myTeam.getSite() == null ? null : myTeam.getSite().getId());
		values.put("club", myTeam.getClub() == null ? null : myTeam.getClub().getId());
		values.put("team", myTeam.getTeam() == null ? null : myTeam.getTeam().getId());
		values.put("custom_tabs", myTeam.getCustomTabs());
		values.put("payment_due", myTeam.isPaymentDue() ? 1 : 0);
		values.put("player_paid_json", myTeam.getPlayerPaidJSON());
		values.put("player_fee_json", myTeam.getPlayerFeeJSON());
		values.put("bracket_division_selection", myTeam.getBracketDivisionSelection());
		values.put("standings_division_selection", myTeam.getStandingsDivisionSelection() == null ? null : myTeam.getStandingsDivisionSelection().getId());
		values.put("bracket_bracket_selection", myTeam.getBracketBracketSelection());
 		return values;
	}

	/**
	 * Returns null when there is no dbHelper or no login. The user_id condition hides other users'
	 * rows that share the same id. Only the first matching row is built.
	 */
	@Override
	public MyTeam find(String id) {
		if (this.dbHelper == null) {
			return null;
		}
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		if (login == null) {
			return null;
		}
		String[] selectionArgs = { login.getUserId(), id };
		Cursor cursor = db.query("my_teams", MyTeam.PROJECTION,
				"user_id = ? AND id = ?", selectionArgs, null, null, null);
		try {
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				return null;
			}

			// make runs before the finally block closes the database, because it uses the same db
			// for its nested helper lookups.
			return make(cursor, db);
		} finally {
			cursor.close();
			db.close();
		}
	}

	@Override
	protected String[] projection() {
		return MyTeam.PROJECTION;
	}
	
	/**
	 * Adds the current user's id as a condition on the base query. The column name is put into the
	 * SQL text, while the value is passed as a bound argument.
	 */
	@Override
	public Object find(String column, String value) {
		String[] selectionArgs = { login.getUserId(), value };
		return find("user_id = ? AND " + column + " = ?", selectionArgs);
	}

	@Override
	protected String sort() {
		return "name ASC";
	}

	@Override
	protected String table() {
		return "my_teams";
	}

	/**
	 * This class builds rows only in the two-argument make, which needs the database for linked
	 * lookups. This overload returns null.
	 */
	@Override
	protected Object make(Cursor cursor) {
		return null;
	}

	/**
	 * Creates a helper with no myTeamId or seasonId scope.
	 */
	public MyTeamHelper(Context context) {
		this(context, null, null);
	}

	public MyTeamHelper(Context context, String myTeamId, String seasonId) {
		super(context, myTeamId, seasonId);
	}

	/**
	 * Keys mix camelCase and snake_case, and the eligibility status is read from "eligibleStatus".
	 * Keys read with getString and no has() check are required, and a missing one throws
	 * JSONException.
	 */
	public static MyTeam fromJson(JSONObject jsonObject) throws JSONException {
		MyTeam myTeam = new MyTeam();

		myTeam.setId(jsonObject.getString("id"));
		myTeam.setLastSync(new Date(jsonObject.getLong("lastSync")));
		myTeam.setIcon(jsonObject.getString("icon"));
		myTeam.setIconUrl(jsonObject.getString("iconUrl"));
		myTeam.setName(jsonObject.getString("name"));
		myTeam.setOrganizationType(OrganizationType.valueOf(jsonObject.getString("organization_type")));
		myTeam.setRole(Role.valueOf(jsonObject.getString("role")));
		myTeam.setStatus(InvitedStatus.valueOf(jsonObject.getString("status")));
		myTeam.setTeamId(jsonObject.getString("team_id"));
		myTeam.setOrganizationId(jsonObject.getString("organization_id"));
		myTeam.setSeasonId(jsonObject.getString("season_id"));
		myTeam.setRosterId(jsonObject.getString("roster_id"));
		myTeam.setPlayer(jsonObject.getString("player"));
		myTeam.setEligibilityStatus(EligibilityStatus.valueOf(jsonObject.getString("eligibleStatus")));
		if (jsonObject.has("myTeams")) {
			myTeam.setMyTeamDialogItems(jsonObject.getJSONArray("myTeams"));
		}
		// If playerPaid is absent, both the JSON text and the parsed value are set to null, so
		// older data does not carry over.
		boolean hasPlayerPaid = jsonObject.has("playerPaid");
		Log.i(TAG, "playerPaid: " + hasPlayerPaid);
		if (hasPlayerPaid) {
			Log.i(TAG, "playerPaid: " + jsonObject.getString("playerPaid"));
			myTeam.setPlayerPaidJSON(jsonObject.getString("playerPaid"));
		} else {
			myTeam.setPlayerPaidJSON(null);
			myTeam.setPlayerPaid(null);
		}
		// playerFee arrives as an object and is kept as its JSON text, the same form that values()
		// stores in player_fee_json.
		if (jsonObject.has("playerFee")) {
			Log.i(TAG, "playerFee: " + jsonObject.getJSONObject("playerFee"));
			myTeam.setPlayerFeeJSON(jsonObject.getJSONObject("playerFee").toString());
		}
		if (jsonObject.has("paymentDue")) {
			myTeam.setPaymentDue(jsonObject.getBoolean("paymentDue"));
		}

		// Inside notification_preferences, only TEAM_SCORE_UPDATES is optional, and it defaults to
		// "OFF". Every other key there is required.
		if (jsonObject.has("notification_preferences")) {
			JSONObject np = jsonObject.getJSONObject("notification_preferences");
			myTeam.setTeamScoreNotify(np.getString("TEAM_SCORE"));
			if (np.has("TEAM_SCORE_UPDATES")) {
				myTeam.setTeamScoreUpdatesNotify(np.getString("TEAM_SCORE_UPDATES"));
			} else {
				myTeam.setTeamScoreUpdatesNotify("OFF");
			}
			myTeam.setScheduleChangeNotify(np.getString("SCHEDULE_CHANGE"));
			myTeam.setTeamMessageNotify(np.getString("TEAM_MESSAGE"));
			myTeam.setTopStoryNotify(np.getString("TOP_STORY"));
			myTeam.setShoutOutNotify(np.getString("SHOUT_OUT"));
			myTeam.setDivisionScoreNotify(np.getString("DIVISION_SCORE"));
		}
		if (jsonObject.has("email_reply_to")) {
			myTeam.setEmailReplyTo(EmailReplyTo.valueOf(jsonObject.getString("email_reply_to")));
		}
		// getString returns an object's JSON text, so this check skips an organization given as an
		// empty string and parses only real objects.
		if (jsonObject.has("organization") && jsonObject.getString("organization").length() > 0) {
			Organization organization = OrganizationHelper.fromJson(jsonObject.getJSONObject("organization"));
			myTeam.setOrganization(organization);
		}
		if (jsonObject.has("season") && jsonObject.getString("season").length() > 0) {
			Season season = SeasonHelper.fromJson(jsonObject.getJSONObject("season"));
			myTeam.setSeason(season);
		}
		// For a league, the season name is the season's own name. Otherwise it is "host, season".
		// For example, host "Lakeside" with season "Spring" gives "Lakeside, Spring".
		if (myTeam.isLeague()) {
			myTeam.setSeasonName(myTeam.getSeason().getName());
		} else {
			myTeam.setSeasonName(String.format("%s, %s", myTeam.getSeason().getHostName(), myTeam.getSeason().getName()));
		}
		myTeam.setCustomTabs(jsonObject.getString("customTabs"));
		return myTeam;
	}

	/**
	 * Fills a blank seasonId from the loaded season when both organization and season are present,
	 * then writes the row. After that, the team appears in list(), which requires a non-null
	 * season_id.
	 */
	public void init(MyTeam myTeam) {
		if (Utilities.blank(myTeam.getSeasonId())) {
			Organization organization = myTeam.getOrganization();
			Season season = myTeam.getSeason();
			if (organization != null && season != null) {
				myTeam.setSeasonId(season.getId());
				update(myTeam);
			}
		}
	}

	/**
	 * Reads the selected team from the current login. Both the team id and the season id must be
	 * set, but only the team id is used for the lookup.
	 */
	public MyTeam getMyTeam() {
		Login login = loginHelper.currentLogin();
		String myTeamId = login.getMyTeamId();
		String seasonId = login.getSeasonId();
		if (myTeamId == null || seasonId == null) {
			return null;
		}
		return find(myTeamId);
	}
	
	/**
	 * Builds a query string from the id of the login that owns the team and the team's own id. For
	 * example, login "L1" and team "T9" give "?uid=L1&mtid=T9".
	 */
	public String cred(String id) {
		MyTeam myTeam = find(id);
		String uId = loginHelper.findLogin(myTeam.getUserId()).getId();
		return "?uid=" + uId + "&mtid=" + myTeam.getId();
	}

	/**
	 * Changes the roster search text on the currently selected team and writes it back right away.
	 */
	public void setRosterSearch(String rosterSearch) {
		MyTeam myTeam = getMyTeam();
		myTeam.setRosterSearch(rosterSearch);
		update(myTeam);
	}

	/**
	 * Processes the changes in array order. An entry with no "class" key, or with an unknown
	 * class, is logged and skipped, and the rest continue. A JSONException from a handler stops
	 * the loop, and entries already applied stay applied.
	 */
	public void syncChanges(JSONArray objects, String myTeamId) throws JSONException {
		for (int i = 0; i < objects.length(); i++) {
			JSONObject object = (JSONObject) objects.get(i);
			if (!object.has("class")) {
				Log.e(TAG, "error, missing class:");
				Log.e(TAG, object.toString());
				continue;
			}
			String klass = object.getString("class");
			Log.i(TAG, klass + ", " + object.getString("id"));
			if (klass.equals("com.zorts.Participant")) {
				rosterChange(object, myTeamId);
			} else if (klass.equals("com.zorts.Event") || klass.equals("com.zorts.LeagueGame") || klass.equals("com.zorts.NonLeagueGame")) {
				eventChange(object, myTeamId);
			} else if (klass.equals("com.zorts.Team")) {
				teamChange(object, myTeamId);
			} else if (klass.equals("com.zorts.Site")) {
				siteChange(object, myTeamId);
			} else if (klass.equals("com.zorts.GameType")) {
				gameTypeChange(object, myTeamId);
			} else if (klass.equals("com.zorts.Division")) {
				divisionChange(object, myTeamId);
			} else if (klass.equals("com.zorts.Subdivision")) {
				subdivisionChange(object, myTeamId);
			} else {
				Log.e(TAG, "Unknown class: " + klass);
				continue;
			}
		}
	}

	/**
	 * Shared upsert pattern: parse the object, look for a local row with the same server id, and
	 * copy its _id so that update targets that row. Otherwise, insert a new row. Each sub-helper
	 * is scoped to the passed myTeamId and to this helper's seasonId.
	 */
	private void siteChange(JSONObject object, String myTeamId) throws JSONException {
		SiteHelper helper = new SiteHelper (context, myTeamId, seasonId);
		Site site = SiteHelper.fromJson(object);
		Site oldSite = (Site) helper.find("id", site.getId());
		if (oldSite != null) {
			site.set_id(oldSite.get_id());
			helper.update(site);
		} else {
			helper.save(site);
		}
	}

	/**
	 * Same upsert pattern, applied to game types.
	 */
	private void gameTypeChange(JSONObject object, String myTeamId) throws JSONException {
		GameTypeHelper helper = new GameTypeHelper(context, myTeamId, seasonId);
		GameType gameType = GameTypeHelper.fromJson(object);
		GameType oldGameType = (GameType) helper.find("id", gameType.getId());
		if (oldGameType != null) {
			gameType.set_id(oldGameType.get_id());
			helper.update(gameType);
		} else {
			helper.save(gameType);
		}
	}

	/**
	 * Same upsert pattern, applied to divisions, and logs which branch was taken.
	 */
	private void divisionChange(JSONObject object, String myTeamId) throws JSONException {
		DivisionHelper helper = new DivisionHelper(context, myTeamId, seasonId);
		Division division = DivisionHelper.fromJson(object);
		Division oldDivision = (Division) helper.find("id", division.getId());
		if (oldDivision != null) {
			division.set_id(oldDivision.get_id());
			helper.update(division);
			Log.i(TAG, "updating existing division");
		} else {
			helper.save(division);
			Log.i(TAG, "adding a new division");
		}

	}
	
	/**
	 * Same upsert pattern, applied to subdivisions.
	 */
	private void subdivisionChange(JSONObject object, String myTeamId) throws JSONException {
		SubdivisionHelper helper = new SubdivisionHelper(context, myTeamId, seasonId);
		Subdivision subdivision = SubdivisionHelper.fromJson(object);
		Subdivision oldSubdivision = (Subdivision) helper.find("id", subdivision.getId());
		if (oldSubdivision != null) {
			subdivision.set_id(oldSubdivision.get_id());
			helper.update(subdivision);
			Log.i(TAG, "updating existing subdivision");
		} else {
			helper.save(subdivision);
			Log.i(TAG, "adding a new subdivision");
		}

	}
	
	/**
	 * After the upsert, on both branches, the team recomputes roster field access for this team
	 * and season.
	 */
	private void teamChange(JSONObject object, String myTeamId) throws JSONException {
		Log.i(TAG, "teamChange");
		TeamHelper helper = new TeamHelper(context, myTeamId, seasonId);
		Team team = TeamHelper.fromJson(object);
		Team oldTeam = (Team) helper.find("id", team.getId());
		if (oldTeam != null) {
			team.set_id(oldTeam.get_id());
			helper.update(team);
		} else {
			helper.save(team);
		}
		team.updateRosterFieldAccessProperty(this.context, myTeamId, seasonId);
	}

	/**
	 * For roles in Role.fieldAccessRoles, field access is worked out before the upsert so that the
	 * stored row carries it. This is done through the roster's teams.
	 */
	private void rosterChange(JSONObject object, String myTeamId) throws JSONException {
		Log.i(TAG, "rosterChange");
		RosterHelper helper = new RosterHelper(context, myTeamId, seasonId);
		Roster roster = RosterHelper.fromJson(object);
		Roster oldRoster = (Roster) helper.find("id", roster.getId());
		if(Role.fieldAccessRoles().contains(roster.getRole())){
			List<Team> list = roster.getMyTeams(this.context);
			Log.i(TAG, "teams: "+list.toString());
			// Field access becomes true at the first team that grants it, and the loop stops
			// there. Otherwise, each non-null team sets it to false. With no teams, or only null
			// teams, the value from fromJson is kept.
			for (Team t : list){
				if (t != null) {
					Log.i(TAG, "team: "+t.fullClubName());
					if (t.rosterFieldAccess(roster.getId())){
						roster.setFieldAccess(true);
						break;
					}else{
						roster.setFieldAccess(false);
					}
				}else{
					Log.i(TAG, "null team while inside loop: "+"");
				}
			}
		}
		if (oldRoster != null) {
			roster.set_id(oldRoster.get_id());
			helper.update(roster);
		} else {
			helper.save(roster);
		}
	}

	/**
	 * Handles Event, LeagueGame and NonLeagueGame objects. All three are parsed by
	 * EventHelper.fromJson and upserted by matching the server id.
	 */
	private void eventChange(JSONObject object, String myTeamId) throws JSONException {
		EventHelper helper = new EventHelper(context, myTeamId, seasonId);
		Event event = EventHelper.fromJson(object);
		Event oldEvent = (Event) helper.find("id", event.getId());
		if (oldEvent != null) {
			event.set_id(oldEvent.get_id());
			helper.update(event);
		} else {
			helper.save(event);
		}
	}

}
