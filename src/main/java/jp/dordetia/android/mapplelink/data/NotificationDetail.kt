/*
 * Response wrapper with a success flag, an optional message and a nullable notice list under
 * "data".
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class NotificationDetail (
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<Notification>?
)
