package jp.valnerio.enumurate

/**
 * Which notified contents to ask for: all, those sent by beacons, or remote pushes.
 */
enum class SendCategory(val category: Int) {
    ALL(0),
    BEACON(1),
    REMOTE_PUSH(2)
}
