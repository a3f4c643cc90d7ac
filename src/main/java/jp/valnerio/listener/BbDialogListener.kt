package jp.valnerio.listener

import jp.valnerio.dialog.BbDialog

/**
 * Button events of a BbDialog, implemented by the activity that shows it.
 */
interface BbDialogListener {
    fun onDialogPositiveButtonClicked(dialog: BbDialog)

    fun onDialogNegativeButtonClicked(dialog: BbDialog)
}
