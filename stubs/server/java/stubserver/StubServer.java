/*
 * Replacement for the app's own backend server, written from the app's calls (not the real
 * server). Transport and routing: the REST API (/service, /register ...) and the web pages the app
 * opens in its WebView on 127.0.0.1:8089, and the photo store (PhotoStore) on 127.0.0.1:8090.
 * Only the JDK HttpServer and Gson are used. Data lives in Store, seeded from
 * resources/stubserver/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String HOST = "127.0.0.1";
    public static final int API_PORT = 8089;
    public static final int PHOTO_PORT = 8090;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer running;

    final Store store;
    private HttpServer api;
    private PhotoStore photos;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    /** A handler answers a JsonObject (sent as JSON) or a Page (sent as HTML). */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer server = new StubServer(Store.load());
            try {
                server.listen();
            } catch (java.net.BindException e) {
                // Another copy (another class loader of this JVM, or the README's server) already serves these ports.
                System.err.println("[stub] ports " + API_PORT + "/" + PHOTO_PORT + " are in use; the server already listening there answers");
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not listen on " + HOST + ":" + API_PORT, e);
            }
            running = server;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            if (running.api != null) {
                running.api.stop(0);
            }
            if (running.photos != null) {
                running.photos.stop();
            }
            running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("[stub] serving http://" + HOST + ":" + API_PORT + " (API, pages) and http://" + HOST + ":" + PHOTO_PORT + " (photos)");
        Thread.currentThread().join();
    }

    /** The data, for tests that check or set up what the server holds. */
    public Store store() {
        return store;
    }

    /** The mails the server has "sent" (verification, invitation, reset links, messages). */
    public List<JsonObject> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    private StubServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        TeamApi.register(this);
        RosterApi.register(this);
        ScheduleApi.register(this);
        FeedApi.register(this);
        CardApi.register(this);
        WebPages.register(this);
    }

    /** A path that needs ?uid= of a known user. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path the app calls without uid (sign in, find, pages). A path ending in "/" is a prefix. */
    void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void listen() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, API_PORT), 50);
        PhotoStore photoStore = new PhotoStore(store);
        try {
            photoStore.start(HOST, PHOTO_PORT);
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        api = server;
        photos = photoStore;
    }

    private String find(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String log = "";
        try {
            Req r = new Req(ex);
            log = r.method + " " + r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery.replaceAll("pwd=[^&]*", "pwd=***"));
            String key = find(r.path);
            Object result;
            if (key == null) {
                code = 404;
                result = fail("Not found", "No such service: " + r.path);
            } else {
                synchronized (store) {
                    store.base = r.base;
                    result = open.contains(key) ? null : authorize(r);
                    if (result == null) {
                        result = routes.get(key).handle(r);
                    }
                }
            }
            if (result instanceof Page) {
                type = "text/html; charset=utf-8";
                out = ((Page) result).html.getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(fail("Server error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.err.println("[stub] " + log + " -> " + code + " " + out.length + "b");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** uid must name a user; a token header, when sent, must be one the user was given. */
    private Object authorize(Req r) {
        JsonObject user = store.user(r.q("uid"));
        if (user == null) {
            JsonObject f = fail("Account", "No account for this request.");
            f.addProperty("code", "USER_ERROR");
            return f;
        }
        String token = r.header("token");
        if (token != null && !token.isEmpty() && !Store.has(arr(user, "_tokens"), token)) {
            JsonObject f = fail("Session", "Your session token is not valid.");
            f.addProperty("code", "INVALID_TOKEN");
            return f;
        }
        r.user = user;
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // The request

    static final class Req {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> query;
        final HttpExchange ex;
        final String body;
        final String base;
        JsonObject user;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String target = ex.getRequestURI().toString();
            int mark = target.indexOf('?');
            path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
            rawQuery = ex.getRequestURI().getRawQuery();
            query = decodeForm(rawQuery);
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? HOST + ":" + API_PORT : host);
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int uid() {
            return Store.num(user, "id");
        }

        JsonElement json() {
            if (json == null) {
                try {
                    json = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
                } catch (Exception e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        /** The body as an object, {} when it is none. */
        JsonObject obj() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        /** A url-encoded form body (the web pages post these). */
        Map<String, String> form() {
            return decodeForm(body);
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                map.put(k, v);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------------------------------
    // JSON helpers shared by the handlers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    static JsonObject fail(String title, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("title", title);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    /** Builds an object from key, value pairs; a null value is left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.remove(key);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.addProperty(key, v.toString());
        }
    }

    /** The text of a value: "" for absent or null, the JSON text for an object or array. */
    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** An integer id, from a number, a numeric text or an object holding "id"; null otherwise (e.g. "_12"). */
    static Integer id(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            return id(e.getAsJsonObject().get("id"));
        }
        if (!e.isJsonPrimitive()) {
            return null;
        }
        return parseId(e.getAsString());
    }

    static Integer id(JsonObject o, String key) {
        return o == null ? null : id(o.get(key));
    }

    static Integer parseId(String v) {
        if (v == null) {
            return null;
        }
        v = v.trim();
        if (v.endsWith(".0")) {
            v = v.substring(0, v.length() - 2);
        }
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject o(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** An array value, also when it was sent as the text of an array; an empty array otherwise. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            try {
                return JsonParser.parseString(e.getAsString()).getAsJsonArray();
            } catch (Exception ignore) {
                // not an array after all
            }
        }
        return new JsonArray();
    }

    /** A date: epoch ms as a number or text, or Gson's default date text; def when absent. */
    static long date(JsonElement e, long def) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        String v = e.getAsString().replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        if (v.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException ignore) {
            // a date text
        }
        for (String f : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a", "M/d/yyyy", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(v).getTime();
            } catch (Exception ignore) {
                // try the next form
            }
        }
        return def;
    }

    /** A copy without the server's own "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (!en.getKey().startsWith("_")) {
                c.add(en.getKey(), en.getValue().deepCopy());
            }
        }
        return c;
    }

    static void def(JsonObject o, String key, Object v) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            put(o, key, v);
        }
    }

    static JsonPrimitive idOrBlank(Integer id) {
        return id == null ? new JsonPrimitive("") : new JsonPrimitive(id);
    }

    static String esc(String v) {
        if (v == null) {
            return "";
        }
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JavaScript string literal. */
    static String js(String v) {
        return GSON.toJson(v == null ? "" : v).replace("</", "<\\/");
    }
}
