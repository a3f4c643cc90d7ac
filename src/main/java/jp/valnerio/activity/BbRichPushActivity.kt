/*
 * Shows a rich push page in a WebView: onCreate reads the page URL from the intent extra, colors
 * the close button from a UiModel, then loads the page. The WebViewClient sends links with a
 * non-http(s) scheme, and http(s) links whose external_link query parameter is "true", to an
 * ACTION_VIEW intent and then finishes the activity. Load errors switch to a bundled error page
 * and swap the close button for a reload button, and the isError flag stops onPageFinished from
 * swapping them back. On an SSL error the handler is kept in sslErrorHandler and a BbDialog is
 * shown; its positive button proceeds and its negative button cancels.
 */
package jp.valnerio.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import jp.valnerio.Define
import jp.valnerio.R
import jp.valnerio.dialog.BbDialog
import jp.valnerio.enumurate.DialogStyle
import jp.valnerio.listener.BbDialogListener
import jp.valnerio.logic.ui.UiModel
import jp.valnerio.logic.ui.UiUtil

class BbRichPushActivity : AppCompatActivity(), BbDialogListener {

    companion object {
        enum class IntentKey(val key: String) {
            CONTENT_RICH_URL("key.bb.notification.richUrl")
        }
    }

    private val TAG = javaClass.simpleName

    private var uiModel: UiModel? = null
    /**
     * Set by either onReceivedError overload and cleared only by the reload button; while true,
     * onPageFinished leaves the reload button showing.
     */
    private var isError: Boolean = false
    /**
     * Holds the handler from the latest onReceivedSslError until a dialog button uses it; while it
     * is null, the ?. calls in the dialog callbacks do nothing.
     */
    private var sslErrorHandler: SslErrorHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bb_rich_push)

        // Must run before layoutViews, which reads uiModel; a null model leaves the close button
        // with its layout defaults.
        uiModel = UiUtil.parseJsonIfNeeds(applicationContext)
        layoutViews()
        setupWebView(findViewById(R.id.wb_bb_rich_push), intent.getStringExtra(IntentKey.CONTENT_RICH_URL.key))

        findViewById<Button>(R.id.btn_close).setOnClickListener { close() }

        findViewById<Button>(R.id.btn_reload).setOnClickListener {
            // Clearing isError first lets onPageFinished bring back the close button if the retry
            // loads without error.
            isError = false
            findViewById<WebView>(R.id.wb_bb_rich_push).loadUrl(intent.getStringExtra(IntentKey.CONTENT_RICH_URL.key)!!)
        }
    }

    override fun onDialogPositiveButtonClicked(dialog: BbDialog) {
        sslErrorHandler?.proceed()
    }

    override fun onDialogNegativeButtonClicked(dialog: BbDialog) {
        sslErrorHandler?.cancel()
    }

    /**
     * Setup WebView.
     */
    @SuppressLint("setJavaScriptEnabled")
    private fun setupWebView(webView: WebView, url: String?) {
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.webChromeClient = WebChromeClient()

        webView.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                if (uri.scheme != "http" && uri.scheme != "https") {
                    openUri(uri)
                    close()
                    return true
                } else if (uri.getQueryParameter("external_link") == "true") {
                    openUri(uri)
                    close()
                    return true
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url
                // If request is null, uri is null, both comparisons are true, and openUri receives
                // a null Uri.
                if (uri?.scheme != "http" && uri?.scheme != "https") {
                    openUri(uri)
                    close()
                    return true
                } else if (uri?.getQueryParameter("external_link") == "true") {
                    openUri(uri)
                    close()
                    return true
                }
                return false
            }

            private fun openUri(uri: Uri?) {
                Intent(Intent.ACTION_VIEW, uri).apply {
                    // With NEW_TASK, CLEAR_TASK clears any existing task of the target activity
                    // before starting it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(this)
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                sslErrorHandler = handler
                showSslErrorDialog()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // ========================================
                // In API < 23, all errors go through this route
                // ========================================

                view?.loadUrl("file:///android_asset/${getString(R.string.bb_loaderror_html)}")
                isError = true
                findViewById<Button>(R.id.btn_close).visibility = View.GONE
                findViewById<Button>(R.id.btn_reload).visibility = View.VISIBLE
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame failures replace the page; a failed subresource such as an image
                // leaves it as it is.
                if (request?.isForMainFrame != true) return
                view.loadUrl("file:///android_asset/${getString(R.string.bb_loaderror_html)}")
                isError = true
                findViewById<Button>(R.id.btn_close).visibility = View.GONE
                findViewById<Button>(R.id.btn_reload).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The error page itself fires onPageFinished once it has loaded, so without this
                // check the reload button would be hidden again.
                if (!isError) {
                    findViewById<Button>(R.id.btn_close).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_reload).visibility = View.GONE
                }
            }
        }

        webView.loadUrl(url!!)
    }

    private fun showSslErrorDialog() {
        Bundle().apply {
            putString(Define.KEY_DIALOG_MESSAGE, getString(R.string.bb_dialog_message_ssl_error))
            putSerializable(Define.KEY_DIALOG_STYLE, DialogStyle.NORMAL)
            BbDialog.newInstance(this).show(supportFragmentManager, "SSL_ERROR")
        }
    }

    /**
     * Close this activity.
     */
    private fun close() {
        finish()
    }

    /**
     * Set colors to buttons.
     */
    private fun layoutViews() {
        val closeBgColor = uiModel?.richPush?.closeBgColor.getColorValue()
        val closeTextColor = uiModel?.richPush?.closeTextColor.getColorValue()
        val buttonTextSize = uiModel?.richPush?.buttonTextSize ?: 0

        findViewById<Button>(R.id.btn_close).also { button ->
            if (closeBgColor != Color.WHITE) { button.setBackgroundColor(closeBgColor) }
            if (closeTextColor != Color.WHITE) { button.setTextColor(closeTextColor) }
            // The Button.textSize setter takes sp units; a missing value becomes 0 and keeps the
            // layout size.
            if (buttonTextSize > 0) { button.textSize = 1.0F * buttonTextSize }
        }
    }

    /**
     * Calculates an aRGB color value based on an rgb hexa string.
     * Returns white (-1) when the string is missing or invalid.
     */
    private fun String?.getColorValue(): Int {
        // "FF0000" becomes parseColor("#FF0000"), opaque red; "#FF0000" (length 7) and "GG0000"
        // (parse throws) both give white.
        if (this == null || this.length != 6) return Color.WHITE

        return try { Color.parseColor("#${this}") } catch(e: Exception) { Color.WHITE }
    }
}
