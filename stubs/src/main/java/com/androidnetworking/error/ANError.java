// Stand-in for com.androidnetworking.error.ANError (Fast Android Networking), written from the app's calls.
package com.androidnetworking.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * The error every failed request ends with.
 * <ul>
 * <li>HTTP answer outside 2xx: errorCode is the status, errorBody the body text, response the
 * okhttp3.Response (its body already read), errorDetail {@link #DETAIL_SERVER}.</li>
 * <li>No answer (connection refused, timeout, I/O error): errorCode 0, errorDetail
 * {@link #DETAIL_CONNECTION}, the cause set.</li>
 * <li>2xx answer that cannot be parsed into the wanted class: errorCode is the status,
 * errorBody the body, errorDetail {@link #DETAIL_PARSE}.</li>
 * </ul>
 * getMessage: for an HTTP error, the "detail" or "message" string of a JSON error body if it has
 * one, else the body text, else "HTTP &lt;code&gt;"; otherwise the cause's message.
 */
public class ANError extends Exception {

    private static final long serialVersionUID = 1L;

    public static final String DETAIL_SERVER = "server_error";
    public static final String DETAIL_CONNECTION = "connection_error";
    public static final String DETAIL_PARSE = "parse_error";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;
    private final transient Response response;

    /** An HTTP answer that is an error (or could not be parsed, with detail DETAIL_PARSE). */
    public ANError(Response response, String errorBody, String errorDetail, Throwable cause) {
        super(messageFor(response != null ? response.code() : 0, errorBody, cause), cause);
        this.response = response;
        this.errorCode = response != null ? response.code() : 0;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    /** No HTTP answer: connection error. */
    public ANError(Throwable cause) {
        super(cause != null ? String.valueOf(cause.getMessage()) : DETAIL_CONNECTION, cause);
        this.response = null;
        this.errorCode = 0;
        this.errorBody = null;
        this.errorDetail = DETAIL_CONNECTION;
    }

    /** HTTP status of the answer; 0 when there was none. */
    public int getErrorCode() {
        return errorCode;
    }

    /** Body text of the error answer, or null. */
    public String getErrorBody() {
        return errorBody;
    }

    /** Kind of error: DETAIL_SERVER, DETAIL_CONNECTION or DETAIL_PARSE. */
    public String getErrorDetail() {
        return errorDetail;
    }

    /** The okhttp3.Response of the answer (body already read), or null. */
    public Response getResponse() {
        return response;
    }

    private static String messageFor(int code, String body, Throwable cause) {
        if (body != null && !body.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    for (String key : new String[] {"detail", "message"}) {
                        JsonElement v = o.get(key);
                        if (v != null && v.isJsonPrimitive()) {
                            return v.getAsString();
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: fall through to the raw text
            }
            return body;
        }
        if (cause != null && cause.getMessage() != null) {
            return cause.getMessage();
        }
        return "HTTP " + code;
    }

    @Override
    public String toString() {
        return "ANError{errorCode=" + errorCode + ", errorDetail=" + errorDetail
                + ", errorBody=" + errorBody + ", message=" + getMessage() + "}";
    }
}
