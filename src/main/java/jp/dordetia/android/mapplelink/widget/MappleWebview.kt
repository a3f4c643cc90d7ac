package jp.dordetia.android.mapplelink.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import jp.dordetia.android.mapplelink.databinding.MappleWebviewBinding

/**
 * A WebView with a progress bar (layout mapple_webview), sending the app's user agent suffix like
 * the app's other web views.
 */
class MappleWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = MappleWebviewBinding.inflate(LayoutInflater.from(context), this)

    /** When set, it decides whether a link is kept out of this view (true) or loaded here. */
    var onInteractListener: OnInteractListener? = null

    init {
        binding.webView.settings.userAgentString = "${binding.webView.settings.userAgentString} MappleLink/27.3"
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                onInteractListener?.handleUrl(request?.url?.toString()) ?: false
        }
    }

    /** Loads the page; javaScriptEnabled turns on JavaScript for it. */
    @SuppressLint("SetJavaScriptEnabled")
    @JvmOverloads
    fun loadUrl(url: String, javaScriptEnabled: Boolean = false) {
        binding.webView.settings.javaScriptEnabled = javaScriptEnabled
        binding.webView.loadUrl(url)
    }

    fun canGoBack(): Boolean = binding.webView.canGoBack()

    fun onBackWebView() {
        binding.webView.goBack()
    }

    interface OnInteractListener {
        fun handleUrl(url: String?): Boolean
    }
}
