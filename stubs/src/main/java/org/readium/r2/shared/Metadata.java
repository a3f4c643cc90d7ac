// Stand-in for org.readium.r2.shared.Metadata (Readium r2-shared 1.x), written from the app's calls.
package org.readium.r2.shared;

import java.io.Serializable;

/** Book metadata: unique identifier, title, page progression direction ("ltr", "rtl" or "default"). */
public class Metadata implements Serializable {

    public String identifier;
    public String title;
    public String direction = "default";
}
