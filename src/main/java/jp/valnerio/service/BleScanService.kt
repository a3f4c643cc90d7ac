/*
 * Runs BLE beacon scanning as an Android service in repeating scan/pause cycles. onStartCommand
 * fetches the managers, resets the stored last scan start time to 0, optionally goes foreground,
 * and starts a timer whose task calls controlBleScanStatus every 1.1 s. That method compares the
 * current time with the stored start time and the configured duration and interval to start or
 * stop a scan, then runs the beacon manager's cache housekeeping. On Android O and above, results
 * go to a PendingIntent from BbBeaconManager; below O, they go to a ScanCallback that forwards
 * them to the same manager. onDestroy takes the same lock as the timer tick, marks the service
 * destroyed, cancels the timer and stops any running scan.
 */
package jp.valnerio.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import java.util.Timer
import java.util.TimerTask

import jp.valnerio.Define
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LocalLogUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

/**
 * Beacon周期(Scan開始)制御サービス
 */
class BleScanService : Service() {

    /**
     * Set true by startBleScan whenever scanning is enabled, even if Bluetooth is off or startScan
     * threw, so the duration/interval cycle keeps advancing; cleared only by stopBleScan.
     */
    private var isRunning: Boolean = false
    /**
     * Set under the instance lock in onDestroy; a timer tick that was queued before cancel() sees
     * it and returns without touching the scanner.
     */
    private var isDestroyed: Boolean = false
    /**
     * One Timer per service instance; each onStartCommand call schedules one more repeating task
     * on it, and onDestroy cancels them all.
     */
    private val timer: Timer = Timer()

    /**
     * Both lateinit managers are assigned in onStartCommand before the timer is scheduled, so the
     * timer task and the scan callbacks can rely on them.
     */
    private lateinit var beaconManager: BbBeaconManager
    private lateinit var bbManager: BbManager

    // Scan
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Used only on the pre-O path; the same instance must be passed to stopScan that was passed to
     * startScan, so it is created once and then reused.
     */
    private var callbackLollipop: ScanCallback? = null
    private var callback: BluetoothAdapter.LeScanCallback? = null

    /* (非 Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY restarts may call this with a null intent; the managers are fetched again
        // each time.
        bbManager = BbManager.getInstance(applicationContext)

        // Beaconマネージャの取得
        beaconManager = BbBeaconManager.getInstance(applicationContext)
        // Only a first lookup: startBleScan and stopBleScan fetch the adapter again before each
        // use.
        bluetoothAdapter = beaconManager.initializeBluetoothAdapter()
        // Keeps an existing callback across repeated start commands, so a scan started with it can
        // still be stopped.
        callbackLollipop = callbackLollipop ?: initializeScanCallback()

        // 最終スキャン開始時間を初期化
        UserStatusDao.getInstance().setUserStatus(lastScanStartTime = 0)

        // フォアグラウンドサービス有効化
        if (intent != null && intent.getBooleanExtra(KEY_IS_FOREGROUND, false)) {
            // fgNotification may be null, in which case the notification is built from this
            // intent's extras.
            startBbForegroundService(intent, bbManager.fgNotification)
        }

        // タイマ開始
        startBeaconScanTimer()

        // After a sticky restart the intent is null, so the foreground step above is skipped and
        // only the timer starts.
        return Service.START_STICKY
    }

    /* (非 Javadoc)
     * @see android.app.Service#onDestroy()
     */
    override fun onDestroy() {
        LogUtil.d(TAG, "onDestroy")
        // Locks on the service instance, the same monitor as @Synchronized controlBleScanStatus,
        // so a tick in progress finishes before teardown begins.
        synchronized(this) {
            isDestroyed = true
            timer.cancel()
            stopBleScan()
        }
        // Removes the notification; it is called even if the service never went foreground.
        stopForeground(true)

        super.onDestroy()
    }

