/*
 * Drives the lost-QR request flow in MainActivity against the stub server. The user picks a
 * series, an area and a book, previews it, fills the personal form with two photos and confirms.
 * The resulting mail must then be in the server's qr_code_mails table. Other tests check the book
 * picker's and the form's validation and the answers to the photo permission request. Screens are
 * reached through switchFragment and found by waitForScreen, which polls until the activity's last
 * fragment is of the asked type.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code

import android.os.Looper
import androidx.fragment.app.Fragment
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info.QRBookInfoFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview.QRBookPreviewFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalFragment
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_success.QRSuccessFragment
import jp.dordetia.android.mapplelink.widget.DropDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The lost-QR request, from the book pickers to the mail with two photos. */
@RunWith(RobolectricTestRunner::class)
class LostQrRequestTest {
    /**
     * Kept for the tests' reads of the request log and the store.
     */
    private val server = TestServer.server
    /**
     * Providers are started before the activity is built, and setup brings the activity up to
     * created, started, resumed and visible.
     */
    private val activity = host.Device.startProviders().let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun aPickedBookAndTheFormWithTwoPhotosAreMailed() {
        activity.switchFragment(ScreenId.QRBookInfo, false, true, null)
        val info = waitForScreen<QRBookInfoFragment>()
        // Mirrors the view model's progress bar, starting at true, so the wait below can end only
        // after a false has been reported.
        var loading = true
        info.viewModel.progressBar.subscribe { loading = it }
        // Each pick passes the label shown and the id the dropdown reports for it.
        pick(info, R.id.dropdownSeriesName, "エリアガイド", "1")
        pick(info, R.id.dropdownSeriesArea, "関東", "2")
        // The book lists of the start, the series and the area have all arrived.
        waitUntil { server.requestLog().count { it.contains("/api/book/list/") } >= 3 && !loading }
        // For a book, the reported id is its cover image URL.
        pick(info, R.id.dropdownSelectBook, "エリアガイド 東京", "https://cdn.example/data/cover/9784000000102.jpg")
        // onSwitchPreview moves on to the preview screen, which must show the chosen book's name.
        info.viewModel.onSwitchPreview()

        val preview = waitForScreen<QRBookPreviewFragment>()
        assertEquals("エリアガイド 東京", preview.viewModel.nameBook.get())
        preview.requireView().findViewById<android.view.View>(R.id.btnNext).performClick()

        val form = waitForScreen<QRPersonalFragment>()
        form.viewModel.run {
            edtSurname.set("山田"); edtNameSingle.set("太郎"); edtBlame.set("ヤマダ"); edtMei.set("タロウ")
            edtEmail.set("taro@example.com"); edtConfirmEmail.set("taro@example.com")
            edtInquiry.set("QRコードの紙をなくしました"); edtPhone.set("0312345678")
            // Each photo is set twice: its path in imageOne or imageTwo, and a File for that path
            // in the matching observable field.
            imageOne = photo("receipt.jpg").path; imageFileOne.set(File(imageOne!!))
            imageTwo = photo("cover.jpg").path; imageFileTwo.set(File(imageTwo!!))
        }
        form.requireView().findViewById<android.view.View>(R.id.btnNext).performClick()

        // The confirmation is a second QRPersonalFragment, so the test checks that it is a
        // different instance from the form.
        val confirm = waitForScreen<QRPersonalFragment>()
        assertTrue(confirm !== form)
        confirm.requireView().findViewById<android.view.View>(R.id.btnNext).performClick()
        waitForScreen<QRSuccessFragment>()

        // The last mail stored is this test's; its e-mail, book title and second image's file name
        // are checked.
        val mail = server.store().table("qr_code_mails").all().last()
        assertEquals("taro@example.com", mail.get("email").asString)
        assertEquals("エリアガイド 東京", mail.get("book_title").asString)
        assertEquals("cover.jpg", mail.get("image_2_name").asString)
    }

    @Test
    fun theBookInfoNeedsSeriesAreaAndBook() {
        activity.switchFragment(ScreenId.QRBookInfo, false, true, null)
        val info = waitForScreen<QRBookInfoFragment>()
        pick(info, R.id.dropdownSeriesName, "エリアガイド", "1")
        info.viewModel.onSwitchPreview()
        // Only the series is picked, so onSwitchPreview must show an alert with
        // message_validate_series_area and leave the book info screen on top.
        idle()
        assertEquals(activity.getString(R.string.message_validate_series_area), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(activity.supportFragmentManager.fragments.last() is QRBookInfoFragment)
    }

    @Test
    fun theFormRefusesHalfWidthNamesAndOnePhoto() {
        activity.switchFragment(ScreenId.QRPersonal, false, true, null)
        val form = waitForScreen<QRPersonalFragment>()
        form.viewModel.run {
            // The surname is in half-width letters, and only the first photo's path is set. Each
            // must give its own error, and the form must stay the top fragment.
            edtSurname.set("Yamada"); edtNameSingle.set("太郎"); edtBlame.set("ヤマダ"); edtMei.set("タロウ")
            edtEmail.set("taro@example.com"); edtConfirmEmail.set("taro@example.com"); edtInquiry.set("なくしました")
            imageOne = photo("receipt.jpg").path
        }
        form.requireView().findViewById<android.view.View>(R.id.btnNext).performClick()
        idle()
        assertEquals(R.string.message_is_empty_surname, form.viewModel.surnameErr.get())
        assertEquals(R.string.message_is_empty_image_one, form.viewModel.imageErr.get())
        assertTrue(activity.supportFragmentManager.fragments.last() === form)
    }

    @Test
    fun aPermissionAnswerOpensTheGalleryOrLeavesTheFormAsItIs() {
        activity.switchFragment(ScreenId.QRPersonal, false, true, null)
        val form = waitForScreen<QRPersonalFragment>()
        // A request the system cancels answers with no results.
        form.onRequestPermissionsResult(QRPersonalFragment.TypeCode.IMAGE_ONE.code, arrayOf(), IntArray(0))
        // Empty permission and result arrays must leave the form as the top fragment, with nothing
        // opened.
        assertTrue(activity.supportFragmentManager.fragments.last() === form)

        // Drains every activity already started, so the next read sees only what the granted
        // permission starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // With the permission granted for PICK_IMAGE_ONE, the form must start an
        // ACTION_GET_CONTENT intent.
        form.onRequestPermissionsResult(QRPersonalFragment.TypeCode.PICK_IMAGE_ONE.code,
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivity?.action)
    }

    /**
     * Calls onSelectValue as a user's choice would report it, at index 0. The looper is then idled
     * so the view model's reaction runs before the next step.
     */
    private fun pick(f: Fragment, dropdown: Int, value: String, id: String) {
        f.requireView().findViewById<DropDown>(dropdown).onSelectValue(value, 0, id)
        idle()
    }

    /**
     * Writes 2048 bytes counting up from 0, with each value cut to a byte so it wraps, so each
     * photo is a non-empty file in the cache.
     */
    private fun photo(name: String) = File(activity.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }

    private inline fun <reified T : Fragment> waitForScreen(): T {
        waitUntil { activity.supportFragmentManager.fragments.lastOrNull() is T }
        // last is read again after the wait; if waitUntil ran out of rounds, the cast fails here.
        return activity.supportFragmentManager.fragments.last() as T
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 1500 rounds of idling the main looper and sleeping 20 ms, which is about 30 seconds of
     * sleep. When the rounds run out it returns without failing, leaving the caller's next cast or
     * assertion to report it.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(1500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
