/*
 * Checks the My page e-mail and password change screens against the stub server. A valid change
 * must reach both the server's member and the app's dataManager. A malformed address, a wrong
 * current password or a full-width new one must be refused on the screen with no request sent.
 * Before each test a new member is made and My page is opened for it; the test then opens its
 * screen from a My page button, fills the view model's fields and clicks btnSave. requests counts
 * the change calls in the server's log, so a test can compare the count before and after.
 */
package jp.dordetia.android.mapplelink.fragments.my_page

import android.app.AlertDialog
import android.view.View
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.change_email.ChangeEmailFragment
import jp.dordetia.android.mapplelink.fragments.change_password.ChangePasswordFragment
import jp.dordetia.android.mapplelink.openFromMyPage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Member

/** Changing the e-mail address and the password from My page, and the checks made before sending. */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailAndPasswordTest {
    /**
     * A getter, so each read fetches the application's dataManager as it is at that moment rather
     * than one captured when the test instance was built.
     */
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
    /**
     * Set in openMyPage before each test; lateinit, so a read before that throws.
     */
    private lateinit var member: Member
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        member = AccountScreens.newMember("けんた")
        activity = AccountScreens.openMyPage(member)
    }

    /** The change requests sent (other screens' calls may arrive meanwhile). */
    private fun requests() = TestServer.server.requestLog().count { "/edit_email/" in it || "/cpass/" in it }

    @Test
    fun changeTheEmailAddress() {
        val screen = activity.openFromMyPage<ChangeEmailFragment>(R.id.btnChangeEmail)
        // System.nanoTime gives each run a new address, so the change is never to the address the
        // member already has.
        val email = "changed${System.nanoTime()}@example.com"

        screen.viewModel.getEditEmail().set(email)
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        // idleUntil is given the condition that dataManager holds the new address. Only after that
        // are the server's member and the stored password checked.
        TestServer.idleUntil { dataManager.email == email }

        assertEquals(email, member.email)
        // The stored password must stay the one the member was created with, so an address change
        // leaves it alone.
        assertEquals("secret12", dataManager.password)
    }

    @Test
    fun anAddressTypedWithATrailingSpaceIsSavedTrimmed() {
        val screen = activity.openFromMyPage<ChangeEmailFragment>(R.id.btnChangeEmail)
        val email = "spaced${System.nanoTime()}@example.com"

        // The field holds the address plus a trailing space. The wait trims before comparing so
        // that it ends either way, and the assertion after it requires the stored address to have
        // no space.
        screen.viewModel.getEditEmail().set("$email ")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        TestServer.idleUntil { dataManager.email?.trim() == email }

        assertEquals(email, dataManager.email)
    }

    @Test
    fun aMalformedAddressIsRefusedWithoutARequest() {
        val screen = activity.openFromMyPage<ChangeEmailFragment>(R.id.btnChangeEmail)
        val before = requests()

        // No at sign, so the check on the screen fails. The error field must hold
        // message_format_email, and the request count must not change.
        screen.viewModel.getEditEmail().set("taro.example.com")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()

        assertEquals(R.string.message_format_email, screen.viewModel.getEmailError().get())
        assertEquals(before, requests())
    }

    @Test
    fun changeThePassword() {
        val screen = activity.openFromMyPage<ChangePasswordFragment>(R.id.btnChangePassword)

        screen.viewModel.getCurrentPass().set("secret12")
        screen.viewModel.getNewPass().set("newpass34")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        TestServer.idleUntil { dataManager.password == "newpass34" }

        assertEquals("newpass34", member.password)
    }

    @Test
    fun aPasswordChangeWithARefusedTokenLogsOutAndSaysSo() {
        val screen = activity.openFromMyPage<ChangePasswordFragment>(R.id.btnChangePassword)
        // The server ends the session of the app's current token before the save, so the change
        // request is sent with a token the server no longer has.
        TestServer.server.store().endSession(dataManager.accessToken)

        screen.viewModel.getCurrentPass().set("secret12")
        screen.viewModel.getNewPass().set("newpass34")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()

        val message = activity.getString(R.string.invalid_token)
        // Both must hold in the same check: the app has cleared its token, and a shown AlertDialog
        // carries the invalid_token message.
        TestServer.idleUntil {
            dataManager.accessToken.isEmpty() &&
                ShadowDialog.getShownDialogs().any { it is AlertDialog && shadowOf(it).message.toString() == message }
        }
    }

    @Test
    fun aWrongCurrentPasswordOrAFullWidthNewOneIsRefusedBeforeAnyRequest() {
        val screen = activity.openFromMyPage<ChangePasswordFragment>(R.id.btnChangePassword)
        val before = requests()

        // First a wrong current password, then the right one with a new password in full-width
        // letters and digits. Each click must set its own error field.
        screen.viewModel.getCurrentPass().set("wrong999")
        screen.viewModel.getNewPass().set("newpass34")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        assertEquals(R.string.message_old_password, screen.viewModel.getCurrentPassError().get())

        screen.viewModel.getCurrentPass().set("secret12")
        screen.viewModel.getNewPass().set("ｎｅｗ１２３４")
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        assertEquals(R.string.message_new_password_validate, screen.viewModel.getNewPassError().get())

        // Neither click sent a request, so the server's member still has its original password.
        assertEquals(before, requests())
        assertEquals("secret12", member.password)
    }
}
