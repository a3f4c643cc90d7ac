/*
 * Hosts a header with a back button, a two-page view pager and a segment control that selects the
 * page. Page 0 holds a ListNotificationFragment and page 1 a LocalNotificationFragment, both
 * placed in a NotificationPagerAdapter built on the child fragment manager. The binding is created
 * in onCreateView and cleared in onDestroyView, so binding may only be read between those two
 * calls. initView runs on every onResume, building fresh page fragments and a fresh adapter each
 * time.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationBinding
import jp.dordetia.android.mapplelink.fragments.notification.adapter.NotificationPagerAdapter

class NotificationFragment : BaseFragment<NotificationViewModel, FragmentNotificationBinding>() {
    private var _binding: FragmentNotificationBinding? = null
    override var titleToolBar: Int = 0
    override fun createViewModel(): Class<NotificationViewModel> {
        return NotificationViewModel::class.java
    }
    override val resourceLayout: Int
        get() = R.layout.fragment_notification
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding: FragmentNotificationBinding get() = _binding!!
    private var fragmentListNotification: ListNotificationFragment? = null
    private var fragmentListPushNotification: LocalNotificationFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("■", "NotificationFragment")
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        binding.apply {
            viewModel = this@NotificationFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.NotificationFragment
    }

    override fun initData() {
    }

    override fun onResume() {
        Log.d("■", "NotificationFragment：onResume")
        super.onResume()
        initView()
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })

        // Because every touch is consumed, pages change only through the segment control.
        binding.vpNotify.setOnTouchListener { v, event -> true } // disable swipe

        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        val fragmentManager = this.childFragmentManager
        val mPagerAdapter = NotificationPagerAdapter(fragmentManager)
        fragmentListNotification = null
        fragmentListNotification = ListNotificationFragment()
        fragmentListPushNotification = LocalNotificationFragment()
        mPagerAdapter.clear()
        mPagerAdapter.addFragment(fragmentListNotification)
        mPagerAdapter.addFragment(fragmentListPushNotification)


        // Detaching the adapter first makes the pager drop the pages from the previous resume
        // before the new adapter is attached.
        binding.vpNotify.adapter = null
        binding.vpNotify.adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        binding.vpNotify.currentItem = 0
        // The segment index maps directly to the pager page; any index other than 0 or 1 leaves
        // the page unchanged but still refreshes the adapter.
        binding.segmentControl.onItemClick { i ->
            when (i) {
                0 -> {
                    binding.vpNotify.currentItem = 0
                }
                1 -> {
                    binding.vpNotify.currentItem = 1
                }
            }
            binding.vpNotify.adapter!!.notifyDataSetChanged()
        }
        Log.d("■", "NotificationFragment:initview:" + binding.vpNotify.adapter!!.count)
    }


}
