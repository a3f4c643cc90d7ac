/*
 * Shows the user's trip notes in a two-column grid and opens the edit or detail screen in the
 * bottom container. onCreateView inflates the binding and gets the view model. onViewCreated then
 * gives the view model its context, data manager and root view, observes its loading and list
 * LiveData, and sets up the click handlers and a fragment-result listener. Results from child
 * screens are merged into resultBundle, trigger a refetch, and are passed up to the parent on
 * back. onResume refetches when the network is available and an access token exists, and
 * onDestroyView releases the view-bound state.
 */
package jp.dordetia.android.mapplelink.tripnote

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
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteListFragmentBinding
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog

class TripnoteNoteListFragment : Fragment() {
    private val compositeDisposable = CompositeDisposable()
    private var mainActivity: MainActivity? = null
    private var _binding: TripnoteNoteListFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only set
     * between them.
     */
    private val binding get() = _binding!!
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * The same window applies here: onDestroyView nulls the view model, so it must not be read
     * after the view is gone.
     */
    private val tripnoteViewModel get() = _tripnoteViewModel!!

    /**
     * Gathers the bundles that child screens send back, so keys from several deliveries survive
     * until the back button forwards them; it is never reset.
     */
    private var resultBundle: Bundle? = null
    private var noteAdapter: TripnoteNoteAdapter? = null
    /**
     * The adapter is given this same list object, so the observer edits it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private val noteList: MutableList<TripnoteNoteModel> = mutableListOf()


    companion object {
        fun newInstance() = TripnoteNoteListFragment()

        fun newInstance(bundle: Bundle) = TripnoteNoteListFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■", "TripnoteNoteListFragment: onCreateView")
        // The cast throws if the host activity is not MainActivity.
        mainActivity = requireActivity() as MainActivity

        _binding = TripnoteNoteListFragmentBinding.inflate(inflater, container, false)
        // The provider is scoped to the fragment, not to its view, so one instance can outlive a
        // view recreation.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)

        return binding.root
    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteListFragment: onDestroyView")
        super.onDestroyView()
        // After dispose() the container stays disposed, and anything added to it later is disposed
        // at once.
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        noteAdapter = null
        mainActivity = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteListFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        tripnoteViewModel.context = requireContext()
        // The data manager is only set when the application is a MappleApplication, yet the token
        // checks below read it in either case.
        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application!! as MappleApplication).dataManager
        }
        tripnoteViewModel.rootView = binding.root

        // 読み込み中はプログレスバーを表示
        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner) { isLoading: Boolean? ->
            isLoading?.let {
                // Null emissions are skipped, so the bar keeps its last visibility.
                binding.prgListNote.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        // ノート一覧が更新されたらリストに反映
        tripnoteViewModel.tripnoteNoteListLiveData.observe(viewLifecycleOwner) { noteList ->
            noteList?.let {
                // Clears first so that an empty emission empties the grid, then re-sorts with the
                // model's comparator.
                this.noteList.clear()
                if (noteList.isNotEmpty()) { this.noteList.addAll(noteList) }
                this.noteList.sortWith(TripnoteNoteModel.comparator)
                noteAdapter?.notifyDataSetChanged()
            }
        }

        // 戻るボタン
        binding.btnBack.setSafeOnClickListener {
            // With no back stack entry the tap does nothing, not even the result hand-off.
            if (parentFragmentManager.backStackEntryCount > 0) {
                if (null != resultBundle) {
                    // The key is built from TripnoteTopFragment's name, so only a listener
                    // registered under "resultTripnoteTopFragment" gets the merged results.
                    parentFragmentManager.setFragmentResult("result${TripnoteTopFragment::class.simpleName}", resultBundle!!)
                }
                parentFragmentManager.popBackStack()
            }
        }

        // ＋ボタン
        binding.btnAddNote.setSafeOnClickListener {
            // ノート数が上限に達している場合はダイアログを表示
            if (TripnoteNoteModel.NOTE_MAX_SIZE <= noteList.size) {
                // The check is <=, so a list that already holds exactly NOTE_MAX_SIZE notes blocks
                // a new one.
                MappleDialog()
                    .setTitle(getString(R.string.tripnote_note_dialog_over_limit_title))
                    .setMessage(getString(R.string.tripnote_note_dialog_over_limit_message))
                    .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    .showDialog(childFragmentManager)
                return@setSafeOnClickListener
            }

            // Tells the edit screen that it was opened from the plus button on this list.
            val bundle = bundleOf("inflow_source" to "全ての旅ノート（＋ボタン）")
            Navigation.openFragmentWithBackStack(
                fm = parentFragmentManager,
                fragment = this,
                newFragment = TripnoteNoteEditFragment.newInstance(bundle),
                container = R.id.bottom_container,
                tag = TripnoteNoteEditFragment::class.simpleName
            )
            // The analytics event is sent only after the navigation call, and only when under the
            // limit.
            TripnoteUtil.sendEventOnTapCreateNote(
                application = requireActivity().application,
                fragment = this
            )
        }

        binding.listNote.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // Rows fall in one after another, each starting 0.2 of the animation's duration after the
        // one before.
        binding.listNote.layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.fall_down), 0.2f)

        noteAdapter = TripnoteNoteAdapter(noteList, object : TripnoteNoteAdapter.OnNoteClickListener {
            override fun onClick(item: TripnoteNoteModel) {
                // When offline, the tap only shows the no-internet dialog with its OK button, and
                // nothing opens.
                if (!mainActivity?.isNetworkAvailable!!) {
                    mainActivity?.showDialogNotInternet(visibility = 0, msg = R.string.message_tab_not_internet_guild, hideBtnOk = false)
                    return
                }

                // 個別ノート閲覧ページを表示
                Navigation.openFragmentWithBackStack(
                    fm = parentFragmentManager,
                    fragment = this@TripnoteNoteListFragment,
                    newFragment = TripnoteNoteDetailFragment.newInstance(
                        bundleOf(
                            "note_id" to item.data.tabinoteId,
                            "note_title" to item.data.title,
                            "note_cover" to item.data.cover,
                            "note_departure_date" to item.data.departureDate,
                            "note_return_date" to item.data.returnDate
                        )),
                    container = R.id.bottom_container,
                    tag = TripnoteNoteDetailFragment::class.simpleName
                )

                // Logs which note was opened, after the navigation call.
                TripnoteUtil.sendEventOnTapShowNote(
                    application = requireActivity().application,
                    fragment = this@TripnoteNoteListFragment,
                    note = item
                )
            }
        })
        binding.listNote.adapter = noteAdapter

        // Listens on "resultTripnoteNoteListFragment"; the listener is tied to the view lifecycle,
        // so it is removed along with the view.
        parentFragmentManager.setFragmentResultListener("result${TripnoteNoteListFragment::class.simpleName}", viewLifecycleOwner) { _, bundle ->
            Log.d("■", "TripnoteNoteListFragment.setFragmentResultListener: bundle:${bundle.toString()}")
            // The first bundle is kept as it is; later ones are merged in, and a repeated key
            // takes the newer value.
            if (null == resultBundle) {
                resultBundle = bundle
            } else {
                resultBundle!!.putAll(bundle)
            }

            // アドバイスノート情報を更新
            if ((bundle.containsKey("result_add_note"))
                || (bundle.containsKey("result_mod_note"))
                || (bundle.containsKey("result_del_note"))
                || (bundle.containsKey("result_show_note"))
            ) {
                // When offline, the results are still stored above, but the refetch is skipped and
                // the dialog hides its OK button.
                if (!mainActivity?.isNetworkAvailable!!) {
                    mainActivity?.showDialogNotInternet(visibility = 0, msg = R.string.message_tab_not_internet_guild, hideBtnOk = true)
                    return@setFragmentResultListener
                }

                // With an empty access token no fetch is made, and the list keeps its current
                // contents.
                if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
                    tripnoteViewModel.fetchTripnoteNoteList(null, null) // アドバイスノートリストを取得
                }
            }
        }
    }

    override fun onResume() {
        Log.d("■", "TripnoteNoteListFragment.onResume")
        super.onResume()

        // A null loading value counts as not loading, so the bar is hidden unless loading is
        // explicitly true.
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true) {
            binding.prgListNote.visibility = View.GONE
        }

        // When offline, the refetch is skipped every time the screen resumes.
        if (!mainActivity?.isNetworkAvailable!!) {
            mainActivity?.showDialogNotInternet(visibility = 0, msg = R.string.message_tab_not_internet_guild, hideBtnOk = true)
            return
        }

        if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
            tripnoteViewModel.fetchTripnoteNoteList(null, null) // アドバイスノートリストを取得
        }
    }
}
