/*
 * Registers a push notification token with the server as a WorkManager job. doWork reads the token
 * from the input Data and checks the stored API key, the user device id and the token itself. It
 * then posts them with os=android. onPostExecute succeeds on an OK status and otherwise fails with
 * the server's message; nothing is stored locally.
 */
package jp.valnerio.worker.api.devicetoken

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * プッシュ通知のデバイストークンを登録するAPI
 */
class DeviceTokenWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "DeviceTokenWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.DeviceTokenWorker"
    }

    /**
     * Fails without a request while the install has no API key or user device id yet; BbManager
     * keeps the token and sends it again later.
     */
    override fun doWork(): Result {
        LogUtil.d(TAG, "デバイストークン登録開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        // A missing token becomes an empty string, which the check below rejects.
        val token = inputData.getString(DeviceTokenInputKeys.TOKEN.key) ?: ""

        // Unlike the other workers, this one does not check the apikey_authorized flag.
        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }
        if (token.isEmpty()) {
            return Result.failure(workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "Not found token."))
        }

        // Both the key and the token are URL-encoded, since either may hold characters that would
        // break the form body.
        val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId +
                "&token=" + URLEncoder.encode(token, "UTF-8") +
                "&os=android"
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_REGISTER_DEVICE_TOKEN, param))
    }

    fun onPostExecute(result: JSONObject?): Result {
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        // Only the status is read; any data in the answer is ignored.
        if ("ok".equals(body.status, ignoreCase = true)) {
            LogUtil.d(TAG, "デバイストークン登録終了")
            return Result.success()
        }
        return Result.failure(workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to body.message))
    }
}
