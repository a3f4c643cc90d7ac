/*
 * Keeps a single user-status row in the SQLite table UserStatus and mirrors it in an in-memory
 * cache held by one shared instance. getUserStatus loads that row into the cache the first time it
 * is needed, inserting a default row when the table is empty. setUserStatus copies every non-null
 * argument into both the cache and a ContentValues, then updates the row whose _id matches the
 * cached object. Both methods do their database work while holding sqliteManager.lock, inside one
 * transaction, and close the database afterwards. Whenever a write fails, the cache is cleared, so
 * the next read reloads the stored row.
 */
package jp.valnerio.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Build
import jp.valnerio.entities.local.LocalUserStatus
import jp.valnerio.entities.sqlite.UserStatusTable
import jp.valnerio.enumurate.Authorized
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

internal class UserStatusDao private constructor() {

    /**
     * The lock on this manager serializes every read and write in this class, so a load and an
     * update never interleave.
     */
    private val sqliteManager = SQLiteManager.getInstance()

    // ローカルキャッシュ
    @Volatile
    private var cache: LocalUserStatus? = null

    /** ローカルDBまたはキャッシュからユーザーステータスを取得
     * @return ユーザーステータス
     * @throws Exception 例外
     */
    internal fun getUserStatus(): LocalUserStatus {
        // The null check happens before taking the lock. A second caller that arrives while the
        // first load is running waits on the lock and then queries again. Because the row exists
        // by then, it reads that row instead of inserting another one.
        if (cache == null) {
            synchronized(sqliteManager.lock) {
                var database: SQLiteDatabase? = null
                try {
                    val db = sqliteManager.open().writableDatabase
                    database = db
                    db?.beginTransaction()
                    // Only the first row is read, so the table is treated as holding a single
                    // status row.
                    val cursor = db.rawQuery("SELECT * from UserStatus limit 1", null)
                    LogUtil.d(TAG, "getUserStatus count=" + cursor.count)
                    try {
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                            // A missing column makes getColumnIndexOrThrow throw. The inner catch
                            // below logs that, the cache stays null, and the transaction is still
                            // marked successful.
                            cache = getLocalUserStatusInstance(cursor)
                        } else {
                            val defaults = LocalUserStatus()
                            // The cache holds this defaults object itself, not a re-read of the
                            // inserted row. Its _id is therefore whatever LocalUserStatus() sets,
                            // and setUserStatus later updates by that value.
                            db.insertOrThrow("UserStatus", null, UserStatusTable.getContentValues(defaults))
                            cache = defaults
                        }
                    } catch (e: Exception) {
                        LogUtil.d(TAG, "exception: $e")
                    }
                    cursor.close()
                    // This is reached even after the inner catch, so a successful insert is
                    // committed even when a later step inside that block failed.
                    db?.setTransactionSuccessful()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                } finally {
                    try {
                        database?.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
                // The database is closed only after endTransaction, because closing it with a
                // transaction still open would leave the transaction unfinished.
                database?.close()
            }
        }
        // If loading failed, each call returns a new default object that is never cached or
        // stored, and the next call retries the load.
        return cache ?: LocalUserStatus()
    }

    /** ローカルDBまたはキャッシュからユーザーステータスを取得
     * @throws Exception 例外
     */
    internal fun initializeUserStatus() {
        // Loads the row, or creates the default row, ahead of the first real read or write.
        getUserStatus()
    }

    /** ユーザーステータスを設定
     * @param locationDistanceThreshold 位置情報の距離しきい値
     * @param maskBeaconId マスクするビーコンID
     * @param maskRssi マスクするRSSI
     * @param locationDigits 位置情報の桁数
     * @param attributeParams アトリビュートパラメータ
     * @param status ステータス
     * @param lastCheckUserStatusTime 最終checkUserStatus時間
     * @param lastGeofenceStartTime 最終ジオフェンス開始時間
     * @param location 位置情報
     * @param lastLocationRequestTime 最終位置情報取得時間
     * @param authorized 認証ステータス
     * @param lastSdkVersion 最終SDKバージョン
     * @param beaconUpdateLongitude ビーコン更新時の経度
     * @param beaconUpdateLatitude ビーコン更新時の緯度
     * @param lastBeaconListUpdateTime 最終ビーコンリスト更新時間
     * @param sendlogErrorCount ログ送信失敗回数
     * @throws Exception 例外
     */
    internal fun setUserStatus(
        locationDistanceThreshold: Double?=null,
        maskBeaconId: Int?=null,
        maskRssi: Int?=null,
        locationDigits: Int?=null,
        attributeParams: String?=null,
        status: Int?=null,
        lastCheckUserStatusTime: Long?=null,
        lastGeofenceStartTime: Long?=null,
        location: Location?=null,
        lastLocationRequestTime: Long?=null,
        authorized: Authorized?=null,
        lastSdkVersion: String?=null,
        beaconUpdateLongitude: Double?=null,
        beaconUpdateLatitude: Double?=null,
        lastBeaconListUpdateTime: Long?=null,
        sendlogErrorCount: Int?=null,
        lastSendLogTime: Long?=null,
        lastScanStartTime: Long?=null,
        appsetId: String?=null,
        changedExtra: Boolean?=null,
        downloadgroupsExpires: Long?=null,
        contentSendLimitExpires: Int?=null,
        updatingBeaconlist: Boolean?=null,
    ) {
        // The update below needs a loaded cache for the row _id. If this load fails, cache!!
        // throws inside the try, and the exception is logged and the cache reset instead of
        // anything being written.
        if (cache == null) {
            getUserStatus()
        }
        synchronized(sqliteManager.lock) {
            var database: SQLiteDatabase? = null
            try {
                val db = sqliteManager.open().writableDatabase
                database = db
                db?.beginTransaction()
                // A null argument means "leave this column unchanged". If every argument is null,
                // this stays empty, and SQLiteDatabase.update throws IllegalArgumentException for
                // empty values, which clears the cache in the catch below.
                val values = ContentValues()

                // Only positive thresholds are kept. For example, 0.0 or -5.0 is dropped silently,
                // and both the column and the cache keep their previous value.
                locationDistanceThreshold?.takeIf { it > 0 }?.let {
                    values.put("location_distance_threshold", it)
                    // The cache is changed before the row is written. If the write later fails,
                    // these in-memory changes are discarded by clearing the cache.
                    cache?.location_distance_threshold = it
                }

                maskBeaconId?.let {
                    values.put("mask_beacon_id", it)
                    cache?.mask_beacon_id = it
                }

                maskRssi?.let {
                    values.put("mask_rssi", it)
                    cache?.mask_rssi = it
                }

                locationDigits?.let {
                    values.put("location_digits", it)
                    cache?.location_digits = it
                }

                attributeParams?.let{
                    values.put("attribute_params", it)
                    cache?.attribute_params = it
                }

                status?.let{
                    values.put("user_status", it)
                    cache?.user_status = it
                }

                lastCheckUserStatusTime?.let{
                    values.put("last_check_user_status_time", it)
                    cache?.last_check_user_status_time = it
                }

                lastGeofenceStartTime?.let{
                    values.put("last_geofence_start_time", it)
                    cache?.last_geofence_start_time = it
                }

                // 位置情報の設定
                location?.let {
                    // The five location fields are always written together from one Location, so
                    // the stored position, accuracy and time all describe the same fix.
                    values.put("last_lon", it.longitude)
                    values.put("last_lat", it.latitude)
                    values.put("last_alt", it.altitude)
                    values.put("last_accuracy", it.accuracy)
                    values.put("location_time", it.time)
                    cache?.last_lon = it.longitude
                    cache?.last_lat = it.latitude
                    cache?.last_alt = it.altitude
                    cache?.last_accuracy = it.accuracy
                    cache?.location_time = it.time

                    // バージョンSDK26以上の場合のみに記録し、それ以下は-1とする
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        values.put("last_verticalAccuracy", it.verticalAccuracyMeters)
                        cache?.last_verticalAccuracy = it.verticalAccuracyMeters
                    } else {
                        // Readers see -1.0 in last_verticalAccuracy whenever the fix came from a
                        // device below API 26, and 0.0 cannot stand for that case.
                        values.put("last_verticalAccuracy", -1.0f)
                        cache?.last_verticalAccuracy = -1.0f
                    }
                }

                lastLocationRequestTime?.let{
                    values.put("last_location_request_time", it)
                    cache?.last_location_request_time = it
                }

                authorized?.let{
                    // Only the enum's status integer is stored, and getLocalUserStatusInstance
                    // reads it back as a plain Int.
                    values.put("apikey_authorized", it.status)
                    cache?.apikey_authorized = it.status
                }

                lastSdkVersion?.let{
                    values.put("last_sdk_version", it)
                    cache?.last_sdk_version = it
                }

                beaconUpdateLongitude?.let{
                    values.put("beacon_update_lon", it)
                    cache?.beacon_update_lon = it
                }

                beaconUpdateLatitude?.let{
                    values.put("beacon_update_lat", it)
                    cache?.beacon_update_lat = it
                }

                lastBeaconListUpdateTime?.let{
                    values.put("last_beacon_list_update_time", it)
                    cache?.last_beacon_list_update_time = it
                }

                sendlogErrorCount?.let{
                    values.put("sendlog_error_count", it)
                    cache?.sendlog_error_count = it
                }

                lastSendLogTime?.let{
                    values.put("last_send_logs_time", it)
                    cache?.last_send_logs_time = it
                }

                lastScanStartTime?.let{
                    values.put("last_scan_start_time", it)
                    cache?.last_scan_start_time = it
                }

                appsetId?.let{
                    values.put("appset_id", it)
                    cache?.appset_id = it
                }

                changedExtra?.let{
                    // ContentValues stores a Boolean as 1 or 0 in SQLite, which is why
                    // getLocalUserStatusInstance compares these columns with == 1.
                    values.put("changed_extra", it)
                    cache?.changed_extra = it
                }

                downloadgroupsExpires?.let{
                    values.put("downloadgroups_expires", it)
                    cache?.downloadgroups_expires = it
                }

                contentSendLimitExpires?.let{
                    values.put("content_send_limit_expires", it)
                    cache?.content_send_limit_expires = it
                }

                updatingBeaconlist?.let{
                    values.put("updating_beaconlist", it)
                    cache?.updating_beaconlist = it
                }

                // UserStatusテーブルの更新
                val updateCount = db.update(
                    "UserStatus",
                    values,
                    "_id = ?",
                    arrayOf(cache!!._id.toString())
                )
                // The WHERE clause uses the cached _id. If no row has that id, updateCount is 0
                // without any exception, the transaction still commits, and the cache keeps the
                // new values.
                LogUtil.d(TAG, "values:$values")
                LogUtil.d(TAG, "Update count:$updateCount")
                // If this line is not reached, the cache is cleared so the next read reloads the
                // stored row.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                // Any failure above ends the transaction without setTransactionSuccessful, so the
                // pending update is rolled back, and the cache is dropped with it.
                cache = null
            } finally {
                try {
                    database?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    // A failing endTransaction also leaves the row state uncertain, so the cache
                    // is dropped here too.
                    cache = null
                }
                // The close is inside finally here, so it runs even when the try block threw
                // before setTransactionSuccessful.
                database?.close()
            }
        }
    }

