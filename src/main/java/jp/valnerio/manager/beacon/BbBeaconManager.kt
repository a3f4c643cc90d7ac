/*
 * Runs BLE scanning for iBeacon-style advertisements and turns sightings into ENTER and EXIT logs,
 * server inquiries and app callbacks. startScan and stopScan choose a PendingIntent scan on API
 * 26+ or BleScanService, and the isRunning setter starts an exit-check Timer when scanning stops
 * while cached beacons remain. Scan batches go through onBeaconsFound into onBeaconFound, which
 * sorts each beacon by GeoDao lookups and a CachedBeaconDao row; unknown ones go to
 * WildcardBeaconWorker and return via onGetWildcardBeaconInfoResponse, and stale cache rows reach
 * onExit. Content events wait in a lock-guarded queue until ContentSendLimitWorker finishes, then
 * go to the app delegate.
 */
package jp.valnerio.manager.beacon

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.CachedBeaconDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalCachedBeacon
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.entities.local.LocalUserGroup
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.receiver.BleScanBroadcastReceiver
import jp.valnerio.service.BleScanService
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LocalLogUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil
import jp.valnerio.utils.observeUntilFinished
import jp.valnerio.worker.api.conditionalcontent.ConditionalContentInputKeys
import jp.valnerio.worker.api.conditionalcontent.ConditionalContentWorker
import jp.valnerio.worker.api.contentsendlimit.ContentSendLimitWorker
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconInputKeys
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconOutputKeys
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconWorker

import org.json.JSONObject

/**
 * One instance per process, created by getInstance. It keeps the Context from the first call and
 * holds mutable state that main-thread WorkManager observers and the exit Timer thread both touch:
 * isRunning, the throttle timestamps, the waiting queue and the Timer.
 */
internal class BbBeaconManager private constructor(private val context: Context) {
    companion object {
        private const val TAG = "BbBeaconManager"

        /**
         * Milliseconds. It is both the minimum gap between runs of deleteBeaconCacheIfNeeds and
         * the delay and period of the exit Timer, so the two stay in step.
         */
        private const val EXIT_CHECK_INTERVAL = 30000L
        /**
         * Minimum gap in milliseconds between two runs of deleteWildcardDetectedBeaconInfoIfNeeds
         * that do any work.
         */
        private const val DELETE_WILDCARD_DETECTED_BEACON_INTERVAL = 30000L

        private var instance: BbBeaconManager? = null

        /**
         * Double-checked creation under the companion lock. The first caller's Context is kept,
         * and the context argument of every later call is ignored.
         */
        fun getInstance(context: Context): BbBeaconManager =
            instance ?: synchronized(this) {
                instance ?: BbBeaconManager(context).also {
                    instance = it
                }
            }
    }

    /**
     * The bleScanMode from SdkConfig that was last applied to a PendingIntent scan. Only that path
     * assigns it, and restartScanIfNeeds compares it against the current config to detect a
     * change. It stays 0 until such a start happens.
     */
    private var scanMode: Int = 0
    private val bbManager: BbManager = BbManager.getInstance(context)
    private val notificationManager: BbNotificationManager =
        BbNotificationManager.getInstance(context)
    /**
     * Fetched at construction and again at the start of startScan and inside stopScan, because
     * Bluetooth can be switched on or off between calls. It is null when
     * initializeBluetoothAdapter could not obtain an adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = initializeBluetoothAdapter()

    /**
     * Checks run in a fixed order, and each failure returns early: location permission, then the
     * SDK scan switch and isRunning, then adapter availability, then OS support, then the start
     * itself. Only the permission failure is reported to the app; the other failures are only
     * logged. The notification parameters and groupKey are used only on the service path.
     */
    internal fun startScan(
        isForeground: Boolean = false,
        foregroundNotificationResId: Int? = null,
        foregroundNotificationColor: Int? = null,
        foregroundNotificationTitle: String? = null,
        foregroundNotificationMessage: String? = null,
        groupKey: String? = null,
        useForegroundServiceForAndroid8Later: Boolean = false
    ) {
        LogUtil.d(TAG, "startScan() start")

        // Only LocationPermission.NOT stops here; any other permission level lets the scan
        // proceed.
        if (LocationPermission.NOT == PermissionUtil.getLocationPermission(context)) {
            // 位置情報へのアクセスが許可されていないので終了
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            bbManager.sendNotificationToApp(
                ResultStatusCode.BB_ERROR_PERMISSION_DENIED,
                "Permission denied (ACCESS_FINE_LOCATION)"
            )

            LogUtil.d(TAG, "startScan() end")
            return
        }

        // isRunning keeps a second call from starting another scan, so stopScan has to clear it
        // before a restart can do anything.
        if (!bbManager.isEnableScan || isRunning) {
            // スキャンが許可されていないか、既に起動中の場合
            LogUtil.d(
                TAG,
                "startScan() skip. (isEnableScan: ${bbManager.isEnableScan} isRunning: $isRunning)"
            )
            LogUtil.d(TAG, "startScan() end")
            return
        }

        // Re-fetched here so that a Bluetooth toggle since construction is seen. The three checks
        // below together require an adapter that exists, reports enabled and is in STATE_ON.
        bluetoothAdapter = initializeBluetoothAdapter()
        if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled != true || bluetoothAdapter?.state != BluetoothAdapter.STATE_ON) {
            // bluetoothAdapterが使用できない場合
            LogUtil.d(
                TAG,
                "startScan() skip. (bluetoothAdapter not enabled) bluetoothAdapter:$bluetoothAdapter"
            )
            return
        }

        if (!bbManager.isSupportOs()) {
            // サポート対象OSではない場合
            LogUtil.i(TAG, "startScan() Not Support OS")
            return
        }

