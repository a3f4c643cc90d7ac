/*
 * Binds one favorite record from JSON by its annotated keys. Every property, including the ids and
 * sort, is a String that defaults to empty.
 */
package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

data class MemberFavourite(
    @SerializedName("article_id")
    val articleId: String = "",

    @SerializedName("member_fav_type")
    val memberFavType: String = "",

    @SerializedName("member_id")
    val memberId: String = "",

    @SerializedName("mg_cd")
    val mgCd: String = "",

    @SerializedName("sort")
    val sort: String = ""
)
