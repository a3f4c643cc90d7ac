/*
 * Sends locally stored logs to the server in one JSON POST as a WorkManager worker, and deletes
 * the sent logs when the server accepts them. doWork first checks a lock kept in shared
 * preferences, then checks the API key, authorization and user ID. It then reads up to a
 * configured number of logs of four kinds, decides whether a send is due, and posts the payload.
 * runSuccessTask and runFailureTask record the outcome in the user status and release the lock.
 * Each return taken after the lock is set puts it back to STOP, and a lock older than three
 * minutes is cleared by a later run.
 */
package jp.valnerio.worker.api.log

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.local.LocalBeaconLog
import jp.valnerio.entities.local.LocalContentsLog
import jp.valnerio.entities.local.LocalLocationLog
import jp.valnerio.entities.local.LocalUserAgentLog
import jp.valnerio.enumurate.WorkManagerStatus
import jp.valnerio.logic.preference.LongPreference
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil
import org.json.JSONArray
import org.json.JSONObject

class SendLogWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) :
    Worker(context, workerParameters) {

    /**
     * The lock lives in the default SharedPreferences rather than in fields, so every worker
     * instance sees it, including instances in a new process.
     */
    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var runningSendLogWorker by StringPreference(pref, KEY_SEND_LOG_STATUS, "")
    /**
     * Wall-clock time in milliseconds when the lock was last taken; it starts at 0 if the lock was
     * never taken.
     */
    private var lockStartTimeInMillis by LongPreference(pref, KEY_SEND_LOG_LOCK_START_TIME_IN_MILLIS, 0)

    /**
     * Epoch seconds, not milliseconds, captured once at construction and passed to every
     * AndDeleteRest log query, so those queries share one reference time.
     */
    val mLogSendTime: Long

    init {
        // The database must be initialised before doWork reaches any DAO singleton.
        SQLiteManager.init(context)
        mLogSendTime = System.currentTimeMillis() / 1000
    }

    companion object {
        const val NAME = "jp.valnerio.worker.api.log.SendLogWorker"

        private const val TAG = "SendLogWorker"

        private const val KEY_SEND_LOG_STATUS = "key.bb.workmanager.sendlog.status"
        private const val KEY_SEND_LOG_LOCK_START_TIME_IN_MILLIS = "key.bb.workmanager.sendlog.lockStartTimeInMillis"

        /**
         * 3 * 60 * 1000 = 180000 ms, three minutes.
         */
        private const val MAX_LOCK_TIME_IN_MILLIS = 3 * 60 * 1000
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ログ送信開始")
        // ログ送信処理起動中を確認
        if (runningSendLogWorker == WorkManagerStatus.RUNNING.status) {
            LogUtil.i(TAG, "既に起動中のため中断")
            if (System.currentTimeMillis() - lockStartTimeInMillis > MAX_LOCK_TIME_IN_MILLIS) {
                LogUtil.i(TAG, "長時間ロックされているため解除")
                runningSendLogWorker = WorkManagerStatus.STOP.status
            }
            return Result.success()
        }
        // The lock is taken before any database read, so a run that starts at the same time backs
        // off.
        runningSendLogWorker = WorkManagerStatus.RUNNING.status
        lockStartTimeInMillis = System.currentTimeMillis()
        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val settings = BbSettingsDao.getInstance().getBbSettings()
        val config = SdkConfigDao.getInstance().getSdkConfig()

        // Each early failure releases the lock first and puts a reason in the output data under
        // FAILURE_REASON.
        if (settings.apiKey.isEmpty()) {
            // APIキーを取得できていなかった場合
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                workDataOf(
                    SendLogOutputKeys.FAILURE_REASON.key to "Not found API Key."
                )
            )
        }

        if (userStatus.apikey_authorized != 1) {
            // 認証が通っていなかった場合
            LogUtil.d(TAG, "Not authrised")
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.Failure(
                workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "Not authrised.")
            )
        }

        if (settings.userId == 0L) {
            // ユーザーIDが取得できていなかった場合
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                workDataOf(
                    SendLogOutputKeys.FAILURE_REASON.key to "Not found userId."
                )
            )
        }

        // The log limit is one budget shared in a fixed order: user-agent logs, then contents,
        // beacons, location. With a limit of 100, 30 user-agent and 50 contents logs leave 20 for
        // beacons; if 20 beacons come back, the location query gets a limit of 0.
        val maxNumberOfLogs = config.maxNumberOfLogs.toLong()
        val userAgentLogs: MutableList<LocalUserAgentLog> =
            LogDao.getInstance().getUserAgentLogsDescending(maxNumberOfLogs)
        val contentsLogs: MutableList<LocalContentsLog> =
            LogDao.getInstance().getContentsLogsDescendingAndDeleteRest(
                mLogSendTime, (maxNumberOfLogs - userAgentLogs.size)
            )
        val beaconLogs: MutableList<LocalBeaconLog> = LogDao.getInstance().getBeaconLogsDescendingAndDeleteRest(
            mLogSendTime, (maxNumberOfLogs - userAgentLogs.size - contentsLogs.size)
        )
        val locationLogs: MutableList<LocalLocationLog> =
            LogDao.getInstance().getLocationLogsDescendingAndDeleteRest(
                mLogSendTime,
                (maxNumberOfLogs - userAgentLogs.size - contentsLogs.size - beaconLogs.size)
            )
        val userAgentLogsJson: JSONArray = LibraryUtil.createUserAgentLogJsonArray(
            userAgentLogs
        )
        val contentsLogsJson: JSONArray = LibraryUtil.createContentsLogJsonArray(
            contentsLogs
        )
        val beaconLogsJson: JSONArray = LibraryUtil.createBeaconLogJsonArray(beaconLogs)
        val locationLogsJson: JSONArray = LibraryUtil.createLocationLogJsonArray(
            locationLogs
        )

        // A send also happens with no logs at all, when BB_SENDLOGS_INTERVAL has passed since the
        // last send or the extra fields changed. In that case the payload carries empty arrays.
        val shouldSendLogs =
            beaconLogs.size + contentsLogs.size + locationLogs.size + userAgentLogs.size > 0 ||
                    System.currentTimeMillis() - userStatus.last_send_logs_time > Define.BB_SENDLOGS_INTERVAL ||
                    userStatus.changed_extra

        if (!shouldSendLogs) {
            LogUtil.d(TAG, "ログ送信しない")
            runningSendLogWorker = WorkManagerStatus.STOP.status
        } else {
            // last_send_logs_time is written before the request, so it advances even when the
            // request fails.
            LogUtil.d(TAG, "ログ送信実行")
            // UserStatusのlast_send_logs_timeを更新しておく
            UserStatusDao.getInstance().setUserStatus(
                lastSendLogTime = System.currentTimeMillis()
            )

            // The payload combines device and permission state, taken when the send runs, with the
            // four log arrays and the extra strings from settings.
            val sendJsonObject = JSONObject()
            sendJsonObject
                .put("key", settings.apiKey) // API Key
                .put(
                    "device_time",
                    System.currentTimeMillis()
                ) // device time
                .put("userdevice_id", settings.userId) // user id
                .put("adid", LibraryUtil.getAdId(context)) // advertising ID
                .put("manufacturer", Build.MANUFACTURER) // android device maker
                .put("model", LibraryUtil.getModelName()) // android device model
                .put("os", "Android" + Build.VERSION.RELEASE) // android OS version
                .put("language", LibraryUtil.getLanguage(context)) // language code
                .put("country", LibraryUtil.getCountry(context)) // country code
                .put("sdk", Define.ATBMS_VERSION) // SDK version
                .put(
                    "terms_agreed",
                    if (settings.agreementTimeStamp > 0) 1 else 0
                ) // terms and conditions of use (0: not agreed, 1: agreed)
                .put(
                    "location_enabled",
                    PermissionUtil.getLocationPermission(applicationContext).permission
                ) // location permission
                .put(
                    "bluetooth_enabled",
                    if (LibraryUtil.isBluetoothEnabled) 1 else 0
                ) // bluetooth enabled (0: disabled, 1: enabled)
                .put(
                    "notification_enabled",
                    LibraryUtil.getNotificationAuthorizationStatus(
                        context,
                        BbNotificationManager.getInstance(context).channelId
                    )
                ) // notification authorization status
                .put("beacons", beaconLogsJson) // beacon logs
                .put("contents", contentsLogsJson) // content logs
                .put("locations", locationLogsJson) // location logs
                .put("useragents", userAgentLogsJson) // user-agent logs
                .put("extra1", settings.extra1) // extra1 string
                .put("extra2", settings.extra2) // extra2 string
            // API キーはログに出さない
            LogUtil.d(TAG, "sendJson: ${JSONObject(sendJsonObject.toString()).apply { remove("key") }}")
            // The serialized payload is posted to the beacon log endpoint, and the response text
            // is parsed below.
            val responseJson = HttpUtil.postParameter(
                Define.ATBMS_SERVER_REQUEST_SEND_BEACONLOG, sendJsonObject.toString()
            )

            // A null result from parsing counts as a failed send: the error count goes up and no
            // logs are deleted.
            val responseDto = ResponseBody.fromJson(responseJson)
            if (responseDto == null) {
                runFailureTask(userStatus.sendlog_error_count)
                return Result.failure(
                    workDataOf(
                        SendLogOutputKeys.FAILURE_REASON.key to "response.body is null."
                    )
                )
            }
            // Only a status of exactly "OK" counts as success; the server's message becomes the
            // failure reason otherwise.
            if (responseDto.status != "OK") {
                runFailureTask(userStatus.sendlog_error_count)
                return Result.failure(
                    workDataOf(
                        SendLogOutputKeys.FAILURE_REASON.key to responseDto.message
                    )
                )
            }
            // Only the beacon, contents and location lists that went into this payload are
            // deleted, so logs written during the request stay for the next run.
            runSuccessTask(
                beaconLogs,
                contentsLogs,
                locationLogs
            )
        }
        // This is reached both when nothing was due and after a successful send, and both report
        // success.
        LogUtil.d(TAG, "ログ送信完了")
        return Result.success()
    }

    /**
     * Deletes the sent rows, clears the changed-extra flag so the next run does not force a send,
     * resets the error count to 0, and releases the lock last.
     */
    private fun runSuccessTask(
        beaconLogs: List<LocalBeaconLog>,
        contentLogs: List<LocalContentsLog>,
        locationLogs: List<LocalLocationLog>
    ) {
        LogDao.getInstance().deleteBeaconLog(beaconLogs)
        LogDao.getInstance().deleteContentsLog(contentLogs)
        LogDao.getInstance().deleteLocationLog(locationLogs)
        UserStatusDao.getInstance().setUserStatus(
            changedExtra = false,
            sendlogErrorCount = 0
        )

        runningSendLogWorker = WorkManagerStatus.STOP.status
    }

    /**
     * Adds one to the error count read at the start of doWork, for example 2 becomes 3, and keeps
     * every log so the next run sends it again. It also releases the lock.
     */
    private fun runFailureTask(errorCount: Int) {
        val count = errorCount + 1
        LogUtil.d(TAG, "ログ送信エラー回数: $count")
        UserStatusDao.getInstance().setUserStatus(
            sendlogErrorCount = count
        )

        runningSendLogWorker = WorkManagerStatus.STOP.status
    }
}
