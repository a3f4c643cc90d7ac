/*
 * Holds a nullable member_id for a Facebook ID confirmation request.
 */
package jp.dordetia.android.mapplelink.data.model

data class GetConfirmationFacebookIdRequest(
    val member_id: String?
)
