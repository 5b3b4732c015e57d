/*
 * Stand-in for the app's web service (part of WebServiceStub): the in-memory store and the
 * answers to the API calls, on the app's wire format (paths under the endpoint names, headers
 * X-Frequency-Auth / X-Frequency-DeviceId, snake_case JSON keys). Seeded from seed.json.
 */
package stub.webservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds an in-memory catalog (categories, channels, videos) and a list of accounts, all parsed
 * from a seed JSON string, and answers each API call through handle. handle picks a handler from
 * the first path segment and the method. Handlers read and change the shared maps under handle's
 * lock, return a JSON node (or null for an empty answer), and throw Failure carrying an HTTP
 * status for any error. One counter feeds every generated device, account and connection id, so
 * those ids never repeat within a Store. Tokens come from random UUIDs and map back to accounts
 * through sessions.
 */
final class Store {
    /** The most items one page holds, whatever page_size asks for. */
    static final int MAX_PAGE_SIZE = 12;
    /** Seconds of a video to watch before it counts as watched (GET player/watch). */
    static final int WATCH_THRESHOLD = 7;

    static final Pattern ITEM = Pattern.compile("/video/(\\d+)");
    /**
     * Matches cid only when it is the first query parameter, right after "?". The value stops at
     * the next "&" or "=".
     */
    static final Pattern CID = Pattern.compile("\\?cid=([^&=]+)");
    static final Pattern DASH = Pattern.compile("/-/([^&=]+)");

    /** An error answer: the status and the message of the JSON error body. */
    static final class Failure extends RuntimeException {
        /**
         * The HTTP status the error answer is sent with.
         */
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One API call: method, path segments after the base URL, query, body and the two headers. */
    static final class Call {
        String method;
        List<String> segments;
        String rawQuery;
        Map<String, String> query;
        JsonNode body;
        String token;
        String deviceId;

        /**
         * A missing segment reads as null, so handlers test for absent parts without bounds
         * checks: for the path "users", seg(1) is null.
         */
        String seg(int i) {
            return i < segments.size() ? segments.get(i) : null;
        }

        /**
         * Null when there is no body, no such key, or a JSON null under it.
         */
        String text(String key) {
            return Store.text(body, key);
        }

        boolean is(String m) {
            return method.equals(m);
        }
    }

    static final class Account {
        String id;
        String email;
        String password;
        String firstName;
        String lastName;
        String realName;
        boolean anonymous;
        /**
         * The order is meaningful: it is the order the user's channels are listed in, and
         * users/channels/order rewrites it.
         */
        final List<String> following = new ArrayList<>();
        final Map<String, List<String>> lists = new HashMap<>();
        final List<Connection> connections = new ArrayList<>();

        /**
         * Creates the list on first use and keeps it in the map, so reading a list that was never
         * written gives an empty one.
         */
        List<String> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    static final class Connection {
        String id;
        String type;
        String token;
    }

    private final ObjectMapper mapper;
    private final Map<String, ObjectNode> categories = new LinkedHashMap<>();
    private final Map<String, ObjectNode> channels = new LinkedHashMap<>();
    private final Map<String, ObjectNode> videos = new LinkedHashMap<>();
    private final List<String> defaultChannels = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    /** Accounts by token, and by "device:" + device id for calls without a token. */
    private final Map<String, Account> sessions = new HashMap<>();
    /**
     * The single source of all generated ids; each use pre-increments it.
     */
    private int counter;

