package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/** 旅行ノート更新リクエスト */
data class TripnoteNoteUpdateRequest(
    /** ノートID */
    @SerializedName("tabinote_id")
    val tabinoteId: Int?,
    /** ユーザーID(必須) */
    @SerializedName("member_id")
    val memberId: String,
    /** 旅行名 */
    @SerializedName("title")
    val title: String?,
    /** 出発日 */
    @SerializedName("departure_date")
    val departureDate: String?,
    /** 帰着日 */
    @SerializedName("return_date")
    val returnDate: String?,
    /** カバー画像ファイル名 */
    @SerializedName("cover")
    val cover: String?,
    /** 削除フラグ */
    @SerializedName("delete_flg")
    val deleteFlg: String?
)
