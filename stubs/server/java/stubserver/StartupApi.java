// Stand-in for the app's backend endpoints called at app start (customer startup, app user, version/maintenance/inquiry JSON).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app calls when it starts.
 * <ul>
 * <li>POST /api/customer/startup/ (MainApiHelper.startup): token required; body {"member_id"}.
 * Answers StartupResponse {"success", "message"}; success is false when member_id names another
 * member. Records the time on the member (last_startup_at).</li>
 * <li>App user (AppRespository.createAppUser / updateAppUser / getAppUser; their Retrofit
 * interface UserAuthProfileAPI is not in the app's source, so these paths are this server's
 * choice): POST /api/app_user/create/ → AppUserCreateResponse {"auth_code", "app_user_id"};
 * POST /api/app_user/update/ (auth_code + device fields) → APIResponse&lt;AppUserResponse&gt;
 * {"success", "message", "data": [{os, adv_id, gps_flag, btooth_flag, push_flag, area_flag,
 * bg_flag, device_token}], "page": null}; POST or GET /api/app_user/retrieve/ (auth_code) →
 * AppUserGetResponse {"app_user_id", ...}. Fields are read from a JSON body, a form body or the
 * query alike.</li>
 * <li>GET /update/version_android.json → VersionResponse {"version", "message"},
 * GET /maintenance/maintenance.json → MaintenanceResponse {"status", "message"},
 * GET /data/inquiry_message.json → NewYearMessageResponse {"message"}: the documents
 * version_android, maintenance and inquiry_message of data/app.json (any host, so both the web and
 * the CDN base URL work). Change them in a test with store().setDocument(...).</li>
 * </ul>
 */
public class StartupApi implements Api {

    static final String[] DEVICE_FIELDS = {
        "os", "adv_id", "gps_flag", "btooth_flag", "push_flag", "area_flag", "bg_flag", "device_token"
    };

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/customer/startup/", req -> {
            Member m = s.requireMember(req);
            String memberId = req.param("member_id");
            JsonObject out = new JsonObject();
            if (!m.matchesMemberId(memberId)) {
                out.addProperty("success", false);
                out.addProperty("message", "member_id does not match the logged-in member.");
                return Response.json(200, out);
            }
            synchronized (store) {
                m.lastStartupAt = Store.now();
            }
            out.addProperty("success", true);
            out.addProperty("message", "OK");
            return Response.json(200, out);
        });

        s.route("POST", "/api/app_user/create/", req -> {
            AppUser u = store.createAppUser(deviceFields(req));
            JsonObject out = new JsonObject();
            out.addProperty("auth_code", u.authCode);
            out.addProperty("app_user_id", u.appUserId);
            return Response.json(200, out);
        });

        s.route("POST", "/api/app_user/update/", req -> {
            String authCode = req.param("auth_code");
            JsonObject out = new JsonObject();
            AppUser u = authCode == null ? null : store.appUserByAuthCode(authCode);
            if (u == null) {
                out.addProperty("success", false);
                out.addProperty("message", authCode == null ? "auth_code is required." : "App user not found.");
                out.add("data", new JsonArray());
                out.add("page", JsonNull.INSTANCE);
                return Response.json(authCode == null ? 400 : 404, out);
            }
            store.applyDeviceFields(u, deviceFields(req));
            JsonArray data = new JsonArray();
            data.add(u.toDeviceJson());
            out.addProperty("success", true);
            out.addProperty("message", "");
            out.add("data", data);
            out.add("page", JsonNull.INSTANCE);
            return Response.json(200, out);
        });

        Handler retrieve = req -> {
            String authCode = req.param("auth_code");
            if (authCode == null) {
                throw HttpError.of(400, "auth_code is required.");
            }
            AppUser u = store.appUserByAuthCode(authCode);
            if (u == null) {
                return Response.notFound();
            }
            JsonObject out = u.toJson();
            out.remove("auth_code");
            return Response.json(200, out);
        };
        s.route("POST", "/api/app_user/retrieve/", retrieve);
        s.route("GET", "/api/app_user/retrieve/", retrieve);

        s.route("GET", "/update/version_android.json", req -> document(store, "version_android"));
        s.route("GET", "/maintenance/maintenance.json", req -> document(store, "maintenance"));
        s.route("GET", "/data/inquiry_message.json", req -> document(store, "inquiry_message"));
    }

    private static Response document(Store store, String name) {
        JsonElement doc = store.document(name);
        return doc == null ? Response.notFound() : Response.json(200, doc);
    }

    /** The device fields present in the request, as text (numbers like 1 become "1"). */
    static Map<String, String> deviceFields(Request req) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : DEVICE_FIELDS) {
            String v = req.param(k);
            if (v != null) {
                f.put(k, v);
            }
        }
        return f;
    }
}
