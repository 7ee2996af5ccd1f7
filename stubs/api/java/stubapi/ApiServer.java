/*
 * STAND-IN for the app's backend (the events API behind Url.DOMAIN), which can't be had here.
 *
 * A small HTTP server on 127.0.0.1 at a free port. It answers every "?method=" the app calls
 * (form-urlencoded POSTs, token in the X-AUTH-TOKEN header) with the shapes the app parses, from
 * the data in stubs/api/seed.json, and does the real work: login checks the password and returns
 * a new token in the X-AUTH-TOKEN response header, other calls without a valid token get HTTP 401,
 * inserts change the state and later reads show them, deletes remove. It also serves
 * stubs/api/files/ under /files/ and a store page (/store) for AppVersionCheck.
 * Paths are relative to the working directory (Maven's basedir).
 *
 * Tests and the start call start() (once per JVM; points the system properties laborate.domain, read
 * by Url.DOMAIN, and laborate.store, read by Url.PLAY_STORE, at this server) and reset() (back to the seed data).
 */
package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiServer {

    private static final String DIR = "stubs/api/";
    /** Keys whose values name a file under stubs/api/files/; answers carry the full URL. */
    private static final List<String> FILE_KEYS = Arrays.asList(
            "profile_img", "img", "background_image", "url", "image", "attach_a_file");
    private static final List<String> EVENT_KEYS = Arrays.asList("id", "title", "location", "start_date",
            "end_date", "img", "background_image", "venue", "email", "website", "phone", "ask_profile",
            "chat_speakers");
    private static final List<String> PERSON_KEYS = Arrays.asList("id", "first_name", "last_name",
            "profile_img", "email", "biographical_info", "company", "designation");

    private static HttpServer server;
    private static String base;                 // "http://127.0.0.1:<port>/"
    private static JSONObject db;               // the state: seed.json as loaded, changed by the calls
    private static final Map<String, String> tokens = new HashMap<String, String>(); // token -> user id
    private static int lastId;

    private ApiServer() {
    }

    /** Starts the server once per JVM, sets laborate.domain and returns it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                reset();
                final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                s.createContext("/api/", ApiServer::api);
                s.createContext("/files/", ApiServer::file);
                s.createContext("/store", ApiServer::store);
                // The dispatcher thread takes the daemon flag of the thread that starts it, so a
                // daemon starter keeps the server from holding the JVM open at the end.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
                server = s;
            } catch (Exception e) {
                throw new RuntimeException("stub API server did not start", e);
            }
        }
        System.setProperty("laborate.domain", base + "api/");
        System.setProperty("laborate.store", base + "store?id=");
        return base + "api/";
    }

    /** Puts the state back to the seed data (users, passwords, tokens, feeds, messages, ...). */
    public static synchronized void reset() {
        try {
            db = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), StandardCharsets.UTF_8));
            tokens.clear();
            for (JSONObject u : list(db.getJSONArray("users"))) {
                if (u.has("token")) tokens.put(u.getString("token"), u.getString("id")); // sessions already open
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + DIR + "seed.json", e);
        }
        lastId = 1000;
    }

    // ---------------------------------------------------------------- transport

    private static void api(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String method = form(ex.getRequestURI().getRawQuery()).get("method");
            String token = ex.getRequestHeaders().getFirst("X-AUTH-TOKEN");
            int code = 200;
            Object out;
            synchronized (ApiServer.class) {
                String caller = token == null ? null : tokens.get(token);
                if ("login".equals(method)) {
                    out = login(p, ex);
                } else if (caller == null) {
                    code = 401;
                    out = msg("Danger", "Please login first");
                } else {
                    out = call(method, p, caller, token);
                    if (out == null) {
                        code = 404;
                        out = msg("Danger", "Unknown method: " + method);
                    }
                }
                out = withUrls(out);
            }
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String body = "{\"errorType\":\"Danger\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
            send(ex, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path f = Paths.get(DIR + "files", name);
        if (name.isEmpty() || name.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(f));
        }
    }

    private static void store(HttpExchange ex) throws IOException {
        String version;
        synchronized (ApiServer.class) {
            version = db.optString("store_version");
        }
        String html = "<html><head><title>Laborate</title></head><body><h1>Laborate</h1>"
                + "<div itemprop=\"softwareVersion\"> " + version + " </div></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** Parses a=b&c=d (URL-encoded) into a map; the values come out decoded once. */
    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** A copy of the answer in which every file name (FILE_KEYS) has become a full URL. */
    private static Object withUrls(Object out) throws JSONException {
        Object copy = new JSONTokener(out.toString()).nextValue();
        fixUrls(copy);
        return copy;
    }

    private static void fixUrls(Object o) throws JSONException {
        if (o instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) o).length(); i++) fixUrls(((JSONArray) o).get(i));
        } else if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            JSONArray names = j.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                String k = names.getString(i);
                Object v = j.get(k);
                if (v instanceof String && FILE_KEYS.contains(k)) {
                    String s = (String) v;
                    if (!s.isEmpty() && !s.startsWith("http")) j.put(k, base + "files/" + s);
                } else {
                    fixUrls(v);
                }
            }
        }
    }

    // ---------------------------------------------------------------- the methods

    private static Object login(Map<String, String> p, HttpExchange ex) throws JSONException {
        String email = str(p, "email"), password = str(p, "password");
        for (JSONObject u : list(db.getJSONArray("users"))) {
            if (u.optString("email").equalsIgnoreCase(email) && u.has("password")
                    && u.getString("password").equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.getString("id"));
                ex.getResponseHeaders().set("X-AUTH-TOKEN", token);
                JSONObject o = msg("Success", "Login successful");
                for (String k : new String[]{"id", "first_name", "last_name", "email", "mobile", "profile_img"}) {
                    o.put(k, u.optString(k));
                }
                return o.put("display_name", name(u)).put("role", u.optString("role"))
                        .put("company", u.optString("company")).put("designation", u.optString("designation"));
            }
        }
        return msg("Danger", "Invalid email or password");
    }

    /** Answers one method for a caller with a valid token; null for an unknown method. */
    private static Object call(String method, Map<String, String> p, String caller, String token) throws JSONException {
        String uid = p.containsKey("userId") ? p.get("userId") : caller;
        JSONObject ev = find(db.getJSONArray("events"), "id", p.get("eventId"));
        JSONObject feed = find(db.getJSONArray("feeds"), "id", p.get("feedId"));
        switch (String.valueOf(method)) {
            case "logout":
                tokens.remove(token);
                return msg("Success", "Logged out successfully");
            case "changePassword": {
                JSONObject u = user(uid);
                if (u == null || !u.has("password") || !u.getString("password").equals(str(p, "password"))) {
                    return msg("Danger", "Old password is incorrect");
                }
                if (str(p, "newPassword").isEmpty()) return msg("Danger", "Please enter a new password");
                if (!str(p, "newPassword").equals(str(p, "confirmPassword"))) {
                    return msg("Danger", "New password and confirm password do not match");
                }
                u.put("password", str(p, "newPassword"));
                return msg("success", "Password changed successfully");
            }
            case "getEventType": {
                List<JSONObject> mine = eventsOf(uid);
                return new JSONObject().put("eventType", mine.size() > 1 ? "Multiple" : "Single").put("pid", mine.isEmpty() ? "" : mine.get(0).getString("id"));
            }
            case "getEvents": {
                JSONArray out = new JSONArray();
                for (JSONObject e : eventsOf(uid)) {
                    if (p.containsKey("eventId") && !e.getString("id").equals(p.get("eventId"))) continue;
                    JSONObject o = new JSONObject();
                    for (String k : EVENT_KEYS) o.put(k, e.get(k));
                    out.put(o);
                }
                return out;
            }
            case "getAgenda":
                return ev == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("agenda", ev.getJSONArray("agenda")));
            case "getEventSpeakers":
                return people(ev == null ? new ArrayList<String>() : strings(ev.getJSONArray("speakers")));
            case "getEventAttendees": {
                List<String> ids = ev == null ? new ArrayList<String>() : strings(ev.getJSONArray("attendees"));
                int page = Math.max(1, Integer.parseInt(p.containsKey("attendeePage") ? p.get("attendeePage") : "1"));
                int from = Math.min(ids.size(), (page - 1) * 10);
                return new JSONObject().put("attendeeList", people(ids.subList(from, Math.min(ids.size(), from + 10))))
                        .put("totalCount", String.valueOf(ids.size()));
            }
            case "getUserDetail": {
                JSONObject u = user(uid), o = new JSONObject();
                for (String k : new String[]{"first_name", "last_name", "email", "mobile"}) {
                    if (u != null) o.put(k, u.optString(k));
                }
                return o;
            }
            case "getEventGallery":
                return part(ev, "gallery");
            case "getFaqByCategory":
                return part(ev, "faq");
            case "getEnquiryTypes":
                return part(ev, "enquiry_types");
            case "getReservationTypes":
                return part(ev, "reservations");
            case "getAdditionalInfo":
                return part(ev, "info");
            case "getProfileQuestions":
                return part(ev, "questions");
            case "getDocumentsByTypes": {
                // "documents" goes out as JSON-array text, as the app reads it with getString
                JSONArray out = (JSONArray) new JSONTokener(part(ev, "documents").toString()).nextValue();
                for (JSONObject group : list(out)) {
                    for (JSONObject d : list(group.getJSONArray("documentDetail"))) {
                        d.put("documents", withUrls(d.getJSONArray("documents")).toString().replace("\\/", "/"));
                    }
                }
                return out;
            }
            case "getSocialFeed": {
                List<JSONObject> feeds = new ArrayList<JSONObject>();
                for (JSONObject f : list(db.getJSONArray("feeds"))) {
                    if (f.getString("eventId").equals(p.get("eventId"))) feeds.add(0, f); // later ones first on ties
                }
                sortBy(feeds, "created_at", true);
                int page = Math.max(1, Integer.parseInt(p.containsKey("getPage") ? p.get("getPage") : "1"));
                JSONArray out = new JSONArray();
                for (int i = (page - 1) * 5; i < Math.min(feeds.size(), page * 5); i++) {
                    JSONObject f = feeds.get(i), author = user(f.getString("userId"));
                    JSONArray likes = new JSONArray();
                    for (String id : strings(f.getJSONArray("likes"))) likes.put(new JSONObject().put("id", id));
                    out.put(new JSONObject().put("id", f.getString("id")).put("message", f.getString("message"))
                            .put("image", f.optString("image")).put("likes_count", String.valueOf(likes.length()))
                            .put("comment_count", String.valueOf(f.getJSONArray("comments").length()))
                            .put("created_at", f.getString("created_at"))
                            .put("userDetail", new JSONObject().put("id", f.getString("userId")).put("name", name(author))
                                    .put("profile_img", author == null ? "" : author.optString("profile_img")))
                            .put("likes", likes));
                }
                return out;
            }
            case "insertFeeds":
                if (str(p, "message").trim().isEmpty()) return msg("Danger", "Please write something to post");
                db.getJSONArray("feeds").put(new JSONObject().put("id", newId()).put("eventId", str(p, "eventId"))
                        .put("userId", uid).put("message", str(p, "message")).put("image", "").put("created_at", now())
                        .put("likes", new JSONArray()).put("comments", new JSONArray()));
                return msg("Success", "Feed posted successfully");
            case "insertLikes": {
                if (feed == null) return msg("Danger", "Feed not found");
                JSONArray likes = feed.getJSONArray("likes");
                int at = strings(likes).indexOf(uid);
                if (at >= 0) likes.remove(at);
                else likes.put(uid);
                return msg("Success", at >= 0 ? "disliked" : "liked").put("likes_count", String.valueOf(likes.length()));
            }
            case "insertComment": {
                if (str(p, "comment").trim().isEmpty()) return msg("Danger", "Please write a comment");
                if (feed == null) return msg("Danger", "Feed not found");
                String id = newId();
                JSONArray comments = feed.getJSONArray("comments");
                comments.put(new JSONObject().put("commentId", id).put("userId", uid)
                        .put("comment", str(p, "comment")).put("commented_at", now()));
                return msg("Success", "Comment added").put("commentId", id)
                        .put("comment_count", String.valueOf(comments.length()));
            }
            case "getCommentsByFeed": {
                JSONArray out = new JSONArray();
                for (JSONObject c : list(feed == null ? null : feed.getJSONArray("comments"))) {
                    JSONObject u = user(c.getString("userId"));
                    out.put(new JSONObject(c.toString()).put("commentUser", new JSONObject().put("name", name(u))
                            .put("profile_img", u == null ? "" : u.optString("profile_img"))));
                }
                return out;
            }
            case "deleteFeeds": {
                if (feed == null) return msg("Danger", "Feed not found");
                if (!feed.getString("userId").equals(caller)) return msg("Danger", "You can delete only your own post");
                JSONArray feeds = db.getJSONArray("feeds");
                for (int i = feeds.length() - 1; i >= 0; i--) {
                    if (feeds.getJSONObject(i) == feed) feeds.remove(i);
                }
                return msg("Success", "Feed deleted successfully");
            }
            case "insertEnquiry": {
                if (str(p, "enquiries").trim().isEmpty() || str(p, "enquiryType").isEmpty() || str(p, "enqEmail").trim().isEmpty()) {
                    return msg("Danger", "Please give the enquiry type, your email and your message");
                }
                JSONObject e = new JSONObject().put("id", newId()).put("created_at", now());
                for (Map.Entry<String, String> kv : p.entrySet()) e.put(kv.getKey(), kv.getValue());
                db.getJSONArray("enquiries").put(e);
                return msg("Successfull", "Thank you, your enquiry has been sent.");
            }
            case "insertProfileAnswers": {
                JSONArray answers = new JSONArray();
                for (int i = 0; i < 1000; i++) {
                    if (p.containsKey("question_" + i)) answers.put(p.get("question_" + i));
                }
                db.getJSONArray("profile_answers").put(new JSONObject().put("id", newId()).put("userId", uid)
                        .put("eventId", str(p, "eventId")).put("answers", answers).put("created_at", now()));
                return msg("Success", "Thank you for completing your profile.");
            }
            case "getConversations": {
                Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>(); // friend id -> last message
                Map<String, Integer> unread = new HashMap<String, Integer>();
                for (JSONObject m : messages(p.get("eventId"))) {
                    String friend = m.getString("sender").equals(uid) ? m.getString("receiver")
                            : m.getString("receiver").equals(uid) ? m.getString("sender") : null;
                    if (friend == null) continue;
                    last.put(friend, m);
                    boolean toMe = m.getString("receiver").equals(uid) && !m.optBoolean("read");
                    unread.put(friend, (unread.containsKey(friend) ? unread.get(friend) : 0) + (toMe ? 1 : 0));
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (Map.Entry<String, JSONObject> kv : last.entrySet()) {
                    JSONObject u = user(kv.getKey());
                    rows.add(0, new JSONObject().put("user", new JSONObject().put("id", kv.getKey())
                                    .put("profile_img", u == null ? "" : u.optString("profile_img")).put("name", name(u)))
                            .put("last_msg", kv.getValue().getString("msg")).put("unread", (int) unread.get(kv.getKey()))
                            .put("last_msg_time", kv.getValue().getString("created_at")));
                }
                sortBy(rows, "last_msg_time", true);
                return new JSONArray(rows);
            }
            case "getMessages": {
                JSONArray out = new JSONArray();
                String friend = str(p, "friendId");
                for (JSONObject m : messages(p.get("eventId"))) {
                    boolean fromFriend = m.getString("sender").equals(friend) && m.getString("receiver").equals(uid);
                    if (!fromFriend && !(m.getString("sender").equals(uid) && m.getString("receiver").equals(friend))) continue;
                    if (fromFriend) m.put("read", true);
                    JSONObject o = new JSONObject();
                    for (String k : new String[]{"ID", "sender", "receiver", "msg", "created_at"}) o.put(k, m.getString(k));
                    out.put(o);
                }
                return out;
            }
            case "insertMessage":
                if (str(p, "msg").trim().isEmpty()) return msg("error", "Please type a message");
                db.getJSONArray("messages").put(new JSONObject().put("ID", newId()).put("eventId", str(p, "eventId"))
                        .put("sender", uid).put("receiver", str(p, "friendId")).put("msg", str(p, "msg"))
                        .put("created_at", now()).put("read", false));
                return msg("success", "Message sent");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject msg(String errorType, String text) throws JSONException {
        return new JSONObject().put("errorType", errorType).put("msg", text);
    }

    private static String str(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newId() {
        return String.valueOf(++lastId);
    }

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < a.length(); i++) l.add(a.getString(i));
        return l;
    }

    private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
        for (JSONObject o : list(a)) {
            if (o.optString(key).equals(value)) return o;
        }
        return null;
    }

    private static JSONObject user(String id) throws JSONException {
        return find(db.getJSONArray("users"), "id", id);
    }

    private static String name(JSONObject u) {
        return u == null ? "" : (u.optString("first_name") + " " + u.optString("last_name")).trim();
    }

    /** The events the user speaks at or attends. */
    private static List<JSONObject> eventsOf(String uid) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject e : list(db.getJSONArray("events"))) {
            if (strings(e.getJSONArray("speakers")).contains(uid) || strings(e.getJSONArray("attendees")).contains(uid)) {
                l.add(e);
            }
        }
        return l;
    }

    private static JSONArray part(JSONObject ev, String key) {
        return ev == null ? new JSONArray() : ev.optJSONArray(key);
    }

    /** Speakers and attendees: the people with these user ids, in the speaker/attendee shape. */
    private static JSONArray people(List<String> ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject u = user(id), o = new JSONObject();
            for (String k : PERSON_KEYS) o.put(k, u == null ? "" : u.optString(k));
            out.put(o);
        }
        return out;
    }

    /** The messages of an event, oldest first. */
    private static List<JSONObject> messages(String eventId) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject m : list(db.getJSONArray("messages"))) {
            if (m.getString("eventId").equals(eventId)) l.add(m);
        }
        sortBy(l, "created_at", false);
        return l;
    }

    /** Stable sort on a "yyyy-MM-dd HH:mm:ss" field (that format sorts as text). */
    private static void sortBy(List<JSONObject> l, final String key, final boolean newestFirst) {
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = a.optString(key).compareTo(b.optString(key));
                return newestFirst ? -c : c;
            }
        });
    }
}
