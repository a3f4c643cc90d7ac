package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

data class TripnoteClipData(
    @SerializedName("tabinote_trip_plan_id") val tabinoteTripPlanId: Int?,
    @SerializedName("tabinote_clip_id") val tabinoteClipId: Int?,
    @SerializedName("clip_id") var clipId: Int?,
    @SerializedName("member_id") val memberId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("member_clip_type") val memberClipType: String?,
    @SerializedName("article_id") val articleId: String?,
    @SerializedName("MG_CD") val mgCd: String?,
    @SerializedName("GNR_CD") val gnrCd: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("KIJI") val kiji: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("isbn_edition") val isbnEdition: String?,
    @SerializedName("plan_registed_flg") val planRegisteredFlg: Boolean?,
    @SerializedName("created") val created: String?,
    @SerializedName("modified") val modified: String?,
    @SerializedName("deleted_flg") val deletedFlg: Boolean?,
    @SerializedName("any_tabinote_registed_flg") var anyTabinoteRegisteredFlg: Boolean?,
    @SerializedName("search_tabinote_registed_flg") val searchTabinoteRegisteredFlg: Boolean?,
    @SerializedName("any_plan_registed_flg") val anyPlanRegisteredFlg: Boolean?,
    @SerializedName("search_plan_registed_flg") val searchPlanRegisteredFlg: Boolean?,
    @SerializedName("group_id") var groupId: Int?,
    @SerializedName("sort") var sort: Int?,
    @SerializedName("lat") val lat: String?,
    @SerializedName("lon") val lon: String?,
    @SerializedName("spot_sort") val SpotSort: Int?
)
