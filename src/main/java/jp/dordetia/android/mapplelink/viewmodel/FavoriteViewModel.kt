/*
 * Requests the member's favorite folders through the data manager and publishes them as LiveData,
 * with a loading flag raised for the length of the request. On a 401 error it clears the stored
 * token, member id, SNS login flag, saved articles and last database update time. Every error
 * message is logged.
 */
package jp.dordetia.android.mapplelink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.androidnetworking.error.ANError
import io.reactivex.android.schedulers.AndroidSchedulers
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.FavouriteFolderRequest
import jp.dordetia.android.mapplelink.model.FavoriteFolder
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class FavoriteViewModel : BaseViewModel() {
    private val _favFolderListLiveData = MutableLiveData<List<FavoriteFolder>>()
    private val _isLoading = MutableLiveData<Boolean>()

    val favFolderListLiveData: LiveData<List<FavoriteFolder>>
        get() = _favFolderListLiveData

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    init {
        _isLoading.value = false
    }

    fun getFavoriteFolders() {
        // postValue lets this be called from any thread.
        _isLoading.postValue(true)
        addToDisposable(dataManager.getFavoriteFolderList(
            FavouriteFolderRequest(
                memberId = dataManager.memberId
            )
        ).trackProgressBar(progressBar).subscribeOn(dataManager.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _isLoading.postValue(false)
                // A response without data leaves the previous folder list unchanged.
                it?.data?.let {
                    _favFolderListLiveData.postValue(it)
                }
            }, {
                _isLoading.postValue(false)
                // The error handler expects an ANError, and any other Throwable makes this cast
                // throw.
                val error = it as ANError
                if (error.errorCode == 401) {
                    // All clearing steps share one try, so a failing step skips the rest and is
                    // recorded instead of being thrown.
                    try {
                        dataManager.deleteToken()
                        dataManager.deleteMemberId()
                        dataManager.saveLoginSNS(false)
                        dataManager.removeAllArticle()

                        dataManager.saveLastTimeUpdateDb(0L)
                    } catch (e: Exception) {
                        CrashlyticsUtils.recordCrashlytics(e)
                    }
                }
                "ERROR ==> ${error.message}".printLog()
            })
        )
    }
}
