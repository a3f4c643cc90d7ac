/*
 * Server reply to a favorite call, with a success flag, a message, favorite records and an error
 * text.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

class FavouriteResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<FavouriteModel>?,
    @SerializedName("errors") val errors: String?
)
