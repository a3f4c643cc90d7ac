/*
 * Drives a drill-down picker for areas and genres, where each main fetch resets the chosen path
 * and each sub fetch extends or shortens it. Each request runs on the IO scheduler and its data is
 * delivered on the main thread into a BehaviorSubject, which holds the latest list for the adapter
 * and the caller. The chosen path is kept in a LiveData list that the sub methods mutate, so the
 * main method must run before any sub call. An empty sub list counts as a leaf, and the fragment
 * is then told to settle on the item.
 */
package jp.dordetia.android.mapplelink.fragments.search_free_word

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.GenreSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest
import jp.dordetia.android.mapplelink.fragments.area.adapter.AreaSelectAdapter
import jp.dordetia.android.mapplelink.fragments.genre.adapter.GenreSelectAdapter
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class SearchFreeWordViewModel : BaseViewModel() {

    /* Area Screen */
    private val areaListSubject: BehaviorSubject<List<AreaSelect>> =
        BehaviorSubject.create()
    /**
     * Holds the single adapter subscription to areaListSubject, so a repeated main fetch replaces
     * it instead of stacking listeners.
     */
    private var areaListDisposable: Disposable? = null

    /**
     * Path of areas chosen so far, from the top level down. It always holds a mutable ArrayList
     * once getMainAreaList has run.
     */
    private val _areaSelectedList = MutableLiveData<List<AreaSelect>>()
    val areaSelectedList : LiveData<List<AreaSelect>> get() = _areaSelectedList

    /**
     * Hands the caller the subject, so it can read or observe the latest area list.
     */
    data class AreaOutput(val areaListSubject: BehaviorSubject<List<AreaSelect>>)

    fun getMainAreaList(areaSelectRequest: MainAreaSelectRequest, adapter: AreaSelectAdapter) {
        /**
         * Starts a fresh path. The sub methods cast this value to MutableList, which works because
         * an ArrayList is stored here.
         */
        _areaSelectedList.value = ArrayList()
        dataManager.getListMainAreaSelect(areaSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                r?.data?.apply { areaListSubject.onNext(this) }
            }, { e ->
                printLog(e.message)
            })
            .apply { addToDisposable(this) }
        /**
         * Disposing first keeps only one subscription, so each emitted list reaches the adapter
         * through one listener.
         */
        areaListDisposable?.dispose()
        areaListDisposable = areaListSubject.subscribe {
            adapter.addList(it)
        }
    }

    fun getSubAreaList(
        areaSelectRequest: SubAreaSelectRequest, adapter: AreaSelectAdapter, area: AreaSelect, fragment: SearchFreeWordFragment,
        isBack: Boolean = false
    ): AreaOutput {

        // Going back pops the deepest chosen area, and going forward appends the tapped one. For
        // example, a path of [A, B] becomes [A] on back, or [A, B, C] when C is tapped.
        if (isBack) {
            (_areaSelectedList.value as MutableList).removeAt(_areaSelectedList.value!!.size - 1)
        }
        else {
            (_areaSelectedList.value as MutableList).add(area)
        }

        dataManager.getListSubAreaSelect(areaSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                r?.data?.apply {
                    areaListSubject.onNext(this)
                    // The subject holds exactly the list just emitted, so a size of zero means
                    // this area has no children and is final.
                    if ((areaListSubject.value as MutableList<AreaSelect>).size == 0) {
                        fragment.decideArea(area)
                    } else {
                        adapter.addList(this)
                    }
                }
            }, { e ->
                printLog(e.message)
            })
            .apply { addToDisposable(this) }
        // Returned at once, before the request finishes, so the subject may still hold the
        // previous level's list.
        return AreaOutput(areaListSubject)
    }

    /* Genre Screen */
    private val genreListSubject: BehaviorSubject<List<GenreSelect>> =
        BehaviorSubject.create()
    /**
     * Genre counterpart of areaListDisposable, with the same replace-on-refetch role.
     */
    private var genreListDisposable: Disposable? = null

    /**
     * Path of genres chosen so far. It follows the same pop-on-back and append-on-forward rules as
     * the area path.
     */
    private val _genreSelectedList = MutableLiveData<List<GenreSelect>>()
    val genreSelectedList : LiveData<List<GenreSelect>> get() = _genreSelectedList

    data class GenreOutput(val genreListSubject: BehaviorSubject<List<GenreSelect>>)

    fun getMainGenreList(genreSelectRequest: MainGenreSelectRequest, adapter: GenreSelectAdapter) {
        _genreSelectedList.value = ArrayList()
        dataManager.getListMainGenreSelect(genreSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                r?.data?.apply { genreListSubject.onNext(this) }
            }, { e ->
                printLog(e.message)
            })
            .apply { addToDisposable(this) }
        genreListDisposable?.dispose()
        genreListDisposable = genreListSubject.subscribe {
            adapter.addList(it)
        }
    }

    fun getSubGenreList(
        genreSelectRequest: SubGenreSelectRequest, adapter: GenreSelectAdapter, genre: GenreSelect, fragment: SearchFreeWordFragment,
        isBack: Boolean = false
    ): GenreOutput {

        // Needs getMainGenreList to have set the list first. Otherwise the value is null and the
        // cast fails.
        if (isBack) {
            (_genreSelectedList.value as MutableList).removeAt(_genreSelectedList.value!!.size - 1)
        }
        else {
            (_genreSelectedList.value as MutableList).add(genre)
        }

        dataManager.getListSubGenreSelect(genreSelectRequest)
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                r?.data?.apply {
                    genreListSubject.onNext(this)
                    // An empty sub list means the tapped genre has no children, so the fragment
                    // finalises it instead of showing a new level.
                    if ((genreListSubject.value as MutableList<GenreSelect>).size == 0) {
                        fragment.decideGenre(genre)
                    } else {
                        adapter.addList(this)
                    }
                }
            }, { e ->
                printLog(e.message)
            })
            .apply { addToDisposable(this) }
        return GenreOutput(genreListSubject)
    }
}
