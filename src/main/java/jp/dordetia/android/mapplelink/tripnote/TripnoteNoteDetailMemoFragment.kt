/*
 * Shows a note's memo list inside a parent detail screen and redraws the list whenever the view
 * model's memo LiveData emits. A plain tap on an item toggles its expanded state. A secondary tap
 * stores that memo as targetMemo and places a floating edit/delete menu beside it, whose buttons
 * open the edit screen or run a confirmed delete. Results from the edit screen arrive as a
 * fragment result, are merged into resultBundle and trigger a reload, and a flag then swallows the
 * one screen-shown event that reload would send. onResume either keeps the current list, when the
 * parent has marked the cache usable, or fetches it again; the parent drives refresh, closeMenu
 * and sendEventOnShowTripnote through the interface.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteDetailMemoFragmentBinding
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * 旅ノート詳細 > メモリスト画面
 */
class TripnoteNoteDetailMemoFragment : Fragment(), TripnoteNoteDetailInterface {
	companion object {
		// メモの登録リミット
		private val MEMO_MAX_SIZE by lazy {
			// Read lazily from the application context on first access and kept for the life of
			// the process; compared against memoList.size when adding a memo.
			MappleApplication.context.resources.getInteger(R.integer.tripnote_note_memo_max_size)
		}

		// メモリストの間隔
		private val MEMO_LIST_OFFSET_DP by lazy {
			// Converted to Float because convertDpToPixel takes dp as a float; the resulting pixel
			// value is the base gap used by MemoItemDecoration.
			MappleApplication.context.resources.getInteger(R.integer.tripnote_note_memo_list_offset_dp)
				.toFloat()
		}

		@JvmStatic
		fun newInstance() = TripnoteNoteDetailMemoFragment()

		@JvmStatic
		fun newInstance(bundle: Bundle): TripnoteNoteDetailMemoFragment {
			val fragment = TripnoteNoteDetailMemoFragment()
			fragment.arguments = bundle
			return fragment
		}
	}

	// アプリ画面
	private lateinit var mainActivity: MainActivity

	// CompositeDisposable
	private val compositeDisposable = CompositeDisposable()

	// ViewModel
	private var _tripnoteViewModel: TripnoteViewModel? = null
	/**
	 * Throws if touched before onCreateView or after onDestroyView, because the backing field is
	 * set and nulled there.
	 */
	private val tripnoteViewModel get() = _tripnoteViewModel!!

	// DataBinding
	private var _binding: TripnoteNoteDetailMemoFragmentBinding? = null
	private val binding get() = _binding!!

	// メモリストのアダプター
	private var memoAdapter: TripnoteNoteMemoAdapter? = null

	// メモリストのデータ
	private val memoList = mutableListOf<TripnoteMemoModel>()

	// 対象のメモ
	private var targetMemo: TripnoteMemoModel? = null

	// 対象のノート
	private var note: TripnoteNoteModel? = null

	// 対象のノートのID
	private var targetNoteId: Int? = null

	// FragmentResultで取得したBundle
	override var resultBundle: Bundle? = null
		private set

	// 更新確認用（前回のデータ更新からのキャッシュを表示している場合にはtrue）
	private var isEnableCache = false

	// データを更新した時刻
	private var timeReloaded: Long = 0

	// 重複送信防止
	private var isDuplicateSendEvent = false

