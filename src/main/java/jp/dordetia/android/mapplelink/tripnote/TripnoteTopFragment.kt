/*
 * Runs the trip-note top screen: a horizontal row of the user's notes and a vertical, tab-filtered
 * list of clips. Both lists are filled from TripnoteViewModel LiveData, and onResume, the login
 * callback and fragment results refresh that data by calling the fetch methods. Clip deletion runs
 * through the shared targetClip field. The overflow menu or an invalid-clip dialog sets it,
 * countTripnoteNotesOnClip produces the notes that feed a confirmation dialog, and
 * deleteTripnoteClip produces an update count whose observer removes the clip, refetches and
 * clears targetClip. The companion flag isInitialSendEvent, shared by every instance, limits the
 * show-top analytics event to once until resetSendEventFlag clears it, and a back-stack listener
 * sends the event again when the user pops back here.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.databinding.TripnoteTopFragmentBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MainTabLayout
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Every screen this fragment opens is pushed onto parentFragmentManager's back stack in
 * R.id.bottom_container, and backStackChangedListener counts those entries to tell when this
 * screen is on top again.
 */
class TripnoteTopFragment : Fragment() {

    /**
     * Set in onCreateView by a hard cast to MainActivity and cleared in onDestroyView. After that,
     * the mainActivity!! uses in click handlers and onResume would throw.
     */
    private var mainActivity: MainActivity? = null
    private val compositeDisposable = CompositeDisposable()
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView. Reading it outside
     * that window throws NullPointerException.
     */
    private val tripnoteViewModel get() = _tripnoteViewModel!!
    private var _binding: TripnoteTopFragmentBinding? = null
    /**
     * Same window as the view model accessor: the binding exists from inflate in onCreateView
     * until onDestroyView nulls it.
     */
    private val binding get() = _binding!!

    /**
     * Backing list handed by reference to TripnoteNoteAdapter. Observers clear and refill it in
     * place before notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private val noteList = mutableListOf<TripnoteNoteModel>()
    /**
     * Backing list held by TripnoteClipAdapter, mutated in place for the same reason as noteList.
     * It holds only the clips that pass the current tab's filter, not the full fetched set.
     */
    private val clipList = mutableListOf<TripnoteClipModel>()
    private var noteAdapter: TripnoteNoteAdapter? = null
    private var clipAdapter: TripnoteClipAdapter? = null
    /**
     * Back-stack depth seen at the previous change. Comparing the new depth against it separates
     * pops, which may send events, from pushes, which only update it.
     */
    private var lastBackStackCount = 0

    /**
     * Filter key for the clip list. Null (TAB_CLIP_ALL) shows every clip; otherwise it holds a
     * memberClipType string such as "spot" or "article".
     */
    private var currentTab: String? = TAB_CLIP_ALL
    /**
     * Clip the overflow menu or a delete dialog is acting on. It has to stay set through the count
     * and delete round trips, because the update-count observer reads it with !! when a delete
     * succeeds.
     */
    private var targetClip: TripnoteClipModel? = null

    /**
     * Only inflates the binding and creates the view model scoped to this fragment. All wiring
     * happens in onViewCreated, which relies on both being set here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteTopFragment: onCreateView")
        mainActivity = requireActivity() as MainActivity
        _binding = TripnoteTopFragmentBinding.inflate(inflater, container, false)
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        return binding.root
    }

    /**
     * Removes the back-stack listener registered in onViewCreated so it cannot fire against a
     * destroyed view, asks the view model to clear, then nulls every view-scoped reference. After
     * this, binding and tripnoteViewModel throw if touched.
     */
    override fun onDestroyView() {
        Log.d("■", "TripnoteTopFragment: onDestroyView")
        super.onDestroyView()
        compositeDisposable.dispose()
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        noteAdapter = null
        clipAdapter = null
        mainActivity = null
        _binding = null
    }

