/*
 * Shows the user's book shelf as a grid and handles opening, downloading, updating and deleting
 * books, plus scanning a QR code to add one. Book rows come from BookViewModel LiveData into the
 * shared `books` list, which the adapter reads and which is re-sorted by last access time on each
 * update. A tap is checked in order (loading, scanner tile, expiry, subscription, local file)
 * before the reader opens or a download starts. Downloads are queued with the system
 * DownloadManager, their ids are kept in `enqueueList`, and a background thread polls those ids,
 * updates the progress dialog, then copies finished files into internal storage and unpacks zips.
 * `dataManager` must be set in onViewCreated before onResume, taps or downloads use it, and `dm`
 * must be set by a download call before the polling thread or a cancel reads it.
 */
package jp.dordetia.android.mapplelink.fragments

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.androidnetworking.error.ANError
import com.altetra.cxensesdk.model.CustomParameter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.io.File

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.adapters.BookShelfAdapter
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.databinding.LayoutBookShelfBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.qr.QrScannerActivity
import jp.dordetia.android.mapplelink.utils.DateUtils
import jp.dordetia.android.mapplelink.utils.DirectoryHelper
import jp.dordetia.android.mapplelink.utils.EpubBookValidator
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.isTablet
import jp.dordetia.android.mapplelink.viewmodel.BookViewModel
import jp.dordetia.android.mapplelink.viewmodel.PurchaseViewModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Receives the adapter's tap, delete, sync and subscription-image callbacks and the login dialog's
 * result, so every user action on the shelf ends up in this class.
 */
class BookShelfFragment : Fragment(), BookShelfAdapter.OnBookCLickListener, LoginDialog.CallbackLogin {

    /**
     * Held as nullable fields so onDestroyView can drop them; methods that run after that point
     * either use safe calls or throw on `!!`.
     */
    private var _bookViewModel: BookViewModel? = null
    private val bookViewModel: BookViewModel?
        get() = _bookViewModel
    private var _purchaseViewModel: PurchaseViewModel? = null
    private val purchaseViewModel: PurchaseViewModel?
        get() = _purchaseViewModel
    private var _binding: LayoutBookShelfBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because `_binding` is null outside that
     * window and `!!` throws there.
     */
    private val binding get() = _binding!!
    /**
     * Replaced with a new instance in onViewCreated and again on every onResume, so any state kept
     * inside the adapter, such as its selected mode, starts fresh each time.
     */
    private var bookShelfAdapter: BookShelfAdapter? = null
    /**
     * Assigned only when the application object is a MappleApplication; any read before that, or
     * when the check fails, throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: AppDataManager
    /**
     * Built once per view in setUpDownloadingDialog and reused for every download; its cancel
     * button is rebound for each book in showDownloadingDialog.
     */
    private lateinit var downloadingDialog: AppCompatDialog
    /**
     * Counts calls to showDownloadFinishedDialog so that only the first call shows a sheet until
     * the user closes it and the count goes back to 0.
     */
    private var dfCount = 0
    /**
     * Set by onDownloadClick or syncBook; onBookClick's cancel branch and the dialog's cancel
     * button read it, so a cancel before any download has started would find it uninitialised.
     */
    private lateinit var dm: DownloadManager
    /**
     * ISBN of a book to open automatically; read from the arguments and cleared once updateBooks
     * has opened that book.
     */
    private var isbnEdition: String? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Ids of the downloads in the current batch. Each new download clears it first, and the
     * polling thread treats the batch as done when every id in it reports success.
     */
    private val enqueueList = ArrayList<Long>()
    /**
     * Titles of downloads that reached STATUS_SUCCESSFUL, added without duplicates; setupProgress
     * copies each one that still exists in the book's external folder.
     */
    private val fileNameList = ArrayList<String>()
    /**
     * The same list instance is handed to every adapter, so clearing and refilling it here
     * followed by notifyDataSetChanged is how the grid sees new data.
     */
    private val books: MutableList<BookEntity> = ArrayList()

