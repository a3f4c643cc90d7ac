/*
 * Holds the preview's displayed strings as observable fields and handles the layout's button
 * clicks: next opens the personal QR screen with part of the preview data, and cancel goes back.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_book_preview

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId

class QRBookPreviewViewModel : BaseViewModel() {

    val seriesName: ObservableField<String> = ObservableField("")
    val seriesArea: ObservableField<String> = ObservableField("")
    val selectBook: ObservableField<String> = ObservableField("")
    val nameBook: ObservableField<String> = ObservableField("")

    private fun isValid(): Boolean {
        return true
    }

    private fun handleErrorValidate(message: String) {
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btnNext -> {
                if (isValid()) {
                    val bundle = Bundle()
                    // Only the series name and book name travel on, with PREVIEW fixed at 0, while
                    // area and thumbnail URL stay behind; for example seriesName "A" and nameBook
                    // "B" give {PREVIEW=0, SERIES_NAME="A", NAME_BOOK="B"}.
                    bundle.putInt("PREVIEW", 0)
                    bundle.putString("SERIES_NAME", seriesName.get())
                    bundle.putString("NAME_BOOK", nameBook.get())
                    navigator.switchFragment(
                        ScreenId.QRPersonal,
                        bundle = bundle
                    )
                }

            }
            R.id.btn_cancel -> {
                navigator.onBackPressed()
            }
        }
    }
}
