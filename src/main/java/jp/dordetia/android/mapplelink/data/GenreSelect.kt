/*
 * One genre option parsed by Gson. The flags record whether it is chosen and whether there is more
 * data. The count and rank arrive as strings.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class GenreSelect(
    @SerializedName("id") val id: String?,
    @SerializedName("oversea") val oversea: Boolean?,
    @SerializedName("gnr_name") val gnrName: String?,
    @SerializedName("gnr_code") val gnrCode: String?,
    @SerializedName("rank") val rank: String?,
    @SerializedName("choose_flg") val chooseFlg: Boolean?,
    @SerializedName("next_data_flg") val nextDataFlg: Boolean? = false,
    @SerializedName("count_result") val countResult: String? = null,
)