    companion object {
        private const val KEY_ISBN_EDITION = "KEY_ISBN_EDITION"

        // Stores the ISBN under KEY_ISBN_EDITION; a null value means no book is opened
        // automatically once the list loads.
        @JvmStatic
        fun newInstance(isbnEdition: String?): BookShelfFragment {
            return BookShelfFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(KEY_ISBN_EDITION, isbnEdition)
                }
            }
        }
    }

    /**
     * Creates both ViewModels scoped to this fragment before setupObservers, which dereferences
     * them with `!!`.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.d("■", "BookShelfFragment：onCreateView")
        _binding = LayoutBookShelfBinding.inflate(inflater, container, false)
        _bookViewModel = ViewModelProvider(this)[BookViewModel::class.java]
        _purchaseViewModel = ViewModelProvider(this)[PurchaseViewModel::class.java]
        setupObservers()
        return binding.root
    }

    /**
     * Reads the arguments, prepares the download dialog and the data manager, then builds the grid
     * and the delete-mode toggle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("■", "BookShelfFragment：onViewCreated")
        isbnEdition = arguments?.getString(KEY_ISBN_EDITION)

        setUpDownloadingDialog()
        if (requireActivity().application is MappleApplication) {
            dataManager =
                (requireActivity().application as MappleApplication).dataManager
            // A stored non-empty access token is pushed back into the data manager so later
            // requests in this session carry it.
            if (checkIfLoggedIn()) {
                dataManager.setToken(dataManager.accessToken)
            }
        }

        // Cover width is the screen width split by column count minus 15 px; for example a 1600 px
        // tablet with 4 columns gives 1600 / 4 - 15 = 385.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val spanCount = if (requireContext().isTablet()) 4 else 2
        val bookCoverImageWidth = displayMetrics.widthPixels / spanCount - 15
        bookShelfAdapter = null
        bookShelfAdapter = BookShelfAdapter(
            context,
            books,
            this,
            true,
            true,
            bookCoverImageWidth,
            dataManager
        )
        binding.rvBooks.adapter = bookShelfAdapter
        binding.rvBooks.layoutManager = GridLayoutManager(context, spanCount).also {
            // Info rows take the full row width and every book takes one cell, so on a phone an
            // info row spans 2 and books sit two to a row.
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (bookShelfAdapter!!.isInfo(position))
                        spanCount
                    else
                        1
                }
            }
        }

        // Only acts in NORMAL_MODE: it switches the adapter to DELETE_MODE and shows the delete
        // header, and the header action set here undoes each step. The parent must be a
        // GuideFragment or the cast throws.
        view.findViewById<View>(R.id.tv_delete).setOnClickListener {
            // Entering delete mode hides the parent's tabs, and the "完了" header action restores
            // them.
            if (bookShelfAdapter!!.selectedMode == BookShelfAdapter.NORMAL_MODE) {
                view.findViewById<HeaderView>(R.id.delete_header)
                    .setTextClickListener("完了") {
                        (parentFragment as GuideFragment).setTabVisibility(View.VISIBLE)
                        view.findViewById<View>(R.id.delete_header).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_delete_mode).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_delete).visibility = View.VISIBLE
                        bookShelfAdapter!!.selectedMode = BookShelfAdapter.NORMAL_MODE
                    }
                (parentFragment as GuideFragment).setTabVisibility(View.GONE)
                view.findViewById<HeaderView>(R.id.delete_header)
                    .setBackBottonVisibility(View.INVISIBLE)
                view.findViewById<View>(R.id.delete_header).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_delete_mode).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_delete).visibility = View.INVISIBLE
                bookShelfAdapter!!.selectedMode = BookShelfAdapter.DELETE_MODE
            }
        }
    }

    override fun onDestroy() {
        Log.d("■", "BookShelfFragment：onDestroy")
        super.onDestroy()

        // onDestroyView already nulls both ViewModel references, so these safe calls act only when
        // onDestroy runs without that earlier step.
        purchaseViewModel?.clear()
        bookViewModel?.clear()
        // The CompositeDisposable is disposed here and cleared in onDestroyView, so the
        // subscription is ended in both paths.
        compositeDisposable.dispose()
        bookShelfAdapter?.clear()
    }

    /**
     * These menu and pause/stop overrides only log and defer to the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        Log.d("■", "BookShelfFragment：onCreateOptionsMenu")
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        Log.d("■", "BookShelfFragment：onPrepareOptionsMenu")
    }

    override fun onPause() {
        super.onPause()
        Log.d("■", "BookShelfFragment：onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.d("■", "BookShelfFragment：onPause")
    }

    override fun onDestroyView() {
        Log.d("■", "BookShelfFragment：onDestroyView")
        super.onDestroyView()

        // clear() disposes the current subscriptions but leaves the container usable, so
        // reqSubscriptionMemberStatus can add new ones when the view is created again; dispose()
        // in onDestroy makes later additions dispose at once.
        compositeDisposable.clear()
        bookShelfAdapter?.clear()
        purchaseViewModel?.clear()
        bookViewModel?.clear()
        _bookViewModel = null
        _purchaseViewModel = null

        // The adapter is detached from the RecyclerView before the binding reference is dropped,
        // and the binding must still be non-null at this point for the `binding` getter to work.
        binding.rvBooks.adapter = null
        _binding = null
    }

    /**
     * Runs on every return to the screen: purchase acknowledgement and the one-time restore guide
     * first, then a fresh adapter, a status refresh and two display events.
     */
    override fun onResume() {
        Log.d("■", "BookShelfFragment.onResume")
        super.onResume()

        acknowledgePurchase()
        showRestorePurchaseGuide()

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The adapter is rebuilt on every resume with a width from the current metrics. For
        // example, 1080 px over 2 columns gives 525.
        val spanCount = if (requireContext().isTablet()) 4 else 2
        val bookCoverImageWidth = displayMetrics.widthPixels / spanCount - 15

        // Leaving the screen in delete mode is undone here, with the same steps as the header's
        // "完了" action, so the shelf always resumes in normal mode with the parent's tabs visible.
        if (bookShelfAdapter?.selectedMode == BookShelfAdapter.DELETE_MODE) {
            val contentView = requireView()
            (parentFragment as GuideFragment).setTabVisibility(View.VISIBLE)
            contentView.findViewById<View>(R.id.delete_header).visibility = View.GONE
            contentView.findViewById<View>(R.id.tv_delete_mode).visibility = View.GONE
            contentView.findViewById<View>(R.id.tv_delete).visibility = View.VISIBLE
            bookShelfAdapter?.selectedMode = BookShelfAdapter.NORMAL_MODE
        }
        bookShelfAdapter = BookShelfAdapter(
            context,
            books,
            this,
            true,
            true,
            bookCoverImageWidth,
            dataManager
        )
        binding.rvBooks.adapter = bookShelfAdapter

        reqSubscriptionMemberStatus()

        // A missing or empty "previous_url" argument is reported as "その他".
        var prevUrl = arguments?.getString("previous_url")
        if (prevUrl == null || prevUrl == "" || prevUrl.isEmpty()) {
            prevUrl = "その他"
        }
        // Only the screen name and previous display carry values; session, auth, login and
        // location fields are sent as empty strings in this event.
        val paramsMPS = listOf(
            Event("session_count", ""),
            Event("authcode", ""),
            Event("login_id", ""),
            Event("lat", ""),
            Event("lon", ""),
            Event("dsp_view", "本棚"),
            Event("previous_display", prevUrl),
        )
        getEventLogger(this).sendEvent("book_store_disp", paramsMPS)
        Log.d("■", "BookShelfFragment.onResume end")
        // The same display event goes to the application's second logger with just the two
        // non-empty parameters.
        val list = listOf(
            CustomParameter("dsp_view", "本棚"),
            CustomParameter("previous_display", prevUrl),
        )
        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_store_disp", list)
    }

    /**
     * Shows the restore-purchase sheet at most once, and only for installs not flagged as first
     * installs; the flag is saved as soon as the sheet is shown, whichever button is later
     * pressed.
     */
    private fun showRestorePurchaseGuide() {
        if (!dataManager.alreadyReadRestorePurchaseGuide) {
            if (!dataManager.isFirstInstall) {
                val guideBottomSheetDialog =
                    BottomSheetDialog(requireContext(), R.style.bottomSheetGuide)
                guideBottomSheetDialog.setContentView(R.layout.layout_restore_purchase)
                // The sheet can't be dismissed by back or outside touch, so one of its two buttons
                // must close it.
                guideBottomSheetDialog.setCancelable(false)
                guideBottomSheetDialog.setCanceledOnTouchOutside(false)
                guideBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // The purchase-list button closes the sheet before navigating, so the sheet
                // doesn't stay over the next screen.
                guideBottomSheetDialog.findViewById<Button>(R.id.purchaseListBtn)!!
                    .setOnClickListener {
                        guideBottomSheetDialog.dismiss()
                        showPurchaseListFragment()
                    }
                guideBottomSheetDialog.findViewById<Button>(R.id.cancelBtn)!!.setOnClickListener {
                    guideBottomSheetDialog.dismiss()
                }
                guideBottomSheetDialog.findViewById<TextView>(R.id.title)!!
                    .setText(R.string.restore_purchase_view_title)
                // Builds the message with bold spans on the button name, the member note and the
                // login step; SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto text
                // appended next.
                val spanStr = SpannableStringBuilder()
                    .append(
                        "「購入済みリスト」ボタン",
                        StyleSpan(Typeface.BOLD),
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    .append("をタップして、書籍をダウンロードしてご利用ください。\n")
                    .append(
                        "※会員登録いただいてご利用されている方",
                        StyleSpan(Typeface.BOLD),
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    .append("は、マイページに")
                    .append("ログイン後", StyleSpan(Typeface.BOLD), SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("、「購入済みリスト」ボタンをタップしてください。")
                guideBottomSheetDialog.findViewById<TextView>(R.id.message)!!.text = spanStr
                guideBottomSheetDialog.show()
                dataManager.saveAlreadyReadRestorePurchaseGuide(true)
            }
        }
    }

    /**
     * Opens the purchase list in the bottom container with a back-stack entry when the network is
     * up, otherwise shows the no-internet dialog; the activity must be MainActivity or the cast
     * throws.
     */
    private fun showPurchaseListFragment() {
        Log.d("■", "BookShelfFragment：showPurchaseListFragment")
        if ((activity as MainActivity).isNetworkAvailable) {
            val bundle = Bundle()
            bundle.putString("previous_url", "本棚画面")
            val fragment: Fragment = PurchaseListFragment()
            fragment.arguments = bundle
            Navigation.openFragmentWithBackStack(
                activity?.supportFragmentManager,
                fragment,
                R.id.bottom_container,
                "Purchase List",
            )
        } else {
            (activity as MainActivity).showDialogNotInternet(
                0,
                R.string.message_tab_not_internet_guild,
                false,
            )
        }
    }

    /**
     * Logged-in status means only that the stored access token is non-empty; dataManager must
     * already be initialised.
     */
    fun checkIfLoggedIn(): Boolean {
        return dataManager.accessToken.isNotEmpty()
    }

    /**
     * The book list observer is skipped when `bookEntites` is null; the loading flag drives the
     * progress bar and also blocks taps in onBookClick.
     */
    private fun setupObservers() {
        bookViewModel!!.bookEntites?.observe(
            viewLifecycleOwner,
            Observer { bookList -> updateBooks(bookList) }
        )
        bookViewModel!!.isLoading().observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces the shelf contents with the new list, newest access first, then opens the requested
     * book if it is present.
     */
    private fun updateBooks(bookList: List<BookEntity>) {
        Log.d("■", "BookShelfFragment：updateBooks")
        books.clear()
        books.addAll(bookList.sortedByDescending { it.lastAccessTime })
        bookShelfAdapter?.notifyDataSetChanged()

        // 引数で指定された書籍が本棚にあれば開く
        books.indexOfFirst { it.isbnEdition == isbnEdition }.let {
            if (it != -1) {
                isbnEdition = null
                onBookClick(it + 1, books[it]) // id scannerがリストにあるため、+1
            }
        }
    }

    /**
     * Position 0 is the scanner tile; any other position must carry a book. The book is then
     * checked for expiry and subscription access before it is opened, downloaded, or its running
     * download cancelled.
     */
    override fun onBookClick(pos: Int, book: BookEntity?) {
        Log.d("■", "BookShelf：onBookClick")
        // Taps are ignored while the ViewModel reports loading, which includes the spot-zip
        // extraction below.
        if (bookViewModel!!.isLoading().value == true) {
            return
        }
        val mainActivity = activity as MainActivity
        // The scanner tile asks for login first, then needs a network; the scanner result comes
        // back to onActivityResult under request code 101.
        if (pos == 0) {
            if (!checkIfLoggedIn()) {
                LoginDialog.showLogInDialog(requireActivity(),childFragmentManager,this)
            } else if (mainActivity.isNetworkAvailable) {
                val bundle = Bundle()
                bundle.putString("previous_url", "本棚画面")
                startActivityForResult(
                    Intent(context, QrScannerActivity::class.java).putExtras(bundle),
                    101
                )
            } else {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
            }
            return
        } else if (book == null) {
            Log.d("■", "BookShelf：onBookClick：null")
            return
        }

        val process = book.getProcess ?: ""
        // A process equal to one of these four plan names marks a subscription book; a null
        // process becomes "" and counts as neither QR, free nor subscription.
        val isSubscription =
            listOf("サブスク", "プレミアムMini", "プレミアム", "プレミアムPlus").contains(process)
        // Expired QR and free books get message A007, and other expired non-subscription books get
        // the store message. Expired subscription books fall through to the plan check below
        // instead of being refused here.
        if (DateUtils.isExpired(book.dateDeadline)) {
            Log.d("■", "BookShelf：onBookClick：dateDeadline NG")
            if (process == "QR" || process == "無料") {
                MappleDialog()
                    .setMessage(getString(R.string.A007), R.color.colorTextDropDown)
                    .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                    .showDialog(childFragmentManager, null)
                return
            } else if (!isSubscription) {
                MappleDialog()
                    .setMessage("期限切れの書籍です。最新刊の電子書籍はストアから購入・追加してください。", R.color.colorTextDropDown)
                    .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                    .showDialog(childFragmentManager, null)
                return
            }
        }
        Log.d("■", "BookShelf：onBookClick：書籍:$book")
        // Subscription books need a token, an active subscription, and the user's subscription
        // type in the book's list; for example a book listing only "プレミアムPlus" is refused to a
        // user whose type differs, and an empty or null list refuses everyone.
        if (isSubscription) {
            Log.d("■", "BookShelf：onBookClick：サブスク")
            if (dataManager.accessToken.isEmpty()) {
                Log.d("■", "BookShelf：onBookClick：サブスク1")
                LoginDialog.showLogInDialog(requireActivity(),childFragmentManager,this)
                return
            }
            Log.d("■", "BookShelf：onBookClick：サブスク2")
            val subscriptionTypes = book.subscriptionTypes
            if (!dataManager.isSubscribe ||
                subscriptionTypes.isNullOrEmpty() ||
                !subscriptionTypes.contains(dataManager.subscriptionType)
            ) {
                Log.d("■", "BookShelf：onBookClick：サブスク　NG")
                MappleDialog()
                    .setMessage(getString(R.string.A008), R.color.colorTextDropDown)
                    .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                    .showDialog(childFragmentManager, null)
                return
            }
        }
        Log.d("■", "BookShelf：onBookClick：書籍:$book")
        // A book not marked as downloading opens if its .epub exists and is downloaded otherwise;
        // a book still marked as downloading has every queued id removed instead, which cancels
        // the batch.
        if (!book.isDownloading) {
            Log.d("■", "BookShelf：onBookClick：ダウンロード済み")
            if (DirectoryHelper.isFileExists(
                    context,
                    book.isbnEdition,
                    book.isbnEdition!!,
                    ".epub"
                )
            ) {
                // When a spot zip is present next to the epub, it is unpacked before every open,
                // on a worker thread with the progress shown.
                if (DirectoryHelper.isFileExists(
                        context,
                        book.isbnEdition,
                        book.isbnEdition + "_spot",
                        ".zip"
                    )
                ) {
                    bookViewModel!!.showProgress()
                    // The zip is unpacked into the "<isbn>/spot" directory path, then each
                    // extracted file is copied over any existing file under filesDir/<isbn>/spot.
                    // requireContext on this thread throws if the fragment has detached.
                    Thread {
                        val filePath = DirectoryHelper.getDirectoryPath(
                            requireContext(),
                            "${book.isbnEdition}${File.separator}spot"
                        )
                        FileUtil.extractZippedFile(
                            DirectoryHelper.getFile(
                                requireContext(), book.isbnEdition,
                                book.isbnEdition + "_spot", ".zip"
                            ).absolutePath,
                            filePath,
                            true,
                            false
                        )
                        val files = File(filePath).listFiles()
                        for (i in files.indices) {
                            val out = File(
                                requireContext().filesDir.absolutePath + "/" +
                                        book.isbnEdition + File.separator + "spot", files[i].name
                            )
                            files[i].copyTo(out, true)
                        }
                        // Back on the main thread, a null ViewModel means the view was destroyed
                        // meanwhile, so the progress is left alone and the book isn't opened.
                        activity?.runOnUiThread {
                            val viewModel = bookViewModel ?: return@runOnUiThread
                            viewModel.hideProgress()
                            openBook(book)
                        }
                    }.start()

                } else {
                    openBook(book)
                }
            } else {
                onDownloadClick(pos, book)
            }
        } else {
            for (id in enqueueList) {
                dm.remove(id)
            }
            book.isDownloading = false
            bookShelfAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts the reader activity from the epub package with the whole BookEntity as the "book"
     * extra.
     */
    private fun openBook(book: BookEntity) {
        val intent = Intent(context, jp.dordetia.android.mapplelink.epub.MainActivity::class.java)
        intent.putExtra("book", book)
        startActivity(intent)
    }

    /**
     * The scanned text is handed to EpubBookValidator; an error message becomes a dialog, and
     * otherwise the book details screen opens, marked as coming from a QR scan with its source
     * screen id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a completed scan from the scanner launched with request code 101 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val validator =
                EpubBookValidator(dataManager)
            validator.checkIfValidQR(
                data?.getStringExtra("data"),
                viewLifecycleOwner
            ) { isbnEdition, screenId, subs, errorMessage ->
                if (errorMessage != null) {
                    MappleDialog()
                        .setMessage(errorMessage)
                        .setActionOne(R.string.txt_ok)
                        .showDialog(childFragmentManager)
                    return@checkIfValidQR
                }
                val bundle = Bundle()
                bundle.putString("id", isbnEdition)
                bundle.putBoolean("fromQR", true)
                bundle.putString("qr_source", screenId)
                bundle.putString("previous_url", "QRコード読み取り完了")
                Navigation.openFragmentWithBackStack(
                    activity?.supportFragmentManager, BookDetailsFragment(bundle),
                    R.id.bottom_container, "BookDetails"
                )
            }
        }
    }

    /**
     * Queues every non-empty companion file and then the main epub as one batch, all saved under
     * the book's own folder in the app's external files directory, and starts polling that batch.
     */
    override fun onDownloadClick(pos: Int, book: BookEntity) {
        if (!(activity as MainActivity).isNetworkAvailable) {
            (activity as MainActivity?)!!.showDialogNotInternet(
                0,
                R.string.message_tab_not_internet_guild,
                false,
            )
            return
        }
        dm =
            activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The batch is reset before anything is queued, so the polling thread waits only for this
        // book's files.
        enqueueList.clear()
        showDownloadingDialog(book)
        var request: DownloadManager.Request?
        // spot.zip
        if (book.spotZip.isNotEmpty()) {
            // The extension includes the dot: a URL ending in "spot.zip" gives ".zip". When no
            // name can be taken from the URL the file becomes isbnEdition + "_spot.zip"; the other
            // optional files below follow the same rule with their own suffix.
            val fileNameExtension = book.spotZip.substring(book.spotZip.lastIndexOf("."))
            request = DownloadManager.Request(book.spotZip.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.spotZip)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_spot" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // free.epub
        if (book.freeUrl.isNotEmpty()) {
            val fileNameExtension = book.freeUrl.substring(book.freeUrl.lastIndexOf("."))
            request = DownloadManager.Request(book.freeUrl.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.freeUrl)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_free" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // maplist.csv
        if (book.maplistCsv.isNotEmpty()) {
            val fileNameExtension = book.maplistCsv.substring(book.maplistCsv.lastIndexOf("."))
            request = DownloadManager.Request(book.maplistCsv.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.maplistCsv)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_maplist" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // pageinfo.csv
        if (book.pageinfoCsv.isNotEmpty()) {
            val fileNameExtension =
                book.pageinfoCsv.substring(book.pageinfoCsv.lastIndexOf("."))
            request = DownloadManager.Request(book.pageinfoCsv.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.pageinfoCsv)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_pageinfo" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // pagekind.csv
        if (book.pagekindCsv.isNotEmpty()) {
            val fileNameExtension =
                book.pagekindCsv.substring(book.pagekindCsv.lastIndexOf("."))
            request = DownloadManager.Request(book.pagekindCsv.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.pagekindCsv)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_pagekind" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // maptile.zip
        if (book.maptileZip.isNotEmpty()) {
            val fileNameExtension = book.maptileZip.substring(book.maptileZip.lastIndexOf("."))
            request = DownloadManager.Request(book.maptileZip.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            var fileName = DirectoryHelper.getFileNameFromURL(book.maptileZip)
            if (fileName == "") {
                fileName = book.isbnEdition!! + "_maptile" + fileNameExtension
            }
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // offline.sqlite
        if (book.offlineSqlite.isNotEmpty()) {
            // The offline database gets no fallback name; it always uses the name taken from its
            // URL.
            request = DownloadManager.Request(book.offlineSqlite.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            val fileName = DirectoryHelper.getFileNameFromURL(book.offlineSqlite)
            request.setDestinationInExternalFilesDir(context, book.isbnEdition, fileName)
            enqueueList.add(dm.enqueue(request))
        }

        // The main epub is always queued, limited to mobile or Wi-Fi, and saved as "<isbn>.epub",
        // the name onBookClick checks for. Its id is stored on the book as `enqueId`.
        request = DownloadManager.Request(book.downloadUrl?.toUri())
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI
        )
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
        request.setDestinationInExternalFilesDir(
            context,
            book.isbnEdition,
            book.isbnEdition + ".epub"
        )
        book.isDownloading = true
        val reference = dm.enqueue(request)
        enqueueList.add(reference)
        book.enqueId = reference
        setupProgress(pos, book,false)
    }

    /**
     * Downloads a newer epub to "<isbn>_1.epub" so the old file isn't overwritten mid-download,
     * then swaps it into place in the completion callback.
     */
    private fun syncBook(pos: Int, book: BookEntity) {
        val request = DownloadManager.Request(book.downloadUrl?.toUri())
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI
        )
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
        val newFileName = book.isbnEdition + "_1"
        request.setDestinationInExternalFilesDir(
            context, book.isbnEdition,
            "$newFileName.epub"
        )
        book.isDownloading = true
        dm =
            activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val reference = dm.enqueue(request)
        // The batch is reset to hold only this download, so the polling thread waits for the epub
        // alone.
        enqueueList.clear()
        enqueueList.add(reference)
        book.enqueId = reference
        // The callback runs on the polling thread: it deletes the old epub, renames the new one
        // onto its name, deletes the temporary name and records paperVersionLatest in the database
        // and on the book. If the rename fails, none of the version updates run.
        setupProgress(pos, book, true) {
            val tempFile = DirectoryHelper.getFile(
                context,
                book.isbnEdition,
                newFileName,
                ".epub"
            )
            val file = DirectoryHelper.getFile(
                context,
                book.isbnEdition,
                book.isbnEdition!!,
                ".epub"
            )
            DirectoryHelper.removeFile(
                activity,
                book.isbnEdition,
                book.isbnEdition!!,
                ".epub"
            )
            if (tempFile.renameTo(file)) {
                DirectoryHelper.removeFile(
                    activity,
                    book.isbnEdition,
                    newFileName,
                    ".epub"
                )
                bookViewModel!!.updatePaperVersion(
                    book.isbnEdition!!, book.paperVersionLatest!!
                )
                book.paperVersion = book.paperVersionLatest
                bookShelfAdapter?.refresh(pos, book)
            }
        }
    }

    /**
     * Removes the whole book folder before re-downloading, so every file in it is discarded and
     * only the epub is fetched again; a null book is ignored.
     */
    override fun onSyncClick(pos: Int, book: BookEntity?) {
        if (book != null) {
            DirectoryHelper.removeDirectory(requireContext(), book.isbnEdition)
            syncBook(pos, book)
        }
    }

    /**
     * Polls the current batch on a new thread until every id succeeds or an exception ends the
     * loop. Each pass sums downloaded and total bytes, counts finished files and records their
     * titles, then updates the dialog and the adapter on the main thread.
     */
    private fun setupProgress(
        pos: Int,
        book: BookEntity,
        isUpdating: Boolean,
        complete: () -> Unit = {}
    ) {
        try {
            Thread {
                var downloading = true
                while (downloading) {
                    try {
                        val q = DownloadManager.Query()
                        var progress = 0
                        var downloadFinishFile = 0
                        var bytesDownloaded = 0
                        var bytesTotal = 0
                        for (id in enqueueList) {
                            q.setFilterById(id)
                            // A query per id; `use` closes each cursor after reading bytes so far,
                            // status and total size. A failure reading the byte count is printed
                            // and the pass continues.
                            dm.query(q).use { cursor ->
                            cursor.moveToFirst()
                            try {
                                bytesDownloaded += cursor.getInt(
                                    cursor.getColumnIndexOrThrow(
                                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val downloadStatus =
                                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                downloadFinishFile++
                                val fileName =
                                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
                                if (!fileNameList.contains(fileName)) {
                                    fileNameList.add(fileName)
                                }
                            }
                            bytesTotal += cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                            )
                            }
                        }
                        // When every queued id reports success, each recorded file is copied into
                        // filesDir/<isbn>/ and its external copy deleted. Then either the update
                        // callback runs or, on a first download, the map tile zip is unpacked and
                        // its files copied into the spot folder.
                        if (downloadFinishFile == enqueueList.size) {
                            downloading = false
                            for (fileName in fileNameList) {
                                if (DirectoryHelper.isFileExists(
                                        requireContext(), book.isbnEdition, fileName
                                    )
                                ) {
                                    val file = DirectoryHelper.getFile(
                                        requireContext(), book.isbnEdition, fileName
                                    )
                                    val outputDirPath = requireContext().filesDir.absolutePath +
                                            "/" + book.isbnEdition
                                    val out = File(outputDirPath, fileName)
                                    file!!.copyTo(out, true)
                                    DirectoryHelper.removeFile(
                                        requireContext(), book.isbnEdition, fileName
                                    )
                                    MimeTypeMap.getFileExtensionFromUrl(fileName)
                                    File(requireContext().filesDir, fileName)
                                }
                            }
                            if (isUpdating) {
                                complete()
                            } else {
                                if (DirectoryHelper.isFileExists(
                                        requireContext(),
                                        book.isbnEdition,
                                        book.isbnEdition + "_maptile",
                                        ".zip"
                                    )
                                ) {
                                    val filePath =
                                        DirectoryHelper.getDirectoryPath(
                                            requireContext(),
                                            book.isbnEdition
                                        )
                                    FileUtil.extractZippedFile(
                                        DirectoryHelper.getFile(
                                            requireContext(), book.isbnEdition,
                                            book.isbnEdition + "_maptile", ".zip"
                                        ).absolutePath,
                                        filePath,
                                        true,
                                        false
                                    )
                                    val files = File(filePath).listFiles()
                                    for (i in files.indices) {
                                        val out = File(
                                            requireContext().filesDir.absolutePath + "/" +
                                                    book.isbnEdition + File.separator + "spot",
                                            files[i].name
                                        )
                                        files[i].copyTo(out, true)
                                    }
                                }
                            }
                            // The book is marked as no longer downloading before the dialogs
                            // change, so a later tap takes the open or download branch again.
                            book.isDownloading = false
                            activity?.runOnUiThread {
                                downloadingDialog.dismiss()
                                showDownloadFinishedDialog()
                            }
                        }
                        // Progress is a whole percentage of all bytes in the batch; for example
                        // 30,000,000 of 60,000,000 bytes gives 50. The Long multiply keeps
                        // 30,000,000 × 100 from overflowing Int, and a zero total leaves progress
                        // at 0.
                        if (bytesTotal != 0) {
                            progress = ((bytesDownloaded * 100L) / bytesTotal).toInt()
                        }
                        book.progress = progress
                        activity?.runOnUiThread {
                            val progressBar =
                                downloadingDialog.findViewById<ProgressBar>(R.id.progressBar)
                            // The animated setProgress overload exists only from API 24, so older
                            // devices set the value directly.
                            if (Build.VERSION.SDK_INT >= 24) {
                                progressBar?.setProgress(progress, true)
                            } else {
                                progressBar?.progress = progress
                            }
                            downloadingDialog.findViewById<TextView>(R.id.progressText)?.text =
                                "$progress%"
                            bookShelfAdapter?.refresh(pos, book)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        break
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the non-cancelable download dialog with a transparent window and starts its ad
     * request once per view.
     */
    private fun setUpDownloadingDialog() {
        downloadingDialog = AppCompatDialog(requireContext())
        val window = downloadingDialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        downloadingDialog.setContentView(R.layout.book_downloading_dialog)
        downloadingDialog.setCancelable(false)
        downloadingDialog.setCanceledOnTouchOutside(false)
        downloadingDialog.findViewById<AdManagerAdView>(R.id.adView)!!
            .loadAd(AdManagerAdRequest.Builder().build())
    }

    /**
     * The cancel button removes every queued id, clears the downloading flag, deletes the book's
     * folder and closes the dialog.
     */
    private fun showDownloadingDialog(book: BookEntity) {
        downloadingDialog.findViewById<Button>(R.id.cancel_dialog_btn)?.setOnClickListener {
            for (id in enqueueList) {
                dm.remove(id)
            }
            book.isDownloading = false
            DirectoryHelper.removeDirectory(requireContext(), book.isbnEdition)
            bookShelfAdapter?.notifyDataSetChanged()
            downloadingDialog.dismiss()
        }
        downloadingDialog.show()
    }

    /**
     * The post-increment lets only the first call through: with dfCount 0 the test is false and
     * the sheet shows, leaving it at 1, so later calls return until cancel or close sets it back
     * to 0.
     */
    private fun showDownloadFinishedDialog() {
        if (dfCount++ > 0) {
            return
        }
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.bottomSheetTransparent)
        bottomSheetDialog.setContentView(R.layout.book_download_finished_dialog)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setOnCancelListener {
            dfCount = 0
        }
        bottomSheetDialog.findViewById<Button>(R.id.cancel_dialog_btn)!!.setOnClickListener {
            dfCount = 0
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Asks for confirmation; on delete the ViewModel removes the book by ISBN, the tv_delete click
     * handler runs, and the dialog closes.
     */
    override fun onDeleteClick(pos: Int, book: BookEntity) {
        val dialog = AppCompatDialog(requireContext())
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(R.layout.book_delete_dialog)
        dialog.findViewById<View>(R.id.cancel_dialog_btn)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.bottom_delete_book_btn)!!.setOnClickListener {
            bookViewModel!!.deleteBook(book.isbnEdition, requireContext())
            requireView().findViewById<View>(R.id.tv_delete).performClick()
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onSubscriptionImageClick() {
        showPurchaseListFragment()
    }

    /**
     * Hands the image view to the adapter and refreshes membership status.
     */
    override fun onSubscriptionImageSet(imageView: ImageView) {
        bookShelfAdapter?.setSubscriptionImage(imageView)
        reqSubscriptionMemberStatus()
    }

    override fun onCloseDialog() {

    }

    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // memberId must be non-null here, or !! throws. saveLogin also needs non-null
        // email, pass and token.
        saveLogin(email,pass,token,memberId!!)
    }

    /**
     * The token is applied to the data manager first, then the account info and member id are
     * saved, and finally membership status is refreshed; null email, pass or token throws.
     */
    private fun saveLogin(email: String?, pass: String?, token: String?, memberId: Long) {
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
        reqSubscriptionMemberStatus()
    }

    /**
     * Requests membership status on an IO thread and handles the result on the main thread; the
     * subscription is added to compositeDisposable so view teardown cancels it.
     */
    private fun reqSubscriptionMemberStatus() {
        Log.d("■", "getSubscriptionMemberStatus: reqSubscriptionMemberStatus")
        // オフライン時はリクエストをスキップ
        if (!(activity as MainActivity).isNetworkAvailable) {
            return
        }
        val disposable =
            dataManager.getSubscriptionMemberStatus(SubscriptionMemberStatusRequest(dataManager.memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        Log.d("■", "getSubscriptionMemberStatus.response: $response")
                        // The response data is saved whether or not `success` is set, as neither
                        // branch below does anything.
                        dataManager.saveMemberStatusDataAndSendUserPropertySubscriptionPattern(
                            response.data
                        )
                        if (response.success) {

                        } else {

                        }
                    },
                    { error ->
                        dataManager.saveMemberStatusData(null)
                        var errorCode = -1
                        if (error is ANError) {
                            errorCode = error.errorCode
                        }
                        Log.d("■", "getSubscriptionMemberStatus onError: $errorCode")
                    }
                )
        disposable.addTo(compositeDisposable)
        Log.d("■", "getSubscriptionMemberStatus: reqSubscriptionMemberStatus end")
    }

    /**
     * Logs the banner tap with session count, auth code and member id, then asks MainActivity to
     * switch to the subscription screen with "ストアバナー" as the previous screen.
     */
    fun subsc() {
        val mapplelinkApp = activity?.application as MappleApplication
        val dataManager = mapplelinkApp.dataManager
        val paramsMPS = listOf(
            Event("session_count", dataManager.sessionCount.toString()),
            Event("authcode", dataManager.authCode),
            Event("login_id", dataManager.memberId),
            Event("lat", ""),
            Event("lon", "")
        )
        getEventLogger(this).sendEvent("book_store_subsc_banner_tap", paramsMPS)

        val subscriptionPlanBundle = Bundle()
        val homeBannerFragment =
            HomeBannerFragment()
        subscriptionPlanBundle.putString("previous_url", "ストアバナー")
        homeBannerFragment.arguments = subscriptionPlanBundle
        (activity as MainActivity).switchFragment(
            ScreenId.SubscriptionFragment,
            true,
            true,
            subscriptionPlanBundle
        )

    }
    /**
     * Skips acknowledgement when offline; otherwise it is left to PurchaseViewModel, which must
     * still be set.
     */
    private fun acknowledgePurchase() {
        // オフライン時はコードをスキップ
        if (!(activity as MainActivity).isNetworkAvailable) {
            return
        }
        purchaseViewModel!!.acknowledgePurchase()
    }
}
