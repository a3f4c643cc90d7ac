package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * 書籍に対するトリップノート更新レスポンス
 */
data class TripnoteNotesUpdateOnClipResponse (
        /** 実行結果 */
        @SerializedName("success")
        val success: Boolean = false,
        /** メッセージ */
        @SerializedName("message")
        val message: String?
)
