/*
 * Response read by Gson by property name, so JSON keys must be status and message.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

data class MaintenanceResponse(
    val status: Int,
    val message: String
)
