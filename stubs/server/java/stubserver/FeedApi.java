/*
 * Replacement for the app's own backend server, written from the app's calls: notifications (and
 * answering invitations from them), the top stories and club house feeds, team notices, posting,
 * and player profiles.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

final class FeedApi {
    private FeedApi() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("/service/listMyNotifications", r -> listNotifications(st, r));
        server.route("/service/updateNotification", r -> updateNotification(st, r));
        server.route("/service/posts", r -> posts(st, r, false));
        server.route("/service/announcements", r -> posts(st, r, true));
        server.route("/service/post", r -> post(st, r));
        server.route("/service/updateProfile", r -> updateProfile(st, r));
        server.route("/service/getProfile", r -> {
            JsonObject p = st.get("profiles", r.q("id"));
            if (p == null || b(p, "deleted")) {
                return fail("Profile", "This profile is not available.");
            }
            JsonObject o = ok();
            o.add("profile", Views.profile(st, p));
            return o;
        });
        server.route("/service/deleteProfile", r -> {
            JsonObject p = st.get("profiles", r.q("id"));
            if (p == null || Store.num(p, "_user") != r.uid()) {
                return fail("Profile", "This profile is not yours.");
            }
            p.addProperty("deleted", true);
            return ok();
        });
        server.route("/service/myPlayerTeams", r -> {
            JsonArray teams = new JsonArray();
            for (JsonObject p : playersOf(st, r.uid())) {
                JsonObject season = st.get("seasons", s(p, "season"));
                String team = Views.teamName(st, s(p, "team"));
                teams.add(obj("id", Store.num(p, "id"), "name", Views.fullName(p) + " - " + (team.isEmpty() ? s(season, "name") : team + " (" + s(season, "name") + ")")));
            }
            JsonObject o = ok();
            o.add("teams", teams);
            return o;
        });
    }

    /** Player entries of a user: their own, or those they are a contact of. */
    static List<JsonObject> playersOf(Store st, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.all("participants")) {
            if (b(p, "deleted") || !s(p, "role").equals("PLAYER")) {
                continue;
            }
            boolean mine = Store.num(p, "_user") == uid;
            JsonObject user = st.user(String.valueOf(uid));
            for (JsonElement c : arr(p, "contacts")) {
                JsonObject co = c.getAsJsonObject();
                mine |= Store.num(co, "_user") == uid
                        || (user != null && !s(co, "email").isEmpty() && s(co, "email").equalsIgnoreCase(s(user, "userId")));
            }
            if (mine) {
                list.add(p);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // Notifications

    private static JsonObject listNotifications(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : st.where("notifications", "user_id", r.uid())) {
            if (!s(n, "status").equals("DELETED") && (r.q("mtid").isEmpty() || s(n, "my_team_id").equals(r.q("mtid")))) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparingLong(n -> -date(n.get("date"), 0L)));
        JsonArray items = new JsonArray();
        for (JsonObject n : TeamApi.page(list, TeamApi.paging(r, "off", 0), TeamApi.paging(r, "max", 15))) {
            items.add(Views.notification(st, n));
        }
        JsonObject o = ok();
        o.addProperty("totalCount", list.size());
        o.add("notifications", items);
        return o;
    }

    private static JsonObject updateNotification(Store st, Req r) {
        JsonObject n = st.get("notifications", r.q("id"));
        if (n == null || Store.num(n, "user_id") != r.uid()) {
            return fail("Notification", "This notification is not available.");
        }
        JsonObject body = r.obj();
        if (!s(body, "status").isEmpty()) {
            n.addProperty("status", s(body, "status"));
        }
        String invite = s(body, "invite_status");
        if (invite.isEmpty()) {
            return ok();
        }
        JsonObject p = st.get("participants", s(n, "_participant"));
        if (p == null || b(p, "deleted")) {
            return fail("Invitation", "This invitation is not valid any more.");
        }
        if (invite.equals("ACCEPTED")) {
            JsonObject m = TeamApi.acceptParticipant(st, r.user, p, s(n, "_contact").isEmpty() ? null : s(n, "_contact"));
            n.addProperty("invitedStatus", "ACCEPTED");
            n.addProperty("status", "VIEWED");
            n.addProperty("my_team_id", Store.num(m, "id"));
            JsonObject o = ok();
            o.addProperty("myTeamId", Store.num(m, "id"));
            return o;
        }
        n.addProperty("invitedStatus", invite);
        JsonObject target = o(p, "myTeam");
        for (JsonElement c : arr(p, "contacts")) {
            if (s(c.getAsJsonObject(), "id").equals(s(n, "_contact"))) {
                target = c.getAsJsonObject();
            }
        }
        target.addProperty("invitedStatus", invite);
        return ok();
    }

    // ---------------------------------------------------------------------------------------
    // Feeds and posting

    private static JsonObject posts(Store st, Req r, boolean notices) {
        String mid = r.q("myTeamId");
        JsonObject m = mid.isEmpty() ? null : TeamApi.membership(st, r, "myTeamId");
        if (!mid.isEmpty() && m == null) {
            return fail("Posts", "Unknown team.");
        }
        List<JsonObject> list = new ArrayList<>();
        JsonObject last = null;
        for (JsonObject p : st.all("posts")) {
            boolean teamPost = !s(p, "_season").isEmpty();
            if (m == null) {
                if (!teamPost) {
                    list.add(p);
                }
                continue;
            }
            if (!s(p, "_season").equals(s(m, "season_id")) || (!s(p, "_team").isEmpty() && !s(p, "_team").equals(s(m, "team_id")))) {
                continue;
            }
            boolean notice = s(p, "type").equals("NOTIFICATION");
            if (notice && (last == null || date(p.get("timestamp"), 0L) > date(last.get("timestamp"), 0L))) {
                last = p;
            }
            if (notices == notice) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> -date(p.get("timestamp"), 0L)));
        int offset = TeamApi.paging(r, "offset", 0);
        JsonArray items = new JsonArray();
        for (JsonObject p : TeamApi.page(list, offset, TeamApi.paging(r, "qty", 20))) {
            items.add(Views.post(st, p));
        }
        JsonObject o = ok();
        o.addProperty("offset", offset);
        o.add("posts", items);
        if (last != null && !notices) {
            o.add("lastNotification", Views.post(st, last));
        }
        return o;
    }

    private static JsonObject post(Store st, Req r) {
        JsonObject m = TeamApi.membership(st, r, "myTeamId", "mtid");
        JsonObject body = r.obj();
        if (m == null || !s(m, "status").equals("ACCEPTED")) {
            return fail("Post", "You cannot post to this team.");
        }
        String type = s(body, "type").isEmpty() ? "SHOUT_OUT" : s(body, "type");
        if (type.equals("NOTIFICATION") && !Views.isManager(s(m, "role"))) {
            return fail("Post", "Only team managers post notices.");
        }
        if (s(body, "text").isBlank() && s(body, "title").isBlank() && arr(body, "media").size() == 0) {
            return fail("Post", "The post is empty.");
        }
        JsonArray media = new JsonArray();
        for (JsonElement e : arr(body, "media")) {
            if (!s(e.getAsJsonObject(), "key").isEmpty()) {
                media.add(e.deepCopy());
            }
        }
        JsonObject p = st.insert("posts", obj("type", type, "title", s(body, "title"), "text", s(body, "text"), "more", false,
                "timestamp", System.currentTimeMillis(), "_season", Store.num(m, "season_id"), "_team", s(m, "team_id"),
                "_user", r.uid(), "_media", media, "pageName", Views.memberName(st, m)));
        JsonObject o = ok();
        o.add("post", Views.post(st, p));
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Profiles

    private static JsonObject updateProfile(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject p = st.get("profiles", s(body, "id"));
        if (p != null && Store.num(p, "_user") != r.uid()) {
            return fail("Profile", "This profile is not yours.");
        }
        if (s(body, "firstName").isBlank()) {
            return fail("Profile", "A first name is required.");
        }
        if (p == null) {
            p = st.insert("profiles", obj("_user", r.uid(), "deleted", false));
        }
        for (String k : new String[]{"firstName", "lastName", "grade", "school", "hudlLink", "offers"}) {
            if (body.has(k)) {
                p.addProperty(k, s(body, k));
            }
        }
        for (String k : new String[]{"height", "weight"}) {
            if (id(body, k) != null) {
                p.addProperty(k, id(body, k));
            } else if (body.has(k)) {
                p.remove(k);
            }
        }
        if (body.has("photos")) {
            JsonArray photos = new JsonArray();
            for (JsonElement e : arr(body, "photos")) {
                if (!s(e.getAsJsonObject(), "key").isEmpty()) {
                    photos.add(obj("key", s(e.getAsJsonObject(), "key"), "caption", s(e.getAsJsonObject(), "caption")));
                }
            }
            p.add("photos", photos);
        }
        if (body.has("rosterIds")) {
            JsonArray ids = new JsonArray();
            List<JsonObject> mine = playersOf(st, r.uid());
            for (JsonElement e : arr(body, "rosterIds")) {
                JsonObject part = st.get("participants", e.getAsString());
                if (part != null && mine.contains(part)) {
                    ids.add(Store.num(part, "id"));
                }
            }
            p.add("rosterIds", ids);
        }
        p.addProperty("deleted", b(body, "deleted"));
        JsonObject o = ok();
        o.add("profile", Views.profile(st, p));
        return o;
    }
}
