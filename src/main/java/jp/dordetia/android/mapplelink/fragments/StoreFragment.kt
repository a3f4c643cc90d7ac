/*
 * Runs the store screen: a fragment-scoped view model fetches the store tabs, and the first
 * non-empty tab list it emits triggers setTabList. setTabList gives each tab, keyed by tab name,
 * its own book list, BooksAdapter and activity-scoped StoreViewModel, starts each tab's fetch on a
 * background thread, and wires that tab's observers. requestDisplay then refills each tab's list
 * whenever its bookListLiveData emits. While a tab loads, a null entry at the end of its list
 * stands for a loading row. Book taps are routed by book type, and the QR button opens the
 * scanner, whose result is validated before the book details screen opens.
 */
package jp.dordetia.android.mapplelink.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.disposables.CompositeDisposable

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.TabsListModel
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.adapters.BooksAdapter
import jp.dordetia.android.mapplelink.adapters.BooksAdapter.BooksModel
import jp.dordetia.android.mapplelink.adapters.TabAdapter
import jp.dordetia.android.mapplelink.adapters.TabAdapter.TabModel
import jp.dordetia.android.mapplelink.databinding.FragmentStoreBinding
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.qr.QrScannerActivity
import jp.dordetia.android.mapplelink.repo.StoreRepository
import jp.dordetia.android.mapplelink.utils.EpubBookValidator
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.addLoadingOverlay
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.isTablet
import jp.dordetia.android.mapplelink.viewmodel.StoreViewModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

