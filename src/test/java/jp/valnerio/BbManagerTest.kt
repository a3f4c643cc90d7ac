package jp.valnerio

import android.app.Application
import jp.valnerio.SdkTestSupport.API_KEY
import jp.valnerio.SdkTestSupport.server
import jp.valnerio.enumurate.ResultStatusCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BbManagerTest {
    private lateinit var app: Application
    private val delegate = SdkTestSupport.Delegate()

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        app = RuntimeEnvironment.getApplication()
        SdkTestSupport.prepare(app)
    }

    @Test
    fun initializeHasTheKeyCheckedAndTheDeviceRegistered() {
        val bm = SdkTestSupport.start(app, delegate)

        assertTrue(delegate.statuses.any { it.first == ResultStatusCode.BB_APIKEY_AUTHORIZED })
        val device = server.store().table("valnerio_devices").get(bm.getUserDeviceId())
        assertEquals(API_KEY, device.get("key").asString)
    }

    @Test
    fun aRefusedKeyLeavesTheSdkUnauthorised() {
        val bm = SdkTestSupport.start(app, delegate, key = "vr-not-issued")

        assertTrue(delegate.statuses.contains(ResultStatusCode.BB_ERROR_WORKER to "Invalid API key."))
        assertEquals(0L, bm.getUserDeviceId())
        bm.startMonitoring()
        assertFalse(bm.isMonitoring())
    }
}