    /**
     * Injects context, data manager and root view into the view model, registers every LiveData
     * observer, then builds both lists and all click handlers. This setup is complete before
     * onResume starts the fetches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteTopFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        tripnoteViewModel.context = requireContext()

        // dataManager is assigned only when the application is a MappleApplication. The
        // accessToken checks in onResume, the login button and the result listener read it
        // unconditionally.
        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }

        // rootView falls back to this screen's own root when the activity is not a MainActivity.
        if (activity is MainActivity) {
            tripnoteViewModel.rootView = (activity as MainActivity).rootView
        } else {
            tripnoteViewModel.rootView = binding.root
        }

        // Progress spinners follow the view model's loading flags. A null value leaves the current
        // visibility unchanged.
        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner) { result ->
            result?.let { isLoading -> binding.prgListNote.isVisible = isLoading }
        }

        tripnoteViewModel.isLoadingClipLiveData.observe(viewLifecycleOwner) { result ->
            result?.let { isLoading -> binding.prgListClip.isVisible = isLoading }
        }

        // Rebuilds the note row. It takes the first NOTE_SHOW_SIZE notes in comparator order,
        // appends a note whose data is all null, and re-sorts so the comparator decides where that
        // entry goes. The click handler treats the entry as create-note because its tabinoteId is
        // null. Example: with 7 fetched notes and a show size of 5, noteList ends with 6 rows.
        tripnoteViewModel.tripnoteNoteListLiveData.observe(viewLifecycleOwner) { result ->
            result?.run {
                noteList.clear()

                if (isNotEmpty()) {
                    // Sorting a copy leaves the LiveData list in its fetched order. The loop stops
                    // early when fewer notes exist than the show size.
                    val sorted = toMutableList()
                    sorted.sortWith(TripnoteNoteModel.comparator)
                    for (i in 0 until NOTE_SHOW_SIZE) {
                        if (sorted.size <= i) break
                        val item = sorted[i]
                        noteList.add(item)
                    }
                }

                // The show-all colour is chosen before the create entry is added, so it shows as
                // disabled exactly when there are no real notes.
                if (noteList.isNotEmpty()) {
                    binding.txtShowAllNote.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                } else {
                    binding.txtShowAllNote.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color_disabled))
                }

                // The create entry is added even when the fetched list is empty, so noteList never
                // has fewer than one row after a delivery.
                noteList.add(TripnoteNoteModel(requireContext(),
                    TripnoteNoteData(null, null, null, null, null, null, null, null, null, null, null)))
                noteList.sortWith(TripnoteNoteModel.comparator)
                noteAdapter?.notifyDataSetChanged()

                // When the flag is unset, the show-top event is sent 50 ms later through a
                // runnable holding only a weak reference, so a fragment collected in between is
                // not kept alive.
                if (!isInitialSendEvent) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        SendEventRunnable(this@TripnoteTopFragment), 50)
                }
            }
        }

        // Rebuilds the clip list from the full fetched set using currentTab. The three tab
        // handlers repeat the same filter, empty-state toggle and sort against the cached value
        // without refetching.
        tripnoteViewModel.tripnoteClipListLiveData.observe(viewLifecycleOwner) { result ->
            result?.run {
                clipList.clear()

                if (isNotEmpty()) {
                    // With currentTab null, the second clause admits every clip. Otherwise only
                    // clips whose memberClipType equals the tab string pass.
                    val filtered = filter { it.data.memberClipType == currentTab
                            || currentTab == TAB_CLIP_ALL }
                    for (item in filtered) {
                        clipList.add(item)
                    }
                }

                // The empty-state layout shows whenever the filtered list is empty, even when
                // clips exist under another tab.
                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                }

                clipList.sortWith(TripnoteClipModel.comparator)
                clipAdapter?.notifyDataSetChanged()
            }
        }

        // Receives the notes tied to targetClip in answer to countTripnoteNotesOnClip and turns
        // them into the delete confirmation. The message is built from that list, and the same
        // list goes to DeleteNotesListener so the delete covers those notes.
        tripnoteViewModel.isCountNoticeLiveData.observe(viewLifecycleOwner) { result ->
            result?.run {
                val message = TripnoteUtil.buildMessageOnDeleteClipDialog(requireContext(), this)
                MappleDialog()
                    .setTitle(getString(R.string.tripnote_clip_dialog_delete_title))
                    .setMessage(message)
                    .setActionTwo(R.string.cancel, R.color.textColorBlue,
                        CancelDeleteListener(this@TripnoteTopFragment))
                    .setActionOne(R.string.btn_delete, R.color.textRed,
                        DeleteNotesListener(this@TripnoteTopFragment, this))
                    .showDialog(childFragmentManager)
            }
        }

        // Result of deleteTripnoteClip. A positive value means success; zero or a negative value
        // shows a generic error. Both paths clear targetClip's note list and then targetClip,
        // which ends the delete flow.
        tripnoteViewModel.isUpdateNoticeClipLiveData.observe(viewLifecycleOwner) { result ->
            result?.run {
                if (this > 0) {
                    // The model is updated in place and dropped from the visible list at once, so
                    // the row disappears before the refetch below returns.
                    targetClip?.deleted()
                    targetClip!!.data.clipId = null
                    targetClip!!.clipRegisteredFlg = false
                    targetClip!!.data.anyTabinoteRegisteredFlg = false
                    clipList.remove(targetClip)
                    clipAdapter?.notifyDataSetChanged()

                    // delete後に新fetchを呼び出して、いま何タブが選択されているか関係なく全てのタブのlistをリセットしたい
                    tripnoteViewModel.fetchTripnoteClipList(TAB_CLIP_ALL, null)

                    // sendEvent 複数ノートからのクリップ削除
                    if (targetClip!!.noteList.isNotEmpty()) {
                        // Each note that held the clip gets two events, one for unlinking and one
                        // for the plan deletion; a clip with no notes gets a single clip-delete
                        // event. Null article ids and mg codes are sent as empty strings in
                        // one-element lists.
                        for (note in targetClip!!.noteList) {
                            TripnoteUtil.sendEventOnUnassociatedClipsWithNote(requireActivity().application, note,
                                listOf(targetClip!!.data.articleId ?: ""), listOf(targetClip!!.data.mgCd ?: ""),
                                "旅ノートトップ＞クリップを削除ボタン", "複数一括削除アラート")

                            // sendEvent プラン削除
                            TripnoteUtil.sendEventOnDeletedPlan(requireActivity().application, note,
                                listOf(targetClip!!.data.articleId ?: ""), listOf(targetClip!!.data.mgCd ?: ""),
                                "全てのクリップ")
                        }
                    } else {
                        // sendEvent クリップ削除
                        TripnoteUtil.sendEventOnDeleteClip(requireActivity().application,
                            listOf(targetClip!!.data.articleId ?: ""), listOf(targetClip!!.data.mgCd ?: ""),
                            "旅ノートトップ＞クリップを削除ボタン", "単独削除アラート")
                    }
                    // Clearing waits until after the events above, because they read targetClip
                    // and its noteList.
                    targetClip!!.noteList.clear()
                    targetClip = null
                } else {
                    // On failure the clip keeps its row and data; only the pending state is
                    // dropped before the error dialog.
                    targetClip?.noteList?.clear()
                    targetClip = null

                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                }
            }
        }

        // The note row scrolls horizontally. Its layout animation starts each child 0.2 of the
        // animation's duration after the previous one.
        binding.listNote.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val controller = LayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.fall_down), 0.2f)
        binding.listNote.layoutAnimation = controller
        // Offline taps stop at the no-internet dialog. Existing notes, those with a non-null
        // tabinoteId, open the detail screen with id, title, cover and dates. The create entry
        // opens the editor unless the fetched note count has already reached NOTE_MAX_SIZE.
        noteAdapter = TripnoteNoteAdapter(noteList, object : TripnoteNoteAdapter.OnNoteClickListener {
            override fun onClick(item: TripnoteNoteModel) {
                if (!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return
                }
                if (item.data.tabinoteId != null) {
                    Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                        TripnoteNoteDetailFragment.newInstance(bundleOf(
                            "note_id" to item.data.tabinoteId,
                            "note_title" to item.data.title,
                            "note_cover" to item.data.cover,
                            "note_departure_date" to item.data.departureDate,
                            "note_return_date" to item.data.returnDate
                        )), R.id.bottom_container, TripnoteNoteDetailFragment::class.simpleName)
                    val application = requireActivity().application
                    TripnoteUtil.sendEventOnTapShowNote(application, this@TripnoteTopFragment, item)
                } else {
                    // Counts the full LiveData list, not the truncated noteList, so notes beyond
                    // NOTE_SHOW_SIZE still count toward the limit. A null list counts as zero, so
                    // the check passes.
                    if (NOTE_MAX_SIZE <= tripnoteViewModel.tripnoteNoteListLiveData.value?.size ?: 0) {
                        MappleDialog()
                            .setTitle(getString(R.string.tripnote_note_dialog_over_limit_title))
                            .setMessage(getString(R.string.tripnote_note_dialog_over_limit_message))
                            .setActionOne(R.string.txt_close, R.color.textColorBlue)
                            .showDialog(childFragmentManager)
                        return
                    }
                    Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                        TripnoteNoteEditFragment.newInstance(bundleOf(
                            "inflow_source" to "旅ノートトップ（旅ノートを作る）"
                        )), R.id.bottom_container, TripnoteNoteEditFragment::class.simpleName)
                    val application = requireActivity().application
                    TripnoteUtil.sendEventOnTapCreateNote(application, this@TripnoteTopFragment)
                }
            }
        })
        binding.listNote.adapter = noteAdapter

        // The gap comes from an integer resource in dp and is converted to pixels once, when the
        // decoration is created.
        val offsetDp = NOTE_LIST_OFFSET_DP
        val offsetPx: Int = requireContext().convertDpToPixel(offsetDp)
        binding.listNote.addItemDecoration(NoteItemDecoration(offsetPx))

        // The clip list scrolls vertically and uses the same fall-down layout animation as the
        // note row.
        binding.listClip.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.listClip.layoutAnimation =
            LayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.fall_down), 0.2f)
        clipAdapter = TripnoteClipAdapter(clipList, object : TripnoteClipAdapter.OnClipClickListener {
            // Invalid clips, those with deletedFlg true, only offer deletion. Valid ones open spot
            // or article detail according to memberClipType, and any other type does nothing.
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                if (!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                    return
                }
                if (item.data.deletedFlg == true) {
                    // Only "spot" gets the spot wording. Every other type, including null, gets
                    // the article wording.
                    val title = if (item.data.memberClipType == "spot") {
                        getString(R.string.tripnote_clip_dialog_invalid_spot_title)
                    } else {
                        getString(R.string.tripnote_clip_dialog_invalid_article_title)
                    }
                    MappleDialog()
                        .setTitle(title)
                        .setActionTwo(R.string.cancel, R.color.textColorBlue, CancelDialogListener())
                        .setActionOne(R.string.btn_delete, R.color.textRed,
                            DeleteClipListener(this@TripnoteTopFragment, item))
                        .showDialog(childFragmentManager)
                    return
                }
                when (item.data.memberClipType) {
                    // スポットクリップ
                    "spot" -> {
                        val bundle = Bundle()
                        bundle.putString("mgCd", item.data.mgCd)
                        bundle.putString("caller", TripnoteTopFragment::class.simpleName)
                        bundle.putString("displaySource", "TripnoteTopFragment")

                        Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                            SpotDetails.newInstance(bundle), R.id.bottom_container, "spotdetail")
                    }
                    // 記事クリップ
                    "article" -> {
                        // Article detail receives a BdashArticlesResponse whose only filled field
                        // is aId, set from the clip's article id.
                        val bundle = Bundle()

                        // 記事詳細のarticleResponse疑似生成
                        val articlesResponse = BdashArticlesResponse()
                        articlesResponse.aId = item.data.articleId
                        bundle.putSerializable("response", articlesResponse)
                        bundle.putString("caller", TripnoteTopFragment::class.simpleName)
                        bundle.putString("displaySource", "TripnoteTopFragment")

                        Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                            CardDetails.newInstance(bundle), R.id.bottom_container, "articledetail")
                    }
                }
            }

            // Remembers the clip and moves the popup menu next to the tapped row. Example: a row
            // whose top is at screen y 900 px, with height 120 px on a 2.0 density screen, gives
            // 900 − 120 + 96 = 876 px of top margin.
            override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
                targetClip = item
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val y = location[1] - view.height + requireContext().convertDpToPixel(48.0f)
                (binding.layoutMenu.layoutParams as RelativeLayout.LayoutParams).topMargin = y
                // The visibility check keeps a tap on another row from fading an already shown
                // menu; the menu only moves to the new position.
                if (binding.layoutMenu.visibility != View.VISIBLE)
                    TripnoteUtil.fadeView(binding.layoutMenu)
                binding.layoutMenuCloser.visibility = View.VISIBLE
            }
        }, true)
        binding.listClip.adapter = clipAdapter

        // Tapping the closer hides the menu and forgets targetClip, so a later menu action without
        // a new row tap returns early.
        binding.layoutMenuCloser.setSafeOnClickListener {
            targetClip = null
            if (binding.layoutMenu.visibility == View.VISIBLE)
                TripnoteUtil.fadeView(binding.layoutMenu)
            binding.layoutMenuCloser.visibility = View.GONE
        }

        // Hides the menu before checking targetClip, so it closes even when no clip is set. An
        // invalid clip diverts to the delete dialog, which acts on targetClip. Otherwise the user
        // picks a note, or is sent to create one.
        binding.menuAddToNote.setSafeOnClickListener {
            if (binding.layoutMenu.visibility == View.VISIBLE)
                TripnoteUtil.fadeView(binding.layoutMenu)
            binding.layoutMenuCloser.visibility = View.GONE
            if (targetClip == null) return@setSafeOnClickListener
            if (targetClip!!.data.deletedFlg == true) {
                val title = if (targetClip!!.data.memberClipType == "spot") {
                    getString(R.string.tripnote_clip_dialog_invalid_spot_title)
                } else {
                    getString(R.string.tripnote_clip_dialog_invalid_article_title)
                }
                MappleDialog()
                    .setTitle(title)
                    .setActionTwo(R.string.cancel, R.color.textColorBlue, CancelDialogListener())
                    .setActionOne(R.string.btn_delete, R.color.textRed,
                        DeleteClipConfirmListener(this@TripnoteTopFragment))
                    .showDialog(childFragmentManager)
                return@setSafeOnClickListener
            }
            // Until real notes exist noteList holds at most the create-note entry, so this branch
            // goes to the create-note screen.
            if (noteList.size > 1) {
                // Passes the clip's identifiers and isbn_edition as they stand, so null ids go
                // into the bundle as null values.
                Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                    TripnoteNoteAddFragment.newInstance(bundleOf(
                        "caller" to TripnoteTopFragment::class.simpleName,
                        "clip_id" to targetClip!!.data.clipId,
                        "article_id" to targetClip!!.data.articleId,
                        "mg_cd" to targetClip!!.data.mgCd,
                        "isbn_edition" to targetClip!!.data.isbnEdition,
                        "inflow_source" to "旅ノートトップ＞旅ノートに追加ボタン"
                    )), R.id.bottom_container, TripnoteNoteAddFragment::class.simpleName)
            } else {
                Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                    TripnoteNoteEditFragment.newInstance(bundleOf(
                        "inflow_source" to "旅ノートトップ（旅ノートを作る）"
                    )), R.id.bottom_container, TripnoteNoteEditFragment::class.simpleName)

                val application = requireActivity().application
                TripnoteUtil.sendEventOnTapCreateNote(application, this@TripnoteTopFragment)
            }
        }

        binding.menuDeleteClip.setSafeOnClickListener {
            if (binding.layoutMenu.visibility == View.VISIBLE)
                TripnoteUtil.fadeView(binding.layoutMenu)
            binding.layoutMenuCloser.visibility = View.GONE
            // targetClip stays set, so DeleteNotesListener and the update-count observer can still
            // reach it after the count round trip.
            if (targetClip == null) return@setSafeOnClickListener
            // delete事前確認としてCountNoticeを呼び出す。これによって件数確認ダイアログが表示される。
            tripnoteViewModel.countTripnoteNotesOnClip(targetClip!!.data.articleId,
                targetClip!!.data.mgCd, targetClip!!.data.clipId)
        }

        // Opens the usage page URL from resources through an ACTION_VIEW intent, after the same
        // network check as the other buttons.
        binding.btnUsage.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            val url = getString(R.string.tripnote_url_usage)
            val uri = url.toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        binding.txtShowAllNote.setSafeOnClickListener {
            // A noteList of size one holds only the create entry, so the link does nothing until a
            // real note exists.
            if (noteList.size <= 1) return@setSafeOnClickListener
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            Navigation.openFragmentWithBackStack(parentFragmentManager, this@TripnoteTopFragment,
                TripnoteNoteListFragment.newInstance(), R.id.bottom_container, TripnoteNoteListFragment::class.simpleName)
        }

        // Each tab handler sets currentTab, highlights its own tab, hides the separators touching
        // it, swaps the empty-state texts and search label, then re-filters the cached clips
        // without a network call. A null cached list leaves clipList and the empty-state layout
        // untouched.
        binding.tabClip1.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            currentTab = TAB_CLIP_ALL
            binding.tabClip1.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip1.setTextColor(Color.BLACK)
            // Tab 1 is selected, so the separator between tabs 1 and 2 is hidden and the one
            // between 2 and 3 is shown.
            binding.tabClipSep12.visibility = View.INVISIBLE
            binding.tabClip2.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.tabClipSep23.visibility = View.VISIBLE
            binding.tabClip3.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_all_title1)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_all_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_all)
            tripnoteViewModel.tripnoteClipListLiveData.value?.let { clips ->
                clipList.clear()
                if (clips.isNotEmpty()) {
                    val filtered = clips.filter { it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL }
                    for (item in filtered) {
                        clipList.add(item)
                    }
                }
                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                }
                clipList.sortWith(TripnoteClipModel.comparator)
                clipAdapter?.notifyDataSetChanged()
            }
        }

        binding.tabClip2.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            currentTab = TAB_CLIP_SPOT
            binding.tabClip1.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            // Tab 2 touches both separators, so both are hidden.
            binding.tabClipSep12.visibility = View.INVISIBLE
            binding.tabClip2.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip2.setTextColor(Color.BLACK)
            binding.tabClipSep23.visibility = View.INVISIBLE
            binding.tabClip3.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_spot_title1)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_spot_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_spot)
            tripnoteViewModel.tripnoteClipListLiveData.value?.let { clips ->
                clipList.clear()
                if (clips.isNotEmpty()) {
                    val filtered = clips.filter { it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL }
                    for (item in filtered) {
                        clipList.add(item)
                    }
                }
                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                }
                clipList.sortWith(TripnoteClipModel.comparator)
                clipAdapter?.notifyDataSetChanged()
            }
        }

        binding.tabClip3.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            currentTab = TAB_CLIP_ARTICLE
            binding.tabClip1.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            // Only the separator beside tab 3 is hidden; the one between tabs 1 and 2 comes back.
            binding.tabClipSep12.visibility = View.VISIBLE
            binding.tabClip2.setTextColor(ContextCompat.getColor(requireContext(), R.color.half_gray))
            binding.tabClip2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            binding.tabClipSep23.visibility = View.INVISIBLE
            binding.tabClip3.setBackgroundResource(R.drawable.tab_item2)
            binding.tabClip3.setTextColor(Color.BLACK)
            binding.txtNothingClip1.text = getString(R.string.tripnote_clip_nothing_article_title1)
            binding.txtNothingClip2.text = getString(R.string.tripnote_clip_nothing_article_message)
            binding.btnSearchClip.text = getString(R.string.tripnote_clip_search_article)
            tripnoteViewModel.tripnoteClipListLiveData.value?.let { clips ->
                clipList.clear()
                if (clips.isNotEmpty()) {
                    val filtered = clips.filter { it.data.memberClipType == currentTab || currentTab == TAB_CLIP_ALL }
                    for (item in filtered) {
                        clipList.add(item)
                    }
                }
                if (clipList.isNotEmpty()) {
                    binding.layoutNothingClip.visibility = View.GONE
                } else {
                    binding.layoutNothingClip.visibility = View.VISIBLE
                }
                clipList.sortWith(TripnoteClipModel.comparator)
                clipAdapter?.notifyDataSetChanged()
            }
        }

        // Switches the activity to the search tab with an empty bundle, then sends an event
        // carrying currentTab, which is null for the all tab.
        binding.btnSearchClip.setSafeOnClickListener {
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }
            (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundleOf())

            // sendEvent 検索ボタンタップ
            val application = requireActivity().application
            TripnoteUtil.sendEventOnTapSearchSpotButton(application, currentTab)
        }

        // The login dialog only opens when no access token is stored, so a tap by a logged-in user
        // does nothing. LoginCallback holds the fragment, not its view, and checks _binding
        // itself.
        binding.btnLogin.setSafeOnClickListener {
            Log.d("■", "TripnoteTopFragment: clicked button: login")
            if (!mainActivity!!.isNetworkAvailable) {
                mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, false)
                return@setSafeOnClickListener
            }

            if (tripnoteViewModel.dataManager.accessToken.isEmpty()) {
                LoginDialog.showLogInDialog(requireActivity(), childFragmentManager,
                    LoginCallback(this@TripnoteTopFragment))
            }
        }

        // Registered on every view creation and paired with the removal in onDestroyView, so the
        // same listener is never registered twice.
        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)

        // Results arrive under "result" plus this class's simple name. Note keys refresh notes and
        // clip keys refresh clips, each only when a token exists. The offline branch returns from
        // the whole listener, so when both kinds of key arrive while offline, the clip block is
        // skipped too.
        parentFragmentManager.setFragmentResultListener("result${TripnoteTopFragment::class.simpleName}",
            viewLifecycleOwner) { _, bundle ->
            Log.d("■", "TripnoteTopFragment.setFragmentResultListener. bundle:$bundle")
            if (bundle.containsKey("result_add_note") ||
                bundle.containsKey("result_mod_note") ||
                bundle.containsKey("result_del_note") ||
                bundle.containsKey("result_show_note")) {
                // 「旅ノートに追加」or「旅ノートを編集」or「旅ノートを削除」が行われた
                if (!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(
                        0, R.string.message_tab_not_internet_guild, true
                    )
                    return@setFragmentResultListener
                }

                if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    // ログイン済み
                    tripnoteViewModel.fetchTripnoteNoteList(null, null)
                }
            }
            // The toast sits inside this block, so result_mod_relation_with_toast shows a toast
            // only when one of these clip keys is also present and the device is online.
            if (bundle.containsKey("result_add_clip") ||
                bundle.containsKey("result_mod_relation") ||
                bundle.containsKey("result_del_clip") ||
                bundle.containsKey("result_show_clip")) {
                // 「旅ノートに追加」or「ノート紐づけ解除」or「クリップ削除」が行われた
                if (!mainActivity!!.isNetworkAvailable) {
                    mainActivity!!.showDialogNotInternet(
                        0, R.string.message_tab_not_internet_guild, true
                    )
                    return@setFragmentResultListener
                }

                if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    // ログイン済み
                    tripnoteViewModel.fetchTripnoteClipList(TAB_CLIP_ALL, null)
                }

                // doneToast
                if (bundle.containsKey("result_mod_relation_with_toast")) {
                    TripnoteUtil.showToast(requireContext(),
                        getString(R.string.tripnote_clip_toast_modified))
                }
            }
        }
    }

    /**
     * Runs on every return to the screen. It hides stale spinners, stops with a no-internet dialog
     * when offline, then either fetches both lists or shows the logged-out layout.
     */
    override fun onResume() {
        Log.d("■", "TripnoteTopFragment.onResume")
        super.onResume()

        // value != true also covers a null value, so a spinner left visible with no load in flight
        // is hidden here.
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true) binding.prgListNote.visibility = View.GONE
        if (tripnoteViewModel.isLoadingClipLiveData.value != true) binding.prgListClip.visibility = View.GONE

