/*
 * Defines a one-column SQLite table of content ids that have exceeded a limit, and turns a
 * LocalExceededLimitContent into the ContentValues for one row. The column has no primary key or
 * unique constraint, so the same id can be inserted more than once.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalExceededLimitContent

class ExceededLimitContentTable {
    companion object {
        const val TABLE_NAME = "ExceededLimitContent"
        const val COLUMN_EXCEEDED_LIMIT_CONTENT_ID = "exceededLimitContentId"

        /**
         * With no declared primary key, SQLite still gives each row its hidden rowid.
         */
        const val SQL_CREATE_ENTRIES =
                "CREATE TABLE $TABLE_NAME (" +
                "$COLUMN_EXCEEDED_LIMIT_CONTENT_ID INTEGER)"

        const val SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS $TABLE_NAME"

        fun getContentValues(local: LocalExceededLimitContent): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_EXCEEDED_LIMIT_CONTENT_ID, local.exceededLimitContentId)
            return values
        }
    }
}
