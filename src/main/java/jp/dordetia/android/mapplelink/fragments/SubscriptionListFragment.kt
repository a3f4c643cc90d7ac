/*
 * Shows the subscription book catalogue as two switchable lists, each split into area sections,
 * plus a banner that depends on login and membership. Clicking tab1 or tab2 asks the view model to
 * fetch that list. The first non-null list it delivers drives setTabList, which builds one empty
 * book list and adapter per area name, and then showBooks, which fills those lists in place.
 * bookListMap and bookAdapterMap, both keyed by area name, carry the state between the two steps,
 * so setTabList must run first for the same data. Book clicks open either an internal web view or
 * a details screen, and screen and tab-switch events go to two loggers.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.adapters.SubscriptionBookAdapter
import jp.dordetia.android.mapplelink.adapters.SubscriptionTabAdapter
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SubscriptionBook
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusResponse
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionListBinding
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.viewmodel.SubscriptionViewModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Acts as the book click listener for every area adapter it creates. It also takes the login
 * callback and stores the returned credentials in the data manager.
 */
class SubscriptionListFragment : Fragment(), SubscriptionBookAdapter.BookClickListener, LoginDialog.CallbackLogin {
    ////////////////////////////
    // Fields
    ////////////////////////////
    private var _binding: FragmentSubscriptionListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because the backing field is null.
     */
    private val binding get() = _binding!!
    private var _tabAdapter: SubscriptionTabAdapter? = null
    /**
     * Set only by setTabList, so any code reading it, such as showBooks, must run after at least
     * one tab's data has arrived.
     */
    private val tabAdapter get() = _tabAdapter!!
    private var _storeViewModel: SubscriptionViewModel? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), but cleared and dropped in
     * onDestroyView, so it exists only while a view does.
     */
    private val storeViewModel get() = _storeViewModel!!
    /**
     * Keyed by area name and rebuilt on every setTabList call; the tab adapter receives this same
     * map instance.
     */
    private val bookAdapterMap = mutableMapOf<String, SubscriptionBookAdapter>()
    /**
     * Holds the mutable list behind each area adapter, so showBooks can refill a list in place and
     * then notify its adapter.
     */
    private val bookListMap = mutableMapOf<String, MutableList<SubscriptionBook>>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * True while tab1 (the domestic live data) is selected, false for tab2; it also picks the
     * switch_button label logged on tab changes.
     */
    private var currentTabState: Boolean = true
    private var tabId: String? = ""
    /**
     * False until the first setTabList after view creation, so the initial tab load is not logged
     * as a tab switch.
     */
    private var initialized = false

    ////////////////////////////
    // Override methods
    ////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("■", "SubscriptionListFragment：onCreateView")
        // Attached later by the container, hence attachToRoot is false.
        _binding = FragmentSubscriptionListBinding.inflate(
            inflater,
            container, false
        )
        _storeViewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases everything tied to the view so a recreated view starts from fresh state and
        // initialized is false again.
        super.onDestroyView()
        // Cleared, not disposed: a disposed CompositeDisposable would at once dispose what the
        // recreated view adds to it.
        compositeDisposable.clear()
        // Each adapter is cleared before the map forgets it.
        for ((_, value) in bookAdapterMap) {
            value.clear()
        }
        bookAdapterMap.clear()
        storeViewModel.clear()
        _storeViewModel = null
        _tabAdapter = null
        _binding = null
        initialized = false
    }

    /**
     * Wires the view model, loading indicator and both tab click handlers, then clicks tab1 to
     * load the first list before deciding on the banner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelの設定
        storeViewModel.context = requireContext()
        // Present when the fragment was built through newInstance, otherwise null.
        tabId = arguments?.getString(KEY_TABID)
        val app = activity?.application
        // The data manager is taken only from the application class; accessToken is read from it
        // below.
        if (app is MappleApplication) {
            storeViewModel.dataManager = app.dataManager
        }
        // A null loading value is ignored, leaving the progress bar as it was.
        storeViewModel.isLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                binding.storeTabProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        // Each click restyles both tabs, starts a fetch and registers a fresh observer whose local
        // firstData flag lets it rebuild the sections only for the first non-null list it sees.
        binding.tab1.setOnClickListener { view ->
            currentTabState = true
            binding.tab1.setBackgroundResource(R.drawable.tab_item2)
            binding.tab1.setTextColor(Color.BLACK)
            binding.tab2.setTextColor(Color.parseColor("#888888"))
            binding.tab2.setBackgroundColor(Color.parseColor("#00000000"))
            var firstData = false
            storeViewModel.fetchSubscriptionBookList(currentTabState)
            storeViewModel.subscriptionListDomesticLiveData.observe(viewLifecycleOwner) { books ->
                books?.let {
                    if (!firstData) {
                        // リストの作成
                        val tabNameList = getSubscriptionBookAreaNameList(it)
                        setTabList(tabNameList)

                        showBooks(it)
                        firstData = true
                    }
                }
            }
        }
        // Mirror of the tab1 handler for the abroad list, with currentTabState false.
        binding.tab2.setOnClickListener { view ->
            currentTabState = false
            binding.tab2.setBackgroundResource(R.drawable.tab_item2)
            binding.tab2.setTextColor(Color.BLACK)
            binding.tab1.setTextColor(Color.parseColor("#888888"))
            binding.tab1.setBackgroundColor(Color.parseColor("#00000000"))
            var firstData = false
            storeViewModel.fetchSubscriptionBookList(currentTabState)
            storeViewModel.subscriptionListAbroadLiveData.observe(viewLifecycleOwner) { books ->
                books?.let {
                    if (!firstData) {
                        // リストの作成
                        val tabNameList = getSubscriptionBookAreaNameList(it)
                        setTabList(tabNameList)

                        showBooks(it)
                        firstData = true
                    }
                }
            }
        }

        // Runs the tab1 handler immediately, so the screen opens on tab1 and its first setTabList
        // sets initialized without sending a switch event.
        binding.tab1.callOnClick()
        // An empty token is treated as logged out and shows the banner without calling the
        // membership API.
        if (storeViewModel.dataManager.accessToken.isEmpty()) {
            // 未ログイン
            showSubscriptionBanner(true)
        } else {
            // ログイン済み
            checkSubscriptionMembership()
        }
    }

    /**
     * Rebuilds the per-area lists and adapters and a new tab adapter over them. The lists start
     * empty and are filled later by showBooks. Tab names are the map keys, so two areas with the
     * same name, such as two unresolved ones, share one entry, the later one replacing the
     * earlier.
     */
    fun setTabList(tabNameList : List<String>) {
        Log.d("■", "SubscriptionListFragment.setTabList: list.size=${tabNameList.size}")
        bookListMap.clear()
        bookAdapterMap.clear()
        tabNameList.forEach { tabName ->
            Log.d("■", "SubscriptionListFragment.setTabList: tabName=$tabName")
            val bookList = mutableListOf<SubscriptionBook>()
            bookListMap[tabName] = bookList
            // Each book cell is a third of the screen width, for example 1080 px wide gives 360.
            val width = (requireContext().resources.displayMetrics.widthPixels / 3.0f).toInt()
            val bookAdapter = SubscriptionBookAdapter(
                context,
                bookList,
                R.layout.item_subscription_book,
                this,
                width
            )
            bookAdapterMap[tabName] = bookAdapter
        }
        _tabAdapter =
            SubscriptionTabAdapter(
                context,
                tabNameList,
                R.layout.item_subscription_tab,
                null,
                bookAdapterMap
            )
        // リストの設定
        binding.storeTabsList.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL,
            false
        )
        binding.storeTabsList.adapter = tabAdapter
        // Only calls after the first one since view creation count as tab switches and are logged.
        if (initialized) {
            // ピアノイベントログ
            val pianoEventParams = listOf(
                CustomParameter("switch_button", if(currentTabState) "国内" else "海外"),
            )
            val app = requireActivity().application as MappleApplication
            app.pianoEventLogger.sendPerformanceEvent("book_store_sup_swib_tap", pianoEventParams)
        } else {
            initialized = true
        }
    }

    /**
     * Showing loads the banner image, sets its click handler and logs a display event each time;
     * hiding only sets the view to GONE.
     */
    private fun showSubscriptionBanner(isShow: Boolean) {
        if(isShow) {
            binding.imageBanner.visibility = View.VISIBLE
            Picasso.get().load("https://cdn.example/data/banner/publication/subscription_banner_add.png").into(binding.imageBanner)
            // A tap logs the banner tap event and asks MainActivity to switch to the subscription
            // screen, passing the bundle with previous_url set.
            binding.imageBanner.setOnClickListener {
                val dataManager = storeViewModel.dataManager
                val eventCustomParams = listOf(
                    Event("session_count", ""),
                    Event("authcode", ""),
                    Event("login_id", ""),
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("product_id", ""),
                    Event("disp_position", "読み放題")
                )
                getEventLogger(this).sendEvent("book_store_subsc_banner_tap", eventCustomParams)
                val bundle = Bundle()
                val fragment = HomeBannerFragment()
                bundle.putString("previous_url", "読み放題バナー")
                fragment.arguments = bundle
                (activity as MainActivity).switchFragment(ScreenId.SubscriptionFragment, true, true, bundle)
            }

            val eventCustomParams = listOf(
                Event("session_count", ""),
                Event("authcode", ""),
                Event("login_id", ""),
                Event("lat", ""),
                Event("lon", ""),
                Event("product_id", ""),
                Event("disp_position", "読み放題")
            )
            getEventLogger(this).sendEvent("book_store_subsc_banner_disp", eventCustomParams)
        } else {
            binding.imageBanner.visibility = View.GONE
        }
    }

    /**
     * Fetches the member's subscription status on the io scheduler and handles the result on the
     * main thread. The subscription is held in compositeDisposable, so onDestroyView cancels it.
     */
    private fun checkSubscriptionMembership() {
        val dataManager = storeViewModel.dataManager
        val request = SubscriptionMemberStatusRequest(dataManager.memberId)
        Log.d("■","SubscriptionListFragment:checkSubscriptionMembership")

        // APIの実行
        compositeDisposable.add(
            dataManager.getSubscriptionMemberStatus(request)
                .trackProgressBar(storeViewModel.apiProgressBar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: SubscriptionMemberStatusResponse ->
                        Log.d("■", "checkSubscriptionMembership.response: $response")
                        // The status data is saved before success is checked, so it is stored even
                        // when success is false.
                        dataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)
                        // On success the banner shows only for members who are not subscribed;
                        // otherwise an E033 dialog is shown with code 200.
                        if (response.success) {
                            // 読み放題
                            showSubscriptionBanner(!dataManager.isSubscribe)
                        } else {
                            MappleDialog()
                                .setMessage(getString(R.string.E033, 200), null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                        }
                    },
                    { throwable: Throwable ->
                        dataManager.saveMemberStatusData(null)
                        // Errors that are not ANError get code -1, so they fail the check below
                        // and no dialog appears; the saved status has already been set to null.
                        val error: ANError? = throwable as? ANError
                        val errorCode = error?.errorCode ?: -1
                        Log.d("■", "getSubscriptionMemberStatus onError: $errorCode")
                        if (errorCode > 0) {
                            MappleDialog()
                                .setMessage(getString(R.string.E033, errorCode), null)
                                .setActionOne(R.string.txt_ok)
                                .showDialog(childFragmentManager)
                        }
                    })
            )
    }

    private fun showBooks() {
        if (currentTabState) {
            storeViewModel.subscriptionListDomesticLiveData.observe(viewLifecycleOwner) { books ->
                books?.let {
                    showBooks(it)
                }
            }
        } else {
            storeViewModel.subscriptionListAbroadLiveData.observe(viewLifecycleOwner) { books ->
                books?.let {
                    showBooks(it)
                }
            }
        }
    }

    /**
     * Area codes and names come from the same code list in the same order, so index i of each
     * refers to the same area. For books in areas A, B, A, the lists are [A, B] and their names.
     * The !! lookups throw unless setTabList was first called with names derived from the same
     * data.
     */
    fun showBooks(booksData: List<SubscriptionBook>) {
        val areaCodeList = getSubscriptionBookAreaCodeList(booksData)
        val areaNameList = getSubscriptionBookAreaNameList(booksData)
        areaCodeList.forEachIndexed { index, areaCode ->
            val areaName = areaNameList[index]
            val books = bookListMap.get(areaName)!!
            books.clear()
            // 当該エリアの書籍リストを収集
            books.addAll(getSubscriptionBookAreaList(booksData, areaCode))
            val bookAdapter = bookAdapterMap.get(areaName)!!
            bookAdapter.notifyDataSetChanged()
            // 有効化
            tabAdapter.scheduleLayoutAnimation(areaName)
        }
    }

    /**
     * Keeps the first-seen order and skips null, empty and repeated codes, e.g. codes A, B, "", A,
     * null give [A, B].
     */
    fun getSubscriptionBookAreaCodeList(booksData: List<SubscriptionBook>): List<String> {
        val areaCodeList = mutableListOf<String>()
        // areaCodeの収集
        booksData.forEach { book ->
            if (book.areaCode != null && book.areaCode.isNotEmpty() && !areaCodeList.contains(book.areaCode)) {
                areaCodeList.add(book.areaCode)
            }
        }
        return areaCodeList.toList()
    }

    /**
     * Resolves each code against the current value of the area list live data; with no value, an
     * empty list or no match, the name is "？？？". When several areas share a code, the last match
     * wins, and a matching area with a null name throws.
     */
    fun getSubscriptionBookAreaNameList(booksData: List<SubscriptionBook>): List<String> {
        val areaCodeList = getSubscriptionBookAreaCodeList(booksData)
        val areaNameList = mutableListOf<String>()
        areaCodeList.forEach { code ->
            var areaName: String? = null
            storeViewModel.bookAreaListLiveData.value?.let { areaList ->
                if (areaList.isNotEmpty()) {
                    areaList.forEach { area ->
                        if (code == area.areaCode) {
                            areaName = area.areaName!!
                        }
                    }
                }
            }
            if(areaName?.isNotEmpty() == true) {
                areaNameList.add(areaName!!)
            } else {
                areaNameList.add("？？？")
            }
        }
        return areaNameList.toList()
    }

    /**
     * Keeps the input order of the books whose areaCode equals the given code.
     */
    fun getSubscriptionBookAreaList(bookList: List<SubscriptionBook>, areaCode: String) : List<SubscriptionBook> {
        val areaBookList = mutableListOf<SubscriptionBook>()
        bookList.forEach {
            if (it.areaCode == areaCode) {
                areaBookList.add(it)
            }
        }
        return areaBookList.toList()
    }

    /**
     * Sends a screen display event to both loggers each time the fragment resumes, with the stored
     * previous_url as the source.
     */
    override fun onResume() {
        Log.d("■", "StoreFragment.onResume")
        super.onResume()
        var previousUrl = arguments?.getString("previous_url")
        // Taken together, these checks replace only a null or empty value with the default.
        if ((previousUrl == null) || (previousUrl == "") || previousUrl.isEmpty() || previousUrl.length <= 0) {
            previousUrl = "その他"
        }
        Log.d("■", "SubscriptionListFragment.onResume:previous:" + previousUrl)
        val eventCustomParams: List<Event> = listOf(
            Event("session_count", ""),
            Event("authcode", ""),
            Event("login_id", ""),
            Event("lat", ""),
            Event("lon", ""),
            Event("dsp_view", "読み放題"),
            Event("previous_display", previousUrl),
        )
        getEventLogger(this).sendEvent("book_store_disp", eventCustomParams)
        // ピアノイベントログ
        val pianoEventParams = listOf(
            CustomParameter("dsp_view", "読み放題"),
            CustomParameter("previous_display", previousUrl)
        )
        val app = requireActivity().application as MappleApplication
        app.pianoEventLogger.sendPerformanceEvent("book_store_disp", pianoEventParams)
    }

    /**
     * Throws if token, email or pass is null; the token is set first, then the account info and
     * member id are saved.
     */
    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long) {
        val dataManager = storeViewModel.dataManager
        // 受け取ったデータを設定
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
    }

    private fun openBookDetails(model: SubscriptionBook) {
        Log.d("■", "SubscriptionListFragment：openBookDetails")
        val bundle = Bundle()
        // Throws if the book has no isbnEdition, since it is the id passed to the details screen.
        val isbnEdition = model.isbnEdition!!
        bundle.putString("id", isbnEdition)
        bundle.putString("previous_url", "読み放題画面")
        // Added to the back stack in bottom_container, so back returns to this list.
        Navigation.openFragmentWithBackStack(
            activity?.supportFragmentManager,
            BookDetailsFragment(bundle),
            R.id.bottom_container,
            "BookDetails"
        )
    }

    /**
     * 書籍選択
     */
    override fun onBookClick(model: SubscriptionBook) {
        Log.d("■", "SubscriptionListFragment：onBookClick")
        // Books of the FREE_URL type open their freeUrl in the internal web view instead of the
        // details screen.
        if (model.bookType == BookType.FREE_URL.str) {
            val intent = Intent(requireActivity(), WebViewInternalActivity::class.java)
            intent.putExtra("INTERNAL", model.freeUrl)
            startActivity(intent)
        } else {
            openBookDetails(model)
        }
    }

    override fun onCloseDialog() {

    }

    companion object {
        @JvmStatic
        fun newInstance(tabId: String) =
            SubscriptionListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TABID, tabId)
                }
            }
    }

    private val KEY_TABID = "KEY_TABID"


}
