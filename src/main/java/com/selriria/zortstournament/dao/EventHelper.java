/*
 * Stores and loads events in the SQLite "event" table, where each row holds the shared event
 * columns plus columns that only some event types fill. values() flattens an Event and its Game,
 * NonLeagueGame or LeagueGame fields into ContentValues, and make() rebuilds the matching subclass
 * from a cursor row through Event.factory. fromJson() builds the same objects from server JSON, so
 * update(JSONArray) can insert or overwrite rows matched by their string id. The find and bracket
 * queries assemble raw SQL with left joins to the team table. Methods that take no SQLiteDatabase
 * open a readable one from the inherited dbHelper and close it themselves, while the overloads
 * that take one leave it open for the caller.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.Bracket;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.enums.BracketSeedSource;
import com.selriria.zortstournament.enums.EventFilter;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventFrequency;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.utility.DivisionBracket;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.SetTransientsHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event persistence built on DomainHelper; table(), sort(), values(), make() and projection() are
 * the hooks it overrides for this entity.
 */
public class EventHelper extends DomainHelper<Event> {
    /**
     * Class.toString() yields "class " followed by the full class name, so that text is what tags
     * every log line.
     */
    private static final String TAG = EventHelper.class.toString();

    public EventHelper(Context context) {
        super(context);
    }

    public EventHelper(Context context, String dbPrefix, String versionPrefix) {
        super(context, dbPrefix, versionPrefix);
    }

    @Override
    protected String table() {
        return "event";
    }

    private void addToArray(String[] dest, String[] parent) {

    }

    @Override
    protected String sort() {
        return "";
    }

    /**
     * The columns written depend on the type: the shared columns always, the score columns when
     * type.isGame(), then opponent columns for GAME, team and bracket columns for LEAGUE_GAME, and
     * end_time, by_day and day_of_month for every other type. The casts expect the object to be
     * the subclass Event.factory makes for its type, otherwise they throw ClassCastException.
     */
    @Override
    protected ContentValues values(Domain d) {
        Event o = (Event) d;
        ContentValues values = new ContentValues();
        values.put("id", o.getId());
        values.put("team_id", o.getTeamId());
        values.put("league_id", o.getLeagueId());
        values.put("club_id", o.getClubId());
        values.put("division_id", o.getDivisionId());
        // Null gender and sport are stored as SQL NULL, which make() reads back as blank and then
        // leaves unset.
        if (o.getGender() != null) {
            values.put("gender", o.getGender().name());
        } else {
            values.putNull("gender");
        }
        if (o.getSport() != null) {
            values.put("sport", o.getSport().name());
        } else {
            values.putNull("sport");
        }
        values.put("season_id", o.getSeasonId());
        // status, type and frequency are dereferenced without a null check, so each must be set
        // before saving or a NullPointerException is thrown.
        values.put("status", o.getStatus().name());
        values.put("description", o.getDescription());
        values.put("dirty", o.isDirty() ? 1 : 0);
        values.put("location", o.getLocation());
        values.put("place_id", o.getPlaceId());
        values.put("site_id", o.getSiteId());
        values.put("title", o.getTitle());
        values.put("notify", o.isNotify() ? 1 : 0);
        // A missing start time is written as 0 rather than NULL, and find() drops rows whose
        // start_time is 0, so such an event never shows in its results.
        values.put("start_time", o.getStartTime() != null ? o.getStartTime().getTime() : 0L);
        values.put("sync_failures", o.getSyncFailures());
        values.put("time_tba", o.isTimeTba() ? 1 : 0);
        values.put("type", o.getType().name());
        values.put("frequency", o.getFrequency().name());
        values.put("parent_id", o.getParentId());

        if (o.getType().isGame()) {
            Game g = (Game) o;
            values.put("home_score", g.getHomeScore());
            values.put("visitor_score", g.getVisitorScore());
            // A null forfeit becomes SQL NULL, which make() later fails to parse and so leaves
            // unset.
            if (!Utilities.blank(g.getForfeit())) {
                values.put("forfeit", g.getForfeit().name());
            } else {
                values.putNull("forfeit");
            }
            values.put("final_score", g.isFinalScore() ? 1 : 0);
            values.put("last_note", g.getLastNote());
            values.put("penalties_json", g.getPenaltiesJson());
            values.put("updated", g.getUpdated() != null ? g.getUpdated().getTime() : 0L);
            values.put("game_type_id", g.getGameTypeId());
            values.put("game_set", g.getSet());
            values.put("game_sets", g.getSets());
        }
        // Non-league games keep a free-text opponent and a home flag instead of team ids.
        if (o.getType().equals(EventType.GAME)) {
            NonLeagueGame g = (NonLeagueGame) o;
            values.put("opponent", g.getOpponent());
            values.put("opponent_email_mobile", g.getOpponentEmailOrMobile());
            values.put("home", g.isHome() ? 1 : 0);
        } else if (o.getType().equals(EventType.LEAGUE_GAME)) {
            LeagueGame g = (LeagueGame) o;
            values.put("home_team_id", g.getHomeId());
            values.put("visitor_team_id", g.getVisitorId());
            values.put("home_name", g.getHomeName());
            values.put("visitor_name", g.getVisitorName());
            values.put("reffing_team_id", g.getReffingId());
            values.put("bracket_game", g.getBracketGame());
            values.put("bracket_round", g.getBracketRound());
            values.put("bracket_home_game", g.getBracketHomeGame());
            values.put("bracket_home_game_winner", g.isBracketHomeWinner() ? 1 : 0);
            values.put("bracket_visitor_game", g.getBracketVisitorGame());
            values.put("bracket_visitor_game_winner", g.isBracketVisitorWinner() ? 1 : 0);
            values.put("bracket_home_seed", g.getBracketHomeSeed());
            values.put("bracket_visitor_seed", g.getBracketVisitorSeed());
            values.put("challonge_match_id", g.getChallongeMatchId());
            values.put("bracket_id", g.getBracketId());
            values.put("bracket_name", g.getBracketName());
            values.put("bracket_start_seed", g.getBracketStartSeed());
            // The seed source is dereferenced, so a league game must carry one before it is saved.
            values.put("bracket_seed_source", g.getBracketSeedSource().name());

        } else {
            // Reached by every type other than GAME and LEAGUE_GAME; a missing end time is stored
            // as 0, the same way the start time is.
            values.put("end_time", o.getEndTime() != null ? o.getEndTime().getTime() : 0L);
            values.put("by_day", o.getByDay());
            values.put("day_of_month", o.isDayOfMonth() ? 1 : 0);
        }
        return values;
    }

