// Stand-in for part of the app's backend: an answer of the stub server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer: status, content type, body bytes and extra headers. Made with the static helpers;
 * {@link #header} adds a header and returns this.
 */
public final class Response {

    /** The Gson used for answers: nulls are written out. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * JSON answer. {@code body} may be a JsonElement, a String holding JSON text, a Map/List, or
     * any object Gson can write (its @SerializedName names are used).
     */
    public static Response json(int status, Object body) {
        String text;
        if (body instanceof JsonElement) {
            text = GSON.toJson((JsonElement) body);
        } else if (body instanceof String) {
            text = (String) body;
        } else {
            text = GSON.toJson(body);
        }
        return new Response(status, "application/json; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }

    /** JSON answer with status 200. */
    public static Response ok(Object body) {
        return json(200, body);
    }

    /** {"detail": detail} with the status (Django REST framework's error shape). */
    public static Response detail(int status, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        return json(status, o);
    }

    /** 401 {"detail": "Invalid token."}, what every authenticated endpoint answers to a bad token. */
    public static Response unauthorized() {
        return detail(401, "Invalid token.").header("WWW-Authenticate", "Token");
    }

    /** 404 {"detail": "Not found."}. */
    public static Response notFound() {
        return detail(404, "Not found.");
    }

    /** Plain text answer (UTF-8). */
    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Raw bytes with the given content type (e.g. "image/png", "application/epub+zip"). */
    public static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    /** Adds a header to the answer. */
    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    /** Body as UTF-8 text. */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, String> headers() {
        return headers;
    }
}
