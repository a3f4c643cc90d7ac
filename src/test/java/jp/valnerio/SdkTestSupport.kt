/*
 * Sets up a device for the SDK under Robolectric and gives the tests ways to drive and observe it.
 * prepare must run before each test. It shuts down the last test's worker threads, clears the
 * SDK's singletons and WorkManager's instances through reflection, grants permissions, turns on
 * Bluetooth LE and a validated network, and starts WorkManager on two single-thread executors.
 * start and agreeToTerms then bring the SDK up the way an app does. scanResult, deliverScan and
 * beaconsUnseenFor imitate the radio and the passing of time, and waitFor polls the main looper
 * until the SDK's work shows a result.
 */
package jp.valnerio

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import jp.dordetia.android.mapplelink.TestServer
import jp.valnerio.activity.BbTermsActivity
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.IBbManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Test set-up for the SDK: a device with Bluetooth LE, permissions and network, WorkManager running workers at once. */
object SdkTestSupport {
    /**
     * The key the stub server accepts; tests started with it get BB_APIKEY_AUTHORIZED.
     */
    const val API_KEY = "vr-mapplelink-0001"
    /**
     * The UUID of the listed beacons; with major 1 and minor 1 or 2 the tests expect beacon 101 or
     * 102.
     */
    const val UUID = "A1B2C3D4-0000-4000-8000-00000000BEAC"

    /**
     * Each of these classes keeps its singleton in a static field named instance, which prepare
     * sets to null so the next getInstance builds a new one.
     */
    private val SINGLETONS = listOf(
        "jp.valnerio.manager.BbManager", "jp.valnerio.manager.beacon.BbBeaconManager",
        "jp.valnerio.manager.notification.BbNotificationManager", "jp.valnerio.manager.location.BbLocationManager",
        "jp.valnerio.manager.geofence.BbGeofenceManager", "jp.valnerio.manager.database.BbDbHelper",
        "jp.valnerio.manager.database.SQLiteManager", "jp.valnerio.dao.BbSettingsDao", "jp.valnerio.dao.UserStatusDao",
        "jp.valnerio.dao.SdkConfigDao", "jp.valnerio.dao.GeoDao", "jp.valnerio.dao.LogDao",
        "jp.valnerio.dao.CachedBeaconDao", "jp.valnerio.dao.HolidayDao"
    )

    val server: StubServer get() = TestServer.server

    /**
     * Holds every executor made by oneThread, so the next prepare can stop them.
     */
    private val executors = mutableListOf<ExecutorService>()

    /** A new app process for the SDK: the last one's work is ended, its singletons and WorkManager's are dropped. */
    fun prepare(app: Application) {
        // Read only for its side effect: the shared server object is created before the SDK is
        // reset and started against it.
        server
        // shutdownNow interrupts running workers, and the wait of up to 10 s per executor keeps an
        // earlier test's worker from writing into this test.
        executors.forEach { it.shutdownNow(); it.awaitTermination(10, TimeUnit.SECONDS) }
        executors.clear()
        SINGLETONS.forEach { setStatic(Class.forName(it), "instance", null) }
        // WorkManager.initialize throws when an instance already exists, so both static instances
        // are cleared first.
        setStatic(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        setStatic(WorkManagerImpl::class.java, "sDefaultInstance", null)

        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // Without the feature and an enabled adapter, the SDK has no Bluetooth LE to scan with.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        setBluetooth(app, true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Gives the active network internet and validated capabilities, so network constraints on
        // the SDK's work are met.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)

        // The app's startup provider runs as at process start (ProcessLifecycleOwner).
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()
        // The worker executor and the task executor are separate threads, so WorkManager's own
        // bookkeeping can run while a worker waits.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(oneThread()).setTaskExecutor(oneThread())
            .setDefaultProcessName(Application.getProcessName()).build())
    }

