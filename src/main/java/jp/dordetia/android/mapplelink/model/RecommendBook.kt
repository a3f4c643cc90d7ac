/*
 * Holds one recommended book parsed by Gson via the SerializedName keys, with each field
 * defaulting to empty, and maps its book_type code to a BookType.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * おすすめ本情報
 */
data class RecommendBook(
    @SerializedName("isbn_edition")
    val isbnEdition: String = "",

    @SerializedName("sort")
    val sort: String = "",

    @SerializedName("image")
    val image: String = "",

    @SerializedName("book_type")
    val bookType: String = "",

    @SerializedName("free_url")
    val freeUrl: String = ""
) {

    /**
     * bookType から本タイプを判定（該当なしは FREE_URL）
     */
    fun type(): BookType {

        // Matches bookType against each constant's str in order, so an unmatched code such as
        // "unknown" yields FREE_URL.
        return when(bookType) {

            BookType.FREE.str -> BookType.FREE

            BookType.PAID.str -> BookType.PAID

            BookType.PAID_QR.str -> BookType.PAID_QR

            BookType.FREE_QR.str -> BookType.FREE_QR

            else -> BookType.FREE_URL
        }
    }

}
