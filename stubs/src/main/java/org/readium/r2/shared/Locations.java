// Stand-in for org.readium.r2.shared.Locations (Readium r2-shared 1.x), written from the app's calls.
package org.readium.r2.shared;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A place inside a resource: fragment id, progression (0..1) within it, position in the book. */
public class Locations implements Serializable {

    public String fragment;
    public Double progression;
    public Long position;

    public static Locations fromJSON(JSONObject json) throws JSONException {
        Locations l = new Locations();
        if (json.has("fragment")) {
            l.fragment = json.getString("fragment");
        }
        if (json.has("progression")) {
            l.progression = json.getDouble("progression");
        }
        if (json.has("position")) {
            l.position = json.getLong("position");
        }
        return l;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        if (fragment != null) {
            json.put("fragment", fragment);
        }
        if (progression != null) {
            json.put("progression", progression.doubleValue());
        }
        if (position != null) {
            json.put("position", position.longValue());
        }
        return json;
    }
}
