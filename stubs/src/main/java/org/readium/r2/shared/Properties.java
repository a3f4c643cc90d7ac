// Stand-in for org.readium.r2.shared.Properties (Readium r2-shared 1.x), written from the app's calls.
package org.readium.r2.shared;

import java.io.Serializable;

/** Rendition properties of a page: page is "left", "right", "center" or null. */
public class Properties implements Serializable {

    public String page;
}
