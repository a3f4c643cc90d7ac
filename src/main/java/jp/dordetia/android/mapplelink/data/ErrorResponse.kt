package jp.dordetia.android.mapplelink.data

open class ErrorResponse : Throwable {

    var error: String? = null

    constructor(error: String?) {
        this.error = error
        // Without a message, report that there is no internet connection
        if (error == null) {
            this.error = "インターネットに接続されていません"
        }
    }

    /**
     * Passing "" skips the null fallback, and a missing localizedMessage or message shows as
     * "null".
     */
    constructor(throwable: Throwable) : this("") {
        error = "${throwable.localizedMessage}"
    }
    override val message: String
        get() = error!!
}
