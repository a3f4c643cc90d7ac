/*
 * Drives a screen for creating or editing a trip note's title, cover key and departure/return
 * dates, backed by a TripnoteViewModel that this fragment creates for itself. onViewCreated wires
 * LiveData observers, input listeners and a fragment-result listener for cover picks, then
 * pre-fills fields from arguments; onResume then fetches the stored note once when a note_id was
 * passed. Pressing next validates the fields, checks the network and sends a TripnoteNoteModel to
 * updateTripnoteNote. The update-notice observer then navigates back or opens the detail screen.
 * The isComplete flag is shared between the click handler and that observer to block double
 * submission.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteEditFragmentBinding
import jp.dordetia.android.mapplelink.epub.EpubOutlineActivity
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TripnoteNoteEditFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws via !! if
     * read outside that window, which is why delayed callbacks below use _binding directly.
     */
    private var _binding: TripnoteNoteEditFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Obtained from this fragment's ViewModelStore in onCreateView and cleared and dropped in
     * onDestroyView, so any access through tripnoteViewModel before onCreateView or after
     * onDestroyView throws.
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel get() = _tripnoteViewModel!!

    /**
     * Read from the view_mode_edit_note argument; the date mode locks the title and cover so only
     * the dates can change.
     */
    private var viewMode: Int = TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_DEFAULT
    /**
     * Set true just before the save request and reset to false only when the update notice reports
     * failure, so after a success further next presses are ignored.
     */
    private var isComplete: Boolean = false // 二度押し処理制御のフラグ値
    /**
     * Marks that onResume has started the fetch; it is not reset in onDestroyView, so coming back
     * to this instance from the back stack does not fetch again.
     */
    private var isInitialize: Boolean = false
    /**
     * Non-null only when note_id is a positive argument; it separates edit from create, is sent as
     * tabinoteId and picks the result bundle key.
     */
    private var targetNoteId: Int? = null
    /**
     * Cover key to save; replaced by the fetched note's cover and by picks from the cover screen,
     * and replaced by the literal cover_image_19 wherever it is still null at save or logging
     * time.
     */
    private var resultCoverImage: String? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("■", "TripnoteNoteEditFragment: onCreateView")
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = TripnoteNoteEditFragmentBinding.inflate(inflater, container, false)
        _tripnoteViewModel = ViewModelProvider(this)[TripnoteViewModel::class.java]
        return binding.root
    }

    /**
     * Disposes subscriptions and clears the view model before dropping both references, so the old
     * view is not held after the view is gone.
     */
    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteEditFragment: onDestroyView")
        super.onDestroyView()
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteEditFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Context, data manager and root view must be set before onResume calls fetchTripnoteNote,
        // which reads the data manager's access token.
        tripnoteViewModel.context = requireContext()
        // データマネージャーを ViewModel に渡す
        if (activity?.application is MappleApplication) {
            tripnoteViewModel.dataManager = (activity?.application as MappleApplication).dataManager
        }
        tripnoteViewModel.rootView = binding.root
        // ローディング表示
        tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.prgNote.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // 当該旅行を取得
        tripnoteViewModel.tripnoteNoteLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.txtTitle.setText(R.string.tripnote_note_edit)
                resultCoverImage = it.data.cover

                arguments?.getString("note_cover").let { cover ->
                    if (cover != null && cover == it.data.cover) {
                        // 引数と同じ内容の場合はスキップ
                    } else {
                        // A cover key missing from COVER_IMAGE_RESOURCE_MAP leaves the current
                        // image unchanged.
                        TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP[it.data.cover]?.let { cover ->
                            binding.imgCover.setImageResource(cover)
                        }
                    }
                }


                arguments?.getString("note_title").let { title ->
                    if (title != null && title == it.data.title) {
                        // 引数と同じ内容の場合はスキップ
                    } else {
                        binding.edtTitle.setText(it.data.title)
                    }
                }

                arguments?.getString("note_departure_date").let { departureDate ->
                    if (departureDate != null && departureDate == it.data.departureDate) {
                        // 引数と同じ内容の場合はスキップ
                    } else {
                        binding.edtDepartureDate.setText(it.data.departureDate)
                    }
                }

                arguments?.getString("note_return_date").let { returnDate ->
                    if (returnDate != null && returnDate == it.data.returnDate) {
                        // 引数と同じ内容の場合はスキップ
                    } else {
                        binding.edtReturnDate.setText(it.data.returnDate)
                    }
                }
            }
        }
        // 旅行ノート編集処理完了通知
        tripnoteViewModel.isUpdateNoticeNoteLiveData.observe(viewLifecycleOwner) {
            // A value above zero is taken as the saved note's id; zero or less is treated as
            // failure. Null values are ignored.
            it?.let {
                if (it > 0) {
                    // 処理完了
                    val bundle = Bundle()
                    // 編集時と新規作成時で結果のキーを分ける
                    if (targetNoteId != null) {
                        bundle.putInt("result_mod_note", it)
                    } else {
                        bundle.putInt("result_add_note", it)
                    }
                    // Navigation order: the caller tag from arguments first, then a
                    // TripnoteNoteDetailFragment already in the manager, otherwise a new detail
                    // screen opened with the saved id as note_id.
                    if (arguments?.getString("caller") != null) {
                        TripnoteUtil.popBackStack(
                            parentFragmentManager,
                            arguments?.getString("caller") as String,
                            bundle
                        )
                    } else {
                        if (parentFragmentManager.findFragmentByTag(TripnoteNoteDetailFragment::class.java.simpleName) != null) {
                            TripnoteUtil.popBackStack(
                                parentFragmentManager,
                                TripnoteNoteDetailFragment::class.java.simpleName,
                                bundle
                            )
                        } else {
                            Navigation.openFragmentWithBackStack(
                                parentFragmentManager,
                                this,
                                TripnoteNoteDetailFragment.newInstance(
                                    bundleOf(
                                        "note_id" to it
                                    )
                                ),
                                R.id.bottom_container,
                                TripnoteNoteDetailFragment::class.java.simpleName
                            )
                        }
                    }
                    // イベントログを送信
                    TripnoteUtil.sendEventOnSavedTripnote(
                        requireActivity().application,
                        TripnoteNoteModel(
                            context = requireContext(),
                            tabinoteId = it,
                            memberId = null,
                            title = binding.edtTitle.text.toString(),
                            cover = resultCoverImage ?: "cover_image_19",
                            departureDate = binding.edtDepartureDate.text.toString(),
                            returnDate = binding.edtReturnDate.text.toString(),
                        ),
                        arguments?.getString("inflow_source") ?: "",
                        targetNoteId == null // 新規作成の場合のみ true
                    )
                } else {
                    // This dialog goes to childFragmentManager while the network alerts use
                    // parentFragmentManager. Clearing isComplete afterwards lets the user press
                    // next again.
                    val dialog = MappleDialog()
                        .setMessage(getString(R.string.error_auth_other_error))
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    dialog.showDialog(childFragmentManager)
                    isComplete = false
                }
            }
        }

        // 戻る
        binding.btnBack.setSafeOnClickListener {
            // バックスタックがある場合のみ戻る
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            }
        }

        // btnNext is never disabled; the text colour only hints at validity, and this handler
        // re-runs both validations before saving.
        binding.btnNext.setSafeOnClickListener {
            // 連打対策
            if (isComplete) {
                return@setSafeOnClickListener
            }
            if (validationTitle() && validationDate()) {
                // The offline check returns before isComplete is set, so the user can retry once
                // connected.
                if (!isNetworkAvailable()) {
                    // 通信の失敗アラート
                    val dialog = MappleDialog()
                        .setMessage(R.string.message_tab_not_internet_guild)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                    dialog.showDialog(parentFragmentManager)
                    return@setSafeOnClickListener
                }
                isComplete = true

                // keybord の close
                val imm =
                    binding.edtTitle.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.edtTitle.windowToken, 0)
                // 登録／更新処理
                tripnoteViewModel.updateTripnoteNote(
                    TripnoteNoteModel(
                        context = requireContext(),
                        tabinoteId = targetNoteId,
                        memberId = null,
                        title = binding.edtTitle.text.toString(),
                        cover = resultCoverImage ?: "cover_image_19",
                        departureDate = binding.edtDepartureDate.text.toString(),
                        returnDate = binding.edtReturnDate.text.toString()
                    )
                )
            }
        }

        // 表紙画像の変更
        binding.btnEditCover.setSafeOnClickListener {
            // The chosen cover comes back through the fragment-result listener registered further
            // down, keyed by "result" plus this class's simple name.
            if (!isNetworkAvailable()) {
                // 通信の失敗アラート
                val dialog = MappleDialog()
                    .setMessage(R.string.message_tab_not_internet_guild)
                    .setActionOne(R.string.txt_close, R.color.textColorBlue)
                dialog.showDialog(parentFragmentManager)
                return@setSafeOnClickListener
            }

            // keybord の close
            val imm =
                binding.edtTitle.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.edtTitle.windowToken, 0)

            Navigation.openFragmentWithBackStack(
                parentFragmentManager,
                this,
                TripnoteNoteCoverFragment.newInstance(),
                R.id.bottom_container,
                TripnoteNoteCoverFragment::class.java.simpleName
            )

        }

        // Returning true consumes Enter on key down so the title stays on one line; other keys
        // return false and are handled normally.
        binding.edtTitle.setOnKeyListener { _, keyCode, event ->
            // Enter キーの押下を無効化する
            ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.action == KeyEvent.ACTION_DOWN))
        }

        // 旅行タイトルの最大文字数制御
        binding.edtTitle.filters = arrayOf(
            GraphemeLengthFilter(
                maxLength = TITLE_MAX_LENGTH,
                counter = { text ->
                    TripnoteUtil.countGraphemeClusters(text.toString())
                }
            )
        )

        // Only onTextChanged does work: it recolours btnNext from the combined title and date
        // validity.
        binding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // 次へボタンの活性／非活性制御
                if (validationTitle() && validationDate()) {
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.link_color
                        ),
                    )
                } else {
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.link_color_disabled
                        ),
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 日付変更テキストウォッチャ
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Filling the other, empty field calls setText, which re-enters this same watcher. On
            // that pass both fields are non-empty, so no further copy happens and the recursion
            // stops after one level. Example: picking a departure date while the return field is
            // empty copies the same text into return.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // 日付が入力された時、空の日付欄にも同じ値を設定する
                if (s == null || s.isEmpty()) {
                    // 何もしない
                } else {
                    if (binding.edtDepartureDate.text.isEmpty())
                        binding.edtDepartureDate.setText(s)
                    if (binding.edtReturnDate.text.isEmpty())
                        binding.edtReturnDate.setText(s)
                }
                if (validationTitle() && validationDate()) {
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.link_color
                        ),
                    )
                } else {
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.link_color_disabled
                        ),
                    )
                }
                // Any invalid date state turns the return date red and sets its error. Only a
                // reversed range also shows txtDateError. An empty/non-empty mismatch, such as
                // after cancelling the picker on one field, or a range over the day limit gets the
                // red text without txtDateError.
                if (validationDate()) {
                    binding.edtReturnDate.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.colorBlack)
                    )
                    binding.edtReturnDate.error = null
                    binding.txtDateError.visibility = View.GONE
                } else {
                    binding.edtReturnDate.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.textRed)
                    )
                    binding.edtReturnDate.error = "日付の範囲にエラーがあります"
                    // 日付の前後が逆の場合のみエラーメッセージを表示
                    binding.txtDateError.visibility =
                        if (validationDateReverse()) View.GONE else View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }

        binding.edtDepartureDate.addTextChangedListener(textWatcher)
        binding.edtReturnDate.addTextChangedListener(textWatcher)

        // Returning true consumes every touch so the field never gets the keyboard from a tap; the
        // picker opens on finger lift.
        binding.edtDepartureDate.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showDatePickerDialog(view as EditText)
            }
            true
        }

        binding.edtReturnDate.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showDatePickerDialog(view as EditText)
            }
            true
        }

        // 旅行ノート表紙選択からの結果を受信
        parentFragmentManager.setFragmentResultListener(
            "result" + TripnoteNoteEditFragment::class.java.simpleName,
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.containsKey("result_cover_image")) {
                // A null or unmapped key passes resource id 0 to the image view; a null key also
                // makes the save fall back to the default cover.
                bundle.getString("result_cover_image").also {
                    resultCoverImage = it
                    binding.imgCover.setImageResource(
                        TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP[it] ?: 0
                    )
                }
            }
        }

        // Bundle.getInt returns 0 for a missing key, so an absent note_id and a note_id of 0 both
        // mean create mode.
        arguments?.getInt("note_id").let {
            if (it != null && it > 0) {
                targetNoteId = it
            }
        }

        // 登録／編集両用のため、表示モード：編集モードのフラグを取得
        viewMode = arguments?.getInt("view_mode_edit_note") ?: TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_DEFAULT

        // Date mode greys out and disables the cover button and disables the title so only dates
        // can be edited.
        if ((arguments != null) && viewMode == TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_DATE) {
            binding.btnEditCover.background =
                resources.getDrawable(R.drawable.round_border_gray, requireContext().theme)
            binding.btnEditCover.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.half_gray,
                )
            )
            binding.btnEditCover.isEnabled = false

            binding.edtTitle.isEnabled = false

            // Focus is requested after a 100 ms delay through _binding, so a view destroyed in the
            // meantime is skipped instead of throwing.
            Handler(Looper.getMainLooper()).postDelayed({
                // 開始日にフォーカス
                _binding?.edtDepartureDate?.requestFocus()
            }, 100)
        }

        if (viewMode == TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_DEFAULT) {
            // タイトルにフォーカス
            Handler(Looper.getMainLooper()).postDelayed({
                _binding?.edtTitle?.requestFocus()
            }, 100)
        }

        if (targetNoteId != null) {
            // 編集時はタイトルを更新する
            binding.txtTitle.text = this.getString(R.string.tripnote_note_edit)
        }

        // These run after the watchers are attached, so pre-filling fires them. With both dates in
        // arguments, setting departure first copies it into the empty return field, and the next
        // block then overwrites return with its own argument.
        arguments?.getString("note_title").let { theNoteTitle ->
            if (theNoteTitle != null) {
                binding.edtTitle.setText(theNoteTitle)
            }
        }
        arguments?.getString("note_cover").let { theNoteCover ->
            if (theNoteCover != null) {
                TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP[theNoteCover]?.let { cover ->
                    binding.imgCover.setImageResource(cover)
                }
            }
        }
        arguments?.getString("note_departure_date").let { theNoteDepartureDate ->
            if (theNoteDepartureDate != null) {
                binding.edtDepartureDate.setText(theNoteDepartureDate)
            }
        }
        arguments?.getString("note_return_date").let { theNoteReturnDate ->
            if (theNoteReturnDate != null) {
                binding.edtReturnDate.setText(theNoteReturnDate)
            }
        }
    }

    /**
     * onResume runs on every return to this screen, so the fetch below is gated on isInitialize.
     */
    override fun onResume() {
        Log.d("■", "TripnoteNoteEditFragment.onResume")
        super.onResume()
        // 読み込み中でなければプログレスを非表示にする
        if (tripnoteViewModel.isLoadingNoteLiveData.value != true) {
            binding.prgNote.visibility = View.GONE
        }

        // 初期化関数が走っていない場合
        if (targetNoteId != null && !isInitialize) {
            // Returning early leaves isInitialize false, so the fetch is attempted again on the
            // next resume.
            if (!isNetworkAvailable()) {
                // 通信の失敗アラート
                val dialog = MappleDialog()
                    .setMessage(R.string.message_tab_not_internet_guild)
                    .setActionOne(R.string.txt_close, R.color.textColorBlue)
                dialog.showDialog(parentFragmentManager)
                return
            }

            // Without an access token nothing is fetched and isInitialize stays false, so a later
            // resume tries again.
            if (tripnoteViewModel.dataManager.getAccessToken().isNotEmpty()) {
                tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
                isInitialize = true
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Connectivity is read from the host activity; any other host logs a warning and is
        // treated as online.
        return when (val activity = requireActivity()) {
            is MainActivity -> activity.isNetworkAvailable
            is EpubOutlineActivity -> activity.isNetworkAvailable
            is MapsOfflineActivity -> activity.isNetworkAvailable
            else -> {
                Log.w(
                    "warn",
                    "TripnoteNoteEditFragment.isNetworkAvailable: I was called from an unexpected activity."
                )
                true // 通信不可ではないと見做す
            }
        }
    }

    /**
     * Opens a DatePickerDialog starting on the field's current yyyy/MM/dd text, or on today where
     * that text is missing or unparsable, and writes the chosen date back as zero-padded
     * yyyy/MM/dd.
     */
    private fun showDatePickerDialog(view: EditText) {

        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)

        // 入力日付を元に画面を構成する
        var text = view.text.toString()
        // Calendar and DatePickerDialog months are zero-based, hence the minus one. Text month 5
        // opens the picker on month index 4. An unparsable month falls back to the current month
        // through the plus one and minus one pair.
        val arrayDate = text.split('/')
        if (arrayDate.size == 3) {
            year = arrayDate[0].toIntOrNull() ?: year
            month = (arrayDate[1].toIntOrNull() ?: month + 1) - 1
            day = arrayDate[2].toIntOrNull() ?: day
        }

        // キーボードを閉じる
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // The picked month is zero-based, so it is shifted by one when formatted. Setting the text
        // fires the date watcher, which revalidates and may auto-fill the other date.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selectedYear, selectedMonth, selectedDayOfMonth ->
                // 選択された日付を表示
                text = String.format(
                    Locale.getDefault(),
                    "%04d/%02d/%02d",
                    selectedYear,
                    selectedMonth + 1,
                    selectedDayOfMonth
                )
                view.setText(text)
            },
            year,
            month,
            day
        )

        // "キャンセル"ボタンの追加
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
            // キャンセル時は日付をクリアする
            view.setText("")
        }

        datePickerDialog.show()
    }

    /**
     * Valid only when the title is non-empty and its grapheme cluster count is at most
     * TITLE_MAX_LENGTH.
     */
    private fun validationTitle(): Boolean {
        if (binding.edtTitle.text.isEmpty()) {
            return false
        }
        if (TITLE_MAX_LENGTH < TripnoteUtil.countGraphemeClusters(binding.edtTitle.text.toString())) {
            return false
        }
        return true
    }

    /**
     * The date fields pass when they are both empty, so dates are optional; otherwise both must be
     * set, in order and within the day limit.
     */
    private fun validationDate(): Boolean {
        if (!validationDateEmpty())
            return false
        if (!validationDateReverse())
            return false
        if (!validationDateOver())
            return false

        return true
    }

    /**
     * Returns false exactly when one field is filled and the other is empty.
     */
    private fun validationDateEmpty(): Boolean {
        if (binding.edtDepartureDate.text.isNotEmpty()) {
            if (binding.edtReturnDate.text.isEmpty())
                return false
        }
        if (binding.edtDepartureDate.text.isEmpty()) {
            if (binding.edtReturnDate.text.isNotEmpty())
                return false
        }
        return true
    }

    /**
     * Equal dates pass, so a single-day trip is allowed. Only departure after return, or text that
     * throws on parse, fails.
     */
    private fun validationDateReverse(): Boolean {
        if (binding.edtDepartureDate.text.isNotEmpty() && binding.edtReturnDate.text.isNotEmpty()) {
            // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll
            // over rather than throwing.
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
            try {
                val stDepartureDate =
                    format.parse(binding.edtDepartureDate.text.toString())?.time ?: Long.MAX_VALUE
                val stReturnDate =
                    format.parse(binding.edtReturnDate.text.toString())?.time ?: 0L
                if (stDepartureDate > stReturnDate) {
                    // error.msg を表示
                    return false
                }
            } catch (_: Exception) {
                return false
            }
        }
        return true
    }

    /**
     * Compares the raw millisecond difference with PLAN_MAX_DAYS whole days. With PLAN_MAX_DAYS of
     * N, a return date N days after departure gives exactly the limit and passes, while N+1 days
     * fails. That allows N+1 calendar days counting both ends.
     */
    private fun validationDateOver(): Boolean {
        if (binding.edtDepartureDate.text.isNotEmpty() && binding.edtReturnDate.text.isNotEmpty()) {
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
            try {
                val stDepartureDate =
                    format.parse(binding.edtDepartureDate.text.toString())?.time ?: Long.MAX_VALUE
                val stReturnDate =
                    format.parse(binding.edtReturnDate.text.toString())?.time ?: 0L
                // 期間は最大14日
                if (stReturnDate - stDepartureDate > (86_400 * 1000 * TripnoteNoteModel.PLAN_MAX_DAYS)) {
                    return false
                }
            } catch (_: Exception) {
                return false
            }
        }

        return true
    }

    companion object {
        /**
         * Read lazily from app resources on first use, which is the title filter set up in
         * onViewCreated.
         */
        private val TITLE_MAX_LENGTH: Int by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_title_max_length)
        }

        fun newInstance(): TripnoteNoteEditFragment {
            return TripnoteNoteEditFragment()
        }

        /**
         * Argument keys read by this fragment are note_id, view_mode_edit_note, note_title,
         * note_cover, note_departure_date, note_return_date, caller and inflow_source.
         */
        fun newInstance(bundle: Bundle): TripnoteNoteEditFragment {
            val fragment = TripnoteNoteEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
