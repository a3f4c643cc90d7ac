/*
 * Holds one card's data for ImageAdapter: a caption, a drawable id, a uri, an optional article
 * model and a favourite flag. Each constructor fills a different subset and leaves the rest at
 * their null, zero or false defaults.
 */
package jp.dordetia.android.mapplelink.adapters;

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels;

public class ImageCardModel {

    String text;
    String uri;
    String image_url;
    int imageResId;
    /**
     * Starts true, so ImageAdapter's first favourite tap shows the filled icon and then flips the
     * flag to false.
     */
    boolean isSelected = true;

    public ImageCardModel(int imageResId, String text) {
        this.imageResId = imageResId;
        this.text = text;
    }

    public ImageCardModel(int imageResId, String text, String uri) {
        this.imageResId = imageResId;
        this.text = text;
        this.uri = uri;
    }

    public ImageCardModel(String text, String uri, String image_url) {
        this.text = text;
        this.uri = uri;
        this.image_url = image_url;
    }

    public ImageCardModel(CoverStoryModels.ArticleDetailAcquisition model) {
        this.model = model;
    }

    public CoverStoryModels.ArticleDetailAcquisition getModel() {
        return model;
    }

    private CoverStoryModels.ArticleDetailAcquisition model;

    public void toggleSelection() {
        isSelected = !isSelected;
    }
}
