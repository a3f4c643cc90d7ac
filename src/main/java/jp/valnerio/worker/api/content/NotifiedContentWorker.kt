/*
 * A WorkManager worker that posts a notified-contents request to the server and caches the raw
 * response. doWork reads category, paging, date range, user id type and extra values from the
 * input data. It also reads the API key and user device id from stored settings, builds a
 * form-encoded parameter string and passes the HTTP result to onPostExecute. That method stores
 * the full JSON in shared preferences only when the status is ok. Otherwise it fails with the
 * server's message.
 */
package jp.valnerio.worker.api.content

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject
import java.net.URLEncoder

class NotifiedContentWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * This is a delegated property: reads and assignments go through StringPreference on the
     * default shared preferences under KEY_NOTIFIED_RESPONSE_BODY, with an empty string as the
     * default.
     */
    var notifiedContentResponse: String by StringPreference(pref, Define.KEY_NOTIFIED_RESPONSE_BODY, "")

    init {
        // The database is initialised at construction because doWork reads its settings through
        // BbSettingsDao.
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "NotifiedContentWorker"
        const val NAME = "jp.valnerio.worker.api.content.NotifiedContentWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "通知コンテンツ取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // Missing integer inputs fall back to 0 and are still sent in the request.
        val inputSendCategory = inputData.getInt(
                NotifiedContentInputKeys.SEND_CATEGORY.key,
                0)
        val inputPage = inputData.getInt(
                NotifiedContentInputKeys.PAGE.key,
                0)
        val inputPageSize = inputData.getInt(
                NotifiedContentInputKeys.PAGE_SIZE.key,
                0)
        val inputFrom = inputData.getString(NotifiedContentInputKeys.FROM.key)
        val inputTo = inputData.getString(NotifiedContentInputKeys.TO.key)
        val inputUserIdType = inputData.getInt(
                NotifiedContentInputKeys.USER_ID_TYPE.key,
                0)
        val inputExtra = inputData.getString(NotifiedContentInputKeys.EXTRA.key)

        val api_key = bbSettings.apiKey
        val userDeviceId = bbSettings.userId

        // Both checks run before any network call. A failed Result carries its reason under
        // FAILURE_REASON so the caller can read it from the output data.
        if (api_key.isEmpty()) {
            return Result.failure(workDataOf(NotifiedContentOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (userDeviceId == 0L) {
            return Result.failure(workDataOf(NotifiedContentOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }

        var param: String = "key=$api_key"
        param += "&userdevice_id=$userDeviceId"
        param += "&send_category=$inputSendCategory"
        param += "&page=$inputPage"
        param += "&page_size=$inputPageSize"
        // Only the free-text values are URL-encoded as UTF-8. The numeric values are appended as
        // they are.
        param += "&from=${URLEncoder.encode("$inputFrom", "UTF-8")}"
        param += "&to=${URLEncoder.encode("$inputTo", "UTF-8")}"
        param += "&user_id_type=$inputUserIdType"
        param += "&extra=${URLEncoder.encode("$inputExtra", "UTF-8")}"

        // The API key is masked so it does not end up in the log
        LogUtil.d(TAG, "param: ${param.replace("key=$api_key", "key=***")}")
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_NOTIFIED_CONTENTS, param))
    }

    /**
     * Receives the POST result directly from doWork on the worker thread. If no response can be
     * parsed, the work fails with a fixed reason.
     */
    fun onPostExecute(result: JSONObject?): Result {
        val response = ResponseBody.fromJson(result)
        if (response == null) {
            return Result.failure(workDataOf(NotifiedContentOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }

        // The status comparison ignores case, so "OK" also succeeds. Only in that case is the
        // whole result JSON saved, not just the parsed body.
        if (response.status.equals("ok", true)) {
            notifiedContentResponse = result.toString()
            return Result.success()
        }

        // Failed responses are logged in full. The server's message becomes the failure reason.
        LogUtil.d(TAG, "$result")
        return Result.failure(workDataOf(NotifiedContentOutputKeys.FAILURE_REASON.key to response.message))
    }
}
