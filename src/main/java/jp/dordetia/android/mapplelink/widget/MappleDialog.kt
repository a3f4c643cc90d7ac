/*
 * Shows a dialog fragment with an optional title, a message and up to two buttons. Chained setters
 * store texts, colour resources and listeners in fields, and onViewCreated reads them once to fill
 * the data-bound layout, hiding any part that was never set. updateMessage can redraw the message
 * while the view exists. A button tap dismisses first when dismissFlag is set, then calls its
 * listener, and any dismissal calls the dismiss listener. Nothing is put in the state bundle, so
 * the setters must run on the same instance that is shown.
 */
package jp.dordetia.android.mapplelink.widget

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.DialogMappleBinding

/**
 * cancelFlag goes to setCancelable, so false blocks cancelling by back press or outside touch;
 * dismissFlag decides whether a button tap closes the dialog.
 */
class MappleDialog(
    private val cancelFlag: Boolean = true,
    private val dismissFlag: Boolean = true
) : DialogFragment() {

    private var _binding: DialogMappleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; read outside that span, it throws on the
     * null _binding.
     */
    private val binding get() = _binding!!

    /**
     * Each text part has a resource field and a literal field: a non-empty literal wins, and an
     * empty or null literal falls back to the resource, then to R.string.empty; the part is hidden
     * only when both are null.
     */
    private var titleRes: Int? = null
    private var title: String? = null
    private var titleColor: Int? = null

    private var message: Spanned? = null
    private var messageRes: Int? = null
    private var messageColor: Int? = null

    private var actionOne: String? = null
    private var actionOneRes: Int? = null
    private var actionOneColor: Int? = null
    private var actionOneListener: OnClickListener? = null

    private var actionTwo: String? = null
    private var actionTwoRes: Int? = null
    private var actionTwoColor: Int? = null
    private var actionTwoListener: OnClickListener? = null

    private var actionDismissListener: OnClickListener? = null

    /* --- Override Function --- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialogStyle)
        setCancelable(cancelFlag)
        // Recreated by the system (a rotation, a restored process), the dialog has lost its texts,
        // flags and listeners, which live only in fields, so it closes at once rather than show
        // empty; the screen that opened it can open it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate<DialogMappleBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_mapple,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held after onDestroyView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title
        if (title == null && titleRes == null) {
            binding.title.visibility = View.GONE
        } else {
            // Example: setTitle("") with no resource is neither null case, so the title stays
            // visible and shows R.string.empty; add setTitle(R.string.x) and it shows R.string.x
            // instead.
            if (title.isNullOrEmpty()) {
                binding.title.setText(titleRes ?: R.string.empty)
            } else {
                binding.title.setText(title)
            }
            // A colour passed as null to a setter falls back to colorBlack here.
            binding.title.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    titleColor ?: R.color.colorBlack
                )
            )
        }

        // Set message
        updateMessage()

        // Set button 1
        if (actionOne == null && actionOneRes == null) {
            binding.rightButton.visibility = View.GONE
        } else {
            if (actionOne.isNullOrEmpty()) {
                binding.rightButton.setText(actionOneRes ?: R.string.empty)
            } else {
                binding.rightButton.setText(actionOne)
            }
            binding.rightButton.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    actionOneColor ?: R.color.colorBlack
                )
            )
            // actionOne drives rightButton; dismiss is requested before the listener is called.
            binding.rightButton.setOnClickListener {
                if (dismissFlag) dismiss()
                actionOneListener?.onClick()
            }
        }

        // Set button 2
        if (actionTwo == null && actionTwoRes == null) {
            binding.leftButton.visibility = View.GONE
        } else {
            if (actionTwo.isNullOrEmpty()) {
                binding.leftButton.setText(actionTwoRes ?: R.string.empty)
            } else {
                binding.leftButton.setText(actionTwo)
            }
            // The divider between the buttons is shown only when the second button is.
            binding.viewLineButton.visibility = View.VISIBLE
            binding.leftButton.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    actionTwoColor ?: R.color.colorBlack
                )
            )
            binding.leftButton.setOnClickListener {
                if (dismissFlag) dismiss()
                actionTwoListener?.onClick()
            }
        }
    }

    /**
     * Forwards each dismissal, whether from a button, a cancel or a direct dismiss call, to the
     * listener set by setActionDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        actionDismissListener?.onClick()
    }

    /**
     * Public so a new message can be shown after display: call setMessage, then this. It uses
     * binding, so it may run only while the view exists.
     */
    fun updateMessage() {
        if (message == null && messageRes == null) {
            binding.message.visibility = View.GONE
        } else {
            if (message.isNullOrEmpty()) {
                binding.message.setText(messageRes ?: R.string.empty)
            } else {
                binding.message.setText(message)
            }
            binding.message.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    messageColor ?: R.color.colorBlack
                )
            )
        }
    }

    /**
     * Both title overloads write the same colour field, so the colour from the last call applies.
     */
    fun setTitle(
        @StringRes res: Int?,
        @ColorRes titleColor: Int? = R.color.colorBlack
    ): MappleDialog {
        this.titleRes = res
        this.titleColor = titleColor
        return this
    }

    fun setTitle(
        title: String?,
        @ColorRes titleColor: Int? = R.color.colorBlack
    ): MappleDialog {
        this.title = title
        this.titleColor = titleColor
        return this
    }

    fun setMessage(@StringRes res: Int?, @ColorRes msgColor: Int? = R.color.colorBlack): MappleDialog {
        this.messageRes = res
        this.messageColor = msgColor
        return this
    }

    fun setMessage(msg: String?, @ColorRes msgColor: Int? = R.color.colorBlack): MappleDialog {
        // Plain strings are wrapped in SpannableString so both overloads share one Spanned field;
        // null clears the literal, letting messageRes apply.
        this.message = msg?.let { SpannableString(it) }
        this.messageColor = msgColor
        return this
    }

    fun setMessage(msg: Spanned?, @ColorRes msgColor: Int? = R.color.colorBlack): MappleDialog {
        this.message = msg
        this.messageColor = msgColor
        return this
    }

    /**
     * The resource overloads default the colour to colorBlack, the string overloads to
     * textColorBlue; with a null listener a tap only dismisses, if dismissFlag allows.
     */
    fun setActionOne(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleDialog {
        actionOneRes = res
        actionOneColor = actionColor
        actionOneListener = listener
        return this
    }

    fun setActionOne(
        title: String?,
        @ColorRes actionColor: Int? = R.color.textColorBlue,
        listener: OnClickListener? = null
    ): MappleDialog {
        actionOne = title
        actionOneColor = actionColor
        actionOneListener = listener
        return this
    }

    fun setActionTwo(
        @StringRes res: Int?,
        @ColorRes actionColor: Int? = R.color.colorBlack,
        listener: OnClickListener? = null
    ): MappleDialog {
        this.actionTwoRes = res
        this.actionTwoColor = actionColor
        this.actionTwoListener = listener
        return this
    }

    fun setActionTwo(
        title: String?,
        @ColorRes actionColor: Int? = R.color.textColorBlue,
        listener: OnClickListener? = null
    ): MappleDialog {
        this.actionTwo = title
        this.actionTwoColor = actionColor
        this.actionTwoListener = listener
        return this
    }

    /**
     * Called with null or no argument, it removes any earlier dismiss listener.
     */
    fun setActionDismiss(
        listener: OnClickListener? = null
    ): MappleDialog {
        this.actionDismissListener = listener
        return this
    }

    fun showDialog(fm: FragmentManager, _tag: String? = "mapple_dialog_fragment") {
        show(fm, _tag)
    }

    /**
     * Wraps DialogFragment.show, which commits the given transaction itself.
     */
    fun showDialog(ft: FragmentTransaction, _tag: String? = "mapple_dialog_fragment") {
        show(ft, _tag)
    }

    /**
     * One argument-free callback type serves both buttons and the dismissal.
     */
    interface OnClickListener {
        fun onClick()
    }
}
