/*
 * Fetches the user's status from the server as background work. On an OK answer it stores the SDK
 * settings, the user status with the fetch time, and the holiday list. doWork first checks the
 * stored API key, the authorization flag and the user id; if any check fails, it returns a failure
 * with a reason under UserStatusOutputKeys.FAILURE_REASON without calling the server.
 * onPostExecute then turns the parsed answer into the WorkManager result.
 */
package jp.valnerio.worker.api.userstatus

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.HolidayDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * ユーザーステータスを取得するAPI
 * Stores the user's status, the SDK settings and the holiday list the server sends.
 */
class UserStatusWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Runs at construction, so SQLiteManager is initialized before doWork reaches the DAOs.
     */
    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "UserStatusWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.UserStatusWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ユーザーステータス取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()

        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        // Only an authorization flag of exactly 1 passes; 0 or any other value fails here.
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }

        // The API key is URL-encoded because it is joined into a key=value&... parameter string.
        // The user id is a Long and is appended as is, e.g. key=abc&userdevice_id=42.
        val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_USER_STATUS, param))
    }

    fun onPostExecute(result: JSONObject?): Result {
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        // The status comparison ignores case, so "OK", "ok" and "Ok" all pass. Any other status,
        // including an empty one, falls through to a failure carrying the server's message.
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            if (data == null) {
                return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            // The order is settings, then the status with the current time as the last check, then
            // holidays. An exception in a later step leaves the earlier ones stored.
            SdkConfigDao.getInstance().saveSdkConfigFromUserStatus(data)
            UserStatusDao.getInstance().setUserStatus(
                status = data.userStatus,
                maskBeaconId = data.maskBeaconId,
                maskRssi = data.maskRssi,
                locationDigits = data.locationDigits,
                attributeParams = data.attributeParams,
                locationDistanceThreshold = data.locationDistanceThreshold,
                lastCheckUserStatusTime = System.currentTimeMillis()
            )
            HolidayDao.getInstance().updateHoliday(data.holidays)
            LogUtil.d(TAG, "ユーザーステータス取得終了")
            return Result.success()
        }
        LogUtil.d(TAG, "" + result)
        return Result.failure(workDataOf(UserStatusOutputKeys.FAILURE_REASON.key to body.message))
    }
}
