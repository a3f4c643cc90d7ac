/*
 * Shows the user's downloadable books in a list and, when a row is tapped, picks one dialog that
 * sends the user to the bookshelf tab, to the store tab, or adds the book to the local library.
 * Each resume runs updateBookList, which refreshes the member status from the server when logged
 * in and then calls updateBookListSub to fill the BookPurchaseAdapter from the view model's
 * LiveData. onItemClick derives flags from the tapped DlBook and its Room record, maps them to a
 * dialog number, and for "add" fetches the book details and calls addBook. addBook registers the
 * book through the view model, then inserts a BookEntity into Room and sends two analytics events.
 * The binding and view model live only between onCreateView and onDestroyView, while the Rx
 * subscriptions are held until onDestroy.
 */
package jp.dordetia.android.mapplelink.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.adapters.BookPurchaseAdapter
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.databinding.BookPurcaseListBinding
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.DateUtils
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.Util
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.viewmodel.PurchaseViewModel
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Rows of the adapter report taps back through onItemClick because this fragment is passed as the
 * adapter's listener.
 */
class PurchaseListFragment : Fragment(),
    BookPurchaseAdapter.OnPurchaseItemListener {

    private var _binding: BookPurcaseListBinding? = null
    /**
     * Throws a NullPointerException when read outside the view lifecycle, because _binding is only
     * set from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the fragment by ViewModelProvider(this) but the reference is cleared in
     * onDestroyView, so every `!!` use after that point throws.
     */
    private var purchaseViewModel: PurchaseViewModel? = null
    /**
     * Holds the subscriptions from updateBookList and addBook; they are disposed in onDestroy, not
     * in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned only when the application is a MappleApplication; otherwise any later read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataManager: AppDataManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BookPurcaseListBinding.inflate(inflater, container, false)
        purchaseViewModel = ViewModelProvider(this)[PurchaseViewModel::class.java]

        if (requireActivity().application is MappleApplication) {
            dataManager = (requireActivity().application as MappleApplication).dataManager
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, before the adapter is attached.
        purchaseViewModel!!.setupBillingClient(requireContext())

        binding.tvDelete.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        // The adapter starts empty; updateBookListSub supplies its rows.
        val adapter = BookPurchaseAdapter(requireContext(), this@PurchaseListFragment)
        binding.rvBooks.layoutManager = LinearLayoutManager(context)
        binding.rvBooks.adapter = adapter

        // The loader follows isLoading, and null emissions leave it unchanged.
        purchaseViewModel!!.isLoading.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.listLoader.isVisible = it
            }
        }
    }


    override fun onResume() {
        Log.d("■", "PurchaseListFragment.onResume")
        super.onResume()

        // Reloading on every resume means that coming back from the store or plan screens shows a
        // fresh list.
        updateBookList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        purchaseViewModel = null
        _binding = null
    }


    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * In every outcome (no token, success, success false, or error) updateBookListSub is called,
     * so the list is built even when the status refresh fails; only the dialogs differ.
     */
    fun updateBookList()
    {
        Log.d("■", "PurchaseListFragment.updateBookList")
        if(dataManager.accessToken.isEmpty())
        {
            Log.d("■", "PurchaseListFragment.未ログイン")
            updateBookListSub()
        }
        else
        {
            //最新の会員情報を取得し、更新。その上でnewBookList生成
            val request = SubscriptionMemberStatusRequest( dataManager.memberId )
            dataManager.getSubscriptionMemberStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ request ->
                    Log.d("■", "getSubscriptionMemberStatus.response: " + request)

                    // The response data is stored before success is checked, so a success:false
                    // response still overwrites the saved member status.
                    dataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(request.data)
                    Log.d("■", "getSubscriptionMemberStatus.response:OK ")

                    if (request.success)
                    {
                        Log.d("■", "getSubscriptionMemberStatus.response:success ")
                        updateBookListSub() //あとはnewBookList生成
                    }
                    else
                    {
                        //success:false
                        Log.d("■", "getSubscriptionMemberStatus.response:NG ")

                        updateBookListSub() //あとはnewBookList生成
                        // The E033 message is formatted with the fixed code 200 here, because the
                        // request itself succeeded at the HTTP level.
                        val dialog = MappleDialog()
                            .setMessage(getString(R.string.E033, 200), null)
                            .setActionOne(R.string.txt_ok)
                        dialog.showDialog(childFragmentManager)
                    }
                }, { request ->
                    updateBookListSub() //あとはnewBookList生成

                    //送信エラー
                    dataManager.saveMemberStatusData(null)
                    // Non-ANError throwables fall back to -1; only positive codes show the dialog,
                    // so 0 or -1 ends silently after the list rebuild.
                    val errorCode = (request as? ANError)?.errorCode ?: -1
                    Log.d("■", "getSubscriptionMemberStatus onError: " + errorCode)
                    if (errorCode > 0) {
                        val dialog = MappleDialog()
                            .setMessage(getString(R.string.E033, errorCode), null)
                            .setActionOne(R.string.txt_ok)
                        dialog.showDialog(childFragmentManager)
                    }
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Each call registers another observer on viewLifecycleOwner. Every emission copies the list,
     * passes the subscription type to the adapter for valid subscribers, animates the rows,
     * replaces the adapter data and shows the empty view for an empty list.
     */
    fun updateBookListSub()
    {
        Log.d("■","updateBookListSub is start" )
        purchaseViewModel!!.getDlBooksLiveData().observe(viewLifecycleOwner,){ dlBooks->
            Log.d("■","### dlBooks data kitayo")
            val newBookList = dlBooks.toMutableList()

            Log.d("■","### dlBooks data kitayo"+dlBooks)
            // Non-subscribers leave the adapter's subscription type as it was.
            if(dataManager.isValidSubscriber()){
                val purchaseAdapter = binding.rvBooks.adapter as BookPurchaseAdapter
                purchaseAdapter.setUserSubscriptionType(dataManager.subscriptionType)
            }

            // The 0.1 delay staggers each row by a tenth of the animation length; with a 300 ms
            // animation, the row at index 2 starts 60 ms after the first.
            val controller = LayoutAnimationController(AnimationUtils.loadAnimation(requireContext(), R.anim.fall_down), 0.1F)
            binding.rvBooks.also {
                it.layoutAnimation = controller
                it.scheduleLayoutAnimation()
            }
            val purchaseAdapter = binding.rvBooks.adapter as BookPurchaseAdapter
            purchaseAdapter.updateList(newBookList)
            binding.rvBooks.adapter!!.notifyDataSetChanged()
            if (newBookList.isEmpty())
                // The empty view is only switched to visible here and is never hidden again in
                // this method.
                binding.llEmpty.visibility = VISIBLE
        }
    }

    /**
     * Registers the book on the server with its ISBN and acquisition route. The stored deadline
     * and route come from the server's reply, not from the caller, and failures are only logged.
     */
    private fun addBook(bookDetails: BookDetails, getProcess: String)
    {
        // Exceptions thrown inside the coroutine go to Crashlytics instead of reaching the default
        // handler.
        val handler = CoroutineExceptionHandler { _, exception ->
            CrashlyticsUtils.recordCrashlytics(exception)
        }
        purchaseViewModel!!.addPurchasedBook(bookDetails.isbnEdition, getProcess)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bookDeadlineModel ->
                CoroutineScope(Dispatchers.Main).launch(handler) {
                    // async runs in the launching Main context and is awaited at once, so the
                    // insert, toast and events run in order on the main dispatcher.
                    async(coroutineContext) {
                        // BookEntity takes positional arguments. Null strings become "",
                        // thumbnailURL and paperVersion each fill two positions, and the two null
                        // slots are left unset.
                        val book = BookEntity(bookDetails.title ?: "",
                            bookDetails.id,
                            bookDetails.thumbnailURL ?: "",
                            bookDetails.downloadUrl?: "",
                            bookDetails.spotZip?: "",
                            bookDetails.freeUrl?: "",
                            bookDetails.maplistCsv?: "",
                            bookDetails.maptileZip?: "",
                            bookDetails.pageinfoCsv?: "",
                            bookDetails.pagekindCsv?: "",
                            bookDetails.description?: "",
                            bookDetails.thumbnailURL?: "",
                            bookDetails.isbnEdition,
                            bookDetails.itemCodeAndroid?: "",
                            bookDetails.expirationEndDate?: "",
                            bookDetails.offlineSqlite?: "",
                            bookDetails.paperVersion ,
                            bookDetails.bookType,
                            bookDetails.seriesName,
                            bookDetails.bookLocation,
                            bookDetails.paperVersion,
                            bookDeadlineModel.dateDeadline,
                            null,
                            null,
                            bookDeadlineModel.getProcess,
                            bookDetails.subscriptionTypes,
                        )
                        // The adapter is notified after the insert so that rows can reflect the
                        // newly stored book.
                        MappleDatabase.getInstance(requireContext()).bookDao().insertBook(book)
                        Util.showToast(requireContext(), getString(R.string.book_purchase_list_toast_added))
                        binding.rvBooks.adapter!!.notifyDataSetChanged()
                        // `.let` is used without `?.`, so the lambda also receives null; null or
                        // empty becomes "その他", giving an inflow_source of "その他＞書籍詳細＞本棚".
                        val previousUrl = arguments?.getString("previous_url").let{
                            if(it.isNullOrEmpty()) "その他" else it
                        }

                        // Several keys are sent with empty values, and viewing_route carries the
                        // route returned by the server.
                        val eventList: List<Event> = listOf(
                            Event("session_count", ""),
                            Event("authcode", ""),
                            Event("login_id",""),
                            Event("lat", ""),
                            Event("lon", ""),
                            Event("product_id", ""),
                            Event("viewing_route", bookDeadlineModel.getProcess),
                            Event("ISBN", bookDetails.isbnEdition),
                            Event("series", bookDetails.seriesName),
                            Event("title", bookDetails.title),
                            Event("inflow_source" , previousUrl+ "＞書籍詳細＞本棚")
                        )

                        getEventLogger(this@PurchaseListFragment)
                            .sendEvent("book_get", eventList)

                        // bookinfo joins the fields with "#": ISBN "123", series "A" and title "B"
                        // give "123#A#B", and a null part appears as the text "null".
                        val paramList: List<CustomParameter> = listOf(
                            CustomParameter("isbn_edition",bookDetails.isbnEdition),
                            CustomParameter("bookinfo", bookDetails.isbnEdition+"#"+bookDetails.seriesName+"#"+bookDetails.title),
                            CustomParameter("get_process",bookDeadlineModel.getProcess ?: ""),
                            CustomParameter("subscription_types", bookDetails.subscriptionTypes ?: ""),
                            CustomParameter("inflow_source" , previousUrl+ "＞書籍詳細＞本棚")
                        )
                        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("getbook", paramList)
                    }.await()
                }
            }, {
                // An empty string is logged when the error has no message.
                Log.e("addPurchaseBook",it.localizedMessage ?: "")
            }).addTo(compositeDisposable)
    }

    /**
     * Performs the same insert and events as addBook's success path without any server call, using
     * the route and deadline passed by the caller.
     */
    private fun addBookForLocal(bookDetails: BookDetails, getProcess: String?, dateDeadline: String?)
    {
        val handler = CoroutineExceptionHandler { _, exception ->
            CrashlyticsUtils.recordCrashlytics(exception)
        }

        // As in addBook, the awaited async keeps the insert, toast and event sends in sequence on
        // the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch(handler) {
            async(coroutineContext) {
                val book = BookEntity(bookDetails.title ?: "",
                    bookDetails.id,
                    bookDetails.thumbnailURL ?: "",
                    bookDetails.downloadUrl?: "",
                    bookDetails.spotZip?: "",
                    bookDetails.freeUrl?: "",
                    bookDetails.maplistCsv?: "",
                    bookDetails.maptileZip?: "",
                    bookDetails.pageinfoCsv?: "",
                    bookDetails.pagekindCsv?: "",
                    bookDetails.description?: "",
                    bookDetails.thumbnailURL?: "",
                    bookDetails.isbnEdition,
                    bookDetails.itemCodeAndroid?: "",
                    bookDetails.expirationEndDate?: "",
                    bookDetails.offlineSqlite?: "",
                    bookDetails.paperVersion ,
                    bookDetails.bookType,
                    bookDetails.seriesName,
                    bookDetails.bookLocation,
                    bookDetails.paperVersion,
                    dateDeadline,
                    null,
                    null,
                    getProcess,
                    bookDetails.subscriptionTypes,
                    )
                MappleDatabase.getInstance(requireContext()).bookDao().insertBook(book)
                Util.showToast(requireContext(), getString(R.string.book_purchase_list_toast_added))
                binding.rvBooks.adapter!!.notifyDataSetChanged()
                // The missing-argument fallback matches addBook, so both paths report the same
                // inflow_source format.
                val previousUrl = arguments?.getString("previous_url").let{
                    if(it.isNullOrEmpty()) "その他" else it
                }

                val eventList: List<Event> = listOf(
                    Event("session_count", ""),
                    Event("authcode", ""),
                    Event("login_id",""),
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("product_id", ""),
                    Event("viewing_route", getProcess),
                    Event("ISBN", bookDetails.isbnEdition),
                    Event("series", bookDetails.seriesName),
                    Event("title", bookDetails.title),
                    Event("inflow_source" , previousUrl+ "＞書籍詳細＞本棚")
                )
                getEventLogger(this@PurchaseListFragment)
                    .sendEvent("book_get", eventList)

                val paramList: List<CustomParameter> = listOf(
                    CustomParameter("isbn_edition",bookDetails.isbnEdition),
                    CustomParameter("bookinfo", bookDetails.isbnEdition+"#"+bookDetails.seriesName+"#"+bookDetails.title),
                    CustomParameter("get_process",getProcess ?: ""),
                    CustomParameter("subscription_types", bookDetails.subscriptionTypes ?: ""),
                    CustomParameter("inflow_source" , previousUrl+ "＞書籍詳細＞本棚")
                )
                (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("getbook", paramList)
            }.await()
        }
    }

    /**
     * Builds the dialog, derives flags from the tapped book, the Room record and the user's plan,
     * and picks dialogSpec. Spec 0 shows no dialog and only logs a warning.
     */
    override fun onItemClick(selectedBook: DlBook) {

        // ダイアログ処理
        val dialog = Dialog(this.requireContext())
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(R.layout.dialog_purchase_add)

        val dialogBtn = dialog.findViewById<Button>(R.id.dialog_add_button)
        val dialogCancelBtn = dialog.findViewById<Button>(R.id.dialog_add_cancel_button)
        val dialogTxt = dialog.findViewById<TextView>(R.id.message_add_textview)

        // The book counts as stored when Room has at least one row with this ISBN.
        val isStored = MappleDatabase.getInstance(requireContext()).bookDao().getBooks(selectedBook.isbnEdition).isNotEmpty()

        // Lapsed or non-subscribers get "", which makes every comparison with a plan name false.
        val userSubscriptionType = if (dataManager.isValidSubscriber()) dataManager.subscriptionType else ""

        // subscriptionTypes is a String, so contains is a substring test:
        // "sub_dms_area_3m,sub_plus_y" matches a user on "sub_plus_y".
        val bookIncludesUserSubscriptionType = !selectedBook.subscriptionTypes.isNullOrEmpty() && !userSubscriptionType.isNullOrEmpty()

                && selectedBook.subscriptionTypes.contains(userSubscriptionType)

        val isDeadlineExpired = DateUtils.isExpired(selectedBook.dateDeadline)

        // var because the delivery deadline may be folded in below.
        var isExpire = DateUtils.isExpired(selectedBook.expirationEndDate)

        // True when the book's type string mentions either area plan.
        val isAdvancedSub = !selectedBook.subscriptionTypes.isNullOrEmpty() && ( selectedBook.subscriptionTypes.contains("sub_dms_area_3m") || selectedBook.subscriptionTypes.contains("sub_dms_area_y"))

        // Requires an exact match, so a book listing several plans is never a basic-plan book.
        val isBasicSubBook = !selectedBook.subscriptionTypes.isNullOrEmpty() && selectedBook.subscriptionTypes == "sub_plus_y"

        val bookType = selectedBook.bookType
        val getProcess = selectedBook.getProcess

        //QR本・販売本フラグ
        val isQrBook = if (!bookType.isNullOrEmpty()) {
            (bookType == "QR本・販売本" && getProcess == "QR")
                    || (bookType == "QR本" && getProcess == "QR")
        } else {
            (getProcess == "QR")
        }
        // Without a bookType, only the route decides; with one, both the type and the "無料" route
        // must match.
        val isFreeBook = if (!bookType.isNullOrEmpty()) {
            (bookType == "無料本" || bookType == "無料URL本") && getProcess == "無料"
        } else {
            (getProcess == "無料")
        }

        // 追加済み、またはQR本・無料本以外は配信期限も期限切れ判定に含める
        if (isStored || (!isQrBook && !isFreeBook)) {
            // Example: an unstored QR book with a past dateDeadline and a future expirationEndDate
            // keeps isExpire false and gets spec 3.
            isExpire = isDeadlineExpired || isExpire
        }

        // Both purchase and restore routes count as in-app purchases.
        val isInappPurchaseBook: Boolean = getProcess == "購入" || getProcess == "復元"
        val isSalesBook: Boolean = if (!bookType.isNullOrEmpty()) {
            (bookType == "QR本・販売本" || bookType == "販売本") && isInappPurchaseBook
        } else {
            isInappPurchaseBook
        }

        // プレミアム本
        val isPremiumBook = listOf("サブスク","プレミアムMini","プレミアム","プレミアムPlus").contains(getProcess)
        // Area-plan users are treated apart from "sub_plus_y" users for basic-plan books.
        val isAdvancedSubscriber = userSubscriptionType == "sub_dms_area_3m" || userSubscriptionType == "sub_dms_area_y"

        // ダイアログを選択
        val dialogSpec = if (isStored) {
            // 追加済みの本: 1=本棚へ, 2=ストアへ
            when {
                isSalesBook || (isPremiumBook && isAdvancedSub && bookIncludesUserSubscriptionType) -> 1
                isPremiumBook && isAdvancedSub && !bookIncludesUserSubscriptionType -> 2
                isPremiumBook && isBasicSubBook && userSubscriptionType == "sub_plus_y" -> 1
                (isPremiumBook && isBasicSubBook && isAdvancedSubscriber) || (isPremiumBook && isBasicSubBook && !bookIncludesUserSubscriptionType) -> 2
                isQrBook && !isExpire -> 1
                isQrBook && isExpire -> 2
                isFreeBook && !isExpire -> 1
                (isFreeBook && isExpire) || (isPremiumBook && !isAdvancedSub && !isBasicSubBook) -> 2
                else -> 0
            }
        } else {
            // 未追加の本: 3=追加, 2=ストアへ
            when {
                isSalesBook || (isPremiumBook && isAdvancedSub && bookIncludesUserSubscriptionType) -> 3
                isPremiumBook && isAdvancedSub && !bookIncludesUserSubscriptionType -> 2
                isPremiumBook && isBasicSubBook && userSubscriptionType == "sub_plus_y" -> 3
                (isPremiumBook && isBasicSubBook && isAdvancedSubscriber) || (isPremiumBook && isBasicSubBook && !bookIncludesUserSubscriptionType) -> 2
                isQrBook && !isExpire -> 3
                isQrBook && isExpire -> 2
                isFreeBook && !isExpire -> 3
                (isFreeBook && isExpire) || (isPremiumBook && !isAdvancedSub && !isBasicSubBook) -> 2
                else -> 0
            }
        }
        // Every spec shows the cancel button and its border.
        dialogCancelBtn.isVisible = true
        dialog.findViewById<View>(R.id.dialog_add_button_border).isVisible = true
        when (dialogSpec) {
            1 -> {
                // 本棚に飛ばす
                dialogTxt.text = getString(R.string.book_purchase_list_dialog_1_msg)
                dialogBtn.text = getString(R.string.to_bookshelf)
                dialogCancelBtn.text = getString(R.string.cancel)

                dialogBtn.setOnClickListener {

                    // CLEAR_TOP brings back an existing MainActivity on the guide book tab instead
                    // of stacking a new one.
                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    startActivity(intent)

                }
            }
            2 -> {
                // 本屋に飛ばす
                dialogTxt.text = getString(R.string.book_purchase_list_dialog_2_msg)
                dialogBtn.text = getString(R.string.to_store)
                dialogCancelBtn.text = getString(R.string.cancel)

                dialogBtn.setOnClickListener {

                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.GUIDE_BOOK)
                        // The extra flag additionally switches the guide screen to its store tab.
                        putExtra("toggleTabBoolean",GuideFragment.TAB_STORE)
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    startActivity(intent)
                }
            }
            3 -> {
                // 追加は購入リストからのDL扱いに
                dialogTxt.text = getString(R.string.book_purchase_list_dialog_3_msg)
                dialogBtn.text = getString(R.string.add)
                dialogCancelBtn.text = getString(R.string.cancel)
                dialogBtn.setOnClickListener {
                    dialog.dismiss()
                    // The loader stays up until the details LiveData emits; an empty or null list
                    // just hides it, and only the first entry is added.
                    binding.itemClickLoader.visibility = VISIBLE
                    purchaseViewModel!!.getPurchasedBookDetails(selectedBook.isbnEdition)
                        .observe(viewLifecycleOwner) { list ->
                            binding.itemClickLoader.visibility = GONE
                            if (list != null && list.isNotEmpty()) {
                                // A null route is passed on as "".
                                addBook(list[0], selectedBook.getProcess ?: "")
                            }
                        }
                }
            }
            // Opens plan selection tagged with this list as the previous screen; the "sub_plus_y"
            // default is preset only for basic-plan books.
            4 -> {
                // プランに飛ばす
                dialogTxt.text = getString(R.string.book_purchase_list_dialog_4_msg)
                dialogBtn.text = getString(R.string.view_plans)
                dialogCancelBtn.text = getString(R.string.cancel)

                dialogBtn.setOnClickListener {
                    dialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString("previous_url","購入済みリスト")

                    if(isBasicSubBook)bundle.putString("default_plan","sub_plus_y")

                    val mainActivity = activity as MainActivity
                    mainActivity.switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
                }
            }
            // Unlike spec 4, this always presets the "sub_plus_y" plan.
            5 -> {
                // プランに飛ばす
                dialogTxt.text = getString(R.string.book_purchase_list_dialog_5_msg)
                dialogBtn.text = getString(R.string.view_plans)
                dialogCancelBtn.text = getString(R.string.cancel)

                dialogBtn.setOnClickListener {
                    dialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString("previous_url","購入済みリスト")
                    bundle.putString("default_plan","sub_plus_y")
                    val mainActivity = activity as MainActivity
                    mainActivity.switchFragment(ScreenId.PlanSelectionFragment, true, true, bundle)
                }
            }
            else -> Log.w("purchasesList", "Lost route. subscriptionTypes: ${selectedBook.subscriptionTypes}, bookType: ${selectedBook.bookType}, getProcess: ${selectedBook.getProcess}, isExpire: $isExpire, isStored: $isStored")
        }
        // Cancel only dismisses the dialog; nothing else is changed.
        dialogCancelBtn.setOnClickListener { dialog.dismiss() }
        // For spec 0 the dialog is built but never shown.
        if(dialogSpec != 0)dialog.show()

    }
}
