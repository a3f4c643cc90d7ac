// Stand-in for part of the app's backend: a request as the stub server's handlers see it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request. The body is parsed by its Content-Type: application/json into {@link #json()},
 * application/x-www-form-urlencoded into {@link #form}, multipart/form-data into {@link #parts()}.
 * {@link #param} looks a name up in all of them and in the query.
 */
public final class Request {

    /** One part of a multipart/form-data body. fileName is null for a plain field. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public boolean isFile() {
            return fileName != null;
        }

        /** Content as UTF-8 text. */
        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return "Part{" + name + (fileName != null ? ", file=" + fileName : "") + ", "
                    + bytes.length + " bytes}";
        }
    }

    private final String method;
    private final String path;
    private final String host;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> headers; // lower-case names
    private final byte[] body;
    private final JsonElement jsonBody;
    private final Map<String, List<String>> form;
    private final List<Part> parts;
    private final Map<String, String> pathParams = new LinkedHashMap<>();

    Request(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.path = path;
        this.headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey() != null) {
                this.headers.computeIfAbsent(h.getKey().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                        .addAll(h.getValue());
            }
        }
        this.body = body != null ? body : new byte[0];
        this.query = parseUrlEncoded(rawQuery);
        String original = header("X-Original-Host");
        String hostHeader = original != null ? original : header("Host");
        this.host = stripPort(hostHeader);

        String ct = contentType();
        JsonElement json = null;
        Map<String, List<String>> formFields = new LinkedHashMap<>();
        List<Part> multipart = new ArrayList<>();
        if (ct.startsWith("multipart/")) {
            multipart = parseMultipart(this.body, boundary(header("Content-Type")));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            formFields = parseUrlEncoded(new String(this.body, StandardCharsets.UTF_8));
        } else if (this.body.length > 0) {
            try {
                json = JsonParser.parseString(new String(this.body, StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                json = null;
            }
        }
        this.jsonBody = json;
        this.form = formFields;
        this.parts = multipart;
    }

    /** "GET", "POST", ... */
    public String method() {
        return method;
    }

    /** The path, decoded, without the query, e.g. "/api/customer/startup/". */
    public String path() {
        return path;
    }

    /** The host the app meant: X-Original-Host if sent, else the Host header; without a port. */
    public String host() {
        return host;
    }

    /** First value of a query parameter, or null. */
    public String query(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All query parameters. */
    public Map<String, List<String>> queryParams() {
        return Collections.unmodifiableMap(query);
    }

    /** First value of a header (name case-insensitive), or null. */
    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All headers, names in lower case. */
    public Map<String, List<String>> headers() {
        return Collections.unmodifiableMap(headers);
    }

    /** True when an Authorization header was sent at all. */
    public boolean hasAuthorization() {
        return header("Authorization") != null;
    }

    /**
     * The token of an "Authorization: Token &lt;t&gt;" header; "" when the header is "Token" with
     * nothing after it; null when there is no such header (or another scheme).
     */
    public String token() {
        String a = header("Authorization");
        if (a == null) {
            return null;
        }
        a = a.trim();
        if (a.equalsIgnoreCase("Token")) {
            return "";
        }
        if (a.regionMatches(true, 0, "Token ", 0, 6)) {
            return a.substring(6).trim();
        }
        return null;
    }

    /** Content-Type without parameters, lower case; "" if none. */
    public String contentType() {
        String ct = header("Content-Type");
        if (ct == null) {
            return "";
        }
        int semi = ct.indexOf(';');
        return (semi >= 0 ? ct.substring(0, semi) : ct).trim().toLowerCase(Locale.ROOT);
    }

    /** The JSON body when it is an object; an empty object otherwise (never null). */
    public JsonObject json() {
        return jsonBody != null && jsonBody.isJsonObject() ? jsonBody.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as parsed (object, array, ...), or null when the body is not JSON. */
    public JsonElement jsonElement() {
        return jsonBody;
    }

    /** First value of a form field (x-www-form-urlencoded body), or null. */
    public String form(String name) {
        List<String> v = form.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All form fields. */
    public Map<String, List<String>> formFields() {
        return Collections.unmodifiableMap(form);
    }

    /** Multipart parts in body order. */
    public List<Part> parts() {
        return Collections.unmodifiableList(parts);
    }

    /** First multipart part with that name, or null. */
    public Part part(String name) {
        for (Part p : parts) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * A named value from wherever the app put it: JSON body field (primitives as text, other
     * values as JSON text), form field, multipart text part, then query. Null if absent or JSON
     * null.
     */
    public String param(String name) {
        JsonElement e = json().get(name);
        if (e != null) {
            if (e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String v = form(name);
        if (v != null) {
            return v;
        }
        Part p = part(name);
        if (p != null && !p.isFile()) {
            return p.text();
        }
        return query(name);
    }

    /** A {name} segment of the route's path template, or null. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    void setPathParams(Map<String, String> values) {
        pathParams.clear();
        pathParams.putAll(values);
    }

    /** Raw body bytes. */
    public byte[] body() {
        return body;
    }

    /** Body as UTF-8 text. */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return method + " " + (host != null ? host : "") + path;
    }

    private static String stripPort(String host) {
        if (host == null) {
            return null;
        }
        host = host.trim();
        if (host.startsWith("[")) {
            return host;
        }
        int colon = host.lastIndexOf(':');
        return (colon >= 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
    }

    static Map<String, List<String>> parseUrlEncoded(String s) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            out.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String boundary(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring(9).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        if (boundary == null) {
            return out;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            // skip the CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : headerText.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String hName = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String hValue = line.substring(colon + 1).trim();
                if (hName.equals("content-disposition")) {
                    name = dispositionParam(hValue, "name");
                    fileName = dispositionParam(hValue, "filename");
                } else if (hName.equals("content-type")) {
                    partType = hValue;
                }
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - (headerEnd + 4));
            if (name != null) {
                out.add(new Part(name, fileName, partType, content.toByteArray()));
            }
            pos = next + 2; // at the "--boundary" of the next delimiter
        }
        return out;
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq < 0) {
                continue;
            }
            if (t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