    /**
     * The seed must hold the arrays categories, channels, videos and users, each made of objects,
     * or the loops and casts throw. default_channels and a user's lists may be missing, because
     * strings turns null into an empty list.
     */
    Store(ObjectMapper mapper, String seed) throws IOException {
        this.mapper = mapper;
        JsonNode root = mapper.readTree(seed);
        // LinkedHashMap keeps seed order, which is the order of unsorted answers such as channel
        // search and the category list.
        for (JsonNode n : root.get("categories")) categories.put(n.get("category_id").asText(), (ObjectNode) n);
        for (JsonNode n : root.get("channels")) channels.put(n.get("channel_id").asText(), (ObjectNode) n);
        for (JsonNode n : root.get("videos")) videos.put(n.get("video_id").asText(), (ObjectNode) n);
        defaultChannels.addAll(strings(root.get("default_channels")));
        for (JsonNode n : root.get("users")) {
            Account a = new Account();
            a.id = n.get("user_unique_id").asText();
            a.email = text(n, "email");
            a.password = text(n, "password");
            a.firstName = text(n, "first_name");
            a.lastName = text(n, "last_name");
            a.realName = text(n, "real_name");
            a.following.addAll(strings(n.get("following")));
            a.list("favorites").addAll(strings(n.get("favorites")));
            a.list("save").addAll(strings(n.get("save")));
            // Seed connections take ids from counter, so later generated ids start after them.
            // Seed accounts are never anonymous.
            for (JsonNode c : n.path("connections")) connect(a, c.get("type").asText(), c.get("token").asText());
            accounts.add(a);
        }
    }

    /**
     * synchronized serialises all calls, since every handler mutates the shared maps and counter.
     * users is served for any method; other heads need the method shown.
     */
    synchronized JsonNode handle(Call c) {
        String head = c.seg(0);
        if ("auth".equals(head) && c.is("POST")) return auth(c);
        if ("users".equals(head)) return users(c, caller(c));
        if ("categories".equals(head) && c.is("GET")) return categories(c);
        if ("channels".equals(head) && c.is("GET")) return channels(c);
        if ("videos".equals(head) && c.is("GET") && c.seg(1) != null) return videoNode(video(c.seg(1), 404));
        if ("search".equals(head) && c.is("GET") && c.seg(1) != null) return search(c);
        if ("app".equals(head) && c.is("GET")) return app(c);
        // A method other than GET on player or notification gets a null (empty) answer, not a 404.
        if ("player".equals(head)) return c.is("GET") ? new IntNode(WATCH_THRESHOLD) : null;
        if ("notification".equals(head)) return c.is("GET") ? mapper.createObjectNode() : null;
        if ("tms".equals(head) && c.is("GET")) return mapper.createObjectNode();
        throw new Failure(404, "No such resource: " + c.method + " " + String.join("/", c.segments));
    }

    // auth/device, auth/login, auth/social, auth/reset_password

    private JsonNode auth(Call c) {
        // String.valueOf turns a missing segment into "null", so the equals tests cannot throw and
        // the error reads "auth/null".
        String what = String.valueOf(c.seg(1));
        if (what.equals("device")) {
            // Device registration creates an anonymous account. It is stored under "device:" plus
            // the new id so later calls without a token still find it, and session also issues a
            // token for it.
            Account a = newAccount(true);
            String device = "d" + (++counter);
            sessions.put("device:" + device, a);
            return session(device, a);
        }
        if (what.equals("login")) {
            Account a = byEmail(c.text("email"));
            if (a == null || a.password == null || !a.password.equals(c.text("password"))) {
                throw new Failure(401, "The e-mail or password is incorrect");
            }
            // Login keeps the device id the caller sent in its header; when there is none, session
            // makes a new one.
            return session(c.deviceId, a);
        }
        if (what.equals("social")) {
            String type = c.text("type");
            String token = c.text("token");
            if (type == null || token == null) throw new Failure(400, "A type and a token are required");
            // A connection matching the type (case-insensitively) and token logs in its owner.
            // Otherwise a new non-anonymous account is created holding that connection.
            Connection held = holder(type, token);
            Account a = held != null ? owner(held) : null;
            if (a == null) {
                a = newAccount(false);
                connect(a, type, token);
            }
            return session(c.deviceId, a);
        }
        if (what.equals("reset_password")) {
            if (byEmail(c.text("email")) == null) throw new Failure(404, "No account uses that e-mail");
            // Only checks that some account uses the e-mail; nothing else happens and the answer
            // is empty.
            return null;
        }
        throw new Failure(404, "No such resource: auth/" + what);
    }

