/*
 * Version response; Gson matches the keys version and message by property name.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

data class VersionResponse(
    val version: String,
    val message: String
)
