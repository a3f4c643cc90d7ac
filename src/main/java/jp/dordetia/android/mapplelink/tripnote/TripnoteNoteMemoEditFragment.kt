/*
 * Lets the user add a memo to a tripnote note, or edit an existing one, and send it through
 * TripnoteViewModel. The arguments carry note_id, memo_id and optional memo_title/memo_detail;
 * memo_id decides between add and edit mode. onViewCreated wires the LiveData observers, the text
 * watchers and the grapheme-based length filters. onResume fetches the memo and note once, and
 * only when the network is up and an access token exists. The Next button validates the fields and
 * calls updateTripnoteMemo, while isComplete blocks duplicate submissions. The update-notice
 * observer then pops back to the memo detail screen with the result id, or shows an error.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteMemoEditFragmentBinding
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * 登録/編集メモ画面
 */
class TripnoteNoteMemoEditFragment : Fragment() {
    /**
     * CompositeDisposable
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * _TripnoteViewModel
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    /**
     * Throws if used outside onCreateView..onDestroyView, because onDestroyView sets the backing
     * field to null.
     */
    private val tripnoteViewModel: TripnoteViewModel get() = _tripnoteViewModel!!

    /**
     * _binding
     */
    private var _binding: TripnoteNoteMemoEditFragmentBinding? = null
    /**
     * Same lifetime rule as the view model: only valid while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * targetNoteId
     */
    private var targetNoteId: Int? = null

    /**
     * targetMemoId
     */
    private var targetMemoId: Int? = null

    /**
     * 既に完了処理をこなしたかどうか
     */
    private var isComplete = false

    /**
     * 初期化済みかどうかのフラグ
     */
    private var isInitialize = false

    // region 定数

    companion object {
        /**
         * メモのタイトルの最大文字数
         */
        private val TITLE_MAX_LENGTH: Int by lazy {
            // Read from resources through the application context on first access, then cached for
            // every instance of this fragment.
            MappleApplication.getContext().resources.getInteger(R.integer.tripnote_note_memo_title_length)
        }

        /**
         * メモの詳細の最大文字数
         */
        private val DETAIL_MAX_LENGTH: Int by lazy {
            MappleApplication.getContext().resources.getInteger(R.integer.tripnote_note_memo_detail_length)
        }

        /**
         * 表示インスタンス
         */
        fun newInstance(): TripnoteNoteMemoEditFragment {
            // With no arguments, no note or memo id is set, so onResume fetches nothing and the
            // screen starts empty in add mode.
            return TripnoteNoteMemoEditFragment()
        }

        /**
         * The bundle is read for the keys note_id, memo_id, memo_title and memo_detail.
         */
        fun newInstance(bundle: Bundle): TripnoteNoteMemoEditFragment {
            return TripnoteNoteMemoEditFragment().apply {
                arguments = bundle
            }
        }
    }
    // endregion 定数

    // region override Method

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteNoteMemoEditFragment: onCreateView")

        _binding = TripnoteNoteMemoEditFragmentBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so each instance gets its own view model and its own LiveData
        // state.
        _tripnoteViewModel = ViewModelProvider(this)[TripnoteViewModel::class.java]

        return binding.root
    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteMemoEditFragment: onDestroyView")
        super.onDestroyView()

        // CompositeDisposable は、ViewModel ではなく、Fragment 側で保持し、dispose()も Fragment側で行う
        compositeDisposable.dispose()

        // Must run before the reference is set to null, since the non-null getter would throw
        // afterwards.
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteMemoEditFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Captured so the delayed focus runnable can reach _binding null-safely after the view may
        // have been destroyed.
        val fragment = this

        // region View 初期化

        tripnoteViewModel.context = this@TripnoteNoteMemoEditFragment.requireContext()
        if (activity?.application is MappleApplication) {
            // onResume later reads dataManager.accessToken, so this assignment must happen before
            // the first resume.
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }
        tripnoteViewModel.rootView = binding.root

