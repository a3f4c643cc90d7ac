// Stand-in for part of the app's backend: the stub server's in-memory state, seeded from stubs/server/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All server state, in memory, for the server's life; nothing is written back to disk.
 *
 * <p>Seeded from the data folder: {@code -Dstubserver.data=<dir>} if set, else
 * {@code stubs/server/data} under the working directory (the repository root). Files:
 * <ul>
 * <li>{@code members.json}: array of {@link Member}</li>
 * <li>{@code sessions.json}: object token → member id (logins that exist from the start)</li>
 * <li>{@code app_users.json}: array of {@link AppUser}</li>
 * <li>{@code app.json}: the app's settings documents (version_android, maintenance,
 * inquiry_message), see {@link #document(String)}</li>
 * <li>any other {@code <name>.json}: an array becomes {@link #table(String) table(name)}, anything
 * else {@link #document(String) document(name)}</li>
 * </ul>
 * Everything is thread-safe; {@link Member} and {@link AppUser} objects handed out are the live
 * ones.
 */
public final class Store {

    /** System property naming the data folder. */
    public static final String DATA_PROPERTY = "stubserver.data";
    /** Data folder used when the property is not set, relative to the working directory. */
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private final Path dataDir;
    private final List<Member> members = new ArrayList<>();
    private final Map<String, Long> sessions = new LinkedHashMap<>();
    private final List<AppUser> appUsers = new ArrayList<>();
    private final Map<String, Table> tables = new TreeMap<>();
    private final Map<String, JsonElement> documents = new TreeMap<>();
    private long lastMemberId;
    private long lastAppUserId;

    private Store(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** A store seeded from the data folder (property, else default); fails if it is missing. */
    public static Store load() {
        String prop = System.getProperty(DATA_PROPERTY);
        Path dir = prop != null && !prop.isEmpty() ? Paths.get(prop) : Paths.get(DEFAULT_DATA_DIR);
        if (!Files.isDirectory(dir)) {
            throw new IllegalStateException("stub server data folder not found: " + dir.toAbsolutePath()
                    + " (run from the repository root or set -D" + DATA_PROPERTY + "=<dir>)");
        }
        return load(dir);
    }

    /** A store seeded from the given folder. */
    public static Store load(Path dir) {
        Store s = new Store(dir);
        s.seed();
        return s;
    }

    /** A store with nothing in it (for tests that build their own state). */
    public static Store empty() {
        return new Store(null);
    }

    /** The folder the store was seeded from, or null. */
    public Path dataDir() {
        return dataDir;
    }

    private void seed() {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dataDir, "*.json")) {
            ds.forEach(files::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.sort(null);
        for (Path f : files) {
            String name = f.getFileName().toString();
            name = name.substring(0, name.length() - ".json".length());
            JsonElement content;
            try {
                content = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (RuntimeException e) {
                throw new IllegalStateException("bad JSON in " + f + ": " + e.getMessage(), e);
            }
            switch (name) {
                case "members":
                    List<Member> ms = Response.GSON.fromJson(content, new TypeToken<List<Member>>() { }.getType());
                    for (Member m : ms) {
                        members.add(m);
                        lastMemberId = Math.max(lastMemberId, m.id);
                    }
                    break;
                case "sessions":
                    for (Map.Entry<String, JsonElement> e : content.getAsJsonObject().entrySet()) {
                        sessions.put(e.getKey(), e.getValue().getAsLong());
                    }
                    break;
                case "app_users":
                    List<AppUser> us = Response.GSON.fromJson(content, new TypeToken<List<AppUser>>() { }.getType());
                    for (AppUser u : us) {
                        appUsers.add(u);
                        try {
                            lastAppUserId = Math.max(lastAppUserId, Long.parseLong(u.appUserId));
                        } catch (RuntimeException notNumber) {
                            // ids need not be numbers
                        }
                    }
                    break;
                case "app":
                    for (Map.Entry<String, JsonElement> e : content.getAsJsonObject().entrySet()) {
                        documents.put(e.getKey(), e.getValue());
                    }
                    break;
                default:
                    if (content.isJsonArray()) {
                        tables.put(name, new Table(name, content.getAsJsonArray()));
                    } else {
                        documents.put(name, content);
                    }
            }
        }
    }

    // ---------------------------------------------------------------- time, ids

    /** Now, as the ISO-8601 text used for created_at/updated_at fields. */
    public static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    /** Random lower-case hex text of the given length (tokens, codes). */
    public static String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- members

    /** All members (live objects). */
    public synchronized List<Member> members() {
        return new ArrayList<>(members);
    }

    /** The member with that id, or null. */
    public synchronized Member member(long id) {
        for (Member m : members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The member whose id is that text (as in the app's member_id fields), or null. */
    public Member member(String id) {
        if (id == null) {
            return null;
        }
        try {
            return member(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The member with that e-mail address (case-insensitive), or null. */
    public synchronized Member memberByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Member m : members) {
            if (m.email != null && m.email.equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    /** The member with that address and password, or null (active or not: check m.active). */
    public synchronized Member checkPassword(String email, String password) {
        Member m = memberByEmail(email);
        return m != null && m.password != null && m.password.equals(password) ? m : null;
    }

    /** Adds an active member with the next id, a fresh uniq_code and created/updated times. */
    public synchronized Member addMember(String email, String password, String nickname) {
        Member m = new Member();
        m.id = ++lastMemberId;
        m.email = email;
        m.password = password;
        m.nickname = nickname;
        m.username = email;
        m.uniqCode = randomHex(10).toUpperCase();
        m.active = true;
        m.createdAt = now();
        m.updatedAt = m.createdAt;
        members.add(m);
        return m;
    }

    // ---------------------------------------------------------------- sessions

    /** Starts a session for the member and returns its new token (40 hex digits). */
    public synchronized String createSession(long memberId) {
        String token = randomHex(40);
        sessions.put(token, memberId);
        return token;
    }

    /** Ends the session; true if the token was known. */
    public synchronized boolean endSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /** Ends every session of the member; returns how many. */
    public synchronized int endSessionsOf(long memberId) {
        int before = sessions.size();
        sessions.values().removeIf(id -> id == memberId);
        return before - sessions.size();
    }

    /** The member of a known token (active or not), or null. */
    public synchronized Member memberForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = sessions.get(token);
        return id == null ? null : member(id);
    }

    /** Tokens → member ids, a copy. */
    public synchronized Map<String, Long> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    /**
     * The member behind the request's "Authorization: Token &lt;t&gt;" header, or an
     * {@link HttpError} 401 with the body Django REST framework's token authentication gives:
     * <ul>
     * <li>no header: {"detail": "Authentication credentials were not provided."}</li>
     * <li>"Token" with nothing after it: {"detail": "Invalid token header. No credentials provided."}</li>
     * <li>unknown token: {"detail": "Invalid token."}</li>
     * <li>member not active: {"detail": "User inactive or deleted."}</li>
     * </ul>
     */
    public Member authenticate(Request req) {
        String token = req.token();
        if (token == null) {
            throw new HttpError(Response.detail(401, "Authentication credentials were not provided.")
                    .header("WWW-Authenticate", "Token"));
        }
        if (token.isEmpty()) {
            throw new HttpError(Response.detail(401, "Invalid token header. No credentials provided.")
                    .header("WWW-Authenticate", "Token"));
        }
        Member m = memberForToken(token);
        if (m == null) {
            throw new HttpError(Response.unauthorized());
        }
        if (!m.active) {
            throw new HttpError(Response.detail(401, "User inactive or deleted.")
                    .header("WWW-Authenticate", "Token"));
        }
        return m;
    }

    /**
     * For endpoints the app also calls logged out: null when no token is sent (no header, or
     * "Token" with nothing after it), the member when the token is good, and the same 401 as
     * {@link #authenticate} when a token is sent but is unknown or its member inactive.
     */
    public Member optionalMember(Request req) {
        String token = req.token();
        if (token == null || token.isEmpty()) {
            return null;
        }
        return authenticate(req);
    }

    // ---------------------------------------------------------------- app users

    /** All app users (live objects). */
    public synchronized List<AppUser> appUsers() {
        return new ArrayList<>(appUsers);
    }

    /** Registers an install: next app_user_id, a fresh 32-hex auth_code, the given device fields. */
    public synchronized AppUser createAppUser(Map<String, String> deviceFields) {
        AppUser u = new AppUser();
        u.appUserId = Long.toString(++lastAppUserId);
        u.authCode = randomHex(32);
        u.createdAt = now();
        applyDeviceFields(u, deviceFields);
        appUsers.add(u);
        return u;
    }

    /** The app user with that auth_code, or null. */
    public synchronized AppUser appUserByAuthCode(String authCode) {
        if (authCode == null) {
            return null;
        }
        for (AppUser u : appUsers) {
            if (authCode.equals(u.authCode)) {
                return u;
            }
        }
        return null;
    }

    /** The app user with that app_user_id, or null. */
    public synchronized AppUser appUser(String appUserId) {
        if (appUserId == null) {
            return null;
        }
        for (AppUser u : appUsers) {
            if (appUserId.equals(u.appUserId)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Sets the device fields present in the map (os, adv_id, gps_flag, btooth_flag, push_flag,
     * area_flag, bg_flag, device_token) and updated_at.
     */
    public synchronized void applyDeviceFields(AppUser u, Map<String, String> f) {
        Map<String, String> m = f != null ? f : new HashMap<>();
        if (m.containsKey("os")) u.os = m.get("os");
        if (m.containsKey("adv_id")) u.advId = m.get("adv_id");
        if (m.containsKey("gps_flag")) u.gpsFlag = m.get("gps_flag");
        if (m.containsKey("btooth_flag")) u.btoothFlag = m.get("btooth_flag");
        if (m.containsKey("push_flag")) u.pushFlag = m.get("push_flag");
        if (m.containsKey("area_flag")) u.areaFlag = m.get("area_flag");
        if (m.containsKey("bg_flag")) u.bgFlag = m.get("bg_flag");
        if (m.containsKey("device_token")) u.deviceToken = m.get("device_token");
        u.updatedAt = now();
    }

    // ---------------------------------------------------------------- generic state

    /** The record table of that name, made empty on first use when no data file seeded it. */
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table(n, new JsonArray()));
    }

    /** Names of all tables. */
    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /**
     * A copy of a settings document: a top-level key of data/app.json, or a non-array
     * data/&lt;name&gt;.json; null if none.
     */
    public synchronized JsonElement document(String name) {
        JsonElement e = documents.get(name);
        return e == null ? null : e.deepCopy();
    }

    /** The document as an object (copy), or an empty object. */
    public JsonObject documentObject(String name) {
        JsonElement e = document(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Replaces (or adds) a document for the rest of the server's life. */
    public synchronized void setDocument(String name, JsonElement value) {
        documents.put(name, value == null ? null : value.deepCopy());
    }
}
