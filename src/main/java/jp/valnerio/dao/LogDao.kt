/*
 * Stores and drains three SQLite log tables (BeaconLog, ContentsLog, LocationLog), and keeps one
 * user agent string in memory. Every database method takes sqliteManager.lock, opens the database
 * through SQLiteManager, does its work and closes it before releasing the lock, so calls from
 * different threads run one at a time. Writers wrap their statements in a transaction that commits
 * only when setTransactionSuccessful is reached. Any exception is logged through LogUtil and
 * swallowed, so callers never see a failure. Readers return rows at or before a cutoff, newest
 * first, and the delete methods then remove exactly the rows a caller passes back, matched by _id.
 */
package jp.valnerio.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Calendar
import jp.valnerio.entities.local.LocalBeaconLog
import jp.valnerio.entities.local.LocalContentsLog
import jp.valnerio.entities.local.LocalLocationLog
import jp.valnerio.entities.local.LocalUserAgentLog
import jp.valnerio.entities.sqlite.BeaconLogTable
import jp.valnerio.entities.sqlite.ContentsLogTable
import jp.valnerio.entities.sqlite.LocationLogTable
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

/**
 * The private constructor forces every caller to go through getInstance, so all callers share one
 * DAO.
 */
class LogDao private constructor() {
    /**
     * Fetched once, at construction. Its lock object is the monitor that serializes every database
     * method below, so any new database code should take the same lock.
     */
    private val sqliteManager: SQLiteManager = SQLiteManager.getInstance()
    /**
     * Held only in memory and never written to a table. It is guarded by this object's own
     * monitor, not by the database lock.
     */
    private var useragent = ""
    companion object {
        const val TAG = "LogDao"
        private var instance: LogDao? = null
        /**
         * Double-checked creation. The fast path returns an existing instance without locking. The
         * second null check inside synchronized stops two threads that both saw null from each
         * building an instance.
         */
        internal fun getInstance(): LogDao =  instance ?: synchronized(this) {
            instance ?: LogDao().also { instance = it }
        }
    }

    /**
     * Returns up to limit BeaconLog rows whose date_time is at most before, newest first; older
     * rows past the limit stay in the table. For example, rows at times 10, 20, 30 and 40, with
     * before 30 and limit 2, give [30, 20].
     */
    internal fun getBeaconLogsDescending(before: Long, limit: Long): List<LocalBeaconLog>{
        // A zero or negative limit returns at once, without taking the lock or touching the
        // database.
        if (limit <= 0){
            return ArrayList()
        }
        val list = mutableListOf<LocalBeaconLog>()
        // Held across open, query and close, so no other method of this DAO reaches the database
        // in between.
        synchronized (sqliteManager.lock){
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                // limit is a Long, so concatenating it into the SQL can only insert digits. before
                // goes through a bind argument as its string form.
                val c: Cursor = db.rawQuery("SELECT * FROM BeaconLog WHERE date_time <= ? ORDER BY date_time DESC LIMIT "+ limit,
                    arrayOf(before.toString())
                )
                // Each row is mapped as soon as it is read. If mapping throws partway through, the
                // rows already added are still returned and the exception is only logged.
                while (c.moveToNext()){
                    list.add(getLocalBeaconLogInstance(c))
                }
                c.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            // Sits after the try, so it also runs when the query threw, provided open had
            // succeeded.
            db?.close()
        }
        return list
    }

