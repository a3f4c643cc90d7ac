/*
 * Shows a bottom sheet with an optional title, two optional message lines and up to four action
 * buttons, all configured through chained setters that only store values in fields. No view is
 * touched until onViewCreated, which reads every field once. A slot with neither a string nor a
 * string resource is hidden; otherwise a non-empty string wins over the resource, and the stored
 * color resource is applied, or black when it is null. Setters therefore have to be called before
 * showDialog brings the view up, and later calls do not change the visible sheet. Each button
 * dismisses the sheet first and then calls its listener.
 */
package jp.dordetia.android.mapplelink.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.MappleBottomSheetBinding

class MappleBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; the binding getter
     * throws a NullPointerException if it is used outside that window.
     */
    private var _binding: MappleBottomSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * Each slot keeps a literal string and a resource id side by side, and the setters for one
     * kind never clear the other, so when both are set a non-empty string is shown and the
     * resource is used otherwise.
     */
    private var title: String? = null
    private var titleRes: Int? = null
    private var titleColor: Int? = null

    private var message: String? = null
    private var messageRes: Int? = null
    private var messageColor: Int? = null
    private var messageGravity: Int? = null

    private var messageTwo: String? = null
    private var messageTwoRes: Int? = null
    private var messageTwoColor: Int? = null
    private var messageTwoGravity: Int? = null

    /**
     * Action slots also keep a click listener, which may stay null, in which case the button only
     * closes the sheet.
     */
    private var actionOne: String? = null
    private var actionOneRes: Int? = null
    private var actionOneColor: Int? = null
    private var actionOneListener: OnClickListener? = null

    private var actionTwo: String? = null
    private var actionTwoRes: Int? = null
    private var actionTwoColor: Int? = null
    private var actionTwoListener: OnClickListener? = null

    private var actionThree: String? = null
    private var actionThreeRes: Int? = null
    private var actionThreeColor: Int? = null
    private var actionThreeListener: OnClickListener? = null

    private var actionFour: String? = null
    private var actionFourRes: Int? = null
    private var actionFourColor: Int? = null
    private var actionFourListener: OnClickListener? = null

    /*-- Setter ------------------------------------------------------------*/

    fun setTitle(@StringRes res: Int?, @ColorRes titleColor: Int? = R.color.colorBlack): MappleBottomSheetDialog {
        // Stores only the resource and the color; a previously set string title is kept and still
        // takes priority if it is non-empty.
        this.titleRes = res
        this.titleColor = titleColor
        return this
    }

    /**
     * Passing a null string while titleRes is also null leaves both fields null, so onViewCreated
     * hides the title view.
     */
    fun setTitle(title: String?, @ColorRes titleColor: Int? = R.color.colorBlack): MappleBottomSheetDialog {
        this.title = title
        this.titleColor = titleColor
        return this
    }

    /**
     * The gravity takes Gravity flags and is applied to the message text view; a null value falls
     * back to Gravity.CENTER when the view is built.
     */
    fun setMessage(
        @StringRes res: Int?,
        @ColorRes msgColor: Int? = R.color.colorBlack,
        gravity: Int? = Gravity.CENTER
    ): MappleBottomSheetDialog {
        this.messageRes = res
        this.messageColor = msgColor
        this.messageGravity = gravity
        return this
    }

    fun setMessage(
        msg: String?,
        @ColorRes msgColor: Int? = R.color.colorBlack,
        gravity: Int? = Gravity.CENTER
    ): MappleBottomSheetDialog {
        this.message = msg
        this.messageColor = msgColor
        this.messageGravity = gravity
        return this
    }

    fun setMessageTwo(
        @StringRes res: Int?,
        @ColorRes msgColor: Int? = R.color.colorBlack,
        gravity: Int? = Gravity.CENTER
    ): MappleBottomSheetDialog {
        this.messageTwoRes = res
        this.messageTwoColor = msgColor
        this.messageTwoGravity = gravity
        return this
    }

    fun setMessageTwo(
        msg: String?,
        @ColorRes msgColor: Int? = R.color.colorBlack,
        gravity: Int? = Gravity.CENTER
    ): MappleBottomSheetDialog {
        this.messageTwo = msg
        this.messageTwoColor = msgColor
        this.messageTwoGravity = gravity
        return this
    }

    /**
     * Every setter returns this, so a caller can chain setTitle, setMessage and the action setters
     * and end with showDialog.
     */
    fun setActionOne(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionOneRes = res
        this.actionOneColor = actionColor
        this.actionOneListener = listener
        return this
    }

    /**
     * This string overload defaults the color to textColorBlue, while the resource overload above
     * defaults to colorBlack, so the default color depends on which overload is picked.
     */
    fun setActionOne(
        title: String?,
        @ColorRes actionColor: Int? = R.color.textColorBlue,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionOne = title
        this.actionOneColor = actionColor
        this.actionOneListener = listener
        return this
    }

    /**
     * Here the resource overload defaults to textColorBlue and the string overload below defaults
     * to colorBlack.
     */
    fun setActionTwo(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.textColorBlue,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionTwoRes = res
        this.actionTwoColor = actionColor
        this.actionTwoListener = listener
        return this
    }

    fun setActionTwo(
        title: String?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionTwo = title
        this.actionTwoColor = actionColor
        this.actionTwoListener = listener
        return this
    }

    fun setActionThree(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionThreeRes = res
        this.actionThreeColor = actionColor
        this.actionThreeListener = listener
        return this
    }

    fun setActionThree(
        title: String?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionThree = title
        this.actionThreeColor = actionColor
        this.actionThreeListener = listener
        return this
    }

    fun setActionFour(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionFourRes = res
        this.actionFourColor = actionColor
        this.actionFourListener = listener
        return this
    }

    fun setActionFour(
        title: String?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleBottomSheetDialog {
        this.actionFour = title
        this.actionFourColor = actionColor
        this.actionFourListener = listener
        return this
    }


    /*-- Listener ----------------------------------------------------------*/

    interface OnClickListener {
        /**
         * Invoked right after dismiss() has been requested, so the handler runs while the sheet is
         * closing.
         */
        fun onClick()
    }


    /*-- override funcs ----------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run in onCreate, before the dialog is built, for
        // CustomBottomSheetDialogTheme to take effect.
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with an inflater taken from the fragment's context rather than the one passed
        // in, with no parent and no attachment; the fragment framework places the returned root
        // itself.
        val li = LayoutInflater.from(context)
        _binding = DataBindingUtil.inflate(li, R.layout.mapple_bottom_sheet, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed; any later
        // binding access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, setTitle("") leaves title non-null, so the view stays visible, but because
        // the string is empty the resource branch runs and shows titleRes, or R.string.empty when
        // titleRes is null.
        if (this.title == null && this.titleRes == null) {
            binding.tvTitle.visibility = View.GONE
        } else if (this.title?.isNotEmpty() == true) {
            binding.tvTitle.text = this.title
        } else {
            binding.tvTitle.setText(this.titleRes ?: R.string.empty)
        }
        // Unlike the messages and buttons, the title gets its color even when the title view is
        // hidden.
        binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), this.titleColor ?: R.color.colorBlack))

        if (this.message == null && this.messageRes == null) {
            binding.tvMessage.visibility = View.GONE
        } else {
            if (this.message?.isNotEmpty() == true) {
                binding.tvMessage.text = this.message
            } else {
                binding.tvMessage.setText(this.messageRes ?: R.string.empty)
            }
            binding.tvMessage.setTextColor(ContextCompat.getColor(requireContext(), this.messageColor ?: R.color.colorBlack))
            // Color and gravity are applied only when the message is shown; null values fall back
            // to colorBlack and Gravity.CENTER.
            binding.tvMessage.gravity = this.messageGravity ?: Gravity.CENTER
        }

        if (this.messageTwo == null && this.messageTwoRes == null) {
            binding.tvMessageTwo.visibility = View.GONE
        } else {
            if (this.messageTwo?.isNotEmpty() == true) {
                binding.tvMessageTwo.text = this.messageTwo
            } else {
                binding.tvMessageTwo.setText(this.messageTwoRes ?: R.string.empty)
            }
            binding.tvMessageTwo.setTextColor(ContextCompat.getColor(requireContext(), this.messageTwoColor ?: R.color.colorBlack))
            binding.tvMessageTwo.gravity = this.messageTwoGravity ?: Gravity.CENTER
        }

        // The first action has no separator to hide, while actions two to four also hide
        // viewLine2, viewLine3 and viewLine4 along with their buttons.
        if (this.actionOne == null && this.actionOneRes == null) {
            binding.btnActionOne.visibility = View.GONE
        } else {
            if (this.actionOne?.isNotEmpty() == true) {
                binding.btnActionOne.text = this.actionOne
            } else {
                binding.btnActionOne.setText(this.actionOneRes ?: R.string.empty)
            }
            binding.btnActionOne.setTextColor(ContextCompat.getColor(requireContext(), this.actionOneColor ?: R.color.colorBlack))
            // dismiss() runs before the listener, so a listener that opens another dialog does so
            // after this one has been asked to close.
            binding.btnActionOne.setOnClickListener {
                dismiss()
                this.actionOneListener?.onClick()
            }
        }

        if (this.actionTwo == null && this.actionTwoRes == null) {
            binding.btnActionTwo.visibility = View.GONE
            binding.viewLine2.visibility = View.GONE
        } else {
            if (this.actionTwo?.isNotEmpty() == true) {
                binding.btnActionTwo.text = this.actionTwo
            } else {
                binding.btnActionTwo.setText(this.actionTwoRes ?: R.string.empty)
            }
            binding.btnActionTwo.setTextColor(ContextCompat.getColor(requireContext(), this.actionTwoColor ?: R.color.colorBlack))
            binding.btnActionTwo.setOnClickListener {
                dismiss()
                this.actionTwoListener?.onClick()
            }
        }

        if (this.actionThree == null && this.actionThreeRes == null) {
            binding.btnActionThree.visibility = View.GONE
            binding.viewLine3.visibility = View.GONE
        } else {
            if (this.actionThree?.isNotEmpty() == true) {
                binding.btnActionThree.text = this.actionThree
            } else {
                binding.btnActionThree.setText(this.actionThreeRes ?: R.string.empty)
            }
            binding.btnActionThree.setTextColor(ContextCompat.getColor(requireContext(), this.actionThreeColor ?: R.color.colorBlack))
            binding.btnActionThree.setOnClickListener {
                dismiss()
                this.actionThreeListener?.onClick()
            }
        }

        if (this.actionFour == null && this.actionFourRes == null) {
            binding.btnActionFour.visibility = View.GONE
            binding.viewLine4.visibility = View.GONE
        } else {
            if (this.actionFour?.isNotEmpty() == true) {
                binding.btnActionFour.text = this.actionFour
            } else {
                binding.btnActionFour.setText(this.actionFourRes ?: R.string.empty)
            }
            binding.btnActionFour.setTextColor(ContextCompat.getColor(requireContext(), this.actionFourColor ?: R.color.colorBlack))
            binding.btnActionFour.setOnClickListener {
                dismiss()
                this.actionFourListener?.onClick()
            }
        }
    }


    /*-- public funcs ------------------------------------------------------*/

    fun showDialog(fm: FragmentManager, _tag: String? = "mapple_dialog_fragment") {
        // Shows the sheet through the given FragmentManager under the default tag unless another
        // tag is passed; the setter values must already be in place.
        show(fm, _tag)
    }

    /**
     * Works like the overload above but adds the dialog to the caller's transaction, which show
     * then commits.
     */
    fun showDialog(ft: FragmentTransaction, _tag: String? = "mapple_dialog_fragment") {
        show(ft, _tag)
    }
}
