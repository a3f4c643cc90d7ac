/*
 * Keeps the SDK's settings in a single row of the SdkConfig SQLite table and mirrors that row in
 * one in-memory object held by a process-wide singleton. getSdkConfig loads the row on first use,
 * creating it from defaults when the table is empty, and later calls return the cached object.
 * Each of the three save methods first makes sure the cache is loaded. Then, under the manager's
 * lock, it copies the cache, changes fields, rewrites the whole row by its _id inside a
 * transaction, and rethrows any failure once the lock is released.
 */
package jp.valnerio.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import jp.valnerio.entities.local.LocalSdkConfigData
import jp.valnerio.entities.sqlite.SdkConfigTable
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.apikey.ResponseData

internal class SdkConfigDao {

    companion object {
        const val TAG = "SdkConfigDao"
        /**
         * Volatile so that a thread seeing a non-null instance outside the lock also sees it fully
         * constructed.
         */
        @Volatile
        private var instance: SdkConfigDao? = null
        /**
         * Double-checked locking: the unlocked null test skips synchronization once the instance
         * exists, and the second test inside the lock stops two threads that both saw null from
         * creating two instances.
         */
        internal fun getInstance(): SdkConfigDao {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SdkConfigDao()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The lock of this manager guards the cache and the database work in every method here, so
     * loads and saves from different threads run one at a time.
     */
    private val sqliteManager = SQLiteManager.getInstance()
    /**
     * Null until a load succeeds, and set back to null when a settings save fails, which makes the
     * next getSdkConfig reread the row.
     */
    private var cache: LocalSdkConfigData? = null

    /**
     * Private so that getInstance is the only way to obtain an instance, keeping one cache per
     * process.
     */
    private constructor(){

    }

    /**
     * Returns the in-memory copy when one exists, read under the lock. Otherwise it reads the
     * single stored row, or inserts a row of defaults when the table is empty.
     */
    internal fun getSdkConfig(): LocalSdkConfigData {
        synchronized(sqliteManager.lock) {
            // Checked inside the lock, so a thread that waited here while another thread loaded
            // the row returns that result instead of querying again.
            if (cache != null) return cache!!
            var db: SQLiteDatabase? = null
            try {
                // A writable database is opened even for reading because the empty-table branch
                // inserts the default row in the same transaction.
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // Only the first row is read; the save methods later address the row by the _id
                // taken from it.
                var cursor = db.rawQuery("SELECT * from SdkConfig limit 1", null)
                LogUtil.d(TAG, "getSdkConfig count=" + cursor.count)
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst()
                        // A missing column makes this throw IllegalArgumentException, which the
                        // catch below only logs, leaving cache null.
                        cache = getLocalSdkConfigInstance(cursor)
                    } else {
                        // No stored row yet: insert one with default values
                        val defaults = LocalSdkConfigData()
                        db.insertOrThrow("SdkConfig",
                            null,
                            SdkConfigTable.getContentValues(defaults))
                        cache = defaults
                    }
                } catch (ex: java.lang.Exception) {
                    LogUtil.d(TAG, "exception: $ex")
                }
                // The cursor is closed before the transaction is marked successful and ended.
                cursor?.close()
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (ex: java.lang.Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $ex")
                }
            }
            // Runs after the finally block, so the database is closed on both the success and the
            // failure path, still inside the lock.
            db?.close()
        }

        // When loading failed, cache is still null, so a fresh default object is returned without
        // being cached or stored, and the next call tries the database again.
        return cache ?: LocalSdkConfigData()
    }

