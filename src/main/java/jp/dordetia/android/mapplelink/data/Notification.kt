/*
 * A notice item mapped from JSON: id comes from "mst_information_id" and content from "contents".
 * All fields are nullable, and the mutable isRead defaults to false.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("mst_information_id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("contents") val content: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("modified") val modified: String?,
    var isRead : Boolean? = false

)
