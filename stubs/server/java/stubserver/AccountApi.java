/*
 * Replacement for the app's own backend server, written from the app's calls: accounts, sign-in,
 * session tokens, terms and version checks, push ids, account preferences and the user sync.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.open("/service/login", r -> login(st, r));
        server.open("/service/register", r -> signUp(st, r));
        server.open("/service/verifyRegistration", r -> verify(st, r));
        server.open("/register/resendLink", r -> resendLink(st, r));
        server.open("/service/createToken", r -> createToken(st, r));
        server.route("/service/requiredUpdates", r -> requiredUpdates(st, r));
        server.route("/service/agreeToNewTerms", r -> {
            r.user.addProperty("newTerms", false);
            return ok();
        });
        server.route("/service/deleteUser", r -> deleteUser(st, r));
        server.open("/service/setPushId", r -> setPushId(st, r));
        server.route("/service/getUserNotificationPreferences", r -> {
            JsonObject o = ok();
            o.add("preferences", obj("notificationMethod", orDefault(s(r.user, "notificationMethod"), "PUSH"),
                    "topStoryNotification", orDefault(s(r.user, "topStoryNotification"), "PUSH")));
            return o;
        });
        server.route("/service/updateUserNotificationPreferences", r -> {
            JsonObject body = r.obj();
            for (String k : new String[]{"notificationMethod", "topStoryNotification"}) {
                String v = s(body, k);
                if (!v.isEmpty()) {
                    if (!v.matches("EMAIL|PUSH|BOTH|OFF")) {
                        return fail("Preferences", "Unknown value " + v);
                    }
                    r.user.addProperty(k, v);
                }
            }
            return ok();
        });
        server.route("/service/findUserById", r -> {
            JsonObject u = st.userByLogin(r.q("userId"));
            if (u == null) {
                return fail("Not found", "No account uses " + r.q("userId") + ".");
            }
            JsonObject o = ok();
            o.addProperty("first", s(u, "first"));
            o.addProperty("last", s(u, "last"));
            o.addProperty("userId", Store.num(u, "id"));
            return o;
        });
        server.route("/service/userSync", r -> userSync(st, r));
    }

    static String orDefault(String v, String def) {
        return v.isEmpty() ? def : v;
    }

    private static JsonObject login(Store st, Req r) {
        String userId = r.q("userId").trim().toLowerCase();
        if (userId.isEmpty() || r.q("pwd").isEmpty()) {
            return fail("Sign in", "Enter your e-mail or phone and your password.");
        }
        JsonObject u = st.userByLogin(userId);
        if (u == null) {
            JsonObject f = fail("Account not found", "No account uses " + userId + ". Would you like to sign up?");
            f.addProperty("idNotFound", true);
            return f;
        }
        if (!s(u, "pwd").equals(r.q("pwd"))) {
            JsonObject f = fail("Incorrect password", "The password does not match. Would you like to reset it?");
            f.addProperty("incorrectPassword", true);
            return f;
        }
        if (!b(u, "verified")) {
            JsonObject f = fail("Verify your account", "Open the link we sent to " + s(u, "userId") + " to verify your account.");
            f.addProperty("accountLocked", true);
            return f;
        }
        JsonObject o = ok();
        o.addProperty("id", Store.num(u, "id"));
        o.addProperty("first", s(u, "first"));
        o.addProperty("last", s(u, "last"));
        o.addProperty("token", issueToken(st, u));
        return o;
    }

    static String issueToken(Store st, JsonObject u) {
        String token = st.newToken();
        JsonArray tokens = arr(u, "_tokens");
        tokens.add(token);
        u.add("_tokens", tokens);
        return token;
    }

    private static JsonObject signUp(Store st, Req r) {
        JsonObject body = r.obj();
        String userId = s(body, "userId").trim().toLowerCase();
        String pwd = s(body, "pwd");
        if (userId.isEmpty() || pwd.isEmpty() || s(body, "first").isBlank()) {
            return fail("Sign up", "Name, e-mail or phone, and password are required.");
        }
        JsonObject u = st.userByLogin(userId);
        if (u != null && b(u, "verified")) {
            return fail("Account exists", "An account already uses " + userId + ". Sign in or reset your password.");
        }
        if (u == null) {
            u = st.insert("users", obj("userId", userId, "verified", false, "newTerms", false,
                    "notificationMethod", "PUSH", "topStoryNotification", "PUSH", "phone", userId.contains("@") ? "" : userId));
        }
        u.addProperty("pwd", pwd);
        u.addProperty("first", s(body, "first").trim());
        u.addProperty("last", s(body, "last").trim());
        JsonObject invite = st.first("invites", "token", s(body, "registrationToken"));
        if (invite != null && !s(body, "registrationToken").isEmpty()) {
            // The invitation link proved the address: the account is ready at once.
            u.addProperty("verified", true);
            JsonObject o = ok();
            o.addProperty("title", "Welcome");
            o.addProperty("msg", "Your account is ready. Signing you in.");
            o.addProperty("userId", userId);
            return o;
        }
        sendVerification(st, u);
        JsonObject o = ok();
        o.addProperty("title", "Check your messages");
        o.addProperty("msg", "We sent a link to " + userId + ". Open it on this device to verify your account.");
        return o;
    }

    static void sendVerification(Store st, JsonObject u) {
        String token = st.newToken();
        u.addProperty("_verifyToken", token);
        st.mail(s(u, "userId"), "Verify your account", "Open the link to verify your account.",
                st.appLink("/register/verifyRegistration?t=" + token));
    }

    private static JsonObject verify(Store st, Req r) {
        JsonObject u = r.q("t").isEmpty() ? null : st.first("users", "_verifyToken", r.q("t"));
        if (u == null || b(u, "deleted")) {
            return fail("Verify", "This link is not valid any more. Sign in to get a new one.");
        }
        u.addProperty("verified", true);
        u.remove("_verifyToken");
        JsonObject o = ok();
        o.addProperty("userId", s(u, "userId"));
        return o;
    }

    private static JsonObject resendLink(Store st, Req r) {
        JsonObject u = st.userByLogin(r.q("userId"));
        if (u == null) {
            return fail("Not found", "No account uses " + r.q("userId") + ".");
        }
        if (b(u, "verified")) {
            return fail("Verified", "This account is already verified.");
        }
        sendVerification(st, u);
        return ok();
    }

    private static JsonObject createToken(Store st, Req r) {
        JsonObject u = st.user(r.q("uid"));
        if (u == null || !s(u, "pwd").equals(r.q("pwd"))) {
            JsonObject f = fail("Session", "Sign in again.");
            f.addProperty("code", "USER_ERROR");
            return f;
        }
        JsonObject o = ok();
        o.addProperty("token", issueToken(st, u));
        return o;
    }

    private static JsonObject requiredUpdates(Store st, Req r) {
        JsonObject o = ok();
        o.addProperty("versionUpdate", versionUpdate(st, r.q("version")));
        o.addProperty("newTerms", b(r.user, "newTerms"));
        return o;
    }

    static String versionUpdate(Store st, String version) {
        Integer v = StubServer.parseId(version);
        if (v == null) {
            return "NONE";
        }
        if (v < Store.num(st.config, "requiredVersion")) {
            return "REQUIRED";
        }
        return v < Store.num(st.config, "latestVersion") ? "ADVISED" : "NONE";
    }

    private static JsonObject deleteUser(Store st, Req r) {
        r.user.addProperty("deleted", true);
        r.user.add("_tokens", new JsonArray());
        for (JsonObject m : st.where("memberships", "_user", r.uid())) {
            m.addProperty("status", "DELETED");
        }
        JsonObject o = ok();
        o.addProperty("msg", "Account deleted.");
        return o;
    }

    private static JsonObject setPushId(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject u = st.user(s(body, "uid"));
        if (u == null) {
            return fail("Push", "Unknown user.");
        }
        JsonArray ids = arr(u, "_pushIds");
        if (!s(body, "token").isEmpty() && !Store.has(ids, s(body, "token"))) {
            ids.add(s(body, "token"));
        }
        u.add("_pushIds", ids);
        return ok();
    }

    /** GET /service/userSync: the user's teams and notifications, keys in the order SyncDownService reads them. */
    private static JsonObject userSync(Store st, Req r) {
        long from = StubServer.date(new com.google.gson.JsonPrimitive(r.q("from")), 0L);
        List<JsonObject> members = Views.memberships(st, r.uid());
        JsonArray myTeams = new JsonArray();
        for (JsonObject m : members) {
            myTeams.add(Views.summary(st, m));
        }
        JsonArray notifications = new JsonArray();
        for (JsonObject n : st.where("notifications", "user_id", r.uid())) {
            if (StubServer.date(n.get("date"), 0L) >= from && !s(n, "status").equals("DELETED")) {
                notifications.add(Views.notification(st, n));
            }
        }
        JsonArray profiles = new JsonArray();
        for (JsonObject p : st.where("profiles", "_user", r.uid())) {
            if (!b(p, "deleted")) {
                // The app's stream reader (StreamReader) takes arrays of objects only.
                JsonObject v = Views.profile(st, p);
                v.remove("rosterIds");
                profiles.add(v);
            }
        }
        JsonObject o = ok();
        o.addProperty("versionUpdate", versionUpdate(st, r.q("version")));
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("qtyProfiles", profiles.size());
        o.addProperty("qtyMyTeams", myTeams.size());
        o.addProperty("qtyNotifications", notifications.size());
        o.addProperty("newTerms", b(r.user, "newTerms"));
        o.add("myTeams", myTeams);
        o.add("notifications", notifications);
        o.add("profiles", profiles);
        return o;
    }
}
