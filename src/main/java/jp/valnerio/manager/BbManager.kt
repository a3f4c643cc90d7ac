/*
 * Acts as the single entry point through which a host app drives beacon, geofence and location
 * monitoring, and through which it reaches notifications, content logs and the terms screen.
 * initialize() resets in-memory state, cancels every job tagged Define.WORKER_TAG and queues an
 * API-key check. On devices with Bluetooth LE it also creates the location, geofence and beacon
 * managers and schedules periodic WorkManager jobs. Each job's WorkInfo LiveData is observed on
 * the main looper, and the observers chain further work: authorization leads to a beacon-list
 * download, that to a geofence restart, and that to a content send-limit job. startMonitoring()
 * proceeds only once the key is authorized, the terms are agreed (unless config waives this) and
 * initialize has built the managers. Otherwise it stays pending and is retried from
 * sendNotificationToApp() or infrequentlyExecutedTask(); a process lifecycle observer calls
 * onAppBecomeActive() whenever the app reaches the foreground.
 */
package jp.valnerio.manager

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.android.gms.appset.AppSet

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

import jp.valnerio.Define
import jp.valnerio.activity.BbTermsActivity
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.NotifiedContentInfo
import jp.valnerio.enumurate.Authorized
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.NotificationIntentKey
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.SendCategory
import jp.valnerio.enumurate.UserIdType
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.manager.geofence.BbGeofenceManager
import jp.valnerio.manager.location.BbLocationManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.receiver.BluetoothBroadcastReceiver
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LocalLogUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil
import jp.valnerio.utils.PrefUtil
import jp.valnerio.utils.RealmUtil
import jp.valnerio.utils.observeUntilFinished
import jp.valnerio.worker.api.apikey.ApiKeyOutputKeys
import jp.valnerio.worker.api.apikey.ApiKeyWorker
import jp.valnerio.worker.api.beacon.BeaconInputKeys
import jp.valnerio.worker.api.beacon.BeaconWorker
import jp.valnerio.worker.api.content.NotifiedContentInputKeys
import jp.valnerio.worker.api.content.NotifiedContentWorker
import jp.valnerio.worker.api.content.ResponseBody
import jp.valnerio.worker.api.contentsendlimit.ContentSendLimitWorker
import jp.valnerio.worker.api.devicetoken.DeviceTokenInputKeys
import jp.valnerio.worker.api.devicetoken.DeviceTokenOutputKeys
import jp.valnerio.worker.api.devicetoken.DeviceTokenWorker
import jp.valnerio.worker.api.downloadgroups.DownloadGroupsOutputKeys
import jp.valnerio.worker.api.downloadgroups.DownloadGroupsWorker
import jp.valnerio.worker.api.log.SendLogWorker
import jp.valnerio.worker.api.periodic.PeriodicWorker
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys
import jp.valnerio.worker.api.userstatus.UserStatusWorker

import org.json.JSONObject

/**
 * The constructor is private, so getInstance() is the only way to get an instance, and the init
 * block below runs once per process.
 */