    /**
     * Returns the newest limit BeaconLog rows with date_time at most before. In the same
     * transaction it deletes every other row at or before that cutoff; rows newer than before are
     * neither returned nor deleted. Example: rows at 10, 20, 30, 40 and 50, with before 40 and
     * limit 2, return [40, 30], delete 20 and 10, and keep 50.
     */
    internal fun getBeaconLogsDescendingAndDeleteRest(before: Long, limit: Long): MutableList<LocalBeaconLog>{
        val list = mutableListOf<LocalBeaconLog>()
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                // The deletes inside the loop belong to this transaction, so they are committed
                // together or not at all.
                db?.beginTransaction()
                var count: Long = 0
                // There is no LIMIT here, because the rows past the limit must be visited in order
                // to delete them.
                val c: Cursor = db.rawQuery("SELECT * FROM BeaconLog WHERE date_time <= ? ORDER BY date_time DESC",
                    arrayOf(before.toString())
                )
                while (c.moveToNext()){
                    val beaconLog: LocalBeaconLog = getLocalBeaconLogInstance(c)
                    // Unlike the read-only variant, there is no guard for limit <= 0. In that case
                    // this test never passes, so the method returns an empty list and deletes
                    // every row at or before the cutoff.
                    if (count < limit){
                        list.add(beaconLog)
                    }else{
                        val whereClause = "_id = ?"
                        val whereArgs = arrayOf(beaconLog.id.toString())
                        // Each row is deleted by the primary key taken from the mapped row, while
                        // the cursor on the same connection is still open.
                        db.delete("BeaconLog", whereClause, whereArgs)
                    }
                    count++
                }
                c.close()
                // Reached only when every row was mapped, and every delete ran, without an
                // exception. Otherwise endTransaction rolls the deletes back, although the list
                // may already hold the rows added before the failure.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        // Runs on both the success and the failure path. Its own try keeps an
                        // error here from escaping the finally block and skipping the close below.
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
        return list
    }

