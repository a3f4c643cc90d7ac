// Stand-in for the app's backend endpoints of the lost-QR request (series/area/book pickers, qr_code_mail).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lost-QR screens (fragments/qr_code) call, all POST.
 * <ul>
 * <li>/api/book/area/list/ (no token) and /api/book/series/list/ (token optional): the areas
 * {id, oversea, area_name, area_code} of data/book_areas.json and the series {id, oversea,
 * series_name, series_code} of data/book_series.json, as {"success", "message", "data"}.</li>
 * <li>/api/book/list/ (token optional), JSON {mst_series_id, mst_area_id, page_no}: the printed
 * books of data/series_books.json of that series and area (a null id does not filter), as Book
 * {id, isbn_edition, title, thumbnailURL, oversea, ...}.</li>
 * <li>/api/qr_code_mail/ (multipart: the text fields email, lname, fname, lname_kana,
 * fname_kana, series_name, book_title, body, app_version, os_version, device_id, auth_code,
 * user_id, phone_no and the photos image_1, image_2): kept in the table qr_code_mails with the
 * photos' names and sizes. Answers QRCodeMailResponse {"success", "error"}: success false with
 * the missing field's name when email, lname, fname, book_title, body or a photo is missing, and
 * with "552 ..." (the mail server's size refusal) when the photos together pass
 * {@link #MAIL_MAX_BYTES}.</li>
 * </ul>
 */
public class QrApi implements Api {

    /** Largest total size of the two photos that one mail may carry. */
    public static final int MAIL_MAX_BYTES = 10 * 1024 * 1024;

    static final String[] MAIL_FIELDS = {
        "email", "lname", "fname", "lname_kana", "fname_kana", "series_name", "book_title", "body",
        "app_version", "os_version", "device_id", "auth_code", "user_id", "phone_no"
    };

    static final String[] MAIL_REQUIRED = {"email", "lname", "fname", "book_title", "body"};

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/book/area/list/", req -> list(store.table("book_areas").all()));

        s.route("POST", "/api/book/series/list/", req -> {
            s.optionalMember(req);
            return list(store.table("book_series").all());
        });

        s.route("POST", "/api/book/list/", req -> {
            s.optionalMember(req);
            String seriesId = req.param("mst_series_id");
            String areaId = req.param("mst_area_id");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : store.table("series_books").all()) {
                if (seriesId != null && !seriesId.equals(text(b, "mst_series_id"))) {
                    continue;
                }
                if (areaId != null && !areaId.equals(text(b, "mst_area_id"))) {
                    continue;
                }
                books.add(b);
            }
            return list(books);
        });

        s.route("POST", "/api/qr_code_mail/", req -> {
            JsonObject mail = new JsonObject();
            for (String f : MAIL_FIELDS) {
                Request.Part p = req.part(f);
                if (p != null && !p.isFile()) {
                    mail.addProperty(f, p.text());
                }
            }
            JsonObject out = new JsonObject();
            for (String f : MAIL_REQUIRED) {
                if (!mail.has(f) || mail.get(f).getAsString().trim().isEmpty()) {
                    return mailAnswer(out, false, f + " is required.");
                }
            }
            long total = 0;
            for (String name : new String[] {"image_1", "image_2"}) {
                Request.Part p = req.part(name);
                if (p == null || !p.isFile() || p.bytes.length == 0) {
                    return mailAnswer(out, false, name + " is required.");
                }
                mail.addProperty(name + "_name", p.fileName);
                mail.addProperty(name + "_size", p.bytes.length);
                total += p.bytes.length;
            }
            if (total > MAIL_MAX_BYTES) {
                return mailAnswer(out, false, "552 Requested mail action aborted: exceeded storage allocation");
            }
            mail.addProperty("created", Store.now());
            store.table("qr_code_mails").insert(mail);
            return mailAnswer(out, true, null);
        });
    }

    private static Response mailAnswer(JsonObject out, boolean success, String error) {
        out.addProperty("success", success);
        out.addProperty("error", error);
        return Response.json(200, out);
    }

    private static Response list(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "");
        out.add("data", data);
        return Response.json(200, out);
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
