/*
 * Request body for choosing a sub-area, sending rank, area_code and mode as non-null values.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubAreaSelectRequest(
    @SerializedName("rank") val rank: Int,
    @SerializedName("area_code") val areaCode: String,
    @SerializedName("mode") val mode: Int,
)
