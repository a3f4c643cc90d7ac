package jp.valnerio.entities.local

import java.util.TimeZone

/**
 * One beacon (or geofence, or scan error) log row. dateTime is in epoch seconds.
 */
data class LocalBeaconLog(
    var id: Long = 0,
    var logKind: Int = 0,
    var eventKind: Int = 0,
    var dateTime: Long = 0,
    var beaconId: Long = 0,
    var noticed: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var accuracyHorizontal: Float? = null,
    var accuracyVertical: Float? = null,
    var timeLag: Long = 0,
    var uuid: String = "",
    var major: Int = 0,
    var minor: Int = 0,
    var address: String = "",
    var altitude: Double? = null,
    var timezone: String = TimeZone.getDefault().id,
    var rssi: Int? = null,
    var groupIds: String = "",
    var debug: String = "",
    var wildcardBeaconId: Long = 0,
    var detectedDistance: Float = 0.0f
)
