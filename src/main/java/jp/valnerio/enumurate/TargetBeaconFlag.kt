package jp.valnerio.enumurate

/**
 * Whether a beacon log belongs to a beacon registered for this app.
 */
enum class TargetBeaconFlag(val flag: Int) {
    NOT_TARGET_BEACON(0),
    TARGET_BEACON(1)
}
