/*
 * Drives the change-email screen: it inflates the data-bound layout, hands the view model to the
 * binding, and, in initData, subscribes to the view model's output subjects. Error text from the
 * request is shown in a message dialog. A successful change stores the new address, leaves the
 * screen and shows a confirmation dialog. Both subscriptions go to addToDisposable, and every UI
 * action is posted to the main looper.
 */
package jp.dordetia.android.mapplelink.fragments.change_email

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentChangeEmailBinding
import jp.dordetia.android.mapplelink.login.SignUpDialog
import jp.dordetia.android.mapplelink.utils.showMessageDialog

class ChangeEmailFragment : BaseFragment<ChangeEmailViewModel, FragmentChangeEmailBinding>() {
    override fun screenId(): ScreenId {
        return ScreenId.ChangeEmail
    }

    override fun createViewModel(): Class<ChangeEmailViewModel> {
        return ChangeEmailViewModel::class.java
    }

    override val titleToolBar: Int = 0

    override val resourceLayout: Int
        get() = R.layout.fragment_change_email

    private var _binding: FragmentChangeEmailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding: FragmentChangeEmailBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the generated binding's viewModel variable
        // is then set so the layout's binding expressions reach this screen's view model.
        _binding = FragmentChangeEmailBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the super call, so any access to binding after this point fails the
        // non-null assertion.
        _binding = null
    }

    override fun initData() {
        val output = viewModel.transform()
        // The view model's request subscribes on the io scheduler without observeOn, so these
        // emissions can arrive off the main thread; posting to the main looper keeps dialog work
        // on the UI thread.
        output.showMessageSubject.subscribe {
            Handler(Looper.getMainLooper()).post {
                context.showMessageDialog("",it)
            }
        }.let {
            addToDisposable(it)
        }

        output.successSubject.subscribe {
            Handler(Looper.getMainLooper()).post {
            // it is the new address emitted after a successful change. The current password and
            // access token are passed as they are.
            dataManager.saveAccountInfo(it,dataManager.password,dataManager.accessToken)
                navigator.onBackPressed()
                SignUpDialog.displayConfirmDialog(
                    activity,
                    getString(R.string.change_email_finished),
                    ""
                )
            }
        }.let {
            addToDisposable(it)
        }
    }

    override fun initView() {
        val headerView = binding.headerView
        // The header's back press takes the same navigator path as a successful save.
        headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
    }


}
