/*
 * Checks the profile edit screen opened from My page against the stub server. Saving edited fields
 * updates the server's member and closes the screen, and cancelling an untouched profile closes it
 * without asking. Withdrawing deactivates the member and ends its sessions, and a session already
 * ended on the server logs the app out. Each test starts from a new member with My page open.
 * openEditProfile opens the edit screen and returns only once the loaded nickname is in the view
 * model.
 */
package jp.dordetia.android.mapplelink.fragments.my_page

import android.view.View
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.edit_profile.EditProfileFragment
import jp.dordetia.android.mapplelink.myPage
import jp.dordetia.android.mapplelink.openFromMyPage
import jp.dordetia.android.mapplelink.fragments.home.texts
import jp.dordetia.android.mapplelink.screen
import jp.dordetia.android.mapplelink.widget.BottomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Member

/** Editing the profile, withdrawing, and the 401 rule, from My page's "edit profile" row. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private val dataManager get() = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
    private lateinit var member: Member
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        member = AccountScreens.newMember("けんた")
        activity = AccountScreens.openMyPage(member)
    }

    /**
     * Waiting for the nickname means the server's profile is in the view model before a test edits
     * fields or cancels.
     */
    private fun openEditProfile(): EditProfileFragment {
        val screen = activity.openFromMyPage<EditProfileFragment>(R.id.btnEditProfile)
        TestServer.idleUntil { screen.viewModel.edtName.get() == "けんた" }
        return screen
    }

    @Test
    fun editTheProfile() {
        // The label check below reads every text under the screen's view and requires each
        // choice's label string to be among them.
        val screen = openEditProfile()
        // each choice reads its label, as on the sign-up pages
        assertTrue(texts(screen.requireView()).containsAll(listOf(R.string.birth_yeat, R.string.gender, R.string.living,
            R.string.marriage_status, R.string.occupation, R.string.txt_email_magazine_reception_setting).map(activity::getString)))
        screen.viewModel.edtName.set("けんじ")
        // The year is set with its 年 suffix as the screen shows it. The server's member must then
        // hold "1990" without the suffix.
        screen.viewModel.txtYear.set("1990年")
        screen.viewModel.txtJob.set("学生")

        screen.requireView().findViewById<View>(R.id.btnUpdate).performClick()
        TestServer.idleUntil { member.nickname == "けんじ" }
        // Two waits: first for the server's nickname, then for the screen to close once the update
        // has answered.
        TestServer.idleUntil { activity.screen<EditProfileFragment>() == null }   // the answer leaves the screen

        assertEquals("1990", member.birthYear)
        assertEquals("学生", member.job)
    }

    @Test
    fun leavingAnUneditedProfileWithEmptyFieldsAsksNothing() {
        val screen = openEditProfile()   // a new member: no gender, year, address, job or marital status

        // With nothing changed, onCancel must close the screen directly; the wait ends only once
        // no EditProfileFragment is found.
        screen.viewModel.onCancel()
        TestServer.idleUntil { activity.screen<EditProfileFragment>() == null }
    }

    @Test
    fun withdrawingDeactivatesTheMemberAndLogsOut() {
        val screen = openEditProfile()

        screen.requireView().findViewById<View>(R.id.btnUnSubcribe).performClick()
        // The confirm dialog is a BottomDialog added to the screen's child fragment manager under
        // the tag EditProfileFragment. The test waits until it is resumed before clicking txtNext
        // inside it.
        TestServer.idleUntil { screen.childFragmentManager.findFragmentByTag("EditProfileFragment")?.isResumed == true }
        (screen.childFragmentManager.findFragmentByTag("EditProfileFragment") as BottomDialog)
            .requireView().findViewById<View>(R.id.txtNext).performClick()
        TestServer.idleUntil { dataManager.accessToken.isEmpty() }

        assertFalse(member.active)
        // No session in the server's store may still belong to the member.
        assertEquals(0, TestServer.server.store().sessions().values.count { it == member.id })
    }

    @Test
    fun aSessionEndedOnTheServerLogsTheAppOut() {
        // Ends the member's sessions on the server first, so the request made when the edit
        // profile row is tapped carries a token the server no longer has. The app must then show
        // the invalid_token toast and clear the stored token and member id.
        TestServer.server.store().endSessionsOf(member.id)

        activity.myPage().requireView().findViewById<View>(R.id.btnEditProfile).performClick()
        TestServer.idleUntil { ShadowToast.showedToast(activity.getString(R.string.invalid_token)) }

        assertEquals("", dataManager.accessToken)
        assertEquals("", dataManager.memberId)
    }
}
