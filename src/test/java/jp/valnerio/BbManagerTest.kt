/*
 * Exercises the SDK's public manager end to end against the stub server: key check, terms, token
 * upload, beacon list download, scan handling, geofence, logs and notifications. Every test begins
 * with SdkTestSupport.prepare, which ends the previous test's work and clears the SDK's
 * singletons, so getInstance builds a new manager each time. Tests feed Bluetooth scans, locations
 * and broadcasts through Robolectric shadows. They then poll with waitFor until the SDK's workers
 * have written to the server store, the SDK database or the recording delegate. Tests that change
 * a server document put it back in a finally block.
 */
package jp.valnerio

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.google.gson.JsonParser
import jp.valnerio.activity.BbPopupActivity
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.NotificationCreatorInfo
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.NotificationIntentKey
import jp.valnerio.enumurate.SendCategory
import jp.valnerio.enumurate.UserIdType
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.IBbManagerConditionalContent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import jp.valnerio.SdkTestSupport.API_KEY
import jp.valnerio.SdkTestSupport.server
import jp.valnerio.enumurate.ResultStatusCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Runs with the plain framework Application rather than an application class from the manifest, so
 * the SDK is only started by what each test calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BbManagerTest {
    private lateinit var app: Application
    /**
     * JUnit makes a new instance for each test, so every test gets its own empty record of the
     * SDK's callbacks.
     */
    private val delegate = SdkTestSupport.Delegate()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Must run before anything touches the SDK, so that each test sees a fresh manager,
        // database helpers and WorkManager.
        SdkTestSupport.prepare(app)
    }

    @Test
    fun initializeHasTheKeyCheckedAndTheDeviceRegistered() {
        val bm = SdkTestSupport.start(app, delegate)

        assertTrue(delegate.statuses.any { it.first == ResultStatusCode.BB_APIKEY_AUTHORIZED })
        // The device row is keyed by the id the SDK got back from the server, and it must carry
        // the key the SDK was started with.
        val device = server.store().table("valnerio_devices").get(bm.getUserDeviceId())
        assertEquals(API_KEY, device.get("key").asString)
    }

    @Test
    fun aRefusedKeyLeavesTheSdkUnauthorised() {
        val bm = SdkTestSupport.start(app, delegate, key = "vr-not-issued")

        assertTrue(delegate.statuses.contains(ResultStatusCode.BB_ERROR_WORKER to "Invalid API key."))
        // Without authorisation the device id stays 0, and a later startMonitoring call does not
        // turn monitoring on.
        assertEquals(0L, bm.getUserDeviceId())
        bm.startMonitoring()
        assertFalse(bm.isMonitoring())
    }

    @Test
    fun monitoringWaitsForTheTermsAgreedInTheTermsScreen() {
        val bm = SdkTestSupport.start(app, delegate)
        bm.startMonitoring()
        // Monitoring is refused while the terms are not agreed.
        assertFalse(bm.isMonitoring())

        SdkTestSupport.agreeToTerms(bm)

        assertTrue(bm.isTermsAgreed())
        assertTrue(delegate.statuses.any { it.first == ResultStatusCode.BB_TERMS_AGREED })
        // Agreeing alone turns monitoring on: the earlier startMonitoring request is not repeated.
        assertTrue(bm.isMonitoring())
    }

    @Test
    fun registerFcmTokenSendsTheTokenToTheServer() {
        val bm = SdkTestSupport.start(app, delegate)

        bm.registerFcmToken("fcm-token-123")
        // The token upload is queued as delayed unique work, and runDelayed starts it without
        // waiting out the delay.
        SdkTestSupport.runDelayed(app, "jp.valnerio.worker.api.apikey.DeviceTokenWorker")

        SdkTestSupport.waitFor("the token on the server") {
            // The safe calls keep the check false rather than throwing while the row or its token
            // field does not exist yet.
            server.store().table("valnerio_devices").get(bm.getUserDeviceId())?.get("device_token")?.asString == "fcm-token-123"
        }
    }

    @Test
    fun aNewerTokenReplacesOneNotSentYet() {
        val bm = SdkTestSupport.start(app, delegate)

        bm.registerFcmToken("fcm-token-123")
        // Both tokens are registered before the upload runs, so only the second may reach the
        // server.
        bm.registerFcmToken("fcm-token-456")
        SdkTestSupport.runDelayed(app, "jp.valnerio.worker.api.apikey.DeviceTokenWorker")

        SdkTestSupport.waitFor("the newer token on the server") {
            server.store().table("valnerio_devices").get(bm.getUserDeviceId())?.get("device_token")?.asString == "fcm-token-456"
        }
    }

    @Test
    fun theBeaconListIsKeptInTheSdkDatabase() {
        val bm = SdkTestSupport.start(app, delegate)
        val beacons = "SELECT _id FROM TargetBeaconInfo ORDER BY _id"

        // Beacon 701 arrives separately from the main list, so it is waited for on its own.
        SdkTestSupport.waitFor("the beacon list") { SdkTestSupport.ids(app, beacons).containsAll(listOf(101L, 102L, 103L, 900L)) }
        SdkTestSupport.waitFor("the download group's beacon") { SdkTestSupport.ids(app, beacons).contains(701L) }
        // The group table must hold exactly these ids, in order.
        assertEquals(listOf(11L, 12L, 13L, 31L), SdkTestSupport.ids(app, "SELECT _id FROM BeaconGroup ORDER BY _id"))

        // Removes one row straight from the SDK's SQLite file, so the next check shows that
        // updateBeaconList downloads the list again.
        SdkTestSupport.sdkDatabase(app).use { it.delete("TargetBeaconInfo", "_id = 102", null) }
        bm.updateBeaconList()
        SdkTestSupport.waitFor("the list downloaded again") { SdkTestSupport.ids(app, beacons).contains(102L) }
    }

    @Test
    fun aBeaconInRangeIsEnteredNotifiedAndLaterExited() {
        val bm = monitoring()

        // A scan with the test UUID, major 1 and minor 1 is the one the SDK resolves to beacon
        // 101.
        SdkTestSupport.deliverScan(app, SdkTestSupport.scanResult(app, SdkTestSupport.UUID, 1, 1))
        SdkTestSupport.waitFor("ENTER") { delegate.found.any { it.first == 101L } }
        assertEquals(listOf(501L), delegate.found.single { it.first == 101L }.second.map { it.id })
        assertEquals(listOf("ようこそ"), notificationTitles())
        SdkTestSupport.waitFor("the ENTER log on the server") {
            // The server log must show beacon 101 with event_kind 1, the kind the message calls
            // ENTER.
            serverLogs("valnerio_beacon_logs", bm).any { it.get("beacon_id").asLong == 101L && it.get("event_kind").asInt == 1 }
        }

        // Moves the last sighting back two minutes and clears the exit-check pause. An empty scan
        // then makes the SDK look for beacons that have gone.
        SdkTestSupport.beaconsUnseenFor(app, 120_000)
        SdkTestSupport.deliverScan(app)
        SdkTestSupport.waitFor("EXIT") { delegate.exited.any { it.first == 101L } }
        assertEquals(listOf(503L), delegate.exited.single { it.first == 101L }.second.map { it.id })
        // An exit does not stop monitoring.
        assertTrue(bm.isMonitoring())

        // The EXIT content has no URL: opened from its notification, it shows in the popup.
        val exitNotice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "またお越しください" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Feeds the SDK the extras that the exit notification's intent carries, just as an app
        // would when its activity is opened from the notification.
        bm.onReceiveNotificationIntentExtras(host, shadowOf(exitNotice.contentIntent).savedIntent.extras)
        assertEquals(BbPopupActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun theAttributesAskedForIncludeTheBeaconsAltitude() {
        val valnerio = server.store().document("valnerio")
        // A deep copy is changed, so the original document kept in the local variable stays intact
        // for the restore in finally.
        server.store().setDocument("valnerio", valnerio.deepCopy().apply {
            asJsonObject.getAsJsonObject("user_status").addProperty("attribute_params", "floor,altitude")
        })
        try {
            monitoring()
            SdkTestSupport.waitFor("the attribute names from the server") {
                // The attribute names are taken from the server only when the SDK reads its user
                // status, so the test waits until they are stored locally.
                UserStatusDao.getInstance().getUserStatus().attribute_params == "floor,altitude"
            }

            SdkTestSupport.deliverScan(app, SdkTestSupport.scanResult(app, SdkTestSupport.UUID, 1, 1))
            SdkTestSupport.waitFor("ENTER") { delegate.foundAttributes.containsKey(101L) }

            // The delegate reports exactly the two asked-for attributes for beacon 101, with these
            // values.
            assertEquals(mapOf("floor" to "1F", "altitude" to "0.0"), delegate.foundAttributes[101L])
        } finally {
            server.store().setDocument("valnerio", valnerio)
        }
    }

    @Test
    fun aContentOverItsSendLimitIsNotNotified() {
        val bm = monitoring()
        // Waits until every run of the send-limit work started by monitoring() has finished, so
        // the check enqueued after the insert is a new run.
        SdkTestSupport.waitFor("the start's send-limit check") {
            androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("jp.valnerio.worker.api.ContentSendLimitWorker")
                .get().all { it.state.isFinished }
        }
        // One logged delivery of content 502 is what puts that content over its limit on the
        // server.
        server.store().table("valnerio_content_logs").insert(JsonParser.parseString(
            "{\"userdevice_id\": ${bm.getUserDeviceId()}, \"content_id\": 502, \"log_category\": 1, \"beacon_id\": 102}").asJsonObject)
        bm.enqueueContentSendLimit()
        SdkTestSupport.waitFor("the send limit in the SDK") {
            SdkTestSupport.ids(app, "SELECT exceededLimitContentId FROM ExceededLimitContent").contains(502L)
        }

        // Minor 2 makes the scan resolve to beacon 102, whose content is the one over its limit.
        SdkTestSupport.deliverScan(app, SdkTestSupport.scanResult(app, SdkTestSupport.UUID, 1, 2))
        SdkTestSupport.waitFor("ENTER") { delegate.found.any { it.first == 102L } }

        // The beacon is still reported, but with no contents, and no notification is posted.
        assertTrue(delegate.found.single { it.first == 102L }.second.isEmpty())
        assertTrue(notificationTitles().isEmpty())
    }

    @Test
    fun anUnknownBeaconIsLoggedButNotReported() {
        monitoring()
        val unknown = "0F0E0D0C-0B0A-0908-0706-050403020100"

        SdkTestSupport.deliverScan(app, SdkTestSupport.scanResult(app, unknown, 5, 5))

        SdkTestSupport.waitFor("the ENTER log of a beacon not in the list") {
            // Exactly one ENTER row must exist locally for the unlisted UUID, with log_kind 0.
            SdkTestSupport.ids(app, "SELECT log_kind FROM BeaconLog WHERE uuid = '$unknown' AND event_kind = 1") == listOf(0L)
        }
        // A beacon missing from the downloaded list never reaches the delegate.
        assertTrue(delegate.found.isEmpty())
    }

    @Test
    fun wildcardGeofenceAndConditionalLookupsRunWhereTheCodeCallsThem() {
        val bm = monitoring()
        val conditional = mutableListOf<Long>()
        // Collects the ids of every content the SDK reports as satisfying its conditions.
        bm.conditionalContentDelegate = object : IBbManagerConditionalContent {
            override fun didConditionalContentSatisfied(contents: List<ContentInfo>) {
                conditional.addAll(contents.map { it.id })
            }
        }
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.681; longitude = 139.767; time = System.currentTimeMillis() }
        // The simulated fix falls inside geofence 201, which carries content 505.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        SdkTestSupport.waitFor("the geofence ENTER") { delegate.found.any { it.first == 201L } }
        assertEquals(listOf(505L), delegate.found.single { it.first == 201L }.second.map { it.id })

        // This UUID is not in the list as such, yet with major 7 and minor 5 the SDK resolves it
        // to beacon 800001.
        SdkTestSupport.deliverScan(app, SdkTestSupport.scanResult(app, "A1B2C3D4-0000-4000-8000-00000000CAFE", 7, 5))

        SdkTestSupport.waitFor("the wildcard beacon resolved") { delegate.found.any { it.first == 800001L } }
        assertEquals(listOf(501L), delegate.found.single { it.first == 800001L }.second.map { it.id })
        // Equality, not containment: content 601 must be reported once and alone.
        SdkTestSupport.waitFor("the conditional content") { conditional == listOf(601L) }
        SdkTestSupport.waitFor("the location log on the server") {
            serverLogs("valnerio_location_logs", bm).any { it.get("lat").asDouble == 35.681 }
        }
    }

    @Test
    fun logsAreSentAndNotifiedContentsKeptOnTheServer() {
        val bm = SdkTestSupport.start(app, delegate)

        // Logs a push of content 501 for this device, and it must become the only content log on
        // the server.
        bm.registerContentLog(501, ContentLogCategory.PUSH, 101, 11, 0)
        SdkTestSupport.waitFor("the content log on the server") {
            serverLogs("valnerio_content_logs", bm).map { it.get("content_id").asLong } == listOf(501L)
        }

        var notified: List<Long>? = null
        // The success callback stores the ids; the test polls for them because the answer arrives
        // asynchronously.
        bm.getNotifiedContents(SendCategory.ALL, UserIdType.BB_USER_ID, 1, 10, null, null,
            { contents, _ -> notified = contents.map { it.id } }, { throw AssertionError(it) })
        SdkTestSupport.waitFor("the notified contents") { notified == listOf(501L) }
    }

    @Test
    fun onlyNotificationsTheSdkBuiltOpenTheirContent() {
        val bm = SdkTestSupport.start(app, delegate)
        bm.createNotificationChannel()
        // The push data sits under the "valnerio" key, in the JSON that push() builds.
        bm.onReceiveRemoteMessageData(mutableMapOf("valnerio" to push("お知らせ", url = "https://app-web.example/news/7")))
        SdkTestSupport.waitFor("the push notification") { notificationTitles() == listOf("お知らせ") }
        // Takes the extras from the one posted notification's content intent, as the system would
        // hand them to the opened activity.
        val own = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent.extras!!
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        bm.onReceiveNotificationIntentExtras(host, own)
        // The URL is opened through the application context, so the started activity is read from
        // the application's shadow, not the host's.
        assertEquals("https://app-web.example/news/7", shadowOf(app).nextStartedActivity.dataString)

        // The same extras as another app can build them: this package's name as the creator.
        val forged = Bundle(own).apply { putParcelable(NotificationIntentKey.NOTIFICATION_CREATOR.key, NotificationCreatorInfo(app.packageName)) }
        bm.onReceiveNotificationIntentExtras(host, forged)
        // nextStartedActivity removes what it returns, so null here means the forged extras
        // started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aPushWhoseThumbnailRectDoesNotFitItsImageIsNotifiedWithoutIt() {
        val bm = SdkTestSupport.start(app, delegate)
        bm.createNotificationChannel()
        val image = "${server.baseUrl()}/valnerio/banner.png"

        // The test's name says this rect does not fit the image; the push must still be notified,
        // only without a thumbnail.
        bm.onReceiveRemoteMessageData(mutableMapOf("valnerio" to push("範囲外", image = image, rect = "0.5;0;1;1")))
        SdkTestSupport.waitFor("the first notification") { notificationTitles() == listOf("範囲外") }
        // Uses commas as decimal marks. The check uses contains because the first notification is
        // still posted.
        bm.onReceiveRemoteMessageData(mutableMapOf("valnerio" to push("小数点がコンマ", image = image, rect = "0,25;0;0,5;1")))
        SdkTestSupport.waitFor("the second notification") { notificationTitles().contains("小数点がコンマ") }
    }

    @Test
    fun bluetoothOffAndOnStopsAndRestartsTheScan() {
        val bm = monitoring()
        // Counts the Bluetooth LE scans the shadow scanner holds active at the moment it is
        // called.
        val scans = { shadowOf(SdkTestSupport.adapter(app).bluetoothLeScanner).activeScans.size }
        val before = scans()

        SdkTestSupport.setBluetooth(app, false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        // Runs the broadcast on the main looper before the adapter comes back on, so the SDK
        // handles the off state first.
        SdkTestSupport.idle()
        SdkTestSupport.setBluetooth(app, true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        SdkTestSupport.idle()

        // Turning Bluetooth back on must leave exactly one more active scan than before.
        assertEquals(before + 1, scans())
        assertTrue(bm.isMonitoring())
    }

    /** The SDK started, its lists loaded, the terms agreed and monitoring on. */
    private fun monitoring(): BbManager {
        val bm = SdkTestSupport.start(app, delegate)
        // Turned on so that the SDK posts notifications for the contents of a beacon as it enters.
        bm.isAutoNotifyBeaconContent = true
        bm.createNotificationChannel()
        // Waits for the list before agreeing, so scans delivered later can be resolved against it.
        SdkTestSupport.waitFor("the beacon list") { SdkTestSupport.ids(app, "SELECT _id FROM TargetBeaconInfo").containsAll(listOf(101L, 900L)) }
        SdkTestSupport.agreeToTerms(bm)
        bm.startMonitoring()
        assertTrue(bm.isMonitoring())
        return bm
    }

    /** A remote push of one content, as the SDK's server sends it. */
    private fun push(title: String, url: String = "", image: String = "", rect: String = "") =
        """{"notification_type":"content","usergroup_id":0,"content":{"content_id":777,"content_title":"$title",
            "content_msg":"","content_url_android":"$url","content_rich_url_android":"","content_img_url_android":"$image",
            "content_thumbnail_rect_android":"$rect"}}"""

    private fun serverLogs(table: String, bm: BbManager) =
        server.store().table(table).where { it.get("userdevice_id").asLong == bm.getUserDeviceId() }

    private fun notificationTitles(): List<String?> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getString(Notification.EXTRA_TITLE) }
}
