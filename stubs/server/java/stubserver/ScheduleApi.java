/*
 * Replacement for the app's own backend server, written from the app's calls: events (one-off
 * and repeating, with their generated occurrences), games and scores, soccer cards, sites and game
 * types. Standings and bracket slots follow from the stored scores (see Views).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.date;
import static stubserver.StubServer.esc;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.id;
import static stubserver.StubServer.idOrBlank;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

final class ScheduleApi {
    private ScheduleApi() {
    }

    private static final String[] DAY_CODES = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    static void register(StubServer server) {
        Store st = server.store;
        server.route("/service/updateEvent", r -> updateEvent(st, r));
        server.route("/service/updateScore", r -> updateScore(st, r));
        server.route("/service/resetScore", r -> {
            JsonObject game = st.get("events", r.q("gameId"));
            if (game == null || !Views.isGame(game) || !mayScore(st, r.uid(), game)) {
                return fail("Score", "You cannot score this game.");
            }
            for (JsonObject rec : Views.scoreRecords(st, game)) {
                st.remove("scores", Store.num(rec, "id"));
            }
            game.remove("homeScore");
            game.remove("visitorScore");
            game.remove("set");
            game.addProperty("finalScore", false);
            game.addProperty("forfeit", "");
            game.addProperty("lastScoreNote", "");
            game.addProperty("updated", System.currentTimeMillis());
            return ok();
        });
        server.route("/service/issuePenalty", r -> {
            JsonObject body = r.obj();
            JsonObject game = st.get("events", s(body, "gameId"));
            if (game == null || !Views.isGame(game) || !mayScore(st, r.uid(), game)) {
                return fail("Card", "You cannot score this game.");
            }
            JsonArray penalties = arr(game, "penalties");
            penalties.add(obj("id", st.newId(), "type", s(body, "type"), "date", (int) (System.currentTimeMillis() / 1000),
                    "createdBy", r.uid(), "team", Store.num(body, "teamId"), "player", s(body, "playerId"),
                    "playerName", s(body, "playerName"), "note", s(body, "note")));
            game.add("penalties", penalties);
            game.addProperty("updated", System.currentTimeMillis());
            return ok();
        });
        server.route("/service/removePenalty", r -> {
            for (JsonObject game : st.all("events")) {
                JsonArray kept = new JsonArray();
                boolean found = false;
                for (JsonElement p : arr(game, "penalties")) {
                    if (s(p.getAsJsonObject(), "id").equals(r.q("penaltyId"))) {
                        found = true;
                    } else {
                        kept.add(p);
                    }
                }
                if (found) {
                    if (!mayScore(st, r.uid(), game)) {
                        return fail("Card", "You cannot score this game.");
                    }
                    game.add("penalties", kept);
                    game.addProperty("updated", System.currentTimeMillis());
                    return ok();
                }
            }
            return fail("Card", "No such card.");
        });
        server.route("/service/addSite", r -> addToSeason(st, r, "sites", "address"));
        server.route("/service/addGameType", r -> addToSeason(st, r, "gameTypes", null));
    }

    /** League games are scored by league-level managers (or anyone on the two teams with open scoring); other games by their team's managers. */
    static boolean mayScore(Store st, int uid, JsonObject game) {
        Object season = s(game, "season_id");
        if (!s(game, "type").equals("LEAGUE_GAME")) {
            return TeamApi.manages(st, uid, season, s(game, "team_id").isEmpty() ? null : s(game, "team_id"));
        }
        for (JsonObject m : Views.memberships(st, uid)) {
            if (!s(m, "season_id").equals(String.valueOf(season)) || !s(m, "status").equals("ACCEPTED")) {
                continue;
            }
            boolean league = s(m, "team_id").isEmpty() && Views.isManager(s(m, "role"));
            Integer[] teams = Views.resolve(st, game, 0);
            boolean playing = s(m, "team_id").equals(String.valueOf(teams[0])) || s(m, "team_id").equals(String.valueOf(teams[1]));
            if (league || (playing && (b(st.get("seasons", season), "openScoring") || Views.isManager(s(m, "role"))))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Events

    private static JsonObject updateEvent(Store st, Req r) {
        JsonObject m = TeamApi.membership(st, r, "mtid");
        if (m == null) {
            return fail("Event", "Unknown team.");
        }
        JsonObject body = r.obj();
        JsonObject e = st.get("events", s(body, "id"));
        if (e == null && id(body, "id") != null) {
            return fail("Event", "This event was removed.");
        }
        boolean created = e == null;
        if (created) {
            e = new JsonObject();
        }
        String type = s(body, "type").isEmpty() ? s(e, "type") : s(body, "type");
        Integer season = first(id(body, "season"), id(e, "season_id"), id(m, "season_id"));
        Integer teamId = body.has("team") ? id(body, "team") : id(e, "team_id");
        if (teamId == null && !type.equals("LEAGUE_GAME") && !body.has("club")) {
            teamId = id(m, "team_id");
        }
        JsonObject team = st.get("teams", teamId);
        JsonObject seasonRow = st.get("seasons", season);
        if (seasonRow == null || type.isEmpty()) {
            return fail("Event", "The event needs a type and a season.");
        }
        boolean allowed = type.equals("LEAGUE_GAME") ? leagueManager(st, r.uid(), season) : TeamApi.manages(st, r.uid(), season, teamId);
        if (!allowed) {
            return fail("Event", "You cannot change this schedule.");
        }
        e.addProperty("type", type);
        e.addProperty("season_id", season);
        e.add("league_id", idOrBlank(first(id(body, "league"), id(e, "league_id"), id(seasonRow, "hostId"))));
        e.add("club_id", idOrBlank(first(id(body, "club"), team == null ? null : id(team, "organization_id"), id(e, "club_id"))));
        e.add("team_id", idOrBlank(teamId));
        Integer division = first(id(body, "division"), team == null ? null : id(team, "division_id"), id(e, "division_id"));
        if (type.equals("LEAGUE_GAME")) {
            e.add("homeTeam_id", idOrBlank(id(body, "homeTeam")));
            e.add("visitorTeam_id", idOrBlank(id(body, "visitorTeam")));
            JsonObject home = st.get("teams", id(body, "homeTeam"));
            if (division == null && home != null) {
                division = id(home, "division_id");
            }
            e.remove("team_id");
            e.addProperty("club_id", "");
        }
        e.add("division_id", idOrBlank(division));
        e.addProperty("gender", body.has("gender") ? s(body, "gender") : team == null ? s(e, "gender") : s(team, "gender"));
        e.addProperty("sport", body.has("sport") ? s(body, "sport") : team == null ? s(e, "sport") : s(team, "sport"));
        long start = date(body.get("startTime"), date(e.get("startTime"), System.currentTimeMillis()));
        e.addProperty("startTime", start);
        JsonObject site = st.get("sites", s(body, "site"));
        e.add("site_id", idOrBlank(site == null ? null : id(site, "id")));
        String location = s(body, "location");
        e.addProperty("location", location.isBlank() && site != null ? s(site, "address") : location);
        e.addProperty("placeId", s(body, "placeId"));
        e.addProperty("description", s(body, "description"));
        e.addProperty("timeTba", b(body, "timeTba"));
        e.addProperty("status", s(body, "status").isEmpty() ? "NONE" : s(body, "status"));
        if (!s(body, "parentId").isEmpty()) {
            e.addProperty("parent", s(body, "parentId"));
        }
        if (Views.isGame(e)) {
            if (created) {
                e.addProperty("finalScore", false);
                e.addProperty("lastScoreNote", "");
            }
            e.addProperty("updated", System.currentTimeMillis());
            if (type.equals("GAME")) {
                e.add("gameTypeID", idOrBlank(id(body, "gameType")));
                e.addProperty("opponent", s(body, "opponent"));
                e.addProperty("opponentEmailOrMobile", s(body, "opponentEmailOrMobile"));
                e.addProperty("home", !body.has("home") || b(body, "home"));
            }
        } else {
            e.addProperty("endTime", date(body.get("endTime"), start + 3_600_000L));
            e.addProperty("frequency", s(body, "frequency").isEmpty() ? "ONCE" : s(body, "frequency"));
            e.addProperty("byDay", s(body, "byDay"));
            e.addProperty("dayOfMonth", b(body, "dayOfMonth"));
        }
        if (created) {
            st.insert("events", e);
        }
        JsonArray children = new JsonArray();
        if (!Views.isGame(e) && (!s(e, "frequency").equals("ONCE") || !st.where("events", "parent", s(e, "id")).isEmpty())) {
            // the app stores this list alone: the series row goes with its dates
            children.add(Views.event(st, e));
            for (JsonObject child : occurrences(st, e, r.q("dates").isEmpty() ? "ALL" : r.q("dates"))) {
                children.add(Views.event(st, child));
            }
        }
        if (b(body, "notify")) {
            notifySchedule(st, r, m, e, created);
        }
        JsonObject o = ok();
        o.add("event", Views.event(st, e));
        o.add("children", children);
        return o;
    }

    @SafeVarargs
    private static <T> T first(T... values) {
        for (T v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static boolean leagueManager(Store st, int uid, Object season) {
        for (JsonObject m : Views.memberships(st, uid)) {
            if (s(m, "season_id").equals(String.valueOf(season)) && s(m, "team_id").isEmpty()
                    && s(m, "status").equals("ACCEPTED") && Views.isManager(s(m, "role"))) {
                return true;
            }
        }
        return false;
    }

    /** The occurrences of a repeating event, regenerated for the chosen dates (ALL, FUTURE or PAST). */
    private static List<JsonObject> occurrences(Store st, JsonObject parent, String scope) {
        long now = System.currentTimeMillis();
        List<JsonObject> existing = st.where("events", "parent", s(parent, "id"));
        boolean repeating = !s(parent, "frequency").equals("ONCE");
        boolean generate = repeating && !scope.equals("PAST") && Views.active(parent);
        for (JsonObject child : existing) {
            boolean past = date(child.get("startTime"), 0L) < now;
            boolean inScope = scope.equals("ALL") || (scope.equals("PAST") ? past : !past);
            if (!inScope) {
                continue;
            }
            if (generate || !repeating) {
                child.addProperty("status", "REMOVED");
            } else {
                for (String k : new String[]{"location", "site_id", "placeId", "description", "status", "timeTba"}) {
                    if (parent.has(k)) {
                        child.add(k, parent.get(k).deepCopy());
                    }
                }
            }
        }
        if (generate) {
            ZoneId zone = ZoneId.systemDefault();
            LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochMilli(date(parent.get("startTime"), now)), zone);
            LocalDateTime end = LocalDateTime.ofInstant(Instant.ofEpochMilli(date(parent.get("endTime"), now)), zone);
            LocalDate until = end.toLocalDate().isBefore(start.toLocalDate()) ? start.toLocalDate() : end.toLocalDate();
            Duration length = Duration.between(start.toLocalTime(), end.toLocalTime());
            if (length.isNegative() || length.isZero()) {
                length = Duration.ofHours(1);
            }
            String frequency = s(parent, "frequency");
            int count = 0;
            for (LocalDate day = start.toLocalDate(); !day.isAfter(until) && count < 200; day = day.plusDays(1)) {
                if (!repeatsOn(parent, frequency, start.toLocalDate(), day)) {
                    continue;
                }
                long at = day.atTime(start.toLocalTime()).atZone(zone).toInstant().toEpochMilli();
                if (scope.equals("FUTURE") && at < now) {
                    continue;
                }
                JsonObject child = parent.deepCopy();
                child.remove("id");
                child.addProperty("frequency", "ONCE");
                child.addProperty("parent", Store.num(parent, "id"));
                child.addProperty("startTime", at);
                child.addProperty("endTime", at + length.toMillis());
                child.addProperty("byDay", "");
                child.addProperty("dayOfMonth", false);
                st.insert("events", child);
                count++;
            }
        }
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject child : st.where("events", "parent", s(parent, "id"))) {
            if (!s(child, "status").equals("REMOVED")) {
                active.add(child);
            }
        }
        return active;
    }

    private static boolean repeatsOn(JsonObject parent, String frequency, LocalDate first, LocalDate day) {
        switch (frequency) {
            case "DAILY":
                return true;
            case "WEEKLY":
                String byDay = s(parent, "byDay");
                DayOfWeek dow = byDay.isBlank() ? first.getDayOfWeek() : null;
                return dow != null ? day.getDayOfWeek() == dow : byDay.contains(DAY_CODES[day.getDayOfWeek().getValue() - 1]);
            case "MONTHLY":
                if (b(parent, "dayOfMonth")) {
                    return day.getDayOfMonth() == first.getDayOfMonth();
                }
                return day.getDayOfWeek() == first.getDayOfWeek() && (day.getDayOfMonth() - 1) / 7 == (first.getDayOfMonth() - 1) / 7;
            default:
                return day.equals(first);
        }
    }

    /** A schedule-change notification to everyone on the event's team(s). */
    private static void notifySchedule(Store st, Req r, JsonObject m, JsonObject e, boolean created) {
        List<String> teams = new ArrayList<>();
        for (String k : new String[]{"team_id", "homeTeam_id", "visitorTeam_id"}) {
            if (!s(e, k).isEmpty()) {
                teams.add(s(e, k));
            }
        }
        String what = s(e, "type").equals("LEAGUE_GAME") ? "Game" : Views.roleName(s(e, "type"));
        String subject = "Schedule " + (created ? "update: new " : "change: ") + what.toLowerCase();
        String when = java.time.format.DateTimeFormatter.ofPattern("EEE MMM d, h:mm a")
                .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(date(e.get("startTime"), 0L)), ZoneId.systemDefault()));
        String body = "<p>" + esc(what) + " on " + esc(when) + (s(e, "location").isEmpty() ? "" : " at " + esc(s(e, "location")))
                + (s(e, "status").equals("CANCELLED") ? " is cancelled" : s(e, "status").equals("REMOVED") ? " was removed" : "") + ".</p>";
        JsonObject sender = TeamApi.sender(st, r.user, m);
        List<Integer> done = new ArrayList<>();
        for (JsonObject mm : st.where("memberships", "season_id", s(e, "season_id"))) {
            int uid = Store.num(mm, "_user");
            if (teams.contains(s(mm, "team_id")) && uid != r.uid() && !done.contains(uid) && s(mm, "status").equals("ACCEPTED")) {
                done.add(uid);
                TeamApi.notifyUser(st, uid, s(e, "season_id"), sender, "SCHEDULE_CHANGE", subject, body);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Scores

    private static JsonObject updateScore(Store st, Req r) {
        JsonObject body = r.obj();
        String gameId = !s(body, "gameId").isEmpty() ? s(body, "gameId") : !s(body, "game_id").isEmpty() ? s(body, "game_id") : s(body, "game");
        JsonObject game = st.get("events", gameId);
        if (game == null || !Views.isGame(game)) {
            return fail("Score", "This game is not available.");
        }
        if (!mayScore(st, r.uid(), game)) {
            return fail("Score", "You cannot score this game.");
        }
        int set = Store.num(body, "set");
        JsonObject rec = null;
        for (JsonObject old : Views.scoreRecords(st, game)) {
            if (Store.num(old, "set") == set) {
                rec = old;
            }
        }
        long now = System.currentTimeMillis();
        if (b(body, "deleted")) {
            if (rec != null) {
                st.remove("scores", Store.num(rec, "id"));
            }
        } else {
            if (rec == null) {
                rec = st.insert("scores", obj("game_id", Store.num(game, "id"), "set", set));
            }
            rec.addProperty("homeScore", Store.num(body, "homeScore"));
            rec.addProperty("visitorScore", Store.num(body, "visitorScore"));
            rec.addProperty("finalScore", b(body, "finalScore"));
            rec.addProperty("note", s(body, "note"));
            rec.addProperty("forfeit", s(body, "forfeit"));
            rec.addProperty("date", now);
            game.addProperty("homeScore", Store.num(body, "homeScore"));
            game.addProperty("visitorScore", Store.num(body, "visitorScore"));
            game.addProperty("finalScore", b(body, "finalScore"));
            if (set > 0) {
                game.addProperty("set", set);
            }
        }
        game.addProperty("forfeit", s(body, "forfeit"));
        game.addProperty("lastScoreNote", s(body, "note"));
        game.addProperty("updated", now);
        JsonObject o = ok();
        o.add("game", Views.event(st, game));
        o.add("score", rec == null ? obj("id", 0, "date", now, "game_id", Store.num(game, "id"), "homeScore", 0,
                "visitorScore", 0, "finalScore", false, "note", "", "forfeit", "") : Views.score(rec));
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Sites and game types

    private static JsonObject addToSeason(Store st, Req r, String table, String extra) {
        JsonObject m = TeamApi.membership(st, r, "myTeamId", "mtid");
        JsonObject body = r.obj();
        String season = s(body, "season").isEmpty() && m != null ? s(m, "season_id") : s(body, "season");
        if (m == null || !s(m, "season_id").equals(season) || !Views.isManager(s(m, "role")) || s(body, "title").isBlank()) {
            return fail("Add", "You cannot add to this season.");
        }
        JsonObject row = obj("_season", Store.num(m, "season_id"), "title", s(body, "title").trim());
        if (extra != null) {
            row.addProperty(extra, s(body, extra));
            row.addProperty("_placeId", s(body, "placeId"));
        }
        st.insert(table, row);
        JsonObject o = ok();
        o.addProperty("id", Store.num(row, "id"));
        return o;
    }
}
