package jp.valnerio.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.valnerio.Define
import jp.valnerio.R
import jp.valnerio.enumurate.DialogStyle
import jp.valnerio.listener.BbDialogListener

/**
 * A message dialog built from a Bundle (title, message, style under the Define.KEY_DIALOG_*
 * keys). The buttons are reported to the showing activity when it is a BbDialogListener: NORMAL
 * has a positive and a negative button, POPUP only a close button, reported as negative.
 */
class BbDialog : DialogFragment() {

    companion object {
        fun newInstance(extras: Bundle): BbDialog {
            return BbDialog().apply { arguments = Bundle(extras) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val style = args.getSerializable(Define.KEY_DIALOG_STYLE) as? DialogStyle ?: DialogStyle.NORMAL
        val listener = activity as? BbDialogListener
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(Define.KEY_DIALOG_TITLE))
            .setMessage(args.getString(Define.KEY_DIALOG_MESSAGE))
        if (style == DialogStyle.POPUP) {
            builder.setNegativeButton(R.string.bb_dialog_close) { _, _ ->
                listener?.onDialogNegativeButtonClicked(this)
            }
        } else {
            builder.setPositiveButton(R.string.bb_dialog_positive) { _, _ ->
                listener?.onDialogPositiveButtonClicked(this)
            }
            builder.setNegativeButton(R.string.bb_dialog_negative) { _, _ ->
                listener?.onDialogNegativeButtonClicked(this)
            }
        }
        isCancelable = false
        return builder.create()
    }
}
