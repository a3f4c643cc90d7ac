// Stand-in for the app's backend (api/app-web/cdn/recommend hosts): an HTTP server for tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/*
 * README
 * ======
 * The stub server is a stand-in for the app's backend, for the Robolectric tests and for the
 * start command. The app only ever calls full URLs on made-up hosts (https://api.example/api/...,
 * https://app-web.example/..., https://cdn.example/..., https://recommend.example/...); an OkHttp
 * interceptor in the app rewrites any *.example URL to this server's base URL
 * (http://127.0.0.1:<port>), keeping path and query, and adds "X-Original-Host: <host>".
 *
 * Running it:
 *   StubServer s = StubServer.start(0);          // 0 = any free port; s.port(), s.baseUrl()
 *   ... s.store() to look at / change the state ...
 *   s.stop();
 *   java -cp <classes>:gson.jar stubserver.StubServer [port]   (default port 8901; run from the
 *   repository root so stubs/server/data is found, or pass -Dstubserver.data=<dir>)
 *
 * State: Store, in memory, seeded from stubs/server/data/*.json; changes last for the server's
 * life. Real behaviour, no canned answers: tokens are made by login and checked on every call.
 *
 * Adding endpoints: write one class per feature area, public, named <Area>Api, in package
 * stubserver, implementing Api with a public no-arg constructor:
 *
 *   public class FavoriteApi implements Api {
 *     public void register(StubServer s) {
 *       s.route("POST", "/api/favorite/member_favorite/list/", req -> {
 *         Member m = s.requireMember(req);          // 401 {"detail":"Invalid token."} etc.
 *         ...
 *         return Response.json(200, body);
 *       });
 *     }
 *   }
 *
 * No other file needs editing: at start the server loads the classes in API_CLASSES and then
 * every other class named *Api in package stubserver (and subpackages) found next to this class
 * (sorted by name). Seed data for a feature goes in its own data file (data/<name>.json holding an
 * array becomes store().table("<name>")). Two Api classes registering the same method + host +
 * path is an error at start.
 *
 * Routing: method + path, optionally + host (matched against X-Original-Host, else Host); a route
 * with a host wins over one without. Paths match exactly (trailing slash included); a segment
 * "{name}" matches any one segment, read with req.pathParam("name"). Unknown path: 404
 * {"detail":"Not found."}; known path, other method: 405. A handler may throw HttpError to answer
 * with an error; any other exception answers 500 {"detail": ...}. A GET of an image path (.png,
 * .jpg, .jpeg, .gif, .webp) that no route serves answers a plain placeholder image.
 */
public final class StubServer {

    /** Default port of the start command. */
    public static final int DEFAULT_PORT = 8901;

    /** Api classes loaded first, in this order; others named *Api are found on their own. */
    public static final List<String> API_CLASSES = Collections.unmodifiableList(Arrays.asList(
            "stubserver.StartupApi"));

    private static final class Route {
        final String method;
        final String host;      // null: any host
        final String[] segments;
        final String path;
        final Handler handler;
        final String owner;

        Route(String method, String host, String path, Handler handler, String owner) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.segments = path.split("/", -1);
            this.handler = handler;
            this.owner = owner;
        }

        Map<String, String> match(String[] reqSegments) {
            if (reqSegments.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.length() > 2 && s.startsWith("{") && s.endsWith("}")) {
                    if (reqSegments[i].isEmpty()) {
                        return null;
                    }
                    params.put(s.substring(1, s.length() - 1), reqSegments[i]);
                } else if (!s.equals(reqSegments[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** A path of an image that no route serves: answered with data/placeholder.png. */
    private static final Pattern IMAGE = Pattern.compile(".*\\.(png|jpe?g|gif|webp)", Pattern.CASE_INSENSITIVE);

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<String> apiNames = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private String registering = "?";

    private StubServer(Store store) {
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a store seeded from the data folder. */
    public static StubServer start(int port) {
        return start(port, Store.load());
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the given store. */
    public static StubServer start(int port, Store store) {
        StubServer s = new StubServer(store);
        s.loadApis();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port + ": " + e, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** Stops listening and ends the worker threads. */
    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The port listened on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's state. */
    public Store store() {
        return store;
    }

    /** Names of the Api classes loaded, in load order. */
    public List<String> apis() {
        return Collections.unmodifiableList(apiNames);
    }

    /** "METHOD host path -> status" per request answered so far, oldest first (a copy). */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Registers a route for any host. Call from {@link Api#register}. */
    public void route(String method, String path, Handler handler) {
        route(method, null, path, handler);
    }

    /**
     * Registers a route for one host (e.g. "cdn.example"; null = any host). Throws if the same
     * method + host + path is already taken.
     */
    public synchronized void route(String method, String host, String path, Handler handler) {
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("path must start with /: " + path);
        }
        String m = method.toUpperCase(Locale.ROOT);
        String h = host == null ? null : host.toLowerCase(Locale.ROOT);
        for (Route r : routes) {
            if (r.method.equals(m) && r.path.equals(path) && (r.host == null ? h == null : r.host.equals(h))) {
                throw new IllegalStateException("route " + m + " " + (h != null ? h : "*") + " " + path
                        + " registered by both " + r.owner + " and " + registering);
            }
        }
        routes.add(new Route(m, h, path, handler, registering));
    }

    /** The member behind the request's token, or HttpError 401 (see {@link Store#authenticate}). */
    public Member requireMember(Request req) {
        return store.authenticate(req);
    }

    /** Null when no token is sent, else as {@link #requireMember} (see {@link Store#optionalMember}). */
    public Member optionalMember(Request req) {
        return store.optionalMember(req);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        Response resp;
        Request req = null;
        try {
            byte[] body = readAll(ex.getRequestBody());
            req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            resp = dispatch(req);
        } catch (HttpError e) {
            resp = e.response();
        } catch (Exception | Error e) {
            e.printStackTrace();
            resp = Response.detail(500, "stub server error: " + e);
        }
        log.add((req != null ? req.method() + " " + req.host() + " " + req.path() : ex.getRequestURI())
                + " -> " + resp.status());
        for (Map.Entry<String, String> h : resp.headers().entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType());
        byte[] out = resp.body();
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || resp.status() == 204 || resp.status() == 304;
        ex.sendResponseHeaders(resp.status(), noBody ? -1 : (out.length == 0 ? -1 : out.length));
        try (OutputStream os = ex.getResponseBody()) {
            if (!noBody && out.length > 0) {
                os.write(out);
            }
        }
    }

    private Response dispatch(Request req) throws Exception {
        String[] segs = req.path().split("/", -1);
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        for (Route r : snapshot) {
            if (r.host != null && !r.host.equals(req.host())) {
                continue;
            }
            Map<String, String> params = r.match(segs);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(req.method())) {
                continue;
            }
            if (best == null || (best.host == null && r.host != null)
                    || (best.host == null) == (r.host == null) && params.size() < bestParams.size()) {
                best = r;
                bestParams = params;
            }
        }
        if (best == null) {
            if (pathKnown) {
                return Response.detail(405, "Method \"" + req.method() + "\" not allowed.");
            }
            if ("GET".equals(req.method()) && IMAGE.matcher(req.path()).matches()) {
                return Response.bytes(200, "image/png", Files.readAllBytes(store.dataDir().resolve("placeholder.png")));
            }
            return Response.notFound().header("X-Stub-Unknown-Route", req.method() + " " + req.path());
        }
        req.setPathParams(bestParams);
        Response r = best.handler.handle(req);
        return r != null ? r : Response.detail(500, "stub handler returned nothing");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ Api loading

    private void loadApis() {
        Set<String> names = new LinkedHashSet<>(API_CLASSES);
        names.addAll(discoverApiClasses());
        for (String name : names) {
            Api api;
            try {
                Class<?> c = Class.forName(name, true, StubServer.class.getClassLoader());
                api = (Api) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("cannot load stub server Api " + name + ": " + e, e);
            }
            registering = name;
            try {
                api.register(this);
            } finally {
                registering = "?";
            }
            apiNames.add(name);
        }
    }

    /** Names of the concrete Api classes named *Api in package stubserver and below, sorted. */
    private static Set<String> discoverApiClasses() {
        Set<String> candidates = new TreeSet<>();
        String pkgPath = StubServer.class.getPackage().getName().replace('.', '/');
        try {
            Enumeration<URL> roots = StubServer.class.getClassLoader().getResources(pkgPath);
            while (roots.hasMoreElements()) {
                URL u = roots.nextElement();
                if ("file".equals(u.getProtocol())) {
                    Path dir = Paths.get(u.toURI());
                    Path base = dir;
                    for (int i = 0; i < pkgPath.split("/").length; i++) {
                        base = base.getParent();
                    }
                    final Path root = base;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                                .forEach(candidates::add);
                    }
                } else if ("jar".equals(u.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            candidates.add(entries.nextElement().getName());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list stub server Api classes: " + e, e);
        }
        Set<String> out = new TreeSet<>();
        for (String f : candidates) {
            if (!f.startsWith(pkgPath + "/") || !f.endsWith("Api.class") || f.contains("$")) {
                continue;
            }
            String name = f.substring(0, f.length() - ".class".length()).replace('/', '.');
            try {
                Class<?> c = Class.forName(name, false, StubServer.class.getClassLoader());
                if (Api.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    out.add(name);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable: not an Api
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ start command

    /** Runs the server until killed. Argument: the port (default 8901). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server listening on " + s.baseUrl() + " (data: "
                + s.store().dataDir().toAbsolutePath() + "; apis: " + s.apis() + ")");
        Thread.currentThread().join();
    }
}
