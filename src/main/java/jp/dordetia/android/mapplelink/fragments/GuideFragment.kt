/*
 * Shows one of three tabs (bookshelf, store, subscription list) by building a fresh child fragment
 * into its own container each time a tab is selected. A selection can come from the tab buttons,
 * from this fragment's arguments once the view exists, or from the activity through
 * onDataReceived. All three routes end in toggleTab. toggleTab sends tap analytics only when the
 * tab changes, restyles the buttons, hands the child a previous_url, and calls openTab to commit
 * it. isbnEdition and tabId apply to one open only and are cleared once a child has used them.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.altetra.cxensesdk.model.CustomParameter
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.FragmentGuideBinding
import jp.dordetia.android.mapplelink.utils.Event

/**
 * Registers itself with MainActivity when attached so the activity can push a target tab, isbn and
 * tab id into it while it is alive.
 */
class GuideFragment : Fragment(), MainActivity.OnPagerFragmentDataRecievedListener {
    private var _binding: FragmentGuideBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Starts at TAB_BOOKSHELF, so the first toggleTab from checkArgs to the bookshelf sends no tap
     * event and names the bookshelf as the screen being left.
     */
    private var tabIndex = TAB_BOOKSHELF
    private var isbnEdition: String? = null
    private var tabId: String? = null
    private var previousUrl: String? = null

    companion object {
        // Argument keys: the tab to select (boolean or tab index), an isbn for the bookshelf and a tab id for the store / subscription tabs
        const val ARG_PARAM1: String = "toggleTabBoolean"
        const val ARG_PARAM2: String = "isbnEdition"
        const val ARG_PARAM3: String = "tabId"

        const val TAB_BOOKSHELF: Int = 1
        const val TAB_STORE: Int = 2
        const val TAB_SUBSCRIPTION: Int = 3
        @JvmStatic
        fun newInstance(): GuideFragment {
            val fragment = GuideFragment()
            return fragment
        }
    }

    /**
     * These eager instances are replaced by a newInstance result every time their tab is opened.
     */
    private var storeFragment: StoreFragment? = StoreFragment()
    private var bookshelfFragment: BookShelfFragment? = BookShelfFragment()
    private var subscriptionListFragment: SubscriptionListFragment? = SubscriptionListFragment()

    override fun onAttach(context: Context){
        // The listener is set from onAttach, so it is in place before onCreateView and before any
        // broadcast can reach this fragment.
        super.onAttach(context)
        // Set reference to trigger this fragment when send a broadcast from main activity
        (requireActivity() as MainActivity).setPageFragmentListener(this)
    }