    private JsonNode session(String deviceId, Account a) {
        // Each call issues a new token. Older tokens stay mapped, since nothing removes entries
        // from sessions.
        if (deviceId == null) deviceId = "d" + (++counter);
        String token = "t-" + UUID.randomUUID();
        sessions.put(token, a);
        ObjectNode s = mapper.createObjectNode();
        s.put("device_id", deviceId);
        ObjectNode t = s.putObject("token");
        t.put("token_access", token);
        t.put("token_refresh", "r-" + UUID.randomUUID());
        // The role follows the account's anonymous flag at login time; only non-anonymous accounts
        // get a user object.
        t.putArray("roles").add(a.anonymous ? "ROLE_ANONYMOUS" : "ROLE_USER");
        if (!a.anonymous) s.set("user", userNode(a));
        return s;
    }

    /** The caller's account; an unknown token or device (a session cached by the app) gets a fresh one. */
    private Account caller(Call c) {
        // Looks up by token first, then by device, so an unknown token with a known device falls
        // back to the device's account.
        Account a = c.token != null ? sessions.get(c.token) : null;
        if (a == null) a = sessions.get("device:" + c.deviceId);
        if (a == null) {
            a = newAccount(true);
            // The new account is stored under the token when there is one, so the next call with
            // it finds the same account. With neither token nor device id, the key is
            // "device:null", shared by all such calls.
            sessions.put(c.token != null ? c.token : "device:" + c.deviceId, a);
        }
        return a;
    }

