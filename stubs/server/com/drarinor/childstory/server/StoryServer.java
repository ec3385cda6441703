/*
 * Stand-in for the story server and the COS object storage the app calls (neither can be had):
 * one HTTPS server on 127.0.0.1:443 answering for all their names (see the hosts file beside it).
 * Users, messages, feedback and uploaded objects live in memory while it runs; stories and
 * chapters come from stories.json; mail goes to an outbox file (story.outbox, by default
 * target/story-outbox.txt). Run alone: StoryServer.main. A test may have the next request on a
 * route answered with an HTTP error (failNext), as a real server's fault would be.
 */
package com.drarinor.childstory.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's COS requests from an in-memory map keyed by bucket host plus path, and its
 * story API from in-memory maps and stories.json; handle is synchronized, so requests are answered
 * one at a time.
 */
public class StoryServer {
    public static final int PORT = 443;
    private static final String DIR = System.getProperty("story.server.dir", "stubs/server");
    private static final char[] PASSWORD = "childstory".toCharArray();
    private static final String COS_HOST = ".cos.ap-chengdu.myqcloud.com";
    private static final Gson GSON = new Gson();
    private static HttpsServer server;
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private final File outbox = new File(System.getProperty("story.outbox", "target/story-outbox.txt"));
    private final JsonArray stories;
    private final JsonObject sections;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    private final JsonArray feedback = new JsonArray();
    private final Map<String, String> issuedTokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1;

