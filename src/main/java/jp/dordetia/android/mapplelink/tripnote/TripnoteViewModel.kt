/*
 * Backs the trip note screens. It loads and changes notes, clips, note-to-clip links, day plans,
 * map spots and memos through AppDataManager, and publishes each result into a private
 * MutableLiveData that observers see as read-only LiveData. Every request subscribes on the io
 * scheduler and delivers on the main thread, so each LiveData write in a callback happens on the
 * UI thread. Fetches show progress through their own loading flags, while writes go through
 * trackProgressBar(apiProgressBar), which adds a blocking overlay to rootView. context and
 * dataManager must be set before the first call, and an HTTP 401 on any request clears the stored
 * session and restarts MainActivity.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.androidnetworking.error.ANError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.utils.RxProgressBar
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.widget.MainTabLayout

/**
 * Holds one CompositeDisposable for all requests, so clear() stops every call still in flight.
 * Most results arrive as a list, a single model, or an Int notice that carries a server id or
 * RESULT_UPDATE_FAILED.
 */
class TripnoteViewModel : ViewModel() {
    /**
     * Used to build every TripnoteNoteModel, TripnoteClipModel and TripnoteMemoModel, and to start
     * MainActivity from logout(). It must be assigned before any response arrives or the lateinit
     * access throws.
     */
    lateinit var context: Context
    /**
     * Supplies memberId for every request and every API call. The lazy apiProgressBar also reads
     * it, so it must be set before the first write call.
     */
    lateinit var dataManager: AppDataManager
    /**
     * Parent for the loading overlay. While it is null, toggleLoadingView does nothing, and write
     * calls still run with no visible progress.
     */
    var rootView: ViewGroup? = null
    /**
     * Overlay currently attached to rootView. It is non-null only while shown, which keeps
     * repeated show signals from adding a second overlay.
     */
    private var loadingView: View? = null
    /**
     * Collects every subscription made here through addTo, so one dispose() in clear() ends them
     * all.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Goes true when fetchTripnoteNoteList or fetchTripnoteNote starts, and false when either
     * succeeds or fails.
     */
    private val _isLoadingNoteLiveData = MutableLiveData<Boolean>()
    val isLoadingNoteLiveData: LiveData<Boolean> = _isLoadingNoteLiveData

    /**
     * Gets a fresh list only on a successful response. A failed response or an error leaves the
     * last list in place.
     */
    private val _tripnoteNoteListLiveData = MutableLiveData<List<TripnoteNoteModel>?>()
    val tripnoteNoteListLiveData: LiveData<List<TripnoteNoteModel>?> = _tripnoteNoteListLiveData

    /**
     * Single note built by fetchTripnoteNote from the first row of the detail response.
     */
    private val _tripnoteNoteLiveData = MutableLiveData<TripnoteNoteModel?>()
    val tripnoteNoteLiveData: LiveData<TripnoteNoteModel?> = _tripnoteNoteLiveData

    /**
     * Loading flag shared by four fetches: the clip list, the relation clip list, the plan list
     * and the map spots. If two of them overlap, the first to finish sets it false.
     */
    private val _isLoadingClipLiveData = MutableLiveData<Boolean>()
    val isLoadingClipLiveData: LiveData<Boolean> = _isLoadingClipLiveData

    private val _tripnoteClipListLiveData = MutableLiveData<List<TripnoteClipModel>?>()
    val tripnoteClipListLiveData: LiveData<List<TripnoteClipModel>?> = _tripnoteClipListLiveData

    /**
     * Declared for a single clip, but no method in this class writes to it.
     */
    private val _tripnoteClipLiveData = MutableLiveData<TripnoteClipModel?>()
    val tripnoteClipLiveData: LiveData<TripnoteClipModel?> = _tripnoteClipLiveData

    /**
     * Clips linked to one note, filled by fetchTripnoteRelationClipList.
     */
    private val _tripnoteRelationClipListLiveData = MutableLiveData<List<TripnoteClipModel>?>()
    val tripnoteRelationClipListLiveData: LiveData<List<TripnoteClipModel>?> = _tripnoteRelationClipListLiveData

    /**
     * Gets the tabinoteId the server returns after a note update succeeds, or RESULT_UPDATE_FAILED
     * on a failed response or an error.
     */
    private val _isUpdateNoticeNoteLiveData = MutableLiveData<Int?>()
    val isUpdateNoticeNoteLiveData: LiveData<Int?> = _isUpdateNoticeNoteLiveData

    /**
     * Shared by updateTripnoteClip and deleteTripnoteClip. Both post the returned clipId on
     * success, so the value alone does not tell an update from a delete.
     */
    private val _isUpdateNoticeClipLiveData = MutableLiveData<Int?>()
    val isUpdateNoticeClipLiveData: LiveData<Int?> = _isUpdateNoticeClipLiveData

