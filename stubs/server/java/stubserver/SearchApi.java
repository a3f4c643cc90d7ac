// Stand-in for the app's backend search endpoints (search top tiles, area and genre pickers, article and spot search).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Catalogue: data/search_areas.json (an area tree: area_code, area_name, rank, parent_code,
 * choose_flg, oversea, tt_id1..9), data/search_genres.json (a genre tree: gnr_code, gnr_name,
 * rank, parent_code, choose_flg, oversea), data/spots.json (mg_cd, poi_name, lat, lon, kiji,
 * genre_filter_code, gnr_code, area_code of a leaf area, pic_url1, exp_guide_id) and
 * data/articles.json (article_id, title, description, url, image_url, area_code of a leaf area,
 * gnr_code, mg_codes). A spot or article lies in an area when its area is that area or below it,
 * and in a genre when its genre is that genre or below it. No token is sent to these endpoints.
 * <ul>
 * <li>POST /api/search/top/ → {success, data: [{title, columns: [{title, image, free_word,
 * area_code, area_name, genre_code, genre_name}]}]} from data/search_top.json.</li>
 * <li>POST /api/search/area/ {rank, mode} → the areas of that rank; {rank, area_code, mode} → the
 * areas of that rank under area_code, after area_code itself as the entry choosing all of it
 * (choose_flg true); empty when it has none (the app then takes area_code). Each AreaSelect {id, oversea,
 * area_name, area_code, rank, choose_flg, tt_id1..9, next_data_flg (it has sub-areas),
 * count_result (spots in it)}.</li>
 * <li>POST /api/search/genre/ {rank, mode} / {rank, gnr_code, mode}: the same for genres
 * (GenreSelect {id, oversea, gnr_name, gnr_code, rank, choose_flg, next_data_flg,
 * count_result}).</li>
 * <li>POST /api/search/article/ {words, gnr_code, area_code, mode, member_id}: mode 1 finds
 * articles (SearchArticleResult {id, url, title, image_url, description, isFavorite, clip_id,
 * clip_registed_flg, tabinote_registed_flg}), mode 2 spots (SearchSpotResult {exp_guide_id,
 * member_favorite_id, mg_cd, poi_name, lat, lon, kiji, genre_filter_code, pic_url1, name,
 * isFavorite, clip_id, clip_registed_flg, tabinote_registed_flg}); words (separated by spaces)
 * must each occur in the title, text or area and genre names; an empty area_code or gnr_code
 * does not filter. The favourite and clip fields are member_id's (none without it). Another mode:
 * 400.</li>
 * </ul>
 */
public class SearchApi implements Api {

