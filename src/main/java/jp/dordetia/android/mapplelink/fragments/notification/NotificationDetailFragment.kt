/*
 * Shows one notification's HTML content in a WebView, looked up by the mst_information_id argument
 * through NotificationDetailViewModel. When the notification arrives its content is loaded, it is
 * flagged as read and it is published on RxBus. Links tapped in the page are handed to outside
 * apps, and errors from showMsgError are shown as messages. Both subscriptions go to
 * addToDisposable.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationDetailBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.utils.RxBus
import jp.dordetia.android.mapplelink.utils.loadHtmlIntoWebView

class NotificationDetailFragment :
    BaseFragment<NotificationDetailViewModel, FragmentNotificationDetailBinding>() {

    private var _binding: FragmentNotificationDetailBinding? = null
    private val binding get() = _binding!!
    private var appDataManager: AppDataManager? = null

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
    }

    override fun initData() {
        if (requireActivity().application is MappleApplication) {
            appDataManager = (requireActivity().application as MappleApplication).dataManager
        }
        // Must be present and numeric: the !! and toInt() below throw otherwise.
        val mstInformationId = arguments?.getString("mst_information_id")

        // Appends an app marker to the platform default user agent, read from a throwaway WebView.
        val userAgentString = WebView(context!!).settings.userAgentString + " MappleLink/27.3"
        binding.webView.settings.userAgentString = userAgentString
        binding.webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates by itself. Non-empty URLs that
            // do not contain facebook_id, ignoring case, open in an external ACTION_VIEW app; the
            // rest are dropped.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if ((request?.url).toString()
                        .isNotEmpty() && !(request?.url).toString().contains("facebook_id", true)
                ) {
                    val url = request?.url
                    url?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, it))
                    }
                }
                return true
            }
        }
        // Content is loaded only when present, but the emitted notification is still set read and
        // published on RxBus, even when it is null.
        val disposable = viewModel.transform(mstInformationId!!.toInt()).notification.subscribe {
            it?.content?.let {
                binding.webView.loadHtmlIntoWebView(it)
            }
            it?.isRead = true
            RxBus.publish(it)
        }
        addToDisposable(disposable)
        val errorMessageDisposable =
            viewModel.showMsgError.subscribe { showMessage(it) }
        addToDisposable(errorMessageDisposable)
    }

    override val titleToolBar = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is usable only from here until onDestroyView clears _binding.
        _binding = FragmentNotificationDetailBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun createViewModel(): Class<NotificationDetailViewModel> {
        return NotificationDetailViewModel::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val resourceLayout: Int
        get() = R.layout.fragment_notification_detail

    override fun screenId(): ScreenId {
        return ScreenId.NotificationDetailFragment
    }
}
