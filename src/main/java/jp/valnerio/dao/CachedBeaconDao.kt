/*
 * Keeps a local SQLite table of detected beacons ("CachedBeacon") and turns its rows into
 * LocalCachedBeacon objects through one shared instance. Every method holds sqliteManager.lock,
 * opens a database from SQLiteManager, does its work and closes it again. Exceptions are logged
 * and swallowed, so reads fall back to an empty list, null or 0, and writes roll back without
 * telling the caller. Each write method first finds the existing row with a getCachedBeacon
 * overload, which takes and releases the lock on its own. It then takes the lock again and either
 * updates that row by _id or inserts a new one inside a transaction.
 */
package jp.valnerio.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import jp.valnerio.Define
import jp.valnerio.entities.local.LocalCachedBeacon
import jp.valnerio.entities.sqlite.CachedBeaconTable
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil

/**
 * The private constructor leaves getInstance as the only way to get a DAO.
 */
internal class CachedBeaconDao private constructor() {
    /**
     * Every method here synchronizes on this manager's lock, so reads and writes never overlap
     * with each other.
     */
    private val sqliteManager = SQLiteManager.getInstance()

    /**
     * Returns one entry per row in cursor order, or an empty list when the table is empty or the
     * query throws.
     */
    internal fun getAllCachedBeacon(): List<LocalCachedBeacon> {
        val list = mutableListOf<LocalCachedBeacon>()
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val sql = "SELECT * from CachedBeacon"
                val cursor = db.rawQuery(sql, null)
                LogUtil.d(TAG, "getAllCachedBeacon count=${cursor.count}")
                while (cursor.moveToNext()) {
                    val cachedBeacon = getLocalCachedBeaconlInstance(cursor)
                    list.add(cachedBeacon)
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            // Sits after the catch so the database is closed even when the query threw; db stays
            // null if open() itself failed.
            db?.close()
        }
        return list
    }

    /**
     * Matches the beacon_id column, not _id. When several rows share a beacon_id, only the first
     * row the cursor returns is mapped.
     */
    internal fun getCachedBeacon(beaconId: Long): LocalCachedBeacon? {
        var cachedBeacon: LocalCachedBeacon? = null
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val sql = "SELECT * from CachedBeacon WHERE beacon_id = ?"
                val cursor = db.rawQuery(sql, arrayOf(beaconId.toString()))
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    cachedBeacon = getLocalCachedBeaconlInstance(cursor)
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return cachedBeacon
    }

    /**
     * All four values must match exactly, with address compared as a string. The first matching
     * row is returned, or null when none match or the query throws.
     */
    internal fun getCachedBeacon(uuid: String, major: Int, minor: Int, address: String): LocalCachedBeacon? {
        var cachedBeacon: LocalCachedBeacon? = null
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val cursor = db.query(
                    "CachedBeacon",
                    null,
                    "uuid=? AND major=? AND minor=? AND address=?",
                    arrayOf(uuid, major.toString(), minor.toString(), address), null, null, null, null)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    cachedBeacon = getLocalCachedBeaconlInstance(cursor)
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return cachedBeacon
    }

    /**
     * Leaves address out of the match, so it can return several rows for the same uuid, major and
     * minor. updateCachedBeaconId uses it when the address is unknown.
     */
    internal fun getCachedBeacon(uuid: String, major: Int, minor: Int): List<LocalCachedBeacon> {
        val list = mutableListOf<LocalCachedBeacon>()
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val cursor = db.query(
                    "CachedBeacon",
                    null,
                    "uuid=? AND major=? AND minor=?",
                    arrayOf(uuid, major.toString(), minor.toString()), null, null, null, null)
                while (cursor.moveToNext()) {
                    val cachedBeacon = getLocalCachedBeaconlInstance(cursor)
                    list.add(cachedBeacon)
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return list
    }

    internal fun getCachedBeaconCount(): Int {
        var ret = 0
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val sql = "SELECT COUNT(*) from CachedBeacon"
                val cursor = db.rawQuery(sql, null)
                // COUNT(*) always yields exactly one row, so ret stays 0 only for an empty table
                // or an exception.
                if (cursor.moveToNext()) {
                    ret = cursor.getInt(0)
                }
                cursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
        }
        return ret
    }

