/*
 * Shows the user's clips in a selectable, tab-filtered list and submits the checked ones either as
 * clips linked to a trip note or as items added to a plan group. Each fetched list passes from the
 * view model's LiveData into allClipList, which holds every non-deleted clip and its check state.
 * clipList is the filtered, sorted subset that the adapter displays. The Next button sends the
 * checked clips to the view model, and the matching result LiveData pops the back stack with a
 * result bundle and sends a navigation event. The arguments are read in onViewCreated, after the
 * adapter exists, and onResume starts the fetches that depend on them.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteClipAddFragmentBinding
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteClipAddFragment : Fragment() {

    companion object {
        fun newInstance(): TripnoteClipAddFragment {
            return TripnoteClipAddFragment()
        }
        /**
         * The bundle may carry note_id, view_mode_add_clip, group_id, sort and tap_button, all of
         * which are read later in this class.
         */
        fun newInstance(bundle: Bundle): TripnoteClipAddFragment {
            val fragment = TripnoteClipAddFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val TAB_CLIP_SPOT = "spot"
        private const val TAB_CLIP_ARTICLE = "article"
        /**
         * Its type is Nothing?, so the "all" tab is a null currentTab, and null is also the tab
         * value passed to both fetch calls in onResume.
         */
        private val TAB_CLIP_ALL = null
        /**
         * It is read from an integer resource through the application context on first use, so it
         * does not depend on this fragment being attached.
         */
        private val CHECK_MAX_SIZE: Int by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_add_check_max_size) }
    }

    //ビューバインディング
    private var _binding: TripnoteClipAddFragmentBinding? = null
    /**
     * It throws outside the span from onCreateView to onDestroyView, so observers and click
     * listeners must use it only while the view exists.
     */
    private val binding get() = _binding!!

    //呼び出し元アクティビティ
    private var mainActivity: MainActivity? = null

    /**
     * It is disposed in onDestroyView and is never recreated for this fragment instance.
     */
    private val compositeDisposable = CompositeDisposable()

    //ビューモデル
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * It is non-null only between onCreateView and onDestroyView, the same window as binding.
     */
    private val tripnoteViewModel get() = _tripnoteViewModel!!

    //クリップリスト
    private val clipList = mutableListOf<TripnoteClipModel>()
    //クリップリストのアダプター
    private var clipAdapter: TripnoteClipAddAdapter? = null
    //現在選択タブ
    private var currentTab: String? = TAB_CLIP_ALL

    //全クリップリスト
    private val allClipList: MutableList<TripnoteClipModel> = mutableListOf()
    //追加対象の旅ノートID
    private var targetNoteId: Int? = null
    //追加対象のグループID
    private var targetGroupId: Int? = null
    //追加対象のソート項番
    private var targetSort: Int? = null
    //表示モード
    private var viewMode = TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_ALL_CLIP

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteClipAddFragment: onCreateView")
        mainActivity = requireActivity() as MainActivity
        _binding = TripnoteClipAddFragmentBinding.inflate(inflater, container, false)
        // Passing the fragment as the owner gives this screen its own view model instance rather
        // than one shared with the activity.
        _tripnoteViewModel = this.let { ViewModelProvider(it)[TripnoteViewModel::class.java] }
        return binding.root
    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteClipAddFragment: onDestroyView")
        super.onDestroyView()
        // After the view is gone, the view model's data is cleared and every reference to the
        // view, the activity and the adapter is dropped, so nothing outlives the view.
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        clipAdapter = null
        mainActivity = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteClipAddFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        tripnoteViewModel?.context = requireContext()
        if(this.activity?.application is MappleApplication) {
            // The data manager is injected only when the host application is the expected type,
            // and onResume reads its accessToken.
            tripnoteViewModel.dataManager = (this.activity?.application as MappleApplication).dataManager
        }
        tripnoteViewModel.rootView = binding.root

        // The progress bar follows the loading flag, and a null value leaves it unchanged.
        tripnoteViewModel.isLoadingClipLiveData.observe(viewLifecycleOwner) {
            it?.let { isLoading ->
                //くるくるの表示制御
                binding.prgListClip.visibility = if(isLoading) View.VISIBLE else View.GONE
            }
        }

        // The general clip list feeds allClipList here, and the relation-list observer below
        // repeats the same merge when viewMode is not the all-clip mode.
        tripnoteViewModel.tripnoteClipListLiveData.observe(viewLifecycleOwner) {
            it?.let { fetchedList ->
                var newClipList = fetchedList.filter { item -> (item.data.deletedFlg != true) }
                if(newClipList.isNotEmpty()) {
                    binding.txtTitleClip.visibility = View.VISIBLE
                    binding.tabClipParent.visibility = View.VISIBLE

                    clipList.clear()

                    //クリップリスト更新
                    if(newClipList.isNotEmpty()) {
                        // Check marks survive a reload because each new clip copies checkFlg from
                        // the old entry with the same clipId before allClipList is replaced. For
                        // example, if clip 7 was checked and a refetch returns a fresh clip 7, the
                        // fresh one stays checked.
                        newClipList.forEach { newClip ->
                            allClipList.find { it.data.clipId == newClip.data.clipId }?.let { oldClip ->
                                newClip.checkFlg = oldClip.checkFlg
                            }
                        }
                        allClipList.clear()
                        allClipList.addAll(newClipList)

                        // Only the current tab's clips reach the adapter. A currentTab of "spot"
                        // keeps clips whose memberClipType is "spot", and a null currentTab keeps
                        // every clip.
                        newClipList = allClipList.filter { item ->
                            (item.data.memberClipType == currentTab) || (currentTab == TAB_CLIP_ALL)
                        }
                        newClipList.forEach {
                            clipList.add(it)
                        }
                    }
                    else {
                        allClipList.clear()
                    }

                    if(clipList.isNotEmpty()) {
                        binding.layoutNothingClip.visibility = View.GONE
                    }
                    else {
                        binding.layoutNothingClip.visibility = View.VISIBLE
                    }
                    // Sorting happens after filtering, so the adapter always sees clipList in
                    // comparator order.
                    clipList.sortWith(TripnoteClipModel.comparator)
                    clipAdapter?.notifyDataSetChanged()
                }
                else {
                    // When no non-deleted clip is left, the title and tabs are hidden and the
                    // empty-state layout is shown. Clearing allClipList also drops every check
                    // mark.
                    allClipList.clear()
                    clipList.clear()
                    clipAdapter?.notifyDataSetChanged()
                    binding.txtTitleClip.visibility = View.GONE
                    binding.tabClipParent.visibility = View.GONE
                    binding.layoutNothingClip.visibility = View.VISIBLE
                }
            }
        }

        // This receives the result of updateTripnoteClipsOnNote, which the Next button triggers
        // outside plan mode.
        tripnoteViewModel.isUpdateNoticeRelationLiveData.observe(viewLifecycleOwner) {
            it?.let { result ->
                if(result > 0) {
                    // result is the view model's notice value; zero or less takes the
                    // error-dialog branch.
                    allClipList.filter { clip -> clip.checkFlg }.asReversed().forEach {
                        //何もしない
                    }

                    // The bundle travels back to the clip detail fragment through
                    // TripnoteUtil.popBackStack.
                    val returnData = bundleOf(
                        "result_mod_relation" to result,
                        "result_any_tabinote_registered_flg" to true
                    )

                    //クリップから戻る
                    TripnoteUtil.popBackStack(parentFragmentManager,
                        TripnoteNoteDetailClipFragment::class.simpleName, returnData
                    )

                    //ナビゲーションイベント
                    tripnoteViewModel.tripnoteNoteLiveData.value?.let { note ->
                        val eventArticleIdList = mutableListOf<String>()
                        val eventMgCdList = mutableListOf<String>()

                        // For each checked clip, a non-empty articleId is reported; otherwise a
                        // non-empty mgCd is reported. A clip with both is reported only by
                        // articleId, and a clip with neither is not reported.
                        allClipList.filter { clip -> clip.checkFlg }.forEach { clip ->
                            if(!clip.data.articleId.isNullOrEmpty()) {
                                eventArticleIdList.add(clip.data.articleId!!)
                            }
                            else if(!clip.data.mgCd.isNullOrEmpty()) {
                                eventMgCdList.add(clip.data.mgCd!!)
                            }
                        }
                        // The event is sent only if the note LiveData already holds a value;
                        // onResume fetches that value.
                        TripnoteUtil.sendEventOnAssociateClipsWithNote(requireActivity().application,
                            note, eventArticleIdList, eventMgCdList,
                            "個別旅ノート＞追加ボタン", "クリップを追加")
                    }
                }
                else {
                    val errorDialog = MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    errorDialog.showDialog(childFragmentManager)
                }
            }
        }

        // In the all-clip mode this list is not shown; the Next button still reads it to find
        // clips that are already linked to the note.
        tripnoteViewModel.tripnoteRelationClipListLiveData.observe(viewLifecycleOwner) {
            it?.let { fetchedList ->
                if(viewMode != TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_ALL_CLIP) {
                    var newClipList = fetchedList.filter { item ->
                        (item.data.deletedFlg != true)
                    }
                    if(newClipList.isNotEmpty()) {
                        binding.txtTitleClip.visibility = View.VISIBLE
                        binding.tabClipParent.visibility = View.VISIBLE

                        clipList.clear()

                        //クリップリスト更新
                        if(newClipList.isNotEmpty()) {
                            newClipList.forEach { newClip ->
                                allClipList.find { it.data.clipId == newClip.data.clipId }?.let { oldClip ->
                                    newClip.checkFlg = oldClip.checkFlg
                                }
                            }
                            allClipList.clear()
                            allClipList.addAll(newClipList)

                            newClipList = allClipList.filter { item ->
                                (item.data.memberClipType == currentTab) || (currentTab == TAB_CLIP_ALL)
                            }
                            newClipList.forEach {
                                clipList.add(it)
                            }
                        }
                        else {
                            allClipList.clear()
                        }

                        if(clipList.isNotEmpty()) {
                            binding.layoutNothingClip.visibility = View.GONE
                        }
                        else {
                            binding.layoutNothingClip.visibility = View.VISIBLE
                        }
                        clipList.sortWith(TripnoteClipModel.comparator)
                        clipAdapter?.notifyDataSetChanged()
                    }
                    else {
                        allClipList.clear()
                        clipList.clear()
                        clipAdapter?.notifyDataSetChanged()
                        binding.txtTitleClip.visibility = View.GONE
                        binding.tabClipParent.visibility = View.GONE
                        binding.layoutNothingClip.visibility = View.VISIBLE
                    }
                }
            }
        }

        // This receives the result of addTripnotePlan, which the Next button triggers in plan
        // mode.
        tripnoteViewModel.isUpdateNoticePlanAddLiveData.observe(viewLifecycleOwner) {
            it?.let { result ->
                if(result > 0) {
                    // Only checked clips that have a tabinoteClipId are returned, as an IntArray
                    // of those ids.
                    val resultAddPlan = allClipList.filter { clip ->
                        clip.checkFlg && (clip.data.tabinoteClipId != null)
                    }.map { it.data.tabinoteClipId!! }.toIntArray()

                    val returnData = bundleOf(
                        "result_add_plan" to resultAddPlan,
                    )

                    //プランから戻る
                    TripnoteUtil.popBackStack(parentFragmentManager,
                        TripnoteNoteDetailPlanFragment::class.simpleName, returnData
                    )

                    //ナビゲーションイベント
                    tripnoteViewModel.tripnoteNoteLiveData.value?.let { note ->
                        val eventArticleIdList = mutableListOf<String>()
                        val eventMgCdList = mutableListOf<String>()

                        allClipList.filter { clip -> clip.checkFlg }.forEach { clip ->
                            if(!clip.data.articleId.isNullOrEmpty()) {
                                eventArticleIdList.add(clip.data.articleId!!)
                            }
                            else if(!clip.data.mgCd.isNullOrEmpty()) {
                                eventMgCdList.add(clip.data.mgCd!!)
                            }
                        }

                        // The tap_button argument is passed through as-is, and an empty string is
                        // used when it is absent.
                        TripnoteUtil.sendEventOnAddedPlan(requireActivity().application,
                            note, eventArticleIdList, eventMgCdList,
                            arguments?.getString("tap_button") ?:  "" )
                    }
                }
                else {
                    val errorDialog = MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    errorDialog.showDialog(childFragmentManager)
                }
            }
        }

        binding.listClip.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val resId = R.anim.fall_down
        val animation = AnimationUtils.loadAnimation(activity, resId)
        val controller = LayoutAnimationController(animation)
        // Each row starts its fall-down animation 0.2 of the animation's duration after the
        // previous row.
        controller.delay = 0.2f
        binding.listClip.layoutAnimation = controller
        // The adapter holds clipList itself, so every change to clipList must be followed by a
        // notify call on the adapter.
        clipAdapter = TripnoteClipAddAdapter(clipList, object : TripnoteClipAddAdapter.OnClipAddClickListener {
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                // Clips whose searchTabinoteRegisteredFlg is true ignore taps; a null flag leaves
                // them selectable.
                if(item.data.searchTabinoteRegisteredFlg != true) {
                    //最大クリップ数上限
                    var cnt = allClipList.filter { clip -> clip.checkFlg }.size
                    // Once the count reaches CHECK_MAX_SIZE, only an already-checked clip can be
                    // toggled, which unchecks it. An unchecked clip tapped at the limit stays
                    // unchanged.
                    if(cnt < CHECK_MAX_SIZE || item.checkFlg) {
                        item.checkFlg = !item.checkFlg
                        clipAdapter?.notifyItemChanged(pos)
                        if(item.checkFlg) {
                            cnt++
                        }
                        else {
                            cnt--
                        }
                    }

                    // The Next button looks enabled only while at least one clip is checked, but
                    // its click handler checks the selection itself.
                    if(cnt > 0) {
                        binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                    }
                    else {
                        binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color_disabled))
                    }
                }
            }
        })
        binding.listClip.adapter = clipAdapter

        //×ボタン
        binding.btnBack.setSafeOnClickListener {
            // The pop happens only when the parent back stack has an entry; otherwise the tap does
            // nothing.
            if(this.parentFragmentManager.backStackEntryCount > 0) {
                this.parentFragmentManager.popBackStack()
            }
        }

        //次へボタン
        binding.btnNext.setSafeOnClickListener lit@ {
            // Nothing is submitted unless note_id was a positive argument.
            if(targetNoteId == null) return@lit

            // The network check runs only when at least one clip is checked, so a tap with no
            // selection returns silently.
            if(allClipList.filter { clip -> clip.checkFlg }.isNotEmpty()) {
                if(!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return@lit
                }

                val clipIdList = mutableListOf<Int>()
                // allClipList is sorted here, so the submitted ids follow the comparator order
                // rather than the order in which clips were tapped.
                allClipList.sortWith(TripnoteClipModel.comparator)

                if(viewMode == TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP) {
                    // Plan mode needs both a positive group_id and a positive sort argument; if
                    // either is missing, nothing is sent.
                    if(targetGroupId != null && targetSort != null) {
                        allClipList.filter { clip -> clip.checkFlg }.forEach {
                            clipIdList.add(it.data.tabinoteClipId!!)
                        }

                        val wkArray = mutableListOf<IntArray>()
                        // Each row is [clip id, group id, sort number], and the sort numbers count
                        // up from targetSort. With targetSort 4 and checked clips 10 and 12, the
                        // rows are [10,g,4] and [12,g,5].
                        clipIdList.forEachIndexed { index, item ->
                            wkArray.add(intArrayOf(item, targetGroupId!!, targetSort!! + index))
                        }
                        tripnoteViewModel.addTripnotePlan(targetNoteId!!, wkArray)
                    }
                }
                else {
                    // currentList holds the non-deleted clips already linked to the note, taken
                    // from the last relation-list value.
                    val currentList = mutableListOf<TripnoteClipModel>()
                    tripnoteViewModel.tripnoteRelationClipListLiveData.value?.let { clipList ->
                        currentList.addAll(clipList.filter { clip -> clip.data.deletedFlg != true })
                    }

                    allClipList.forEach { clip ->
                        if(clip.checkFlg) {
                            //既に関連付け済みのクリップを探す
                            val matchClip = currentList.find { curClip ->
                                clip.data.clipId != null && clip.data.clipId == curClip.data.clipId
                            }
                            // Only checked clips that are not yet linked and have a clipId go into
                            // clipIdList.
                            if(matchClip == null) {
                                if(targetNoteId != null && clip.data.clipId != null) {
                                    clipIdList.add(clip.data.clipId!!)
                                }
                            }
                            else {
                                // A checked clip that is already linked is unchecked here, so
                                // later steps that read checkFlg, such as the event lists, leave
                                // it out.
                                Log.w("■", "TripnoteClipAddFragment.clickComplete: There was a check inconsistency.")
                                clip.checkFlg = false
                            }
                        }
                        else {
                            for(curClip in currentList) {
                                if((!clip.data.mgCd.isNullOrEmpty()) && (clip.data.mgCd == curClip.data.mgCd)) {
                                    break
                                }
                                if((!clip.data.articleId.isNullOrEmpty()) && (clip.data.articleId == curClip.data.articleId)) {
                                    break
                                }
                            }
                        }
                    }
                    // targetNoteId is non-null here because of the early return at the top of the
                    // handler.
                    tripnoteViewModel.updateTripnoteClipsOnNote(targetNoteId ?: 0, clipIdList)
                }
            }
        }

        //タブ　すべて
        binding.tabClip1.setSafeOnClickListener {
            if(!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            // Every tab refilters the already loaded allClipList without fetching again, and check
            // marks are kept because the clip objects are reused.
            currentTab = TAB_CLIP_ALL

            binding.tabClip1.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip1.setTextColor(Color.BLACK)
            // The separator next to the selected tab is hidden. With "all" selected, only the
            // separator between tabs 2 and 3 shows.
            binding.tabClipSep12.visibility = View.INVISIBLE
            binding.tabClip2.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.tabClipSep23.visibility = View.VISIBLE
            binding.tabClip3.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

            clipList.clear()
            //クリップリスト更新
            if(allClipList.isNotEmpty()) {
                allClipList.filter { item ->
                    (item.data.memberClipType == currentTab) || (currentTab == TAB_CLIP_ALL)
                }.forEach {
                    clipList.add(it)
                }
            }

            if(clipList.isNotEmpty()) {
                binding.layoutNothingClip.visibility = View.GONE
            }
            else {
                binding.layoutNothingClip.visibility = View.VISIBLE
            }
            clipList.sortWith(TripnoteClipModel.comparator)
            clipAdapter?.notifyDataSetChanged()
        }

        //タブ　スポット
        binding.tabClip2.setSafeOnClickListener {
            if(!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            currentTab = TAB_CLIP_SPOT

            binding.tabClip1.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.tabClipSep12.visibility = View.INVISIBLE
            binding.tabClip2.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip2.setTextColor(Color.BLACK)
            // With the spot tab selected, both separators touch it, so both are hidden.
            binding.tabClipSep23.visibility = View.INVISIBLE
            binding.tabClip3.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

            clipList.clear()
            //クリップリスト更新
            if(allClipList.isNotEmpty()) {
                allClipList.filter { item ->
                    (item.data.memberClipType == currentTab) || (currentTab == TAB_CLIP_ALL)
                }.forEach {
                    clipList.add(it)
                }
            }

            if(clipList.isNotEmpty()) {
                binding.layoutNothingClip.visibility = View.GONE
            }
            else {
                binding.layoutNothingClip.visibility = View.VISIBLE
            }
            clipList.sortWith(TripnoteClipModel.comparator)
            clipAdapter?.notifyDataSetChanged()
        }

        //タブ　記事
        binding.tabClip3.setSafeOnClickListener {
            if(!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            currentTab = TAB_CLIP_ARTICLE

            binding.tabClip1.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            // With the article tab selected, only the separator between tabs 1 and 2 stays
            // visible.
            binding.tabClipSep12.visibility = View.VISIBLE
            binding.tabClip2.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.tabClipSep23.visibility = View.INVISIBLE
            binding.tabClip3.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip3.setTextColor(Color.BLACK)

            clipList.clear()
            //クリップリスト更新
            if(allClipList.isNotEmpty()) {
                allClipList.filter { item ->
                    (item.data.memberClipType == currentTab) || (currentTab == TAB_CLIP_ALL)
                }.forEach {
                    clipList.add(it)
                }
            }

            if(clipList.isNotEmpty()) {
                binding.layoutNothingClip.visibility = View.GONE
            }
            else {
                binding.layoutNothingClip.visibility = View.VISIBLE
            }
            clipList.sortWith(TripnoteClipModel.comparator)
            clipAdapter?.notifyDataSetChanged()
        }

        //検索タブへ
        binding.btnSearchClip.setSafeOnClickListener {
            //バックスタックを先頭まで戻す
            if(this.parentFragmentManager.backStackEntryCount > 0) {
                // Popping inclusively to the first entry's id empties the parent back stack before
                // the main tab switches to search.
                this.parentFragmentManager.popBackStack(
                    this.parentFragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundleOf())
        }

        //旅ノートID
        arguments?.let {
            // getInt returns 0 for a missing key, so the positive check leaves targetNoteId null
            // when note_id is absent.
            val noteId = it.getInt("note_id")
            if(noteId > 0) {
                targetNoteId = noteId
            }
        }

        //表示モード
        arguments?.let {
            // A missing key gives 0, so any arguments bundle without view_mode_add_clip sets
            // viewMode to 0, not to the field's default.
            viewMode = it.getInt("view_mode_add_clip")
            // The adapter is created above in this method, so this block must stay after the
            // adapter assignment.
            clipAdapter!!.viewMode = viewMode
            if(viewMode == TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP) {
                //プランに追加
                binding.txtTitleClip.text = getString(R.string.tripnote_clip_add_plan_message)
                binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_spot_title2)
                binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_spot_message)
                binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_spot)
            }
        }

        //グループID
        arguments?.let {
            // As with note_id, a missing or non-positive group_id leaves targetGroupId null, which
            // blocks plan submission.
            val groupId = it.getInt("group_id")
            if(groupId > 0) {
                targetGroupId = groupId
            }
        }

        //ソート番号
        arguments?.let {
            // A sort value of 0 is treated like a missing one, so plan submission needs a sort of
            // 1 or more.
            val sort = it.getInt("sort")
            if(sort > 0) {
                targetSort = sort
            }
        }
    }

    override fun onResume() {
        Log.d("■", "TripnoteClipAddFragment.onResume")
        super.onResume()

        // The spinner is hidden when loading is not true, including when the flag has never been
        // set.
        if(tripnoteViewModel.isLoadingClipLiveData.value != true) {
            //くるくるの表示制御
            binding.prgListClip.visibility = View.GONE
        }

        if(targetNoteId != null) {
            // When offline, the dialog is shown and none of the fetches below start.
            if(!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                return
            }

            // The fetches run only when the data manager holds a non-empty access token.
            if(tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                // Plan mode loads only the relation list, which its observer displays. The other
                // modes load both lists: the general list for display and the relation list for
                // the already-linked check in the Next handler.
                if(viewMode == TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP) {
                    //クリップの関連性を取得
                    tripnoteViewModel.fetchTripnoteRelationClipList(targetNoteId!!, TAB_CLIP_ALL)
                }
                else {
                    //クリップを取得
                    tripnoteViewModel.fetchTripnoteClipList(TAB_CLIP_ALL, targetNoteId)
                    //クリップの関連性を取得
                    tripnoteViewModel.fetchTripnoteRelationClipList(targetNoteId!!, TAB_CLIP_ALL)
                }

                //旅ノートデータを取得
                tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
            }
        }
    }
}