    private Account newAccount(boolean anonymous) {
        Account a = new Account();
        // With counter at 5, the pre-increment makes it 6 and the id "u106".
        a.id = "u" + (100 + ++counter);
        a.anonymous = anonymous;
        accounts.add(a);
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts) {
            // E-mails match case-insensitively and the first account in list order wins; a null
            // e-mail never matches.
            if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    // users/...

    private JsonNode users(Call c, Account me) {
        String s1 = c.seg(1);
        if (s1 == null) {
            // With no second segment, GET returns the caller and any other method goes through
            // updateUser.
            return userNode(c.is("GET") ? me : updateUser(me, c));
        }
        switch (s1) {
            case "channels":
                return following(c, me);
            case "favorites":
            case "save":
            case "recommended":
                return videoList(c, me, s1);
            case "like":
                if (!c.is("POST")) break;
                String id = c.text("video_id");
                // Removing before inserting at the front keeps each id once, most recently liked
                // first.
                me.list("like").remove(id);
                me.list("like").add(0, id);
                return videoNode(video(id, 404));
            case "connections":
                if (!c.is("POST")) break;
                return connectionNode(connectChecked(me, c));
            default:
                Account user = null;
                // Finds the account whose id is the segment. Only users/{id}/connections is served
                // there; anything else falls to the 404 below.
                for (Account a : accounts) if (a.id.equals(s1)) user = a;
                if (user == null || !"connections".equals(c.seg(2))) break;
                return userConnections(c, user);
        }
        throw new Failure(404, "No such resource: users/" + s1);
    }

    /** PUT/POST users: sets the given fields; an anonymous caller giving an e-mail turns its device account into a user. */
    private Account updateUser(Account me, Call c) {
        String email = c.text("email");
        if (email != null) {
            Account other = byEmail(email);
            // The check uses byEmail, so it is case-insensitive, and re-sending one's own e-mail
            // passes. Setting an e-mail clears anonymous, so later sessions report ROLE_USER and
            // include the user.
            if (other != null && other != me) throw new Failure(400, "The e-mail " + email + " is already in use");
            me.anonymous = false;
            me.email = email;
        }
        // A field changes only when the body has it and it is not JSON null; the others keep their
        // values.
        if (c.text("password") != null) me.password = c.text("password");
        if (c.text("first_name") != null) me.firstName = c.text("first_name");
        if (c.text("last_name") != null) me.lastName = c.text("last_name");
        if (c.text("real_name") != null) me.realName = c.text("real_name");
        return me;
    }

    private JsonNode userNode(Account a) {
        ObjectNode u = mapper.createObjectNode();
        u.put("user_unique_id", a.id);
        if (a.email != null) u.put("email", a.email);
        if (a.firstName != null) u.put("first_name", a.firstName);
        if (a.lastName != null) u.put("last_name", a.lastName);
        if (a.realName != null) u.put("real_name", a.realName);
        // connections is always present, as an empty array when the account has none.
        ArrayNode list = u.putArray("connections");
        for (Connection con : a.connections) list.add(connectionNode(con));
        return u;
    }

    private JsonNode following(Call c, Account me) {
        String s2 = c.seg(2);
        if (s2 == null) {
            // GET lists followed channels in order; any other method on users/channels falls
            // through to the 405.
            if (c.is("GET")) return channelList(me.following);
        } else if (s2.equals("order")) {
            if (c.is("PUT")) {
                List<String> order = new ArrayList<>();
                // The body is an array of objects with channel_id. Ids not followed or already
                // taken are skipped, and followed ids missing from the body keep their old
                // relative order at the end. Following [a,b,c] with body [c,x,a] becomes [c,a,b].
                for (JsonNode n : c.body == null ? mapper.createArrayNode() : c.body) {
                    String id = n.path("channel_id").asText();
                    if (me.following.contains(id) && !order.contains(id)) order.add(id);
                }
                for (String id : me.following) if (!order.contains(id)) order.add(id);
                me.following.clear();
                me.following.addAll(order);
                return channelList(me.following);
            }
        } else {
            // one id or several, comma-separated; the path may end in "channels/" with none
            List<String> ids = new ArrayList<>();
            // Empty pieces are dropped: "a,,b," gives [a,b]. Every id is checked before anything
            // changes, so one unknown id gives 404 and leaves following as it was.
            for (String id : s2.split(",")) if (!id.isEmpty()) ids.add(id);
            for (String id : ids) channel(id, 404);
            if (c.is("POST")) {
                for (String id : ids) if (!me.following.contains(id)) me.following.add(id);
            } else if (c.is("DELETE")) {
                me.following.removeAll(ids);
                return null;
            } else {
                throw new Failure(405, "Use POST or DELETE on users/channels/{id}");
            }
            // One id answers with the channel object, several with an array; with no ids, POST
            // answers an empty array.
            return ids.size() == 1 ? channel(ids.get(0), 404) : channelList(ids);
        }
        // Reached by a method other than GET on users/channels and by a method other than PUT on
        // users/channels/order.
        throw new Failure(405, c.method + " is not allowed on users/channels/" + (s2 == null ? "" : s2));
    }

    private JsonNode videoList(Call c, Account me, String name) {
        // The path must be users/{list}/videos, optionally followed by a video id.
        if (!"videos".equals(c.seg(2))) throw new Failure(404, "No such resource: users/" + name);
        String id = c.seg(3);
        if (id == null && c.is("GET")) {
            // recommended is computed on each call; favorites and save come from the stored list,
            // newest addition first.
            return videoNodes(name.equals("recommended") ? recommended(me) : me.list(name));
        }
        // recommended is read-only, and POST or DELETE need a video id.
        if (id == null || name.equals("recommended")) throw new Failure(405, c.method + " is not allowed here");
        ObjectNode v = video(id, 404);
        List<String> list = me.list(name);
        // Removing first makes POST move an existing id to the front instead of adding it twice.
        // DELETE of an id not in the list still answers empty.
        list.remove(id);
        if (c.is("POST")) {
            list.add(0, id);
            return videoNode(v);
        }
        if (c.is("DELETE")) return null;
        throw new Failure(405, c.method + " is not allowed here");
    }

    /** Recommended for a user: the newest videos of the channels they follow (or the default ones). */
    private List<String> recommended(Account me) {
        // Only a video's publishing channel counts here, not its keywords as in channelVideos. The
        // answer is newest first and at most MAX_PAGE_SIZE long.
        List<String> from = me.following.isEmpty() ? defaultChannels : me.following;
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode v : videos.values()) if (from.contains(v.get("channel_id").asText())) found.add(v);
        sort(found, "newest");
        List<String> ids = new ArrayList<>();
        for (ObjectNode v : found.subList(0, Math.min(MAX_PAGE_SIZE, found.size()))) ids.add(v.get("video_id").asText());
        return ids;
    }

