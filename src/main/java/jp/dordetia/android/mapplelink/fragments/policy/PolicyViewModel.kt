/*
 * Backs PolicyFragment's buttons: cancel pops the screen, and next opens QR book info when type is
 * QR (5), otherwise the FAQ contact screen; type and isShowButton are set by the fragment in
 * initView.
 */
package jp.dordetia.android.mapplelink.fragments.policy

import androidx.databinding.ObservableField
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId

/**
 * View Model of PolicyFragment
 */
class PolicyViewModel : BaseViewModel() {
    var type = 0
    var isShowButton = ObservableField(false)
    fun onCancel() {
        navigator!!.onBackPressed()
    }

    fun onNext() {
        val key = if (type == PolicyFragment.Type.QR.value) ScreenId.QRBookInfo
        else ScreenId.FaqContactFragment
        navigator!!.switchFragment(
            key, true, true, null
        )
    }
}
