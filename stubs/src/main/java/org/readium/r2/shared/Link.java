// Stand-in for org.readium.r2.shared.Link (Readium r2-shared 1.x, with the app's imageRef), written from the app's calls.
package org.readium.r2.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A resource of the book or an entry of its table of contents. href and imageRef are paths from
 * the root of the EPUB container with a leading "/" (href may carry a "#fragment"); imageRef is
 * the image a page shows (the page itself when it is an image).
 */
public class Link implements Serializable {

    public String href;
    public String typeLink;
    public String title;
    public String imageRef;
    public Properties properties = new Properties();
    public List<Link> children = new ArrayList<>();
}
