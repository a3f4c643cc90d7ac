package jp.valnerio.enumurate

/**
 * Status codes passed to IBbManager.notification.
 */
enum class ResultStatusCode {
    BB_APIKEY_AUTHORIZED,
    BB_TERMS_AGREED,
    BB_ERROR_NETWORK,
    BB_ERROR_PERMISSION_DENIED,
    BB_ERROR_WORKER,
    BB_DEBUG
}
