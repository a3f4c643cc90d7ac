package jp.valnerio.enumurate

/**
 * Beacon and geofence events. flag is the number stored in the logs and matched against a
 * content's popup event.
 */
enum class BeaconEvent(val flag: Int) {
    ENTER(1),
    EXIT(2),
    SCAN_ERROR(9)
}
