/*
 * Gson maps the JSON keys auth_code and app_user_id onto these two strings.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class AppUserCreateResponse(@SerializedName("auth_code") val authCode: String,
                                 @SerializedName("app_user_id") val appUserId: String)