	/**
	 * 親画面からのキャッシュ利用可否のチェック
	 */
	override fun setEnableCache(timeUpdated: Long) {
		// Cache reuse is allowed only when the parent's update time is older than this list's last
		// reload: with timeReloaded 5000 and timeUpdated 4000 the flag turns on, but equal times
		// leave it off. onResume is what clears it again.
		if (timeUpdated < timeReloaded) {
			isEnableCache = true
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		Log.d("■", "TripnoteNoteDetailMemoFragment: onCreateView")
		// The host activity must be MainActivity, or the cast fails with ClassCastException.
		mainActivity = requireActivity() as MainActivity
		_binding = TripnoteNoteDetailMemoFragmentBinding.inflate(inflater, container, false)
		// The ViewModelProvider is given this fragment, so the view model is scoped to it rather
		// than shared with the parent.
		_tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
		return binding.root
	}

	override fun onDestroyView() {
		Log.d("■", "TripnoteNoteDetailMemoFragment: onDestroyView")
		super.onDestroyView()
		compositeDisposable.dispose()
		tripnoteViewModel.clear()
		_tripnoteViewModel = null
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		Log.d("■", "TripnoteNoteDetailMemoFragment: onViewCreated")
		super.onViewCreated(view, savedInstanceState)

		// ViewModelの実装設定
		tripnoteViewModel.context = requireContext()
		activity?.apply {
			if (application is MappleApplication) {
				tripnoteViewModel.dataManager = (application as MappleApplication).dataManager
			}
		}
		// 親FragmentのRootViewの取得
		val parent = parentFragment as? TripnoteNoteDetailFragment
		if (parent !== null) {
			// Inside TripnoteNoteDetailFragment the view model gets the parent's root view,
			// otherwise this fragment's own root.
			tripnoteViewModel.rootView = parent.binding.root
		} else {
			tripnoteViewModel.rootView = binding.root
		}

		// ノート取得中フラグの監視
		tripnoteViewModel.isLoadingNoteLiveData.observe(viewLifecycleOwner) { isLoading ->
			isLoading?.also {
				// The spinner stays visible while either the note or the memo load is running;
				// both observers compute the same combined value, so the last emission decides.
				binding.prgListMemo.visibility =
					(if (it || tripnoteViewModel.isLoadingMemoLiveData.value == true) View.VISIBLE else View.GONE)
			}
		}
		// メモ取得中フラグの監視
		tripnoteViewModel.isLoadingMemoLiveData.observe(viewLifecycleOwner) { isLoading ->
			isLoading?.also {
				binding.prgListMemo.visibility =
					(if (it || tripnoteViewModel.isLoadingNoteLiveData.value == true) View.VISIBLE else View.GONE)
			}
		}
		// メモの監視
		tripnoteViewModel.tripnoteMemoListLiveData.observe(viewLifecycleOwner) { data ->
			data?.also {
				// The list is cleared and refilled in place, not replaced, because this same
				// object was handed to the adapter's constructor.
				this.memoList.clear()
				if (it.isNotEmpty()) {
					binding.layoutNothingMemo.visibility = View.GONE
					binding.layoutMemoTitle.visibility = View.VISIBLE
					memoList.addAll(it)
				} else {
					binding.layoutNothingMemo.visibility = View.VISIBLE
					binding.layoutMemoTitle.visibility = View.GONE
				}
				memoAdapter?.notifyDataSetChanged()
				// Recorded so that setEnableCache can compare a later parent update time against
				// this reload.
				timeReloaded = System.currentTimeMillis()
				// イベント送信
				this.sendEventOnShowTripnote()
			}
		}
		// APIの成功判定の監視
		tripnoteViewModel.isUpdateNoticeMemoLiveData.observe(viewLifecycleOwner) { result ->
			result?.also {
				// A positive value is taken as a successful delete and is stored under
				// "result_del_memo"; zero or a negative value shows the error dialog instead.
				// targetMemo is cleared on both paths.
				if (it > 0) {
					memoList.remove(this.targetMemo)
					memoAdapter?.notifyDataSetChanged()
					if (memoList.isEmpty()) {
						binding.layoutNothingMemo.visibility = View.VISIBLE
						binding.layoutMemoTitle.visibility = View.GONE
					}
					if (resultBundle == null) {
						resultBundle = bundleOf()
					}
					resultBundle!!.putInt("result_del_memo", it)
					this.targetMemo = null
				} else {
					// エラーダイアログ
					this.targetMemo = null
					MappleDialog()
						.setMessage(getString(R.string.error_auth_other_error))
						.setActionOne(R.string.txt_close, R.color.textColorBlue)
						.showDialog(childFragmentManager)
				}
			}
		}

		// メモリスト
		binding.listMemo.layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
		// Each child starts its fall-down animation 0.2 of the animation's duration after the
		// previous one.
		binding.listMemo.layoutAnimation = LayoutAnimationController(
			AnimationUtils.loadAnimation(
				activity, R.anim.fall_down
			), 0.2f
		)
		memoAdapter = TripnoteNoteMemoAdapter(memoList, object : TripnoteNoteMemoAdapter.OnNoteMemoClickListener {
			// 各アイテムをクリック
			override fun onClick(item: TripnoteMemoModel, pos: Int, view: View) {
				// The item's top is saved only when it is about to expand, so the collapse below
				// can scroll back to it.
				if (!item.isExpanded) {
					item.expandBeforePosition = view.top
				}
				item.isExpanded = !item.isExpanded
				memoAdapter?.notifyItemChanged(pos)

				// 展開後に折り畳んだ時に展開した位置にスクロールさせる
				if (!item.isExpanded) {
					// Posting waits for the relayout after notifyItemChanged. For example, with a
					// saved top of 300 and a collapsed top of 120, the difference is -180, and
					// scrolling by it brings the item back to 300.
					binding.listMemo.post {
						val difference = view.top - item.expandBeforePosition
						binding.listMemo.scrollBy(0, difference)

						// 一度使ったら展開時位置をリセット
						item.expandBeforePosition = 0
					}
				}
			}

			// 各アイテムをクリック後に編集メニューを表示
			override fun onClickSub(item: TripnoteMemoModel, pos: Int, view: View) {
				// 選択中のメモを更新
				targetMemo = item

				// クリックしたアイテムのlocationを調べる
				val location = IntArray(2)
				// The menu's top margin is the item's screen Y minus 128dp in pixels; at Y 900 and
				// density 2 that is 900 - 256 = 644.
				view.getLocationOnScreen(location)

				// Y座標を取得
				val yPos = location[1]

				// 編集メニューの表示位置を調整
				val offset = requireContext().convertDpToPixel(128f)
				// LayoutParamsからmarginTop(yPos)を変更する
				(binding.layoutMenuMemo.layoutParams as RelativeLayout.LayoutParams).topMargin =
					yPos - offset

				// fadeView is called only while the menu is hidden, so a second sub-tap on another
				// item just moves the menu and retargets it.
				if (binding.layoutMenuMemo.visibility != View.VISIBLE) {
					TripnoteUtil.fadeView(binding.layoutMenuMemo)
				}

				// The full-screen closer catches taps outside the menu and closes it through its
				// own listener.
				binding.layoutMenuCloser.visibility = View.VISIBLE
			}

			// URLのクリックイベント送信
			override fun onSendEvent(item: TripnoteMemoModel, url: String) {
				// URL click events are sent only after note has been set by refresh or onResume.
				if (note != null) {
					TripnoteUtil.sendEventOnClickedMemoUrl(
						requireActivity().application,
						this@TripnoteNoteDetailMemoFragment.note!!,
						item,
						url
					)
				}
			}
		})
		binding.listMemo.adapter = memoAdapter

		// リストの間隔
		val offset = requireContext().convertDpToPixel(MEMO_LIST_OFFSET_DP)
		binding.listMemo.addItemDecoration(MemoItemDecoration(offset))

		// メモ追加ボタン
		binding.txtAdd.setSafeOnClickListener {
			// The network check comes first, then the limit: with MEMO_MAX_SIZE 20 and 20 memos
			// the limit dialog shows and nothing opens.
			if (!mainActivity.isNetworkAvailable) {
				mainActivity.showDialogNotInternet(
					0, R.string.message_tab_not_internet_guild, false
				)
				return@setSafeOnClickListener
			}

			// 登録数上限に達している場合は処理しない
			if (MEMO_MAX_SIZE <= memoList.size) {
				MappleDialog().setTitle(getString(R.string.tripnote_note_memo_dialog_over_limit_title))
					.setMessage(getString(R.string.tripnote_note_memo_dialog_over_limit_message))
					.setActionOne(R.string.txt_close, R.color.textColorBlue)
					.showDialog(childFragmentManager)
				return@setSafeOnClickListener
			}

			// The edit screen is pushed with back stack into bottom_container of the parent's
			// parent manager, with only note_id and no memo_id.
			Navigation.openFragmentWithBackStack(
				this.parentFragment?.parentFragmentManager,
				TripnoteNoteMemoEditFragment.newInstance(bundleOf("note_id" to targetNoteId)),
				R.id.bottom_container,
				TripnoteNoteMemoEditFragment::class.simpleName
			)
		}
		// メモ編集ボタン
		binding.menuEditMemo.setSafeOnClickListener {
			// The menu and closer are hidden before any check, so the menu closes even when the
			// action then stops early.
			if (binding.layoutMenuMemo.visibility == View.VISIBLE) {
				TripnoteUtil.fadeView(binding.layoutMenuMemo)
			}
			binding.layoutMenuCloser.visibility = View.GONE

			if (targetMemo == null) return@setSafeOnClickListener
			if (!mainActivity.isNetworkAvailable) {
				mainActivity.showDialogNotInternet(
					0, R.string.message_tab_not_internet_guild, false
				)
				return@setSafeOnClickListener
			}
			if (targetMemo!!.data.memoId == null) {
				Log.w("warn", "Parameter error. memoId:${targetMemo!!.data.memoId}")
				return@setSafeOnClickListener
			}

			// Unlike the add buttons, memo_id, title and body are passed along with note_id.
			Navigation.openFragmentWithBackStack(
				this.parentFragment?.parentFragmentManager,
				TripnoteNoteMemoEditFragment.newInstance(
					bundleOf(
						"note_id" to targetNoteId,
						"memo_id" to targetMemo!!.data.memoId,
						"memo_title" to targetMemo!!.data.title,
						"memo_detail" to targetMemo!!.data.memo
					)
				),
				R.id.bottom_container,
				TripnoteNoteMemoEditFragment::class.simpleName
			)
		}
		// メモ削除ボタン
		binding.menuDeleteMemo.setSafeOnClickListener {
			if (binding.layoutMenuMemo.visibility == View.VISIBLE) {
				TripnoteUtil.fadeView(binding.layoutMenuMemo)
			}
			binding.layoutMenuCloser.visibility = View.GONE

			if (targetMemo == null) return@setSafeOnClickListener
			if (!mainActivity.isNetworkAvailable) {
				mainActivity.showDialogNotInternet(
					0, R.string.message_tab_not_internet_guild, false
				)
				return@setSafeOnClickListener
			}
			if (targetMemo!!.data.memoId == null) {
				Log.w("warn", "Parameter error. memoId:${targetMemo!!.data.memoId}")
				return@setSafeOnClickListener
			}
			// The note is fetched before the confirmation dialog opens; on cancel,
			// DeleteCancelListener fetches it again.
			if (targetNoteId != null) tripnoteViewModel.fetchTripnoteNote(targetNoteId!!)
			// メモの削除確認ダイアログ
			MappleDialog().setTitle(getString(R.string.tripnote_note_memo_dialog_delete_title))
				.setActionTwo(R.string.cancel, R.color.textColorBlue, DeleteCancelListener(this))
				.setActionOne(R.string.btn_delete, R.color.textRed, DeleteConfirmListener(this))
				.showDialog(childFragmentManager)
		}
		// メニューを閉じるボタン
		binding.layoutMenuCloser.setSafeOnClickListener {
			// Closing the menu also drops the selection, so later edit or delete taps stop at the
			// null check.
			this.targetMemo = null
			if (binding.layoutMenuMemo.visibility == View.VISIBLE) {
				TripnoteUtil.fadeView(binding.layoutMenuMemo)
			}
			binding.layoutMenuCloser.visibility = View.GONE
		}
		// メモ追加ボタン
		binding.btnAddMemo.setSafeOnClickListener {
			// メモ登録画面へ遷移
			if (!mainActivity.isNetworkAvailable) {
				mainActivity.showDialogNotInternet(
					0, R.string.message_tab_not_internet_guild, false
				)
				return@setSafeOnClickListener
			}
			Navigation.openFragmentWithBackStack(
				this.parentFragment?.parentFragmentManager,
				TripnoteNoteMemoEditFragment.newInstance(bundleOf("note_id" to targetNoteId)),
				R.id.bottom_container,
				TripnoteNoteMemoEditFragment::class.simpleName
			)
		}

		// 上部Fragmentから渡されたBundleに画面データがある場合は設定
		arguments?.also { bundle ->
			bundle.getInt("note_id").apply {
				// getInt returns 0 for a missing key, so targetNoteId stays null unless a positive
				// ID was passed.
				if (this > 0) {
					this@TripnoteNoteDetailMemoFragment.targetNoteId = this
				}
			}
		}

		// 別FragmentからFragmentResultを受け取る
		parentFragment?.apply {
			// The key is "result" plus this class's simple name, registered on the parent's parent
			// manager. It is tied to viewLifecycleOwner, so the listener is removed when the view
			// is destroyed.
			this.parentFragmentManager.setFragmentResultListener(
				"result" + TripnoteNoteDetailMemoFragment::class.simpleName!!,
				this@TripnoteNoteDetailMemoFragment.viewLifecycleOwner
			) { _, bundle ->
				Log.d(
					"■",
					"TripnoteNoteDetailMemoFragment.setFragmentResultListener: bundle:$bundle"
				)
				// The first result becomes resultBundle itself; later ones are merged in with
				// putAll, which overwrites matching keys.
				if (this@TripnoteNoteDetailMemoFragment.resultBundle == null) {
					this@TripnoteNoteDetailMemoFragment.resultBundle = bundle
				} else {
					this@TripnoteNoteDetailMemoFragment.resultBundle!!.putAll(bundle)
				}
				// 更新が確定している場合は最新情報に更新
				if (bundle.containsKey("result_add_memo") || bundle.containsKey("result_mod_memo") || bundle.containsKey(
						"result_del_memo"
					)
				) {
					if (this@TripnoteNoteDetailMemoFragment.targetNoteId != null) {
						if (!mainActivity.isNetworkAvailable) {
							mainActivity.showDialogNotInternet(
								0, R.string.message_tab_not_internet_guild, true
							)
							return@setFragmentResultListener
						}
						// A reload happens only when an access token is present. Setting
						// isDuplicateSendEvent makes the memo observer's next
						// sendEventOnShowTripnote call return without sending.
						if (this@TripnoteNoteDetailMemoFragment.tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
							this@TripnoteNoteDetailMemoFragment.tripnoteViewModel.fetchTripnoteMemoList(
								this@TripnoteNoteDetailMemoFragment.targetNoteId!!
							)

							this@TripnoteNoteDetailMemoFragment.isDuplicateSendEvent = true
						}
					}
				}
				// The selection is cleared for every result, whether or not a reload started.
				this@TripnoteNoteDetailMemoFragment.targetMemo = null
			}
		}
	}

	override fun onResume() {
		Log.d("■", "TripnoteNoteDetailMemoFragment.onResume")
		super.onResume()

		// APIの通信状況に合わせて表示を変更
		if (tripnoteViewModel.isLoadingNoteLiveData.value != true &&
			tripnoteViewModel.isLoadingMemoLiveData.value != true) {
			binding.prgListMemo.visibility = View.GONE
		}

		// On the cache path nothing is fetched; only the empty-state views are fixed up before the
		// event is sent.
		if (this.isEnableCache) {
			// キャッシュを利用する場合はリロードしない
			this.isEnableCache = false
			// 画面データの有無の判定
			if (memoList.isEmpty() && binding.layoutNothingMemo.visibility != View.VISIBLE) {
				binding.layoutNothingMemo.visibility = View.VISIBLE
				binding.layoutMemoTitle.visibility = View.GONE
			}
			// イベント送信
			this.sendEventOnShowTripnote()
		} else {
			// 画面遷移時に最新情報に更新
			if (targetNoteId != null) {
				if (!mainActivity.isNetworkAvailable) {
					mainActivity.showDialogNotInternet(
						0, R.string.message_tab_not_internet_guild, true
					)
					return
				}
				if (tripnoteViewModel.dataManager.accessToken.isNotEmpty()) {
					// ノートメイン画面からTripnoteNoteが渡されている場合は保持
					note = (parentFragment as? TripnoteNoteDetailFragment)?.note
					if (note != null) {
						this.tripnoteViewModel.fetchTripnoteMemoList(targetNoteId!!)
					}
				}
			}
		}
	}

	/**
	 * ▼▼▼▼▼ Interface ▼▼▼▼▼
	 */
	// ノートの更新
	override fun refresh(note: TripnoteNoteModel) {
		// clipListだけは内部でデータを蓄えておく
		if (this.note != null) when {
			// When the incoming note has no clips, the clips held by the previous note are
			// appended to it before it is stored; any other incoming note simply replaces the old
			// one.
			note.clipList.isNullOrEmpty() -> {
				val clipList = this.note!!.clipList
				this.note = note.apply {
					this.clipList.addAll(clipList)
				}
			}
			else -> this.note = note
		} else {
			this.note = note
		}
	}

	// メニューを閉じる（表示中だった場合はtrueを返す）
	override fun closeMenu(): Boolean {
		this.targetMemo = null
		// Returns true only if the menu was visible. The selection is cleared and the closer
		// hidden either way.
		return if (binding.layoutMenuMemo.visibility == View.VISIBLE) {
			TripnoteUtil.fadeView(binding.layoutMenuMemo)
			true
		} else {
			false
		}.also {
			binding.layoutMenuCloser.visibility = View.GONE
		}
	}

	// メモリストを画面に表示したイベントを送信
	override fun sendEventOnShowTripnote() {
		// The flag only blocks a single call: it is reset here, so the next call sends again.
		if (this@TripnoteNoteDetailMemoFragment.isDuplicateSendEvent) {
			this@TripnoteNoteDetailMemoFragment.isDuplicateSendEvent = false
			return
		}
		(parentFragment as? TripnoteNoteDetailFragment)?.apply {
			if (this.note != null) {
				// The event uses the parent's note and the current memo count, and is sent only
				// when the parent is the detail fragment and holds a note.
				TripnoteUtil.sendEventOnShowTripnote(
					requireActivity().application,
					this.note!!,
					"メモ",
					null,
					null,
					null,
					this@TripnoteNoteDetailMemoFragment.memoList.size
				)
			}
		}
	}
	/**
	 * ▲▲▲▲▲ Interface ▲▲▲▲▲
	 */

	// メモリストのItemDecoration（先頭と末尾は余白を広げる）
	private class MemoItemDecoration(private val offset: Int) :
		RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
		) {
			// With one item, position 0 matches the first branch, so that item gets a triple top
			// gap and a single bottom gap. With offset 8px, a first item gets top 24 and a last
			// item gets bottom 24.
			val LAST_POSITION = state.itemCount - 1
			when (parent.getChildAdapterPosition(view)) {
				// 先頭
				0 -> {
					outRect.right = offset
					outRect.bottom = offset
					outRect.left = offset
					outRect.top = offset * 3
				}
				// 末尾
				LAST_POSITION -> {
					outRect.right = offset
					outRect.bottom = offset * 3
					outRect.left = offset
					outRect.top = offset
				}
				else -> {
					outRect.right = offset
					outRect.bottom = offset
					outRect.left = offset
					outRect.top = offset
				}
			}
		}
	}

	// メモ削除ダイアログのキャンセルリスナー
	private class DeleteCancelListener(private val parent: TripnoteNoteDetailMemoFragment) :
		MappleDialog.OnClickListener {
		override fun onClick() {
			// The `!!` requires targetNoteId to be set when Cancel is tapped.
			parent.tripnoteViewModel.fetchTripnoteNote(parent.targetNoteId!!)
		}
	}

	// メモ削除ダイアログの削除確認リスナー
	private class DeleteConfirmListener(private val parent: TripnoteNoteDetailMemoFragment) :
		MappleDialog.OnClickListener {
		override fun onClick() {
			// All three `!!` values must be present when Delete is tapped. The outcome comes back
			// through the isUpdateNoticeMemoLiveData observer.
			parent.tripnoteViewModel.deleteNoticeMemo(
				parent.targetNoteId!!, parent.targetMemo!!.data.memoId!!
			)
		}
	}
}
