/*
 * Holds one book entry decoded by Gson from JSON, with each property bound to its snake_case key
 * through @SerializedName; it appears in the data list of SubscriptionBookListResponse.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so an absent or null key yields null; dates, versions,
 * codes and server time stay as raw text with no parsing here.
 */
data class SubscriptionBook(
    @SerializedName("id") val id: String?,
    @SerializedName("isbn_edition") val isbnEdition: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("item_code_ios") val itemCodeIos: String?,
    @SerializedName("item_code_android") val itemCodeAndroid: String?,
    @SerializedName("paper_version") val paperVersion: String?,
    @SerializedName("contents_version") val contentsVersion: String?,
    @SerializedName("server_time") val serverTime: String?,
    @SerializedName("series_name") val seriesName: String?,
    @SerializedName("publication_name") val publicationName: String?,
    @SerializedName("book_description") val bookDescription: String?,
    @SerializedName("post_start_date") val postStartDate: String?,
    @SerializedName("post_end_date") val postEndDate: String?,
    @SerializedName("book_type") val bookType: String?,
    @SerializedName("free_url") val freeUrl: String?,
    @SerializedName("epub_cover") val epubCover: String?,
    @SerializedName("mst_store_tab") val mstStoreTab: String?,
    @SerializedName("subscription_types") val subscriptionTypes: String?,
    @SerializedName("area_code") val areaCode: String?
)
