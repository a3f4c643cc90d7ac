// Stand-in for org.readium.r2.shared.LocatorText (Readium r2-shared 1.x), written from the app's calls.
package org.readium.r2.shared;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** The text around a location: before it, the highlighted part, after it. */
public class LocatorText implements Serializable {

    public String before;
    public String highlight;
    public String after;

    public static LocatorText fromJSON(JSONObject json) throws JSONException {
        LocatorText t = new LocatorText();
        if (json.has("before")) {
            t.before = json.getString("before");
        }
        if (json.has("highlight")) {
            t.highlight = json.getString("highlight");
        }
        if (json.has("after")) {
            t.after = json.getString("after");
        }
        return t;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        if (before != null) {
            json.put("before", before);
        }
        if (highlight != null) {
            json.put("highlight", highlight);
        }
        if (after != null) {
            json.put("after", after);
        }
        return json;
    }
}
