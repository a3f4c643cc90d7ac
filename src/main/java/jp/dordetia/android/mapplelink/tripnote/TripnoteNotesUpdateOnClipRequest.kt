package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * 書籍に対するトリップノート更新リクエスト
 */
data class TripnoteNotesUpdateOnClipRequest (
        /** メンバーID */
        @SerializedName("member_id")
        val memberId: String,
        /** 記事ID */
        @SerializedName("article_id")
        val articleId: String?,
        /** マガジンコード */
        @SerializedName("MG_CD")
        val mgCd: String?,
        /** 付録ISBN番号 */
        @SerializedName("isbn_edition")
        val isbnEdition: String?,
        /** TABINOTE_ID */
        @SerializedName("tabinote_id")
        val tabinoteIds: List<Int>
)