class StoreFragment : Fragment(), BooksAdapter.OnBookClickListener, LoginDialog.CallbackLogin {
    companion object {
        @JvmStatic
        fun newInstance(tabId: String?) = StoreFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TABID, tabId)
            }
        }
    }
    /**
     * These backing fields are set in onCreateView, onViewCreated and setTabList, and set back to
     * null in onDestroyView; the non-null getters below throw if they are used outside that span.
     */
    private var _binding: FragmentStoreBinding? = null
    private var _storeViewModel: StoreViewModel? = null
    private var _tabAdapter: TabAdapter? = null
    private var _bookAdapter: BooksAdapter? = null
    /**
     * All four maps below are keyed by tab name. Because they are LinkedHashMaps, iterating them
     * in onResume and setTabList follows the order in which the tabs were added.
     */
    private val storeViewModelMap = LinkedHashMap<String, StoreViewModel>()
    private val bookAdapterMap = LinkedHashMap<String, BooksAdapter>()
    /**
     * Backs the fragment-level adapter built in setUpRecycler. A null entry is the loading
     * placeholder added by the isLoading observer.
     */
    private val bookList: MutableList<BooksModel?> = mutableListOf()
    private val bookListMap = LinkedHashMap<String, MutableList<BooksModel?>>()
    private val storeRepository: StoreRepository = StoreRepository()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Compared as a string against TabsListModel.id to decide which tab is fetched first and which
     * tab opens the category screen.
     */
    var tabId: String? = ""
    private val KEY_TABID = "KEY_TABID"
    private val storeViewModel get() = _storeViewModel!!
    private val tabAdapter get() = _tabAdapter
    private val bookAdapter get() = _bookAdapter!!
    internal val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "StoreFragment：onCreateView")
        _binding = FragmentStoreBinding.inflate(inflater, container, false)
        // Scoped to this fragment, unlike the per-tab view models, which are scoped to the
        // activity and keyed by tab name.
        _storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        // The getters use !!, so they must be read here before the backing fields are set to null
        // below.
        bookAdapter.clear()
        bookAdapterMap.forEach { it.value.clear() }
        bookAdapterMap.clear()
        // Emptying bookListMap re-arms the size guard in setTabList, so the next view rebuilds the
        // tabs instead of returning early.
        bookListMap.clear()
        storeViewModel.clear()
        storeViewModelMap.forEach { it.value.clear() }
        storeViewModelMap.clear()
        _bookAdapter = null
        _storeViewModel = null
        _tabAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storeViewModel.context = requireContext()
        setUpRecycler()
        // tabId must be set before the tab list arrives, because the observers and the fetch
        // threads compare against it.
        tabId = arguments?.getString(KEY_TABID)
        val application = activity?.application
        if (application is MappleApplication) {
            storeViewModel.dataManager = application.dataManager
        }

        binding.imgQrReadingMsg.setOnClickListener {
            // An empty access token is treated as logged out. onLoginSuccess stores the token, so
            // a later tap goes on to the scanner.
            if (storeViewModel.dataManager.accessToken.isEmpty()){
                LoginDialog.showLogInDialog(requireActivity(), childFragmentManager, this@StoreFragment)
            } else {
                val activity = activity as MainActivity?
                if (activity!!.isNetworkAvailable) {
                    val bundle = Bundle()
                    bundle.putString("previous_url", "ストアTOP画面")
                    val i = Intent(context, QrScannerActivity::class.java).putExtras(bundle)
                    // Request code 101 is the only code onActivityResult acts on.
                    startActivityForResult(i, 101)
                } else {
                    activity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                }
            }
        }
        // LiveData hands its current value to an observer when it becomes active, so a result that
        // lands before setObserve runs is still delivered.
        storeViewModel.fetchTabs()
        setObserve()
    }

    /**
     * Passing a null tabName makes the tab-list observer build the whole tab list rather than act
     * for a single tab.
     */
    private fun setObserve() = setObserve(null, storeViewModel, bookList, bookAdapter)

    /**
     * Only called from setTabList after all three maps hold this tab name; a missing entry throws
     * at the !!.
     */
    private fun setObserve(tabName: String) {
        val myStoreViewModel = storeViewModelMap[tabName]
        val myBookList = bookListMap[tabName]!!
        val myBookAdapter = bookAdapterMap[tabName]!!
        setObserve(tabName, myStoreViewModel!!, myBookList, myBookAdapter)
    }

    private fun setObserve(tabName: String?, storeViewModel: StoreViewModel, bookList: MutableList<BooksModel?>, bookAdapter: BooksAdapter) {
        Log.d("■","StoreFragment：setObserve: it.tabName=" + tabName)
        storeViewModel.currentTabLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Choosing a current tab is what starts the first page load for this view model.
                storeViewModel.loadFirst()
            }
        }
        storeViewModel.isLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading != null) {
                Log.d("■", "loading")
                Log.d("■", "loading:" + isLoading)
                if (isLoading) {
                    // Appends the placeholder row. Example: with 10 books the null goes to index
                    // 10, and notifyItemInserted(10) is called.
                    bookList.add(null)
                    Log.d("■", "loading count:bookList.size:" + bookList.size)
                    bookAdapter.notifyItemInserted(bookList.size - 1)
                } else {
                    // Only the null placeholder added when loading started is removed; a list
                    // replaced meanwhile no longer holds it.
                    if (bookList.size != 0 && bookList[bookList.size - 1] == null) {
                        bookList.removeAt(bookList.size - 1)
                        // After removeAt, size equals the removed index. Example: 11 entries
                        // become 10, so position 10 is reported as removed.
                        bookAdapter.notifyItemRemoved(bookList.size)
                    }
                    Log.d("■", "loading count:bookList.size:" + bookList.size)
                    bookAdapter.notifyDataSetChanged()
                    Log.d("■", "loading: end")
                }
            }
        }
        storeViewModel.tabListLiveData.observe(viewLifecycleOwner){
            if (it != null && it.isNotEmpty()) {
                //      指定なし　    :遷移しない
                //      指定あり・一致: 遷移してタブ詳細表示
                var lastTab = it[0]
                it.forEach {
                    if (it.tabName == tabName) {
                        lastTab = it
                    }
                }
                storeViewModel.setCurrentTab(lastTab)
                binding.storeTabProgress.visibility = View.GONE
                // Only the fragment-level observer builds the tab list. The per-tab observers
                // instead check whether their own tab is the one requested through tabId.
                if (tabName.isNullOrEmpty()) {
                    setTabList(it)
                } else {
                    // Each per-tab view model receives the full tab list and picks its own tab by
                    // name, so only the tab whose id equals tabId opens the category screen.
                    if (!tabId.isNullOrEmpty() && lastTab.id.toString() == tabId) {
                        val bundle = Bundle()
                        bundle.putString("tabName", lastTab.tabName)
                        Navigation.openFragmentWithBackStack(
                            activity?.supportFragmentManager,
                            StoreCategoryFragment(bundle),
                            R.id.bottom_container,
                            "Store Category"
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        Log.d("■", "StoreFragment.onResume")
        super.onResume()
        // Once setTabList has filled the maps, every tab's book observer is attached right away.
        // Otherwise it tries again after one second. If the maps are still empty then, nothing
        // happens, and setTabList attaches the observers itself when it runs.
        if (storeViewModelMap.size > 0) {
            for (tabName in storeViewModelMap.keys) {
                requestDisplay(tabName)
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                for (tabName in storeViewModelMap.keys) {
                    requestDisplay(tabName)
                }
            }, 1000)
        }

        getEventLogger(this).sendEvent("book_store", listOf())

        // previous_urlを取得 (なければ「その他」を設定)
        val previousUrl = arguments?.getString("previous_url").takeUnless { it.isNullOrEmpty() } ?: "その他"
        // ログ出力 [Previous URL]
        android.util.Log.d("■", "StoreFragment.onResume:previous:${previousUrl}")
        // The same screen-view is reported twice: once to the event logger with placeholder
        // fields, and once as a performance event with custom parameters.
        getEventLogger(this).sendEvent("book_store_disp", listOf(
            Event("session_count", ""),
            Event("authcode", ""),
            Event("login_id", ""),
            Event("lat", ""),
            Event("lon", ""),
            Event("dsp_view", "ストア"),
            Event("previous_display", previousUrl)
        ))
        val params = listOf(
            CustomParameter("dsp_view", "ストア"),
            CustomParameter("previous_display", previousUrl)
        )
        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_store_disp", params)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan from the request started in onViewCreated is handled. Any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val dataManager = storeViewModel.dataManager
            val epubBookValidator = EpubBookValidator(dataManager)

            // The callback reports either an error message, shown in a dialog, or an ISBN and a QR
            // type, which are passed to the book details screen.
            epubBookValidator.checkIfValidQR(data?.getStringExtra("data"), viewLifecycleOwner) { isbn, type, qrTypeResponse, errorMessage ->
                if (errorMessage != null) {
                    // Show error dialog
                    val mappleDialog = MappleDialog().setMessage(errorMessage).setActionOne(R.string.txt_ok)
                    mappleDialog.showDialog(childFragmentManager)
                } else {
                    // Navigate to book details
                    val bundle = Bundle().apply {
                        putString("id", isbn)
                        putBoolean("fromQR", true)
                        putString("qr_source", type)
                        putString("previous_url", "QRコード読み取り完了")
                    }
                    Navigation.openFragmentWithBackStack(
                        activity?.supportFragmentManager,
                        BookDetailsFragment(bundle),
                        R.id.bottom_container,
                        "BookDetails"
                    )
                }
            }
        }
    }

    override fun onLoginSuccess(email: String?, password: String?, token: String?, memberId: Long) {
        val dataManager = storeViewModel.dataManager
        // The !! calls throw if the dialog reports a null token, email or password.
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, password!!, token)
        dataManager.saveMemberId(memberId.toString())
    }

    override fun onCloseDialog() {

    }

    internal fun setTabList(list: List<TabsListModel>) {
        // Treats a tab list of the same size as the one already built as a repeat call. This stops
        // a second emission from duplicating the adapters, view models and threads.
        if (bookListMap.size == list.size) {
            Log.d("■","StoreFragment.setTabList: re-entry!")
            return
        }

        var tabModelList: List<TabModel> = list.map {
            TabModel(it.tabName, it.tabColor, it.type)
        }
        // The tab adapter is rebuilt after the loop below, once every tab's adapter and scroll
        // listener exist.
        _tabAdapter = null
        val onScrollListenerMap = HashMap<String, RecyclerView.OnScrollListener>()
        Log.d("■","StoreFragment.setTabList: list.size=" + list.size)
        list.forEachIndexed{ index, tabsListModel ->
            Log.d("■","StoreFragment.setTabList: tabName=" + tabsListModel.tabName)
            val currentBookList: MutableList<BooksModel?> = mutableListOf()
            bookListMap.put(tabsListModel.tabName, currentBookList)
            // Each book item is 1/3.5 of the screen width. Example: 1080 px gives 308 px.
            val itemWidth = (requireContext().resources.displayMetrics.widthPixels / 3.5f).toInt()
            val currentBooksAdapter = BooksAdapter(context, currentBookList, R.layout.store_book, this@StoreFragment, itemWidth, tabsListModel.type)
            bookAdapterMap.put(tabsListModel.tabName, currentBooksAdapter)
            // The key is the tab name, so the same activity returns the same view model for that
            // tab each time the fragment is recreated. Two tabs with the same name would share one
            // view model and overwrite each other's map entries.
            val currentStoreViewModel = ViewModelProvider(requireActivity()).get(tabsListModel.tabName, StoreViewModel::class.java)
            storeViewModelMap.put(tabsListModel.tabName, currentStoreViewModel)

            currentStoreViewModel.context = requireContext()
            val application = activity?.application
            if (application is MappleApplication) {
                currentStoreViewModel.dataManager = application.dataManager
            }
            // The tab that matches tabId is fetched at once, the others are staggered
            val thread = Thread {
                if (tabsListModel.id.toString() == tabId) {
                    currentStoreViewModel.fetchTabs()
                } else {
                    Thread.sleep(index * 50L)
                    currentStoreViewModel.fetchTabs()
                }
            }
            thread.start()
            // Placed after the three map entries for this tab exist, because setObserve(tabName)
            // reads them with !!.
            setObserve(tabsListModel.tabName)

            val onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // While a page is loading no further page is asked for, so scrolling cannot
                    // stack loadMore calls.
                    val isLoading = currentStoreViewModel.isLoadingLiveData.value
                    if (isLoading != true) {
                        val layoutManager = recyclerView.layoutManager
                        val totalItemCount = currentBookList.size
                        if (layoutManager is LinearLayoutManager) {
                            val lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition()

                            // Loads the next page once the last entry is fully visible. Example:
                            // with 20 books, position 19 triggers loadMore.
                            if (lastCompletelyVisible == totalItemCount - 1) {
                                currentStoreViewModel.loadMore()
                            }
                        } else if (layoutManager is GridLayoutManager) {
                            val lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                            if (lastCompletelyVisible == totalItemCount - 1) {
                                currentStoreViewModel.loadMore()
                            }
                        }
                    }
                }
            }
            // These listeners, keyed by tab name, are handed to TabAdapter together with
            // bookAdapterMap.
            onScrollListenerMap["${tabsListModel.tabName}"] = onScrollListener
        }
        _tabAdapter = TabAdapter(context, tabModelList, R.layout.tab_item_layout, null, bookAdapterMap, onScrollListenerMap)
        tabAdapter!!.setTabClickListener { _, pos ->
            if (pos < 0) return@setTabClickListener
            // tabModelList was mapped from list in the same order, so a position in the adapter is
            // also an index into list.
            val tabsListModel = list[pos]

            getEventLogger(this).sendEvent("book_storedtl_disp", listOf(
                Event("session_count", ""),
                Event("authcode", ""),
                Event("login_id", ""),
                Event("lat", ""),
                Event("lon", ""),
                Event("product_id", ""),
                Event("store_tab_id", tabsListModel.id.toString()),
                Event("store_tab_name", tabsListModel.tabName),
                Event("inflow_source", "ストアトップ")
            ))
            val params = listOf(
                CustomParameter("store_tab_id", tabsListModel.id.toString()),
                CustomParameter("store_tab_name", tabsListModel.tabName),
                CustomParameter("inflow_source", "ストアトップ")
            )
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_storedtl_disp", params)

            val bundle = Bundle()
            bundle.putString("tabName", tabsListModel.tabName)
            Navigation.openFragmentWithBackStack(
                activity?.supportFragmentManager,
                StoreCategoryFragment(bundle),
                R.id.bottom_container,
                "Store Category"
            )
            Log.d("■","StoreFragment：setTabClickListener")
        }
        val tabsRecyclerView = binding.storeTabsList
        // The tabs are stacked in a vertical list; each tab row receives its adapter through
        // TabAdapter.
        tabsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        tabsRecyclerView.adapter = tabAdapter;
        // Attaches each tab's book observer now that the maps are complete.
        for (tabName in storeViewModelMap.keys) {
            requestDisplay(tabName)
        }
    }

    private fun setUpRecycler() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        // Items are a quarter of the display width, or a fifth on tablets. Example: 1080 px gives
        // 270 px, and a 1600 px tablet gives 320 px.
        var itemWidth = displayWidth / 4
        if (isTablet(requireContext())) itemWidth = displayWidth / 5
        _bookAdapter = null
        _bookAdapter = BooksAdapter(requireContext(), bookList, R.layout.store_book, this@StoreFragment, itemWidth, 0)
    }

    private fun openBookDetails(item: BooksModel) {
        Log.d("■","StoreFragment：openFragmentWithBackStack 1")
        val bundle = Bundle()
        // The edition ISBN is passed as the details id; the !! throws when the item has no
        // bookModel.
        bundle.putString("id", item.bookModel!!.isbnEdition)
        bundle.putString("previous_url", "ストアTOP画面")
        Navigation.openFragmentWithBackStack(
            activity?.supportFragmentManager,
            BookDetailsFragment(bundle),
            R.id.bottom_container,
            "BookDetails"
        )
        Log.d("■","StoreFragment：openFragmentWithBackStack 2")
    }
    override fun onBookCLick(item: BooksModel?) {
        Log.d("■","StoreFragment：onBookCLick")
        if (item == null) return
        // Finds the tab that owns the item by testing each tab's list with equals. If no list
        // contains the item, the fragment-level view model's current tab is used.
        val clickedTabName = bookListMap.entries.firstOrNull { item in it.value }?.key
        val tab = (clickedTabName?.let { storeViewModelMap[it] } ?: storeViewModel).currentTabLiveData.value
        val bookModel = item.bookModel!!
        getEventLogger(this).sendEvent("store_select", listOf(
            Event("ISBN", bookModel.isbnEdition),
            Event("series", bookModel.seriesName),
            Event("title", bookModel.publicationName),
            Event("store_tabs_id", tab?.id.toString()),
            Event("store_tabs_name", tab?.tabName.toString())
        ))
        // There are three routes. A free-URL book opens in the internal web view. Free and free-QR
        // books are checked for expiry first. Every other type opens the details screen directly.
        if (bookModel.bookType == BookType.FREE_URL.str) {
            val internal = Intent(requireActivity(), WebViewInternalActivity::class.java)
            internal.putExtra("INTERNAL", bookModel.freeUrl)
            startActivity(internal)
            getEventLogger(this).sendEvent("book_disp", listOf(
                Event("ISBN", bookModel.isbnEdition),
                Event("series", bookModel.seriesName),
                Event("title", bookModel.publicationName),
                Event("viewing_route", "無料（Web）")
            ))
            val params = listOf(
                CustomParameter("isbn_edition", bookModel.isbnEdition),
                CustomParameter("bookinfo", "${bookModel.isbnEdition}#${bookModel.seriesName}#${bookModel.publicationName}"),
                CustomParameter("get_process", "無料（Web）")
            )
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("openbook", params)
        } else if (bookModel.bookType == BookType.FREE.str || bookModel.bookType == BookType.FREE_QR.str) {
            val activity = requireActivity()
            // The overlay stays visible until the details response arrives.
            val loadingOverlay = activity.addLoadingOverlay()
            loadingOverlay.visibility = View.VISIBLE
            // The details are always requested through the fragment-level view model, whatever tab
            // the book came from.
            val response = storeViewModel.getBookDetails(bookModel.isbnEdition!!);

            response.observe(viewLifecycleOwner, Observer { value ->
                loadingOverlay.visibility = View.GONE
                // A null or empty response only hides the overlay; no dialog is shown and no
                // screen is opened.
                if (value != null && value.isNotEmpty()) {
                    val bookDetailsModel = value[0]
                    if (bookDetailsModel.isOutOfDate())
                        MappleDialog()
                            .setMessage(getString(R.string.url_book_out_of_date))
                            .setActionOne(R.string.txt_ok)
                            .showDialog(childFragmentManager)
                    else openBookDetails(item)
                }
            })
        } else openBookDetails(item)

    }

    /**
     * The view model and list must exist for the tab, or the !! throws. The adapter may be null
     * here, but it is dereferenced once data arrives.
     */
    private fun requestDisplay(tabName: String) {
        val myStoreViewModel = storeViewModelMap[tabName]
        val myBookList = bookListMap[tabName]
        val myBookAdapter = bookAdapterMap[tabName]
        requestDisplay(tabName, myStoreViewModel!!, myBookList!!, myBookAdapter)
    }
    private fun requestDisplay(tabName: String, storeViewModel: StoreViewModel, bookList: MutableList<BooksAdapter.BooksModel?>, bookAdapter: BooksAdapter?) {
        Log.d("■","StoreFragment：requestDisplay")
        // Each emission replaces the whole list, which also drops any loading placeholder. This is
        // why the isLoading observer checks that the last entry is null before removing it.
        storeViewModel.bookListLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                bookList.clear()
                Log.d("■","StoreFragment：booksData")
                data.forEach { item ->
                    bookList.add(BooksModel(item))
                }
                bookAdapter!!.notifyDataSetChanged()
                // The layout animation is started for the tab row identified by this tab name.
                this.tabAdapter!!.scheduleLayoutAnimation(tabName)
            }
        }
    }

}
