/*
 * Shows the clips linked to one trip note under an all/spot/article tab bar, and lets the user
 * open a clip, unlink it, or add new ones. onResume asks the view model for the note. The note
 * observer stores it and then requests the note's full clip list, and the clip observer filters
 * that list by currentTab into clipList, sorts it, refreshes the adapter and pushes the note to
 * the parent fragment. Unlinking goes through targetClip and updateTripnoteClipOnNote, and its
 * result comes back through isUpdateNoticeRelationLiveData. Fragment results from child screens
 * and the isEnableCache flag decide whether a resume or result refetches or just refilters cached
 * data.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteDetailClipFragmentBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * 個別旅ノート画面 - クリップタブ
 */
class TripnoteNoteDetailClipFragment : Fragment(), TripnoteNoteDetailInterface {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding accessor below throws
     * outside that window, so view code must not run after onDestroyView.
     */
    private var _binding: TripnoteNoteDetailClipFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreateView and set to null in onDestroyView, so tripnoteViewModel throws if it
     * is read before the view exists or after it is destroyed.
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel get() = _tripnoteViewModel!!

    /**
     * Disposed in onDestroyView; nothing in this class adds to it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned in onCreateView by a hard cast, so hosting this fragment in any other activity
     * throws there.
     */
    private lateinit var mainActivity: MainActivity

    /**
     * Set in onViewCreated from the "note_id" argument only when that value is positive. While
     * null, onResume and the result listener skip every fetch, and the note observer's
     * targetNoteId!! would throw.
     */
    private var targetNoteId: Int? = null

    /**
     * The note as last received from the view model or from refresh. Its clipList holds the
     * unfiltered clips, while the clipList field holds only the ones shown for the current tab.
     */
    internal var note: TripnoteNoteModel? = null
    /**
     * Built once in onViewCreated around clipList; callers use ?. so calls made before setup do
     * nothing.
     */
    private var clipAdapter: TripnoteClipAdapter? = null
    /**
     * Handed to the adapter once and always refilled in place (clear, add, sort) and then followed
     * by notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private val clipList = mutableListOf<TripnoteClipModel>()

    /**
     * Clip picked from the row sub-menu or from the deleted-item dialog. The delete dialog and the
     * unlink-result observer read it; it is cleared on cancel, when the menu closes, and after
     * each unlink result.
     */
    internal var targetClip: TripnoteClipModel? = null

    /**
     * Null means the "all" tab, because TAB_CLIP_ALL is null. Otherwise it is compared directly
     * against each clip's memberClipType.
     */
    private var currentTab: String? = TAB_CLIP_ALL

    /**
     * Time of the last completed note and clip load; setEnableCache compares incoming timestamps
     * against it.
     */
    private var timeReloaded = 0L

    /**
     * One-shot flag: onResume consumes it to refilter cached data instead of refetching.
     */
    private var isEnableCache = false
    /**
     * One-shot flag: the next note emission skips the chained clip-list fetch and finishes the
     * reload itself.
     */
    private var fetchTypeNoteOnly = false

    /**
     * Collects every fragment result received here plus this screen's own unlink result
     * ("result_mod_relation"). It is created lazily and merged into with putAll, so keys from
     * earlier results stay.
     */
    override var resultBundle: Bundle? = null

    /**
     * Set whenever a fragment result triggers a refetch; the next sendEventOnShowTripnote call is
     * then swallowed and clears it, so the reload does not log a second show event.
     */
    private var isDuplicateSendEvent = false

    companion object {

        fun newInstance() = TripnoteNoteDetailClipFragment()
        /**
         * The bundle's "note_id" Int is read in onViewCreated to choose the note.
         */
        fun newInstance(bundle: Bundle) = TripnoteNoteDetailClipFragment().apply {
            arguments = bundle
        }

        /**
         * Null on purpose: the clip filters test currentTab == TAB_CLIP_ALL, and the when in
         * onResume matches a null currentTab to the first tab.
         */
        private val TAB_CLIP_ALL: String? = null
        private const val TAB_CLIP_SPOT = "spot"
        private const val TAB_CLIP_ARTICLE = "article"
    }

    /**
     * Turns on the cache path only when the given time is strictly older than the last reload.
     * With timeReloaded 1000, a timeUpdated of 900 enables the cache, while 1000 or 1200 leaves
     * the flag unchanged. This method never clears the flag; onResume does.
     */
    override fun setEnableCache(timeUpdated: Long) {
        if (timeUpdated < timeReloaded) isEnableCache = true
    }

