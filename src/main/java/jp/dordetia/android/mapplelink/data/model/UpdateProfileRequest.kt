/*
 * Profile update fields named in snake_case; birth_year alone defaults to null, so every other
 * argument is required.
 */
package jp.dordetia.android.mapplelink.data.model

data class UpdateProfileRequest (
    val allow_mail: Int,
    val birth_year: String?=null,
    val facebook_id: String,
    val gender: String?,
    val job: String?,
    val married: String?,
    val nickname: String,
    val prefecture: String?,
    val twitter_id: String,
    val member_id: String
)
