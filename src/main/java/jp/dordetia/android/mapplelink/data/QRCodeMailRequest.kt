/*
 * Carries the member's name, kana, book, device and contact details for a QR-code mail request.
 */
package jp.dordetia.android.mapplelink.data

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each property under its SerializedName key, so memberId goes out as email and the
 * rest as snake_case keys; renaming a property leaves the JSON unchanged.
 */
data class QRCodeMailRequest(
    @SerializedName("email")
    val memberId:String?,
    @SerializedName("lname")
    val lName:String?,
    @SerializedName("fname")
    val fName:String?,
    @SerializedName("lname_kana")
    val lNameKana:String?,
    @SerializedName("fname_kana")
    val fNameKana:String?,
    @SerializedName("series_name")
    val seriesName:String?,
    @SerializedName("book_title")
    val bookTitle:String?,
    @SerializedName("body")
    val body:String?,
    @SerializedName("app_version")
    val appVersion:String?,
    @SerializedName("os_version")
    val osVersion:String?,
    @SerializedName("device_id")
    val deviceId:String?,
    @SerializedName("auth_code")
    val authCode:String?,
    @SerializedName("user_id")
    val userId:String?,
    @SerializedName("phone_no")
    val phoneNo:String?
)
