/*
 * Holds one trip note as Gson maps it from the JSON keys named in @SerializedName; every field is
 * nullable, so a key missing from the payload leaves that property null.
 */
package jp.dordetia.android.mapplelink.tripnote

import com.google.gson.annotations.SerializedName

/**
 * Instances arrive inside the data list of TripnoteNoteDetailResponse.
 */
data class TripnoteNoteData (
    @SerializedName("tabinote_id")
    val tabinoteId: Int?,
    @SerializedName("member_id")
    val memberId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("departure_date")
    val departureDate: String?,
    @SerializedName("return_date")
    val returnDate: String?,
    @SerializedName("created")
    val created: String?,
    @SerializedName("modified")
    val modified: String?,
    @SerializedName("registed_flg")
    val registeredFlg: Boolean?,
    @SerializedName("article_id")
    val articleId: List<String>?,
    @SerializedName("MG_CD")
    val mgCd: List<String>?,
)
