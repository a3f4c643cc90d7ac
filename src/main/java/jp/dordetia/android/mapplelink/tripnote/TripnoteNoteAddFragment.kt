/*
 * Shows the user's trip notes as a checklist so a clip, identified by an article ID or an mg_cd
 * code, can be attached to any of them. Reading the arguments happens in onViewCreated, but
 * onResume is what asks the view model to fetch. The list observer rebuilds noteList, which the
 * adapter is given by reference. Taps toggle checkFlg in place until the next button sends the
 * selected IDs. The update observer then saves the checked IDs, reports to the caller through a
 * fragment result and pops the back stack. resultBundle collects results from child screens and
 * this screen's own outcome until one of them is sent.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvavia.armyknife.android.extensions.getStringArray
import com.alvavia.armyknife.android.extensions.putStringArray
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteAddFragmentBinding
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity
import jp.dordetia.android.mapplelink.epub.fragments.EpubFavoriteFragment
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.fragments.map.MapFragment
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteAddFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding accessor throws outside
     * that window.
     */
    private var _binding: TripnoteNoteAddFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment by ViewModelProvider(this), so it is cleared and dropped in
     * onDestroyView.
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel get() = _tripnoteViewModel!!
    /**
     * Disposed in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()

    private var noteAdapter: TripnoteNoteAddAdapter? = null
    /**
     * After each load, index 0 holds a header row and the rest are the fetched notes in comparator
     * order.
     */
    private val noteList: MutableList<TripnoteNoteModel> = mutableListOf()
    /**
     * Created lazily, so it stays null until a child screen sends a result, the back button
     * records a cancel, or an update succeeds.
     */
    private var resultBundle: Bundle? = null
    /**
     * Null unless the clip_id argument is greater than zero; fetches only run when it is set.
     */
    private var targetClipId: Int? = null
    private var targetArticleId: String? = null
    private var targetMgCd: String? = null
    private var targetIsbnEdition: String? = null

    companion object {
        /**
         * File and key holding the note IDs checked at the last successful update, stored as a
         * string array.
         */
        private const val SHARED_PREFERENCES_NAME = "Tripnote"
        private const val SHARED_PREFERENCES_KEY = "added_note_ids"

        fun newInstance() = TripnoteNoteAddFragment()
        /**
         * Reads the keys caller, inflow_source, clip_id, article_id, mg_cd and isbn_edition from
         * the bundle.
         */
        fun newInstance(bundle: Bundle) = TripnoteNoteAddFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteNoteAddFragment: onCreateView")
        _binding = TripnoteNoteAddFragmentBinding.inflate(inflater, container, false)
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)

        return binding.root
    }

    /**
     * After this runs, the binding and tripnoteViewModel accessors throw, and the view model's
     * clear() has already been called.
     */
    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteAddFragment: onDestroyView")
        super.onDestroyView()
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        noteAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteAddFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // These dependencies must be set before any fetch or update call; dataManager is assigned
        // only when the host application is a MappleApplication.
        tripnoteViewModel.context = requireContext()
        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }
        tripnoteViewModel.rootView = binding.root

        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                // A null value leaves the progress bar as it is.
                binding.prgListNote.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
        tripnoteViewModel.tripnoteNoteListLiveData.observe(viewLifecycleOwner) { tripnoteNoteList ->
            tripnoteNoteList?.let { noteList ->
                this.noteList.clear()
                // Restores check marks from saved IDs. For example, saved ["3","7"] checks the
                // note with tabinoteId 7, because the ID is compared as a string.
                if (noteList.isNotEmpty()) {
                    val sharedPref = requireContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

                    val addedNoteIds = sharedPref.getStringArray(SHARED_PREFERENCES_KEY)
                    noteList.forEach { note ->
                        note.checkFlg = (addedNoteIds != null && addedNoteIds.contains(note.data.tabinoteId?.toString()))
                        this.noteList.add(note)
                    }
                }
                // Sorting happens before the header is inserted, so the header stays first
                // whatever the comparator does.
                this.noteList.sortWith(TripnoteNoteModel.comparator)
                this.noteList.add(0, TripnoteNoteModel(requireContext(), null, null, getString(R.string.tripnote_clip_title), null, null, null))
                // The adapter holds this same list, so a full refresh is enough after the clear,
                // add and insert.
                noteAdapter?.notifyDataSetChanged()
            }
        }
        tripnoteViewModel.isUpdateNoticeRelationLiveData.observe(viewLifecycleOwner) { status ->
            status?.let {
                // A positive status is a success and is passed on in the result bundle; zero or
                // less shows the generic error dialog.
                if (status > 0) {
                    // Only checked notes that have an ID count as registered, and they drive both
                    // the saved IDs and the analytics events.
                    val tabinoteRegisteredList = noteList.filter { it.checkFlg && it.data.tabinoteId != null }
                    val isTabinoteRegistered = tabinoteRegisteredList.isNotEmpty()

                    // SharedPreferencesに登録・解除したノートのID(チェックをつけたものの配列)を保存する
                    val sharedPref = requireContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    // Replaces the saved array, so the next load of this screen pre-checks exactly
                    // these notes.
                    with (sharedPref.edit()) {
                        val checkedNote = tabinoteRegisteredList.map { "${it.data.tabinoteId}"  }
                        putStringArray(SHARED_PREFERENCES_KEY, checkedNote)
                        apply()
                    }

                    if (resultBundle == null) resultBundle = bundleOf()
                    // Only a TripnoteTopFragment caller also gets the status under the toast key.
                    if (arguments?.getString("caller") == TripnoteTopFragment::class.simpleName) resultBundle?.putInt("result_mod_relation_with_toast", status)
                    resultBundle?.putInt("result_mod_relation", status)
                    resultBundle?.putBoolean("result_any_tabinote_registered_flg", isTabinoteRegistered)
                    // An article ID takes precedence, and mg_cd is returned only when no article
                    // ID is present.
                    if (targetArticleId?.isNotEmpty() == true) {
                        resultBundle?.putString("result_article_id", targetArticleId)
                    } else if (targetMgCd?.isNotEmpty() == true) {
                        resultBundle?.putString("result_mg_cd", targetMgCd)
                    }
                    val targetFragment = arguments?.getString("caller")
                    // The non-null assertion holds because the bundle was created just above.
                    TripnoteUtil.popBackStack(parentFragmentManager, targetFragment, resultBundle!!)

                    val articleIdList = mutableListOf<String>()
                    val mgCdList = mutableListOf<String>()
                    if (targetArticleId?.isNotEmpty() == true) {
                        articleIdList.add(targetArticleId!!)
                    }
                    if (targetMgCd?.isNotEmpty() == true) {
                        mgCdList.add(targetMgCd!!)
                    }
                    // Sends one association event per registered note, each carrying the same
                    // article and mg_cd lists and the caller's inflow_source, or "" when it is
                    // absent.
                    for (note in tabinoteRegisteredList) {
                        val screen = arguments?.getString("inflow_source") ?: ""
                        val beforeOperation = "追加する旅ノート"

                        TripnoteUtil.sendEventOnAssociateClipsWithNote(requireActivity().application, note, articleIdList, mgCdList, screen, beforeOperation)
                    }
                } else {
                    // Zero or a negative status leaves the screen open, so the user can retry.
                    val messageDialog = MappleDialog().setMessage(getString(R.string.error_auth_other_error)).setActionOne(R.string.txt_close, R.color.textColorBlue)
                    messageDialog.showDialog(childFragmentManager)
                }
            }
        }

        // Does nothing when the parent back stack is empty.
        binding.btnBack.setSafeOnClickListener {
            if (parentFragmentManager.backStackEntryCount > 0) {
                val caller = arguments?.getString("caller")
                when (caller) {
                    // Each of these five callers gets the clip ID back as a cancel, or 0 when no
                    // clip ID was given; other callers only receive whatever resultBundle already
                    // holds.
                    CardDetails::class.simpleName -> {
                        if (resultBundle == null) resultBundle = Bundle()
                        resultBundle?.putInt("result_cancel_add_clip", targetClipId ?: 0)
                    }
                    SpotDetails::class.simpleName -> {
                        if (resultBundle == null) resultBundle = Bundle()
                        resultBundle?.putInt("result_cancel_add_clip", targetClipId ?: 0)
                    }
                    MapFragment::class.simpleName -> {
                        if (resultBundle == null) resultBundle = Bundle()
                        resultBundle?.putInt("result_cancel_add_clip", targetClipId ?: 0)
                    }
                    MapsOfflineActivity::class.simpleName -> {
                        if (resultBundle == null) resultBundle = Bundle()
                        resultBundle?.putInt("result_cancel_add_clip", targetClipId ?: 0)
                    }
                    EpubFavoriteFragment::class.simpleName -> {
                        if (resultBundle == null) resultBundle = Bundle()
                        resultBundle?.putInt("result_cancel_add_clip", targetClipId ?: 0)
                    }
                    else -> {}
                }

                // The key is "result" plus the caller's class name, e.g. "resultCardDetails"; with
                // no bundle, no result is sent but the pop still happens.
                resultBundle?.let { parentFragmentManager.setFragmentResult("result${caller ?: ""}", it) }
                parentFragmentManager.popBackStack()
            }
        }
        binding.btnNext.setSafeOnClickListener {
            // Shows the offline dialog and sends nothing.
            if (!isNetworkAvailable()) {
                MappleDialog().setMessage(R.string.message_tab_not_internet_guild)
                    .setActionOne(R.string.txt_close, R.color.textColorBlue).showDialog(parentFragmentManager)
                return@setSafeOnClickListener
            }

            // A note whose registeredFlg is true is included even when unchecked, and notes
            // without an ID, such as the header, are skipped.
            val noteIds = mutableListOf<Int>()
            noteList.forEach { note ->
                note.data.tabinoteId?.let {
                    if (note.checkFlg || note.data.registeredFlg == true) {
                        noteIds.add(it)
                    }
                }
            }
            tripnoteViewModel.updateTripnoteNotesOnClip(targetArticleId, targetMgCd, targetIsbnEdition, noteIds)
        }

        // 本ノート編集画面へ遷移
        binding.txtAddNote.setSafeOnClickListener {
            // noteList includes the header row, so the limit dialog appears only once 50 notes
            // exist.
            if (TripnoteNoteModel.NOTE_MAX_SIZE < noteList.size) {
                val messageDialog = MappleDialog()
                    .setTitle(getString(R.string.tripnote_note_dialog_over_limit_title))
                    .setMessage(getString(R.string.tripnote_note_dialog_over_limit_message))
                    .setActionOne(R.string.txt_close, R.color.textColorBlue)
                messageDialog.showDialog(childFragmentManager)
                return@setSafeOnClickListener
            }

            // The caller is this class, so the edit screen reports back under
            // "resultTripnoteNoteAddFragment", which the listener below handles.
            val bundle = bundleOf(
                "caller" to TripnoteNoteAddFragment::class.simpleName,
                "inflow_source" to "保存する旅ノート選択画面（＋ボタン）"
            )
            Navigation.openFragmentWithBackStack(parentFragmentManager, this, TripnoteNoteEditFragment.newInstance(bundle), R.id.bottom_container, TripnoteNoteEditFragment::class.simpleName)

            TripnoteUtil.sendEventOnTapCreateNote(requireActivity().application, this)
        }

        // 旅ノート一覧
        binding.listNote.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Each row's fall_down animation starts 20% of the animation duration after the previous
        // row's.
        binding.listNote.layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.fall_down), 0.2f)
        // A tap only flips the local check mark; nothing reaches the server until the next button
        // is pressed.
        noteAdapter = TripnoteNoteAddAdapter(noteList, object : TripnoteNoteAddAdapter.OnNoteAddClickListener {
            override fun onClick(item: TripnoteNoteModel, pos: Int) {
                item.checkFlg = !item.checkFlg
                noteAdapter?.notifyItemChanged(pos)
            }
        })
        binding.listNote.adapter = noteAdapter

        binding.root.setOnClickListener { } // タップ不可対応

        // getInt yields 0 for a missing key, so takeIf turns a missing, zero or negative clip_id
        // into null, e.g. clip_id 0 leaves no fetch target.
        targetClipId = arguments?.getInt("clip_id").takeIf { it != null && it > 0 }
        targetArticleId = arguments?.getString("article_id")
        targetMgCd = arguments?.getString("mg_cd")
        targetIsbnEdition = arguments?.getString("isbn_edition")

        // 本画面宛ての結果を受け取り、ノート追加時はノート一覧を再取得する
        parentFragmentManager.setFragmentResultListener("result${TripnoteNoteAddFragment::class.simpleName}", viewLifecycleOwner, { _, bundle ->
            Log.d("■", "TripnoteNoteAddFragment.setFragmentResultListener: bundle:${bundle}")
            // The first child result becomes resultBundle itself; later results are merged in, and
            // same-named keys are overwritten.
            if (resultBundle == null) resultBundle = bundle else resultBundle?.putAll(bundle)

            // Refetches only after a note was added, and only when a clip ID and a non-empty
            // article ID or mg_cd are present.
            if (bundle.containsKey("result_add_note")) {
                targetClipId?.let {
                    if ((targetArticleId?.isNotEmpty() == true) || (targetMgCd?.isNotEmpty() == true)) {
                        if (!isNetworkAvailable()) {
                            MappleDialog().setMessage(R.string.message_tab_not_internet_guild)
                                .setActionOne(R.string.txt_close, R.color.textColorBlue).showDialog(parentFragmentManager)
                            // When offline, the dialog is shown and the list is not refetched.
                            return@setFragmentResultListener
                        }

                        // Without an access token no fetch is made, and the list keeps its current
                        // rows.
                        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                            tripnoteViewModel.fetchTripnoteNoteList(targetArticleId, targetMgCd)
                        }
                    }
                }
            }
        })
    }

    /**
     * Hides the progress bar unless a load is known to be in progress, then refetches under the
     * same conditions as the result listener.
     */
    override fun onResume() {
        Log.d("■", "TripnoteNoteAddFragment.onResume")
        super.onResume()

        tripnoteViewModel.isLoadingNoteLiveData.let { live ->
            if (live.value != true)
            binding.prgListNote.visibility = View.GONE
        }
        targetClipId?.let {
            if ((targetArticleId?.isNotEmpty() == true) || (targetMgCd?.isNotEmpty() == true)) {
                if (!isNetworkAvailable()) {
                    MappleDialog().setMessage(R.string.message_tab_not_internet_guild)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue).showDialog(parentFragmentManager)
                    // When offline, the method returns after the dialog without fetching.
                    return
                } else if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    tripnoteViewModel.fetchTripnoteNoteList(targetArticleId, targetMgCd)
                }

            }
        }
    }

    /**
     * Reads the online flag from the three known host activities; any other host is treated as
     * online, and a warning is logged.
     */
    private fun isNetworkAvailable(): Boolean {
        when (val activity = requireActivity()) {
            is MainActivity -> return activity.isNetworkAvailable
            is EpubOutlineActivity -> return activity.isNetworkAvailable
            is MapsOfflineActivity -> return activity.isNetworkAvailable
            else -> {
                Log.w("■", "TripnoteNoteAddFragment.isNetworkAvailable: I was called from an unexpected activity.")
                return true
            }
        }
    }

}
