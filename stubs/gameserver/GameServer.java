// Stand-in for the game's own server: not the real server. It answers every route the app calls
// on 127.0.0.1 with JSON built from the request, and keeps a record of what it received.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {

    public static final int DEFAULT_PORT = 18089;
    static final int UPDATE_SIZE = 200 * 1024;

    /** One request as received: method, path, decoded query and body text. */
    public record Request(String method, String path, Map<String, String> query, String body) {
    }

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> realNames = new ConcurrentHashMap<>();
    private final Set<String> oldDevices = ConcurrentHashMap.newKeySet();
    private final AtomicLong orderSeq = new AtomicLong();

    private GameServer(HttpServer server) {
        this.server = server;
    }

    public static GameServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            GameServer gameServer = new GameServer(http);
            http.createContext("/", gameServer::handle);
            http.start();
            return gameServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server has received so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** Records a real-name check for uid: age under 18 is a minor. */
    public void putRealName(String uid, int age) {
        realNames.put(uid, age);
    }

    /** Marks a device as one that has played before (prevent-discount answers 1). */
    public void markOldDevice(String deviceId) {
        oldDevices.add(deviceId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new Request(method, path, query, body));

            switch (method + " " + path) {
                case "POST /service/pay/xiaomi" -> sendJson(exchange, payOrder(body));
                case "POST /web_service/xiaomi_login" -> sendJson(exchange, xiaomiLogin(body));
                case "GET /user/control" -> sendJson(exchange, "{\"realName\":" + (has(query, "channel") ? 1 : 0) + "}");
                case "GET /user/data" -> sendJson(exchange, code(has(query, "channel") && has(query, "device_id")));
                case "POST /user/login" -> {
                    Map<String, String> form = parse(body);
                    boolean ok = has(form, "oid") && has(form, "type") && has(form, "di");
                    sendJson(exchange, ok ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":-1,\"msg\":\"params error\"}");
                }
                case "POST /user/server" -> {
                    Map<String, String> form = parse(body);
                    sendJson(exchange, code(has(form, "pid") && has(form, "server_id") && has(form, "deviceid")));
                }
                case "GET /user/discount" -> {
                    if (!has(query, "device_id")) {
                        send(exchange, 400, "text/plain; charset=utf-8", "missing device_id".getBytes(StandardCharsets.UTF_8));
                    } else {
                        sendJson(exchange, "{\"code\":" + (oldDevices.contains(query.get("device_id")) ? 1 : 0) + "}");
                    }
                }
                case "POST /user/analysis" -> {
                    Map<String, String> form = parse(body);
                    sendJson(exchange, code(has(form, "channel_key") && has(form, "type_id")));
                }
                case "POST /qitian/event" -> {
                    Map<String, String> form = parse(body);
                    sendJson(exchange, code(has(form, "gid") && has(form, "qid") && has(form, "event")));
                }
                case "GET /download/update.apk" -> send(exchange, 200, "application/vnd.android.package-archive", updatePayload());
                default -> send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    // A new CP order when openid and channel are set and amount is a positive whole number.
    private String payOrder(String body) {
        JSONObject json = json(body);
        String amount = json.optString("amount");
        if (json.optString("openid").isEmpty() || json.optString("channel").isEmpty() || !amount.matches("0*[1-9]\\d*")) {
            return "{\"ret\":1,\"cpOrderId\":\"\"}";
        }
        String orderId = "CP" + System.currentTimeMillis() + "-" + orderSeq.incrementAndGet();
        return "{\"ret\":0,\"cpOrderId\":\"" + orderId + "\"}";
    }

    // 407: no real-name record; 408: under 18; 409: adult.
    private String xiaomiLogin(String body) {
        Integer age = realNames.get(json(body).optString("uid"));
        int adult = age == null ? 407 : (age < 18 ? 408 : 409);
        return "{\"adult\":" + adult + ",\"age\":" + (age == null ? 0 : age) + "}";
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String code(boolean ok) {
        return "{\"code\":" + (ok ? 0 : 1) + "}";
    }

    private static boolean has(Map<String, String> params, String key) {
        String value = params.get(key);
        return value != null && !value.isEmpty();
    }

    // Parses a query string or form body (k=v&k=v) with URLDecoder.
    private static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] updatePayload() {
        byte[] data = new byte[UPDATE_SIZE];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        return data;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
