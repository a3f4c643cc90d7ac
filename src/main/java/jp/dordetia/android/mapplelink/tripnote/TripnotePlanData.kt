package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * トリップノート内プラン個別情報
 */
data class TripnotePlanData(
        /** グループID */
        @SerializedName("group_id")
        val groupId: Int?,
        /** 旅行日 */
        @SerializedName("trip_date")
        val tripDate: String?,
        /** スケジュールタイトル */
        @SerializedName("schedule_title")
        val scheduleTitle: String?,
        /** クリップ一覧 */
        @SerializedName("clip_list")
        val clipList: List<TripnoteClipData>?
)