        // PendingIntentでスキャンを開始
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && !useForegroundServiceForAndroid8Later) {
            // The PendingIntent path is taken on API 26+ unless the caller forces the service. If
            // bluetoothLeScanner is null, nothing starts and isRunning stays false, so a later
            // call can try again.
            if (bluetoothAdapter!!.bluetoothLeScanner == null) {
                // BLEスキャナの取得に失敗しているのでスキャンを開始できない場合
                LogUtil.d(
                    TAG,
                    "startScan() skip. (bluetoothLeScanner is null) bluetoothAdapter:$bluetoothAdapter"
                )
                return
            }

            // AndroidOS 8.0以降でuseForegroundServiceForAndroid8Laterが指定されていない場合
            LogUtil.i(TAG, "startScan() PendingIntent")
            // The mode is read from config at start time and kept in scanMode, so
            // restartScanIfNeeds can tell when the config has changed since this start.
            scanMode = SdkConfigDao.getInstance().getSdkConfig().bleScanMode
            try {
                // Scan results are delivered as broadcasts through the PendingIntent from
                // getBleScanPendingIntent, not to a callback in this object. stopScan must
                // therefore build an equal PendingIntent to stop this scan.
                bluetoothAdapter!!.bluetoothLeScanner.startScan(
                    createScanFilters(), createScanSettings(scanMode), getBleScanPendingIntent()
                )
                // Set only after startScan returns, so the setter cancels the exit Timer only when
                // a scan really began. On an exception the flag stays false and the next call
                // retries.
                isRunning = true
                // Records the start time in user status. Of the two start paths, only this one
                // writes lastScanStartTime.
                UserStatusDao.getInstance()
                    .setUserStatus(lastScanStartTime = System.currentTimeMillis())
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
            }
        } else {
            // AndroidOS 8.0未満または、useForegroundServiceForAndroid8Laterが指定されている場合
            LogUtil.i(
                TAG,
                "startScan() Service　useForegroundServiceForAndroid8Later:$useForegroundServiceForAndroid8Later"
            )
            // Set before the service is started, so this path counts as running as soon as
            // startService is called, whatever the service does afterwards.
            isRunning = true

            // The caller's isForeground is honoured only below API 26; from API 26 on, true is
            // passed to the service. For example, isForeground = false gives false on API 25 and
            // true on API 30.
            val isForegroundTmp = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                isForeground
            } else {
                true
            }

            // The extras are keyed by plain strings passed to BleScanService, so any reader of
            // them must use exactly the same strings.
            val intent = Intent(context, BleScanService::class.java)
            intent.putExtra("key.bb.isForeground", isForegroundTmp)
            intent.putExtra("key.bb.notification.res.id", foregroundNotificationResId)
            intent.putExtra("key.bb.notification.res.color", foregroundNotificationColor)
            intent.putExtra("key.bb.notification.title", foregroundNotificationTitle)
            intent.putExtra("key.bb.notification.message", foregroundNotificationMessage)
            intent.putExtra("key.bb.notification.group.key", groupKey)
            context.startService(intent)
        }

        LogUtil.d(TAG, "startScan() end")
    }

    /**
     * Convenience overload that replays the scan options stored in BbManager. A restart from
     * elsewhere therefore reuses the configured foreground notification and the service choice.
     */
    internal fun startScan() {
        startScan(
            bbManager.isForeground,
            bbManager.foregroundNotificationResId,
            bbManager.foregroundNotificationColor,
            bbManager.foregroundNotificationTitle,
            bbManager.foregroundNotificationMessage,
            bbManager.foregroundNotificationGroupKey,
            bbManager.useForegroundServiceForAndroid8Later
        )
    }

    /**
     * Picks the stop path from bbManager.useForegroundServiceForAndroid8Later rather than from a
     * parameter. That stored flag has to match the path startScan took; if it does not, the stop
     * targets the other mechanism.
     */
    internal fun stopScan() {
        LogUtil.d(TAG, "stopScan() start")

        if (!bbManager.isSupportOs()) {
            // サポート対象OSではない場合
            LogUtil.i(TAG, "stopScan() Not Support OS")
        } else {
            // Same API 26 split as in startScan; below API 26 the service path is used whatever
            // the flag says.
            if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && !bbManager.useForegroundServiceForAndroid8Later) {
                // AndroidOS 8.0以降でuseForegroundServiceForAndroid8Laterが指定されていない場合
                if (bluetoothAdapter?.bluetoothLeScanner == null) {
                    // BLEスキャナの取得に失敗しているのでスキャンを停止できない場合
                    LogUtil.d(
                        TAG,
                        "stopScan() skip. (bluetoothLeScanner is null) bluetoothAdapter:$bluetoothAdapter"
                    )
                    // With Bluetooth off there is no scanner and the system has ended the scan, so
                    // the scan is marked stopped and the next startScan can start it again.
                    isRunning = false
                    return
                }

                LogUtil.i(TAG, "stopScan() PendingIntent")
                // The adapter is fetched again so that the enabled and STATE_ON checks below
                // reflect the current Bluetooth state. A stop call is made only when both hold.
                bluetoothAdapter = initializeBluetoothAdapter()
                if (bluetoothAdapter != null) {
                    if (bluetoothAdapter?.isEnabled == true) {
                        if (bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
                            try {
                                // getBleScanPendingIntent builds an intent with the same
                                // component, action and request code as at start. The system
                                // therefore treats it as the same PendingIntent and stops that
                                // scan.
                                bluetoothAdapter!!.bluetoothLeScanner.stopScan(
                                    getBleScanPendingIntent()
                                )
                                // Here isRunning is cleared only when stopScan returns normally.
                                // If the call throws, isRunning stays true, so a following
                                // startScan is skipped and no exit timer starts.
                                isRunning = false
                            } catch (e: Exception) {
                                LogUtil.w(TAG, e)
                            }
                        }
                    }
                }
                if (bluetoothAdapter?.isEnabled != true || bluetoothAdapter?.state != BluetoothAdapter.STATE_ON) {
                    // Bluetooth is off: the system has ended the scan with it.
                    isRunning = false
                }
            } else {
                // OS8.0未満または、useForegroundServiceForAndroid8Laterが指定されている場合
                LogUtil.i(TAG, "stopScan() Service")
                // Cleared before stopService. Through the setter, this starts the exit Timer if
                // cached beacons remain.
                isRunning = false
                val intent = Intent(context, BleScanService::class.java)
                context.stopService(intent)
            }
        }

        LogUtil.d(TAG, "stopScan() end")
    }

    /**
     * Acts only on API 26+, and only when SdkConfig.bleScanMode differs from the mode saved at the
     * last PendingIntent start. Example: scanMode is 0 after a start with mode 0 and the config
     * changes to 2, so the scan is stopped and startScan reads and saves 2; a second call then
     * finds the two equal and does nothing.
     */
    internal fun restartScanIfNeeds(
        isForeground: Boolean = false,
        foregroundNotificationResId: Int? = null,
        foregroundNotificationColor: Int? = null,
        foregroundNotificationTitle: String? = null,
        foregroundNotificationMessage: String? = null,
        groupKey: String? = null,
        useForegroundServiceForAndroid8Later: Boolean = false
    ) {
        LogUtil.d(TAG, "restartScanIfNeeds() start")

        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // スキャンモードの設定が変わっている場合はスキャンを再起動する
            if (SdkConfigDao.getInstance().getSdkConfig().bleScanMode != scanMode) {
                // stopScan must run first, because startScan returns early while isRunning is
                // true. If the stop leaves isRunning true, the start below is skipped.
                stopScan()
                startScan(
                    isForeground = isForeground,
                    foregroundNotificationResId = foregroundNotificationResId,
                    foregroundNotificationColor = foregroundNotificationColor,
                    foregroundNotificationTitle = foregroundNotificationTitle,
                    foregroundNotificationMessage = foregroundNotificationMessage,
                    groupKey = groupKey,
                    useForegroundServiceForAndroid8Later = useForegroundServiceForAndroid8Later
                )
            }
        }

        LogUtil.d(TAG, "restartScanIfNeeds() end")
    }

    /**
     * Handles one delivered batch of ScanResults. Each result's manufacturer data for id 76 goes
     * to onBeaconFound; the safe calls pass over results that have no scanRecord or no data for
     * that id. Logs are sent once per batch, not once per beacon.
     */
    internal fun onBeaconsFound(scanRecords: List<ScanResult>) {
        LogUtil.d(TAG, "onBeaconsFound() start")

        // 取得したビーコン情報毎に処理を実施する
        scanRecords.forEach {
            // The try sits inside the loop, so a NullPointerException from one result is logged
            // and the rest of the batch is still processed.
            try {
                it.scanRecord?.getManufacturerSpecificData(76)
                    ?.let { beaconData ->
                        onBeaconFound(it.device, it.rssi, beaconData)
                    }
            } catch (e: NullPointerException) {
                LogUtil.w(TAG, e)
            }
        }

        if (!SdkConfigDao.getInstance().getSdkConfig().disableRealtimeSendlogs) {
            // 即時送信設定時のみ即時送信処理を呼び出す
            bbManager.enqueueSendLogs()
        }
        LogUtil.d(TAG, "onBeaconsFound() end")
    }

    /**
     * Turns one sighting into cache, GeoDB and log updates. After the agreement and format checks
     * it splits three ways on findBeacon: not in GeoDB (cache it and possibly ask the server), in
     * GeoDB with groups (proximity check, one ENTER per cache row, notification queue), or in
     * GeoDB without groups (one excluded ENTER log). A cache row marks a beacon as entered. onExit
     * deletes the row, after which the next sighting counts as a new ENTER.
     */
    internal fun onBeaconFound(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        LogUtil.d(TAG, "onBeaconFound() start")

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        // Proceeds when agreementTimeStamp is positive or the config says no agreement is needed.
        // A value of 0 or less with agreement required drops the sighting without any log.
        if (bbSettings.agreementTimeStamp <= 0 && !sdkConfig.isAgreementNotRequired) {
            // 利用規約に同意されていない場合
            LogUtil.i(TAG, "onBeaconFound() not agreed")
            LogUtil.d(TAG, "onBeaconFound() end")
            return
        }

        // Records that do not match the 23-byte header layout are dropped before any lookup, so
        // the code below can read fixed offsets up to index 22.
        if (!isiBeaconFormat(scanRecord)) {
            // iBeaconフォーマットでない場合
            LogUtil.d(TAG, "onBeaconFound() not iBeacon format")
            LogUtil.d(TAG, "onBeaconFound() end")
            return
        }

        // An empty device address is replaced with Define.UNKNOWN_BDADDRESS, so lookups and cache
        // keys use that constant instead of an empty string.
        val address = if (device.address.isNotEmpty()) {
            device.address
        } else {
            Define.UNKNOWN_BDADDRESS
        }
        val uuid = LibraryUtil.getUuid(scanRecord)
        val major = LibraryUtil.getMajor(scanRecord)
        val minor = LibraryUtil.getMinor(scanRecord)
        // Index 22 is the last byte of the 23-byte record. It is a signed Byte, so toInt() keeps
        // the sign: bytes from 0x80 up become negative values.
        val power = scanRecord[22]
        LogUtil.d(
            TAG,
            "beacon->$uuid $major $minor RSSI:$rssi power:$power name: address:$address"
        )
        val detectedTime = System.currentTimeMillis();
        // Distance in meters, estimated by LibraryUtil from rssi and the advertised power. It is
        // stored as a Float in cache and log rows.
        val detectedDistance =
            LibraryUtil.getProximityDistanceMeter(rssi, power.toInt()).toFloat()
        // Seconds since the last location fix. Example: detectedTime 1_000_090_000 and
        // location_time 1_000_000_000 give 90_000 ms / 1000 = 90; integer division drops any
        // remainder.
        val timelaghc = (detectedTime - userStatus.location_time) / 1000

        // GeoDBに該当ビーコンが存在するかを問い合わせる
        val targetBeaconInfo = GeoDao.getInstance().findBeacon(
            uuid = uuid,
            major = major,
            minor = minor,
            address = address,
            latitude = userStatus.last_lat,
            longitude = userStatus.last_lon
        )
        LogUtil.d(TAG, "findBeacon result: $targetBeaconInfo")

        // The three branches work as follows. null means the beacon is unknown to GeoDB; a
        // non-empty groups list makes it a target beacon; an empty list means it is known but not
        // a target.
        if (targetBeaconInfo == null) {
            // GeoDBに該当ビーコンが存在しない場合
            val findWildcardBeacon = GeoDao.getInstance().findWildcardBeacon(uuid, major)

            // 未登録ビーコンの情報をキャッシュDBに登録
            val cachedBeacon = CachedBeaconDao.getInstance().getCachedBeacon(uuid, major, minor, address)
            // First sighting since the last exit. A cache row with beaconId 0 is written before
            // any inquiry, because enqueueGetWildcardBeaconInfo takes its worker input from that
            // row. Later sightings land in the else branch and only refresh the last-detected
            // time, so the server is asked at most once per cache row.
            if (cachedBeacon == null) {
                CachedBeaconDao.getInstance().registerCachedBeacon(
                    beaconId = 0,
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address,
                    detectedRssi = rssi,
                    detectedLatitude = userStatus.last_lat,
                    detectedLongitude = userStatus.last_lon,
                    detectedAltitude = userStatus.last_alt,
                    detectedAccuracy = userStatus.last_accuracy,
                    detectedVerticalAccuracy = userStatus.last_verticalAccuracy,
                    detectedTimelag = timelaghc,
                    detectedDistance = detectedDistance
                )

                // The server is skipped only when no wildcard matched and
                // disableUnlistedBeaconInquiries is set; an excluded ENTER log is then written
                // directly. A wildcard match, or inquiries left enabled, sends the beacon to the
                // worker, with wildcardBeaconId 0 when no wildcard matched. The cache row is read
                // back so that the row just registered is passed in.
                if (findWildcardBeacon == null && sdkConfig.disableUnlistedBeaconInquiries) {
                    LogUtil.i(TAG, "問い合わせずにEnterログ記録 $uuid $major/$minor $address")
                    // 問い合わせずにEnterログを記録する設定の場合はログを記録して終了する
                    LogDao.getInstance().registerExcludedBeaconLog(
                        isTarget = TargetBeaconFlag.NOT_TARGET_BEACON,
                        event = BeaconEvent.ENTER,
                        timestamp = System.currentTimeMillis() / 1000,
                        uuid = uuid,
                        major = major,
                        minor = minor,
                        address = address,
                        onDeviceLatitude = userStatus.last_lat,
                        onDeviceLongitude = userStatus.last_lon,
                        onDeviceAltitude = userStatus.last_alt,
                        onDeviceAccuracy = userStatus.last_accuracy,
                        onDeviceVerticalAccuracy = userStatus.last_verticalAccuracy,
                        timelag = timelaghc,
                        rssi = rssi,
                        detectedDistance = detectedDistance
                    )
                } else {
                    // ワイルドカードの情報を取得
                    enqueueGetWildcardBeaconInfo(
                        cachedBeacon = CachedBeaconDao.getInstance()
                            .getCachedBeacon(uuid, major, minor, address),
                        power = power.toInt(),
                        rssi = rssi,
                        wildcardBeaconId = findWildcardBeacon?.id ?: 0
                    )
                }
            } else {
                // キャッシュDBに登録済みの場合は最終検知時間を更新する
                CachedBeaconDao.getInstance().updateCachedBeaconLastDetected(
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address
                )
            }
        } else if (targetBeaconInfo.groups.size > 0) {
            // GeoDBに該当ビーコンが存在且つ対象ビーコンのグループ登録が一つ以上ある（対象ビーコン）
            // nearDistanceFromBeaconの判定を実行
            var distanceResult = LibraryUtil.isProximityMatch(
                proximity = targetBeaconInfo.proximity,
                rssi = rssi,
                power = power.toInt()
            )

            // A beacon outside its configured proximity returns before any cache write. It is then
            // evaluated again on every later sighting instead of being treated as entered.
            if (!distanceResult) {
                // nearDistanceFromBeaconの条件を満たしていないので終了
                LogUtil.d(TAG, "onBeaconFound() end")
                return
            }

            // Exit判定中ではないかチェック
            val cachedBeacon =
                CachedBeaconDao.getInstance().getCachedBeacon(beaconId = targetBeaconInfo.id)
            // An existing cache row means ENTER was already handled, so only the last-detected
            // times move. This keeps deleteBeaconCacheIfNeeds from expiring the row and suppresses
            // duplicate ENTER logs and notifications.
            if (cachedBeacon != null) {
                // すでにキャッシュに登録されている場合は
                // 更新するだけで終わる
                GeoDao.getInstance().updateBeaconLastDetected(beaconId = targetBeaconInfo.id)
                CachedBeaconDao.getInstance()
                    .updateCachedBeaconLastDetected(id = targetBeaconInfo.id)

                LogUtil.d(TAG, "onBeaconFound() end")
                return
            }

            // ユーザー状態が正常でない場合は終了する
            if (userStatus.user_status != Define.USER_STATUS_NORMAL) {
                LogUtil.d(TAG, "ユーザー状態異常のため無視")
                LogUtil.d(TAG, "onBeaconFound() end")
                return
            }

            // Reached only for an uncached beacon whose user_status equals
            // Define.USER_STATUS_NORMAL. Any other status returns above without caching, so such
            // sightings are checked again on each scan and produce no ENTER.
            GeoDao.getInstance().updateBeaconLastDetected(beaconId = targetBeaconInfo.id)

            // キャッシュDBに登録
            CachedBeaconDao.getInstance().registerCachedBeacon(
                beaconId = targetBeaconInfo.id,
                uuid = uuid,
                major = major,
                minor = minor,
                address = address,
                detectedRssi = rssi,
                detectedLatitude = userStatus.last_lat,
                detectedLongitude = userStatus.last_lon,
                detectedAltitude = userStatus.last_alt,
                detectedAccuracy = userStatus.last_accuracy,
                detectedVerticalAccuracy = userStatus.last_verticalAccuracy,
                detectedTimelag = timelaghc,
                detectedDistance = detectedDistance
            )

            // 通知の必要性をチェックし、必要な通知情報を非同期タスクで送信
            val isNotifyTarget = targetBeaconInfo.groups.isNotEmpty() &&
                    (bbSettings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)

            // In this branch groups is non-empty and the agreement check at the top already
            // passed, so isNotifyTarget is true here. The worker queue delivers to the app later.
            // The ENTER log below is written right away, with notify true only when a delegate is
            // set.
            if (isNotifyTarget) {
                // コンテンツでの変数解決用にContentURLテンプレートで使用されうるデータを取得しておく
                val beaconAttributes = createBeaconAttributesHashMap(
                    beaconInfo = targetBeaconInfo,
                    attributeParams = userStatus.attribute_params
                )

                // ビーコンコンテンツの登録とグループ登録の場合にはここで上限判定用ワーカーを起動する
                // autoNotifyBeaconContent関連の処理はContentSendLimitWorkerの完了後に行う
                enqueueContentSendLimitAndPushNotify(
                    event = BeaconEvent.ENTER,
                    contents = notificationManager.extractContentInfosToNotify(
                        targetBeaconInfo,
                        BeaconEvent.ENTER
                    ),
                    beaconId = targetBeaconInfo.id,
                    rssi = rssi,
                    groups = targetBeaconInfo.groups,
                    userGroups = targetBeaconInfo.groups.flatMap { group ->
                        group.userGroups.toList()
                    },
                    attributes = beaconAttributes
                )
            }

            // ログ記録
            LogDao.getInstance().registerBeaconLog(
                isTarget = TargetBeaconFlag.TARGET_BEACON,
                event = BeaconEvent.ENTER,
                timestamp = detectedTime / 1_000,
                beaconId = targetBeaconInfo.id,
                address = address,
                notify = isNotifyTarget && bbManager.delegate != null,
                deviceLatitude = userStatus.last_lat,
                deviceLongitude = userStatus.last_lon,
                deviceAltitude = userStatus.last_alt,
                deviceAccuracy = userStatus.last_accuracy,
                deviceVerticalAccuracy = userStatus.last_verticalAccuracy,
                timelag = timelaghc,
                rssi = rssi,
                beaconGroupIds = LibraryUtil.getGroupIdsString(targetBeaconInfo),
                wildCardId = 0,
                detectedDistance = detectedDistance
            )

            // 非同期タスクをキューに追加
            enqueueCheckConditionalContent()
        } else {
            // GeoDBに該当ビーコンが存在且つ対象ビーコンのグループ登録がない（対象ビーコンではない場合）
            // 既にキャッシュに入っているかチェック　入っていなければGeoDBの最終検知を更新しキャッシュDBにレコードを登録
            val cachedBeacon =
                CachedBeaconDao.getInstance().getCachedBeacon(beaconId = targetBeaconInfo.id)
            // Known beacon without groups. The first sighting after an exit writes the cache row
            // and one excluded ENTER log; no proximity check or notification applies in this
            // branch.
            if (cachedBeacon == null) {
                GeoDao.getInstance().updateBeaconLastDetected(beaconId = targetBeaconInfo.id)

                // ビーコンの情報をキャッシュDBに登録
                CachedBeaconDao.getInstance().registerCachedBeacon(
                    beaconId = targetBeaconInfo.id,
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address,
                    detectedRssi = rssi,
                    detectedLatitude = userStatus.last_lat,
                    detectedLongitude = userStatus.last_lon,
                    detectedAltitude = userStatus.last_alt,
                    detectedAccuracy = userStatus.last_accuracy,
                    detectedVerticalAccuracy = userStatus.last_verticalAccuracy,
                    detectedTimelag = timelaghc,
                    detectedDistance = detectedDistance
                )

                // ログ記録
                LogDao.getInstance().registerExcludedBeaconLog(
                    isTarget = TargetBeaconFlag.NOT_TARGET_BEACON,
                    event = BeaconEvent.ENTER,
                    timestamp = detectedTime / 1_000,
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address,
                    onDeviceLatitude = userStatus.last_lat,
                    onDeviceLongitude = userStatus.last_lon,
                    onDeviceAltitude = userStatus.last_alt,
                    onDeviceAccuracy = userStatus.last_accuracy,
                    onDeviceVerticalAccuracy = userStatus.last_verticalAccuracy,
                    timelag = timelaghc,
                    rssi = rssi,
                    detectedDistance = detectedDistance
                )
            } else {
                // キャッシュ済みの場合は最終検知のみ更新する
                GeoDao.getInstance().updateBeaconLastDetected(beaconId = targetBeaconInfo.id)
                // The row is already cached, so this sighting only keeps it alive for the exit
                // check. Here the row is matched by uuid, major, minor and address, while the
                // target branch matches it by beacon id.
                CachedBeaconDao.getInstance().updateCachedBeaconLastDetected(
                    uuid = uuid,
                    major = major,
                    minor = minor,
                    address = address
                )
            }
        }

        LogUtil.d(TAG, "onBeaconFound() end")
    }

    /**
     * Continues an ENTER for a beacon the server resolved; the WildcardBeaconWorker observer in
     * this class calls it with the positive id it got. It reloads the beacon from GeoDB and
     * applies the proximity check with the rssi and power from the original sighting. It then
     * queues notifications and writes an ENTER log, using the location, timelag and time stored in
     * the cache row at detection rather than current values.
     */
    internal fun onGetWildcardBeaconInfoResponse(
        beaconId: Long,
        cachedBeacon: LocalCachedBeacon,
        rssi: Int,
        power: Int,
        wildcardBeaconId: Long
    ) {
        LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() start")

        val targetBeaconInfo = GeoDao.getInstance().getBeacon(id = beaconId)
        // A missing GeoDB row or a failed proximity check ends here without any ENTER log. The
        // unresolved case in the observer differs: it does log an excluded ENTER.
        if (targetBeaconInfo == null) {
            LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() end")
            return
        }

        if (!LibraryUtil.isProximityMatch(
                proximity = targetBeaconInfo.proximity,
                rssi = rssi,
                power = power
            )
        ) {
            // nearDistanceFromBeaconの条件を満たしていないので終了
            LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() end")
            return
        }

        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // Unlike the target branch of onBeaconFound, the returned beacon may have no groups, so
        // isNotifyTarget can be false. The ENTER log is still written in that case, with notify
        // false.
        val isNotifyTarget = targetBeaconInfo.groups.isNotEmpty() &&
                (bbSettings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)

        if (isNotifyTarget) {
            // コンテンツでの変数解決用にContentURLテンプレートで使用されうるデータを取得しておく
            val beaconAttributes = createBeaconAttributesHashMap(
                beaconInfo = targetBeaconInfo,
                attributeParams = userStatus.attribute_params
            )

            // ビーコンコンテンツの登録とグループ登録の場合にはここで上限判定用ワーカーを起動する
            // autoNotifyBeaconContent関連の処理はContentSendLimitWorkerの完了後に行う
            enqueueContentSendLimitAndPushNotify(
                event = BeaconEvent.ENTER,
                contents = notificationManager.extractContentInfosToNotify(
                    targetBeaconInfo,
                    BeaconEvent.ENTER
                ),
                beaconId = targetBeaconInfo.id,
                rssi = rssi,
                groups = targetBeaconInfo.groups,
                userGroups = targetBeaconInfo.groups.flatMap { group ->
                    group.userGroups.toList()
                },
                attributes = beaconAttributes
            )
        }

        // ログ記録
        LogDao.getInstance().registerBeaconLog(
            isTarget = TargetBeaconFlag.TARGET_BEACON,
            event = BeaconEvent.ENTER,
            timestamp = (cachedBeacon.lastDetected ?: System.currentTimeMillis()) / 1000,
            beaconId = targetBeaconInfo.id,
            address = targetBeaconInfo.address,
            notify = isNotifyTarget && bbManager.delegate != null,
            deviceLatitude = cachedBeacon.latitude,
            deviceLongitude = cachedBeacon.longitude,
            deviceAltitude = cachedBeacon.altitude,
            deviceAccuracy = cachedBeacon.accuracy,
            deviceVerticalAccuracy = cachedBeacon.verticalAccuracy,
            timelag = cachedBeacon.timelag,
            rssi = rssi,
            beaconGroupIds = LibraryUtil.getGroupIdsString(targetBeaconInfo),
            wildCardId = wildcardBeaconId,
            detectedDistance = (LibraryUtil.getProximityDistanceMeter(
                power = power,
                rssi = rssi
            )).toFloat()
        )

        // 非同期タスクをキューに追加
        enqueueCheckConditionalContent()

        // This runs later than the batch-level send in onBeaconsFound, so the log written here is
        // sent by this separate call.
        if (!sdkConfig.disableRealtimeSendlogs) {
            // 即時送信設定時のみ即時送信処理を呼び出す
            bbManager.enqueueSendLogs()
        }
        LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() end")
    }

    // 指定されたビーコンのExitログ記録とキャッシュ削除を行う
    internal fun onExit(beaconIds: List<Long>) {
        LogUtil.d(TAG, "onExit() start")

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        val now = System.currentTimeMillis()
        val onDeviceLatitudeToPushLog: Double
        val onDeviceLongitudeToPushLog: Double
        val onDeviceAltitudeToPushLog: Double
        val onDeviceAccuracyToPushLog: Float
        val onDeviceVerticalAccuracyToPushLog: Float
        val timelagToPushLog: Long
        // With disableLocationOnExitLog set, every EXIT log gets zero coordinates, zero accuracies
        // and zero timelag. Otherwise all beacons in this call share the last known location and
        // one timelag in seconds computed from now.
        if (!sdkConfig.disableLocationOnExitLog) {
            onDeviceLatitudeToPushLog = userStatus.last_lat
            onDeviceLongitudeToPushLog = userStatus.last_lon
            onDeviceAltitudeToPushLog = userStatus.last_alt
            onDeviceAccuracyToPushLog = userStatus.last_accuracy
            onDeviceVerticalAccuracyToPushLog = userStatus.last_verticalAccuracy
            timelagToPushLog = (now - userStatus.location_time) / 1000
        } else {
            onDeviceLatitudeToPushLog = 0.0
            onDeviceLongitudeToPushLog = 0.0
            onDeviceAltitudeToPushLog = 0.0
            onDeviceAccuracyToPushLog = 0.0f
            onDeviceVerticalAccuracyToPushLog = 0.0f
            timelagToPushLog = 0
        }

        // Each id needs a cache row; an id without one is skipped with no log and no delete. The
        // GeoDB row may be missing or have no groups, and then an excluded EXIT log is built from
        // the cache fields. The cache row is deleted after logging, so the next sighting counts as
        // a new ENTER.
        beaconIds.forEach { beaconId ->
            // GeoDBからビーコン情報を取得
            val targetBeaconInfo =
                GeoDao.getInstance().getBeacon(id = beaconId)

            // キャッシュからビーコン情報を取得
            val cachedBeacon =
                CachedBeaconDao.getInstance().getCachedBeacon(beaconId = beaconId) ?: return@forEach

            LogUtil.d(TAG, "ログ記録(EXIT) id:${targetBeaconInfo?.id}")

            // EXIT events go into the notification queue with rssi 0 and no attributes. The log
            // uses rssi 0, distance 0 and the current time rather than the last detection time.
            if (targetBeaconInfo != null && targetBeaconInfo.groups.size > 0) {
                // 通知の必要性をチェック
                val isNotifyTarget =
                    targetBeaconInfo.groups.isNotEmpty() &&
                            (bbSettings.agreementTimeStamp > 0 ||
                                    sdkConfig.isAgreementNotRequired)

                if (isNotifyTarget) {
                    // ビーコンコンテンツの登録とグループ登録の場合にはここで上限判定用ワーカーを起動する
                    enqueueContentSendLimitAndPushNotify(
                        event = BeaconEvent.EXIT,
                        contents = notificationManager.extractContentInfosToNotify(
                            targetBeaconInfo,
                            BeaconEvent.EXIT
                        ),
                        beaconId = targetBeaconInfo.id,
                        0,
                        groups = targetBeaconInfo.groups,
                        userGroups = targetBeaconInfo.groups.flatMap { group ->
                            group.userGroups.toList()
                        },
                        attributes = emptyMap()
                    )
                }

                // ログ記録
                LogDao.getInstance().registerBeaconLog(
                    isTarget = TargetBeaconFlag.TARGET_BEACON,
                    event = BeaconEvent.EXIT,
                    timestamp = System.currentTimeMillis() / 1_000,
                    beaconId = beaconId,
                    address = cachedBeacon.address ?: "",
                    notify = isNotifyTarget && bbManager.delegate != null,
                    deviceLatitude = onDeviceLatitudeToPushLog,
                    deviceLongitude = onDeviceLongitudeToPushLog,
                    deviceAltitude = onDeviceAltitudeToPushLog,
                    deviceAccuracy = onDeviceAccuracyToPushLog,
                    deviceVerticalAccuracy = onDeviceVerticalAccuracyToPushLog,
                    timelag = timelagToPushLog,
                    rssi = 0,
                    beaconGroupIds = LibraryUtil.getGroupIdsString(targetBeaconInfo),
                    wildCardId = 0,
                    detectedDistance = 0f
                )
            } else {
                // 非対象ビーコンのためログ記録を実施
                LogDao.getInstance().registerExcludedBeaconLog(
                    isTarget = TargetBeaconFlag.NOT_TARGET_BEACON,
                    event = BeaconEvent.EXIT,
                    timestamp = System.currentTimeMillis() / 1_000,
                    uuid = cachedBeacon.uuid ?: "",
                    major = cachedBeacon.major ?: 0,
                    minor = cachedBeacon.minor ?: 0,
                    address = cachedBeacon.address ?: "",
                    onDeviceLatitude = onDeviceLatitudeToPushLog,
                    onDeviceLongitude = onDeviceLongitudeToPushLog,
                    onDeviceAltitude = onDeviceAltitudeToPushLog,
                    onDeviceAccuracy = onDeviceAccuracyToPushLog,
                    onDeviceVerticalAccuracy = onDeviceVerticalAccuracyToPushLog,
                    timelag = timelagToPushLog,
                    rssi = 0,
                    detectedDistance = 0f
                )
            }

            // キャッシュから削除
            CachedBeaconDao.getInstance().deleteCachedBeacon(beaconId = beaconId)
        }

        LogUtil.d(TAG, "onExit() end")
    }

    /**
     * Filter and mask are both 23 bytes, the record length that isiBeaconFormat requires. Only the
     * first two mask bytes are non-zero, so the filter ignores every byte after the second;
     * isiBeaconFormat checks the exact header again for each record.
     */
    internal fun createScanFilters(): List<ScanFilter> {
        // 0x02, 0x15の先頭2バイトのみをマスク対象とし、全てのAppleのビーコンに対してスキャンを行う
        val uuidFilter = byteArrayOf(
            0x02, 0x15,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        )
        val uuidMask = byteArrayOf(
            1,
            1,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        )
        // The manufacturer id 76 here must equal the one onBeaconsFound reads; otherwise matching
        // results would carry no data for that id.
        val scanFilters = ScanFilter.Builder()
            .setManufacturerData(76,
                uuidFilter,
                uuidMask).build()
        return listOf(scanFilters)
    }

    // 一定時間検知されていないキャッシュ内のビーコンをExitとして処理する
    internal fun deleteBeaconCacheIfNeeds() {
        LogUtil.d(TAG, "deleteBeaconCacheIfNeeds() start")

        // Throttled by EXIT_CHECK_INTERVAL. Example: last run at 100_000 and now at 120_000 gives
        // 20_000 < 30_000, so nothing happens; at 131_000 the check runs. The timestamp starts at
        // 0, so the first call runs.
        val now = System.currentTimeMillis()
        if (now - lastBeaconExitCheckTimeMillies < EXIT_CHECK_INTERVAL) {
            // 30秒以内に既に実施済みの場合は処理しない
        } else {
            // Stamped before the work starts, so a second call during this run is throttled.
            lastBeaconExitCheckTimeMillies = now

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE)
            val exitedBeaconIds = ArrayList<Long>()
            // Each cached row whose last detection is older than Define.ATBMS_BEACON_EXIT_TIME is
            // exited. A null lastDetected counts as 0, which makes the gap the full epoch time.
            val beacons = CachedBeaconDao.getInstance().getAllCachedBeacon()
            beacons.forEach { beacon ->
                val exitTimeDiff =
                    now - (beacon.lastDetected ?: 0)

                if (exitTimeDiff > Define.ATBMS_BEACON_EXIT_TIME) {
                    LogUtil.d(
                        TAG,
                        "EXIT id:${beacon.beaconId}(uuid: ${beacon.uuid}) ${exitTimeDiff / 1_000}秒経過 (最終検出：${
                            simpleDateFormat.format(
                                Date(beacon.lastDetected ?: 0)
                            )
                        })"
                    )

                    // Rows written for beacons unknown to GeoDB carry beaconId 0 from
                    // onBeaconFound, so their entry in this list is 0.
                    exitedBeaconIds.add(beacon.beaconId)
                }
            }

            // Called even when the list is empty; onExit then only reads settings and logs.
            onExit(exitedBeaconIds)
        }

        LogUtil.d(TAG, "deleteBeaconCacheIfNeeds() end")
    }

    /**
     * Removes GeoDB beacons returned by findWildcardDetectedBeacon once their last detection is
     * older than Define.ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME. It is throttled by
     * DELETE_WILDCARD_DETECTED_BEACON_INTERVAL in the same way as the exit check. A beacon that
     * still has a cache row is kept, and rows with a null lastDetected are only logged, not
     * deleted.
     */
    internal fun deleteWildcardDetectedBeaconInfoIfNeeds() {
        LogUtil.d(TAG, "deleteWildcardDetectedBeaconInfoIfNeeds() start")

        val now = System.currentTimeMillis()
        if (now - lastDeleteWildcardDetectedBeaconTimeMillies < DELETE_WILDCARD_DETECTED_BEACON_INTERVAL) {
            // 30秒以内に既に実施済みの場合は処理しない
        } else {
            lastDeleteWildcardDetectedBeaconTimeMillies = now
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE)
            GeoDao.getInstance().findWildcardDetectedBeacon().forEach { beacon ->
                if (beacon.lastDetected != null) {
                    LogUtil.d(
                        TAG,
                        "beacon_id: ${beacon.id}  最終検出：${simpleDateFormat.format(beacon.lastDetected!!)} wildCardId:${beacon.wildCardId} ${beacon.uuid} ${beacon.major}/${beacon.minor}"
                    )

                    // lastDetected is a Date here, so its epoch milliseconds come from .time;
                    // cache rows hold a Long instead.
                    val exitTimeDiff = now - beacon.lastDetected!!.time

                    // キャッシュされていない場合のみ一定時間応答がない場合削除する
                    if (exitTimeDiff > Define.ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME &&
                        CachedBeaconDao.getInstance().getCachedBeacon(beacon.id) == null
                    ) {
                        LogUtil.d(
                            TAG,
                            "ワイルドカード検出ビーコン削除 id:${beacon.id} ${exitTimeDiff / 1_000}秒経過 (最終検出：${
                                simpleDateFormat.format(
                                    beacon.lastDetected!!
                                )
                            })"
                        )

                        // 削除処理
                        GeoDao.getInstance().deleteBeacon(beacon.id)
                    }
                } else {
                    LogUtil.d(
                        TAG,
                        "beacon_id: ${beacon.id}  lastDetected=null  wildCardId:${beacon.wildCardId} ${beacon.uuid} ${beacon.major}/${beacon.minor}"
                    )
                }
            }
        }
        LogUtil.d(TAG, "deleteWildcardDetectedBeaconInfoIfNeeds() end")
    }

    /**
     * conditionalContentRequestInterval is in seconds. Example: 60 gives a 60_000 ms gap, so a
     * call made 45 s after the last enqueue does nothing. An interval of 0 lets each call through
     * as long as the clock has not gone backwards.
     */
    internal fun checkConditionalContentIfNeeds() {
        LogUtil.d(TAG, "checkConditionalContentIfNeeds() start")

        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()

        val now = System.currentTimeMillis()
        if (now - lastCheckConditionalContentTimeMillies <
            sdkConfig.conditionalContentRequestInterval * 1_000
        ) {
            // 設定値（conditionalContentRequestInterval）の時間以内に既に実施済みの場合は処理しない
        } else {
            lastCheckConditionalContentTimeMillies = now

            enqueueCheckConditionalContent()
        }

        LogUtil.d(TAG, "checkConditionalContentIfNeeds() end")
    }

    /**
     * A null mode keeps the builder's default scan mode. On API 26+ the 1000 ms report delay makes
     * the system batch results, so they arrive in lists about once a second rather than one by
     * one.
     */
    internal fun createScanSettings(mode: Int? = null): ScanSettings {
        val scanSettingBuilder = ScanSettings.Builder()

        if (null != mode) {
            scanSettingBuilder.setScanMode(mode)
        }

        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // 1秒間隔で通知
            scanSettingBuilder.setReportDelay((1000))
        }

        return scanSettingBuilder.build()
    }

    /**
     * The setter runs on every assignment, even of an unchanged value. true cancels the exit
     * Timer; false starts it, and a second false replaces the running Timer with a new one.
     */
    internal var isRunning = false
        set(value) {
            field = value
            if (value) {
                stopExitTimerForNotRunning()
            } else {
                // 非計測中の場合 異常にビーコンキャッシュが残ってしまうケースを考慮してExitチェックを実行する
                startExitTimerForNotRunning()
            }
        }

    /**
     * Epoch milliseconds of the last run of each throttled check. A value of 0 means never run, so
     * the first call passes its interval test.
     */
    private var lastBeaconExitCheckTimeMillies: Long = 0

    private var lastDeleteWildcardDetectedBeaconTimeMillies: Long = 0

    private var lastCheckConditionalContentTimeMillies: Long = 0

    /**
     * Returns null when the system service lacks the expected method (the NoSuchMethodError is
     * caught) or when the BluetoothManager reports no adapter.
     */
    internal fun initializeBluetoothAdapter(): BluetoothAdapter? {
        var adapter: BluetoothAdapter? = null
        try {
            adapter =
                (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        } catch (e: NoSuchMethodError) {
            LogUtil.w(TAG, e)
        }

        return adapter
    }

    /**
     * Built the same way on every call: same receiver, same action and request code 0. Start and
     * stop therefore refer to one PendingIntent, and FLAG_UPDATE_CURRENT reuses it. From API 31 a
     * mutability flag is mandatory, and it is mutable here because the system adds the scan
     * results to the intent.
     */
    internal fun getBleScanPendingIntent(): PendingIntent {
        val intent = Intent(context, BleScanBroadcastReceiver::class.java)
        intent.action = "jp.valnerio.receiver.BleScanBroadcastReceiver.action.PROCESS_UPDATES"
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(context, 0, intent, flag)
    }

    /**
     * Accepts only a 23-byte payload that starts with 0x02 then 0x15. Both values are below 0x80,
     * so comparing the signed bytes as Int gives the same result as an unsigned compare.
     */
    private fun isiBeaconFormat(record: ByteArray): Boolean {
        if (record.size != 23) {
            return false
        }
        if (record[0].toInt() != 0x02) {
            return false
        }
        if (record[1].toInt() != 0x15) {
            return false
        }
        return true
    }

    /**
     * Builds the template variables for content URLs. attributeParams is split on commas without
     * trimming, so " latitude" is looked up in the JSON instead of matching the latitude case.
     * latitude, longitude and altitude come from the beacon row; other names come from
     * attributesJson via getString, or "" when absent. Example: "latitude,floor" with
     * {"floor":"3"} gives latitude=<beacon latitude> and floor=3. An empty attributeParams yields
     * one entry with an empty key.
     */
    private fun createBeaconAttributesHashMap(
        beaconInfo: LocalTargetBeaconInfo,
        attributeParams: String
    ): HashMap<String, String> {
        LogUtil.d(TAG, "createBeaconAttributesHashMap() start")
        val result = HashMap<String, String>()

        val params = attributeParams.split(",")

        LogUtil.d(
            TAG,
            "getBeaconAttributes attributeParams:$attributeParams attributesJson:${beaconInfo.attributesJson}"
        )
        // Invalid JSON throws before the loop, and the result is then an empty map. An exception
        // inside the loop keeps the entries added so far.
        try {
            val jsonObject: JSONObject? =
                if (beaconInfo.attributesJson != null && beaconInfo.attributesJson!!.isNotEmpty()) {
                    JSONObject(beaconInfo.attributesJson!!)
                } else null

            params.forEach {
                when (it) {
                    "latitude" -> {
                        result["latitude"] = beaconInfo.latitude.toString()
                        LogUtil.d(TAG, "  put latitude:${result["latitude"]}")
                    }
                    "longitude" -> {
                        result["longitude"] = beaconInfo.longitude.toString()
                        LogUtil.d(TAG, "  put longitude:${result["longitude"]}")
                    }
                    "altitude" -> {
                        result["altitude"] = beaconInfo.altitude.toString()
                        LogUtil.d(TAG, "  put altitude:${result["altitude"]}")
                    }
                    else -> {
                        result[it] = if (jsonObject?.has(it) == true) {
                            jsonObject.getString(it)
                        } else {
                            ""
                        }
                        LogUtil.d(TAG, "  put $it:${result[it]}")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, e)
        }

        LogUtil.d(TAG, "createBeaconAttributesHashMap() end")
        return result
    }

    /**
     * Asks the server about a cached unknown beacon through WildcardBeaconWorker. All requests
     * share one unique work name with APPEND, so they run one after another. The LiveData observer
     * is attached on the main looper, because LiveData observers must be registered there. The
     * outcome is either an excluded ENTER log or a call to onGetWildcardBeaconInfoResponse.
     */
    private fun enqueueGetWildcardBeaconInfo(
        cachedBeacon: LocalCachedBeacon?,
        rssi: Int,
        power: Int,
        wildcardBeaconId: Long
    ) {
        LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() start")

        LocalLogUtil.write(context, "enqueueGetWildcardBeaconInfo")

        // A null row means the cache read in onBeaconFound found nothing, so no inquiry is made
        // and no log is written.
        if (cachedBeacon == null) {
            LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() cachedBeacon is null.")
            LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() end")
            return
        }

        val workManager = WorkManager.getInstance(context)
        val wildcardBeaconWorkRequestBuilder = OneTimeWorkRequestBuilder<WildcardBeaconWorker>()
            .addTag(Define.WORKER_TAG)

        // Worker input comes from the cache row, so it describes the device location when the
        // beacon was first seen, not when the worker runs. verticalAccuracy is widened to Double.
        val inputData = workDataOf(
            WildcardBeaconInputKeys.UUID.key to cachedBeacon.uuid,
            WildcardBeaconInputKeys.MAJOR.key to cachedBeacon.major,
            WildcardBeaconInputKeys.MINOR.key to cachedBeacon.minor,
            WildcardBeaconInputKeys.RSSI.key to cachedBeacon.rssi,
            WildcardBeaconInputKeys.LATITUDE.key to cachedBeacon.latitude,
            WildcardBeaconInputKeys.LONGITUDE.key to cachedBeacon.longitude,
            WildcardBeaconInputKeys.ALTITUDE.key to cachedBeacon.altitude,
            WildcardBeaconInputKeys.ADDRESS.key to cachedBeacon.address,
            WildcardBeaconInputKeys.ACCURACY_HORIZONTAL.key to cachedBeacon.accuracy,
            WildcardBeaconInputKeys.ACCURACY_ALTITUDE.key to cachedBeacon.verticalAccuracy.toDouble(),
            WildcardBeaconInputKeys.TIMELAG.key to cachedBeacon.timelag,
            WildcardBeaconInputKeys.DETECTED_DISTANCE.key to cachedBeacon.detectedDistance
        )

        wildcardBeaconWorkRequestBuilder.setInputData(inputData)
        wildcardBeaconWorkRequestBuilder.build().also { request ->
            workManager.enqueueUniqueWork(
                "jp.valnerio.worker.api.apikey.WildcardBeaconWorker",
                ExistingWorkPolicy.APPEND,
                request
            )

            // UIスレッドでLiveDataの監視をする
            Handler(Looper.getMainLooper()).post {
                workManager.getWorkInfoByIdLiveData(request.id)
                    .observeUntilFinished(Observer { workInfo ->
                        if (workInfo == null) {
                            return@Observer
                        }

                        LogUtil.d(
                            TAG,
                            "enqueueGetWildcardBeaconInfo() WildcardBeaconWorker state -> ${workInfo.state}"
                        )
                        LocalLogUtil.write(context, "WildcardBeaconWorker state -> ${workInfo.state}")
                        // SUCCEEDED with an id of 0 or less means the server did not resolve the
                        // beacon; this includes the default -1 when the key is absent. An excluded
                        // ENTER log is then written from the cached values. The else branch runs
                        // for every other state the observer receives.
                        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                            val successBeaconId: Long = workInfo.outputData.getLong(
                                WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key, -1)

                            if (successBeaconId <= 0) {
                                LocalLogUtil.write(context, "不明ビーコンとしてEnterログ記録")
                                LogUtil.i(TAG, "不明ビーコンとしてEnterログ記録 ${cachedBeacon.uuid} ${cachedBeacon.major}/${cachedBeacon.minor} ${cachedBeacon.address}")
                                LogDao.getInstance().registerExcludedBeaconLog(
                                    isTarget = TargetBeaconFlag.NOT_TARGET_BEACON,
                                    event = BeaconEvent.ENTER,
                                    timestamp = (cachedBeacon.lastDetected
                                        ?: System.currentTimeMillis()) / 1000,
                                    uuid = cachedBeacon.uuid ?: "",
                                    major = cachedBeacon.major ?: 0,
                                    minor = cachedBeacon.minor ?: 0,
                                    address = cachedBeacon.address ?: "",
                                    onDeviceLatitude = cachedBeacon.latitude ?: 0.0,
                                    onDeviceLongitude = cachedBeacon.longitude ?: 0.0,
                                    onDeviceAltitude = cachedBeacon.altitude ?: 0.0,
                                    onDeviceAccuracy = cachedBeacon.accuracy,
                                    onDeviceVerticalAccuracy = cachedBeacon.verticalAccuracy,
                                    timelag = cachedBeacon.timelag,
                                    rssi = rssi,
                                    detectedDistance = (LibraryUtil.getProximityDistanceMeter(
                                        power = power,
                                        rssi = rssi
                                    )).toFloat()
                                )
                                return@Observer
                            }

                            LocalLogUtil.write(context, "サーバーからビーコン情報が返却された beaconId:$successBeaconId")

                            // rssi, power and wildcardBeaconId are the values captured at the
                            // original sighting, not values from the worker output.
                            onGetWildcardBeaconInfoResponse(
                                beaconId = successBeaconId,
                                cachedBeacon = cachedBeacon,
                                rssi = rssi,
                                power = power,
                                wildcardBeaconId = wildcardBeaconId
                            )
                        } else {
                            LocalLogUtil.write(context, "WildcardBeaconWorker FAILED Reason -> ${workInfo.outputData.getString(
                                WildcardBeaconOutputKeys.FAILURE_REASON.key)}")
                        }
                    })
            }
        }

        LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() end")
    }

    /**
     * Queues a ConditionalContentWorker with the current location and the timelag in seconds.
     * Under KEEP, a call made while earlier work of this name is unfinished adds nothing, so that
     * call's location is not used. The observer only logs state changes.
     */
    internal fun enqueueCheckConditionalContent() {
        LogUtil.d(TAG, "enqueueCheckConditionalContent() start")

        val userStatus = UserStatusDao.getInstance().getUserStatus()

        val workManager = WorkManager.getInstance(context)
        val conditionalContentWorkRequestBuilder =
            OneTimeWorkRequestBuilder<ConditionalContentWorker>().addTag(Define.WORKER_TAG)

        val inputData = workDataOf(
            ConditionalContentInputKeys.LATITUDE.key to userStatus.last_lat,
            ConditionalContentInputKeys.LONGITUDE.key to userStatus.last_lon,
            ConditionalContentInputKeys.TIMELAG.key to (System.currentTimeMillis() - userStatus.location_time) / 1000
        )

        conditionalContentWorkRequestBuilder.setInputData(inputData)
        conditionalContentWorkRequestBuilder.build().also { request ->
            workManager.enqueueUniqueWork(
                "jp.valnerio.worker.api.apikey.ConditionalContentWorker",
                ExistingWorkPolicy.KEEP,
                request
            )

            Handler(Looper.getMainLooper()).post {
                workManager.getWorkInfoByIdLiveData(request.id)
                    .observeUntilFinished(Observer { workInfo ->
                        if (workInfo == null) {
                            return@Observer
                        }

                        LogUtil.d(
                            TAG,
                            "enqueueCheckConditionalContent() ConditionalContentWorker state -> ${workInfo.state}"
                        )
                    })
            }
        }
        LogUtil.d(TAG, "enqueueCheckConditionalContent() end")
    }

    /**
     * Content events waiting for the next ContentSendLimitWorker to finish. Every read and write
     * happens inside synchronized(lock), because the queue is filled and drained from separate
     * call paths.
     */
    private val waitingBeaconContentInfos = mutableListOf<QueuedBeaconContentInfo>()
    private val lock = Any()

    /**
     * Queues one event, then makes sure a ContentSendLimitWorker runs. Under KEEP, if one is still
     * unfinished the new request is ignored and this entry waits for that worker, whose observer
     * drains all queued entries at once. Example: three ENTERs while one worker runs give one
     * drain that handles all three. The queue is drained on SUCCEEDED or FAILED, not on CANCELLED.
     */
    internal fun enqueueContentSendLimitAndPushNotify(
        event: BeaconEvent,
        contents: List<ContentInfo>,
        beaconId: Long,
        rssi: Int,
        groups: List<LocalBeaconGroup>,
        userGroups: List<LocalUserGroup>,
        attributes: Map<String, String>
    ) {
        LogUtil.d(TAG, "enqueueContentSendLimitAndPushNotify() start")

        synchronized(lock) {
            waitingBeaconContentInfos.add(
                QueuedBeaconContentInfo(
                    beaconId,
                    event,
                    rssi,
                    contents,
                    groups,
                    userGroups,
                    attributes
                )
            )
        }

        val workManager = WorkManager.getInstance(context)

        val contentSendLimitWorkRequestBuilder =
            OneTimeWorkRequestBuilder<ContentSendLimitWorker>()
                .addTag(Define.WORKER_TAG)

        contentSendLimitWorkRequestBuilder.build().also { request ->
            workManager.enqueueUniqueWork(
                "jp.valnerio.worker.api.ContentSendLimitWorker",
                ExistingWorkPolicy.KEEP,
                request
            )

            // UIスレッドでLiveDataの監視をする
            Handler(Looper.getMainLooper()).post {
                workManager.getWorkInfoByIdLiveData(request.id)
                    .observeUntilFinished(Observer { workInfo ->
                        if (workInfo == null) {
                            return@Observer
                        }

                        LogUtil.d(
                            TAG,
                            "enqueueContentSendLimit() ContentSendLimitWorker state -> ${workInfo.state}"
                        )

                        // On FAILED the app still gets its callbacks. Limits are then judged from
                        // whatever the DB holds at that moment.
                        if (workInfo.state == WorkInfo.State.SUCCEEDED ||
                            workInfo.state == WorkInfo.State.FAILED
                        ) {
                            // 処理が終了しDBが確定した状態の為、以降の処理を継続する
                            if (workInfo.state == WorkInfo.State.FAILED) {
                                LogUtil.d(
                                    TAG,
                                    "enqueueContentSendLimit() Reason -> ${workInfo.outputData.getString(
                                        UserStatusOutputKeys.FAILURE_REASON.key)}"
                                )
                            }

                            handleWaitingBeaconContentInfos()
                        }
                    })
            }
        }
        LogUtil.d(TAG, "enqueueContentSendLimitAndPushNotify() end")
    }

    /**
     * Snapshot of one ENTER or EXIT, taken when it was queued. The beacon id and rssi are stored
     * unmasked and are masked only when handed to the app.
     */
    private class QueuedBeaconContentInfo(
        val beaconId: Long,
        val event: BeaconEvent,
        val rssi: Int,
        val contents: List<ContentInfo>,
        val groups: List<LocalBeaconGroup>,
        val usergroups: List<LocalUserGroup>,
        val attributes: Map<String, String>
    )

    /**
     * Called from the ContentSendLimitWorker observer. For each entry it keeps the contents still
     * under their send limit and posts local notifications for them when auto-notify is on and the
     * channel is authorized. It then filters groups and user groups against the kept contents,
     * masks id and rssi as configured, and calls didBeaconFound or didBeaconExit. The lock is held
     * across the delegate calls, so enqueue calls wait until the drain ends.
     */
    internal fun handleWaitingBeaconContentInfos() {
        LogUtil.d(TAG, "handleWaitingBeaconContentInfos")

        /**
         * User status is read once before the loop, so every entry in one drain uses the same mask
         * settings.
         */
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        synchronized(lock) {
            LogUtil.d(TAG, "waitingBeaconContentInfos.size: ${waitingBeaconContentInfos.size}")

            waitingBeaconContentInfos.forEach { beaconContentInfo ->
                LogUtil.d(TAG, "beaconId: ${beaconContentInfo.beaconId}")

                // 上限を超えていないコンテンツをリストに取り出す
                val availableContentInfos = mutableListOf<ContentInfo>()
                beaconContentInfo.contents.forEach { contentInfo ->
                    LogUtil.d(TAG, "contentId: ${contentInfo.id}")

                    // A content over its limit is left out of both the notification and the list
                    // passed to the app.
                    if (!GeoDao.getInstance().isExceededLimitContent(
                            contentId = contentInfo.id
                        )
                    ) {
                        LogUtil.d(TAG, "上限超えてないのでPush処理実行 contentId: ${contentInfo.id}")
                        availableContentInfos.add(contentInfo)

                        // A local notification needs both the auto-notify option and notification
                        // authorization for the channel. Without either, the contents are still
                        // passed to the app but nothing is posted.
                        if (bbManager.isAutoNotifyBeaconContent && LibraryUtil.isNotificationAuthorized(
                                context,
                                notificationManager.channelId
                            )
                        ) {
                            // ◆autoNotifyBeaconContentの判定処理をここで行う
                            // 非監視時EXITのPush停止
                            if (!bbManager.isMonitoring() && beaconContentInfo.event == BeaconEvent.EXIT) {
                                // Push通知しない
                                LogUtil.d(
                                    TAG,
                                    "stopMonitoring後のEXITの場合はPushしない contentId: ${contentInfo.id}"
                                )
                            } else {
                                // An EXIT is posted only while monitoring; an ENTER is posted
                                // whether or not monitoring is active.
                                notificationManager.registerBeaconContentNotification(
                                    beaconId = beaconContentInfo.beaconId,
                                    info = contentInfo
                                )
                            }
                        }
                    } else {
                        LogUtil.d(TAG, "上限超えてるのでPushしない contentId: ${contentInfo.id}")
                    }
                }

                val groupInfos =
                    beaconContentInfo.groups.map { groupInfo ->
                        LibraryUtil.convertBeaconGroupToGroupInfo(
                            localBeaconGroup = groupInfo
                        )
                    }.toList()
                val userGroupInfos =
                    beaconContentInfo.usergroups.map { userGroupInfo ->
                        LibraryUtil.convertUserGroupToUserGroupInfo(userGroupInfo)
                    }.toList()

                val otherAlertUserGroupInfos =
                    LibraryUtil.filterUnnotifyUserGroupRelation(userGroupInfos, availableContentInfos)
                val otherAlertGroupInfos = LibraryUtil.filterUnnotifyGroupRelation(
                    groupInfos,
                    otherAlertUserGroupInfos,
                    availableContentInfos
                )

                // マスク設定に応じてビーコンIDとRSSIを隠してアプリへ通知する
                val beaconId = if (userStatus.mask_beacon_id == 1) {
                    // Only a value of exactly 1 masks; 0 or any other value passes the real id.
                    // Masking affects only the app callback, because the logs were already written
                    // with the real id.
                    0L
                } else {
                    beaconContentInfo.beaconId
                }
                val rssi = if (userStatus.mask_rssi == 1) {
                    // Same rule for rssi: mask_rssi 1 sends 0, and any other value sends the
                    // queued rssi. EXIT entries already carry rssi 0.
                    0
                } else {
                    beaconContentInfo.rssi
                }

                // ENTER reports rssi and attributes; EXIT reports neither. With no delegate set,
                // the entry is still cleared below and is not delivered later.
                if (beaconContentInfo.event == BeaconEvent.ENTER) {
                    val applicationInterface = bbManager.delegate

                    if (null != applicationInterface) {
                        // ユーザ登録グループ(GroupInfo)、
                        // ユーザ登録ユーザグループ(UserGroupInfo)、
                        // 通知対象のビーコンコンテンツ(ContentInfo)情報を返却
                        applicationInterface.didBeaconFound(
                            beaconId = beaconId,
                            rssi = rssi,
                            groups = otherAlertGroupInfos,
                            userGroups = otherAlertUserGroupInfos,
                            contents = availableContentInfos,
                            attributes = beaconContentInfo.attributes
                        )
                    }
                } else if (beaconContentInfo.event == BeaconEvent.EXIT) {
                    val applicationInterface = bbManager.delegate

                    if (null != applicationInterface) {
                        // ユーザ登録グループ(GroupInfo)、
                        // ユーザ登録ユーザグループ(UserGroupInfo)、
                        // 通知対象のビーコンコンテンツ(ContentInfo)情報を返却
                        applicationInterface.didBeaconExit(
                            beaconId = beaconId,
                            groups = otherAlertGroupInfos,
                            userGroups = otherAlertUserGroupInfos,
                            contents = availableContentInfos
                        )
                    }
                }
            }

            // Cleared inside the lock after all entries ran. Entries queued while the drain held
            // the lock are added after this clear and wait for the next drain.
            waitingBeaconContentInfos.clear()
        }

        /**
         * Runs after the lock is released, so enqueue calls are not blocked by the log send.
         */
        if (!SdkConfigDao.getInstance().getSdkConfig().disableRealtimeSendlogs) {
            // 即時送信設定時のみ即時送信処理を呼び出す
            LogUtil.d(TAG, "handleWaitingBeaconContentInfosからのenqueueSendLogs")
            bbManager.enqueueSendLogs()
        }
    }


    /**
     * The Timer that runs exit checks while scanning is stopped. Each start replaces it, and both
     * stopExitTimerForNotRunning and its own task cancel it.
     */
    private var exitTimerForNotRunning: Timer? = null

    /**
     * Starts only when cached beacons remain. The task runs on the Timer's own thread every
     * EXIT_CHECK_INTERVAL, after a first wait of the same length. Because the period equals the
     * throttle interval, deleteBeaconCacheIfNeeds normally passes its check, unless another caller
     * ran it in between.
     */
    private fun startExitTimerForNotRunning() {
        LogUtil.d(TAG, "startExitTimerForNotRunning")
        // 新規のキャッシュ登録イベントが発生しないので停止とするがEnter中のビーコンがある場合はExit判定をTimer制御にて実行する
        val cachedBeaconCount = CachedBeaconDao.getInstance().getCachedBeaconCount()
        if (cachedBeaconCount == 0) {
            // 何もしない
            LogUtil.d(TAG, "Enter中のビーコンが無いのでなにもしない")
        } else {
            LogUtil.d(TAG, "Enter中のビーコンがあるのでExit判定用タイマー開始 count=$cachedBeaconCount")
            val timerTask = object : TimerTask() {
                override fun run() {
                    LogUtil.d(TAG, "startExitTimerForNotRunning TimerTask:run()")

                    deleteBeaconCacheIfNeeds()
                    deleteWildcardDetectedBeaconInfoIfNeeds()

                    // The Timer stops itself once the cache is empty. Calling Timer.cancel from
                    // inside its own task lets the current run finish and prevents later runs.
                    if (CachedBeaconDao.getInstance().getCachedBeaconCount() == 0) {
                        LogUtil.d(TAG, "Enter中のビーコンが無くなったのでタイマー停止")
                        stopExitTimerForNotRunning()
                    }
                }
            }

            // Cancelling the old Timer first keeps at most one exit Timer scheduled when isRunning
            // is set to false repeatedly.
            exitTimerForNotRunning?.cancel()

            exitTimerForNotRunning = Timer().also {
                it.schedule(
                    timerTask,
                    EXIT_CHECK_INTERVAL,
                    EXIT_CHECK_INTERVAL
                )
            }
        }
    }

    /**
     * Timer.cancel has no effect on a Timer that is already cancelled, and a null field is
     * skipped. The field keeps the cancelled Timer until startExitTimerForNotRunning replaces it.
     */
    private fun stopExitTimerForNotRunning() {
        LogUtil.d(TAG, "stopExitTimerForNotRunning")
        exitTimerForNotRunning?.cancel()
    }

}
