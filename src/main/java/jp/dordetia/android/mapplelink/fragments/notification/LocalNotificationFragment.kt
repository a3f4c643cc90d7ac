/*
 * Lists stored notifications and, when one is opened, logs a push-open event, records a view
 * content log, marks it read and routes to a screen chosen by the type query parameter of its
 * content URL. initData asks LocalNotificationViewModel to load the rows and fills the adapter
 * from listNotification. Swipe-to-refresh clears the adapter and reloads. The click callback built
 * in initView feeds navigatorScreen, which opens an external app, WebViewInternalActivity, a
 * CardDetails fragment or the guide book tab.
 */
package jp.dordetia.android.mapplelink.fragments.notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri

import jp.valnerio.enumurate.ContentLogCategory
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentLocalNotificationBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.fragments.notification.adapter.LocalNotificationAdapter
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.onSwitchFragment
import jp.dordetia.android.mapplelink.utils.toast
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class LocalNotificationFragment :
    BaseFragment<LocalNotificationViewModel, FragmentLocalNotificationBinding>() {

    private var _binding: FragmentLocalNotificationBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in initView; the listNotification observer in initData reads adapter.list, so it
     * must not fire before initView has run.
     */
    private lateinit var adapter: LocalNotificationAdapter

    override fun initView() {
        // The callback gets whether the row counts as an impression and the tapped entity, which
        // may be null; with a null entity none of the steps below run.
        adapter = LocalNotificationAdapter(arrayListOf()) { isImpression, entity ->
            // Push source type depends on the beacon id: 0 = remote, 2 = firebase, others = beacon
            if ((entity?.beaconId != null) && ((entity?.beaconId!!) != 0L) && ((entity?.beaconId!!) != 2L)) {
                // Each branch sends the same psh_opn event with content id, URL and beacon id, and
                // only the type value differs; a null beaconId sends no event.
                val list : List<Event> = listOf(
                    Event("type", "bcn"),
                    Event("contents_id", entity?.contentId.toString()),
                    Event("URL", entity?.contentUrl),
                    Event("beacon_id", entity?.beaconId.toString())
                )
                (requireActivity().application as MappleApplication).eventLogger.sendEvent("psh_opn",list)
            } else if ((entity?.beaconId != null) && ((entity?.beaconId!!) == 0L)){
                val list : List<Event> = listOf(
                    Event("type", "rmt" ),
                    Event("contents_id", entity?.contentId.toString()),
                    Event("URL", entity?.contentUrl),
                    Event("beacon_id", entity?.beaconId.toString())
                )
                (requireActivity().application as MappleApplication).eventLogger.sendEvent("psh_opn",list)
            } else if ((entity?.beaconId != null) && ((entity?.beaconId!!) == 2L)){
                val list : List<Event> = listOf(
                    Event("type", "firebase" ),
                    Event("contents_id", entity?.contentId.toString()),
                    Event("URL", entity?.contentUrl),
                    Event("beacon_id", entity?.beaconId.toString())
                )
                (requireActivity().application as MappleApplication).eventLogger.sendEvent("psh_opn",list)
            }
            // Content logs are only registered for entities with a beacon id. Group ids default to
            // 0 when absent, but contentId must be non-null here or the !! throws.
            if (entity?.beaconId != null) {
                MappleApplication.bbManager.registerContentLog(
                    (entity?.contentId)!!,
                    ContentLogCategory.VIEW,
                    (entity?.beaconId)!!,
                    entity?.groupId ?: 0,
                    entity?.userGroupId ?: 0
                )
            }
            // Only impressions mark the row read; the entity id is widened to Long for the view
            // model.
            if (isImpression && entity != null) {
                entity?.id?.let { viewModel.markAsRead(it.toLong(), isImpression) }
            }
            entity?.contentUrl?.let {
                val url = it.toUri()
                // For example, a content URL ending in ?type=4&url=... gives 4, while a missing or
                // non-numeric type gives -1, which matches no branch in navigatorScreen, so
                // nothing opens.
                val type = try {
                    if (url.getQueryParameter(TYPE) != null) {
                        url.getQueryParameter(TYPE)!!.toInt()
                    } else -1
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                navigatorScreen(type, url)
            }
        }
        binding.rvListNotification.adapter = adapter

        // Clearing first lets the listNotification observer refill the adapter, since it only adds
        // rows to an empty list; if the reload finds no rows the view model posts nothing and the
        // list stays empty.
        binding.srPaging.setOnRefreshListener {
            adapter.list.clear()
            viewModel.getNotificationsInDB()
        }
    }

    /**
     * Only types 3, 4, 5 and 7 act; any other value, including the -1 fallback, does nothing.
     */
    private fun navigatorScreen(type: Int, data: Uri) {
        when (type) {
            // The url query parameter goes to whichever app handles ACTION_VIEW; a missing url
            // makes the !! throw.
            3 -> {
                val url = data.getQueryParameter(URL)
                startActivity(Intent(Intent.ACTION_VIEW, url!!.toUri()))
            }
            4 ->{
                val url = data.getQueryParameter(URL)
                val intent = Intent(requireActivity(), WebViewInternalActivity::class.java)
                intent.putExtra("INTERNAL", url)
                startActivity(intent)
            }
            5 -> {
                // Article ids without dms- or ovs- are prefixed with dms-, so articleid=123
                // becomes dms-123 while ovs-45 is kept as is.
                var articleid = data.getQueryParameter(ARTICLE_ID).toString()
                if (!(articleid.contains("dms-") || articleid.contains("ovs-"))) {
                    articleid = "dms-$articleid"
                }
                // CardDetails receives only the article id inside a BdashArticlesResponse, with
                // push as the inflow source, and is shown in bottom_container.
                val response = BdashArticlesResponse()
                response.aId = articleid
                val bundle = Bundle()
                bundle.putSerializable("response", response)
                bundle.putString("appInflowSource", "push")
                bundle.putString("displaySource", "MainActivity")

                activity?.onSwitchFragment(
                    CardDetails(),
                    bundle,
                    R.id.bottom_container
                )
            }
            7 -> {
                var idTab = data.getQueryParameter(TAB_ID) ?: ""
                if (idTab.isEmpty()) {
                    idTab = ""
                }
                // The host must be MainActivity or the cast throws. With a network the guide book
                // tab opens with the tab id and a back press then leaves this fragment; without
                // one a no-internet dialog is shown instead.
                if ((activity as MainActivity).isNetworkAvailable) {
                    val bundle = Bundle()
                    bundle.putBoolean("toggleTabBoolean",false)
                    bundle.putString("tabId",idTab)
                    (activity as MainActivity).onTabClick(
                        MainTabLayout.TabEnum.GUIDE_BOOK,
                        bundle
                    )
                    navigator.onBackPressed()
                } else {
                    (activity as MainActivity).showDialogNotInternet(
                        0,
                        R.string.message_tab_not_internet_guild,
                        false
                    )
                }

            }
        }
    }

    override fun initData() {
        viewModel.getNotificationsInDB()
        // Rows are added only while the adapter is empty, so a repeated emission does not
        // duplicate them.
        viewModel.listNotification.observe(this) { list ->
            if (adapter.list.isEmpty()) {
                adapter.addList(list)
            }
        }
        viewModel.showMessage.observe(this) {
            context.toast(it.toString())
        }
        viewModel.isLoading.observe(this) { isLoading->
            binding.srPaging.isRefreshing = isLoading ?: false
        }
    }

    override var isChildFragment: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is usable only from here until onDestroyView clears _binding, after which the
        // getter's !! throws.
        _binding = FragmentLocalNotificationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun createViewModel(): Class<LocalNotificationViewModel> {
        return LocalNotificationViewModel::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val resourceLayout: Int
        get() = R.layout.fragment_local_notification

    override val titleToolBar: Int = 0

    override fun screenId(): ScreenId {
        return ScreenId.LocalNotificationFragment
    }

    companion object {
        const val TYPE = "type"
        const val TAB_ID = "tabid"
        const val URL = "url"
        const val ARTICLE_ID = "articleid"
        const val MST_CONTENT_ID = "content_info_id"
    }
}
