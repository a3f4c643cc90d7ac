/*
 * Shows a preview of a chosen book using the strings the previous screen put in the arguments. The
 * fragment inflates its own binding and hands it the view model. initView copies the four
 * arguments into the view model's observable fields, which the layout reads, and a header back
 * press returns to the previous screen.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentQrBookPreviewBinding

class QRBookPreviewFragment : BaseFragment<QRBookPreviewViewModel, FragmentQrBookPreviewBinding>() {
    override fun createViewModel(): Class<QRBookPreviewViewModel> = QRBookPreviewViewModel::class.java
    override fun initData() {
    }



    override fun screenId(): ScreenId {
        return ScreenId.QRBookPreview
    }

    override var titleToolBar: Int = 0
    override val resourceLayout = R.layout.fragment_qr_book_preview

    private var _binding: FragmentQrBookPreviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is non-null only
     * between the two.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQrBookPreviewBinding.inflate(inflater, container, false).apply {
            viewModel = this@QRBookPreviewFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while the fragment instance lives on.
        _binding = null
    }

    override fun initView() {

        // Each value is null only when there are no arguments at all; a missing key, or one mapped
        // to null, yields the "" default instead.
        val serisName: String? = arguments?.getString("SERIES_NAME", "")
        val seriesArea: String? = arguments?.getString("SERIES_AREA", "")
        val selectedBookThumbnailUrl: String? = arguments?.getString("SELECT_BOOK", "")
        val nameBook: String? = arguments?.getString("NAME_BOOK", "")

        viewModel.seriesName.set(serisName)
        viewModel.seriesArea.set(seriesArea)
        viewModel.selectBook.set(selectedBookThumbnailUrl)
        viewModel.nameBook.set(nameBook)


        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed(null)
            }
        })

    }


}
