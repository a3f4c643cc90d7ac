/*
 * Reads and writes the local SQLite copy of beacons, geofences, beacon groups, user groups,
 * contents and their send settings, turning rows into Local* objects and server responses into
 * rows. Every database access happens while SQLiteManager.lock is held, and each method opens a
 * database, runs its queries and closes it again, so calls from different threads run one at a
 * time. Write methods wrap their work in one transaction that commits only when no exception was
 * thrown. Reading a beacon or geofence loads its groups, each group loads its contents and user
 * groups, and each content loads its send settings, so one row becomes a tree of objects. Id lists
 * are kept as comma-separated strings, and the delete methods prune groups, user groups and
 * contents that no remaining row refers to.
 */
package jp.valnerio.dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.util.Calendar
import java.util.Date
import jp.valnerio.Define
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalContentSendSetting
import jp.valnerio.entities.local.LocalContents
import jp.valnerio.entities.local.LocalExceededLimitContent
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.entities.local.LocalUserGroup
import jp.valnerio.entities.sqlite.BeaconGroupTable
import jp.valnerio.entities.sqlite.ContentSendSettingTable
import jp.valnerio.entities.sqlite.ContentsTable
import jp.valnerio.entities.sqlite.ExceededLimitContentTable
import jp.valnerio.entities.sqlite.GeofenceInfoTable
import jp.valnerio.entities.sqlite.TargetBeaconInfoTable
import jp.valnerio.entities.sqlite.UserGroupTable
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.ContentSetting
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup
import jp.valnerio.worker.api.beacon.Beacon
import jp.valnerio.worker.api.beacon.Geofence
import jp.valnerio.worker.api.downloadgroups.DownloadGroup
import jp.valnerio.worker.api.wildcardbeacon.ResponseData

/**
 * Singleton reached through getInstance; the private constructor keeps callers from making their
 * own, so all of them share one sqliteManager and therefore one lock.
 */
internal class GeoDao private constructor() {
    /**
     * Shared manager whose lock serialises every read and write below and whose open() supplies
     * the readable or writable database that each method closes when done.
     */
    private val sqliteManager = SQLiteManager.getInstance()

