/*
 * One favorite record read by Gson from the data list of FavouriteResponse. In this record, mg_cd
 * is a string.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

class FavouriteModel(
    @SerializedName("id") val id: Int?,
    @SerializedName("member_fav_type") val memberFavType: String = "",
    @SerializedName("member_id") val memberId: String = "",
    @SerializedName("mg_cd") val mgCd: String = "",

    )
