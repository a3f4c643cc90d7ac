// Stand-in for the app's backend FAQ list and contact form (enquiry mail) endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * <ul>
 * <li>POST /api/my_page_profile/faq/list/ (token only when logged in; a token sent must be good)
 * → FaqResponse {success, message, data: [{id, title, contents, created, modified}]}, the rows
 * of data/faqs.json (table "faqs") in id order.</li>
 * <li>POST /api/enquiry_mail/ (multipart: email, lname, fname, lname_kana, fname_kana, body,
 * app_version, os_version, device_id, auth_code, user_id, phone_no, files image_1 and image_2,
 * both optional) → EnquiryMailResponse {success, error}. email, lname, fname and body are
 * required; an image over {@link #MAX_IMAGE_BYTES} is refused the way the mail server refuses
 * it ("552 ..."). An accepted enquiry is kept in table "enquiries" (fields, and per image its
 * file name and size).</li>
 * </ul>
 */
public class FaqApi implements Api {

    /** Largest image accepted (the form asks for 2 MB or less). */
    static final int MAX_IMAGE_BYTES = 2 * 1024 * 1024;

    static final String[] FIELDS = {
        "email", "lname", "fname", "lname_kana", "fname_kana", "body", "app_version", "os_version",
        "device_id", "auth_code", "user_id", "phone_no"
    };

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/my_page_profile/faq/list/", req -> {
            s.optionalMember(req);
            JsonArray data = new JsonArray();
            for (JsonObject faq : store.table("faqs").all()) {
                data.add(faq);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", "");
            out.add("data", data);
            return Response.json(200, out);
        });

        s.route("POST", "/api/enquiry_mail/", req -> {
            JsonObject enquiry = new JsonObject();
            for (String f : FIELDS) {
                enquiry.addProperty(f, req.param(f));
            }
            for (String f : new String[] {"email", "lname", "fname", "body"}) {
                String v = req.param(f);
                if (v == null || v.trim().isEmpty()) {
                    return answer(false, f + " is required.");
                }
            }
            if (!AccountApi.validEmail(req.param("email").trim())) {
                return answer(false, "email is not valid.");
            }
            for (String name : new String[] {"image_1", "image_2"}) {
                Request.Part p = req.part(name);
                if (p == null || !p.isFile()) {
                    continue;
                }
                if (p.bytes.length > MAX_IMAGE_BYTES) {
                    return answer(false, "552 5.3.4 Message size exceeds fixed maximum message size");
                }
                enquiry.addProperty(name + "_name", p.fileName);
                enquiry.addProperty(name + "_size", p.bytes.length);
            }
            enquiry.addProperty("created", Store.now());
            store.table("enquiries").insert(enquiry);
            return answer(true, null);
        });
    }

    private static Response answer(boolean success, String error) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        if (error == null) {
            out.add("error", JsonNull.INSTANCE);
        } else {
            out.addProperty("error", error);
        }
        return Response.json(200, out);
    }
}
