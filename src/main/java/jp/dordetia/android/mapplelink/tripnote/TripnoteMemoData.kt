package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * トリップノート内メモ個別情報
 */
data class TripnoteMemoData(
        /** メモID */
        @SerializedName("memo_id")
        val memoId: Int?,
        /** タイトル */
        @SerializedName("title")
        val title: String?,
        /** メモ本文 */
        @SerializedName("memo")
        val memo: String?,
        /** 作成日時 */
        @SerializedName("created")
        val created: String?,
        /** 更新日時 */
        @SerializedName("modified")
        val modified: String?
)
