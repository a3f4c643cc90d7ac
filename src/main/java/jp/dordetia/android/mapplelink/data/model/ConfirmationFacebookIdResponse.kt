/*
 * Wraps confirmation data and a message; success defaults to false when it is not passed.
 */
package jp.dordetia.android.mapplelink.data.model

data class ConfirmationFacebookIdResponse(
    var data: ConfirmationFacebookIdModel?,
    var message: String?,
    var success: Boolean = false
)
