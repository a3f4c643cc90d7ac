/*
 * Describes one bookmark read from JSON: the member, the book edition, and the page given by kind
 * code, nombre and branch number.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

/**
 * memberBookmarkId is the only field absent from BookmarkAddRequest; every field is a non-null
 * string.
 */
data class BookmarkModel (
        @SerializedName("isbn_edition")
        val isbnEdition: String,

        @SerializedName("page_kind_code")
        val pageKindCode: String,

        @SerializedName("member_bookmark_id")
        val memberBookmarkId: String,

        @SerializedName("nombre")
        val nombre: String,

        @SerializedName("member_id")
        val memberId: String,

        @SerializedName("branch_no")
        val branchNo: String
)