    /**
     * Same contract as getBeaconLogsDescending, applied to ContentsLog with detected_time as the
     * cutoff and sort column.
     */
    internal fun getContentsLogsDescending(before: Long, limit: Long): List<LocalContentsLog>{
        if (limit <= 0){
            return ArrayList()
        }
        val list = mutableListOf<LocalContentsLog>()
        synchronized (sqliteManager.lock){
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val c: Cursor = db.rawQuery("SELECT * FROM ContentsLog WHERE detected_time <= ? ORDER BY detected_time DESC LIMIT "+ limit,
                    arrayOf(before.toString())
                )
                while (c.moveToNext()){
                    list.add(getLocalContentsLogInstance(c))
                }
                c.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return list
    }

    /**
     * Same keep-newest, delete-the-rest pass as getBeaconLogsDescendingAndDeleteRest, over
     * ContentsLog ordered by detected_time. A limit of 0 likewise deletes every row at or before
     * before.
     */
    internal fun getContentsLogsDescendingAndDeleteRest(before: Long, limit: Long): MutableList<LocalContentsLog>{
        val list = mutableListOf<LocalContentsLog>()
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                var count: Long = 0
                val c: Cursor = db.rawQuery("SELECT * FROM ContentsLog WHERE detected_time <= ? ORDER BY detected_time DESC",
                    arrayOf(before.toString())
                )
                while (c.moveToNext()){
                    val contentsLog: LocalContentsLog = getLocalContentsLogInstance(c)
                    if (count < limit){
                        list.add(contentsLog)
                    }else{
                        val whereClause = "_id = ?"
                        val whereArgs = arrayOf(contentsLog.id.toString())
                        db.delete("ContentsLog", whereClause, whereArgs)
                    }
                    count++
                }
                c.close()
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
        return list
    }

    /**
     * Same contract as getBeaconLogsDescending for LocationLog, with location_date as the cutoff
     * and sort column.
     */
    internal fun getLocationLogsDescending(before: Long, limit: Long): List<LocalLocationLog>{
        if (limit <= 0){
            return ArrayList()
        }
        val list = mutableListOf<LocalLocationLog>()
        synchronized (sqliteManager.lock){
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val c: Cursor = db.rawQuery("SELECT * FROM LocationLog WHERE location_date <= ? ORDER BY location_date DESC LIMIT "+ limit,
                    arrayOf(before.toString())
                )
                while (c.moveToNext()){
                    list.add(getLocalLocationLogInstance(c))
                }
                c.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return list
    }

    /**
     * Returns the newest limit LocationLog rows at or before the location_date cutoff and deletes
     * the older ones in one transaction. If anything fails, the deletes roll back.
     */
    internal fun getLocationLogsDescendingAndDeleteRest(before: Long, limit: Long): MutableList<LocalLocationLog>{
        val list = mutableListOf<LocalLocationLog>()
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                var count: Long = 0
                val c: Cursor = db.rawQuery("SELECT * FROM LocationLog WHERE location_date <= ? ORDER BY location_date DESC",
                    arrayOf(before.toString())
                )
                while (c.moveToNext()){
                    val locationLog: LocalLocationLog = getLocalLocationLogInstance(c)
                    if (count < limit){
                        list.add(locationLog)
                    }else{
                        val whereClause = "_id = ?"
                        val whereArgs = arrayOf(locationLog.id.toString())
                        db.delete("LocationLog", whereClause, whereArgs)
                    }
                    count++
                }
                c.close()
                // Commits only the deletes; the returned rows were only read here and are not
                // changed.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
        return list
    }

    /**
     * Returns at most one entry, the last string passed to registerUserAgentLog, and clears it.
     * The next call then returns an empty list until a new value is registered. limit acts only as
     * a switch, so any positive value behaves like 1.
     */
    internal fun getUserAgentLogsDescending(limit: Long): MutableList<LocalUserAgentLog>{
        val list = mutableListOf<LocalUserAgentLog>()
        // A non-positive limit returns before the lock is taken, leaving the stored value in place
        // for a later call.
        if (limit <= 0) return list
        // The read and the reset happen in one synchronized block. A concurrent
        // registerUserAgentLog therefore either lands before it and is returned, or lands after it
        // and is kept for the next call.
        synchronized (this) {
            // The reset below restores the initial value, so each registered string is returned at
            // most once.
            if (useragent != ""){
                list.add(LocalUserAgentLog(useragent))
                useragent = ""
            }
        }
        return list
    }


    /**
     * Inserts one BeaconLog row for a known beacon, identified by beaconId. uuid, major and
     * minor are left at the LocalBeaconLog defaults. An insert failure is logged and the call
     * returns normally, so callers cannot tell whether the row was written.
     */
    internal fun registerBeaconLog(
        isTarget: TargetBeaconFlag,
        event: BeaconEvent,
        timestamp: Long,
        beaconId: Long,
        address: String,
        notify: Boolean,
        deviceLatitude: Double?,
        deviceLongitude: Double?,
        deviceAltitude: Double?,
        deviceAccuracy: Float?,
        deviceVerticalAccuracy: Float?,
        timelag: Long,
        rssi: Int?,
        beaconGroupIds: String,
        wildCardId: Long,
        detectedDistance: Float
    ) {
        // All four register methods share this shape: build the entity, convert it with the table
        // helper, insert it with insertOrThrow inside a transaction, and commit only if the insert
        // returned.
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // timezone and debug are also left at their defaults. notify becomes 1 for true
                // and 0 for false in the noticed column.
                val log = LocalBeaconLog(
                    logKind = isTarget.flag,
                    eventKind = event.flag,
                    dateTime = timestamp,
                    beaconId = beaconId,
                    noticed = if (notify) 1 else 0,
                    latitude = deviceLatitude,
                    longitude = deviceLongitude,
                    accuracyHorizontal = deviceAccuracy,
                    accuracyVertical = deviceVerticalAccuracy,
                    timeLag = timelag,
                    address = address,
                    altitude = deviceAltitude,
                    rssi = rssi,
                    groupIds = beaconGroupIds,
                    wildcardBeaconId = wildCardId,
                    detectedDistance = detectedDistance
                )
                val values = BeaconLogTable.getContentValues(log)

                // 一度にデータ挿入する。例外が発生する可能性があるためtry catchで囲む
                db.insertOrThrow("BeaconLog", null, values)

                // If insertOrThrow threw, this line is skipped and endTransaction in the finally
                // discards the open transaction.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }


    /**
     * Logs a beacon identified by uuid, major and minor instead of by a beaconId. beaconId,
     * noticed, groupIds and wildcardBeaconId are left at the LocalBeaconLog defaults. Insert
     * failures are logged and swallowed, as in registerBeaconLog.
     */
    internal fun registerExcludedBeaconLog(
        isTarget: TargetBeaconFlag,
        event: BeaconEvent,
        timestamp: Long,
        uuid: String,
        major: Int,
        minor: Int,
        address: String,
        onDeviceLatitude: Double?,
        onDeviceLongitude: Double?,
        onDeviceAltitude: Double?,
        onDeviceAccuracy: Float?,
        onDeviceVerticalAccuracy: Float?,
        timelag: Long,
        rssi: Int?,
        detectedDistance: Float
    ) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val log = LocalBeaconLog(
                    logKind = isTarget.flag,
                    eventKind = event.flag,
                    dateTime = timestamp,
                    latitude = onDeviceLatitude,
                    longitude = onDeviceLongitude,
                    accuracyHorizontal = onDeviceAccuracy,
                    accuracyVertical = onDeviceVerticalAccuracy,
                    timeLag = timelag,
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address,
                    altitude = onDeviceAltitude,
                    rssi = rssi,
                    detectedDistance = detectedDistance
                )
                val values = BeaconLogTable.getContentValues(log)

                // 一度にデータ挿入する。例外が発生する可能性があるためtry catchで囲む
                db.insertOrThrow("BeaconLog", null, values)

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }


    /**
     * Records a scan failure as a BeaconLog row that carries only the log kind, event kind, time,
     * and the message in the debug column. Every location and beacon field keeps its default.
     */
    internal fun registerScanErrorLog(
        targetBeaconFlg: TargetBeaconFlag,
        beaconEvent: BeaconEvent,
        dateTime: Long,
        errorMessage: String
    ) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // When getLocalBeaconLogInstance reads this row back, the message comes out in
                // debug.
                val log = LocalBeaconLog(
                    logKind = targetBeaconFlg.flag,
                    eventKind = beaconEvent.flag,
                    dateTime = dateTime,
                    debug = errorMessage)
                val values = BeaconLogTable.getContentValues(log)

                // 一度にデータ挿入する。例外が発生する可能性があるためtry catchで囲む
                db.insertOrThrow("BeaconLog", null, values)

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }


    /**
     * ジオフェンスのイベントログを登録する（beacon_id にジオフェンスIDを格納）
     */
    internal fun registerGeofenceLog(
        targetBeaconFlag: TargetBeaconFlag,
        beaconEvent: BeaconEvent,
        dateTime: Long,
        geofenceId: Long,
        noticed: Int,
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracyHorizontal: Float,
        accuracyVertical: Float,
        timeLag: Long,
        groupIds: String
    ) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()

                // Unlike registerBeaconLog, every location value here is non-null, and noticed is
                // stored as the Int given rather than derived from a Boolean. uuid, major, minor,
                // address, rssi, the wildcard id and distance stay at their defaults.
                val log = LocalBeaconLog(
                    logKind = targetBeaconFlag.flag,
                    eventKind = beaconEvent.flag,
                    dateTime = dateTime,
                    beaconId = geofenceId,
                    noticed = noticed,
                    latitude = latitude,
                    longitude = longitude,
                    accuracyHorizontal = accuracyHorizontal,
                    accuracyVertical = accuracyVertical,
                    timeLag = timeLag,
                    altitude = altitude,
                    groupIds = groupIds
                )

                val values = BeaconLogTable.getContentValues(log)

                // 一度にデータ挿入する。例外が発生する可能性があるためtry catchで囲む
                db.insertOrThrow("BeaconLog", null, values)

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }

