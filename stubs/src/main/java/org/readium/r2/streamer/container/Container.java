// Stand-in for org.readium.r2.streamer.container.Container (Readium r2-streamer 1.x): the EPUB zip a publication reads from.
package org.readium.r2.streamer.container;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Container {

    public final String path;

    public Container(String path) {
        this.path = path;
    }

    /** The bytes of the entry at relativePath (no leading "/"), or null when there is none. */
    public byte[] data(String relativePath) throws IOException {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry(relativePath);
            if (entry == null || entry.isDirectory()) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        }
    }
}
