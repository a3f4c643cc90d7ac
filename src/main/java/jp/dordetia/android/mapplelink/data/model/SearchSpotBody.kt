/*
 * Holds a latitude and longitude with an optional member_id and genre filter code, keyed in JSON
 * by snake_case names.
 */
package jp.dordetia.android.mapplelink.data.model

import com.google.gson.annotations.SerializedName

data class SearchSpotBody(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("member_id")
    val memberId: String?,
    @SerializedName("genre_filter_code")
    val genreFilterCode: Int?
) {
}
