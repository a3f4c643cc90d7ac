/*
 * Fetches the member's favorite items one page at a time from the repository and builds them into
 * one growing list that is exposed as LiveData. loadFirst resets the page counter to 1 and
 * replaces the list. loadMore advances the counter and appends the next page, and it stops once
 * the server-reported totalPages is reached. The page counter and the total are shared between
 * these calls and the subscription callbacks, so loadFirst should run before loadMore. Position
 * tracking and removeItem work on the same list locally, without calling the server.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.common.Constants
import jp.dordetia.android.mapplelink.repo.FavoriteRepository

class FavoriteFolderDetailsViewModel() : BaseViewModel() {
    private val favoriteRepository = FavoriteRepository()
    private val _favListLiveData = MutableLiveData<List<FavoriteItemModel>>()
    private val _itemPosition = MutableLiveData<Int>()
    val favListLiveData: LiveData<List<FavoriteItemModel>>
        get() = _favListLiveData

    val itemPosition: LiveData<Int>
        get() = _itemPosition

    private val _isLoading = MutableLiveData<Boolean>()
    private var isLoadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var currentPageNo: Int = 1
    /**
     * -1 means the total is unknown, and loadMore keeps fetching until a response sets a real
     * value.
     */
    private var totalPages: Int = -1

    val isLoadingLiveData: LiveData<Boolean>
        get() = isLoadingMutableLiveData

    init {
        _isLoading.value = false
    }

    fun loadFirst() {
        currentPageNo = 1
        getFavoriteList(currentPageNo)
    }

    fun loadMore() {
        // Example: with totalPages 3 and currentPageNo 3 this returns at once. With -1 it always
        // requests the next page.
        if (totalPages >= 0 && currentPageNo >= totalPages) return

        currentPageNo += 1
        getFavoriteList(currentPageNo)
    }

    private fun getFavoriteList(pageNo: Int) {
        _isLoading.postValue(true)
        isLoadingMutableLiveData.value = true
        addToDisposable(
            favoriteRepository.getFavoriteList(
                dataManager.accessToken, dataManager.memberId, pageNo, Constants.PAGE_SIZE_20
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                isLoadingMutableLiveData.value = false
                // A response without page info resets the total to -1, which lifts the limit in
                // loadMore.
                totalPages = it?.page?.totalPages ?: -1
                // Page 1 replaces the list, so a reload drops the old items.
                if (pageNo == 1) {
                    _favListLiveData.value = it.data
                } else {
                    // Later pages are appended to a copy, and assigning the new list notifies
                    // observers.
                    _favListLiveData.value =
                        this._favListLiveData.value.orEmpty().toMutableList().apply {
                            this.addAll(it.data.orEmpty())
                        }
                }
            }, {
                isLoadingMutableLiveData.value = false
                // A failed page rolls the counter back so the next loadMore retries it. For
                // example, a failure on page 3 sets the counter to 2. The check skips the rollback
                // if another request has already moved the counter.
                if (pageNo > 1 && currentPageNo == pageNo) currentPageNo = pageNo - 1
                Log.d("getFavoriteList error", it.localizedMessage ?: it.toString())
            })
        )
    }

    fun setCurrentPosition(position: Int) {
        _itemPosition.value = position
    }

    fun removeItem(position: Int) {
        // The position must be inside the current list, or removeAt throws
        // IndexOutOfBoundsException.
        this._favListLiveData.value = this._favListLiveData.value.orEmpty().toMutableList()
            .apply {
                this.removeAt(position)
            }
    }
}
