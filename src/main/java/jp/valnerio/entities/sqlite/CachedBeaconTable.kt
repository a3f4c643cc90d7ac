/*
 * Maps a LocalCachedBeacon to ContentValues under the CachedBeacon column names; the id field is
 * not written.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalCachedBeacon

/**
 * Row mapping for the CachedBeacon table. _id is left to SQLite, so an insert always adds a row.
 */
class CachedBeaconTable {
    companion object {
        fun getContentValues(local: LocalCachedBeacon): ContentValues {
            val values = ContentValues()
            // uuid, major, minor, address and lastDetected are nullable and are stored as NULL
            // when unset; every other column always gets a value, which is 0 by default.
            values.put("uuid", local.uuid)
            values.put("major", local.major)
            values.put("minor", local.minor)
            values.put("address", local.address)
            values.put("last_detected", local.lastDetected)
            values.put("rssi", local.rssi)
            values.put("latitude", local.latitude)
            values.put("longitude", local.longitude)
            values.put("altitude", local.altitude)
            values.put("accuracy", local.accuracy)
            values.put("vertical_accuracy", local.verticalAccuracy)
            values.put("timelag", local.timelag)
            values.put("detected_distance", local.detectedDistance)
            values.put("beacon_id", local.beaconId)
            return values
        }
    }
}
