/*
 * Opens each of four My page rows in turn and checks the URL that PolicyFragment's web view was
 * last asked to load. After each row it goes back, so the next row is tapped on My page.
 */
package jp.dordetia.android.mapplelink.fragments.policy

import android.webkit.WebView
import jp.dordetia.android.mapplelink.AccountScreens
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.openFromMyPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My page's terms, privacy, credits and cancellation rows open their pages in PolicyFragment's web view. */
@RunWith(RobolectricTestRunner::class)
class PolicyFragmentTest {

    @Test
    fun eachRowLoadsItsPage() {
        val activity = AccountScreens.openMyPage(AccountScreens.newMember("けんた"))
        val pages = listOf(
            R.id.btnTerms to "https://appweb.example/wv-terms_Android",
            R.id.btnPrivacy to "https://appweb.example/wv-privacy",
            R.id.btnCredit to "https://appweb.example/wv-credit",
            R.id.btnSubscriptionCancel to "https://appweb.example/method_of_cancellation_Android.html")

        // Back must remove the policy screen before the next row is tapped; idleUntil waits until
        // it is no longer added.
        for ((row, url) in pages) {
            val policy = activity.openFromMyPage<PolicyFragment>(row)
            // lastLoadedUrl is the Robolectric shadow's record of the URL passed to the web view;
            // no page is fetched.
            assertEquals(url, shadowOf(policy.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            activity.onBackPressed(null, null)
            TestServer.idleUntil { !policy.isAdded }
        }
    }
}