    /**
     * Inserts a ContentsLog row unless a row with the same contents, beacon, group, user group and
     * category already has a detected_time within the last minute by the device clock. A
     * suppressed call returns silently.
     */
    internal fun registerContentsLog(
        logCategory: ContentLogCategory,
        contentsId: Long,
        beaconId: Long,
        groupId: Long,
        userGroupId: Long,
        detectedTime: Long,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        accuracyHorizontal: Float?,
        accuracyVertical: Float?,
        timeLag: Long,
        batteryLevel: Float
    ) {
        // The nested synchronized blocks below take this same monitor again. JVM monitors are
        // reentrant, so the nesting does not deadlock.
        synchronized (sqliteManager.lock) {
        var hasContentsLog = false
        val cal = Calendar.getInstance()
        cal.add(Calendar.MINUTE, -1)
        // The window is measured from the current clock, not from the detectedTime argument.
        // Example: if now is 1,700,000,060,000 ms, the reference is 1,700,000,000. A matching row
        // with detected_time 1,700,000,010 then blocks the insert, while one at 1,699,999,990 does
        // not. The window spans one minute only if detected_time holds seconds.
        val referenceDetectedTime: Long = cal.timeInMillis / 1000 // 1分前（秒換算）
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                // Every value, including the numeric ids and the cutoff, is bound as a string.
                val cursor = db.query(
                    "ContentsLog",
                    null, // columns
                    "contents_id = ? AND beacon_id = ? AND group_id = ? AND usergroup_id = ? AND log_category = ? AND detected_time >= ?", // selection
                    arrayOf("$contentsId", "$beaconId", "$groupId", "$userGroupId", "${logCategory.category}", "$referenceDetectedTime"), // selectionArgs
                    null, // groupBy
                    null, // having
                    null // orderBy
                )
                // Only whether a row exists matters; the rows themselves are never read.
                if (cursor.count > 0){
                    hasContentsLog = true
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }

        // If the check query failed, hasContentsLog is still false, so a failed check leads to an
        // insert rather than a skip.
        if (hasContentsLog) {
            // １分以内に同じコンテンツ、ビーコンの同じカテゴリのログが登録されていた場合は新たにログ登録はしない
            return
        }

        // The check above and this insert run inside one held section of the lock.
        synchronized (sqliteManager.lock) {
            // The database is opened and closed a second time, now for writing.
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val log = LocalContentsLog(
                    category = logCategory.category,
                    contentsId = contentsId,
                    beaconId = beaconId,
                    groupId = groupId,
                    userGroupId = userGroupId,
                    detectedTime = detectedTime,
                    latitude = latitude,
                    longitude = longitude,
                    altitude = altitude,
                    accuracyHorizontal = accuracyHorizontal,
                    accuracyVertical = accuracyVertical,
                    timeLag = timeLag,
                    batteryLevel = batteryLevel
                )
                // The caller's detectedTime is stored as given; the window check above did not
                // look at it.
                db.insertOrThrow("ContentsLog", null, ContentsLogTable.getContentValues(log))

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }

        }
    }


