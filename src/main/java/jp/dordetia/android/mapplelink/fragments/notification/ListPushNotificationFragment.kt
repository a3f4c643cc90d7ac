/*
 * Shows a paged list of push notifications with pull-to-refresh, a loading footer and retry on
 * scroll. initData follows a fixed order: build the paged list, hook refresh to reset, attach the
 * adapter and scroll listener, then observe the list, paging state and refresh state. The order
 * matters because the state calls read the factory that the first step creates. The newest paging
 * state is kept in a field that the scroll listener reads to decide whether to ask for a retry.
 * This screen has no item clicks and no failure toast.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentListPushNotificationBinding
import jp.dordetia.android.mapplelink.fragments.notification.adapter.PushNotificationAdapter

/**
 * Class : ListPushNotificationFragment
 *
 * Show list notification
 */
class ListPushNotificationFragment : BaseFragment<ListPushNotificationViewModel, FragmentListPushNotificationBinding>() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentListPushNotificationBinding? = null
    private val binding get() = _binding!!

    /**
     * Null until the first state arrives, and null counts as not SUCCESS in the retry check.
     */
    private var pagingState: PagingState? = null

    override var titleToolBar: Int = 0
    /**
     * Created on first use in initData and kept for the fragment's lifetime, across view
     * recreation.
     */
    private val pushNotificationAdapter: PushNotificationAdapter by lazy {
        PushNotificationAdapter()
    }

    override val resourceLayout: Int = R.layout.fragment_list_push_notification

    override var isChildFragment: Boolean = true

    /**
     * retry failed load when user scrolls to the end of the list
     */
    private val retryListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Retries only when loading has not succeeded, the list scrolls down, the last row
                // is visible and that row is the loading footer. Example: 3 children starting at
                // position 3 with 6 items gives 3 + 3 = 6 >= 6.
                if (pagingState != PagingState.SUCCESS && dy > 0 &&
                    linearLayoutManager.childCount + linearLayoutManager
                        .findFirstVisibleItemPosition() >= linearLayoutManager.itemCount &&
                    pushNotificationAdapter.getItemViewType(linearLayoutManager.itemCount - 1) == PushNotificationAdapter.ITEM_PAGING_LOADING_VIEW_TYPE
                ) {
                    viewModel.getRetry()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListPushNotificationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's executor, so the view model must not page again after this.
        viewModel.shutdown()
    }

    override fun createViewModel(): Class<ListPushNotificationViewModel> {
        return ListPushNotificationViewModel::class.java
    }

    override fun screenId(): ScreenId = ScreenId.ListPushNotificationFragment

    override fun initView() {
    }

    override fun initData() {
        // Must come first, since reset, getPagingState and getRefreshState read the factory it
        // sets.
        viewModel.getListPushNotification()
        binding.srPaging.setOnRefreshListener {
            viewModel.reset()
        }
        binding.rcvPushNotification.adapter = pushNotificationAdapter
        binding.rcvPushNotification.addOnScrollListener(retryListener)

        // submit data to adapter
        viewModel.pushNotificationList.observe(this) { pagedList ->
            pushNotificationAdapter.submitList(pagedList)
        }

        // display footer in recyclerview
        viewModel.getPagingState().observe(this) {
            pagingState = it
            // Also updates the adapter's footer. A null state throws at it!!.
            pushNotificationAdapter.setPagingState(it!!)
        }

        //  display pull refresh
        viewModel.getRefreshState().observe(this) {
            binding.srPaging.isRefreshing = it
        }
    }

}
