/*
 * Turns position fixes into geofence ENTER and EXIT events once startScan has allowed it. A fix
 * comes either from the position stored in UserStatus at start or from BbLocationManager's
 * onLocationChanged. Each fix goes through checkGeofences, where each geofence's stored
 * notifiedEnter flag is the state compared against. A change of side updates that flag and records
 * the first enter or exit time. It then writes a geofence log and, for geofences with groups,
 * queues their contents through BbBeaconManager.
 */
package jp.valnerio.manager.geofence

import android.content.Context
import android.location.Location
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil

/**
 * Checks the geofences of the beacon list against each position while started. Coming within a
 * geofence's radius is ENTER and leaving it EXIT; each is logged once, and the geofence's
 * contents go the way of beacon contents (send limits, notification, delegate).
 */
internal class BbGeofenceManager private constructor(private val context: Context) {
    /**
     * Double-checked singleton. The context of the first call is kept, and later calls ignore
     * theirs.
     */
    companion object {
        private const val TAG = "BbGeofenceManager"

        private var instance: BbGeofenceManager? = null

        fun getInstance(context: Context): BbGeofenceManager =
            instance ?: synchronized(this) {
                instance ?: BbGeofenceManager(context).also { instance = it }
            }
    }

    /**
     * Only startScan and stopScan change this flag, and it is kept only in memory, so a new
     * process starts stopped.
     */
    private var isScanning = false

    /**
     * Starts checking; the last known position is checked at once.
     */
    internal fun startScan() {
        LogUtil.d(TAG, "startScan()")
        // When scanning is disabled, the flag and the stored start time stay as they were.
        if (!BbManager.getInstance(context).isEnableScan) {
            return
        }
        isScanning = true
        UserStatusDao.getInstance().setUserStatus(lastGeofenceStartTime = System.currentTimeMillis())
        val status = UserStatusDao.getInstance().getUserStatus()
        // A stored position is checked at once. For example, one taken 90,000 ms ago is passed
        // with a time lag of 90.
        if (status.last_lat != -1.0 || status.last_lon != -1.0) {
            checkGeofences(status.last_lat, status.last_lon, status.last_alt, status.last_accuracy,
                status.last_verticalAccuracy, (System.currentTimeMillis() - status.location_time) / 1000)
        }
    }

    internal fun stopScan() {
        LogUtil.d(TAG, "stopScan()")
        isScanning = false
    }

    internal fun onLocationChanged(location: Location) {
        // Fixes that arrive while stopped are dropped, not stored for later.
        if (!isScanning) {
            return
        }
        checkGeofences(location.latitude, location.longitude, location.altitude, location.accuracy,
            UserStatusDao.getInstance().getUserStatus().last_verticalAccuracy,
            (System.currentTimeMillis() - location.time) / 1000)
    }

    private fun checkGeofences(latitude: Double, longitude: Double, altitude: Double, accuracy: Float, verticalAccuracy: Float, timelag: Long) {
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // Without a positive agreement timestamp or a config that needs no agreement, nothing
        // changes and nothing is logged.
        val isAgreed = bbSettings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired
        if (!isAgreed) {
            return
        }
        val now = System.currentTimeMillis()
        GeoDao.getInstance().getAllGeofence().forEach { geofence ->
            val inside = LibraryUtil.getDistance(latitude, longitude, geofence.latitude, geofence.longitude) <= geofence.radius
            // Being inside while already entered, or outside while not entered, is no change, so
            // the geofence is skipped.
            val event = when {
                inside && !geofence.notifiedEnter -> BeaconEvent.ENTER
                !inside && geofence.notifiedEnter -> BeaconEvent.EXIT
                else -> return@forEach
            }
            LogUtil.d(TAG, "geofence ${geofence.id} $event")
            if (event == BeaconEvent.ENTER) {
                // A first enter time is passed only while none has been recorded (0), so the
                // earliest one is kept. Otherwise null is passed.
                GeoDao.getInstance().updateGeofenceStatus(geofence.id, notifiedEnter = true, notifiedExit = false,
                    firstEnterTime = if (geofence.firstEnterTime == 0L) now else null)
            } else {
                GeoDao.getInstance().updateGeofenceStatus(geofence.id, notifiedEnter = false, notifiedExit = true,
                    firstExitTime = if (geofence.firstExitTime == 0L) now else null)
            }
            val isNotifyTarget = geofence.groups.isNotEmpty()
            // The geofence is logged as a target even without groups, with the fifth argument 1
            // only when it has groups and the app has set a delegate.
            LogDao.getInstance().registerGeofenceLog(
                TargetBeaconFlag.TARGET_BEACON, event, now / 1000, geofence.id,
                if (isNotifyTarget && BbManager.getInstance(context).delegate != null) 1 else 0,
                latitude, longitude, altitude, accuracy, verticalAccuracy, timelag, geofence.groupIds
            )
            if (isNotifyTarget) {
                // The contents are picked for this geofence and event and go the same way as
                // beacon contents. The rssi is 0, there are no attributes, and the user groups are
                // all those of the geofence's groups.
                BbBeaconManager.getInstance(context).enqueueContentSendLimitAndPushNotify(
                    event,
                    BbNotificationManager.getInstance(context).extractContentInfosToNotify(geofence, event),
                    geofence.id,
                    0,
                    geofence.groups,
                    geofence.groups.flatMap { it.userGroups },
                    emptyMap()
                )
            }
        }
    }
}
