/*
 * Wraps the app's API helpers for favourites, article lookups and favourite folders, turning
 * server responses into Rx types or LiveData. Article and favourite-creation calls use
 * Single.create so only the first element of a response's data list reaches the subscriber, and an
 * empty list becomes an error. The two enqueue-based methods fill LiveData when the callback
 * fires, so callers must observe it rather than read it at once.
 */
package jp.dordetia.android.mapplelink.repo

import android.util.Log

import androidx.lifecycle.MutableLiveData

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.DeleteFavouriteRequest
import jp.dordetia.android.mapplelink.data.FavouriteFolderRequest
import jp.dordetia.android.mapplelink.data.FavouriteModel
import jp.dordetia.android.mapplelink.data.ListFavoriteFolderResponse
import jp.dordetia.android.mapplelink.model.AddFolderRequest
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.MemberFavorite

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteRepository : BaseRepository() {


    /**
     * Looks up one article for a member and emits only the first entry of the response's data
     * list; for example a list of three details yields element 0, while a null or empty list fails
     * the Single.
     */
    fun fetchFavoriteArticle(
        articleId: String,
        memberId: String
    ): Single<CoverStoryModels.ArticleDetailAcquisition?> {

        return Single.create { emitter: SingleEmitter<CoverStoryModels.ArticleDetailAcquisition?> ->
            getAPIHelper().getArticleDetailsAcquisition(articleId, memberId).subscribe(
                { apiWrapper ->
                    val articleDetailsAcquisition = apiWrapper.data
                    if (articleDetailsAcquisition.isNullOrEmpty())
                        emitter.onError(Throwable(""))
                    else
                        emitter.onSuccess(apiWrapper.data[0])
                }, { throwable ->
                    emitter.onError(throwable)
                }
            )
        }
    }

    fun fetchFavoriteArticleByUrl(
        url: String,
        memberId: String
    ): Single<CoverStoryModels.ArticleDetailAcquisition?> {

        // Same contract as fetchFavoriteArticle, but the article is located by its URL instead of
        // its id.
        return Single.create { emitter: SingleEmitter<CoverStoryModels.ArticleDetailAcquisition?> ->
            getAPIHelper().getArticleDetailsAcquisitionByUrl(url, memberId).subscribe(
                { apiWrapper ->
                    val articleDetailsAcquisition = apiWrapper.data
                    if (articleDetailsAcquisition.isNullOrEmpty())
                        emitter.onError(Throwable(""))
                    else
                        emitter.onSuccess(apiWrapper.data[0])
                }, { throwable ->
                    emitter.onError(throwable)
                }
            )
        }
    }

    /**
     * Succeeds with the first created favourite only when the response's success flag is true and
     * data holds at least one item; a true flag with an empty list still fails.
     */
    fun createMemberFavorite(
        accessToken: String,
        request: CreateFavoriteRequest
    ): Single<FavouriteModel?> {

        return Single.create { emitter: SingleEmitter<FavouriteModel?> ->
            getFavoriteAPIHelper().createMemberFavorite(getAuthorization(accessToken), request).subscribe(
                { response ->
                    if (response.success && !response.data.isNullOrEmpty())
                        emitter.onSuccess(response.data[0])
                    else
                        emitter.onError(Throwable(""))
                }, { throwable ->
                    emitter.onError(throwable)
                }
            )
        }
    }

    fun deleteMemberFavorite(
        accessToken: String,
        request: DeleteFavouriteRequest
    ): Completable {
        Log.e("request", "$request")
        // Completes only on a non-null response whose success flag is true; any other response or
        // a transport error goes to onError.
        return Completable.create { emitter: CompletableEmitter ->
            getFavoriteAPIHelper().deleteMemberFavorite(getAuthorization(accessToken), request).subscribe(
                { response ->
                    if (response != null && response.success)
                        emitter.onComplete()
                    else
                        emitter.onError(Throwable(""))
                }, { throwable ->
                    emitter.onError(throwable)
                }
            )
        }
    }

    /**
     * Both paging arguments are nullable, so an explicit null overrides the defaults of page 1 and
     * 1000 items and is placed in the request as given.
     */
    fun getFavoriteList(
        accessToken: String,
        id: String,
        pageNo: Int? = 1,
        pageSize: Int? = 1000
    ): Observable<ListFavoriteFolderResponse> {
        return getFavoriteAPIHelper().getFavoriteListObservable(
            getAuthorization(accessToken),
            FavouriteFolderRequest(id, pageNo, pageSize)
        )
    }

    fun addFavoriteFolderList(addFolderRequest: AddFolderRequest): MutableLiveData<Boolean?> {
        val data: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
        // The request runs asynchronously, so the returned LiveData starts with no value and is
        // filled later by one of these callbacks.
        getAPIHelper().addFavoriteFolder(addFolderRequest).enqueue(object : Callback<APIResponse<Void>> {
            override fun onResponse(
                call: Call<APIResponse<Void>>,
                response: Response<APIResponse<Void>>
            ) {
                // Null here means the response carried no parseable body, which observers cannot
                // tell apart from the failure case below.
                data.value = response.body()?.success
            }

            override fun onFailure(call: Call<APIResponse<Void>>, t: Throwable) {
                data.value = null
            }
        })
        return data
    }

    /**
     * Writes into the caller's LiveData and returns that same instance, so callers can keep
     * observing one object across repeated fetches.
     */
    fun getMemberFavorites(liveData: MutableLiveData<List<MemberFavorite>>, id: String): MutableLiveData<List<MemberFavorite>> {
        getAPIHelper().getFavoriteList(id).enqueue(object : Callback<APIResponse<MemberFavorite>> {
            override fun onResponse(
                call: Call<APIResponse<MemberFavorite>?>,
                response: Response<APIResponse<MemberFavorite>?>
            ) {
                liveData.value = response.body()?.data
            }

            override fun onFailure(call: Call<APIResponse<MemberFavorite>?>, t: Throwable) {
                liveData.value = null
            }

        })
        return liveData
    }
}
