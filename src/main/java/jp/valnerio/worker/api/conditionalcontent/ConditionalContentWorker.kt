/*
 * Checks conditional contents against the server as a WorkManager job. doWork applies the same
 * key, authorization and user id checks as the other workers, then drops positions that are too
 * old. It gathers candidates with collectConditionalContents, skips those whose stored expiry
 * still lies ahead, and posts one request per remaining content. Each answer updates that
 * content's expiry. Met contents under their send limit are collected and passed together, at the
 * end, to notify, which does its work on the main thread.
 */
package jp.valnerio.worker.api.conditionalcontent

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.net.URLEncoder
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.CachedBeaconDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil

/**
 * 条件付きコンテンツを問い合わせるAPI
 * Conditional contents belong to the groups of the beacons now entered, of the geofences now
 * entered and of the whole-geofence group. For each one whose last answer has expired the server
 * is asked, with the current position, whether its condition is met. Met ones are notified like
 * beacon contents and handed to BbManager.conditionalContentDelegate.
 */
class ConditionalContentWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "ConditionalContentWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.ConditionalContentWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "条件付きコンテンツ取得開始")
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val status = UserStatusDao.getInstance().getUserStatus()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // Without input values the position is sent as -1.0, -1.0 and timelag as 0, which always
        // passes the age check below.
        val latitude = inputData.getDouble(ConditionalContentInputKeys.LATITUDE.key, -1.0)
        val longitude = inputData.getDouble(ConditionalContentInputKeys.LONGITUDE.key, -1.0)
        val timelag = inputData.getLong(ConditionalContentInputKeys.TIMELAG.key, 0)

        if (bbSettings.apiKey.isEmpty()) {
            return Result.failure(workDataOf(ConditionalContentOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }
        if (status.apikey_authorized != 1) {
            return Result.failure(workDataOf(ConditionalContentOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }
        if (bbSettings.userId == 0L) {
            return Result.failure(workDataOf(ConditionalContentOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }
        // A position older than the valid period is not used for the conditions.
        if (sdkConfig.conditionalContentLocationValidPeriod > 0 && timelag > sdkConfig.conditionalContentLocationValidPeriod) {
            LogUtil.d(TAG, "位置情報が古いため問い合わせない timelag:$timelag")
            // A period of 0 or less turns the check off. Example: with a period of 300, a timelag
            // of 301 ends the job here, reported as success rather than failure.
            return Result.success()
        }

        val satisfied = mutableListOf<ContentInfo>()
        // Seconds since the epoch, the unit of conditionalContentExpires; with expires 1000, a now
        // of 999 skips the content and 1000 asks again.
        val now = System.currentTimeMillis() / 1000
        for (contentInfo in collectConditionalContents()) {
            // A content id with no stored content is skipped without a request.
            val content = GeoDao.getInstance().getContent(contentInfo.id) ?: continue
            if (now < content.conditionalContentExpires) {
                continue
            }
            val param = "key=" + URLEncoder.encode(bbSettings.apiKey, "UTF-8") +
                    "&userdevice_id=" + bbSettings.userId +
                    "&content_id=" + contentInfo.id +
                    "&lat=" + latitude +
                    "&lng=" + longitude +
                    "&timelag=" + timelag
            // One request per content, sent one after another on this worker thread.
            val body = ResponseBody.fromJson(HttpUtil.postParameter(Define.ATBMS_SERVER_REQUEST_GET_CONDITIONAL_CONTENT, param))
            if (body == null) {
                // On a lost or unparsable answer, the contents already found are still notified;
                // then the job fails and the remaining contents are not asked.
                if (satisfied.isNotEmpty()) {
                    notify(satisfied)
                }
                return Result.failure(workDataOf(ConditionalContentOutputKeys.FAILURE_REASON.key to "response.body is null."))
            }
            val data = body.data
            // A refused or data-less answer only skips this content; its expiry is left unchanged,
            // so it is asked again on the next run.
            if (!"ok".equals(body.status, ignoreCase = true) || data == null) {
                LogUtil.d(TAG, "content:${contentInfo.id} ${body.message}")
                continue
            }
            // Stored before the satisfied check, so a content whose condition is not met also
            // waits until data.expires before it is asked again.
            GeoDao.getInstance().updateConditionalContentExpires(contentInfo.id, data.expires)
            // Contents that ContentSendLimitWorker stored as over their limit are not notified
            // even when met.
            if (data.conditionSatisfied && !GeoDao.getInstance().isExceededLimitContent(contentInfo.id)) {
                satisfied.add(contentInfo)
            }
        }
        // notify runs at most once on a run that completes, with all met contents together.
        if (satisfied.isNotEmpty()) {
            notify(satisfied)
        }
        LogUtil.d(TAG, "条件付きコンテンツ取得終了 satisfied:${satisfied.size}")
        return Result.success()
    }

    /**
     * The conditional contents that apply now, each once.
     */
    private fun collectConditionalContents(): List<ContentInfo> {
        // Candidates are appended in this order: entered beacons, entered geofences, then the
        // whole-geofence group.
        val notificationManager = BbNotificationManager.getInstance(applicationContext)
        val contents = mutableListOf<ContentInfo>()
        CachedBeaconDao.getInstance().getAllCachedBeacon().forEach { cached ->
            if (cached.beaconId > 0) {
                GeoDao.getInstance().getBeacon(cached.beaconId)?.let {
                    contents.addAll(notificationManager.extractConditionalContentInfosToNotify(it, BeaconEvent.ENTER))
                }
            }
        }
        // Only geofences whose enter has been notified count as entered.
        GeoDao.getInstance().getAllGeofence().filter { it.notifiedEnter }.forEach {
            contents.addAll(notificationManager.extractConditionalContentInfosToNotify(it, BeaconEvent.ENTER))
        }
        contents.addAll(notificationManager.extractConditionalContentInfosToNotifyOnWholeGeofenceGroup())
        // distinctBy keeps the first entry of each id, so a content reached through both a beacon
        // and a geofence is asked for once.
        return contents.distinctBy { it.id }
    }

    private fun notify(contents: List<ContentInfo>) {
        val bbManager = BbManager.getInstance(applicationContext)
        val notificationManager = BbNotificationManager.getInstance(applicationContext)
        // Posting to the main looper runs the notifications and the delegate call on the UI
        // thread, possibly after doWork has already returned.
        Handler(Looper.getMainLooper()).post {
            // Notifications are posted only when auto-notify is on and notifications are allowed
            // for the channel; the delegate is told in every case, if one is set.
            if (bbManager.isAutoNotifyBeaconContent &&
                LibraryUtil.isNotificationAuthorized(applicationContext, notificationManager.channelId)
            ) {
                contents.forEach {
                    notificationManager.registerBeaconContentNotification(0L, it)
                }
            }
            bbManager.conditionalContentDelegate?.didConditionalContentSatisfied(contents)
        }
    }
}
