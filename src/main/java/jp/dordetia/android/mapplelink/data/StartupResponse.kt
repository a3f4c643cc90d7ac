/*
 * Startup reply decoded by Gson: a success flag plus an optional message.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class StartupResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?,
)
