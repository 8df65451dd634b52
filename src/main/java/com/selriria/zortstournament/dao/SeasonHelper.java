/*
 * Stores tournament seasons in the local SQLite database together with their sites, game types,
 * divisions, subdivisions, clubs, teams, roster entries and events, reads them back into Season
 * objects, and builds whole Season graphs from server JSON. A typical sync runs
 * update(JSONObject): fromJson parses the full graph, find looks the season up by its string id,
 * and the result is then either updated in place or saved as new. Saving writes the season row
 * through the base class first and then each child collection through its own helper, all on one
 * database handle. Reading reverses this: make fills the scalar fields from the cursor and asks
 * the child helpers for the related rows, mostly by season_id.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.LateRosterEditingFee;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Subdivision;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.SeasonType;
import com.selriria.zortstournament.enums.SignUp;
import com.selriria.zortstournament.enums.SignUpType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.StandingsView;
import com.selriria.zortstournament.enums.Store;
import com.selriria.zortstournament.enums.TieBreaker;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonHelper extends DomainHelper<Season> {

	/**
	 * Log tag; Class.toString yields the fully qualified name prefixed with "class ".
	 */
	private static final String TAG = SeasonHelper.class.toString();
	
	public SeasonHelper(Context context) {
		super(context);
	}
	/**
	 * myTeamId and orgId go to the base class; every child helper below is built from context and
	 * the inherited myTeamId and seasonId fields.
	 */
	public SeasonHelper(Context context, String myTeamId, String orgId) {
		super(context,myTeamId,orgId);
	}
    /**
     * Runs the graph save inside one transaction so the season and its children succeed or fail
     * together.
     */
    @Override
    public String save(Domain domain) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();  
        try {
            String id = save(domain, db);
            // Reached only if the nested save returns without throwing, so a failure in any child
            // helper makes endTransaction roll back the season row and every child written before
            // it.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
	/**
	 * The caller owns the transaction and the handle; the season row is written first because its
	 * returned id is the value set as season id on sites, game types, divisions, clubs and teams
	 * before each is saved.
	 */
	@Override
	public String save(Domain domain, SQLiteDatabase db) {
		Season season = (Season)domain;
		String saveId = super.save(season,db);
		SiteHelper siteHelper = new SiteHelper(context,myTeamId,seasonId);
		for (Site site : season.getSites()) {
			site.setSeasonId(saveId);
			siteHelper.save(site,db);				
		}
		GameTypeHelper gameTypeHelper = new GameTypeHelper(context,myTeamId,seasonId);
		for (GameType gameType : season.getGameTypes()) {
			gameType.setSeasonId(saveId);
			gameTypeHelper.save(gameType,db);				
		}
		
		saveDivisions(season, saveId, db);

		SubdivisionHelper subdivisionHelper = new SubdivisionHelper(context,myTeamId,seasonId);
		for (Subdivision subdivision : season.getSubdivisions()) {
			subdivisionHelper.save(subdivision,db);				
		}

		// A club already stored under the same id is looked up on the same handle and only its
		// season id is changed and updated, so the incoming club's other fields are not written in
		// that case; a club not found is saved as parsed.
		OrganizationHelper clubHelper = new OrganizationHelper(context,myTeamId,seasonId);
		for (Organization club : season.getClubs()) {
			club.setSeasonId(saveId);
			Organization existing = (Organization)clubHelper.find(club.getId(),db);
			if (existing != null) {
				existing.setSeasonId(saveId);
				clubHelper.update(existing,db);
			} else {
				clubHelper.save(club, db);
			}
		}

		TeamHelper teamHelper = new TeamHelper(context,myTeamId,seasonId);
		for (Team team : season.getTeams()) {
			team.setSeasonId(saveId);
			teamHelper.save(team,db);				
		}
		
		RosterHelper rosterHelper = new RosterHelper(context,myTeamId,seasonId);
		for (Roster roster : season.getRoster()) {
			rosterHelper.save(roster,db);				
		}

		EventHelper eventHelper = new EventHelper(context,myTeamId,seasonId);
		for (Event event : season.getEvents()) {
			eventHelper.save(event,db);
		}
		
		return saveId;
	}
	/**
	 * Sets the new season id on each division before saving it on the caller's handle, inside the
	 * caller's transaction.
	 */
	private void saveDivisions(Season season, String saveId, SQLiteDatabase db) {
		DivisionHelper divisionHelper = new DivisionHelper(context,myTeamId,seasonId);
		for (Division division : season.getDivisions()) {
			division.setSeasonId(saveId);
			divisionHelper.save(division,db);
		}
	}
	/**
	 * Maps a Season to season-table columns: enums are stored by name, dates as epoch
	 * milliseconds, flags as 1 or 0 (a dirty season writes dirty = 1), and sports and genders as
	 * the string Utilities.toString builds, which make turns back with Utilities.toSet.
	 */
	@Override
	protected ContentValues values(Domain domain) {
		Season season = (Season)domain;
		ContentValues values = new ContentValues();
        values.put("id",season.getId());
        values.put("name",season.getName());
        values.put("host_id", season.getHostId());
        // getHostType, getType, getTieBreaker, getSignUp and both dates are dereferenced without a
        // null check, so each must be set before the season is saved.
        values.put("host_type", season.getHostType().name());
        values.put("type", season.getType().name());
        values.put("host_name", season.getHostName());
		values.put("host_icon", season.getHostIcon());
		values.put("host_icon_url", season.getHostIconUrl());
		values.put("tie_breaker", season.getTieBreaker().name());
        values.put("start_date",season.getStartDate().getTime());
        values.put("end_date",season.getEndDate().getTime());
		values.put("sign_up",season.getSignUp().name());
		values.put("eligibilityJson",season.getEligibilityJson());
		values.put("coach_eligibilityJson",season.getCoachEligibilityJson());
		values.put("divisionEligibilityJson",season.getDivisionEligibilityJson());
		values.put("playerCardJson",season.getPlayerCardJson());
		// The player card fee JSON is stored in the payment_account_json column, and make reads it
		// back from there into the same field.
		values.put("payment_account_json", season.getPlayerCardFeeJson());
		// Store and the late roster editing fee are optional: when null their columns are left out
		// of the values altogether.
		if (season.getStore() != null) {
			values.put("store",season.getStore().name());
		}
		if (season.getLateRosterEditingFee() != null) {
			values.put("late_roster_editing_fee_json", season.getLateRosterEditingFee().toDb());
		}
		// A null sign-up type throws inside the try, so the column is left out instead of failing
		// the whole save.
		try { values.put("sign_up_type",season.getSignUpType().name());
		} catch (Throwable ignore) {}
		values.put("sports",Utilities.toString(season.getSports()));
		values.put("genders",Utilities.toString(season.getGenders()));
		values.put("address", season.getAddress());
		values.put("time_zone", season.getTimeZone());
		values.put("my_team_id", season.getMyTeamId());
        values.put("dirty",season.isDirty()?1:0);
        values.put("sync_failures", season.getSyncFailures());

		values.put("description", season.getDescription());
		values.put("email", season.getEmail());
		values.put("phone", season.getPhone());
		values.put("hide_overall_standings", season.isHideOverallStandings()?1:0);
		values.put("hide_bracket_seed", season.isHideBracketSeed() ? 1 : 0);
		values.put("point_based_standings", season.getPointBasedStandings() ? 1 : 0);
		values.put("score_default_update", season.isScoreDefaultUpdate() ? 1 : 0);
		values.put("open_scoring", season.isOpenScoring() ? 1 : 0);
		// Written with toString but read back in make with valueOf, so the two match only while
		// toString returns the constant's name.
		values.put("standings_view",season.getStandingsView().toString());
		values.put("comp_player_cards", season.isCompPlayerCards() ? 1 : 0);
		values.put("hide_teams", season.isHideTeams() ? 1 : 0);
		values.put("player_registration", season.isPlayerRegistration() ? 1 : 0);

		// cutoff dates are optional
		try { values.put("rosterEditCutoff",season.getRosterEditCutoff().getTime());
		} catch (Throwable ignore) {}
		// A null cutoff makes getTime throw, which is swallowed, so no column is written and make
		// later leaves the cutoff unset.
		try { values.put("lateRosterEditCutoff",season.getLateRosterEditCutoff().getTime());
		} catch (Throwable ignore) {}
		return values;
	}

	@Override
	protected String table() {
		return "season";
	}

	@Override
	protected String[] projection() {
		return Season.PROJECTION;
	}

	/**
	 * Builds a Season from the current cursor row and loads its children through other helpers on
	 * the same handle; cacheObjects is not consulted. Enum columns read with valueOf must hold a
	 * constant name or the exception propagates, except sign_up_type, whose failure is ignored.
	 */
	@Override
	protected Season make(Cursor c,SQLiteDatabase db,boolean cacheObjects) {
		Season season = new Season();
		season.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
		season.setId(c.getString(c.getColumnIndexOrThrow("id")));
		season.setEligibilityJson(c.getString(c.getColumnIndexOrThrow("eligibilityJson")));
		season.setCoachEligibilityJson(c.getString(c.getColumnIndexOrThrow("coach_eligibilityJson")));
		season.setDivisionEligibilityJson(c.getString(c.getColumnIndexOrThrow("divisionEligibilityJson")));
		season.setName(c.getString(c.getColumnIndexOrThrow("name")));
		season.setHostId(c.getString(c.getColumnIndexOrThrow("host_id")));
		season.setHostType(OrganizationType.valueOf(c.getString(c.getColumnIndexOrThrow("host_type"))));
		season.setType(SeasonType.valueOf(c.getString(c.getColumnIndexOrThrow("type"))));
        season.setHostName(c.getString(c.getColumnIndexOrThrow("host_name")));
        season.setHostIcon(c.getString(c.getColumnIndexOrThrow("host_icon")));
        season.setHostIconUrl(c.getString(c.getColumnIndexOrThrow("host_icon_url")));
        season.setTieBreaker(TieBreaker.valueOf(c.getString(c.getColumnIndexOrThrow("tie_breaker"))));
		season.setStartDate(new Date(c.getLong(c.getColumnIndexOrThrow("start_date"))));
		season.setEndDate(new Date(c.getLong(c.getColumnIndexOrThrow("end_date"))));
		season.setSignUp(SignUp.valueOf(c.getString(c.getColumnIndexOrThrow("sign_up"))));
		season.setPlayerCardJson(c.getString(c.getColumnIndexOrThrow("playerCardJson")));
		season.setPlayerCardFeeJson(c.getString(c.getColumnIndexOrThrow("payment_account_json")));
		// Blank store or late-fee columns leave those fields unset, mirroring values, which omits
		// them when they are null.
		if (!Utilities.blank(c.getString(c.getColumnIndexOrThrow("store")))) {
			season.setStore(Store.valueOf(c.getString(c.getColumnIndexOrThrow("store"))));
		}
		if (!Utilities.blank(c.getString(c.getColumnIndexOrThrow("late_roster_editing_fee_json")))) {
			season.setLateRosterEditingFee(new LateRosterEditingFee(c.getString(c.getColumnIndexOrThrow("late_roster_editing_fee_json"))));
		}
		try { season.setSignUpType(SignUpType.valueOf(c.getString(c.getColumnIndexOrThrow("sign_up_type"))));
		} catch (Throwable ignore) {}
		season.setMyTeamId(c.getString(c.getColumnIndexOrThrow("my_team_id")));
		season.setDirty(c.getInt(c.getColumnIndexOrThrow("dirty"))>0);
		season.setSyncFailures(c.getInt(c.getColumnIndexOrThrow("sync_failures")));
		// Children are matched on season_id against the string id, not the local _id; subdivisions
		// instead come from listAll(db) with no season filter applied here.
		season.setSites(new SiteHelper(context,myTeamId,seasonId).findAll("season_id",season.getId(),db));
		season.setGameTypes(new GameTypeHelper(context,myTeamId,seasonId).findAll("season_id",season.getId(),db));
		season.setSubdivisions(new SubdivisionHelper(context,myTeamId,seasonId).listAll(db));
		season.setClubs(new OrganizationHelper(context,myTeamId,seasonId).findAll("season_id",season.getId(),db));
		season.setTeams(new TeamHelper(context,myTeamId,seasonId).findAll("season_id",season.getId(),db));
		// Each loaded team gets a back-reference to this Season object.
		for (Team team : season.getTeams()) {
			team.setSeason(season);
		}
		season.setSports(Utilities.toSet(Sport.class, c.getString(c.getColumnIndexOrThrow("sports"))));
		season.setGenders(Utilities.toSet(Gender.class, c.getString(c.getColumnIndexOrThrow("genders"))));
		season.setAddress(c.getString(c.getColumnIndexOrThrow("address")));
		season.setTimeZone(c.getString(c.getColumnIndexOrThrow("time_zone")));
		season.setDivisions(new DivisionHelper(context, myTeamId, seasonId).findAll("season_id",season.getId(),db));
		season.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
		season.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
		season.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
		// Flags read true for any positive value, so a stored 1 becomes true and 0 becomes false.
		season.setPointBasedStandings(c.getInt(c.getColumnIndexOrThrow("point_based_standings")) > 0);
		season.setHideOverallStandings(c.getInt(c.getColumnIndexOrThrow("hide_overall_standings"))>0);
		season.setHideBracketSeed(c.getInt(c.getColumnIndexOrThrow("hide_bracket_seed")) > 0);
		season.setScoreDefaultUpdate(c.getInt(c.getColumnIndexOrThrow("score_default_update")) > 0);
		season.setOpenScoring(c.getInt(c.getColumnIndexOrThrow("open_scoring")) > 0);
		season.setStandingsView(StandingsView.valueOf(c.getString(c.getColumnIndexOrThrow("standings_view"))));
		season.setCompPlayerCards(c.getInt(c.getColumnIndexOrThrow("comp_player_cards")) > 0);
		season.setHideTeams(c.getInt(c.getColumnIndexOrThrow("hide_teams")) > 0);
		season.setPlayerRegistration(c.getInt(c.getColumnIndexOrThrow("player_registration")) > 0);
		// A cutoff of 0 or less leaves the date unset; a missing column makes
		// getColumnIndexOrThrow throw, and that is ignored too.
		try {
			Long rosterEditCutoff = c.getLong(c.getColumnIndexOrThrow("rosterEditCutoff"));
			if (rosterEditCutoff > 0) {
				season.setRosterEditCutoff(new Date(rosterEditCutoff));
			}
		} catch (Throwable ignore) {}
		try {
			Long lateRosterEditCutoff = c.getLong(c.getColumnIndexOrThrow("lateRosterEditCutoff"));
			if (lateRosterEditCutoff > 0) {
				season.setLateRosterEditCutoff(new Date(lateRosterEditCutoff));
			}
		} catch (Throwable ignore) {}
		return season;
	}

	/**
	 * Returns null; seasons are built by the three-argument make, which needs the database handle
	 * to load children.
	 */
	@Override
	protected Object make(Cursor c) {
		return null;
	}

	/**
	 * Returns null, so no sort column is supplied for season queries.
	 */
	@Override
	protected String sort() {
		return null;
	}
	
	/**
	 * Parses a server season. Keys read with getString, getLong, getBoolean or getJSONArray
	 * without a has check are required, and a missing one throws JSONException out of the whole
	 * parse; has-guarded keys are optional and leave the field as constructed when absent.
	 */
	public static Season fromJson(JSONObject json) throws JSONException {
		Log.i(TAG,"Season fromJson: "+json.toString());
		Season season = new Season();
		season.setId(json.getString("id"));
		season.setName(json.getString("name"));
		season.setHostId(json.getString("hostId"));
		season.setHostType(OrganizationType.valueOf(json.getString("hostType")));
		season.setType(SeasonType.valueOf(json.getString("type")));
        season.setHostName(json.getString("hostName"));
        season.setHostIcon(json.getString("hostIcon"));
		season.setHostIconUrl(json.getString("hostIconUrl"));
		season.setTieBreaker(TieBreaker.valueOf(json.getString("tieBreaker")));
		season.setStartDate(new Date(json.getLong("startDate")));
		season.setEndDate(new Date(json.getLong("endDate")));
		season.setSignUp(SignUp.valueOf(json.getString("signUp")));
		season.setPointBasedStandings(json.getBoolean("pointBasedStandings"));
		season.setHideOverallStandings(json.getBoolean("hideOverallStandings"));
		season.setHideBracketSeed(json.getBoolean("hideBracketSeed"));
		season.setOpenScoring(json.getBoolean("openScoring"));
		season.setScoreDefaultUpdate(json.getBoolean("scoreDefaultUpdate"));
		season.setCompPlayerCards(json.getBoolean("compPlayerCards"));
		// store and standingsView are applied only when present and non-blank; their values must
		// still match a constant name or valueOf throws.
		if (json.has("store") && !Utilities.blank(json.getString("store"))) {
			season.setStore(Store.valueOf(json.getString("store")));
		}
		if (json.has("standingsView") && !Utilities.blank(json.getString("standingsView"))) {
			Log.i(TAG, "standingsView: "+json.getString("standingsView"));
			season.setStandingsView(StandingsView.valueOf(json.getString("standingsView")));
		}
		if (json.has("hideTeams")) {
			season.setHideTeams(json.getBoolean("hideTeams"));
		}
		if (json.has("playerRegistration")) {
			season.setPlayerRegistration(json.getBoolean("playerRegistration"));
		}
		// The player card object is re-parsed with Gson and stored as Gson's serialisation; an
		// empty object has length 0 and leaves the player card JSON unset.
		if (json.has("playerCard")) {
			Log.i(TAG,"player card required");
			JSONObject playerCard = json.getJSONObject("playerCard");
			if (playerCard.length() > 0) {
				JsonParser parser = new JsonParser();
				JsonObject pojo = (JsonObject)parser.parse(playerCard.toString());
				season.setPlayerCardJson(pojo.toString());
				Log.i(TAG,"setPlayerCardJson: "+pojo.toString());
			}
		}
		// paymentAccount is read as a string for the blank check, then as an object, and ends up
		// in the player card fee field that values writes to payment_account_json.
		if (json.has("paymentAccount") && !Utilities.blank(json.getString("paymentAccount"))) {
			Log.i(TAG,"paymentAccount found");
			JSONObject paymentAccount = json.getJSONObject("paymentAccount");
			if (paymentAccount.length() > 0) {
				JsonParser parser = new JsonParser();
				JsonObject pojo = (JsonObject)parser.parse(paymentAccount.toString());
				season.setPlayerCardFeeJson(pojo.toString());
				Log.i(TAG,"setPaymentAccountJSON: "+pojo.toString());
			}
		}
		// Same pattern as paymentAccount: a non-empty object is re-serialised through Gson and
		// handed to LateRosterEditingFee as a string.
		if (json.has("lateRosterEditingFee") && !Utilities.blank(json.getString("lateRosterEditingFee"))) {
			JSONObject lateRosterEditingFee = json.getJSONObject("lateRosterEditingFee");
			if (lateRosterEditingFee.length() > 0) {
				JsonObject pojo = (JsonObject)JsonParser.parseString(lateRosterEditingFee.toString());
				Log.i(TAG,"lateRosterEditingFee: "+pojo.toString());
				season.setLateRosterEditingFee(new LateRosterEditingFee(pojo.toString()));
			}
		}
		// Read as a string for the blank check, then as epoch milliseconds.
		if (json.has("lateRosterEditCutoff") && !Utilities.blank(json.getString("lateRosterEditCutoff"))) {
			season.setLateRosterEditCutoff(new Date(json.getLong("lateRosterEditCutoff")));
		}
		if (json.has("eligibility")) {
			Log.i(TAG,"set season eligibility");
			season.setEligibilityJson(json.getJSONObject("eligibility").toString());
		}
		if (json.has("coachEligibility")) {
			Log.i(TAG,"set coach eligibility: "+json.getJSONObject("coachEligibility").toString());
			season.setCoachEligibilityJson(json.getJSONObject("coachEligibility").toString());
		}
		if (json.has("divisionEligibility")) {
			season.setDivisionEligibilityJson(json.getJSONArray("divisionEligibility").toString());
		}
		// rosterEditCutoff is optional through the try: a missing or non-numeric value throws and
		// is ignored, leaving the cutoff unset.
		try {
			season.setRosterEditCutoff(new Date(json.getLong("rosterEditCutoff")));
		} catch (Throwable ignore) {}

		if (json.has("description")) {
			season.setDescription(json.getString("description"));
		}
		if (json.has("email")) {
			season.setEmail(json.getString("email"));
		}
		if (json.has("phone")) {
			season.setPhone(json.getString("phone"));
		}
		// A missing or unknown signUpType is ignored, matching how values and make treat this
		// field.
		try { season.setSignUpType(SignUpType.valueOf(json.getString("signUpType")));
		} catch (Throwable ignore) {}
		// sites, gameTypes, sports, genders, divisions, clubs, teams and events are required
		// arrays, while subdivisions may be absent or JSON null and roster may be absent; each
		// element must be a JSON object for the casts to succeed.
		JSONArray sites = json.getJSONArray("sites");
		for (int i=0;i<sites.length();i++) {
			season.getSites().add(SiteHelper.fromJson((JSONObject) sites.get(i)));
		}
		JSONArray gameTypes = json.getJSONArray("gameTypes");
		for (int i=0;i<gameTypes.length();i++) {
			season.getGameTypes().add(GameTypeHelper.fromJson((JSONObject) gameTypes.get(i)));
		}
		season.setSports(Sport.fromJson(json.getJSONArray("sports")));
		season.setGenders(Gender.fromJson(json.getJSONArray("genders")));

		if (json.has("subdivisions") && !json.isNull("subdivisions")) {
			JSONArray subdivisions = json.getJSONArray("subdivisions");
			for (int i=0;i<subdivisions.length();i++) {
				season.getSubdivisions().add(SubdivisionHelper.fromJson((JSONObject) subdivisions.get(i)));
			}
		}
		JSONArray divisions = json.getJSONArray("divisions");
		for (int i=0;i<divisions.length();i++) {
			season.getDivisions().add(DivisionHelper.fromJson((JSONObject) divisions.get(i)));
		}
		// When location is present it must carry all four string keys; latitude and longitude are
		// not among the columns values writes, so they live only on the parsed object.
		if (json.has("location")) {
			season.setAddress(json.getJSONObject("location").getString("address"));
			season.setLatitude(json.getJSONObject("location").getString("latitude"));
			season.setLongitude(json.getJSONObject("location").getString("longitude"));
			season.setTimeZone(json.getJSONObject("location").getString("timeZone"));
		}
		JSONArray clubs = json.getJSONArray("clubs");
		for (int i=0;i<clubs.length();i++) {
			season.getClubs().add(OrganizationHelper.fromJson((JSONObject) clubs.get(i)));
		}
		if (json.has("roster")) {
			JSONArray roster = json.getJSONArray("roster");
			for (int i=0;i<roster.length();i++) {
				season.getRoster().add(RosterHelper.fromJson((JSONObject)roster.get(i)));
			}
		}
		JSONArray teams = json.getJSONArray("teams");
		for (int i=0;i<teams.length();i++) {
			season.getTeams().add(TeamHelper.fromJson((JSONObject) teams.get(i)));
		}
		JSONArray events = json.getJSONArray("events");
		for (int i=0;i<events.length();i++) {
			season.getEvents().add(EventHelper.fromJson((JSONObject) events.get(i)));
		}
		return season;
	}
	/**
	 * Upserts a season from server JSON by its string id: when a local row exists, update rewrites
	 * it with the parsed data, otherwise save runs the transactional graph save with all children.
	 */
	public void update(JSONObject json) throws Exception {
		Season updated = fromJson(json);
		Season existing = find(updated.getId());
		if (existing != null) { 
			updated.set_id(existing.get_id());  // copy to update local id
			update(updated);
		} else {
			save(updated);
		}
	}
	
	/**
	 * Sites, teams and the other child collections are not written here; divisions are written one
	 * at a time through a helper built from the context alone.
	 */
	public void update(Season season) {  // also updates or saves the season's divisions
		super.update(season);
		DivisionHelper helper = new DivisionHelper(context);
		for (Division division : season.getDivisions()) {
			// saved() chooses between update and save; an unsaved division first gets the season's
			// string id as its season id.
			if (division.saved()) {
				helper.update(division);
			} else {
				division.setSeasonId(season.getId());
				helper.save(division);
			}
		}
	}
}
