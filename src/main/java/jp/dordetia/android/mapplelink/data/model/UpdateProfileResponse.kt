/*
 * Reply to a profile update: the returned profile, message, success flag and detail.
 */
package jp.dordetia.android.mapplelink.data.model

data class UpdateProfileResponse(
    var data: ProfileModel?,

    var message: String?,

    var success: Boolean = false,

    val detail: String?
)
