/*
 * Holds one item's int url, a second url string and a title, set once by the package-private
 * constructor and read back through getters.
 */
package jp.dordetia.android.mapplelink.screens.screen_187;

public class Screen187Model {
    int url;
    String url2;
    String title;

    Screen187Model(int url, String url2, String title) {
        this.url = url;
        this.url2 = url2;
        this.title = title;
    }

    public int getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getTextTitle() {
        return title;
    }
}
