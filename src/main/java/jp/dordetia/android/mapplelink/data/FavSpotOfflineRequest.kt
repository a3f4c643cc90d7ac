/*
 * Request body keyed by mg_cd and member id; unless given, the favourite type is "spot" and
 * isbn_edition is null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class FavSpotOfflineRequest(
    @SerializedName("mg_cd") val mgCd: String,
    @SerializedName("member_id") val memberId: String,
    @SerializedName("member_fav_type") var memberFavType: String? = "spot",
    @SerializedName("isbn_edition") val isbn_edition: String? = null
)
