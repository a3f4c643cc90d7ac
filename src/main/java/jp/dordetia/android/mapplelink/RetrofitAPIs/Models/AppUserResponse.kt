/*
 * Maps eight snake_case JSON keys onto strings: os, adv_id, device_token and five *_flag keys,
 * each flag kept as a String rather than a Boolean.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class AppUserResponse(@SerializedName("os") val os: String, @SerializedName("adv_id") val advId: String,
                           @SerializedName("gps_flag")  val gpsFlag: String, @SerializedName("btooth_flag") val btoothFlag: String,
                           @SerializedName("push_flag") val pushFlag: String, @SerializedName("area_flag") val areaFlag: String,
                           @SerializedName("bg_flag") val bgFlag: String, @SerializedName("device_token")  val deviceToken: String)
