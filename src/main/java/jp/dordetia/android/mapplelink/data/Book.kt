/*
 * Holds one book record read from JSON by Gson, with each property bound to its wire key through
 * SerializedName. Every property is a nullable String, so callers must null-check each value and
 * parse flags, counts and dates themselves.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, even for id. Values such as expire_days,
 * browsing_page and the *_enabled flags stay raw strings. The data class equality and copy cover
 * every property.
 */
data class Book(
        @SerializedName("id") val id: String?,
        @SerializedName("isbn_edition") val isbnEdition: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("thumbnailURL") val thumbnailURL: String?,
        @SerializedName("download_url") val downloadUrl: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("item_code_ios") val itemCodeIos: String?,
        @SerializedName("item_code_android") val itemCodeAndroid: String?,
        @SerializedName("paper_version") val paperVersion: String?,
        @SerializedName("contents_version") val contentsVersion: String?,
        @SerializedName("server_time") val serverTime: String?,

        @SerializedName("expiration_end_date") val expirationEndDate: String?,
        @SerializedName("expire_days") val expireDays: String?,
        @SerializedName("browsing_page") val browsingPage: String?,
        @SerializedName("paper_enabled") val paperEnabled: String?,
        @SerializedName("map_enabled") val mapEnabled: String?,
        @SerializedName("dl_map_enabled") val dlMapEnabled: String?,
        @SerializedName("station_enabled") val stationEnabled: String?,
        @SerializedName("free_url") val freeUrl: String?,
        @SerializedName("page_direction") val pageDirection: String?,
        @SerializedName("oversea") val oversea: String?
)
