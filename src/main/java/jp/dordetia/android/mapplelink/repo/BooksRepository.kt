/*
 * Fetches book data through the CoverStory API, sending the token-based authorization header in
 * every call except getDlBooks. Results come back in three styles: Retrofit callbacks that set
 * LiveData, an RxJava Single that unwraps the response data, and raw Observables passed through.
 * getBooks fills a LiveData the caller supplies, while getBookDetails creates and returns its own.
 * In both, a failed or empty response is set as an empty list rather than reported as an error.
 */
package jp.dordetia.android.mapplelink.repo

import android.util.Log

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BookRetrieveRequest
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.PurchaseListRequest
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.model.Book
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.DlBook
import jp.dordetia.android.mapplelink.model.RecommendBook

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BooksRepository : BaseRepository() {


    /**
     * Returns nothing; the caller observes the LiveData it passed in, which gets one value per
     * request from either onResponse or onFailure.
     */
    fun getBooks(accessToken: String, liveData:  MutableLiveData<List<Book>>){
        getAPIHelper().getBooks(getAuthorization(accessToken)).enqueue(object :
            Callback<APIResponse<Book>> {
            override fun onResponse(call: Call<APIResponse<Book>>, response: Response<APIResponse<Book>>) {
                val resource = response.body()
                // The list is used only when the status is 2xx and both body and data are present.
                // A 500, or a body with null data, sets emptyList, the same value observers see
                // when there are no books.
                if(response.isSuccessful && resource != null && resource?.data != null){
                    liveData.value = resource.data
                }else{
                    liveData.value = emptyList()
                }
            }

            override fun onFailure(call: Call<APIResponse<Book>>, t: Throwable) {
                liveData.value = emptyList()
            }
        })
    }


    /**
     * The LiveData is returned at once, before the request finishes; observers receive the list or
     * an empty list later.
     */
    fun getBookDetails(accessToken: String, id: String): MutableLiveData<List<BookDetails>> {
        val liveData = MutableLiveData<List<BookDetails>>()

        getAPIHelper().getBookDetails(getAuthorization(accessToken),  BookRetrieveRequest(id))
            .enqueue(object : Callback<APIResponse<BookDetails>> {
                override fun onResponse(
                    call: Call<APIResponse<BookDetails>>,
                    response: Response<APIResponse<BookDetails>>
                ) {
                    val resourlog = response.body()
                    // Logs the server's message, or "null", for every response, whether successful
                    // or not.
                    Log.e("Book Response message:", "" + resourlog?.message)
                    val resource = response.body()
                    if (response.isSuccessful && resource != null && resource?.data != null) {
                        liveData.value = resource.data
                    } else {
                        liveData.value = emptyList()
                    }
                }

                override fun onFailure(call: Call<APIResponse<BookDetails>>, t: Throwable) {
                    liveData.value = emptyList()
                }

            })
        return liveData
    }


    /**
     * All filters default to null and are passed unchanged in one PurchaseListRequest.
     */
    fun getPurchasedBooks(
        accessToken: String,
        memberId: String? = null,
        appUserId: String? = null,
        itemCodes: List<String>? = null
    ): Single<List<DlBook>> {
        // The inner subscription starts only when the Single is subscribed, and the first emission
        // or error decides the outcome.
        return Single.create { emitter ->
            getAPIHelper().getPurchasedList(
                getAuthorization(accessToken),
                PurchaseListRequest(memberId, appUserId, itemCodes)
            ).subscribe(
                { response ->
                    if(response.data == null){
                        // Null data becomes an error carrying the server's message, so subscribers
                        // get onError, not an empty list as with the LiveData methods.
                        emitter.onError(Throwable(response.message))
                    } else {
                        emitter.onSuccess(response.data)
                    }

                },
                { error ->
                    emitter.onError(error)
                }
            )
        }
    }

    /**
     * memberId goes to the API as given, and no authorization header is built here.
     */
    fun getDlBooks(memberId: String): Observable<APIResponse<DlBook>> {
        return getAPIHelper().getDlBooks(memberId)
    }

    /**
     * The Observable is passed through unchanged, so subscribing, threading and error handling are
     * left to the caller.
     */
    fun getRecommendedBooks(accessToken: String): Observable<APIResponse<RecommendBook>> {
        return getAPIHelper().getRecommendedBooks(getAuthorization(accessToken))
    }

}
