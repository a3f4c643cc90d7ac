package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * プランに追加する個別情報リクエスト
 */
data class TripnotePlanAdditionSubRequest(
        /** プランに登録するクリップID */
        @SerializedName("tabinote_clip_id")
        val tabinoteClipId: Int,
        /** プランに登録するグループID */
        @SerializedName("group_id")
        val groupId: Int,
        /** プランに登録する順番 */
        @SerializedName("sort")
        val sort: Int
)