    /**
     * Written by the three relation methods. It holds RESULT_UPDATE_SUCCESSFUL or
     * RESULT_UPDATE_FAILED, never an id.
     */
    private val _isUpdateNoticeRelationLiveData = MutableLiveData<Int?>()
    val isUpdateNoticeRelationLiveData: LiveData<Int?> = _isUpdateNoticeRelationLiveData

    /**
     * Notes that contain a given clip. It is an empty list when the clip has no identifiers, and
     * null when the request fails.
     */
    private val _isCountNoticeLiveData = MutableLiveData<List<TripnoteNoteModel>?>()
    val isCountNoticeLiveData: LiveData<List<TripnoteNoteModel>?> = _isCountNoticeLiveData

    /**
     * Flat list for the plan screen: each day's header model, followed by that day's spot models.
     */
    private val _tripnotePlanListLiveData = MutableLiveData<List<TripnoteClipModel>?>()
    val tripnotePlanListLiveData: LiveData<List<TripnoteClipModel>?> = _tripnotePlanListLiveData

    /**
     * Holds RESULT_UPDATE_SUCCESSFUL or RESULT_UPDATE_FAILED for addTripnotePlan. The public name
     * ends in Add, not Added.
     */
    private val _isUpdateNoticePlanAddedLiveData = MutableLiveData<Int?>()
    val isUpdateNoticePlanAddLiveData: LiveData<Int?> = _isUpdateNoticePlanAddedLiveData

    /**
     * Holds the deleted plan's tabinoteTripPlanId on success, or RESULT_UPDATE_FAILED.
     */
    private val _isUpdateNoticePlanDeletedLiveData = MutableLiveData<Int?>()
    val isUpdateNoticePlanDeletedLiveData: LiveData<Int?> = _isUpdateNoticePlanDeletedLiveData

    /**
     * Holds the success or failure constant for updateTripnotePlanSort.
     */
    private val _isUpdateNoticePlanSortedLiveData = MutableLiveData<Int?>()
    val isUpdateNoticePlanSortedLiveData: LiveData<Int?> = _isUpdateNoticePlanSortedLiveData

    /**
     * Spots for the note's map: the response's tripClipList entries first, then its clipList
     * entries.
     */
    private val _tripnoteMapSpotListLiveData = MutableLiveData<List<TripnoteClipModel>?>()
    val tripnoteMapSpotListLiveData: LiveData<List<TripnoteClipModel>?> = _tripnoteMapSpotListLiveData

    /**
     * Loading flag for fetchTripnoteMemoList and fetchTripnoteMemo.
     */
    private val _isLoadingMemoLiveData = MutableLiveData<Boolean>()
    val isLoadingMemoLiveData: LiveData<Boolean> = _isLoadingMemoLiveData

    private val _tripnoteMemoListLiveData = MutableLiveData<List<TripnoteMemoModel>?>()
    val tripnoteMemoListLiveData: LiveData<List<TripnoteMemoModel>?> = _tripnoteMemoListLiveData

    /**
     * Single memo from fetchTripnoteMemo. It is set to null when the response is empty or
     * unsuccessful.
     */
    private val _tripnoteMemoLiveData = MutableLiveData<TripnoteMemoModel?>()
    val tripnoteMemoLiveData: LiveData<TripnoteMemoModel?> = _tripnoteMemoLiveData

    /**
     * Holds the returned memoId after a memo update or delete, or RESULT_UPDATE_FAILED.
     */
    private val _isUpdateNoticeMemoLiveData = MutableLiveData<Int?>()
    val isUpdateNoticeMemoLiveData: LiveData<Int?> = _isUpdateNoticeMemoLiveData


    /**
     * Built on the first write call, not at construction, because it needs dataManager. Its
     * subscription feeds each show or hide signal into toggleLoadingView, so the overlay follows
     * whatever in-flight tracking RxProgressBar and trackProgressBar perform.
     */
    val apiProgressBar : RxProgressBar by lazy {
        RxProgressBar(dataManager).apply {
            subscribe { shouldShow ->
                toggleLoadingView(shouldShow)
            }
        }
    }

