package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * マップ表示スポット一覧レスポンス: the plan's clips and the note's other clips, each list null
 * when absent.
 */
data class TripnoteMapSpotListResponse(

        @SerializedName("success") val success: Boolean = false,

        @SerializedName("message") val message: String?,

        @SerializedName("trip_clip_list") val tripClipList: List<TripnoteClipData>?,

        @SerializedName("clip_list") val clipList: List<TripnoteClipData>?
)
