/*
 * Replacement for the app's own backend server, written from the app's calls: the data it holds.
 * Tables of JSON objects keyed by integer id, loaded from resources/stubserver/seed.json and then
 * changed only by the calls the app makes. Keys starting with "_" are the server's own and are
 * never sent to the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.id;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

public final class Store {
    static final String SEED = "/stubserver/seed.json";
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)d)?(?:@(\\d{1,2}):(\\d{2}))?");

    private final Map<String, LinkedHashMap<Integer, JsonObject>> tables = new LinkedHashMap<>();
    JsonObject config;
    final List<JsonObject> outbox = new ArrayList<>();
    /** Photo store objects by "bucket/key". */
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, String> objectTypes = new LinkedHashMap<>();
    /** The payment stand-in answers unpaid; only a test sets this to true. */
    public volatile boolean paymentsApproved = false;
    /** http://host:port of the request being answered, for links in answers. */
    String base = "http://" + StubServer.HOST + ":" + StubServer.API_PORT;
    private int nextId = 1000;

    private Store(JsonObject seed) {
        fill(seed);
    }

    private void fill(JsonObject seed) {
        tables.clear();
        outbox.clear();
        objects.clear();
        objectTypes.clear();
        paymentsApproved = false;
        nextId = 1000;
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> en : seed.entrySet()) {
            if (!en.getValue().isJsonArray()) {
                continue;
            }
            LinkedHashMap<Integer, JsonObject> table = new LinkedHashMap<>();
            for (JsonElement e : en.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                relativeDates(row);
                Integer rowId = id(row, "id");
                if (rowId == null) {
                    rowId = nextId++;
                    row.addProperty("id", rowId);
                }
                nextId = Math.max(nextId, rowId + 1);
                table.put(rowId, row);
            }
            tables.put(en.getKey(), table);
        }
        nextId = Math.max(nextId, 1000);
    }

    /** Puts everything back as the seed has it (for tests that need a fresh start). */
    public synchronized void reset() {
        fill(readSeed());
    }

    static Store load() {
        return new Store(readSeed());
    }

    private static JsonObject readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream(SEED);
            if (in == null) {
                Path p = Paths.get(System.getProperty("stubserver.seed", "stubs/server/resources/stubserver/seed.json"));
                if (!Files.exists(p)) {
                    p = Paths.get("/work/main/stubs/server/resources/stubserver/seed.json");
                }
                in = Files.newInputStream(p);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server seed not readable", e);
        }
    }

    /** Turns "now", "now+7d", "now-3d@10:00" into epoch ms, at any depth. */
    private static void relativeDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonObject()) {
                relativeDates(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        relativeDates(e.getAsJsonObject());
                    }
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = RELATIVE.matcher(v.getAsString());
                if (m.matches()) {
                    en.setValue(new JsonPrimitive(relative(m)));
                }
            }
        }
    }

    private static long relative(Matcher m) {
        long now = System.currentTimeMillis();
        int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
        if (m.group(2) == null) {
            return now + days * 86_400_000L;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate().plusDays(days);
        LocalTime time = LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return day.atTime(time).atZone(zone).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------------------------------
    // Tables

    private LinkedHashMap<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** A row by id (a number, a numeric text or "_N" which matches nothing). */
    public JsonObject get(String table, Object rowId) {
        if (rowId == null) {
            return null;
        }
        Integer key = rowId instanceof Integer ? (Integer) rowId : StubServer.parseId(String.valueOf(rowId));
        return key == null ? null : table(table).get(key);
    }

    /** The live rows of a table, in insertion order. */
    public List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Rows whose key has the given value (compared as text). */
    public List<JsonObject> where(String table, String key, Object value) {
        String v = String.valueOf(value);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (s(row, key).equals(v)) {
                list.add(row);
            }
        }
        return list;
    }

    public JsonObject first(String table, String key, Object value) {
        List<JsonObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new row under a new id. */
    public JsonObject insert(String table, JsonObject row) {
        int rowId = newId();
        row.addProperty("id", rowId);
        table(table).put(rowId, row);
        return row;
    }

    public void remove(String table, int rowId) {
        table(table).remove(rowId);
    }

    int newId() {
        return nextId++;
    }

    static int num(JsonObject o, String key) {
        Integer v = id(o, key);
        return v == null ? 0 : v;
    }

    static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Users, mail, links

    JsonObject user(String uid) {
        JsonObject u = get("users", uid);
        return u == null || StubServer.b(u, "deleted") ? null : u;
    }

    /** A user by the e-mail or phone the app signs in with. */
    JsonObject userByLogin(String login) {
        String v = login == null ? "" : login.trim().toLowerCase();
        if (v.isEmpty()) {
            return null;
        }
        String digits = v.replaceAll("[^0-9]", "");
        for (JsonObject u : table("users").values()) {
            if (StubServer.b(u, "deleted")) {
                continue;
            }
            if (s(u, "userId").equalsIgnoreCase(v) || (!v.contains("@") && digits.length() >= 7
                    && s(u, "phone").replaceAll("[^0-9]", "").equals(digits))) {
                return u;
            }
        }
        return null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** "Sends" a mail: it is kept in the outbox and logged. */
    void mail(String to, String subject, String body, String link) {
        if (to == null || to.isBlank()) {
            return;
        }
        outbox.add(obj("to", to, "subject", subject, "body", body, "link", link, "date", System.currentTimeMillis()));
        System.err.println("[stub] mail to " + to + ": " + subject + (link == null ? "" : " " + link));
    }

    /** The public address of a stored photo, as the app builds it from S3Url and the bucket. */
    String photoUrl(String key) {
        if (key == null || key.isBlank()) {
            return "";
        }
        if (key.startsWith("http")) {
            return key;
        }
        String bucket = s(config, "bucket");
        for (String stored : objects.keySet()) {
            if (stored.endsWith("/" + key) && stored.length() == stored.indexOf('/') + 1 + key.length()) {
                bucket = stored.substring(0, stored.indexOf('/'));
            }
        }
        return s(config, "s3Url") + "/" + bucket + "/" + key;
    }

    String appLink(String path) {
        return s(config, "appLinkBase") + path;
    }
}
