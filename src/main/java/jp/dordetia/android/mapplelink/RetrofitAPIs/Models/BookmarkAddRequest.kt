/*
 * Carries the member, book edition and page position for adding a bookmark, serialized by Gson
 * under snake_case keys.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

/**
 * Its fields match BookmarkModel's, except memberBookmarkId.
 */
data class BookmarkAddRequest (
        @SerializedName("member_id")
        var memberId: String,

        @SerializedName("isbn_edition")
        var isbnEdition: String,

        @SerializedName("page_kind_code")
        var pageKindCode: String,

        @SerializedName("nombre")
        var nombre: String,

        @SerializedName("branch_no")
        var branchNo: String
)