        // メモの読み込み中状態に対応する Observer
        tripnoteViewModel.isLoadingMemoLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored; true shows the memo progress bar and false hides it.
            it?.let {
                binding.prgMemo.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // メモデータに対応する Observer
        tripnoteViewModel.tripnoteMemoLiveData.observe(viewLifecycleOwner) {
            // メモデータの読み込みが完了して、メモタイトルと詳細Viewを更新する
            it?.let {
                // A loaded memo means edit mode, so the header switches to the edit title.
                binding.txtTitle.setText(R.string.tripnote_note_memo_edit)
                // The loaded text replaces a field only when it differs from the argument text.
                // For example, an argument "Lunch" against a loaded "Dinner" sets "Dinner", while
                // "Lunch" against "Lunch" leaves the field untouched.
                if (arguments?.getString("memo_title") == null || arguments?.getString("memo_title") != it.data.title) {
                    binding.edtTitle.setText(it.data.title)
                }
                if (arguments?.getString("memo_detail") == null || arguments?.getString("memo_detail") != it.data.memo) {
                    binding.edtDetail.setText(it.data.memo)
                }
            }
        }

        // メモの更新通知に対応する Observer
        tripnoteViewModel.isUpdateNoticeMemoLiveData.observe(viewLifecycleOwner) {
            // A positive id means the save succeeded; zero or a negative value is handled as an
            // error.
            it?.let { memoId ->
                if (memoId > 0) {
                    // メモの編集画面から呼ばれている場合 -> result_mod_memo キーにてメモを返却し、メモ詳細画面に戻す
                    // メモの追加画面から呼ばれている場合 -> result_add_memo キーにてメモを返却し、メモ詳細画面に戻す
                    val bundle = bundleOf()
                    // Edit mode returns the id under result_mod_memo and add mode under
                    // result_add_memo, so the detail screen can tell the two apart.
                    if (targetMemoId != null) {
                        bundle.putInt("result_mod_memo", memoId)
                    }
                    else {
                        bundle.putInt("result_add_memo", memoId)
                    }

                    TripnoteUtil.popBackStack(parentFragmentManager, TripnoteNoteDetailMemoFragment::class.simpleName, bundle)

                    // 更新通知送信
                    val note = tripnoteViewModel.tripnoteNoteLiveData.value
                    // Sent only if the note has already loaded. The memo is built from the current
                    // field contents, and the last argument is true when adding.
                    note?.let {
                        TripnoteUtil.sendEventOnUpdatedMemo(requireActivity().application, it, TripnoteMemoModel(requireContext(), memoId, binding.edtTitle.text.toString(), binding.edtDetail.text.toString(), null, null), targetMemoId == null)
                    }
                }
                // エラー -> エラー表示を行う
                else {
                    MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(childFragmentManager)
                    // Cleared so the user can tap Next again and retry after the error.
                    isComplete = false
                }
            }
        }

        // 戻るアイコンのクリックイベント
        binding.btnBack.setSafeOnClickListener {
            // BackStack に戻すべき Fragment があるか
            if (parentFragmentManager.backStackEntryCount > 0) {
                // ある場合
                parentFragmentManager.popBackStack()
            }
        }

        // 完了アイコンのクリックイベント
        binding.btnNext.setSafeOnClickListener {
            // Ignores taps while a save is in flight or has already succeeded.
            if (isComplete) {
                return@setSafeOnClickListener
            }
            if (validationTitle() && validationDetail()) {
                // ネットワークの接続状況をチェックする
                if (!isNetworkAvailable()) {
                    // メッセージ表示
                    val dlg = MappleDialog()
                        .setMessage(R.string.message_tab_not_internet_guild)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    // isComplete is still false here, so the user can retry once the connection
                    // returns.
                    dlg.showDialog(parentFragmentManager)
                    return@setSafeOnClickListener
                }

                // Set before the request is sent, so repeated taps during the request are dropped.
                isComplete = true

                // キーボード非表示
                val imm =
                    binding.edtTitle.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.edtTitle.windowToken, 0)
                // targetMemoId is null in add mode, which the view model receives as the memo id.
                tripnoteViewModel.updateTripnoteMemo(targetNoteId!!, targetMemoId, binding.edtTitle.text.toString(), binding.edtDetail.text.toString(), false)
            }
        }

