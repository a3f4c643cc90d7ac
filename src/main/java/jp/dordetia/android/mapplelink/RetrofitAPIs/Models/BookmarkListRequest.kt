/*
 * Request body selecting one member's bookmarks for a single book edition.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class BookmarkListRequest(
        @SerializedName("member_id")
        var memberId: String,

        @SerializedName("isbn_edition")
        var isbnEdition: String
)
