/*
 * Gson model of an area, and every field is nullable because Gson leaves a missing JSON key as
 * null.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName("id")
    val id: String?,
    @SerializedName("oversea")
    val oversea: Boolean?,
    @SerializedName("area_name")
    val areaName: String?,
    @SerializedName("area_code")
    val areaCode: String?
)
