// Stand-in for the app's backend map-tab endpoints: spot search around a point, an article's spots, spot details.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The spots of data/map_spots.json (one row per spot: mg_cd, poi_name, poi_yomi,
 * genre_filter_code, lat, lon, kiji, copy, names, pic_url1.., address parts, traffic, opend,
 * tel1, close_inf, price_inf, spot_url, source). No token needed: the member is the
 * member_id sent, and a spot carries that member's favourite (member_favorites, see
 * {@link FavoriteApi}) and clip (the trip-note tables tabinote_clips / tabinote_note_clips).
 * <ul>
 * <li>POST /api/search/spot/ {lat, lon, member_id?, genre_filter_code?} (SearchSpotBody):
 * SpotResponse {success, status, message, data: [SpotModel]}, the spots of that genre (all
 * without one) nearest to lat/lon first, at most {@link #SEARCH_MAX}.</li>
 * (An article's spots, /api/cover_story/article_spot/acquisition/, are HomeApi's.)
 * <li>GET /api/spot/detail/?mg_cd=&amp;member_id= (CoverStoryAPI.getArticleSpotDetail):
 * {success, message, data: SpotDetailsModel}; an unknown spot answers success false, data
 * null.</li>
 * </ul>
 */
public class MapApi implements Api {

    static final String SPOTS = "map_spots";
    /** Most spots a search answers. */
    static final int SEARCH_MAX = 50;

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store();

        s.route("POST", "/api/search/spot/", req -> {
            double lat = Double.parseDouble(req.param("lat"));
            double lon = Double.parseDouble(req.param("lon"));
            String genre = req.param("genre_filter_code");
            Member m = member(req);
            List<JsonObject> spots = store.table(SPOTS).where(o -> genre == null || genre.equals(QrApi.text(o, "genre_filter_code")));
            spots.sort(Comparator.comparingDouble(o -> distance(lat, lon, o.get("lat").getAsDouble(), o.get("lon").getAsDouble())));
            JsonArray data = new JsonArray();
            for (JsonObject o : spots.subList(0, Math.min(SEARCH_MAX, spots.size()))) {
                data.add(spotModel(o, m));
            }
            return list(data);
        });

        s.route("GET", "/api/spot/detail/", req -> {
            JsonObject spot = spot(store, req.param("mg_cd"));
            JsonObject out = new JsonObject();
            out.addProperty("success", spot != null);
            out.addProperty("message", spot == null ? "Spot not found." : "");
            out.add("data", spot == null ? JsonNull.INSTANCE : detail(spot, member(req)));
            return Response.json(200, out);
        });
    }

    /** The spot with that MG_CD, or null. */
    static JsonObject spot(Store store, String mgCd) {
        return mgCd == null ? null : store.table(SPOTS).first("mg_cd", mgCd);
    }

    /** The member named by member_id, or null (none sent, or an unknown one). */
    private Member member(Request req) {
        return store.member(req.param("member_id"));
    }

    /** A spot as the app's SpotModel. */
    private JsonObject spotModel(JsonObject spot, Member m) {
        JsonObject o = new JsonObject();
        o.add("mg_cd", spot.get("mg_cd"));
        o.add("poi_name", spot.get("poi_name"));
        o.add("lat", spot.get("lat"));
        o.add("lon", spot.get("lon"));
        o.add("kiji", spot.get("kiji"));
        o.add("genre_filter_code", spot.get("genre_filter_code"));
        o.add("pic_url1", spot.get("pic_url1"));
        o.add("name", spot.get("names"));
        memberFlags(o, spot, m);
        return o;
    }

    /** A spot as the app's SpotDetailsModel. */
    private JsonObject detail(JsonObject spot, Member m) {
        JsonObject o = new JsonObject();
        o.add("id", spot.get("mg_cd"));
        o.add("source", spot.get("source"));
        o.add("poi_name", spot.get("poi_name"));
        o.add("poi_yomi", spot.get("poi_yomi"));
        o.addProperty("genre_filter_code", QrApi.text(spot, "genre_filter_code"));
        o.addProperty("lat", QrApi.text(spot, "lat"));
        o.addProperty("lon", QrApi.text(spot, "lon"));
        for (String f : new String[] {"spot_url", "pic_url1", "pic_url2", "pic_url3", "pic_url4", "copy", "kiji",
                "ken_name", "gun_name", "shi_name", "oaza_name", "tate_name", "traffic", "opend", "openh", "tel1",
                "close_inf", "price_inf"}) {
            o.add(f, spot.has(f) ? spot.get(f) : JsonNull.INSTANCE);
        }
        memberFlags(o, spot, m);
        return o;
    }

    /** isFavorite, member_favorite_id, clip_id, clip_registed_flg, tabinote_registed_flg for m. */
    private void memberFlags(JsonObject o, JsonObject spot, Member m) {
        String mgCd = QrApi.text(spot, "mg_cd");
        JsonObject fav = m == null ? null : FavoriteApi.favoriteOf(store, m.id, "spot", mgCd);
        o.addProperty("isFavorite", fav != null);
        o.addProperty("member_favorite_id", fav == null ? null : QrApi.text(fav, "id"));
        List<JsonObject> clips = m == null ? new ArrayList<>() : store.table(TripnoteApi.CLIPS).where(c ->
                m.idString().equals(QrApi.text(c, "member_id")) && mgCd.equals(QrApi.text(c, "MG_CD")));
        JsonObject clip = clips.isEmpty() ? null : clips.get(0);
        o.add("clip_id", clip == null ? JsonNull.INSTANCE : clip.get("id"));
        o.addProperty("clip_registed_flg", clip != null);
        o.addProperty("tabinote_registed_flg", clip != null
                && !store.table(TripnoteApi.NOTE_CLIPS).where("clip_id", QrApi.text(clip, "id")).isEmpty());
    }

    private static Response list(JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("status", true);
        out.addProperty("message", "");
        out.add("data", data);
        return Response.json(200, out);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
