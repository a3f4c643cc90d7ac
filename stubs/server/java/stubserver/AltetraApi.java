// Stand-in for the Altetra content-recommendation and DMP service that the app's AltetraSdk stand-in calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Host api.altetra.example. Errors are ApiError {"error": ...}.
 * <ul>
 * <li>POST /public/widget/data: WidgetRequest {"widgetId", "context": {"url", "parameters":
 * [{"key", "value"}]}, "user": {"ids"}} → WidgetResponse {"items": [{"title", "clickUrl",
 * "properties"}]}: the items of data/altetra_widget_items.json with that widget_id, in order;
 * when the context has parameters areacd1..areacd9, only items whose property "areacd" is one of
 * them. Unknown widget: 404.</li>
 * <li>POST /public/widget/click {"clickUrl", "userId"}: records the click of a served item
 * (table altetra_clicks); a url no widget serves: 404.</li>
 * <li>POST /dmp/push {"events": [...]}: header X-Altetra-Authentication "username=&lt;u&gt;
 * date=&lt;d&gt; hmac-sha256-hex=&lt;HMAC-SHA256(api key, d)&gt;" of an account in
 * data/altetra_accounts.json, else 401; every event's siteId must be that account's site_id,
 * else 403. Stores the events (table altetra_events, with "username" and "received_at").</li>
 * <li>POST /dmp/push/active_time {"eventId", "activeTime"}: same signature; sets active_time on
 * the stored event with that eventId; none: 404.</li>
 * </ul>
 */
public class AltetraApi implements Api {

    static final String HOST = "api.altetra.example";

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", HOST, "/public/widget/data", req -> {
            JsonObject body = req.json();
            String widgetId = text(body, "widgetId");
            List<JsonObject> items = widgetId == null ? null : store.table("altetra_widget_items").where("widget_id", widgetId);
            if (items == null || items.isEmpty()) {
                return error(404, "Unknown widget: " + widgetId);
            }
            Set<String> areas = new HashSet<>();
            JsonObject context = body.has("context") && body.get("context").isJsonObject()
                    ? body.getAsJsonObject("context") : new JsonObject();
            if (context.has("parameters") && context.get("parameters").isJsonArray()) {
                for (JsonElement p : context.getAsJsonArray("parameters")) {
                    String key = text(p.getAsJsonObject(), "key");
                    if (key != null && key.matches("areacd[1-9]")) {
                        areas.add(text(p.getAsJsonObject(), "value"));
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject item : items) {
                JsonObject properties = item.getAsJsonObject("properties");
                if (!areas.isEmpty() && !areas.contains(text(properties, "areacd"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("title", item.get("title"));
                o.add("clickUrl", item.get("clickUrl"));
                o.add("properties", properties);
                out.add(o);
            }
            JsonObject response = new JsonObject();
            response.add("items", out);
            return Response.json(200, response);
        });

        s.route("POST", HOST, "/public/widget/click", req -> {
            JsonObject body = req.json();
            String clickUrl = text(body, "clickUrl");
            JsonObject item = clickUrl == null ? null : store.table("altetra_widget_items").first("clickUrl", clickUrl);
            if (item == null) {
                return error(404, "Unknown item: " + clickUrl);
            }
            JsonObject click = new JsonObject();
            click.add("widget_id", item.get("widget_id"));
            click.addProperty("click_url", clickUrl);
            click.addProperty("user_id", text(body, "userId"));
            click.addProperty("time", Store.now());
            store.table("altetra_clicks").insert(click);
            return Response.json(200, new JsonObject());
        });

        s.route("POST", HOST, "/dmp/push", req -> {
            JsonObject account = account(store, req);
            JsonElement events = req.json().get("events");
            if (events == null || !events.isJsonArray()) {
                return error(400, "events is required.");
            }
            for (JsonElement e : events.getAsJsonArray()) {
                if (!e.isJsonObject() || !text(account, "site_id").equals(text(e.getAsJsonObject(), "siteId"))) {
                    return error(403, "No access to site " + (e.isJsonObject() ? text(e.getAsJsonObject(), "siteId") : null));
                }
            }
            for (JsonElement e : events.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                event.addProperty("username", text(account, "username"));
                event.addProperty("received_at", Store.now());
                store.table("altetra_events").insert(event);
            }
            return Response.json(200, new JsonObject());
        });

        s.route("POST", HOST, "/dmp/push/active_time", req -> {
            account(store, req);
            JsonObject body = req.json();
            JsonObject event = store.table("altetra_events").first("eventId", text(body, "eventId"));
            if (event == null || !body.has("activeTime")) {
                return error(404, "Unknown event: " + text(body, "eventId"));
            }
            store.table("altetra_events").update(event.get("id").getAsLong(),
                    o -> o.add("active_time", body.get("activeTime")));
            return Response.json(200, new JsonObject());
        });
    }

    /** The account whose API key signed the request, or HttpError 401. */
    static JsonObject account(Store store, Request req) {
        String auth = req.header("X-Altetra-Authentication");
        String username = null, date = null, hmac = null;
        if (auth != null) {
            for (String part : auth.trim().split("\\s+")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                if (key.equals("username")) username = value;
                if (key.equals("date")) date = value;
                if (key.equals("hmac-sha256-hex")) hmac = value;
            }
        }
        JsonObject account = username == null ? null : store.table("altetra_accounts").first("username", username);
        if (account == null || date == null || hmac == null || !hmac.equals(hmacHex(text(account, "api_key"), date))) {
            throw new HttpError(error(401, "Authentication failed."));
        }
        return account;
    }

    static String hmacHex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return Response.json(status, o);
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