    //region Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteNoteDetailClipFragment: onCreateView")
        // Cached so the click handlers can check network state and show the no-network dialog
        // without casting each time.
        mainActivity = requireActivity() as MainActivity

        _binding = TripnoteNoteDetailClipFragmentBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the view model and its LiveData are separate from any other
        // fragment's instance.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)

        return binding.root
    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteDetailClipFragment: onDestroyView")
        super.onDestroyView()

        compositeDisposable.dispose()
        // Runs before _tripnoteViewModel is nulled, because the accessor throws once the field is
        // null.
        tripnoteViewModel.clear()

        _tripnoteViewModel = null
        _binding = null
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteDetailClipFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Context, dataManager and rootView are set here, before onResume issues any fetch.
        // dataManager is assigned only when the application is a MappleApplication, yet later code
        // reads dataManager.accessToken.
        tripnoteViewModel.context = requireContext()

        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }

        (parentFragment as? TripnoteNoteDetailFragment)?.let {
            // When nested in TripnoteNoteDetailFragment, the view model gets the parent's root
            // view; otherwise it falls back to this fragment's own root.
            tripnoteViewModel.rootView = it.binding.root
        } ?: run {
            tripnoteViewModel.rootView = binding.root
        }

        //region Observers
        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner, {
            // One progress bar serves both loads, so each observer also checks the other flag. If
            // the note load finishes while the clip load is still running, the bar stays visible.
            it?.let { isLoading ->
                binding.prgListClip.visibility = if (isLoading || tripnoteViewModel.isLoadingClipLiveData.value == true) View.VISIBLE else View.GONE
            }
        })

        tripnoteViewModel.isLoadingClipLiveData.observe(viewLifecycleOwner, {
            it?.let { isLoading ->
                binding.prgListClip.visibility = if (isLoading || tripnoteViewModel.isLoadingNoteLiveData.value == true) View.VISIBLE else View.GONE
            }
        })

        tripnoteViewModel.tripnoteNoteLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // When the current note already carries clips, they are appended to the incoming
                // note, so the list is not lost while the clip-list request that follows is still
                // pending.
                if (note != null && note!!.clipList.isNotEmpty()) {
                    val oldClipList = note!!.clipList
                    note = it
                    note!!.clipList.addAll(oldClipList)
                } else {
                    note = it
                }

                // Normal path: chain a fetch of every clip type, because filtering by tab is done
                // locally. Note-only path: reset the flag and finish the reload here instead of in
                // the clip observer: send the show event, update the parent with the extra true
                // argument, and stamp timeReloaded.
                if (!fetchTypeNoteOnly) {
                    tripnoteViewModel.fetchTripnoteRelationClipList(targetNoteId!!, TAB_CLIP_ALL)
                } else {
                    fetchTypeNoteOnly = false
                    sendEventOnShowTripnote()
                    (parentFragment as? TripnoteNoteDetailFragment)?.updateNote(it, true)
                    timeReloaded = System.currentTimeMillis()
                }
            }
        })
        // Rebuilds the displayed list from the full emission. With [spot A, article B], the "spot"
        // tab yields [A] and the all tab (null) yields [A, B], sorted by
        // TripnoteClipModel.comparator.
        tripnoteViewModel.tripnoteRelationClipListLiveData.observe(viewLifecycleOwner, {
            it?.let { clipLinkList ->
                clipList.clear()

                if (clipLinkList.isNotEmpty()) {
                    clipLinkList.filter { clipLink ->
                        clipLink.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL
                    }.forEach { clipLink ->
                        clipList.add(clipLink)
                    }
                }

                // Exactly one of the empty placeholder or the list header is shown, depending on
                // whether the filtered list has items.
                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                    binding.layoutClipTitle.visibility = View.VISIBLE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
                clipList.sortWith(TripnoteClipModel.comparator)


                clipAdapter?.notifyDataSetChanged()

                // The note keeps the unfiltered list. The tab handlers read clipList back from the
                // note LiveData value, which is the same object stored in note by the note
                // observer, so switching tabs can refilter without a network call.
                note?.let {
                    it.clipList.clear()

                    it.clipList.addAll(clipLinkList)
                    this.sendEventOnShowTripnote()
                    (parentFragment as? TripnoteNoteDetailFragment)?.updateNote(it)
                    timeReloaded = System.currentTimeMillis()
                }
            }
        })

        // Result of updateTripnoteClipOnNote: a positive value counts as success. On success the
        // clip is dropped locally and the list is refetched. The result is also stored under
        // "result_mod_relation", the parent's note and timeUpdatedClip are updated, and two events
        // are logged. Any other value shows a generic error dialog.
        tripnoteViewModel.isUpdateNoticeRelationLiveData.observe(viewLifecycleOwner, {
            it?.let { result ->
                if (result > 0) {
                    clipList.remove(targetClip)
                    clipAdapter?.notifyDataSetChanged()

                    tripnoteViewModel.fetchTripnoteRelationClipList(targetNoteId!!, TAB_CLIP_ALL)

                    if (resultBundle == null) {
                        resultBundle = bundleOf()
                    }
                    resultBundle!!.putInt("result_mod_relation", result)

                    note?.let {
                        it.clipList.remove(targetClip)

                        (parentFragment as? TripnoteNoteDetailFragment)?.updateNote(it)
                    }

                    (parentFragment as? TripnoteNoteDetailFragment)?.timeUpdatedClip = System.currentTimeMillis()

                    // Both events need the note and the clip, and receive one-element lists of the
                    // clip's articleId and mgCd, with null turned into an empty string.
                    if (note != null && targetClip != null) {
                        TripnoteUtil.sendEventOnUnassociatedClipsWithNote(
                                requireActivity().application,
                                note!!,
                                listOf(targetClip!!.data.articleId.orEmpty()),
                                listOf(targetClip!!.data.mgCd.orEmpty()),
                                "個別旅ノート＞クリップ＞この旅ノートから削除ボタン",
                                "旅程連携削除アラート"
                        )
                        TripnoteUtil.sendEventOnDeletedPlan(
                                requireActivity().application,
                                note!!,
                                listOf(targetClip!!.data.articleId.orEmpty()),
                                listOf(targetClip!!.data.mgCd.orEmpty()),
                                "旅ノート（個別）"
                        )
                    }

                    // Cleared only after the events, because they read targetClip. The return
                    // skips the error dialog below.
                    targetClip = null
                    return@let
                }

                targetClip = null

                val dialog = MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                dialog.showDialog(childFragmentManager)
            }
        })
        //endregion

        binding.listClip.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Rows animate in with the fall_down animation, each row starting after a delay of 0.2 of
        // the animation's length.
        binding.listClip.layoutAnimation = LayoutAnimationController(
                AnimationUtils.loadAnimation(activity, R.anim.fall_down),
                0.2f
        )

        clipAdapter = TripnoteClipAdapter(clipList, object : TripnoteClipAdapter.OnClipClickListener {
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                // Every tap path checks connectivity first and stops at the no-network dialog.
                if (!mainActivity.isNetworkAvailable) {
                    mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return
                }

                // A clip flagged deleted cannot be opened, so the user is offered its removal
                // instead. A "spot" clip gets the spot title and any other type gets the article
                // title.
                if (item.data.deletedFlg == true) { // dialog error
                    val title: String
                    if (item.data.memberClipType == "spot") {
                        title = getString(R.string.tripnote_clip_dialog_invalid_spot_title)
                    } else {
                        title = getString(R.string.tripnote_clip_dialog_invalid_article_title)
                    }

                    val dialog = MappleDialog()
                            .setTitle(title)
                            .setActionTwo(R.string.cancel, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                                override fun onClick() {
                                }
                            })
                            .setActionOne(R.string.btn_delete, R.color.textRed, object : MappleDialog.OnClickListener {
                                override fun onClick() {
                                    // Same unlink call as the menu delete. It assumes tabinoteId
                                    // and clipId are non-null, and its result arrives in the
                                    // isUpdateNoticeRelationLiveData observer.
                                    if (note == null) return

                                    targetClip = item
                                    targetClip!!.deleteFlg = true
                                    tripnoteViewModel.updateTripnoteClipOnNote(
                                            targetClip!!.data.tabinoteClipId,
                                            note!!.data.tabinoteId!!,
                                            targetClip!!.data.clipId!!,
                                            targetClip!!.deleteFlg
                                    )
                                }
                            })
                    dialog.showDialog(childFragmentManager)
                } else {
                    // A spot opens SpotDetails by mgCd. An article opens CardDetails with a
                    // response object that carries only aId. Any other type does nothing. Both
                    // open on the grandparent's fragment manager with a back-stack entry.
                    if (item.data.memberClipType == "spot") { // navigate spot
                        val bundle = Bundle()
                        bundle.putString("mgCd", item.data.mgCd)
                        bundle.putString("caller", TripnoteNoteDetailClipFragment::class.simpleName)
                        bundle.putString("displaySource", "TripnoteNoteDetailClipFragment")

                        Navigation.openFragmentWithBackStack(
                                parentFragment?.parentFragmentManager,
                                SpotDetails.newInstance(bundle),
                                R.id.bottom_container,
                                "spotdetail"
                        )
                    } else if (item.data.memberClipType == "article") { // navigate article
                        val bundle = Bundle()
                        bundle.putSerializable("response", BdashArticlesResponse().apply {
                            aId = item.data.articleId
                        })
                        bundle.putString("caller", TripnoteNoteDetailClipFragment::class.simpleName)
                        bundle.putString("displaySource", "TripnoteNoteDetailClipFragment")

                        Navigation.openFragmentWithBackStack(
                                parentFragment?.parentFragmentManager,
                                CardDetails.newInstance(bundle),
                                R.id.bottom_container,
                                "articledetail"
                        )
                    }
                }
            }
            // Remembers the row's clip and places the floating menu near the tapped view. If the
            // view is at screen y 600 and 120 px tall and convertDpToPixel(48F) returns 96, the
            // top margin becomes 600 - 120 + 96 = 576.
            override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
                targetClip = item

                // update position menu
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                var marginTop: Int = location[1] - view.height
                marginTop += requireContext().convertDpToPixel(48F)
                val layoutParams = binding.layoutMenuClip.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = marginTop

                // fadeView is called here only while the menu is hidden, and in the close paths
                // only while it is shown, so each call flips its state.
                if (binding.layoutMenuClip.visibility != View.VISIBLE) {
                    TripnoteUtil.fadeView(binding.layoutMenuClip)
                }
                // The full-screen closer catches taps outside the menu and closes it.
                binding.layoutMenuCloser.visibility = View.VISIBLE
            }
        }, true)

        binding.listClip.adapter = clipAdapter

        //region Setup Events
        binding.menuDeleteClip.setSafeOnClickListener {
            // The menu is closed before anything else, even when there is no target clip.
            if (binding.layoutMenuClip.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuClip)
            }
            binding.layoutMenuCloser.visibility = View.GONE

            if (targetClip == null) return@setSafeOnClickListener

            // Each tap on delete also starts a fresh note fetch, separate from the dialog.
            targetNoteId?.let {
                tripnoteViewModel.fetchTripnoteNote(it)
            }

            val messageBuilder: Spanned? = targetClip!!.let {
                when (it.data.planRegisteredFlg) {
                    true -> {
                        val tripnoteNote = TripnoteNoteModel(
                                requireContext(),
                                null,
                                null,
                                getString(R.string.tripnote_plan),
                                null,
                                null,
                                null
                        )

                        return@let TripnoteUtil.buildMessageOnDeleteClipDialog(requireContext(), listOf(tripnoteNote))
                    }
                    else -> {
                        return@let TripnoteUtil.buildMessageOnDeleteClipDialog(requireContext(), null)
                    }
                }
            }

            // Cancel drops the target clip. Delete marks it and sends the unlink request, and the
            // outcome is handled by the isUpdateNoticeRelationLiveData observer.
            val dialog = MappleDialog()
                    .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                    .setMessage(messageBuilder)
                    .setActionTwo(R.string.cancel, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            targetClip = null
                        }
                    })
                    .setActionOne(R.string.btn_delete, R.color.textRed, object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            // Checked again because targetClip can be cleared (by closeMenu or the
                            // closer) while the dialog is open.
                            if (note != null && targetClip != null) {
                                targetClip!!.deleteFlg = true
                                tripnoteViewModel.updateTripnoteClipOnNote(
                                        targetClip!!.data.tabinoteClipId,
                                        note!!.data.tabinoteId!!,
                                        targetClip!!.data.clipId!!,
                                        targetClip!!.deleteFlg
                                )
                            }
                        }
                    })
            dialog.showDialog(childFragmentManager)
        }
        // Tapping outside the menu abandons the chosen clip and hides the menu.
        binding.layoutMenuCloser.setSafeOnClickListener {
            targetClip = null

            if (binding.layoutMenuClip.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuClip)
            }
            binding.layoutMenuCloser.visibility = View.GONE
        }

        // Opens the clip-add screen for this note; btnAddAllClip below does the same.
        binding.txtAddClip.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            Navigation.openFragmentWithBackStack(
                    parentFragment?.parentFragmentManager,
                    TripnoteClipAddFragment.newInstance(bundleOf("note_id" to targetNoteId)),
                    R.id.bottom_container,
                    TripnoteClipAddFragment::class.simpleName
            )
        }

        // The three tab handlers share one shape: set currentTab, style the chosen tab, set the
        // empty-state texts, then refilter. A separator is shown only between two unselected tabs:
        // sep23 when tab 1 is chosen, sep12 when tab 3 is chosen, neither for tab 2.
        binding.tabClip1.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            currentTab = TAB_CLIP_ALL

            binding.tabClip1.apply {
                setBackgroundResource(R.drawable.tab_item2)
                setTextColor(Color.BLACK)
            }
            binding.tabClipSep12.visibility = View.INVISIBLE

            binding.tabClip2.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
            binding.tabClipSep23.visibility = View.VISIBLE

            binding.tabClip3.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }

            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_all_title2)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_all_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_all)

            // With no cached note clips, the full list is fetched and the clip observer applies
            // the new currentTab. Otherwise the cached list is refiltered here with the same rules
            // as that observer.
            val clipLinkList = tripnoteViewModel.tripnoteNoteLiveData.value?.clipList
            if (clipLinkList == null) {
                targetNoteId?.let {
                    tripnoteViewModel.fetchTripnoteRelationClipList(it, TAB_CLIP_ALL)
                }
            } else {
                clipList.clear()

                if (clipLinkList.isNotEmpty()) {
                    clipLinkList.filter {
                        it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL
                    }.forEach {
                        clipList.add(it)
                    }
                }

                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                    binding.layoutClipTitle.visibility = View.VISIBLE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
                clipList.sortWith(TripnoteClipModel.comparator)


                clipAdapter?.notifyDataSetChanged()


                // Logs the show event directly, so isDuplicateSendEvent does not suppress it, and
                // maps the tab to its label: article, spot, or all for null.
                note?.let {
                    TripnoteUtil.sendEventOnShowTripnote(
                            requireActivity().application,
                            it,
                            "クリップ",
                            when(currentTab) {
                                TAB_CLIP_ARTICLE -> "記事"
                                TAB_CLIP_SPOT -> "スポット"
                                else -> "すべて"
                            },
                            null,
                            null,
                            null
                    )
                }
            }
        }
        // Spot tab: same flow as the all tab, filtering for "spot".
        binding.tabClip2.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            currentTab = TAB_CLIP_SPOT

            binding.tabClip1.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
            binding.tabClipSep12.visibility = View.INVISIBLE

            binding.tabClip2.apply {
                setBackgroundResource(R.drawable.tab_item2)
                setTextColor(Color.BLACK)
            }
            binding.tabClipSep23.visibility = View.INVISIBLE

            binding.tabClip3.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }

            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_spot_title2)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_spot_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_spot)

            val clipLinkList = tripnoteViewModel.tripnoteNoteLiveData.value?.clipList
            if (clipLinkList == null) {
                targetNoteId?.let {
                    tripnoteViewModel.fetchTripnoteRelationClipList(it, TAB_CLIP_ALL)
                }
            } else {
                clipList.clear()

                if (clipLinkList.isNotEmpty()) {
                    clipLinkList.filter {
                        it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL
                    }.forEach {
                        clipList.add(it)
                    }
                }

                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                    binding.layoutClipTitle.visibility = View.VISIBLE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
                clipList.sortWith(TripnoteClipModel.comparator)


                clipAdapter?.notifyDataSetChanged()


                note?.let {
                    TripnoteUtil.sendEventOnShowTripnote(
                            requireActivity().application,
                            it,
                            "クリップ",
                            when(currentTab) {
                                TAB_CLIP_ARTICLE -> "記事"
                                TAB_CLIP_SPOT -> "スポット"
                                else -> "すべて"
                            },
                            null,
                            null,
                            null
                    )
                }
            }
        }
        // Article tab: same flow as the all tab, filtering for "article".
        binding.tabClip3.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            currentTab = TAB_CLIP_ARTICLE

            binding.tabClip1.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
            binding.tabClipSep12.visibility = View.VISIBLE

            binding.tabClip2.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            }
            binding.tabClipSep23.visibility = View.INVISIBLE

            binding.tabClip3.apply {
                setBackgroundResource(R.drawable.tab_item2)
                setTextColor(Color.BLACK)
            }

            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_article_title2)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_article_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_article)

            val clipLinkList = tripnoteViewModel.tripnoteNoteLiveData.value?.clipList
            if (clipLinkList == null) {
                targetNoteId?.let {
                    tripnoteViewModel.fetchTripnoteRelationClipList(it, TAB_CLIP_ALL)
                }
            } else {
                clipList.clear()

                if (clipLinkList.isNotEmpty()) {
                    clipLinkList.filter {
                        it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL
                    }.forEach {
                        clipList.add(it)
                    }
                }

                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                    binding.layoutClipTitle.visibility = View.VISIBLE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                    binding.layoutClipTitle.visibility = View.GONE
                }
                clipList.sortWith(TripnoteClipModel.comparator)


                clipAdapter?.notifyDataSetChanged()

                note?.let {
                    TripnoteUtil.sendEventOnShowTripnote(
                            requireActivity().application,
                            it,
                            "クリップ",
                            when(currentTab) {
                                TAB_CLIP_ARTICLE -> "記事"
                                TAB_CLIP_SPOT -> "スポット"
                                else -> "すべて"
                            },
                            null,
                            null,
                            null
                    )
                }
            }
        }

        // Same destination and argument as txtAddClip.
        binding.btnAddAllClip.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            Navigation.openFragmentWithBackStack(
                    parentFragment?.parentFragmentManager,
                    TripnoteClipAddFragment.newInstance(bundleOf("note_id" to targetNoteId)),
                    R.id.bottom_container,
                    TripnoteClipAddFragment::class.simpleName
            )
        }
        // Pops the grandparent manager's back stack up to and including its first entry, which
        // empties it, then switches the main activity to the SEARCH tab. Nothing happens without a
        // parent fragment.
        binding.btnSearchClip.setSafeOnClickListener {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            parentFragment?.let {
                val parentFragmentManager = it.parentFragmentManager
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack(
                            parentFragmentManager.getBackStackEntryAt(0).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }

                (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundleOf())
            }
        }
        //endregion

        arguments?.let {
            // getInt returns 0 for a missing key, so a missing or non-positive id leaves
            // targetNoteId null.
            val noteId = it.getInt("note_id")
            if (noteId > 0) {
                targetNoteId = noteId
            }
        }

        // Results are sent on the grandparent's manager under "result" plus this class's simple
        // name. The listener is tied to the view lifecycle, so it is removed when the view is
        // destroyed.
        parentFragment?.parentFragmentManager?.setFragmentResultListener(
                "result"+TripnoteNoteDetailClipFragment::class.simpleName,
                viewLifecycleOwner
        ) { _, bundle: Bundle ->
            Log.d("■", "TripnoteNoteDetailClipFragment.setFragmentResultListener: bundle:$bundle")

            if (resultBundle == null) {
                resultBundle = bundle
            } else {
                resultBundle!!.putAll(bundle)
            }

            // The note itself changed. If clip keys came with it, note is cleared so the observer
            // replaces the note and chains the clip fetch; otherwise only the note is reloaded. In
            // both cases the next show event is suppressed.
            if (bundle.containsKey("result_mod_note")) {
                if (targetNoteId != null) {
                    if (!mainActivity.isNetworkAvailable) {
                        mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                        return@setFragmentResultListener
                    }

                    // Fetches run only while the data manager holds a non-empty access token.
                    if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                        if (bundle.containsKey("result_add_clip") ||
                                bundle.containsKey("result_mod_relation") ||
                                bundle.containsKey("result_del_clip") ||
                                bundle.containsKey("result_show_clip")) {
                            note = null
                        } else {
                            fetchTypeNoteOnly = true
                        }
                        tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
                        isDuplicateSendEvent = true
                    }
                }
            } else {
                // Only clips changed: refetch the clip list. The parent's timeUpdatedClip is
                // stamped for add, modify and delete results, but not for "result_show_clip".
                if (bundle.containsKey("result_add_clip") ||
                        bundle.containsKey("result_mod_relation") ||
                        bundle.containsKey("result_del_clip") ||
                        bundle.containsKey("result_show_clip")) {
                    if (targetNoteId != null) {
                        if (!mainActivity.isNetworkAvailable) {
                            mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                            return@setFragmentResultListener
                        }

                        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                            tripnoteViewModel.fetchTripnoteRelationClipList(targetNoteId!!, TAB_CLIP_ALL)
                            isDuplicateSendEvent = true
                            if (bundle.containsKey("result_add_clip") ||
                                    bundle.containsKey("result_mod_relation") ||
                                    bundle.containsKey("result_del_clip")) {
                                (parentFragment as? TripnoteNoteDetailFragment)?.timeUpdatedClip = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        Log.d("■", "TripnoteNoteDetailClipFragment.onResume")
        super.onResume()

        // Both loading flags drive one progress bar. It is hidden here when neither flag is true.
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true &&
            tripnoteViewModel.isLoadingClipLiveData.value != true) {
            binding.prgListClip.visibility = View.GONE
        }

        // Cached path: bring the placeholder and header in line with clipList, then click the
        // current tab to refilter the cached clips and log the event, and return without fetching.
        if (isEnableCache) {
            isEnableCache = false

            if (clipList.isEmpty() && binding.layoutNothingClip.visibility != View.VISIBLE) {
                binding.layoutNothingClip.visibility = View.VISIBLE
                binding.layoutClipTitle.visibility = View.GONE
            }
            if (clipList.isNotEmpty() && binding.layoutClipTitle.visibility != View.VISIBLE) {
                binding.layoutNothingClip.visibility = View.GONE
                binding.layoutClipTitle.visibility = View.VISIBLE
            }

            // No else branch is needed, since currentTab only ever holds one of these three
            // values.
            when(currentTab) {
                TAB_CLIP_ALL -> binding.tabClip1.performClick()
                TAB_CLIP_SPOT -> binding.tabClip2.performClick()
                TAB_CLIP_ARTICLE -> binding.tabClip3.performClick()
            }

            return
        }

        // Full reload: clearing note makes the note observer replace rather than merge, and its
        // emission then chains the clip-list fetch.
        if (targetNoteId != null) {
            if (!mainActivity.isNetworkAvailable) {
                mainActivity.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                return
            }

            if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                note = null
                tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
            }
        }
    }

    /**
     * Keeps known clips when the incoming note has none. If the current note has 3 clips and the
     * new one has 0, the new note receives those 3; a new note with clips, or no current note, is
     * taken as it is.
     */
    override fun refresh(note: TripnoteNoteModel) {
        if (this.note != null && note.clipList.isEmpty()) {
            val clips = this.note!!.clipList
            this.note = note
            this.note!!.clipList.addAll(clips)
        } else {
            this.note = note
        }
    }

    /**
     * Drops the chosen clip, hides the menu and the closer, and returns true only when a visible
     * menu was actually hidden.
     */
    override fun closeMenu(): Boolean {
        targetClip = null

        var isClosed = false
        if (binding.layoutMenuClip.visibility == View.VISIBLE) {
            isClosed = true
            TripnoteUtil.fadeView(binding.layoutMenuClip)
        }
        binding.layoutMenuCloser.visibility = View.GONE

        return isClosed
    }

    /**
     * Swallows exactly one call after a result-triggered refetch. Otherwise it logs using the
     * parent's note, not this.note, and only while the parent's isInitialSendEvent is true.
     */
    override fun sendEventOnShowTripnote() {
        if (isDuplicateSendEvent) {
            isDuplicateSendEvent = false
            return
        }

        (parentFragment as? TripnoteNoteDetailFragment)?.note?.let {
            if ((parentFragment as TripnoteNoteDetailFragment).isInitialSendEvent) {
                TripnoteUtil.sendEventOnShowTripnote(
                        requireActivity().application,
                        it,
                        "クリップ",
                        when(currentTab) {
                            TAB_CLIP_ARTICLE -> "記事"
                            TAB_CLIP_SPOT -> "スポット"
                            else -> "すべて"
                        },
                        null,
                        null,
                        null
                )
            }
        }
    }
}
