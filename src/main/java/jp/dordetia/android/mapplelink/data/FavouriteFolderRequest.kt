/*
 * Request body for listing favorite folders by member, with optional paging and isbn_edition.
 * Gson's default settings leave out fields that are null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class FavouriteFolderRequest(

    /**
     * ユーザID
     */
    @SerializedName("member_id") val memberId: String?,

    @SerializedName("page_no") val pageNo: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,

    @SerializedName("isbn_edition") val isbn_edition: String? = null,

)
