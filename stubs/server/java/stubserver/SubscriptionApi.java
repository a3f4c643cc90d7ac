// Stand-in for the app's backend subscription endpoints (/api/subscription/...) and for Google Play's record of subscription purchases behind them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The subscription ("読み放題") endpoints of MainApiHelper, all POST with a JSON body.
 * <ul>
 * <li>item_list (token optional): the plans of data/subscription_items.json
 * {item_code_android, subscription_type, subscription_name}.</li>
 * <li>book_list (token optional), {oversea: 0|1, subscription_type}: the books of
 * data/subscription_books.json with that oversea flag whose subscription_types (comma-separated)
 * name the type, with a page {page_no, page_size, total_items, total_pages}.</li>
 * <li>member_status/ (token), {member_id}: the member's plan from the table member_subscriptions
 * as {subscription_type, expires_date ("yyyy-MM-dd HH:mm:ss"), is_valid_subscriber,
 * subscription_os, validation_result}; a member without a plan gets an empty type and false.
 * is_valid_subscriber is false once expires_date has passed; validation_result is S000 for a
 * valid subscriber, else E072.</li>
 * <li>receipt/android and restore/android (token), {member_id, receipt_data, signature}: the
 * receipt is a Play purchase's original JSON (productId, purchaseToken). It is checked against
 * the table play_purchases, Google Play's record {purchase_token, product_id, signature,
 * expiry_time, state "active"|"canceled"} (empty at start; a test adds the purchases it makes).
 * Unknown token, other product, other signature or unreadable receipt: result_code E071 (no
 * receipt); canceled or past expiry_time: E072 (not subscribed). A good receipt gives the member
 * the plan of that product (subscription_os "android") and is_valid_subscriber true. receipt
 * answers success false on a bad receipt; restore answers success true with the code in
 * data.validation_result, as the app reads them.</li>
 * <li>registlog (token), {member_id, subscripton_plan, sign_up_date, expired_date,
 * cancellation_date, receipt}: kept in the table subscription_logs; success false when a
 * required field is missing.</li>
 * </ul>
 * A member_id that is not the token's member answers success false and changes nothing; an empty
 * one stands for the token's member.
 */
