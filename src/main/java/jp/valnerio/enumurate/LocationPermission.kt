package jp.valnerio.enumurate

/**
 * Location permission of the app; permission is the code sent to the server.
 */
enum class LocationPermission(val permission: Int) {
    NOT(0),
    USING_APP(1),
    ALWAYS(2)
}
