package jp.dordetia.android.mapplelink.model

import com.google.gson.annotations.SerializedName

/**
 * マイエリアのデータクラス
 */
data class MyArea(
    @SerializedName("area_code")
    val areaCode: String?,
    @SerializedName("area_name")
    val name: String?,
    @SerializedName("sort")
    val orderNo: Int?,
    @SerializedName("oversea")
    val oversea: Int?,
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
    val ttId9: String?
)
