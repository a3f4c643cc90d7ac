/*
 * Asks the server about a detected wildcard beacon and stores the reply in the local database.
 * doWork reads the API settings and user status, takes the beacon and location readings from the
 * worker input, and checks the preconditions. It then posts the readings as a form-encoded string
 * and hands the JSON reply to onPostExecute. onPostExecute writes contents, user groups, beacon
 * groups and the detected beacon through GeoDao, then updates the cached beacon's id. Every
 * failure returns a reason under FAILURE_REASON; success returns the beacon id.
 */
package jp.valnerio.worker.api.wildcardbeacon

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.CachedBeaconDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject
import java.net.URLEncoder

/**
 * ワイルドカードBeaconを問い合わせるAPI
 * HTTP Post送信後、内部ストレージへ保存
 *
 */
class WildcardBeaconWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Runs at construction, so the SQLite manager is initialized before doWork reaches the DAOs.
     */
    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "WildcardBeaconWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.WildcardBeaconWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ワイルドカードビーコン取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()

        val apiKey = bbSettings.apiKey
        val userId = bbSettings.userId
        // Missing input values fall back to an empty string or zero, so a request may go out with
        // lat=0.0 and lng=0.0 if the enqueuer left them out.
        val uuid = inputData.getString(WildcardBeaconInputKeys.UUID.key) ?: ""
        val major = inputData.getInt(WildcardBeaconInputKeys.MAJOR.key, 0)
        val minor = inputData.getInt(WildcardBeaconInputKeys.MINOR.key, 0)
        val rssi = inputData.getInt(WildcardBeaconInputKeys.RSSI.key, 0)
        val latitude = inputData.getDouble(WildcardBeaconInputKeys.LATITUDE.key, 0.0)
        val longitude = inputData.getDouble(WildcardBeaconInputKeys.LONGITUDE.key, 0.0)
        val altitude = inputData.getDouble(WildcardBeaconInputKeys.ALTITUDE.key, 0.0)
        val address = inputData.getString(WildcardBeaconInputKeys.ADDRESS.key) ?: ""
        val acch = inputData.getFloat(WildcardBeaconInputKeys.ACCURACY_HORIZONTAL.key, 0.0f)
        val acca = inputData.getDouble(WildcardBeaconInputKeys.ACCURACY_ALTITUDE.key, 0.0)
        val timelag = inputData.getLong(WildcardBeaconInputKeys.TIMELAG.key, 0)
        val detectedDistance = inputData.getFloat(WildcardBeaconInputKeys.DETECTED_DISTANCE.key, 0.0f)
        val finder = LibraryUtil.getModelName()

        // APIキーが存在しない場合
        if (apiKey.isEmpty()) {
            return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }

        // APIキーが未承認の場合
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }

        // userIdが存在しない場合
        if (userId == 0L) {
            return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }

        // Only address and finder are URL-encoded. Numbers appear in their Kotlin string form, so
        // a latitude of 35.5 gives lat=35.5, and an unset timelag gives timelag=0.
        val param = "uuid=" + uuid +
                "&major=" + major +
                "&minor=" + minor +
                "&rssi=" + rssi +
                "&lat=" + latitude +
                "&lng=" + longitude +
                "&address=" + URLEncoder.encode(address, "UTF-8") +
                "&userdevice_id=" + userId +
                "&key=" + apiKey +
                "&alt=" + altitude +
                "&acch=" + acch +
                "&acca=" + acca +
                "&timelag=" + timelag +
                "&detected_distance=" + detectedDistance +
                "&finder=" + URLEncoder.encode(finder, "UTF-8")

        // The reply is passed on as it is, null included, together with the beacon key and
        // location needed for storage.
        val response = HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_WILDCARD_BEACON_INFO, param)
        return onPostExecute(response, uuid, major, minor, address, latitude, longitude)
    }

    /**
     * A status of "ok" in any case, such as "OK", with non-null data gives success. A null parsed
     * body, "ok" without data, or any other status gives failure.
     */
    fun onPostExecute(result: JSONObject?, uuid: String, major: Int, minor: Int, address: String, latitude: Double, longitude: Double): Result {
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            LogUtil.d(TAG, "onPostExecute data:$data")
            if (data == null) {
                return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            val geoDao = GeoDao.getInstance()
            // Stores the reply's contents, user groups and beacon groups, then the detected beacon
            // under its uuid, major, minor and address.
            geoDao.createContents(data.contents)
            geoDao.createUserGroup(data.usergroups)
            geoDao.createBeaconGroup(data.groups)
            geoDao.createWildcardDetectedBeacon(uuid, major, minor, address, data)
            // Links the cached entry for this beacon and location to the beacon id the server
            // returned.
            CachedBeaconDao.getInstance().updateCachedBeaconId(data.beaconId, uuid, major, minor, address, latitude, longitude)
            LogUtil.d(TAG, "ワイルドカードビーコン取得終了")
            // The beacon id goes into the output data so observers of this work can read it.
            return Result.Success(workDataOf(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key to data.beaconId))
        }
        // For any status other than ok, the raw reply is logged and the server's message becomes
        // the failure reason.
        LogUtil.d(TAG, "" + result)
        return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to body.message))
    }

}
