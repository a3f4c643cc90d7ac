/*
 * Runs the password change screen. It inflates a data-bound layout tied to
 * ChangePasswordViewModel, then in initData subscribes to the three subjects from transform().
 * Each emission is posted to the main looper before any UI work. A message arrives either as plain
 * text or as a string resource id and is shown in a dialog. Success stores the new password with
 * the existing email and token, then leaves the screen once the dialog is dismissed. The binding
 * exists only between onCreateView and onDestroyView.
 */
package jp.dordetia.android.mapplelink.fragments.change_password

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentChangePasswordBinding
import jp.dordetia.android.mapplelink.utils.showMessageDialog

class ChangePasswordFragment : BaseFragment<ChangePasswordViewModel, FragmentChangePasswordBinding>() {

    private var _binding: FragmentChangePasswordBinding? = null

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_change_password

    override fun createViewModel(): Class<ChangePasswordViewModel> = ChangePasswordViewModel::class.java

    override fun screenId() = ScreenId.ChangePassword

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifetime callbacks
     * may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view tree so the fragment does not keep it alive.
        _binding = null
    }

    override fun initData() {
        viewModel.transform().run {
            addToDisposable(showMessageSubject.subscribe {
                // The request subscribes on the io scheduler, so subjects can emit off the main
                // thread and dialogs must be posted.
                Handler(Looper.getMainLooper()).post {
                    context?.showMessageDialog("", it)
                }
            })
            addToDisposable(showMessageByIdSubject.subscribe {
                Handler(Looper.getMainLooper()).post {
                    context?.run { showMessageDialog("", getString(it)) }
                }
            })
            addToDisposable(successSubject.subscribe {
                // The emitted value is the new password, which replaces the stored one while the
                // email and access token are kept.
                Handler(Looper.getMainLooper()).post {
                    // 新しいパスワードを保存
                    dataManager.saveAccountInfo(
                        dataManager.email, it, dataManager.accessToken
                    )
                    // ダイアログを閉じる -> 前の画面に戻る
                    context?.let { ctx ->
                        ctx.showMessageDialog("", ctx.getString(R.string.message_change_password_success)) { _, _ ->
                            navigator.onBackPressed()
                        }
                    }
                }
            })
        }
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
    }
}
