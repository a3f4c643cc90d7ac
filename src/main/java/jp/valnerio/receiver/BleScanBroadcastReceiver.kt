package jp.valnerio.receiver

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import jp.valnerio.dao.LogDao
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

/**
 * Receives the results of the PendingIntent scan that BbBeaconManager starts (Android 8.0 and
 * later) and hands them to BbBeaconManager, then runs the checks the scan service runs on its
 * timer: exits, old wildcard beacons, conditional contents.
 */
class BleScanBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val TAG: String = "BleScanBroadcastReceiver"
        const val ACTION_PROCESS_UPDATES = "jp.valnerio.receiver.BleScanBroadcastReceiver.action.PROCESS_UPDATES"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d(TAG, "onReceive() start")
        if (context == null || intent == null || intent.action != ACTION_PROCESS_UPDATES) {
            LogUtil.d(TAG, "onReceive() end")
            return
        }
        SQLiteManager.init(context.applicationContext)
        val errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
        if (errorCode != -1) {
            // The timestamp is stored in seconds, as BleScanService does.
            LogDao.getInstance().registerScanErrorLog(
                TargetBeaconFlag.NOT_TARGET_BEACON, BeaconEvent.SCAN_ERROR,
                System.currentTimeMillis() / 1000, "BLE scan error (code: $errorCode)"
            )
            LogUtil.d(TAG, "onReceive() end")
            return
        }
        val beaconManager = BbBeaconManager.getInstance(context.applicationContext)
        val results = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
        if (results != null) {
            beaconManager.onBeaconsFound(results)
        }
        beaconManager.deleteBeaconCacheIfNeeds()
        beaconManager.deleteWildcardDetectedBeaconInfoIfNeeds()
        beaconManager.checkConditionalContentIfNeeds()
        LogUtil.d(TAG, "onReceive() end")
    }
}
