/*
 * Gson model of one row in an area selection result. It carries Area's four fields plus rank, a
 * chosen flag, nine tt_id slots and paging fields. Each property is mapped to its JSON key through
 * SerializedName.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * The defaults on nextDataFlg and countResult apply only when Kotlin code calls this constructor
 * and leaves those arguments out.
 */
data class AreaSelect(
    @SerializedName("id")
    val id: String?,
    @SerializedName("oversea")
    val oversea: Boolean?,
    @SerializedName("area_name")
    val areaName: String?,
    @SerializedName("area_code")
    val areaCode: String?,
    @SerializedName("rank")
    val rank: String?,
    @SerializedName("choose_flg")
    val chooseFlg: Boolean?,
    @SerializedName("tt_id1")
    val ttId1: String?,
    @SerializedName("tt_id2")
    val ttId2: String?,
    @SerializedName("tt_id3")
    val ttId3: String?,
    @SerializedName("tt_id4")
    val ttId4: String?,
    @SerializedName("tt_id5")
    val ttId5: String?,
    @SerializedName("tt_id6")
    val ttId6: String?,
    @SerializedName("tt_id7")
    val ttId7: String?,
    @SerializedName("tt_id8")
    val ttId8: String?,
    @SerializedName("tt_id9")
    val ttId9: String?,
    @SerializedName("next_data_flg")
    val nextDataFlg: Boolean? = false,
    @SerializedName("count_result")
    val countResult: String? = null
)
