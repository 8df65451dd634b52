/*
 * Replacement for the app's own backend server, written from the app's calls: the photo store the
 * app's S3 client uploads to (path-style PUT, GET, HEAD and DELETE of /<bucket>/<key>) and that
 * photo addresses point at. It does not check signatures. A body the client sends in the
 * aws-chunked form (x-amz-content-sha256: STREAMING-...) is decoded; the reply carries the ETag
 * (quoted MD5 hex of the content) that the client compares with its own digest.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Executors;

final class PhotoStore {
    private final Store store;
    private HttpServer server;

    PhotoStore(Store store) {
        this.store = store;
    }

    void start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 50);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-photos");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith("/") ? path.substring(1) : path;
        byte[] in = StubServer.readAll(ex.getRequestBody());
        int code;
        byte[] out = new byte[0];
        // Any first path segment is taken as a bucket without checking that it exists, unlike S3,
        // which answers NoSuchBucket for an unknown bucket.
        if (key.indexOf('/') <= 0) {
            code = 400;
            out = error("InvalidRequest", "Use /<bucket>/<key>.");
        } else if (method.equals("PUT")) {
            String sha = header(ex, "x-amz-content-sha256");
            String encoding = header(ex, "Content-Encoding");
            // Neither the x-amz-content-sha256 value nor any Content-MD5 header is compared with
            // the received body here, while S3 rejects a PUT whose payload hash or MD5 does not
            // match.
            byte[] content = sha.startsWith("STREAMING-") || encoding.contains("aws-chunked") ? unchunk(in) : in;
            String type = header(ex, "Content-Type");
            synchronized (store) {
                store.objects.put(key, content);
                // S3 stores the Content-Type exactly as sent, and binary/octet-stream when none is
                // sent; this stub instead replaces an empty, form-encoded or octet-stream type
                // with one guessed from the key's extension.
                store.objectTypes.put(key, type.isEmpty() || type.startsWith("application/x-www-form") || type.equals("application/octet-stream") ? guess(key) : type);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            code = 200;
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] content;
            String type;
            synchronized (store) {
                content = store.objects.get(key);
                type = store.objectTypes.get(key);
            }
            if (content == null) {
                code = 404;
                out = error("NoSuchKey", "The specified key does not exist.");
            } else {
                code = 200;
                ex.getResponseHeaders().set("Content-Type", type);
                ex.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
                out = content;
            }
        } else if (method.equals("DELETE")) {
            synchronized (store) {
                store.objects.remove(key);
                store.objectTypes.remove(key);
            }
            code = 204;
        } else {
            code = 405;
            out = error("MethodNotAllowed", method + " is not supported.");
        }
        ex.getResponseHeaders().set("x-amz-request-id", "stub" + System.nanoTime());
        System.err.println("[stub-photos] " + method + " " + path + " -> " + code + " " + (method.equals("PUT") ? in.length : out.length) + "b");
        if (code == 404 || code == 400 || code == 405) {
            ex.getResponseHeaders().set("Content-Type", "application/xml");
        }
        boolean noBody = method.equals("HEAD") || code == 204 || out.length == 0;
        if (method.equals("HEAD") && code == 200) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
        }
        ex.sendResponseHeaders(code, noBody ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!noBody) {
                os.write(out);
            }
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** Decodes "<hex size>;chunk-signature=...\r\n<data>\r\n ... 0;...\r\n" (trailers after the last chunk are ignored). */
    static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < in.length) {
            int eol = pos;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String line = new String(in, pos, eol - pos, StandardCharsets.US_ASCII);
            int semi = line.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? line : line.substring(0, semi)).trim(), 16);
            pos = eol + 2;
            if (size == 0) {
                break;
            }
            out.write(in, pos, Math.min(size, in.length - pos));
            pos += size + 2;
        }
        return out.toByteArray();
    }

    static String md5(byte[] content) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String guess(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }
}
