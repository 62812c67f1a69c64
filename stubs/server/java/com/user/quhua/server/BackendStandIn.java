// Stands in for the app's backend (the server behind model/net/Api.java): an in-process HTTP
// server on 127.0.0.1 with in-memory state seeded from seed.json, started by the tests and by the
// start command.
package com.user.quhua.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}: it binds a free port on 127.0.0.1, loads the state from the seed,
 * sets the system property {@code quhua.api} to the base URL (read by config.C) and returns that
 * URL. A second start while running returns the same URL and keeps the state; a start after
 * {@link #stop()} binds the previous port again when it is free, so an app class that kept the
 * first URL still reaches the server. {@link #reset()} goes back to the seed while running.
 * SMS codes are printed to the log and readable through {@link #lastCode(String)}.
 */
public final class BackendStandIn {

    public static final String PROPERTY = "quhua.api";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static int lastPort;
    private static volatile Store store;
    private static volatile Endpoints endpoints;

    private BackendStandIn() {
    }

    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = bind(lastPort);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot bind 127.0.0.1", e);
        }
        lastPort = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + lastPort + "/";
        reset();
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", BackendStandIn::handle);
        server.start();
        System.setProperty(PROPERTY, baseUrl);
        log("listening on " + baseUrl);
        return baseUrl;
    }

    private static HttpServer bind(int port) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        if (port != 0) {
            try {
                return HttpServer.create(new InetSocketAddress(loopback, port), 0);
            } catch (BindException taken) {
                log("port " + port + " is taken, binding a new one");
            }
        }
        return HttpServer.create(new InetSocketAddress(loopback, 0), 0);
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        log("stopped");
    }

    /** Drops every change and starts again from the seed (users, codes, tokens, purchases…). */
    public static synchronized void reset() {
        store = Store.load();
        endpoints = new Endpoints(store, baseUrl);
    }

    /** The base URL while running, such as "http://127.0.0.1:41234/"; null before start. */
    public static synchronized String baseUrl() {
        return server == null ? null : baseUrl;
    }

    /** The state the requests have changed, for tests to check. */
    public static Store store() {
        return store;
    }

    /** The last SMS code sent to the phone, or null when none was sent. */
    public static String lastCode(String phone) {
        return store == null ? null : store.codes.get(phone);
    }

    /**
     * What the payment provider's notify call does: marks the order paid and credits the coins or
     * VIP days it bought. Returns false for an unknown or already paid order.
     */
    public static boolean completeOrder(String orderNo) {
        return endpoints.completeOrder(orderNo);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- the request side ----

    /** One parsed request: the path without a leading slash, its parameters and uploaded files. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Store.Upload> files = new HashMap<>();
        String headerToken;

        String str(String name) {
            return params.get(name);
        }

        int num(String name) {
            return (int) lng(name);
        }

        long lng(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return 0;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The token from the form or query, else from a "token" header. */
        String token() {
            String t = params.get("token");
            return t == null || t.isEmpty() ? headerToken : t;
        }
    }

    /** A reply in the app's envelope: code, msg, data, and page / isEnd for plain paged lists. */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;
        Integer page;
        Integer isEnd;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        Map<String, Object> toMap() {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("code", code);
            m.put("msg", msg);
            if (data != null) m.put("data", data);
            if (page != null) m.put("page", page);
            if (isEnd != null) m.put("isEnd", isEnd);
            return m;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            if (req.path.startsWith("img/")) {
                sendImage(ex, req.path);
                return;
            }
            if (req.path.startsWith("files/")) {
                Store.Upload up = store.uploads.get(req.path.substring("files/".length()));
                if (up == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, up.contentType, up.bytes);
                }
                return;
            }
            Reply reply = endpoints.handle(req);
            if (reply == null) {
                log(req.method + " " + req.path + " -> 404");
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(req.method + " " + req.path + " " + req.params.keySet() + " -> " + reply.code + " " + reply.msg);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply.toMap()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String body = GSON.toJson(new Reply(500, "服务器错误: " + e, null).toMap());
            send(ex, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** img/{w}x{h}/{name}.png → a solid PNG of that size. */
    private static void sendImage(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        int w = 200;
        int h = 200;
        if (parts.length >= 3) {
            String[] size = parts[1].split("x");
            try {
                w = Math.max(1, Math.min(2000, Integer.parseInt(size[0])));
                h = Math.max(1, Math.min(4000, Integer.parseInt(size[1])));
            } catch (RuntimeException ignored) {
                // a malformed size keeps the default
            }
        }
        send(ex, 200, "image/png", Png.solid(parts[parts.length - 1], w, h));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        req.path = path;
        req.headerToken = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
            multipart(body, boundary, req);
        }
        return req;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary: parts with a filename are files, others fields. */
    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                Store.Upload up = new Store.Upload();
                up.name = filename;
                up.bytes = content;
                up.contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) up.contentType = line.substring(13).trim();
                }
                req.files.put(name == null ? filename : name, up);
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String part : headers.split("[;\r\n]")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
