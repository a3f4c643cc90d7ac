// Stand-in for the app's backend home tab content: top banners, recommended books, B-dash article recommendations, article details and members' home areas.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Articles and spots are SearchApi's catalogue (data/articles.json, data/spots.json).
 * <ul>
 * <li>POST /api/banner/top/ {member_id} → {success, data: [Banner {image, contents, sort, type,
 * url, article_id, mst_content_id, isbn_edition, mst_store_tab, series_name, book_type}]} from
 * data/banners.json by sort.</li>
 * <li>POST /api/book/recommend/list/ → {success, data: [RecommendBook {isbn_edition, sort, image,
 * book_type, free_url}]} from data/recommend_books.json by sort.</li>
 * <li>GET recommendations.json on recommend.example (B-dash) ?accountCode, recommendPatternId,
 * dispCnt, itemId, rand, dynFilters → a JSON array of the articles as B-dash items {item_id,
 * item_name, column_31_223 (prefecture), column_30_216 (type), column_30_217 (created),
 * column_30_218 (modified), column_30_219 (url), column_30_220 (image)}: dynFilters
 * {"column_31_223": "all" | prefecture}; rand, when given, shuffles them with that seed; dispCnt
 * keeps the first ones.</li>
 * <li>GET /api/article/detail/?article_id=&amp;member_id= or ?url=&amp;member_id= →
 * {success, data: [ArticleDetailAcquisition {article_id, title, contents, url, image_url,
 * feature_image, mg_codes, isFavorite, member_favorite_id, clip_id, clip_registed_flg,
 * tabinote_registed_flg}]}; an article not in the catalogue: data [] (the app then opens the url
 * in its browser).</li>
 * <li>POST /api/cover_story/article_spot/acquisition/ {article_id, member_id} → {success, data:
 * [SpotModel]} the article's spots.</li>
 * <li>POST /api/my_area/create/ (token) {data: [MyArea {area_code, area_name, sort, oversea,
 * tt_id1..9}]} replaces the member's home areas (table my_areas); at most {@link #MY_AREA_MAX};
 * an area_code the area tree does not know: status false. → {success, status, data}.</li>
 * <li>POST /api/my_area/read/ (token) → {success, status, data: [MyArea]} by sort.</li>
 * </ul>
 */
public class HomeApi implements Api {

