package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * 更新リクエストデータ
 */
data class TripnotePlanUpdateRequest(

        @SerializedName("tabinote_trip_plan_id") val tabinoteTripPlanId: Int?,

        @SerializedName("tabinote_clip_id") val tabinoteClipId: Int?,

        @SerializedName("member_id") val memberId: String,

        @SerializedName("tabinote_id") val tabinoteId: Int?,

        @SerializedName("group_id") val groupId: Int?,

        @SerializedName("sort") val sort: Int?,

        @SerializedName("delete_flg") val deleteFlg: String
)
