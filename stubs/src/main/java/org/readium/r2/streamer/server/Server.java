// Stand-in for org.readium.r2.streamer.server.Server (Readium r2-streamer 1.x): serves added EPUBs' resources over HTTP on 127.0.0.1.
package org.readium.r2.streamer.server;

import android.content.Context;
import android.content.res.AssetManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.readium.r2.shared.Publication;
import org.readium.r2.streamer.container.Container;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * GET /&lt;fileName&gt;/&lt;entry&gt; answers the entry of the EPUB added under fileName (addEpub);
 * the load* methods serve the app's asset folders readium/readium-css, readium/scripts and
 * readium/fonts under /readium-css/, /scripts/ and /fonts/. Anything else answers 404.
 */
public class Server {

    private final int port;
    private HttpServer http;
    private final Map<String, Container> epubs = new ConcurrentHashMap<>();
    private final Map<String, String> assetFolders = new ConcurrentHashMap<>();
    private AssetManager assets;

    public Server(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "r2-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        http = server;
    }

    public boolean isAlive() {
        return http != null;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public void loadReadiumCSSResources(AssetManager assets) {
        addAssets(assets, "/readium-css/", "readium/readium-css");
    }

    public void loadR2ScriptResources(AssetManager assets) {
        addAssets(assets, "/scripts/", "readium/scripts");
    }

    public void loadR2FontResources(AssetManager assets, Context context) {
        addAssets(assets, "/fonts/", "readium/fonts");
    }

    /** Serves container's entries under fileName ("/book.epub"); userPropertiesPath is not read. */
    public void addEpub(Publication publication, Container container, String fileName, String userPropertiesPath) {
        epubs.put(fileName + "/", container);
    }

    private void addAssets(AssetManager assets, String prefix, String folder) {
        this.assets = assets;
        assetFolders.put(prefix, folder);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            for (Map.Entry<String, Container> e : epubs.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    // Entries are sent byte for byte here, unlike Readium's server, which injects
                    // ReadiumCSS links and its scripts into EPUB HTML pages before serving them.
                    body = e.getValue().data(path.substring(e.getKey().length()));
                }
            }
            for (Map.Entry<String, String> e : assetFolders.entrySet()) {
                if (body == null && path.startsWith(e.getKey())) {
                    body = asset(e.getValue() + "/" + path.substring(e.getKey().length()));
                }
            }
            if (body == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(path);
            if (path.endsWith(".xhtml")) {
                type = "application/xhtml+xml";
            } else if (path.endsWith(".css")) {
                type = "text/css";
            }
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] asset(String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
