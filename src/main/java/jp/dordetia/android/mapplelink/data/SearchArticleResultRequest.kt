package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

// 記事検索結果の取得要求
data class SearchArticleResultRequest(
    @SerializedName("words")
    val words: String?,
    @SerializedName("gnr_code")
    val gnrCode: String?,
    @SerializedName("area_code")
    val areaCode: String?,
    @SerializedName("mode")
    val mode: Int,
    @SerializedName("member_id")
    val memberId: String?
)
