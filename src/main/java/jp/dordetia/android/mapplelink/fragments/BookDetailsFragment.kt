/*
 * Shows the detail screen for one book and decides which of the read, add-to-bookshelf, buy and
 * subscription buttons the user sees. Once the "id" argument's details arrive through
 * StoreViewModel, changeDisp refreshes the member's subscription status when logged in, and
 * bindDataToViews picks buttons from the locally saved book record, the server's purchased list
 * and the data manager's subscription fields. It also fills the preview carousel, text and price.
 * A purchase goes through InAppManager, whose onSuccess posts a receipt; addBook then registers
 * the book on the server, saves a BookEntity locally and starts MainActivity on the guide-book
 * tab. Rx subscriptions share one CompositeDisposable disposed in onDestroy, and most paths use
 * dataManager with !!, so it must be set in onCreateView first.
 */
package jp.dordetia.android.mapplelink.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.BuildConfig
import jp.dordetia.android.mapplelink.Helpers.AnimationHelpers
import jp.dordetia.android.mapplelink.Helpers.InAppManager
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.ImageViewerActivity
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusResponse
import jp.dordetia.android.mapplelink.databinding.LayoutBookDetailsBinding
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.model.PurchaseRequest
import jp.dordetia.android.mapplelink.model.ReceiptRequest
import jp.dordetia.android.mapplelink.qr.QrScannerActivity
import jp.dordetia.android.mapplelink.repo.BaseRepository
import jp.dordetia.android.mapplelink.utils.DateUtils
import jp.dordetia.android.mapplelink.utils.DirectoryHelper
import jp.dordetia.android.mapplelink.utils.EpubBookValidator
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.RxProgressBar
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.viewmodel.StoreViewModel
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Arguments come in through the constructor bundle rather than through Fragment arguments. The
 * fields below read that bundle while the object is being built, so every flag is fixed before
 * onCreateView runs. The fragment is also InAppManager's purchase listener and LoginDialog's login
 * callback.
 */
