// Stand-in for the app's backend book endpoints (store, book details, purchases, bookmarks, one-time keys) and for the CDN that serves the book files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The book endpoints of CoverStoryAPI, StoreApi and OnetimeKeyAPI (POST, JSON body unless told)
 * and the book files on the CDN host.
 * <ul>
 * <li>store/tab/list/ and store/book/list/ {page_no, search: tab name} (token optional): the tabs
 * of data/store_tabs.json and the books of data/books.json on that tab, 20 a page.</li>
 * <li>book/retrieve/ {isbn_edition} (token optional): the book's details with its file URLs,
 * preview page URLs and server_time; an unknown book gives an empty list.</li>
 * <li>store/purchase/create/ {member_id | app_user_id, isbn_edition, get_process}: adds the book
 * to the owner's shelf record (table book_purchases) when the process is allowed: 無料 for a free
 * or QR book within its dates; QR for a book within its dates (deadline now + expire_days when
 * it has one); 購入/復元 only with a receipt of the book's product (table book_receipts);
 * プレミアム* only for a member whose plan (member_subscriptions) is valid and named in the
 * book's subscription_types (deadline the plan's expiry). Answers the deadline model, or
 * success false and data null.</li>
 * <li>store/receipt/create/ {app_user_id, order_id, product_id, receipt} (no token): the receipt
 * is a Play purchase token, checked against Google Play's record, the table play_purchases
 * (purchase_token, product_id, state "active"; empty at start: the billing stand-in sells
 * nothing).</li>
 * <li>book/purchase/list/ {member_id, app_user_id, item_code_android: [...]}: the owner's
 * shelf records, and (get_process 復元) the books of the listed Play products not recorded yet.
 * store/purchase/deadline/list/ {member_id, app_user_id}: the owner's deadline models.</li>
 * <li>store/brand_banner/list/ {isbn_edition}: data/brand_banners.json for that book.</li>
 * <li>bookmark/list/, create/, delete/ (token; member_id must be the token's member or empty)
 * {member_id, isbn_edition[, page_kind_code, nombre, branch_no]}: table member_bookmarks;
 * creating one that exists or deleting one that does not answers success false.</li>
 * <li>onetime_key/increase_count/ (form onetime_key): counts a use of a key of
 * data/onetime_keys.json; 404 for an unknown key, success false past max_count.</li>
 * <li>GET https://cdn.example/books/{isbn}/{file}: the book's files, made at request time from
 * data/book_epub.json and the app's drawables (src/main/res/drawable): {isbn}.epub (fixed-layout
 * image pages with spreads, nav table of contents), {isbn}_pageinfo.csv, {isbn}_pagekind.csv,
 * {isbn}_spot.zip (spot photos), {isbn}_maptile.zip (map tiles, {mapIdx}/{mapIdx}_{row}_{col}.png)
 * and {isbn}_offline.sqlite (the spot database), all three from the sample guide folder book_epub
 * names (data/guide_tokyo), cover.png, and browsing_page/{n}.png (preview pages). Only the files
 * the book's "files" names exist.</li>
 * </ul>
 */
public class BookApi implements Api {

    static final String CDN = "cdn.example";
    private static final int PAGE_SIZE = 20;

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store();

        s.route("POST", "/api/store/tab/list/", req -> {
            s.optionalMember(req);
            return list(store.table("store_tabs").all(), null);
        });