    static final String RECOMMEND_HOST = "recommend.example";
    static final String MY_AREAS = "my_areas";
    /** Most home areas a member keeps (the app's "my area" limit dialog). */
    static final int MY_AREA_MAX = 10;

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/banner/top/", req -> {
            s.optionalMember(req);
            JsonArray data = new JsonArray();
            for (JsonObject b : sorted(store.table("banners").all())) {
                b.remove("id");
                data.add(b);
            }
            return SearchApi.ok(data);
        });

        s.route("POST", "/api/book/recommend/list/", req -> {
            s.optionalMember(req);
            JsonArray data = new JsonArray();
            for (JsonObject b : sorted(store.table("recommend_books").all())) {
                b.remove("id");
                data.add(b);
            }
            return SearchApi.ok(data);
        });

        s.route("GET", RECOMMEND_HOST, "/recommendations.json", req -> {
            String area = "all";
            String filters = req.query("dynFilters");
            if (filters != null && !filters.isEmpty()) {
                JsonElement f = JsonParser.parseString(filters);
                if (f.isJsonObject() && f.getAsJsonObject().has("column_31_223")) {
                    area = f.getAsJsonObject().get("column_31_223").getAsString();
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : store.table(SearchApi.ARTICLES).all()) {
                String pref = SearchApi.prefecture(store, SearchApi.text(a, "area_code"));
                if (!"all".equals(area) && !area.equals(pref)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("item_id", a.get("article_id"));
                o.add("item_name", a.get("title"));
                o.addProperty("column_31_223", pref);
                o.add("column_30_216", a.get("type"));
                o.add("column_30_217", a.get("created"));
                o.add("column_30_218", a.get("modified"));
                o.add("column_30_219", a.get("url"));
                o.add("column_30_220", a.get("image_url"));
                items.add(o);
            }
            String rand = req.query("rand");
            if (rand != null && !rand.isEmpty()) {
                Collections.shuffle(items, new Random(rand.hashCode()));
            }
            String dispCnt = req.query("dispCnt");
            int n = dispCnt == null ? items.size() : Math.min(items.size(), Integer.parseInt(dispCnt));
            JsonArray out = new JsonArray();
            for (int i = 0; i < n; i++) {
                out.add(items.get(i));
            }
            return Response.json(200, out);
        });

        s.route("GET", "/api/article/detail/", req -> {
            String id = req.query("article_id");
            JsonObject a = id != null ? SearchApi.article(store, id)
                    : store.table(SearchApi.ARTICLES).first("url", req.query("url"));
            Long memberId = SearchApi.memberId(req.query("member_id"));
            JsonArray data = new JsonArray();
            if (a != null) {
                String articleId = SearchApi.text(a, "article_id");
                JsonObject fav = memberId == null ? null : FavoriteApi.favoriteOf(store, memberId, "article", articleId);
                JsonObject clip = memberId == null ? null : SearchApi.clipOf(store, memberId, "article_id", articleId);
                JsonObject o = new JsonObject();
                o.addProperty("article_id", articleId);
                o.add("title", a.get("title"));
                o.add("contents", a.get("contents"));
                o.add("url", a.get("url"));
                o.add("image_url", a.get("image_url"));
                o.add("feature_image", a.get("image_url"));
                o.add("mg_codes", a.get("mg_codes"));
                o.addProperty("isFavorite", fav != null);
                o.add("member_favorite_id", fav == null ? JsonNull.INSTANCE : fav.get("id"));
                o.add("clip_id", clip == null ? JsonNull.INSTANCE : clip.get("id"));
                o.addProperty("clip_registed_flg", clip != null);
                o.addProperty("tabinote_registed_flg", clip != null && SearchApi.inNote(store, clip));
                data.add(o);
            }
            return SearchApi.ok(data);
        });

        s.route("POST", "/api/cover_story/article_spot/acquisition/", req -> {
            JsonObject a = SearchApi.article(store, req.param("article_id"));
            Long memberId = SearchApi.memberId(req.param("member_id"));
            JsonArray data = new JsonArray();
            String codes = a == null ? null : SearchApi.text(a, "mg_codes");
            for (String mgCd : codes == null ? new String[0] : codes.split(",")) {
                JsonObject p = SearchApi.spot(store, mgCd.trim());
                if (p == null) {
                    continue;
                }
                JsonObject fav = memberId == null ? null : FavoriteApi.favoriteOf(store, memberId, "spot", mgCd.trim());
                JsonObject clip = memberId == null ? null : SearchApi.clipOf(store, memberId, "MG_CD", mgCd.trim());
                JsonObject o = new JsonObject();
                o.add("exp_guide_id", p.get("exp_guide_id"));
                o.addProperty("member_favorite_id", fav == null ? null : SearchApi.text(fav, "id"));
                o.add("mg_cd", p.get("mg_cd"));
                o.add("poi_name", p.get("poi_name"));
                o.add("lat", p.get("lat"));
                o.add("lon", p.get("lon"));
                o.add("kiji", p.get("kiji"));
                o.add("genre_filter_code", p.get("genre_filter_code"));
                o.add("pic_url1", p.get("pic_url1"));
                JsonArray names = new JsonArray();
                names.add(p.get("name"));
                o.add("name", names);
                o.addProperty("isFavorite", fav != null);
                o.add("clip_id", clip == null ? JsonNull.INSTANCE : clip.get("id"));
                o.addProperty("clip_registed_flg", clip != null);
                o.addProperty("tabinote_registed_flg", clip != null && SearchApi.inNote(store, clip));
                data.add(o);
            }
            return SearchApi.ok(data);
        });

        s.route("POST", "/api/my_area/create/", req -> {
            Member m = s.requireMember(req);
            JsonElement list = req.json().get("data");
            if (list == null || !list.isJsonArray()) {
                throw HttpError.of(400, "data is required.");
            }
            List<JsonObject> areas = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (store.table(SearchApi.AREAS).first("area_code", SearchApi.text(a, "area_code")) == null) {
                    return myAreas(false, "area_code " + SearchApi.text(a, "area_code") + " does not exist.", null);
                }
                areas.add(a);
            }
            if (areas.size() > MY_AREA_MAX) {
                return myAreas(false, "At most " + MY_AREA_MAX + " areas.", null);
            }
            store.table(MY_AREAS).delete(o -> String.valueOf(m.id).equals(SearchApi.text(o, "member_id")));
            for (JsonObject a : areas) {
                JsonObject row = a.deepCopy();
                row.remove("id");
                row.addProperty("member_id", m.id);
                store.table(MY_AREAS).insert(row);
            }
            return myAreas(true, "", read(store, m));
        });

        s.route("POST", "/api/my_area/read/", req -> {
            Member m = s.requireMember(req);
            return myAreas(true, "", read(store, m));
        });
    }

    private static JsonArray read(Store store, Member m) {
        List<JsonObject> rows = store.table(MY_AREAS).where("member_id", m.id);
        rows.sort(Comparator.comparingInt(o -> {
            String sort = SearchApi.text(o, "sort");
            return sort == null ? Integer.MAX_VALUE : Integer.parseInt(sort);
        }));
        JsonArray data = new JsonArray();
        for (JsonObject o : rows) {
            o.remove("id");
            o.remove("member_id");
            data.add(o);
        }
        return data;
    }

    private static Response myAreas(boolean ok, String message, JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", ok);
        out.addProperty("status", ok);
        out.addProperty("message", message);
        out.add("data", data == null ? new JsonArray() : data);
        return Response.json(200, out);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(o -> Integer.parseInt(SearchApi.text(o, "sort"))));
        return rows;
    }
}
