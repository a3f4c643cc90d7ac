/*
 * Hosts the QR scan screen and turns events from the view model into an activity result for the
 * caller. A detected code finishes with RESULT_OK and the scanned text. An abort finishes with
 * RESULT_CANCELED. An invalid code first shows a dialog that can only be closed through its OK
 * button, which then finishes with RESULT_CANCELED. Events arrive untyped through viewModel.event,
 * which is subscribed once in onCreate.
 */
package jp.dordetia.android.mapplelink.qr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.alvavia.armyknife.android.reactivex.with
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.ActivityQrScannerBinding
import jp.dordetia.android.mapplelink.qr.event.QrCodeDetectedEvent
import jp.dordetia.android.mapplelink.qr.event.QrCodeInvalidEvent
import jp.dordetia.android.mapplelink.qr.event.QrScanAbortEvent

class QrScannerActivity : AppCompatActivity() {
    private val viewModel by lazy { QrScannerViewModel.from(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is handed to the with extension together with this lifecycle and
        // ON_DESTROY, tying it to the activity's lifetime.
        viewModel.event.subscribe { observeEvent(it) }.with(lifecycle, Lifecycle.Event.ON_DESTROY)
        setContentView(ActivityQrScannerBinding.inflate(LayoutInflater.from(this)).root)
    }

    /**
     * The when has no else branch, so any event of another type is ignored.
     */
    private fun observeEvent(event: Any) {
        when (event) {
            is QrCodeDetectedEvent -> {
                Log.d("QR Code", event.data)
                try {
                    val intent = Intent()
                    // The caller reads the scanned text back from the "data" extra of the result
                    // intent.
                    intent.putExtra("data", event.data)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } catch (err: Exception) {
                }
            }
            is QrCodeInvalidEvent -> {
                showInvalidQrCodeDialog(event)
            }
            is QrScanAbortEvent -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun showInvalidQrCodeDialog(event: QrCodeInvalidEvent) {
        // Because of setCancelable(false), back presses and outside touches leave the dialog open,
        // so the screen stays until OK is pressed.
        AlertDialog.Builder(this)
            .setMessage(R.string.invalid_book)
            .setCancelable(false)
            .setPositiveButton(R.string.txt_ok) { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .show()
    }
}
