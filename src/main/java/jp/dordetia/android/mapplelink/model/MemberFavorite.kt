/*
 * Binds one favorite entry from JSON by the keys in its annotations. Only title is nullable, and
 * it has no default value.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

data class MemberFavorite(
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("member_favorite_id")
    val memberFavoriteId: Int = 0,
    @SerializedName("memo")
    val memo: String = "",
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String = ""
)
