package jp.valnerio.entities.local

/**
 * A beacon seen and not yet exited (CachedBeacon). beaconId 0 means it is not in the beacon list.
 * lastDetected is in epoch milliseconds.
 */
data class LocalCachedBeacon(
    var id: Long = 0,
    var uuid: String? = null,
    var major: Int? = null,
    var minor: Int? = null,
    var address: String? = null,
    var lastDetected: Long? = null,
    var rssi: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitude: Double? = null,
    var accuracy: Float = 0.0f,
    var verticalAccuracy: Float = 0.0f,
    var timelag: Long = 0,
    var detectedDistance: Float = 0.0f,
    var beaconId: Long = 0
)