    // カーソルからユーザーステータス(UserStatusテーブルのデータ)を生成
    private fun getLocalUserStatusInstance(cursor: Cursor): LocalUserStatus {
        // レコードが存在する場合のみ、情報を取得して LocalUserStatus オブジェクトを作成
        val id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
        // Each read looks its column up by name, so the column order in the table does not matter.
        // Any missing name throws IllegalArgumentException.
        val lastLon = cursor.getDouble(cursor.getColumnIndexOrThrow("last_lon"))
        val lastLat = cursor.getDouble(cursor.getColumnIndexOrThrow("last_lat"))
        val lastAlt = cursor.getDouble(cursor.getColumnIndexOrThrow("last_alt"))
        val lastAccuracy = cursor.getFloat(cursor.getColumnIndexOrThrow("last_accuracy"))
        val locationTime = cursor.getLong(cursor.getColumnIndexOrThrow("location_time"))
        // range_id and last_check_exit_time are read here, but setUserStatus has no parameters for
        // them, so they change only through other code.
        val rangeId = cursor.getInt(cursor.getColumnIndexOrThrow("range_id"))
        val beaconUpdateLon = cursor.getDouble(cursor.getColumnIndexOrThrow("beacon_update_lon"))
        val beaconUpdateLat = cursor.getDouble(cursor.getColumnIndexOrThrow("beacon_update_lat"))
        val lastLocationRequestTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_location_request_time"))
        val lastScanStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_scan_start_time"))
        val lastCheckExitTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_check_exit_time"))
        val lastCheckUserStatusTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_check_user_status_time"))
        val lastBeaconListUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_beacon_list_update_time"))
        val userStatus = cursor.getInt(cursor.getColumnIndexOrThrow("user_status"))
        val apikeyAuthorized = cursor.getInt(cursor.getColumnIndexOrThrow("apikey_authorized"))
        val lastVerticalAccuracy = cursor.getFloat(cursor.getColumnIndexOrThrow("last_verticalAccuracy"))
        val lastSendLogsTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_send_logs_time"))
        val locationDistanceThreshold = cursor.getDouble(cursor.getColumnIndexOrThrow("location_distance_threshold"))
        val maskBeaconId = cursor.getInt(cursor.getColumnIndexOrThrow("mask_beacon_id"))
        val maskRssi = cursor.getInt(cursor.getColumnIndexOrThrow("mask_rssi"))
        val locationDigits = cursor.getInt(cursor.getColumnIndexOrThrow("location_digits"))
        val attributeParams = cursor.getString(cursor.getColumnIndexOrThrow("attribute_params"))
        // Stored 1 maps to true, and any other stored value maps to false.
        val updatingBeaconlist = cursor.getInt(cursor.getColumnIndexOrThrow("updating_beaconlist")) == 1
        val lastSdkVersion = cursor.getString(cursor.getColumnIndexOrThrow("last_sdk_version"))
        val lastGeofenceStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_geofence_start_time"))
        val sendlogErrorCount = cursor.getInt(cursor.getColumnIndexOrThrow("sendlog_error_count"))
        val appsetId = cursor.getString(cursor.getColumnIndexOrThrow("appset_id"))
        val changedExtra = cursor.getInt(cursor.getColumnIndexOrThrow("changed_extra")) == 1
        val downloadgroupsExpires = cursor.getLong(cursor.getColumnIndexOrThrow("downloadgroups_expires"))
        val contentSendLimitExpires = cursor.getInt(cursor.getColumnIndexOrThrow("content_send_limit_expires"))

        // The arguments are positional, so their order must match the LocalUserStatus constructor
        // exactly. Several neighbours share a type (Double, Long or Int), so a swap would still
        // compile while silently mixing up fields.
        return LocalUserStatus(
            id,
            lastLon,
            lastLat,
            lastAlt,
            lastAccuracy,
            locationTime,
            rangeId,
            beaconUpdateLon,
            beaconUpdateLat,
            lastLocationRequestTime,
            lastScanStartTime,
            lastCheckExitTime,
            lastCheckUserStatusTime,
            lastBeaconListUpdateTime,
            userStatus,
            apikeyAuthorized,
            lastVerticalAccuracy,
            lastSendLogsTime,
            locationDistanceThreshold,
            maskBeaconId,
            maskRssi,
            locationDigits,
            attributeParams,
            updatingBeaconlist,
            lastSdkVersion,
            lastGeofenceStartTime,
            sendlogErrorCount,
            appsetId,
            changedExtra,
            downloadgroupsExpires,
            contentSendLimitExpires,
        )
    }

    /**
     * Holds the single shared instance, so every caller works with the same cache and the same
     * lock-guarded access.
     */
    companion object {
        private var instance: UserStatusDao? = null
        const val TAG = "UserStatusDao"

        /**
         * The first null check avoids locking once the instance exists. The second check inside
         * the lock stops two first-time callers from each creating an instance.
         */
        internal fun getInstance(): UserStatusDao =
            instance ?: synchronized(this) {
                instance ?: UserStatusDao().also { instance = it }
            }
    }
}