    // social connections

    private Connection connect(Account a, String type, String token) {
        Connection con = new Connection();
        con.id = "c" + (++counter);
        // Stored lowercased, so "Facebook" is kept as "facebook"; holder compares types
        // case-insensitively either way.
        con.type = type.toLowerCase(Locale.US);
        con.token = token;
        a.connections.add(con);
        return con;
    }

    /** Connects a social account; 409 when another user already holds it. */
    private Connection connectChecked(Account me, Call c) {
        // In this call, connection_id carries the provider type, not a connection id.
        String type = c.text("connection_id");
        String token = c.text("token");
        if (type == null || token == null) throw new Failure(400, "A connection_id and a token are required");
        Connection held = holder(type, token);
        // If the caller already holds the connection, it is returned again rather than duplicated.
        if (held != null && owner(held) != me) {
            throw new Failure(409, "This " + title(type) + " account is connected to another user");
        }
        return held != null ? held : connect(me, type, token);
    }

    private JsonNode userConnections(Call c, Account user) {
        String cid = c.seg(3);
        if (cid == null && c.is("GET")) {
            ArrayNode list = mapper.createArrayNode();
            for (Connection con : user.connections) list.add(connectionNode(con));
            return list;
        }
        // POST here connects the account named in the path, not the caller, under the same 409
        // rule.
        if (cid == null && c.is("POST")) return connectionNode(connectChecked(user, c));
        Connection con = null;
        Account from = null;
        // Searches every account, so a connection can be found, and transferred, even when another
        // user holds it.
        for (Account a : accounts) {
            for (Connection x : a.connections) {
                if (x.id.equals(cid)) {
                    con = x;
                    from = a;
                }
            }
        }
        if (con == null) throw new Failure(404, "No such connection: " + cid);
        // DELETE removes only a connection held by the user in the path; a DELETE of another
        // user's connection ends in the 405.
        if (c.is("DELETE") && from == user) {
            user.connections.remove(con);
            return null;
        }
        if (c.is("PUT") && "transfer".equals(c.seg(4))) {
            // Moves the connection from whoever holds it to the path's user; when that is the same
            // user, it moves to the end of the list.
            from.connections.remove(con);
            user.connections.add(con);
            return connectionNode(con);
        }
        throw new Failure(405, c.method + " is not allowed here");
    }

    private Connection holder(String type, String token) {
        for (Account a : accounts) {
            for (Connection con : a.connections) {
                if (con.type.equalsIgnoreCase(type) && con.token.equals(token)) return con;
            }
        }
        return null;
    }

    private Account owner(Connection con) {
        for (Account a : accounts) if (a.connections.contains(con)) return a;
        return null;
    }

    /** The title the app matches against its provider names (Facebook, Twitter, YouTube, GooglePlus). */
    private static String title(String type) {
        for (String name : new String[] {"Facebook", "Twitter", "YouTube", "GooglePlus"}) {
            // "+" becomes "Plus" before comparing, so "google+" yields "GooglePlus". An unknown
            // type is returned as stored, that is lowercased.
            if (name.equalsIgnoreCase(type.replace("+", "Plus"))) return name;
        }
        return type;
    }

    private JsonNode connectionNode(Connection con) {
        ObjectNode n = mapper.createObjectNode();
        n.put("connection_id", con.id);
        n.put("title", title(con.type));
        return n;
    }

    // guide: categories, channels, videos

