/*
 * Maps a member profile from JSON, with each property bound by @SerializedName to its snake_case
 * key.
 */
package jp.dordetia.android.mapplelink.data.model

import com.google.gson.annotations.SerializedName

class ProfileModel(
    @SerializedName("active_status")
    var activeStatus: Boolean?,
    @SerializedName("allow_mail")
    val allowMail: Boolean = false,
    @SerializedName("auth_user")
    var authUser: Int?,
    @SerializedName("birth_year")
    var birthYear: String? = "",
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("facebook_id")
    var facebookId: String?,
    @SerializedName("gender")
    var gender: String? = "",
    @SerializedName("id")
    var id: Long?,
    @SerializedName("job")
    var job: String? = "",
    @SerializedName("married")
    var married: String? = "",
    @SerializedName("nickname")
    var nickname: String? = "",
    @SerializedName("prefecture")
    var prefecture: String? = " ",
    @SerializedName("twitter_id")
    var twitterId: String?,
    @SerializedName("updated_at")
    var updatedAt: String?,
    @SerializedName("username")
    var username: String?,
    @SerializedName("uniq_code")
    var uniqCode: String?
)
