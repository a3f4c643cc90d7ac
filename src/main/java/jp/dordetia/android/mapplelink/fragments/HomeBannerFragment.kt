/*
 * Shows one banner page: the image is loaded with Glide, and the caption gets a black shadow and
 * is cut to 24 characters. The banner and its position come from newInstance, are restored from
 * saved state in onCreate, and are replaced by the listener's getTopBanner result if a listener is
 * already set by then. Each tap on the image sends a "top_btap" event. clickBannerView then
 * switches on banner.type to call the listener, open an external or internal browser, switch the
 * store tab, or open the subscription screen. dataManager, taken from MappleApplication, is used
 * only to resolve links that contain facebook_id.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.facebook.internal.Utility

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdModelState
import jp.dordetia.android.mapplelink.databinding.FragmentBannerBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.model.Banner
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

class HomeBannerFragment : Fragment() {
    private var _binding: FragmentBannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because of the !! on the backing field.
     */
    private val binding get() = _binding!!
    /**
     * Set through setOnClickTopBanner and cleared in onDestroy. It must be set before onCreate for
     * getTopBanner to be able to override the banner.
     */
    private var listener: ITopBanner? = null
    private var banner: Banner? = null
    /**
     * Index handed to ITopBanner.getTopBanner in onCreate; it stays 0 unless a bundle supplies it.
     */
    private var position = 0
    /**
     * Stays null when the application is not a MappleApplication. In that case a facebook_id link
     * does nothing when tapped.
     */
    private var dataManager: AppDataManager? = null

    fun setOnClickTopBanner(listener: ITopBanner) {
        this.listener = listener
    }

    interface ITopBanner {
        fun getTopBanner(position: Int): Banner?
        fun onClickTopBanner(type: String?, articleId: String, imageUrl: String?)
        fun onClickTopBannerFive(isbnEdition: String)
    }

    companion object {
        /**
         * The bundle must hold a Banner under BannerPagerAdapter.BANNER, or the cast throws. The
         * values are written straight into the fields rather than into arguments, so after
         * recreation they come back only through onSaveInstanceState.
         */
        fun newInstance(bundle: Bundle): HomeBannerFragment {
            val fragment = HomeBannerFragment()
            fragment.banner = bundle.getSerializable(BannerPagerAdapter.BANNER) as Banner
            fragment.position = bundle.getInt(BannerPagerAdapter.POSITION)
            return fragment
        }

        /**
         * clickBannerView compares these constants with banner.type. Any other type only sends the
         * tap event and then does nothing.
         */
        const val BOOK_SCREEN = "本紹介"
        const val STORE_TAB = "ストアタブ紹介"
        const val SUBSC_PAGE = "サブスク紹介ページ"
        const val LINK_WEB = "記事表示"
        const val OPEN_OUTSIDE_WEB = "外部ブラウザ"
        const val OPEN_INTERNALL_WEB = "内部ブラウザ"
        /**
         * Extra key under which openWebInternal passes the link to WebViewInternalActivity.
         */
        const val INTERNAL = "INTERNAL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            banner = savedInstanceState.getSerializable(BannerPagerAdapter.BANNER) as Banner
            position = savedInstanceState.getInt(BannerPagerAdapter.POSITION)
        }
        // A non-null banner from the listener wins over the one from newInstance or saved state; a
        // null result keeps the existing banner.
        val temp = listener?.getTopBanner(position)
        if (temp != null) {
            banner = temp
        }

        if (requireActivity().application is MappleApplication) {
            dataManager =
                (requireActivity().application as MappleApplication).dataManager
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves both values so that a recreated fragment can rebuild them in onCreate without
        // going through newInstance.
        outState.putSerializable(BannerPagerAdapter.BANNER, banner)
        outState.putInt(BannerPagerAdapter.POSITION, position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped here. The listener and banner are kept for a later
        // onViewCreated.
        viewModelStore.clear()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shadow radius 10 with zero x and y offset gives an even black halo around the caption
        // text.
        binding.tvText.setShadowLayer(
            10F,
            0F,
            0F,
            Color.BLACK
        )
        // Skips the image load while the fragment has no context.
        if (context != null) {
            Glide.with(context!!)
                .load(banner!!.image)
                .into(binding.ivImage)
        }
        // The caption is replaced only when content is non-empty; otherwise the text from the
        // layout stays and is still passed through ellipsizeText.
        if (banner!!.content != null && banner!!.content!!.isNotEmpty()) {
            binding.tvText.text = banner!!.content
        }
        ellipsizeText(24, binding.tvText)
        // The click reads the banner field when the tap happens, so a banner replaced in onCreate
        // is the one acted on.
        binding.ivImage.setOnClickListener {
            clickBannerView(banner!!)
        }
    }

    /**
     * The analytics event is sent first on every tap, even when the branch below returns early or
     * has nothing to open.
     */
    private fun clickBannerView(banner: Banner) {
        // イベント送信
        getEventLogger().sendEvent(
            "top_btap",
            listOf(
                Event("c_url", banner.image),
                Event("banner_cont", banner.bannerCont),
                Event("banner_type", banner.bannerType),
                Event("banner_title", banner.bannerTitle),
                Event("banner_name", banner.bannerName)
            )
        )

        when (banner.type) {
            BOOK_SCREEN -> {
                listener?.onClickTopBannerFive(banner.isbnEdition)
            }
            LINK_WEB -> {
                // An empty or null articleId ends the tap after the event, without calling the
                // listener.
                if (banner.articleId.isNullOrEmpty()) {
                    return
                }
                listener?.onClickTopBanner(banner.type, banner.articleId!!, banner.image)
            }
            OPEN_OUTSIDE_WEB -> {
                if (banner.url != null && banner.url!!.isNotEmpty()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.url)))
                }
            }
            OPEN_INTERNALL_WEB -> {
                if (banner.url != null && banner.url!!.isNotEmpty()) {
                    // The match ignores case and looks anywhere in the URL. Such links are never
                    // opened as given; a confirmation page chosen from the login state is opened
                    // instead.
                    if (banner.url!!.contains("facebook_id", true)) {
                        var url = ""
                        // url is assigned inside the callback and checked at its end, so the page
                        // opens only once a state has set it. NONE and NOT_LOGIN both lead to the
                        // no-id page.
                        dataManager?.checkgetFacebookIdAndEmail { cmFacebookIdModel ->
                            when (cmFacebookIdModel.state) {
                                ConfirmationFacebookIdModelState.NONE -> {
                                    println("Login response status: NONE")
                                    url =
                                        "https://web.example/facebook-confirmation/check-nofbid"
                                }

                                ConfirmationFacebookIdModelState.NOT_LOGIN -> {
                                    println("ZERO")
                                    url =
                                        "https://web.example/facebook-confirmation/check-nofbid"
                                }

                                ConfirmationFacebookIdModelState.NOT_FACEBOOKUSER -> {
                                    println("Login response status: NOT_FACEBOOKUSER")
                                    MappleDialog()
                                        .setMessage(R.string.facebookid_dialog_message_not_facebookuser, R.color.colorTextDropDown )
                                        .setTitle(R.string.facebookid_dialog_title, R.color.colorBlack)
                                        .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                                        .showDialog(childFragmentManager, null)
                                }

                                ConfirmationFacebookIdModelState.FAILED -> {
                                    println("Login response status: FAILED")
                                    MappleDialog()
                                        .setMessage(R.string.facebookid_dialog_message_faild, null)
                                        .setActionOne(R.string.txt_ok, null, null)
                                        .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                                        .showDialog(childFragmentManager, null)
                                }

                                ConfirmationFacebookIdModelState.SUCCESS -> {
                                    println("Login response status: SUCCESS")
                                    // On SUCCESS the email is appended URL-encoded only when it is
                                    // non-empty. The facebookId is inserted as given.
                                    if (!Utility.isNullOrEmpty(cmFacebookIdModel.email)) {
                                        url =
                                            "https://web.example/facebook-confirmation/check-fbid?facebookid=${cmFacebookIdModel.facebookId}&email=${Uri.encode(cmFacebookIdModel.email)}"
                                    } else {
                                        url =
                                            "https://web.example/facebook-confirmation/check-fbid?facebookid=${cmFacebookIdModel.facebookId}"
                                    }
                                }
                            }

                            // The url stays empty for the NOT_FACEBOOKUSER and FAILED states, which
                            // show their own dialogs above.
                            if (url != "") {
                                openWebInternal(url)
                            }
                        }
                    } else {
                        // Internal links without facebook_id are opened unchanged.
                        openWebInternal(banner.url!!)
                    }
                }
            }
            STORE_TAB -> {
                // A null or empty mstStoreTab ignores the tap. Otherwise GUIDE_BOOK is clicked
                // twice: first with no bundle, then with one carrying tabId and toggleTabBoolean
                // set to false.
                if (!banner.mstStoreTab.isNullOrEmpty()) {
                    // 「ストア」にタッチしたときの動作
                    val mstStore: String? = banner.mstStoreTab
                    val bundle = Bundle()
                    bundle.putBoolean("toggleTabBoolean", false)
                    bundle.putString("tabId", mstStore)
                    (activity as MainActivity?)?.onTabClick(
                        MainTabLayout.TabEnum.GUIDE_BOOK,
                        null
                    )
                    (activity as MainActivity?)?.onTabClick(
                        MainTabLayout.TabEnum.GUIDE_BOOK,
                        bundle
                    )
                }
            }
            // The bundle with previous_url is passed to switchFragment. The cast to MainActivity
            // here is not null-safe, so a different host activity would throw.
            SUBSC_PAGE -> {
                val bundle = Bundle()
                val frag = HomeBannerFragment()
                bundle.putString("previous_url", "トップページバナー")
                frag.arguments = bundle
                (activity as MainActivity).switchFragment(
                    ScreenId.SubscriptionFragment,
                    true,
                    true,
                    bundle
                )
            }
        }
    }

    /**
     * requireActivity throws if the fragment is detached, for example when the facebook_id
     * callback returns after the fragment has left its activity.
     */
    private fun openWebInternal(link: String) {
        val intent = Intent(requireActivity(), WebViewInternalActivity::class.java)
        intent.putExtra(INTERNAL, link)
        startActivity(intent)
    }

    /**
     * Counts length in UTF-16 units. For example, a 30-unit caption becomes its first 24 units
     * plus "...", 27 units in all; 24 units or fewer are left untouched.
     */
    private fun ellipsizeText(maxLength: Int, tv: TextView) {
        if (tv.text.length > maxLength) {
            //truncate text
            val finalText: String = tv.text.toString().substring(0, maxLength)
            //set the truncated text to tv with "..."
            tv.text = finalText + "..."
        }
    }
}
