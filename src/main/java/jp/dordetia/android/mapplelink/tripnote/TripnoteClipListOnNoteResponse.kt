package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * ノート登録クリップ一覧レスポンス
 */
data class TripnoteClipListOnNoteResponse(

        @SerializedName("success") val success: Boolean = false,

        @SerializedName("message") val message: String?,

        @SerializedName("data") val data: List<TripnoteClipData>?
)
