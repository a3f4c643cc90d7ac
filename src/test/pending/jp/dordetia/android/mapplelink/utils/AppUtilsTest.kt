package jp.dordetia.android.mapplelink.utils

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The version and maintenance checks MainActivity runs on resume, against the web host's JSON. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private lateinit var activity: AppCompatActivity
    private val store get() = TestServer.server.store()
    private val saved = listOf("version_android", "maintenance").associateWith { TestServer.server.store().document(it) }

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun restoreDocuments() {
        saved.forEach { (name, doc) -> store.setDocument(name, doc) }
    }

    private fun check(): AppUtils {
        val appUtils = AppUtils(activity.supportFragmentManager, activity)
        appUtils.checkAppVersion()
        appUtils.checkMaintenance()
        return appUtils
    }

    private fun requestsTo(path: String) = TestServer.server.requestLog().count { it.contains(path) }

    @Test
    fun aNewerVersionAndAMaintenanceNoticeShowTheirDialogs() {
        store.setDocument("version_android", JsonParser.parseString("""{"version":"27.10","message":"update"}"""))
        store.setDocument("maintenance", JsonParser.parseString("""{"status":1,"message":"maintenance"}"""))

        check()
        val fm = activity.supportFragmentManager
        TestServer.idleUntil { fm.findFragmentByTag("app_version_dialog") != null && fm.findFragmentByTag("maintenance_dialog") != null }
    }

    @Test
    fun theSameVersionAndNoMaintenanceShowNothing() {
        val versions = requestsTo("version_android.json")
        val maintenances = requestsTo("maintenance.json")

        check()
        TestServer.idleUntil { requestsTo("version_android.json") > versions && requestsTo("maintenance.json") > maintenances }
        TestServer.idleUntil { true }

        assertNull(activity.supportFragmentManager.findFragmentByTag("app_version_dialog"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("maintenance_dialog"))
    }
}
