/*
 * Holds a nullable member_id; equality and copy come from the data class.
 */
package jp.dordetia.android.mapplelink.data.model

data class GetProfileRequest(
    val member_id: String?
)
