package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * マップ表示スポット一覧リクエスト. lat and lon are the last known position as strings; Gson
 * leaves them out when null.
 */
data class TripnoteMapSpotListRequest(
        /** 緯度 */
        @SerializedName("lat")
        val lat: String?,
        /** 経度 */
        @SerializedName("lon")
        val lon: String?,
        /** メンバーID */
        @SerializedName("member_id")
        val memberId: String,
        /** トリップノートID */
        @SerializedName("tabinote_id")
        val tabinoteId: Int
)