    /* (非 Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * フォアグラウンドサービス起動(ValneRio foreground service)
     *
     * @param intent 通知の設定を含むintent
     * @param foregroundNotification 通知（nullの場合はintentのextrasから生成）
     */
    private fun startBbForegroundService(intent: Intent, foregroundNotification: Notification?) {
        var notification = foregroundNotification
        LogUtil.d(TAG, "startBbForegroundService() start notification:" + notification)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Builds a notification only when none was supplied; extras that are absent leave the
        // matching builder option unset.
        if (notification == null) {
            // Android O 以上では、通知チャネルの新規作成しないと利用不可
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = Define.CHANNEL_ID_FGSERVICE_NOTIFICATION
                val channelName = "ValneRio"
                // Low importance keeps the ongoing notification quiet; the builder below uses the
                // same channel ID.
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                notificationManager.createNotificationChannel(channel)
            }

            // intentのextrasからNotificationを設定する
            val notificationIcon = intent.getIntExtra(KEY_NOTIFICATION_ICON_ID, -1)
            // 0 marks a missing extra, so a colour value of exactly 0 cannot be requested.
            val notificationColor = intent.getIntExtra(KEY_NOTIFICATION_COLOR, 0)
            val notificationGroupKey = intent.getStringExtra(KEY_NOTIFICATION_GROUP_KEY)

            val builder = NotificationCompat.Builder(applicationContext, Define.CHANNEL_ID_FGSERVICE_NOTIFICATION)
                    .setContentTitle(intent.getStringExtra(KEY_NOTIFICATION_TITLE))
                    .setContentText(intent.getStringExtra(KEY_NOTIFICATION_MESSAGE))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
            // A null or empty group key leaves the notification ungrouped.
            if (notificationGroupKey != null && notificationGroupKey.length > 0) {
                builder.setGroup(notificationGroupKey)
            }

            if (notificationIcon != -1) {
                builder.setSmallIcon(notificationIcon)
            }

            if (notificationColor != 0) {
                builder.setColor(notificationColor)
            }
            notification = builder.build()
        }

        // IDは0以外を指定すれば何でもOK
        notificationManager.notify(100, notification)

