/*
 * Top banner request whose member ID may be null.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class TopBannerRequest(
    @SerializedName("member_id") var memberId: String?
)
