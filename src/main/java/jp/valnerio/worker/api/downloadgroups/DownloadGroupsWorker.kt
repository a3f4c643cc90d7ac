/*
 * Fetches the download groups as a WorkManager job. doWork runs the common key, authorization and
 * user id checks, and returns success without a request while the stored expiry lies ahead.
 * onPostExecute clears the held download-group data through GeoDao and writes contents, user
 * groups, and the groups with their beacons. It then stores the new expiry.
 */
package jp.valnerio.worker.api.downloadgroups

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
 * ダウンロードグループを取得するAPI
 * The groups replace the download-group beacons held so far (beacons still entered are kept).
 * Until the expiry the server gave, no request is made.
 */
class DownloadGroupsWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "DownloadGroupsWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.DownloadGroupsWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ダウンロードグループ取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()

        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }
        // Seconds since the epoch on both sides; with an expiry of 1000, a now of 999 skips the
        // request and 1000 sends it.
        if (System.currentTimeMillis() / 1000 < status.downloadgroups_expires) {
            LogUtil.d(TAG, "有効期限内のため取得しない")
            return Result.success()
        }

        val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                "&userdevice_id=" + bbSettings.userId
        return onPostExecute(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_DOWNLOAD_GROUPS, param))
    }

    fun onPostExecute(result: JSONObject?): Result {
        val body = ResponseBody.fromJson(result)
        if (body == null) {
            return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to "response.body is null."))
        }
        if ("ok".equals(body.status, ignoreCase = true)) {
            val data = body.data
            if (data == null) {
                return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to "response.body parse error."))
            }
            val geoDao = GeoDao.getInstance()
            // Deleting first keeps groups the server no longer sends from lingering; it happens
            // only after an OK answer has parsed, so a failed request leaves the old groups in
            // place.
            geoDao.deleteDLGroupData()
            // Contents and user groups are written before the groups, in the same order as
            // BeaconWorker.
            geoDao.createContents(data.contents)
            geoDao.createUserGroup(data.usergroups)
            geoDao.createDownloadGroupAndBeacons(data.groups)
            // data.expires is stored as given, with no conversion, and gates the check in doWork.
            UserStatusDao.getInstance().setUserStatus(downloadgroupsExpires = data.expires)
            LogUtil.d(TAG, "ダウンロードグループ取得終了 groups:${data.groups.size}")
            return Result.success()
        }
        // Any other status keeps the held groups and expiry, so the next run asks again.
        LogUtil.d(TAG, "" + result)
        return Result.failure(workDataOf(DownloadGroupsOutputKeys.FAILURE_REASON.key to body.message))
    }
}
