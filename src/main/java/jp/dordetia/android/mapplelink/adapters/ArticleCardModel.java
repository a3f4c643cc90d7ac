/*
 * Holds one card's text, link and image address plus a selection flag that starts false; the
 * fields are package-private so the adapter reads them directly.
 */
package jp.dordetia.android.mapplelink.adapters;

public class ArticleCardModel {

    String text;
    boolean isSelected;
    String image_url;
    String uri;

    public ArticleCardModel(String text, String uri, String image_url) {
        this.text = text;
        this.uri = uri;
        this.image_url = image_url;
    }

    public void toggleSelection() {
        isSelected = !isSelected;
    }

}
