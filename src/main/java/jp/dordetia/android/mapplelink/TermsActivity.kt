/*
 * Shows the terms of use in a WebView and records the user's agreement before moving on to
 * PermissionActivity. A network callback is registered first, and its flag picks between the terms
 * and a reload button. Scrolling the WebView drives a hint balloon and turns on the agree buttons
 * near the end of the page. The callback is unregistered and the binding cleared in onDestroy.
 */
package jp.dordetia.android.mapplelink

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import jp.dordetia.android.mapplelink.databinding.ActivityTermsBinding
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.tutorial.adapter.ObservableWebView
import jp.dordetia.android.mapplelink.utils.hide
import jp.dordetia.android.mapplelink.utils.show
import kotlin.math.min

class TermsActivity : AppCompatActivity(), ObservableWebView.OnScrollChangedCallback {
    private var _binding: ActivityTermsBinding? = null
    /**
     * Valid only between the inflate in onCreate and onDestroy; reading it outside that span
     * throws NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Written by the network callback, which runs off the UI thread.
     */
    var isNetworkAvailable: Boolean = false
    /**
     * Assigned only when the application is a MappleApplication; the agree handler relies on this
     * having happened.
     */
    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before inflating, so the check below sees only what the callback has set by
        // then.
        checkChangeNetwork()

        _binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

         if(application is MappleApplication){
             dataManager = (application as MappleApplication).dataManager
         }

        // When offline, only the reload button shows; the agree buttons stay hidden.
        if(!isNetworkAvailable) {
            binding.btnAgree.visibility = View.GONE
            binding.btnNotAgree.visibility = View.GONE
            binding.btnReloadPage.visibility = View.VISIBLE
        }else{
            showTerms()
        }

        binding.btnNotAgree.setOnClickListener {
            finish()
        }

        binding.btnAgree.setOnClickListener {
            dataManager.saveAgreeTerms(true)
            openPermissionActivity()
        }

        // Relaunches this activity with the same intent and no animations, which registers the
        // callback again and redoes the network check.
        binding.btnReloadPage.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    private fun showTerms(){
        binding.btnAgree.visibility = View.VISIBLE
        binding.btnNotAgree.visibility = View.VISIBLE
        binding.btnReloadPage.visibility = View.GONE

        openLinkURL()
        binding.wbBbTerms.setOnScrollChangedCallback(this)
    }

    private fun openLinkURL(){
        val myWebView = WebView(this)
        // A spare WebView supplies the platform's default user agent, and the app token is
        // appended to it.
        val defaultUserAgent = myWebView.settings.userAgentString
        val useAgent = "$defaultUserAgent MappleLink/27.3"

        binding.apply {
            wbBbTerms.settings.userAgentString = useAgent
            wbBbTerms.settings.javaScriptEnabled = true
            wbBbTerms.loadUrl("https://app-web.example/wv-terms_Android")
            wbBbTerms.webViewClient = object :
                WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The progress bar stands in for the WebView while each page loads.
                    binding.progressLoadTerms.visibility = View.VISIBLE
                    binding.wbBbTerms.visibility = View.GONE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    binding.apply {
                        baloonView.show()
                        progressLoadTerms.visibility = View.GONE
                        wbBbTerms.visibility = View.VISIBLE

                        // Jumps back to the top, so the scroll fraction in onScroll restarts from
                        // zero.
                        binding.wbBbTerms.pageUp(true)

                        // Adds 60px of bottom padding to the page body through JavaScript.
                        wbBbTerms.loadUrl(
                            "javascript:(function(){ document.body.style.paddingBottom = '60px'})();"
                        )
                    }
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    private var networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            println("DKS onAvailable")
            isNetworkAvailable = true
            // The callback comes on another thread, often after onCreate has already shown the
            // reload button; the terms are then shown on the UI thread.
            runOnUiThread {
                // The safe call skips this after onDestroy has cleared the binding. The visibility
                // check runs showTerms only while the offline state is on screen.
                if (_binding?.btnReloadPage?.visibility == View.VISIBLE) showTerms()
            }
        }

        override fun onLost(network: Network) {
            Toast.makeText(this@TermsActivity, getString(R.string.message_not_internet), Toast.LENGTH_SHORT).show()
            isNetworkAvailable = false
        }
    }

    private fun checkChangeNetwork(){
        // 네트워크 상태 확인
        val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 24 and later this follows the default network; earlier versions track any network
        // with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(networkCallback)
        }else{
            val networkRequestBuilder = NetworkRequest.Builder()
            networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            manager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)
        }
    }

    private fun openPermissionActivity(){
        val intent = Intent(this, PermissionActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Scrollable height in pixels. For example, contentHeight 1000, scaleY 1, density 2 and
        // height 800 give 2000 - 800 - 2 = 1198. A scroll of t = 599 then gives fraction 0.5.
        val denominator = (binding.wbBbTerms.contentHeight * binding.wbBbTerms.scaleY
                * resources.displayMetrics.density - binding.wbBbTerms.height
                - resources.displayMetrics.density)
        val fraction = min((t / denominator), 1.0f)
        // Both checks run in this order, so the balloon shows only for fractions between 0.01 and
        // 0.1 and is hidden above that.
        if (fraction > 0.01) {
            binding.baloonView.show()
        }
        if (fraction > 0.1) {
            binding.baloonView.hide()
        }

        // Past 90% of the page both buttons are enabled and the agree button turns green; nothing
        // here disables them again.
        if(fraction > 0.9){
            binding.btnAgree.background = resources.getDrawable(R.drawable.btn_green_round_bg, null)
            binding.btnAgree.isEnabled = true
            binding.btnNotAgree.isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Stops callbacks from reaching this destroyed activity.
        manager.unregisterNetworkCallback(networkCallback)

        _binding = null
    }
}
