/*
 * Gson reads appUserId from the JSON key app_user_id.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class AppUserGetResponse(@SerializedName("app_user_id") val appUserId: String)