    private JsonNode categories(Call c) {
        String id = c.seg(1);
        ObjectNode page = mapper.createObjectNode();
        if (id == null) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode cat : categories.values()) {
                // The list holds summaries with only id and title. It has no size cap, but
                // page_size still limits a page.
                list.add(mapper.createObjectNode().put("category_id", cat.get("category_id").asText())
                        .put("title", cat.get("title").asText()));
            }
            return page(page, "categories", list, c, "categories", Integer.MAX_VALUE);
        }
        ObjectNode cat = categories.get(id);
        if (cat == null) throw new Failure(404, "No such category: " + id);
        // children is always an empty array for a known category.
        if ("children".equals(c.seg(2))) return mapper.createArrayNode();
        if (!"channels".equals(c.seg(2))) throw new Failure(404, "No such resource: categories/" + id);
        // A category flagged following lists the caller's own channels, which may create an
        // anonymous account through caller; others use the seeded ids. An unknown channel id fails
        // the whole answer with 404.
        List<String> ids = cat.path("following").asBoolean() ? caller(c).following : strings(cat.get("channels"));
        List<ObjectNode> found = new ArrayList<>();
        for (String cid : ids) found.add(channel(cid, 404));
        return page(page, "channels", found, c, id, Integer.MAX_VALUE);
    }

    private JsonNode channels(Call c) {
        String id = c.seg(1);
        if (id == null) throw new Failure(404, "No such resource: channels");
        // featured and trending join the channels of every category whose title equals the
        // segment, ignoring case. The result is not paged.
        if (c.seg(2) == null && (id.equals("featured") || id.equals("trending"))) {
            List<String> ids = new ArrayList<>();
            for (ObjectNode cat : categories.values()) {
                if (cat.get("title").asText().equalsIgnoreCase(id)) ids.addAll(strings(cat.get("channels")));
            }
            return channelList(ids);
        }
        ObjectNode channel = channel(id, 404);
        if (c.seg(2) == null) return channel;
        if (!"videos".equals(c.seg(2))) throw new Failure(404, "No such resource: channels/" + id);
        List<ObjectNode> found = channelVideos(id);
        // "alpha" sorts by title; any other value, or none, sorts newest first.
        sort(found, c.query.get("sort"));
        return page(mapper.createObjectNode(), "videos", found, c, id, MAX_PAGE_SIZE);
    }