    /**
     * Stores one LocationLog row per call. eventKind is always 0 here, and timezone is left at the
     * LocalLocationLog default.
     */
    internal fun registerLocationLogs(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        acch: Float,
        acca: Float,
        locationDate: Long,
        localTime: Long,
        debug: String
    ) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val log = LocalLocationLog(eventKind = 0,
                    latitude = latitude,
                    longitude = longitude,
                    altitude = altitude,
                    acch = acch,
                    acca = acca,
                    locationDate = locationDate,
                    localTime = localTime,
                    debug = debug)
                val values = LocationLogTable.getContentValues(log)

                // 一度にデータ挿入する。例外が発生する可能性があるためtry catchで囲む
                db.insertOrThrow("LocationLog", null, values)

                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }

    /**
     * Replaces any pending value, so between two reads only the latest registered string survives.
     */
    internal fun registerUserAgentLog(useragent: String) {
        synchronized (this) {
            this.useragent = useragent
        }
    }

    /**
     * Deletes each given row by its _id in one transaction, so either all the deletes commit or,
     * after an exception, none do. An empty list commits an empty transaction. An id with no row,
     * or one repeated, deletes nothing and raises no error.
     */
    internal fun deleteBeaconLog(logs: List<LocalBeaconLog>) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // Each row is removed by its own statement; the shared transaction keeps them from
                // committing one by one.
                for (log in logs) {
                    val whereClause = "_id = ?"
                    val whereArgs = arrayOf(log.id.toString())
                    db.delete("BeaconLog", whereClause, whereArgs)
                }
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }

    /**
     * Same all-or-nothing delete by _id as deleteBeaconLog, for ContentsLog rows.
     */
    internal fun deleteContentsLog(logs: List<LocalContentsLog>) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                for (log in logs) {
                    val whereClause = "_id = ?"
                    val whereArgs = arrayOf(log.id.toString())
                    db.delete("ContentsLog", whereClause, whereArgs)
                }
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }

    /**
     * Same all-or-nothing delete by _id as deleteBeaconLog, for LocationLog rows.
     */
    internal fun deleteLocationLog(logs: List<LocalLocationLog>) {
        synchronized (sqliteManager.lock) {
            var db : SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                for (log in logs) {
                    val whereClause = "_id = ?"
                    val whereArgs = arrayOf(log.id.toString())
                    db.delete("LocationLog", whereClause, whereArgs)
                }
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                }
            }
            db?.close()
        }
    }

    /**
     * Maps the cursor's current row by column name. getColumnIndexOrThrow raises
     * IllegalArgumentException for a missing column, and the calling method's catch logs it. The
     * numeric getters return primitives, so nullable fields such as latitude and rssi never come
     * back as null from here.
     */
    private fun getLocalBeaconLogInstance(c: Cursor): LocalBeaconLog{
        return LocalBeaconLog(
            id = c.getLong(c.getColumnIndexOrThrow("_id")),
            logKind = c.getInt(c.getColumnIndexOrThrow("log_kind")),
            eventKind = c.getInt(c.getColumnIndexOrThrow("event_kind")),
            dateTime = c.getLong(c.getColumnIndexOrThrow("date_time")),
            beaconId = c.getLong(c.getColumnIndexOrThrow("beacon_id")),
            noticed = c.getInt(c.getColumnIndexOrThrow("noticed")),
            latitude = c.getDouble(c.getColumnIndexOrThrow("latitude")),
            longitude = c.getDouble(c.getColumnIndexOrThrow("longitude")),
            accuracyHorizontal = c.getFloat(c.getColumnIndexOrThrow("accuracy_horizontal")),
            accuracyVertical = c.getFloat(c.getColumnIndexOrThrow("accuracy_vertical")),
            timeLag = c.getLong(c.getColumnIndexOrThrow("timelag")),
            uuid = c.getString(c.getColumnIndexOrThrow("uuid")),
            major = c.getInt(c.getColumnIndexOrThrow("major")),
            minor = c.getInt(c.getColumnIndexOrThrow("minor")),
            address = c.getString(c.getColumnIndexOrThrow("address")),
            altitude = c.getDouble(c.getColumnIndexOrThrow("altitude")),
            timezone = c.getString(c.getColumnIndexOrThrow("timezone")),
            rssi = c.getInt(c.getColumnIndexOrThrow("rssi")),
            groupIds = c.getString(c.getColumnIndexOrThrow("group_ids")),
            debug = c.getString(c.getColumnIndexOrThrow("debug")),
            wildcardBeaconId = c.getLong(c.getColumnIndexOrThrow("wildcard_beacon_id")),
            detectedDistance = c.getFloat(c.getColumnIndexOrThrow("detected_distance"))
        )
    }

    /**
     * Maps a ContentsLog row. log_category is read into category and usergroup_id into
     * userGroupId, the same columns registerContentsLog filters on.
     */
    private fun getLocalContentsLogInstance(c: Cursor): LocalContentsLog{
        return LocalContentsLog(
            id = c.getLong(c.getColumnIndexOrThrow("_id")),
            category = c.getInt(c.getColumnIndexOrThrow("log_category")),
            contentsId = c.getLong(c.getColumnIndexOrThrow("contents_id")),
            beaconId = c.getLong(c.getColumnIndexOrThrow("beacon_id")),
            groupId = c.getLong(c.getColumnIndexOrThrow("group_id")),
            userGroupId = c.getLong(c.getColumnIndexOrThrow("usergroup_id")),
            detectedTime = c.getLong(c.getColumnIndexOrThrow("detected_time")),
            timezone = c.getString(c.getColumnIndexOrThrow("timezone")),
            latitude = c.getDouble(c.getColumnIndexOrThrow("latitude")),
            longitude = c.getDouble(c.getColumnIndexOrThrow("longitude")),
            altitude = c.getDouble(c.getColumnIndexOrThrow("altitude")),
            accuracyHorizontal = c.getFloat(c.getColumnIndexOrThrow("accuracy_horizontal")),
            accuracyVertical = c.getFloat(c.getColumnIndexOrThrow("accuracy_vertical")),
            timeLag = c.getLong(c.getColumnIndexOrThrow("timelag")),
            batteryLevel = c.getFloat(c.getColumnIndexOrThrow("battery_level"))
        )
    }

    /**
     * Maps a LocationLog row. The cursor must already sit on a row, which the moveToNext loops in
     * the callers ensure.
     */
    private fun getLocalLocationLogInstance(c: Cursor): LocalLocationLog{
        return LocalLocationLog(
            id = c.getLong(c.getColumnIndexOrThrow("_id")),
            eventKind = c.getInt(c.getColumnIndexOrThrow("event_kind")),
            latitude = c.getDouble(c.getColumnIndexOrThrow("latitude")),
            longitude = c.getDouble(c.getColumnIndexOrThrow("longitude")),
            altitude = c.getDouble(c.getColumnIndexOrThrow("altitude")),
            acch = c.getFloat(c.getColumnIndexOrThrow("acch")),
            acca = c.getFloat(c.getColumnIndexOrThrow("acca")),
            locationDate = c.getLong(c.getColumnIndexOrThrow("location_date")),
            localTime = c.getLong(c.getColumnIndexOrThrow("local_time")),
            timezone = c.getString(c.getColumnIndexOrThrow("timezone")),
            debug = c.getString(c.getColumnIndexOrThrow("debug"))
        )
    }

}
