/*
 * Drives LoginDialog's sign-up path and the two SignUpDialog profile pages on a bare
 * AppCompatActivity, against the stub server's member store. Each step finds its widgets through
 * the latest dialog Robolectric recorded, so dialogs are read in the order they open: log-in,
 * sign-up, confirmation, then profile pages one and two. After sign-up the test also calls
 * dataManager directly, showing that requests carrying only the new token are answered for the new
 * member.
 */
package jp.dordetia.android.mapplelink.login

import android.app.Dialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteUpdateRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-up from the log-in dialog, and the sign-up profile pages, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SignUpDialogTest {
    private lateinit var activity: AppCompatActivity
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
    private val store get() = TestServer.server.store()
    /**
     * Read again on every access, so after each click it is whatever dialog that click opened.
     */
    private val latest: Dialog get() = ShadowDialog.getLatestDialog()

    @Before
    fun setUp() {
        TestServer.server
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun closeDialog() {
        // LoginDialog keeps its dialog statically; closing it after each test keeps it from
        // showing into the next.
        LoginDialog.closeDialog()
    }

    /** Types the address and password into the log-in dialog and goes on to the sign-up page. */
    private fun openSignUp(email: String, password: String): Dialog {
        LoginDialog.showLogInDialog(activity, activity.supportFragmentManager, null)
        latest.findViewById<EditText>(R.id.login_dialog_editText_email).setText(email)
        latest.findViewById<EditText>(R.id.login_dialog_editText_password).setText(password)
        // The sign-up page should open holding the address typed here, as the first test checks.
        latest.findViewById<Button>(R.id.login_dialog_btn_signUp).performClick()
        return latest
    }

    private val Dialog.failText get() = findViewById<TextView>(R.id.signup_dialog_textView_fail).text.toString()

    @Test
    fun signUpThenTheTwoProfilePages() {
        // nanoTime keeps the address from matching any member already in the store, so this
        // sign-up is not refused as a repeat.
        val email = "new${System.nanoTime()}@example.com"
        val signUp = openSignUp(email, "secret12")
        assertEquals(email, signUp.findViewById<EditText>(R.id.signup_dialog_editText_email).text.toString())

        signUp.findViewById<Button>(R.id.signup_dialog_btn_signup).performClick()
        // The confirmation dialog's text view exists only after the server has answered the
        // sign-up.
        TestServer.idleUntil { latest.findViewById<TextView>(R.id.confirm_dialog_textView_1) != null }

        val member = store.memberByEmail(email)!!
        assertEquals(activity.getString(R.string.register_finished),
            latest.findViewById<TextView>(R.id.confirm_dialog_textView_1).text.toString())
        // The access token saved by sign-up must belong to the newly stored member.
        assertEquals(member.id, store.memberForToken(dataManager.accessToken)!!.id)
        // Home's plan check for the new member (a token, no member id yet) is answered as theirs.
        val status = dataManager.getSubscriptionMemberStatus(SubscriptionMemberStatusRequest(dataManager.memberId)).blockingFirst()
        // The member id is still empty at this point, yet the status request succeeds and carries
        // a result code.
        assertTrue(status.success && status.data!!.validationResult!!.resultCode != null)
        // So are their trip notes: one is made and listed as the app asks, with that empty member id.
        dataManager.setTripnoteNote(TripnoteNoteUpdateRequest(null, dataManager.memberId, "はじめての旅", null, null, "cover_image_19", "false")).blockingFirst()
        assertEquals(listOf("はじめての旅"), dataManager.getTripnoteNoteList(TripnoteNoteListRequest(dataManager.memberId, null, null)).blockingFirst().data!!.map { it.title })

        // Nothing in the app opens the profile pages; they are entered through their own call.
        SignUpDialog.displaySignUpDialog1(activity, dataManager)
        latest.findViewById<EditText>(R.id.signUp_page_1_nickName).setText("はなまる")
        latest.findViewById<RadioButton>(R.id.signUp_page_1_radioButton_female).isChecked = true
        // Moves to page 2, which then becomes the latest dialog.
        latest.findViewById<Button>(R.id.signUp_page_1_next_btn).performClick()
        latest.findViewById<RadioButton>(R.id.signUp_page_2_radioButton_married).isChecked = true
        // Clicked rather than set, so the checkbox's click listener runs.
        latest.findViewById<CheckBox>(R.id.signUp_page_2_radioButton_student).performClick()
        latest.findViewById<RadioButton>(R.id.signUp_page_2_radioButton_magazine_on).isChecked = true
        latest.findViewById<Button>(R.id.signUp_page_2_btn_complete).performClick()
        // The only sign that the update finished is this toast.
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "Profile Updated successfully.!!" }

        // The stored member now carries the nickname, gender, marriage, job and mail choices made
        // on the two pages.
        assertEquals("はなまる", member.nickname)
        assertEquals("女性", member.gender)
        assertEquals("既婚", member.married)
        assertEquals("学生", member.job)
        assertTrue(member.allowMail)
        // My page's next profile call carries the new member's token.
        assertEquals("はなまる", dataManager.getProfile(dataManager.memberId).blockingFirst().data!!.nickname)
    }

    @Test
    fun anAddressAlreadyRegisteredIsRefused() {
        val signUp = openSignUp("hanako@example.com", "other123")

        signUp.findViewById<Button>(R.id.signup_dialog_btn_signup).performClick()
        TestServer.idleUntil { signUp.failText == activity.getString(R.string.error_user_already_registered) }

        // The existing member's stored password is unchanged, so the refused sign-up wrote
        // nothing.
        assertEquals("hanako456", store.memberByEmail("hanako@example.com")!!.password)
    }

    @Test
    fun aCarrierAddressIsRefusedWithoutARequest() {
        // An address under a carrier domain, made unique with nanoTime.
        val email = "someone${System.nanoTime()}@docomo.ne.jp"
        val signUp = openSignUp(email, "secret12")

        signUp.findViewById<Button>(R.id.signup_dialog_btn_signup).performClick()

        assertTrue(signUp.failText.startsWith("キャリアドメインメール"))
        // Refused in the dialog before any request, so no member with this address exists.
        assertNull(store.memberByEmail(email))
    }
}
