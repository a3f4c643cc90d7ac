/*
 * Request body for choosing a sub-genre, sending rank, gnr_code and mode as non-null values.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class SubGenreSelectRequest(
    @SerializedName("rank") val rank: Int,
    @SerializedName("gnr_code") val gnrCode: String,
    @SerializedName("mode") val mode: Int,
)
