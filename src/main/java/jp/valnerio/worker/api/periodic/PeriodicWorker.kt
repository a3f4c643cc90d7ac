package jp.valnerio.worker.api.periodic

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.LogUtil

/**
 * 定期実行処理
 * Runs the SDK's housekeeping while the app is in the background: the infrequent task (key
 * check retry, scan restart, pending token) and the exit check of beacons no longer seen.
 */
class PeriodicWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    init {
        SQLiteManager.init(context)
    }

    companion object {
        private const val TAG = "PeriodicWorker"
        const val NAME = "jp.valnerio.lib.PeriodicWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "定期実行処理開始")
        BbManager.getInstance(applicationContext).infrequentlyExecutedTask()
        val beaconManager = BbBeaconManager.getInstance(applicationContext)
        beaconManager.deleteBeaconCacheIfNeeds()
        beaconManager.deleteWildcardDetectedBeaconInfoIfNeeds()
        LogUtil.d(TAG, "定期実行処理終了")
        return Result.success()
    }
}
