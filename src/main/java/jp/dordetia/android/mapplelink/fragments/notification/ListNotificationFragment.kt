/*
 * Shows a paged list of notifications in a RecyclerView, with pull-to-refresh, a loading footer
 * and retry on scroll. initData first asks the view model to build the paged list, because the
 * paging-state and refresh-state calls read the factory that this step creates. It then hooks the
 * refresh gesture to reset, attaches the adapter and scroll listener, and observes the list,
 * paging state and refresh state. The latest paging state is kept in a field that the scroll
 * listener reads to decide when to retry. A click opens the detail screen with the item id, and
 * Notification events from RxBus update the matching row.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.databinding.FragmentListNotificationBinding
import jp.dordetia.android.mapplelink.fragments.notification.adapter.NotificationAdapter
import jp.dordetia.android.mapplelink.utils.RxBus
import jp.dordetia.android.mapplelink.utils.toastMsg

/**
 * Class : ListNotificationFragment
 * <p>
 * Show list notification
 */
class ListNotificationFragment : BaseFragment<ListNotificationViewModel, FragmentListNotificationBinding>() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentListNotificationBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in initData, so the click and scroll listeners must not fire before it is set.
     */
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Null until the first emission, and the retry check treats null as not SUCCESS.
     */
    private var pagingState: PagingState? = null


    override var titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_list_notification
    override var isChildFragment: Boolean = true

    /**
     * item click
     * - move to NotificationDetailFragment
     */
    private val notifyItemListener = object : NotificationAdapter.OnItemClickListener {
        // The bundle also replaces this fragment's arguments. The id is null when notify is null.
        override fun onClick(position: Int, notify: Notification?) {
            val bundle = Bundle()
            bundle.putString(MST_INFORMATION_ID, notify?.id)
            arguments = bundle
            navigator.switchFragment(
                ScreenId.NotificationDetailFragment,
                true,
                true,
                bundle
            )
        }
    }

    /**
     * retry failed load when user scrolls to the end of the list
     */
    private val retryListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Retries only when loading has not succeeded, the list scrolls down, the bottom
                // is reached and the last row is the loading footer. Example: 4 visible children
                // starting at position 6 with 10 items gives 4 + 6 = 10 >= 10, so the bottom
                // counts as reached.
                if (pagingState != PagingState.SUCCESS && dy > 0 &&
                    linearLayoutManager.childCount + linearLayoutManager
                        .findFirstVisibleItemPosition() >= linearLayoutManager.itemCount &&
                    notificationAdapter.getItemViewType(linearLayoutManager.itemCount - 1) == NotificationAdapter.ITEM_PAGING_LOADING_VIEW_TYPE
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
        _binding = FragmentListNotificationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the view model's single-thread executor takes no new tasks.
        viewModel.shutdown()
    }

    override fun createViewModel(): Class<ListNotificationViewModel> {
        return ListNotificationViewModel::class.java
    }

    override fun screenId(): ScreenId = ScreenId.ListNotificationFragment

    override fun initView() {

    }

    override fun initData() {
        notificationAdapter = NotificationAdapter(getDataManager(), notifyItemListener)

        // Must run before the observers below, since getPagingState and refreshState read the
        // factory it sets.
        viewModel.getListNotification()
        binding.srPaging.setOnRefreshListener {
            // Invalidates the current data source. The paging state and refresh observers follow
            // its replacement through switchMap.
            viewModel.reset()
        }
        binding.rvListNotification.adapter = notificationAdapter
        binding.rvListNotification.addOnScrollListener(retryListener)

        // submit data to adapter
        viewModel.notifyList.observe(this) { pagedList ->
            notificationAdapter.submitList(pagedList)
        }

        // display footer in recyclerview
        var oldPagingState: PagingState? = pagingState
        // Toasts only on a change into FAILED. oldPagingState changes only on FAILED or SUCCESS,
        // so states in between are ignored. Example: SUCCESS, then LOADING, then FAILED shows a
        // toast, but FAILED, then a retry, then FAILED again does not. A null emission throws at
        // it!!.
        viewModel.getPagingState().observe(this) {
            pagingState = it
            notificationAdapter.setPagingState(it!!)
            if (pagingState == PagingState.FAILED && oldPagingState != PagingState.FAILED) {
                // Posts the toast to the main looper, so it shows after this observer callback
                // returns.
                Handler(Looper.getMainLooper()).post {
                    context.toastMsg(resources.getString(R.string.message_not_internet))
                }
            }
            if (pagingState == PagingState.FAILED || pagingState == PagingState.SUCCESS){
                oldPagingState = pagingState
            }
        }

        //  display pull refresh
        viewModel.refreshState().observe(this) {
            // A null refresh value stops the spinner.
            binding.srPaging.isRefreshing = it ?: false
        }

        // update the matching item when a notification changes
        addToDisposable(
            RxBus.listen(Notification::class.java).subscribe {
                // Passes the received Notification to the adapter to refresh its row.
                notificationAdapter.notifyChanged(it)
            }
        )
    }

    // ----------------------------------------------------------------
    // Constant values
    // ----------------------------------------------------------------

    companion object {
        /**
         * Bundle key for the clicked notification's id passed to the detail screen.
         */
        const val MST_INFORMATION_ID = "mst_information_id"
    }
}
