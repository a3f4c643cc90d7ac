/*
 * Drives the my-page settings screens under Robolectric. Each test first turns a system setting
 * off through a platform shadow or the secure settings provider, then opens the matching screen
 * from my page and taps the first action of the dialog that screen raises. Finally it checks the
 * screen's view-model flag and the settings intent the activity tried to start.
 */
package jp.dordetia.android.mapplelink.fragments.settings

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.openFromMyPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification and location settings screens follow the system and open its settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each access asks ApplicationProvider again instead of holding one application
     * object in a field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MappleApplication>()
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        // Runs before every test, so each test starts from a new MainActivity already on my page,
        // with a member from AccountScreens.newMember.
        activity = AccountScreens.openMyPage(AccountScreens.newMember("けんた"))
    }

    /** Waits for the screen's bottom dialog (tagged with the screen's name) and taps its first action. */
    private fun Fragment.tapDialogAction(tag: String) {
        // The dialog reaches the child fragment manager asynchronously, so this waits until it is
        // resumed; the !! lookup on the next line relies on that wait.
        TestServer.idleUntil { childFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(R.id.txtNext).performClick()
    }

    @Test
    fun notificationsOffAreShownAndTheSystemSettingOpens() {
        // The NotificationManager shadow reports notifications as disabled, which the screen must
        // read as off.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)

        val screen = activity.openFromMyPage<NotificationSettingFragment>(R.id.btnSettingNoti)
        screen.tapDialogAction("NotificationSettingFragment")

        assertEquals(false, screen.viewModel.isTurnOn.get())
        assertFalse(app.dataManager.isOnNotification)
        // The shadow records the started intent instead of launching it, so only its action is
        // compared.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun locationOffIsShownAndTheLocationSettingOpens() {
        // Writing LOCATION_MODE_OFF into secure settings is how the location screen sees location
        // as off here.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)

        val screen = activity.openFromMyPage<LocationSettingFragment>(R.id.btnSettingLocation)
        screen.tapDialogAction("LocationSettingFragment")

        assertEquals(false, screen.viewModel.isTurnOn.get())
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
