/*
 * Gson model of one series entry; every field is nullable, including the oversea flag.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class Series(
    @SerializedName("id") val id: String?,
    @SerializedName("oversea") val oversea: Boolean?,
    @SerializedName("series_name") val seriesName: String?,
    @SerializedName("series_code") val seriesCode: String?,
)
