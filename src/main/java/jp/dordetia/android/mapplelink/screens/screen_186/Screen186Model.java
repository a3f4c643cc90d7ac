/*
 * Plain holder for one row: two URL strings, a title and a tag list, set by the package-private
 * constructor and returned unchanged by the getters.
 */
package jp.dordetia.android.mapplelink.screens.screen_186;

import java.util.List;

public class Screen186Model {
    String url;
    String url2;
    String title;
    List<String> listTags;

    Screen186Model(String url, String url2, String title, List<String> listTags) {
        this.url = url;
        this.url2 = url2;
        this.title = title;
        // The list reference is stored as given, not copied, and may be null.
        this.listTags = listTags;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getTextTitle() {
        return title;
    }

    public List<String> getListTags() {
        return listTags;
    }
}
