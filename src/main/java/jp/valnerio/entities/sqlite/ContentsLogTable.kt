/*
 * Describes the SQLite table of content log entries and converts a LocalContentsLog into
 * ContentValues for inserting one row. Each row links a log category to content, beacon, group and
 * user group ids. It records the detection time, timezone, position with altitude and horizontal
 * and vertical accuracy, a time lag and a battery level. The CREATE statement and getContentValues
 * share the column constants, so they stay aligned. Unlike the beacon group and contents tables,
 * no _id is written, so SQLite assigns one on each insert, and logging the same event twice
 * produces two rows.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalContentsLog

class ContentsLogTable {
    companion object {
        const val TABLE_NAME = "ContentsLog"
        const val COLUMN_ID = "_id"
        const val COLUMN_LOG_CATEGORY = "log_category"
        const val COLUMN_CONTENTS_ID = "contents_id"
        const val COLUMN_BEACON_ID = "beacon_id"
        const val COLUMN_GROUP_ID = "group_id"
        const val COLUMN_USERGROUP_ID = "usergroup_id"
        const val COLUMN_DETECTED_TIME = "detected_time"
        const val COLUMN_TIMEZONE = "timezone"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_ALTITUDE = "altitude"
        const val COLUMN_ACCURACY_HORIZONTAL = "accuracy_horizontal"
        const val COLUMN_ACCURACY_VERTICAL = "accuracy_vertical"
        const val COLUMN_TIMELAG = "timelag"
        const val COLUMN_BATTERY_LEVEL = "battery_level"

        /**
         * Category, the ids, detected time and time lag are INTEGER; coordinates, accuracies and
         * battery level are REAL; only timezone is TEXT.
         */
        const val SQL_CREATE_ENTRIES =
                "CREATE TABLE $TABLE_NAME (" +
                "$COLUMN_ID INTEGER PRIMARY KEY," +
                "$COLUMN_LOG_CATEGORY INTEGER," +
                "$COLUMN_CONTENTS_ID INTEGER," +
                "$COLUMN_BEACON_ID INTEGER," +
                "$COLUMN_GROUP_ID INTEGER," +
                "$COLUMN_USERGROUP_ID INTEGER," +
                "$COLUMN_DETECTED_TIME INTEGER," +
                "$COLUMN_TIMEZONE TEXT," +
                "$COLUMN_LATITUDE REAL," +
                "$COLUMN_LONGITUDE REAL," +
                "$COLUMN_ALTITUDE REAL," +
                "$COLUMN_ACCURACY_HORIZONTAL REAL," +
                "$COLUMN_ACCURACY_VERTICAL REAL," +
                "$COLUMN_TIMELAG INTEGER," +
                "$COLUMN_BATTERY_LEVEL REAL)"

        /**
         * IF EXISTS means running this on a database without the table does not fail.
         */
        const val SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS $TABLE_NAME"

        /**
         * _id is left out of the values, and because it is INTEGER PRIMARY KEY, SQLite chooses the
         * new row's id on insert.
         */
        fun getContentValues(local: LocalContentsLog) : ContentValues {
            val values = ContentValues()
            // The property is named category, but it is stored in the log_category column.
            values.put(COLUMN_LOG_CATEGORY, local.category)
            values.put(COLUMN_CONTENTS_ID, local.contentsId)
            values.put(COLUMN_BEACON_ID, local.beaconId)
            values.put(COLUMN_GROUP_ID, local.groupId)
            values.put(COLUMN_USERGROUP_ID, local.userGroupId)
            // The value is stored as it is held in LocalContentsLog; no unit or timezone
            // conversion happens here, and timezone goes into its own column.
            values.put(COLUMN_DETECTED_TIME, local.detectedTime)
            values.put(COLUMN_TIMEZONE, local.timezone)
            values.put(COLUMN_LATITUDE, local.latitude)
            values.put(COLUMN_LONGITUDE, local.longitude)
            values.put(COLUMN_ALTITUDE, local.altitude)
            values.put(COLUMN_ACCURACY_HORIZONTAL, local.accuracyHorizontal)
            values.put(COLUMN_ACCURACY_VERTICAL, local.accuracyVertical)
            values.put(COLUMN_TIMELAG, local.timeLag)
            values.put(COLUMN_BATTERY_LEVEL, local.batteryLevel)
            return values
        }
    }
}
