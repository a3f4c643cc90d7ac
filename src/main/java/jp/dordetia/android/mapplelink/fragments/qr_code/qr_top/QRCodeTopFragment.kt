/*
 * Top QR screen that shows an optional new-year message and, when the view model signals next,
 * asks for confirmation in a bottom dialog before opening the policy screen. Each resume re-runs
 * initView, which hides the message, asks the view model to fetch it and observes its LiveData to
 * show or hide the result. initData subscribes to the view model's next subject, and its emissions
 * open the dialog.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_top

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentQrCodeBinding
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.widget.BottomDialog

class QRCodeTopFragment : BaseFragment<QRCodeTopViewModel, FragmentQrCodeBinding>() {

    override var titleToolBar: Int = 0
    override val resourceLayout = R.layout.fragment_qr_code
    private var newyearMessageText: TextView? = null


    private var _binding: FragmentQrCodeBinding? = null
    private val binding get() = _binding!!

    override fun createViewModel(): Class<QRCodeTopViewModel> {
        return QRCodeTopViewModel::class.java
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_code, container, false)
        binding.apply {
            viewModel = this@QRCodeTopFragment.viewModel
        }
        // Kept in its own field so initView and the LiveData observer can reach the message view
        // directly.
        newyearMessageText = binding.newYearText
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun screenId(): ScreenId {
        return ScreenId.QRCodeFragment
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed(null)
            }
        })

        // The view starts hidden before each fetch, but a value already held by the LiveData is
        // delivered to the new observer at once, so an earlier message shows again until a new one
        // arrives.
        newyearMessageText!!.text = ""
        newyearMessageText!!.visibility = View.INVISIBLE
        viewModel.newYearMessage()
        viewModel.newYearLiveData.observe(viewLifecycleOwner, { data ->
            if (data != null) {
                newyearMessageText!!.visibility = View.VISIBLE
                newyearMessageText!!.text = data.messase
            } else {
                Log.d(">>>>>", "取得に失敗しました")
                newyearMessageText!!.visibility = View.INVISIBLE
            }

        })

    }

    override fun initData() {
        // The subject replays its latest Unit to each new subscriber, so subscribing after a click
        // has already happened opens the dialog straight away.
        viewModel.transform()
            .onNextSubject
            .subscribe {
                showDialogConfirm(context!!)
            }

    }

    private fun showDialogConfirm(mContext:Context){
        val dialog = BottomDialog(
            {
                // The dialog is shown under this same tag in childFragmentManager, so the lookup
                // finds it and closes it before navigating.
                childFragmentManager.findFragmentByTag("QRCodeTopFragment")?.let { existingFragment ->
                    (existingFragment as BottomDialog).dismiss()
                }
                val bundle = Bundle()
                // TYPE carries PolicyFragment.Type.QR's value for the policy screen to read.
                bundle.putInt("TYPE", PolicyFragment.Type.QR.value)
                navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
                                      },
            null,
            {
                navigator.onBackPressed()})
                dialog.txtMessage = mContext.getString(R.string.message_read_qr_Code)
                dialog.txtActionOne = mContext.getString(R.string.txt_to_continue)
                dialog.txtActionMore = mContext.getString(R.string.cancel)
                dialog.show(childFragmentManager, "QRCodeTopFragment")
    }
}
