/*
 * Maps one FAQ entry from JSON to an id, title, contents, and created and modified values, all as
 * nullable strings.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class Faq(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("contents") val contents: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("modified") val modified: String?
)