    /** A channel's videos: those it publishes and those tagged with it as a keyword. */
    private List<ObjectNode> channelVideos(String channelId) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode v : videos.values()) {
            // keywords hold channel ids, so a video tagged with a channel appears in that
            // channel's list too.
            if (v.get("channel_id").asText().equals(channelId) || strings(v.get("keywords")).contains(channelId)) {
                found.add(v);
            }
        }
        return found;
    }

    private static void sort(List<ObjectNode> list, String sort) {
        if ("alpha".equalsIgnoreCase(sort)) {
            // Lowercasing with Locale.US makes the order independent of the machine's default
            // locale. List.sort is stable, so equal titles keep seed order.
            list.sort(Comparator.comparing(v -> v.get("title").asText().toLowerCase(Locale.US)));
        } else {
            // date_created is read as a long and sorted descending, newest first.
            list.sort(Comparator.comparingLong((ObjectNode v) -> v.get("date_created").asLong()).reversed());
        }
    }

    /**
     * One page of items under the key, after page_offset and with at most page_size (and max)
     * items; "page" holds the cursor of the next page, and is left out on the last one. Its page_id
     * is "<scope>-<size>-0" (there is no page_mark), from which PageCursor.getBaseId takes the scope
     * (a search's is its query, see search).
     */
    private JsonNode page(ObjectNode out, String key, List<ObjectNode> items, Call c, String scope, int max) {
        // A missing, empty, zero or negative value falls back; text that is not a number gives
        // 400.
        int offset = number(c.query.get("page_offset"), 0);
        int size = Math.min(number(c.query.get("page_size"), Integer.MAX_VALUE), max);
        // With 30 items, page_offset 24, page_size 20 and max 12: size becomes 12 and the slice
        // runs from 24 to 30, six items. The long cast stops offset plus Integer.MAX_VALUE from
        // overflowing, and an offset past the end gives an empty slice.
        List<ObjectNode> slice = items.subList(Math.min(offset, items.size()),
                (int) Math.min((long) offset + size, items.size()));
        ArrayNode list = out.putArray(key);
        // Only videos are reshaped by videoNode; channels and categories go out as they are.
        for (ObjectNode item : slice) list.add(key.equals("videos") ? videoNode(item) : item);
        // Continuing the example, 24 + 6 is not below 30, so no page is written. From offset 0,
        // the page would carry page_offset "12".
        if (offset + slice.size() < items.size()) {
            out.putObject("page").put("page_id", scope + "-" + size + "-0").put("page_size", size)
                    .put("page_offset", String.valueOf(offset + slice.size()));
        }
        return out;
    }

    private JsonNode search(Call c) {
        String kind = c.seg(1);
        // search/{kind}/tms is always an empty array, tested before kind is checked.
        if ("tms".equals(c.seg(2))) return mapper.createArrayNode();
        String query = c.query.get("query");
        // No query gives no terms, so matches finds nothing. An empty or blank query splits into
        // one empty term, which every title contains, so it matches all items.
        String[] terms = query == null ? new String[0] : query.toLowerCase(Locale.US).trim().split("\\s+");
        List<ObjectNode> found = new ArrayList<>();
        if (kind.equals("video")) {
            for (ObjectNode v : videos.values()) if (matches(v, terms) && tagged(v, c.query.get("keywords"))) found.add(v);
            sort(found, c.query.get("sort"));
        } else if (kind.equals("channel")) {
            // Channel search ignores keywords and sort and keeps seed order.
            for (ObjectNode ch : channels.values()) if (matches(ch, terms)) found.add(ch);
        } else {
            throw new Failure(404, "No such resource: search/" + kind);
        }
        String key = kind.equals("video") ? "videos" : "channels";
        JsonNode out = page(mapper.createObjectNode(), key, found, c, "search-" + kind, MAX_PAGE_SIZE);
        // a search page's id is its query, which Search's next and previous calls send again
        if (out.has("page")) ((ObjectNode) out.get("page")).put("page_id", query);
        return out;
    }

    /** A keywords filter "{a,b}" keeps the videos tagged with one of its channel ids. */
    private static boolean tagged(ObjectNode video, String keywords) {
        if (keywords == null) return true;
        // Braces are removed and the rest is split on commas without trimming, so "{a,b}" gives
        // [a,b] but "{a, b}" gives [a, " b"].
        List<String> ids = List.of(keywords.replaceAll("[{}]", "").split(","));
        for (String id : strings(video.get("keywords"))) if (ids.contains(id)) return true;
        return false;
    }

    private static boolean matches(ObjectNode item, String[] terms) {
        String title = item.get("title").asText().toLowerCase(Locale.US);
        // Every term must occur in the lowercased title; no terms at all means no match.
        for (String term : terms) if (!title.contains(term)) return false;
        return terms.length > 0;
    }

    // app/default/channels, app/deeplink/parse

    private JsonNode app(Call c) {
        if ("default".equals(c.seg(1)) && "channels".equals(c.seg(2))) return channelList(defaultChannels);
        if ("deeplink".equals(c.seg(1)) && "parse".equals(c.seg(2))) return deepLink(c);
        throw new Failure(404, "No such resource: app/" + c.seg(1));
    }

    /**
     * Parses the link forms of entity/DeepLink: frequency://video/ID[?cid=C | /-/C],
     * frequency://channel/NAME?cid=C, frequency://topic/NAME?cid=C. A combo id C is "TYPE-ID".
     */
    private JsonNode deepLink(Call c) {
        String raw = c.rawQuery == null ? "" : c.rawQuery;
        // The query must begin with "url="; everything after it is taken, including any later
        // parameters.
        String url = raw.startsWith("url=") ? raw.substring(4) : "";
        if (!url.startsWith("frequency://")) url = WebServiceStub.decode(url);
        if (!url.startsWith("frequency://")) throw new Failure(400, "Not a link of this app: " + url);
        Matcher item = ITEM.matcher(url);
        Matcher combo = CID.matcher(url);
        // A ?cid= value takes precedence over the /-/ form.
        String comboId = combo.find() ? combo.group(1) : null;
        if (comboId == null) {
            Matcher dash = DASH.matcher(url);
            comboId = dash.find() ? dash.group(1) : null;
        }
        ObjectNode channel = null;
        if (comboId != null) {
            // The channel id is the text after the first "-": "channel-42" gives "42". With no
            // dash, indexOf gives -1, so the whole id is used.
            channel = channels.get(comboId.substring(comboId.indexOf('-') + 1));
            if (channel == null) throw new Failure(400, "The link names an unknown channel: " + comboId);
        }
        ObjectNode feed = mapper.createObjectNode();
        ArrayNode list = feed.putArray("videos");
        // Unknown ids in a link answer 400, not 404. A video link's channel is the combo channel
        // when one is given, otherwise the video's own.
        if (item.find()) {
            ObjectNode v = video(item.group(1), 400);
            if (channel == null) channel = channel(v.get("channel_id").asText(), 400);
            list.add(videoNode(v));
        } else if (channel != null) {
            List<ObjectNode> found = channelVideos(channel.get("channel_id").asText());
            sort(found, "newest");
            // A link naming only a channel answers with its newest videos, at most MAX_PAGE_SIZE.
            for (ObjectNode v : found.subList(0, Math.min(MAX_PAGE_SIZE, found.size()))) list.add(videoNode(v));
        } else {
            throw new Failure(400, "The link names no video or channel: " + url);
        }
        feed.set("channel", channel);
        return feed;
    }

    // lookups and JSON shapes

    private ObjectNode channel(String id, int status) {
        // The caller picks the status: API paths use 404, links use 400.
        ObjectNode ch = channels.get(id);
        if (ch == null) throw new Failure(status, "No such channel: " + id);
        return ch;
    }

    private ObjectNode video(String id, int status) {
        // A null id fails with "No such video: null" instead of being looked up.
        ObjectNode v = id == null ? null : videos.get(id);
        if (v == null) throw new Failure(status, "No such video: " + id);
        return v;
    }

    private ArrayNode channelList(List<String> ids) {
        ArrayNode list = mapper.createArrayNode();
        for (String id : ids) list.add(channel(id, 404));
        return list;
    }

    private ArrayNode videoNodes(List<String> ids) {
        ArrayNode list = mapper.createArrayNode();
        for (String id : ids) list.add(videoNode(video(id, 404)));
        return list;
    }

    /** A video with its channel and its keywords (as channel summaries) in place of their ids. */
    private ObjectNode videoNode(ObjectNode seed) {
        // The copy keeps the stored node unchanged when channel_id and keywords are replaced. The
        // channel set in is the stored channel node itself, not a copy.
        ObjectNode v = seed.deepCopy();
        v.remove("channel_id");
        v.set("channel", channel(seed.get("channel_id").asText(), 404));
        ArrayNode keywords = v.putArray("keywords");
        for (String id : strings(seed.get("keywords"))) {
            // Each keyword id must be a known channel, or the whole answer fails with 404.
            keywords.add(mapper.createObjectNode().put("channel_id", id).put("title", channel(id, 404).get("title").asText()));
        }
        return v;
    }

    static String text(JsonNode node, String key) {
        // A non-text value is returned in text form, so the number 5 gives "5".
        return node == null || node.get(key) == null || node.get(key).isNull() ? null : node.get(key).asText();
    }

    private static List<String> strings(JsonNode array) {
        List<String> list = new ArrayList<>();
        // A null node gives an empty list.
        if (array != null) for (JsonNode n : array) list.add(n.asText());
        return list;
    }

    private static int number(String value, int fallback) {
        try {
            int n = value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            // "0" and "-3" both fall back. A value too large for an int, such as "99999999999",
            // throws NumberFormatException and so answers 400.
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + value);
        }
    }
}
