/*
 * Defines the SQLite table for beacon groups and turns a LocalBeaconGroup into the ContentValues
 * for one row. SQL_CREATE_ENTRIES and getContentValues use the same column constants, so a renamed
 * column stays consistent in both. The three id lists are flattened into comma-joined TEXT
 * columns, so code that reads them back has to split on commas.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalBeaconGroup

class BeaconGroupTable {
    companion object {
        const val TABLE_NAME = "BeaconGroup"
        const val COLUMN_ID = "_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_TYPE = "type"
        const val COLUMN_EXTRA_INFO = "extra_info"
        const val COLUMN_CONTENT_ID_LIST = "content_id_list"
        const val COLUMN_USERGROUP_ID_LIST = "usergroup_id_list"
        const val COLUMN_CONDITONAL_CONTENT_ID_LIST = "conditional_content_id_list"

        /**
         * Every column except _id is TEXT, including type; declaring _id as INTEGER PRIMARY KEY
         * makes it the table's rowid.
         */
        const val SQL_CREATE_ENTRIES =
                "CREATE TABLE $TABLE_NAME (" +
                "$COLUMN_ID INTEGER PRIMARY KEY," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_TYPE TEXT," +
                "$COLUMN_EXTRA_INFO TEXT," +
                "$COLUMN_CONTENT_ID_LIST TEXT," +
                "$COLUMN_USERGROUP_ID_LIST TEXT," +
                "$COLUMN_CONDITONAL_CONTENT_ID_LIST TEXT)"

        /**
         * IF EXISTS means running this on a database that lacks the table does not raise an error.
         */
        const val SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS $TABLE_NAME"

        /**
         * _id is set explicitly from local.id, so inserting two groups with the same id conflicts
         * on the primary key instead of getting a new rowid.
         */
        fun getContentValues(local: LocalBeaconGroup): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_ID, local.id)
            values.put(COLUMN_NAME, local.name)
            values.put(COLUMN_TYPE, local.type)
            values.put(COLUMN_EXTRA_INFO, local.extraInfo)
            // For example, a list of 3 and 7 is stored as "3,7", and an empty list is stored as an
            // empty string rather than NULL.
            values.put(COLUMN_CONTENT_ID_LIST, local.contentIdList.joinToString(","))
            values.put(COLUMN_USERGROUP_ID_LIST, local.userGroupIdList.joinToString(","))
            values.put(COLUMN_CONDITONAL_CONTENT_ID_LIST, local.conditionalContentIdList.joinToString(","))
            return values
        }
    }
}
