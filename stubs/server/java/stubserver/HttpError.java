// Stand-in for part of the app's backend: an error answer thrown from a stub server handler.
package stubserver;

/**
 * Thrown from a handler (or from {@link Store#authenticate}) to stop and answer with
 * {@link #response()}.
 */
public class HttpError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final transient Response response;

    public HttpError(Response response) {
        super("HTTP " + response.status());
        this.response = response;
    }

    /** An answer {"detail": detail} with the given status, the shape Django REST framework uses. */
    public static HttpError of(int status, String detail) {
        return new HttpError(Response.detail(status, detail));
    }

    public Response response() {
        return response;
    }
}