        if (!mainActivity!!.isNetworkAvailable) {
            mainActivity!!.showDialogNotInternet(0, R.string.message_tab_not_internet_guild, true)
            return
        }

        // A non-empty access token is the only login test. The logged-in layout is shown before
        // the fetches return, with whatever lists are already cached.
        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
            // ログイン済み
            binding.layoutNotLoggedIn.visibility = View.GONE
            binding.layoutLoggedIn.visibility = View.VISIBLE

            tripnoteViewModel.fetchTripnoteNoteList(null, null)
            tripnoteViewModel.fetchTripnoteClipList(TAB_CLIP_ALL, null)
        } else {
            // 未ログイン
            binding.layoutNotLoggedIn.visibility = View.VISIBLE
            binding.layoutLoggedIn.visibility = View.GONE

            // Logged-out users get the show-top event here with empty lists. The shared flag keeps
            // it to once until resetSendEventFlag.
            if (!isInitialSendEvent) {
                val application = requireActivity().application
                TripnoteUtil.sendEventOnShowTripnoteTop(application, currentTab,
                    emptyList(), emptyList())
                isInitialSendEvent = true
            }
        }
    }

    /**
     * Only pops matter; pushes and unchanged depths just update lastBackStackCount. Example: going
     * from 2 entries to 1 finds the last visible fragment and re-sends the note-detail event if it
     * is a TripnoteNoteDetailFragment. Going from 1 to 0 means this screen is on top again, so it
     * sends the show-top event with the currently cached lists or empty ones.
     */
    val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        val currentBackStackCount = parentFragmentManager.backStackEntryCount
        if (currentBackStackCount < lastBackStackCount) {
            if (currentBackStackCount == 0) {
                // sendEvent display Tripnote top
                val application = requireActivity().application
                TripnoteUtil.sendEventOnShowTripnoteTop(application, currentTab,
                    tripnoteViewModel.tripnoteNoteListLiveData.value ?: listOf(),
                    tripnoteViewModel.tripnoteClipListLiveData.value ?: listOf())
            } else {
                // back to a visible note detail screen
                parentFragmentManager.fragments.findLast { it.isVisible }
                    ?.let { fragment ->
                        if (fragment is TripnoteNoteDetailFragment) {
                            fragment.sendEventOnShowTripnote()
                        }
                    }
            }
        }
        // Updated on every change, pushes included, so each comparison is against the latest
        // depth.
        lastBackStackCount = currentBackStackCount
    }

    /**
     * Nested class holding only a weak reference, so a pending post does not keep the fragment
     * alive. If the fragment was collected, nothing is sent and the flag stays false. It always
     * reports the all tab with empty lists, whatever currentTab is.
     */
    class SendEventRunnable(fragment: Fragment): Runnable {
        private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
        override fun run() {
            val fragment = fragmentRef.get()
            fragment?.let { TripnoteUtil.sendEventOnShowTripnoteTop(
                it.requireActivity().application, TAB_CLIP_ALL, emptyList(), emptyList())
                // Setting the companion flag makes every instance's later note deliveries skip
                // posting another runnable.
                isInitialSendEvent = true
            }
        }
    }

    // 件数確認ダイアログのキャンセル: 対象クリップを外す
    private class CancelDeleteListener(private val fragment: TripnoteTopFragment) : MappleDialog.OnClickListener {
        override fun onClick() {
            fragment.targetClip?.noteList?.clear()
            fragment.targetClip = null
        }
    }

    // 件数確認ダイアログの削除: 紐づくノートごとクリップを削除する
    private class DeleteNotesListener(
        private val fragment: TripnoteTopFragment,
        private val notes: List<TripnoteNoteModel>
    ) : MappleDialog.OnClickListener {
        /**
         * Reads targetClip when the button is pressed, not when the dialog was built, and passes
         * it with the notes counted earlier.
         */
        override fun onClick() {
            fragment.tripnoteViewModel.deleteTripnoteClip(fragment.targetClip, notes)
        }
    }

    // 無効クリップダイアログのキャンセル
    private class CancelDialogListener : MappleDialog.OnClickListener {
        /**
         * Leaves targetClip as it is. In the menu path it stays set until the closer or a later
         * action replaces it.
         */
        override fun onClick() {
        }
    }

    // 無効クリップ(一覧でタップ)の削除
    private class DeleteClipListener(
        private val fragment: TripnoteTopFragment,
        private val item: TripnoteClipModel
    ) : MappleDialog.OnClickListener {
        /**
         * Sets targetClip because the list-tap path never goes through the menu that normally sets
         * it, and the update-count observer needs it to remove this item on success.
         */
        override fun onClick() {
            fragment.targetClip = item
            item.deleteFlg = true
            fragment.tripnoteViewModel.deleteTripnoteClip(item)
        }
    }

    // 無効クリップ(メニューから)の削除
    private class DeleteClipConfirmListener(private val fragment: TripnoteTopFragment) : MappleDialog.OnClickListener {
        /**
         * Acts only if the menu's clip is still set; with targetClip null, pressing delete does
         * nothing.
         */
        override fun onClick() {
            fragment.targetClip?.let {
                it.deleteFlg = true
                fragment.tripnoteViewModel.deleteTripnoteClip(it)
            }
        }
    }

    // ログイン後はログイン済みの表示にしてノートとクリップを取得する
    private class LoginCallback(private val fragment: TripnoteTopFragment) : LoginDialog.CallbackLogin {
        /**
         * Returns quietly if the view is gone by the time login completes. Otherwise it switches
         * layouts and fetches both lists, like onResume's logged-in branch; the credential
         * arguments are not read.
         */
        override fun onLoginSuccess(loginEmail: String?, loginPassword: String?, mToken: String?, member_id: Long?) {
            val binding = fragment._binding ?: return
            binding.layoutNotLoggedIn.visibility = View.GONE
            binding.layoutLoggedIn.visibility = View.VISIBLE
            fragment.tripnoteViewModel.fetchTripnoteNoteList(null, null)
            fragment.tripnoteViewModel.fetchTripnoteClipList(TAB_CLIP_ALL, null)
        }

        override fun onCloseDialog() {
        }
    }

    // ノート一覧(横)の間隔
    private class NoteItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {
        /**
         * Every item gets the left gap and only the last one also gets a right gap, so all gaps
         * have the same width. Example: three items with a 16 px offset get 16 px before each item
         * and 16 px after the third.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = offset
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.right = offset
            }
        }
    }

    companion object {
        /**
         * Static state shared by all instances and kept across view recreation. Only
         * resetSendEventFlag sets it back to false.
         */
        private var isInitialSendEvent = false
        fun newInstance() = TripnoteTopFragment()

        fun resetSendEventFlag() {
            isInitialSendEvent = false
        }

        /**
         * Read lazily from resources through the application context on first use, then fixed for
         * the life of the process.
         */
        private val NOTE_SHOW_SIZE by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_top_note_max_size)
        }
        private val NOTE_LIST_OFFSET_DP by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_top_note_list_offset_dp).toFloat()
        }
        /**
         * Alias of the model's limit, used by the note-creation check against the full fetched
         * count.
         */
        private const val NOTE_MAX_SIZE = TripnoteNoteModel.NOTE_MAX_SIZE
        /**
         * TAB_CLIP_ALL is null, which is why the filters test currentTab == TAB_CLIP_ALL
         * explicitly rather than relying on the type comparison alone.
         */
        private val TAB_CLIP_ALL = null
        private const val TAB_CLIP_SPOT = "spot"
        private const val TAB_CLIP_ARTICLE = "article"
    }
}
