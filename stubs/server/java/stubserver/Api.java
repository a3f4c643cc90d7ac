// Stand-in for part of the app's backend: one feature area's endpoints of the stub server.
package stubserver;

/**
 * One feature area of the stub server. Implement it in a public class named {@code <Area>Api}
 * in package {@code stubserver} (or a subpackage) with a public no-argument constructor; the
 * server finds it on its own (see {@link StubServer}) and calls {@link #register} once at start.
 *
 * <pre>
 * public class FavoriteApi implements Api {
 *     public void register(StubServer s) {
 *         s.route("POST", "/api/favorite/member_favorite/list/", req -&gt; {
 *             Member m = s.requireMember(req);                 // 401 {"detail": ...} if not
 *             Table favs = s.store().table("member_favorites"); // seeded from data/member_favorites.json
 *             return Response.json(200, Map.of("success", true, "data", favs.where("member_id", m.id)));
 *         });
 *     }
 * }
 * </pre>
 */
public interface Api {
    void register(StubServer server);
}
