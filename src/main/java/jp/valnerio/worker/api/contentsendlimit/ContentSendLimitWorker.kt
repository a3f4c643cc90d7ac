/*
 * Fetches the send limits of contents as a WorkManager job and stores the ids of the contents over
 * their limit; ConditionalContentWorker checks these through GeoDao.isExceededLimitContent. doWork
 * runs the common key, authorization and user id checks, then skips the request while the stored
 * expiry lies ahead. onPostExecute parses the answer and saves the ids and the new expiry, or
 * fails with a reason.
 */
package jp.valnerio.worker.api.contentsendlimit

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil
import org.json.JSONObject

/**
 * コンテンツの送信上限を取得するAPI
 * Stores which contents have reached their send limit; those are then not notified. Until the
 * expiry the server gave, the stored list is used without a request.
 */
class ContentSendLimitWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "ContentSendLimitWorker"
        const val NAME = "jp.valnerio.worker.api.ContentSendLimitWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "送信上限取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()

        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }
        // Both sides are seconds since the epoch; a stored expiry of 0, or any past time, lets the
        // request go ahead.
        if (System.currentTimeMillis() / 1000 < status.content_send_limit_expires) {
            LogUtil.d(TAG, "有効期限内のため取得しない")
            return Result.success()
        }

        // Only the API key and user device id are sent.
        val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_CONTENT_SEND_LIMIT, param))
    }

    fun onPostExecute(result: JSONObject?): Result {
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            if (data == null) {
                return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            // Keeps the ids whose limitEexceeded flag is true, and an absent sendLimits gives an
            // empty list. Example: limits for id 3 (exceeded) and id 4 (not exceeded) give [3].
            val exceeded = data.sendLimits?.filter { it.limitEexceeded }?.map { it.contentId } ?: listOf()
            GeoDao.getInstance().updateExceededLimitContentIds(exceeded)
            // Saved after the ids, so later runs skip the request until this expiry passes.
            UserStatusDao.getInstance().setUserStatus(contentSendLimitExpires = data.expires.toInt())
            LogUtil.d(TAG, "送信上限取得終了 exceeded:$exceeded")
            return Result.success()
        }
        // Other statuses store nothing, so the old ids and expiry stay in force.
        LogUtil.d(TAG, "" + result)
        return Result.failure(workDataOf(ContentSendLimitOutputKeys.FAILURE_REASON.key to body.message))
    }
}
