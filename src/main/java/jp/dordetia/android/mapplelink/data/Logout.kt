package jp.dordetia.android.mapplelink.data

/**
 * Gson maps these by property name: token, success, message, detail.
 */
class Logout {
    // Định nghĩa dữ liệu cho request
    data class LogoutRequest(val token: String)

    // Định nghĩa dữ liệu cho response
    data class LogoutResponse(val success: Boolean, val message: String?, val detail: String?)

}
