/*
 * Drives MainActivity under Robolectric against the shared stub server and checks that the version
 * and maintenance answers fetched on resume raise their dialogs. It also checks the density,
 * phone-number and character-width helpers directly. The version and maintenance documents are
 * saved when the test instance is built and put back after every test, so changes made here never
 * reach another test.
 */
package jp.dordetia.android.mapplelink.utils

import com.google.gson.JsonParser
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The version and maintenance checks MainActivity runs on resume, against the web host's JSON, and the shared screen helpers. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val store get() = TestServer.server.store()
    /**
     * Captured when JUnit builds the instance for one test, so it holds the two documents as they
     * were before that test changed them.
     */
    private val saved = listOf("version_android", "maintenance").associateWith { TestServer.server.store().document(it) }

    @After
    fun restoreDocuments() {
        // Puts each saved document back even when the test failed, because the server and its
        // store are shared by every test.
        saved.forEach { (name, doc) -> store.setDocument(name, doc) }
    }

    private fun requestsTo(path: String) = TestServer.server.requestLog().count { it.contains(path) }

    @Test
    fun aNewerVersionOrAMaintenanceNoticeShowsItsDialogOnResume() {
        host.Device.startProviders()
        val versions = requestsTo("version_android.json")
        val maintenances = requestsTo("maintenance.json")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        // This app's version and no maintenance: no dialog.
        TestServer.idleUntil { requestsTo("version_android.json") > versions && requestsTo("maintenance.json") > maintenances }
        // After both requests are seen, main-thread work keeps running for another 300 ms, so a
        // dialog raised by the answers has time to appear before its absence is asserted.
        val answered = System.currentTimeMillis() + 300
        TestServer.idleUntil { System.currentTimeMillis() > answered }
        assertNull(fm.findFragmentByTag("app_version_dialog"))
        assertNull(fm.findFragmentByTag("maintenance_dialog"))

        store.setDocument("version_android", JsonParser.parseString("""{"version":"27.10","message":"update"}"""))
        store.setDocument("maintenance", JsonParser.parseString("""{"status":1,"message":"maintenance"}"""))
        // Pausing and resuming makes the activity ask for both documents again, and this time it
        // gets the changed ones.
        controller.pause().resume()
        TestServer.idleUntil { fm.findFragmentByTag("app_version_dialog") != null && fm.findFragmentByTag("maintenance_dialog") != null }
    }

    @Test
    @Config(qualifiers = "420dpi")
    fun dpConvertAtAFractionalDensity() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(26, context.convertDpToPixel(10f)) // 10 × 2.625
        // At 420dpi the density is 2.625, and 26 ÷ 2.625 is about 9.9, so the expected 10 holds
        // only if the conversion back rounds rather than truncates.
        assertEquals(10, context.convertPixelsToDp(26f))
    }

    @Test
    fun aPhoneNumberIsCheckedWhole() {
        assertTrue("090-123-4567".isPhoneNumber())
        // One digit short must fail, so a match on only part of the string does not pass.
        assertFalse("090-123-456".isPhoneNumber())
    }

    @Test
    fun theWidthChecksAskEveryCharacter() {
        assertTrue("やまだ".isAllFullWidth())
        // A single half-width letter is enough to fail the full-width check, and a mix fails the
        // half-width check in the same way.
        assertFalse("やまだa".isAllFullWidth())
        assertTrue("yamada".isAllHaftWidth())
        assertFalse("山田a".isAllHaftWidth())
    }
}
