/*
 * Runs the startup call against the stub TestServer: directly through MainApiHelper with a valid
 * member token and with an unknown one, and through the app's dataManager with an unknown token.
 * Reading TestServer.server before each test starts the server. Every call is bounded to ten
 * seconds, so a hung request fails instead of stalling.
 */
package jp.dordetia.android.mapplelink.di

import androidx.test.core.app.ApplicationProvider
import com.androidnetworking.error.ANError
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.data.StartupRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The data layer's calls reach the backend stand-in through the networking replacement. */
@RunWith(RobolectricTestRunner::class)
class MainApiHelperTest {
    private val helper = MainApiHelper()

    @Before
    fun startServer() {
        TestServer.server
    }

    @Test
    fun startupIsAcceptedForTheMembersSession() {
        helper.setToken(MEMBER_1_TOKEN)

        // blockingFirst waits for the first item; timeout turns a silent server into an error
        // after ten seconds.
        val response = helper.startup(StartupRequest("1")).timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertTrue(response.success)
    }

    @Test
    fun anUnknownTokenIsRefusedWith401() {
        helper.setToken("no-such-token")

        // test() subscribes a TestObserver that collects the error instead of throwing it.
        val observer = helper.startup(StartupRequest("1")).test()

        assertTrue(observer.awaitTerminalEvent(10, TimeUnit.SECONDS))
        // The error is the networking library's ANError, whose errorCode carries the HTTP status.
        assertEquals(401, (observer.errors()[0] as ANError).errorCode)
    }

    @Test
    fun startupReportsAFailedCallToTheApp() {
        val dataManager = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
        dataManager.setAccessToken("no-such-token")
        dataManager.setToken("no-such-token")
        var required: Boolean? = null

        // The callback answers asynchronously, so idleUntil runs the app until it has set the
        // flag.
        dataManager.callStartup { required = it }
        TestServer.idleUntil { required != null }

        assertEquals(true, required)
    }

    companion object {
        /**
         * The first test expects this token to be accepted, so the stub server must hold a session
         * for it.
         */
        const val MEMBER_1_TOKEN = "0123456789abcdef0123456789abcdef01234567"
    }
}
