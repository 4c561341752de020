/*
 * Stand-in for the app's backend, which can't be had here: one HTTP server on 127.0.0.1 (JDK httpserver) with an
 * in-memory store seeded from small JSON data files (stubs/com/torvenix/stubserver/seed-*.json on the classpath).
 * Each part of the app registers the endpoints it calls in its own *Routes class; answers are computed from the
 * store and the request. The app's settings (Provider) point API domains at http://127.0.0.1:PORT/.
 */
package com.torvenix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    /** The port the settings file names for every API domain. */
    public static final int PORT = 18080;

    /** One request as a handler sees it: method, path, query and form/JSON body parameters, raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        /** The body's bytes as sent (uploads). */
        public byte[] raw = new byte[0];
        /** Bytes to answer with in place of the handler's text (a stored object's content). */
        public byte[] reply;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Answers one request with a JSON text. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    private static final String SHARED_KEY = "com.torvenix.stubserver.socket";
    private static StubServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The in-memory store: collections of JSON objects, by name. */
    public final Map<String, List<JsonObject>> store = new ConcurrentHashMap<>();
    public final Gson gson = new Gson();
    /** Test hook: a request to a path held here is answered, on a thread of its own, once its gate completes. */
    public final Map<String, CompletableFuture<Void>> held = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        // One listening socket per JVM: a test host may load this class once per class loader, so the
        // socket is kept in the system properties and each new instance takes over its handler.
        HttpServer shared = (HttpServer) System.getProperties().get(SHARED_KEY);
        if (shared == null) {
            shared = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            shared.start();
            System.getProperties().put(SHARED_KEY, shared);
        } else {
            shared.removeContext("/");
        }
        server = shared;
        server.createContext("/", this::serve);
    }

    /** Starts the server once per JVM (tests and AppStart call this) and registers every part's routes. */
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            StubServer s = new StubServer();
            // Each part's routes: seed its store collections and register its endpoints.
            for (String routes : new String[]{
                    "com.torvenix.stubserver.ShellRoutes",
                    "com.torvenix.stubserver.BaseRoutes",
                    "com.torvenix.stubserver.SdkRoutes"}) {
                try {
                    Class.forName(routes).getMethod("register", StubServer.class).invoke(null, s);
                } catch (ClassNotFoundException absent) {
                    // that part has no endpoints yet
                }
            }
            instance = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /**
     * Registers a handler for a path (exact match, without the leading slash, e.g. "v3571/app/list"); a path
     * ending in "/*" takes every path under it that has no exact handler (e.g. uploads to "oss/*"); "HOST/*" takes
     * the paths of requests to that named host that no other route takes.
     */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    /** Loads a seed file from the classpath next to this class into the store (collection name -> array). */
    public void seed(String resource) {
        InputStream in = StubServer.class.getResourceAsStream(resource);
        if (in == null) {
            return;
        }
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> list = collection(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
        }
    }

    public List<JsonObject> collection(String name) {
        return store.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The app's common answer envelope (DataObject): {"status":1,"msg":..,"content":..}. */
    public String ok(Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "success");
        o.add("content", gson.toJsonTree(content));
        return o.toString();
    }

    public String fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        CompletableFuture<Void> gate = held.remove(path);
        if (gate != null) {
            gate.thenRunAsync(() -> {
                try {
                    serve(ex);
                } catch (IOException e) {
                    ex.close();
                }
            });
            return;
        }
        Request req = new Request(ex.getRequestMethod(), path);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        req.raw = buf.toByteArray();
        req.body = new String(req.raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("application/x-www-form-urlencoded")) {
            parseQuery(req.body, req.params);
        } else if (type.contains("json") && req.body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(req.body).getAsJsonObject().entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        if (path.startsWith("img/")) {
            // The seeds' image addresses (icons, banners, covers): a small plain PNG, one solid colour per path.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 16 * 16; i++) {
                img.setRGB(i % 16, i / 16, path.hashCode() & 0xffffff);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                png.writeTo(os);
            }
            return;
        }
        Handler h = routes.get(path);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (h == null && key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) {
                h = e.getValue();
            }
        }
        if (h == null) {
            // a bucket's own domain (a named host of this machine, e.g. "localhost/*") takes the paths no route takes
            h = routes.get(String.valueOf(req.headers.get("Host")).replaceFirst(":.*", "") + "/*");
        }
        int status = 200;
        String answer;
        if (h == null) {
            status = 404;
            answer = fail(404, "no such endpoint: " + path);
        } else {
            try {
                answer = h.handle(req);
            } catch (Exception e) {
                status = 500;
                answer = fail(500, String.valueOf(e));
            }
        }
        byte[] out = req.reply != null ? req.reply : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", req.reply != null ? "application/octet-stream"
                : (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }
}
