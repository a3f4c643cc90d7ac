// Stand-in for the app's backend favourite endpoints (/api/favorite/member_favorite/...): a member's favourite spots and articles.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites, POST with a JSON body and the member's token (401 without); a member_id that is
 * not the token's member answers success false.
 * <ul>
 * <li>member_favorite/create/ {member_id, member_fav_type "spot" | "article", mg_cd | article_id,
 * isbn_edition?, member_folder_id?} (the app's CreateFavoriteRequest, FavouriteRequest and
 * FavSpotOfflineRequest): FavouriteResponse {success, message, data: [{id, member_fav_type,
 * member_id, mg_cd}], errors}. Adding a favourite the member already has answers that one.</li>
 * <li>member_favorite/delete/ {member_favorite_id: [ids]}: removes them; success false when none
 * is given or one is not the member's.</li>
 * <li>member_favorite/list/ {member_id, page_no?, page_size?, isbn_edition?}: the member's
 * favourites, newest first ({status, data: [FavoriteItem], page}); with isbn_edition only those
 * added from that book.</li>
 * </ul>
 * State: table member_favorites {member_id, member_fav_type, mg_cd, article_id, isbn_edition,
 * member_folder_id, created} (empty at start). Titles and pictures come from data/map_spots.json
 * (spots) and the trip-note catalogue tabinote_sources (articles).
 */
public class FavoriteApi implements Api {

    static final String FAVORITES = "member_favorites";

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store();
        String p = "/api/favorite/member_favorite/";

        s.route("POST", p + "create/", req -> {
            Member m = s.requireMember(req);
            synchronized (store) {
                if (!ownId(m, req)) {
                    return refused("member_id does not match the logged-in member.");
                }
                String type = req.param("member_fav_type") == null ? "spot" : req.param("member_fav_type");
                String mgCd = emptyToNull(req.param("mg_cd"));
                String articleId = emptyToNull(req.param("article_id"));
                if ("spot".equals(type) ? mgCd == null || "0".equals(mgCd) : articleId == null) {
                    return refused("spot".equals(type) ? "mg_cd is required." : "article_id is required.");
                }
                JsonObject fav = find(m, type, mgCd, articleId);
                if (fav == null) {
                    fav = new JsonObject();
                    fav.addProperty("member_id", m.id);
                    fav.addProperty("member_fav_type", type);
                    fav.addProperty("mg_cd", "spot".equals(type) ? mgCd : null);
                    fav.addProperty("article_id", "spot".equals(type) ? null : articleId);
                    fav.addProperty("isbn_edition", emptyToNull(req.param("isbn_edition")));
                    fav.addProperty("member_folder_id", emptyToNull(req.param("member_folder_id")));
                    fav.addProperty("created", Store.now());
                    fav = store.table(FAVORITES).insert(fav);
                }
                JsonObject model = new JsonObject();
                model.add("id", fav.get("id"));
                model.addProperty("member_fav_type", type);
                model.addProperty("member_id", m.idString());
                model.addProperty("mg_cd", mgCd == null ? "" : mgCd);
                JsonArray data = new JsonArray();
                data.add(model);
                return answer(true, "", data);
            }
        });

        s.route("POST", p + "delete/", req -> {
            Member m = s.requireMember(req);
            synchronized (store) {
                List<String> ids = new ArrayList<>();
                JsonElement e = req.json().get("member_favorite_id");
                if (e != null && e.isJsonArray()) {
                    e.getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
                } else if (req.param("member_favorite_id") != null) {
                    ids.add(req.param("member_favorite_id"));
                }
                Table favs = store.table(FAVORITES);
                if (ids.isEmpty()) {
                    return refused("member_favorite_id is required.");
                }
                for (String id : ids) {
                    JsonObject fav = favs.first("id", id);
                    if (fav == null || !m.idString().equals(QrApi.text(fav, "member_id"))) {
                        return refused("Favourite " + id + " not found.");
                    }
                }
                for (String id : ids) {
                    favs.delete(Long.parseLong(id));
                }
                return answer(true, "", new JsonArray());
            }
        });