    override fun onResume() {
        super.onResume()
        Log.d("■", "GuideFragment：onResume")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("■", "GuideFragment：onCreateView")
        // Each onCreateView also logs a store display event, so recreating the view logs it again.
        _binding = FragmentGuideBinding.inflate(inflater, container, false)

        // 画面表示[BeanSalonストア(❽)画面]
        (requireActivity().application as MappleApplication).eventLogger.sendEvent("book_store_disp", listOf())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    fun init() {
        // The click handlers must be attached before checkArgs, because checkArgs immediately
        // opens a tab through the same toggleTab path.
        binding.tab1.setOnClickListener {
            toggleTab(TAB_BOOKSHELF)
        }
        binding.tab2.setOnClickListener {
            toggleTab(TAB_STORE)
        }
        binding.tab3.setOnClickListener {
            toggleTab(TAB_SUBSCRIPTION)
        }

        checkArgs()
    }

    // トグルタブ[本棚, ストア, 読み放題]タップ
    fun toggleTab(tabIndex: Int) {

        // 画面表示イベント送信
        if (this.tabIndex != tabIndex) {
            // Both labels stay empty when an index matches none of the three tabs, and the events
            // are still sent with empty values.
            var dspView = ""
            var tapTgt = ""

            // 本棚画面
            if (this.tabIndex == TAB_BOOKSHELF) {
                dspView = "本棚"
            }
            // ストア画面
            if (this.tabIndex == TAB_STORE) {
                dspView = "ストア"
            }
            // 読み放題
            if (this.tabIndex == TAB_SUBSCRIPTION) {
                dspView = "読み放題"
            }

            // 本棚タップ
            if (tabIndex == TAB_BOOKSHELF) {
                tapTgt = "本棚"
            }
            // ストアタップ
            if (tabIndex == TAB_STORE) {
                tapTgt = "ストア"
            }
            // 読み放題
            if (tabIndex == TAB_SUBSCRIPTION) {
                tapTgt = "読み放題"
            }

            // [画面表示][タップ先]タイトル
            val events = listOf(
                Event("session_count", ""),
                Event("authcode", ""),
                Event("login_id", ""),
                Event("lat", ""),
                Event("lon", ""),
                Event("product_id", ""),
                Event("dsp_view", dspView),
                Event("tap_tgt", tapTgt))

            // [BeanSalonストア(❽)画面] タブタップイベント送信
            (requireActivity().application as MappleApplication).eventLogger.sendEvent("book_store_tap", events)

            // Piano
            val customParameters = listOf(
                CustomParameter("dsp_view", dspView),
                CustomParameter("tap_tgt", tapTgt),
            )

            // Piano: [ストア（8）画面] タップイベント送信
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_store_tap", customParameters)
        }

        // 遷移元の画面名(previous_url が無い場合に使用)
        val viewName = when(this.tabIndex) {
            TAB_BOOKSHELF -> "本棚画面"
            TAB_STORE -> "ストア画面"
            TAB_SUBSCRIPTION -> "読み放題画面"
            else -> ""
        }

        // viewName is computed from the tab being left. For example, with no previous_url, moving
        // from store (2) to bookshelf (1) sends "ストア画面".
        val parentAct = requireActivity() as MainActivity
        when(tabIndex) {
            TAB_BOOKSHELF -> {
                Log.d("■", "GuideFragment:toggleTab1")
                binding.tab1.setBackgroundResource(R.drawable.tab_item2)
                binding.tab1.setTextColor(Color.BLACK)
                binding.tab2.setTextColor(Color.parseColor("#888888"))
                binding.tab2.setBackgroundColor(Color.parseColor("#00000000"))
                binding.tab3.setTextColor(Color.parseColor("#888888"))
                binding.tab3.setBackgroundColor(Color.parseColor("#00000000"))

                // A new BookShelfFragment is built on every selection, even when the bookshelf is
                // already showing, so it always receives the current isbnEdition.
                bookshelfFragment = null
                bookshelfFragment =
                    BookShelfFragment.newInstance(
                        isbnEdition
                    )
                Log.d("■", "GuideFragment:previousUrl:"+previousUrl)
                // newInstance may leave arguments null, so an empty Bundle is used and then
                // reassigned so that previous_url reaches the child.
                val bundle = bookshelfFragment?.arguments ?: Bundle()
                val previousUrl = previousUrl
                // A null or empty previous_url falls back to viewName. The stored previousUrl is
                // kept for later tab switches, so it is passed on each time.
                bundle.putString("previous_url", if(previousUrl!=null && previousUrl!="") previousUrl else viewName)
                bookshelfFragment!!.arguments = bundle

                openTab(bookshelfFragment!!)
                // The isbn is consumed by one bookshelf open, so later tab taps open the plain
                // bookshelf.
                isbnEdition = null
            }
            TAB_STORE -> {
                Log.d("■", "GuideFragment:toggleTab2")
                // The store and subscription tabs need a connection. When offline, the dialog is
                // shown and the method returns before tabIndex is updated, so the current tab and
                // its styling stay unchanged.
                if (parentAct.isNetworkAvailable) {
                    binding.tab2.setBackgroundResource(R.drawable.tab_item2)
                    binding.tab2.setTextColor(Color.BLACK)
                    binding.tab1.setTextColor(Color.parseColor("#888888"))
                    binding.tab1.setBackgroundColor(Color.parseColor("#00000000"))
                    binding.tab3.setTextColor(Color.parseColor("#888888"))
                    binding.tab3.setBackgroundColor(Color.parseColor("#00000000"))
                    this.storeFragment = null
                    storeFragment = StoreFragment.newInstance(tabId)
                    Log.d("■", "GuideFragment:previousUrl:"+previousUrl)
                    val bundle = storeFragment?.arguments ?: Bundle()
                    val previousUrl = previousUrl
                    bundle.putString("previous_url", if(previousUrl!=null && previousUrl!="") previousUrl else viewName)
                    storeFragment!!.arguments = bundle

                    openTab(storeFragment!!)
                    // tabId is reset to empty rather than null after use. The subscription branch
                    // maps null to empty as well, so both tabs treat "no id" the same way.
                    tabId = ""
                } else {
                    parentAct.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return
                }
            }
            TAB_SUBSCRIPTION -> {
                Log.d("■", "GuideFragment:toggleTab3")
                if (parentAct.isNetworkAvailable) {
                    binding.tab3.setBackgroundResource(R.drawable.tab_item2)
                    binding.tab3.setTextColor(Color.BLACK)
                    binding.tab1.setTextColor(Color.parseColor("#888888"))
                    binding.tab1.setBackgroundColor(Color.parseColor("#00000000"))
                    binding.tab2.setTextColor(Color.parseColor("#888888"))
                    binding.tab2.setBackgroundColor(Color.parseColor("#00000000"))
                    this.subscriptionListFragment = null
                    // tabId can still be null here when no id was ever received, so it is turned
                    // into an empty string before being passed in.
                    subscriptionListFragment = SubscriptionListFragment.newInstance(tabId ?: "")
                    Log.d("■", "GuideFragment:previousUrl:"+previousUrl)
                    val bundle = subscriptionListFragment?.arguments ?: Bundle()
                    val previousUrl = previousUrl
                    bundle.putString("previous_url", if(previousUrl!=null && previousUrl!="") previousUrl else viewName)
                    subscriptionListFragment!!.arguments = bundle

                    openTab(subscriptionListFragment!!)
                    tabId = ""
                } else {
                    parentAct.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return
                }
            }
        }
        // Stored only after the switch, so viewName above names the tab being left. The requested
        // index is not recorded when the offline dialog was shown, but is when it matched no tab.
        this.tabIndex = tabIndex
    }

    private fun checkArgs() {
        Log.d("■", "GuideFragment:checkArgs")
        arguments?.let {
            // previousUrl is captured before any toggleTab call so that the first opened child
            // already receives it.
            previousUrl = it.getString("previous_url")
            val tmpIndexParam = it.get(ARG_PARAM1)
            // An Int under ARG_PARAM1 is used as the tab index as is. Any other value is read as a
            // boolean, where true selects the bookshelf and false selects the store.
            if (tmpIndexParam is Int) {
                val index = tmpIndexParam
                toggleTab(index)
                return@checkArgs
            }
            // When arguments exist but hold no ARG_PARAM1, getBoolean returns false, so the store
            // tab is opened. Only null arguments fall through to the bookshelf default.
            toggleTab(if (it.getBoolean(ARG_PARAM1)) TAB_BOOKSHELF else TAB_STORE)
            return@checkArgs
        }
        toggleTab(TAB_BOOKSHELF)
    }

    // ストアタブ、本棚タブ、読み放題(サブスクリプション)タブの表示制御をおこなう
    fun openTab(newFragment: Fragment) {
        Log.d("■", "GuideFragment:openTab")
        // If the activity is already destroyed, nothing is committed and the tab styling already
        // applied by toggleTab is left as is.
        if (requireActivity().isDestroyed) return

        // The bottom container is looked up in the parent fragment manager, not in
        // childFragmentManager, and is removed after each child open. This happens only for the
        // three known child types.
        val bottomContainerFragment = requireFragmentManager().findFragmentById(R.id.bottom_container)
        when (newFragment) {
            is StoreFragment -> {
                Navigation.openFragmentScreen(
                    this.childFragmentManager,
                    newFragment,
                    R.id.guide_frag_container)
                if (bottomContainerFragment != null) {
                    requireFragmentManager().beginTransaction().remove(bottomContainerFragment).commit()
                }
            }
            is BookShelfFragment -> {
                Navigation.openFragmentScreen(
                    this.childFragmentManager,
                    newFragment,
                    R.id.guide_frag_container)
                if (bottomContainerFragment != null) {
                    requireFragmentManager().beginTransaction().remove(bottomContainerFragment).commit()
                }
            }
            is SubscriptionListFragment -> {
                Navigation.openFragmentScreen(
                    this.childFragmentManager,
                    newFragment,
                    R.id.guide_frag_container)
                if (bottomContainerFragment != null) {
                    requireFragmentManager().beginTransaction().remove(bottomContainerFragment).commit()
                }
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the ViewModelStore here drops this fragment's ViewModels whenever its view is
        // destroyed, not only when the fragment is finally destroyed.
        viewModelStore.clear()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the null assignment so the binding is released even if onDestroyView was
        // skipped.
        _binding = null
    }

    override fun onDataReceived(bundle: Bundle?) {
        // main の broadcast によってここに呼ばれる
        // tell the fragment to migrate to the tab we want
        val tmpIndexParam = bundle!!.get(ARG_PARAM1)
        // The same Int-or-boolean rule as checkArgs applies. For example, an Int 3 opens the
        // subscription tab, and a missing key gives false, which opens the store.
        var index = if (tmpIndexParam is Int) tmpIndexParam else (if (bundle.getBoolean(ARG_PARAM1)) TAB_BOOKSHELF else TAB_STORE)

        // All three values overwrite earlier ones, including with null when the key is missing.
        // This resets previousUrl and drops any pending isbn or tab id.
        isbnEdition = bundle.getString(ARG_PARAM2)
        tabId = bundle.getString(ARG_PARAM3)
        previousUrl = bundle.getString("previous_url")
        toggleTab(index)
    }

    fun setTabVisibility(visibility: Int) {
        // Hides or shows the whole tab row using a View visibility constant. It needs the view to
        // exist, because binding throws once the view is destroyed.
        binding.tabParent.visibility = visibility
    }
}
