package jp.valnerio.entities.local

import java.util.TimeZone

/**
 * One location log row. locationDate is the fix time in epoch seconds.
 */
data class LocalLocationLog(
    var id: Long = 0,
    var eventKind: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,
    var acch: Float = 0.0f,
    var acca: Float = 0.0f,
    var locationDate: Long = 0,
    var localTime: Long = 0,
    var timezone: String = TimeZone.getDefault().id,
    var debug: String = ""
)
