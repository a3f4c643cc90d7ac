// Stand-in for the beacon and push SDK's server (jp.valnerio; host valnerio.example): key check, beacon/group/content lists, token and log intake.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's server, on host valnerio.example (the SDK's HttpUtil sends X-Original-Host). Seed
 * data: data/valnerio.json (API keys, SDK settings, user status, holidays, contents, groups, user
 * groups, beacons, geofences, wildcard rules, download groups, conditional-content rules).
 * State: tables valnerio_devices (one per install: id = userdevice_id, key, token, extras),
 * valnerio_beacon_logs, valnerio_content_logs, valnerio_location_logs, valnerio_useragents
 * (logs received) and valnerio_wildcard_beacons (beacons made of wildcard sightings).
 * <p>
 * Every request must carry the SDK's Basic header ("user:pass", see
 * basic_auth), else 401. Form bodies, except log/send, whose body is a JSON object. Answers
 * {"status": "OK"|"NG", "message", "data"}; an unknown key or a userdevice_id not issued for the
 * key answers "NG".
 * <ul>
 * <li>POST /api/v1/apikey/auth (key, userdevice_id: 0 for a new install) → data: the settings
 * and userdevice_id (new one unless the given id belongs to the key).</li>
 * <li>POST /api/v1/userstatus → data: user status fields, holidays and the settings.</li>
 * <li>POST /api/v1/devicetoken/register (token) → stores the token on the device.</li>
 * <li>POST /api/v1/beacon/list → data: beacons, geofences, groups, usergroups, contents.</li>
 * <li>POST /api/v1/downloadgroups → data: groups (download groups), usergroups, contents,
 * expires (now + 1 day, epoch seconds).</li>
 * <li>POST /api/v1/content/sendlimit → data: send_limits [{content_id, limit_exceeded}] for the
 * contents with a send_limit, counted from the PUSH content logs of this device; expires 0.</li>
 * <li>POST /api/v1/content/conditional (content_id, lat, lng) → data: condition_satisfied (the
 * position within the rule's radius), expires, content.</li>
 * <li>POST /api/v1/beacon/wildcard (uuid, major, minor, ...) → data: the beacon made for a
 * sighting matching a wildcard rule (same one again for the same uuid/major/minor), or
 * beacon_id 0 when no rule matches.</li>
 * <li>POST /api/v1/content/notified (send_category, page, page_size) → data: contents this device
 * was notified of (its PUSH content logs, newest first), has_next.</li>
 * <li>POST /api/v1/log/send (JSON) → stores beacons, contents, locations, useragents and the
 * extras.</li>
 * <li>GET /termsofuse?key= → the terms page (HTML); 404 for an unknown key.</li>
 * </ul>
 */
public class ValneRioApi implements Api {

    static final String HOST = "valnerio.example";
    static final int CATEGORY_PUSH = 1;
    private static final long FIRST_WILDCARD_BEACON_ID = 800001;

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", HOST, "/api/v1/apikey/auth", req -> {
            checkBasic(store, req);
            String key = field(req, "key");
            if (!knownKey(store, key)) {
                return ng("Invalid API key.");
            }
            JsonObject device;
            synchronized (store) {
                device = deviceOf(store, key, field(req, "userdevice_id"));
                if (device == null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("key", key);
                    d.addProperty("os", field(req, "os"));
                    d.addProperty("model", field(req, "model"));
                    d.addProperty("sdk", field(req, "sdk"));
                    d.addProperty("created_at", Store.now());
                    device = store.table("valnerio_devices").insert(d);
                }
            }
            JsonObject data = config(store);
            data.addProperty("userdevice_id", device.get("id").getAsLong());
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/userstatus", req -> {
            if (requireDevice(store, req) == null) {
                return ng("Invalid userdevice_id.");
            }
            JsonObject data = config(store);
            for (String k : store.documentObject("valnerio").getAsJsonObject("user_status").keySet()) {
                data.add(k, store.documentObject("valnerio").getAsJsonObject("user_status").get(k));
            }
            data.add("holidays", seed(store, "holidays"));
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/devicetoken/register", req -> {
            JsonObject device = requireDevice(store, req);
            if (device == null) {
                return ng("Invalid userdevice_id.");
            }
            String token = field(req, "token");
            if (token == null || token.isEmpty()) {
                return ng("token is required.");
            }
            store.table("valnerio_devices").update(device.get("id").getAsLong(), d -> {
                d.addProperty("device_token", token);
                d.addProperty("token_os", field(req, "os"));
            });
            return ok(null);
        });

        s.route("POST", HOST, "/api/v1/beacon/list", req -> {
            if (requireDevice(store, req) == null) {
                return ng("Invalid userdevice_id.");
            }
            JsonObject data = new JsonObject();
            data.add("beacons", seed(store, "beacons"));
            data.add("geofences", seed(store, "geofences"));
            data.add("groups", seed(store, "groups"));
            data.add("usergroups", seed(store, "usergroups"));
            data.add("contents", seed(store, "contents"));
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/downloadgroups", req -> {
            if (requireDevice(store, req) == null) {
                return ng("Invalid userdevice_id.");
            }
            JsonObject data = new JsonObject();
            data.add("groups", seed(store, "download_groups"));
            data.add("usergroups", seed(store, "usergroups"));
            data.add("contents", seed(store, "contents"));
            data.addProperty("expires", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/content/sendlimit", req -> {
            JsonObject device = requireDevice(store, req);
            if (device == null) {
                return ng("Invalid userdevice_id.");
            }
            long deviceId = device.get("id").getAsLong();
            JsonArray limits = new JsonArray();
            for (JsonElement e : seed(store, "contents")) {
                JsonObject c = e.getAsJsonObject();
                long limit = c.has("send_limit") ? c.get("send_limit").getAsLong() : 0;
                if (limit <= 0) {
                    continue;
                }
                long contentId = c.get("content_id").getAsLong();
                long sent = store.table("valnerio_content_logs").where(l ->
                        l.get("userdevice_id").getAsLong() == deviceId
                                && l.get("content_id").getAsLong() == contentId
                                && l.get("log_category").getAsInt() == CATEGORY_PUSH).size();
                JsonObject o = new JsonObject();
                o.addProperty("content_id", contentId);
                o.addProperty("limit_exceeded", sent >= limit);
                limits.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("send_limits", limits);
            data.addProperty("expires", 0);
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/content/conditional", req -> {
            if (requireDevice(store, req) == null) {
                return ng("Invalid userdevice_id.");
            }
            long contentId = parseLong(field(req, "content_id"));
            JsonObject rule = findBy(seed(store, "conditional"), "content_id", contentId);
            JsonObject content = findBy(seed(store, "contents"), "content_id", contentId);
            if (rule == null || content == null) {
                return ng("Not a conditional content.");
            }
            double lat = parseDouble(field(req, "lat"));
            double lng = parseDouble(field(req, "lng"));
            boolean satisfied = !(lat == -1.0 && lng == -1.0) && distanceMeters(lat, lng,
                    rule.get("latitude").getAsDouble(), rule.get("longitude").getAsDouble())
                    <= rule.get("radius").getAsDouble();
            JsonObject data = new JsonObject();
            data.addProperty("condition_satisfied", satisfied);
            data.addProperty("expires", System.currentTimeMillis() / 1000 + rule.get("expires_seconds").getAsLong());
            data.add("content", content);
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/beacon/wildcard", req -> {
            if (requireDevice(store, req) == null) {
                return ng("Invalid userdevice_id.");
            }
            String uuid = field(req, "uuid") == null ? "" : field(req, "uuid").toUpperCase();
            long major = parseLong(field(req, "major"));
            long minor = parseLong(field(req, "minor"));
            JsonObject rule = null;
            for (JsonElement e : seed(store, "wildcards")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("uuid").getAsString().equalsIgnoreCase(uuid)
                        && (w.get("major").isJsonNull() || w.get("major").getAsLong() == major)) {
                    rule = w;
                    break;
                }
            }
            JsonObject data = new JsonObject();
            if (rule == null) {
                data.addProperty("beacon_id", 0);
                data.addProperty("group_ids", "");
                return ok(data);
            }
            long beaconId;
            synchronized (store) {
                Table made = store.table("valnerio_wildcard_beacons");
                JsonObject known = null;
                for (JsonObject b : made.all()) {
                    if (b.get("uuid").getAsString().equals(uuid) && b.get("major").getAsLong() == major
                            && b.get("minor").getAsLong() == minor) {
                        known = b;
                    }
                }
                if (known == null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("id", FIRST_WILDCARD_BEACON_ID + made.size());
                    b.addProperty("uuid", uuid);
                    b.addProperty("major", major);
                    b.addProperty("minor", minor);
                    b.addProperty("wildcard_id", rule.get("wildcard_id").getAsLong());
                    b.addProperty("address", field(req, "address"));
                    known = made.insert(b);
                }
                beaconId = known.get("id").getAsLong();
            }
            String groupIds = rule.get("group_ids").getAsString();
            data.addProperty("beacon_id", beaconId);
            data.addProperty("name", rule.get("name").getAsString());
            data.add("latitude", rule.get("latitude"));
            data.add("longitude", rule.get("longitude"));
            data.addProperty("altitude", 0.0);
            data.add("proximity", rule.get("proximity"));
            data.add("attributes_json", rule.get("attributes_json"));
            data.addProperty("group_ids", groupIds);
            Set<String> ids = new HashSet<>(List.of(groupIds.split(",")));
            JsonArray groups = new JsonArray();
            for (JsonElement e : seed(store, "groups")) {
                if (ids.contains(e.getAsJsonObject().get("group_id").getAsString())) {
                    groups.add(e);
                }
            }
            data.add("groups", groups);
            data.add("usergroups", seed(store, "usergroups"));
            data.add("contents", seed(store, "contents"));
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/content/notified", req -> {
            JsonObject device = requireDevice(store, req);
            if (device == null) {
                return ng("Invalid userdevice_id.");
            }
            long deviceId = device.get("id").getAsLong();
            int page = (int) Math.max(1, parseLong(field(req, "page")));
            int pageSize = (int) Math.max(1, parseLong(field(req, "page_size")));
            List<JsonObject> pushes = store.table("valnerio_content_logs").where(l ->
                    l.get("userdevice_id").getAsLong() == deviceId && l.get("log_category").getAsInt() == CATEGORY_PUSH);
            JsonArray contents = new JsonArray();
            int from = (page - 1) * pageSize;
            for (int i = pushes.size() - 1 - from; i >= 0 && contents.size() < pageSize; i--) {
                JsonObject log = pushes.get(i);
                JsonObject c = findBy(seed(store, "contents"), "content_id", log.get("content_id").getAsLong());
                if (c == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String k : new String[] {"content_id", "content_title", "content_msg", "content_url_android",
                        "content_rich_url_android", "content_img_url_android", "content_thumbnail_rect_android",
                        "content_popup_interval"}) {
                    o.add(k, c.get(k));
                }
                o.addProperty("content_send_category", log.get("beacon_id").getAsLong() == 0 ? 2 : 1);
                o.addProperty("content_send_datetime", log.get("received_at").getAsString());
                o.addProperty("userdevice_id", deviceId);
                o.add("extra1", device.get("extra1"));
                o.add("extra2", device.get("extra2"));
                contents.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("contents", contents);
            data.addProperty("has_next", pushes.size() > from + pageSize);
            return ok(data);
        });

        s.route("POST", HOST, "/api/v1/log/send", req -> {
            checkBasic(store, req);
            JsonObject body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            String key = body.has("key") ? body.get("key").getAsString() : null;
            if (!knownKey(store, key)) {
                return ng("Invalid API key.");
            }
            JsonObject device = deviceOf(store, key, body.has("userdevice_id") ? body.get("userdevice_id").getAsString() : null);
            if (device == null) {
                return ng("Invalid userdevice_id.");
            }
            long deviceId = device.get("id").getAsLong();
            String[][] parts = {{"beacons", "valnerio_beacon_logs"}, {"contents", "valnerio_content_logs"},
                {"locations", "valnerio_location_logs"}, {"useragents", "valnerio_useragents"}};
            for (String[] p : parts) {
                if (!body.has(p[0])) {
                    continue;
                }
                for (JsonElement e : body.getAsJsonArray(p[0])) {
                    JsonObject log = e.getAsJsonObject().deepCopy();
                    log.addProperty("userdevice_id", deviceId);
                    log.addProperty("received_at", Store.now());
                    store.table(p[1]).insert(log);
                }
            }
            store.table("valnerio_devices").update(deviceId, d -> {
                d.add("extra1", body.get("extra1"));
                d.add("extra2", body.get("extra2"));
                d.add("terms_agreed", body.get("terms_agreed"));
                d.addProperty("last_log_at", Store.now());
            });
            return ok(null);
        });

        s.route("GET", HOST, "/termsofuse", req -> {
            if (!knownKey(store, req.query("key"))) {
                return Response.text(404, "Unknown key.");
            }
            return Response.bytes(200, "text/html; charset=utf-8", ("<html><body><h1>利用規約</h1>"
                    + "<p>本アプリはビーコンと位置情報を利用してお知らせを配信します。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
    }

    // ------------------------------------------------------------------ helpers

    /** 401 unless the request carries the SDK's Basic header. */
    private static void checkBasic(Store store, Request req) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                store.documentObject("valnerio").get("basic_auth").getAsString().getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(req.header("Authorization"))) {
            throw new HttpError(Response.json(401, ngBody("Unauthorized.")));
        }
    }

    private static boolean knownKey(Store store, String key) {
        if (key == null) {
            return false;
        }
        for (JsonElement e : seed(store, "api_keys")) {
            if (e.getAsString().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The device issued for this key under that id, or null. */
    private static JsonObject deviceOf(Store store, String key, String userdeviceId) {
        long id = parseLong(userdeviceId);
        if (id <= 0) {
            return null;
        }
        JsonObject d = store.table("valnerio_devices").get(id);
        return d != null && key != null && key.equals(d.get("key").getAsString()) ? d : null;
    }

    /** Basic header, known key and a device of that key (form fields key, userdevice_id), or null. */
    private static JsonObject requireDevice(Store store, Request req) {
        checkBasic(store, req);
        String key = field(req, "key");
        return knownKey(store, key) ? deviceOf(store, key, field(req, "userdevice_id")) : null;
    }

    private static JsonObject config(Store store) {
        return store.documentObject("valnerio").getAsJsonObject("config").deepCopy();
    }

    private static JsonArray seed(Store store, String name) {
        JsonElement e = store.documentObject("valnerio").get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject findBy(JsonArray array, String field, long value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsLong() == value) {
                return o;
            }
        }
        return null;
    }

    private static Response ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("message", "");
        if (data != null) {
            o.add("data", data);
        }
        return Response.json(200, o);
    }

    private static Response ng(String message) {
        return Response.json(200, ngBody(message));
    }

    private static JsonObject ngBody(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "NG");
        o.addProperty("message", message);
        return o;
    }

    /** A form field of the body (also when sent without a form content type) or the query. */
    private static String field(Request req, String name) {
        String v = req.param(name);
        if (v == null) {
            List<String> values = Request.parseUrlEncoded(req.bodyText()).get(name);
            v = values == null || values.isEmpty() ? null : values.get(0);
        }
        return v;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
