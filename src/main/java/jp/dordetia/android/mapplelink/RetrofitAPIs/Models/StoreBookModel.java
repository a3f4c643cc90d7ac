/*
 * Gson model for one book listing in the store: every value comes straight from a JSON key, and
 * each getter returns its stored field without change. The only derived value is isSubscription,
 * which reports whether subscriptionTypes holds any text.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models;

import com.google.gson.annotations.SerializedName;

public class StoreBookModel {

    /**
     * id is a float, and id, status and price carry no annotation, so Gson reads keys of the same
     * names under default naming; an absent id stays 0.
     */
    private float id;

    private String status;

    /**
     * appOriginalPrice is a boxed Integer that stays null when absent, while price is kept as a
     * String, so the two cannot be compared without converting one of them.
     */
    @SerializedName("app_original_price")
    private Integer appOriginalPrice;

    private String price;

    @SerializedName("book_type")
    private String bookType;

    /**
     * The field keeps the underscore form of its key, so its accessors are getItem_code_android
     * and setItem_code_android.
     */
    @SerializedName("item_code_android")
    private String item_code_android;

    @SerializedName("book_description")
    private String bookDescription;

    /**
     * The key epub_cover fills imageUrl, so getImageUrl returns the cover value.
     */
    @SerializedName("epub_cover")
    private String imageUrl;

    @SerializedName("free_url")
    private String freeUrl;

    @SerializedName("isbn_edition")
    private String isbnEdition;

    @SerializedName("linked_isbn_editions")
    private String linkedIsbnEditions;

    @SerializedName("series_name")
    private String seriesName;

    @SerializedName("publication_name")
    private String publicationName;

    /**
     * Post dates stay as the raw strings from the server; nothing here parses them or checks that
     * the start comes before the end.
     */
    @SerializedName("post_start_date")
    private String postStartDate;

    @SerializedName("post_end_date")
    private String postEndDate;

    @SerializedName("mst_store_tab")
    private String mstStoreTab;

    /**
     * Has a getter but no setter, so only deserialization can fill it, and isSubscription depends
     * on it.
     */
    @SerializedName("subscription_types")
    private String subscriptionTypes;

    public Integer getAppOriginalPrice() {
        return appOriginalPrice;
    }

    public void setAppOriginalPrice(Integer appOriginalPrice) {
        this.appOriginalPrice = appOriginalPrice;
    }

    public String getPrice() {
        return price;
    }

    public float getId() {
        return id;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsbnEdition() {
        return isbnEdition;
    }

    public String getLinkedIsbnEditions() {
        return linkedIsbnEditions;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPostStartDate() {
        return postStartDate;
    }

    public String getPostEndDate() {
        return postEndDate;
    }

    public String getMstStoreTab() {
        return mstStoreTab;
    }

    public String getStatus() {
        return status;
    }

    public String getFreeUrl() {
        return freeUrl;
    }

    public void setId(float id) {
        this.id = id;
    }

    public String getBookType() {
        return bookType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setIsbnEdition(String isbnEdition) {
        this.isbnEdition = isbnEdition;
    }

    public void setLinkedIsbnEditions(String linkedIsbnEditions) {
        this.linkedIsbnEditions = linkedIsbnEditions;
    }

    public String getItem_code_android() {
        return item_code_android;
    }

    public void setItem_code_android(String item_code_android) {
        this.item_code_android = item_code_android;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setPostStartDate(String postStartDate) {
        this.postStartDate = postStartDate;
    }

    public void setPostEndDate(String postEndDate) {
        this.postEndDate = postEndDate;
    }

    public void setMstStoreTab(String mstStoreTab) {
        this.mstStoreTab = mstStoreTab;
    }

    public void setBookDescription(String bookDescription) {
        this.bookDescription = bookDescription;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFreeUrl(String freeUrl) {
        this.freeUrl = freeUrl;
    }

    /**
     * True only when subscriptionTypes is non-null and has at least one character: null and ""
     * give false, while " " gives true because whitespace is not trimmed.
     */
    public boolean isSubscription() {
        return this.subscriptionTypes != null && !this.subscriptionTypes.isEmpty();
    }

    public String getSubscriptionTypes() {
        return subscriptionTypes;
    }
}
