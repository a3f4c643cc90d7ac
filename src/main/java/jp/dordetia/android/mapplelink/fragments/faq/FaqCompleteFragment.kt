/*
 * Shows a completion screen whose text comes from the fragment arguments and empties the back
 * stack on a click. initView copies the argument into the view model's observable field and
 * subscribes to the view model's click subject, adding that subscription to the base class's
 * disposable set.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import androidx.fragment.app.FragmentManager
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentFaqCompleteBinding

class FaqCompleteFragment : BaseFragment<FaqCompleteViewModel, FragmentFaqCompleteBinding>() {
    override var titleToolBar: Int = 0
    private var content: String? = null
    override fun createViewModel(): Class<FaqCompleteViewModel> = FaqCompleteViewModel::class.java
    override val resourceLayout = R.layout.fragment_faq_complete

    override fun screenId() = ScreenId.FaqCompleteFragment

    override fun initView() {
        // With no arguments content stays null; a missing key gives the empty default.
        content = arguments?.getString(CONTENT_DATA, "")
        viewModel.content.set(content)
        viewModel.triggerClick.subscribe {
            // A null name with the inclusive flag pops every entry on the activity's back stack.
            activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        }.addToDisposable()

    }

    override fun initData() {

    }

    companion object {
        const val CONTENT_DATA = "content"
    }
}
