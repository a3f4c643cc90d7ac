/*
 * Builds the terms screen from intent extras, styles its views from the parsed UI model, loads the
 * terms page into a WebView and, on agreement, stores the time, tells the app and closes. When
 * scrolling is required, the agree button is unlocked by one of two checks: a scroll listener for
 * long pages, or a check after loading for pages that fit on screen. layoutViews needs both the
 * inflated layout and uiModel, so setContentView and the parse must come before it. Declining,
 * when its button is shown, only closes the screen.
 */
package jp.valnerio.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import jp.valnerio.Define
import jp.valnerio.R
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.logic.ui.UiModel
import jp.valnerio.logic.ui.UiUtil
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.database.SQLiteManager
import jp.valnerio.utils.HttpUtil
import jp.valnerio.utils.LogUtil

/**
 * Shows the terms of use (BbManager.confirmTermsOfUse) and records the user's agreement. When
 * asked to, the agree button works only once the terms have been scrolled to the end.
 */
class BbTermsActivity : AppCompatActivity() {

    /**
     * Intent extra keys read in onCreate; when one is absent the API key falls back to empty, the
     * booleans to false, and the message to the bb_terms_scroll_message resource.
     */
    companion object {
        private const val TAG = "BbTermsActivity"
        const val KEY_API_KEY = "key.bb.apiKey"
        const val KEY_SCROLL_MESSAGE = "key.bb.ScrollMessage"
        const val KEY_NEED_SCROLL_TO_AGREE = "key.bb.NeedScrollToAgree"
        /**
         * Whatever its string says, this flag only decides whether the decline button is shown;
         * false or absent hides it with GONE, so it takes no layout space.
         */
        const val KEY_SHOW_NOT_AGREE_BUTTON = "key.bb.AgreeBtnEnable"
    }

    /**
     * Nullable; layoutViews applies no styling while it is null.
     */
    private var uiModel: UiModel? = null

    /**
     * Needed because JavaScript is switched on for the WebView further down.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SQLiteManager.init(applicationContext)
        setContentView(R.layout.activity_bb_terms)

        // Parsed before layoutViews, which reads it; both run after setContentView so findViewById
        // can find the views.
        uiModel = UiUtil.parseJsonIfNeeds(applicationContext)
        layoutViews()

        val apiKey = intent.getStringExtra(KEY_API_KEY) ?: ""
        val needScroll = intent.getBooleanExtra(KEY_NEED_SCROLL_TO_AGREE, false)
        val agreeButton = findViewById<Button>(R.id.btn_bb_terms_agree)
        val notAgreeButton = findViewById<Button>(R.id.btn_bb_terms_not_agree)
        val scrollText = findViewById<TextView>(R.id.tv_bb_terms_scroll)
        val webView = findViewById<WebView>(R.id.wb_bb_terms)

        notAgreeButton.visibility =
            if (intent.getBooleanExtra(KEY_SHOW_NOT_AGREE_BUTTON, false)) View.VISIBLE else View.GONE
        // Declining stores nothing and sends nothing to the app.
        notAgreeButton.setOnClickListener { finish() }
        agreeButton.setOnClickListener { agree() }

        if (needScroll) {
            // Stays disabled until one of the two end-of-page checks turns it on; once on,
            // scrolling back up does not turn it off again.
            agreeButton.isEnabled = false
            scrollText.text = intent.getStringExtra(KEY_SCROLL_MESSAGE) ?: getString(R.string.bb_terms_scroll_message)
            scrollText.visibility = View.VISIBLE
            // Fires on every scroll change, but setting the button to enabled and the text to GONE
            // more than once has no further effect.
            webView.setOnScrollChangeListener { view, _, _, _, _ ->
                // The end is reached when the page can scroll down no further.
                if (!view.canScrollVertically(1)) {
                    agreeButton.isEnabled = true
                    scrollText.visibility = View.GONE
                }
            }
        } else {
            scrollText.visibility = View.GONE
        }

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // A page that fits on the screen is already at its end.
                if (needScroll) {
                    // post runs the check after the pending layout pass, so canScrollVertically
                    // sees the rendered page; contentHeight > 0 keeps an empty page from unlocking
                    // the button.
                    view.post {
                        if (view.contentHeight > 0 && !view.canScrollVertically(1)) {
                            agreeButton.isEnabled = true
                            scrollText.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // The API key is added to the query string as it is; HttpUtil.resolveUrl turns the path
        // into the URL that is loaded.
        webView.loadUrl(HttpUtil.resolveUrl(Define.ATBMS_SERVER_REQUEST_TERMSOFUSE + "?key=" + apiKey))
    }

    /**
     * The agreement time is stored in epoch seconds; the app is told, which also starts a
     * monitoring request waiting for the agreement.
     */
    private fun agree() {
        LogUtil.d(TAG, "agree()")
        // Integer division drops the milliseconds, e.g. 12_345 ms gives 12 s.
        BbSettingsDao.getInstance().setBbSettings(agreementTimestamp = System.currentTimeMillis() / 1000)
        // Sent before finish(), with no message text.
        BbManager.getInstance(applicationContext).sendNotificationToApp(ResultStatusCode.BB_TERMS_AGREED, "")
        finish()
    }