public class SubscriptionApi implements Api {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/subscription/item_list", req -> {
            s.optionalMember(req);
            JsonObject out = answer(true, "");
            out.add("data", array(store.table("subscription_items").all()));
            return Response.json(200, out);
        });

        s.route("POST", "/api/subscription/book_list", req -> {
            s.optionalMember(req);
            String oversea = req.param("oversea");
            String type = req.param("subscription_type");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : store.table("subscription_books").all()) {
                String types = QrApi.text(b, "subscription_types");
                boolean typeMatch = type == null || type.isEmpty()
                        || (types != null && Arrays.asList(types.split("\\s*,\\s*")).contains(type));
                if (typeMatch && (oversea == null || oversea.equals(QrApi.text(b, "oversea")))) {
                    b.remove("oversea");
                    books.add(b);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("page_no", 1);
            page.addProperty("page_size", books.size());
            page.addProperty("total_items", books.size());
            page.addProperty("total_pages", 1);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("page", page);
            out.add("data", array(books));
            return Response.json(200, out);
        });

        s.route("POST", "/api/subscription/member_status/", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return Response.json(200, otherMember());
            }
            JsonObject out = answer(true, "");
            JsonObject plan = status(store, m, null);
            plan.add("validation_result", plan.get("is_valid_subscriber").getAsBoolean()
                    ? result(true, "S000", "OK") : result(false, "E072", "The subscription is not active."));
            out.add("data", plan);
            return Response.json(200, out);
        });

        s.route("POST", "/api/subscription/receipt/android", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return Response.json(200, otherMember());
            }
            JsonObject result = validate(store, m, req.param("receipt_data"), req.param("signature"));
            boolean valid = result.get("validation_success").getAsBoolean();
            JsonObject out = answer(valid, result.get("message").getAsString());
            out.add("data", status(store, m, result));
            return Response.json(200, out);
        });

        s.route("POST", "/api/subscription/restore/android", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return Response.json(200, otherMember());
            }
            JsonObject result = validate(store, m, req.param("receipt_data"), req.param("signature"));
            JsonObject out = answer(true, result.get("message").getAsString());
            out.add("data", status(store, m, result));
            return Response.json(200, out);
        });

        s.route("POST", "/api/subscription/registlog", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return Response.json(200, otherMember());
            }
            JsonObject log = new JsonObject();
            log.addProperty("member_id", m.id);
            for (String f : new String[] {"subscripton_plan", "sign_up_date", "expired_date", "receipt"}) {
                String v = req.param(f);
                if (v == null || v.isEmpty()) {
                    return Response.json(200, answer(false, f + " is required."));
                }
                log.addProperty(f, v);
            }
            log.addProperty("cancellation_date", req.param("cancellation_date"));
            log.addProperty("created", Store.now());
            store.table("subscription_logs").insert(log);
            return Response.json(200, answer(true, "OK"));
        });
    }

    /**
     * Checks a receipt against Play's record and, when good, gives the member its plan. Answers
     * the validation_result {validation_success, result_code, message}.
     */
    static JsonObject validate(Store store, Member m, String receipt, String signature) {
        JsonObject purchase = null;
        try {
            JsonElement e = receipt == null ? null : JsonParser.parseString(receipt);
            purchase = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException notJson) {
            purchase = null;
        }
        String token = purchase == null ? null : QrApi.text(purchase, "purchaseToken");
        String product = purchase == null ? null : QrApi.text(purchase, "productId");
        JsonObject record = token == null ? null : store.table("play_purchases").first("purchase_token", token);
        JsonObject item = product == null ? null : store.table("subscription_items").first("item_code_android", product);
        if (record == null || item == null || !product.equals(QrApi.text(record, "product_id"))
                || (record.has("signature") && !QrApi.text(record, "signature").equals(signature))) {
            return result(false, "E071", "The receipt was not found.");
        }
        String expiry = QrApi.text(record, "expiry_time");
        if (!"active".equals(QrApi.text(record, "state")) || passed(expiry)) {
            return result(false, "E072", "The subscription is not active.");
        }
        synchronized (store) {
            Table plans = store.table("member_subscriptions");
            plans.delete(o -> String.valueOf(m.id).equals(QrApi.text(o, "member_id")));
            JsonObject plan = new JsonObject();
            plan.addProperty("member_id", m.id);
            plan.addProperty("subscription_type", QrApi.text(item, "subscription_type"));
            plan.addProperty("expires_date", expiry);
            plan.addProperty("subscription_os", "android");
            plan.addProperty("purchase_token", token);
            plans.insert(plan);
        }
        return result(true, "S000", "OK");
    }

    /** The member's plan as SubscriptionMemberStatusData, with the given validation_result. */
    static JsonObject status(Store store, Member m, JsonObject validation) {
        JsonObject plan = store.table("member_subscriptions").first("member_id", m.id);
        JsonObject data = new JsonObject();
        String expires = plan == null ? "" : QrApi.text(plan, "expires_date");
        data.addProperty("subscription_type", plan == null ? "" : QrApi.text(plan, "subscription_type"));
        data.addProperty("expires_date", expires);
        data.addProperty("is_valid_subscriber", plan != null && !passed(expires));
        data.addProperty("subscription_os", plan == null ? "" : QrApi.text(plan, "subscription_os"));
        data.add("validation_result", validation == null ? JsonNull.INSTANCE : validation);
        return data;
    }

    static boolean passed(String time) {
        try {
            return time == null || LocalDateTime.parse(time, TIME)
                    .isBefore(LocalDateTime.now(ZoneOffset.ofHours(9)));
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private static JsonObject result(boolean success, String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("validation_success", success);
        r.addProperty("result_code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject answer(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return out;
    }

    private static JsonObject otherMember() {
        JsonObject out = answer(false, "member_id does not match the logged-in member.");
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
