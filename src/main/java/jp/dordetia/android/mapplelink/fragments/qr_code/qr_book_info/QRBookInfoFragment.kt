/*
 * Drives a three-step picker where the user chooses a series, then an area, then a book. It builds
 * the view model's Input around triggerGetListBook and subscribes to the three list subjects that
 * transform returns, each of which fills one dropdown. Every series or area choice pushes a
 * BookRequest carrying both current ids, so the view model reloads the book list. The area and
 * book dropdowns start locked and are unlocked one step at a time. Validation messages from the
 * view model appear as dialogs.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_info

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.data.BookRequest
import jp.dordetia.android.mapplelink.databinding.FragmentQrBookInfoBinding
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.showMessageDialog
import jp.dordetia.android.mapplelink.widget.DropDown

/**
 *  A fragment to choose the series, area and book for a QR code.
 */
class QRBookInfoFragment : BaseFragment<QRBookInfoViewModel, FragmentQrBookInfoBinding>() {
    private var _binding: FragmentQrBookInfoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    override fun screenId() = ScreenId.QRBookInfo
    override val titleToolBar = 0
    override val resourceLayout: Int = R.layout.fragment_qr_book_info
    override fun createViewModel(): Class<QRBookInfoViewModel> = QRBookInfoViewModel::class.java
    /**
     * Both ids come from the second argument of the dropdown callbacks and are always sent
     * together, so choosing only a series sends an empty area id.
     */
    private var seriesId = ""
    private var areaId = ""
    /**
     * The view model subscribes to this in transform, and each onNext here starts a book reload
     * there.
     */
    private val triggerGetListBook: BehaviorSubject<BookRequest> by lazy { BehaviorSubject.create() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrBookInfoBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed(
                    null,
                    "QRCodeTopFragment"
                )
            }
        })

        // Each later dropdown stays locked until the one before it gets a value.
        binding.dropdownSeriesArea.isClickable = false
        binding.dropdownSelectBook.isClickable = false
    }

    override fun initData() {
        /* BEGIN viewModle */
        val input = QRBookInfoViewModel.Input(triggerGetListBook)
        val output = viewModel.transform(input)
        /* END viewModle */

        /* BEGIN area list */
        val areaListSubject = output.areaListSubject
        val areaListSubjectDisposable = areaListSubject.subscribe {
            binding.dropdownSeriesArea.setListData(it)
        }
        addToDisposable(areaListSubjectDisposable)
        /* END area list */

        /* BEGIN series list */
        val seriesListSubject = output.seriesListSubject
        val seriesListSubjectDisposable = seriesListSubject.subscribe {
            binding.dropdownSeriesName.setListData(it)
        }
        addToDisposable(seriesListSubjectDisposable)
        /* END series list */

        /* BEGIN book list */
        val bookListSubject = output.bookListSubject
        // Because the subject starts with an empty list, subscribing fills the book dropdown with
        // nothing at once and clears any selected book.
        val bookListDisposable =
            bookListSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                printLog("bookListSubject " + it.size)
                binding.dropdownSelectBook.setListData(it)
                // A new list can invalidate the old choice, so the selected book name is reset.
                viewModel.selectBook.set("")
            }
        addToDisposable(bookListDisposable)
        /* END book list */

        /* BEGIN dropdown seriesName */
        binding.dropdownSeriesName.setOnChangeValueListener(object :
            DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.seriesName.set(value)
                // The second callback argument is used as the series id; a null value becomes an
                // empty string.
                seriesId = thumbnailURL ?: ""
                // Changing the series reloads books for the new series and whatever area is
                // already chosen.
                triggerGetListBook.onNext(BookRequest(seriesId, areaId, "0"))
                // This unlocks the area dropdown only on the first series choice; later choices
                // return early.
                if (binding.dropdownSeriesArea.isClickable) return
                binding.dropdownSeriesArea.isClickable = true
            }
        })
        /* END dropdown seriesName */

        /* BEGIN dropdown SeriesArea */
        binding.dropdownSeriesArea.setOnChangeValueListener(object :
            DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.seriesArea.set(value)
                areaId = thumbnailURL ?: ""
                triggerGetListBook.onNext(BookRequest(seriesId, areaId, "0"))
                // This unlocks the book dropdown on the first area choice.
                if (binding.dropdownSelectBook.isClickable) return
                binding.dropdownSelectBook.isClickable = true
            }
        })
        /* END dropdown SeriesArea */

        /* BEGIN dropdown SelectBook */
        binding.dropdownSelectBook.setOnChangeValueListener(object :
            DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                // onSwitchPreview reads both of these, so a book counts as chosen only after this
                // callback runs.
                viewModel.selectBook.set(value)
                viewModel.selectThumbnailURL.set(thumbnailURL)
            }
        })
        /* END dropdown SelectBook */

        /* BEGIN messageSubject */
        val messageSubject = viewModel.messageSubject
        // The subject carries string resource ids, which are turned into text with the fragment's
        // context.
        val messageSubjectDisposable =
            messageSubject.map { context!!.getString(it) }.subscribe {
                // Posted to the main looper so the dialog is shown on the UI thread whatever
                // thread emitted. Being a PublishSubject, an old message is not replayed to a new
                // subscriber.
                Handler(Looper.getMainLooper()).post {
                    context.showMessageDialog("", it)
                }
            }
        addToDisposable(messageSubjectDisposable)
        /* END messageSubject */
    }
}