        // タイトルの入力制御
        binding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // The counter shows grapheme clusters rather than chars, so an emoji made of
                // several code points counts as one, e.g. "12 / max".
                binding.txtTitleCounter.text =
                    "${TripnoteUtil.countGraphemeClusters(binding.edtTitle.text.toString())} / $TITLE_MAX_LENGTH"
                // Turns red once the count reaches the maximum, so exactly the maximum (still
                // valid) also shows red.
                if (TITLE_MAX_LENGTH <= TripnoteUtil.countGraphemeClusters(binding.edtTitle.text.toString())) {
                    binding.txtTitleCounter.setTextColor(ContextCompat.getColor(requireContext(), R.color.textRed))
                } else {
                    binding.txtTitleCounter.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.half_gray
                        )
                    )
                }

                // Only the color reflects validity; the button stays clickable, and the click
                // handler validates again.
                if (validationTitle() && validationDetail()) {
                    binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                }
                else {
                    binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color_disabled))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // 本文の入力制御
        binding.edtDetail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // Same counter logic as the title, using DETAIL_MAX_LENGTH.
                binding.txtDetailCounter.text =
                    "${TripnoteUtil.countGraphemeClusters(binding.edtDetail.text.toString())} / $DETAIL_MAX_LENGTH"
                // Red at or above the maximum, gray below it.
                if (DETAIL_MAX_LENGTH <= TripnoteUtil.countGraphemeClusters(binding.edtDetail.text.toString())) {
                    binding.txtDetailCounter.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.textRed
                        )
                    )
                } else {
                    binding.txtDetailCounter.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.half_gray
                        )
                    )
                }

                // Repeated in both watchers, so editing either field refreshes the Next button
                // color.
                if (validationTitle() && validationDetail()) {
                    binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                }
                else {
                    binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.link_color_disabled))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // Enterキーによるタイトルの改行を無効にする
        binding.edtTitle.setOnKeyListener { _, keyCode, event ->
            // イベントを消費して何もしない
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                // Consuming Enter key-down keeps the title single-line; every other key returns
                // false and is handled normally.
                true
            } else {
                false
            }
        }

        // 入力可文字数の制御
        binding.edtTitle.filters = arrayOf(GraphemeLengthFilter(TITLE_MAX_LENGTH, TripnoteUtil::countGraphemeClusters))
        // Assigning the array replaces any filters already set on the fields. The limit uses the
        // same grapheme counter as validation, so input cannot exceed what validation accepts.
        binding.edtDetail.filters =
            arrayOf(GraphemeLengthFilter(DETAIL_MAX_LENGTH, TripnoteUtil::countGraphemeClusters))

        // endregion View 初期化

        // region 登録 or 編集の判定

        arguments?.getInt("note_id")?.let {
            // getInt returns 0 for a missing key, so only positive ids are kept. A missing memo_id
            // leaves targetMemoId null, which means add mode.
            if (it > 0) {
                targetNoteId = it
            }
        }

        arguments?.getInt("memo_id")?.let {
            if (it > 0) {
                targetMemoId = it
            }
        }

        // 少し遅らせてタイトルにフォーカスする
        Handler(Looper.getMainLooper()).postDelayed({
            // The 100 ms delay lets the view settle before focusing; the null-safe access avoids a
            // crash if the view is gone by then.
            fragment._binding?.edtTitle?.requestFocus()
        }, 100)

        // Sets the edit header right away, before the memo load completes.
        if (targetMemoId != null) {
            // 編集
            binding.txtTitle.text = getString(R.string.tripnote_note_memo_edit)
        }

        arguments?.getString("memo_title")?.let {
            // Setting text fires the text watchers, so the counters and the Next button color
            // update immediately.
            binding.edtTitle.setText(it)
        }

        arguments?.getString("memo_detail")?.let {
            binding.edtDetail.setText(it)
        }

        // endregion 登録 or 編集の判定
    }

    /**
     * softInputModeの以前の状態を保持
     */
    private var previousSoftInputMode: Int? = null

    override fun onResume() {
        Log.d("■", "TripnoteNoteMemoEditFragment.onResume")
        super.onResume()

        // キーボード表示時に画面をリサイズする
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Hides the spinner unless the note-loading flag is exactly true; null counts as not
        // loading.
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true) {
            // ローディング非表示
            binding.prgMemo.visibility = View.GONE
        }

        // region Note 取得・表示処理

        if (targetNoteId != null) {
            // Makes the fetch happen once per fragment instance. The flag is set only after the
            // network and token checks pass, so a failed check retries on the next resume.
            if (isInitialize) {
                return
            }
            // ネットワークの接続状況をチェックする
            if (!isNetworkAvailable()) {
                // メッセージ表示
                val dlg = MappleDialog()
                    .setMessage(R.string.message_tab_not_internet_guild)
                    .setActionOne(R.string.txt_close, R.color.textColorBlue)
                dlg.showDialog(parentFragmentManager)
                return
            }
            // アクセストークンが無ければデータ取得しない
            if (tripnoteViewModel.dataManager.accessToken.isEmpty()) {
                return
            }

            if (targetMemoId != null) {
                val memoId = targetMemoId ?: return
                // Only edit mode loads the memo; the result arrives through the
                // tripnoteMemoLiveData observer.
                tripnoteViewModel.fetchTripnoteMemo(memoId)
            }

            isInitialize = true
            val noteId = targetNoteId ?: return
            // The loaded note feeds tripnoteNoteLiveData, which the update-notice observer needs
            // to send the update event.
            tripnoteViewModel.fetchTripnoteNote(noteId)
        }

        // endregion Note 取得・表示処理
    }

    override fun onPause() {
        Log.d("■", "TripnoteNoteMemoEditFragment.onPause")
        super.onPause()

        // Restores the saved mode; if none was captured, the window is left as it is.
        previousSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
    }

    // endregion override Method

    // region メソッド

    /**
     * メモのタイトルの入力内容チェック
     */
    private fun validationTitle(): Boolean {
        // An empty field is invalid.
        if (binding.edtTitle.length() == 0) {
            return false
        }
        // With a maximum of 30, text of 30 grapheme clusters passes and 31 fails.
        if (TITLE_MAX_LENGTH >= TripnoteUtil.countGraphemeClusters(binding.edtTitle.text.toString())) {
            return true
        }
        return false
    }

    /**
     * メモの詳細の入力内容チェック
     */
    private fun validationDetail(): Boolean {
        // Same rule as the title: an empty detail field is invalid.
        if (binding.edtDetail.length() == 0) {
            return false
        }
        // Passes when the cluster count is at or below DETAIL_MAX_LENGTH.
        if (DETAIL_MAX_LENGTH >= TripnoteUtil.countGraphemeClusters(binding.edtDetail.text.toString())) {
            return true
        }
        return false
    }

    /**
     * ネットワークの接続状況を取得する
     *
     * @return 接続できれば true
     */
    private fun isNetworkAvailable(): Boolean {
        // Throws if the fragment is not attached to an activity.
        val activity = requireActivity()
        if (activity is MainActivity) {
            return activity.isNetworkAvailable
        } else if (activity is EpubOutlineActivity) {
            return activity.isNetworkAvailable
        } else if (activity is MapsOfflineActivity) {
            return activity.isNetworkAvailable
        }
        Log.w("warn", "TripnoteNoteMemoEditFragment.isNetworkAvailable: I was called from an unexpected activity.")
        // Any other host activity is treated as online after logging a warning.
        return true
    }

    // endregion メソッド
}
