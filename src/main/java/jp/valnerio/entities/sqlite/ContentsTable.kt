/*
 * Declares the SQLite table holding content items and maps a LocalContents into the ContentValues
 * for one row. A row keeps URLs, a title, a message, a thumbnail rectangle as text, popup interval
 * and event values, a battery threshold, a publication window and a conditional expiry value. The
 * CREATE statement and getContentValues use the same column constants, so a column added to one
 * must also be added to the other. Because _id comes from the content's own id, rows are keyed by
 * that id rather than by insert order.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalContents

class ContentsTable {
    companion object {
        const val TABLE_NAME = "Contents"
        const val COLUMN_ID = "_id"
        const val COLUMN_CONTENT_URL = "content_url"
        const val COLUMN_CONTENT_RICH_URL = "content_rich_url"
        const val COLUMN_CONETNT_IMAGE_URL = "content_image_url"
        const val COLUMN_CONTENT_TITLE = "content_title"
        const val COLUMN_CONTENT_MESSAGE = "content_message"
        const val COLUMN_CONTENT_THUMBNAIL_RECT = "content_thumbnail_rect"
        const val COLUMN_CONTENT_POPUP_INTERVAL = "content_popup_interval"
        const val COLUMN_CONTENT_POPUP_EVENT = "content_popup_event"
        const val COLUMN_CONTENT_BATTERY_THRESHOLD = "battery_threshold"
        const val COLUMN_CONTENT_PUB_FROM = "content_pub_from"
        const val COLUMN_CONTENT_PUB_TO = "content_pub_to"
        const val COLUMN_CONDITIONAL_CONTENT_EXPIRES = "conditional_content_expires"

        /**
         * The publication window columns are TEXT, so SQL comparisons on them compare strings.
         * Interval, event and conditional expiry are INTEGER, and the battery threshold is REAL.
         */
        const val SQL_CREATE_ENTRIES =
                "CREATE TABLE $TABLE_NAME (" +
                "$COLUMN_ID INTEGER PRIMARY KEY," +
                "$COLUMN_CONTENT_URL TEXT," +
                "$COLUMN_CONTENT_RICH_URL TEXT," +
                "$COLUMN_CONETNT_IMAGE_URL TEXT," +
                "$COLUMN_CONTENT_TITLE TEXT," +
                "$COLUMN_CONTENT_MESSAGE TEXT," +
                "$COLUMN_CONTENT_THUMBNAIL_RECT TEXT," +
                "$COLUMN_CONTENT_POPUP_INTERVAL INTEGER," +
                "$COLUMN_CONTENT_POPUP_EVENT INTEGER," +
                "$COLUMN_CONTENT_BATTERY_THRESHOLD REAL," +
                "$COLUMN_CONTENT_PUB_FROM TEXT," +
                "$COLUMN_CONTENT_PUB_TO TEXT," +
                "$COLUMN_CONDITIONAL_CONTENT_EXPIRES INTEGER)"

        /**
         * IF EXISTS lets this run on a database that never had the table without raising an error.
         */
        const val SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS $TABLE_NAME"

        /**
         * Writes every column, including _id, so a plain insert of a content whose id already
         * exists fails on the primary key. Replacing an existing row needs a conflict strategy
         * where the insert is made.
         */
        fun getContentValues(local: LocalContents): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_ID, local.id)
            values.put(COLUMN_CONTENT_URL, local.contentUrl)
            values.put(COLUMN_CONTENT_RICH_URL, local.contentRichUrl)
            values.put(COLUMN_CONETNT_IMAGE_URL, local.contentImageUrl)
            values.put(COLUMN_CONTENT_TITLE, local.contentTitle)
            values.put(COLUMN_CONTENT_MESSAGE, local.contentMessage)
            // The rectangle is stored as a single text value, in whatever string format
            // LocalContents holds.
            values.put(COLUMN_CONTENT_THUMBNAIL_RECT, local.contentThumbnailRect)
            values.put(COLUMN_CONTENT_POPUP_INTERVAL, local.contentPopupInterval)
            values.put(COLUMN_CONTENT_POPUP_EVENT, local.contentPopupEvent)
            values.put(COLUMN_CONTENT_BATTERY_THRESHOLD, local.contentBatteryThreshold)
            values.put(COLUMN_CONTENT_PUB_FROM, local.contentPubFrom)
            values.put(COLUMN_CONTENT_PUB_TO, local.contentPubTo)
            values.put(COLUMN_CONDITIONAL_CONTENT_EXPIRES, local.conditionalContentExpires)
            return values
        }
    }
}
