/*
 * Member id and active status, mapped to JSON keys; activeStatus defaults to false.
 */
package jp.dordetia.android.mapplelink.data.model

import com.google.gson.annotations.SerializedName

data class UnSubscribeObject (
    @SerializedName("member_id")
    val memberId :String?,
    @SerializedName("active_status")
    val activeStatus: Boolean = false)