    /** Workers and WorkManager's own tasks each run on one thread, in the order they are handed in. */
    private fun oneThread(): Executor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
            { Thread(it, "sdk-test-work").apply { isDaemon = true } },
            ThreadPoolExecutor.DiscardPolicy()  // what an ended test's WorkManager still hands in is dropped
        ).also { executors.add(it) }

    fun setBluetooth(app: Application, on: Boolean) {
        val adapter = adapter(app)
        // Sets both the enabled flag and the state, since the SDK may read either.
        shadowOf(adapter).setEnabled(on)
        shadowOf(adapter).setState(if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
    }

    fun adapter(app: Application): BluetoothAdapter = app.getSystemService(BluetoothManager::class.java).adapter

    /** Runs what the main thread has been handed (worker results, observers, broadcasts). */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the SDK's work run until the condition holds (30 s at most). */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The 30-second limit is wall-clock time, since workers run on real threads.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Main-thread work is run before every check, so callbacks posted by workers have
            // landed when the condition is read.
            idle()
            if (condition()) return
            // The short sleep gives the worker threads time to progress between checks.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The SDK started with the key, once the server has answered the key check. */
    fun start(app: Application, delegate: Delegate, key: String = API_KEY): BbManager {
        val bm = BbManager.getInstance(app)
        bm.delegate = delegate
        bm.initialize(key)
        waitFor("the key check") {
            // Returns on either answer, so a refused key ends the wait too instead of timing out.
            delegate.statuses.any { it.first == ResultStatusCode.BB_APIKEY_AUTHORIZED || it.first == ResultStatusCode.BB_ERROR_WORKER }
        }
        return bm
    }

    /** Agrees in the SDK's terms screen, opened as the app opens it. */
    fun agreeToTerms(bm: BbManager): BbTermsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The SDK starts its terms screen from the host; the shadow records that intent.
        bm.confirmTermsOfUse(host, isIgnoreIfAgreed = false, isShowNotAgreeBtn = true, isNeedScrollToAgreeBtn = false)
        val started = shadowOf(host).nextStartedActivity
        // Builds the terms activity from the recorded intent, so it sees the same extras the SDK
        // set.
        val terms = Robolectric.buildActivity(BbTermsActivity::class.java, started).setup().get()
        terms.findViewById<Button>(R.id.btn_bb_terms_agree).performClick()
        // Runs the main-thread work that the click left queued, such as callbacks and the start of
        // monitoring.
        idle()
        return terms
    }

    /** Runs a job whose start delay is over, as the scheduler would. */
    fun runDelayed(app: Context, uniqueName: String) {
        // Each job of the unique name is started directly by its id at generation 0, without a
        // scheduler or its delay.
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().forEach {
            WorkManagerImpl.getInstance(app).startWork(StartStopToken(WorkGenerationalId(it.id.toString(), 0)))
        }
        idle()
    }

    /** An iBeacon advertisement as the radio reports it. */
    fun scanResult(app: Application, uuid: String, major: Int, minor: Int, rssi: Int = -60): ScanResult {
        // Two hex digits per byte, so the 32 digits of the UUID become 16 bytes.
        val hex = uuid.replace("-", "")
        val record = ByteArray(30)
        // The fixed 9-byte prefix fills indexes 0 to 8, and the UUID follows at indexes 9 to 24.
        byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15).copyInto(record)
        for (i in 0 until 16) {
            record[9 + i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        // Major and minor are stored big-endian in two bytes each; major 7 gives 0x00 at index 25
        // and 0x07 at index 26.
        record[25] = (major shr 8).toByte(); record[26] = major.toByte()
        record[27] = (minor shr 8).toByte(); record[28] = minor.toByte()
        record[29] = (-59).toByte()
        val device = adapter(app).getRemoteDevice("00:11:22:33:44:55")
        return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime())
    }

    /** Hands scan results to the SDK's running PendingIntent scan, as the system does. */
    fun deliverScan(app: Application, vararg results: ScanResult) {
        // The SDK's most recent scan gets the results. The !! throws if that scan was started with
        // a callback rather than a PendingIntent.
        val scan = shadowOf(adapter(app).bluetoothLeScanner).activeScans.last()
        // With no results this delivers an empty list, which the tests use to let the SDK check
        // for exits.
        scan.pendingIntent()!!.send(app, 0, Intent().putParcelableArrayListExtra(
            BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ArrayList(results.toList())))
        idle()
    }

    /**
     * Time passes for the beacons seen so far: their last sightings are moved back and the
     * 30-second pause between exit checks is over.
     */
    fun beaconsUnseenFor(app: Application, millis: Long) {
        // Moves every cached sighting back by millis, so beacons look unseen for that long.
        sdkDatabase(app).use { it.execSQL("UPDATE CachedBeacon SET last_detected = last_detected - ?", arrayOf<Any>(millis)) }
        val c = Class.forName("jp.valnerio.manager.beacon.BbBeaconManager")
        val manager = c.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        // Zero makes the time since the last exit check large, so the next scan delivery is not
        // skipped by the pause.
        c.getDeclaredField("lastBeaconExitCheckTimeMillies").apply { isAccessible = true }.setLong(manager, 0L)
    }

    /** The SDK's own database. */
    fun sdkDatabase(app: Application): SQLiteDatabase =
        SQLiteDatabase.openDatabase(app.getDatabasePath("baeconbank_sdk.db").path, null, SQLiteDatabase.OPEN_READWRITE)

    fun ids(app: Application, sql: String): List<Long> = sdkDatabase(app).use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
    }

    private fun setStatic(c: Class<*>, name: String, value: Any?) {
        c.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    /** What the SDK told the app. */
    class Delegate : IBbManager {
        val statuses = mutableListOf<Pair<ResultStatusCode, String>>()
        val found = mutableListOf<Pair<Long, List<ContentInfo>>>()
        val foundAttributes = mutableMapOf<Long, Map<String, String>>()
        val exited = mutableListOf<Pair<Long, List<ContentInfo>>>()

        override fun notification(resultStatusCode: ResultStatusCode, message: String) {
            statuses.add(resultStatusCode to message)
        }

        override fun didBeaconFound(beaconId: Long, rssi: Int, groups: List<GroupInfo>, userGroups: List<UserGroupInfo>,
                                    contents: List<ContentInfo>, attributes: Map<String, String>) {
            found.add(beaconId to contents)
            foundAttributes[beaconId] = attributes
        }

        override fun didBeaconExit(beaconId: Long, groups: List<GroupInfo>, userGroups: List<UserGroupInfo>, contents: List<ContentInfo>) {
            exited.add(beaconId to contents)
        }
    }
}
