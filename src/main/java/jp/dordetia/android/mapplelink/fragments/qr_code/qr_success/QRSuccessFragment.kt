/*
 * Success screen that empties the host activity's back stack each time the view model's
 * triggerClick subject emits, with the subscription made in initData.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_success

import androidx.fragment.app.FragmentManager
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentSucessLayoutBinding

class QRSuccessFragment : BaseFragment<QRSuccessViewModel, FragmentSucessLayoutBinding>() {

    override var titleToolBar: Int = 0
    override val resourceLayout = R.layout.fragment_sucess_layout

    override fun createViewModel(): Class<QRSuccessViewModel> {
        return QRSuccessViewModel::class.java
    }



    override fun screenId(): ScreenId {
        return ScreenId.QRSuccess
    }

    override fun initView() {
    }

    override fun initData() {
        val disposable = viewModel.triggerClick
            .subscribe {
                onBackToTopFragment()
            }

        addToDisposable(disposable)

    }

    private fun onBackToTopFragment() {
        // A null name with the inclusive flag pops every back stack entry, not just the top one;
        // when the fragment has no activity, nothing happens.
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
