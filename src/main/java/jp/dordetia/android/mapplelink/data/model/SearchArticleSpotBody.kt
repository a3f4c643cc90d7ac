/*
 * Request body with a required article_id and a nullable member_id.
 */
package jp.dordetia.android.mapplelink.data.model

import com.google.gson.annotations.SerializedName

data class SearchArticleSpotBody(
    @SerializedName("article_id")
    val articleId: String,
    @SerializedName("member_id")
    val memberId: String?
)
