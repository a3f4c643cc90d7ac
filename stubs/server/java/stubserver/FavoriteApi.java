// Stand-in for the app's backend favourites: members' favourite articles, spots and places, and their folders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables: member_favorites {member_id, member_fav_type (article, spot, location, memo),
 * article_id, mg_cd, isbn_edition, member_folder_id, title, memo, location, icon, sort, created}
 * and favorite_folders {member_id, folder_name, fellow, memo, photo_url, start_date, end_date,
 * transportation, created}, seeded from data/member_favorites.json and
 * data/favorite_folders.json. A favourite's id is its member_favorite_id, a folder's its
 * member_folder_id. The endpoints that send the token act for the token's member; a member_id in
 * the body must be that member (403 otherwise).
 * <ul>
 * <li>POST /api/favorite/member_favorite/create/ (token) {member_id, member_fav_type, article_id,
 * mg_cd, isbn_edition, member_folder_id} → FavouriteResponse {success, message, data:
 * [FavouriteModel {id, member_fav_type, member_id, mg_cd, article_id, ...}], errors}. One
 * favourite per article or spot and member: favouring it again answers the one there is. An
 * article or spot the catalogue does not know: success false, errors.</li>
 * <li>POST /api/favorite/member_favorite/delete/ (token) {member_favorite_id: [ids]} → the same
 * shape, data the deleted ones; none of the member's among the ids: success false.</li>
 * <li>POST /api/favorite/member_favorite/list/ (token) {member_id, page_no, page_size,
 * isbn_edition} or {member_id, member_folder_id} → {status, data: [{member_favorite_id, sort,
 * type, icon, location, title, memo, article_id, article_title, article_feature_image, mg_cd,
 * exp_guides_copy, exp_guides_pic_url1, poi_name, genre_filter_code, isbn_edition}], page:
 * {page_no, page_size, total_items, total_pages}}, newest first; page_no from 1 (no page_size:
 * all on one page).</li>
 * <li>POST /api/favorite/folder/acquisition/ (token) {member_id, page_no, page_size} → {success,
 * status, data: [FavoriteFolder {member_folder_id, member_id, folder_name, fellow, memo,
 * photo_url, start_date, end_date, transportation}]} in the order made.</li>
 * <li>POST /api/favorite/folder/create/ (with a token, as the token's member, the member_id as
 * above; without one, the body's member_id must be a member)
 * AddFolderRequest {member_id, folder_name, fellow, memo, photo_url, start_date, end_date,
 * transportation} → {success, message, data: []}; folder_name is required.</li>
 * <li>GET /api/favorite/member_favorite/folder/?id=&lt;member_folder_id&gt; → {success, data:
 * [MemberFavorite {member_favorite_id, title, type, memo, icon, sort}]}; unknown folder: 404.</li>
 * </ul>
 */
public class FavoriteApi implements Api {

    static final String FAVORITES = "member_favorites";
    static final String FOLDERS = "favorite_folders";

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/favorite/member_favorite/create/", req -> {
            Member m = self(s, req);
            String type = SearchApi.blankToNull(req.param("member_fav_type"));
            String articleId = SearchApi.blankToNull(req.param("article_id"));
            String mgCd = SearchApi.blankToNull(req.param("mg_cd"));
            String key;
            if ("article".equals(type)) {
                key = articleId;
                if (SearchApi.article(store, articleId) == null) {
                    return answer(false, null, new JsonArray(), "article_id " + articleId + " does not exist.");
                }
            } else if ("spot".equals(type)) {
                key = mgCd;
                if (SearchApi.spot(store, mgCd) == null) {
                    return answer(false, null, new JsonArray(), "mg_cd " + mgCd + " does not exist.");
                }
            } else {
                return answer(false, null, new JsonArray(), "member_fav_type must be article or spot.");
            }
            JsonObject fav = favoriteOf(store, m.id, type, key);
            if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("member_id", m.id);
                fav.addProperty("member_fav_type", type);
                fav.addProperty("article_id", "article".equals(type) ? articleId : null);
                fav.addProperty("mg_cd", "spot".equals(type) ? mgCd : null);
                fav.addProperty("isbn_edition", SearchApi.blankToNull(req.param("isbn_edition")));
                fav.addProperty("member_folder_id", SearchApi.memberId(req.param("member_folder_id")));
                fav.add("title", JsonNull.INSTANCE);
                fav.addProperty("memo", "");
                fav.add("location", JsonNull.INSTANCE);
                fav.addProperty("icon", "");
                fav.addProperty("sort", store.table(FAVORITES).where("member_id", m.id).size() + 1);
                fav.addProperty("created", Store.now());
                fav = store.table(FAVORITES).insert(fav);
            }
            JsonArray data = new JsonArray();
            data.add(model(fav));
            return answer(true, "Favorite created.", data, null);
        });

        s.route("POST", "/api/favorite/member_favorite/delete/", req -> {
            Member m = self(s, req);
            JsonElement ids = req.json().get("member_favorite_id");
            JsonArray data = new JsonArray();
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    JsonObject fav = store.table(FAVORITES).get(Long.parseLong(e.getAsString()));
                    if (fav != null && String.valueOf(m.id).equals(SearchApi.text(fav, "member_id"))) {
                        store.table(FAVORITES).delete(fav.get("id").getAsLong());
                        data.add(model(fav));
                    }
                }
            }
            if (data.size() == 0) {
                return answer(false, null, data, "member_favorite_id: no favorite of the member.");
            }
            return answer(true, "Favorite deleted.", data, null);
        });

        s.route("POST", "/api/favorite/member_favorite/list/", req -> {
            Member m = self(s, req);
            String folder = SearchApi.blankToNull(req.param("member_folder_id"));
            String isbn = SearchApi.blankToNull(req.param("isbn_edition"));
            List<JsonObject> favs = new ArrayList<>();
            for (JsonObject f : store.table(FAVORITES).where("member_id", m.id)) {
                if ((folder == null || folder.equals(SearchApi.text(f, "member_folder_id")))
                        && (isbn == null || isbn.equals(SearchApi.text(f, "isbn_edition")))) {
                    favs.add(f);
                }
            }
            favs.sort(Comparator.comparingLong((JsonObject f) -> f.get("id").getAsLong()).reversed());
            int total = favs.size();
            int pageNo = Math.max(1, intOr(req.param("page_no"), 1));
            int pageSize = intOr(req.param("page_size"), 0);
            if (pageSize <= 0) {
                pageSize = Math.max(total, 1);
                pageNo = 1;
            }
            JsonArray data = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) {
                data.add(item(store, favs.get(i)));
            }
            JsonObject page = new JsonObject();
            page.addProperty("page_no", pageNo);
            page.addProperty("page_size", pageSize);
            page.addProperty("total_items", total);
            page.addProperty("total_pages", (total + pageSize - 1) / pageSize);
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            out.add("data", data);
            out.add("page", page);
            return Response.json(200, out);
        });

        s.route("POST", "/api/favorite/folder/acquisition/", req -> {
            Member m = self(s, req);
            JsonArray data = new JsonArray();
            for (JsonObject f : store.table(FOLDERS).where("member_id", m.id)) {
                data.add(folder(f));
            }
            return SearchApi.ok(data);
        });

        s.route("POST", "/api/favorite/folder/create/", req -> {
            Member m = s.optionalMember(req);
            if (m == null) {
                m = store.member(req.param("member_id"));
            } else if (!m.matchesMemberId(req.param("member_id"))) {
                return answer(false, "member_id does not match the logged-in member.", null, null);
            }
            if (m == null) {
                return answer(false, "member_id: no such member.", null, null);
            }
            String name = SearchApi.blankToNull(req.param("folder_name"));
            if (name == null) {
                return answer(false, "folder_name is required.", null, null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("member_id", m.id);
            f.addProperty("folder_name", name);
            for (String field : new String[] {"fellow", "memo", "photo_url", "start_date", "end_date", "transportation"}) {
                String v = req.param(field);
                f.addProperty(field, v == null ? "" : v);
            }
            f.addProperty("created", Store.now());
            store.table(FOLDERS).insert(f);
            return answer(true, "Folder created.", new JsonArray(), null);
        });

        s.route("GET", "/api/favorite/member_favorite/folder/", req -> {
            String id = req.query("id");
            if (id == null || store.table(FOLDERS).first("id", id) == null) {
                return Response.notFound();
            }
            JsonArray data = new JsonArray();
            for (JsonObject f : store.table(FAVORITES).where("member_folder_id", id)) {
                JsonObject item = item(store, f);
                JsonObject o = new JsonObject();
                o.add("member_favorite_id", item.get("member_favorite_id"));
                o.add("title", title(item));
                o.add("type", item.get("type"));
                o.add("memo", item.get("memo"));
                o.add("icon", item.get("icon"));
                o.add("sort", item.get("sort"));
                data.add(o);
            }
            return SearchApi.ok(data);
        });
    }

    /** The member's favourite of that article (type "article") or spot ("spot"), or null. */
    static JsonObject favoriteOf(Store store, long memberId, String type, String key) {
        String field = "article".equals(type) ? "article_id" : "mg_cd";
        for (JsonObject f : store.table(FAVORITES).where(field, key)) {
            if (String.valueOf(memberId).equals(SearchApi.text(f, "member_id"))
                    && type.equals(SearchApi.text(f, "member_fav_type"))) {
                return f;
            }
        }
        return null;
    }

    /** The token's member; 403 when the body names another member. */
    private static Member self(StubServer s, Request req) {
        Member m = s.requireMember(req);
        String memberId = SearchApi.blankToNull(req.param("member_id"));
        if (memberId != null && !memberId.equals(String.valueOf(m.id))) {
            throw HttpError.of(403, "You do not have permission to perform this action.");
        }
        return m;
    }

    private static JsonObject model(JsonObject fav) {
        JsonObject o = new JsonObject();
        o.add("id", fav.get("id"));
        o.add("member_fav_type", fav.get("member_fav_type"));
        o.addProperty("member_id", SearchApi.text(fav, "member_id"));
        o.addProperty("mg_cd", nz(SearchApi.text(fav, "mg_cd")));
        o.addProperty("article_id", nz(SearchApi.text(fav, "article_id")));
        o.addProperty("isbn_edition", nz(SearchApi.text(fav, "isbn_edition")));
        o.addProperty("created", SearchApi.text(fav, "created"));
        return o;
    }

    /** A favourite as the list answers it, with its article's or spot's title and image. */
    private static JsonObject item(Store store, JsonObject fav) {
        JsonObject article = SearchApi.article(store, SearchApi.text(fav, "article_id"));
        JsonObject spot = SearchApi.spot(store, SearchApi.text(fav, "mg_cd"));
        JsonObject o = new JsonObject();
        o.add("member_favorite_id", fav.get("id"));
        o.add("sort", fav.get("sort"));
        o.add("type", fav.get("member_fav_type"));
        o.add("icon", fav.get("icon"));
        o.add("location", fav.get("location"));
        o.add("title", fav.get("title"));
        o.add("memo", fav.get("memo"));
        o.add("article_id", fav.get("article_id"));
        o.add("article_title", article == null ? JsonNull.INSTANCE : article.get("title"));
        o.add("article_feature_image", article == null ? JsonNull.INSTANCE : article.get("image_url"));
        o.add("mg_cd", fav.get("mg_cd"));
        o.add("exp_guides_copy", spot == null ? JsonNull.INSTANCE : spot.get("kiji"));
        o.add("exp_guides_pic_url1", spot == null ? JsonNull.INSTANCE : spot.get("pic_url1"));
        o.add("poi_name", spot == null ? JsonNull.INSTANCE : spot.get("poi_name"));
        o.add("genre_filter_code", spot == null ? JsonNull.INSTANCE : spot.get("genre_filter_code"));
        o.add("isbn_edition", fav.get("isbn_edition"));
        return o;
    }

    private static JsonElement title(JsonObject item) {
        for (String f : new String[] {"title", "article_title", "poi_name", "memo"}) {
            if (SearchApi.text(item, f) != null) {
                return item.get(f);
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject folder(JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("member_folder_id", f.get("id"));
        o.add("member_id", f.get("member_id"));
        for (String field : new String[] {"folder_name", "fellow", "memo", "photo_url", "start_date", "end_date", "transportation"}) {
            o.add(field, f.get(field));
        }
        return o;
    }

    private static Response answer(boolean success, String message, JsonArray data, String errors) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        out.addProperty("errors", errors);
        return Response.json(200, out);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
