/*
 * Shows one of several web pages in a WebView, chosen by the integer TYPE argument matched against
 * the Type values. initView sets the header title and the page to load, decides whether the view
 * model's button is shown, and makes the header back action step through WebView history before
 * leaving the screen. The view binding is created in onCreateView and cleared in onDestroyView, so
 * binding is usable only between them.
 */
package jp.dordetia.android.mapplelink.fragments.policy

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.valnerio.manager.BbManager
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentPolicyBinding
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment.Type.*

/**
 * Show Term Of Use Or Privacy Policy
 */
class PolicyFragment : BaseFragment<PolicyViewModel, FragmentPolicyBinding>() {
    private var _binding: FragmentPolicyBinding? = null

    // Throws if read before onCreateView or after onDestroyView, when _binding is null.
    private val binding get() = _binding!!
    override val titleToolBar: Int = 0
    override val resourceLayout: Int =
        R.layout.fragment_policy
    override fun screenId(): ScreenId =
        ScreenId.PolicyFragment
    // value is the integer carried in the TYPE argument and copied onto the view model.
    enum class Type(val value: Int) {
        TERMS(1), PRIVACY(2), CREDIT(3), FAQ(4), QR(5), CANCEL_SUBSCRIPTION(6);

        val title: String
            get() {
                return when (this) {
                    TERMS -> {
                        "term"
                    }

                    else -> {
                        ""
                    }
                }
            }

        companion object {
            fun fromInt(value: Int): Type {
                // Throws NoSuchElementException when no type has the given value, for example
                // fromInt(7).
                return values().first { it.value == value }
            }
        }
    }

    override fun createViewModel(): Class<PolicyViewModel> {
        return PolicyViewModel::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPolicyBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // lives on.
        _binding = null
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                // Back first steps through the WebView's own history; only on its first page does
                // the navigator pop the screen.
                if (binding.wvPrivacy.canGoBack()) {
                    binding.wvPrivacy.onBackWebView()
                } else navigator!!.onBackPressed(null)
            }
        })

        // A missing key yields 0 and missing arguments yield null; neither matches a type, so both
        // end in the final else branch.
        val type = this.arguments?.getInt("TYPE", 0)
        Log.d("■", "PolicyFragment：initView:type" + type)
        // The button is hidden for terms, privacy, credit and cancellation; FAQ, QR, 0 and null
        // leave it shown, so type 4 sets isShowButton to true.
        val isGone = (
                type == TERMS.value
              || type == PRIVACY.value
              || type == CREDIT.value
              || type == CANCEL_SUBSCRIPTION.value
                )
        Log.d("■", "PolicyFragment：initView" + isGone)
        viewModel!!.isShowButton.set(!isGone)
        // With no arguments the view model keeps its default type 0.
        type?.let {
            viewModel!!.type = it
        }
        if (type == TERMS.value) {
            binding.headerView.txtName.text = resources.getString(R.string.profile_terms_title)
            binding.wvPrivacy.loadUrl("https://appweb.example/wv-terms_Android")
        } else if (type == PRIVACY.value) {
            binding.headerView.txtName.text = resources.getString(R.string.profile_privacy_title)
            binding.wvPrivacy.loadUrl("https://appweb.example/wv-privacy")
        } else if (type == CREDIT.value) {
            binding.headerView.txtName.text = resources.getString(R.string.profile_credit_title)
            binding.wvPrivacy.loadUrl("https://appweb.example/wv-credit")
        } else if (type == FAQ.value) {
            binding.headerView.txtName.text = resources.getString(R.string.profile_faq_title)
            // FAQ, QR and cancellation call loadUrl with an extra true flag, while terms, privacy
            // and credit use the single-argument form.
            binding.wvPrivacy.loadUrl("https://appweb.example/wv-privacy", true)
        } else if (type == QR.value) {
            binding.headerView.txtName.text = resources.getString(R.string.profile_qr_title)
            binding.wvPrivacy.loadUrl("https://appweb.example/wv-privacy", true)
        } else if (type == CANCEL_SUBSCRIPTION.value) {
            binding.headerView.txtName.text =
                resources.getString(R.string.profile_cancel_subscription_title)
            binding.wvPrivacy.loadUrl("https://appweb.example/method_of_cancellation_Android.html", true)
        } else binding.wvPrivacy.loadUrl("https://www.freeprivacypolicy.com/privacy-policy.html")
    }

    override fun initData() {}

    private val urlTerms: String
        private get() = BbManager.getInstance(context).getTermsOfUseUrl()
}
