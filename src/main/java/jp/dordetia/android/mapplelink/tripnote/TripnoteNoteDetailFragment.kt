/*
 * Shows the detail screen for one trip note: a header with the title and date range, a menu to
 * edit or delete the note or open a usage page, and four tabs (clip, plan, map, memo) backed by a
 * ViewPager2. Each tab's child fragment is created lazily and cached in tabFragments. Notes
 * fetched by the view model arrive through LiveData into updateNote, which redraws the header,
 * records that the note was shown and, on its first full call, restores the last tab from
 * SharedPreferences. Results from this screen and its children collect in resultBundle, which goes
 * back to the previous fragment when leaving. onCreateView must run before onViewCreated because
 * binding and the view model are created there; onDestroyView releases them.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteDetailFragmentBinding
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog
import kotlin.math.max

/**
 * Expects to be hosted by MainActivity, because onCreateView casts requireActivity() to it without
 * a check.
 */
class TripnoteNoteDetailFragment : Fragment() {
    companion object {
        private const val SHARED_PREFERENCES_NAME = "Tripnote"
        private const val SHARED_PREFERENCES_KEY_LATEST_TAB_NOTE_DETAIL = "latest_tab_note_detail"
        /**
         * These indices match the order of tabTitleIds, the adapter's createFragment branches and
         * the tab number saved in SharedPreferences.
         */
        internal const val TAB_LAYOUT_CLIP = 0
        internal const val TAB_LAYOUT_PLAN = 1
        internal const val TAB_LAYOUT_MAP = 2
        internal const val TAB_LAYOUT_MEMO = 3

        fun newInstance() = TripnoteNoteDetailFragment()
        /**
         * Arguments read in onViewCreated are note_id (used only when above 0), and note_title,
         * note_cover, note_departure_date and note_return_date.
         */
        fun newInstance(bundle: Bundle) = TripnoteNoteDetailFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Stays false until updateNote first restores the saved tab. While it is false, onPageSelected
     * neither records the tab nor sends events. onDestroyView sets it back to false.
     */
    var isInitialSendEvent = false
        private set
    // Viewのライフサイクルと連動させるためnullable
    private var _binding: TripnoteNoteDetailFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * from the !! check.
     */
    val binding get() = _binding!!
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel get() = _tripnoteViewModel!!

    private var mainActivity: MainActivity? = null
    /**
     * Stays null when note_id is missing or not positive. Bundle.getInt returns 0 for a missing
     * key, so a missing key leaves it null.
     */
    internal var targetNoteId: Int? = null
    var note: TripnoteNoteModel? = null
        private set

    /**
     * Created on first need. It gathers result keys such as result_show_note, result_del_note,
     * result_add_note and the children's bundles, and is handed back when this screen closes.
     */
    private var resultBundle: Bundle? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * Millisecond timestamps from System.currentTimeMillis, where 0 means no update in this
     * instance. timeUpdatedNote is set only by the fragment result listener; the clip and plan
     * values are public and are not written by this class.
     */
    private var timeUpdatedNote = 0L
    var timeUpdatedClip = 0L
    var timeUpdatedPlan = 0L

    val tabTitleIds = arrayOf(
        R.string.tripnote_clip,
        R.string.tripnote_plan,
        R.string.tripnote_map,
        R.string.tripnote_memo
    )

    /**
     * One slot per tab. A slot stays null until the adapter creates that tab's page, which is why
     * lookups use safe casts and null checks.
     */
    val tabFragments: Array<Fragment?> = arrayOfNulls(tabTitleIds.size)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■", "TripnoteNoteDetailFragment: onCreateView")
        mainActivity = requireActivity() as MainActivity
        _binding = TripnoteNoteDetailFragmentBinding.inflate(inflater, container, false)
        // The provider is scoped to this fragment, not its view, so the same view model instance
        // outlives a single view.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteDetailFragment: onDestroyView")
        super.onDestroyView()
        compositeDisposable.dispose()

        // Empties every slot so that, after the view is recreated, createFragment builds new child
        // fragments instead of returning ones from the old view.
        tabFragments.forEachIndexed { index, _ ->
            tabFragments[index] = null
        }

        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
        // Resetting the flag makes the next updateNote restore the saved tab and send the show
        // event again for the new view.
        isInitialSendEvent = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteDetailFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // ViewModelに必要なデータを設定
        tripnoteViewModel.context = requireContext()
        (activity?.application as? MappleApplication)?.let { application ->
            tripnoteViewModel.dataManager = application.dataManager
        }
        tripnoteViewModel.rootView = binding.root

        // A fetched note keeps the clip list of the note already held, because isNoteOnly is true.
        // isShown=true always records result_show_note. Only the selected tab's fragment is
        // refreshed, and only if it has been created.
        tripnoteViewModel.tripnoteNoteLiveData.observe(viewLifecycleOwner){
            it?.let {
                updateNote(it, true, true)

                // 選択中タブのフラグメントが生成済みの場合のみ反映
                (tabFragments[binding.tabLayout.selectedTabPosition] as? TripnoteNoteDetailInterface)?.refresh(it)
            }
        }

        // Receives the outcome of the delete request sent from the delete dialog. A positive value
        // counts as success: the note is marked deleted, the value is stored as result_del_note,
        // and the screen pops back to the top fragment. Any other value shows a generic error
        // dialog.
        tripnoteViewModel.isUpdateNoticeNoteLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // 成功：旅ノート削除
                if (it > 0){
                    note?.deleted()
                    (resultBundle ?: bundleOf().also { bundle ->
                        resultBundle = bundle
                    }).apply {
                        putInt("result_del_note", it)
                        // The elvis operator binds tighter than the comparison, so this reads
                        // (size ?: 0) > 0. For example, a note with 3 clips also sets
                        // result_mod_relation to the same value; a note with none does not.
                        if (note?.clipList?.size ?: 0 > 0) {
                            putInt("result_mod_relation", it)
                        }
                    }
                    TripnoteUtil.popBackStack(parentFragmentManager, TripnoteTopFragment::class.simpleName, resultBundle)

                    // note削除なのでclip、route、noteのイベント送信する
                    note?.let{ note ->
                        TripnoteUtil.sendEventOnUnassociatedClipsWithNote(
                            requireActivity().application,
                            note,
                            note.clipList.mapNotNull{it.data.articleId},
                            note.clipList.mapNotNull{it.data.mgCd},
                            "個別旅ノートヘッダー＞旅ノート削除ボタン",
                            "旅ノート削除アラート"
                        )
                        TripnoteUtil.sendEventOnDeletedPlan(
                            requireActivity().application,
                            note,
                            note.clipList.mapNotNull{it.data.articleId},
                            note.clipList.mapNotNull{it.data.mgCd},
                            "旅ノート（個別）"
                        )
                        TripnoteUtil.sendEventOnDeleteNote(
                            requireActivity().application,
                            note
                        )
                    }
                }
                else {
                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                }
            }
        }

        // Does nothing when the parent back stack is empty; otherwise it merges the tab results
        // and decides where to return.
        binding.btnBack.setSafeOnClickListener {
            if (parentFragmentManager.backStackEntryCount > 0) {
                // 子フラグメントの結果バンドル回収
                tabFragments.forEach {
                    (it as? TripnoteNoteDetailInterface)?.run {
                        // For each created tab that implements the interface, the bundle resolved
                        // inside run is merged into this fragment's resultBundle, which is created
                        // if still null.
                        resultBundle?.let { resultBundle ->
                            if (this@TripnoteNoteDetailFragment.resultBundle == null) {
                                this@TripnoteNoteDetailFragment.resultBundle = Bundle()
                            }
                            this@TripnoteNoteDetailFragment.resultBundle?.putAll(resultBundle)
                        }
                    }
                }

                // 旅ノート新規作成用
                if (parentFragmentManager.findFragmentByTag(TripnoteNoteEditFragment::class.simpleName) != null) {
                    (resultBundle ?: bundleOf().also { bundle ->
                        resultBundle = bundle
                    }).putInt("result_add_note", targetNoteId ?: 0)

                    // どこから旅ノート新規作成に来たかで戻る先が変化する
                    if (parentFragmentManager.findFragmentByTag(TripnoteNoteListFragment::class.simpleName) != null) {
                        TripnoteUtil.popBackStack(parentFragmentManager, TripnoteNoteListFragment::class.simpleName, resultBundle)
                    } else {
                        TripnoteUtil.popBackStack(parentFragmentManager, TripnoteTopFragment::class.simpleName, resultBundle)
                    }
                    return@setSafeOnClickListener
                }

                // On a normal return, results are delivered only when resultBundle exists. They
                // are keyed "result" plus the target's simple class name, to the list fragment if
                // it is in the manager, otherwise to the top fragment, and then one entry is
                // popped.
                resultBundle?.apply {
                    // 該当fragmentへパラメータ移行
                    if (parentFragmentManager.findFragmentByTag(TripnoteNoteListFragment::class.simpleName) != null) {
                        parentFragmentManager.setFragmentResult("result${TripnoteNoteListFragment::class.simpleName}", this)
                    }
                    else {
                        parentFragmentManager.setFragmentResult("result${TripnoteTopFragment::class.simpleName}", this)
                    }
                }
                parentFragmentManager.popBackStack()
            }
        }

        // If the selected tab's fragment reports that it closed its own menu, the click ends
        // there. Otherwise the closer's visibility is computed from the note menu's visibility
        // before fadeView runs.
        binding.btnMenu.setSafeOnClickListener {
            // 子フラグメントからメニューを閉じたら即抜け
            tabFragments[binding.tabLayout.selectedTabPosition]?.let { fragment ->
                if ((fragment as? TripnoteNoteDetailInterface)?.closeMenu() == true) return@setSafeOnClickListener
            }

            binding.layoutMenuCloser.visibility = if (binding.layoutMenuNote.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            TripnoteUtil.fadeView(binding.layoutMenuNote)
        }
        // The full-screen closer hides the note menu when it is visible and then hides itself.
        binding.layoutMenuCloser.setSafeOnClickListener{
            if (binding.layoutMenuNote.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuNote)
            }
            binding.layoutMenuCloser.visibility = View.GONE
        }

        binding.menuEditNote.setSafeOnClickListener {
            // mainActivity is assigned in onCreateView, so the !! relies on that having run.
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity?.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            if (binding.layoutMenuNote.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuNote)
            }
            binding.layoutMenuCloser.visibility = View.GONE
            // Opens the edit screen pre-filled from the current note, under the same tag the back
            // button checks for.
            Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteNoteDetailFragment, TripnoteNoteEditFragment.newInstance( bundleOf(
                "note_id" to targetNoteId,
                "note_title" to note?.data?.title,
                "note_cover" to note?.data?.cover,
                "note_departure_date" to note?.data?.departureDate,
                "note_return_date" to note?.data?.returnDate,
                "inflow_source" to "個別旅ノートヘッダー",
            )), R.id.bottom_container, TripnoteNoteEditFragment::class.simpleName)
        }

        binding.menuDeleteNote.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity?.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            // 旅ノートを再取得する
            targetNoteId?.let { tripnoteViewModel.fetchTripnoteNote(it) }

            if (binding.layoutMenuNote.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuNote)
            }
            binding.layoutMenuCloser.visibility = View.GONE

            val message = SpannableString(getString(R.string.tripnote_note_dialog_delete_message))
            MappleDialog()
                .setTitle(getString(R.string.tripnote_note_dialog_delete_title))
                .setMessage(message)
                .setActionTwo(R.string.cancel, R.color.textColorBlue)
                .setActionOne(R.string.btn_delete, R.color.textRed, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        // Deletion is sent as an update with deleteFlg set; its result returns
                        // through isUpdateNoticeNoteLiveData.
                        this@TripnoteNoteDetailFragment.note?.let {
                            it.deleteFlg = true
                            tripnoteViewModel.updateTripnoteNote(it)
                        }
                    }
                })
                .showDialog(childFragmentManager)
        }

        binding.menuUsage.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity?.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            if (binding.layoutMenuNote.visibility == View.VISIBLE) {
                TripnoteUtil.fadeView(binding.layoutMenuNote)
            }
            binding.layoutMenuCloser.visibility = View.GONE
            // The usage page URL comes from resources and opens through ACTION_VIEW in whatever
            // app handles it.
            val url = getString(R.string.tripnote_url_usage)
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        val tabLayoutHeaders = Array(tabTitleIds.size) { i -> getString(tabTitleIds[i]) }
        // The adapter's pages belong to this fragment. createFragment reuses the cached fragment
        // for a slot and passes note_id to each new one; positions outside 0 to 3 throw.
        binding.tabViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabTitleIds.size
            override fun createFragment(position: Int): Fragment {
                if (tabFragments[position] == null) {
                    tabFragments[position] = when (position) {
                        TAB_LAYOUT_CLIP -> TripnoteNoteDetailClipFragment.newInstance( bundleOf("note_id" to targetNoteId))
                        TAB_LAYOUT_PLAN -> TripnoteNoteDetailPlanFragment.newInstance( bundleOf("note_id" to targetNoteId))
                        TAB_LAYOUT_MAP -> TripnoteNoteDetailMapFragment.newInstance( bundleOf("note_id" to targetNoteId))
                        TAB_LAYOUT_MEMO -> TripnoteNoteDetailMemoFragment.newInstance( bundleOf("note_id" to targetNoteId))
                        else -> throw IllegalArgumentException("Invalid position") // 不正なポジションの処理
                    }
                }
                return tabFragments[position]!!
            }
        }

        // After the initial restore, each page change reads the previously saved tab (-1 if none),
        // saves the new one, and after 100 ms sends a tab event that names the previous screen.
        // For example, going from plan (1) to map (2) reads 1, stores 2 and names the plan screen;
        // -1 gives an empty name.
        binding.tabViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (isInitialSendEvent) {
                    // 1タブ前の記録
                    val sharePref =
                        requireContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    val beforeTabPosition = sharePref.getInt(
                        SHARED_PREFERENCES_KEY_LATEST_TAB_NOTE_DETAIL,
                        -1
                    )
                    val editor = sharePref.edit()
                    // 現在のタブを記録
                    editor.putInt(SHARED_PREFERENCES_KEY_LATEST_TAB_NOTE_DETAIL, position)
                    editor.apply()

                    val handler = Handler(Looper.getMainLooper())
                    // The slot and note are checked again when the delayed block runs, so the
                    // event is skipped if either is still null.
                    handler.postDelayed({
                        // フラグメントの存在チェック
                        if (tabFragments[position] != null && note != null) {
                            TripnoteUtil.sendEventOnTappedNoteDetailTab(
                                requireActivity().application,
                                tabFragments[position]!!,
                                note!!,
                                when (beforeTabPosition) {
                                    TAB_LAYOUT_CLIP -> "クリップ画面"
                                    TAB_LAYOUT_PLAN -> "旅程画面"
                                    TAB_LAYOUT_MAP -> "地図画面"
                                    TAB_LAYOUT_MEMO -> "メモ画面"
                                    else -> ""
                                }
                            )
                        }
                    }, 100)
                }
            }


        } )

        // Swiping is disabled, so pages change only through tab selection or setCurrentItem.
        binding.tabViewPager.setUserInputEnabled(false)
        binding.tabLayout.tabRippleColor = null
        TabLayoutMediator(binding.tabLayout, binding.tabViewPager) { tab, position ->
            tab.text = tabLayoutHeaders[position]
        }.attach()

        // A newly selected tab gets a cache cutoff from the update timestamps. With note=0,
        // clip=5000 and plan=8000, the plan tab gets 5000, the map tab gets 8000, and the clip and
        // memo tabs get 0. The page then switches without animation.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tabFragments[tab.position] as? TripnoteNoteDetailInterface)?.apply {
                    when (this) {
                        is TripnoteNoteDetailPlanFragment -> setEnableCache(max(timeUpdatedNote, timeUpdatedClip))
                        is TripnoteNoteDetailMapFragment -> setEnableCache(max(timeUpdatedNote, max(timeUpdatedClip, timeUpdatedPlan)))
                        else -> setEnableCache(timeUpdatedNote)
                    }
                }
                binding.tabViewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        arguments?.let { bundle ->
            // note_idが0以下の場合は対象外
            bundle.getInt("note_id").let {
                if (it > 0)
                    targetNoteId = it
            }
        }

        // Draws the header from the arguments only when all four strings are present.
        // isShown=false makes updateNote stop after the header, with no shown record and no tab
        // restore.
        if (targetNoteId != null) {
            arguments?.let { bundle ->
                val noteTitle = bundle.getString("note_title")
                val noteCover = bundle.getString("note_cover")
                val noteDep = bundle.getString("note_departure_date")
                val noteRet = bundle.getString("note_return_date")

                // 旅ノート情報を画面上に反映させておく
                if (noteTitle != null && noteCover != null && noteDep != null && noteRet != null) {
                    updateNote(TripnoteNoteModel(requireContext(), targetNoteId, null, noteTitle, noteCover, noteDep, noteRet), true, false)
                }
            }
        }

        // Results sent to this screen are merged into resultBundle; the first one is adopted as
        // the bundle itself. When result_mod_note arrives for a known note, the note is fetched
        // again if the device is online and the access token is non-empty, and timeUpdatedNote is
        // stamped.
        parentFragmentManager.setFragmentResultListener("result${TripnoteNoteDetailFragment::class.simpleName}", viewLifecycleOwner) { _, bundle ->
            Log.d("■", "TripnoteNoteDetailFragment.setFragmentResultListener: bundle:${bundle.toString()}")

            if (resultBundle == null) {
                resultBundle = bundle
            }
            else {
                resultBundle?.putAll(bundle)
            }

            // 旅ノートの編集を終えて戻ってきた
            if (bundle.containsKey("result_mod_note")) {
                if (targetNoteId != null) {
                    // 旅ノート更新
                    if (!mainActivity!!.isNetworkAvailable) {
                        mainActivity?.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                        return@setFragmentResultListener
                    }

                    if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                        tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
                        timeUpdatedNote = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * Only for a known note that is online with a non-empty token, selects the current tab again,
     * or the clip tab when the selected position is negative.
     */
    override fun onResume() {
        Log.d("■", "TripnoteNoteDetailFragment.onResume")
        super.onResume()
        if (targetNoteId != null) {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity?.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
                return
            }

            if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                // 選択中のタブ(未選択時はクリップタブ)を再選択する
                val layout = if (binding.tabLayout.selectedTabPosition < 0) TAB_LAYOUT_CLIP else binding.tabLayout.selectedTabPosition
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(layout))
            }
        }
    }
    /**
     * When isNoteOnly is true and a note is already held, the previous clips are appended to the
     * new value's clipList. isShown=false stops after the header, true always records
     * result_show_note, and null records it only before the first restore. If only the departure
     * date is set, the term shows that date, the wavedash, then the TBD text.
     */
    fun updateNote(value: TripnoteNoteModel, isNoteOnly: Boolean = false, isShown: Boolean? = null) {
        val clips = note?.clipList
        if (note != null && isNoteOnly) {
            note = value.also {
                it.clipList.addAll(clips ?: arrayListOf())
            }
        } else note = value

        binding.txtTitle.text = note?.data?.title

        val noDateString= requireContext().getString(R.string.tripnote_note_term_tbd)
        binding.txtTerm.text = when {
            note?.data?.departureDate.isNullOrEmpty() && note?.data?.returnDate.isNullOrEmpty() -> noDateString
            else -> {
                // 日付なし用意
                val from = if (!note?.data?.departureDate.isNullOrEmpty()) {
                    note?.data?.departureDate
                } else noDateString
                val wavedash = requireContext().getString(R.string.tripnote_note_term_wavedash)
                val to = if (!note?.data?.returnDate.isNullOrEmpty()) {
                    note?.data?.returnDate
                } else noDateString
                "${from ?: ""}${wavedash ?: ""}${to ?: ""}"
            }
        }

        // isShown is nullable; only an explicit false returns here.
        if (isShown == false) return

        if (!isInitialSendEvent || isShown == true) {
            note?.shown()
            (resultBundle ?: bundleOf().also { bundle ->
                resultBundle = bundle
            }).apply {
                putInt("result_show_note", targetNoteId ?: 0)
            }
        }


        if (!isInitialSendEvent) {
            val sharePref =
                requireContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            val firstLayout = sharePref.getInt(
                SHARED_PREFERENCES_KEY_LATEST_TAB_NOTE_DETAIL,
                TAB_LAYOUT_CLIP
            )
            // The saved tab is selected while isInitialSendEvent is still false, so onPageSelected
            // neither saves the tab nor sends an event for this first selection.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(firstLayout))
            isInitialSendEvent = true

            // 初回(保持タブ番号=クリップタブの場合のみ)のイベント送信
            if (firstLayout == TAB_LAYOUT_CLIP) {
                sendEventOnShowTripnote()
            }
        }
    }

    /**
     * After 100 ms, forwards the show event to the selected tab's fragment, but only if the view
     * still exists and that fragment implements the interface.
     */
    fun sendEventOnShowTripnote() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            _binding?.let { b ->
                (tabFragments[b.tabLayout.selectedTabPosition] as? TripnoteNoteDetailInterface)?.sendEventOnShowTripnote()
            }
        }, 100)
    }
}
