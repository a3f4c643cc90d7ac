package jp.valnerio.enumurate

/**
 * Status codes passed to IBbManager.notification.
 */
enum class ResultStatusCode(val code: Int) {
    BB_APIKEY_AUTHORIZED(0),
    BB_TERMS_AGREED(1),
    BB_ERROR_NETWORK(100),
    BB_ERROR_PERMISSION_DENIED(101),
    BB_ERROR_WORKER(102),
    BB_DEBUG(900)
}
