/*
 * Replacement for the app's own backend server, written from the app's calls: the JSON shapes the
 * app parses (MyTeamHelper, SeasonHelper, TeamHelper, EventHelper, RosterHelper, MyTeamSyncHelper,
 * NotificationHelper, ProfileHelper ...), built from the stored rows, with the standings and the
 * bracket slots computed from the stored scores.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.def;
import static stubserver.StubServer.id;
import static stubserver.StubServer.idOrBlank;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.pub;
import static stubserver.StubServer.s;

final class Views {
    private Views() {
    }

    static final String[] MANAGER_ROLES = {"TEAM_MANAGER", "CLUB_ADMIN", "LEAGUE_ADMIN", "STAFF", "HS_ADMIN",
            "HEAD_COACH", "COACH", "ASST_COACH", "SCORE_KEEPER"};

    static boolean isManager(String role) {
        for (String r : MANAGER_ROLES) {
            if (r.equals(role)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Organizations, teams, small entities

    static String orgIconUrl(Store st, JsonObject org) {
        if (org == null) {
            return "";
        }
        String url = s(org, "iconUrl");
        return url.isEmpty() ? st.photoUrl(s(org, "icon")) : url;
    }

    static JsonObject org(Store st, JsonObject org) {
        JsonObject o = pub(org);
        def(o, "type", "CLUB");
        def(o, "icon", "");
        o.addProperty("iconUrl", orgIconUrl(st, org));
        return o;
    }

    static String typeName(String orgType) {
        switch (orgType) {
            case "LEAGUE":
                return "League";
            case "TOURNAMENT":
                return "Tournament";
            case "CAMP":
                return "Camp";
            case "HIGH_SCHOOL":
                return "High School";
            case "GROUP":
                return "Group";
            case "TEAM":
                return "Team";
            default:
                return "Club";
        }
    }

    /** A team's full name: its club's, its division's, then its own (blank for a club's only team of a division). */
    static String teamName(Store st, Object teamId) {
        JsonObject t = st.get("teams", teamId);
        return t == null ? "" : (s(st.get("organizations", s(t, "organization_id")), "name") + " "
                + s(st.get("divisions", s(t, "division_id")), "name") + " " + s(t, "name")).replaceAll(" +", " ").trim();
    }

    static String teamIconUrl(Store st, JsonObject t) {
        String url = st.photoUrl(s(t, "icon"));
        return url.isEmpty() ? orgIconUrl(st, st.get("organizations", s(t, "organization_id"))) : url;
    }

    static JsonObject team(Store st, JsonObject t, Map<Integer, JsonObject[]> standings) {
        JsonObject o = pub(t);
        JsonObject org = st.get("organizations", s(t, "organization_id"));
        def(o, "active", true);
        def(o, "deleted", false);
        def(o, "icon", "");
        def(o, "division_id", "");
        def(o, "subdivision_id", "");
        def(o, "sport", "SOCCER");
        def(o, "gender", "MALE");
        o.addProperty("clubName", org == null ? "" : s(org, "name"));
        o.addProperty("iconUrl", teamIconUrl(st, t));
        JsonObject[] standing = standings.get(id(t, "id"));
        if (standing != null) {
            o.add("overallStanding", standing[0]);
            if (standing[1] != null) {
                o.add("subdivisionStanding", standing[1]);
            }
        }
        return o;
    }

    static JsonObject small(JsonObject row) {
        return pub(row);
    }

    static List<JsonObject> ofSeason(Store st, String table, Object seasonId) {
        return st.where(table, "_season", seasonId);
    }

    // ---------------------------------------------------------------------------------------
    // Participants and player cards

    static JsonObject participant(Store st, JsonObject p) {
        JsonObject o = pub(p);
        def(o, "deleted", false);
        def(o, "organization", "");
        def(o, "profile", "");
        def(o, "role", "PLAYER");
        def(o, "season", "");
        def(o, "team", "");
        def(o, "contacts", new JsonArray());
        JsonObject mt = o(o, "myTeam");
        if (mt == null) {
            mt = new JsonObject();
            o.add("myTeam", mt);
        }
        def(mt, "invitedStatus", "NONE");
        JsonObject photo = o(p, "photo");
        if (s(p, "photoUrl").isEmpty() && photo != null) {
            o.addProperty("photoUrl", st.photoUrl(s(photo, "key")));
        }
        JsonObject card = st.get("playerCards", s(p, "_playerCard"));
        if (card != null) {
            o.add("playerCard", card(st, card));
        } else {
            o.remove("playerCard");
        }
        return o;
    }

    static String fullName(JsonObject p) {
        JsonObject mt = o(p, "myTeam");
        return (s(mt, "firstName") + " " + s(mt, "lastName")).trim();
    }

    static JsonObject card(Store st, JsonObject c) {
        JsonObject o = pub(c);
        for (String doc : new String[]{"photo", "ageDoc", "birthCertificate", "passport", "tribalId", "stateId"}) {
            JsonObject d = o(o, doc);
            if (d != null && s(d, "url").isEmpty() && !s(d, "key").isEmpty()) {
                d.addProperty("url", st.photoUrl(s(d, "key")));
            }
        }
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Events, scores, brackets

    static boolean isGame(JsonObject e) {
        String type = s(e, "type");
        return type.equals("GAME") || type.equals("LEAGUE_GAME");
    }

    static boolean active(JsonObject e) {
        String status = s(e, "status");
        return !status.equals("REMOVED") && !status.equals("CANCELLED");
    }

    static JsonObject event(Store st, JsonObject e) {
        JsonObject o = pub(e);
        for (String k : new String[]{"league_id", "club_id", "gender", "sport", "season_id", "division_id", "location", "site_id", "description"}) {
            def(o, k, "");
        }
        def(o, "timeTba", false);
        def(o, "status", "NONE");
        long start = StubServer.date(e.get("startTime"), System.currentTimeMillis());
        if (isGame(e)) {
            def(o, "finalScore", false);
            def(o, "lastScoreNote", "");
            def(o, "updated", start);
            def(o, "forfeit", "");
            JsonArray sets = sets(st, e);
            if (sets.size() > 0) {
                o.add("sets", sets);
            } else {
                o.remove("sets");
            }
            o.remove("frequency");
        } else {
            def(o, "endTime", start + 3_600_000L);
            def(o, "byDay", "");
            def(o, "dayOfMonth", false);
            def(o, "frequency", "ONCE");
            o.remove("forfeit");
        }
        if (s(e, "type").equals("LEAGUE_GAME")) {
            Integer[] teams = resolve(st, e, 0);
            o.add("homeTeam_id", idOrBlank(teams[0]));
            o.add("visitorTeam_id", idOrBlank(teams[1]));
            def(o, "reffingTeam_id", "");
            o.addProperty("homeName", teams[0] == null ? "" : teamName(st, teams[0]));
            o.addProperty("visitorName", teams[1] == null ? "" : teamName(st, teams[1]));
        } else if (s(e, "type").equals("GAME")) {
            def(o, "opponent", "");
            def(o, "opponentEmailOrMobile", "");
            def(o, "home", true);
        }
        return o;
    }

    static List<JsonObject> scoreRecords(Store st, JsonObject game) {
        List<JsonObject> list = st.where("scores", "game_id", s(game, "id"));
        list.sort(Comparator.comparingInt(r -> Store.num(r, "set")));
        return list;
    }

    static JsonArray sets(Store st, JsonObject game) {
        JsonArray a = new JsonArray();
        for (JsonObject r : scoreRecords(st, game)) {
            if (Store.num(r, "set") > 0) {
                a.add(score(r));
            }
        }
        return a;
    }

    static JsonObject score(JsonObject r) {
        JsonObject o = pub(r);
        def(o, "note", "");
        def(o, "forfeit", "");
        def(o, "finalScore", false);
        return o;
    }

    /** {home points, visitor points, 1 home won / 0 tie / -1 visitor won}, or null when unscored. */
    static int[] result(Store st, JsonObject game) {
        int hp = 0;
        int vp = 0;
        int hs = 0;
        int vs = 0;
        boolean bySets = false;
        for (JsonObject r : scoreRecords(st, game)) {
            if (Store.num(r, "set") > 0) {
                bySets = true;
                hp += Store.num(r, "homeScore");
                vp += Store.num(r, "visitorScore");
                int cmp = Integer.compare(Store.num(r, "homeScore"), Store.num(r, "visitorScore"));
                hs += cmp > 0 ? 1 : 0;
                vs += cmp < 0 ? 1 : 0;
            }
        }
        if (!bySets) {
            Integer h = id(game, "homeScore");
            Integer v = id(game, "visitorScore");
            if (h == null || v == null) {
                return null;
            }
            hp = h;
            vp = v;
            hs = h;
            vs = v;
        }
        int outcome = Integer.compare(hs, vs);
        if (s(game, "forfeit").equals("HOME")) {
            outcome = -1;
        } else if (s(game, "forfeit").equals("VISITOR")) {
            outcome = 1;
        }
        return new int[]{hp, vp, outcome};
    }

    /** The home and visitor team ids, filling empty bracket slots from feeder games or seeds. */
    static Integer[] resolve(Store st, JsonObject game, int depth) {
        Integer home = id(game, "homeTeam_id");
        Integer visitor = id(game, "visitorTeam_id");
        JsonObject br = o(game, "bracket");
        if (br != null && depth < 10) {
            if (home == null) {
                home = slot(st, game, br, "home", depth);
            }
            if (visitor == null) {
                visitor = slot(st, game, br, "visitor", depth);
            }
        }
        return new Integer[]{home, visitor};
    }

    private static Integer slot(Store st, JsonObject game, JsonObject br, String side, int depth) {
        String feeder = s(br, side + "TeamGame");
        if (!feeder.isEmpty()) {
            for (JsonObject f : st.where("events", "season_id", s(game, "season_id"))) {
                JsonObject fb = o(f, "bracket");
                if (fb == null || !s(fb, "gameId").equals(feeder) || !s(fb, "bracketId").equals(s(br, "bracketId"))
                        || !s(f, "division_id").equals(s(game, "division_id"))) {
                    continue;
                }
                int[] r = b(f, "finalScore") ? result(st, f) : null;
                Integer[] teams = resolve(st, f, depth + 1);
                if (r == null || r[2] == 0 || teams[0] == null || teams[1] == null) {
                    return null;
                }
                boolean homeWon = r[2] > 0;
                return b(br, side + "TeamWinner") == homeWon ? teams[0] : teams[1];
            }
            return null;
        }
        Integer seed = StubServer.parseId(s(br, side + "TeamSeed"));
        if (seed == null || !poolComplete(st, game)) {
            return null;
        }
        int start = Math.max(1, Store.num(br, "bracketStartSeed"));
        int rank = seed + start - 1;
        boolean pool = s(br, "bracketSeedSource").equals("POOL_RANKING");
        for (Map.Entry<Integer, JsonObject[]> en : standings(st, Store.num(game, "season_id")).entrySet()) {
            JsonObject team = st.get("teams", en.getKey());
            JsonObject standing = pool && en.getValue()[1] != null ? en.getValue()[1] : en.getValue()[0];
            if (team != null && s(team, "division_id").equals(s(game, "division_id")) && Store.num(standing, "rank") == rank) {
                return en.getKey();
            }
        }
        return null;
    }

    /** True once every pool game of the game's division has a final score. */
    static boolean poolComplete(Store st, JsonObject game) {
        int count = 0;
        for (JsonObject e : st.where("events", "season_id", s(game, "season_id"))) {
            if (!s(e, "type").equals("LEAGUE_GAME") || o(e, "bracket") != null || !active(e)
                    || !s(e, "division_id").equals(s(game, "division_id"))) {
                continue;
            }
            if (!b(e, "finalScore")) {
                return false;
            }
            count++;
        }
        return count > 0;
    }

    // ---------------------------------------------------------------------------------------
    // Standings: from the final scores of the season's pool games

    /** Team id to {overall standing, subdivision standing or null}. */
    static Map<Integer, JsonObject[]> standings(Store st, int seasonId) {
        Map<Integer, JsonObject[]> out = new HashMap<>();
        JsonObject season = st.get("seasons", seasonId);
        if (season == null || s(season, "tieBreaker").equals("NO_STANDINGS")) {
            return out;
        }
        Map<Integer, int[]> rec = new HashMap<>();
        Map<Integer, List<Integer>> opponents = new HashMap<>();
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject t : st.where("teams", "season_id", seasonId)) {
            if (!b(t, "deleted")) {
                teams.add(t);
                rec.put(Store.num(t, "id"), new int[5]);
                opponents.put(Store.num(t, "id"), new ArrayList<>());
            }
        }
        for (JsonObject e : st.where("events", "season_id", seasonId)) {
            if (!s(e, "type").equals("LEAGUE_GAME") || o(e, "bracket") != null || !active(e) || !b(e, "finalScore")) {
                continue;
            }
            Integer h = id(e, "homeTeam_id");
            Integer v = id(e, "visitorTeam_id");
            int[] r = result(st, e);
            if (h == null || v == null || r == null || !rec.containsKey(h) || !rec.containsKey(v)) {
                continue;
            }
            add(rec.get(h), r[2], r[0], r[1]);
            add(rec.get(v), -r[2], r[1], r[0]);
            opponents.get(h).add(v);
            opponents.get(v).add(h);
        }
        boolean pointBased = b(season, "pointBasedStandings");
        String tie = s(season, "tieBreaker");
        Map<Integer, Double> sos = new HashMap<>();
        for (Map.Entry<Integer, List<Integer>> en : opponents.entrySet()) {
            double sum = 0;
            for (Integer opp : en.getValue()) {
                sum += pct(rec.get(opp));
            }
            sos.put(en.getKey(), en.getValue().isEmpty() ? 0 : sum / en.getValue().size());
        }
        Comparator<JsonObject> order = Comparator.comparingDouble((JsonObject t) -> -primary(rec.get(Store.num(t, "id")), pointBased))
                .thenComparingDouble(t -> -secondary(rec.get(Store.num(t, "id")), sos.get(Store.num(t, "id")), tie))
                .thenComparing(t -> s(t, "name"));
        Map<String, List<JsonObject>> divisions = new HashMap<>();
        Map<String, List<JsonObject>> subdivisions = new HashMap<>();
        for (JsonObject t : teams) {
            divisions.computeIfAbsent(s(t, "division_id"), k -> new ArrayList<>()).add(t);
            if (!s(t, "subdivision_id").isEmpty()) {
                subdivisions.computeIfAbsent(s(t, "division_id") + "/" + s(t, "subdivision_id"), k -> new ArrayList<>()).add(t);
            }
        }
        for (List<JsonObject> group : divisions.values()) {
            group.sort(order);
            for (int i = 0; i < group.size(); i++) {
                int tid = Store.num(group.get(i), "id");
                out.put(tid, new JsonObject[]{standing(rec.get(tid), sos.get(tid), i + 1), null});
            }
        }
        for (List<JsonObject> group : subdivisions.values()) {
            group.sort(order);
            for (int i = 0; i < group.size(); i++) {
                int tid = Store.num(group.get(i), "id");
                out.get(tid)[1] = standing(rec.get(tid), sos.get(tid), i + 1);
            }
        }
        return out;
    }

    private static void add(int[] r, int outcome, int pointsFor, int pointsAgainst) {
        r[outcome > 0 ? 0 : outcome < 0 ? 1 : 2]++;
        r[3] += pointsFor;
        r[4] += pointsAgainst;
    }

    private static double pct(int[] r) {
        int games = r[0] + r[1] + r[2];
        return games == 0 ? 0 : (r[0] + 0.5 * r[2]) / games;
    }

    private static double primary(int[] r, boolean pointBased) {
        return pointBased ? 3 * r[0] + r[2] : pct(r);
    }

    private static double secondary(int[] r, double sos, String tie) {
        switch (tie) {
            case "POINTS_FOR":
                return r[3];
            case "POINTS_AGAINST":
                return -r[4];
            case "STRENGTH_OF_SCHEDULE":
                return sos;
            case "SET_PERCENTAGE_POINT_PERCENTAGE":
                return r[3] + r[4] == 0 ? 0 : (double) r[3] / (r[3] + r[4]);
            default:
                return r[3] - r[4];
        }
    }

    private static JsonObject standing(int[] r, double sos, int rank) {
        return obj("rank", rank, "wins", r[0], "losses", r[1], "ties", r[2], "pointsFor", r[3], "pointsAgainst", r[4],
                "sos", String.format(java.util.Locale.US, "%.3f", sos), "points", String.valueOf(3 * r[0] + r[2]));
    }

    // ---------------------------------------------------------------------------------------
    // Seasons and the user's teams

    /**
     * A season as the member of membership m is sent it: league admins, staff and score keepers get all of it; a
     * team's members get their team's participants and non-game events, a club's (no team) their club's. Games are
     * sent whole: the app picks its own.
     */
    static JsonObject season(Store st, JsonObject season, JsonObject m) {
        JsonObject o = pub(season);
        int sid = Store.num(season, "id");
        JsonObject host = st.get("organizations", s(season, "hostId"));
        o.addProperty("hostType", host == null ? "NONE" : s(host, "type"));
        o.addProperty("hostName", host == null ? "" : s(host, "name"));
        o.addProperty("hostIcon", host == null ? "" : s(host, "icon"));
        o.addProperty("hostIconUrl", orgIconUrl(st, host));
        def(o, "type", "OTHER");
        def(o, "tieBreaker", "POINT_DIFFERENTIAL");
        def(o, "signUp", "OPEN");
        for (String flag : new String[]{"pointBasedStandings", "hideOverallStandings", "hideBracketSeed", "openScoring",
                "scoreDefaultUpdate", "compPlayerCards"}) {
            def(o, flag, false);
        }
        def(o, "sports", new JsonArray());
        def(o, "genders", new JsonArray());
        o.add("sites", list(ofSeason(st, "sites", sid)));
        o.add("gameTypes", list(ofSeason(st, "gameTypes", sid)));
        o.add("divisions", list(ofSeason(st, "divisions", sid)));
        o.add("subdivisions", list(ofSeason(st, "subdivisions", sid)));
        Map<Integer, JsonObject[]> standings = standings(st, sid);
        JsonArray teams = new JsonArray();
        JsonArray clubs = new JsonArray();
        List<String> clubIds = new ArrayList<>();
        if (host != null) {
            clubIds.add(s(host, "id"));
            clubs.add(org(st, host));
        }
        for (JsonObject t : st.where("teams", "season_id", sid)) {
            teams.add(team(st, t, standings));
            JsonObject club = st.get("organizations", s(t, "organization_id"));
            if (club != null && !clubIds.contains(s(club, "id"))) {
                clubIds.add(s(club, "id"));
                clubs.add(org(st, club));
            }
        }
        o.add("teams", teams);
        o.add("clubs", clubs);
        JsonArray events = new JsonArray();
        for (JsonObject e : st.where("events", "season_id", sid)) {
            if (isGame(e) || own(m, s(e, "team_id"), s(e, "club_id"))) {
                events.add(event(st, e));
            }
        }
        o.add("events", events);
        JsonArray roster = new JsonArray();
        for (JsonObject p : st.where("participants", "season", sid)) {
            if (!b(p, "deleted") && own(m, s(p, "team"), s(p, "organization"))) {
                roster.add(participant(st, p));
            }
        }
        o.add("roster", roster);
        return o;
    }

    private static boolean own(JsonObject m, String team, String club) {
        String role = s(m, "role");
        if (role.equals("LEAGUE_ADMIN") || role.equals("STAFF") || role.equals("SCORE_KEEPER")) {
            return true;
        }
        return s(m, "team_id").isEmpty() ? s(m, "organization_id").equals(club) : s(m, "team_id").equals(team);
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(small(r));
        }
        return a;
    }

    static String memberName(Store st, JsonObject m) {
        JsonObject team = st.get("teams", s(m, "team_id"));
        if (team != null) {
            return teamName(st, s(team, "id"));
        }
        JsonObject org = st.get("organizations", s(m, "organization_id"));
        return org == null ? "" : s(org, "name");
    }

    static String memberIcon(Store st, JsonObject m) {
        JsonObject team = st.get("teams", s(m, "team_id"));
        if (team != null && !s(team, "icon").isEmpty()) {
            return s(team, "icon");
        }
        return s(st.get("organizations", s(m, "organization_id")), "icon");
    }

    static String memberIconUrl(Store st, JsonObject m) {
        JsonObject team = st.get("teams", s(m, "team_id"));
        return team != null ? teamIconUrl(st, team) : orgIconUrl(st, st.get("organizations", s(m, "organization_id")));
    }

    static String eligibleStatus(Store st, JsonObject m) {
        JsonObject p = st.get("participants", s(m, "roster_id"));
        String status = p == null ? "" : s(p, "eligibleStatus");
        return status.isEmpty() ? "NONE" : status;
    }

    static JsonObject notificationPreferences(JsonObject m) {
        JsonObject np = o(m, "notification_preferences");
        if (np == null) {
            np = obj("TEAM_SCORE", "PUSH", "TEAM_SCORE_UPDATES", "OFF", "SCHEDULE_CHANGE", "PUSH", "TEAM_MESSAGE", "PUSH",
                    "TOP_STORY", "PUSH", "SHOUT_OUT", "PUSH", "DIVISION_SCORE", "OFF");
            m.add("notification_preferences", np);
        }
        return np;
    }

    /** The full MyTeam of a membership, as v2/teamSync, addMyTeam, acceptInvite and requestToJoin answer it. */
    static JsonObject myTeam(Store st, JsonObject m) {
        JsonObject org = st.get("organizations", s(m, "organization_id"));
        JsonObject season = st.get("seasons", s(m, "season_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(m, "id"));
        o.addProperty("lastSync", System.currentTimeMillis());
        o.addProperty("icon", memberIcon(st, m));
        o.addProperty("iconUrl", memberIconUrl(st, m));
        o.addProperty("name", memberName(st, m));
        o.addProperty("organization_type", org == null ? "CLUB" : s(org, "type"));
        o.addProperty("role", s(m, "role"));
        o.addProperty("status", s(m, "status"));
        o.add("team_id", idOrBlank(id(m, "team_id")));
        o.addProperty("organization_id", Store.num(m, "organization_id"));
        o.addProperty("season_id", Store.num(m, "season_id"));
        o.add("roster_id", idOrBlank(id(m, "roster_id")));
        o.addProperty("player", s(m, "player"));
        o.addProperty("eligibleStatus", eligibleStatus(st, m));
        JsonArray tabs = new JsonArray();
        for (JsonElement tab : arr(season, "_customTabs")) {
            JsonObject t = tab.getAsJsonObject().deepCopy();
            if (s(t, "url").startsWith("/")) {
                t.addProperty("url", st.base + s(t, "url"));
            }
            tabs.add(t);
        }
        o.add("customTabs", tabs);
        if (org != null) {
            o.add("organization", org(st, org));
        }
        if (season != null) {
            o.add("season", season(st, season, m));
        }
        o.add("myTeams", dialogItems(st, Store.num(m, "_user")));
        o.add("notification_preferences", notificationPreferences(m).deepCopy());
        o.addProperty("email_reply_to", s(m, "email_reply_to").isEmpty() ? "RELAY" : s(m, "email_reply_to"));
        o.addProperty("paymentDue", b(m, "paymentDue"));
        if (o(m, "playerFee") != null) {
            o.add("playerFee", o(m, "playerFee").deepCopy());
        }
        if (o(m, "playerPaid") != null) {
            o.add("playerPaid", o(m, "playerPaid").deepCopy());
        }
        return o;
    }

    /** One membership as a MyTeamSummary (listMyOrganizations, userSync). */
    static JsonObject summary(Store st, JsonObject m) {
        JsonObject org = st.get("organizations", s(m, "organization_id"));
        JsonObject season = st.get("seasons", s(m, "season_id"));
        String type = org == null ? "CLUB" : s(org, "type");
        long created = StubServer.date(m.get("dateCreated"), System.currentTimeMillis());
        JsonObject o = obj("id", Store.num(m, "id"), "organizationId", Store.num(m, "organization_id"),
                "status", s(m, "status"), "eligibleStatus", eligibleStatus(st, m), "organization_type", type,
                "name", memberName(st, m), "icon", memberIcon(st, m), "iconUrl", memberIconUrl(st, m),
                "role", s(m, "role"), "roleName", roleName(s(m, "role")), "typeName", typeName(type),
                "dateCreated", created, "lastUpdateTime", StubServer.date(m.get("lastUpdate"), created),
                "paymentDue", b(m, "paymentDue"));
        if (season != null) {
            o.addProperty("seasonId", Store.num(season, "id"));
            o.addProperty("seasonName", s(season, "name"));
            o.addProperty("startDate", StubServer.date(season.get("startDate"), created));
            o.addProperty("endDate", StubServer.date(season.get("endDate"), created));
            o.addProperty("seasonEnds", StubServer.date(season.get("endDate"), created));
        }
        return o;
    }

    static String roleName(String role) {
        switch (role) {
            case "CONTACT":
                return "Parent";
            case "FOLLOWER":
                return "Fan";
            case "ASST_COACH":
                return "Asst. Coach";
            case "SCOUT":
                return "Scout / Media";
            default:
                StringBuilder sb = new StringBuilder();
                for (String w : role.toLowerCase().split("_")) {
                    if (!w.isEmpty()) {
                        sb.append(sb.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
                    }
                }
                return sb.toString();
        }
    }

    static List<JsonObject> memberships(Store st, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.where("memberships", "_user", userId)) {
            if (!s(m, "status").equals("DECLINED") && !s(m, "status").equals("DELETED")) {
                list.add(m);
            }
        }
        return list;
    }

    /** The team-switcher items (MyTeam "myTeams") for all of a user's memberships. */
    static JsonArray dialogItems(Store st, int userId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : memberships(st, userId)) {
            JsonObject team = st.get("teams", s(m, "team_id"));
            JsonObject division = team == null ? null : st.get("divisions", s(team, "division_id"));
            JsonObject org = st.get("organizations", s(m, "organization_id"));
            JsonObject p = st.get("participants", s(m, "roster_id"));
            String status = eligibleStatus(st, m);
            a.add(obj("id", Store.num(m, "id"), "myTeamId", Store.num(m, "id"), "seasonId", Store.num(m, "season_id"),
                    "role", s(m, "role"), "playerName", s(m, "player").isEmpty() && p != null && s(p, "role").equals("PLAYER") ? fullName(p) : s(m, "player"),
                    "teamName", memberName(st, m), "teamDivision", division == null ? "" : s(division, "name"),
                    "teamIcon", memberIconUrl(st, m), "eligibilityIncomplete", status.equals("INCOMPLETE"),
                    "organizationType", org == null ? "CLUB" : s(org, "type")));
        }
        return a;
    }

    // ---------------------------------------------------------------------------------------
    // Notifications, posts, profiles

    static JsonObject notification(Store st, JsonObject n) {
        JsonObject o = pub(n);
        for (String k : new String[]{"user_id", "notification_id", "body", "from_organization", "from_user", "from_user_role",
                "iconUrl", "subject", "type", "invitedOptions", "my_team_id"}) {
            def(o, k, "");
        }
        def(o, "status", "NEW");
        def(o, "date", System.currentTimeMillis());
        return o;
    }

    static JsonObject post(Store st, JsonObject p) {
        JsonObject o = pub(p);
        def(o, "title", "");
        def(o, "more", false);
        def(o, "url", st.base + "/post/show/" + Store.num(p, "id"));
        def(o, "deepLink", st.base + "/post/show/" + Store.num(p, "id"));
        JsonArray media = arr(p, "_media");
        if (s(p, "photoUrl").isEmpty() && media.size() > 0) {
            o.addProperty("photo", s(media.get(0).getAsJsonObject(), "key"));
            o.addProperty("photoUrl", st.photoUrl(s(media.get(0).getAsJsonObject(), "key")));
        }
        if (s(o, "photoUrl").isEmpty()) {
            o.remove("photoUrl");
        }
        if (media.size() > 1) {
            o.addProperty("qtyPhotos", media.size());
        }
        return o;
    }

    static JsonObject profile(Store st, JsonObject p) {
        JsonObject o = pub(p);
        def(o, "deleted", false);
        def(o, "firstName", "");
        def(o, "lastName", "");
        o.addProperty("user", Store.num(p, "_user"));
        for (String k : new String[]{"height", "weight", "grade"}) {
            if (s(o, k).isEmpty()) {
                o.remove(k);
            }
        }
        JsonArray timeline = new JsonArray();
        for (JsonElement rid : arr(p, "rosterIds")) {
            JsonObject part = st.get("participants", rid.getAsString());
            if (part == null) {
                continue;
            }
            JsonObject season = st.get("seasons", s(part, "season"));
            JsonObject team = st.get("teams", s(part, "team"));
            JsonObject[] standing = team == null ? null : standings(st, Store.num(team, "season_id")).get(Store.num(team, "id"));
            JsonObject st0 = standing == null ? null : standing[0];
            timeline.add(obj("date", season == null ? 0L : StubServer.date(season.get("startDate"), 0L),
                    "team", team == null ? "" : teamName(st, s(team, "id")), "sport", team == null ? "" : s(team, "sport"),
                    "season", season == null ? "" : s(season, "name"), "jersey", s(part, "jerseyNumber"),
                    "position", s(part, "position"),
                    "overallRecord", st0 == null ? "" : s(st0, "wins") + "-" + s(st0, "losses") + "-" + s(st0, "ties")));
        }
        o.add("timeline", timeline);
        return o;
    }
}
