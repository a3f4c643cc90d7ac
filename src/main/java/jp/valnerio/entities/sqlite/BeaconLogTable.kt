/*
 * Maps a LocalBeaconLog to ContentValues under the table's snake_case column names for an insert;
 * the id field is not written.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalBeaconLog

/**
 * Row mapping for the BeaconLog table. _id is left to SQLite, so every log is a new row.
 */
class BeaconLogTable {
    companion object {
        /**
         * A new ContentValues is built on each call, so the caller can add to or change it without
         * touching other rows.
         */
        fun getContentValues(local: LocalBeaconLog): ContentValues {
            val values = ContentValues()
            values.put("log_kind", local.logKind)
            values.put("event_kind", local.eventKind)
            values.put("date_time", local.dateTime)
            values.put("beacon_id", local.beaconId)
            values.put("noticed", local.noticed)
            // latitude, longitude, the two accuracies, altitude and rssi are nullable; when null
            // they are stored as SQL NULL, not 0.
            values.put("latitude", local.latitude)
            values.put("longitude", local.longitude)
            values.put("accuracy_horizontal", local.accuracyHorizontal)
            values.put("accuracy_vertical", local.accuracyVertical)
            values.put("timelag", local.timeLag)
            values.put("uuid", local.uuid)
            values.put("major", local.major)
            values.put("minor", local.minor)
            values.put("address", local.address)
            values.put("altitude", local.altitude)
            values.put("timezone", local.timezone)
            values.put("rssi", local.rssi)
            values.put("group_ids", local.groupIds)
            values.put("debug", local.debug)
            values.put("wildcard_beacon_id", local.wildcardBeaconId)
            values.put("detected_distance", local.detectedDistance)
            return values
        }
    }
}
