/*
 * Runs as a WorkManager job that fetches the beacon list from the server and stores it. doWork
 * checks the stored API key, the authorization flag and the user device id. It then builds a
 * form-encoded request with the last known position and the two input flags, and hands the parsed
 * JSON to onPostExecute. onPostExecute either writes the list through GeoDao and records where and
 * when it was fetched, or returns a failure whose output Data carries a reason string.
 */
package jp.valnerio.worker.api.beacon

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * 監視対象のビーコンリストを取得するAPI
 * The list is asked for around the last known position and stored in the SDK's database:
 * contents, user groups and groups first, then the beacons and geofences that name them.
 */
class BeaconWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Runs before doWork, so the DAOs it calls find SQLiteManager initialised with this context.
     */
    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "BeaconWorker"
        const val NAME = "jp.valnerio.worker.api.beacon.BeaconWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ビーコンリスト取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()
        // Both flags default to 0 when the caller gives no value; they go into the request
        // unchanged.
        val detectedBeaconId = inputData.getInt(BeaconInputKeys.DETECTED_BEACON_ID.key, 0)
        val forceUpdate = inputData.getInt(BeaconInputKeys.FORCE_UPDATE.key, 0)

        // The checks run in this order and the first that fails decides the reason; no request is
        // sent then.
        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }

        val latitude = status.last_lat
        val longitude = status.last_lon
        // Only the API key is URL-encoded; the other values are numbers whose string forms need no
        // escaping.
        val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId +
                "&lat=" + latitude +
                "&lng=" + longitude +
                "&detected_beacon_id=" + detectedBeaconId +
                "&force_update=" + forceUpdate
        // The same latitude and longitude are passed on, so the stored update position is the one
        // the list was asked for, not one read later.
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_BEACON_LIST, param), latitude, longitude)
    }

    fun onPostExecute(result: JSONObject?, latitude: Double, longitude: Double): Result {
        val body = ResponseBody.fromJson(result)
        // A null HTTP result and an answer that fails to parse both end here.
        if (body == null) {
            return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        // Status is compared ignoring case, so "OK" and "ok" both count as success.
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            // data is null when the answer has no data object or when ResponseData could not parse
            // it.
            if (data == null) {
                return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            val geoDao = GeoDao.getInstance()
            geoDao.createContents(data.contents)
            geoDao.createUserGroup(data.usergroups)
            geoDao.createBeaconGroup(data.groups)
            geoDao.createBeacons(data.beacons)
            geoDao.createGeofence(data.geofences)
            // The list as received, shown by BbManager.getMonitoringBeaconsJson in debug mode.
            SdkConfigDao.getInstance().saveBeaconListJsonToSdkConfig(result?.optJSONObject("data")?.toString() ?: "")
            // Recorded only after all the writes above; the time is in milliseconds, unlike the
            // second-based expiry checks of the other workers.
            UserStatusDao.getInstance().setUserStatus(
                beaconUpdateLatitude = latitude,
                beaconUpdateLongitude = longitude,
                lastBeaconListUpdateTime = System.currentTimeMillis()
            )
            LogUtil.d(TAG, "ビーコンリスト取得終了 beacons:${data.beacons.size}")
            return Result.success()
        }
        // Any other status logs the raw answer and fails with the server's message as the reason;
        // nothing is stored.
        LogUtil.d(TAG, "" + result)
        return Result.failure(workDataOf(BeaconOutputKeys.FAILURE_REASON.key to body.message))
    }
}
