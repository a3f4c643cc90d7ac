/*
 * Holds one search-top item decoded by Gson, joining a title and image with preset search terms.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent JSON keys arrive as null.
 */
data class SearchTopColumn(
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("free_word") val freeWord: String?,
    @SerializedName("area_code") val areaCode: String?,
    @SerializedName("area_name") val areaName: String?,
    @SerializedName("genre_code") val genreCode: String?,
    @SerializedName("genre_name") val genreName: String?,
)
