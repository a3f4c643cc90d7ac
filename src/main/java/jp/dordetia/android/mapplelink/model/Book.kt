/*
 * Holds one book's catalog data as parsed by Gson, including separate store item codes for Android
 * and iOS and two mutable fields.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * bookLocation is a var read from book_location. progress has no SerializedName, so Gson matches
 * the key progress, and it starts at -1.
 */
data class Book(
    @SerializedName("description")
    val description: String = "",
    @SerializedName("download_url")
    val downloadUrl: String = "",
    @SerializedName("epub_cover")
    val epubCover: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("isbn_edition")
    val isbnEdition: String = "",
    @SerializedName("item_code_android")
    val itemCodeAndroid: String = "",
    @SerializedName("item_code_ios")
    val itemCodeIos: String = "",
    @SerializedName("thumbnailURL")
    val thumbnailURL: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("book_location")
    var bookLocation: String = "",
    var progress: Int = -1
)
