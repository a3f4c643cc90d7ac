/*
 * Creates, deletes and lists member favourites. Each call takes the Authorization value as given
 * and a JSON body, and returns an Observable that sends the request when subscribed.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.DeleteFavouriteRequest
import jp.dordetia.android.mapplelink.data.FavouriteFolderRequest
import jp.dordetia.android.mapplelink.data.FavouriteResponse
import jp.dordetia.android.mapplelink.data.ListFavoriteFolderResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The member-favourite endpoints that MainApiHelper also calls, for the repositories.
 */
interface MemberFavoriteAPI {
    @POST("favorite/member_favorite/create/")
    fun createMemberFavorite(@Header("Authorization") authorization: String, @Body request: CreateFavoriteRequest): Observable<FavouriteResponse>

    @POST("favorite/member_favorite/delete/")
    fun deleteMemberFavorite(@Header("Authorization") authorization: String, @Body request: DeleteFavouriteRequest): Observable<FavouriteResponse>

    /**
     * Listing is a POST with a body, not a GET. Its answer is a ListFavoriteFolderResponse rather
     * than the FavouriteResponse of create and delete.
     */
    @POST("favorite/member_favorite/list/")
    fun getFavoriteListObservable(@Header("Authorization") authorization: String, @Body request: FavouriteFolderRequest): Observable<ListFavoriteFolderResponse>
}
