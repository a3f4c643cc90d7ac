/*
 * Startup request body, sent under the member_id key and defaulting to an empty string.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

data class StartupRequest(
    @SerializedName("member_id") val memberId: String = ""
)
