/*
 * Loads main and sub genre lists and tracks the chain of genres the user has descended through.
 * getMainGenreList resets the chain, starts the main-genre request and subscribes the given
 * adapter to a shared BehaviorSubject. getSubGenreList then pushes or pops a genre on that chain,
 * requests the sub genres and emits them through the same subject, and an empty result hands the
 * genre to the fragment as the final choice.
 */
package jp.dordetia.android.mapplelink.fragments.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.GenreSelect
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest
import jp.dordetia.android.mapplelink.fragments.genre.adapter.GenreSelectAdapter
import jp.dordetia.android.mapplelink.fragments.search_top.SearchGenreFragment
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class GenreSelectViewModel : BaseViewModel() {

    data class Output(
        val genreListSubject: BehaviorSubject<List<GenreSelect>>
    )

    private val genreListSubject: BehaviorSubject<List<GenreSelect>> = BehaviorSubject.create()

    private var genreListDisposable: Disposable? = null

    val genreSelectedList: LiveData<List<GenreSelect>>
        get() = _genreSelectedList

    //private live data
    private val _genreSelectedList: MutableLiveData<List<GenreSelect>> = MutableLiveData()

    fun getMainGenreList(genreSelectRequest: MainGenreSelectRequest, adapter: GenreSelectAdapter) {
        // The chain starts as an ArrayList, which getSubGenreList relies on when it casts the
        // value to MutableList, so getMainGenreList must run first.
        _genreSelectedList.value = ArrayList<GenreSelect>()
        getDataManager().getListMainGenreSelect(genreSelectRequest)
            .trackProgressBar(getProgressBar())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                data.data?.let { genreListSubject.onNext(it) }
            }, { error ->
                printLog(error.message)
            })
            .let { addToDisposable(it) }

        // Disposing the previous subscription keeps repeated calls from stacking adapter
        // subscribers; the new one at once receives the subject's latest list, if any.
        genreListDisposable?.dispose()
        genreListDisposable = genreListSubject
            .subscribe { list ->
                adapter.addList(list)
            }
            .also { addToDisposable(it) }
    }

    fun getSubGenreList(
        genreSelectRequest: SubGenreSelectRequest,
        adapter: GenreSelectAdapter,
        genre: GenreSelect,
        fragment: SearchGenreFragment,
        isBack: Boolean = false
    ): Output {
        // isBack pops the last genre of the chain, which needs at least one entry; otherwise the
        // chosen genre is appended. The list is changed in place, so genreSelectedList observers
        // are not notified.
        if (isBack) {
            val list = _genreSelectedList.value!! as MutableList<GenreSelect>
            list.removeAt(_genreSelectedList.value!!.size - 1)
        } else {
            val list = _genreSelectedList.value!! as MutableList<GenreSelect>
            list.add(genre)
        }

        getDataManager().getListSubGenreSelect(genreSelectRequest)
            .trackProgressBar(getProgressBar())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                data.data?.let {
                    genreListSubject.onNext(it)
                    // The subject's value is the list just emitted, so an empty sub-genre list
                    // means genre has no children and is passed to decideGenre.
                    if (genreListSubject.value!!.isEmpty()) {
                        fragment.decideGenre(genre)
                    } else {
                        adapter.addList(it)
                    }
                }
            }, { error ->
                printLog(error.message)
            })
            .let { addToDisposable(it) }

        return Output(genreListSubject)
    }
}
