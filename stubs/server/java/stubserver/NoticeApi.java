// Stand-in for the app's backend notices ("information") list and detail endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The notices of data/informations.json (table "informations": id, title, contents, created,
 * modified), newest first. A token is sent only when logged in; a token sent must be good.
 * <ul>
 * <li>POST /api/my_page_profile/information/list/ (form page_no from 1, page_size) →
 * NotificationResponse {success, message, data: [{mst_information_id, title, contents, created,
 * modified}], page: {page_no, page_size, total_items, total_pages}}; a page past the end is
 * empty.</li>
 * <li>POST /api/my_page_profile/information/retrieve/ (form mst_information_id) →
 * NotificationDetail {success, message, data: [that notice]}; an unknown id answers success
 * false.</li>
 * </ul>
 */
public class NoticeApi implements Api {

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/my_page_profile/information/list/", req -> {
            s.optionalMember(req);
            int pageNo = number(req.param("page_no"), 1);
            int pageSize = number(req.param("page_size"), 10);
            if (pageNo < 1 || pageSize < 1) {
                throw HttpError.of(400, "page_no and page_size must be 1 or more.");
            }
            List<JsonObject> all = store.table("informations").all();
            all.sort(Comparator.comparing((JsonObject o) -> o.get("created").getAsString())
                    .thenComparing(o -> o.get("id").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            int from = (pageNo - 1) * pageSize;
            for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
                data.add(notice(all.get(i)));
            }
            JsonObject page = new JsonObject();
            page.addProperty("page_no", pageNo);
            page.addProperty("page_size", pageSize);
            page.addProperty("total_items", all.size());
            page.addProperty("total_pages", Math.max(1, (all.size() + pageSize - 1) / pageSize));
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", "");
            out.add("data", data);
            out.add("page", page);
            return Response.json(200, out);
        });

        s.route("POST", "/api/my_page_profile/information/retrieve/", req -> {
            s.optionalMember(req);
            JsonObject found = store.table("informations").get(number(req.param("mst_information_id"), -1));
            JsonObject out = new JsonObject();
            JsonArray data = new JsonArray();
            if (found == null) {
                out.addProperty("success", false);
                out.addProperty("message", "The notice was not found.");
            } else {
                data.add(notice(found));
                out.addProperty("success", true);
                out.addProperty("message", "");
            }
            out.add("data", data);
            return Response.json(200, out);
        });
    }

    private static JsonObject notice(JsonObject row) {
        JsonObject n = new JsonObject();
        n.addProperty("mst_information_id", row.get("id").getAsString());
        n.add("title", row.get("title"));
        n.add("contents", row.get("contents"));
        n.add("created", row.get("created"));
        n.add("modified", row.get("modified"));
        return n;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