    /**
     * type and frequency are read first because Event.factory needs both to pick the subclass that
     * all later casts rely on. Each must hold a valid enum name, or valueOf throws. Every column
     * is looked up with getColumnIndexOrThrow, so a cursor lacking any column read here throws
     * IllegalArgumentException.
     */
    @Override
    protected Event make(Cursor cursor) {
        EventType type = EventType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        EventFrequency frequency = EventFrequency.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("frequency")));
        Event result = Event.factory(type, frequency);
        // _id is the local row key, separate from the string id shared with the server JSON;
        // update(JSONArray) copies _id between the two objects.
        result.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        result.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        result.setByDay(cursor.getString(cursor.getColumnIndexOrThrow("by_day")));
        result.setStatus(EventStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
        // Flags are read as greater than zero, matching the 1/0 values that values() writes.
        result.setDayOfMonth(cursor.getInt(cursor.getColumnIndexOrThrow("day_of_month")) > 0);
        result.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        result.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) > 0);

        result.setDivisionId(cursor.getString(cursor.getColumnIndexOrThrow("division_id")));
        result.setEndTime(getDate(cursor, "end_time"));
        result.setFrequency(frequency);
        result.setTeamId(cursor.getString(cursor.getColumnIndexOrThrow("team_id")));
        result.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
        result.setPlaceId(cursor.getString(cursor.getColumnIndexOrThrow("place_id")));
        result.setSiteId(cursor.getString(cursor.getColumnIndexOrThrow("site_id")));
        result.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        result.setNotify(cursor.getInt(cursor.getColumnIndexOrThrow("notify")) > 0);
        result.setLeagueId(cursor.getString(cursor.getColumnIndexOrThrow("league_id")));
        result.setClubId(cursor.getString(cursor.getColumnIndexOrThrow("club_id")));

        // A NULL or blank gender or sport leaves the field unset instead of calling valueOf, which
        // would throw.
        String gender = cursor.getString(cursor.getColumnIndexOrThrow("gender"));
        if (!Utilities.blank(gender)) {
            result.setGender(Gender.valueOf(gender));
        }
        String sport = cursor.getString(cursor.getColumnIndexOrThrow("sport"));
        if (!Utilities.blank(sport)) {
            result.setSport(Sport.valueOf(sport));
        }

        result.setSeasonId(cursor.getString(cursor.getColumnIndexOrThrow("season_id")));

        result.setStartTime(getDate(cursor, "start_time"));
        result.setSyncFailures(cursor.getInt(cursor.getColumnIndexOrThrow("sync_failures")));
        result.setTimeTba(cursor.getInt(cursor.getColumnIndexOrThrow("time_tba")) > 0);
        result.setType(type);
        result.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parent_id")));
        if (result.getType().isGame()) {
            // The isNull checks keep a score unset when the column is NULL, instead of turning it
            // into the 0 that getInt returns for NULL in SQLite.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("home_score"))) {
                ((Game) result).setHomeScore(cursor.getInt(cursor.getColumnIndexOrThrow("home_score")));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("visitor_score"))) {
                ((Game) result).setVisitorScore(cursor.getInt(cursor.getColumnIndexOrThrow("visitor_score")));
            }
            Game game = (Game) result;
            game.setFinalScore(cursor.getInt(cursor.getColumnIndexOrThrow("final_score")) > 0);
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("last_note"))) {
                game.setLastNote(cursor.getString(cursor.getColumnIndexOrThrow("last_note")));
            }
            game.setSet(cursor.getInt(cursor.getColumnIndexOrThrow("game_set")));
            game.setSets(cursor.getString(cursor.getColumnIndexOrThrow("game_sets")));
            game.setUpdated(getDate(cursor, "updated"));
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("penalties_json"))) {
                game.setPenaltiesJson(cursor.getString(cursor.getColumnIndexOrThrow("penalties_json")));
            }
            // This also catches the SQL NULL that values() writes when there is no forfeit,
            // because valueOf throws on null.
            try {
                ((Game) result).setForfeit(HomeVisitor.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("forfeit"))));
            } catch (Exception e) {
                // no or unknown forfeit value
            }
            game.setGameTypeId(cursor.getString(cursor.getColumnIndexOrThrow("game_type_id")));
        }
        if (result.getType().equals(EventType.GAME)) {
            NonLeagueGame game = (NonLeagueGame) result;
            game.setOpponent(cursor.getString(cursor.getColumnIndexOrThrow("opponent")));
            game.setOpponentEmailOrMobile(cursor.getString(cursor.getColumnIndexOrThrow("opponent_email_mobile")));
            game.setHome(cursor.getInt(cursor.getColumnIndexOrThrow("home")) > 0);
        } else if (result.getType().equals(EventType.LEAGUE_GAME)) {
            LeagueGame game = (LeagueGame) result;
            game.setHomeId(cursor.getString(cursor.getColumnIndexOrThrow("home_team_id")));
            game.setVisitorId(cursor.getString(cursor.getColumnIndexOrThrow("visitor_team_id")));
            game.setReffingId(cursor.getString(cursor.getColumnIndexOrThrow("reffing_team_id")));
            game.setHomeName(cursor.getString(cursor.getColumnIndexOrThrow("home_name")));
            game.setVisitorName(cursor.getString(cursor.getColumnIndexOrThrow("visitor_name")));
            game.setBracketGame(cursor.getString(cursor.getColumnIndexOrThrow("bracket_game")));
            game.setBracketRound(cursor.getString(cursor.getColumnIndexOrThrow("bracket_round")));
            game.setBracketHomeGame(cursor.getString(cursor.getColumnIndexOrThrow("bracket_home_game")));
            game.setBracketHomeWinner(cursor.getInt(cursor.getColumnIndexOrThrow("bracket_home_game_winner")) > 0);
            game.setBracketVisitorGame(cursor.getString(cursor.getColumnIndexOrThrow("bracket_visitor_game")));
            game.setBracketVisitorWinner(cursor.getInt(cursor.getColumnIndexOrThrow("bracket_visitor_game_winner")) > 0);
            game.setBracketHomeSeed(cursor.getString(cursor.getColumnIndexOrThrow("bracket_home_seed")));
            game.setBracketVisitorSeed(cursor.getString(cursor.getColumnIndexOrThrow("bracket_visitor_seed")));
            game.setChallongeMatchId(cursor.getString(cursor.getColumnIndexOrThrow("challonge_match_id")));
            game.setBracketId(cursor.getString(cursor.getColumnIndexOrThrow("bracket_id")));
            game.setBracketName(cursor.getString(cursor.getColumnIndexOrThrow("bracket_name")));
            game.setBracketStartSeed(cursor.getInt(cursor.getColumnIndexOrThrow("bracket_start_seed")));
            // For league games the seed source column must hold a valid name, since valueOf is not
            // guarded here.
            game.setBracketSeedSource(BracketSeedSource.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("bracket_seed_source"))));
        }
        return result;
    }

    /**
     * Joins the column lists of Event and all three game classes so that a single projection
     * covers whichever subtype a row turns out to be.
     */
    @Override
    protected String[] projection() {
        List<String> s = new ArrayList<>();
        s.addAll(Arrays.asList(Event.PROJECTION));
        s.addAll(Arrays.asList(Game.PROJECTION));
        s.addAll(Arrays.asList(NonLeagueGame.PROJECTION));
        s.addAll(Arrays.asList(LeagueGame.PROJECTION));
        return s.toArray(new String[s.size()]);
    }

    public List<Event> list(MyTeam team) {
        listAll();
        return listAll();
    }

    /**
     * Returns the earliest non-removed event that starts after the current time and has the team
     * as home or visitor, or null if there is none. The current time is put into the SQL as a
     * literal number of milliseconds. The team id is bound twice, once for each placeholder. Only
     * LEAGUE_GAME rows get home_team_id and visitor_team_id from values(), which is what the final
     * cast relies on.
     */
    public LeagueGame nextLeagueGame(Team team) {

        List<Event> games = new ArrayList<>();
        String sql = "select \n" +
                "  event.*\n" +
                "from event \n" +
                "  LEFT OUTER JOIN team AS team ON team.id = event.team_id          \n" +
                "  LEFT OUTER JOIN team AS home ON home.id = event.home_team_id          \n" +
                "  LEFT OUTER JOIN team AS visitor ON visitor.id = event.visitor_team_id \n" +
                "WHERE status != 'REMOVED' AND start_time > " + new Date().getTime() + " AND (home.id = ? OR  visitor.id = ?) " +
                "ORDER BY start_time ASC LIMIT 1";
        String teamId = String.valueOf(team.getId());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.rawQuery(sql, new String[]{teamId, teamId});
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and null is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final Event domain = (Event) make(cursor, db, true);
                games.add(domain);
                cursor.moveToNext();
            }
        } finally {
            // The cursor and database are closed in finally, so they are released even when make()
            // throws partway through.
            cursor.close();
            db.close();
        }
        if (games.size() > 0) {
            return (LeagueGame) games.get(0);
        } else {
            return null;
        }
    }

    /**
     * Organization-level search with no gender, sport or site restriction.
     */
    public FindResult<Event> find(Organization organization, Team team, Division division, EventFilter eventFilter) {
        return find(organization, team, division, null, null, null, eventFilter);
    }

    /**
     * A null filter falls back to the team's own saved filter. Three cases are handled: an
     * opponent team searches by that team; a team that owns its season or belongs to a GROUP
     * organization gets no organization restriction; any other team is limited to its club. In the
     * first case find() ignores the division, gender and sport passed in, because it applies them
     * only when no team is given, but the site still applies.
     */
    public FindResult<Event> find(MyTeam team, Team homeVisitorTeam, EventFilter eventFilter) {
        eventFilter = eventFilter == null ? team.getEventFilter() : eventFilter;
        if (homeVisitorTeam != null) {
            return find(null, homeVisitorTeam, team.getDivision(), team.getGender(), team.getSport(), team.getSite(), eventFilter);
        } else if (team.ownsSeason() || team.getOrganizationType().equals(OrganizationType.GROUP)) {
            return find(null, null, team.getDivision(), team.getGender(), team.getSport(), team.getSite(), eventFilter);
        } else {
            return find(team.getClub(), null, team.getDivision(), team.getGender(), team.getSport(), team.getSite(), eventFilter);
        }
    }


    /**
     * Builds one SQL string and a parallel list of bound arguments. Each placeholder appended adds
     * its argument in the same order, which the final rawQuery depends on.
     */
    public FindResult<Event> find(Organization organization, Team team, Division division, Gender gender, Sport sport, Site site, EventFilter eventFilter) {
        Runtime runtime = Runtime.getRuntime();
        Log.i(TAG, "free: " + runtime.freeMemory());
        final FindResult<Event> events = new FindResult<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The count covers every non-removed one-off event with a start time, whatever the
        // filters, so the FindResult count can be larger than the number of events returned.
        String countQuery = "select count(*) from event WHERE status != 'REMOVED' AND frequency = 'ONCE' AND start_time IS NOT NULL AND start_time != 0;";
        Log.i(TAG, "query: " + countQuery);
        Cursor countCursor = db.rawQuery(countQuery, null);
        countCursor.moveToFirst();
        int count = countCursor.getInt(0);
        Log.i(TAG, "count: " + count);
        events.setCount(count);
        countCursor.close();

        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<>();

        // Only one-off events with a non-zero start time are returned, so recurring events and
        // events saved without a start time are left out.
        sql.append("select \n" +
                "  event.* \n" +
                "from event \n" +
                "  LEFT OUTER JOIN team AS team ON team.id = event.team_id          \n" +
                "  LEFT OUTER JOIN team AS home ON home.id = event.home_team_id          \n" +
                "  LEFT OUTER JOIN team AS visitor ON visitor.id = event.visitor_team_id \n" +
                "  LEFT OUTER JOIN team AS reffing ON reffing.id = event.reffing_team_id \n" +
                "WHERE status != 'REMOVED' AND frequency = 'ONCE' AND start_time IS NOT NULL \n" +
                " AND start_time != 0 ");

        // Unless the filter is ALL_GAMES, a game must involve the team as home, visitor, owner or
        // referee. Non-game events always pass this clause. Four placeholders take the same team
        // id.
        if (team != null) {
            if (eventFilter == null || !eventFilter.equals(EventFilter.ALL_GAMES)) {
                sql.append(" AND (home.id = ? OR  " +
                        "visitor.id = ? OR  " +
                        "event.team_id = ? OR  " +
                        "reffing.id = ? OR " +
                        "event.type NOT IN ('GAME', 'LEAGUE_GAME'))");
                String teamId = String.valueOf(team.getId());
                args.add(teamId);
                args.add(teamId);
                args.add(teamId);
                args.add(teamId);
            }
        } else if (organization != null) {
            if (eventFilter == null || !eventFilter.equals(EventFilter.ALL_GAMES)) {
                sql.append(" AND (" +
                        "home.organization_id = ? OR " +
                        "visitor.organization_id = ? OR " +
                        "event.club_id = ? OR " +
                        "reffing.organization_id = ? OR  " +
                        "event.type NOT IN ('GAME', 'LEAGUE_GAME'))");
                String organizationId = String.valueOf(organization.getId());
                args.add(organizationId);
                args.add(organizationId);
                args.add(organizationId);
                args.add(organizationId);
            }
        }
        runtime = Runtime.getRuntime();
        Log.i(TAG, "free: " + runtime.freeMemory());
        // Any non-null filter limits results to GAME and LEAGUE_GAME. Because this clause is ANDed
        // with the team or organization clause, it removes the non-game events that clause let
        // through.
        if (eventFilter != null) {
            sql.append(" AND (")
                    .append("event.type").append(" = '").append(EventType.GAME.name()).append("'")
                    .append(" OR ").append("event.type").append(" = '").append(EventType.LEAGUE_GAME.name()).append("'")
                    .append(")");

        }
        // These restrictions apply only when no team is given. A division matches the event's own
        // division, an event with no division (NULL or empty), or the owning team's division, and
        // needs two placeholders with the same id.
        if (team == null) {
            if (division != null) {
                sql.append(" AND (" +
                        "event.division_id = ? OR " +
                        "event.division_id IS NULL  OR " +
                        "event.division_id = ''  OR " +
                        "team.division_id = ?" +
                        ")");
                String divisionId = String.valueOf(division.getId());
                args.add(divisionId);
                args.add(divisionId);
            }
            if (gender != null) {
                // Gender and sport go into the SQL as quoted enum names and add no placeholders,
                // so they leave the argument order unchanged.
                sql.append(" AND event.gender = '" + gender.name() + "'");
            }
            if (sport != null) {
                sql.append(" AND event.sport = '" + sport.name() + "'");
            }
        }
        // The site restriction applies in every case, with or without a team.
        if (site != null) {
            sql.append(" AND event.site_id = ?");
            args.add(String.valueOf(site.getId()));
        }
        final Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final Event domain = (Event) make(cursor, db, true);
                events.add(domain);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            db.close();
            Log.i(TAG, "cursor close, db close");
        }

        Log.i(TAG, "free: " + runtime.freeMemory());
        return events;
    }

    /**
     * For each object in the array, looks up a stored event by its string id. If one is found, its
     * local _id is copied so that update() overwrites that row; otherwise the event is saved as
     * new. Each element must be a JSONObject. A parse error throws and stops the loop, and
     * elements already handled stay written.
     */
    public void update(JSONArray json) throws Exception {
        for (int index = 0; index < json.length(); index++) {
            JSONObject jsonObject = (JSONObject) json.get(index);
            Event event = fromJson(jsonObject);
            Event upToDateEvent = (Event) find("id", event.getId());
            if (upToDateEvent != null) {
                event.set_id(upToDateEvent.get_id());
                update(event);
            } else {
                super.save(event);
            }
        }
    }

    /**
     * Id fields use snake_case keys, while most others use camelCase. Frequency defaults to ONCE
     * when the key is absent. Keys read with plain getString or getBoolean, such as id, league_id,
     * club_id, gender, sport, status and timeTba, are required: a missing one throws
     * JSONException.
     */
    public static Event fromJson(JSONObject j) throws JSONException {
        EventType type = EventType.valueOf(j.getString("type"));
        EventFrequency frequency = EventFrequency.ONCE;
        if (j.has("frequency")) {
            frequency = EventFrequency.valueOf(j.getString("frequency"));
        }
        Event event = Event.factory(type, frequency);
        event.setId(j.getString("id"));
        if (j.has("team_id")) {
            event.setTeamId(j.getString("team_id"));
        }
        event.setLeagueId(j.getString("league_id"));
        event.setClubId(j.getString("club_id"));

        String gender = j.getString("gender");
        if (!Utilities.blank(gender)) {
            event.setGender(Gender.valueOf(gender));
        }
        String sport = j.getString("sport");
        if (!Utilities.blank(sport)) {
            event.setSport(Sport.valueOf(sport));
        }

        event.setSeasonId(j.getString("season_id"));
        event.setDivisionId(j.getString("division_id"));

        event.setType(type);
        // An absent or non-numeric startTime leaves the start time null; values() then stores 0,
        // which hides the event from find().
        try {
            event.setStartTime(new Date(j.getLong("startTime")));
        } catch (Throwable t) {
            // start time is optional
        }

        event.setLocation(j.getString("location"));
        event.setSiteId(j.getString("site_id"));
        // An absent or blank title leaves the title as the factory constructed it.
        if (j.has("title") && !Utilities.blank(j.getString("title"))) {
            event.setTitle(j.getString("title"));
        }
        event.setDescription(j.getString("description"));
        event.setTimeTba(j.getBoolean("timeTba"));
        event.setStatus(EventStatus.valueOf(j.getString("status")));
        if (j.has("parent")) {
            event.setParentId(j.getString("parent"));
        }

        // The cast means a forfeit key on a non-game type throws ClassCastException.
        if (j.has("forfeit") && !Utilities.blank(j.getString("forfeit"))) {
            ((Game) event).setForfeit(HomeVisitor.valueOf(j.getString("forfeit")));
        }

        // Scores go through getIntOrNull, so missing scores stay null. finalScore, lastScoreNote
        // and updated are required for games.
        if (event.getType().equals(EventType.GAME) || event.getType().equals(EventType.LEAGUE_GAME)) {
            Game game = (Game) event;
            game.setHomeScore(getIntOrNull(j, "homeScore"));
            game.setVisitorScore(getIntOrNull(j, "visitorScore"));
            game.setFinalScore(j.getBoolean("finalScore"));
            game.setLastNote(j.getString("lastScoreNote"));
            game.setUpdated(new Date(j.getLong("updated")));
            if (j.has("penalties")) {
                game.setPenaltiesJson(j.getString("penalties"));
            } else {
                // Absent penalties are stored as an empty string rather than null.
                game.setPenaltiesJson("");
            }
            if (j.has("gameTypeID")) {
                game.setGameTypeId(j.getString("gameTypeID"));
            }

            // The blank check reads the value as a string first; getInt then also accepts a
            // numeric string such as "2".
            if (j.has("set") && !Utilities.blank(j.getString("set"))) {
                game.setSet(j.getInt("set"));
            }

            // When present and not blank, "sets" must be a JSON array; it is stored as its JSON
            // text in the game_sets column.
            if (j.has("sets") && !Utilities.blank(j.getString("sets"))) {
                Log.i(TAG, "sets: " + j.getJSONArray("sets").toString());
                game.setSets(j.getJSONArray("sets").toString());
            }

        }

        if (event.getType().equals(EventType.GAME)) {
            NonLeagueGame game = (NonLeagueGame) event;
            game.setOpponent(j.getString("opponent"));
            game.setOpponentEmailOrMobile(j.getString("opponentEmailOrMobile"));
            game.setHome(j.getBoolean("home"));
        } else if (event.getType().equals(EventType.LEAGUE_GAME)) {
            LeagueGame game = (LeagueGame) event;
            game.setHomeId(j.getString("homeTeam_id"));
            game.setVisitorId(j.getString("visitorTeam_id"));
            game.setReffingId(j.getString("reffingTeam_id"));
            game.setHomeName(j.getString("homeName"));
            game.setVisitorName(j.getString("visitorName"));
            // isNull is true both for a missing key and for JSON null, so either case leaves every
            // bracket field untouched.
            if (!j.isNull("bracket")) {
                JSONObject bracket = j.getJSONObject("bracket");
                game.setBracketGame(bracket.getString("gameId"));
                game.setBracketRound(bracket.getString("round"));
                game.setChallongeMatchId(bracket.getString("challongeMatchId"));
                if (bracket.has("bracketName")) {
                    Log.i(TAG, "bracketName (from JSON): " + bracket.getString("bracketName"));
                    game.setBracketName(bracket.getString("bracketName"));
                }
                // The start seed is taken as an integer when present and not blank; getInt also
                // converts a numeric string such as "4".
                if (bracket.has("bracketStartSeed") && !Utilities.blank(bracket.getString("bracketStartSeed"))) {
                    game.setBracketStartSeed(bracket.getInt("bracketStartSeed"));
                }
                // An absent, JSON null or blank seed source leaves the field as constructed
                // instead of calling valueOf.
                if (bracket.has("bracketSeedSource") && !bracket.isNull("bracketSeedSource")
                        && !Utilities.blank(bracket.getString("bracketSeedSource"))) {
                    Log.i(TAG, "setBracketSeedSource: " + bracket.getString("bracketSeedSource"));
                    game.setBracketSeedSource(BracketSeedSource.valueOf(bracket.getString("bracketSeedSource")));
                }

                // When a home feeder game is given, homeTeamWinner must also be present or
                // getBoolean throws; the visitor side follows the same rule.
                if (bracket.has("homeTeamGame")) {
                    game.setBracketHomeGame(bracket.getString("homeTeamGame"));
                    game.setBracketHomeWinner(bracket.getBoolean("homeTeamWinner"));
                }
                if (bracket.has("homeTeamSeed")) {
                    game.setBracketHomeSeed(bracket.getString("homeTeamSeed"));
                }
                if (bracket.has("visitorTeamGame")) {
                    game.setBracketVisitorGame(bracket.getString("visitorTeamGame"));
                    game.setBracketVisitorWinner(bracket.getBoolean("visitorTeamWinner"));
                }
                if (bracket.has("visitorTeamSeed")) {
                    game.setBracketVisitorSeed(bracket.getString("visitorTeamSeed"));
                }
                if (bracket.has("bracketId")) {
                    game.setBracketId(bracket.getString("bracketId"));
                }
                game.setChallongeMatchId(bracket.getString("challongeMatchId"));
            }
        } else {
            // Non-game events keep an optional end time. byDay and dayOfMonth are required for
            // them.
            try {
                event.setEndTime(new Date(j.getLong("endTime")));
            } catch (Throwable t) {
                // end time is optional
            }
            event.setFrequency(frequency);
            event.setByDay(j.getString("byDay"));
            event.setDayOfMonth(j.getBoolean("dayOfMonth"));
        }
        return event;
    }

    /**
     * Returns null when the key is missing or its value cannot be read as an int. Numeric strings
     * are converted, so {"homeScore":"3"} gives 3, while {"homeScore":null} gives null.
     */
    static Integer getIntOrNull(JSONObject j, String name) {
        Integer value = null;
        try {
            value = j.getInt(name);
        } catch (Exception e) {
            // missing or non-numeric value stays null
        }
        return value;
    }

    /**
     * Deletes every row whose parent_id equals this event's string id, one at a time; the parent
     * event itself is not deleted here.
     */
    public void deleteChildren(Event event) {
        List children = findAll("parent_id", event.getId());
        for (Object child : children) {
            super.delete((Domain) child);
        }
    }

    /**
     * Returns an empty list when no dbHelper is set. Otherwise it opens a readable database, runs
     * the query overload and closes the database.
     */
    public List<Division> divisionsWithBrackets() {
        List<Division> divisions = new ArrayList<>();
        if (dbHelper == null) {
            return divisions;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        divisions = divisionsWithBrackets(db);
        db.close();
        return divisions;
    }

    /**
     * Collects the distinct division ids of non-removed league games that have a bracket game and
     * resolves each one through DivisionHelper on the caller's database. The caller stays
     * responsible for closing that database.
     */
    public List<Division> divisionsWithBrackets(SQLiteDatabase db) {
        List<Division> divisions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT\n" +
                "  event.division_id\n" +
                "FROM event \n" +
                "WHERE status != 'REMOVED' AND type = 'LEAGUE_GAME' " +
                "AND bracket_game IS NOT NULL", null);
        cursor.moveToFirst();
        DivisionHelper divisionHelper = new DivisionHelper(context);
        while (!cursor.isAfterLast()) {
            Division division = (Division) divisionHelper.find(cursor.getString(cursor.getColumnIndexOrThrow("division_id")), db);
            divisions.add(division);
            cursor.moveToNext();
        }
        cursor.close();
        return divisions;
    }

    /**
     * Loads the non-removed league games with a bracket game in one division, narrowed to one
     * bracket when one is given. The type = 'LEAGUE_GAME' condition is what makes the LeagueGame
     * cast hold. The caller's database is left open.
     */
    public List<LeagueGame> bracketGames(Division division, Bracket bracket, SQLiteDatabase db) {
        List<LeagueGame> events = new ArrayList<>();
        List<String> args = new ArrayList<>();

        String cmd = "select \n" +
                "  *\n" +
                "from event \n" +
                "WHERE status != 'REMOVED' AND type = 'LEAGUE_GAME' " +
                "AND bracket_game IS NOT NULL AND division_id = ?";
        args.add(String.valueOf(division.getId()));

        if (bracket != null) {
            cmd += " AND bracket_id = ?";
            args.add(String.valueOf(bracket.id));
        }

        Cursor cursor = db.rawQuery(cmd, args.toArray(new String[args.size()]));
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final LeagueGame game = (LeagueGame) make(cursor, db, true);
            events.add(game);
            cursor.moveToNext();
        }
        cursor.close();
        return events;
    }

    /**
     * Loads the games of the pair's division and bracket, with transients always set.
     */
    public List<LeagueGame> getBracketGames(DivisionBracket divisionBracket) {
        return getBracketGames(divisionBracket.division, divisionBracket.bracket, true);
    }

    /**
     * A null bracket skips the bracket_id condition, so this returns the bracket games of every
     * bracket in the division.
     */
    public List<LeagueGame> getBracketGames(Division division, boolean withTransients) {
        return getBracketGames(division, null, withTransients);
    }

    /**
     * Opens its own readable database, fills transients when asked, then closes the database
     * before returning the list.
     */
    public List<LeagueGame> getBracketGames(Division division, Bracket bracket, boolean withTransients) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LeagueGame> events = bracketGames(division, bracket, db);
        if (withTransients) {
            setTransients(events);
        }
        db.close();
        return events;
    }

    /**
     * The element type is only checked when iterating, so each element must be an Event or a
     * ClassCastException is thrown. Every event gets the same application-wide MyTeam.
     */
    public <T> void setTransients(List<T> events) {
        MyTeam myTeam = ((ZortsApp) context.getApplicationContext()).getMyTeam();
        for (Event e : (List<Event>) (List) events) {
            e.setTransients(myTeam);
        }
    }

    /**
     * Builds id-keyed lookup maps of teams, clubs, divisions and sites from one readable database,
     * then closes it after all four are loaded.
     */
    public SetTransientsHelper makeSetTransientsHelper() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SetTransientsHelper maps = new SetTransientsHelper();
        maps.teams = makeTeamMap(db);
        maps.clubs = makeClubMap(db);
        maps.divisions = makeDivisionMap(db);
        maps.sites = makeSiteMap(db);
        db.close();
        return maps;
    }

    /**
     * Keys are the teams' string ids; a later team with the same id replaces the earlier one, and
     * the same rule holds for the other three maps.
     */
    private Map<String, Team> makeTeamMap(SQLiteDatabase db) {
        TeamHelper helper = new TeamHelper(context);
        Map<String, Team> map = new HashMap<>();
        for (Team t : helper.listAll(db)) {
            map.put(t.getId(), t);
        }
        return map;
    }

    private Map<String, Organization> makeClubMap(SQLiteDatabase db) {
        OrganizationHelper organizationHelper = new OrganizationHelper(context);
        Map<String, Organization> map = new HashMap<>();
        for (Organization o : organizationHelper.listAll(db)) {
            map.put(o.getId(), o);
        }
        return map;
    }

    private Map<String, Division> makeDivisionMap(SQLiteDatabase db) {
        DivisionHelper helper = new DivisionHelper(context);
        Map<String, Division> map = new HashMap<>();
        for (Division o : helper.listAll(db)) {
            map.put(o.getId(), o);
        }
        return map;
    }

    /**
     * Like the other map builders, this uses the caller's database and leaves closing it to
     * makeSetTransientsHelper.
     */
    private Map<String, Site> makeSiteMap(SQLiteDatabase db) {
        SiteHelper helper = new SiteHelper(context);
        Map<String, Site> map = new HashMap<>();
        for (Site o : helper.listAll(db)) {
            map.put(o.getId(), o);
        }
        return map;
    }
}
