/*
 * Shows the FAQ list and an optional new year message. Every onResume reruns initView and
 * initData: initView clears and hides the message and wires the header back button, while initData
 * sets up the list, resubscribes to the view model's FAQ subject and requests the message, whose
 * LiveData value shows or hides the text. The binding and message view exist only between
 * onCreateView and onDestroyView, so both init methods must run inside that window.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentFaqTopBinding
import jp.dordetia.android.mapplelink.fragments.faq.adapter.FaqTopAdapter

class FaqTopFragment : BaseFragment<FaqTopViewModel, FragmentFaqTopBinding>() {
    private var _binding: FragmentFaqTopBinding? = null
    override var titleToolBar: Int = 0

    override fun createViewModel(): Class<FaqTopViewModel> = FaqTopViewModel::class.java
    override val resourceLayout = R.layout.fragment_faq_top

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private var newyearMessageText: TextView? = null
    private var faqListDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_faq_top, container, false
        )
        binding.viewModel = viewModel
        // Ties layout LiveData bindings to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        newyearMessageText = binding.newYearText
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so no callback may touch it.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Because both run on each resume, returning to this screen refetches the list and the
        // message.
        initView()
        initData()
    }

    override fun screenId() = ScreenId.FaqTopFragment

    override fun initView() {
        newyearMessageText!!.text = ""
        newyearMessageText!!.visibility = View.INVISIBLE
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
    }

    override fun initData() {
        binding.rvFaq.layoutManager = LinearLayoutManager(context)
        // initData runs on every resume, so this check keeps a single divider instead of stacking
        // one more each time.
        if (binding.rvFaq.itemDecorationCount == 0) {
            binding.rvFaq.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Disposing the old subscription keeps one subscriber across resumes; the subject replays
        // its latest list, so a new adapter is built at once if a list is already loaded.
        faqListDisposable?.dispose()
        faqListDisposable = viewModel.transform().faqListSubject.subscribe {
            binding.rvFaq.adapter = FaqTopAdapter(it)
        }.also { it.addToDisposable() }

        viewModel.newYearMessage()
        // Removing earlier observers leaves exactly one after repeated resumes.
        viewModel.newYearLiveData.removeObservers(viewLifecycleOwner)
        viewModel.newYearLiveData.observe(viewLifecycleOwner) {
            // Null is what the view model posts when the request fails.
            if (it != null) {
                newyearMessageText!!.visibility = View.VISIBLE
                newyearMessageText!!.text = it.messase
            } else {
                Log.d(">>>>>","取得に失敗しました")
                newyearMessageText!!.visibility = View.INVISIBLE
            }
        }
    }
}
