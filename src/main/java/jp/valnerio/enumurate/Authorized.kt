package jp.valnerio.enumurate

/**
 * API key state, stored in UserStatus.apikey_authorized as its number.
 */
enum class Authorized(val status: Int) {
    NOT_AUTHORIZED(0),
    AUTHORIZED(1)
}
