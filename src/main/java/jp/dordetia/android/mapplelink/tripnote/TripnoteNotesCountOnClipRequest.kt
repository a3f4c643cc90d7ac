package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/** 記事ノート数取得リクエスト */
data class TripnoteNotesCountOnClipRequest (
    /** ユーザーID */
    @SerializedName("member_id")
    val memberId: String,
    /** クリップ記事ID */
    @SerializedName("artitle_id")
    val articleId: String?,
    /** クリップスポットID */
    @SerializedName("MG_CD")
    val mgCd: String?,
    /** クリップID */
    @SerializedName("clip_id")
    val clipId: Int?
)
