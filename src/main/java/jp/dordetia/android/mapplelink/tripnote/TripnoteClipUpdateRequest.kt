package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/** クリップ更新リクエスト */
data class TripnoteClipUpdateRequest(
    /** クリップID */
    @SerializedName("clip_id")
    val clipId: Int?,
    /** ユーザーID(必須) */
    @SerializedName("member_id")
    val memberId: String,
    /** クリップスポットID */
    @SerializedName("MG_CD")
    val mgCd: String?,
    /** POI ID */
    @SerializedName("poi_id")
    val poiId: String?,
    /** クリップ記事ID */
    @SerializedName("article_id")
    val articleId: String?,
    /** 付録ISBN番号 */
    @SerializedName("isbn_edition")
    val isbnEdition: String?,
    /** 削除フラグ */
    @SerializedName("delete_flg")
    val deleteFlg: String
)
