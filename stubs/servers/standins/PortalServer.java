/*
 * Stand-in for the game portal, a game's server that is not rebuilt: the /h5/... and /mgsdk/...
 * paths the app calls, on 127.0.0.1 at a free port, started by the tests and the start. It answers
 * in the forms the callers parse. Orders are unpaid ("0") until a test's own call marks one paid;
 * scan logins answer from accounts a test registers; every request is recorded.
 */
package standins;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortalServer {
    public final HttpServer server;
    public final String url;
    /** Each request as path?query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile boolean payConfigRefused = false;
    private final Map<String, String> paidOrders = new ConcurrentHashMap<>();
    private final Map<String, String[]> scanAccounts = new ConcurrentHashMap<>();

    public PortalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Marks the order paid with the amount that the order checks answer. */
    public void markPaid(String appOrderId, String amount) {
        paidOrders.put(appOrderId, amount);
    }

    /** A PC account whose saved token signs in once, into playUrl. */
    public void registerScanAccount(String uid, String token, String playUrl) {
        scanAccounts.put(uid, new String[]{token, playUrl});
    }

    public int count(String path) {
        int n = 0;
        for (String request : requests) {
            n += request.split("\\?")[0].equals(path) ? 1 : 0;
        }
        return n;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> q = parse(query);
        String orderId = q.getOrDefault("app_order_id", "");
        Map<String, Object> json = new HashMap<>();
        switch (path) {
            case "/h5/account/webadlogin":
                String[] account = scanAccounts.remove(q.getOrDefault("uid", ""));
                if (account != null && account[0].equals(q.get("token"))) {
                    String next = UUID.randomUUID().toString();
                    scanAccounts.put(q.get("uid"), new String[]{next, account[1]});
                    json.put("errNo", "0");
                    json.put("result", Map.of("mbtoken", UUID.randomUUID().toString(), "playUrl", account[1], "token", next));
                } else {
                    json.put("errNo", "1");
                }
                break;
            case "/h5/api/checkorder":
                answer(exchange, 200, paidOrders.getOrDefault(orderId, "0"));
                return;
            case "/h5/api/checkordernew":
                answer(exchange, 200, paidOrders.containsKey(orderId) ? "1" : "0");
                return;
            case "/h5/api/checkorderNew251":
                // its sign is made with a key the app hides, so it is not read here: paid orders answer
                answer(exchange, 200, paidOrders.isEmpty() ? "0" : "1");
                return;
            case "/mgsdk/api/getpayusergdt":
                double total = 0;
                for (String amount : paidOrders.values()) {
                    total += Double.parseDouble(amount);
                }
                json.put("errNo", paidOrders.isEmpty() ? "0" : "1");
                json.put("result", Map.of("money", String.valueOf(total)));
                break;
            case "/h5/api/payconfig":
                json.put("errNo", payConfigRefused ? "1" : "0");
                json.put("result", Map.of("payType", "1", "payUrl", url + "/h5/pay?type=" + q.get("type"),
                        "vipLeft", "0", "vipRight", "0", "vipXLeft", "0"));
                break;
            case "/h5/api/webbg":
                json.put("errNo", "0");
                json.put("result", url + "/h5/img/loginbg.png");
                break;
            case "/h5/img/loginbg.png":
                answer(exchange, 200, Files.readAllBytes(Paths.get("src/main/res/drawable/loginbg.png")));
                return;
            case "/h5/api/payreport":
                answer(exchange, 200, "1");
                return;
            default:
                answer(exchange, 404, "not found");
                return;
        }
        answer(exchange, 200, new Gson().toJson(json));
    }

    public static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        answer(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
