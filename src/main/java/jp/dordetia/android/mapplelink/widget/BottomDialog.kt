/*
 * Shows a bottom sheet with an optional title, message, image and up to three text actions. The
 * caller fills the public fields and then shows the fragment; onViewCreated reads them once
 * through initView, where a null text or image id hides its view. The three click listeners come
 * in through the constructor and go onto the three action views. When the sheet's dialog is shown,
 * its behavior is forced to fully expanded.
 */
package jp.dordetia.android.mapplelink.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.DialogBottomSheetBinding

class BottomDialog(
    private val onNextListener: View.OnClickListener? = null,
    private val onNextListener2: View.OnClickListener? = null,
    private val onCancelListener: View.OnClickListener? = null
) :
    BottomSheetDialogFragment() {

    private var _binding: DialogBottomSheetBinding? = null
    /**
     * These fields are read only once, in initView during onViewCreated, so they must be set
     * before the sheet is shown; later changes never reach the views. The color fields are color
     * ints passed to setTextColor, and drawableId is a drawable resource id.
     */
    var txtTitle: String? = null
    var txtMessage: String? = null
    var txtActionOne: String? = null
    var txtActionTwo: String? = null
    var txtActionMore: String? = null
    var drawableId: Int? = null
    var colorTitle: Int? = null
    var colorMessage: Int? = null
    var colorActionOne: Int? = null
    var colorActionTwo: Int? = null
    var colorActionMore: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Recreated by the system (a rotation, a restored process), the sheet has lost its texts,
        // image and listeners, which live only in fields, so it closes at once rather than show
        // empty; the screen that opened it can open it again.
        if (savedInstanceState != null) dismiss()
    }

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBottomSheetBinding.inflate(inflater, container, false)

        // The dialog already exists here, because the fragment builds it before asking for its
        // view. On show, the sheet container is looked up and expanded, so tall content starts
        // fully open rather than at the peek height.
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                jp.dordetia.android.mapplelink.R.id.design_bottom_sheet
            )!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment object lives on;
        // binding must not be read after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Nothing in this class dismisses the sheet on a click, so a listener that should close it
        // must call dismiss itself.
        binding.txtNext.setOnClickListener(onNextListener)
        binding.txtNext2.setOnClickListener(onNextListener2)
        binding.txtCancel.setOnClickListener(onCancelListener)
    }

    /**
     * The text is set even when it is null, which clears any earlier text. Only null hides the
     * view: an empty string leaves it visible.
     */
    private fun setupView(view: TextView, text: String?) {
        view.text = text

        if (text == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        setupView(binding.tvTitle, txtTitle)
        colorTitle?.let { binding.tvTitle.setTextColor(it) }

        setupView(binding.tvMessage, txtMessage)
        colorMessage?.let { binding.tvMessage.setTextColor(it) }

        setupView(binding.txtNext, txtActionOne)
        colorActionOne?.let { binding.txtNext.setTextColor(it) }

        setupView(binding.txtNext2, txtActionTwo)
        colorActionTwo?.let { binding.txtNext2.setTextColor(it) }
        // Unlike setupView, this check hides the divider for an empty string as well as for null.
        if (txtActionTwo.isNullOrEmpty()) {
            binding.viewLine2.visibility = View.GONE
        } else {
            binding.viewLine2.visibility = View.VISIBLE
        }

        setupView(binding.txtCancel, txtActionMore)
        colorActionMore?.let { binding.txtCancel.setTextColor(it) }

        setUpImage(drawableId, binding.ivOnBoarding)
    }

    /**
     * Follows the same rule as setupView: a null id hides the image, and any other id is set and
     * shown.
     */
    private fun setUpImage(
        imageId: Int?, image: ImageView
    ) {
        imageId?.let {
            image.setImageResource(it)
        }
        if (imageId == null) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
        }
    }

}
