package jp.valnerio.entities.sqlite

import android.content.ContentValues
import jp.valnerio.entities.local.LocalBbSettings

/**
 * Row mapping for the BbSettings table. The _id is written too, so updates by the cached id find
 * the row.
 */
class BbSettingsTable {
    companion object {
        fun getContentValues(local: LocalBbSettings): ContentValues {
            val values = ContentValues()
            values.put("_id", local.id)
            values.put("apiKey", local.apiKey)
            values.put("agreementTimeStamp", local.agreementTimeStamp)
            values.put("userId", local.userId)
            values.put("extra1", local.extra1)
            values.put("extra2", local.extra2)
            values.put("realmDataMigrated", local.realmDataMigrated)
            return values
        }
    }
}