        // Uses ID 100, the same as the notify call above, so startForeground takes over that
        // posted notification. On Q and above the service declares the location foreground type.
        // Here notification is non-null, since it was either passed in or built above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(100, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(100, notification)
        }

        LogUtil.d(TAG, "startBbForegroundService() end")
    }

    /**
     * ビーコンスキャン時のコールバックを取得する
     *
     * @return 実体
     */
    private fun initializeScanCallback(): ScanCallback {
        // Used only by the pre-O branch of startBleScan and stopBleScan; on O and above, results
        // arrive through the PendingIntent instead.
        return object : ScanCallback() {
            override fun onBatchScanResults(results: List<ScanResult>?) {
                super.onBatchScanResults(results)

                LogUtil.d(TAG, "onBatchScanResults results:" + results)
                LocalLogUtil.write(applicationContext, "onBatchScanResults results:" + results)
                // A null batch is logged but dropped.
                if (results == null) return
                beaconManager.onBeaconsFound(results)
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)

                LogUtil.d(TAG, "onScanResult result:" + result)
                LocalLogUtil.write(applicationContext, "onScanResult result:" + result)
                if (result == null) return
                // Results without manufacturer data for ID 0x4c are dropped through the elvis
                // return.
                beaconManager.onBeaconFound(result.device, result.rssi, result.scanRecord?.getManufacturerSpecificData(0x4c) ?: return)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)

                LogUtil.d(TAG, "onScanFailed")
                LocalLogUtil.write(applicationContext, "onScanFailed")
                // The default message carries the raw code; the four known codes replace it with a
                // fixed message.
                var errorMsg = "想定外のエラーが発生しました(エラーコード：" + errorCode + ")"
                when (errorCode) {
                    ScanCallback.SCAN_FAILED_ALREADY_STARTED -> errorMsg = "既にBLEスキャンを実行中です"
                    ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> errorMsg = "BLEスキャンを開始できませんでした"
                    ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> errorMsg = "BLEの検索をサポートしていません。"
                    ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> errorMsg = "内部エラーが発生しました"
                }
                LogUtil.d(TAG, "BLE Scan error : $errorMsg")

                // エラーログを出力
                val logDao = LogDao.getInstance()
                // The timestamp is in epoch seconds, not milliseconds.
                logDao.registerScanErrorLog(TargetBeaconFlag.NOT_TARGET_BEACON, BeaconEvent.SCAN_ERROR, System.currentTimeMillis() / 1000, errorMsg)
            }
        }
    }

    private fun initializeLeScanCallback(): BluetoothAdapter.LeScanCallback {
        return BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
            val iBeaconData = LibraryUtil.getiBeaconData(scanRecord)
            if (iBeaconData != null) {
                beaconManager.onBeaconFound(device, rssi, iBeaconData)
            }
        }
    }

    /**
     * タイマースキャン開始
     */
    private fun startBeaconScanTimer() {
        LogUtil.d(TAG, "startBeaconScanTimer")
        val timertask = object : TimerTask() {

            /* (非 Javadoc)
             * @see java.util.TimerTask#run()
             */
            override fun run() {
                controlBleScanStatus()
            }
        }
        // Timer.schedule has a fixed delay, and its single thread never overlaps ticks. Because
        // onStartCommand reset the stored start time to 0, the first tick at 1000 ms finds now −
        // (0 + duration) > interval and starts a scan at once.
        timer.schedule(timertask, 1000, 1100)
    }

    /**
     * Scan状況の制御
     */
    @Synchronized
    private fun controlBleScanStatus() {
        // Guards against a tick that was already queued when onDestroy cancelled the timer.
        if (isDestroyed) return
        LogUtil.d(TAG, "controlBleScanStatus() start")

        // SDKの設定・ユーザステータスを取得
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        // Config values are in seconds. With a duration of 10 and an interval of 20 (10000 and
        // 20000 ms), a scan started at t=100000 stops on the first tick after 110000. The next
        // scan starts on the first tick after 130000, so the interval is the pause after each scan
        // ends. Tick spacing adds up to 1.1 s of lag.
        val scanDuration = sdkConfig.scanDuration * 1000
        val scanInterval = sdkConfig.scanInterval * 1000

        // Scan開始
        if (!isRunning && System.currentTimeMillis() - (userStatus.last_scan_start_time + scanDuration) > scanInterval) {
            LocalLogUtil.write(applicationContext, "startBleScan")
            startBleScan()
        }
        // Scan終了
        else if (isRunning && System.currentTimeMillis() - userStatus.last_scan_start_time > scanDuration) {
            LocalLogUtil.write(applicationContext, "stopBleScan")
            stopBleScan()
        }

        // Beacon滞留中キャッシュの削除
        beaconManager.deleteBeaconCacheIfNeeds()

        // 一定時間を経過したワイルドカードBeaconを削除
        beaconManager.deleteWildcardDetectedBeaconInfoIfNeeds()

        // 条件付きコンテンツ情報の状態確認
        beaconManager.checkConditionalContentIfNeeds()

        LogUtil.d(TAG, "controlBleScanStatus() end")
    }

    /**
     * [Entry] Scan開始
     */
    private fun startBleScan() {
        // Without location permission, isRunning stays false, so every following tick retries and
        // sends the permission error to the app again.
        LogUtil.d(TAG, "startBleScan() start")

        // パーミッションエラー
        if (PermissionUtil.getLocationPermission(applicationContext) == LocationPermission.NOT) {
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_PERMISSION_DENIED, "Permission denied (ACCESS_FINE_LOCATION)")
            LogUtil.d(TAG, "startScan() end")
            return
        }
        // When scanning is disabled, nothing changes, and the next tick tries again.
        if (bbManager.isEnableScan && !isRunning) {

            // BluetoothAdapterを再生成
            bluetoothAdapter = beaconManager.initializeBluetoothAdapter()

            // If the adapter is missing or off, no scan is started, but the start time and
            // isRunning are still updated below, so the cycle times out normally.
            if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled && bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON) {
                try {
                    // On O and above, scan mode comes from the SDK config and results are
                    // delivered to the PendingIntent; below O, default scan settings and the
                    // callback are used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
                        bluetoothAdapter?.let {
                            val scanner = it.bluetoothLeScanner
                            if (scanner != null) {
                                val scanFilters = beaconManager.createScanFilters()
                                val scanSettings = beaconManager.createScanSettings(sdkConfig.bleScanMode)
                                scanner.startScan(scanFilters, scanSettings, beaconManager.getBleScanPendingIntent())
                            }
                        }
                    } else {
                        if (callbackLollipop == null) {
                            callbackLollipop = initializeScanCallback()
                        }

                        bluetoothAdapter?.let {
                            val scanner = it.bluetoothLeScanner
                            if (scanner != null) {
                                val scanFilters = beaconManager.createScanFilters()
                                val scanSettings = beaconManager.createScanSettings()
                                scanner.startScan(scanFilters, scanSettings, callbackLollipop)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure to start is only logged, and the service is still marked as
                    // running.
                    LogUtil.w(TAG, e)
                }
            }

            // 最終スキャン開始時間を更新
            val start = System.currentTimeMillis()
            // This stored start time drives both the stop and the next-start checks in
            // controlBleScanStatus.
            UserStatusDao.getInstance().setUserStatus(lastScanStartTime = start)
            isRunning = true
            LogUtil.d(TAG, "startBleScan() end")
        } else {
            LogUtil.d(TAG, "startBleScan() skip. (isEnableScan: " + bbManager.isEnableScan.toString() + " isRunning: " + isRunning + ')')
            LogUtil.d(TAG, "startBleScan() end")
        }
    }

    /**
     * [Exit] Scan停止
     */
    private fun stopBleScan() {
        LogUtil.d(TAG, "stopBleScan() start")

        // Does nothing if no scan is marked as running.
        if (isRunning) {
            try {
                // BluetoothAdapterを再生成
                bluetoothAdapter = beaconManager.initializeBluetoothAdapter()

                if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled && bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON) {
                    // Stopping depends on getBleScanPendingIntent returning a PendingIntent that
                    // matches the one given to startScan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val scanner = bluetoothAdapter!!.bluetoothLeScanner
                        scanner.stopScan(beaconManager.getBleScanPendingIntent())
                    } else {
                        if (callbackLollipop == null) {
                            callbackLollipop = initializeScanCallback()
                        }
                        bluetoothAdapter?.let {
                            val scanner = it.bluetoothLeScanner
                            scanner?.stopScan(callbackLollipop)
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.w(TAG, e)
            }

            // Cleared even if stopping threw or Bluetooth was off, so the next start check can
            // proceed.
            isRunning = false
        }
        LogUtil.d(TAG, "stopBleScan() end")
    }

    companion object {
        private val TAG = "BleScanService"

        /**
         * Intent extra keys that the caller puts on the start intent; they are read in
         * onStartCommand and startBbForegroundService.
         */
        const val KEY_IS_FOREGROUND = "key.bb.isForeground"
        const val KEY_NOTIFICATION_ICON_ID = "key.bb.notification.res.id"
        const val KEY_NOTIFICATION_COLOR = "key.bb.notification.res.color"
        const val KEY_NOTIFICATION_GROUP_KEY = "key.bb.notification.group.key"
        const val KEY_NOTIFICATION_TITLE = "key.bb.notification.title"
        const val KEY_NOTIFICATION_MESSAGE = "key.bb.notification.message"
    }
}
