/*
 * Checks LoginDialog on a bare AppCompatActivity. Each test opens the dialog through
 * showLogInDialog, fills its email and password fields and presses log in. It then reads the
 * callback, the failure text, dataManager and the stub server's sessions. The server answers on
 * other threads, so each outcome is awaited with TestServer.idleUntil before the asserts, and the
 * social buttons are followed only until they would leave the app.
 */
package jp.dordetia.android.mapplelink.login

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.facebook.internal.FacebookInitProvider
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowDialog

/** The log-in dialog against the stub server's members (data/members.json). */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    private lateinit var activity: AppCompatActivity
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager

    @Before
    fun setUp() {
        // Reading the property makes sure the stub server exists before the activity and dialog
        // are built.
        TestServer.server
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because the dialog's AppCompat views need an AppCompat
        // theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun closeDialog() {
        // The dialog is held in a static field; close it while its test's looper still exists.
        LoginDialog.closeDialog()
    }

    private fun openDialog(callback: LoginDialog.CallbackLogin? = null): AlertDialog {
        LoginDialog.showLogInDialog(activity, activity.supportFragmentManager, callback)
        // The dialog is taken as the latest one Robolectric recorded, so nothing else may open a
        // dialog between the two calls.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.logIn(email: String, password: String) {
        findViewById<EditText>(R.id.login_dialog_editText_email)!!.setText(email)
        findViewById<EditText>(R.id.login_dialog_editText_password)!!.setText(password)
        findViewById<Button>(R.id.login_dialog_btn_login)!!.performClick()
    }

    private val AlertDialog.failText get() = findViewById<TextView>(R.id.login_dialog_textView_fail)!!.text.toString()

    @Test
    fun logInStoresTheMembersSession() {
        var memberId: Long? = null
        val dialog = openDialog(object : LoginDialog.CallbackLogin {
            // Only the member id is kept; it stays null until the server's answer reaches the
            // callback, which the wait below relies on.
            override fun onLoginSuccess(loginEmail: String?, loginPassword: String?, mToken: String?, member_id: Long?) {
                memberId = member_id
            }

            override fun onCloseDialog() {}
        })

        dialog.logIn("taro@example.com", "password123")
        TestServer.idleUntil { memberId != null }

        assertEquals(1L, memberId)
        assertEquals("1", dataManager.memberId)
        // The stored access token must map back to member 1 in the server's session store, so the
        // session came from this log-in.
        assertEquals(1L, TestServer.server.store().memberForToken(dataManager.accessToken)!!.id)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aWrongPasswordAndAnInactiveMemberGetTheirMessages() {
        val dialog = openDialog()

        dialog.logIn("taro@example.com", "wrong1234")
        // Both failures use the same dialog; the fail text is replaced each time, and the second
        // wait must see the inactive-member message.
        TestServer.idleUntil { dialog.failText == activity.getString(R.string.error_incorrect_email_password) }
        dialog.logIn("closed@example.com", "closed789")
        TestServer.idleUntil { dialog.failText == activity.getString(R.string.error_user_not_active) }

        assertTrue(dialog.isShowing)
        // Neither failure stored a session token.
        assertEquals("", dataManager.accessToken)
    }

    @Test
    fun aPasswordNotInHalfWidthCharactersIsRefusedWithoutARequest() {
        val dialog = openDialog()
        // Counted before the click, so the comparison below shows the click sent no /login/
        // request.
        val requests = TestServer.server.requestLog().count { "/login/" in it }

        // A password typed in full-width characters.
        dialog.logIn("taro@example.com", "ｐａｓｓ１２３")

        // The refusal comes from checks in the dialog and is shown during the click, so no wait is
        // needed.
        assertTrue(dialog.failText.startsWith("パスワードは半角数字と"))
        assertEquals(requests, TestServer.server.requestLog().count { "/login/" in it })
    }

    @Test
    fun twitterAndFacebookLogInRunToTheirOutOfReachServices() {
        val dialog = openDialog()
        // Twitter: the request token comes from Twitter's service, which is out of reach, so no
        // authorisation page opens and the dialog stays.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        dialog.findViewById<ImageButton>(R.id.login_dialog_twitter_btn)!!.performClick()
        // A condition that holds at once: a single idle pass to drain posted work.
        TestServer.idleUntil { true }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(dialog.isShowing)

        // Facebook: the SDK (started by its provider, as the device does at app start) opens its own
        // log-in screen, which would talk to Facebook.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "jp.dordetia.android.mapplelink.FacebookInitProvider")
        dialog.findViewById<ImageButton>(R.id.login_dialog_fb_btn)!!.performClick()

        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // The flag is set on pressing the button, before anything comes back from the log-in
        // screen.
        assertTrue(dataManager.isFacebookLogin)
    }
}
