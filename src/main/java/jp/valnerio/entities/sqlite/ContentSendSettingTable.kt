/*
 * Turns one LocalContentSendSetting into the ContentValues of a ContentSendSetting row, with one
 * put per column and nothing computed.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalContentSendSetting

/**
 * Row mapping for the ContentSendSetting table.
 */
class ContentSendSettingTable {
    companion object {
        /**
         * Column names are literal strings that must match the table. The property names differ
         * from them in places, for example nopopNatlholiday is written to is_nopop_natlholiday.
         */
        fun getContentValues(local: LocalContentSendSetting): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("contents_id", local.contentsId)
            values.put("popup_day", local.popupDay)
            values.put("popup_start_time", local.popupStartTime)
            values.put("popup_end_time", local.popupEndTime)
            values.put("is_nopop_natlholiday", local.nopopNatlholiday)
            values.put("nopop_date", local.nopopDate)
            return values
        }
    }
}
