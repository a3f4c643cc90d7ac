/*
 * Turns a LocalUserGroup into a UserGroup row. Names and ids are copied as they are, and the two
 * content id lists are each flattened into one text column.
 */
package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalUserGroup

/**
 * Row mapping for the UserGroup table (key: _id with group_id). Id lists are comma-joined.
 */
class UserGroupTable {
    companion object {
        fun getContentValues(local: LocalUserGroup): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("name", local.name)
            values.put("extra_info", local.extraInfo)
            values.put("group_id", local.groupId)
            // joinToString(",") turns ["3", "7"] into "3,7" and an empty list into "".
            values.put("content_id_list", local.contentIdList.joinToString(","))
            values.put("conditional_content_id_list", local.conditionalContentIdList.joinToString(","))
            return values
        }
    }
}
