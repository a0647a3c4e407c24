/*
 * Stand-in for the platform's API server, which can't be had here. It serves every endpoint of
 * ApiService and V2ApiService on loopback from the data file it ships (/server/data.json), issues
 * and refreshes tokens, and keeps in memory what the app posts: favourites, recently viewed,
 * devices and events, per user. Keys starting with "_" in the data file are the server's own and
 * are never sent; a value "img:<name>" stands for an image, and a string starting with "/" is a
 * path on this server, sent as a full URL.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

public class ApiServer {
    private static final int TOKEN_LIFETIME = 7200, PER_PAGE = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject data;
    private final byte[] png;
    private final HttpServer http;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, UserState> states = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    /** One signed-in user on one account, found by its access or its refresh token. */
    private static class Session {
        JsonObject user;
        int account;
        String access, refresh;
        long expires;
    }

    /** What a user has posted: keys are "media/5" or "product/101", newest last. */
    private static class UserState {
        final Map<String, JsonObject> favorites = new LinkedHashMap<>(), recent = new LinkedHashMap<>();
        final List<Integer> history = new ArrayList<>();
        final JsonArray devices = new JsonArray(), events = new JsonArray();
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
            data = expand(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/placeholder.png")) {
            png = in.readAllBytes();
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            UserState s = state(u.getAsJsonObject());
            for (JsonElement m : u.getAsJsonObject().getAsJsonArray("_history")) s.history.add(m.getAsInt());
            for (Map.Entry<String, JsonElement> r : u.getAsJsonObject().getAsJsonObject("_recent").entrySet()) s.recent.put(r.getKey(), r.getValue().getAsJsonObject());
            for (JsonElement f : u.getAsJsonObject().getAsJsonArray("_favorites")) s.favorites.put(f.getAsString(), null);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // Read-back of what the app posted, for the tests

    public synchronized List<String> favorites(String email) {
        return new ArrayList<>(state(user(email)).favorites.keySet());
    }

    public synchronized List<String> recentlyViewed(String email) {
        return new ArrayList<>(state(user(email)).recent.keySet());
    }

    public synchronized JsonArray devices(String email) {
        return state(user(email)).devices.deepCopy();
    }

    public synchronized JsonArray events(String email) {
        return state(user(email)).events.deepCopy();
    }

    /** Every request received so far, as "METHOD path", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // Requests

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceFirst("^/", "");
            String method = ex.getRequestMethod();
            requests.add(method + " " + path);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String[] p = path.split("/");
            if (path.startsWith("images/")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("files/")) {
                sendFile(ex, p[p.length - 1]);
            } else if (path.equals("oauth/token") && method.equals("POST")) {
                token(ex, params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.equals("api/apps/v3/accounts")) {
                JsonObject u = user(q.get("email"));
                JsonArray accounts = new JsonArray();
                if (u != null) for (JsonElement id : u.getAsJsonArray("_accounts")) accounts.add(out(account(id.getAsInt())));
                JsonObject o = new JsonObject();
                o.add("accounts", accounts);
                json(ex, 200, o);
            } else if (path.equals("api/apps/v3/password") && method.equals("POST")) {
                JsonObject body = body(ex).getAsJsonObject("user");
                JsonObject u = user(body.get("email").getAsString());
                if (u == null || !hasAccount(u, body.get("merchant_id").getAsInt())) {
                    error(ex, 404, "not_found", "No user with that email on that account");
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("message", "Password reset instructions were sent to " + body.get("email").getAsString());
                    json(ex, 200, o);
                }
            } else {
                Session s = session(ex.getRequestHeaders().getFirst("Authorization"));
                if (s == null) error(ex, 401, "invalid_token", "Missing, unknown or expired access token");
                else if (path.equals("v2/events") && method.equals("POST")) postEvents(ex, s);
                else if (path.startsWith("api/apps/v3/")) api(ex, s, method, p, q);
                else error(ex, 404, "not_found", "No such endpoint");
            }
        } catch (RuntimeException e) {
            error(ex, 400, "bad_request", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Session s, String method, String[] p, Map<String, String> q) throws IOException {
        String what = p.length > 3 ? p[3] : "";
        Integer id = p.length > 4 && p[4].matches("\\d+") ? Integer.valueOf(p[4]) : null;
        String sub = p.length > 5 ? p[5] : null;
        UserState st = state(s.user);
        JsonObject o = new JsonObject();
        if (what.equals("user") && p.length == 4) {
            JsonObject user = out(s.user), account = account(s.account);
            user.addProperty("account_id", s.account);
            if (s.user.has("_user_id_in_account") && s.user.getAsJsonObject("_user_id_in_account").has("" + s.account)) {
                user.add("user_id", s.user.getAsJsonObject("_user_id_in_account").get("" + s.account));
            }
            user.addProperty("company", account.get("name").getAsString());
            o.add("user", user);
            o.add("config", out(account.get("_config")));
            o.add("subscriptions", out(account.get("_subscriptions")));
            JsonArray owned = new JsonArray();
            for (JsonElement pid : s.user.getAsJsonArray("_products")) {
                JsonObject product = item("product", pid.getAsInt(), s);
                if (product != null) owned.add(product);
            }
            o.add("products", owned);
            String ts = q.get("timestamp");
            o.addProperty("drift_offset", ts == null ? 0 : System.currentTimeMillis() / 1000 - Long.parseLong(ts));
        } else if (what.equals("user") && "devices".equals(p[4]) && method.equals("POST")) {
            JsonObject device = body(ex).getAsJsonObject("device");
            for (int i = st.devices.size() - 1; i >= 0; i--) { // the same uuid registers again
                if (Objects.equals(st.devices.get(i).getAsJsonObject().get("uuid"), device.get("uuid"))) st.devices.remove(i);
            }
            st.devices.add(device);
            o.add("device", device.deepCopy());
        } else if (what.equals("user") && "history".equals(p[4])) {
            JsonArray media = new JsonArray();
            for (int i = st.history.size() - 1; i >= 0; i--) add(media, item("media", st.history.get(i), s));
            o = page(media, "media", q);
        } else if (what.equals("media") && id != null) {
            JsonObject media = item("media", id, s);
            if (media == null) {
                error(ex, 404, "not_found", "No media " + id);
                return;
            }
            if (sub == null) {
                o = media;
            } else { // the other media of the products that hold this one
                JsonArray related = new JsonArray();
                for (JsonElement pr : data.getAsJsonArray("products")) {
                    if (!contains(pr.getAsJsonObject().getAsJsonArray("_media"), id)) continue;
                    for (JsonElement m : pr.getAsJsonObject().getAsJsonArray("_media")) {
                        if (m.getAsInt() != id) add(related, item("media", m.getAsInt(), s));
                    }
                }
                o = page(related, "media", q);
            }
        } else if (what.equals("products") && id != null) {
            JsonObject product = item("product", id, s);
            if (product == null) {
                error(ex, 404, "not_found", "No product " + id);
                return;
            }
            if (sub == null) {
                JsonArray media = new JsonArray();
                for (JsonElement m : find("products", "resource_id", id).getAsJsonArray("_media")) add(media, item("media", m.getAsInt(), s));
                o.add("product", product);
                o.add("media", page(media, "objects", q));
            } else { // the products that share a category with this one
                JsonArray related = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonArray items = c.getAsJsonObject().getAsJsonArray("_items");
                    if (!items.contains(new JsonPrimitive("product/" + id))) continue;
                    for (JsonElement ref : items) {
                        String[] r = ref.getAsString().split("/");
                        JsonObject other = r[0].equals("product") && !r[1].equals("" + id) ? item("product", Integer.parseInt(r[1]), s) : null;
                        if (other != null && !related.contains(other)) related.add(other);
                    }
                }
                o = page(related, "products", q);
            }
        } else if (what.equals("favorites") || what.equals("recent")) {
            Map<String, JsonObject> kept = what.equals("favorites") ? st.favorites : st.recent;
            if (!method.equals("GET")) {
                JsonObject b = body(ex);
                String key = b.get("item_type").getAsString() + "/" + b.get("item_id").getAsInt();
                if (item(b.get("item_type").getAsString(), b.get("item_id").getAsInt(), s) == null) {
                    error(ex, 404, "not_found", "No " + key);
                    return;
                }
                kept.remove(key);
                if (method.equals("POST")) {
                    JsonObject info = new JsonObject();
                    if (b.get("metadata") != null && b.get("metadata").isJsonObject()) info = b.getAsJsonObject("metadata");
                    info.addProperty("last_viewed", date(new Date()));
                    kept.put(key, info);
                    if (what.equals("recent") && key.startsWith("media/")) {
                        st.history.remove(Integer.valueOf(b.get("item_id").getAsInt()));
                        st.history.add(b.get("item_id").getAsInt());
                    }
                }
            }
            JsonArray items = new JsonArray();
            List<String> keys = new ArrayList<>(kept.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) {
                String[] r = keys.get(i).split("/");
                if (what.equals("recent") && !r[0].equals("media")) continue;
                JsonObject it = item(r[0], Integer.parseInt(r[1]), s);
                if (it != null && what.equals("recent")) it.add("viewing_info", kept.get(keys.get(i)));
                add(items, it);
            }
            o = page(items, what.equals("favorites") ? "items" : "media", q);
        } else if (what.equals("lists") && p.length == 5) {
            String type = q.get("content_type"), key = type.equals("media") ? "media" : "products";
            JsonArray items = new JsonArray();
            if (p[4].equals("recent")) { // newest first
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray(key)) {
                    JsonObject it = item(type, e.getAsJsonObject().get("resource_id").getAsInt(), s);
                    if (it != null) all.add(it);
                }
                all.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
                for (JsonObject it : all) items.add(it);
            } else {
                for (JsonElement ref : data.getAsJsonObject("lists").getAsJsonArray(p[4])) {
                    String[] r = ref.getAsString().split("/");
                    if (r[0].equals(type)) add(items, item(type, Integer.parseInt(r[1]), s));
                }
            }
            o = page(items, key, q);
        } else if (what.equals("categories")) {
            if (id == null) {
                JsonArray base = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject cat = c.getAsJsonObject();
                    if (cat.get("_account").getAsInt() == s.account && cat.get("_parent") == null) base.add(category(cat));
                }
                o.add("categories", base);
            } else {
                JsonObject cat = find("categories", "id", id);
                if (cat == null || cat.get("_account").getAsInt() != s.account) {
                    error(ex, 404, "not_found", "No category " + id);
                    return;
                }
                JsonArray items = new JsonArray();
                for (JsonElement ref : cat.getAsJsonArray("_items")) {
                    String[] r = ref.getAsString().split("/");
                    add(items, item(r[0], Integer.parseInt(r[1]), s));
                }
                o = category(cat);
                JsonArray children = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonElement parent = c.getAsJsonObject().get("_parent");
                    if (parent != null && parent.getAsInt() == id) children.add(category(c.getAsJsonObject()));
                }
                o.add("categories", children);
                o.add("categorized", page(items, "items", q));
            }
        } else if (what.equals("search")) {
            String words = q.getOrDefault("search_query", "").toLowerCase();
            if (!"products".equals(p.length > 4 ? p[4] : null)) o.add("media", page(search("media", words, s), "media", q));
            if (!"media".equals(p.length > 4 ? p[4] : null)) o.add("products", page(search("product", words, s), "products", q));
        } else {
            error(ex, 404, "not_found", "No such endpoint");
            return;
        }
        json(ex, 200, o);
    }

    private void token(HttpExchange ex, Map<String, String> f) throws IOException {
        String grant = f.get("grant_type");
        Session s = new Session();
        if ("password".equals(grant)) {
            s.user = user(f.get("email"));
            s.account = Integer.parseInt(f.getOrDefault("account_id", "0"));
            String secret = f.containsKey("pin") ? "_pin" : "_password";
            String given = f.containsKey("pin") ? f.get("pin") : f.get("password");
            if (s.user == null || !hasAccount(s.user, s.account) || !s.user.get(secret).getAsString().equals(given)) {
                error(ex, 401, "invalid_grant", "The email, password or PIN is not right for this account");
                return;
            }
        } else if ("refresh_token".equals(grant)) {
            Session old = sessions.get("r:" + f.get("refresh_token"));
            if (old == null) {
                error(ex, 401, "invalid_grant", "Unknown refresh token");
                return;
            }
            sessions.remove("a:" + old.access);
            sessions.remove("r:" + old.refresh);
            s.user = old.user;
            s.account = old.account;
        } else {
            error(ex, 400, "unsupported_grant_type", "Unsupported grant_type " + grant);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        s.access = UUID.randomUUID().toString().replace("-", "");
        s.refresh = UUID.randomUUID().toString().replace("-", "");
        s.expires = now + TOKEN_LIFETIME;
        sessions.put("a:" + s.access, s);
        sessions.put("r:" + s.refresh, s);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_LIFETIME);
        o.addProperty("refresh_token", s.refresh);
        o.addProperty("created_at", now);
        json(ex, 200, o);
    }

    private void postEvents(HttpExchange ex, Session s) throws IOException {
        JsonObject b = body(ex);
        JsonArray events = b.has("events") && b.get("events").isJsonArray() ? b.getAsJsonArray("events") : new JsonArray();
        state(s.user).events.addAll(events);
        JsonObject o = new JsonObject();
        o.addProperty("received", events.size());
        json(ex, 200, o);
    }

    // Data

    private Session session(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Session s = sessions.get("a:" + authorization.substring(7).trim());
        return s == null || s.expires < System.currentTimeMillis() / 1000 ? null : s;
    }

    private JsonObject user(String email) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email).trim())) return u.getAsJsonObject();
        }
        return null;
    }

    private UserState state(JsonObject user) {
        return states.computeIfAbsent(user.get("email").getAsString(), k -> new UserState());
    }

    private boolean hasAccount(JsonObject user, int account) {
        return contains(user.getAsJsonArray("_accounts"), account);
    }

    private JsonObject account(int id) {
        return find("accounts", "id", id);
    }

    /** The item as sent, or null when it doesn't exist or belongs to another account. */
    private JsonObject item(String type, int id, Session s) {
        JsonObject it = find(type.equals("media") ? "media" : "products", "resource_id", id);
        return it == null || it.get("_account").getAsInt() != s.account ? null : out(it);
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A category with its path of names from the top and the URL it is fetched from. */
    private JsonObject category(JsonObject cat) {
        JsonObject o = out(cat);
        String path = cat.get("name").getAsString();
        for (JsonObject c = cat; c.get("_parent") != null; ) {
            c = find("categories", "id", c.get("_parent").getAsInt());
            path = c.get("name").getAsString() + "/" + path;
        }
        o.addProperty("path", path);
        o.addProperty("resource_url", "/api/apps/v3/categories/" + cat.get("id").getAsInt());
        return o;
    }

    private JsonArray search(String type, String words, Session s) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(type.equals("media") ? "media" : "products")) {
            JsonObject it = e.getAsJsonObject();
            if (it.get("title").getAsString().toLowerCase().contains(words)) add(found, item(type, it.get("resource_id").getAsInt(), s));
        }
        return found;
    }

    /** One page of the items under the given key, with its page_info. */
    private static JsonObject page(JsonArray all, String key, Map<String, String> q) {
        int per = Math.max(1, Integer.parseInt(q.getOrDefault("per_page", "" + PER_PAGE)));
        int number = Math.max(1, Integer.parseInt(q.getOrDefault("page_number", "1")));
        int pages = Math.max(1, (all.size() + per - 1) / per);
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * per; i < Math.min(all.size(), number * per); i++) items.add(all.get(i));
        JsonObject info = new JsonObject();
        info.add("next_page", number < pages ? new JsonPrimitive(number + 1) : JsonNull.INSTANCE);
        info.addProperty("last_page", number >= pages);
        info.addProperty("total_pages", pages);
        info.addProperty("total_items", all.size());
        JsonObject o = new JsonObject();
        o.add(key, items);
        o.add("page_info", info);
        return o;
    }

    /** A copy without the server's own "_" keys. */
    private static <T extends JsonElement> T out(T e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), out(en.getValue()));
            }
            @SuppressWarnings("unchecked") T t = (T) o;
            return t;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            @SuppressWarnings("unchecked") T t = (T) a;
            return t;
        }
        return e;
    }

    /** Replaces each "img:name" value by an image object of /images/ paths. */
    private static JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(expand(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("img:")) {
            String name = e.getAsString().substring(4);
            JsonObject image = new JsonObject();
            image.addProperty("original", "/images/" + name + ".png");
            image.addProperty("small", "/images/" + name + "-small.png");
            image.addProperty("thumbnail", "/images/" + name + "-thumb.png");
            return image;
        }
        return e;
    }

    private static void add(JsonArray a, JsonObject item) {
        if (item != null) a.add(item);
    }

    private static boolean contains(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    // HTTP

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * A few hundred bytes for a media file; an HLS playlist of a media is one segment, the mp4 of the
     * same name, as long as the media's duration; a web page names itself.
     */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        String base = name.replaceAll("\\.[^.]*$", "");
        if (name.endsWith(".m3u8")) {
            JsonObject media = null;
            for (JsonElement m : data.getAsJsonArray("media")) {
                for (JsonElement i : m.getAsJsonObject().getAsJsonArray("instances")) {
                    if (i.getAsJsonObject().get("url").getAsString().equals("/files/" + name)) media = m.getAsJsonObject();
                }
            }
            if (media == null) {
                error(ex, 404, "not_found", "No playlist " + name);
                return;
            }
            int seconds = media.get("duration").getAsInt();
            String list = "#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXTINF:" + seconds + ".0,\n" + url() + "files/" + base + ".mp4\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.endsWith(".html")) {
            String page = "<html><body><h1>" + base + "</h1><p>The account's page " + name + ", as the server stand-in serves it.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder b = new StringBuilder();
        while (b.length() < 400) b.append(name).append(' ');
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type != null ? type : "video/mp4", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, int code, JsonElement o) throws IOException {
        String body = GSON.toJson(o).replace("\":\"/", "\":\"" + url());
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String error, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
