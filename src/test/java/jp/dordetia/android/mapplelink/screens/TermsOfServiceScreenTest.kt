/*
 * Drives the start-up screens with Robolectric, one activity at a time. Each button press is
 * checked to start the next activity and to record the user's choice in the application's data
 * manager.
 */
package jp.dordetia.android.mapplelink.screens

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.onboard_screen.OnboardScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older start chain: terms of service, then the two onboarding pages, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class TermsOfServiceScreenTest {
    /**
     * This is a getter, so each read fetches the data manager from the current application instead
     * of keeping one from construction.
     */
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager

    @Test
    fun agreeingLeadsThroughTheOnboardingToTheMainScreen() {
        val terms = Robolectric.buildActivity(TermsOfServiceScreen::class.java).setup().get()
        terms.findViewById<Button>(R.id.terms_of_service_btn_agree).performClick()
        // Robolectric does not launch a started activity. The test reads the intent from the
        // shadow and builds the next screen from it itself.
        val onboarding = shadowOf(terms).nextStartedActivity
        assertEquals(OnboardScreen::class.java.name, onboarding.component!!.className)
        assertTrue(dataManager.acceptedTOS)

        // Built from the captured intent, so the onboarding screen gets whatever extras the terms
        // screen put into it.
        val onboard = Robolectric.buildActivity(OnboardScreen::class.java, onboarding).setup().get()
        onboard.findViewById<Button>(R.id.onboarding_screen_btn_next).performClick()
        // The second press, now on the second page, ends the onboarding.
        onboard.findViewById<Button>(R.id.onboarding_screen_btn_next).performClick()

        // Going through both pages is expected to leave notifications and location allowed.
        assertTrue(dataManager.allowNotification)
        assertTrue(dataManager.allowLocation)
        assertEquals(MainActivity::class.java.name, shadowOf(onboard).nextStartedActivity.component!!.className)
    }
}
