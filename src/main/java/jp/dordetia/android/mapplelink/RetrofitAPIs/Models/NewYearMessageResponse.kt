/*
 * An answer body that carries a single message text.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

data class NewYearMessageResponse(
    val message: String
)
