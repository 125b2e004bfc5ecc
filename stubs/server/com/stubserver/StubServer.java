/*
 * Stand-in for the app's server (it can't be had here): a small working replacement on Java's built-in
 * HTTP server. It keeps its state in memory and answers the "api/..." form posts the app sends with
 * {errcode, errmsg, data}: 200 on success, another errcode with a message on bad input. Every
 * form post must carry the common fields signed with the app key, as HttpHelper signs them.
 * Run: see README (mvn -B -q test-compile exec:java ...), or StubServer.start(0) from a test.
 */
package com.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** The app key the app signs with (res/values/strings.xml app_key). */
    public static final String APP_KEY = "local-app-key";
    static final Gson GSON = new Gson();

    /** One request: the form fields (url-encoded posts), the raw body and its content type. */
    public static class Request {
        public final Map<String, String> form;
        public final byte[] body;
        public final String contentType;

        Request(Map<String, String> form, byte[] body, String contentType) {
            this.form = form;
            this.body = body;
            this.contentType = contentType;
        }

        public String get(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        String handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Files the server hands out as they are, by path (uploads, the update package). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static String ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", 200);
        m.put("errmsg", msg);
        m.put("data", data);
        return GSON.toJson(m);
    }

    public static String fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        m.put("data", null);
        return GSON.toJson(m);
    }

    /** md5 of the fields but sign, sorted by name as "k=v&...", then "key=" and the app key. */
    public static String sign(Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet())
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(APP_KEY);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Starts the server once on 127.0.0.1 (port 0: any free port) and answers its port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer;
            byte[] file = files.get(path);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            try {
                Handler handler = routes.get(path);
                Map<String, String> form = type.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
                if (handler == null) answer = fail(404, "no such api: " + path);
                else if (!form.isEmpty() && !sign(form).equals(form.get("sign"))) answer = fail(401, "签名错误");
                else answer = handler.handle(new Request(form, body, type));
            } catch (Exception e) {
                answer = fail(500, String.valueOf(e.getMessage()));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // each section's endpoints
        BankApi.register();
        ShopApi.register();
        TotalReturnApi.register();
        AccountApi.register();
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
