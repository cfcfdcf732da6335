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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ShuttleServer {

    /** Answers one endpoint: the request body in, the envelope out. */
    interface Endpoint extends Function<JsonObject, JsonObject> {
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Gson gson = new Gson();

    /** Published app version: what the version check answers until another is published. */
    private int appVersion = 1;
    private int upgrade;
    private String apkUrl = "";

    private ShuttleServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        endpoints.put("app/version/checkVersion", body -> body.has("appType") ? ok(version()) : fail(1, "appType is required"));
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
    public void publishVersion(int version, boolean forced, String url) {
        appVersion = version;
        upgrade = forced ? 1 : 0;
        apkUrl = url;
    }

    private JsonObject version() {
        JsonObject data = new JsonObject();
        data.addProperty("appVersion", appVersion);
        data.addProperty("upgrade", upgrade);
        data.addProperty("apkUrl", apkUrl);
        return data;
    }

    /** The loopj tasks' envelope: code 0 and data, or a non-zero code with messageCn. */
    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("messageCn", "");
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("messageCn", message);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        byte[] reply;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            reply = fail(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            String text = read(exchange.getRequestBody());
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                reply = endpoint.apply(body).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
