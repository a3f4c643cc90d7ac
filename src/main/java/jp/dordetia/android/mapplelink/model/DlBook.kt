/*
 * Holds one book record decoded by Gson, with each snake_case JSON key mapped to a camelCase
 * property by its SerializedName annotation. Every field except subscriptionTypes defaults to an
 * empty string, so Kotlin callers can pass only the values they have.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * Because subscriptionTypes has no default, Kotlin generates no no-arg constructor for this class.
 * bookType is the only property that can be reassigned after creation.
 */
data class DlBook(
    @SerializedName("isbn_edition")
    val isbnEdition: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("series_name")
    val seriesName: String = "",
    @SerializedName("item_code_android")
    val itemCodeAndroid: String? = "",
    @SerializedName("item_code_ios")
    val itemCodeIos: String? = "",
    @SerializedName("paper_version")
    val paperVersion: String? = "",
    @SerializedName("server_time")
    val serverTime : String? = "",
    @SerializedName("expiration_end_date")
    val expirationEndDate : String? = "",
    @SerializedName("browsing_page")
    val browsingPage : String? = "",
    @SerializedName("free_url")
    val freeUrl : String? = "",
    @SerializedName("page_direction")
    val pageDirection : String? = "",
    @SerializedName("book_type")
    var bookType : String? = "",
    @SerializedName("download_url")
    val downloadUrl:String? = "",
    @SerializedName("get_process")
    val getProcess:String? = "",
    @SerializedName("subscription_types")
    val subscriptionTypes: String?,
    @SerializedName("date_deadline")
    val dateDeadline : String?  = ""
)
