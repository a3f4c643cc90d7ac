/*
 * Carries an enquiry message as a Gson-mapped request body. It includes the sender's name in plain
 * and kana form, the message text, app and OS versions, device and user identifiers, an auth code
 * and a phone number.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * memberId is written under the JSON key "email", not a member key.
 */
data class EnquiryMailRequest(
    @SerializedName("email") val memberId: String?,
    @SerializedName("lname") val lName: String?,
    @SerializedName("fname") val fName: String?,
    @SerializedName("lname_kana") val lNameKana: String?,
    @SerializedName("fname_kana") val fNameKana: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("auth_code") val authCode: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("phone_no") val phoneNo: String?
)
