/*
 * Drives an article detail card. It loads the article's spots into a subject, loads article data
 * by id or by URL into LiveData, and adds or removes the article as a favorite. Every request runs
 * on the io scheduler, delivers on the main thread and is kept in one CompositeDisposable that
 * clear disposes. Favorite results are written both to favoriteState and to DataManager through
 * updateFav. unFavorite later reads the stored favorite id back with getFavoriteId, so a favorite
 * must be recorded there first.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.DeleteFavouriteRequest
import jp.dordetia.android.mapplelink.data.model.SpotArticleResponse
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.repo.FavoriteRepository

class CardDetailViewModel : ViewModel() {

    /**
     * notify is true only after favorite or unFavorite succeeds. Loads and failed requests set it
     * to false, and setFavorite lets the caller choose.
     */
    data class FavoriteState(
        val isFavorite: Boolean,
        val notify: Boolean,
    )

    private val favoriteRepository = FavoriteRepository()

    /**
     * One subject is shared by every transform call and replays the latest spot list to new
     * subscribers, whereas each call creates a fresh error subject.
     */
    private val spotListSubject = BehaviorSubject
        .create<List<SpotModel>>()

    data class Output(
        val spotListSubject: BehaviorSubject<List<SpotModel>>,
        val errorSubject: BehaviorSubject<Throwable>
    )

    private val _articleData = MutableLiveData<CoverStoryModels.ArticleDetailAcquisition>()
    val articleData: LiveData<CoverStoryModels.ArticleDetailAcquisition> = _articleData

    private val _favoriteState = MutableLiveData<FavoriteState>()
    val favoriteState: LiveData<FavoriteState> = _favoriteState

    private val _nextArticleData = MutableLiveData<CoverStoryModels.ArticleDetailAcquisition>()
    val nextArticleData: LiveData<CoverStoryModels.ArticleDetailAcquisition> = _nextArticleData

    private val _browseUrl = MutableLiveData<String>()
    val browseUrl: LiveData<String> = _browseUrl

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }

    val compositeDisposable = CompositeDisposable()

    /**
     * A null response or a response with null data emits nothing, so subscribers keep the previous
     * spot list.
     */
    fun transform(articleId: String, memberId: String?, dataManager: DataManager): Output {
        val errorSubject = BehaviorSubject.create<Throwable>()
        val disposable = dataManager.searchByArticleSpot(articleId, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: SpotArticleResponse? ->
                response?.let {
                    response.data?.let { items -> spotListSubject.onNext(items) }
                }
            }, { errorSubject.onNext(it) })
        disposable.addTo(compositeDisposable)
        return Output(spotListSubject, errorSubject)
    }

    fun setFavorite(isFavorite: Boolean, notify: Boolean) {
        _favoriteState.value = FavoriteState(isFavorite, notify)
    }

    fun getFavoriteArticleData(articleId: String, memberId: String, dataManager: DataManager) {
        _isLoading.value = true
        // The map turns a null result into a NullPointerException, which reaches the error
        // handler: the loading flag is cleared and the error is logged.
        val disposable = favoriteRepository.fetchFavoriteArticle(articleId, memberId)
            .map { it!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _isLoading.value = false
                _articleData.value = it
                Log.d("■", "CardDetailViewModel.getFavoriteArticleData. articleId:${it.articleId}, isFavorite:${it.isFavorite}, memberFavId:${it.memberFavId}, clipId:${it.clipId}, clipRegisteredFlg:${it.clipRegisteredFlg}")
                // Stores the server's favorite flag and clipId for this article so unFavorite can
                // later find the id to delete.
                dataManager.updateFav(it.articleId, it.isFavorite, it.clipId)
                _favoriteState.value = FavoriteState(it.isFavorite,false)
            }, {
                _isLoading.value = false
                Log.e("getFavoriteArticleData", it.message ?: "")
            })
        disposable.addTo(compositeDisposable)
    }

    /**
     * A successful result goes to nextArticleData, not articleData. On failure the URL is
     * published to browseUrl so an observer can fall back to opening it directly.
     */
    fun getFavoriteArticleDataByUrl(url: String, memberId: String) {
        _isLoading.value = true
        val disposable = favoriteRepository.fetchFavoriteArticleByUrl(url, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _isLoading.value = false
                _nextArticleData.value = it
            }, {
                _isLoading.value = false
                _browseUrl.value = url
                Log.e("favorite_article_url", it.message ?: "")
            })
        disposable.addTo(compositeDisposable)
    }

    fun setBrowseUrl(url: String) {
        _browseUrl.value = url
    }


    fun showProgress() {
        _isLoading.value = true
    }

    fun hideProgress() {
        _isLoading.value = false
    }

    /**
     * Example outcomes: success yields FavoriteState(true, true) and stores the returned favorite
     * id; failure yields FavoriteState(false, false).
     */
    fun favorite(dataManager: DataManager, articleId: String) {
        val disposable = favoriteRepository
            .createMemberFavorite(
                dataManager.accessToken,
                CreateFavoriteRequest(
                    dataManager.memberId,
                    "article",
                    articleId
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ favouriteModel ->
                dataManager.updateFav(articleId, true, favouriteModel!!.id)
                _favoriteState.value = FavoriteState(true, true)
            }, {
                Log.e("createMemberFavorite", it.message ?: "")
                _favoriteState.value = FavoriteState(false, false)
            })

        disposable.addTo(compositeDisposable)
    }

    fun unFavorite(dataManager: DataManager, articleId: String) {
        // The id comes from a previous updateFav for this article and is sent as the only element
        // of the delete request, in text form.
        val mfid = dataManager.getFavoriteId(articleId)
        Log.e("request", "DEL MFID : $articleId | $mfid")
        val disposable = favoriteRepository
            .deleteMemberFavorite(
                dataManager.accessToken,
                DeleteFavouriteRequest(arrayOf(mfid.toString()))
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success clears the stored id. On failure the state goes back to favorite, with
                // notify false.
                dataManager.updateFav(articleId, false, null)
                _favoriteState.value = FavoriteState(false, true)
            }, {
                Log.e("createMemberFavorite", it.message ?: "")
                _favoriteState.value = FavoriteState(true, false)
            })
        disposable.addTo(compositeDisposable)
    }

    fun clear() {
        compositeDisposable.dispose()
    }
}