    static final String AREAS = "search_areas";
    static final String GENRES = "search_genres";
    static final String SPOTS = "spots";
    static final String ARTICLES = "articles";

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/search/top/", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject group : store.table("search_top").all()) {
                JsonObject o = new JsonObject();
                o.add("title", group.get("title"));
                o.add("columns", group.get("columns"));
                data.add(o);
            }
            return ok(data);
        });

        s.route("POST", "/api/search/area/", req -> {
            int rank = intParam(req, "rank");
            String parent = blankToNull(req.param("area_code"));
            JsonArray data = new JsonArray();
            for (JsonObject a : withAll(store, AREAS, "area_code", rank, parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(a, "id"));
                o.add("oversea", a.get("oversea"));
                o.add("area_name", a.get("area_name"));
                o.add("area_code", a.get("area_code"));
                o.addProperty("rank", text(a, "rank"));
                o.add("choose_flg", a.get("choose_flg"));
                for (int i = 1; i <= 9; i++) {
                    o.add("tt_id" + i, a.has("tt_id" + i) ? a.get("tt_id" + i) : JsonNull.INSTANCE);
                }
                o.addProperty("next_data_flg", !a.get("choose_flg").getAsBoolean() && hasChildren(store, AREAS, text(a, "area_code")));
                o.addProperty("count_result", String.valueOf(spotsIn(store, text(a, "area_code"), null).size()));
                data.add(o);
            }
            return ok(data);
        });

        s.route("POST", "/api/search/genre/", req -> {
            int rank = intParam(req, "rank");
            String parent = blankToNull(req.param("gnr_code"));
            JsonArray data = new JsonArray();
            for (JsonObject g : withAll(store, GENRES, "gnr_code", rank, parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(g, "id"));
                o.add("oversea", g.get("oversea"));
                o.add("gnr_name", g.get("gnr_name"));
                o.add("gnr_code", g.get("gnr_code"));
                o.addProperty("rank", text(g, "rank"));
                o.add("choose_flg", g.get("choose_flg"));
                o.addProperty("next_data_flg", !g.get("choose_flg").getAsBoolean() && hasChildren(store, GENRES, text(g, "gnr_code")));
                o.addProperty("count_result", String.valueOf(spotsIn(store, null, text(g, "gnr_code")).size()));
                data.add(o);
            }
            return ok(data);
        });

        s.route("POST", "/api/search/article/", req -> {
            String mode = req.param("mode");
            String[] words = req.param("words") == null ? new String[0] : req.param("words").trim().split("[ 　]+");
            String area = blankToNull(req.param("area_code"));
            String genre = blankToNull(req.param("gnr_code"));
            Long memberId = memberId(req.param("member_id"));
            JsonArray data = new JsonArray();
            if ("1".equals(mode)) {
                for (JsonObject a : store.table(ARTICLES).all()) {
                    if (!within(store, AREAS, "area_code", text(a, "area_code"), area)
                            || !within(store, GENRES, "gnr_code", text(a, "gnr_code"), genre)
                            || !matches(words, text(a, "title"), text(a, "description"),
                                    names(store, text(a, "area_code"), text(a, "gnr_code")))) {
                        continue;
                    }
                    data.add(articleResult(store, a, memberId));
                }
            } else if ("2".equals(mode)) {
                for (JsonObject p : spotsIn(store, area, genre)) {
                    if (!matches(words, text(p, "poi_name"), text(p, "kiji"),
                            names(store, text(p, "area_code"), text(p, "gnr_code")))) {
                        continue;
                    }
                    data.add(spotResult(store, p, memberId));
                }
            } else {
                throw HttpError.of(400, "mode must be 1 (articles) or 2 (spots).");
            }
            return ok(data);
        });
    }

    // ------------------------------------------------------------------ catalogue

    /** The spot with that MG_CD, or null. */
    static JsonObject spot(Store store, String mgCd) {
        return mgCd == null ? null : store.table(SPOTS).first("mg_cd", mgCd);
    }

    /** The article with that id, or null. */
    static JsonObject article(Store store, String articleId) {
        return articleId == null ? null : store.table(ARTICLES).first("article_id", articleId);
    }

    /** The spots in the area and the genre (null: any), in catalogue order. */
    static List<JsonObject> spotsIn(Store store, String area, String genre) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.table(SPOTS).all()) {
            if (within(store, AREAS, "area_code", text(p, "area_code"), area)
                    && within(store, GENRES, "gnr_code", text(p, "gnr_code"), genre)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The rank-2 area (prefecture) an area lies in, e.g. "13" for "1301"; null when none. */
    static String prefecture(Store store, String areaCode) {
        for (JsonObject a = node(store, AREAS, "area_code", areaCode); a != null;
             a = node(store, AREAS, "area_code", text(a, "parent_code"))) {
            if ("2".equals(text(a, "rank"))) {
                return text(a, "area_code");
            }
        }
        return null;
    }

    /** True when code is want or lies below it in the tree (want null: always). */
    static boolean within(Store store, String table, String field, String code, String want) {
        if (want == null) {
            return true;
        }
        for (JsonObject n = node(store, table, field, code); n != null; n = node(store, table, field, text(n, "parent_code"))) {
            if (want.equals(text(n, field))) {
                return true;
            }
        }
        return want.equals(code);
    }

    private static JsonObject node(Store store, String table, String field, String code) {
        return code == null ? null : store.table(table).first(field, code);
    }

    private static List<JsonObject> children(Store store, String table, String field, int rank, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.table(table).all()) {
            if (String.valueOf(rank).equals(text(n, "rank"))
                    && (parent == null || parent.equals(text(n, "parent_code")))) {
                out.add(n);
            }
        }
        return out;
    }

    /**
     * The nodes of that rank (under parent when given). A list under a parent starts with the
     * parent itself as the entry that chooses all of it (choose_flg true; the app shows its name
     * with " すべて"); the nodes in the tree are not choosable themselves, a node without
     * sub-nodes is chosen when its (empty) list of sub-nodes comes back.
     */
    private static List<JsonObject> withAll(Store store, String table, String field, int rank, String parent) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject all = node(store, table, field, parent);
        if (all != null) {
            all.addProperty("choose_flg", true);
            out.add(all);
        }
        List<JsonObject> sub = children(store, table, field, rank, parent);
        if (all != null && sub.isEmpty()) {
            return sub;
        }
        out.addAll(sub);
        return out;
    }

    private static boolean hasChildren(Store store, String table, String code) {
        return !store.table(table).where("parent_code", code).isEmpty();
    }

    /** The names of the area and genre and of the ones above them, for word matching. */
    private static String names(Store store, String area, String genre) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject n = node(store, AREAS, "area_code", area); n != null; n = node(store, AREAS, "area_code", text(n, "parent_code"))) {
            sb.append(' ').append(text(n, "area_name"));
        }
        for (JsonObject n = node(store, GENRES, "gnr_code", genre); n != null; n = node(store, GENRES, "gnr_code", text(n, "parent_code"))) {
            sb.append(' ').append(text(n, "gnr_name"));
        }
        return sb.toString();
    }

    private static boolean matches(String[] words, String... texts) {
        String all = String.join(" ", texts == null ? new String[0] : nonNull(texts)).toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!w.isEmpty() && !all.contains(w.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    private static String[] nonNull(String[] texts) {
        String[] out = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            out[i] = texts[i] == null ? "" : texts[i];
        }
        return out;
    }

    // ------------------------------------------------------------------ results

    private static JsonObject articleResult(Store store, JsonObject a, Long memberId) {
        String id = text(a, "article_id");
        JsonObject fav = memberId == null ? null : FavoriteApi.favoriteOf(store, memberId, "article", id);
        JsonObject clip = memberId == null ? null : clipOf(store, memberId, "article_id", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("url", a.get("url"));
        o.add("title", a.get("title"));
        o.add("image_url", a.get("image_url"));
        o.add("description", a.get("description"));
        o.addProperty("isFavorite", fav != null);
        o.add("clip_id", clip == null ? JsonNull.INSTANCE : clip.get("id"));
        o.addProperty("clip_registed_flg", clip != null);
        o.addProperty("tabinote_registed_flg", clip != null && inNote(store, clip));
        return o;
    }

    private static JsonObject spotResult(Store store, JsonObject p, Long memberId) {
        String mgCd = text(p, "mg_cd");
        JsonObject fav = memberId == null ? null : FavoriteApi.favoriteOf(store, memberId, "spot", mgCd);
        JsonObject clip = memberId == null ? null : clipOf(store, memberId, "MG_CD", mgCd);
        JsonObject o = new JsonObject();
        o.add("exp_guide_id", p.get("exp_guide_id"));
        o.add("member_favorite_id", fav == null ? JsonNull.INSTANCE : fav.get("id"));
        o.addProperty("mg_cd", mgCd);
        o.add("poi_name", p.get("poi_name"));
        o.add("lat", p.get("lat"));
        o.add("lon", p.get("lon"));
        o.add("kiji", p.get("kiji"));
        o.add("genre_filter_code", p.get("genre_filter_code"));
        o.add("pic_url1", p.get("pic_url1"));
        o.add("name", p.get("name"));
        o.addProperty("isFavorite", fav != null);
        o.add("clip_id", clip == null ? JsonNull.INSTANCE : clip.get("id"));
        o.addProperty("clip_registed_flg", clip != null);
        o.addProperty("tabinote_registed_flg", clip != null && inNote(store, clip));
        return o;
    }

    /** The member's trip-note clip of that article or spot (TripnoteApi's table), or null. */
    static JsonObject clipOf(Store store, long memberId, String field, String value) {
        for (JsonObject c : store.table(TripnoteApi.CLIPS).where(field, value)) {
            if (String.valueOf(memberId).equals(text(c, "member_id"))) {
                return c;
            }
        }
        return null;
    }

    static boolean inNote(Store store, JsonObject clip) {
        return !store.table(TripnoteApi.NOTE_CLIPS).where("clip_id", text(clip, "id")).isEmpty();
    }

    // ------------------------------------------------------------------ values

    static Response ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("status", true);
        out.addProperty("message", "");
        out.add("data", data);
        return Response.json(200, out);
    }

    /** A member id as the app sends it ("" or "null" when logged out): null when not a number. */
    static Long memberId(String text) {
        try {
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intParam(Request req, String name) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (RuntimeException e) {
            throw HttpError.of(400, name + " is required.");
        }
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s) ? null : s.trim();
    }

    static String text(JsonObject o, String field) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
