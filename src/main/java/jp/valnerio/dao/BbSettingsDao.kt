/*
 * Keeps a single settings row in the BbSettings SQLite table and mirrors it in an in-memory cache.
 * Reads return the cache when it is present; otherwise getBbSettings loads the row, or inserts a
 * default row when the table is empty. setBbSettings writes only the arguments that are not null,
 * to both the cache and the row keyed by the cached id, so it loads the cache first. Database work
 * in both methods runs inside one transaction while holding the SQLiteManager lock, and the
 * database is closed after each call.
 */
package jp.valnerio.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import jp.valnerio.entities.local.LocalBbSettings
import jp.valnerio.entities.sqlite.BbSettingsTable
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

class BbSettingsDao private constructor() {

    private val sqliteManager: SQLiteManager = SQLiteManager.getInstance()

    /**
     * Shared between threads and read outside the lock in getBbSettings; null means the row must
     * be loaded from the database again.
     */
    @Volatile
    private var cache: LocalBbSettings? = null

    companion object {
        const val TAG: String = "BbSettingsDao"
        private var instance: BbSettingsDao? = null
        /**
         * The first check avoids locking once the instance exists; the second, inside the lock on
         * the companion, stops two callers that both saw null from each creating one.
         */
        internal fun getInstance(): BbSettingsDao {
            return instance ?: synchronized(this) {
                return instance ?: BbSettingsDao().apply { instance = this }
            }
        }
    }

    internal fun getBbSettings(): LocalBbSettings {
        // Returning from inside the block skips the database entirely once the settings are
        // cached.
        cache?.also { settings -> return settings }

        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val sql = "SELECT * from BbSettings limit 1"
                val c: Cursor = db.rawQuery(sql, null)
                LogUtil.d(TAG, "getBbSettings count=${c.count}")
                try {
                    if (c.count > 0) {
                        // The query is limited to one row, so this loop runs at most once.
                        while (c.moveToNext()) {
                            cache = getLocalBbSettingsInstance(c)
                        }
                    } else {
                        // No settings row yet: store the defaults
                        val defaults = LocalBbSettings()
                        // If the insert throws, the catch below only logs it, and the cache stays
                        // empty.
                        db.insertOrThrow(
                            "BbSettings",
                            null,
                            BbSettingsTable.getContentValues(defaults)
                        )
                        cache = defaults
                    }
                } catch (e: Exception) {
                    LogUtil.d(TAG, "exception: $e")
                }
                c.close()
                // Because the inner catch swallows read and insert errors, the transaction is
                // still marked successful and committed after them.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
            }
            db?.close()
        }
        // If loading failed, callers get fresh defaults that are not cached, so the next call
        // tries the database again.
        return cache ?: LocalBbSettings()
    }

    internal fun setBbSettings(userId: Long? = null, apiKey: String? = null, agreementTimestamp: Long? = null,
                              extra1: String? = null, extra2: String? = null, realmDataMigrated: Boolean? = null) {
        // The update below needs the row id from the cache, so load it first; if loading failed,
        // cache!! throws and the catch below logs it.
        if (cache == null) {
            getBbSettings()
        }
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()

                val values = ContentValues()
                userId?.also {
                    values.put("userId", userId)
                    cache?.userId = userId
                }
                apiKey?.also {
                    // An empty key is skipped, so this call cannot set apiKey to an empty string;
                    // a null argument likewise leaves its column unchanged.
                    if (it.isNotEmpty()) {
                        values.put("apiKey", apiKey)
                        cache?.apiKey = apiKey
                    }
                }
                agreementTimestamp?.also {
                    values.put("agreementTimeStamp", agreementTimestamp)
                    cache?.agreementTimeStamp = agreementTimestamp
                }
                extra1?.also {
                    values.put("extra1", extra1)
                    cache?.extra1 = extra1
                }
                extra2?.also {
                    values.put("extra2", extra2)
                    cache?.extra2 = extra2
                }
                realmDataMigrated?.also {
                    values.put("realmDataMigrated", realmDataMigrated)
                    cache?.realmDataMigrated = realmDataMigrated
                }

                val whereArgs: Array<String?> = arrayOf(cache!!.id.toString())
                // The cached fields are already set at this point; if this update throws, the
                // catch below drops the cache. With no non-null arguments, values is empty and
                // Android rejects the update.
                val count = db.update(
                    "BbSettings",
                    values,
                    "_id = ?",
                    whereArgs
                )

                LogUtil.d(TAG, "values:${values.keySet()}")
                LogUtil.d(TAG, "Update count:$count")

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                // The next read reloads the stored row.
                cache = null
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
            }
            db?.close()
        }
    }

    /**
     * Builds settings from the cursor's current row by column name; getColumnIndexOrThrow throws
     * if a column is missing. realmDataMigrated is stored as an integer, so 1 maps to true and 0
     * or any other value maps to false.
     */
    private fun getLocalBbSettingsInstance(c: Cursor): LocalBbSettings {
        return LocalBbSettings(
            c.getInt(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("apiKey")),
            c.getLong(c.getColumnIndexOrThrow("agreementTimeStamp")),
            c.getLong(c.getColumnIndexOrThrow("userId")),
            c.getString(c.getColumnIndexOrThrow("extra1")),
            c.getString(c.getColumnIndexOrThrow("extra2")),
            c.getInt(c.getColumnIndexOrThrow("realmDataMigrated")) == 1,
        )
    }

}
