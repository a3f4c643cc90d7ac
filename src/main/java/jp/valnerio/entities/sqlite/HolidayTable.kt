/*
 * Turns a LocalHoliday into a Holiday row that holds only its date.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalHoliday

/**
 * Row mapping for the Holiday table.
 */
class HolidayTable {
    companion object {
        /**
         * No key column is put, so any key the table has is left to the database.
         */
        fun getContentValues(local: LocalHoliday): ContentValues {
            val values = ContentValues()
            values.put("date", local.date)
            return values
        }
    }
}
