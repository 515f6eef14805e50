/*
 * A stand-in for the sign-in service: it prints each issued code in place of a text message.
 * Run: mvn -q exec:java -Dexec.mainClass=com.quaralia.stub.loginserver.LoginServer -Dexec.args=8080
 * and point the app's "server_url" preference at it (its default is http://127.0.0.1:8080/).
 */
package com.quaralia.stub.loginserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer {
    /** The last code issued to each login id. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getcode", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String loginid = form(ex).get("loginid");
                String code = String.format("%06d", new SecureRandom().nextInt(1000000));
                codes.put(loginid, code);
                System.out.println("code for " + loginid + ": " + code);
                answer(ex, 200, new JsonObject());
            }
        });
        server.createContext("/login", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> form = form(ex);
                String loginid = form.get("loginid");
                String code = codes.get(loginid);
                JsonObject rsp = new JsonObject();
                if (code == null || !code.equals(form.get("code"))) {
                    rsp.addProperty("msg", "验证码错误");
                    answer(ex, 403, rsp);
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, loginid);
                rsp.addProperty("access_token", token);
                rsp.add("userinfo", userInfo(loginid));
                rsp.addProperty("businessno", "B0001");
                rsp.addProperty("businesskey", "K0001");
                answer(ex, 200, rsp);
            }
        });
        server.createContext("/getuserinfo", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String loginid = tokens.get(auth.replaceFirst("^Bearer ", ""));
                answer(ex, loginid == null ? 401 : 200, loginid == null ? new JsonObject() : userInfo(loginid));
            }
        });
        server.start();
        return server;
    }

    private static JsonObject userInfo(String loginid) {
        JsonObject info = new JsonObject();
        info.addProperty("userguid", UUID.nameUUIDFromBytes(loginid.getBytes(StandardCharsets.UTF_8)).toString());
        info.addProperty("displayname", loginid);
        info.addProperty("roletype", "1");
        return info;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
