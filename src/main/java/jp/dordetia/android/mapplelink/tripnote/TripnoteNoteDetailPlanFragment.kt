/*
 * Shows one note's plan as a list of date separators and clips, and lets the user open, add,
 * delete and reorder them. onResume fetches the plan list through TripnoteViewModel. The
 * tripnotePlanListLiveData observer picks which empty-state blocks to show from the note's dates
 * and clips, then refreshPlan copies the list into clipList, which TripnoteClipPlanAdapter
 * renders. The sort buttons switch the adapter's viewMode, and the ItemTouchHelper callback limits
 * where rows may be dragged. The completion button renumbers groupId and sort and saves the clips,
 * and the add, delete and sort result LiveData trigger a refetch and record counts in
 * resultBundle. targetClip carries the row that the menu, dialogs and add screen act on, and
 * isEnableCache with timeReloaded lets onResume skip a refetch.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteDetailPlanFragmentBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * The overrides other than the lifecycle callbacks come from TripnoteNoteDetailInterface, so code
 * outside this class can drive caching, refreshing, menu closing and the show event through them.
 */
class TripnoteNoteDetailPlanFragment : Fragment(), TripnoteNoteDetailInterface {

    /**
     * Disposed in onDestroyView together with the view model cleanup.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set by setEnableCache and consumed once by onResume, which resets it and redraws from the
     * current state instead of fetching the plan list again.
     */
    private var isEnableCache = false
    /**
     * Set when an add result leads straight to a refetch; the next sendEventOnShowTripnote call,
     * normally from the plan list observer, then resets it and sends nothing.
     */
    private var isDuplicateSendEvent = false
    /**
     * Wall-clock milliseconds of the last plan list delivery; it stays 0 until the first delivery,
     * so setEnableCache cannot enable the cache for a non-negative time before then.
     */
    private var timeReloaded = 0L

    private var mainActivity: MainActivity? = null
    private var _binding: TripnoteNoteDetailPlanFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Same lifetime as binding; onDestroyView calls clear() on the view model and then drops the
     * reference.
     */
    internal val tripnoteViewModel get() = _tripnoteViewModel!!
    /**
     * Taken from the "note_id" argument only when it is greater than 0; many handlers use !! on
     * it, so they need the fragment to have been created with a positive id.
     */
    private var targetNoteId: Int? = null
    /**
     * Copied from the parent detail fragment in onResume or replaced through refresh; its dates
     * and clipList decide the empty-state layout, the sort-plan button and the event labels.
     */
    internal var note: TripnoteNoteModel? = null
    /**
     * The viewMode the adapter held just before refreshPlan set it back to normal; the sort-result
     * observer turns it into the event label.
     */
    private var beforeViewMode: Int? = null
    /**
     * The adapter receives this same list at construction, so every mutation here followed by
     * refresh or notifyDataSetChanged changes what is on screen. Rows with a clipId are clips,
     * rows without one are separators, and a row with neither clipId nor created is the title that
     * ends the plan section.
     */
    private val clipList: MutableList<TripnoteClipModel> = mutableListOf()
    private var clipAdapter: TripnoteClipPlanAdapter? = null
    /**
     * The row the clip menu, delete dialog or add screen works on; the fragment-result listener
     * reads its groupId and sort as the insertion point and then clears it.
     */
    internal var targetClip: TripnoteClipModel? = null

    /**
     * Built lazily and filled with "result_add_plan", "result_del_plan" and "result_sort_plan"
     * counts, plus any bundle delivered by the fragment-result listener.
     */
    override var resultBundle: Bundle? = null

    /**
     * Enables the cache only when the plan list was reloaded after the given time; with
     * timeReloaded at 1000, timeUpdated 900 enables it, while 1000 or 1200 leaves it off.
     */
    override fun setEnableCache(timeUpdated: Long) {
        if (timeUpdated < timeReloaded) {
            isEnableCache = true
        }
    }

    /**
     * The cast to MainActivity throws if another activity hosts this fragment;
     * ViewModelProvider(this) scopes the view model to this fragment, not to the activity or
     * parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("■", "TripnoteNoteDetailPlanFragment: onCreateView")
        mainActivity = requireActivity() as MainActivity
        _binding = TripnoteNoteDetailPlanFragmentBinding.inflate(inflater, container, false)
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        return binding.root
    }

    /**
     * After this, binding and tripnoteViewModel throw until onCreateView runs again, so no
     * callback may touch them once the view is gone.
     */
    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteDetailPlanFragment: onDestroyView")
        super.onDestroyView()
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteDetailPlanFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // ViewModel init
        tripnoteViewModel.context = requireContext()
        // dataManager is only set when the application is the app's own application class; the
        // access-token checks in onResume and the result listener read it.
        val application = activity?.application
        if (application is MappleApplication) {
            tripnoteViewModel.dataManager = application.dataManager
        }
        // When nested in TripnoteNoteDetailFragment the view model gets the parent's root view,
        // otherwise this fragment's own root.
        val parent = parentFragment
        if (parent is TripnoteNoteDetailFragment) {
            tripnoteViewModel.rootView = parent.binding.root
        } else {
            tripnoteViewModel.rootView = binding.root
        }

