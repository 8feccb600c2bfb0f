package com.lordatia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (community, image, share, renda and party-building bases): a small HTTP server
 * on 127.0.0.1 that keeps its data in memory, seeded from stubs/data/seed.json, and computes every answer from
 * that store and the request. Each area of the app registers its endpoints from its own *Routes class.
 * Run on its own: see README.md.
 */
public class StubServer {

    /** One endpoint: the answer (a JSON-able object, or a {@link Raw}) for a request. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request: its path (after the host), query and form parameters merged, and body. */
    public static class Req {
        public String path, method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String orElse) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? orElse : v;
        }

        public int getInt(String name, int orElse) {
            try {
                return Integer.parseInt(get(name, String.valueOf(orElse)).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }
    }

    /** A non-JSON answer: a page or a file. */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public JsonObject store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;

    public StubServer() {
        reset();
        on("image/", req -> file("/images/" + req.path.substring("image/".length()), "image/png"));
        on("download/", req -> file("/files/" + req.path.substring("download/".length()), "application/octet-stream"));
        new AccountRoutes().register(this);
        new HomeRoutes().register(this);
        new MissionRoutes().register(this);
        new ScanRoutes().register(this);
        new ForumRoutes().register(this);
        new ForumMoreRoutes().register(this);
        new ShopRoutes().register(this);
        new LocalRoutes().register(this);
        new PropertyRoutes().register(this);
        new ActivityRoutes().register(this);
        new SchoolRoutes().register(this);
        new ChargeRoutes().register(this);
        new RendaRoutes().register(this);
        new DangjianRoutes().register(this);
    }

    /** Forgets every change: the store is the seed again. */
    public void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            store = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** path is relative to the host, e.g. "ishequ/ocuser/loginOCUser"; one ending in "/" serves every path below it. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The endpoint registered at path, so that an area can wrap another's answer. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** A table of the store, created empty when missing. */
    public JsonArray table(String name) {
        if (!store.has(name))
            store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value))
                return o;
        }
        return null;
    }

    /** The next id of a table: one more than the largest numeric value of field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                try {
                    max = Math.max(max, Integer.parseInt(o.get(field).getAsString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    /** A file of stubs/data, or a failing answer when there is none. */
    public static Object file(String resource, String type) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return in == null ? fail("no such file") : new Raw(type, readAll(in));
        }
    }

    /** Page number page (1-based) of size rows. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++)
            out.add(rows.get(i));
        return out;
    }

    /** The envelope that both apps' parsers read: result 200, description, detail. */
    public static Map<String, Object> ok(Object detail) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", 200);
        map.put("description", "成功");
        map.put("detail", detail);
        return map;
    }

    public static Map<String, Object> fail(String description) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", 400);
        map.put("description", description);
        return map;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+", "/");
        parse(exchange.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(req.body, StandardCharsets.UTF_8), req.params);
        Route route = routes.get(req.path);
        for (int slash = req.path.lastIndexOf('/'); route == null && slash > 0; slash = req.path.lastIndexOf('/', slash - 1))
            route = routes.get(req.path.substring(0, slash + 1));
        int status = 200;
        Object answer;
        try {
            answer = route == null ? fail("no such endpoint: " + req.path) : route.handle(req);
            if (route == null)
                status = 404;
        } catch (Exception e) {
            e.printStackTrace();
            answer = fail(String.valueOf(e));
            status = 500;
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(status, raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8").trim(), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(key.trim(), value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on its own: java com.lordatia.stub.StubServer [port], port 18080 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new StubServer().start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