    /**
     * Either argument may be null and is passed through unchanged. The request also carries the
     * stored memberId.
     */
    fun fetchTripnoteNoteList(articleId: String?, mgCd:String?) {
        _isLoadingNoteLiveData.value = true
        dataManager
            .getTripnoteNoteList(TripnoteNoteListRequest(dataManager.memberId, articleId, mgCd))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Cleared before the success check, so the loading flag ends even when the
                    // server reports failure.
                    _isLoadingNoteLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteNoteList response:$it")
                    // Built fresh for each response. A successful response with null data
                    // therefore posts an empty list rather than nothing.
                    var _tripnoteNoteList: ArrayList<TripnoteNoteModel> = ArrayList()
                    if (it.success) {
                        if (it.data != null) {
                            it.data?.forEachIndexed { index, data ->
                                _tripnoteNoteList.add(TripnoteNoteModel(context, data))
                            }
                        }
                        // Only a successful response reaches observers. With success false, the
                        // list LiveData keeps its old value and only the loading flag changes.
                        _tripnoteNoteListLiveData.value = _tripnoteNoteList
                    }
                },
                {
                    // Every error handler here treats the throwable as an ANError so it can read
                    // the HTTP code. A 401 signs the user out before the flag is cleared.
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingNoteLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteNoteList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sends the model's id, title, cover and dates along with its deleteFlg. Setting deleteFlg to
     * true on the model turns this into a delete through the same endpoint.
     */
    fun updateTripnoteNote(note: TripnoteNoteModel) {
        updateTripnoteNote(note.data.tabinoteId, note.data.title, note.data.cover, note.data.departureDate, note.data.returnDate, note.deleteFlg)
    }

    /**
     * The Boolean goes to the server as the string "true" or "false". Note that cover is the sixth
     * argument of the request, after the dates, even though it is the third parameter here.
     */
    fun updateTripnoteNote(noteId: Int?, title: String?, cover: String?, departureDate: String?, returnDate: String?, deleteFlg: Boolean) {
        dataManager
            .setTripnoteNote(TripnoteNoteUpdateRequest(noteId, dataManager.memberId, title, departureDate, returnDate, cover, deleteFlg.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    if (it.success) {
                        // Observers get the server's tabinoteId rather than a plain success flag,
                        // which lets them pick out the affected note.
                        _isUpdateNoticeNoteLiveData.value = it.tabinoteId
                    } else {
                        _isUpdateNoticeNoteLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeNoteLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteNote error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The detail request carries only noteId and memberId. When the response has no rows, nothing
     * is posted to the single-note LiveData.
     */
    fun fetchTripnoteNote(noteId: Int) {
        _isLoadingNoteLiveData.value = true
        dataManager
            .getTripnoteNote(TripnoteNoteDetailRequest(noteId, dataManager.memberId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingNoteLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteNote response:$it")
                    if (it.success) {
                        if (it.data != null && it.data!!.size > 0) {
                            // Only the first row is read; any further rows are ignored.
                            val source = it.data!![0]
                            // The model takes its id from the noteId argument, not from the
                            // response, and leaves the second field and the last three fields
                            // null. For example, noteId 12 with a row titled "Kyoto" yields a note
                            // with id 12 and that title, cover, dates and timestamps.
                            val model = TripnoteNoteModel(context, TripnoteNoteData(
                                noteId, null, source.title, source.cover, source.departureDate, source.returnDate, source.created, source.modified,
                                null, null, null))
                            _tripnoteNoteLiveData.value = model
                        }
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingNoteLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteNote error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * memberClipType and noteId are passed as given. A null noteId still produces a request.
     */
    fun fetchTripnoteClipList(memberClipType:String?, noteId: Int?) {
        _isLoadingClipLiveData.value = true
        dataManager
            .getTripnoteClipList(TripnoteClipListRequest(dataManager.memberId, memberClipType, noteId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteClipList response:$it")
                    // Rebuilt for each response, so a success with null data clears the list shown
                    // to observers.
                    var _tripnoteClipList: ArrayList<TripnoteClipModel> = ArrayList()
                    if (it.success) {
                        if (it.data != null) {
                            it.data?.forEachIndexed { index, data ->
                                _tripnoteClipList.add(TripnoteClipModel(context, data))
                            }
                        }
                        _tripnoteClipListLiveData.value = _tripnoteClipList
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteClipList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * poiId is not taken from the model. It defaults to null unless the caller supplies one.
     */
    fun updateTripnoteClip(clip: TripnoteClipModel, poiId: String? = null) {
        updateTripnoteClip(clip.data.clipId, clip.data.mgCd, poiId, clip.data.articleId, clip.data.isbnEdition, clip.deleteFlg)
    }

    /**
     * The only change request that carries isbnEdition and poiId. Deletion here is the deleteFlg
     * string, while deleteTripnoteClip uses its own endpoint.
     */
    fun updateTripnoteClip(clipId: Int?, mgCd: String?, poiId: String?, articleId: String?, isbnEdition: String?, deleteFlg: Boolean) {
        dataManager
            .setTripnoteClip(
                TripnoteClipUpdateRequest(
                    clipId,
                    dataManager.memberId,
                    mgCd,
                    poiId,
                    articleId,
                    isbnEdition,
                    deleteFlg.toString()
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    // The response is logged on both success and failure, before the branch.
                    Log.d("\u25a0", "updateTripnoteClip response:$it")
                    if (it.success) {
                        _isUpdateNoticeClipLiveData.value = it.clipId
                    } else {
                        _isUpdateNoticeClipLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeClipLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteClip error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sends only clipId, articleId and mgCd. The model's deleteFlg and noteList are never put in
     * the request.
     */
    fun deleteTripnoteClip(clip: TripnoteClipModel) {
        deleteTripnoteClip(clip.data.clipId, clip.data.articleId, clip.data.mgCd)
    }

    /**
     * Deletes the clip after keeping the notes it stands in (from the count notice) on the model,
     * for the observers' per-note events. A null clip does nothing.
     */
    fun deleteTripnoteClip(clip: TripnoteClipModel?, notes: List<TripnoteNoteModel>?) {
        // A null clip returns before anything is changed or sent, so no notice is posted either.
        clip ?: return
        // Marks the model itself as deleted. Whoever shares the model sees the flag even before
        // the server answers.
        clip.deleteFlg = true
        // Appends to the model's existing noteList; nothing is cleared first.
        notes?.let { clip.noteList.addAll(it) }
        deleteTripnoteClip(clip)
    }

    /**
     * Each id may be null and goes into the request as is.
     */
    fun deleteTripnoteClip(clipId: Int?, articleId: String?, mgCd: String?) {
        dataManager
            .delTripnoteClip(
                TripnoteClipDeleteRequest(
                    clipId,
                    dataManager.memberId,
                    articleId,
                    mgCd
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "deleteTripnoteClip response:$it")
                    if (it.success) {
                        // Posts to the same LiveData as updateTripnoteClip, so the clip observer
                        // handles delete results too.
                        _isUpdateNoticeClipLiveData.value = it.clipId
                    } else {
                        _isUpdateNoticeClipLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeClipLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "deleteTripnoteClip error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * A note with no tabinoteId is sent as note 0.
     */
    fun fetchTripnoteRelationClipList(note: TripnoteNoteModel, memberClipType:String?) {
        fetchTripnoteRelationClipList(note.data.tabinoteId ?: 0, memberClipType)
    }

    /**
     * Uses the clip loading flag, not the note flag, even though it is keyed by a note.
     */
    fun fetchTripnoteRelationClipList(noteId: Int, memberClipType:String?) {
        _isLoadingClipLiveData.value = true
        dataManager
            .getTripnoteClipListOnNote(TripnoteClipListOnNoteRequest(dataManager.memberId, noteId, memberClipType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteRelationClipList response:$it")
                    // As with the other list fetches, success with null data posts an empty list.
                    var _tripnoteClipList: ArrayList<TripnoteClipModel> = ArrayList()
                    if (it.success) {
                        if (it.data != null) {
                            it.data?.forEachIndexed { index, data ->
                                _tripnoteClipList.add(TripnoteClipModel(context, data))
                            }
                        }
                        _tripnoteRelationClipListLiveData.value = _tripnoteClipList
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteRelationClipList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Missing note or clip ids become 0, while tabinoteClipId passes through and may be null.
     */
    fun updateTripnoteClipOnNote(note: TripnoteNoteModel, clip: TripnoteClipModel) {
        updateTripnoteClipOnNote(clip.data.tabinoteClipId, note.data.tabinoteId ?: 0, clip.data.clipId ?: 0, clip.deleteFlg)
    }

    /**
     * Links or unlinks one clip on one note, depending on deleteFlg.
     */
    fun updateTripnoteClipOnNote(tabinoteClipId: Int?, noteId: Int, clipId: Int, deleteFlg: Boolean) {
        dataManager
            .setTripnoteClipOnNote(TripnoteClipUpdateOnNoteRequest(tabinoteClipId, dataManager.memberId, noteId, clipId, deleteFlg.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "updateTripnoteClipOnNote response:$it")
                    if (it.success) {
                        // Posts only the success constant, because no id is read from this
                        // response.
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_SUCCESSFUL
                    } else {
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteClipOnNote error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * A note with no tabinoteId becomes 0, as in the other note-based overloads.
     */
    fun updateTripnoteClipsOnNote(note: TripnoteNoteModel, clipIds: List<Int>) {
        updateTripnoteClipsOnNote(note.data.tabinoteId ?: 0, clipIds)
    }

    /**
     * Sends the whole clipIds list in one request. An empty list is still sent.
     */
    fun updateTripnoteClipsOnNote(noteId: Int, clipIds: List<Int>) {
        dataManager
            .setTripnoteClipsOnNote(
                TripnoteClipsUpdateOnNoteRequest(
                    dataManager.memberId,
                    noteId,
                    clipIds
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "updateTripnoteClipsOnNote response:$it")
                    if (it.success) {
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_SUCCESSFUL
                    } else {
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteClipsOnNote error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Identifies the clip by articleId, mgCd and isbnEdition, not by clipId.
     */
    fun updateTripnoteNotesOnClip(clip: TripnoteClipModel, noteIds: List<Int>) {
        updateTripnoteNotesOnClip(clip.data.articleId, clip.data.mgCd, clip.data.isbnEdition, noteIds)
    }

    /**
     * Attaches one clip to the notes in noteIds, with the clip identified by its article or mg
     * code.
     */
    fun updateTripnoteNotesOnClip(articleId:String?, mgCd:String?, isbnEdition:String?, noteIds: List<Int>) {
        // At least one of articleId and mgCd must be non-empty. For example, null with "" fails at
        // once without a request, while "a1" with null is sent. The failure is posted
        // synchronously, on the caller's thread.
        if(articleId.isNullOrEmpty() && mgCd.isNullOrEmpty()) {
            _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
            return
        }
        dataManager
            .setTripnoteNotesOnClip(TripnoteNotesUpdateOnClipRequest(dataManager.memberId, articleId, mgCd, isbnEdition, noteIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "updateTripnoteNotesOnClip response:$it")
                    if (it.success) {
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_SUCCESSFUL
                    } else {
                        _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeRelationLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteNotesOnClip error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Uses the same article and mg identifiers as updateTripnoteNotesOnClip, and adds clipId.
     */
    fun countTripnoteNotesOnClip(clip: TripnoteClipModel) {
        countTripnoteNotesOnClip(clip.data.articleId, clip.data.mgCd, clip.data.clipId)
    }

    fun countTripnoteNotesOnClip(articleId:String?, mgCd:String?, clipId:Int?) {
        // With no identifier at all, the clip is treated as belonging to no note: an empty list is
        // posted and no request is made.
        if(articleId.isNullOrEmpty() && mgCd.isNullOrEmpty() && clipId == null) {
            _isCountNoticeLiveData.value = ArrayList<TripnoteNoteModel>()
            return
        }
        dataManager
            .cntTripnoteNotesOnClip(TripnoteNotesCountOnClipRequest(dataManager.memberId, articleId, mgCd, clipId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "countTripnoteNotesOnClip response:$it")
                    if (it.success) {
                        // Built only on success, so an empty list means "in no note" and null
                        // means the lookup failed.
                        var _tripnoteNoteList: ArrayList<TripnoteNoteModel> = ArrayList()
                        if (it.data != null) {
                            it.data?.forEachIndexed { index, data ->
                                _tripnoteNoteList.add(TripnoteNoteModel(context, data))
                            }
                        }
                        _isCountNoticeLiveData.value = _tripnoteNoteList
                    } else {
                        // Failure is null here rather than RESULT_UPDATE_FAILED, because this
                        // LiveData holds a list.
                        _isCountNoticeLiveData.value = null
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isCountNoticeLiveData.value = null
                    Log.d("\u25a0", "countTripnoteNotesOnClip error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Each day in the response becomes one header model followed by that day's clip models. For
     * example, two days with two clips and one clip give five entries: header, clip, clip, header,
     * clip.
     */
    fun fetchTripnotePlanList(noteId: Int, memberClipType:String?) {
        _isLoadingClipLiveData.value = true
        dataManager
            .getTripnotePlanList(TripnotePlanListRequest(dataManager.memberId, noteId, memberClipType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnotePlanList response:$it")
                    var _tripnotePlanList: ArrayList<TripnoteClipModel> = ArrayList()
                    if (it.success) {
                        // Null data on success still posts an empty list, because the list was
                        // created before the check.
                        it.data?.forEachIndexed { index, data ->      // day
                            _tripnotePlanList.add(
                                TripnoteClipModel(
                                    context,
                                    data.scheduleTitle,
                                    if (data.tripDate.isNullOrEmpty()) null else data.tripDate,
                                    if (data.groupId == null) null else if (data.groupId == 0) null else data.groupId,
                                    0,
                                    )
                            )
                            // Clip rows follow their own day's header immediately, which keeps the
                            // flat list in day order.
                            data.clipList?.forEachIndexed { index2, clip ->      // spot
                                _tripnotePlanList.add(
                                    TripnoteClipModel(context, clip)
                                )
                            }
                        }
                        _tripnotePlanListLiveData.value = _tripnotePlanList
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnotePlanClipList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Each usable clip becomes a triple of tabinoteClipId, groupId and sort. Clips missing any of
     * the three are skipped, so if none qualify, addTripnotePlan posts failure without a request.
     */
    fun addTripnotePlanForClip(noteId: Int, clipList: List<TripnoteClipModel>) {
        val planList = ArrayList<IntArray>()
        clipList.forEach {
            if (it.data.tabinoteClipId != null && it.data.groupId != null && it.data.sort != null) {
                planList.add(intArrayOf(it.data.tabinoteClipId!!, it.data.groupId!!, it.data.sort!!))
            }
        }
        addTripnotePlan(noteId, planList)
    }

    /**
     * Takes raw triples of clip link id, group id and sort order, in that order.
     */
    fun addTripnotePlan(noteId: Int, plans: List<IntArray>) {
        // Arrays not of length 3 are dropped. For example, [[5,1,0],[7,2]] yields a single
        // sub-request for 5, 1, 0.
        val list = plans.mapNotNull {
            when {
                it.size != 3 -> null
                else -> TripnotePlanAdditionSubRequest(it[0], it[1], it[2])
            }
        }
        // An empty result, whether from empty input or from all arrays being dropped, fails at
        // once with no network call.
        if (list.isEmpty()) {
            _isUpdateNoticePlanAddedLiveData.value = RESULT_UPDATE_FAILED
            return
        }

        dataManager
            .addTripnotePlanList(TripnotePlanAdditionRequest(dataManager.memberId, noteId, list))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "addTripnotePlan response:$it")
                    if (it.success) {
                        _isUpdateNoticePlanAddedLiveData.value = RESULT_UPDATE_SUCCESSFUL
                    } else {
                        _isUpdateNoticePlanAddedLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticePlanAddedLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "addTripnotePlan error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The clip must carry a tabinoteTripPlanId, because the `!!` throws when it is null.
     */
    fun deleteTripnotePlan(clip: TripnoteClipModel) {
        deleteTripnotePlan(clip.data.tabinoteTripPlanId!!)
    }

    /**
     * Deletes a plan entry through the plan update endpoint: only the plan id and memberId are
     * set, the other fields are null, and the delete flag is the literal "true".
     */
    fun deleteTripnotePlan(planId: Int) {
        dataManager
            .setTripnotePlan(
                TripnotePlanUpdateRequest(
                    planId,
                    null,
                    dataManager.memberId,
                    null,
                    null,
                    null,
                    "true"
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "deleteTripnotePlan response:$it")
                    if (it.success) {
                        // Observers get the removed plan's id, which lets them drop the matching
                        // row.
                        _isUpdateNoticePlanDeletedLiveData.value = it.tabinoteTripPlanId
                    } else {
                        _isUpdateNoticePlanDeletedLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticePlanDeletedLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "deleteTripnotePlan error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Each clip that has all four values becomes a quadruple of tabinoteTripPlanId,
     * tabinoteClipId, groupId and sort. Clips not yet on a plan lack the plan id and are skipped.
     */
    fun updateTripnotePlanSortForClip(noteId: Int, clipList: List<TripnoteClipModel>) {
        val planList = ArrayList<IntArray>()
        clipList.forEach {
            if (it.data.tabinoteTripPlanId != null && it.data.tabinoteClipId != null && it.data.groupId != null && it.data.sort != null) {
                planList.add(intArrayOf(it.data.tabinoteTripPlanId!!, it.data.tabinoteClipId!!, it.data.groupId!!, it.data.sort!!))
            }
        }
        updateTripnotePlanSort(noteId, planList)
    }

    /**
     * Expects arrays of exactly four ints, in the same order as the quadruples built by
     * updateTripnotePlanSortForClip.
     */
    fun updateTripnotePlanSort(noteId: Int, plans: List<IntArray>) {
        val list = plans.mapNotNull {
            when {
                // Any other length is dropped. For example, [[3,5,1,0],[4,6,1]] keeps only the
                // first entry.
                it.size != 4 -> null
                else -> TripnotePlanListUpdateSubRequest(it[0], it[1], it[2], it[3])
            }
        }
        // As with addTripnotePlan, an empty result fails locally before any request is made.
        if (list.isEmpty()) {
            _isUpdateNoticePlanSortedLiveData.value = RESULT_UPDATE_FAILED
            return
        }

        dataManager
            .setTripnotePlanList(TripnotePlanListUpdateRequest(dataManager.memberId, noteId, list))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "updateTripnotePlanSort response:$it")
                    if (it.success) {
                        _isUpdateNoticePlanSortedLiveData.value = RESULT_UPDATE_SUCCESSFUL
                    } else {
                        _isUpdateNoticePlanSortedLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticePlanSortedLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnotePlanSort error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * lat and lon are strings and may be null. The request object is built once for the log line
     * and again for the call.
     */
    fun fetchTripnoteMapSpotList(tabinoteId: Int, lat: String?, lon: String?) {
        _isLoadingClipLiveData.value = true
        Log.d("\u25a0", "fetchTripnoteMapSpotList request: ${TripnoteMapSpotListRequest(lat, lon, dataManager.memberId, tabinoteId)}")

        dataManager
            .getTripnoteMapSpotList(TripnoteMapSpotListRequest(lat, lon, dataManager.memberId, tabinoteId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMapSpotList response:$it")
                    // tripClipList entries are added before clipList entries, so the note's own
                    // spots come first in the posted list.
                    var _tripnoteSpotList: ArrayList<TripnoteClipModel> = ArrayList()
                    if (it.success) {
                        it.tripClipList?.forEachIndexed { index, data ->
                            _tripnoteSpotList.add(TripnoteClipModel(context, data))
                        }
                        it.clipList?.forEachIndexed { index, data ->
                            _tripnoteSpotList.add(TripnoteClipModel(context, data))
                        }
                        _tripnoteMapSpotListLiveData.value = _tripnoteSpotList
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingClipLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMemoList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Loads every memo of the note given by tabinoteId, driving the memo loading flag.
     */
    fun fetchTripnoteMemoList(tabinoteId: Int) {
        _isLoadingMemoLiveData.value = true
        dataManager
            .getTripnoteMemoList(TripnoteMemoListRequest(dataManager.memberId, tabinoteId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingMemoLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMemoList response:$it")
                    // Rebuilt per response, so success with null data posts an empty memo list.
                    var _tripnoteMemoList: ArrayList<TripnoteMemoModel> = ArrayList()
                    if (it.success) {
                        if (it.data != null) {
                            it.data?.forEachIndexed { index, data ->
                                _tripnoteMemoList.add(TripnoteMemoModel(context, data))
                            }
                        }
                        _tripnoteMemoListLiveData.value = _tripnoteMemoList
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingMemoLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMemoList error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Both title and memo must be non-empty. If either is missing, failure is posted and no
     * request is sent.
     */
    fun updateTripnoteMemo(tabinoteId: Int, memo: TripnoteMemoModel) {
        if(memo.data.title.isNullOrEmpty() || memo.data.memo.isNullOrEmpty()) {
            _isUpdateNoticeMemoLiveData.value = RESULT_UPDATE_FAILED
            return
        }
        updateTripnoteMemo(tabinoteId, memo.data.memoId, memo.data.title, memo.data.memo, memo.deleteFlg)
    }

    /**
     * Sends title and memo exactly as given, with deleteFlg as a string. Calling it directly skips
     * the non-empty check of the model overload.
     */
    fun updateTripnoteMemo(tabinote_id: Int, memoId: Int?, title: String, memo: String, deleteFlg: Boolean) {
        dataManager
            .setTripnoteMemo(TripnoteMemoUpdateRequest(memoId, dataManager.memberId, tabinote_id, title, memo, deleteFlg.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackProgressBar(apiProgressBar)
            .subscribe(
                {
                    Log.d("\u25a0", "updateTripnoteMemo response:$it")
                    if (it.success) {
                        _isUpdateNoticeMemoLiveData.value = it.memoId
                    } else {
                        _isUpdateNoticeMemoLiveData.value = RESULT_UPDATE_FAILED
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isUpdateNoticeMemoLiveData.value = RESULT_UPDATE_FAILED
                    Log.d("\u25a0", "updateTripnoteMemo error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Deletes a memo through the memo update endpoint; the memo's id comes back on
     * isUpdateNoticeMemoLiveData as for an update.
     */
    fun deleteNoticeMemo(tabinoteId: Int, memoId: Int) {
        // Calls the String overload directly, so the empty title and memo do not trip the
        // emptiness check in the model overload.
        updateTripnoteMemo(tabinoteId, memoId, "", "", true)
    }

    /**
     * The detail request carries only memoId, not memberId.
     */
    fun fetchTripnoteMemo(memoId: Int) {
        _isLoadingMemoLiveData.value = true
        dataManager
            .getTripnoteMemoDetail(TripnoteMemoDetailRequest(memoId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _isLoadingMemoLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMemo response:$it")
                    if (it.success) {
                        // On success, only the first row is used, and an empty result sets the
                        // memo to null. An error leaves the previous memo unchanged.
                        if (it.data != null && it.data!!.size > 0) {
                            _tripnoteMemoLiveData.value = TripnoteMemoModel(context, it.data!![0])
                        } else {
                            _tripnoteMemoLiveData.value = null
                        }
                    } else {
                        _tripnoteMemoLiveData.value = null
                    }
                },
                {
                    val _error = it as ANError
                    if(_error.getErrorCode() == 401) logout()
                    _isLoadingMemoLiveData.value = false
                    Log.d("\u25a0", "fetchTripnoteMemo error:${_error.message}")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Ends every subscription made so far. A disposed CompositeDisposable also disposes anything
     * added afterwards, so later calls on this instance would not deliver results.
     */
    fun clear() {
        compositeDisposable.dispose()
    }

    /**
     * Adds at most one overlay, and removes it only if one is shown. Both branches do nothing
     * while rootView is null.
     */
    private fun toggleLoadingView(show: Boolean) {
        rootView?.let { rootView ->
            if (show) {
                if (loadingView == null) {
                    loadingView = createLoadingView(rootView)
                    // The overlay's FrameLayout.LayoutParams fill the parent when rootView is a
                    // FrameLayout.
                    rootView.addView(loadingView)
                }
            } else {
                loadingView?.let {
                    rootView.removeView(it)
                    // Resetting to null lets the next show signal build a fresh overlay.
                    loadingView = null
                }
            }
        }
    }

    /**
     * Builds a full-size translucent FrameLayout with a centred, wrap-content ProgressBar inside
     * it.
     */
    private fun createLoadingView(viewGroup: ViewGroup): View {
        val progressBar = ProgressBar(viewGroup.context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        progressBar.layoutParams = params

        val frameLayout = FrameLayout(viewGroup.context)
        frameLayout.setBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.translucentBlack))
        frameLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The raised translation Z draws the overlay above siblings with lower elevation, so it
        // covers the rootView content.
        frameLayout.setTranslationZ(30F)
        // Swallow touches so the content behind the overlay cannot be used while loading
        frameLayout.setOnTouchListener { _, _ -> true }
        frameLayout.addView(progressBar)
        return frameLayout
    }

    /**
     * Wipes the stored token, member id, SNS login flag and saved articles, and resets the last
     * database update time to 0.
     */
    private fun logout() {
        try {
            dataManager.deleteToken()
            dataManager.deleteMemberId()
            dataManager.saveLoginSNS(false)
            dataManager.removeAllArticle()
            dataManager.saveLastTimeUpdateDb(0)
        } catch(e:Exception) { }

        // Reopens MainActivity with the trip note tab selected through the KEY_SELECTED_TAB extra.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("KEY_SELECTED_TAB", MainTabLayout.TabEnum.TRIPNOTE)
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, so the
        // user returns to that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Bundle keys and values passed between trip note screens, plus the result codes that the
     * notice LiveData carry.
     */
    companion object {
        const val REQUEST_KEY_RESULT = "result"

        /**
         * Placed in the Int notices. A success notice usually carries a server id instead, and
         * only the relation and plan add or sort notices use RESULT_UPDATE_SUCCESSFUL.
         */
        const val RESULT_UPDATE_FAILED = 0
        const val RESULT_UPDATE_SUCCESSFUL = 1

        /**
         * The two view-mode pairs reuse the values 0 and 1, so a value only has meaning together
         * with the key it is stored under.
         */
        const val BUNDLE_VAL_VIEW_MODE_DEFAULT = 0
        const val BUNDLE_VAL_VIEW_MODE_DATE = 1
        const val BUNDLE_VAL_VIEW_MODE_ALL_CLIP = 0
        const val BUNDLE_VAL_VIEW_MODE_REL_CLIP = 1

        const val BUNDLE_KEY_CALLER = "caller"
        const val BUNDLE_KEY_VIEW_MODE_EDIT_NOTE = "view_mode_edit_note"
        const val BUNDLE_KEY_VIEW_MODE_ADD_CLIP = "view_mode_add_clip"
        const val BUNDLE_KEY_TAB_BUTTON = "tap_button"

        const val BUNDLE_KEY_INFLOW_SOURCE = "inflow_source"
        const val BUNDLE_KEY_CLIP_ID = "clip_id"
        const val BUNDLE_KEY_GROUP_ID = "group_id"
        const val BUNDLE_KEY_NOTE_ID = "note_id"
        const val BUNDLE_KEY_ARTICLE_ID = "article_id"
        const val BUNDLE_KEY_MG_CD = "mg_cd"
        const val BUNDLE_KEY_ISBN_EDITION = "isbn_edition"
        const val BUNDLE_KEY_MEMO_ID = "memo_id"
        const val BUNDLE_KEY_SORT = "sort"

        const val BUNDLE_KEY_RESULT_ADD_NOTE = "result_add_note"
        const val BUNDLE_KEY_RESULT_ADD_CLIP = "result_add_clip"
        const val BUNDLE_KEY_RESULT_ADD_MEMO = "result_add_memo"
        const val BUNDLE_KEY_RESULT_CANCEL_ADD_CLIP = "result_cancel_add_clip"
        const val BUNDLE_KEY_RESULT_ADD_RELATION = "result_add_relation"
        const val BUNDLE_KEY_RESULT_MOD_NOTE = "result_mod_note"
        const val BUNDLE_KEY_RESULT_MOD_MEMO = "result_mod_memo"
        const val BUNDLE_KEY_RESULT_MOD_RELATION = "result_mod_relation"
        const val BUNDLE_KEY_RESULT_SHOW_NOTE = "result_show_note"
        const val BUNDLE_KEY_RESULT_SHOW_CLIP = "result_show_clip"
        const val BUNDLE_KEY_RESULT_SHOW_TOAST_CLIP = "result_show_toast_clip"
        const val BUNDLE_KEY_RESULT_MG_CD = "result_mg_cd"
        const val BUNDLE_KEY_RESULT_ARTICLE_ID = "result_article_id"
        const val BUNDLE_KEY_RESULT_ADD_PLAN = "result_add_plan"
        const val BUNDLE_KEY_RESULT_DEL_PLAN = "result_del_plan"
        const val BUNDLE_KEY_RESULT_DEL_NOTE = "result_del_note"
        const val BUNDLE_KEY_RESULT_DEL_MEMO = "result_del_memo"
        const val BUNDLE_KEY_RESULT_DEL_CLIP = "result_del_clip"
        const val BUNDLE_KEY_RESULT_MOD_RELATION_WITH_TOAST = "result_mod_relation_with_toast"
        const val BUNDLE_KEY_RESULT_DEL_RELATION = "result_del_relation"
        const val BUNDLE_KEY_RESULT_SORT_PLAN = "result_sort_plan"
        const val BUNDLE_KEY_RESULT_ANY_TABINOTE_REGISTERED_FLG = "result_any_tabinote_registered_flg"
        const val BUNDLE_KEY_RESULT_COVER_IMAGE = "result_cover_image"
    }
}
