/*
 * Request body with integer rank and mode, serialized as JSON keys.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class MainAreaSelectRequest(
    @SerializedName("rank") val rank: Int,
    @SerializedName("mode") val mode: Int
)