        // observe livedata
        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner, {
            // One progress bar serves both loads, so each observer also reads the other flag; the
            // bar hides only when neither load is running.
            it?.let { isLoading ->
                if (isLoading || tripnoteViewModel.isLoadingClipLiveData.value == true) {
                    binding.prgListClip.visibility = View.VISIBLE
                } else {
                    binding.prgListClip.visibility = View.GONE
                }
            }
        })
        // Mirror of the note-loading observer, so whichever load finishes last decides when the
        // bar goes away.
        tripnoteViewModel.isLoadingClipLiveData.observe(viewLifecycleOwner, {
            it?.let { isLoading ->
                if (isLoading || tripnoteViewModel.isLoadingNoteLiveData.value == true) {
                    binding.prgListClip.visibility = View.VISIBLE
                } else {
                    binding.prgListClip.visibility = View.GONE
                }
            }
        })
        tripnoteViewModel.tripnotePlanListLiveData.observe(viewLifecycleOwner, {
            it?.let { list ->
                val note = note
                // When set, the empty-state layout is shown even if the delivered list has rows,
                // because the note's dates or clips call for a prompt instead of the plan.
                var forcePlanIsFull = false
                // With no note yet, none of the buttons or prompt blocks are touched, and only the
                // emptiness of the list decides below.
                if (note != null) {
                    // Every optional block is first reset to enabled or hidden, so each date/clip
                    // branch below only has to turn on what it needs.
                    binding.txtSortClip.isEnabled = true
                    binding.txtSortClip.background = resources.getDrawable(R.drawable.round_white_border, requireContext().theme)
                    binding.txtSortClip.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
                    binding.txtSortPlan.isEnabled = true
                    binding.txtSortPlan.background = resources.getDrawable(R.drawable.round_white_border, requireContext().theme)
                    binding.txtSortPlan.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
                    binding.layoutSearchSpot.visibility = View.GONE
                    binding.blankInputDate.visibility = View.GONE
                    binding.txtInputDate.visibility = View.GONE
                    binding.layoutInputDate.visibility = View.GONE
                    binding.layoutAddClip.visibility = View.GONE

                    val departureDate: String? = note.data.departureDate
                    val returnDate: String? = note.data.returnDate
                    // Three cases: a missing date and no clips (for example a departure date with
                    // an empty return date) shows both search and date input; both dates with no
                    // clips shows only search; a missing date with clips shows only date input.
                    // Both dates with clips shows the add-clip block and keeps the plan.
                    if ((departureDate.isNullOrEmpty() || returnDate.isNullOrEmpty()) && note.clipList.isNullOrEmpty()) {
                        // 日付なし＆クリップなしの場合
                        binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_plan_title2)
                        binding.layoutSearchSpot.visibility = View.VISIBLE
                        binding.blankInputDate.visibility = View.VISIBLE
                        binding.txtInputDate.visibility = View.VISIBLE
                        binding.layoutInputDate.visibility = View.VISIBLE
                        forcePlanIsFull = true
                    } else if (!departureDate.isNullOrEmpty() && !returnDate.isNullOrEmpty()) {
                        if (!note.clipList.isNullOrEmpty()) {
                            binding.layoutAddClip.visibility = View.VISIBLE
                            // If the delivered list holds only separators and no clip rows, both
                            // sort buttons are disabled and greyed out.
                            if (!list.any { it.data.clipId != null }) {
                                // 旅程にクリップがない場合は並び替えできない
                                binding.txtSortClip.isEnabled = false
                                binding.txtSortClip.background =
                                    resources.getDrawable(R.drawable.round_border_gray, requireContext().theme)
                                binding.txtSortClip.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                                binding.txtSortPlan.isEnabled = false
                                binding.txtSortPlan.background =
                                    resources.getDrawable(R.drawable.round_border_gray, requireContext().theme)
                                binding.txtSortPlan.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                            }
                        } else {
                            // 日付あり＆クリップなしの場合
                            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_plan_title2)
                            binding.layoutSearchSpot.visibility = View.VISIBLE
                            forcePlanIsFull = true
                        }
                    } else {
                        // 日付なし＆クリップありの場合
                        binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_plan_title3)
                        binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_plan_message12)
                        binding.layoutInputDate.visibility = View.VISIBLE
                        forcePlanIsFull = true
                    }
                }
                // Example: a non-empty list with both dates and clips draws the plan; the same
                // list with a missing date is forced into the empty-state layout.
                if (list.isNotEmpty() && !forcePlanIsFull) {
                    binding.layoutNothingClip.visibility = View.GONE
                    binding.layoutClipTitle.visibility = View.VISIBLE
                    refreshPlan(list)
                } else {
                    // Stale rows from a previous delivery are cleared so the adapter does not keep
                    // showing them behind the empty-state layout.
                    if (clipList.size > 0) {
                        clipList.clear()
                        clipAdapter?.notifyDataSetChanged()
                    }
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
                // Recorded after every delivery and compared in setEnableCache.
                timeReloaded = System.currentTimeMillis()
                sendEventOnShowTripnote()
            }
        })
        // A positive result counts as success: the plan is refetched, the count goes into
        // resultBundle and the parent's timeUpdatedPlan is stamped; zero or less shows the generic
        // error dialog. targetClip is cleared in both branches.
        tripnoteViewModel.isUpdateNoticePlanAddLiveData.observe(viewLifecycleOwner, {
            it?.let { result ->
                if (result > 0) {
                    // Needs targetNoteId to be non-null, or the !! throws.
                    tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
                    if (resultBundle == null) {
                        resultBundle = bundleOf()
                    }
                    resultBundle!!.putInt("result_add_plan", result)
                    targetClip = null
                    (parentFragment as? TripnoteNoteDetailFragment)?.timeUpdatedPlan = System.currentTimeMillis()
                } else {
                    targetClip = null
                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                }
            }
        })
        // On success the deleted row is removed from clipList at once and the adapter redrawn, and
        // the plan is then refetched from the server.
        tripnoteViewModel.isUpdateNoticePlanDeletedLiveData.observe(viewLifecycleOwner, {
            it?.let { result ->
                if (result > 0) {
                    clipList.remove(targetClip)
                    clipAdapter?.refresh()
                    tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
                    if (resultBundle == null) {
                        resultBundle = bundleOf()
                    }
                    resultBundle!!.putInt("result_del_plan", result)
                    // The delete event needs targetClip, so it has to be sent before targetClip is
                    // cleared below; a null article id or mgCd is sent as an empty string.
                    if (note != null && targetClip != null) {
                        val articleId = targetClip!!.data.articleId
                        val mgCd = targetClip!!.data.mgCd
                        TripnoteUtil.sendEventOnDeletedPlan(
                                requireActivity().application, note!!, listOf(articleId ?: ""), listOf(mgCd ?: ""), "旅程")
                    }
                    targetClip = null
                    (parentFragment as? TripnoteNoteDetailFragment)?.timeUpdatedPlan = System.currentTimeMillis()
                } else {
                    targetClip = null
                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                }
            }
        })
        // Same success and error handling as the add and delete observers, but targetClip is left
        // unchanged here.
        tripnoteViewModel.isUpdateNoticePlanSortedLiveData.observe(viewLifecycleOwner, {
            it?.let { result ->
                if (result > 0) {
                    tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
                    if (resultBundle == null) {
                        resultBundle = bundleOf()
                    }
                    resultBundle!!.putInt("result_sort_plan", result)
                    val parent: TripnoteNoteDetailFragment? = parentFragment as? TripnoteNoteDetailFragment
                    parent?.timeUpdatedPlan = System.currentTimeMillis()
                    note?.let {
                        // The label comes from beforeViewMode; the completion button calls
                        // refreshPlan while a sort mode is still active, so that mode is what gets
                        // recorded, and any other value sends an empty label.
                        TripnoteUtil.sendEventOnSortedPlan(requireActivity().application, it, when(beforeViewMode) {
                            TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_CLIP -> "クリップの並び替えボタン"
                            TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN -> "日程の入れ替えボタン"
                            else -> ""
                        })
                    }
                } else {
                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                }
            }
        })

        // list setting
        binding.listClip.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The fall-down animation runs on each row, with the start of each one offset by 0.2 of
        // the animation's duration from the previous row.
        val fallDown = AnimationUtils.loadAnimation(activity, R.anim.fall_down)
        binding.listClip.layoutAnimation = LayoutAnimationController(fallDown, 0.2f)
        // Rows and their sub buttons only respond in normal mode; in either sort mode both
        // callbacks do nothing.
        clipAdapter = TripnoteClipPlanAdapter(clipList, object : TripnoteClipPlanAdapter.OnClipPlanClickListener {
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                if (clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_NORMAL) {
                    // Detail screens need the network, so without it the offline dialog is shown
                    // and nothing opens.
                    if (!mainActivity!!.isNetworkAvailable) {
                        mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                        return
                    }
                    // A row whose spot or article was deleted cannot be opened; the dialog offers
                    // to delete it, and the delete listener gets this fragment and the row.
                    if (item.data.deletedFlg == true) {
                        // スポット削除時
                        val title = if (item.data.memberClipType == "spot") getString(R.string.tripnote_clip_dialog_invalid_spot_title) else getString(R.string.tripnote_clip_dialog_invalid_article_title)
                        MappleDialog()
                            .setTitle(title)
                            .setActionTwo(R.string.cancel, R.color.textColorBlue, TripnoteNoteDetailPlanNoOpListener())
                            .setActionOne(R.string.btn_delete, R.color.textRed, TripnoteNoteDetailPlanDeleteItemListener(this@TripnoteNoteDetailPlanFragment, item))
                            .showDialog(childFragmentManager)
                    } else {
                        // 詳細へ
                        if (item.data.memberClipType == "spot") {
                            // Detail screens open in the parent's parent fragment manager inside
                            // bottom_container, with a back stack entry so back returns here.
                            val toBundle = Bundle()
                            toBundle.putString("mgCd", item.data.mgCd)
                            toBundle.putString("caller", TripnoteNoteDetailPlanFragment::class.simpleName)
                            toBundle.putString("displaySource", "TripnoteNoteDetailPlanFragment")
                            Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager, SpotDetails.newInstance(toBundle), R.id.bottom_container, "spotdetail")
                        } else if (item.data.memberClipType == "article") {
                            val toBundle = Bundle()
                            // The article detail only gets a response object with the article id
                            // filled in.
                            val sourceArticle = BdashArticlesResponse().apply {
                                aId = item.data.articleId
                            }
                            toBundle.putSerializable("response", sourceArticle)
                            toBundle.putString("caller", TripnoteNoteDetailPlanFragment::class.simpleName)
                            toBundle.putString("displaySource", "TripnoteNoteDetailPlanFragment")
                            Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager, CardDetails.newInstance(toBundle), R.id.bottom_container, "articledetail")
                        }
                    }
                }
            }

            // The sub button on a separator (sort == 0) adds a clip at the end of that separator's
            // group; on a clip it opens the floating clip menu next to the row.
            override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
                if (clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_NORMAL) {
                    // Set before branching so the menu buttons and the result listener know which
                    // row was tapped.
                    targetClip = item
                    if (item.data.sort != null && item.data.sort == 0) {
                        if (!mainActivity!!.isNetworkAvailable) {
                            mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                            return
                        }
                        // セパレータのメニュー
                        val last = clipList.lastOrNull { it.data.groupId != null && it.data.groupId == item.data.groupId }
                        // The last row in clipList with the separator's groupId decides the
                        // insertion point. Example: clips in group 2 with sorts 1 to 3 give sort
                        // 4. With no clips in the group, the separator itself (sort 0) is the last
                        // match and the new clip gets sort 1.
                        val sort = last?.data?.sort
                        if (item.data.groupId != null && sort != null) {
                            // targetClip becomes that last row, so the add-result listener finds
                            // no later clips in the group to shift and only refetches the plan.
                            targetClip = last
                            // 対象グループIDの最後の順番にクリップを追加
                            Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager,
                                TripnoteClipAddFragment.newInstance(bundleOf(
                                    "note_id" to targetNoteId, "view_mode_add_clip" to TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP,
                                    "group_id" to item.data.groupId, "sort" to sort + 1, "tap_button" to "セパレータ＋ボタン")), R.id.bottom_container, TripnoteClipAddFragment::class.simpleName)
                            return
                        }
                        // 必要な情報が無いので次画面にも遷移しない
                        Log.w("warn", "Parameter error. groupId:${item.data.groupId}, sort:$sort")
                        return
                    } else {
                        // クリップメニュー
                        // タップした要素の座標を取得
                        val coordinate = IntArray(2)
                        // getLocationOnScreen fills the array with the view's left and top on
                        // screen; only the top is used.
                        view.getLocationOnScreen(coordinate) // View左上の座標
                        // Example: a row whose top is at 800px with a height of 120px, where 48dp
                        // converts to 144px, puts the menu at 800 - 120 + 144 = 824px.
                        val menuTop = coordinate[1] - view.height + requireContext().convertDpToPixel(48f)
                        (binding.layoutMenuClip.layoutParams as RelativeLayout.LayoutParams).topMargin = menuTop

                        // fadeView is only called here when the menu is not visible, and in the
                        // close paths only when it is visible.
                        if (binding.layoutMenuClip.visibility != View.VISIBLE) {
                            TripnoteUtil.fadeView(binding.layoutMenuClip)
                        }
                        // The closer layer catches taps outside the menu; its click handler clears
                        // targetClip and hides the menu.
                        binding.layoutMenuCloser.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Rows can only be dragged up or down; swipe directions are 0.
        val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            private val ANIM_TIME = 150L
            private val SCALE_NORMAL = 1f
            private val SCALE_LARGE = 1.1f
            // Adapter position where the current drag started, and -1 when no drag is in progress.
            private var startPosition = -1

            // Swiping is off in normal mode; in the sort modes the superclass decides, based on
            // the swipe directions of 0 given above.
            override fun isItemViewSwipeEnabled(): Boolean {
                if (clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_NORMAL) {
                    return false
                }
                return super.isItemViewSwipeEnabled()
            }

            // In sort-clip mode every row except a TitleHolder can be dragged; in sort-plan mode
            // every row except the one at lastTitlePosition; in normal mode none can.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return when (clipAdapter?.viewMode) {
                    TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_CLIP -> {
                        if (viewHolder !is TripnoteClipPlanAdapter.TitleHolder) {
                            super.getMovementFlags(recyclerView, viewHolder)
                        } else {
                            0
                        }
                    }
                    TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN -> {
                        if (clipAdapter == null || viewHolder.adapterPosition != clipAdapter!!.lastTitlePosition) {
                            super.getMovementFlags(recyclerView, viewHolder)
                        } else {
                            0
                        }
                    }
                    else -> {
                        0
                    }
                }
            }

            // Only on a drag start: the row is scaled up and its start position saved for
            // canDropOver and onMove.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    viewHolder.itemView.animate()?.scaleX(SCALE_LARGE)?.scaleY(SCALE_LARGE)?.setDuration(ANIM_TIME)?.start()
                    startPosition = viewHolder.adapterPosition
                }
            }

            // Without an adapter, lastTitlePosition falls back to the list size, so every row
            // counts as part of the plan.
            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val lastTitlePosition = clipAdapter?.lastTitlePosition ?: clipList.size

                when (clipAdapter?.viewMode) {
                    TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_CLIP -> {
                        // Position 0 can never be a target. Otherwise, with the title at 5: a move
                        // from 3 to 4 is allowed, a move from 3 to 5 is refused if the drag
                        // started at 2, a row starting at 6 may move to 4, and once startPosition
                        // is 5 or more any target is allowed.
                        if (target.adapterPosition <= 0) return false

                        // 現在の移動範囲がplanにある，または移動先がplanではない場合だけ許可。それ以外は許可しない
                        return  (current.adapterPosition < lastTitlePosition && target.adapterPosition < lastTitlePosition) ||
                                current.adapterPosition > lastTitlePosition || startPosition >= lastTitlePosition
                    }
                    TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN -> {
                        // In sort-plan mode rows may only land above the title; with the title at
                        // 4, targets 0 to 3 are accepted and 4 or later refused.
                        if (target.adapterPosition >= lastTitlePosition) return false
                        return true
                    }
                }
                // Normal mode and an unknown mode accept no drop.
                return false
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // The same bounds are checked again, so a move the callback refuses never reaches
                // the adapter.
                if (!canDropOver(recyclerView, viewHolder, target)) {
                    return false
                }
                // The third argument tells the adapter whether the target differs from where the
                // drag started.
                clipAdapter?.moveItem(viewHolder.adapterPosition, target.adapterPosition, startPosition != target.adapterPosition)
                return true
            }

            // The drag has ended: the row is scaled back and the start position reset so the next
            // drag starts clean.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.animate()?.scaleX(SCALE_NORMAL)?.scaleY(SCALE_NORMAL)?.setDuration(ANIM_TIME)?.start()
                startPosition = -1
            }

            // スワイプの挙動は現在未実装
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Long-press dragging is off; drags start from the adapter through the sortHelper set
            // below.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.listClip)
        // The check reads the callback's own answer, so the adapter gets the helper whenever
        // long-press drag is disabled.
        if (!itemTouchHelperCallback.isLongPressDragEnabled) {
            clipAdapter?.sortHelper = itemTouchHelper // 独自にドラッグ開始するための調整
        }
        binding.listClip.adapter = clipAdapter

        // クリップの並び替えボタンタップ時
        binding.txtSortClip.setSafeOnClickListener {
            // A note refetch starts, but the button and mode changes below take effect at once
            // without waiting for it; the event call further down needs note to be non-null.
            targetNoteId?.let {
                tripnoteViewModel.fetchTripnoteNote(it)
            }
            // 見た目やボタン表示の担当
            binding.txtSortClip.visibility = View.GONE
            binding.txtSortPlan.visibility = View.GONE
            binding.txtCompletion.visibility = View.VISIBLE
            // notifyDataSetChanged rebinds every row so the holders can draw themselves for the
            // sort-clip mode.
            clipAdapter?.viewMode = TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_CLIP
            clipAdapter?.notifyDataSetChanged()

            // イベント送信
            TripnoteUtil.sendEventOnTappedSortPlan(requireActivity().application, note!!, "クリップの並び替えボタン")
        }

        // 日程の入れ替えボタンタップ時
        binding.txtSortPlan.setSafeOnClickListener {
            // Same note refetch and button changes as the sort-clip button, then the clips are
            // taken out of the shared list.
            targetNoteId?.let {
                tripnoteViewModel.fetchTripnoteNote(it)
            }
            // 見た目やボタン表示の担当
            binding.txtSortClip.visibility = View.GONE
            binding.txtSortPlan.visibility = View.GONE
            binding.txtCompletion.visibility = View.VISIBLE
            // クリップを除き、日程の区切りのみにする
            clipList.removeAll { it.data.clipId != null }
            // The list now holds only separators and the title, so a drag moves whole days; the
            // clips are put back at completion from tripnotePlanListLiveData.
            clipAdapter?.viewMode = TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN
            clipAdapter?.refresh()

            // イベント送信
            TripnoteUtil.sendEventOnTappedSortPlan(requireActivity().application, note!!, "日程の入れ替えボタン")
        }

        // 完了ボタン
        binding.txtCompletion.setSafeOnClickListener {
            // Saving needs the network; without it nothing is renumbered or sent, and sort mode
            // stays on.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            // Each clip from the LiveData list goes right after the last row sharing its groupId,
            // so clips follow their separator to its new place and keep their LiveData order. A
            // clip whose group has no row is appended at the end, after the title, where the
            // renumbering below does not reach it.
            if (clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN) {
                // 日程の入れ替え時は、各クリップを同じグループの最後の要素の次に戻す
                val listPlan: MutableList<TripnoteClipModel> = mutableListOf()
                tripnoteViewModel.tripnotePlanListLiveData.value?.let {
                    listPlan.addAll(it)
                }
                for (plan in listPlan) {
                    if (plan.data.clipId != null) {
                        val groupLastIndex = clipList.indexOfLast {
                            plan.data.groupId == it.data.groupId
                        }
                        // インデックスが取れる場合はその次に追加、取れなければ最後に追加する
                        if (groupLastIndex >= 0)
                            clipList.add(groupLastIndex + 1, plan)
                        else
                            clipList.add(plan)
                    }
                }
            }

            // 並び順からグループIDとsortを振り直す
            var intGroupId = 0
            // Positions are turned back into values. Example: [S, A, B, S, C, T, D] gives A group
            // 1 sort 1, B group 1 sort 2, C group 2 sort 1, and the loop stops at the title T, so
            // D keeps its old values; clips before the first separator get group 0.
            var intSort = 0
            for (clip in clipList) {
                if (clip.data.clipId == null && clip.data.created == null) {
                    // 日程外のタイトルに達したら終了
                    break
                }
                if (clip.data.clipId == null) {
                    // 区切りごとにgroupIdを進め、sortは1に戻す
                    intGroupId += 1
                    intSort = 1
                } else {
                    clip.data.groupId = intGroupId
                    clip.data.sort = intSort
                    intSort++
                }
            }
            // 保存前に区切りを除き、クリップだけにする
            clipList.removeAll { it.data.clipId == null }
            // Only clip rows are sent; clipList holds no separators or title until refreshPlan
            // below refills it.
            tripnoteViewModel.updateTripnotePlanSortForClip(targetNoteId!!, clipList)

            // refreshPlan copies references, so clipList rows are the same objects as the LiveData
            // rows and sorting with comparatorPlan sees the values just written. refreshPlan also
            // records the sort mode in beforeViewMode and switches back to normal mode.
            tripnoteViewModel.tripnotePlanListLiveData.value?.let {
                // 新しくソートした旅程クリップリストを渡す
                val orderedList = it.toMutableList()
                orderedList.sortWith(TripnoteClipModel.comparatorPlan)
                refreshPlan(orderedList)
            }
        }

        // メニューボタン群
        binding.menuAddClip.setSafeOnClickListener {
            // The menu closes before any check, so it closes even when nothing follows.
            if (binding.layoutMenuClip.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuClip)
            }
            binding.layoutMenuCloser.visibility = View.GONE

            // Without a targetClip, for example after the closer layer cleared it, the menu
            // buttons do nothing.
            if (targetClip == null) {
                return@setSafeOnClickListener
            }
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            // The new clip goes just below the target. Example: a target with sort 2 passes sort
            // 3, and the result listener later moves same-group clips with a sort above 2 down by
            // the number of clips added.
            if (targetClip!!.data.groupId != null && targetClip!!.data.sort != null) {
                // 対象クリップの順番（指定したクリップの下に追加）
                Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager,
                    TripnoteClipAddFragment.newInstance(bundleOf(
                        "note_id" to targetNoteId, "view_mode_add_clip" to TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP,
                        "group_id" to targetClip!!.data.groupId, "sort" to targetClip!!.data.sort!!+1, "tap_button" to "下にクリップを追加ボタン")), R.id.bottom_container, TripnoteClipAddFragment::class.simpleName)
            } else {
                // 必要な情報が無いので次画面にも遷移しない
                Log.w("warn", "Parameter error. groupId:${targetClip!!.data.groupId}, sort:${targetClip!!.data.sort}")
            }
        }
        // Closes the menu, refetches the note and asks for confirmation. Both dialog listeners
        // receive this fragment; targetClip, note and tripnoteViewModel are internal, so code in
        // the same module can read them.
        binding.menuDeleteClip.setSafeOnClickListener {
            if (binding.layoutMenuClip.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuClip)
            }
            binding.layoutMenuCloser.visibility = View.GONE

            if (targetClip == null) {
                return@setSafeOnClickListener
            }
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            targetNoteId?.let {
                tripnoteViewModel.fetchTripnoteNote(it)
            }
            MappleDialog()
                .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                .setActionTwo(R.string.cancel, R.color.textColorBlue, TripnoteNoteDetailPlanClearTargetListener(this@TripnoteNoteDetailPlanFragment))
                .setActionOne(R.string.btn_delete, R.color.textRed, TripnoteNoteDetailPlanDeleteTargetListener(this@TripnoteNoteDetailPlanFragment))
                .showDialog(childFragmentManager)
        }
        // Tapping outside the menu drops the selection as well as hiding the menu.
        binding.layoutMenuCloser.setSafeOnClickListener {
            targetClip = null
            if (binding.layoutMenuClip.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuClip)
            }
            binding.layoutMenuCloser.visibility = View.GONE
        }

        // ノート情報編集（日付）
        binding.btnInputDate.setSafeOnClickListener {
            // Opens the note editor in date mode, prefilled with the current note's title, cover
            // and dates; fields of a missing note are passed as null.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager,
                TripnoteNoteEditFragment.newInstance(bundleOf(
                    "view_mode_edit_note" to TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_DATE, "note_id" to targetNoteId,
                    "note_title" to note?.data?.title, "note_cover" to note?.data?.cover,
                    "note_departure_date" to note?.data?.departureDate, "note_return_date" to note?.data?.returnDate,
                    "inflow_source" to "個別旅ノート旅程")),
                R.id.bottom_container, TripnoteNoteEditFragment::class.simpleName)
        }

        // スポット検索へ
        binding.btnSearchSpot.setSafeOnClickListener {
            // Pops the parent's fragment manager back to and including its first back stack entry,
            // then switches to the search tab; with no parent fragment, nothing happens.
            val parent = parentFragment
            if (parent != null) {
                val curManager = parent.parentFragmentManager
                if (curManager.backStackEntryCount > 0) {
                    val root = curManager.getBackStackEntryAt(0)
                    curManager.popBackStack(root.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundleOf())
            }
        }

        // クリップ登録ボタン
        binding.btnAddClip.setSafeOnClickListener {
            // targetClip is set to a newly built model rather than a list row, and the groupId and
            // sort it was built with become the insertion point passed to the add screen.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            // クリップを追加したい前提位置
            targetClip = TripnoteClipModel(requireContext(), getString(R.string.tripnote_clip_plan_none), null, 1, 0)
            if (targetClip!!.data.groupId != null && targetClip!!.data.sort != null) {
                Navigation.openFragmentWithBackStack(parentFragment?.parentFragmentManager,
                    TripnoteClipAddFragment.newInstance(bundleOf(
                        "note_id" to targetNoteId, "view_mode_add_clip" to TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP,
                        "group_id" to targetClip!!.data.groupId, "sort" to targetClip!!.data.sort!!+1, "tap_button" to "セパレータ＋ボタン")), R.id.bottom_container, TripnoteClipAddFragment::class.simpleName)
            } else {
                // 必要な情報が無いので次画面にも遷移しない
                Log.w("warn", "Parameter error. groupId:${targetClip!!.data.groupId}, sort:${targetClip!!.data.sort}")
            }
        }

        // no rows
        binding.linkNothingClip.setSafeOnClickListener {
            // Opens the usage page from a string resource in whatever app handles ACTION_VIEW for
            // that URI.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            val url = getString(R.string.tripnote_url_usage)
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // getInt returns 0 for a missing key, so without a positive "note_id" targetNoteId stays
        // null.
        arguments?.let {
            val noteId = it.getInt("note_id")
            if (noteId > 0) {
                targetNoteId = noteId
            }
        }

        // The key is "result" plus this class's simple name on the parent's parent fragment
        // manager, which is the manager the add and edit screens are opened in. The listener is
        // bound to the view lifecycle, so it only delivers while the view exists.
        parentFragment?.let { parent ->
            parent.parentFragmentManager.let { manager ->
                manager.setFragmentResultListener("result" + TripnoteNoteDetailPlanFragment::class.simpleName, viewLifecycleOwner) { _, bundle ->
                    Log.d("■", "TripnoteNoteDetailPlanFragment.setFragmentResultListener: bundle:$bundle")
                    // The first delivered bundle becomes resultBundle itself, and later ones are
                    // merged into it, with the newer value kept when a key appears in both.
                    if (resultBundle == null) {
                        // 初回起動時
                        resultBundle = bundle
                    } else {
                        // 2回目以降
                        resultBundle!!.putAll(bundle)
                    }

                    // Offline, the dialog is shown and targetClip is kept, because this return
                    // skips the clearing at the end.
                    if (bundle.containsKey("result_add_plan") && targetNoteId != null) {
                        // クリップ追加時
                        if (!mainActivity!!.isNetworkAvailable) {
                            mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                            return@setFragmentResultListener
                        }

                        // Needs an access token and a loaded note; otherwise the result is only
                        // recorded and targetClip cleared.
                        if (!tripnoteViewModel.dataManager.getAccessToken().isNullOrEmpty() && note != null) {
                            // 追加位置より後ろにある同じグループのクリップ
                            val bufferList = clipList.filter {
                                // Relies on targetClip still holding the insertion point. Example:
                                // a target in group 2 with sort 3, where the group has clips with
                                // sorts 4 and 5 and two clips were added, moves those clips to 6
                                // and 7.
                                it.data.groupId != null && it.data.sort != null && it.data.groupId == targetClip!!.data.groupId && it.data.sort!! > targetClip!!.data.sort!!
                            }.toMutableList()

                            if (!bufferList.isNullOrEmpty()) {
                                // 追加した件数分だけ後ろにずらす
                                val addCount = bundle.getIntArray("result_add_plan")?.size
                                addCount?.let {
                                    bufferList.forEach { buffer ->
                                        buffer.data.sort = buffer.data.sort!! + it
                                    }
                                }
                                tripnoteViewModel.updateTripnotePlanSortForClip(targetNoteId!!, bufferList)
                            } else {
                                // With nothing to shift the plan is refetched directly, and the
                                // flag stops the show event that the resulting list delivery would
                                // send.
                                tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
                                isDuplicateSendEvent = true
                            }

                            (parentFragment as? TripnoteNoteDetailFragment)?.timeUpdatedPlan = System.currentTimeMillis()
                        }
                    }
                    // Runs for every delivered result, not only for additions.
                    targetClip = null
                }
            }
        }
    }

    override fun onResume() {
        Log.d("■", "TripnoteNoteDetailPlanFragment.onResume")
        super.onResume()
        // Both loading flags drive one progress bar. It is hidden here when neither flag is true.
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true &&
            tripnoteViewModel.isLoadingClipLiveData.value != true) {
            binding.prgListClip.visibility = View.GONE
        }
        // 並び替えモード中であれば通常表示に戻す
        if (clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_CLIP || clipAdapter?.viewMode == TripnoteClipPlanAdapter.ADAPTER_VIEW_SORT_PLAN) {
            // Returning in a sort mode throws away unsaved drags: refreshPlan rebuilds from the
            // last LiveData list and switches back to normal mode.
            tripnoteViewModel.tripnotePlanListLiveData.value?.let { refreshPlan(it) }
        }

        // キャッシュ有効時は再取得しない
        if (isEnableCache) {
            // The cache is used once: only the empty-state layout, the sort-plan button and the
            // show event are updated, and nothing is fetched.
            isEnableCache = false
            if (clipList.isEmpty()) {
                if (binding.layoutNothingClip.visibility != View.VISIBLE) {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
            }
            note?.let { note ->
                val departureDate = note.data.departureDate
                val returnDate = note.data.returnDate
                // The sort-plan button needs both dates, as in refreshPlan.
                binding.txtSortPlan.visibility =
                    if (!departureDate.isNullOrEmpty() && !returnDate.isNullOrEmpty())
                        View.VISIBLE
                    else
                        View.GONE
            }
            sendEventOnShowTripnote()
            return
        }

        // The fetch path needs a note id, the network and an access token; the note comes from the
        // parent, and if the parent has none, no fetch starts.
        if (targetNoteId != null) {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                return
            }
            if (!tripnoteViewModel.dataManager.getAccessToken().isNullOrEmpty()) {
                note = (parentFragment as? TripnoteNoteDetailFragment)?.note
                if (note != null) {
                    tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
                }
            }
        }
    }

    /**
     * If the incoming note has no clips, the clips of the note held so far are appended to its
     * clipList, so an empty reply does not wipe them. The plan list is then always refetched,
     * which needs targetNoteId.
     */
    override fun refresh(note: TripnoteNoteModel) {
        if (this.note != null) {
            // 更新対象あり
            if (note.clipList.isNullOrEmpty()) {
                // 取得したノートにクリップリストがない場合は元のクリップリストを引き継ぐ
                val clipList = this.note!!.clipList
                this.note = note
                this.note!!.clipList.addAll(clipList)
            } else {
                this.note = note
            }
        } else {
            this.note = note
        }

        tripnoteViewModel.fetchTripnotePlanList(targetNoteId!!, null)
    }

    /**
     * Leaves sort mode, restores the sort buttons and completion button, and replaces clipList
     * with the given rows.
     */
    private fun refreshPlan(list: List<TripnoteClipModel>) {
        beforeViewMode = clipAdapter?.viewMode
        clipAdapter?.viewMode = TripnoteClipPlanAdapter.ADAPTER_VIEW_NORMAL
        binding.txtSortClip.visibility = View.VISIBLE
        binding.txtCompletion.visibility = View.GONE

        note?.let {
            val departureDate = it.data.departureDate
            val returnDate = it.data.returnDate
            if (departureDate.isNullOrEmpty() || returnDate.isNullOrEmpty()) {
                binding.txtSortPlan.visibility = View.GONE
            } else {
                binding.txtSortPlan.visibility = View.VISIBLE
            }
        }

        clipList.clear()
        clipList.addAll(list)

        // clipIdもcreatedも無いタイトル要素が無ければ一件追加する
        if (!clipList.any { it.data.clipId == null && it.data.created == null }) {
            // Appended when no title row is present, so clipList always has a row with neither
            // clipId nor created for the completion loop to stop at.
            clipList.add(TripnoteClipModel(requireContext(), getString(R.string.tripnote_clip_plan_title_none), null, null, 0))
        }
        clipAdapter?.refresh()
    }

    /**
     * Returns true only when the menu was visible and is now being faded; targetClip is cleared
     * either way.
     */
    override fun closeMenu(): Boolean {
        targetClip = null
        val needBackPress = binding.layoutMenuClip.visibility == View.VISIBLE
        if (needBackPress) {
            TripnoteUtil.fadeView(binding.layoutMenuClip)
        }
        binding.layoutMenuCloser.visibility = View.GONE
        return needBackPress
    }

    /**
     * The screen label depends on the parent's note: a missing date with or without clips, or both
     * dates with or without clips. The count covers only rows with a clipId, so three clips and
     * two separators send 3.
     */
    override fun sendEventOnShowTripnote() {
        if (isDuplicateSendEvent) {
            isDuplicateSendEvent = false
        } else {
            (parentFragment as? TripnoteNoteDetailFragment)?.let {
                it.note?.let { note ->
                    val departureDate = note.data.departureDate
                    val returnDate = note.data.returnDate
                    val strTreat = if (departureDate.isNullOrEmpty() || returnDate.isNullOrEmpty()) {
                        if (note.clipList.isNullOrEmpty()) "日付入力・クリップ登録画面" else "日付入力画面"
                    } else {
                        // クリップの有無もチェック
                        if (note.clipList.isNullOrEmpty()) "クリップ登録画面" else "セパレータ画面"
                    }
                    val number = clipList.filter { item -> item.data.clipId != null }.size
                    TripnoteUtil.sendEventOnShowTripnote(requireActivity().application, note, "旅程", null, strTreat, number, null)
                }
            }
        }
    }

    companion object {
        /**
         * Without arguments targetNoteId stays null, so onResume never fetches the plan list.
         */
        fun newInstance(): TripnoteNoteDetailPlanFragment {
            return TripnoteNoteDetailPlanFragment()
        }

        fun newInstance(bundle: Bundle): TripnoteNoteDetailPlanFragment {
            val fragment = TripnoteNoteDetailPlanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