        s.route("POST", p + "list/", req -> {
            Member m = s.requireMember(req);
            JsonObject out = new JsonObject();
            if (!ownId(m, req)) {
                out.addProperty("status", false);
                out.add("data", new JsonArray());
                out.add("page", JsonNull.INSTANCE);
                return Response.json(200, out);
            }
            String isbn = emptyToNull(req.param("isbn_edition"));
            List<JsonObject> favs = store.table(FAVORITES).where(o -> m.idString().equals(QrApi.text(o, "member_id"))
                    && (isbn == null || isbn.equals(QrApi.text(o, "isbn_edition"))));
            favs.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int size = Math.max(1, parseInt(req.param("page_size"), 1000));
            int pageNo = Math.max(1, parseInt(req.param("page_no"), 1));
            int from = Math.min(favs.size(), (pageNo - 1) * size);
            int to = Math.min(favs.size(), from + size);
            JsonArray data = new JsonArray();
            for (int i = from; i < to; i++) {
                data.add(item(favs.get(i), i + 1));
            }
            JsonObject page = new JsonObject();
            page.addProperty("page_no", pageNo);
            page.addProperty("page_size", size);
            page.addProperty("total_items", favs.size());
            page.addProperty("total_pages", (favs.size() + size - 1) / size);
            out.addProperty("status", true);
            out.add("data", data);
            out.add("page", page);
            return Response.json(200, out);
        });
    }

    /** A favourite as the app's FavoriteItem / FavoriteItemModel. */
    private JsonObject item(JsonObject fav, int sort) {
        String type = QrApi.text(fav, "member_fav_type");
        JsonObject o = new JsonObject();
        o.add("member_favorite_id", fav.get("id"));
        o.addProperty("type", type);
        o.addProperty("sort", sort);
        o.add("memo", JsonNull.INSTANCE);
        o.add("isbn_edition", fav.get("isbn_edition"));
        if ("spot".equals(type)) {
            JsonObject spot = MapApi.spot(store, QrApi.text(fav, "mg_cd"));
            o.addProperty("mg_cd", Long.parseLong(QrApi.text(fav, "mg_cd")));
            o.add("title", spot == null ? JsonNull.INSTANCE : spot.get("poi_name"));
            o.add("poi_name", spot == null ? JsonNull.INSTANCE : spot.get("poi_name"));
            o.add("exp_guides_copy", spot == null ? JsonNull.INSTANCE : spot.get("kiji"));
            o.add("exp_guides_pic_url1", spot == null ? JsonNull.INSTANCE : spot.get("pic_url1"));
            o.add("icon", spot == null ? JsonNull.INSTANCE : spot.get("genre_filter_code"));
            o.add("genre_filter_code", spot == null ? JsonNull.INSTANCE : spot.get("genre_filter_code"));
            o.addProperty("location", spot == null ? null : QrApi.text(spot, "lat") + "," + QrApi.text(spot, "lon"));
        } else {
            String articleId = QrApi.text(fav, "article_id");
            List<JsonObject> l = store.table(TripnoteApi.SOURCES).where(a -> "article".equals(QrApi.text(a, "member_clip_type"))
                    && articleId.equals(QrApi.text(a, "article_id")));
            JsonObject article = l.isEmpty() ? null : l.get(0);
            o.addProperty("article_id", articleId);
            o.add("title", article == null ? JsonNull.INSTANCE : article.get("title"));
            o.add("article_title", article == null ? JsonNull.INSTANCE : article.get("title"));
            o.add("article_feature_image", article == null ? JsonNull.INSTANCE : article.get("image_url"));
        }
        return o;
    }

    /** The member's favourite of that spot or article, or null. */
    static JsonObject find(Store store, Member m, String type, String mgCd, String articleId) {
        List<JsonObject> l = store.table(FAVORITES).where(o -> m.idString().equals(QrApi.text(o, "member_id"))
                && type.equals(QrApi.text(o, "member_fav_type"))
                && ("spot".equals(type) ? String.valueOf(mgCd).equals(QrApi.text(o, "mg_cd"))
                        : String.valueOf(articleId).equals(QrApi.text(o, "article_id"))));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject find(Member m, String type, String mgCd, String articleId) {
        return find(store, m, type, mgCd, articleId);
    }

    private static boolean ownId(Member m, Request req) {
        String memberId = req.param("member_id");
        return memberId == null || memberId.trim().equals(m.idString());
    }

    private static Response refused(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("message", message);
        out.add("data", new JsonArray());
        out.addProperty("errors", message);
        return Response.json(200, out);
    }

    private static Response answer(boolean success, String message, JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.add("data", data);
        out.add("errors", JsonNull.INSTANCE);
        return Response.json(200, out);
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
