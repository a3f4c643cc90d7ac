/*
 * Request body for creating a favorite, where only memberId and memberFavType must be given.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * articleId defaults to an empty string and is always sent. The other optional keys default to
 * null, which a default Gson instance leaves out.
 */
class CreateFavoriteRequest(
        @SerializedName("member_id") val memberId: String,
        @SerializedName("member_fav_type") val memberFavType: String,
        @SerializedName("article_id") val articleId: String = "",
        @SerializedName("isbn_edition") val isbnEdition: String? = null,
        @SerializedName("mg_cd") val mgCd: String? = null,
        @SerializedName("member_folder_id") val memberFolderId: String? = null
)
