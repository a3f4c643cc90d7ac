/*
 * Holds the Gson-mapped model for the article detail response as a static nested class, referenced
 * as CoverStoryModels.ArticleDetailAcquisition; the outer class keeps no state of its own.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models;

import com.google.gson.annotations.SerializedName;

public class CoverStoryModels {

    /*
    * 詳細画面取得
    */
    public static class ArticleDetailAcquisition {
        /**
         * Every field is a String or a boxed type, so a key missing from the JSON leaves it null
         * rather than false or 0; callers must check for null before unboxing getIsFavorite or the
         * flag getters.
         */
        @SerializedName("article_id")
        private String articleId;

        @SerializedName("image_url")
        private String imageURL;

        @SerializedName("feature_image")
        private String featureImage;

        @SerializedName("mg_codes")
        private String mgCodes;

        /**
         * title, contents, url and isFavorite have no annotation, so under Gson's default naming
         * they read keys spelled exactly like the fields.
         */
        private String title;

        private String contents;

        private String url;

        private Boolean isFavorite;

        @SerializedName("member_favorite_id")
        private Integer memberFavId;

        @SerializedName("clip_id")
        private Integer clipId;

        @SerializedName("clip_registed_flg")
        private Boolean clipRegisteredFlg;

        @SerializedName("tabinote_registed_flg")
        private Boolean tabinoteRegisteredFlg;

        /**
         * Fills only five fields for items built in code; contents, featureImage, mgCodes,
         * memberFavId, clipId and both flags stay null, and setFeatureImage is the only later way
         * to add one of them.
         */
        public ArticleDetailAcquisition(String articleId, String imageURL, String title, String url, Boolean isFavorite) {
            this.imageURL = imageURL;
            this.title = title;
            this.url = url;
            this.isFavorite = isFavorite;
            this.articleId = articleId;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getContents() {
            return contents;
        }

        public void setIsFavorite(Boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMgCodes() {
            return mgCodes;
        }

        public Boolean getIsFavorite() {
            return isFavorite;
        }

        public String getFeatureImage() {
            return featureImage;
        }

        public Integer getMemberFavId() {
            return memberFavId;
        }

        public Integer getClipId() {
            return clipId;
        }

        public Boolean getClipRegisteredFlg() {
            return clipRegisteredFlg;
        }

        public Boolean getTabinoteRegisteredFlg() {
            return tabinoteRegisteredFlg;
        }

        public void setFeatureImage(String featureImage) {
            this.featureImage = featureImage;
        }
    }
}
