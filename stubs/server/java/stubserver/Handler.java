// Stand-in for part of the app's backend: the handler of one stub server route.
package stubserver;

/** Answers one request. Throw {@link HttpError} to answer with an error response. */
@FunctionalInterface
public interface Handler {
    Response handle(Request request) throws Exception;
}
