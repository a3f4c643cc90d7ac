package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

/**
 * The e-mail and password the sign-up page hands back to the log-in dialog (through RxBus).
 */
data class UserModel(val email: String, val passWord: String)
