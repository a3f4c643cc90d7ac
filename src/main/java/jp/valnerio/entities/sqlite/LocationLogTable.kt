/*
 * Turns one LocalLocationLog into the ContentValues of a LocationLog row. Ten columns are copied
 * one to one, with no unit or format conversion, so each value must already be in the form its
 * reader expects.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalLocationLog

/**
 * Row mapping for the LocationLog table. _id is left to SQLite.
 */
class LocationLogTable {
    companion object {
        /**
         * Every value is taken from the object, so the caller must have filled all ten properties
         * before mapping.
         */
        fun getContentValues(local: LocalLocationLog): ContentValues {
            val values = ContentValues()
            values.put("event_kind", local.eventKind)
            values.put("latitude", local.latitude)
            values.put("longitude", local.longitude)
            values.put("altitude", local.altitude)
            values.put("acch", local.acch)
            values.put("acca", local.acca)
            values.put("location_date", local.locationDate)
            values.put("local_time", local.localTime)
            values.put("timezone", local.timezone)
            values.put("debug", local.debug)
            return values
        }
    }
}
