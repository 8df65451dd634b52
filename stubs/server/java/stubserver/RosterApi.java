/*
 * Replacement for the app's own backend server, written from the app's calls: rosters
 * (participants), their eligibility computed from the season's rules, invitations and messages
 * to roster members, check-in, merging, reusing players and teams, field access and documents.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

final class RosterApi {
    private RosterApi() {
    }

    static final List<String> COACH_ROLES = List.of("COACH", "ASST_COACH", "HEAD_COACH", "TEAM_MANAGER", "CLUB_ADMIN");

    static void register(StubServer server) {
        Store st = server.store;
        server.route("/service/v2/updateRoster", r -> updateRoster(st, r));
        server.route("/service/v2/rosterDetail", r -> {
            JsonObject p = st.get("participants", r.q("id"));
            if (p == null || !sees(st, r.uid(), p)) {
                return fail("Roster", "This roster entry is not available.");
            }
            JsonObject o = ok();
            o.add("participant", Views.participant(st, p));
            return o;
        });
        server.route("/service/invite", r -> {
            JsonObject body = r.obj();
            JsonObject m = st.get("memberships", s(body, "myTeamId"));
            for (JsonElement e : arr(body, "selected")) {
                JsonObject p = st.get("participants", e.getAsString());
                if (p != null && TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                    invite(st, r.user, m, p);
                }
            }
            return ok();
        });
        server.route("/service/inviteMyTeam", r -> {
            JsonObject body = r.obj();
            JsonObject m = st.get("memberships", s(body, "myTeamId"));
            for (JsonObject p : st.where("participants", "team", s(body, "teamId"))) {
                String status = s(o(p, "myTeam"), "invitedStatus");
                if (!b(p, "deleted") && (status.equals("UNINVITED") || status.equals("NONE") || status.isEmpty())
                        && TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                    invite(st, r.user, m, p);
                }
            }
            return ok();
        });
        server.route("/service/notifyMyTeam", r -> message(st, r, st.where("participants", "team", s(r.obj(), "teamId"))));
        server.route("/service/notifySelected", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(r.obj(), "selected")) {
                JsonObject p = st.get("participants", e.getAsString());
                if (p != null) {
                    list.add(p);
                }
            }
            return message(st, r, list);
        });
        server.route("/service/checkIn", r -> checkIn(st, r, true));
        server.route("/service/unCheckIn", r -> checkIn(st, r, false));
        server.route("/service/v2/mergePlayers", r -> mergePlayers(st, r));
        server.route("/service/v2/unMergePlayer", r -> {
            JsonObject p = st.get("participants", r.q("pid"));
            if (p == null || !TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                return fail("Unmerge", "This roster entry is not available.");
            }
            for (JsonObject other : st.where("participants", "_mergedInto", s(p, "id"))) {
                other.addProperty("deleted", false);
                other.remove("_mergedInto");
            }
            p.addProperty("merged", false);
            return ok();
        });
        server.route("/service/teamsCoached", r -> teamsCoached(st, r));
        server.route("/service/clonePlayers", r -> clonePlayers(st, r));
        server.route("/service/cloneTeams", r -> cloneTeams(st, r));
        server.route("/service/updateFieldAccess", r -> updateFieldAccess(st, r));
        server.route("/service/deleteDocument", r -> deleteDocument(st, r, r.q("name"), null));
        server.route("/service/deleteDocument2", r -> deleteDocument(st, r, null, r.q("documentId")));
        server.route("/service/teamRoster", r -> {
            JsonArray roster = new JsonArray();
            for (JsonObject p : st.where("participants", "team", r.q("id"))) {
                if (!b(p, "deleted") && s(p, "role").equals("PLAYER")) {
                    JsonObject v = Views.participant(st, p);
                    JsonObject mt = o(p, "myTeam");
                    roster.add(obj("firstName", s(mt, "firstName"), "lastName", s(mt, "lastName"), "jerseyNumber", s(p, "jerseyNumber"),
                            "position", s(p, "position"), "photoUrl", s(v, "photoUrl"), "overWeight", false));
                }
            }
            JsonObject o = ok();
            o.add("roster", roster);
            return o;
        });
    }

    /** A user sees the entries of the seasons they belong to. */
    static boolean sees(Store st, int userId, JsonObject p) {
        for (JsonObject m : Views.memberships(st, userId)) {
            if (s(m, "season_id").equals(s(p, "season"))) {
                return true;
            }
        }
        return false;
    }

    /** The caller may change an entry they manage, their own entry, or one they are a contact of. */
    static boolean mayEdit(Store st, JsonObject user, JsonObject p) {
        int uid = Store.num(user, "id");
        if (TeamApi.manages(st, uid, s(p, "season"), id(p, "team")) || Store.num(p, "_user") == uid) {
            return true;
        }
        for (JsonElement c : arr(p, "contacts")) {
            if (Store.num(c.getAsJsonObject(), "_user") == uid) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // updateRoster

    private static JsonObject updateRoster(Store st, Req r) {
        JsonObject m = TeamApi.membership(st, r, "mtid", "mid");
        JsonObject body = r.obj();
        if (m == null) {
            return fail("Roster", "Unknown team.");
        }
        JsonObject p = st.get("participants", s(body, "id"));
        if (p == null && id(body, "id") != null) {
            return fail("Roster", "This roster entry was removed.");
        }
        if (p == null) {
            Integer season = id(body, "season");
            Integer team = id(body, "team");
            p = obj("deleted", false, "organization", id(body, "organization") == null ? Store.num(m, "organization_id") : id(body, "organization"),
                    "season", season == null ? Store.num(m, "season_id") : season,
                    "team", idOrBlank(team != null ? team : body.has("team") ? null : id(m, "team_id")), "profile", "", "role", "PLAYER",
                    "myTeam", obj("invitedStatus", "UNINVITED"), "contacts", new JsonArray(), "playerDetails", new JsonObject(),
                    "eligibleStatus", "", "merged", false, "lockOverride", false);
            if (!TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                return fail("Roster", "You cannot add to this roster.");
            }
            st.insert("participants", p);
        } else if (!mayEdit(st, r.user, p)) {
            return fail("Roster", "You cannot change this roster entry.");
        }
        apply(st, p, body);
        if (b(body, "invite")) {
            invite(st, r.user, m, p);
        }
        String status = eligibility(st, p);
        JsonObject o = ok();
        o.addProperty("rosterId", Store.num(p, "id"));
        o.addProperty("eligibleStatus", status);
        o.add("roster", Views.participant(st, p));
        return o;
    }

    private static void apply(Store st, JsonObject p, JsonObject body) {
        if (body.has("team")) {
            p.add("team", idOrBlank(id(body, "team")));
        }
        if (id(body, "organization") != null) {
            p.addProperty("organization", id(body, "organization"));
        }
        for (String k : new String[]{"role", "grade", "jerseyNumber", "position", "notes", "dob", "rankingUrl", "backgroundCheckStatus", "profile"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                p.addProperty(k, s(body, k));
            }
        }
        for (String k : new String[]{"stars", "rank", "eligibilityCompletedDate"}) {
            if (id(body, k) != null || (body.has(k) && body.get(k).isJsonPrimitive() && body.get(k).getAsJsonPrimitive().isNumber())) {
                p.addProperty(k, body.get(k).getAsLong());
            }
        }
        for (String k : new String[]{"deleted", "merged", "lockOverride"}) {
            if (body.has(k)) {
                p.addProperty(k, b(body, k));
            }
        }
        JsonObject photo = o(body, "photo");
        if (photo != null && !s(photo, "key").isEmpty()) {
            JsonObject old = o(p, "photo");
            p.add("photo", obj("key", s(photo, "key"), "id", old != null && !s(old, "id").isEmpty() ? Store.num(old, "id") : st.newId()));
            p.addProperty("photoUrl", st.photoUrl(s(photo, "key")));
        } else if (body.has("photoUrl") && !s(body, "photoUrl").isEmpty()) {
            p.addProperty("photoUrl", s(body, "photoUrl"));
        }
        JsonObject mt = o(p, "myTeam");
        JsonObject bmt = o(body, "myTeam");
        if (bmt != null) {
            for (String k : new String[]{"firstName", "lastName", "email", "phone"}) {
                if (bmt.has(k)) {
                    mt.addProperty(k, s(bmt, k).trim());
                }
            }
        }
        if (body.has("contacts")) {
            Map<String, JsonObject> old = new LinkedHashMap<>();
            for (JsonElement c : arr(p, "contacts")) {
                old.put(s(c.getAsJsonObject(), "id"), c.getAsJsonObject());
            }
            JsonArray contacts = new JsonArray();
            for (JsonElement e : arr(body, "contacts")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject prev = old.get(s(c, "id"));
                JsonObject next = prev != null ? prev : obj("id", st.newId(), "invitedStatus", "UNINVITED");
                for (String k : new String[]{"firstName", "lastName", "email", "phone"}) {
                    next.addProperty(k, s(c, k).trim());
                }
                contacts.add(next);
            }
            p.add("contacts", contacts);
        }
        if (body.has("playerCard") && st.get("playerCards", s(body, "playerCard")) != null) {
            p.addProperty("_playerCard", id(body, "playerCard"));
        } else if (body.has("playerCard") && s(body, "playerCard").isEmpty()) {
            p.remove("_playerCard");
        }
        JsonObject bpd = o(body, "playerDetails");
        if (bpd != null) {
            JsonObject pd = o(p, "playerDetails") == null ? new JsonObject() : o(p, "playerDetails");
            for (Map.Entry<String, JsonElement> en : bpd.entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonObject()) {
                    pd.add(en.getKey(), document(st, v.getAsJsonObject(), o(pd, en.getKey())));
                } else if (en.getKey().equals("documents") && v.isJsonArray()) {
                    JsonArray docs = new JsonArray();
                    for (JsonElement d : v.getAsJsonArray()) {
                        docs.add(document(st, d.getAsJsonObject(), null));
                    }
                    pd.add("documents", docs);
                } else if (en.getKey().equals("eSignatures") && v.isJsonArray()) {
                    JsonArray sigs = new JsonArray();
                    for (JsonElement d : v.getAsJsonArray()) {
                        JsonObject sig = d.getAsJsonObject().deepCopy();
                        if (id(sig, "id") == null) {
                            sig.addProperty("id", st.newId());
                        }
                        sig.addProperty("participant", Store.num(p, "id"));
                        if (o(sig, "signature") != null) {
                            sig.add("signature", document(st, o(sig, "signature"), null));
                        }
                        sigs.add(sig);
                    }
                    pd.add("eSignatures", sigs);
                } else if (!v.isJsonNull()) {
                    pd.add(en.getKey(), v.deepCopy());
                }
            }
            if (id(pd, "id") == null) {
                pd.addProperty("id", st.newId());
            }
            p.add("playerDetails", pd);
        }
    }

    /** A submitted document: it gets an id, SUBMITTED once it has a file, and the file's address. */
    private static JsonObject document(Store st, JsonObject sent, JsonObject old) {
        JsonObject d = sent.deepCopy();
        if (id(d, "id") == null) {
            d.addProperty("id", old != null && id(old, "id") != null ? Store.num(old, "id") : st.newId());
        }
        boolean newFile = old == null || !s(old, "key").equals(s(d, "key"));
        if (!s(d, "key").isEmpty() && (s(d, "status").isEmpty() || s(d, "status").equals("NONE") || (newFile && s(d, "status").equals("REJECTED")))) {
            d.addProperty("status", "SUBMITTED");
        }
        if (!s(d, "key").isEmpty()) {
            d.addProperty("url", st.photoUrl(s(d, "key")));
        }
        return d;
    }

    // ---------------------------------------------------------------------------------------
    // Eligibility

    static String camel(String constant) {
        StringBuilder sb = new StringBuilder();
        for (String w : constant.toLowerCase().split("_")) {
            if (!w.isEmpty()) {
                sb.append(sb.length() == 0 ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
            }
        }
        return sb.toString();
    }

    private static boolean hasField(JsonObject p, String field) {
        JsonObject mt = o(p, "myTeam");
        JsonObject pd = o(p, "playerDetails");
        switch (field) {
            case "LAST_NAME":
                return !s(mt, "lastName").isBlank();
            case "EMAIL":
                return !s(mt, "email").isBlank();
            case "PHONE":
                return !s(mt, "phone").isBlank();
            case "DOB":
                return !s(p, "dob").isBlank();
            case "GRADE":
                return !s(p, "grade").isBlank() && !s(p, "grade").equals("NONE");
            case "ONLINE_WAIVER":
                return !s(pd, "agreedToWaiverDate").isBlank();
            case "ONLINE_CODE_OF_CONDUCT":
                return !s(pd, "agreedToCodeOfConductDate").isBlank();
            case "DATA_USE_OPT_IN":
                return b(pd, "dataUseOptIn");
            case "BACKGROUND_CHECK_ADMIN":
                return true;
            default:
                String v = s(pd, camel(field));
                return !v.isBlank() && !v.equals("NONE");
        }
    }

    /** Recomputes and stores a participant's eligibility from the season's rules for its role. */
    static String eligibility(Store st, JsonObject p) {
        String current = s(p, "eligibleStatus");
        if (current.equals("INELIGIBLE") || current.equals("INVALID_AGE") || current.equals("INVALID_WEIGHT")) {
            return current;
        }
        JsonObject season = st.get("seasons", s(p, "season"));
        String role = s(p, "role");
        JsonObject rules = role.equals("PLAYER") ? o(season, "eligibility") : COACH_ROLES.contains(role) ? o(season, "coachEligibility") : null;
        JsonObject team = st.get("teams", s(p, "team"));
        JsonObject division = team == null ? null : st.get("divisions", s(team, "division_id"));
        if (role.equals("PLAYER") && division != null && !s(division, "eligibility").isEmpty()) {
            for (JsonElement e : arr(season, "divisionEligibility")) {
                if (s(e.getAsJsonObject(), "id").equals(s(division, "eligibility"))) {
                    rules = e.getAsJsonObject();
                }
            }
        }
        String status;
        if (rules == null) {
            status = current.isEmpty() ? "NONE" : current;
        } else {
            boolean missing = false;
            boolean pending = false;
            for (JsonElement f : arr(o(rules, "fields"), "required")) {
                missing |= !hasField(p, f.getAsString());
            }
            if (!s(rules, "onlineWaiver").isBlank()) {
                missing |= !hasField(p, "ONLINE_WAIVER");
            }
            if (!s(rules, "onlineCodeOfConduct").isBlank()) {
                missing |= !hasField(p, "ONLINE_CODE_OF_CONDUCT");
            }
            for (JsonElement d : arr(o(rules, "documents"), "required")) {
                JsonObject doc = o(o(p, "playerDetails"), camel(d.getAsString()));
                String ds = s(doc, "status");
                if (d.getAsString().equals("PHOTO") && doc == null) {
                    missing |= s(p, "photoUrl").isBlank();
                } else if (doc == null || ds.equals("REJECTED") || (s(doc, "key").isEmpty() && !ds.equals("ACCEPTED"))) {
                    missing = true;
                } else {
                    pending |= !ds.equals("ACCEPTED");
                }
            }
            if (b(rules, "requiresBackgroundCheck")) {
                String bg = s(p, "backgroundCheckStatus");
                missing |= !bg.equals("PASS") && !bg.equals("PENDING");
                pending |= bg.equals("PENDING");
            }
            if (b(rules, "requiresPlayerCard")) {
                JsonObject card = st.get("playerCards", s(p, "_playerCard"));
                missing |= card == null;
                pending |= card != null && !s(card, "status").equals("VALID");
            }
            status = missing ? "INCOMPLETE" : pending ? "PENDING_APPROVAL" : "ELIGIBLE";
            if (status.equals("ELIGIBLE") && current.equals("CHECKED_IN")) {
                status = current;
            }
        }
        if (status.equals("ELIGIBLE") && !current.equals("ELIGIBLE") && !current.equals("CHECKED_IN")) {
            p.addProperty("eligibilityCompletedDate", System.currentTimeMillis());
        }
        p.addProperty("eligibleStatus", status);
        return status;
    }

    // ---------------------------------------------------------------------------------------
    // Invitations and messages

    /** Invites a participant and its contacts: an invitation link by mail, and a notification to those with an account. */
    static void invite(Store st, JsonObject from, JsonObject m, JsonObject p) {
        JsonObject team = st.get("teams", s(p, "team"));
        JsonObject org = st.get("organizations", s(p, "organization"));
        String teamName = team != null ? Views.teamName(st, s(team, "id")) : s(org, "name");
        JsonObject sender = TeamApi.sender(st, from, m);
        List<JsonObject> targets = new ArrayList<>();
        JsonObject mt = o(p, "myTeam");
        targets.add(mt);
        for (JsonElement c : arr(p, "contacts")) {
            targets.add(c.getAsJsonObject());
        }
        for (JsonObject t : targets) {
            String status = s(t, "invitedStatus");
            String email = s(t, "email").trim();
            String phone = s(t, "phone").trim();
            if (status.equals("ACCEPTED") || (email.isEmpty() && phone.isEmpty())) {
                continue;
            }
            t.addProperty("invitedStatus", status.equals("INVITED") || status.equals("REINVITED") ? "REINVITED" : "INVITED");
            boolean asContact = t != mt;
            String token = st.newToken();
            st.insert("invites", obj("token", token, "_participant", Store.num(p, "id"), "email", email,
                    "_contact", asContact ? s(t, "id") : null, "used", false));
            String what = asContact ? "the parent of " + Views.fullName(p) : Views.roleName(s(p, "role"));
            String text = s(sender, "user") + " invited you to join " + teamName + " as " + what + ".";
            st.mail(email.isEmpty() ? phone : email, "Invitation to " + teamName, text, st.appLink("/register/signUp?t=" + token));
            JsonObject u = st.userByLogin(email.isEmpty() ? phone : email);
            if (u != null) {
                JsonObject n = TeamApi.notifyUser(st, Store.num(u, "id"), null, sender, "INVITATION", "Invitation to " + teamName,
                        "<p>" + esc(text) + "</p>");
                n.addProperty("invitedStatus", "INVITED");
                n.addProperty("_participant", Store.num(p, "id"));
                if (asContact) {
                    n.addProperty("_contact", s(t, "id"));
                }
            }
        }
    }

    /** notifyMyTeam / notifySelected: a message to roster members and, by contacts=INCLUDE|ONLY, their contacts. */
    private static JsonObject message(Store st, Req r, List<JsonObject> participants) {
        JsonObject body = r.obj();
        String mode = s(body, "contacts");
        String subject = null;
        if (!mode.matches("INCLUDE|EXCLUDE|ONLY")) {
            subject = mode.isBlank() ? null : mode;
            mode = "INCLUDE";
        }
        JsonObject m = st.get("memberships", s(body, "myTeamId"));
        JsonObject sender = TeamApi.sender(st, r.user, m);
        if (subject == null) {
            subject = "Message from " + (m == null ? s(sender, "user") : Views.memberName(st, m));
        }
        String text = s(body, "msg");
        List<String> sent = new ArrayList<>();
        for (JsonObject p : participants) {
            if (b(p, "deleted") || !TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                continue;
            }
            List<JsonObject> to = new ArrayList<>();
            if (!mode.equals("ONLY")) {
                to.add(o(p, "myTeam").deepCopy());
                to.get(to.size() - 1).addProperty("_user", Store.num(p, "_user"));
            }
            if (!mode.equals("EXCLUDE")) {
                for (JsonElement c : arr(p, "contacts")) {
                    to.add(c.getAsJsonObject());
                }
            }
            for (JsonObject t : to) {
                JsonObject u = Store.num(t, "_user") > 0 ? st.user(s(t, "_user")) : st.userByLogin(s(t, "email"));
                String key = u != null ? "u" + s(u, "id") : s(t, "email");
                if (key.isEmpty() || sent.contains(key) || (u != null && Store.num(u, "id") == r.uid())) {
                    continue;
                }
                sent.add(key);
                if (u != null) {
                    TeamApi.notifyUser(st, Store.num(u, "id"), s(p, "season"), sender, "MESSAGE", subject, "<p>" + esc(text) + "</p>");
                } else {
                    st.mail(s(t, "email"), subject, text, null);
                }
            }
        }
        JsonObject o = ok();
        o.addProperty("count", sent.size());
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Check-in, merge, reuse, field access, documents

    private static JsonObject checkIn(Store st, Req r, boolean in) {
        JsonObject p = st.get("participants", r.q("playerId"));
        if (p == null || !TeamApi.manages(st, r.uid(), s(p, "season"), null)) {
            return fail("Check in", "Only league staff can check players in.");
        }
        if (in) {
            String status = eligibility(st, p);
            if (!status.equals("ELIGIBLE") && !status.equals("CHECKED_IN")) {
                return fail("Check in", Views.fullName(p) + " is not eligible (" + status + ").");
            }
            p.addProperty("eligibleStatus", "CHECKED_IN");
        } else {
            p.addProperty("eligibleStatus", "ELIGIBLE");
            eligibility(st, p);
        }
        JsonObject o = ok();
        o.add("player", obj("eligibleStatus", s(p, "eligibleStatus")));
        o.add("roster", Views.participant(st, p));
        return o;
    }

    private static JsonObject mergePlayers(Store st, Req r) {
        JsonArray groups = r.json().isJsonArray() ? r.json().getAsJsonArray() : new JsonArray();
        JsonArray merged = new JsonArray();
        for (JsonElement g : groups) {
            List<JsonObject> group = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray()) {
                JsonObject p = st.get("participants", e.getAsString());
                if (p != null && !b(p, "deleted") && TeamApi.manages(st, r.uid(), s(p, "season"), id(p, "team"))) {
                    group.add(p);
                }
            }
            if (group.size() < 2) {
                continue;
            }
            JsonObject keep = group.get(0);
            for (JsonObject other : group.subList(1, group.size())) {
                for (String k : new String[]{"dob", "grade", "jerseyNumber", "position", "photoUrl", "notes"}) {
                    if (s(keep, k).isEmpty() && !s(other, k).isEmpty()) {
                        keep.add(k, other.get(k).deepCopy());
                    }
                }
                for (String k : new String[]{"email", "phone"}) {
                    if (s(o(keep, "myTeam"), k).isEmpty()) {
                        o(keep, "myTeam").addProperty(k, s(o(other, "myTeam"), k));
                    }
                }
                JsonArray contacts = arr(keep, "contacts");
                for (JsonElement c : arr(other, "contacts")) {
                    boolean known = false;
                    for (JsonElement k : contacts) {
                        known |= s(k.getAsJsonObject(), "email").equalsIgnoreCase(s(c.getAsJsonObject(), "email"))
                                && !s(c.getAsJsonObject(), "email").isEmpty();
                    }
                    if (!known) {
                        contacts.add(c.deepCopy());
                    }
                }
                keep.add("contacts", contacts);
                other.addProperty("deleted", true);
                other.addProperty("_mergedInto", Store.num(keep, "id"));
            }
            keep.addProperty("merged", true);
            eligibility(st, keep);
            merged.add(Views.participant(st, keep));
        }
        JsonObject o = ok();
        o.add("newPlayers", merged);
        return o;
    }

    /** The teams the user coaches or runs, other than the excluded team or organization. */
    private static List<JsonObject> coachedTeams(Store st, int uid, String exclude) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject m : Views.memberships(st, uid)) {
            if (!Views.isManager(s(m, "role")) || !s(m, "status").equals("ACCEPTED")) {
                continue;
            }
            List<JsonObject> candidates = !s(m, "team_id").isEmpty() ? java.util.Collections.singletonList(st.get("teams", s(m, "team_id")))
                    : st.where("teams", "organization_id", s(m, "organization_id"));
            for (JsonObject t : candidates) {
                if (t != null && !b(t, "deleted") && !teams.contains(t) && !s(t, "id").equals(exclude) && !s(t, "organization_id").equals(exclude)) {
                    teams.add(t);
                }
            }
        }
        return teams;
    }

    private static JsonObject teamsCoached(Store st, Req r) {
        Map<String, JsonObject> players = new LinkedHashMap<>();
        JsonArray teams = new JsonArray();
        for (JsonObject t : coachedTeams(st, r.uid(), r.q("exclude"))) {
            JsonObject season = st.get("seasons", s(t, "season_id"));
            int qty = 0;
            for (JsonObject p : st.where("participants", "team", s(t, "id"))) {
                if (b(p, "deleted") || !s(p, "role").equals("PLAYER")) {
                    continue;
                }
                qty++;
                String name = Views.fullName(p);
                JsonObject player = players.get(name.toLowerCase());
                if (player == null) {
                    long dob = date(new com.google.gson.JsonPrimitive(s(p, "dob")), 0L);
                    player = obj("name", name, "photo", s(Views.participant(st, p), "photoUrl"), "grade", s(p, "grade"),
                            "dob", dob == 0 ? "" : String.valueOf(dob), "ids", new JsonArray());
                    players.put(name.toLowerCase(), player);
                }
                player.getAsJsonArray("ids").add(Store.num(p, "id"));
            }
            teams.add(obj("id", Store.num(t, "id"), "name", Views.teamName(st, s(t, "id")), "seasonName", s(season, "name"), "sport", s(t, "sport"),
                    "startDate", date(season == null ? null : season.get("startDate"), 0L), "qtyPlayers", qty,
                    "icon", Views.teamIconUrl(st, t)));
        }
        JsonArray list = new JsonArray();
        players.values().forEach(list::add);
        JsonObject o = ok();
        o.add("players", list);
        o.add("teams", teams);
        return o;
    }

    /** A copy of a participant on another team, not yet invited. */
    private static JsonObject copy(Store st, JsonObject src, JsonObject team) {
        JsonObject p = Views.participant(st, src);
        p.remove("playerCard");
        p.remove("id");
        p.addProperty("team", Store.num(team, "id"));
        p.addProperty("season", Store.num(team, "season_id"));
        p.addProperty("organization", Store.num(team, "organization_id"));
        p.addProperty("deleted", false);
        p.addProperty("merged", false);
        p.addProperty("eligibleStatus", "");
        o(p, "myTeam").addProperty("invitedStatus", "UNINVITED");
        JsonArray contacts = new JsonArray();
        for (JsonElement c : arr(src, "contacts")) {
            JsonObject cc = StubServer.pub(c.getAsJsonObject());
            cc.addProperty("id", st.newId());
            cc.addProperty("invitedStatus", "UNINVITED");
            contacts.add(cc);
        }
        p.add("contacts", contacts);
        st.insert("participants", p);
        eligibility(st, p);
        return p;
    }

    private static JsonObject clonePlayers(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject team = st.get("teams", s(body, "teamId"));
        if (team == null || !TeamApi.manages(st, r.uid(), s(team, "season_id"), s(team, "id"))) {
            return fail("Players", "You cannot add to this team.");
        }
        int count = 0;
        for (JsonElement e : arr(body, "players")) {
            JsonArray ids = e.getAsJsonArray();
            JsonObject src = ids.size() == 0 ? null : st.get("participants", ids.get(ids.size() - 1).getAsString());
            if (src != null) {
                copy(st, src, team);
                count++;
            }
        }
        JsonObject o = ok();
        o.addProperty("count", count);
        return o;
    }

    private static JsonObject cloneTeams(Store st, Req r) {
        JsonArray jobs = r.json().isJsonArray() ? r.json().getAsJsonArray() : new JsonArray();
        int count = 0;
        for (JsonElement j : jobs) {
            JsonObject dest = st.get("teams", s(j.getAsJsonObject(), "id"));
            if (dest == null || !TeamApi.manages(st, r.uid(), s(dest, "season_id"), s(dest, "id"))) {
                continue;
            }
            for (JsonElement src : arr(j.getAsJsonObject(), "teams")) {
                for (JsonObject p : st.where("participants", "team", src.getAsString())) {
                    if (!b(p, "deleted") && Store.num(p, "_user") != r.uid()) {
                        copy(st, p, dest);
                        count++;
                    }
                }
            }
        }
        JsonObject o = ok();
        o.addProperty("count", count);
        return o;
    }

    private static JsonObject updateFieldAccess(Store st, Req r) {
        JsonObject m = TeamApi.membership(st, r, "mid");
        JsonObject team = m == null ? null : st.get("teams", s(m, "team_id"));
        Integer slot = StubServer.parseId(r.q("accessId"));
        if (team == null || slot == null || !Views.isManager(s(m, "role"))) {
            return fail("Field access", "Unknown team or slot.");
        }
        JsonArray access = arr(team, "fieldAccess");
        JsonObject entry = null;
        for (JsonElement e : access) {
            if (Store.num(e.getAsJsonObject(), "id") == slot) {
                entry = e.getAsJsonObject();
            }
        }
        if (entry == null) {
            entry = obj("id", slot);
            access.add(entry);
        }
        Integer coach = StubServer.parseId(r.q("coachId"));
        entry.addProperty("coach", coach == null ? 0 : coach);
        team.add("fieldAccess", access);
        return ok();
    }

    private static JsonObject deleteDocument(Store st, Req r, String name, String documentId) {
        JsonObject p = st.get("participants", r.q("playerId"));
        if (p == null || !mayEdit(st, r.user, p)) {
            return fail("Document", "This roster entry is not available.");
        }
        JsonObject pd = o(p, "playerDetails") == null ? new JsonObject() : o(p, "playerDetails");
        if (name != null) {
            pd.remove(name);
        } else {
            for (String k : new ArrayList<>(pd.keySet())) {
                if (pd.get(k).isJsonObject() && s(pd.getAsJsonObject(k), "id").equals(documentId)) {
                    pd.remove(k);
                }
            }
            JsonArray docs = new JsonArray();
            for (JsonElement d : arr(pd, "documents")) {
                if (!s(d.getAsJsonObject(), "id").equals(documentId)) {
                    docs.add(d);
                }
            }
            if (pd.has("documents")) {
                pd.add("documents", docs);
            }
        }
        p.add("playerDetails", pd);
        JsonObject o = ok();
        o.addProperty("playerStatus", eligibility(st, p));
        return o;
    }
}
