/*
 * Holds one clip record as Gson reads it from JSON, binding each Kotlin property to the exact key
 * in its SerializedName annotation, including upper-case keys such as MG_CD and KIJI. Every field
 * is nullable, so absent keys or JSON nulls leave the property null rather than failing the parse.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can call, and keys missing from the JSON keep their null defaults. Only clipId,
 * anyTabinoteRegisteredFlg, groupId and sort are var, so just those can be reassigned after
 * parsing; lat and lon arrive as strings.
 */
data class TripnoteClipData(
    @SerializedName("tabinote_trip_plan_id") val tabinoteTripPlanId: Int? = null,
    @SerializedName("tabinote_clip_id") val tabinoteClipId: Int? = null,
    @SerializedName("clip_id") var clipId: Int? = null,
    @SerializedName("member_id") val memberId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("member_clip_type") val memberClipType: String? = null,
    @SerializedName("article_id") val articleId: String? = null,
    @SerializedName("MG_CD") val mgCd: String? = null,
    @SerializedName("GNR_CD") val gnrCd: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("KIJI") val kiji: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("isbn_edition") val isbnEdition: String? = null,
    @SerializedName("plan_registed_flg") val planRegisteredFlg: Boolean? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("modified") val modified: String? = null,
    @SerializedName("deleted_flg") val deletedFlg: Boolean? = null,
    @SerializedName("any_tabinote_registed_flg") var anyTabinoteRegisteredFlg: Boolean? = null,
    @SerializedName("search_tabinote_registed_flg") val searchTabinoteRegisteredFlg: Boolean? = null,
    @SerializedName("any_plan_registed_flg") val anyPlanRegisteredFlg: Boolean? = null,
    @SerializedName("search_plan_registed_flg") val searchPlanRegisteredFlg: Boolean? = null,
    @SerializedName("group_id") var groupId: Int? = null,
    @SerializedName("sort") var sort: Int? = null,
    @SerializedName("lat") val lat: String? = null,
    @SerializedName("lon") val lon: String? = null,
    @SerializedName("spot_sort") val spotSort: Int? = null
)
