// Stand-in for the app's own server (not available here): a JDK HTTP server on loopback that keeps its
// state in memory and answers the app's JSON endpoints in the envelopes the app's parsers read.
package shuttle.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Two envelopes are served. The JSON endpoints (request/ tasks and Retrofit's ApiService) get
 * {success, code, messageCn, data}: the tasks read code as a number, Retrofit's BaseResponse reads
 * success and code as text. The older form endpoints (api/, uid + token params) get {error, data}.
 * A request whose token is unknown or replaced by a newer login gets the expired-session reply.
 */
public class ShuttleServer {

    /** Answers one endpoint: the request body in, the envelope out. */
    interface Endpoint extends Function<JsonObject, JsonObject> {
    }

    /** Answers one endpoint for the signed-in account the request's token names. */
    interface UserEndpoint {
        JsonObject apply(Users.Account account, JsonObject body);
    }

    static final String EXPIRED_MESSAGE = "您的账号登录已过期，或已在其他设备上登录";
    /** The form endpoints' error code for a bad token (the app shows it as "session expired"). */
    static final int OLD_TOKEN_ERROR = 1004;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Gson gson = new Gson();
    private static final Gson GSON = new Gson();

    public final Users users;
    public final Lines lines;
    public final Pay pay;
    public final Notices notices;
    public final Social social;

    /** Published app version: what the version check answers until another is published. */
    private int appVersion = 1;
    private int upgrade;
    private String apkUrl = "";

    private ShuttleServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        endpoints.put("app/version/checkVersion", body -> body.has("appType") ? ok(version()) : fail(1, "appType is required"));
        users = new Users(this);
        lines = new Lines(this);
        pay = new Pay(this);
        notices = new Notices(this);
        social = new Social(this);
    }

    private static ShuttleServer shared;

    /**
     * The one server of this run: the app reads its server setting once, so every test and the start
     * command talk to the same instance.
     */
    public static synchronized ShuttleServer shared() throws IOException {
        if (shared == null) {
            shared = start(Integer.getInteger("shuttle.server.port", 0));
        }
        return shared;
    }

    /** Starts on the given loopback port (0 = any free port) and points the app's server setting at it. */
    public static ShuttleServer start(int port) throws IOException {
        ShuttleServer server = new ShuttleServer(port);
        server.http.start();
        System.setProperty("tallanex.server.url", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The server operator publishes a new app build. */
    public synchronized void publishVersion(int version, boolean forced, String url) {
        appVersion = version;
        upgrade = forced ? 1 : 0;
        apkUrl = url;
    }

    private JsonObject version() {
        JsonObject data = new JsonObject();
        data.addProperty("appVersion", appVersion);
        data.addProperty("version", "1.0." + appVersion);
        data.addProperty("upgrade", upgrade);
        data.addProperty("apkUrl", apkUrl);
        data.addProperty("appType", 2);
        data.addProperty("description", "");
        return data;
    }

    // ---- registration -------------------------------------------------------------------------

    void open(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A JSON endpoint for a signed-in user (token in baseParam). */
    void user(String path, UserEndpoint endpoint) {
        endpoints.put(path, body -> {
            Users.Account account = users.byToken(base(body).has("token") ? s(base(body), "token") : s(body, "token"));
            return account == null ? expired() : endpoint.apply(account, body);
        });
    }

    /** A form endpoint of the older screens for a signed-in user (params uid + token). */
    void old(String path, UserEndpoint endpoint) {
        endpoints.put(path, body -> {
            Users.Account account = users.byToken(s(body, "token"));
            return account == null ? failOld(OLD_TOKEN_ERROR) : endpoint.apply(account, body);
        });
    }

    // ---- envelopes ----------------------------------------------------------------------------

    /** Success: code 0 (read as a number by the tasks, as "0" by Retrofit) and data. */
    JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("code", 0);
        reply.addProperty("messageCn", "");
        reply.addProperty("currentDate", now());
        if (data != null) {
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        }
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("code", code);
        reply.addProperty("messageCn", message);
        return reply;
    }

    /** Expired session: Retrofit's TokenResultFilter reads code "0011", ErrorHandler the message. */
    static JsonObject expired() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("code", "0011");
        reply.addProperty("messageCn", EXPIRED_MESSAGE);
        return reply;
    }

    JsonObject okOld(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.add("data", data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return reply;
    }

    static JsonObject failOld(int error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        return reply;
    }

    /** A JSON object from key, value pairs (text, numbers, flags, JSON, or objects Gson turns into JSON). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < pairs.length; n += 2) {
            Object v = pairs[n + 1];
            if (v != null) {
                o.add((String) pairs[n], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return o;
    }

    // ---- body helpers -------------------------------------------------------------------------

    static JsonObject base(JsonObject body) {
        JsonElement e = body.get("baseParam");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A field as text ("" when absent or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int fallback) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double d(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    String store(String name, byte[] bytes) {
        String key = "files/" + (files.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return url() + key;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] raw = read(exchange.getRequestBody());
        synchronized (this) {
            Endpoint endpoint = endpoints.get(path);
            if (files.containsKey(path)) {
                reply = files.get(path);
                type = "image/jpeg";
            } else if (endpoint == null) {
                status = 404;
                reply = fail(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject body = parse(exchange.getRequestHeaders().getFirst("Content-Type"), raw,
                        exchange.getRequestURI().getRawQuery());
                reply = endpoint.apply(body).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** JSON bodies as they are; form and multipart params (the older screens) as text fields. */
    private JsonObject parse(String contentType, byte[] raw, String query) throws IOException {
        String ct = contentType == null ? "" : contentType;
        JsonObject body = new JsonObject();
        if (ct.startsWith("multipart/form-data")) {
            multipart(body, raw, ct.substring(ct.indexOf("boundary=") + 9));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(body, new String(raw, StandardCharsets.UTF_8));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        if (query != null) {
            form(body, query);
        }
        return body;
    }

    private static void form(JsonObject body, String text) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become fields; a file part is stored and its field holds the file's address. */
    private void multipart(JsonObject body, byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            body.addProperty(name, file == null ? new String(bytes, StandardCharsets.UTF_8) : store(file, bytes));
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
