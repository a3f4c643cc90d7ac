package jp.valnerio.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import android.webkit.WebSettings

import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.ContentSendSettingInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalBeaconLog
import jp.valnerio.entities.local.LocalContents
import jp.valnerio.entities.local.LocalContentsLog
import jp.valnerio.entities.local.LocalLocationLog
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.entities.local.LocalUserAgentLog
import jp.valnerio.entities.local.LocalUserGroup
import jp.valnerio.dao.SdkConfigDao

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.pow

class LibraryUtil {
    companion object {
        private const val TAG = "LibraryUtil"

        /** Proximity codes of the beacon list: 1 immediate, 2 near; anything else accepts any distance. */
        private const val PROXIMITY_IMMEDIATE = 1
        private const val PROXIMITY_NEAR = 2
        /** Distances (m) for immediate and near when the SDK config gives none. */
        private const val DEFAULT_IMMEDIATE_METER = 0.5
        private const val DEFAULT_NEAR_METER = 3.0

        // ---------------------------------------------------------------- iBeacon

        /**
         * Finds the iBeacon part of a raw advertisement (length, 0xFF, 0x4C 0x00, 0x02 0x15, ...)
         * and returns the 23 bytes after the company id, the form getManufacturerSpecificData(76)
         * gives. Null when the record holds none.
         */
        fun getiBeaconData(scanRecord: ByteArray): ByteArray? {
            var i = 0
            while (i < scanRecord.size) {
                val length = scanRecord[i].toInt() and 0xFF
                if (length == 0) {
                    break
                }
                if (i + length < scanRecord.size &&
                    (scanRecord[i + 1].toInt() and 0xFF) == 0xFF && length >= 26 &&
                    scanRecord[i + 2].toInt() == 0x4C && scanRecord[i + 3].toInt() == 0x00 &&
                    scanRecord[i + 4].toInt() == 0x02 && scanRecord[i + 5].toInt() == 0x15
                ) {
                    return scanRecord.copyOfRange(i + 4, i + 27)
                }
                i += length + 1
            }
            return null
        }

        /** The proximity UUID of iBeacon data (bytes 2..17), upper case with hyphens. */
        fun getUuid(data: ByteArray): String {
            val hex = StringBuilder()
            for (i in 2..17) {
                hex.append(String.format("%02X", data[i].toInt() and 0xFF))
            }
            return normalizeUUID(hex.toString())
        }

        fun getMajor(data: ByteArray): Int = ((data[18].toInt() and 0xFF) shl 8) + (data[19].toInt() and 0xFF)

        fun getMinor(data: ByteArray): Int = ((data[20].toInt() and 0xFF) shl 8) + (data[21].toInt() and 0xFF)

        /**
         * Upper case, 8-4-4-4-12 hyphenation, so UUIDs from the server and from scans compare
         * equal. Text that is not 32 hex digits is only upper-cased.
         */
        fun normalizeUUID(uuid: String): String {
            val hex = uuid.replace("-", "").uppercase(Locale.ROOT)
            if (hex.length != 32) {
                return uuid.uppercase(Locale.ROOT)
            }
            return "${hex.substring(0, 8)}-${hex.substring(8, 12)}-${hex.substring(12, 16)}-" +
                    "${hex.substring(16, 20)}-${hex.substring(20)}"
        }

        /**
         * Distance in metres estimated from the RSSI and the beacon's measured power at 1 m (log
         * distance model, path-loss exponent 2).
         */
        fun getProximityDistanceMeter(rssi: Int, power: Int): Double {
            if (rssi == 0 || power == 0) {
                return -1.0
            }
            return 10.0.pow((power - rssi) / 20.0)
        }

        /**
         * Whether a sighting is close enough for the beacon's proximity setting. Immediate and near
         * use the SDK config's correctImm / correctNear (metres) when set.
         */
        fun isProximityMatch(proximity: Int, rssi: Int, power: Int): Boolean {
            val distance = getProximityDistanceMeter(rssi, power)
            val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
            return when (proximity) {
                PROXIMITY_IMMEDIATE -> distance in 0.0..(if (sdkConfig.correctImm > 0) sdkConfig.correctImm else DEFAULT_IMMEDIATE_METER)
                PROXIMITY_NEAR -> distance in 0.0..(if (sdkConfig.correctNear > 0) sdkConfig.correctNear else DEFAULT_NEAR_METER)
                else -> true
            }
        }

        /** Distance in metres between two positions. */
        fun getDistance(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double {
            val results = FloatArray(1)
            Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results)
            return results[0].toDouble()
        }

        /** The beacon's group ids, comma-joined, from the groups it resolves to. */
        fun getGroupIdsString(beaconInfo: LocalTargetBeaconInfo): String {
            return beaconInfo.groups.joinToString(",") { it.id.toString() }
        }

        // ---------------------------------------------------------------- JSON

        /** The text of a key; "" when the key is missing or null. */
        fun getJsonString(json: JSONObject, key: String): String {
            return if (json.isNull(key)) "" else json.getString(key)
        }

        /** The number of a key; 0 when missing or null. Throws on text that is not a number. */
        fun getJsonInt(json: JSONObject, key: String): Int {
            return if (json.isNull(key)) 0 else json.getInt(key)
        }

        fun getJsonLong(json: JSONObject, key: String): Long {
            return if (json.isNull(key)) 0L else json.getLong(key)
        }

        fun getJsonDouble(json: JSONObject, key: String): Double {
            return if (json.isNull(key)) 0.0 else json.getDouble(key)
        }

        /** true for JSON true, "true" or a non-zero number; false when missing. */
        fun getJsonBoolean(json: JSONObject, key: String): Boolean {
            if (json.isNull(key)) {
                return false
            }
            return when (val value = json.get(key)) {
                is Boolean -> value
                is Number -> value.toInt() != 0
                else -> value.toString().equals("true", ignoreCase = true) || value.toString() == "1"
            }
        }

        // ---------------------------------------------------------------- conversions

        fun convertContentToContentInfo(content: LocalContents, groupId: Long, userGroupId: Long): ContentInfo {
            return ContentInfo(
                id = content.id,
                url = content.contentUrl,
                richUrl = content.contentRichUrl,
                imageUrl = content.contentImageUrl,
                title = content.contentTitle,
                message = content.contentMessage,
                sendSettings = content.sendSettings.map {
                    ContentSendSettingInfo(it.popupDay, it.popupStartTime, it.popupEndTime, it.nopopNatlholiday, it.nopopDate)
                },
                groupId = groupId,
                userGroupId = userGroupId,
                thumbnailRect = content.contentThumbnailRect
            )
        }

        fun convertBeaconGroupToGroupInfo(localBeaconGroup: LocalBeaconGroup): GroupInfo {
            return GroupInfo(
                id = localBeaconGroup.id,
                name = localBeaconGroup.name,
                type = localBeaconGroup.type,
                extraInfo = localBeaconGroup.extraInfo,
                contentIds = toIdList(localBeaconGroup.contentIdList),
                userGroupIds = toIdList(localBeaconGroup.userGroupIdList)
            )
        }

        fun convertUserGroupToUserGroupInfo(localUserGroup: LocalUserGroup): UserGroupInfo {
            return UserGroupInfo(
                id = localUserGroup.id,
                name = localUserGroup.name,
                extraInfo = localUserGroup.extraInfo,
                groupId = localUserGroup.groupId,
                contentIds = toIdList(localUserGroup.contentIdList)
            )
        }

        private fun toIdList(ids: List<String>): List<Long> = ids.mapNotNull { it.toLongOrNull() }

        /**
         * Drops the user groups that list contents of which none is being notified. User groups
         * with no contents at all are kept.
         */
        fun filterUnnotifyUserGroupRelation(userGroups: List<UserGroupInfo>, contents: List<ContentInfo>): List<UserGroupInfo> {
            val notified = contents.map { it.id }.toSet()
            return userGroups.filter { it.contentIds.isEmpty() || it.contentIds.any { id -> id in notified } }
        }

        /**
         * Drops the groups that list contents of which none is being notified, unless one of their
         * user groups is still kept.
         */
        fun filterUnnotifyGroupRelation(groups: List<GroupInfo>, userGroups: List<UserGroupInfo>, contents: List<ContentInfo>): List<GroupInfo> {
            val notified = contents.map { it.id }.toSet()
            return groups.filter { group ->
                group.contentIds.isEmpty() || group.contentIds.any { id -> id in notified } ||
                        userGroups.any { it.groupId == group.id }
            }
        }

        // ---------------------------------------------------------------- log JSON

        fun createBeaconLogJsonArray(logs: List<LocalBeaconLog>): JSONArray {
            val array = JSONArray()
            logs.forEach {
                array.put(
                    JSONObject()
                        .put("log_kind", it.logKind)
                        .put("event_kind", it.eventKind)
                        .put("date_time", it.dateTime)
                        .put("beacon_id", it.beaconId)
                        .put("noticed", it.noticed)
                        .put("lat", it.latitude ?: 0.0)
                        .put("lng", it.longitude ?: 0.0)
                        .put("alt", it.altitude ?: 0.0)
                        .put("acch", (it.accuracyHorizontal ?: 0f).toDouble())
                        .put("acca", (it.accuracyVertical ?: 0f).toDouble())
                        .put("timelag", it.timeLag)
                        .put("uuid", it.uuid)
                        .put("major", it.major)
                        .put("minor", it.minor)
                        .put("address", it.address)
                        .put("timezone", it.timezone)
                        .put("rssi", it.rssi ?: 0)
                        .put("group_ids", it.groupIds)
                        .put("debug", it.debug)
                        .put("wildcard_beacon_id", it.wildcardBeaconId)
                        .put("detected_distance", it.detectedDistance.toDouble())
                )
            }
            return array
        }

        fun createContentsLogJsonArray(logs: List<LocalContentsLog>): JSONArray {
            val array = JSONArray()
            logs.forEach {
                array.put(
                    JSONObject()
                        .put("log_category", it.category)
                        .put("content_id", it.contentsId)
                        .put("beacon_id", it.beaconId)
                        .put("group_id", it.groupId)
                        .put("usergroup_id", it.userGroupId)
                        .put("detected_time", it.detectedTime)
                        .put("timezone", it.timezone)
                        .put("lat", it.latitude ?: 0.0)
                        .put("lng", it.longitude ?: 0.0)
                        .put("alt", it.altitude ?: 0.0)
                        .put("acch", (it.accuracyHorizontal ?: 0f).toDouble())
                        .put("acca", (it.accuracyVertical ?: 0f).toDouble())
                        .put("timelag", it.timeLag)
                        .put("battery_level", it.batteryLevel.toDouble())
                )
            }
            return array
        }

        fun createLocationLogJsonArray(logs: List<LocalLocationLog>): JSONArray {
            val array = JSONArray()
            logs.forEach {
                array.put(
                    JSONObject()
                        .put("event_kind", it.eventKind)
                        .put("lat", it.latitude)
                        .put("lng", it.longitude)
                        .put("alt", it.altitude)
                        .put("acch", it.acch.toDouble())
                        .put("acca", it.acca.toDouble())
                        .put("location_date", it.locationDate)
                        .put("local_time", it.localTime)
                        .put("timezone", it.timezone)
                        .put("debug", it.debug)
                )
            }
            return array
        }

        fun createUserAgentLogJsonArray(logs: List<LocalUserAgentLog>): JSONArray {
            val array = JSONArray()
            logs.forEach {
                array.put(JSONObject().put("useragent", it.useragent))
            }
            return array
        }

        // ---------------------------------------------------------------- device

        /**
         * The advertising id, or "" when it can't be had (no Play services, limited tracking, or
         * called on the main thread).
         */
        fun getAdId(context: Context): String {
            return try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (info.isLimitAdTrackingEnabled) "" else info.id ?: ""
            } catch (e: Throwable) {
                LogUtil.d(TAG, "getAdId: $e")
                ""
            }
        }