    StoryServer() throws IOException {
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(new File(DIR, "stories.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        stories = data.getAsJsonArray("stories");
        sections = data.getAsJsonObject("sections");
    }

    public static void main(String[] args) throws Exception {
        if (start()) {
            System.out.println("story server stand-in on 127.0.0.1:" + PORT);
        }
    }

    /** Starts the server once; false when it (or another instance) is already running. */
    public static synchronized boolean start() throws Exception {
        if (server != null) {
            return false;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return false;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final StoryServer handler = new StoryServer();
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                handler.send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "story-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return true;
    }

    /** The next request on the route, e.g. "GET users", gets that HTTP status and no JSON. */
    public static void failNext(String route, int status) {
        failures.put(route, status);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (host.toLowerCase().endsWith(COS_HOST)) {
            cos(exchange, method, host.toLowerCase() + path, body);
            return;
        }
        if (!path.startsWith("/child-story/")) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String route = method + " " + path.substring("/child-story/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Integer failure = failures.remove(route);
        if (failure != null) {
            send(exchange, failure, "server error".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        if (route.equals("GET cos/tempsecret")) {
            send(exchange, 200, GSON.toJson(tempSecret()).getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        JsonElement json = body.length == 0 ? new JsonObject()
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        JsonObject answer = route(route, query, json.isJsonObject() ? json.getAsJsonObject() : new JsonObject());
        send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private JsonObject route(String route, Map<String, String> query, JsonObject body) throws IOException {
        switch (route) {
            case "GET users":
                return ok(query.containsKey("email") ? findUser("email", query.get("email"))
                        : findUser("userName", query.get("userName")));
            case "POST users":
                return addUser(body);
            case "POST users/login": {
                JsonObject user = findUser("email", string(body, "email"));
                if (user == null || !string(user, "password").equals(string(body, "password"))) {
                    return fail("1002", "邮箱或密码错误");
                }
                return ok(user);
            }
            case "PUT users": {
                JsonObject user = users.get(string(body, "id"));
                if (user == null) {
                    return fail("1003", "用户不存在");
                }
                for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                    user.add(field.getKey(), field.getValue());
                }
                return ok(JsonNull.INSTANCE);
            }
            case "PUT users/password": {
                JsonObject user = findUser("email", query.get("email"));
                if (user == null) {
                    return fail("1003", "用户不存在");
                }
                user.addProperty("password", query.get("password"));
                return ok(JsonNull.INSTANCE);
            }
            case "POST email/send":
                outbox.getParentFile().mkdirs();
                Files.write(outbox.toPath(), ("To: " + string(body, "toAccount") + "\nSubject: "
                                + string(body, "subject") + "\n\n" + string(body, "content") + "\n\n")
                                .getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return ok(JsonNull.INSTANCE);
            case "GET story": {
                JsonArray found = new JsonArray();
                String word = String.valueOf(query.get("title"));
                for (JsonElement story : stories) {
                    if (string(story.getAsJsonObject(), "title").contains(word)) {
                        found.add(story);
                    }
                }
                return ok(found);
            }
            case "POST feedback":
                feedback.add(body);
                return ok(JsonNull.INSTANCE);
            case "POST message": {
                String id = String.valueOf(nextId++);
                body.addProperty("id", id);
                body.addProperty("isRead", 0);
                body.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                messages.put(id, body);
                return ok(body);
            }
            case "PUT message": {
                JsonObject message = messages.get(string(body, "id"));
                if (message == null) {
                    return ok(new JsonPrimitive(0));
                }
                message.add("isRead", body.get("isRead"));
                return ok(new JsonPrimitive(1));
            }
            default:
                break;
        }
        if (route.startsWith("GET story/section/")) {
            JsonElement section = sections.get(route.substring("GET story/section/".length()));
            return section == null ? fail("2001", "章节不存在") : ok(section);
        }
        if (route.startsWith("GET message/")) {
            String userId = route.substring("GET message/".length());
            JsonArray found = new JsonArray();
            for (JsonObject message : messages.values()) {
                if (userId.equals(string(message, "userId"))) {
                    found.add(message);
                }
            }
            return ok(found);
        }
        return fail("9999", "unknown request " + route);
    }

    private JsonObject addUser(JsonObject user) {
        if (findUser("email", string(user, "email")) != null) {
            return fail("1001", "该邮箱已注册");
        }
        String id = String.valueOf(nextId++);
        user.addProperty("id", id);
        users.put(id, user);
        return ok(user);
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject user : users.values()) {
            if (value != null && value.equals(string(user, field))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject tempSecret() {
        String secretId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        issuedTokens.put(secretId, token);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("tmpSecretId", secretId);
        credentials.addProperty("tmpSecretKey", UUID.randomUUID().toString());
        credentials.addProperty("sessionToken", token);
        JsonObject answer = new JsonObject();
        answer.add("credentials", credentials);
        // Nothing reads this expiry: an issued token stays usable for PUT until the server stops,
        // unlike COS, where temporary credentials stop working once they expire.
        answer.addProperty("expiredTime", System.currentTimeMillis() / 1000 + 1800);
        return answer;
    }

    /** COS: PUT stores the bytes when the request carries issued credentials, GET returns them. */
    private void cos(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String token = exchange.getRequestHeaders().getFirst("x-cos-security-token");
            // The whole text after the prefix is taken as the secret id; tmpSecretKey is never
            // checked and no request signature is verified, unlike COS, which rejects requests
            // whose signature does not match the secret key.
            String secretId = auth.startsWith("q-ak=") ? auth.substring(5) : "";
            if (token == null || !token.equals(issuedTokens.get(secretId))) {
                // The 403 body is plain text, unlike COS, which sends its error codes in an XML
                // body.
                send(exchange, 403, "AccessDenied".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            objects.put(key, body);
            // The 200 reply to a PUT is empty and has no ETag header, unlike COS, which returns
            // the stored object's ETag.
            send(exchange, 200, new byte[0], "text/plain");
        } else if (objects.containsKey(key)) {
            send(exchange, 200, objects.get(key), "application/octet-stream");
        } else {
            // The NoSuchKey code comes as plain text, not in an XML error body as COS sends it.
            send(exchange, 404, "NoSuchKey".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", "0000");
        answer.addProperty("errorMsg", "");
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMsg", message);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
