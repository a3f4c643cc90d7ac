/*
 * Holds the same two integers, rank and mode, under JSON keys "rank" and "mode".
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class MainGenreSelectRequest(
    @SerializedName("rank") val rank: Int,
    @SerializedName("mode") val mode: Int
)