    /**
     * Applies settings from an API key response to the cached config and its stored row; a
     * database error reaches the caller as a thrown exception.
     */
    internal fun saveSdkConfigFromApiKey(data: ResponseData) {
        // Loads the row first if needed. If that load fails, the cache stays null, every cache?.
        // assignment below is skipped and cache!! throws a NullPointerException, which the catch
        // turns into the rethrown failure.
        if (cache == null) getSdkConfig()
        var failure: Exception? = null
        synchronized(sqliteManager.lock) {
            // A copy is changed, so a config already handed out is never seen half-updated.
            cache = cache?.copy()
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // Integer flags map to true only when exactly 1, so a received 2 or -1 gives
                // false.
                cache?.detectSharedBeacon = data.enableDetectSharedBeacon == 1
                cache?.securityMode = data.enableSecurityMode == 1
                cache?.agreementNotRequired = data.agreementNotRequired == 1
                cache?.disableBehaviorLog = data.disableBehaviorLog == 1
                cache?.scanInterval = data.scanInterval
                cache?.scanDuration = data.scanDuration
                cache?.correctImm = data.correctImm
                cache?.correctNear = data.correctNear
                cache?.scan_by_distance_interval = data.scanByDistanceInterval
                cache?.disableRealtimeSendlogs = data.disableRealtimeSendLogs == 1
                // Non-positive intervals fall back to fixed values: for example, a
                // locationLogInterval of 0 or -5 is stored as 300, and a getStatusInterval of 0
                // becomes 600.
                cache?.locationLogInterval = if (data.locationLogInterval <= 0) 300 else data.locationLogInterval
                cache?.getStatusInterval = if (data.getStatusInterval <= 0) 600 else data.getStatusInterval
                cache?.geofenceInterval = if (data.geoFenceInterval <= 0) 5 else data.geoFenceInterval
                cache?.geofenceDuration = if (data.geoFenceDuration <= 0) 300 else data.geoFenceDuration
                // Apart from the fallbacks, values are copied as received, with no range check.
                cache?.maxNumberOfLogs = data.maxNumberOfLogs
                cache?.disableLocationOnExitLog = data.disableLocationOnExitLog == 1
                cache?.bleScanMode = data.bleScanMode
                cache?.locationPriority = data.locationPriority
                cache?.locationIntervalMillis = data.locationIntervalMillis
                cache?.locationFastestIntervalMillis = data.locationFastestIntervalMillis
                cache?.sendLogsInterval = data.sendLogsInterval
                cache?.updateBeaconsInterval = data.updateBeaconsInterval
                cache?.disableUnlistedBeaconInquiries = data.disableUnlistedBeaconInquiries == 1
                // Same fallback for the Long interval: 0L or less becomes 300L.
                cache?.conditionalContentRequestInterval = if (data.conditionalContentRequestInterval <= 0L) 300L else data.conditionalContentRequestInterval
                cache?.conditionalContentLocationValidPeriod = data.conditionalContentLocationValidPeriod
                cache?.enableDebugMode = data.enableDebugMode
                cache?.locationMinUpdateDistanceMeters = data.locationMinUpdateDistanceMeters
                cache?.recordUseragentFlg = data.recordUseragentFlg

                // The whole row is rewritten from the cache, so fields not set above, such as the
                // id, terms agreement and beacon list JSON, keep their cached values. The cache is
                // changed before this write and is dropped, to be reloaded, if the write fails.
                val count = db.update("SdkConfig", SdkConfigTable.getContentValues(cache!!), "_id = ?", arrayOf(cache!!.id.toString()))
                // The number of rows changed is only logged, not checked.
                LogUtil.d(TAG, "Update count:$count")

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                cache = null
                failure = e
            } finally {
                try {
                    db?.endTransaction()
                } catch (ex: java.lang.Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $ex")
                }
            }
            db?.close()
        }
        // Rethrown outside the synchronized block, so the lock is released and the database closed
        // before the caller handles the error.
        failure?.let { throw it }
    }

    /**
     * Applies the same field mapping and fallbacks as saveSdkConfigFromApiKey, from a user status
     * response; a setting added to one mapping is not picked up by the other.
     */
    internal fun saveSdkConfigFromUserStatus(data: jp.valnerio.worker.api.userstatus.ResponseData) {
        // Same load-before-lock step as in saveSdkConfigFromApiKey, with the same
        // NullPointerException path if the load fails.
        if (cache == null) getSdkConfig()
        var failure: Exception? = null
        synchronized(sqliteManager.lock) {
            // A copy is changed, so a config already handed out is never seen half-updated.
            cache = cache?.copy()
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                cache?.detectSharedBeacon = data.enableDetectSharedBeacon == 1
                cache?.securityMode = data.enableSecurityMode == 1
                cache?.agreementNotRequired = data.agreementNotRequired == 1
                cache?.disableBehaviorLog = data.disableBehaviorLog == 1
                cache?.scanInterval = data.scanInterval
                cache?.scanDuration = data.scanDuration
                cache?.correctImm = data.correctImm
                cache?.correctNear = data.correctNear
                cache?.scan_by_distance_interval = data.scanByDistanceInterval
                cache?.disableRealtimeSendlogs = data.disableRealtimeSendLogs == 1
                // Fallbacks match the API key path: 300, 600, 5 and 300 for non-positive values,
                // and 300L for the Long interval below.
                cache?.locationLogInterval = if (data.locationLogInterval <= 0) 300 else data.locationLogInterval
                cache?.getStatusInterval = if (data.getStatusInterval <= 0) 600 else data.getStatusInterval
                cache?.geofenceInterval = if (data.geoFenceInterval <= 0) 5 else data.geoFenceInterval
                cache?.geofenceDuration = if (data.geoFenceDuration <= 0) 300 else data.geoFenceDuration
                cache?.maxNumberOfLogs = data.maxNumberOfLogs
                cache?.disableLocationOnExitLog = data.disableLocationOnExitLog == 1
                cache?.bleScanMode = data.bleScanMode
                cache?.locationPriority = data.locationPriority
                cache?.locationIntervalMillis = data.locationIntervalMillis
                cache?.locationFastestIntervalMillis = data.locationFastestIntervalMillis
                cache?.sendLogsInterval = data.sendLogsInterval
                cache?.updateBeaconsInterval = data.updateBeaconsInterval
                cache?.disableUnlistedBeaconInquiries = data.disableUnlistedBeaconInquiries == 1
                cache?.conditionalContentRequestInterval = if (data.conditionalContentRequestInterval <= 0L) 300L else data.conditionalContentRequestInterval
                cache?.conditionalContentLocationValidPeriod = data.conditionalContentLocationValidPeriod
                cache?.enableDebugMode = data.enableDebugMode
                cache?.locationMinUpdateDistanceMeters = data.locationMinUpdateDistanceMeters
                cache?.recordUseragentFlg = data.recordUseragentFlg

                // Rewrites every column of the row matching the cached _id, including the columns
                // this response does not carry.
                val count = db.update("SdkConfig", SdkConfigTable.getContentValues(cache!!), "_id = ?", arrayOf(cache!!.id.toString()))
                LogUtil.d(TAG, "Update count:$count")

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                // Dropping the cache makes the next read reload the row as stored.
                cache = null
                failure = e
            } finally {
                try {
                    db?.endTransaction()
                } catch (ex: java.lang.Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $ex")
                }
            }
            db?.close()
        }
        // Thrown after the lock is released, as in the API key path.
        failure?.let { throw it }
    }

    /**
     * Stores a new beacon list JSON string in the config row, keeping all other settings as
     * cached.
     */
    internal fun saveBeaconListJsonToSdkConfig(beaconListJson: String) {
        if (cache == null) getSdkConfig()
        var failure: Exception? = null
        synchronized(sqliteManager.lock) {
            // A copy is changed, so a config already handed out is never seen half-updated.
            cache = cache?.copy()
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // Only this field changes, but the update below still writes every column from the
                // cache.
                cache?.beaconListJson = beaconListJson

                val count = db.update("SdkConfig", SdkConfigTable.getContentValues(cache!!), "_id = ?", arrayOf(cache!!.id.toString()))
                LogUtil.d(TAG, "Update count:$count")

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                failure = e
            } finally {
                try {
                    db?.endTransaction()
                } catch (ex: java.lang.Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $ex")
                }
            }
            db?.close()
        }
        // Database errors reach the caller after the lock is released and the database closed.
        failure?.let { throw it }
    }

    /**
     * Builds a config from the cursor's current row. Values are passed by position, so this order
     * must match the parameter order of the LocalSdkConfigData constructor, while columns are
     * looked up by name, so their order in the table does not matter. Integer columns used as
     * flags become true only when equal to 1.
     */
    private fun getLocalSdkConfigInstance(c: Cursor): LocalSdkConfigData {
        return LocalSdkConfigData(
            c.getInt(c.getColumnIndexOrThrow("_id")),
            c.getInt(c.getColumnIndexOrThrow("is_security_mode")) == 1,
            c.getInt(c.getColumnIndexOrThrow("is_detect_shared_beacon")) == 1,
            c.getInt(c.getColumnIndexOrThrow("is_terms_agreed")) == 1,
            c.getInt(c.getColumnIndexOrThrow("is_agreement_not_required")) == 1,
            c.getInt(c.getColumnIndexOrThrow("disable_behavior_log")) == 1,
            c.getInt(c.getColumnIndexOrThrow("scan_duration")),
            c.getInt(c.getColumnIndexOrThrow("scan_interval")),
            c.getInt(c.getColumnIndexOrThrow("geofence_duration")),
            c.getInt(c.getColumnIndexOrThrow("geofence_interval")),
            c.getInt(c.getColumnIndexOrThrow("locationlog_interval")),
            c.getDouble(c.getColumnIndexOrThrow("correct_imm")),
            c.getDouble(c.getColumnIndexOrThrow("correct_near")),
            c.getLong(c.getColumnIndexOrThrow("scan_by_distance_interval")),
            c.getInt(c.getColumnIndexOrThrow("get_status_interval")),
            c.getInt(c.getColumnIndexOrThrow("disable_realtime_sendlogs")) == 1,
            c.getInt(c.getColumnIndexOrThrow("max_number_of_logs")),
            c.getInt(c.getColumnIndexOrThrow("disable_location_on_exitlog")) == 1,
            c.getInt(c.getColumnIndexOrThrow("ble_scan_mode")),
            c.getInt(c.getColumnIndexOrThrow("location_priority")),
            c.getLong(c.getColumnIndexOrThrow("location_interval_millis")),
            c.getLong(c.getColumnIndexOrThrow("location_fastest_interval_millis")),
            c.getLong(c.getColumnIndexOrThrow("send_logs_interval")),
            c.getLong(c.getColumnIndexOrThrow("update_beacons_interval")),
            c.getInt(c.getColumnIndexOrThrow("disable_unlisted_beacon_inquiries")) == 1,
            c.getLong(c.getColumnIndexOrThrow("conditional_content_request_interval")),
            c.getInt(c.getColumnIndexOrThrow("conditional_content_location_valid_period")),
            c.getInt(c.getColumnIndexOrThrow("enable_debug_mode")),
            c.getString(c.getColumnIndexOrThrow("beacon_list_json")),
            c.getDouble(c.getColumnIndexOrThrow("location_min_update_distance_meters")),
            c.getInt(c.getColumnIndexOrThrow("record_useragent_flg"))

        )
    }
}
