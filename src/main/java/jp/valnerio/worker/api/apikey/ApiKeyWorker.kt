/*
 * A WorkManager Worker sends the stored API key, device id, OS, model, SDK version and app set id
 * to the auth endpoint and turns the JSON answer into a Result. doWork builds a form-encoded body
 * and calls HttpUtil.postParameter synchronously. onPostExecute parses the answer with
 * ResponseBody and, on an ok status, stores the device id and SDK config and then marks the user
 * as authorised. Every failure carries a reason string under ApiKeyOutputKeys.FAILURE_REASON in
 * the output data.
 */
package jp.valnerio.worker.api.apikey

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.Authorized
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * APIキーを認証するAPI
 * The server answers an accepted key with this install's user device id and the SDK settings,
 * which are stored. A refused key is recorded as not authorised.
 */
class ApiKeyWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Runs at construction, so the database layer is set up before doWork uses the DAOs.
     */
    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "ApiKeyWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.ApiKeyWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "APIキー認証開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()
        val apiKey = bbSettings.apiKey

        // An empty key fails at once, with no network call and with the authorised flag left
        // unchanged.
        if (apiKey.isEmpty()) {
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }

        // userdevice_id 0 asks the server for a new id.
        val param = "key=" + URLEncoder.encode(apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId +
                "&os=" + URLEncoder.encode("Android" + Build.VERSION.RELEASE, "UTF-8") +
                "&model=" + URLEncoder.encode(LibraryUtil.getModelName(), "UTF-8") +
                "&sdk=" + Define.ATBMS_VERSION +
                "&appset_id=" + URLEncoder.encode(status.appset_id, "UTF-8")

        // URLEncoder with UTF-8 gives form encoding, so a key "ab c&d" is sent as "ab+c%26d". The
        // userId and the SDK version are appended without encoding.
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_AUTH_APIKEY, param))
    }

    /**
     * No answer fails with Define.MSG_NETWORK_ERROR, which BbManager reports as a network error.
     * Any status other than "ok" (any letter case) fails with the server's message.
     */
    fun onPostExecute(result: JSONObject?): Result {
        if (result == null) {
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to Define.MSG_NETWORK_ERROR))
        }
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            // An ok answer with no data, or with data that does not parse, fails and leaves the
            // authorised flag as it was.
            if (data == null) {
                return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            // Only a positive id replaces the stored one, so an answer of 0 keeps the device id
            // already saved.
            if (data.userdeviceId > 0) {
                BbSettingsDao.getInstance().setBbSettings(userId = data.userdeviceId)
            }
            SdkConfigDao.getInstance().saveSdkConfigFromApiKey(data)
            // The config is written before the flag is set to AUTHORIZED.
            UserStatusDao.getInstance().setUserStatus(authorized = Authorized.AUTHORIZED)
            LogUtil.d(TAG, "APIキー認証終了")
            return Result.success()
        }
        LogUtil.d(TAG, "" + result)
        // Any status other than ok, for example "error", marks the user NOT_AUTHORIZED and passes
        // the server's message back as the reason.
        UserStatusDao.getInstance().setUserStatus(authorized = Authorized.NOT_AUTHORIZED)
        return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to body.message))
    }
}
