package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * リスト一括更新用リクエストデータ
 */
data class TripnotePlanListUpdateSubRequest(

        @SerializedName("tabinote_trip_plan_id") val tabinoteTripPlanId: Int,

        @SerializedName("tabinote_clip_id") val tabinoteClipId: Int,

        @SerializedName("group_id") val groupId: Int,

        @SerializedName("sort") val sort: Int
)
