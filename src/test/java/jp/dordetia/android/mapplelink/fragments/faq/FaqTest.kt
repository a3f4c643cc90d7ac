/*
 * Robolectric tests of the FAQ screens reached from My Page as a new member: the FAQ list with its
 * notice, and the contact form with two attached images through preview to completion. Before each
 * test the shared server store's inquiry_message document is replaced, and after it the saved copy
 * is put back, so other tests see the original. Navigation uses the real buttons, and
 * TestServer.idleUntil polls until the expected screen is resumed.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.openFromMyPage
import jp.dordetia.android.mapplelink.screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The FAQ list with its notice, and the contact form through its preview to the completion screen. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {
    /**
     * This is a getter, so each use fetches the store from TestServer again.
     */
    private val store get() = TestServer.server.store()
    private val savedNotice = TestServer.server.store().document("inquiry_message")
    private lateinit var activity: MainActivity

    @Before
    fun openMyPage() {
        store.setDocument("inquiry_message", JsonParser.parseString("""{"message":"年末年始はお休みです"}"""))
        // A new member is created first, then My Page is opened as that member.
        activity = AccountScreens.openMyPage(AccountScreens.newMember("けんた"))
    }

    @After
    fun restoreNotice() {
        store.setDocument("inquiry_message", savedNotice)
    }

    @Test
    fun faqListWithItsNotice() {
        val faq = activity.openFromMyPage<FaqTopFragment>(R.id.btnFaq)
        val list = faq.requireView().findViewById<RecyclerView>(R.id.rvFaq)
        val notice = faq.requireView().findViewById<TextView>(R.id.newYearText)

        // The four FAQ entries and the notice text load asynchronously, so both are polled
        // together.
        TestServer.idleUntil { list.adapter?.itemCount == 4 && notice.text.toString() == "年末年始はお休みです" }
        assertEquals(View.VISIBLE, notice.visibility)
    }

    /** FAQ → contact (the FAQ page in PolicyFragment) → form. */
    private fun openContactForm(): FaqContactFragment {
        val faq = activity.openFromMyPage<FaqTopFragment>(R.id.btnFaq)
        faq.requireView().findViewById<View>(R.id.btnNext).performClick()
        // The next button opens PolicyFragment, which shows the FAQ contact page before the form.
        TestServer.idleUntil { activity.screen<PolicyFragment>()?.isResumed == true }
        activity.screen<PolicyFragment>()!!.requireView().findViewById<View>(R.id.btnNext).performClick()
        TestServer.idleUntil { activity.screen<FaqContactFragment>()?.isResumed == true }
        return activity.screen<FaqContactFragment>()!!
    }

    /**
     * All seven fields are set through the view model's observables and not typed into views; the
     * surname is a parameter so the stored enquiry can be matched by it.
     */
    private fun FaqContactFragment.fill(surname: String) {
        viewModel.getEdtSurname().set(surname)
        viewModel.getEdtSingleName().set("太郎")
        viewModel.getEdtBlame().set("ヤマダ")
        viewModel.getEdtMei().set("タロウ")
        viewModel.getEdtMailAddress().set("taro@example.com")
        viewModel.getEdtMailAddressConfirm().set("taro@example.com")
        viewModel.getEdtQuestionContent().set("ログインできません")
    }

    /**
     * Writes a 2048-byte file named after the given name into the cache directory and returns it,
     * to be attached as an image.
     */
    private fun image(name: String) =
        File(activity.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }

    @Test
    fun theContactFormSendsTwoImagesAndEndsOnTheCompletionScreen() {
        val form = openContactForm()
        form.fill("山田")
        for ((code, file) in listOf(FaqContactFragment.TypeCode.PICK_IMAGE_ONE to image("one.png"),
                FaqContactFragment.TypeCode.PICK_IMAGE_TWO to image("two.png"))) {
            // onActivityResult is called directly with each pick code and a file URI, as the image
            // picker would return them.
            form.onActivityResult(code.code, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        form.requireView().findViewById<View>(R.id.btnNext).performClick()
        // The preview is a second FaqContactFragment, so the wait needs an instance other than
        // form that is resumed.
        TestServer.idleUntil { activity.screen<FaqContactFragment>().let { it != null && it !== form && it.isResumed } }
        activity.screen<FaqContactFragment>()!!.requireView().findViewById<View>(R.id.btnNext).performClick()
        TestServer.idleUntil { activity.screen<FaqCompleteFragment>()?.isResumed == true }

        // last() takes the newest enquiry, since the shared table may hold rows from other tests.
        val enquiry = store.table("enquiries").all().last()
        assertEquals("山田", enquiry["lname"].asString)
        assertEquals("one.png", enquiry["image_1_name"].asString)
        assertEquals("two.png", enquiry["image_2_name"].asString)
    }
}