class BookDetailsFragment(
    val bundle: Bundle
) : Fragment(), InAppManager.OnSuccessListener, LoginDialog.CallbackLogin {

    /**
     * Filled from the "qr_source" entry in init, and empty when that entry is absent.
     */
    var qr_source: String = ""
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: LayoutBookDetailsBinding? = null
    private var bookTitle: TextView? = null
    private var bookPubName: TextView? = null
    private var bookDesc: TextView? = null
    /**
     * Assigned only in the getBookDetails observer, from the first element of the list. Paths that
     * can run earlier check isInitialized first: the add-to-bookshelf click, bindDataToViews and
     * onSuccess.
     */
    lateinit var bookDetails: BookDetails
    private var headerView: HeaderView? = null

    /**
     * The server purchase entry whose isbnEdition matches bookId. It is set in bindDataToViews'
     * purchased-books callback, and addBook reads its getProcess to choose the "QR" label.
     */
    private var dlBook: DlBook? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; the storeViewModel getter exposes it as
     * nullable, so callers use !!.
     */
    private var _storeViewModel: StoreViewModel? = null
    private val storeViewModel get() = _storeViewModel
    /**
     * Does nothing with updates. This fragment's own client is used only for the price query;
     * purchase results reach onSuccess through InAppManager instead.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }
    /**
     * Built by setupBillingClient in onCreateView, and read with !! by loadSkuDetails.
     */
    private var billingClient: BillingClient? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the last dialog shown by the InAppManager callbacks.
     */
    private var mappleDialog: MappleDialog? = null
    private var dataManager: AppDataManager? = null

    /**
     * getString returns null when "id" is missing, and toString then turns it into the text
     * "null". That string is used as the key for the database lookup and the details request.
     */
    private var bookId = bundle.getString("id").toString()
    /**
     * True when this screen was opened after a QR scan (onActivityResult sets it). Together with
     * fromLink, it forces the "QR" route and process labels and the free price display.
     */
    var fromQR = bundle.getBoolean("fromQR", false)
    private var fromLink = bundle.getBoolean("fromLink", false)
    /**
     * An empty key means there is no one-time key. A non-empty key is sent to increaseCount each
     * time the add-to-bookshelf button fires.
     */
    private var onetimeKey = bundle.getString("onetimeKey", "").toString()
    /**
     * Copied from the first details item, and empty when that item's seriesName is null.
     */
    private var seriesName: String = ""

    /**
     * Throws after onDestroyView, so code that runs asynchronously must only run while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use, which first happens in changeDisp's member-status request. dataManager
     * must already be set by then, or the !! throws.
     */
    val apiProgressBar: RxProgressBar by lazy {
        RxProgressBar(dataManager!!)
    }

    /**
     * Reads qr_source in init because the constructor bundle is already available during
     * construction.
     */
    init {
        this.qr_source = this.bundle.getString("qr_source", "").toString()
    }

    /**
     * Steps run in this order: inflate, get the view model, wire the header and buttons, create
     * the billing client, and only then set dataManager from the application. The buy handler
     * reads bookDetails directly. It relies on the buy button staying hidden (onViewCreated hides
     * it) until bindDataToViews shows it after the details have loaded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutBookDetailsBinding.inflate(inflater, container, false)
        _storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        bookTitle = binding.bookDetailsTitle
        bookDesc = binding.bookDetailsDesc
        bookPubName = binding.bookDetailsPubName
        headerView = binding.bookDetailsHeader
        // Back pops the activity's fragment back stack, returning to the screen that opened this
        // one.
        headerView?.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                if (activity != null) {
                    activity!!.supportFragmentManager.popBackStack()
                }
            }
        })
        // The strike-through is for the original price, which setPriceInfo shows only when the
        // store price is lower.
        binding.bookDetailsPriceOld.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.bookDetailsPriceOld.paint.isAntiAlias = true
        // Keeps up to two pages on each side of the current one built, so neighbouring previews
        // are ready when they peek in.
        binding.viewPager.offscreenPageLimit = 2
        val pageMarginPx =
            requireContext().resources.getDimensionPixelOffset(R.dimen.carousel_page_margin)
        val offsetPx =
            requireContext().resources.getDimensionPixelOffset(R.dimen.carousel_page_offset)
        // Shifts each page by -(margin + 2*offset)*position. With a margin of 16px and an offset
        // of 24px, the page at position 1 moves left by 64px. That pull lets the next preview peek
        // in beside the current one, and the page at position 0 does not move.
        binding.viewPager.setPageTransformer { page, position ->
            page.translationX = -(pageMarginPx + offsetPx * 2) * position
        }

        // Logs the tap, then chooses how to acquire the book. If there is an Android item code and
        // bookType is one of the two sale types, InAppManager runs the Play billing flow with this
        // fragment as its listener. Otherwise addBook registers the book on the server straight
        // away, without any payment.
        binding.btnBuy.setOnClickListener {
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                "bdetail_modal_buy_b_tap", listOf(
                    CustomParameter("isbn_edition", bookDetails.isbnEdition),
                    CustomParameter("bookinfo", bookDetails.isbnEdition + "#" + bookDetails.seriesName + "#" + bookDetails.title)
                )
            )
            if (activity != null) {
                if (!bookDetails.itemCodeAndroid.isNullOrEmpty() && (bookDetails.bookType == "販売本" || bookDetails.bookType == "QR本・販売本")) {
                    InAppManager(
                        bookDetails.itemCodeAndroid!!,
                        requireActivity(),
                        this,
                    ).setupBillingClient()
                }else{
                    addBook()
                }
            }
        }
        // The client is created here so that loadSkuDetails can query it once bindDataToViews
        // reaches the price step.
        setupBillingClient()

        // dataManager is set only when the application is MappleApplication; otherwise it stays
        // null and every later !! on it throws.
        val application = requireActivity().application
        if (application is MappleApplication) {
            dataManager = application.dataManager
            _storeViewModel!!.dataManager = dataManager!!
            // Puts the saved access token back into the data manager so that later requests carry
            // it.
            if (checkIfLoggedIn()) {
                dataManager!!.setToken(dataManager!!.getAccessToken())
            }
        }

        return binding.root
    }

    /**
     * Every action button starts hidden. Only bindDataToViews shows them, after the details and,
     * for logged-in users, the member status have arrived.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnTrialRead.visibility = View.GONE
        binding.btnNowRead.visibility = View.GONE
        binding.btnAddToBookshelf.visibility = View.GONE
        binding.btnBuy.visibility = View.GONE
        binding.textViewPurchase.visibility = View.GONE
        binding.textViewSubscDo.visibility = View.GONE
        binding.textViewSubscAb.visibility = View.GONE
        binding.btnBooksDetailSubsc.visibility = View.GONE
        binding.btnBooksDetailSubscLong.visibility = View.GONE
        binding.btnBooksDetailSubscChange.visibility = View.GONE

        // throttleFirst passes the first tap and drops any further tap within the next 5 seconds,
        // so a double tap opens MainActivity only once. Nothing happens unless a local book record
        // exists. The ISBN extra is added only when the epub file is on disk, so MainActivity gets
        // it only for a downloaded book. CLEAR_TOP removes the activities above an existing
        // MainActivity.
        RxView.clicks(binding.btnNowRead)
            .subscribeOn(AndroidSchedulers.mainThread())
            .throttleFirst(5, TimeUnit.SECONDS)
            .subscribe {
                val book = MappleDatabase.getInstance(requireContext()).bookDao().getBook(bookId)
                if (book != null) {
                    val intentMain = Intent(context, MainActivity::class.java)
                    intentMain.putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
                    if (DirectoryHelper.isFileExists(requireContext(), book.isbnEdition, book.isbnEdition, ".epub")) {
                        intentMain.putExtra("KEY_ISBN_EDITION", book.isbnEdition)
                    }
                    intentMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intentMain)
                }
            }.addTo(compositeDisposable)

        // Only logs the trial-read event; bindDataToViews keeps this button hidden.
        RxView.clicks(binding.btnTrialRead)
            .subscribeOn(AndroidSchedulers.mainThread())
            .throttleFirst(5, TimeUnit.SECONDS)
            .subscribe {
                eventLogger.sendEvent("book_brw", listOf(
                    Event("book_type", bookDetails.bookType),
                    Event("ISBN", bookDetails.isbnEdition),
                    Event("series", bookDetails.seriesName),
                    Event("title", bookDetails.title),
                    Event("subscription_types", bookDetails.subscriptionTypes)
                ))
            }.addTo(compositeDisposable)


        //Add book to Bookshelf for Download
        RxView.clicks(binding.btnAddToBookshelf)
            .subscribeOn(AndroidSchedulers.mainThread())
            .throttleFirst(5, TimeUnit.SECONDS)
            .subscribe {
                // The one-time key count is sent before the guard below, so it is sent even if the
                // details have not loaded yet.
                if (onetimeKey != "") {
                    increaseCount(onetimeKey)
                }
                // Skips the add until the details observer has assigned bookDetails.
                if (::bookDetails.isInitialized) {
                    addBook()
                }
            }.addTo(compositeDisposable)

        // The observer fires with the details list. An empty or null list hides the spinners and
        // drops in the error view. Otherwise the first item becomes bookDetails, changeDisp fills
        // the screen, and the display events are logged.
        storeViewModel!!.getBookDetails(bookId).observe(viewLifecycleOwner) {
            binding.bookDetailsProgressBar.visibility = View.GONE
            binding.bookDetailsProgressBar2.visibility = View.GONE
            if (!it.isNullOrEmpty()) {
                bookDetails = it[0]
                seriesName = it[0].seriesName ?: ""
                changeDisp(false)
                // Checks run in order: QR or link first, then free types, then a subscribed member
                // with a subscription book, and otherwise "購入". For example, a subscribed member
                // viewing a book whose subscriptionTypes is "sub_dms_area_3m" gets "プレミアムMini".
                // The label here comes from the book's subscriptionTypes, while addBook builds the
                // same labels from the member's subscriptionType.
                val viewing_route = (
                        if(fromQR || fromLink){
                            "QR"
                        }else if (bookDetails.type() == BookType.FREE || bookDetails.type() == BookType.FREE_QR) {
                            "無料"
                        }else if (dataManager!!.isSubscribe && !bookDetails.subscriptionTypes.isNullOrEmpty()) {
                            if (bookDetails.subscriptionTypes == "sub_plus_y") {
                                "プレミアムPlus"
                            } else if (bookDetails.subscriptionTypes == "sub_dms_area_3m") {
                                "プレミアムMini"
                            } else {
                                "プレミアム"
                            }
                        }else{
                            "購入"
                        }
                        )
                // A missing or empty previous_url is logged as "その他".
                var previous_display = bundle?.getString("previous_url")
                if (previous_display.isNullOrEmpty()) previous_display = "その他"
                // session_count, authcode, login_id, lat, lon and product_id are always sent as
                // empty strings in this event.
                eventLogger.sendEvent(
                    "bdetail_disp", listOf(
                        Event("session_count", ""),
                        Event("authcode", ""),
                        Event("login_id", ""),
                        Event("lat", ""),
                        Event("lon", ""),
                        Event("product_id", ""),
                        Event("viewing_route", viewing_route),
                        Event("ISBN", bookDetails.isbnEdition),
                        Event("series", bookDetails.seriesName),
                        Event("title", bookDetails.title),
                        Event("previous_display", previous_display)
                    )
                )
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                    "bdetail_disp", listOf(
                        CustomParameter("viewing_route", viewing_route),
                        CustomParameter("isbn_edition", bookDetails.isbnEdition),
                        CustomParameter("bookinfo", bookDetails.isbnEdition + "#" + bookDetails.seriesName + "#" + bookDetails.title),
                        CustomParameter("previous_display", previous_display)
                    )
                )
            } else {
                // Shown when the details request returns nothing; the buttons stay hidden because
                // bindDataToViews never runs.
                binding.bookDetailsError.run {
                    visibility = View.VISIBLE
                    startAnimation(
                        AnimationHelpers(activity).getAnimation(R.anim.fall_down)
                    )
                }

            }
        }
        Log.d("■", "BookDetailsFragment.onViewCreated end")
    }

    /**
     * Only logs the fragment manager's fragments and its primary navigation fragment.
     */
    override fun onResume() {
        Log.d("■", "BookDetailsFragment.onResume")
        super.onResume()
        Log.d("■", "BookDetailsFragment.${requireFragmentManager().fragments}")
        Log.d("■", "BookDetailsFragment.${requireFragmentManager().primaryNavigationFragment}")
        Log.d("■", "BookDetailsFragment.onResume end")
    }

    /**
     * Disposing ends every subscription added with addTo, including purchase, receipt and
     * member-status requests that are still in flight.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        Log.d("■", "BookDetailsFragment.onPrepareOptionsMenu")
    }

    /**
     * Drops the view references so the destroyed view can be freed. The view model and billing
     * client are fetched and built again in the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("■", "BookDetailsFragment.onDestroyView")
        bookTitle = null
        bookDesc = null
        bookPubName = null
        headerView = null
        _storeViewModel = null
        _binding = null
        billingClient = null
    }


    /**
     * Request code 101 is the QR scanner started from showPurchaseDialog, and only RESULT_OK
     * results are handled. The scanned "data" string goes to EpubBookValidator. An error message
     * shows a dialog. A valid result opens a new details screen for the returned ISBN with fromQR
     * set, added to the back stack.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("■", "BookDetailsFragment.onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    // The lambda's qr_source parameter hides the field of the same name, so the
                    // new screen gets the validator's value.
                    EpubBookValidator(dataManager!!).checkIfValidQR(data?.getStringExtra("data"), viewLifecycleOwner) { isbn, qr_source, epubBook, errorMsg ->
                        errorMsg?.let {
                            MappleDialog().setMessage(errorMsg).setActionOne(R.string.txt_ok).showDialog(childFragmentManager)
                        } ?: Bundle().run {
                            putString("id", isbn)
                            putBoolean("fromQR",true)
                            putString("qr_source",qr_source)
                            putString("previous_url", "QRコード読み取り完了")
                            // Inside Bundle().run, this refers to the new Bundle, so the new
                            // fragment is built from the bundle filled just above.
                            Navigation.openFragmentWithBackStack(
                                activity?.supportFragmentManager, BookDetailsFragment(this),
                                    R.id.bottom_container, "BookDetails"
                            )
                        }
                    }
                }
                else -> {
                    return
                }
            }
        }
    }

    /**
     * Registers the book with the server under a process label, then saves it locally. A caller
     * can force the label, as onItemAlreadyOwned does with "購入"; otherwise it is derived below. An
     * expired free book shows the out-of-date dialog and returns before the spinner appears or any
     * request is sent.
     */
    private fun addBook(process: String? = null) {
        var getProcess = process
        if (getProcess == null) {
            // Checks run in order: QR or link, then free types, then a subscribed member with a
            // subscription book, then a dlBook bought by QR, and otherwise "購入". For example, a
            // member whose subscriptionType is "sub_plus_y" adding a subscription book sends
            // "プレミアムPlus".
            getProcess = if(fromQR || fromLink){
                "QR"
            }else{
                if (bookDetails.type() == BookType.FREE || bookDetails.type() == BookType.FREE_QR) {
                    if (bookDetails.isOutOfDate()) {
                        MappleDialog().setMessage(getString(R.string.url_book_out_of_date))
                            .setActionOne(R.string.txt_ok).showDialog(childFragmentManager)
                        return
                    }
                    "無料"
                }
                else if (!bookDetails.subscriptionTypes.isNullOrEmpty() && dataManager!!.isSubscribe){
                    if (dataManager!!.subscriptionType == "sub_plus_y") {
                        // プレミアムPlus
                        "プレミアムPlus"
                    } else if (dataManager!!.subscriptionType == "sub_dms_area_3m") {
                        // プレミアムMini
                        "プレミアムMini"
                    } else {
                        // プレミアム
                        "プレミアム"
                    }
                }else if (dlBook?.getProcess == "QR"){
                    "QR"
                }else{
                    "購入"
                }
            }
        }
        binding.progressBar.root.visibility = View.VISIBLE

        // The handler only logs, so a failing database insert or start of navigation leaves the
        // user on this screen.
        val handler = CoroutineExceptionHandler { _, exception ->
            Log.d("EXCEPTION", bookDetails.isbnEdition + ": " + exception.message)
        }
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the views are touched.
        storeViewModel!!.addPurchasedBook(
            PurchaseRequest(
                dataManager!!.getMemberId(), dataManager!!.getAppUserId(), bookDetails.isbnEdition, getProcess
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.progressBar.root.visibility = View.GONE
                // A null response hides the spinner and stops there, so nothing is saved locally
                // and no navigation happens.
                if (it != null) {
                    // The server's getProcess and dateDeadline are stored, rather than the label
                    // that was sent.
                    CoroutineScope(Dispatchers.Main).launch(handler) {
                        addBookForLocal(it.getProcess, it.dateDeadline)
                    }
                }
            }, {
                binding.progressBar.root.visibility = View.GONE
                Log.e("addPurchaseBook", it.localizedMessage ?: "")
            }).addTo(compositeDisposable)
    }

    /**
     * Saves a BookEntity built from bookDetails, the server deadline and the process label, then
     * opens the guide-book tab. async(coroutineContext) inherits the Main dispatcher, so the
     * insert runs on the main thread. await only makes sure the insert finishes before navigation
     * starts.
     */
    private fun addBookForLocal(getProcess: String?, dateDeadline: String?) {
        val handler = CoroutineExceptionHandler { _, exception ->
            Log.d("EXCEPTION", bookDetails.isbnEdition + ": " + exception.message)
        }

        CoroutineScope(Dispatchers.Main).launch(handler) {
            // 購入した本をローカルDBへ保存する
            val task = async(coroutineContext) {
                MappleDatabase.getInstance(requireContext()).bookDao()
                    .insertBook(BookEntity(bookDetails, dateDeadline, getProcess))
            }
            task.await()
            // CLEAR_TOP brings an existing MainActivity forward on the guide-book tab, so the
            // newly added book is listed there.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * Sends the count request and does not wait for it: both callbacks are empty, so any failure
     * goes unreported and the add still goes ahead.
     */
    private fun increaseCount(onetimeKey: String) {
        BaseRepository().getOnetimeKeyAPIHelper()
            .increase_count(onetimeKey)
            .enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                }
            })
    }

    /**
     * Enables pending purchases for one-time products, which the billing library requires when the
     * client is built. Both connection callbacks are empty, so nothing waits for setup to finish;
     * loadSkuDetails queries this client whenever bindDataToViews reaches the price step.
     */
    fun setupBillingClient() {
        Log.d("■", "BookDetailsFragment.setupBillingClient")
        billingClient = BillingClient
            .newBuilder(requireContext())
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(purchasesUpdatedListener)
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }


    /**
     * Asks Play for one in-app product whose ID is the item code with spaces removed, for example
     * "abc 123" becomes "abc123". The first product whose ID matches passes its formatted price to
     * setPriceInfo. If none matches, an empty string is passed instead.
     */
    private fun loadSkuDetails(itemCodeAndroid: String, binding: LayoutBookDetailsBinding, bookDetails: BookDetails) {
        val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(itemCodeAndroid.replace(" ", ""))
                .setProductType(BillingClient.ProductType.INAPP).build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(skuList)
        // queryProductDetailsAsync
        billingClient!!.queryProductDetailsAsync(
            params.build()
        ) { billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult ->
            val productDetailsList = productDetailsResult.productDetailsList
            // The matching ID is compared with spaces removed too, and
            // return@queryProductDetailsAsync leaves the callback after the first match, so the
            // empty-price call below is skipped.
            for (productDetails in productDetailsList) {
                if (productDetails.productId == itemCodeAndroid.replace(" ", "")) {
                    setPriceInfo(binding, bookDetails, productDetails.oneTimePurchaseOfferDetails!!.formattedPrice)
                    return@queryProductDetailsAsync
                }
            }
            // Reached when Play returns no matching product. Outside the test package,
            // setPriceInfo then shows an empty price text.
            setPriceInfo(binding, bookDetails, "")
        }
    }

    /**
     * Before the details load, only the Wi-Fi bullet text is filled. After that, the buttons are
     * chosen along two trees: one for a book already saved on the device and one for a book that
     * is not. The carousel, text, date, price and subscription labels are filled in both cases.
     */
    private fun bindDataToViews() {
        Log.d("■", "BookDetailsFragment.bindDataToViews")

        if (!::bookDetails.isInitialized) {
            val builder = SpannableStringBuilder("")
            builder.append(requireContext().getString(R.string.wi_fi_qr_text1), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(requireContext().getString(R.string.wi_fi_qr_text2), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(requireContext().getString(R.string.wi_fi_qr_text3), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textView11.text = builder

            Log.d("■", "BookDetailsFragment：bindDataToViews end")
            return
        }

        // The local record decides which tree applies; it exists only after addBookForLocal has
        // saved this book.
        val book = MappleDatabase.getInstance(requireContext()).bookDao().getBook(bookId)
        // Process labels for books granted through a subscription. A saved book with any other
        // label, such as "購入", "無料" or "QR", is owned outright and always gets the read button.
        val allowableProcess = listOf("サブスク", "プレミアムMini", "プレミアム", "プレミアムPlus")

        binding.btnTrialRead.visibility = View.GONE

        if (book != null) {
            // Logs the tap with the button's current text and opens the plan selection screen with
            // default_plan "sub_plus_y". The local bundle here hides the constructor bundle, which
            // is still read for previous_url just above.
            binding.btnBooksDetailSubscChange.setOnClickListener {
                var btn = binding.btnBooksDetailSubscChange.getText().toString()
                var previous_display = bundle?.getString("previous_url")
                if (previous_display.isNullOrEmpty()) previous_display = "その他"
                eventLogger.sendEvent(
                    "bdetail_disp_subsc_btn_tap", listOf(
                        Event("session_count", dataManager!!.sessionCount.toString()),
                        Event("authcode", dataManager!!.authCode),
                        Event("login_id", dataManager!!.memberId),
                        Event("lat", ""),
                        Event("lon", ""),
                        Event("ISBN", bookDetails.isbnEdition),
                        Event("series", bookDetails.seriesName),
                        Event("title", bookDetails.title),
                        Event("button_name", btn),
                        Event("previous_display", previous_display)
                    )
                )

                val bundle = Bundle()
                val fragment = HomeBannerFragment()
                bundle?.putString("previous_url", "ストア加入ボタン")
                bundle?.putString("default_plan", "sub_plus_y")
                fragment.setArguments(bundle)

                (activity as MainActivity).switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
            }


            // Same as the handler above, but without a default_plan entry.
            binding.btnBooksDetailSubsc.setOnClickListener {
                var btn = binding.btnBooksDetailSubsc.getText().toString()
                var previous_display = bundle?.getString("previous_url")
                if (previous_display.isNullOrEmpty()) previous_display = "その他"
                eventLogger.sendEvent(
                    "bdetail_disp_subsc_btn_tap", listOf(
                        Event("session_count", dataManager!!.sessionCount.toString()),
                        Event("authcode", dataManager!!.authCode),
                        Event("login_id", dataManager!!.memberId),
                        Event("lat", ""),
                        Event("lon", ""),
                        Event("ISBN", bookDetails.isbnEdition),
                        Event("series", bookDetails.seriesName),
                        Event("title", bookDetails.title),
                        Event("button_name", btn),
                        Event("previous_display", previous_display)
                    )
                )

                val bundle = Bundle()
                val fragment = HomeBannerFragment()
                bundle?.putString("previous_url", "ストア加入ボタン")
                fragment.setArguments(bundle)

                (activity as MainActivity).switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
            }

            // A book owned outright shows only the read button, whatever the member status.
            if (!allowableProcess.contains(book.getProcess)) {
                binding.btnNowRead.visibility = View.VISIBLE
                binding.btnAddToBookshelf.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                binding.btnBooksDetailSubsc.visibility = View.GONE
                binding.btnBooksDetailSubscLong.visibility = View.GONE
                binding.btnBooksDetailSubscChange.visibility = View.GONE
            } else {
                if (dataManager!!.getAccessToken().isNotEmpty()) {
                    // A logged-in member without a valid subscription gets buy and subscribe, and
                    // the subscribe-button display is logged.
                    if (!dataManager!!.isValidSubscriber) {
                        binding.btnNowRead.visibility = View.GONE
                        binding.btnAddToBookshelf.visibility = View.GONE
                        binding.btnBuy.visibility = View.VISIBLE
                        binding.btnBooksDetailSubscChange.visibility = View.GONE
                        binding.btnBooksDetailSubscLong.visibility = View.GONE
                        binding.btnBooksDetailSubsc.visibility = View.VISIBLE

                        var btn = binding.btnBooksDetailSubscChange.getText().toString()
                        var previous_display = bundle?.getString("previous_url")
                        if (previous_display.isNullOrEmpty()) previous_display = "その他"
                        eventLogger.sendEvent(
                            "bdetail_disp_subsc_btn_disp", listOf(
                                Event("session_count", dataManager!!.sessionCount.toString()),
                                Event("authcode", dataManager!!.authCode),
                                Event("login_id", dataManager!!.memberId),
                                Event("lat", ""),
                                Event("lon", ""),
                                Event("ISBN", bookDetails.isbnEdition),
                                Event("series", bookDetails.seriesName),
                                Event("title", bookDetails.title),
                                Event("button_name", btn),
                                Event("previous_display", previous_display)
                            )
                        )

                    } else if (dataManager!!.isValidSubscriber) {
                        // A "sub_plus_y" member can read any saved subscription book.
                        if (dataManager!!.subscriptionType == "sub_plus_y") {
                            binding.btnNowRead.visibility = View.VISIBLE
                            binding.btnAddToBookshelf.visibility = View.GONE
                            binding.btnBuy.visibility = View.GONE
                            binding.btnBooksDetailSubscChange.visibility = View.GONE
                            binding.btnBooksDetailSubscLong.visibility = View.GONE
                            binding.btnBooksDetailSubsc.visibility = View.GONE
                        } else {
                            // A book that needs "sub_plus_y", seen by a member on another plan,
                            // gets buy plus the change-plan button.
                            if (book.subscriptionTypes == "sub_plus_y") {
                                binding.btnNowRead.visibility = View.GONE
                                binding.btnAddToBookshelf.visibility = View.GONE
                                binding.btnBuy.visibility = View.VISIBLE
                                binding.btnBooksDetailSubscChange.visibility = View.VISIBLE
                                binding.btnBooksDetailSubscLong.visibility = View.GONE
                                binding.btnBooksDetailSubsc.visibility = View.GONE

                                var btn = binding.btnBooksDetailSubscChange.getText().toString()
                                var previous_display = bundle?.getString("previous_url")
                                if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                eventLogger.sendEvent(
                                    "bdetail_disp_subsc_btn_disp", listOf(
                                        Event("session_count", dataManager!!.sessionCount.toString()),
                                        Event("authcode", dataManager!!.authCode),
                                        Event("login_id", dataManager!!.memberId),
                                        Event("lat", ""),
                                        Event("lon", ""),
                                        Event("ISBN", bookDetails.isbnEdition),
                                        Event("series", bookDetails.seriesName),
                                        Event("title", bookDetails.title),
                                        Event("button_name", btn),
                                        Event("previous_display", previous_display)
                                    )
                                )
                            } else {
                                // A substring test, case-sensitive here. For example, a member
                                // type "sub_dms_area_3m" inside the book's subscriptionTypes gives
                                // the read button. If the type is not contained, no button is
                                // changed here, so the earlier settings stay.
                                if (book.subscriptionTypes!!.contains(dataManager!!.subscriptionType!!)) {
                                    binding.btnNowRead.visibility = View.VISIBLE
                                    binding.btnAddToBookshelf.visibility = View.GONE
                                    binding.btnBuy.visibility = View.GONE
                                    binding.btnBooksDetailSubscChange.visibility = View.GONE
                                    binding.btnBooksDetailSubscLong.visibility = View.GONE
                                    binding.btnBooksDetailSubsc.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    // A user who is not logged in gets buy plus the long subscribe button, whose
                    // tap opens the login dialog. onLoginSuccess then calls changeDisp(true),
                    // which redraws the buttons with the member status.
                    binding.btnBooksDetailSubsc.visibility = View.GONE
                    binding.btnBooksDetailSubscChange.visibility = View.GONE
                    binding.btnBooksDetailSubscLong.visibility = View.VISIBLE
                    binding.btnNowRead.visibility = View.GONE
                    binding.btnAddToBookshelf.visibility = View.GONE
                    binding.btnBuy.visibility = View.VISIBLE

                    var btn = binding.btnBooksDetailSubscLong.getText().toString()
                    var previous_display = bundle?.getString("previous_url")
                    if (previous_display.isNullOrEmpty()) previous_display = "その他"
                    eventLogger.sendEvent(
                        "bdetail_disp_subsc_btn_disp", listOf(
                            Event("session_count", dataManager!!.sessionCount.toString()),
                            Event("authcode", dataManager!!.authCode),
                            Event("login_id", dataManager!!.memberId),
                            Event("lat", ""),
                            Event("lon", ""),
                            Event("ISBN", bookDetails.isbnEdition),
                            Event("series", bookDetails.seriesName),
                            Event("title", bookDetails.title),
                            Event("button_name", btn),
                            Event("previous_display", previous_display)
                        )
                    )

                    binding.btnBooksDetailSubscLong.setOnClickListener {
                        var btn = binding.btnBooksDetailSubscLong.getText().toString()
                        var previous_display = bundle?.getString("previous_url")
                        if (previous_display.isNullOrEmpty()) previous_display = "その他"
                        eventLogger.sendEvent(
                            "bdetail_disp_subsc_btn_tap", listOf(
                                Event("session_count", dataManager!!.sessionCount.toString()),
                                Event("authcode", dataManager!!.authCode),
                                Event("login_id", dataManager!!.memberId),
                                Event("lat", ""),
                                Event("lon", ""),
                                Event("ISBN", bookDetails.isbnEdition),
                                Event("series", bookDetails.seriesName),
                                Event("title", bookDetails.title),
                                Event("button_name", btn),
                                Event("previous_display", previous_display)
                            )
                        )
                        // Inside this lambda, this is the fragment, so the fragment receives the
                        // login callbacks.
                        LoginDialog.showLogInDialog(activity, childFragmentManager, this)
                    }
                }
            }
        } else {
            // With no saved record, QR, link and free books go straight to the add-to-bookshelf
            // button (the else at the end); only paid books get the checks below.
            if (!fromQR && !fromLink && bookDetails.type() != BookType.FREE && bookDetails.type() != BookType.FREE_QR) {
                // Here the member-type test ignores case. For example, a book listing "SUB_PLUS_Y"
                // matches a "sub_plus_y" member, and that member can add the book without paying.
                if (!bookDetails.subscriptionTypes.isNullOrEmpty() && dataManager!!.isSubscribe &&
                    bookDetails.subscriptionTypes!!.contains(dataManager!!.subscriptionType!!, true)) {
                    binding.btnAddToBookshelf.visibility = View.VISIBLE
                    binding.btnNowRead.visibility = View.GONE
                    binding.btnBuy.visibility = View.GONE
                    binding.btnBooksDetailSubsc.visibility = View.GONE
                    binding.btnBooksDetailSubscLong.visibility = View.GONE
                } else {
                    // An empty list is passed as the filter; the callback scans the whole result
                    // for this book.
                    binding.progressBar.root.visibility = View.VISIBLE
                    storeViewModel!!.getPurchasedBooks(listOf())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            binding.progressBar.root.visibility = View.GONE
                            dlBook = null

                            // 任意の本の最新デッドラインを取得する
                            if (it != null) {
                                // The loop does not stop at a match, so if several entries share
                                // this ISBN, the last one becomes dlBook.
                                for (bookModel in it) {
                                    if (bookId == bookModel.isbnEdition) {
                                        dlBook = bookModel
                                    }
                                }
                            }

                            // The buy button shows when there is no purchase, when the purchase
                            // came through a subscription the current membership no longer covers
                            // (the test above already failed), or when a QR purchase is past its
                            // dateDeadline or expirationEndDate. For example, a "QR" entry whose
                            // deadline has passed shows buy; a "購入" entry shows add-to-bookshelf
                            // so the book can be downloaded again.
                            if (dlBook == null ||
                                (allowableProcess.contains(dlBook?.getProcess)) ||
                                (dlBook?.getProcess == "QR" && (DateUtils.isExpired(dlBook?.dateDeadline) || DateUtils.isExpired(dlBook?.expirationEndDate)))
                            ) {
                                binding.btnAddToBookshelf.visibility = View.GONE
                                binding.btnNowRead.visibility = View.GONE
                                binding.btnBuy.visibility = View.VISIBLE

                                // The click handlers are set first so that whichever subscription
                                // button is shown below already works.
                                if (bookDetails.subscriptionTypes?.isNotEmpty() == true) {
                                    binding.btnBooksDetailSubsc.setOnClickListener {
                                        var btn = binding.btnBooksDetailSubsc.getText().toString()
                                        var previous_display = bundle?.getString("previous_url")
                                        if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                        eventLogger.sendEvent(
                                            "bdetail_disp_subsc_btn_tap", listOf(
                                                Event("session_count", dataManager!!.sessionCount.toString()),
                                                Event("authcode", dataManager!!.authCode),
                                                Event("login_id", dataManager!!.memberId),
                                                Event("lat", ""),
                                                Event("lon", ""),
                                                Event("ISBN", bookDetails.isbnEdition),
                                                Event("series", bookDetails.seriesName),
                                                Event("title", bookDetails.title),
                                                Event("button_name", btn),
                                                Event("previous_display", previous_display)
                                            )
                                        )
                                        val bundle = Bundle()
                                        val fragment = HomeBannerFragment()
                                        bundle?.putString("previous_url", "ストア加入ボタン")
                                        fragment.setArguments(bundle)

                                        (activity as MainActivity).switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
                                    }
                                    binding.btnBooksDetailSubscChange.setOnClickListener {
                                        var btn = binding.btnBooksDetailSubscChange.getText().toString()
                                        var previous_display = bundle?.getString("previous_url")
                                        if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                        eventLogger.sendEvent(
                                            "bdetail_disp_subsc_btn_tap", listOf(
                                                Event("session_count", dataManager!!.sessionCount.toString()),
                                                Event("authcode", dataManager!!.authCode),
                                                Event("login_id", dataManager!!.memberId),
                                                Event("lat", ""),
                                                Event("lon", ""),
                                                Event("ISBN", bookDetails.isbnEdition),
                                                Event("series", bookDetails.seriesName),
                                                Event("title", bookDetails.title),
                                                Event("button_name", btn),
                                                Event("previous_display", previous_display)
                                            )
                                        )
                                        val bundle = Bundle()
                                        val fragment = HomeBannerFragment()
                                        bundle?.putString("previous_url", "ストア加入ボタン")
                                        bundle?.putString("default_plan", "sub_plus_y")
                                        fragment.setArguments(bundle)

                                        (activity as MainActivity).switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
                                    }
                                    if (dataManager!!.getAccessToken().isNotEmpty()) {
                                        // A logged-in user without a valid subscription gets the
                                        // plain subscribe button, and its display is logged.
                                        if (!dataManager!!.isValidSubscriber) {
                                            binding.btnBooksDetailSubscChange.visibility = View.GONE
                                            binding.btnBooksDetailSubsc.visibility = View.VISIBLE

                                            var btn = binding.btnBooksDetailSubsc.getText().toString()
                                            var previous_display = bundle?.getString("previous_url")
                                            if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                            eventLogger.sendEvent(
                                                "bdetail_disp_subsc_btn_disp", listOf(
                                                    Event("session_count", dataManager!!.sessionCount.toString()),
                                                    Event("authcode", dataManager!!.authCode),
                                                    Event("login_id", dataManager!!.memberId),
                                                    Event("lat", ""),
                                                    Event("lon", ""),
                                                    Event("ISBN", bookDetails.isbnEdition),
                                                    Event("series", bookDetails.seriesName),
                                                    Event("title", bookDetails.title),
                                                    Event("button_name", btn),
                                                    Event("previous_display", previous_display)
                                                )
                                            )

                                        } else if (dataManager!!.isSubscribe) {
                                            // A member on a plan other than "sub_plus_y" gets the
                                            // change-plan button; a Plus member gets neither
                                            // button from this branch.
                                            if (dataManager!!.subscriptionType != "sub_plus_y") {
                                                binding.btnBooksDetailSubscChange.visibility = View.VISIBLE
                                                binding.btnBooksDetailSubsc.visibility = View.GONE

                                                var btn = binding.btnBooksDetailSubscChange.getText().toString()
                                                var previous_display = bundle?.getString("previous_url")
                                                if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                                eventLogger.sendEvent(
                                                    "bdetail_disp_subsc_btn_disp", listOf(
                                                        Event("session_count", dataManager!!.sessionCount.toString()),
                                                        Event("authcode", dataManager!!.authCode),
                                                        Event("login_id", dataManager!!.memberId),
                                                        Event("lat", ""),
                                                        Event("lon", ""),
                                                        Event("ISBN", bookDetails.isbnEdition),
                                                        Event("series", bookDetails.seriesName),
                                                        Event("title", bookDetails.title),
                                                        Event("button_name", btn),
                                                        Event("previous_display", previous_display)
                                                    )
                                                )
                                            }
                                        }
                                        // Logged-in users never see the long subscribe button,
                                        // which only offers login.
                                        binding.btnBooksDetailSubscLong.visibility = View.GONE
                                    } else {
                                        binding.btnBooksDetailSubsc.visibility = View.GONE
                                        binding.btnBooksDetailSubscLong.visibility = View.VISIBLE

                                        binding.btnBooksDetailSubscLong.setOnClickListener {
                                            var btn = binding.btnBooksDetailSubscLong.getText().toString()
                                            var previous_display = bundle?.getString("previous_url")
                                            if (previous_display.isNullOrEmpty()) previous_display = "その他"
                                            eventLogger.sendEvent(
                                                "bdetail_disp_subsc_btn_tap", listOf(
                                                    Event("session_count", dataManager!!.sessionCount.toString()),
                                                    Event("authcode", dataManager!!.authCode),
                                                    Event("login_id", dataManager!!.memberId),
                                                    Event("lat", ""),
                                                    Event("lon", ""),
                                                    Event("ISBN", bookDetails.isbnEdition),
                                                    Event("series", bookDetails.seriesName),
                                                    Event("title", bookDetails.title),
                                                    Event("button_name", btn),
                                                    Event("previous_display", previous_display)
                                                )
                                            )
                                            LoginDialog.showLogInDialog(activity, childFragmentManager, this)
                                        }
                                    }
                                } else {
                                    // A book without subscription types shows no subscription
                                    // buttons.
                                    binding.btnBooksDetailSubsc.visibility = View.GONE
                                    binding.btnBooksDetailSubscLong.visibility = View.GONE
                                }
                            } else {
                                // An outright or still-valid QR purchase can be added to the
                                // bookshelf again without paying.
                                binding.btnAddToBookshelf.visibility = View.VISIBLE
                                binding.btnNowRead.visibility = View.GONE
                                binding.btnBuy.visibility = View.GONE
                                binding.btnBooksDetailSubsc.visibility = View.GONE
                                binding.btnBooksDetailSubscLong.visibility = View.GONE
                            }
                        }, {
                            // On failure, every action button stays hidden, as onViewCreated left
                            // them.
                            binding.progressBar.root.visibility = View.GONE
                            Log.d("getDlBooks", it.localizedMessage ?: "")
                        }).addTo(compositeDisposable)
                }
            } else {
                // Free books and books opened from a QR code or link are added without a purchase
                // check.
                binding.btnAddToBookshelf.visibility = View.VISIBLE
                binding.btnNowRead.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                binding.btnBooksDetailSubsc.visibility = View.GONE
                binding.btnBooksDetailSubscLong.visibility = View.GONE
            }
        }

        Log.d("■", "BookDetailsFragment：bindDataToViews do")
        // set the adapter
        val pagerAdapter = ScreenSlidePagerAdapter(requireActivity())

        // The thumbnail takes the first slot, or becomes the only page when there are no preview
        // URLs.
        var imgUrlList = bookDetails.browsingPageUrl.toMutableList<String?>()
        var tmpPos = 0
        if (imgUrlList.size == 0) {
            imgUrlList.add(bookDetails.thumbnailURL)
        } else {
            imgUrlList[0] = bookDetails.thumbnailURL
        }
        // For right-to-left books the list is reversed, and the pager starts at the last index,
        // which is the thumbnail. For example, four URLs become reversed with tmpPos 3, so the
        // cover shows first and later pages lie to its left.
        if (bookDetails.pageDirection == "rtl" && imgUrlList.size > 1) {
            tmpPos = imgUrlList.size - 1
            imgUrlList = imgUrlList.asReversed()
        }

        // Every page's intent carries the same title, ISBN, series and the whole URL list as url0
        // to urlN-1, along with size.
        val intent = Intent(context, ImageViewerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("title", bookDetails.title)
        intent.putExtra("size", imgUrlList.size)
        intent.putExtra("isbn", bookDetails.isbnEdition)
        intent.putExtra("series", bookDetails.seriesName)
        intent.putExtra("title", bookDetails.title)
        intent.putExtra("previous_url", "サムネ")

        var cnt = 0
        // With three URLs, this adds url0, url1 and url2, and size is 3.
        for (url in imgUrlList) {
            intent.putExtra("url" + cnt++, url)
        }
        cnt = 0
        for (url in imgUrlList) {
            // Each page gets its own clone, so the index added to it does not leak into the other
            // pages' intents. For example, the third page opens the viewer with index 2.
            val sendIntent = intent.clone() as Intent

            sendIntent.putExtra("index", cnt++)

            val onClickListener = View.OnClickListener {
                startActivity(sendIntent)
                requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up)
            }

            pagerAdapter.addFragment(ImageViewerFragment(url!!, onClickListener))
        }
        binding.viewPager.adapter = pagerAdapter
        // Posting the jump runs it after the adapter has been attached; setCurrentItem(tmpPos,
        // false) moves without animation, and with tmpPos 0 it stays on the first page.
        binding.viewPager.postDelayed({ binding.viewPager.setCurrentItem(tmpPos, false) }, 50)

        binding.textView9.text = getString(R.string.download_size, bookDetails.fileSize)
        bookTitle!!.text = bookDetails.title
        bookDesc!!.text = bookDetails.description
        bookDesc!!.startAnimation(
                AnimationHelpers(activity).getAnimation(
                    smartdevelop.ir.eram.showcaseviewlib.R.anim.fade_in,
                    500F
                )
            )
        // The issue date is parsed as yyyy-MM-dd and reformatted with the resource pattern. parse
        // throws ParseException when issuedDate does not start in that form, and this method does
        // not catch it.
        val stringBefore: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
        val stringAfter: DateFormat = SimpleDateFormat(
            getString(R.string.ebook_issued_date_format),  Locale.JAPAN
        )
        bookPubName!!.text = stringAfter.format(stringBefore.parse(bookDetails.issuedDate))
        headerView!!.txtName.text = bookDetails.title
        binding.btnBuy.text = getString(R.string.txt_to_buy)

        binding.bookDetailsPriceOld.visibility = View.GONE
        binding.textViewPurchase.visibility = View.GONE
        // The other two cases: a book with an item code gets its price later from Play through
        // loadSkuDetails, and a book without one shows "無料".
        if (bookDetails.bookType == BookType.PAID_QR.str && (fromQR || fromLink)) {
            binding.bookDetailsPrice.text = "無料"// QR買切本の場合は無条件無料
        } else if (!bookDetails.itemCodeAndroid.isNullOrEmpty()) {
            loadSkuDetails(bookDetails.itemCodeAndroid!!, binding, bookDetails)
        } else {
            binding.bookDetailsPrice.text = "無料"
        }

        if (bookDetails.subscriptionTypes != "" && bookDetails.subscriptionTypes != null) {
            // サブスク対象書籍の場合の表示
            if (bookDetails.subscriptionTypes == "sub_plus_y") {
                // PlusのみAB版
                binding.textViewSubscAb.visibility = View.VISIBLE
                binding.textViewSubscDo.visibility = View.GONE
            } else {
                // Mini & Full
                binding.textViewSubscDo.visibility = View.VISIBLE
                binding.textViewSubscAb.visibility = View.GONE
            }
        } else {
            // サブスク対象外書籍の場合の表示
            binding.textViewSubscDo.visibility = View.GONE
            binding.textViewSubscAb.visibility = View.GONE
            binding.btnBooksDetailSubsc.visibility = View.GONE
            binding.btnBooksDetailSubscLong.visibility = View.GONE
        }


        // Built the same way as in the early-return path, so the Wi-Fi notes appear whether or not
        // the details have loaded; BulletSpan(20) puts a 20px gap after each bullet.
        val builder = SpannableStringBuilder("")
        builder.append(requireContext().getString(R.string.wi_fi_qr_text1), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(requireContext().getString(R.string.wi_fi_qr_text2), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(requireContext().getString(R.string.wi_fi_qr_text3), BulletSpan(20), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textView11.text = builder

        Log.d("■", "BookDetailsFragment：bindDataToViews end")
    }


    /**
     * Holds fully built fragments and hands them back in createFragment, so each page's fragment
     * is made once by bindDataToViews and not created on demand.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        private val fragmentList: MutableList<Fragment> = ArrayList()

        fun getFragmentList(): List<Fragment> {
            return fragmentList
        }

        fun addFragment(fragment: Fragment) {
            fragmentList.add(fragment)
        }

        /**
         * The page count is simply the number of fragments added.
         */
        override fun getItemCount(): Int = fragmentList.size
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        fun getCurrentFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    /**
     * Shows the Play price on the UI thread, so it does not matter which thread called. The string
     * is stripped of "￥", "¥" and commas and parsed as an Int; a failed parse leaves storePrice
     * null. For example, "$5.00" keeps its "$", fails to parse, and is shown as given.
     */
    private fun setPriceInfo(binding: LayoutBookDetailsBinding, bookDetails: BookDetails, storePriceStr: String) {
        requireActivity().runOnUiThread {
            var storePrice: Int? = null
            try {
                /**
                 * 単体テスト用のPackageのみ価格に暫定対応
                 */
                val storePriceTmp = if (BuildConfig.APPLICATION_ID.endsWith("mapplelinktest")) {
                    if (storePriceStr.isNullOrEmpty()) "¥1,000" else storePriceStr!!
                } else {
                    storePriceStr
                }

                storePrice = storePriceTmp!!.replace("￥", "").replace("¥", "").replace(",", "").toInt()
            } catch (e: Exception) {

            }

            Log.d("■", "BooksDetailFragment.setPriceInfo: storePrice=${storePriceStr}, orgPrice=${bookDetails!!.appOriginalPrice}")
            // A discount needs both prices and a store price below appOriginalPrice. For example,
            // "¥800" against 1000 shows "800円", a struck-through "1,000円", and (1000-800)/1000*100
            // = 20, giving "20%OFF".
            if (storePrice != null && bookDetails!!.appOriginalPrice != null && storePrice!! < bookDetails!!.appOriginalPrice!!) {
                // Google API を使用して販売価格を取得し、表示する
                binding.bookDetailsPrice.text = String.format("%,d", storePrice) + "円"
                binding.bookDetailsPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.book_details_discount_price))
                binding.bookDetailsPriceOld.text = String.format("%,d", bookDetails!!.appOriginalPrice) + "円"
                binding.bookDetailsPriceOld.visibility = View.VISIBLE
                // Rounded to the nearest whole percent. For example, 1,000 against 1,100 gives
                // 100/1100*100 = 9.09, shown as "9%OFF".
                binding.textViewPurchase.text = ((bookDetails!!.appOriginalPrice!! - storePrice!!).toDouble() / bookDetails!!.appOriginalPrice!! * 100).roundToInt().toString() + "%OFF"
                binding.textViewPurchase.visibility = View.VISIBLE
            } else {
                // Without a discount, a parsed yen price is reformatted with the "円" suffix. For
                // example, "¥1,200" shows "1,200円"; anything else, including an empty string, is
                // shown as it came.
                if (storePrice != null && (storePriceStr.indexOf("￥") >= 0 || storePriceStr.indexOf("¥") >= 0)) {
                    binding.bookDetailsPrice.text = String.format("%,d", storePrice) + "円"
                } else {
                    binding.bookDetailsPrice.text = storePriceStr
                }
            }
        }
    }


    /**
     * A bottom sheet with four actions: cancel, scan a QR code, buy, and open the purchase list.
     * The QR action needs a login and starts the scanner with request code 101, which
     * onActivityResult handles. The buy action goes through the same billing-or-add choice as the
     * buy button.
     */
    private fun showPurchaseDialog() {
        val sheetDialog = BottomSheetDialog(requireActivity())
        val layoutBottomSheetView: View = requireActivity().layoutInflater.inflate(
            R.layout.book_bottom_sheet,
            null
        )
        layoutBottomSheetView.findViewById<TextView>(R.id.dialog_title).text =
            "「" + bookDetails.title + "」 を購入しますか？\n購入済みの場合は購入済みリストからダウンロードしてください。\n紙の書籍購入済みの場合は、付録冊子のQRコードを読み取りしてください。\n"
        layoutBottomSheetView.findViewById<View>(R.id.txt_cancel).setOnClickListener {
            sheetDialog.dismiss()
        }
        layoutBottomSheetView.findViewById<View>(R.id.txt_qr_code)
            .setOnClickListener {
                // Without a login, the sheet stays open behind the login dialog.
                if (!checkIfLoggedIn()) {
                    LoginDialog.showLogInDialog(requireActivity(), childFragmentManager, this)
                } else {
                    sheetDialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString("previous_url","書籍詳細画面")
                    startActivityForResult(Intent(this.context, QrScannerActivity::class.java).putExtras(bundle), 101)
                }
            }
        layoutBottomSheetView.findViewById<View>(R.id.txt_buy)
            .setOnClickListener {
                sheetDialog.dismiss()
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent(
                    "bdetail_modal_buy_b_tap", listOf(
                        CustomParameter("isbn_edition", bookDetails.isbnEdition),
                        CustomParameter("bookinfo", bookDetails.isbnEdition + "#" + bookDetails.seriesName + "#" + bookDetails.title)
                    )
                )
                if (activity != null) {
                    if (!bookDetails.itemCodeAndroid.isNullOrEmpty() && (bookDetails.bookType == "販売本" || bookDetails.bookType == "QR本・販売本")) {
                        InAppManager(
                            bookDetails.itemCodeAndroid!!,
                            requireActivity(),
                            this
                        ).setupBillingClient()
                    }else{
                        addBook()
                    }
                }
            }
        // Opens the purchase list on the back stack, so back returns here.
        layoutBottomSheetView.findViewById<View>(R.id.txt_purchase_list).setOnClickListener {
            sheetDialog.dismiss()
            val bundle = Bundle()
            bundle.putString("previous_url", "書籍詳細画面")
            var purchaseListFragment = PurchaseListFragment()
            purchaseListFragment.arguments = bundle
            Navigation.openFragmentWithBackStack(
                    activity?.supportFragmentManager,purchaseListFragment,
                    R.id.bottom_container, "Purchase List"
            )

        }
        sheetDialog.setContentView(layoutBottomSheetView)
        sheetDialog.show()
        // After show, the window's bottom sheet container gets a transparent background, and the
        // content gets margins of 30px on each side and 20px at the bottom.
        if (sheetDialog.window != null) {
            sheetDialog.window!!.findViewById<View>(androidx.navigation.ui.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = 30
            params.rightMargin = 30
            params.bottomMargin = 20
            sheetDialog.window!!.findViewById<View>(R.id.container).layoutParams = params
        }
    }

    /**
     * For each product in the purchase, posts a receipt with the order ID and token, and each
     * successful post runs addBook. A purchase with two products therefore adds the book twice.
     * The Adjust event is tracked once per purchase, whatever the receipt results. If the details
     * have not loaded, nothing is sent.
     */
    override fun onSuccess(purchase: Purchase) {
        Log.d("■", "BookDetailsFragment.onSuccess")
        if (::bookDetails.isInitialized) {
            for (product in purchase.products) {
                storeViewModel!!.addReceiptBook(
                    ReceiptRequest(
                        dataManager!!.getAppUserId() ?: "", purchase.orderId!!, product, purchase.purchaseToken
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        addBook()
                    }, { Log.d("addReceiptBook", it.localizedMessage ?: "") }).addTo(compositeDisposable)
            }
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        }
    }

    /**
     * The user already owns the item in Play. Confirming registers it with the "購入" label, without
     * the derived label.
     */
    override fun onItemAlreadyOwned() {
        Log.d("■", "BookDetailsFragment.onItemAlreadyOwned")
        // isAdded keeps the dialog from being shown on a fragment manager that is no longer usable
        // once the fragment has been removed.
        if (isAdded) {
            mappleDialog = MappleDialog()
                .setMessage(R.string.item_already_owned)
                .setActionOne(R.string.txt_ok, null, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        addBook("購入")
                    }
                })
                .setActionTwo(R.string.cancel)
            mappleDialog?.showDialog(childFragmentManager)

        }
    }


    /**
     * Only reports the failure in a dialog; no server request or local save happens here.
     */
    override fun onAcknowledgePurchaseFailed() {
        Log.d("■", "BookDetailsFragment.onAcknowledgePurchaseFailed")
        if (isAdded) {
            mappleDialog = MappleDialog()
                .setMessage(R.string.acknowledge_purchase_error)
                .setActionOne(R.string.txt_ok)
            mappleDialog?.showDialog(childFragmentManager)
        }
    }


    /**
     * Logged in means a non-empty access token; dataManager must already be set.
     */
    fun checkIfLoggedIn(): Boolean{
        return dataManager!!.getAccessToken().isNotEmpty()
    }

    /**
     * The token and account are saved only when both email and token are present, and pass must
     * then be non-null. A null memberId is saved as the text "null". changeDisp(true) then fetches
     * the member status and redraws the buttons.
     */
    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        if (email != null && token != null) {
            dataManager!!.setToken(token)
            dataManager!!.saveAccountInfo(email, pass!!, token)
        }
        dataManager!!.saveMemberId(memberId.toString())
        changeDisp(true)
    }
    override fun onCloseDialog() {
    }

    /**
     * Offline, it returns at once, so the buttons stay hidden. Logged out, it binds with what is
     * stored. Logged in, it binds right away and binds again when the member-status request
     * returns, so the screen is filled before the response arrives and corrected after it.
     */
    private fun changeDisp(isChangeSubscDisp: Boolean) {
        Log.d("■", "BookDetailsFragment.changeDisp")
        if (!(getActivity() as MainActivity).isNetworkAvailable) {
            return
        }

        if (!checkIfLoggedIn()) {
            Log.d("■", "BookDetailsFragment.changeDisp 2")
            bindDataToViews()
            return
        }

        // メンバー情報を取得
        Log.d("■", "BookDetailsFragment.getSubscriptionMemberStatus start")

        dataManager!!.getSubscriptionMemberStatus(
            SubscriptionMemberStatusRequest(dataManager!!.getMemberId())
        )
            .trackProgressBar(apiProgressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: SubscriptionMemberStatusResponse ->
                Log.d("■", "getSubscriptionMemberStatus.response: $response")
                // The status is saved before binding because bindDataToViews reads the data
                // manager's subscription fields.
                dataManager!!.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(response.data)
                bindDataToViews()
                if (response.success) {
                    response.data?.isValidSubscriber == true
                } else {
                    // A response with success false still binds, then shows E033 with 200 as its
                    // format argument.
                    val mappleDialog = MappleDialog().setMessage(getString(R.string.E033, 200))
                        .setActionOne(R.string.txt_ok)
                    mappleDialog.showDialog(childFragmentManager)
                }
            }) { error: Throwable ->
                dataManager!!.saveMemberStatusData(null)
                bindDataToViews()
                val anError = error as? ANError
                // Errors that are not ANError count as -1. Any code of 0 or below shows no dialog;
                // a positive code is shown in E033.
                val errorCode = if (anError != null) anError.errorCode else -1
                Log.d("■", "getSubscriptionMemberStatus onError: $errorCode")
                if (errorCode <= 0) {
                    return@subscribe
                }
                val mappleDialog = MappleDialog().setMessage(getString(R.string.E033, errorCode))
                    .setActionOne(R.string.txt_ok)
                mappleDialog.showDialog(childFragmentManager)
            }.addTo(compositeDisposable)
        bindDataToViews()
        Log.d("■", "BookDetailsFragment.changeDisp end")
    }

}