    /**
     * Applies the colors and sizes of bbui.json; missing values keep the layout's.
     */
    private fun layoutViews() {
        // Returns without styling when there is no model or no terms section; each colour and size
        // below is applied on its own.
        val terms = uiModel?.terms ?: return
        findViewById<TextView>(R.id.tv_bb_terms_title).also { view ->
            terms.titleBgColor.toColor()?.let { view.setBackgroundColor(it) }
            terms.titleTextColor.toColor()?.let { view.setTextColor(it) }
            // Sizes of zero or below are skipped; a positive size is set through textSize, which
            // takes sp, e.g. 18 gives 18sp.
            terms.titleTextSize?.takeIf { it > 0 }?.let { view.textSize = 1.0F * it }
        }
        findViewById<Button>(R.id.btn_bb_terms_agree).also { button ->
            terms.agreeBgColor.toColor()?.let { button.setBackgroundColor(it) }
            terms.agreeTextColor.toColor()?.let { button.setTextColor(it) }
            // Both buttons use the same buttonTextSize.
            terms.buttonTextSize?.takeIf { it > 0 }?.let { button.textSize = 1.0F * it }
        }
        findViewById<Button>(R.id.btn_bb_terms_not_agree).also { button ->
            terms.notAgreeBgColor.toColor()?.let { button.setBackgroundColor(it) }
            terms.notAgreeTextColor.toColor()?.let { button.setTextColor(it) }
            terms.buttonTextSize?.takeIf { it > 0 }?.let { button.textSize = 1.0F * it }
        }
        terms.contentBgColor.toColor()?.let { findViewById<WebView>(R.id.wb_bb_terms).setBackgroundColor(it) }
        findViewById<TextView>(R.id.tv_bb_terms_scroll).also { view ->
            terms.scrollTextBgColor.toColor()?.let { view.setBackgroundColor(it) }
            terms.scrollTextColor.toColor()?.let { view.setTextColor(it) }
            terms.scrollTextSize?.takeIf { it > 0 }?.let { view.textSize = 1.0F * it }
        }
    }

    /**
     * A six-digit rgb hex string as a color; null when missing or invalid.
     */
    private fun String?.toColor(): Int? {
        // Only six characters pass, e.g. "ff0000"; "#ff0000" (seven) and an eight-digit "80ff0000"
        // are rejected.
        if (this == null || this.length != 6) return null
        // A six-digit value becomes fully opaque, e.g. "ff0000" gives 0xFFFF0000; non-hex text
        // such as "zzzzzz" makes parseColor throw, and that is turned into null.
        return try { Color.parseColor("#${this}") } catch (e: Exception) { null }
    }
}
