/*
 * Reacts to Bluetooth adapter state broadcasts by starting or stopping the shared BbBeaconManager
 * scan. When the new state carried in the intent is on, it calls startScan, and when it is off, it
 * calls stopScan. Other actions, intermediate states and devices below Android 8.0 only produce
 * log output.
 */
package jp.valnerio.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.utils.LogUtil

/**
 * Bluetooth変化に伴ってBbBeaconManagerのスキャンを開始,停止する
 */
class BluetoothBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val TAG: String = "BluetoothBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d(TAG, "onReceive() start")
        // Both parameters are nullable in the override signature, and either being null ends
        // handling early with only log output.
        if(intent == null || context == null) {
            LogUtil.d(TAG, "onReceive() any vars is null.")
            LogUtil.d(TAG, "onReceive() end")
            return
        }
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                LogUtil.d(TAG, "onReceive() ACTION_STATE_CHANGED")
                // getDefaultAdapter returns null on a device without Bluetooth, and then nothing
                // is done beyond the closing log line.
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter != null) {
                    val state = bluetoothAdapter.state
                    val isEnabled = bluetoothAdapter.isEnabled
                    // The decision uses this EXTRA_STATE value rather than the adapter state read
                    // above. The default -1 stands for a missing extra and matches neither branch
                    // below, and so do the turning-on and turning-off states.
                    val exstate = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    val exprev = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1)
                    LogUtil.d(TAG, "state:${state}  isEnabled:${isEnabled}  exstate:${exstate}  exprev:${exprev}")
                    if(Build.VERSION_CODES.O <= Build.VERSION.SDK_INT){
                        when (exstate) {
                            BluetoothAdapter.STATE_ON -> {
                                // getInstance may yield null, and the safe call then skips the
                                // scan request.
                                BbBeaconManager.getInstance(context)?.startScan()
                            }
                            BluetoothAdapter.STATE_OFF -> {
                                BbBeaconManager.getInstance(context)?.stopScan()
                            }
                        }
                    }
                }
            }
            else -> {
                LogUtil.d(TAG, "onReceive() other action.")
            }
        }
        LogUtil.d(TAG, "onReceive() end")
    }
}
