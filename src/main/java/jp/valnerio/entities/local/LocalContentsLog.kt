package jp.valnerio.entities.local

import java.util.TimeZone

/**
 * One content log row (a content pushed or viewed). detectedTime is in epoch seconds.
 */
data class LocalContentsLog(
    var category: Int = 0,
    var contentsId: Long = 0,
    var beaconId: Long = 0,
    var groupId: Long = 0,
    var userGroupId: Long = 0,
    var detectedTime: Long = 0,
    var timezone: String = TimeZone.getDefault().id,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitude: Double? = null,
    var accuracyHorizontal: Float? = null,
    var accuracyVertical: Float? = null,
    var timeLag: Long = 0,
    var batteryLevel: Float = 0.0f,
    var id: Long = 0
)
