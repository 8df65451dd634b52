/*
 * Replacement for the app's own backend server, written from the app's calls: the user's teams
 * (memberships), seasons and events lists, the team sync, creating an organization, team
 * settings, invitations, join requests, and finding and viewing leagues, tournaments and teams.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.date;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.id;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

final class TeamApi {
    private TeamApi() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("/service/listMyOrganizations", r -> listMyOrganizations(st, r));
        server.route("/service/listMySeasons", r -> listMySeasons(st, r));
        server.route("/service/listMyEvents", r -> listMyEvents(st, r));
        server.route("/service/v2/teamSync", r -> {
            JsonObject m = membership(st, r, "myTeamId");
            if (m == null) {
                return fail("Team", "This team is not available to you any more.");
            }
            // An organization's membership without a season of its own syncs the season picked for it.
            if (s(m, "season_id").isEmpty() && st.get("seasons", r.q("seasonId")) != null) {
                m = m.deepCopy();
                m.addProperty("season_id", r.q("seasonId"));
            }
            JsonObject o = ok();
            o.add("myTeam", Views.myTeam(st, m));
            return o;
        });
        server.route("/service/addMyTeam", r -> addMyTeam(st, r));
        server.route("/service/updateOrganization", r -> updateOrganization(st, r));
        server.route("/service/updateMyTeamSettings", r -> {
            JsonObject m = membership(st, r, "mid");
            if (m == null) {
                return fail("Settings", "Unknown team.");
            }
            if (!s(r.obj(), "emailReplyTo").isEmpty()) {
                m.addProperty("email_reply_to", s(r.obj(), "emailReplyTo"));
            }
            return ok();
        });
        server.route("/service/getTeamNotificationPreferences", r -> teamPreferences(st, r, false));
        server.route("/service/updateTeamNotificationPreferences", r -> teamPreferences(st, r, true));
        server.open("/service/findInvite", r -> {
            JsonObject invite = st.first("invites", "token", r.q("token"));
            if (invite == null || r.q("token").isEmpty() || b(invite, "used")) {
                return fail("Invitation", "This invitation is not valid any more.");
            }
            return ok();
        });
        server.route("/service/v2/acceptInvite", r -> acceptInvite(st, r));
        server.route("/service/v2/requestToJoin", r -> requestToJoin(st, r));
        server.route("/service/joinRequest", r -> joinRequest(st, r));
        server.open("/service/findEvents", r -> findEvents(st, r));
        server.open("/service/eventDetails", r -> eventDetails(st, r));
        server.open("/service/teamDetails", r -> teamDetails(st, r));
    }

    // ---------------------------------------------------------------------------------------
    // Shared: memberships, notifications

    /** The caller's own membership named by the first non-empty query parameter of keys. */
    static JsonObject membership(Store st, Req r, String... keys) {
        for (String key : keys) {
            if (!r.q(key).isEmpty()) {
                JsonObject m = st.get("memberships", r.q(key));
                return m != null && Store.num(m, "_user") == r.uid() && !s(m, "status").equals("DELETED") ? m : null;
            }
        }
        return null;
    }

    /** True when the user manages the season (or the given team) through one of their memberships. */
    static boolean manages(Store st, int userId, Object seasonId, Object teamId) {
        for (JsonObject m : Views.memberships(st, userId)) {
            if (!s(m, "season_id").equals(String.valueOf(seasonId)) || !s(m, "status").equals("ACCEPTED")
                    || !Views.isManager(s(m, "role"))) {
                continue;
            }
            if (s(m, "team_id").isEmpty() || teamId == null || s(m, "team_id").equals(String.valueOf(teamId))) {
                return true;
            }
        }
        return false;
    }

    /** Adds (or reopens) the membership of a user on a participant's team. */
    static JsonObject join(Store st, JsonObject user, JsonObject p, String role, String status, String player) {
        int uid = Store.num(user, "id");
        for (JsonObject m : st.where("memberships", "_user", uid)) {
            if (s(m, "roster_id").equals(s(p, "id")) && s(m, "role").equals(role)) {
                m.addProperty("status", status);
                m.addProperty("lastUpdate", System.currentTimeMillis());
                return m;
            }
        }
        return st.insert("memberships", obj("_user", uid, "organization_id", Store.num(p, "organization"),
                "season_id", Store.num(p, "season"), "team_id", StubServer.idOrBlank(id(p, "team")),
                "roster_id", Store.num(p, "id"), "role", role, "status", status, "player", player,
                "dateCreated", System.currentTimeMillis(), "email_reply_to", "RELAY"));
    }

    /** Accepts an invitation to a participant: as the participant, or as the contact whose address is the user's. */
    static JsonObject acceptParticipant(Store st, JsonObject user, JsonObject p, String contactId) {
        JsonObject contact = null;
        for (JsonElement c : arr(p, "contacts")) {
            JsonObject co = c.getAsJsonObject();
            if (s(co, "id").equals(contactId) || (contactId == null && !s(co, "email").isEmpty()
                    && s(co, "email").equalsIgnoreCase(s(user, "userId")))) {
                contact = co;
            }
        }
        if (contact != null) {
            contact.addProperty("invitedStatus", "ACCEPTED");
            contact.addProperty("_user", Store.num(user, "id"));
            return join(st, user, p, "CONTACT", "ACCEPTED", Views.fullName(p));
        }
        o(p, "myTeam").addProperty("invitedStatus", "ACCEPTED");
        p.addProperty("_user", Store.num(user, "id"));
        return join(st, user, p, s(p, "role"), "ACCEPTED", "");
    }

    /** A notification for a user; my_team_id is their membership in the season when they have one. */
    static JsonObject notifyUser(Store st, int userId, Object seasonId, JsonObject from, String type, String subject, String body) {
        String myTeamId = "";
        for (JsonObject m : Views.memberships(st, userId)) {
            if (seasonId != null && s(m, "season_id").equals(String.valueOf(seasonId))) {
                myTeamId = s(m, "id");
            }
        }
        JsonObject n = obj("user_id", userId, "subject", subject, "body", body, "date", System.currentTimeMillis(),
                "from_organization", s(from, "organization"), "from_user", s(from, "user"), "from_user_role", s(from, "role"),
                "iconUrl", s(from, "iconUrl"), "type", type, "status", "NEW", "invitedOptions", "", "invitedStatus", "",
                "my_team_id", myTeamId);
        st.insert("notifications", n);
        n.addProperty("notification_id", Store.num(n, "id"));
        return n;
    }

    /** Who a notification is from: the sender and the organization of their membership. */
    static JsonObject sender(Store st, JsonObject user, JsonObject m) {
        JsonObject org = m == null ? null : st.get("organizations", s(m, "organization_id"));
        return obj("user", (s(user, "first") + " " + s(user, "last")).trim(), "role", m == null ? "" : s(m, "role"),
                "organization", org == null ? "" : s(org, "name"), "iconUrl", m == null ? "" : Views.memberIconUrl(st, m));
    }

    static int paging(Req r, String key, int def) {
        Integer v = StubServer.parseId(r.q(key));
        return v == null || v < 0 ? def : v;
    }

    static <T> List<T> page(List<T> list, int off, int max) {
        if (off >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList(off, Math.min(list.size(), off + Math.max(1, max)));
    }

    // ---------------------------------------------------------------------------------------
    // Lists

    private static JsonObject listMyOrganizations(Store st, Req r) {
        List<JsonObject> members = Views.memberships(st, r.uid());
        members.sort(Comparator.comparing(m -> Views.memberName(st, m).toLowerCase()));
        JsonArray items = new JsonArray();
        for (JsonObject m : page(members, paging(r, "off", 0), paging(r, "max", 50))) {
            items.add(Views.summary(st, m));
        }
        JsonObject o = ok();
        o.addProperty("totalCount", members.size());
        o.add("myTeams", items);
        return o;
    }

    private static JsonObject listMySeasons(Store st, Req r) {
        String orgId = r.q("orgId");
        List<JsonObject> seasons = new ArrayList<>();
        for (JsonObject season : st.all("seasons")) {
            boolean mine = s(season, "hostId").equals(orgId);
            for (JsonObject t : st.where("teams", "season_id", s(season, "id"))) {
                mine |= s(t, "organization_id").equals(orgId);
            }
            if (mine) {
                seasons.add(season);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject season : page(seasons, paging(r, "off", 0), paging(r, "max", 50))) {
            JsonObject loc = o(season, "location");
            Set<String> ages = new LinkedHashSet<>();
            for (JsonObject d : Views.ofSeason(st, "divisions", s(season, "id"))) {
                ages.add(s(d, "maxAge").startsWith("NONE") ? s(d, "minAge") : s(d, "maxAge"));
            }
            items.add(obj("id", Store.num(season, "id"), "name", s(season, "name"), "location", s(loc, "address"),
                    "type", s(season, "type"), "genders", gendersText(arr(season, "genders")),
                    "sports", sportsText(arr(season, "sports")), "ages", String.join(", ", ages),
                    "startDate", date(season.get("startDate"), 0L), "endDate", date(season.get("endDate"), 0L),
                    "timeZone", s(loc, "timeZone")));
        }
        JsonObject o = ok();
        o.addProperty("totalCount", seasons.size());
        o.add("seasons", items);
        return o;
    }

    private static JsonObject listMyEvents(Store st, Req r) {
        boolean all = r.q("all").equals("true");
        long now = System.currentTimeMillis();
        Map<String, List<JsonObject>> bySeason = new LinkedHashMap<>();
        for (JsonObject m : Views.memberships(st, r.uid())) {
            bySeason.computeIfAbsent(s(m, "season_id"), k -> new ArrayList<>()).add(m);
        }
        List<JsonObject> events = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> en : bySeason.entrySet()) {
            JsonObject season = st.get("seasons", en.getKey());
            if (season == null || (!all && date(season.get("endDate"), now) < now)) {
                continue;
            }
            JsonObject host = st.get("organizations", s(season, "hostId"));
            JsonObject roles = new JsonObject();
            boolean actionRequired = false;
            for (JsonObject m : en.getValue()) {
                roles.addProperty(s(m, "role"), Store.num(roles, s(m, "role")) + 1);
                actionRequired |= !s(m, "status").equals("ACCEPTED") || Views.eligibleStatus(st, m).equals("INCOMPLETE") || b(m, "paymentDue");
            }
            events.add(obj("myTeamId", Store.num(en.getValue().get(0), "id"), "actionRequired", actionRequired, "roles", roles,
                    "season", obj("id", Store.num(season, "id"), "name", s(season, "name"), "orgName", s(host, "name"),
                            "icon", Views.orgIconUrl(st, host), "startDate", date(season.get("startDate"), now),
                            "endDate", date(season.get("endDate"), now), "type", s(season, "type"))));
        }
        events.sort(Comparator.comparingLong(e -> -date(o(e, "season").get("startDate"), 0L)));
        JsonArray items = new JsonArray();
        for (JsonObject e : page(events, paging(r, "off", 0), paging(r, "max", 50))) {
            items.add(e);
        }
        JsonObject o = ok();
        o.addProperty("totalCount", events.size());
        o.add("myEvents", items);
        return o;
    }

    static String gendersText(JsonArray genders) {
        List<String> out = new ArrayList<>();
        for (JsonElement g : genders) {
            out.add(g.getAsString().equals("FEMALE") ? "Girls" : g.getAsString().equals("MALE") ? "Boys" : "Coed");
        }
        return String.join(", ", out);
    }

    static String sportsText(JsonArray sports) {
        List<String> out = new ArrayList<>();
        for (JsonElement sp : sports) {
            out.add(Views.roleName(sp.getAsString()));
        }
        return String.join(", ", out);
    }

    // ---------------------------------------------------------------------------------------
    // Creating an organization (team wizard) and its settings

    private static String seasonType(String orgType) {
        switch (orgType) {
            case "LEAGUE":
            case "TOURNAMENT":
            case "CAMP":
                return orgType;
            default:
                return "OTHER";
        }
    }

    private static String defaultRole(String orgType) {
        switch (orgType) {
            case "LEAGUE":
            case "TOURNAMENT":
                return "LEAGUE_ADMIN";
            case "HIGH_SCHOOL":
                return "HS_ADMIN";
            case "TEAM":
                return "TEAM_MANAGER";
            case "GROUP":
                return "HEAD_COACH";
            default:
                return "CLUB_ADMIN";
        }
    }

    /** A team's join code, as in the app's /join/team/<id>?code= links. */
    static String code() {
        return java.util.UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.US);
    }

    private static JsonObject addMyTeam(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject bo = o(body, "organization");
        JsonObject bs = o(body, "season");
        if (bo == null || bs == null || s(bo, "name").isBlank()) {
            return fail("Create", "The organization needs a name and a season.");
        }
        long now = System.currentTimeMillis();
        String type = s(bo, "type").isEmpty() ? (s(body, "organizationType").isEmpty() ? "CLUB" : s(body, "organizationType")) : s(bo, "type");
        JsonArray sports = arr(bs, "sports");
        JsonArray genders = arr(bs, "genders");
        String sport = s(bo, "sport").isEmpty() ? (sports.size() > 0 ? sports.get(0).getAsString() : "SOCCER") : s(bo, "sport");
        String gender = s(bo, "gender").isEmpty() ? (genders.size() > 0 ? genders.get(0).getAsString() : "MALE") : s(bo, "gender");
        JsonObject location = obj("address", s(bo, "address"), "latitude", s(bo, "latitude"), "longitude", s(bo, "longitude"),
                "timeZone", s(bo, "timeZone").isEmpty() ? java.util.TimeZone.getDefault().getID() : s(bo, "timeZone"));
        JsonObject org = st.insert("organizations", obj("name", s(bo, "name").trim(), "type", type, "icon", s(bo, "iconKey"),
                "sport", sport, "gender", gender, "location", location));
        if (sports.size() == 0) {
            sports.add(sport);
        }
        if (genders.size() == 0) {
            genders.add(gender);
        }
        JsonObject season = st.insert("seasons", obj("name", s(bs, "name").isBlank() ? s(org, "name") : s(bs, "name"),
                "hostId", Store.num(org, "id"), "type", s(bs, "type").isEmpty() ? seasonType(type) : s(bs, "type"),
                "tieBreaker", s(bs, "tieBreaker").isEmpty() ? "POINT_DIFFERENTIAL" : s(bs, "tieBreaker"),
                "startDate", date(bs.get("startDate"), now), "endDate", date(bs.get("endDate"), now + 90 * 86_400_000L),
                "signUp", s(bs, "signUp").isEmpty() ? "OPEN" : s(bs, "signUp"), "pointBasedStandings", b(bs, "pointBasedStandings"),
                "hideOverallStandings", false, "hideBracketSeed", false, "openScoring", false, "scoreDefaultUpdate", false,
                "compPlayerCards", false, "sports", sports, "genders", genders, "location", location.deepCopy(),
                "description", s(bs, "description"), "_registration", false));
        int sid = Store.num(season, "id");
        Map<String, Integer> divisions = new LinkedHashMap<>();
        for (JsonElement e : arr(bs, "divisions")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject div = st.insert("divisions", obj("_season", sid, "name", s(d, "name"), "minAge", or(s(d, "minAge"), "NONE_MIN"),
                    "maxAge", or(s(d, "maxAge"), "NONE_MAX"), "minWeight", s(d, "minWeight"), "maxWeight", s(d, "maxWeight"),
                    "description", s(d, "description"), "sport", or(s(d, "sport"), sport), "gender", or(s(d, "gender"), gender),
                    "eligibility", "", "matchType", s(d, "matchType").equals("NONE") ? "" : s(d, "matchType"),
                    "grade", s(d, "divisionGrade").isEmpty() ? null : s(d, "divisionGrade")));
            divisions.put(s(d, "id"), Store.num(div, "id"));
            divisions.putIfAbsent(s(d, "name"), Store.num(div, "id"));
        }
        for (JsonElement e : arr(bs, "sites")) {
            st.insert("sites", obj("_season", sid, "title", s(e.getAsJsonObject(), "title"), "address", s(e.getAsJsonObject(), "address")));
        }
        for (JsonElement e : arr(bs, "gameTypes")) {
            st.insert("gameTypes", obj("_season", sid, "title", s(e.getAsJsonObject(), "title")));
        }
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement e : arr(bs, "teams")) {
            JsonObject t = e.getAsJsonObject();
            Integer division = divisions.get(s(t, "divisionId"));
            if (division == null && !divisions.isEmpty()) {
                division = divisions.values().iterator().next();
            }
            teams.add(st.insert("teams", obj("name", s(t, "name").trim(), "active", true, "deleted", false, "organization_id", Store.num(org, "id"),
                    "season_id", sid, "icon", "", "sport", or(s(t, "sport"), sport), "gender", or(s(t, "gender"), gender),
                    "division_id", StubServer.idOrBlank(division), "subdivision_id", "", "code", code(), "coachCode", code())));
        }
        String role = s(body, "role").isEmpty() || s(body, "role").equals("NONE") ? defaultRole(type) : s(body, "role");
        Integer teamId = teams.size() == 1 ? Store.num(teams.get(0), "id") : null;
        JsonObject p = st.insert("participants", obj("_user", r.uid(), "deleted", false, "organization", Store.num(org, "id"),
                "season", sid, "team", StubServer.idOrBlank(teamId), "profile", "", "role", role,
                "myTeam", obj("invitedStatus", "ACCEPTED", "firstName", s(r.user, "first"), "lastName", s(r.user, "last"),
                        "email", s(r.user, "userId").contains("@") ? s(r.user, "userId") : "", "phone", s(r.user, "phone")),
                "eligibleStatus", "NONE", "merged", false, "lockOverride", false, "contacts", new JsonArray(), "playerDetails", new JsonObject()));
        JsonObject m = join(st, r.user, p, role, "ACCEPTED", "");
        JsonObject o = ok();
        o.add("myTeam", Views.myTeam(st, m));
        return o;
    }

    static String or(String v, String def) {
        return v.isEmpty() ? def : v;
    }

    private static JsonObject updateOrganization(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject org = st.get("organizations", s(body, "id"));
        boolean allowed = false;
        for (JsonObject m : Views.memberships(st, r.uid())) {
            allowed |= org != null && s(m, "organization_id").equals(s(org, "id")) && Views.isManager(s(m, "role"));
        }
        if (!allowed) {
            return fail("Organization", "You cannot change this organization.");
        }
        if (!s(body, "name").isBlank()) {
            org.addProperty("name", s(body, "name").trim());
        }
        if (!s(body, "iconKey").isEmpty()) {
            org.addProperty("icon", s(body, "iconKey"));
            org.remove("iconUrl");
        } else if (s(body, "iconUrl").isEmpty()) {
            // Sent with neither key nor URL: the icon was deleted.
            org.addProperty("icon", "");
            org.remove("iconUrl");
        }
        JsonObject loc = o(org, "location") == null ? new JsonObject() : o(org, "location");
        for (String k : new String[]{"address", "latitude", "longitude", "timeZone"}) {
            if (!s(body, k).isEmpty()) {
                loc.addProperty(k, s(body, k));
            }
        }
        org.add("location", loc);
        for (String k : new String[]{"sport", "gender"}) {
            if (!s(body, k).isEmpty()) {
                org.addProperty(k, s(body, k));
            }
        }
        JsonObject o = ok();
        o.add("organization", Views.org(st, org));
        return o;
    }

    private static JsonObject teamPreferences(Store st, Req r, boolean update) {
        JsonObject m = membership(st, r, "mid");
        if (m == null) {
            return fail("Preferences", "Unknown team.");
        }
        JsonObject np = Views.notificationPreferences(m);
        String method = AccountApi.orDefault(s(r.user, "notificationMethod"), "PUSH");
        String[][] keys = {{"teamScore", "TEAM_SCORE"}, {"teamScoreUpdates", "TEAM_SCORE_UPDATES"}, {"divisionScore", "DIVISION_SCORE"}, {"shoutOut", "SHOUT_OUT"}};
        if (update) {
            JsonObject body = r.obj();
            for (String[] k : keys) {
                if (body.has(k[0])) {
                    np.addProperty(k[1], b(body, k[0]) ? (method.equals("OFF") ? "PUSH" : method) : "OFF");
                }
            }
            return ok();
        }
        JsonObject prefs = new JsonObject();
        for (String[] k : keys) {
            prefs.addProperty(k[0], !s(np, k[1]).isEmpty() && !s(np, k[1]).equals("OFF"));
        }
        prefs.addProperty("notificationMethod", method);
        JsonObject o = ok();
        o.add("preferences", prefs);
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Invitations and join requests

    private static JsonObject acceptInvite(Store st, Req r) {
        JsonObject invite = st.first("invites", "token", r.q("t"));
        if (invite == null || r.q("t").isEmpty() || b(invite, "used")) {
            return fail("Invitation", "This invitation is not valid any more.");
        }
        JsonObject p = st.get("participants", s(invite, "_participant"));
        if (p == null || b(p, "deleted")) {
            return fail("Invitation", "This roster entry was removed.");
        }
        String contactId = null;
        for (JsonElement c : arr(p, "contacts")) {
            if (!s(invite, "email").isEmpty() && s(c.getAsJsonObject(), "email").equalsIgnoreCase(s(invite, "email"))) {
                contactId = s(c.getAsJsonObject(), "id");
            }
        }
        JsonObject m = acceptParticipant(st, r.user, p, contactId == null ? "" : contactId);
        invite.addProperty("used", true);
        JsonObject o = ok();
        o.add("myTeam", Views.myTeam(st, m));
        return o;
    }

    private static JsonObject requestToJoin(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject season = st.get("seasons", s(body, "seasonId"));
        JsonObject team = st.get("teams", s(body, "teamId"));
        if (season == null) {
            return fail("Join", "This season is not available.");
        }
        if (team != null && !s(team, "season_id").equals(s(season, "id"))) {
            team = null;
        }
        String role = or(s(body, "role"), "FOLLOWER");
        String code = s(body, "code");
        boolean coded = team != null && !code.isEmpty() && (code.equals(s(team, "code")) || code.equals(s(team, "coachCode")));
        String signUp = s(season, "signUp");
        if (!coded && !role.equals("FOLLOWER") && !signUp.equals("OPEN")) {
            return fail("Join", signUp.equals("JUST_FANS") ? "This season only takes fans." : "Sign-up for this season is closed.");
        }
        if (team == null && !s(body, "teamName").isBlank() && b(body, "teamJoin")) {
            JsonObject host = st.get("organizations", s(season, "hostId"));
            JsonObject club = st.insert("organizations", obj("name", s(body, "teamName").trim(), "type", "CLUB", "icon", "",
                    "sport", or(s(host, "sport"), "SOCCER")));
            JsonArray sports = arr(season, "sports");
            JsonArray genders = arr(season, "genders");
            team = st.insert("teams", obj("name", "", "active", true, "deleted", false,
                    "organization_id", Store.num(club, "id"), "season_id", Store.num(season, "id"), "icon", "",
                    "sport", sports.size() > 0 ? sports.get(0).getAsString() : "SOCCER",
                    "gender", genders.size() > 0 ? genders.get(0).getAsString() : "MALE",
                    "division_id", "", "subdivision_id", "", "code", code(), "coachCode", code()));
        }
        String status = coded || role.equals("FOLLOWER") ? "ACCEPTED" : "REQUESTED";
        String first = s(r.user, "first");
        String last = s(r.user, "last");
        String player = "";
        if (role.equals("CONTACT")) {
            first = s(body, "firstName").trim();
            last = s(body, "lastName").trim();
            player = (first + " " + last).trim();
        } else if (role.equals("PLAYER") && !s(body, "firstName").isBlank()) {
            first = s(body, "firstName").trim();
            last = s(body, "lastName").trim();
        }
        JsonObject org = team == null ? st.get("organizations", s(season, "hostId")) : st.get("organizations", s(team, "organization_id"));
        String email = s(r.user, "userId").contains("@") ? s(r.user, "userId") : "";
        JsonArray contacts = new JsonArray();
        if (role.equals("CONTACT")) {
            contacts.add(obj("id", st.newId(), "firstName", s(r.user, "first"), "lastName", s(r.user, "last"), "email", email,
                    "phone", s(r.user, "phone"), "invitedStatus", status, "_user", r.uid()));
        }
        JsonObject p = st.insert("participants", obj("deleted", false, "organization", Store.num(org, "id"),
                "season", Store.num(season, "id"), "team", StubServer.idOrBlank(team == null ? null : Store.num(team, "id")),
                "profile", "", "role", role.equals("CONTACT") ? "PLAYER" : role,
                "myTeam", obj("invitedStatus", status, "firstName", first, "lastName", last,
                        "email", role.equals("CONTACT") ? "" : email, "phone", role.equals("CONTACT") ? "" : s(r.user, "phone")),
                "eligibleStatus", "", "merged", false, "lockOverride", false, "contacts", contacts, "playerDetails", new JsonObject()));
        if (!role.equals("CONTACT")) {
            p.addProperty("_user", r.uid());
        }
        RosterApi.eligibility(st, p);
        JsonObject m = join(st, r.user, p, role, status, player);
        if (status.equals("REQUESTED")) {
            JsonObject from = sender(st, r.user, m);
            for (JsonObject mm : st.where("memberships", "season_id", s(season, "id"))) {
                if (Views.isManager(s(mm, "role")) && s(mm, "status").equals("ACCEPTED") && Store.num(mm, "_user") != r.uid()
                        && (s(mm, "team_id").isEmpty() || team == null || s(mm, "team_id").equals(s(team, "id")))) {
                    notifyUser(st, Store.num(mm, "_user"), s(season, "id"), from, "MESSAGE", "Join request",
                            "<p>" + StubServer.esc(s(from, "user")) + " asked to join " + StubServer.esc(Views.memberName(st, m))
                                    + " as " + StubServer.esc(Views.roleName(role)) + ".</p>");
                }
            }
        }
        JsonObject o = ok();
        o.addProperty("id", Store.num(m, "id"));
        o.addProperty("seasonId", Store.num(season, "id"));
        o.add("teamSync", Views.myTeam(st, m));
        return o;
    }

    private static JsonObject joinRequest(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject p = st.get("participants", s(body, "id"));
        if (p == null || !s(o(p, "myTeam"), "invitedStatus").equals("REQUESTED")) {
            return fail("Join request", "This request was already answered.");
        }
        if (!manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
            return fail("Join request", "Only a manager of this team can answer.");
        }
        boolean accept = b(body, "accept");
        String status = accept ? "ACCEPTED" : "DECLINED";
        o(p, "myTeam").addProperty("invitedStatus", status);
        for (JsonElement c : arr(p, "contacts")) {
            if (s(c.getAsJsonObject(), "invitedStatus").equals("REQUESTED")) {
                c.getAsJsonObject().addProperty("invitedStatus", status);
            }
        }
        if (!accept) {
            p.addProperty("deleted", true);
        }
        JsonObject mine = null;
        for (JsonObject mm : Views.memberships(st, r.uid())) {
            if (s(mm, "season_id").equals(s(p, "season"))) {
                mine = mm;
            }
        }
        JsonObject from = sender(st, r.user, mine);
        for (JsonObject m : st.where("memberships", "roster_id", s(p, "id"))) {
            if (s(m, "status").equals("REQUESTED")) {
                m.addProperty("status", status);
                m.addProperty("lastUpdate", System.currentTimeMillis());
                notifyUser(st, Store.num(m, "_user"), s(p, "season"), from, "MESSAGE", "Join request " + status.toLowerCase(),
                        "<p>Your request to join " + StubServer.esc(Views.memberName(st, m)) + " was " + status.toLowerCase() + ".</p>");
            }
        }
        JsonObject o = ok();
        o.addProperty("id", Store.num(p, "id"));
        o.addProperty("accept", accept);
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Find, event and team details (no uid)

    private static JsonObject findEvents(Store st, Req r) {
        String types = r.q("types");
        String q = r.q("q").trim().toLowerCase();
        double lat = parse(r.q("lat"), 36.1699);
        double lng = parse(r.q("lng"), -115.1398);
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject season : st.all("seasons")) {
            JsonObject host = st.get("organizations", s(season, "hostId"));
            String type = s(host, "type");
            if (host == null || date(season.get("endDate"), now) < now || (!types.isEmpty() && !List.of(types.split("[|,]")).contains(type))) {
                continue;
            }
            String text = (s(host, "name") + " " + s(season, "name") + " " + s(o(season, "location"), "address")).toLowerCase();
            if (!q.isEmpty() && !text.contains(q)) {
                continue;
            }
            JsonObject loc = o(season, "location") != null ? o(season, "location") : o(host, "location");
            double d = distance(lat, lng, parse(s(loc, "latitude"), lat), parse(s(loc, "longitude"), lng));
            found.add(obj("season", Store.num(season, "id"), "seasonId", Store.num(season, "id"), "name", s(host, "name"),
                    "seasonName", s(season, "name"), "typeName", Views.typeName(type), "organizationType", type,
                    "icon", s(host, "icon"), "iconUrl", Views.orgIconUrl(st, host), "startDate", date(season.get("startDate"), now),
                    "endDate", date(season.get("endDate"), now), "timeZone", s(loc, "timeZone"), "addr", s(loc, "address"),
                    "sports", sportsText(arr(season, "sports")), "genders", gendersText(arr(season, "genders")),
                    "distance", Math.round(d * 10) / 10.0));
        }
        found.sort(Comparator.comparingDouble(f -> f.get("distance").getAsDouble()));
        int off = paging(r, "off", 0);
        JsonArray results = new JsonArray();
        for (JsonObject f : page(found, off, paging(r, "max", 20))) {
            results.add(f);
        }
        JsonObject o = ok();
        o.addProperty("off", off);
        o.add("results", results);
        return o;
    }

    static double parse(String v, double def) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return def;
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject teamItem(Store st, JsonObject t) {
        return obj("id", Store.num(t, "id"), "name", Views.teamName(st, s(t, "id")), "teamJoin", true, "icon", Views.teamIconUrl(st, t),
                "sport", Views.roleName(s(t, "sport")), "gender", s(t, "gender").equals("FEMALE") ? "Girls" : "Boys");
    }

    private static JsonObject eventDetails(Store st, Req r) {
        JsonObject season = st.get("seasons", r.q("seasonId"));
        if (season == null) {
            return fail("Details", "This season is not available.");
        }
        JsonObject d = details(st, season);
        JsonArray teams = new JsonArray();
        Map<String, JsonArray> clubTeams = new LinkedHashMap<>();
        for (JsonObject t : st.where("teams", "season_id", s(season, "id"))) {
            if (b(t, "deleted") || !b(t, "active")) {
                continue;
            }
            teams.add(teamItem(st, t));
            clubTeams.computeIfAbsent(s(t, "organization_id"), k -> new JsonArray()).add(teamItem(st, t));
        }
        JsonArray clubs = new JsonArray();
        for (Map.Entry<String, JsonArray> en : clubTeams.entrySet()) {
            JsonObject club = st.get("organizations", en.getKey());
            clubs.add(obj("id", Store.num(club, "id"), "name", s(club, "name"), "teamJoin", true,
                    "icon", Views.orgIconUrl(st, club), "teams", en.getValue()));
        }
        // a league's or tournament's join picks a club, then its team; other pages pick a team
        String type = s(st.get("organizations", s(season, "hostId")), "type");
        boolean byClub = type.equals("LEAGUE") || type.equals("TOURNAMENT") || type.equals("GROUP");
        d.add(byClub ? "clubs" : "teams", byClub ? clubs : teams);
        JsonObject o = ok();
        o.add("details", d);
        return o;
    }

    /** What FoundActivity shows of a season. */
    private static JsonObject details(Store st, JsonObject season) {
        JsonObject host = st.get("organizations", s(season, "hostId"));
        JsonObject loc = o(season, "location") != null ? o(season, "location") : o(host, "location");
        String type = s(host, "type");
        JsonArray divisions = new JsonArray();
        for (JsonObject div : Views.ofSeason(st, "divisions", s(season, "id"))) {
            divisions.add(obj("name", s(div, "name"), "full", false, "description", s(div, "description")));
        }
        JsonObject d = obj("season", Store.num(season, "id"), "name", s(host, "name"), "type", obj("name", type),
                "organizationType", type, "typeName", Views.typeName(type), "registration", b(season, "_registration"),
                "seasonName", s(season, "name"), "description", s(season, "description"), "signUp", s(season, "signUp"),
                "addr", s(loc, "address"), "icon", s(host, "icon"), "iconUrl", Views.orgIconUrl(st, host),
                "genders", gendersText(arr(season, "genders")), "sports", sportsText(arr(season, "sports")),
                "divisions", divisions, "email", s(season, "email"), "phone", s(season, "phone"),
                "startDate", date(season.get("startDate"), 0L), "endDate", date(season.get("endDate"), 0L),
                "timeZone", s(loc, "timeZone"), "host", s(host, "name"));
        JsonObject fee = o(season, "_fee");
        if (fee != null) {
            d.add("fee", fee.deepCopy());
        }
        return d;
    }

    private static JsonObject teamDetails(Store st, Req r) {
        JsonObject team = st.get("teams", r.q("id"));
        JsonObject season = team == null ? null : st.get("seasons", s(team, "season_id"));
        if (season == null || b(team, "deleted")) {
            return fail("Details", "This team is not available.");
        }
        JsonObject club = st.get("organizations", s(team, "organization_id"));
        JsonObject d = details(st, season);
        d.addProperty("id", Store.num(team, "id"));
        d.addProperty("name", Views.teamName(st, s(team, "id")));
        d.addProperty("typeName", "Team");
        d.addProperty("organizationType", s(club, "type"));
        d.add("type", obj("name", s(club, "type")));
        d.addProperty("registration", false);
        d.addProperty("teamJoin", true);
        d.addProperty("seasonName", s(d, "host") + " " + s(season, "name"));
        d.addProperty("iconUrl", Views.teamIconUrl(st, team));
        d.addProperty("genders", s(team, "gender").equals("FEMALE") ? "Girls" : "Boys");
        d.remove("divisions");
        d.remove("fee");
        JsonArray teams = new JsonArray();
        teams.add(teamItem(st, team));
        d.add("teams", teams);
        String code = r.q("code");
        if (!code.isEmpty() && (code.equals(s(team, "code")) || code.equals(s(team, "coachCode")))) {
            d.addProperty("code", code);
            d.addProperty("codeRole", code.equals(s(team, "coachCode")) ? "COACH" : "PLAYER");
        }
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }
}