        /** Battery level in percent, or -1 when unknown. */
        fun getBatteryLevel(context: Context): Float {
            val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?: return -1f
            val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level < 0 || scale <= 0) {
                return -1f
            }
            return level * 100 / scale.toFloat()
        }

        fun getCountry(context: Context): String = context.resources.configuration.locales[0].country

        fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

        fun getModelName(): String = Build.MODEL

        fun getUserAgent(context: Context): String {
            return try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
                System.getProperty("http.agent") ?: ""
            }
        }

        val isBluetoothEnabled: Boolean
            get() = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

        /**
         * Whether notifications reach the user: allowed for the app and, from API 26, the
         * channel not turned off.
         */
        fun isNotificationAuthorized(context: Context, channelId: String): Boolean {
            val manager = NotificationManagerCompat.from(context)
            if (!manager.areNotificationsEnabled()) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = manager.getNotificationChannel(channelId)
                if (channel != null && channel.importance == android.app.NotificationManager.IMPORTANCE_NONE) {
                    return false
                }
            }
            return true
        }

        /** 1 when notifications reach the user, else 0. */
        fun getNotificationAuthorizationStatus(context: Context, channelId: String): Int {
            return if (isNotificationAuthorized(context, channelId)) 1 else 0
        }

        // ---------------------------------------------------------------- time

        /** Today as "yyyy-MM-dd", the form of the holiday list. */
        fun getNowDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).format(Date())

        /** Now in epoch seconds. */
        fun getUnixTimestamp(): Long = System.currentTimeMillis() / 1000

        /** "HH:mm" (seconds ignored) in minutes of the day; 0 when it does not parse. */
        fun hhmm2minutes(hhmm: String): Int {
            val parts = hhmm.split(":")
            if (parts.size < 2) {
                return 0
            }
            val hour = parts[0].trim().toIntOrNull() ?: return 0
            val minute = parts[1].trim().toIntOrNull() ?: return 0
            return hour * 60 + minute
        }

        /** Calendar.DAY_OF_WEEK as the day names used in popup_day ("sun" .. "sat"). */
        fun code2dowstr(dow: Int): String {
            return when (dow) {
                Calendar.SUNDAY -> "sun"
                Calendar.MONDAY -> "mon"
                Calendar.TUESDAY -> "tue"
                Calendar.WEDNESDAY -> "wed"
                Calendar.THURSDAY -> "thu"
                Calendar.FRIDAY -> "fri"
                Calendar.SATURDAY -> "sat"
                else -> ""
            }
        }
    }
}
