// Stand-in for org.readium.r2.shared.Publication (Readium r2-shared 1.x), written from the app's calls.
package org.readium.r2.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An opened book: its metadata, pages in reading order, table of contents and images. */
public class Publication implements Serializable {

    public enum TYPE {
        EPUB
    }

    public TYPE type = TYPE.EPUB;
    public Metadata metadata = new Metadata();
    public List<Link> readingOrder = new ArrayList<>();
    public List<Link> tableOfContents = new ArrayList<>();
    public List<Link> images = new ArrayList<>();
}
