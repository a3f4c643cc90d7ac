package com.altetra.cxensesdk.model;

import java.util.Map;

/**
 * One recommended item of a widget: its title, the url to open (and report clicks for) and the
 * item's properties (e.g. "recs-articleid", "dominantimage"). Java, so that Moshi reads it by its
 * fields.
 */
public class WidgetItem {
    private String title;
    private String clickUrl;
    private Map<String, Object> properties;

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
