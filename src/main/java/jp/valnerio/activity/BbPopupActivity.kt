package jp.valnerio.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import jp.valnerio.dialog.BbDialog
import jp.valnerio.enumurate.DialogStyle
import jp.valnerio.listener.BbDialogListener

/**
 * Activity that receives an intent from outside and displays a dialog built from its extras.
 * Receive intent externally, call [showDialog] and display dialog.
 */
class BbPopupActivity: AppCompatActivity(), BbDialogListener {

    /**
     * Enumeration dealing with intent keys used in this class.
     */
    companion object {
        /**
         * Each key is the extra name a sender must use, so changing a string breaks callers that
         * build the intent.
         */
        enum class IntentKey(val key: String) {
            /**
             * Key dealing with dialog title.
             */
            DIALOG_TITLE("key.bb.dialog.title"),

            /**
             * Key dealing with dialog message.
             */
            DIALOG_MESSAGE("key.bb.dialog.message"),

            /**
             * Key dealing with dialog style.
             */
            DIALOG_STYLE("key.bb.dialog.style")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ========================================
        // Show dialog
        // ========================================

        this.showDialog(this.intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Listener that receives dialog clicking event. This method is implemented by [BbDialogListener].
     *
     * @param dialog The dialog that the event occurred.
     */
    override fun onDialogPositiveButtonClicked(dialog: BbDialog) {
        /*
         do nothing.
        */
    }

    /**
     * A listener that accepts an event when the dialog is clicked. This method is implemented by [BbDialogListener].
     *
     * @param dialog The dialog that the event occurred.
     */
    override fun onDialogNegativeButtonClicked(dialog: BbDialog) {
        // Besides missing extras, the negative button is the only path that finishes this
        // activity; the positive button leaves the dialog and activity open.
        dialog.dismiss()
        this.finish()
    }

    /**
     * Displays a dialog built from the extras of the intent.
     * Finishes this activity when the intent has no extras.
     *
     * @param intent Intent whose extras hold the message or title of the dialog.
     */
    private fun showDialog(intent: Intent) {
        val extras = intent.extras
        // With no extras there is nothing to show, so the activity closes at once instead of
        // staying blank.
        if (extras == null) {
            finish()
            return
        }

        // ========================================
        // Build dialog model
        // ========================================

        extras.putSerializable(IntentKey.DIALOG_STYLE.key, DialogStyle.POPUP)
        // The tag lets the fragment manager find this dialog.
        BbDialog.newInstance(extras).show(supportFragmentManager, "POPUP")
    }
}