class BbManager private constructor(
    context: Context
) {

    private val context: Context = context
    /**
     * The default shared preferences of the app, shared with any other code that uses them.
     */
    private val pref = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Backed by the preference key Define.KEY_NOTIFIED_RESPONSE_BODY with an empty default.
     * getNotifiedContents parses it as a JSON object once NotifiedContentWorker has succeeded.
     * Nothing in this class assigns it.
     */
    private var notifiedContentResponse by StringPreference(
        pref, Define.KEY_NOTIFIED_RESPONSE_BODY,""
    )

    companion object {

        private const val TAG = "BbManager"

        // Holds the one instance. The context captured by the first getInstance() call is the one
        // the instance keeps.
        @JvmStatic
        private var instance: BbManager? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: BbManager(context).also { instance = it }
        }

    }

    /**
     * Receives ProcessLifecycleOwner events for the whole app process rather than for one
     * activity. ON_START and ON_STOP are forwarded to the singleton's onAppBecomeActive() and
     * onAppBecomeInactive().
     */
    private class ProcessLifecycleObserver(private val context: Context) : LifecycleObserver {

        companion object {
            private const val TAG = "ProcessLifecycleObserver"
        }

        /**
         * Kept in a field so that ON_DESTROY unregisters the same receiver instance that ON_CREATE
         * registered.
         */
        var bluetoothReceiver: BluetoothBroadcastReceiver? = null

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onApplicationCreate() {
            LogUtil.d(TAG, "_onCreate")

            bluetoothReceiver = BluetoothBroadcastReceiver()
            // Subscribes only to BluetoothAdapter.ACTION_STATE_CHANGED, so the receiver hears the
            // adapter being switched on or off and nothing else.
            val intentFilter =
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            context.registerReceiver(bluetoothReceiver, intentFilter)

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onApplicationStart() {
            LogUtil.d(TAG, "_onStart")
            // The nested class is not inner and has no reference to the outer instance, so it
            // reaches the manager through getInstance() with its own context.
            BbManager.getInstance(context).onAppBecomeActive()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onApplicationResume() {
            LogUtil.d(TAG, "_onResume")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onApplicationPause() {
            LogUtil.d(TAG, "_onPause")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onApplicationStop() {
            LogUtil.d(TAG, "_onStop")
            // ProcessLifecycleOwner sends ON_STOP only after the last activity has stopped, with a
            // short delay, so a rotation or a switch between activities does not count as leaving
            // the app.
            BbManager.getInstance(context).onAppBecomeInactive()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onApplicationDestroy() {
            LogUtil.d(TAG, "_onDestroy")
            // Guards against ON_DESTROY arriving for an observer whose ON_CREATE never ran,
            // because unregistering a receiver that was never registered throws.
            if (bluetoothReceiver != null) {
                context.unregisterReceiver(bluetoothReceiver)
            }
        }

    }

    /**
     * The key passed to the latest initialize(). confirmTermsOfUse() falls back to it when the
     * stored settings hold no key.
     */
    private var argApiKey = ""
    /**
     * Copied from the settings during initialize(). getUserDeviceId() reads the settings again
     * instead of using this copy.
     */
    internal var userDeviceId: Long? = null
    @JvmField
    var delegate: IBbManager? = null
    @JvmField
    var conditionalContentDelegate: IBbManagerConditionalContent? = null
    /**
     * False, and nothing in this class sets it, so sendDebugNotification() forwards nothing unless
     * this value is changed.
     */
    private var ENABLE_DEBUGNOTIFICATION: Boolean = false
    @JvmField
    var isForeground: Boolean = false
    @JvmField
    var foregroundNotificationResId: Int? = null
    @JvmField
    var foregroundNotificationColor: Int? = null
    @JvmField
    var foregroundNotificationTitle: String? = null
    @JvmField
    var foregroundNotificationMessage: String? = null
    @JvmField
    var foregroundNotificationGroupKey: String? = null
    /**
     * Filled by setNotification(). The host app passes the Notification object in through it.
     */
    var fgNotification: Notification? = null
    @JvmField
    var useForegroundServiceForAndroid8Later: Boolean = false
    /**
     * These three managers stay null until initialize() runs on a device that isSupportOs()
     * accepts. startMonitoring() refuses to start while any of them is null.
     */
    private var bbLocationManager: BbLocationManager? = null
    private var bbGeofenceManager: BbGeofenceManager? = null
    private var bbBeaconManager: BbBeaconManager? = null
    /**
     * Set to true on entry to startMonitoring() and cleared only when that call completes or
     * stopMonitoring() runs. While it is true, an authorization or terms-agreed result, or
     * infrequentlyExecutedTask(), calls startMonitoring() again.
     */
    private var isPendingStartMonitoring: Boolean = false
    /**
     * True only between a completed startMonitoring() and the next stopMonitoring().
     * isMonitoring() returns this value.
     */
    internal var isEnableScan: Boolean = false
    /**
     * Kept only in memory. Only the success branch of the ApiKeyWorker observer sets it to true,
     * and initialize() resets it to false.
     */
    internal var isApiKeyAuthorized = false
    /**
     * The id of the current periodic UserStatusWorker. It is kept so the job can be cancelled and
     * rebuilt when the configured interval changes.
     */
    private var getStatusWorkUUID: UUID? = null
    /**
     * The getStatusInterval value used for the current job, in seconds. The observer compares it
     * with fresh config after each run.
     */
    private var getStatusIntervalSeconds = 0
    /**
     * The id of the current periodic SendLogWorker. That job is queued without a unique name, so
     * cancelling by this id is the only thing that stops duplicates from building up.
     */
    private var sendLogWorkUUID: UUID? = null
    /**
     * The latest token whose DeviceTokenWorker has not yet succeeded. An empty string means
     * nothing is waiting to be sent.
     */
    private var unsentDeviceToken = ""
    /**
     * Epoch milliseconds of the last unforced run of infrequentlyExecutedTask(). Starting at 0
     * makes the first call pass the interval check.
     */
    private var lastInfrequentlyExecutedTaskTime = 0L
    /**
     * Holds config.sendLogsInterval as it was when enqueueScheduledUserStatus() last ran.
     * enqueueScheduledSendLogs() treats that config value as minutes.
     */
    private var sendLogIntervalSeconds = 0L
    /**
     * The period, in seconds, of the current periodic BeaconWorker.
     * enqueueScheduledMonitoringBeaconsIfNeeds() skips rescheduling while it is unchanged.
     */
    private var beaconListUpdateIntervalSeconds: Long = Define.ATBMS_UPDATE_INTERVAL_DEFAULT
    /**
     * Null until the first periodic BeaconWorker is scheduled. While it is null, the schedule is
     * always built, whatever the interval.
     */
    private var monitoringBeaconsWorkUUID: UUID? = null
    /**
     * Non-null once an observer has been added. It keeps repeated initialize() calls from adding a
     * second observer.
     */
    private var processLifecycleObserver: ProcessLifecycleObserver? = null
    @JvmField
    var isAutoNotifyBeaconContent: Boolean = false

    /**
     * Sets up the SQLite helper, the HTTP utility and the local log file once per instance, before
     * any public method can run.
     */
    init {
        SQLiteManager.init(context)
        HttpUtil.configure(context)
        LocalLogUtil.initialize(context)
        LocalLogUtil.write(context, "BbManager.init model:" + LibraryUtil.getModelName() + " os:" + Build.VERSION.RELEASE)
    }

    /**
     * Call this first, with the API key. Every call cancels all tagged work, resets authorization,
     * queues a fresh ApiKeyWorker and, on supported devices, rebuilds the periodic schedules.
     */
    fun initialize(apiKey: String) {
        LogUtil.d(TAG, "initialize() start")
        LogUtil.i(TAG, "ValneRio SDK version " + Define.ATBMS_VERSION)
        LogUtil.i(TAG, "isSupportOs: " + isSupportOs())
        // Asynchronous: the App Set ID is stored later, when the Play services task succeeds.
        getAppSetID()
        // Only the first call adds the observer. The process lifecycle replays the events up to
        // its current state to a new observer, including ON_CREATE, so the Bluetooth receiver and
        // ON_START handling are registered once.
        if (processLifecycleObserver == null) {
            val observer = ProcessLifecycleObserver(context)
            processLifecycleObserver = observer
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }

        // Clears every job tagged WORKER_TAG, including periodic jobs left from an earlier launch,
        // before the jobs below are queued again.
        WorkManager.getInstance(context).cancelAllWorkByTag(Define.WORKER_TAG)
        // The Realm migration runs only while the settings report that the data has not yet been
        // migrated.
        if (!BbSettingsDao.getInstance().getBbSettings().realmDataMigrated)
        {
            RealmUtil.migrateRealmData(context, apiKey)
        }
        this.argApiKey = apiKey
        // The stored key is always overwritten with the argument, so calling again with a
        // different key switches keys.
        BbSettingsDao.getInstance().setBbSettings(apiKey = apiKey)
        UserStatusDao.getInstance().initializeUserStatus()
        GeoDao.getInstance().deleteNonDetectedBeacon()
        // Authorization is held only in memory and is cleared on every initialize, so the key is
        // verified again through ApiKeyWorker on each launch. the SDK version is recorded as
        // the last SDK version.
        isApiKeyAuthorized = false
        UserStatusDao.getInstance().setUserStatus(
            lastSdkVersion = Define.ATBMS_VERSION,
            authorized = Authorized.NOT_AUTHORIZED
        )

        var userStatus = UserStatusDao.getInstance().getUserStatus()
        LogUtil.d(TAG, "apikey_authorized:" + userStatus.apikey_authorized + " isApiKeyAuthorized:" + isApiKeyAuthorized)
        userDeviceId = BbSettingsDao.getInstance().getBbSettings().userId
        if (userDeviceId != null) {
            LogUtil.d(TAG, "userdevice_id: " + userDeviceId)
        }

        // Runs before any work is queued, so the delegate must already be set to hear a
        // missing-location-permission error.
        sendPermissionStatus()

        // isApiKeyAuthorized was reset just above, so this branch is always taken during
        // initialize().
        if (!isApiKeyAuthorized) {
            enqueueApiKeyWorker(
                isUpdateBeaconList = isSupportOs()
            )
        }

        // On a device without Bluetooth LE, no managers or periodic jobs are created, and
        // startMonitoring() returns at its OS check.
        if (isSupportOs()) {
            bbLocationManager = BbLocationManager.getInstance(context)
            bbGeofenceManager = BbGeofenceManager.getInstance(context)
            bbBeaconManager = BbBeaconManager.getInstance(context)
            enqueueScheduledUserStatus()
            enqueueScheduledSendLogs()
            enqueueScheduledMonitoringBeaconsIfNeeds()
            enqueuePeriodicWorker()
        }
        LogUtil.d(TAG, "initialize() end")
    }

    /**
     * Asks for a forced refresh of the beacon list. Because the request uses KEEP, the call has no
     * effect while a one-time BeaconWorker is already queued or running.
     */
    fun updateBeaconList() {
        LogUtil.d(TAG, "updateBeaconList() start")
        enqueueMonitoringBeacon(detectedId = 0, forceUpdate = 1)
        LogUtil.d(TAG, "updateBeaconList() end")
    }

    /**
     * Returns the stored beacon list JSON only when the SDK config has enableDebugMode equal to 1.
     * In every other case it returns an empty string.
     */
    fun getMonitoringBeaconsJson(): String {
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val debugMode = sdkConfig.enableDebugMode
        val beaconListJson = if (debugMode == 1) sdkConfig.beaconListJson else ""
        return beaconListJson
    }

    /**
     * The checks run in a fixed order: API key authorized, OS supported, terms agreed or waived by
     * config, and managers built. Each early return leaves isPendingStartMonitoring set, so the
     * call is retried later.
     */
    fun startMonitoring() {
        LogUtil.d(TAG, "startMonitoring() start")
        isPendingStartMonitoring = true
        if (!isApiKeyAuthorized) {
            LogUtil.d(TAG, "startMonitoring() Not Authrized.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }
        if (!isSupportOs()) {
            LogUtil.d(TAG, "startMonitoring() Not Support OS.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val settings = BbSettingsDao.getInstance().getBbSettings()
        // agreementTimeStamp 0 means the user has not agreed. Config can waive this check through
        // isAgreementNotRequired.
        if (settings.agreementTimeStamp == 0L && !sdkConfig.isAgreementNotRequired) {
            LogUtil.d(TAG, "startMonitoring() Not agree to the terms.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }
        // The OS check has already passed here, so a null manager means initialize() has not been
        // called.
        if (bbLocationManager == null || bbGeofenceManager == null || bbBeaconManager == null) {
            LogUtil.w(
                TAG,
                "startMonitoring() Not Initialized BbManager. Please execute BbManager.initialize()."
            )
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }
        // The flag is set before the scans start, so isMonitoring() already reports true while the
        // managers are starting up.
        isEnableScan = true
        bbLocationManager?.startRequestLocation()
        bbGeofenceManager?.startScan()
        bbBeaconManager?.startScan(
            isForeground,
            foregroundNotificationResId,
            foregroundNotificationColor,
            foregroundNotificationTitle,
            foregroundNotificationMessage,
            foregroundNotificationGroupKey,
            useForegroundServiceForAndroid8Later
        )
        // Cleared only after all three managers have been started, so the retry paths stop calling
        // startMonitoring().
        isPendingStartMonitoring = false
        LogUtil.d(TAG, "startMonitoring() end")
    }

    /**
     * Also clears the pending flag, so a later authorization or terms result does not restart
     * monitoring. Each call is skipped for a manager that is null.
     */
    fun stopMonitoring() {
        LogUtil.d(TAG, "stopMonitoring() start")
        isPendingStartMonitoring = false
        isEnableScan = false
        bbLocationManager?.stopRequestLocation()
        bbGeofenceManager?.stopScan()
        bbBeaconManager?.stopScan()
        LogUtil.d(TAG, "stopMonitoring() end")
    }

    fun isMonitoring(): Boolean {
        return isEnableScan
    }

    /**
     * When isIgnoreIfAgreed is set and an agreement timestamp exists, the method reports
     * BB_TERMS_AGREED at once instead of opening the screen. That report can also resume a pending
     * startMonitoring().
     */
    fun confirmTermsOfUse(
        activity: Activity,
        isIgnoreIfAgreed: Boolean,
        isShowNotAgreeBtn: Boolean,
        isNeedScrollToAgreeBtn: Boolean,
        scrollMessage: String? = null
    ) {
        LogUtil.d(TAG, "confirmTermsOfUse() start")
        val settings = BbSettingsDao.getInstance().getBbSettings()
        if (isIgnoreIfAgreed && settings.agreementTimeStamp > 0) {
            LogUtil.d(TAG, "confirmTermsOfUse() already agreed.")
            sendNotificationToApp(ResultStatusCode.BB_TERMS_AGREED, "")
            LogUtil.d(TAG, "confirmTermsOfUse() end")
            return
        }

        val intent = Intent(activity, BbTermsActivity::class.java)
        // Uses the stored key when it is present, and otherwise the key from the latest
        // initialize() call.
        intent.putExtra("key.bb.apiKey", if(settings.apiKey.isNullOrEmpty()) argApiKey else settings.apiKey)
        intent.putExtra("key.bb.ScrollMessage", scrollMessage)
        intent.putExtra("key.bb.NeedScrollToAgree", isNeedScrollToAgreeBtn)
        // The isShowNotAgreeBtn argument is sent under the extra "key.bb.AgreeBtnEnable".
        intent.putExtra("key.bb.AgreeBtnEnable", isShowNotAgreeBtn)
        activity.startActivity(intent)
        LogUtil.d(TAG, "confirmTermsOfUse() end")
    }

    /**
     * Does nothing when both values equal the stored ones. On any change it stores them, marks
     * changed_extra in the user status and queues a log upload. The ApiKeyWorker observer and
     * infrequentlyExecutedTask() also queue an upload while changed_extra is true.
     */
    fun setExtraInfo(
        extra1: String,
        extra2: String
    ) {
        LogUtil.d(TAG, "setExtraInfo() start")
        val settings = BbSettingsDao.getInstance().getBbSettings()
        var isChanged = false
        if ((settings.extra1 != extra1) || (settings.extra2 != extra2)) {
            isChanged = true
        }
        if (isChanged) {
            BbSettingsDao.getInstance().setBbSettings(
                extra1 = extra1,
                extra2 = extra2,
            )
            UserStatusDao.getInstance().setUserStatus(changedExtra = true)
            enqueueSendLogs()
        }
        LogUtil.d(TAG, "setExtraInfo() end")
    }

    fun registerFcmToken(token: String?) {
        LogUtil.d(TAG, "registerFcmToken() start")
        LogUtil.d(TAG, "registerFcmToken() new token -> $token")
        // A null token is ignored. A non-null token, even an empty one, is queued for
        // registration.
        if (token != null) {
            enqueueDeviceToken(token)
        }
        LogUtil.d(TAG, "registerFcmToken() end")
    }

    fun getTermsOfUseUrl(): String {
        LogUtil.d(TAG, "getTermsOfUseURL() start")
        var settings = BbSettingsDao.getInstance().getBbSettings()
        LogUtil.d(TAG, "getTermsOfUseURL() end")
        // The stored API key is appended unencoded as the key query parameter of the resolved
        // terms URL.
        return HttpUtil.resolveUrl(Define.ATBMS_SERVER_REQUEST_TERMSOFUSE) + "?key=" + settings.apiKey
    }

    /**
     * Records one content event together with the last known location from the user status and the
     * battery level. Unless config disables it, the log upload is started right away.
     */
    fun registerContentLog(
        contentId: Long,
        logCategory: ContentLogCategory,
        beaconId: Long,
        groupId: Long,
        userGroupId: Long,
    ) {
        LogUtil.d(TAG, "registerContentLog() start")
        val status = UserStatusDao.getInstance().getUserStatus()
        // Seconds since the last location fix, with integer division. For example, a fix taken
        // 90,500 ms before now gives 90.
        val elapsedTime = ((System.currentTimeMillis() - status.location_time) / 1000)
        LogDao.getInstance().registerContentsLog(
            logCategory,
            contentId,
            beaconId,
            groupId,
            userGroupId,
            (System.currentTimeMillis() / 1000),
            status.last_lat,
            status.last_lon,
            status.last_alt,
            status.last_accuracy,
            status.last_verticalAccuracy,
            elapsedTime,
            LibraryUtil.getBatteryLevel(context)
        )
        // PUSH events are also passed to the notification manager's popup log.
        if (logCategory == ContentLogCategory.PUSH) {
            BbNotificationManager.getInstance(context).savePopupLog(contentId)
        }
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // When realtime sending is disabled, the log waits for the periodic SendLogWorker instead.
        if (!sdkConfig.disableRealtimeSendlogs) {
            enqueueSendLogs()
        }
        LogUtil.d(TAG, "registerContentLog() end")
    }

    /**
     * Validates the arguments, queues NotifiedContentWorker, and calls exactly one of the
     * callbacks on the main thread when that job succeeds or fails. Because the request uses
     * REPLACE, a second call while one is pending cancels the first. The first request then ends
     * CANCELLED, and neither of its callbacks is called.
     */
    fun getNotifiedContents(
        sendCategory: SendCategory,
        userIdType: UserIdType,
        page: Int,
        pageSize: Int?,
        from: Date?,
        to: Date?,
        success: (conents: List<NotifiedContentInfo>, hasNext: Boolean) -> Unit,
        failure: (reason: String) -> Unit
    ) {
        LogUtil.d(TAG, "getNotifiedContents() start")
        val settings = BbSettingsDao.getInstance().getBbSettings()
        // A missing or empty stored key fails at once, before any work is queued.
        if (settings.apiKey.isNullOrEmpty()) {
            failure("Api key is not authorized.")
            return
        }
        // page must be at least 1. A non-null pageSize must be between 1 and 100. A null pageSize
        // is sent as 25 further down.
        if (page < 1) {
            failure("Invaild page number. 'page' must be greater than or equal to 1.")
            return
        }
        if (pageSize != null && (pageSize < 1 || pageSize > 100)) {
            failure("Invaild pageSize. 'page_size' must be between 1 and 100.")
            return
        }

        // For user id types other than EXTRA1 and EXTRA2, extra is sent as an empty string.
        var extra = ""
        if(userIdType == UserIdType.EXTRA1) {
            val settings = BbSettingsDao.getInstance().getBbSettings()
            extra = settings.extra1
        } else if (userIdType == UserIdType.EXTRA2) {
            val settings = BbSettingsDao.getInstance().getBbSettings()
            extra = settings.extra2
        }

        // Writes the dates as UTC with a literal Z. For example, 09:30 in Japan time (UTC+9) is
        // written with the time 00:30:00Z. A null from or to is sent as an empty string.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.JAPANESE)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(NotifiedContentWorker::class.java)
            .addTag(Define.WORKER_TAG)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(
                workDataOf(
                    NotifiedContentInputKeys.SEND_CATEGORY.key to sendCategory.category,
                    NotifiedContentInputKeys.PAGE.key to page,
                    NotifiedContentInputKeys.PAGE_SIZE.key to (pageSize ?: 25),
                    NotifiedContentInputKeys.FROM.key to (if (from != null) formatter.format(from) else ""),
                    NotifiedContentInputKeys.TO.key to (if (to != null) formatter.format(to) else ""),
                    NotifiedContentInputKeys.USER_ID_TYPE.key to userIdType.userIdType,
                    NotifiedContentInputKeys.EXTRA.key to extra,
                )
            )
        val request = builder.build()
        workManager.enqueueUniqueWork(
            NotifiedContentWorker::class.java.name,
            ExistingWorkPolicy.REPLACE,
            request
        )
        // LiveData.observeForever must be called on the main thread, so the observer is attached
        // from a post to the main looper. This also means the callbacks run on that thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(TAG, "getNotifiedContents() NotifiedContentWorker state -> ${workInfo.state}")
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        // The result is read from the shared preference, not from the job's output
                        // data. The preference must already hold a JSON object when the job
                        // reports SUCCEEDED.
                        val response = ResponseBody.fromJson(JSONObject(notifiedContentResponse))
                        success(
                            convertNotifiedContentInfo(response?.data?.contents),
                            response?.data?.hasNext ?: false
                        )
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "getNotifiedContents() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                        // A missing failure reason is passed on as an empty string.
                        failure(workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key) ?: "")
                    }

                }
        }
        LogUtil.d(TAG, "getNotifiedContents() end")
    }

    fun createNotificationChannel(channelName: String? = null) {
        LogUtil.d(TAG, "createNotificationChannel() start")
        // This call and the setters below only forward to the BbNotificationManager singleton.
        // They take effect for notifications shown after the call.
        BbNotificationManager.getInstance(context).createNotificationChannel(channelName)
        LogUtil.d(TAG, "createNotificationChannel() end")
    }

    fun setNotificationChannel(channel: NotificationChannel) {
        LogUtil.d(TAG, "setNotificationChannel() start")
        BbNotificationManager.getInstance(context).setNotificationChannel(channel)
        LogUtil.d(TAG, "setNotificationChannel() end")
    }

    fun setNotificationSmallIconResId(smallIconResId: Int) {
        LogUtil.d(TAG, "setNotificationSmallIconResId() start")
        BbNotificationManager.getInstance(context).smallIconResId = smallIconResId
        LogUtil.d(TAG, "setNotificationSmallIconResId() end")
    }

    fun setNotificationColor(@ColorInt color: Int) {
        LogUtil.d(TAG, "setNotificationColor() start")
        BbNotificationManager.getInstance(context).notificationColor = color
        LogUtil.d(TAG, "setNotificationColor() end")
    }

    fun setNotificationGroupKey(groupKey: String) {
        LogUtil.d(TAG, "setNotificationGroupKey() start")
        BbNotificationManager.getInstance(context).notificationGroupKey = groupKey
        LogUtil.d(TAG, "setNotificationGroupKey() end")
    }

    fun setNotification(notification: Notification) {
        LogUtil.d(TAG, "setNotification() start")
        // Only stores the notification in fgNotification.
        this.fgNotification = notification
        LogUtil.d(TAG, "setNotification() end")
    }

    /**
     * Shows local content only when the extras carry both the BEACON_ID key and the CONTENT key. A
     * null bundle, or one missing either key, is ignored.
     */
    fun onReceiveNotificationIntentExtras(
        activity: Activity,
        extras: Bundle?
    ) {
        LogUtil.d(TAG, "onReceiveNotificationIntentExtras() start")
        if (extras == null) {
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
            return
        }
        if (!extras.containsKey(NotificationIntentKey.BEACON_ID.key) || !extras.containsKey(
                NotificationIntentKey.CONTENT.key
            )
        ) {
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras(): Either key does not exist.")
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
            return
        }
        BbNotificationManager.getInstance(context).showLocalContent(activity, extras)
        LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
    }

    fun onReceiveRemoteMessageData(data: MutableMap<String, String>?) {
        LogUtil.d(TAG, "onReceiveRemoteMessageData() start")
        // Only messages with a "valnerio" entry are handled, which is the same test as
        // isBBRemoteMessageData().
        val json = data?.get("valnerio")
        if(json == null) {
            LogUtil.d(TAG, "onReceiveRemoteMessageData() json is empty.")
            LogUtil.d(TAG, "onReceiveRemoteMessageData() end")
            return
        }

        // The notification_type field selects the action. A parse error or a missing field gives
        // an empty category, which is then ignored.
        val category = try {
            val json = JSONObject(json)
            when {
                json.has("notification_type") -> {
                    json.getString("notification_type")
                }
                else -> {
                    ""
                }
            }
        } catch(e: Exception) {
            LogUtil.d(TAG, "JSONパースエラー json:${json} e:${e}")
            ""
        }
        // "content" passes the raw JSON string to the notification manager. "wakeup" asks the
        // beacon manager to check conditional content. Any other value is ignored.
        when (category) {
            "content" -> BbNotificationManager.getInstance(context)
                .registerRemotePushContentNotification(json)
            "wakeup" -> {
                BbBeaconManager.getInstance(context).checkConditionalContentIfNeeds()
            }
            else -> {}
        }

        LogUtil.d(TAG, "onReceiveRemoteMessageData() end")
    }

    /**
     * Runs on every ON_START of the process. It records the user agent when the config flag is 1,
     * uploads logs, and forces infrequentlyExecutedTask() to run regardless of its interval.
     */
    fun onAppBecomeActive() {
        LogUtil.d(TAG, "onAppBecomeActive()")
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()

        if(sdkConfig.recordUseragentFlg == 1) {
            val userAgent = LibraryUtil.getUserAgent(context)
            LogDao.getInstance().registerUserAgentLog(userAgent)
        }
        enqueueSendLogs()
        infrequentlyExecutedTask(true)
    }

    /**
     * Only logs. Leaving the foreground stops no scans or jobs.
     */
    fun onAppBecomeInactive() {
        LogUtil.d(TAG, "onAppBecomeInactive()")
    }

    /**
     * Bluetooth LE support is the only condition checked. Any device that reports the feature is
     * accepted, whatever its OS release.
     */
    fun isSupportOs(): Boolean {
        if (!context.packageManager
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        ) {
            return false
        }
        val release = Build.VERSION.RELEASE
        return true
    }

    /**
     * An agreement counts only when the stored timestamp is greater than 0.
     */
    fun isTermsAgreed(): Boolean {
        LogUtil.d(TAG, "isTermsAgreed() start")
        val settings = BbSettingsDao.getInstance().getBbSettings()
        LogUtil.d(TAG, "isTermsAgreed() end")
        return (settings.agreementTimeStamp > 0)
    }

    /**
     * Uses the same key test as onReceiveRemoteMessageData(), so a message accepted here is one
     * that method will go on to parse.
     */
    fun isBBRemoteMessageData(data: MutableMap<String, String>): Boolean {
        return (data.get("valnerio") != null)
    }

    /**
     * Reads the settings on every call instead of the userDeviceId field cached by initialize().
     */
    fun getUserDeviceId(): Long {
        val settings = BbSettingsDao.getInstance().getBbSettings()
        return settings.userId
    }

    /**
     * Queues a one-time BeaconWorker under a unique name with KEEP. A request made while another
     * is pending is dropped, and its observer then never sees a final state. On success the
     * geofence scan is stopped and started again, and ContentSendLimitWorker is queued.
     */
    internal fun enqueueMonitoringBeacon(detectedId: Int, forceUpdate: Int) {
        LogUtil.d(TAG, "enqueueMonitoringBeacon() start")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(BeaconWorker::class.java).addTag(Define.WORKER_TAG)
            .setInputData(workDataOf(
                BeaconInputKeys.DETECTED_BEACON_ID.key to detectedId,
                BeaconInputKeys.FORCE_UPDATE.key to forceUpdate,
            ))
            .setConstraints(
                Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
        val request = builder.build()
        workManager
            .enqueueUniqueWork(BeaconWorker::class.java.name,
                ExistingWorkPolicy.KEEP, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueMonitoringBeacon() BeaconWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        bbGeofenceManager?.stopScan()
                        bbGeofenceManager?.startScan()
                        enqueueContentSendLimit()
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueMonitoringBeacon() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    }

                }
        }
        LogUtil.d(TAG, "enqueueMonitoringBeacon() end")
    }

    /**
     * The delegate hears the result first. When a startMonitoring() call is pending,
     * BB_TERMS_AGREED or BB_APIKEY_AUTHORIZED makes it try again.
     */
    internal fun sendNotificationToApp(resultStatusCode: ResultStatusCode, message: String) {
        LogUtil.d(TAG, "sendNotificationToApp() start")
        delegate?.notification(resultStatusCode, message)
        if (isPendingStartMonitoring) {
            if (ResultStatusCode.BB_TERMS_AGREED == resultStatusCode || ResultStatusCode.BB_APIKEY_AUTHORIZED == resultStatusCode) {
                startMonitoring()
            }
        }
        LogUtil.d(TAG, "sendNotificationToApp() end")
    }

    /**
     * Sends BB_DEBUG to the delegate only while ENABLE_DEBUGNOTIFICATION is true.
     */
    internal fun sendDebugNotification(message: String) {
        if (ENABLE_DEBUGNOTIFICATION) {
            delegate?.notification(ResultStatusCode.BB_DEBUG, message)
        }
    }

    /**
     * APPEND_OR_REPLACE runs this upload after any SendLogWorker still in the unique chain. When
     * that chain has failed or was cancelled, it is replaced instead, so one failure does not
     * block later uploads.
     */
    internal fun enqueueSendLogs() {
        LogUtil.d(TAG, "enqueueSendLogs() start")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(SendLogWorker::class.java).addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueueUniqueWork(SendLogWorker::class
                    .java.name, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeUntilFinished { workInfo ->
                    if (workInfo == null) return@observeUntilFinished
                    LogUtil.d(
                        TAG,
                        "enqueueSendLogs() SendLogWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueSendLogs() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    }

                }
        }
        LogUtil.d(TAG, "enqueueSendLogs() end")
    }

    /**
     * Reports BB_ERROR_PERMISSION_DENIED only when location permission is NOT granted. Any other
     * permission state sends nothing.
     */
    private fun sendPermissionStatus() {
        LogUtil.d(TAG, "sendPermissionStatus() start")
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            sendNotificationToApp(
                ResultStatusCode.BB_ERROR_PERMISSION_DENIED,
                "Permission denied (ACCESS_FINE_LOCATION)"
            )
        }
        LogUtil.d(TAG, "sendPermissionStatus() end")
    }

    /**
     * Because the request uses KEEP, calls made from initialize() and from
     * infrequentlyExecutedTask() while a check is pending do not start a second check. Only the
     * observer of the request that was kept sees it finish.
     */
    private fun enqueueApiKeyWorker(isUpdateBeaconList: Boolean) {
        LogUtil.d(TAG, "enqueueApiKeyWorker() start")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(ApiKeyWorker::class.java)
            .addTag(Define.WORKER_TAG)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
        val request = builder.build()
        workManager
            .enqueueUniqueWork(
                ApiKeyWorker::class.java.name, ExistingWorkPolicy.KEEP,
                request
            )
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueApiKeyWorker() ApiKeyWorker state -> ${workInfo.state}"
                    )
                    // The order matters. The flag is set before the notification, so the
                    // startMonitoring() that the notification may trigger passes its authorization
                    // check.
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        isApiKeyAuthorized = true
                        sendNotificationToApp(ResultStatusCode.BB_APIKEY_AUTHORIZED, "")
                        if (isUpdateBeaconList) {
                            enqueueMonitoringBeacon(detectedId = 0, forceUpdate=0)
                        }
                        // Extra info changed before authorization is uploaded now that the key has
                        // been accepted.
                        if (UserStatusDao.getInstance().getUserStatus().changed_extra) {
                            enqueueSendLogs()
                        }
                        enqueueScheduledDownloadGroupsWorker()
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueApiKeyWorker() Reason -> ${workInfo.outputData.getString(ApiKeyOutputKeys.FAILURE_REASON.key)}"
                        )
                        // A network failure is told apart only by an exact match with
                        // Define.MSG_NETWORK_ERROR. Any other reason, including a null reason, is
                        // reported as BB_ERROR_WORKER with its text.
                        if (workInfo.outputData.getString(ApiKeyOutputKeys.FAILURE_REASON.key) == Define.MSG_NETWORK_ERROR) {
                            sendNotificationToApp(ResultStatusCode.BB_ERROR_NETWORK, "")
                        } else {
                            sendNotificationToApp(
                                ResultStatusCode.BB_ERROR_WORKER,
                                workInfo.outputData.getString(ApiKeyOutputKeys.FAILURE_REASON.key)
                                    .toString()
                            )
                        }
                    }
                }
        }
        LogUtil.d(TAG, "enqueueApiKeyWorker() end")
    }

    /**
     * The job waits 5 seconds before it starts. REPLACE makes a newer token cancel a job that has
     * not finished for an older one.
     */
    private fun enqueueDeviceToken(key: String) {
        LogUtil.d(TAG, "enqueueRegisterFcmToken() start")
        // Kept so that infrequentlyExecutedTask() can send it again. The observer clears it
        // once the job for this token has succeeded.
        unsentDeviceToken = key
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(DeviceTokenWorker::class.java)
            .addTag(Define.WORKER_TAG)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setInputData(
                workDataOf(DeviceTokenInputKeys.TOKEN.key to key)
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
        val request = builder.build()
        workManager
            .enqueueUniqueWork("jp.valnerio.worker.api.apikey.DeviceTokenWorker",
                ExistingWorkPolicy.REPLACE, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueDeviceToken() DeviceTokenWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueDeviceToken() Reason -> ${workInfo.outputData.getString(
                                DeviceTokenOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    } else if (workInfo.state == WorkInfo.State.SUCCEEDED && unsentDeviceToken == key) {
                        unsentDeviceToken = ""
                    }

                }
        }
        LogUtil.d(TAG, "enqueueRegisterFcmToken() end")
    }

    /**
     * Replaces the periodic UserStatusWorker with one whose interval comes from the current
     * config, in seconds. WorkManager raises periods below 15 minutes to 15 minutes, so a
     * getStatusInterval of 300 still runs about every 900 seconds.
     */
    private fun enqueueScheduledUserStatus() {
        LogUtil.d(TAG, "enqueueScheduledUserStatus() start")
        val workManager = WorkManager.getInstance(context)
        getStatusWorkUUID?.let {
            workManager.cancelWorkById(it)
        }
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // Both intervals are captured here. The observer compares them with fresh config after
        // each run.
        getStatusIntervalSeconds = sdkConfig.getStatusInterval
        sendLogIntervalSeconds = sdkConfig.sendLogsInterval
        val builder = PeriodicWorkRequest.Builder(
            UserStatusWorker::class.java, getStatusIntervalSeconds.toLong(),
            TimeUnit.SECONDS
        )
            .addTag(Define.WORKER_TAG)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
        val request = builder.build()
        workManager
            .enqueueUniquePeriodicWork("jp.valnerio.worker.api.apikey.UserStatusWorker",
                ExistingPeriodicWorkPolicy.REPLACE, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // lastState belongs to this one observer. A periodic job goes from ENQUEUED to RUNNING
            // and back to ENQUEUED on each run, so RUNNING followed by ENQUEUED marks a finished
            // run.
            var lastState: WorkInfo.State? = null
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueScheduledUserStatus() UserStatusWorker state -> ${workInfo.state}"
                    )
                    val isRunFinished = workInfo.state == WorkInfo.State.ENQUEUED && lastState == WorkInfo.State.RUNNING
                    lastState = workInfo.state
                    if (isRunFinished) {
                        // After each run, the config is read again. The job reschedules itself or
                        // the log upload when an interval has changed, checks the beacon schedule,
                        // and asks the scanners to restart if needed.
                        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
                        if (getStatusIntervalSeconds != sdkConfig.getStatusInterval) {
                            enqueueScheduledUserStatus()
                        }
                        if (sendLogIntervalSeconds != sdkConfig.sendLogsInterval) {
                            enqueueScheduledSendLogs()
                        }
                        enqueueScheduledMonitoringBeaconsIfNeeds()
                        bbBeaconManager?.restartScanIfNeeds(
                            isForeground,
                            foregroundNotificationResId,
                            foregroundNotificationColor,
                            foregroundNotificationTitle,
                            foregroundNotificationMessage,
                            foregroundNotificationGroupKey,
                            useForegroundServiceForAndroid8Later
                        )
                        bbLocationManager?.restartRequestLocationIfNeeds()

                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueScheduledUserStatus() Reason -> ${workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key)}"
                        )
                    } }
        }
        // Recorded right away, while the observer is attached later on the main thread. A
        // reschedule from the observer therefore cancels this id.
        getStatusWorkUUID = request.id
        LogUtil.d(TAG, "enqueueScheduledUserStatus() end")
    }

    /**
     * Replaces the periodic SendLogWorker. The previous one is cancelled by its stored id, because
     * this job is queued without a unique name.
     */
    private fun enqueueScheduledSendLogs() {
        LogUtil.d(TAG, "enqueueScheduledSendLogs() start")
        val workManager = WorkManager.getInstance(context)
        sendLogWorkUUID?.let {
            workManager.cancelWorkById(it)
        }
        // sendLogsInterval is read as minutes and converted to milliseconds. For example, 30 gives
        // 1,800,000 ms. Zero falls back to Define.ATBMS_BEACONLOG_SEND_INTERVAL.
        var sendLogInterval = SdkConfigDao.getInstance().getSdkConfig().sendLogsInterval * 60 * 1000
        if( sendLogInterval == 0L) sendLogInterval = Define.ATBMS_BEACONLOG_SEND_INTERVAL
        val builder = PeriodicWorkRequest.Builder(
            SendLogWorker::class.java, sendLogInterval,
            TimeUnit.MILLISECONDS
        ).addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueue(request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueScheduledSendLogs() UserStatusWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueScheduledSendLogs() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    } }
        }
        sendLogWorkUUID = request.id
        LogUtil.d(TAG, "enqueueScheduledSendLogs() end")
    }

    /**
     * Keeps one periodic BeaconWorker, with forceUpdate 1, running at the configured interval. The
     * job is rebuilt only when there is none yet or when the interval has changed.
     */
    private fun enqueueScheduledMonitoringBeaconsIfNeeds() {
        LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() start")
        val workManager = WorkManager.getInstance(context)
        // updateBeaconsInterval is read as minutes, so 10 gives 600 seconds. Zero falls back first
        // to the stored preference value and then to the default.
        var intervalSeconds = SdkConfigDao.getInstance().getSdkConfig().updateBeaconsInterval * 60
        if (intervalSeconds == 0.toLong()) {
            intervalSeconds = PrefUtil.getInt(
                context, Define.PREF_FILE_BB_LOCATION,
                Define.PREF_KEY_UPDATE_INTERVAL
            ).toLong()
        }
        if (intervalSeconds == 0.toLong()) intervalSeconds = Define.ATBMS_UPDATE_INTERVAL_DEFAULT
        // Returns early when a job exists with the same interval. This makes the call after each
        // run cheap when nothing has changed.
        if (monitoringBeaconsWorkUUID != null && beaconListUpdateIntervalSeconds == intervalSeconds) {
            LogUtil.d(TAG, "実行間隔が変わらないのでskip")
            return
        }
        beaconListUpdateIntervalSeconds = intervalSeconds
        monitoringBeaconsWorkUUID?.let {
            workManager.cancelWorkById(it)
        }
        val builder = PeriodicWorkRequest.Builder(BeaconWorker::class.java,
            beaconListUpdateIntervalSeconds, TimeUnit.SECONDS)
            .addTag(Define.WORKER_TAG)
            .setInputData(
                workDataOf(
                    BeaconInputKeys.DETECTED_BEACON_ID.key to 0,
                    BeaconInputKeys.FORCE_UPDATE.key to 1)
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
        val request = builder.build()
        workManager
            .enqueue(request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            var lastState: WorkInfo.State? = null
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueScheduledMonitoringBeaconsIfNeeds() UserStatusWorker state -> ${workInfo.state}"
                    )
                    // Detects a finished periodic run the same way as the user status job: RUNNING
                    // followed by ENQUEUED.
                    val isRunFinished = workInfo.state == WorkInfo.State.ENQUEUED && lastState == WorkInfo.State.RUNNING
                    lastState = workInfo.state
                    if (isRunFinished) {
                        // After each run the geofence scan is restarted and the content send limit
                        // is fetched. The schedule is then checked again, so a changed interval
                        // takes effect from the next period.
                        bbGeofenceManager?.stopScan()
                        bbGeofenceManager?.startScan()
                        enqueueContentSendLimit()
                        enqueueScheduledMonitoringBeaconsIfNeeds()
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueScheduledMonitoringBeaconsIfNeeds() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    }
                }
        }
        monitoringBeaconsWorkUUID = request.id
        LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() end")
    }

    /**
     * Replaces the single periodic PeriodicWorker under a fixed unique name. Its interval is a
     * constant, not a config value.
     */
    private fun enqueuePeriodicWorker() {
        LogUtil.d(TAG, "enqueuePeriodicWorker() start")
        val workManager = WorkManager.getInstance(context)
        val builder = PeriodicWorkRequest.Builder(PeriodicWorker::class.java,
            Define.BB_PERIODIC_WORKER_INTERVAL, TimeUnit.MILLISECONDS)
            .addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueueUniquePeriodicWork("jp.valnerio.lib.PeriodicWorker",
                ExistingPeriodicWorkPolicy.REPLACE, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueuePeriodicWorker() PeriodicWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueuePeriodicWorker() Reason -> ${workInfo.outputData.getString(
                                UserStatusOutputKeys.FAILURE_REASON.key)
                            }"
                        )
                    }

                }
        }
        LogUtil.d(TAG, "enqueuePeriodicWorker() end")
    }

    /**
     * Scheduled only from the ApiKeyWorker success branch, so group downloads begin once
     * authorization has succeeded. REPLACE means each new authorization restarts the periodic
     * schedule.
     */
    private fun enqueueScheduledDownloadGroupsWorker() {
        LogUtil.d(TAG, "enqueueScheduledDownloadGroupsWorker() start")
        val workManager = WorkManager.getInstance(context)
        val builder = PeriodicWorkRequest.Builder(
            DownloadGroupsWorker::class.java,
            Define.BB_DOWNLOAD_GROUPS_WORKER_INTERVAL, TimeUnit.MILLISECONDS
        )
            .addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueueUniquePeriodicWork("jp.valnerio.worker.api.apikey.DownloadGroupsWorker",
                ExistingPeriodicWorkPolicy.REPLACE, request)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueScheduledDownloadGroupsWorker() DownloadGroupsWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueScheduledDownloadGroupsWorker() Reason -> ${workInfo.outputData.getString(
                                DownloadGroupsOutputKeys.FAILURE_REASON.key
                            )
                            }"
                        )
                    }

                }
        }
        LogUtil.d(TAG, "enqueueScheduledDownloadGroupsWorker() end")
    }

    /**
     * Uses the same unique name as the periodic group download job. REPLACE cancels whatever work
     * is held under that name before this one-time request runs.
     */
    private fun enqueueDownloadGroupsWorker() {
        LogUtil.d(TAG, "enqueueDownloadGroupsWorker() start")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(DownloadGroupsWorker::class.java)
            .addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueueUniqueWork(
                "jp.valnerio.worker.api.apikey.DownloadGroupsWorker",
                ExistingWorkPolicy.REPLACE,
                request
            )
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueDownloadGroupsWorker() DownloadGroupsWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        LogUtil.d(
                            TAG,
                            "enqueueDownloadGroupsWorker() Reason -> ${workInfo.outputData.getString(
                                DownloadGroupsOutputKeys.FAILURE_REASON.key
                            )}"
                        )
                    }

                }
        }
        LogUtil.d(TAG, "enqueueDownloadGroupsWorker() end")
    }

    /**
     * Queues ContentSendLimitWorker with KEEP, so a request made while one is pending is dropped.
     * Success and failure lead to the same follow-up, so the waiting beacon contents are handled
     * even when the limit could not be fetched.
     */
    internal fun enqueueContentSendLimit() {
        LogUtil.d(TAG, "enqueueContentSendLimit() start")
        val workManager = WorkManager.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(ContentSendLimitWorker::class.java)
            .addTag(Define.WORKER_TAG)
        val request = builder.build()
        workManager
            .enqueueUniqueWork(
                "jp.valnerio.worker.api.ContentSendLimitWorker",
                ExistingWorkPolicy.KEEP,
                request
            )
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            workManager
                .getWorkInfoByIdLiveData(request.id)
                .observeForever { workInfo ->
                    if (workInfo == null) return@observeForever
                    LogUtil.d(
                        TAG,
                        "enqueueContentSendLimit() ContentSendLimitWorker state -> ${workInfo.state}"
                    )
                    if (workInfo.state == WorkInfo.State.SUCCEEDED || workInfo.state == WorkInfo.State.FAILED) {
                        if (workInfo.state == WorkInfo.State.FAILED) {
                            LogUtil.d(
                                TAG,
                                "enqueueContentSendLimit() Reason -> ${workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key)}"
                            )
                        }
                        var bm = BbBeaconManager.getInstance(context)
                        bm.handleWaitingBeaconContentInfos()

                        var status = UserStatusDao.getInstance().getUserStatus()
                        // updatingBeaconlist is cleared only when both stored beacon update
                        // coordinates are exactly -1.0.
                        if (status.beacon_update_lat == -1.0 && status.beacon_update_lon == -1.0) {
                            UserStatusDao.getInstance().setUserStatus(updatingBeaconlist = false)
                        }
                    }
                }
        }
        LogUtil.d(TAG, "enqueueContentSendLimit() end")
    }

    /**
     * Copies each item of the worker's response type into the public NotifiedContentInfo, field by
     * field and in order. A null list gives an empty list.
     */
    private fun convertNotifiedContentInfo(res: List<jp.valnerio.worker.api.content.NotifiedContentInfo>?): List<NotifiedContentInfo> {
        var contents = mutableListOf<NotifiedContentInfo>()
        res?.forEach {
            contents.add(
                NotifiedContentInfo(
                    it.id,
                    it.contentUrl,
                    it.contentRichUrl,
                    it.contentImageUrl,
                    it.title,
                    it.contentMsg,
                    it.contentThumbnailRect,
                    it.contentSendCategory,
                    it.contentSendDatetime,
                    it.contentPopupInterval,
                    it.userDeviceId,
                    it.extra1,
                    it.extra2,
                )
            )
        }
        return  contents
    }

    /**
     * Runs at most once per Define.BB_INFREQUENTLY_TASK_INTERVAL unless forceExec is true. It
     * either retries the API-key check, or uploads changed extra info and refreshes monitoring.
     */
    internal fun infrequentlyExecutedTask(forceExec:Boolean=false) {
        LogUtil.d(TAG, "infrequentlyExecutedTask")
        LocalLogUtil.write(context, "infrequentlyExecutedTask")

        val now = System.currentTimeMillis()
        if ((!forceExec) && now - lastInfrequentlyExecutedTaskTime < Define.BB_INFREQUENTLY_TASK_INTERVAL) {
            LogUtil.d(TAG, "INTERVAL経過してないので処理しない")
            return
        }
        // The time is stored before the work starts, so a run that does little still resets the
        // interval.
        lastInfrequentlyExecutedTaskTime = now

        // Authorization is retried here on each pass that is due, until an ApiKeyWorker succeeds.
        if (!isApiKeyAuthorized) {
            LogUtil.d(TAG, "APIKey認証のリトライ")
            enqueueApiKeyWorker(isUpdateBeaconList = isSupportOs())
        } else {
            if (UserStatusDao.getInstance().getUserStatus().changed_extra) {
                enqueueSendLogs()
            }
            // While monitoring, the BLE and geofence scans are restarted and location updates are
            // requested again. When a start is only pending, startMonitoring() is tried again, and
            // its checks decide whether it goes ahead.
            if (isMonitoring()) {
                LogUtil.d(TAG, "BLEスキャンのリスタート")
                BbBeaconManager.getInstance(context)?.stopScan()
                BbBeaconManager.getInstance(context)?.startScan()
                bbGeofenceManager?.stopScan()
                bbGeofenceManager?.startScan()
                bbLocationManager?.startRequestLocation()
                // A token whose worker has not succeeded yet is enqueued again here, and only
                // while monitoring.
                if( unsentDeviceToken.length>0) {
                    enqueueDeviceToken(unsentDeviceToken)
                }
            } else if (isPendingStartMonitoring) {
                LogUtil.d(TAG, "startMonitoring()の再開")
                startMonitoring()
            }
        }
    }

    internal fun getAppSetID(){
        // Only a success listener is attached. A failed App Set ID request stores nothing and
        // sends no result to the delegate.
        AppSet.getClient(context).appSetIdInfo.addOnSuccessListener { info ->
            val scope = info.scope
            val id = info.id
            LogUtil.d(TAG, "AppSetID: " + id + "  scope:" + scope)
            UserStatusDao.getInstance().setUserStatus(appsetId = id)
        }

    }
}
