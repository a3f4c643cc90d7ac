/*
 * Requests position updates from the GPS and network providers with the interval and minimum
 * distance from the SDK config. It is restarted when the configured interval changes. Each fix is
 * stored in UserStatus, and a location log is written when behaviour logs are on and enough time
 * has passed since the last one. Each fix is then passed to BbGeofenceManager, which acts on it
 * only while its own scan is started.
 */
package jp.valnerio.manager.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.manager.geofence.BbGeofenceManager
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

/**
 * Keeps the user's last position in UserStatus while monitoring, writes a location log at most
 * once per configured interval, and passes each fix on to the geofence check.
 */
internal class BbLocationManager private constructor(private val context: Context) : LocationListener {
    /**
     * Double-checked singleton. The first context passed is kept, and its LocationManager serves
     * every later call.
     */
    companion object {
        private const val TAG = "BbLocationManager"

        private var instance: BbLocationManager? = null

        fun getInstance(context: Context): BbLocationManager =
            instance ?: synchronized(this) {
                instance ?: BbLocationManager(context).also { instance = it }
            }
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Kept only in memory, so after a process restart no request is known to be running.
     */
    private var isRequesting = false
    /** The interval the running request was made with; a changed config restarts it. */
    private var requestIntervalMillis = 0L
    /**
     * Starts at 0, so the first fix after process start passes the interval check.
     */
    private var lastLocationLogTimeMillis = 0L

    /**
     * Requests updates from the GPS and network providers that are enabled. Without location
     * permission nothing is requested.
     */
    @SuppressLint("MissingPermission")
    internal fun startRequestLocation() {
        LogUtil.d(TAG, "startRequestLocation() start")
        // Either USING_APP or ALWAYS is enough to go on.
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            return
        }
        if (isRequesting) {
            // The old registration is removed so the new interval replaces the old one, not runs
            // beside it.
            locationManager.removeUpdates(this)
        }
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        requestIntervalMillis = sdkConfig.locationIntervalMillis
        // Both providers get this same listener. A disabled provider is skipped, and an exception
        // from one is only logged, so the other can still register.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { provider ->
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(
                        provider, requestIntervalMillis,
                        sdkConfig.locationMinUpdateDistanceMeters.toFloat(), this, Looper.getMainLooper()
                    )
                }
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
            }
        }
        // This is set even when no provider was enabled or every request failed.
        isRequesting = true
        // Stored in milliseconds.
        UserStatusDao.getInstance().setUserStatus(lastLocationRequestTime = System.currentTimeMillis())
        LogUtil.d(TAG, "startRequestLocation() end")
    }

    internal fun stopRequestLocation() {
        LogUtil.d(TAG, "stopRequestLocation()")
        locationManager.removeUpdates(this)
        isRequesting = false
    }

    /**
     * Restarts a running request when the configured interval has changed.
     */
    internal fun restartRequestLocationIfNeeds() {
        // Only the interval is compared, so a changed minimum distance alone doesn't restart the
        // request.
        if (isRequesting && SdkConfigDao.getInstance().getSdkConfig().locationIntervalMillis != requestIntervalMillis) {
            startRequestLocation()
        }
    }

    override fun onLocationChanged(location: Location) {
        LogUtil.d(TAG, "onLocationChanged ${location.latitude},${location.longitude}")
        // Every fix updates UserStatus, whether or not a log is written.
        UserStatusDao.getInstance().setUserStatus(location = location)
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val now = System.currentTimeMillis()
        // locationLogInterval is in seconds; disableBehaviorLog turns location logs off.
        if (!sdkConfig.disableBehaviorLog && now - lastLocationLogTimeMillis >= sdkConfig.locationLogInterval * 1000L) {
            // For example, with locationLogInterval 60, fixes at 0 s, 30 s and 61 s log the first
            // and third.
            lastLocationLogTimeMillis = now
            // verticalAccuracyMeters exists from API 26. Earlier versions log -1.
            val verticalAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else -1.0f
            // Both times are passed in epoch seconds, the fix time first and then the time of
            // logging. A null provider is passed as "".
            LogDao.getInstance().registerLocationLogs(
                location.latitude,
                location.longitude,
                location.altitude,
                location.accuracy,
                verticalAccuracy,
                location.time / 1000,
                now / 1000,
                location.provider ?: ""
            )
        }
        // The geofence check runs for every fix, even when the log was skipped.
        BbGeofenceManager.getInstance(context).onLocationChanged(location)
    }
}
