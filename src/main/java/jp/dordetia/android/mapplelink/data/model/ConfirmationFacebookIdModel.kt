/*
 * Carries an email and a Facebook ID, which Gson maps from the snake_case JSON keys shown.
 */
package jp.dordetia.android.mapplelink.data.model

import com.google.gson.annotations.SerializedName

class ConfirmationFacebookIdModel(
    @SerializedName("email")
    var email: String?,
    @SerializedName("facebook_id")
    var facebookId: String?
)
