/*
 * Gson model for a promotional banner whose JSON keys are mapped onto fields, plus helpers that
 * turn the Japanese "type" label into a short code, a title, a name and a payload value for that
 * kind of banner. Each helper switches on type, so type must be non-null before any of them is
 * called, because a switch or equals on a null String throws NullPointerException. Labels that a
 * helper does not list give an empty string rather than null.
 */
package jp.dordetia.android.mapplelink.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a banner can be passed whole in an Intent extra or a Bundle.
 */
public class Banner implements Serializable {

    public Banner() {
    }

    /**
     * seriesName and bookType are not parameters here and have no setters, so they are filled only
     * when Gson deserializes the object.
     */
    public Banner(String image, String content, String sort, String type, String url,
                  String articleId,
                  String mstContentId, String isbnEdition, String mstStoreTab) {

        this.image = image;
        this.content = content;
        this.sort = sort;
        this.type = type;
        this.url = url;
        this.articleId = articleId;
        this.mstContentId = mstContentId;
        this.isbnEdition = isbnEdition;
        this.mstStoreTab = mstStoreTab;
    }

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("contents")
    private String content;
    @Expose
    @SerializedName("sort")
    private String sort;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("article_id")
    private String articleId;
    @Expose
    @SerializedName("mst_content_id")
    private String mstContentId;
    @Expose
    @SerializedName("isbn_edition")
    private String isbnEdition;
    @Expose
    @SerializedName("mst_store_tab")
    private String mstStoreTab;

    @SerializedName("series_name")
    private String seriesName;
    @SerializedName("book_type")
    private String bookType;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getMstContentId() {
        return mstContentId;
    }

    public void setMstContentId(String mstContentId) {
        this.mstContentId = mstContentId;
    }

    public String getIsbnEdition() {
        return isbnEdition;
    }

    public void setIsbnEdition(String isbnEdition) {
        this.isbnEdition = isbnEdition;
    }

    public String getMstStoreTab() {
        return mstStoreTab;
    }

    public void setMstStoreTab(String mstStoreTab) {
        this.mstStoreTab = mstStoreTab;
    }

    /**
     * Maps the type label to a short code, for example "本紹介" gives "book" and "外部ブラウザ" gives
     * "brws_ex"; any other label, including an empty one, gives "".
     */
    public String getBannerType() {
        switch (type) {
            case "特集記事":
                return "Feature";

            case "本紹介":
                return "book";

            case "内部ブラウザ":
                return "brws_in";

            case "外部ブラウザ":
                return "brws_ex";

            case "サブスク紹介ページ":
                return "sublp";

            case "記事表示":
                return "article";

            case "ストアタブ紹介":
                return "storetab";

            default:
                return "";
        }
    }

    /**
     * For a book banner the title is seriesName, which is null when the JSON had no series_name;
     * feature and article banners use the contents text.
     */
    public String getBannerTitle() {
        switch (type) {

            case "本紹介":
                return seriesName;

            case "特集記事":
            case "記事表示":
                return content;

            default:
                return "";
        }
    }

    /**
     * Only a book banner has a name, taken from bookType; every other type gives "".
     */
    public String getBannerName() {
        switch (type) {
            case "本紹介":
                return bookType;

            default:
                return "";
        }
    }

    /**
     * Returns the value that the banner's action needs: the ISBN edition for a book, the article
     * id for feature and article banners, the store tab for a store-tab banner and the URL for
     * both browser types. For example, type "記事表示" gives code "article" and payload articleId. A
     * subscription page banner gives "" and is detected by isSubscPage instead.
     */
    public String getBannerCont() {
        switch (type) {
            case "本紹介":
                return isbnEdition;

            case "記事表示":
            case "特集記事":
                return articleId;

            case "ストアタブ紹介":
                return mstStoreTab;

            case "内部ブラウザ":
            case "外部ブラウザ":
                return url;

            default:
                return "";
        }
    }

    /**
     * True only when type is exactly "サブスク紹介ページ"; the comparison is case- and space-sensitive.
     */
    public boolean isSubscPage() {
        if (true == type.equals("サブスク紹介ページ"))
            return true;

        return false;
    }

}