    internal fun registerCachedBeacon(beaconId: Long, uuid: String, major: Int, minor: Int, address: String, detectedRssi: Int, detectedLatitude: Double, detectedLongitude: Double, detectedAltitude: Double, detectedAccuracy: Float, detectedVerticalAccuracy: Float, detectedTimelag: Long, detectedDistance: Float) {
        // A positive beaconId selects the row by beacon_id. For example, 0 or -5 falls back to
        // matching uuid, major, minor and address. This lookup runs before this method takes the
        // lock.
        val cachedBeacon: LocalCachedBeacon? =
                if (beaconId > 0) getCachedBeacon(beaconId) else getCachedBeacon(uuid, major, minor, address)
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                // On update, address and beaconId keep the values already stored in the row. The
                // uuid, major and minor are overwritten, along with all detection fields.
                if (cachedBeacon != null) {
                    cachedBeacon.uuid = uuid
                    cachedBeacon.major = major
                    cachedBeacon.minor = minor
                    cachedBeacon.rssi = detectedRssi
                    // The detection time comes from the wall clock at write time, not from the
                    // caller.
                    cachedBeacon.lastDetected = System.currentTimeMillis()
                    cachedBeacon.latitude = detectedLatitude
                    cachedBeacon.longitude = detectedLongitude
                    cachedBeacon.altitude = detectedAltitude
                    cachedBeacon.accuracy = detectedAccuracy
                    cachedBeacon.verticalAccuracy = detectedVerticalAccuracy
                    cachedBeacon.timelag = detectedTimelag
                    cachedBeacon.detectedDistance = detectedDistance
                    val c = db.update(
                            "CachedBeacon",
                            CachedBeaconTable.getContentValues(cachedBeacon),
                            "_id = ?",
                            arrayOf(cachedBeacon.id.toString()))
                    LogUtil.d(TAG, "Update count:$c")
                } else {
                    val entity = LocalCachedBeacon()
                    entity.beaconId = beaconId
                    entity.uuid = uuid
                    entity.major = major
                    entity.minor = minor
                    entity.address = address
                    entity.rssi = detectedRssi
                    entity.lastDetected = System.currentTimeMillis()
                    entity.latitude = detectedLatitude
                    entity.longitude = detectedLongitude
                    entity.altitude = detectedAltitude
                    entity.accuracy = detectedAccuracy
                    entity.verticalAccuracy = detectedVerticalAccuracy
                    entity.timelag = detectedTimelag
                    entity.detectedDistance = detectedDistance
                    // insertOrThrow throws on a constraint or database error. The catch below then
                    // skips setTransactionSuccessful, and endTransaction rolls the insert back.
                    db.insertOrThrow(
                            "CachedBeacon", null, CachedBeaconTable.getContentValues(entity))
                }
                // Only reached when no step above threw, which is what makes endTransaction commit
                // instead of roll back.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    // endTransaction gets its own try so that a failure here is only logged and
                    // the close below still runs.
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
            }
            db?.close()
        }
    }

    /**
     * The id is matched against beacon_id by getCachedBeacon, and the row found is then rewritten
     * by its _id. If nothing matches, an empty transaction is committed.
     */
    internal fun updateCachedBeaconLastDetected(id: Long) {
        val cachedBeacon = getCachedBeacon(id)
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                if (cachedBeacon != null) {
                    // Only lastDetected changes. Every other column is written back with the
                    // values just read.
                    cachedBeacon.lastDetected = System.currentTimeMillis()
                    val c = db.update(
                            "CachedBeacon",
                            CachedBeaconTable.getContentValues(cachedBeacon),
                            "_id = ?",
                            arrayOf(cachedBeacon.id.toString()))
                    LogUtil.d(TAG, "Update count:$c")
                }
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
    }

    /**
     * Same as the id overload, but finds the row by uuid, major, minor and address. If no row
     * matches, nothing is written.
     */
    internal fun updateCachedBeaconLastDetected(uuid: String, major: Int, minor: Int, address: String) {
        val cachedBeacon = getCachedBeacon(uuid, major, minor, address)
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                if (cachedBeacon != null) {
                    cachedBeacon.lastDetected = System.currentTimeMillis()
                    val c = db.update(
                            "CachedBeacon",
                            CachedBeaconTable.getContentValues(cachedBeacon),
                            "_id = ?",
                            arrayOf(cachedBeacon.id.toString())
                    )
                    LogUtil.d(TAG, "Update count:$c")
                }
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
    }

    internal fun updateCachedBeaconId(beaconId: Long, findUuid: String, findMajor: Int, findMinor: Int, findAddress: String, findLatitude: Double, findLongitude: Double) {
        var cachedBeacon: LocalCachedBeacon? = null
        // A known address gives an exact four-value match. Otherwise the nearest row with the same
        // uuid, major and minor is chosen by stored position.
        if (findAddress != Define.UNKNOWN_BDADDRESS) {
            cachedBeacon = getCachedBeacon(findUuid, findMajor, findMinor, findAddress)
        } else {
            // Address unknown: take the cached beacon nearest to the given position
            var shortestDistance = Double.MAX_VALUE
            // Example: candidates at distances 120 and 40 give the row at 40. Because the
            // comparison is strict, a tie keeps the earlier row. No candidates, or none with
            // coordinates, leaves cachedBeacon null, and nothing is updated.
            getCachedBeacon(findUuid, findMajor, findMinor).forEach {
                // Entries with a null latitude or longitude are skipped, so they can never be
                // chosen.
                val lat = it.latitude ?: return@forEach
                val lng = it.longitude ?: return@forEach
                val distance = LibraryUtil.getDistance(findLatitude, findLongitude, lat, lng)
                if (distance < shortestDistance) {
                    cachedBeacon = it
                    shortestDistance = distance
                }
            }
        }
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                if (cachedBeacon != null) {
                    // The !! is needed because cachedBeacon is a local var assigned inside the
                    // forEach lambda, so Kotlin cannot smart-cast it to non-null.
                    cachedBeacon!!.beaconId = beaconId
                    // Only beaconId changes. The row is rewritten by _id with all its other stored
                    // values.
                    val c = db.update(
                            "CachedBeacon",
                            CachedBeaconTable.getContentValues(cachedBeacon!!),
                            "_id = ?",
                            arrayOf(cachedBeacon!!.id.toString()))
                    LogUtil.d(TAG, "Update count:$c")
                }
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
    }

    /**
     * Removes every row with this beacon_id. No match just logs a count of 0 and commits.
     */
    internal fun deleteCachedBeacon(beaconId: Long) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db?.beginTransaction()
                val c = db.delete(
                    "CachedBeacon",
                    "beacon_id = ?",
                    arrayOf(beaconId.toString()))
                LogUtil.d(TAG, "Delete count:$c")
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
    }

    /**
     * Columns are looked up by name, so their order in the table doesn't matter. The arguments
     * must still follow the constructor's positional order, with _id first and beacon_id last.
     * getColumnIndexOrThrow throws if a column is missing, and the caller's catch then ends the
     * read. List methods keep the rows already added, and single-row methods return null.
     */
    private fun getLocalCachedBeaconlInstance(c: Cursor): LocalCachedBeacon {
        return LocalCachedBeacon(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("uuid")),
            c.getInt(c.getColumnIndexOrThrow("major")),
            c.getInt(c.getColumnIndexOrThrow("minor")),
            c.getString(c.getColumnIndexOrThrow("address")),
            c.getLong(c.getColumnIndexOrThrow("last_detected")),
            c.getInt(c.getColumnIndexOrThrow("rssi")),
            c.getDouble(c.getColumnIndexOrThrow("latitude")),
            c.getDouble(c.getColumnIndexOrThrow("longitude")),
            c.getDouble(c.getColumnIndexOrThrow("altitude")),
            c.getFloat(c.getColumnIndexOrThrow("accuracy")),
            c.getFloat(c.getColumnIndexOrThrow("vertical_accuracy")),
            c.getLong(c.getColumnIndexOrThrow("timelag")),
            c.getFloat(c.getColumnIndexOrThrow("detected_distance")),
            c.getLong(c.getColumnIndexOrThrow("beacon_id"))
        )
    }

    companion object {
        const val TAG = "CachedBeaconDao"

        /**
         * Filled lazily by getInstance and never cleared, so one DAO serves the whole process.
         */
        private var instance: CachedBeaconDao? = null

        internal fun getInstance(): CachedBeaconDao {
            // Once the instance exists, the fast path returns it without locking. The second null
            // check inside the lock stops a caller that waited on the lock from creating another
            // instance.
            return instance ?: synchronized(this) {
                instance ?: CachedBeaconDao().also { instance = it }
            }
        }
    }
}