    /**
     * Looks up one TargetBeaconInfo row by primary key and builds the full object, including its
     * groups, their contents and user groups. Returns null when no row matches or when any query
     * throws, since the exception is only logged.
     */
    internal fun getBeacon(id: Long): LocalTargetBeaconInfo? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var beacon: LocalTargetBeaconInfo? = null
            try {
                db = sqliteManager.open().readableDatabase
                val beaconCursor = db.rawQuery(
                    "SELECT * from TargetBeaconInfo WHERE _id = ?",
                    arrayOf(id.toString())
                )
                if (beaconCursor.count > 0) {
                    beaconCursor.moveToFirst()
                    beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                }
                beaconCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            // Closing happens outside the try so it also runs after a logged failure; db stays
            // null if open() itself threw, and the safe call then skips the close.
            db?.close()
            return beacon
        }
    }
    /**
     * Resolves a detected advertisement to one stored beacon. With a usable Bluetooth address it
     * tries three searches in turn, each only if the previous found nothing: non-download-group
     * rows with the same uuid and address, then non-download-group rows with matching uuid, major
     * and minor and an empty address, then download-group rows with matching uuid, major and
     * minor, merged into one. Without an address it matches on uuid, major and minor alone. Rows
     * with _id 0 are never returned. Several candidates are narrowed by findNearestTargetBeacon
     * using the given position.
     */
    internal fun findBeacon(uuid: String, major: Int, minor: Int, address: String, latitude: Double, longitude: Double): LocalTargetBeaconInfo? {
        LogUtil.d(TAG, "findBeacon $uuid $major $minor $address $latitude $longitude")
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var beacon: LocalTargetBeaconInfo? = null
            try {
                db = sqliteManager.open().readableDatabase
                var beaconCursor: Cursor
                val beacons: MutableList<LocalTargetBeaconInfo> = mutableListOf()
                // Define.UNKNOWN_BDADDRESS marks a device address that couldn't be read; any other
                // value is compared with the address column in the first search.
                if (address != Define.UNKNOWN_BDADDRESS) {
                    // 該当AndroidのBluetoothアドレスが使用可能な場合ダウンロードGroupで使用されていないBeaconを検索する
                    beaconCursor = db.rawQuery(
                        "SELECT * from TargetBeaconInfo WHERE downloadgroup_beacon = 0 AND _id != 0 AND uuid = ? AND address = ?",
                        arrayOf(uuid, address)
                    )
                    while (beaconCursor.moveToNext()) {
                        val _beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                        beacons.add(_beacon)
                    }
                    beaconCursor.close()

                    // The empty-string address argument means this step only finds beacons stored
                    // without an address, so a beacon bound to some other address never matches on
                    // major and minor alone.
                    if (beacons.size == 0) {
                        // UUID/major/minorでも検索する
                        beaconCursor = db.rawQuery(
                            "SELECT * from TargetBeaconInfo WHERE downloadgroup_beacon = 0 AND _id != 0 AND uuid = ? AND major = ? AND minor = ? AND address = ?",
                            arrayOf(uuid, major.toString(), minor.toString(), "")
                        )
                        while (beaconCursor.moveToNext()) {
                            val _beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                            beacons.add(_beacon)
                        }
                        beaconCursor.close()
                    }
                    if (beacons.size == 0) {
                        // ダウンロードGroupに帰属しているか調べる
                        val _beacons: MutableList<LocalTargetBeaconInfo> = mutableListOf()
                        beaconCursor = db.rawQuery(
                            "SELECT * from TargetBeaconInfo WHERE downloadgroup_beacon = 1 AND _id != 0 AND uuid = ? AND major = ? AND minor = ?",
                            arrayOf(uuid, major.toString(), minor.toString())
                        )
                        while (beaconCursor.moveToNext()) {
                            val _beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                            _beacons.add(_beacon)
                        }
                        beaconCursor.close()

                        // ダウンロードGroupにまとめる
                        if (_beacons.size > 0) {
                            // Several download-group rows can share uuid, major and minor while
                            // carrying different groups; the first row is kept as the result and
                            // its groups replaced by the union of all rows' groups, deduplicated
                            // by group id. Example: rows with groups {1, 2} and {2, 5} give one
                            // beacon with groups 1, 2 and 5 in that order.
                            val _beacon = _beacons[0]
                            _beacon.groups = getMergedGroup(_beacons)
                            beacons.add(_beacon)
                        }
                    }
                } else {
                    // 該当AndroidのBluetoothアドレスが取得できない場合
                    beaconCursor = db.rawQuery(
                        "SELECT * from TargetBeaconInfo WHERE _id != 0 AND uuid = ? AND major = ? AND minor = ?",
                        arrayOf(uuid, major.toString(), minor.toString())
                    )
                    // In this branch neither downloadgroup_beacon nor address is filtered, so
                    // download-group rows and rows bound to any address are all candidates, each
                    // kept as its own entry without merging.
                    while (beaconCursor.moveToNext()) {
                        val _beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                        beacons.add(_beacon)
                    }
                    beaconCursor.close()
                }

                // 見つかったBeaconの中で最も近づいているものを見繕う
                if (beacons.size > 0) {
                    // With exactly one candidate the position is not consulted; several go to
                    // findNearestTargetBeacon, which can return null, and the method then returns
                    // null.
                    if (beacons.size > 1) {
                        beacon = findNearestTargetBeacon(beacons, latitude, longitude)
                    } else {
                        beacon = beacons[0]
                    }
                }
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return beacon
        }
    }

    /**
     * Counts every TargetBeaconInfo row, _id 0 included, by loading the whole result set and
     * reading its size; 0 is also returned after a failure.
     */
    internal fun getBeaconCount(): Int {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var count = 0
            try {
                db = sqliteManager.open().readableDatabase
                val beaconCursor = db.rawQuery("SELECT * from TargetBeaconInfo ", arrayOf())
                count = beaconCursor.count
                beaconCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return count
        }
    }

    /**
     * Same counting as getBeaconCount for the UserGroup table; rows that share an _id under
     * different group_id values each count once.
     */
    internal fun getUserGroupCount(): Int {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var count = 0
            try {
                db = sqliteManager.open().readableDatabase
                val beaconCursor = db.rawQuery("SELECT * from UserGroup ", arrayOf())
                count = beaconCursor.count
                beaconCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return count
        }
    }

    /**
     * Finds a beacon row whose wildcard_id is non-zero for the given uuid. When major is passed, a
     * row matching it too is preferred; if none exists, or major is null, the first uuid-only
     * match is taken. Example: with rows (U, major 3) and (U, major 7), a call with major 7
     * returns the second row, while major 9 falls back to whichever row the uuid-only query yields
     * first.
     */
    internal fun findWildcardBeacon(uuid: String, major: Int? = null): LocalTargetBeaconInfo? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var beacon: LocalTargetBeaconInfo? = null
            try {
                db = sqliteManager.open().readableDatabase
                var beaconCursor: Cursor
                if (major != null) {
                    beaconCursor = db.rawQuery(
                        "SELECT * from TargetBeaconInfo WHERE wildcard_id != 0 AND uuid = ? AND major = ?",
                        arrayOf(uuid, major.toString())
                    )
                    if (beaconCursor.count > 0) {
                        beaconCursor.moveToFirst()
                        beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                    }
                    beaconCursor.close()
                }
                // Runs both when major was null and when the major-specific query found nothing,
                // so the fallback never hides a major-specific hit.
                if (beacon == null) {
                    beaconCursor = db.rawQuery(
                        "SELECT * from TargetBeaconInfo WHERE wildcard_id != 0 AND uuid = ?",
                        arrayOf(uuid)
                    )
                    LogUtil.d(TAG, "cursor.count: ${beaconCursor.count}")
                    if (beaconCursor.count > 0) {
                        beaconCursor.moveToFirst()
                        beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                    }
                    beaconCursor.close()
                }
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return beacon
        }
    }

    /**
     * Returns every row flagged wildcard_detected, as written by createWildcardDetectedBeacon. The
     * list is created before the lock, so after a failure it still holds any rows added before the
     * exception, and it is empty when nothing matches.
     */
    internal fun findWildcardDetectedBeacon(): List<LocalTargetBeaconInfo> {
        val beacons: MutableList<LocalTargetBeaconInfo> = ArrayList()
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val beaconCursor = db.rawQuery(
                    "SELECT * from TargetBeaconInfo WHERE wildcard_detected = ?",
                    arrayOf("1")
                )
                while (beaconCursor.moveToNext()) {
                    val beacon = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                    beacons.add(beacon)
                }
                beaconCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return beacons
        }
    }

    /**
     * Loads one geofence by id together with its beacon groups; null when the row is missing or
     * when a query throws.
     */
    internal fun getGeofence(id: Long): LocalGeofenceInfo? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var geofence: LocalGeofenceInfo? = null
            try {
                db = sqliteManager.open().readableDatabase
                val geofenceCursor = db.rawQuery(
                    "SELECT * from GeofenceInfo WHERE _id = ?",
                    arrayOf(id.toString())
                )
                if (geofenceCursor.count > 0) {
                    geofenceCursor.moveToFirst()
                    geofence = getLocalGeofenceInfoInstance(db, geofenceCursor)
                }
                geofenceCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return geofence
        }
    }

    /**
     * Returns all geofence rows, each with its groups resolved; rows read before a failure are
     * still in the returned list.
     */
    internal fun getAllGeofence(): List<LocalGeofenceInfo> {
        val geofences = mutableListOf<LocalGeofenceInfo>()
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val geofenceCursor = db.rawQuery(
                    "SELECT * from GeofenceInfo",
                    arrayOf()
                )
                while (geofenceCursor.moveToNext()) {
                    val geofence = getLocalGeofenceInfoInstance(db, geofenceCursor)
                    geofences.add(geofence)
                }
                geofenceCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return geofences
        }
    }

    /**
     * Reports whether the stored notifiedEnter or notifiedExit flag is set for the geofence; a
     * missing geofence and any event other than ENTER or EXIT give false. It reads through
     * getGeofence, so the lock is held only for that read.
     */
    internal fun isNotifiedGeofenceEvent(id: Long, event: BeaconEvent): Boolean {
        val geofence = getGeofence(id)
        return when (event) {
            BeaconEvent.ENTER -> geofence?.notifiedEnter ?: false
            BeaconEvent.EXIT -> geofence?.notifiedExit ?: false
            else -> false
        }
    }

    /**
     * Reads the BeaconGroup row with _id 0, the one deleteWholeGeofenceGroup removes. The 0 is
     * also passed as groupId, so its user groups are looked up with group_id 0. Returns null when
     * that row is absent or a query fails.
     */
    internal fun getWholeGeofenceGroup(): LocalBeaconGroup? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var beaconGroup: LocalBeaconGroup? = null
            try {
                db = sqliteManager.open().readableDatabase
                val beaconGroupCursor = db.rawQuery(
                    "SELECT * from BeaconGroup WHERE _id = ?",
                    arrayOf("0")
                )
                if (beaconGroupCursor.count > 0) {
                    beaconGroupCursor.moveToFirst()
                    beaconGroup = getLocalBeaconGroupInstance(db, beaconGroupCursor, 0)
                }
                beaconGroupCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return beaconGroup
        }
    }

    /**
     * Loads one content with all of its send settings; null when absent or on failure.
     */
    internal fun getContent(id: Long): LocalContents? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var content: LocalContents? = null
            try {
                db = sqliteManager.open().readableDatabase
                val contentCursor = db.rawQuery(
                    "SELECT * from Contents WHERE _id = ?",
                    arrayOf(id.toString())
                )
                if (contentCursor.count > 0) {
                    contentCursor.moveToFirst()
                    content = getLocalContentsInstance(db, contentCursor)
                }
                contentCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return content
        }
    }

    /**
     * Returns every content with its settings; rows read before a failure stay in the list.
     */
    internal fun getAllContent(): List<LocalContents> {
        val contentList = mutableListOf<LocalContents>()
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().readableDatabase
                val contentCursor = db.rawQuery(
                    "SELECT * from Contents",
                    arrayOf()
                )
                while (contentCursor.moveToNext()) {
                    val content = getLocalContentsInstance(db, contentCursor)
                    contentList.add(content)
                }
                contentCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return contentList
        }
    }
    /**
     * Stores server beacons in one transaction. A beacon is skipped when a row with _id other than
     * 0 already has the same uuid, major, minor and address. Otherwise the row with its beaconId
     * is loaded if present, so fields not set here, such as wildcardDetected, keep their stored
     * values, and the row is then replaced. Any exception rolls back every beacon of the list, not
     * just the failing one.
     */
    internal fun createBeacons(beaconList: List<Beacon>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                for (beacon in beaconList) {
                    val beaconCursor = db.rawQuery("SELECT * from TargetBeaconInfo WHERE _id != 0 AND uuid = ? AND major = ? AND minor = ? AND address = ?",
                        arrayOf(beacon.uuid, beacon.major.toString(), beacon.minor.toString(), beacon.address))
                    val count = beaconCursor.count
                    beaconCursor.close()

                    if (count == 0) {
                        val beaconId = beacon.beaconId
                        LogUtil.d(TAG, "register beacon: $beaconId")
                        var localTargetBeaconInfo = LocalTargetBeaconInfo()

                        val targetBeaconCursor = db.rawQuery("SELECT * from TargetBeaconInfo WHERE _id = ?",
                            arrayOf(beaconId.toString()))
                        if (targetBeaconCursor.count > 0) {
                            targetBeaconCursor.moveToFirst()
                            localTargetBeaconInfo = getLocalTargetBeaconInfoInstance(db, targetBeaconCursor)
                        }
                        targetBeaconCursor.close()

                        localTargetBeaconInfo.id = beaconId
                        localTargetBeaconInfo.name = beacon.name
                        localTargetBeaconInfo.uuid = LibraryUtil.normalizeUUID(beacon.uuid)
                        localTargetBeaconInfo.major = beacon.major
                        localTargetBeaconInfo.minor = beacon.minor
                        localTargetBeaconInfo.address = beacon.address
                        localTargetBeaconInfo.wildCardId = beacon.wildcardId
                        localTargetBeaconInfo.priority = beacon.priority
                        localTargetBeaconInfo.targetBeacon = beacon.isTargetbeacon
                        localTargetBeaconInfo.longitude = beacon.longitude
                        localTargetBeaconInfo.latitude = beacon.latitude
                        localTargetBeaconInfo.altitude = beacon.altitude
                        localTargetBeaconInfo.proximity = beacon.proximity
                        localTargetBeaconInfo.contentPopupNg = beacon.isPopupNg
                        localTargetBeaconInfo.attributesJson = beacon.attributesJson
                        // lastDetected is cleared and the row marked as not belonging to a
                        // download group, so findBeacon's address and empty-address searches can
                        // match it.
                        localTargetBeaconInfo.lastDetected = null
                        localTargetBeaconInfo.groupIds = beacon.groups
                        localTargetBeaconInfo.downloadGroupBeacon = false

                        // replaceOrThrow deletes any row that conflicts on a primary or unique key
                        // before inserting, so an existing row with this _id is overwritten as a
                        // whole rather than merged column by column.
                        db.replaceOrThrow("TargetBeaconInfo", null, TargetBeaconInfoTable.getContentValues(localTargetBeaconInfo))
                    }
                }

                // Only reached when every beacon was written; without it, endTransaction in
                // finally rolls all writes of this call back.
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                // endTransaction has its own try so a failure there is logged and close still
                // runs.
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * User groups are keyed by the pair of their own id and the beacon group id, so one user group
     * id can have a row per group; this reads the row for one pair and returns null when absent or
     * on failure.
     */
    internal fun getUserGroup(id: Long, groupId: Long): LocalUserGroup? {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var userGroup: LocalUserGroup? = null
            try {
                db = sqliteManager.open().readableDatabase
                val userGroupCursor = db.rawQuery(
                    "SELECT * from UserGroup WHERE _id = ? AND group_id = ?",
                    arrayOf(id.toString(), groupId.toString())
                )
                if (userGroupCursor.count > 0) {
                    userGroupCursor.moveToFirst()
                    userGroup = getLocalUserGroupInstance(db, userGroupCursor)
                }
                userGroupCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return userGroup
        }
    }

    /**
     * Stores a beacon the server resolved from a wildcard match. Identity values come from what
     * was scanned (normalized uuid, major, minor, address), while name, position, proximity,
     * attributes and groups come from the response. lastDetected is set to now and
     * wildcardDetected to true, so findWildcardDetectedBeacon returns it. An existing row with the
     * response's beaconId is loaded first, so fields not set here keep their values.
     */
    internal fun createWildcardDetectedBeacon(findUuid: String, findMajor: Int, findMinor: Int, findAddress: String, res: ResponseData) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()
                val beaconId = res.beaconId
                var localTargetBeaconInfo = LocalTargetBeaconInfo()

                val beaconCursor = db.rawQuery("SELECT * from TargetBeaconInfo WHERE _id = ?",
                    arrayOf(beaconId.toString()))
                if (beaconCursor.count > 0) {
                    beaconCursor.moveToFirst()
                    localTargetBeaconInfo = getLocalTargetBeaconInfoInstance(db, beaconCursor)
                }
                beaconCursor.close()

                localTargetBeaconInfo.id = beaconId
                localTargetBeaconInfo.name = res.name
                localTargetBeaconInfo.uuid = LibraryUtil.normalizeUUID(findUuid)
                localTargetBeaconInfo.major = findMajor
                localTargetBeaconInfo.minor = findMinor
                localTargetBeaconInfo.address = findAddress
                localTargetBeaconInfo.lastDetected = Date()
                // targetBeacon becomes 1 only when the response lists at least one group; an empty
                // groupIds gives 0.
                localTargetBeaconInfo.targetBeacon = if (res.groupIds.isNotEmpty()) 1 else 0
                localTargetBeaconInfo.latitude = res.latitude
                localTargetBeaconInfo.longitude = res.longitude
                localTargetBeaconInfo.altitude = res.altitude
                localTargetBeaconInfo.proximity = res.proximity
                localTargetBeaconInfo.attributesJson = res.attributesJson
                localTargetBeaconInfo.wildcardDetected = true
                localTargetBeaconInfo.groupIds = res.groupIds
                localTargetBeaconInfo.downloadGroupBeacon = false

                db.replaceOrThrow("TargetBeaconInfo", null, TargetBeaconInfoTable.getContentValues(localTargetBeaconInfo))
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Upserts server groups in one transaction; groups with a negative id are skipped. The id
     * lists arrive as comma-separated strings and are stored as split lists, so an empty string
     * becomes a list with one empty entry, which getContent and getUserGroup later turn into null
     * and the readers drop. Example: contentIds "4,9" gives ["4", "9"]. An existing row is loaded
     * first, then all listed fields are overwritten.
     */
    internal fun createBeaconGroup(groupList: List<Group>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                for (group in groupList) {
                    if (group.groupId < 0) {
                        continue
                    }
                    var localBeaconGroup = LocalBeaconGroup()

                    val beaconCursor = db.rawQuery(
                        "SELECT * from BeaconGroup WHERE _id = ?",
                        arrayOf(group.groupId.toString())
                    )
                    if (beaconCursor.count > 0) {
                        beaconCursor.moveToFirst()
                        localBeaconGroup = getLocalBeaconGroupInstance(db, beaconCursor, group.groupId)
                    }
                    beaconCursor.close()

                    localBeaconGroup.id = group.groupId
                    localBeaconGroup.name = group.name
                    localBeaconGroup.extraInfo = group.extraInfo
                    localBeaconGroup.type = group.groupType.toString()
                    localBeaconGroup.contentIdList = group.contentIds.split(",")
                    localBeaconGroup.conditionalContentIdList = group.conditionalContentIds.split(",")
                    localBeaconGroup.userGroupIdList = group.usergroupIds.split(",")

                    db.replaceOrThrow("BeaconGroup", null, BeaconGroupTable.getContentValues(localBeaconGroup))
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Stores download groups and, for each one, the beacons listed in it, all in one transaction.
     * Each group row is upserted as in createBeaconGroup; each beacon identifier is parsed and its
     * row created or updated so that it is a target beacon and its group_ids include this group. A
     * beacon listed in several groups ends up with all of their ids.
     */
    internal fun createDownloadGroupAndBeacons(groupList: List<DownloadGroup>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()
                LogUtil.d(TAG, "createDownloadGroupAndBeacons groupList: ${groupList.size}")
                for (dlGroup in groupList) {
                    if (dlGroup.groupId < 0) {
                        continue
                    }
                    var localBeaconGroup = LocalBeaconGroup()

                    val beaconGroupCursor = db.rawQuery(
                        "SELECT * from BeaconGroup WHERE _id = ?",
                        arrayOf(dlGroup.groupId.toString())
                    )
                    if (beaconGroupCursor.count > 0) {
                        beaconGroupCursor.moveToFirst()
                        localBeaconGroup = getLocalBeaconGroupInstance(db, beaconGroupCursor, dlGroup.groupId)
                    }
                    beaconGroupCursor.close()

                    localBeaconGroup.id = dlGroup.groupId
                    localBeaconGroup.name = dlGroup.name
                    localBeaconGroup.extraInfo = dlGroup.extraInfo
                    localBeaconGroup.type = dlGroup.groupType.toString()
                    localBeaconGroup.contentIdList = dlGroup.contentIds.split(",")
                    localBeaconGroup.conditionalContentIdList = dlGroup.conditionalContentIds.split(",")
                    localBeaconGroup.userGroupIdList = dlGroup.usergroupIds.split(",")

                    db.replaceOrThrow("BeaconGroup", null, BeaconGroupTable.getContentValues(localBeaconGroup))

                    LogUtil.d(TAG, "group: ${dlGroup.groupId} beacons: ${dlGroup.beacons.size}")
                    for (identifier in dlGroup.beacons) {
                        // 形式: beaconId/uuid/major/minor
                        val keys = identifier.split("/")
                        // Identifiers that don't split into exactly four parts, or whose id, major
                        // or minor part holds a non-digit, are skipped. Example: "12/U/100/5"
                        // gives beaconId 12, uuid U, major 100, minor 5, while "12/U/-1/5" is
                        // skipped because '-' is not a digit.
                        if (keys.size != 4 ||
                            !TextUtils.isDigitsOnly(keys[0]) ||
                            !TextUtils.isDigitsOnly(keys[2]) ||
                            !TextUtils.isDigitsOnly(keys[3])
                        ) {
                            continue
                        }
                        val beaconId = keys[0].toLong()
                        val uuid = keys[1]
                        val major = keys[2].toInt()
                        val minor = keys[3].toInt()

                        var localBeaconInfo = LocalTargetBeaconInfo()

                        val targetBeaconCursor = db.rawQuery(
                            "SELECT * from TargetBeaconInfo WHERE _id = ?",
                            arrayOf(beaconId.toString())
                        )
                        // An existing row keeps all its stored fields, its downloadGroupBeacon
                        // flag included; only a new row gets the parsed uuid, major and minor and
                        // downloadGroupBeacon true.
                        if (targetBeaconCursor.count > 0) {
                            targetBeaconCursor.moveToFirst()
                            localBeaconInfo = getLocalTargetBeaconInfoInstance(db, targetBeaconCursor)
                        } else {
                            localBeaconInfo.id = beaconId
                            localBeaconInfo.uuid = LibraryUtil.normalizeUUID(uuid)
                            localBeaconInfo.major = major
                            localBeaconInfo.minor = minor
                            localBeaconInfo.downloadGroupBeacon = true
                        }
                        targetBeaconCursor.close()

                        localBeaconInfo.targetBeacon = 1
                        // getMergedIdList appends this group id only when it is absent, so running
                        // again with the same data leaves group_ids unchanged.
                        localBeaconInfo.groupIds = getMergedIdList(localBeaconInfo.groupIds, dlGroup.groupId)

                        db.replaceOrThrow("TargetBeaconInfo", null, TargetBeaconInfoTable.getContentValues(localBeaconInfo))
                    }
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * The read in getBeacon and this write run under one hold of the lock, and the write replaces
     * the whole row with the values read. A missing beacon is a no-op.
     */
    internal fun updateBeaconLastDetected(beaconId: Long) {
        synchronized(sqliteManager.lock) {
        val localTargetBeaconInfo = getBeacon(beaconId)
        if (localTargetBeaconInfo != null) {
            // JVM monitors are reentrant, so entering the lock again here, and inside getBeacon,
            // doesn't block the thread that already holds it from the outer synchronized block.
            synchronized(sqliteManager.lock) {
                var db: SQLiteDatabase? = null
                try {
                    db = sqliteManager.open().writableDatabase
                    db.beginTransaction()
                    localTargetBeaconInfo.lastDetected = Date()
                    db.replaceOrThrow(
                        "TargetBeaconInfo",
                        null,
                        TargetBeaconInfoTable.getContentValues(
                            localTargetBeaconInfo
                        )
                    )
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                } finally {
                    try {
                        db?.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                    db?.close()
                }
            }
        }
        }
    }

    /**
     * Changes only the status fields passed as non-null; a null argument leaves the stored value.
     * Example: updateGeofenceStatus(5, notifiedEnter = true) sets the enter flag and keeps
     * notifiedExit and both times. A missing geofence makes the call a no-op. The read goes
     * through getGeofence before this method takes the lock, and the whole row is then replaced
     * with the modified object.
     */
    internal fun updateGeofenceStatus(geofenceId: Long, notifiedEnter: Boolean? = null, notifiedExit: Boolean? = null, firstEnterTime: Long?= null, firstExitTime: Long? = null) {
        val localGeofence = getGeofence(geofenceId)
        if (localGeofence != null) {
            synchronized(sqliteManager.lock) {
                var db: SQLiteDatabase? = null
                try {
                    db = sqliteManager.open().writableDatabase
                    db.beginTransaction()
                    if (notifiedEnter != null) {
                        localGeofence.notifiedEnter = notifiedEnter
                    }
                    if (notifiedExit != null) {
                        localGeofence.notifiedExit = notifiedExit
                    }
                    if (firstEnterTime != null) {
                        localGeofence.firstEnterTime = firstEnterTime
                    }
                    if (firstExitTime != null) {
                        localGeofence.firstExitTime = firstExitTime
                    }
                    db.replaceOrThrow(
                        "GeofenceInfo",
                        null,
                        GeofenceInfoTable.getContentValues(
                            localGeofence
                        )
                    )
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                } finally {
                    try {
                        db?.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                    db?.close()
                }
            }
        }
    }

    /**
     * Reads the content, sets its conditionalContentExpires and replaces the whole Contents row
     * with the object read; a missing content is a no-op. As in updateGeofenceStatus, the read
     * happens under its own hold of the lock before the write's.
     */
    internal fun updateConditionalContentExpires(contentId: Long, conditionalContentExpires: Long) {
        val localContent = getContent(contentId)
        if (localContent != null) {
            synchronized(sqliteManager.lock) {
                var db: SQLiteDatabase? = null
                try {
                    db = sqliteManager.open().writableDatabase
                    db.beginTransaction()
                    localContent.conditionalContentExpires = conditionalContentExpires
                    db.replaceOrThrow(
                        "Contents",
                        null,
                        ContentsTable.getContentValues(
                            localContent
                        )
                    )
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
                } finally {
                    try {
                        db?.endTransaction()
                    } catch (e: Exception) {
                        LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                    }
                    db?.close()
                }
            }
        }
    }

    /**
     * Upserts user groups keyed by (usergroupId, groupId) in one transaction; entries with either
     * id negative are skipped. Content id strings are split on commas as in createBeaconGroup, and
     * an existing row is loaded first so unlisted fields survive.
     */
    internal fun createUserGroup(userGroupList: List<Usergroup>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                for (userGroup in userGroupList) {
                    if (userGroup.groupId < 0 || userGroup.usergroupId < 0) {
                        continue
                    }
                    var localUserGroup = LocalUserGroup()

                    val localUserGroupCursor = db.rawQuery(
                        "SELECT * from UserGroup WHERE _id = ? AND group_id = ?",
                        arrayOf(userGroup.usergroupId.toString(), userGroup.groupId.toString())
                    )
                    if (localUserGroupCursor.count > 0) {
                        localUserGroupCursor.moveToFirst()
                        localUserGroup = getLocalUserGroupInstance(db, localUserGroupCursor)
                    }
                    localUserGroupCursor.close()

                    localUserGroup.id = userGroup.usergroupId
                    localUserGroup.name = userGroup.name
                    localUserGroup.extraInfo = userGroup.extraInfo
                    localUserGroup.groupId = userGroup.groupId
                    localUserGroup.contentIdList = userGroup.contentIds.split(",")
                    localUserGroup.conditionalContentIdList = userGroup.conditionalContentIds.split(",")

                    db.replaceOrThrow("UserGroup", null, UserGroupTable.getContentValues(localUserGroup))
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Upserts each content and then its send settings on the same open db inside one transaction,
     * so a failure in any content or setting rolls back the whole list. Fields not set here, such
     * as conditionalContentExpires, keep the value from the existing row; a new content starts
     * from LocalContents defaults.
     */
    internal fun createContents(contentList: List<Content>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                for (c in contentList) {
                    LogUtil.d(TAG, "createContents contentId:${c.contentId}")
                    var localContents = LocalContents()

                    val contentCursor = db.rawQuery(
                        "SELECT * from Contents WHERE _id = ?",
                        arrayOf(c.contentId.toString())
                    )
                    if (contentCursor.count > 0) {
                        contentCursor.moveToFirst()
                        localContents = getLocalContentsInstance(db, contentCursor)
                    }
                    contentCursor.close()

                    localContents.id = c.contentId
                    localContents.contentUrl = c.contentUrlAndroid
                    localContents.contentRichUrl = c.contentRichUrlAndroid
                    localContents.contentImageUrl = c.contentImgUrlAndroid
                    localContents.contentTitle = c.contentTitle
                    localContents.contentMessage = c.contentMsg
                    localContents.contentThumbnailRect = c.contentThumbnailRectAndroid
                    localContents.contentPopupInterval = c.contentPopupInterval
                    localContents.contentPopupEvent = c.contentPopupEvent
                    localContents.contentBatteryThreshold = c.contentBatteryThreshold
                    localContents.contentPubFrom = c.contentPubFrom
                    localContents.contentPubTo = c.contentPubTo

                    db.replaceOrThrow("Contents", null, ContentsTable.getContentValues(localContents))

                    // A null contentSettings list leaves the stored settings for this content as
                    // they are; settings the server no longer sends are not removed here.
                    c.contentSettings?.let { createContentSettings(db, it, c.contentId) }
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }
    /**
     * Deletes every GeofenceInfo row whose proximity column is 0, then upserts the given
     * geofences, all in one transaction. For a row that still exists, fields not set here keep
     * what getLocalGeofenceInfoInstance read from it.
     */
    internal fun createGeofence(geofenceList: List<Geofence>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                // This runs before the loop, so a geofence deleted here and present in the list is
                // recreated from LocalGeofenceInfo defaults plus the listed fields, with nothing
                // carried over from the deleted row.
                val beaconCursor = db.rawQuery("SELECT * from GeofenceInfo WHERE proximity = 0", arrayOf())
                while (beaconCursor.moveToNext()) {
                    val deleteBeaconId = beaconCursor.getLong(beaconCursor.getColumnIndexOrThrow("_id"))
                    db.delete("GeofenceInfo", "_id = ?", arrayOf(deleteBeaconId.toString()))
                }
                beaconCursor.close()

                for (geofence in geofenceList) {
                    val geofenceId = geofence.geofenceId
                    var localGeofenceInfo = LocalGeofenceInfo()

                    val geofenceCursor = db.rawQuery(
                        "SELECT * from GeofenceInfo WHERE _id = ?",
                        arrayOf(geofenceId.toString())
                    )
                    if (geofenceCursor.count > 0) {
                        geofenceCursor.moveToFirst()
                        localGeofenceInfo =
                            getLocalGeofenceInfoInstance(db, geofenceCursor)
                    }
                    geofenceCursor.close()

                    localGeofenceInfo.id = geofenceId
                    localGeofenceInfo.name = geofence.name
                    localGeofenceInfo.latitude = geofence.latitude
                    localGeofenceInfo.longitude = geofence.longitude
                    localGeofenceInfo.altitude = geofence.altitude
                    localGeofenceInfo.radius = geofence.radius
                    localGeofenceInfo.groupIds = geofence.groups

                    db.replaceOrThrow(
                        "GeofenceInfo",
                        null,
                        GeofenceInfoTable.getContentValues(
                            localGeofenceInfo
                        )
                    )
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Deletes non-download-group beacons whose last_detected is at or before one day ago, then
     * prunes groups, user groups and contents that nothing refers to any more, all in one
     * transaction.
     */
    internal fun deleteNonDetectedBeacon() {
        LogUtil.d(TAG, "deleteNonDetectedBeacon")
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                val condition = arrayOf("")
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, -1)
                // last_detected holds seconds since the epoch, matching
                // getLocalTargetBeaconInfoInstance, so the cutoff in milliseconds is divided by
                // 1000. Example: a now of 1,700,086,400,000 ms on a day without a clock change
                // gives the cutoff string "1700000000".
                condition[0] = (calendar.time.time / 1000).toString()
                db.delete("TargetBeaconInfo", "last_detected <= ? and downloadgroup_beacon = 0", condition)

                // Order matters: groups go first because isOrphanUserGroup reads BeaconGroup
                // lists, and contents go last because isOrphanContent reads both BeaconGroup and
                // UserGroup; another order would keep rows whose last referrer is deleted in the
                // same pass.
                deleteOrphanGroup(db)
                deleteOrphanUserGroup(db)
                deleteOrphanContent(db)

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Removes download-group beacons, except any that still has a row in CachedBeacon, then prunes
     * orphaned groups, user groups and contents in the same transaction. Ids are collected first
     * and deleted afterwards, so no row is deleted while the beacon cursor is open.
     */
    internal fun deleteDLGroupData() {
        LogUtil.d(TAG, "deleteDLGroupData")
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                val beaconIds = mutableListOf<Long>()
                val beaconCursor = db.rawQuery(
                    "SELECT * from TargetBeaconInfo where downloadgroup_beacon = 1",
                    arrayOf()
                )
                while (beaconCursor.moveToNext()) {
                    val beaconId = beaconCursor.getLong(beaconCursor.getColumnIndexOrThrow("_id"))
                    beaconIds.add(beaconId)
                }
                beaconCursor.close()
                LogUtil.d(TAG, "beaconIds: ${beaconIds.size}")
                for (beaconId in beaconIds) {
                    val condition = arrayOf("")
                    condition[0] = beaconId.toString()
                    val cachedCursor = db.rawQuery("SELECT * from CachedBeacon where beacon_id = ?", condition)
                    val count = cachedCursor.count
                    cachedCursor.close()
                    // A beacon with at least one CachedBeacon row is kept and only logged.
                    if (count == 0) {
                        db.delete("TargetBeaconInfo", "_id = ?", arrayOf(beaconId.toString()))
                    } else {
                        LogUtil.d(TAG, "Enter中なので削除skip beaconId:$beaconId")
                    }
                }

                deleteOrphanGroup(db)
                deleteOrphanUserGroup(db)
                deleteOrphanContent(db)

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Deletes each BeaconGroup row that no beacon's or geofence's group_ids lists, row 0 included
     * when nothing lists 0. It runs inside the caller's lock and transaction and lets exceptions
     * propagate, so a failure rolls back the caller's whole pass.
     */
    private fun deleteOrphanGroup(db: SQLiteDatabase) {
        LogUtil.d(TAG, "deleteOrphanGroup")
        val groupCursor = db.rawQuery(
            "SELECT * from BeaconGroup",
            arrayOf()
        )
        while (groupCursor.moveToNext()) {
            val groupId = groupCursor.getLong(groupCursor.getColumnIndexOrThrow("_id"))
            if (isOrphanGroup(db, groupId)) {
                LogUtil.d(TAG, "deleteOrphanGroup 削除 $groupId")
                db.delete("BeaconGroup", "_id = ?", arrayOf(groupId.toString()))
            }
        }
        groupCursor.close()
    }

    /**
     * Deletes UserGroup rows whose _id appears in no BeaconGroup's usergroup_id_list. The check
     * and the delete use _id alone, so all rows sharing that id, whatever their group_id, go
     * together.
     */
    private fun deleteOrphanUserGroup(db: SQLiteDatabase) {
        LogUtil.d(TAG, "deleteOrphanUserGroup")
        val userGroupCursor = db.rawQuery(
            "SELECT * from UserGroup",
            arrayOf()
        )
        while (userGroupCursor.moveToNext()) {
            val userGroupId = userGroupCursor.getLong(userGroupCursor.getColumnIndexOrThrow("_id"))
            if (isOrphanUserGroup(db, userGroupId)) {
                LogUtil.d(TAG, "deleteOrphanUserGroup 削除 $userGroupId")
                db.delete("UserGroup", "_id = ?", arrayOf(userGroupId.toString()))
            }
        }
        userGroupCursor.close()
    }

    /**
     * Deletes Contents rows that isOrphanContent reports as unreferenced; their ContentSendSetting
     * rows are not deleted here.
     */
    private fun deleteOrphanContent(db: SQLiteDatabase) {
        LogUtil.d(TAG, "deleteOrphanContent")
        val contentCursor = db.rawQuery(
            "SELECT * from Contents",
            arrayOf()
        )
        while (contentCursor.moveToNext()) {
            val contentId = contentCursor.getLong(contentCursor.getColumnIndexOrThrow("_id"))
            if (isOrphanContent(db, contentId)) {
                LogUtil.d(TAG, "deleteOrphanContent 削除 $contentId")
                db.delete("Contents", "_id = ?", arrayOf(contentId.toString()))
            }
        }
        contentCursor.close()
    }

    /**
     * Scans every beacon, then every geofence, splitting group_ids into numbers and stopping at
     * the first list that contains groupId. Example: group_ids "3,8" keeps group 8 alive. An empty
     * group_ids is skipped; an entry that doesn't parse as a Long throws NumberFormatException,
     * which ends the caller's transaction without a commit.
     */
    private fun isOrphanGroup(db: SQLiteDatabase, groupId: Long): Boolean {
        var isOrphan = true
        val beaconCursor = db.rawQuery(
            "SELECT * from TargetBeaconInfo",
            arrayOf()
        )
        while (beaconCursor.moveToNext()) {
            val groupIds = beaconCursor.getString(beaconCursor.getColumnIndexOrThrow("group_ids"))
            if (groupIds.isEmpty()) {
                continue
            }
            val beaconGroupIds = groupIds.split(",").map {s -> s.toLong()}
            if (beaconGroupIds.contains(groupId)) {
                isOrphan = false
                break
            }
        }
        beaconCursor.close()

        // The geofence scan only runs when no beacon referenced the group.
        if (!isOrphan) {
            return false
        }

        val geofenceCursor = db.rawQuery(
            "SELECT * from GeofenceInfo",
            arrayOf()
        )
        while (geofenceCursor.moveToNext()) {
            val groupIds = geofenceCursor.getString(geofenceCursor.getColumnIndexOrThrow("group_ids"))
            if (groupIds.isEmpty()) {
                continue
            }
            val geofenceGroupIds = groupIds.split(",").map {s -> s.toLong()}
            if (geofenceGroupIds.contains(groupId)) {
                isOrphan = false
                break
            }
        }
        geofenceCursor.close()
        return isOrphan
    }

    /**
     * A user group stays when any BeaconGroup's usergroup_id_list holds its id. Only rows still
     * present are scanned, so a group deleted earlier in the same pass no longer keeps its user
     * groups.
     */
    private fun isOrphanUserGroup(db: SQLiteDatabase, userGroupId: Long): Boolean {
        var isOrphan = true
        val groupCursor = db.rawQuery(
            "SELECT * from BeaconGroup",
            arrayOf()
        )
        while (groupCursor.moveToNext()) {
            val usergroupIds = groupCursor.getString(groupCursor.getColumnIndexOrThrow("usergroup_id_list"))
            if (usergroupIds.isEmpty()) {
                continue
            }
            val groupUserGroupIds = usergroupIds.split(",").map {s -> s.toLong()}
            if (groupUserGroupIds.contains(userGroupId)) {
                isOrphan = false
                break
            }
        }

        groupCursor.close()
        return isOrphan
    }

    /**
     * A content stays when its id is in the content_id_list of any BeaconGroup or UserGroup,
     * checked in that order. Only the content_id_list columns are read here;
     * conditional_content_id_list is not consulted.
     */
    private fun isOrphanContent(db: SQLiteDatabase, contentId: Long): Boolean {
        var isOrphan = true
        val groupCursor = db.rawQuery(
            "SELECT * from BeaconGroup",
            arrayOf()
        )
        while (groupCursor.moveToNext()) {
            val contentIds = groupCursor.getString(groupCursor.getColumnIndexOrThrow("content_id_list"))
            if (contentIds.isEmpty()) {
                continue
            }
            val groupContentIds = contentIds.split(",").map {s -> s.toLong()}
            if (groupContentIds.contains(contentId)) {
                isOrphan = false
                break
            }
        }
        groupCursor.close()

        if (!isOrphan) {
            return false
        }

        val userGroupCursor = db.rawQuery(
            "SELECT * from UserGroup",
            arrayOf()
        )
        while (userGroupCursor.moveToNext()) {
            val contentIds = userGroupCursor.getString(userGroupCursor.getColumnIndexOrThrow("content_id_list"))
            if (contentIds.isEmpty()) {
                continue
            }
            val userGroupContentIds = contentIds.split(",").map {s -> s.toLong()}
            if (userGroupContentIds.contains(contentId)) {
                isOrphan = false
                break
            }
        }
        userGroupCursor.close()
        return isOrphan
    }

    /**
     * Deletes one beacon row by id in its own transaction; no orphan pruning of its groups or
     * contents happens here.
     */
    internal fun deleteBeacon(beaconId: Long) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()
                db.delete(
                    "TargetBeaconInfo",
                    "_id = ?",
                    arrayOf(beaconId.toString())
                )
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }
    /**
     * Deletes only the BeaconGroup row with _id 0, the one getWholeGeofenceGroup reads; user
     * groups and contents it referred to remain until an orphan prune.
     */
    internal fun deleteWholeGeofenceGroup() {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()
                db.delete(
                    "BeaconGroup",
                    "_id = ?",
                    arrayOf("0")
                )
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * Replaces the whole ExceededLimitContent table with the given ids: the empty where clause
     * deletes every row, then each id is inserted. Because both steps share one transaction, a
     * failed insert rolls back the delete too and the previous list stays. An empty input list
     * clears the table.
     */
    internal fun updateExceededLimitContentIds(exceededLimitContentIds: List<Long>) {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            try {
                db = sqliteManager.open().writableDatabase
                db.beginTransaction()

                db.delete("ExceededLimitContent", "", arrayOf())
                for (contetnId in exceededLimitContentIds) {
                    val localExceededLimitContent = LocalExceededLimitContent()
                    localExceededLimitContent.exceededLimitContentId = contetnId
                    db.insertOrThrow("ExceededLimitContent", null, ExceededLimitContentTable.getContentValues(localExceededLimitContent))
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "executeTransaction exception: $e")
            } finally {
                try {
                    db?.endTransaction()
                } catch (e: Exception) {
                    LogUtil.d("SQLiteManager", "endTransaction exception: $e")
                }
                db?.close()
            }
        }
    }

    /**
     * True when the id appears in the list last written by updateExceededLimitContentIds; false
     * when absent or when the query fails.
     */
    internal fun isExceededLimitContent(contentId: Long): Boolean {
        synchronized(sqliteManager.lock) {
            var db: SQLiteDatabase? = null
            var isExceededLimitContent = false
            try {
                db = sqliteManager.open().readableDatabase

                val exceededLimitContentCursor = db.rawQuery(
                    "SELECT * from ExceededLimitContent WHERE exceededLimitContentId = ?",
                    arrayOf(contentId.toString())
                )
                if (exceededLimitContentCursor.count > 0) {
                    isExceededLimitContent = true
                }
                exceededLimitContentCursor.close()
            } catch (e: Exception) {
                LogUtil.d("SQLiteManager", "execute exception: $e")
            }
            db?.close()
            return isExceededLimitContent
        }
    }

    /**
     * Narrows the candidates to beacons that resolved at least one group, or keeps them all if
     * none did. Without a position it returns the last candidate with an empty address, or null if
     * there is none. With a position it returns the candidate with the smallest
     * LibraryUtil.getDistance to that position.
     */
    private fun findNearestTargetBeacon(beacons: List<LocalTargetBeaconInfo>, latitude: Double, longitude: Double): LocalTargetBeaconInfo? {
        var nearestBeacon: LocalTargetBeaconInfo? = null
        var tmpTargetBeacons: MutableList<LocalTargetBeaconInfo> = mutableListOf()

        for (beacon in beacons) {
            if (beacon.groups.size > 0) {
                tmpTargetBeacons.add(beacon)
            }
        }

        if (tmpTargetBeacons.size <= 0) {
            tmpTargetBeacons = mutableListOf()
            for (beacon in beacons) {
                tmpTargetBeacons.add(beacon)
            }
        }

        // Both coordinates must equal -1.0; a position where only one of them is -1.0 still takes
        // the distance branch.
        if (latitude == -1.0 && longitude == -1.0) {
            // 位置情報が無い場合はBluetoothアドレスの無いBeaconを選ぶ
            for (beaconInfo in tmpTargetBeacons) {
                // There is no break, so among several address-less beacons the last one in query
                // order wins.
                if (beaconInfo.address.isEmpty()) {
                    nearestBeacon = beaconInfo
                }
            }
        } else {
            var minDistance: Double = Double.MAX_VALUE

            for (beaconInfo in tmpTargetBeacons) {
                val latitude2 = beaconInfo.latitude
                val longitude2 = beaconInfo.longitude

                // Beacon間の距離を算出
                val distance = LibraryUtil.getDistance(latitude, longitude, latitude2, longitude2)

                // The comparison is strict, so on a tie the earlier candidate stays. Example:
                // distances 120 for A and 45 for B pick B; if B were also 120, A would be
                // returned.
                if (distance < minDistance) {
                    minDistance = distance
                    nearestBeacon = beaconInfo
                }
            }
        }

        return nearestBeacon
    }

    /**
     * An empty id, which split(",") yields from an empty group_ids string, returns null without a
     * query so callers can drop it. Example: "".split(",") gives [""], and "2," gives ["2", ""].
     */
    private fun getBeaconGroup(db: SQLiteDatabase, beaconGroupId: String): LocalBeaconGroup? {
        var beaconGroup: LocalBeaconGroup? = null
        if (beaconGroupId.isNotEmpty()) {
            val beaconGroupCursor = db.rawQuery(
                "SELECT * from BeaconGroup WHERE _id = ?",
                arrayOf(beaconGroupId)
            )
            if (beaconGroupCursor.count > 0) {
                beaconGroupCursor.moveToFirst()
                beaconGroup = getLocalBeaconGroupInstance(db, beaconGroupCursor, beaconGroupId.toLong())
            }
            beaconGroupCursor.close()
        }
        return beaconGroup
    }

    /**
     * Looks up a user group row by its id within one beacon group; the empty id from splitting an
     * empty list returns null without a query.
     */
    private fun getUserGroup(db: SQLiteDatabase, id: String, groupId: Long): LocalUserGroup? {
        var userGroup: LocalUserGroup? = null
        if (id.isNotEmpty()) {
            val userGroupCursor = db.rawQuery(
                "SELECT * from UserGroup WHERE _id = ? AND group_id = ?",
                arrayOf(
                    id,
                    groupId.toString()
                )
            )
            if (userGroupCursor.count > 0) {
                userGroupCursor.moveToFirst()
                userGroup = getLocalUserGroupInstance(db, userGroupCursor)
            }
            userGroupCursor.close()
        }
        return userGroup
    }

    /**
     * Loads one content from the caller's open db by string id; the empty id from splitting an
     * empty list returns null without a query.
     */
    private fun getContent(db: SQLiteDatabase, id: String): LocalContents? {
        var contents: LocalContents? = null
        if (id.isNotEmpty()) {
            val contentCursor = db.rawQuery("SELECT * from Contents WHERE _id = ?", arrayOf(id))
            if (contentCursor.count > 0) {
                contentCursor.moveToFirst()
                contents = getLocalContentsInstance(db, contentCursor)
            }
            contentCursor.close()
        }
        return contents
    }

    /**
     * Upserts each setting by contentSendSettingId and points it at contentId. It runs on the
     * caller's db without its own transaction or lock, so it belongs inside createContents'
     * transaction, and any exception propagates there and rolls back the whole batch.
     */
    private fun createContentSettings(db: SQLiteDatabase, contentSettings: List<ContentSetting>, contentId: Long) {
        for (contentSetting in contentSettings) {
            var localContentSetting = LocalContentSendSetting()

            val contentSettingCursor = db.rawQuery("SELECT * from ContentSendSetting WHERE _id = ?", arrayOf(contentSetting.contentSendSettingId.toString()))
            if (contentSettingCursor.count > 0) {
                contentSettingCursor.moveToFirst()
                localContentSetting = getLocalContentSendSettingInstance(db, contentSettingCursor)
            }
            contentSettingCursor.close()

            localContentSetting.id = contentSetting.contentSendSettingId
            localContentSetting.contentsId = contentId
            localContentSetting.nopopNatlholiday = contentSetting.isNopopNatlholiday
            localContentSetting.nopopDate = contentSetting.nopopDate
            localContentSetting.popupDay = contentSetting.popupDay
            localContentSetting.popupStartTime = contentSetting.popupStartTime
            localContentSetting.popupEndTime = contentSetting.popupEndTime

            db.replaceOrThrow(
                "ContentSendSetting",
                null,
                ContentSendSettingTable.getContentValues(
                    localContentSetting
                )
            )
        }
    }

    /**
     * Builds a beacon from the cursor's current row and resolves each id in group_ids to a full
     * LocalBeaconGroup; ids without a BeaconGroup row are dropped from groups but stay in the raw
     * group_ids string. The cursor must already be on a row and is only read, never moved or
     * closed.
     */
    private fun getLocalTargetBeaconInfoInstance(db: SQLiteDatabase, c: Cursor): LocalTargetBeaconInfo {
        val localBeaconGroups: MutableList<LocalBeaconGroup> = mutableListOf()
        val groupIds = c.getString(c.getColumnIndexOrThrow("group_ids")).split(",")
        for (groupId in groupIds) {
            val localBeaconGroup = getBeaconGroup(db, groupId)
            if (localBeaconGroup != null) {
                localBeaconGroups.add(localBeaconGroup)
            }
        }

        // last_detected is stored in seconds and converted to a Date in milliseconds; a value of 0
        // or below maps to null. Example: 1700000000 becomes Date(1700000000000).
        val unixtime = c.getLong(c.getColumnIndexOrThrow("last_detected"))
        val lastDetected = if (unixtime > 0) Date(unixtime * 1000) else null

        return LocalTargetBeaconInfo(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getLong(c.getColumnIndexOrThrow("wildcard_id")),
            c.getString(c.getColumnIndexOrThrow("name")),
            c.getString(c.getColumnIndexOrThrow("uuid")),
            c.getInt(c.getColumnIndexOrThrow("major")),
            c.getInt(c.getColumnIndexOrThrow("minor")),
            c.getDouble(c.getColumnIndexOrThrow("longitude")),
            c.getDouble(c.getColumnIndexOrThrow("latitude")),
            c.getDouble(c.getColumnIndexOrThrow("altitude")),
            c.getString(c.getColumnIndexOrThrow("address")),
            c.getInt(c.getColumnIndexOrThrow("proximity")),
            lastDetected,
            c.getInt(c.getColumnIndexOrThrow("priority")),
            c.getInt(c.getColumnIndexOrThrow("target_beacon")),
            c.getInt(c.getColumnIndexOrThrow("content_popup_ng")),
            c.getString(c.getColumnIndexOrThrow("group_ids")),
            localBeaconGroups,
            c.getString(c.getColumnIndexOrThrow("attributes_json")),
            c.getInt(c.getColumnIndexOrThrow("wildcard_detected")) == 1,
            c.getInt(c.getColumnIndexOrThrow("downloadgroup_beacon")) == 1
        )
    }

    /**
     * Builds a geofence from the cursor's current row and resolves its comma-separated group_ids
     * through getBeaconGroup, dropping ids without a row. The other constructor arguments are
     * passed positionally from the columns named here, so their order has to match
     * LocalGeofenceInfo's constructor.
     */
    private fun getLocalGeofenceInfoInstance(db: SQLiteDatabase, c: Cursor): LocalGeofenceInfo {
        val groupIds = c.getString(c.getColumnIndexOrThrow("group_ids"))
        val localBeaconGroups: MutableList<LocalBeaconGroup> = mutableListOf()
        for (groupId in groupIds.split(",")) {
            val localBeaconGroup = getBeaconGroup(db, groupId)
            if (localBeaconGroup != null) {
                localBeaconGroups.add(localBeaconGroup)
            }
        }
        return LocalGeofenceInfo(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("name")),
            c.getDouble(c.getColumnIndexOrThrow("longitude")),
            c.getDouble(c.getColumnIndexOrThrow("latitude")),
            c.getDouble(c.getColumnIndexOrThrow("altitude")),
            c.getDouble(c.getColumnIndexOrThrow("address")),
            c.getInt(c.getColumnIndexOrThrow("proximity")) == 1,
            c.getInt(c.getColumnIndexOrThrow("last_detected")) == 1,
            c.getLong(c.getColumnIndexOrThrow("priority")),
            c.getLong(c.getColumnIndexOrThrow("target_beacon")),
            groupIds,
            localBeaconGroups
        )
    }

    /**
     * Turns a BeaconGroup row into a group with its three id lists, the content and conditional
     * content objects those ids resolve to, and its user groups. User groups are looked up
     * together with groupId, the id the caller passes, because UserGroup rows are keyed by both
     * ids. Ids whose row is missing, and the empty entry from an empty list, are left out of the
     * object lists but kept in the id lists.
     */
    private fun getLocalBeaconGroupInstance(db: SQLiteDatabase, c: Cursor, groupId: Long): LocalBeaconGroup {
        val contentIdList: MutableList<String> = mutableListOf()
        val contentIds = c.getString(c.getColumnIndexOrThrow("content_id_list")).split(",")
        for (contentId in contentIds) {
            contentIdList.add(contentId)
        }

        val conditionalContentList: MutableList<String> = mutableListOf()
        val conditionalContentIds = c.getString(c.getColumnIndexOrThrow("conditional_content_id_list")).split(",")
        for (conditionalContentId in conditionalContentIds) {
            conditionalContentList.add(conditionalContentId)
        }

        val userGroupIdList: MutableList<String> = mutableListOf()
        val userGroupIds = c.getString(c.getColumnIndexOrThrow("usergroup_id_list")).split(",")
        for (userGroupId in userGroupIds) {
            userGroupIdList.add(userGroupId)
        }

        val contents: MutableList<LocalContents> = mutableListOf()
        for (contentId in contentIdList) {
            contents.add(getContent(db, contentId) ?: continue)
        }
        val conditionalContents: MutableList<LocalContents> = mutableListOf()
        for (contentId in conditionalContentList) {
            conditionalContents.add(getContent(db, contentId) ?: continue)
        }
        val userGroups: MutableList<LocalUserGroup> = mutableListOf()
        for (userGroupId in userGroupIdList) {
            userGroups.add(getUserGroup(db, userGroupId, groupId) ?: continue)
        }
        return LocalBeaconGroup(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("name")),
            c.getString(c.getColumnIndexOrThrow("type")),
            c.getString(c.getColumnIndexOrThrow("extra_info")),
            contents,
            conditionalContents,
            userGroups,
            contentIdList,
            conditionalContentList,
            userGroupIdList
        )
    }

    /**
     * Builds a content from the cursor's row after loading every ContentSendSetting row whose
     * contents_id equals this row's _id; settings come back in query order, and a content with
     * none gets an empty list.
     */
    private fun getLocalContentsInstance(db: SQLiteDatabase, c: Cursor): LocalContents {
        val contentSettingCursor = db.rawQuery("SELECT * from ContentSendSetting WHERE contents_id = ?", arrayOf(c.getLong(c.getColumnIndexOrThrow("_id")).toString()))
        val localContentSettings = mutableListOf<LocalContentSendSetting>()
        while (contentSettingCursor.moveToNext()) {
            val s = getLocalContentSendSettingInstance(db, contentSettingCursor)
            localContentSettings.add(s)
        }
        contentSettingCursor.close()

        return LocalContents(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("content_url")),
            c.getString(c.getColumnIndexOrThrow("content_rich_url")),
            c.getString(c.getColumnIndexOrThrow("content_image_url")),
            c.getString(c.getColumnIndexOrThrow("content_title")),
            c.getString(c.getColumnIndexOrThrow("content_message")),
            c.getString(c.getColumnIndexOrThrow("content_thumbnail_rect")),
            c.getInt(c.getColumnIndexOrThrow("content_popup_interval")),
            c.getInt(c.getColumnIndexOrThrow("content_popup_event")),
            c.getFloat(c.getColumnIndexOrThrow("battery_threshold")),
            c.getString(c.getColumnIndexOrThrow("content_pub_from")),
            c.getString(c.getColumnIndexOrThrow("content_pub_to")),
            c.getLong(c.getColumnIndexOrThrow("conditional_content_expires")),
            localContentSettings
        )
    }
    /**
     * Works like getLocalBeaconGroupInstance without the user-group level: both content id lists
     * are split and resolved through getContent, with missing ids dropped from the object lists
     * only.
     */
    private fun getLocalUserGroupInstance(db: SQLiteDatabase, c: Cursor): LocalUserGroup {
        val contentIdList: MutableList<String> = mutableListOf()
        val contentIds = c.getString(c.getColumnIndexOrThrow("content_id_list")).split(",")
        for (contentId in contentIds) {
            contentIdList.add(contentId)
        }

        val conditionalContentIdList: MutableList<String> = mutableListOf()
        val conditionalContentIds = c.getString(c.getColumnIndexOrThrow("conditional_content_id_list")).split(",")
        for (conditionalContentId in conditionalContentIds) {
            conditionalContentIdList.add(conditionalContentId)
        }

        val contents: MutableList<LocalContents> = mutableListOf()
        for (contentId in contentIdList) {
            contents.add(getContent(db, contentId) ?: continue)
        }
        val conditionalContents: MutableList<LocalContents> = mutableListOf()
        for (contentId in conditionalContentIdList) {
            conditionalContents.add(getContent(db, contentId) ?: continue)
        }
        return LocalUserGroup(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getString(c.getColumnIndexOrThrow("name")),
            c.getString(c.getColumnIndexOrThrow("extra_info")),
            c.getLong(c.getColumnIndexOrThrow("group_id")),
            contents,
            conditionalContents,
            contentIdList,
            conditionalContentIdList
        )
    }

    /**
     * Maps one ContentSendSetting row positionally to LocalContentSendSetting and issues no
     * further queries.
     */
    private fun getLocalContentSendSettingInstance(db: SQLiteDatabase, c: Cursor): LocalContentSendSetting {
        return LocalContentSendSetting(
            c.getLong(c.getColumnIndexOrThrow("_id")),
            c.getLong(c.getColumnIndexOrThrow("contents_id")),
            c.getString(c.getColumnIndexOrThrow("popup_day")),
            c.getString(c.getColumnIndexOrThrow("popup_start_time")),
            c.getString(c.getColumnIndexOrThrow("popup_end_time")),
            c.getInt(c.getColumnIndexOrThrow("is_nopop_natlholiday")),
            c.getString(c.getColumnIndexOrThrow("nopop_date"))
        )
    }

    /**
     * Adds addId to a comma-separated id list unless an entry already equals it as text. Example:
     * ("3,5", 7) gives "3,5,7", ("", 7) gives "7", and ("3,7", 7) returns "3,7" unchanged. The
     * comparison is textual, so an entry written as "07" would not match 7.
     */
    private fun getMergedIdList(idList: String, addId: Long): String {
        val addIdString = addId.toString()
        if (idList.split(",").contains(addIdString)) {
            return idList
        }
        return if (idList.isNotEmpty()) "$idList,$addId" else "$addId"
    }

    /**
     * Collects the groups of all beacons in order, keeping the first group seen for each id and
     * dropping later ones with the same id, so findBeacon's merged beacon holds one copy per
     * group.
     */
    private fun getMergedGroup(beacons: List<LocalTargetBeaconInfo>): List<LocalBeaconGroup> {
        val groups = mutableListOf<LocalBeaconGroup>()
        for (b in beacons) {
            for (beaconGroup in b.groups) {
                var isContained = false
                for (group in groups) {
                    if (beaconGroup.id == group.id) {
                        isContained = true
                    }
                }
                if (!isContained) {
                    groups.add(beaconGroup)
                }
            }
        }
        return groups
    }

    companion object {
        const val TAG = "GeoDao"
        private var instance: GeoDao? = null
        /**
         * Creates the single instance lazily: the unlocked check returns an existing instance, and
         * the second check inside synchronized keeps two threads that both saw null from creating
         * two.
         */
        internal fun getInstance(): GeoDao = instance ?: synchronized(this) { instance ?: GeoDao().also { instance = it } }
    }
}
