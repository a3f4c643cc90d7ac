/*
 * Opens the URL passed in the "INTERNAL" extra in a WebView, with buttons for back, forward and
 * close. The page uses the app's user agent and has JavaScript on. Link clicks go to an optional
 * listener, whose result decides whether the WebView loads them itself. View references are
 * dropped in onDestroy.
 */
package jp.dordetia.android.mapplelink

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import jp.dordetia.android.mapplelink.widget.MappleWebview

class WebViewInternalActivity : AppCompatActivity() {
    private lateinit var linkURL: String
    private var layoutNext: LinearLayout? = null
    private var layoutBack: LinearLayout? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var btnCancel: ImageButton? = null

    /**
     * When set, this decides each link navigation in shouldOverrideUrlLoading; when null, the
     * WebView loads links itself.
     */
    var onInteractListener: MappleWebview.OnInteractListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("■", "WebViewInternalActivity：onCreate")
        setContentView(R.layout.activity)
        // The extra is required; if it is missing, the !! throws NullPointerException during
        // onCreate.
        linkURL = intent.getStringExtra("INTERNAL")!!

        layoutNext = findViewById(R.id.layoutNext)
        layoutBack = findViewById(R.id.layoutBack)
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)

        btnCancel = findViewById(R.id.btnCancel)

        btnCancel!!.setOnClickListener {
            closeWeb()
        }

        layoutNext!!.setOnClickListener {
            // Forward and back move through the WebView's own history and do nothing when there is
            // no entry in that direction.
            if(webView!!.canGoForward()){
                webView!!.goForward()
            }
        }

        layoutBack!!.setOnClickListener {
            if(webView!!.canGoBack()){
                webView!!.goBack()
            }
        }

        loadPage()
    }

    private fun loadPage(){
        // Same user agent token as the terms screen, appended to the platform default.
        val useAgent = "${WebView(this).settings.userAgentString} MappleLink/27.3"

        webView!!.settings.userAgentString = useAgent
        // HTTP resources are never loaded inside an HTTPS page.
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView!!.settings.javaScriptEnabled = true
        webView!!.webChromeClient = WebChromeClient()
        webView!!.loadUrl(linkURL)
        webView!!.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar?.let { it.visibility = View.VISIBLE }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.let { it.visibility = View.GONE }
                webView?.let { it.visibility = View.VISIBLE }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true stops the WebView from loading the URL; the listener's answer is
                // passed straight through.
                return if (onInteractListener != null) {
                    val url: Uri? = request?.url
                    // The listener receives null when the request or its URL is missing.
                    val urlString: String? = if (request != null && url != null) url.toString() else null
                    onInteractListener!!.handleUrl(urlString)
                } else {
                    false
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page callbacks use safe calls, so they do nothing once these references are null.
        layoutNext = null
        layoutBack = null
        webView = null
        progressBar = null

        btnCancel = null
    }

    private fun closeWeb(){
        val fragmentManager: FragmentManager = supportFragmentManager
        // Closing first pops a fragment back stack entry if there is one; otherwise it falls back
        // to the activity's Back handling.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            onBackPressed()
        }
    }
}