        s.route("POST", "/api/store/book/list/", req -> {
            s.optionalMember(req);
            String tab = req.param("search");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : store.table("books").all()) {
                if (tab == null || tab.isEmpty() || tab.equals(QrApi.text(b, "mst_store_tab"))) {
                    books.add(storeBook(b));
                }
            }
            int pageNo = Math.max(1, parseInt(req.param("page_no"), 1));
            int from = Math.min(books.size(), (pageNo - 1) * PAGE_SIZE);
            int to = Math.min(books.size(), from + PAGE_SIZE);
            JsonObject page = new JsonObject();
            page.addProperty("page_no", pageNo);
            page.addProperty("page_size", PAGE_SIZE);
            page.addProperty("total_items", books.size());
            page.addProperty("total_pages", (books.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return list(books.subList(from, to), page);
        });

        s.route("POST", "/api/book/retrieve/", req -> {
            s.optionalMember(req);
            JsonObject b = book(req.param("isbn_edition"));
            return list(b == null ? new ArrayList<>() : Arrays.asList(details(b)), null);
        });

        s.route("POST", "/api/store/purchase/create/", req -> {
            Owner owner = owner(s, req);
            JsonObject b = book(req.param("isbn_edition"));
            String process = req.param("get_process");
            if (owner == null || b == null || process == null) {
                return single(false, "invalid request", null);
            }
            String deadline;
            try {
                deadline = deadline(owner, b, process);
            } catch (IllegalStateException e) {
                return single(false, e.getMessage(), null);
            }
            Table purchases = store.table("book_purchases");
            purchases.delete(p -> owner.owns(p) && b.get("isbn_edition").getAsString().equals(QrApi.text(p, "isbn_edition")));
            JsonObject p = new JsonObject();
            p.addProperty("member_id", owner.memberId);
            p.addProperty("app_user_id", owner.appUserId);
            p.addProperty("isbn_edition", QrApi.text(b, "isbn_edition"));
            p.addProperty("get_process", process);
            p.addProperty("date_deadline", deadline);
            p.addProperty("created", Store.now());
            purchases.insert(p);
            return single(true, "", deadlineModel(b, p));
        });

        s.route("POST", "/api/store/receipt/create/", req -> {
            String product = req.param("product_id");
            String token = req.param("receipt");
            JsonObject play = null;
            for (JsonObject p : store.table("play_purchases").where("purchase_token", token)) {
                if ("active".equals(QrApi.text(p, "state")) && product != null && product.equals(QrApi.text(p, "product_id"))) {
                    play = p;
                }
            }
            if (token == null || play == null || store.appUser(req.param("app_user_id")) == null) {
                return single(false, "receipt not valid", null);
            }
            JsonObject r = new JsonObject();
            r.addProperty("app_user_id", req.param("app_user_id"));
            r.addProperty("order_id", req.param("order_id"));
            r.addProperty("product_id", product);
            r.addProperty("receipt", token);
            return single(true, "", store.table("book_receipts").insert(r));
        });

        s.route("POST", "/api/book/purchase/list/", req -> {
            Owner owner = owner(s, req);
            if (owner == null) {
                return list(new ArrayList<>(), null);
            }
            List<JsonObject> out = new ArrayList<>();
            List<String> recorded = new ArrayList<>();
            for (JsonObject p : store.table("book_purchases").where(owner::owns)) {
                JsonObject b = book(QrApi.text(p, "isbn_edition"));
                if (b != null) {
                    out.add(dlBook(b, p));
                    recorded.add(QrApi.text(b, "isbn_edition"));
                }
            }
            JsonElement codes = req.json().get("item_code_android");
            if (codes != null && codes.isJsonArray()) {
                for (JsonElement code : codes.getAsJsonArray()) {
                    for (JsonObject b : store.table("books").where("item_code_android", code.getAsString())) {
                        if (!recorded.contains(QrApi.text(b, "isbn_edition"))) {
                            JsonObject p = new JsonObject();
                            p.addProperty("get_process", "復元");
                            p.addProperty("date_deadline", "");
                            out.add(dlBook(b, p));
                        }
                    }
                }
            }
            return list(out, null);
        });

        s.route("POST", "/api/store/purchase/deadline/list/", req -> {
            Owner owner = owner(s, req);
            List<JsonObject> out = new ArrayList<>();
            if (owner != null) {
                for (JsonObject p : store.table("book_purchases").where(owner::owns)) {
                    JsonObject b = book(QrApi.text(p, "isbn_edition"));
                    if (b != null) {
                        out.add(deadlineModel(b, p));
                    }
                }
            }
            return list(out, null);
        });

        s.route("POST", "/api/store/brand_banner/list/", req -> {
            s.optionalMember(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : store.table("brand_banners").where("isbn_edition", req.param("isbn_edition"))) {
                b.remove("isbn_edition");
                out.add(b);
            }
            return list(out, null);
        });

        s.route("POST", "/api/bookmark/list/", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return list(new ArrayList<>(), null, false, "member_id does not match the logged-in member.");
            }
            return list(store.table("member_bookmarks").where(o -> m.idString().equals(QrApi.text(o, "member_id"))
                    && String.valueOf(req.param("isbn_edition")).equals(QrApi.text(o, "isbn_edition"))), null);
        });

        s.route("POST", "/api/bookmark/create/", req -> bookmark(s, req, true));
        s.route("POST", "/api/bookmark/delete/", req -> bookmark(s, req, false));

        s.route("POST", "/api/onetime_key/increase_count/", req -> {
            String key = req.param("onetime_key");
            Table keys = store.table("onetime_keys");
            JsonObject k = keys.first("onetime_key", key);
            if (key == null || k == null) {
                return Response.detail(404, "Not found.");
            }
            int count = k.get("count").getAsInt();
            if (count >= k.get("max_count").getAsInt()) {
                return list(new ArrayList<>(), null, false, "onetime_key used up");
            }
            JsonObject now = keys.update(k.get("id").getAsLong(), o -> o.addProperty("count", count + 1));
            return list(Arrays.asList(now), null);
        });

        s.route("GET", CDN, "/books/{isbn}/{file}", req -> {
            JsonObject b = book(req.pathParam("isbn"));
            byte[] body = b == null ? null : file(b, req.pathParam("file"));
            return body == null ? Response.notFound() : Response.bytes(200, type(req.pathParam("file")), body);
        });

        s.route("GET", CDN, "/books/{isbn}/browsing_page/{file}", req -> {
            JsonObject b = book(req.pathParam("isbn"));
            JsonArray pages = b == null ? new JsonArray() : b.getAsJsonArray("preview_pages");
            int n = parseInt(req.pathParam("file").replace(".png", ""), 0);
            if (n < 1 || n > pages.size()) {
                return Response.notFound();
            }
            return Response.bytes(200, "image/png", drawable(pages.get(n - 1).getAsString()));
        });
    }

    // ---------------------------------------------------------------- owners and rules

    /** The shelf owner: the token's member (member_id must be theirs or empty) or a known app user. */
    private static final class Owner {
        Long memberId;
        String appUserId;

        boolean owns(JsonObject p) {
            return memberId != null ? String.valueOf(memberId).equals(QrApi.text(p, "member_id"))
                    : appUserId.equals(QrApi.text(p, "app_user_id")) && QrApi.text(p, "member_id") == null;
        }
    }

    private Owner owner(StubServer s, Request req) {
        Member m = s.optionalMember(req);
        String memberId = req.param("member_id");
        Owner o = new Owner();
        if (m != null && m.matchesMemberId(memberId)) {
            o.memberId = m.id;
            return o;
        }
        if (memberId != null && !memberId.isEmpty()) {
            return null;
        }
        String appUserId = req.param("app_user_id");
        if (appUserId == null || store.appUser(appUserId) == null) {
            return null;
        }
        o.appUserId = appUserId;
        return o;
    }

    /** The deadline the process gives the owner, or IllegalStateException when it is not allowed. */
    private String deadline(Owner owner, JsonObject b, String process) {
        String type = QrApi.text(b, "book_type");
        boolean inDates = !passed(QrApi.text(b, "expiration_end_date")) && passed(QrApi.text(b, "expiration_start_date"));
        String end = QrApi.text(b, "expiration_end_date");
        switch (process) {
            case "無料":
                if (!("無料本".equals(type) || "QR本".equals(type) || "無料URL本".equals(type)) || !inDates) {
                    throw new IllegalStateException("book is not free now");
                }
                return end;
            case "QR":
                if (!inDates) {
                    throw new IllegalStateException("book_out_of_date");
                }
                Integer days = b.get("expire_days").isJsonNull() ? null : b.get("expire_days").getAsInt();
                return days == null ? end : LocalDateTime.now().plusDays(days).format(SubscriptionApi.TIME);
            case "購入":
            case "復元":
                String code = QrApi.text(b, "item_code_android");
                for (JsonObject r : store.table("book_receipts").where("product_id", code)) {
                    AppUser u = store.appUser(QrApi.text(r, "app_user_id"));
                    if (code != null && !code.isEmpty() && u != null
                            && (u.appUserId.equals(owner.appUserId) || (owner.memberId != null && owner.memberId.equals(u.memberId)))) {
                        return "";
                    }
                }
                throw new IllegalStateException("not purchased");
            default:
                if (!process.startsWith("プレミアム") || owner.memberId == null) {
                    throw new IllegalStateException("unknown get_process");
                }
                JsonObject plan = store.table("member_subscriptions").first("member_id", owner.memberId);
                String types = QrApi.text(b, "subscription_types");
                if (plan == null || passed(QrApi.text(plan, "expires_date")) || types == null
                        || !Arrays.asList(types.split("\\s*,\\s*")).contains(QrApi.text(plan, "subscription_type"))) {
                    throw new IllegalStateException("not subscribed to a plan of this book");
                }
                return QrApi.text(plan, "expires_date");
        }
    }

    private static boolean passed(String date) {
        if (date == null || date.isEmpty()) {
            return true;
        }
        try {
            return LocalDateTime.parse(date, SubscriptionApi.TIME).isBefore(LocalDateTime.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private Response bookmark(StubServer s, Request req, boolean create) {
        Member m = s.requireMember(req);
        String[] fields = {"isbn_edition", "page_kind_code", "nombre", "branch_no"};
        if (!m.matchesMemberId(req.param("member_id"))) {
            return list(new ArrayList<>(), null, false, "member_id does not match the logged-in member.");
        }
        Table marks = store.table("member_bookmarks");
        List<JsonObject> same = marks.where(o -> {
            boolean match = m.idString().equals(QrApi.text(o, "member_id"));
            for (String f : fields) {
                match &= String.valueOf(req.param(f)).equals(QrApi.text(o, f));
            }
            return match;
        });
        if (create == !same.isEmpty()) {
            return list(new ArrayList<>(), null, false, create ? "bookmark exists" : "bookmark not found");
        }
        if (!create) {
            marks.delete(same.get(0).get("id").getAsLong());
            return list(new ArrayList<>(), null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("member_id", m.idString());
        for (String f : fields) {
            o.addProperty(f, req.param(f));
        }
        JsonObject stored = marks.insert(o);
        stored.addProperty("member_bookmark_id", stored.get("id").getAsString());
        marks.put(stored);
        return list(Arrays.asList(stored), null);
    }

    // ---------------------------------------------------------------- answers

    private JsonObject book(String isbn) {
        return isbn == null ? null : store.table("books").first("isbn_edition", isbn);
    }

    private static String url(JsonObject b, String file) {
        return "https://" + CDN + "/books/" + QrApi.text(b, "isbn_edition") + "/" + file;
    }

    private static String fileUrl(JsonObject b, String kind) {
        String isbn = QrApi.text(b, "isbn_edition");
        boolean has = false;
        for (JsonElement f : b.getAsJsonArray("files")) {
            has |= f.getAsString().equals(kind);
        }
        if (!has) {
            return "";
        }
        switch (kind) {
            case "epub":
                return url(b, isbn + ".epub");
            case "pageinfo_csv":
                return url(b, isbn + "_pageinfo.csv");
            case "pagekind_csv":
                return url(b, isbn + "_pagekind.csv");
            case "spot_zip":
                return url(b, isbn + "_spot.zip");
            case "offline_sqlite":
                return url(b, isbn + "_offline.sqlite");
            default:
                return url(b, isbn + "_maptile.zip");
        }
    }

    private JsonObject details(JsonObject b) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "isbn_edition", "title", "description", "book_type", "item_code_android",
                "item_code_ios", "paper_version", "contents_version", "issued_date", "expiration_start_date",
                "expiration_end_date", "expire_days", "page_direction", "series_name", "subscription_types", "oversea",
                "app_original_price"}) {
            d.add(f, b.get(f));
        }
        d.addProperty("download_url", fileUrl(b, "epub"));
        d.addProperty("pageinfo_csv", fileUrl(b, "pageinfo_csv"));
        d.addProperty("pagekind_csv", fileUrl(b, "pagekind_csv"));
        d.addProperty("spot_zip", fileUrl(b, "spot_zip"));
        d.addProperty("maptile_zip", fileUrl(b, "maptile_zip"));
        d.addProperty("free_url", "");
        d.addProperty("maplist_csv", "");
        d.addProperty("offline_sqlite", fileUrl(b, "offline_sqlite"));
        d.addProperty("thumbnailURL", url(b, "cover.png"));
        d.addProperty("server_time", LocalDateTime.now().format(SubscriptionApi.TIME));
        d.addProperty("file_size", (epub(b).length + 1023) / 1024 + "KB");
        d.addProperty("book_location", "");
        d.addProperty("map_enabled", true);
        d.addProperty("dl_map_enabled", b.getAsJsonArray("files").size() > 3);
        d.addProperty("paper_enabled", true);
        d.addProperty("station_enabled", false);
        JsonArray preview = new JsonArray();
        for (int i = 1; i <= b.getAsJsonArray("preview_pages").size(); i++) {
            preview.add(url(b, "browsing_page/" + i + ".png"));
        }
        d.addProperty("browsing_page", preview.size() > 0 ? preview.get(0).getAsString() : "");
        d.add("browsing_page_url", preview);
        return d;
    }

    private static JsonObject storeBook(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "app_original_price", "book_type", "item_code_android", "isbn_edition",
                "series_name", "publication_name", "mst_store_tab", "subscription_types"}) {
            o.add(f, b.get(f));
        }
        o.addProperty("status", "公開");
        o.add("price", JsonNull.INSTANCE);
        o.add("book_description", b.get("description"));
        o.addProperty("epub_cover", url(b, "cover.png"));
        o.addProperty("free_url", "");
        o.addProperty("linked_isbn_editions", "");
        o.add("post_start_date", b.get("expiration_start_date"));
        o.add("post_end_date", b.get("expiration_end_date"));
        return o;
    }

    private static JsonObject deadlineModel(JsonObject b, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("isbn_edition", b.get("isbn_edition"));
        o.add("date_deadline", p.get("date_deadline"));
        o.addProperty("download_url", fileUrl(b, "epub"));
        o.add("paper_version", b.get("paper_version"));
        o.add("content_version", b.get("contents_version"));
        o.add("get_process", p.get("get_process"));
        o.add("subscription_types", b.get("subscription_types"));
        return o;
    }

    private static JsonObject dlBook(JsonObject b, JsonObject p) {
        JsonObject o = deadlineModel(b, p);
        for (String f : new String[]{"title", "description", "series_name", "item_code_android", "item_code_ios",
                "expiration_end_date", "page_direction", "book_type"}) {
            o.add(f, b.get(f));
        }
        o.addProperty("image", url(b, "cover.png"));
        o.addProperty("server_time", LocalDateTime.now().format(SubscriptionApi.TIME));
        o.addProperty("browsing_page", "");
        o.addProperty("free_url", "");
        return o;
    }

    private static Response list(List<JsonObject> rows, JsonObject page) {
        return list(rows, page, true, "");
    }

    private static Response list(List<JsonObject> rows, JsonObject page, boolean success, String message) {
        JsonObject out = new JsonObject();
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        out.add("data", data);
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.add("page", page == null ? JsonNull.INSTANCE : page);
        return Response.json(200, out);
    }

    private static Response single(boolean success, String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return Response.json(200, out);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- book files

    private static String type(String file) {
        return file.endsWith(".epub") ? "application/epub+zip" : file.endsWith(".csv") ? "text/csv; charset=utf-8"
                : file.endsWith(".zip") ? "application/zip" : file.endsWith(".sqlite") ? "application/x-sqlite3" : "image/png";
    }

    private byte[] file(JsonObject b, String name) throws IOException {
        String isbn = QrApi.text(b, "isbn_edition");
        JsonObject spec = store.documentObject("book_epub");
        if (name.equals("cover.png")) {
            return drawable(spec.getAsJsonArray("pages").get(0).getAsJsonObject().get("image").getAsString());
        }
        if (!url(b, name).equals(fileUrl(b, kindOf(isbn, name)))) {
            return null;
        }
        if (name.endsWith(".epub")) {
            return epub(b);
        }
        if (name.endsWith("_pageinfo.csv")) {
            StringBuilder csv = new StringBuilder("isbn_edition,page_no,file,page_kind_name,page_kind_code,history_kind,branch_no\n");
            JsonArray pages = spec.getAsJsonArray("pages");
            for (int i = 0; i < pages.size(); i++) {
                JsonObject p = pages.get(i).getAsJsonObject();
                csv.append(isbn).append(',').append(i + 1).append(",p").append(i + 1).append(".xhtml,,")
                        .append(p.get("kind").getAsString()).append(',').append(p.get("nombre").getAsString()).append(',')
                        .append(p.get("branch").getAsString()).append('\n');
            }
            return csv.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith("_pagekind.csv")) {
            StringBuilder csv = new StringBuilder("isbn_edition,no,sort,map_icon,page_kind_code,page_kind_name\n");
            int n = 0;
            for (JsonElement e : spec.getAsJsonArray("kinds")) {
                JsonObject k = e.getAsJsonObject();
                n++;
                csv.append(isbn).append(',').append(n).append(',').append(n).append(',')
                        .append(k.get("map_icon").getAsString()).append(',').append(k.get("code").getAsString()).append(',')
                        .append(k.get("name").getAsString()).append('\n');
            }
            return csv.toString().getBytes(StandardCharsets.UTF_8);
        }
        Path guide = store.dataDir().resolve(spec.get("guide").getAsString());
        if (name.endsWith(".sqlite")) {
            return Files.readAllBytes(guide.resolve("spot.sqlite"));
        }
        Path dir = guide.resolve(name.endsWith("_spot.zip") ? "spot" : "maptile");
        List<Path> entries;
        try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
            entries = files.filter(Files::isRegularFile).sorted().collect(java.util.stream.Collectors.toList());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path entry : entries) {
                zip.putNextEntry(new ZipEntry(dir.relativize(entry).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(entry));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String kindOf(String isbn, String name) {
        if (name.equals(isbn + ".epub")) {
            return "epub";
        }
        String suffix = name.startsWith(isbn + "_") ? name.substring(isbn.length() + 1).replace('.', '_') : "";
        return suffix.isEmpty() ? "-" : suffix;
    }

    /** The EPUB: fixed-layout XHTML pages each showing one image, spine spreads, nav toc. */
    private byte[] epub(JsonObject b) {
        JsonObject spec = store.documentObject("book_epub");
        JsonArray pages = spec.getAsJsonArray("pages");
        String isbn = QrApi.text(b, "isbn_edition");
        String direction = QrApi.text(b, "page_direction");
        StringBuilder manifest = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry m = new ZipEntry("mimetype");
            m.setMethod(ZipEntry.STORED);
            m.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            m.setCrc(crc.getValue());
            zip.putNextEntry(m);
            zip.write(mimetype);
            zip.closeEntry();
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            for (int i = 0; i < pages.size(); i++) {
                JsonObject p = pages.get(i).getAsJsonObject();
                int n = i + 1;
                zip.putNextEntry(new ZipEntry("OEBPS/images/p" + n + ".png"));
                zip.write(drawable(p.get("image").getAsString()));
                zip.closeEntry();
                put(zip, "OEBPS/p" + n + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html "
                        + "xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + n + "</title><meta name=\"viewport\" "
                        + "content=\"width=96, height=96\"/></head><body><img src=\"images/p" + n + ".png\" alt=\"\"/></body></html>");
                manifest.append("<item id=\"p").append(n).append("\" href=\"p").append(n)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"i").append(n)
                        .append("\" href=\"images/p").append(n).append(".png\" media-type=\"image/png\"/>");
                spine.append("<itemref idref=\"p").append(n).append("\" properties=\"")
                        .append("center".equals(p.get("spread").getAsString()) ? "rendition:page-spread-center" : "page-spread-" + p.get("spread").getAsString())
                        .append("\"/>");
            }
            put(zip, "OEBPS/nav.xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\" "
                    + "xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>toc</title></head><body><nav epub:type=\"toc\">"
                    + toc(spec.getAsJsonArray("toc")) + "</nav></body></html>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"3.0\" unique-identifier=\"uid\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<dc:identifier id=\"uid\">urn:isbn:" + isbn + "</dc:identifier><dc:title>" + QrApi.text(b, "title")
                    + "</dc:title><dc:language>ja</dc:language><meta property=\"rendition:layout\">pre-paginated</meta>"
                    + "<meta property=\"dcterms:modified\">2024-01-01T00:00:00Z</meta><meta name=\"paper_version\" content=\""
                    + QrApi.text(b, "paper_version") + "\"/></metadata><manifest><item id=\"nav\" href=\"nav.xhtml\" "
                    + "media-type=\"application/xhtml+xml\" properties=\"nav\"/>" + manifest + "</manifest><spine"
                    + (direction == null || direction.isEmpty() ? "" : " page-progression-direction=\"" + direction + "\"")
                    + ">" + spine + "</spine></package>");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String toc(JsonArray entries) {
        StringBuilder ol = new StringBuilder("<ol>");
        for (JsonElement e : entries) {
            JsonObject t = e.getAsJsonObject();
            ol.append("<li><a href=\"p").append(t.get("page").getAsInt() + 1).append(".xhtml\">")
                    .append(t.get("title").getAsString()).append("</a>");
            if (t.has("children")) {
                ol.append(toc(t.getAsJsonArray("children")));
            }
            ol.append("</li>");
        }
        return ol.append("</ol>").toString();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A PNG the app ships in src/main/res/drawable (found from the data folder). */
    private byte[] drawable(String name) {
        Path root = store.dataDir() == null ? Path.of(".") : store.dataDir().toAbsolutePath().resolve("../../..");
        try {
            return Files.readAllBytes(root.resolve("src/main/res/drawable/" + name + ".png").normalize());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
