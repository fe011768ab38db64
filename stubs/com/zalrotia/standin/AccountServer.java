// Stand-in for the account and payment server behind BaseServiceApi (com.zalrotia.adcommon.app):
// plain HTTP on 127.0.0.1 with the JDK's com.sun.net.httpserver, serving the paths UserUtil calls.
// Any phone and password log in (level 0, no expiry); payments always answer unpaid; only a
// test's own makeVip call makes a user VIP. start() points Contants.SERVER_URL at it.
package com.zalrotia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrotia.adcommon.app.Contants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountServer {
    private static HttpServer server;
    /** token -> phone of each open session */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> user info (mobile, userLevel, expireDate) */
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    private AccountServer() {
    }

    /**
     * Starts a fresh server (no users, no sessions) on an ephemeral port of 127.0.0.1, stopping
     * the previous one, and points Contants.SERVER_URL at it. Returns that address.
     */
    public static synchronized String start() throws IOException {
        stop();
        sessions.clear();
        users.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AccountServer::handle);
        server.start();
        Contants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return Contants.SERVER_URL;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Test hook: makes phone a VIP of userLevel (1-3); expireMillis 0 means no end date. */
    public static void makeVip(String phone, int userLevel, long expireMillis) {
        JsonObject user = user(phone);
        user.addProperty("userLevel", userLevel);
        user.addProperty("expireDate", expireMillis == 0 ? "" : String.valueOf(expireMillis));
    }

    private static JsonObject user(String phone) {
        return users.computeIfAbsent(phone, p -> {
            JsonObject user = new JsonObject();
            user.addProperty("mobile", p);
            user.addProperty("userLevel", 0);
            user.addProperty("expireDate", "");
            return user;
        });
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        String phone = token == null ? null : sessions.get(token);
        JsonObject answer = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/web/user/login/login.json": {
                JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String mobile = body.get("mobile").getAsString();
                user(mobile);
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, mobile);
                ok(answer, "登录成功");
                answer.addProperty("data", newToken);
                break;
            }
            case "/web/user/info/home.json":
                if (loggedIn(answer, phone)) {
                    answer.add("data", user(phone));
                }
                break;
            case "/web/user/login/loginOut.json":
                if (loggedIn(answer, phone)) {
                    sessions.remove(token);
                }
                break;
            case "/web/user/info/userClear.json":
                if (loggedIn(answer, phone)) {
                    sessions.values().removeIf(phone::equals);
                    users.remove(phone);
                }
                break;
            case "/web/payOrder/createAliOrder.json":
                if (loggedIn(answer, phone)) {
                    answer.addProperty("msg", "未支付");
                    answer.addProperty("paid", false);
                }
                break;
            case "/mock/YOUR_APIZZA_PROJECT_ID/dogLockAd":
                answer.addProperty("lock", false);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void ok(JsonObject answer, String msg) {
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
    }

    /** Code 0 for an open session, otherwise 401 "请先登录". */
    private static boolean loggedIn(JsonObject answer, String phone) {
        if (phone == null) {
            answer.addProperty("code", 401);
            answer.addProperty("msg", "请先登录");
            return false;
        }
        ok(answer, "成功");
        return true;
    }
}
