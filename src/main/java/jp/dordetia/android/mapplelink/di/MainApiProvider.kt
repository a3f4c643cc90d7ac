package jp.dordetia.android.mapplelink.di

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable

import java.io.File

import jp.dordetia.android.mapplelink.data.AreaResponse
import jp.dordetia.android.mapplelink.data.AreaSelectResponse
import jp.dordetia.android.mapplelink.data.BookResponse
import jp.dordetia.android.mapplelink.data.ChangeEmailResponse
import jp.dordetia.android.mapplelink.data.ChangePasswordResponse
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.EnquiryMailRequest
import jp.dordetia.android.mapplelink.data.EnquiryMailResponse
import jp.dordetia.android.mapplelink.data.FaqRequest
import jp.dordetia.android.mapplelink.data.FaqResponse
import jp.dordetia.android.mapplelink.data.FaqSendResponse
import jp.dordetia.android.mapplelink.data.FavByFolderRequest
import jp.dordetia.android.mapplelink.data.FavSpotOfflineRequest
import jp.dordetia.android.mapplelink.data.FavouriteFolderRequest
import jp.dordetia.android.mapplelink.data.FavouriteRequest
import jp.dordetia.android.mapplelink.data.FavouriteResponse
import jp.dordetia.android.mapplelink.data.FolderFavoriteResponse
import jp.dordetia.android.mapplelink.data.GenreSelectResponse
import jp.dordetia.android.mapplelink.data.ListFavoriteFolderResponse
import jp.dordetia.android.mapplelink.data.ListFavoriteResponse
import jp.dordetia.android.mapplelink.data.Logout
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest
import jp.dordetia.android.mapplelink.data.NotificationDetail
import jp.dordetia.android.mapplelink.data.NotificationResponse
import jp.dordetia.android.mapplelink.data.PushNotificationResponse
import jp.dordetia.android.mapplelink.data.QRCodeMailRequest
import jp.dordetia.android.mapplelink.data.QRCodeMailResponse
import jp.dordetia.android.mapplelink.data.QRCodeResponse
import jp.dordetia.android.mapplelink.data.SearchArticleResultRequest
import jp.dordetia.android.mapplelink.data.SearchArticleResultResponse
import jp.dordetia.android.mapplelink.data.SearchSpotResultRequest
import jp.dordetia.android.mapplelink.data.SearchSpotResultResponse
import jp.dordetia.android.mapplelink.data.SearchTopResponse
import jp.dordetia.android.mapplelink.data.SeriesResponse
import jp.dordetia.android.mapplelink.data.StartupRequest
import jp.dordetia.android.mapplelink.data.StartupResponse
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest
import jp.dordetia.android.mapplelink.data.SubscriptionBookListResponse
import jp.dordetia.android.mapplelink.data.SubscriptionItemListResponse
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusResponse
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptRequest
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptResponse
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogResult
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreResponse
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdResponse
import jp.dordetia.android.mapplelink.data.model.QRCodeRequest
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.data.model.SpotArticleResponse
import jp.dordetia.android.mapplelink.data.model.SpotResponse
import jp.dordetia.android.mapplelink.data.model.UpdateProfileRequest
import jp.dordetia.android.mapplelink.data.model.UpdateProfileResponse
import jp.dordetia.android.mapplelink.model.MyAreaRequest
import jp.dordetia.android.mapplelink.model.MyAreaResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipDeleteRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipDeleteResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListOnNoteRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListOnNoteResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateOnNoteRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateOnNoteResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipsUpdateOnNoteRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipsUpdateOnNoteResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteMapSpotListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteMapSpotListResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoDetailRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoDetailResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoListResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoUpdateRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoUpdateResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteListResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteUpdateRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteUpdateResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesCountOnClipRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesCountOnClipResponse
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesUpdateOnClipRequest
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesUpdateOnClipResponse
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanAdditionRequest
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanAdditionResponse
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListRequest
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListResponse
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListUpdateRequest
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListUpdateResponse
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanUpdateRequest
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanUpdateResponse

/**
 * Every method except setToken returns an RxJava Observable of its own response type. Results and
 * failures reach the caller only through that stream, never as return values.
 */
interface MainApiProvider {
    fun getListArticleResult(articleResultRequest: SearchArticleResultRequest): Observable<SearchArticleResultResponse>
    fun getListSpotResult(spotResultRequest: SearchSpotResultRequest): Observable<SearchSpotResultResponse>
    /**
     * Main and sub area lookups take different request types but share AreaSelectResponse, so
     * changing that class affects both replies.
     */
    fun getListMainAreaSelect(areaSelectRequest: MainAreaSelectRequest): Observable<AreaSelectResponse>
    /**
     * The genre lookups follow the same pattern: MainGenreSelectRequest and SubGenreSelectRequest
     * both yield GenreSelectResponse.
     */
    fun getListMainGenreSelect(genreSelectRequest: MainGenreSelectRequest): Observable<GenreSelectResponse>
    fun getListSubAreaSelect(areaSelectRequest: SubAreaSelectRequest): Observable<AreaSelectResponse>
    fun getListSubGenreSelect(genreSelectRequest: SubGenreSelectRequest): Observable<GenreSelectResponse>
    fun getListSeries(): Observable<SeriesResponse>
    fun getListArea(): Observable<AreaResponse>
    /**
     * Series and area ids are passed as Strings here, while getNotificationDetail takes an Int id.
     */
    fun getListBook(seriesId: String, areaId: String): Observable<BookResponse>
    /**
     * getSubscriptionBookList needs a request object; getSubscriptionItemList takes no arguments
     * at all.
     */
    fun getSubscriptionBookList(value: SubscriptionBookListRequest): Observable<SubscriptionBookListResponse>
    fun getSubscriptionItemList(): Observable<SubscriptionItemListResponse>
    /**
     * Both page and pageSize are Int here, whereas getListPushNotification takes a Long page and
     * no size, so the two paging styles are not interchangeable.
     */
    fun getListNotification(page: Int, pageSize: Int): Observable<NotificationResponse>
    fun getListPushNotification(page: Long): Observable<PushNotificationResponse>
    fun getNotificationDetail(id: Int): Observable<NotificationDetail>
    /**
     * searchSpot is overloaded: one form takes a prepared SearchSpotBody, the other a keyword,
     * member id and Maps LatLng. Both return SpotResponse, so result handling is shared.
     */
    fun searchSpot(searchBodyRequest: SearchSpotBody): Observable<SpotResponse>
    fun searchSpot(keySearch: String, memberId: String, lanLng: LatLng): Observable<SpotResponse>
    /**
     * This returns SpotArticleResponse rather than SpotResponse, so its results need separate
     * handling.
     */
    fun searchByArticleSpot(articleId: String, memberId: String): Observable<SpotArticleResponse>
    fun startup(value: StartupRequest): Observable<StartupResponse>
    fun sendQR(qrCodeRequest: QRCodeRequest): Observable<QRCodeResponse>
    /**
     * The two updateFavourite overloads are chosen by argument type, FavouriteRequest or
     * FavSpotOfflineRequest. Both, like updateFavouriteTop and deleteFavourite, return
     * FavouriteResponse.
     */
    fun updateFavourite(favouriteRequest: FavouriteRequest): Observable<FavouriteResponse>
    fun updateFavourite(favRequest: FavSpotOfflineRequest): Observable<FavouriteResponse>
    fun updateFavouriteTop(favouriteRequest: CreateFavoriteRequest): Observable<FavouriteResponse>
    /**
     * Deletion takes only memberFavoriteId, with no member id alongside it.
     */
    fun deleteFavourite(memberFavoriteId: String): Observable<FavouriteResponse>
    /**
     * This is the only member that returns Unit instead of an Observable, so callers have no
     * stream to observe its outcome.
     */
    fun setToken(token: String)
    /**
     * updateProfile, getProfile and onUnSubscribeProfile all return UpdateProfileResponse, so that
     * class has to fit the replies of all three calls.
     */
    fun updateProfile(profileModelRequest: UpdateProfileRequest): Observable<UpdateProfileResponse>
    fun getProfile(memberId: String): Observable<UpdateProfileResponse>
    fun onChangeEmail(email: String): Observable<ChangeEmailResponse>
    fun onChangePassword(currentPass: String, newPass: String): Observable<ChangePasswordResponse>
    fun onUnSubscribeProfile(memberId: String): Observable<UpdateProfileResponse>
    fun getFacebookIdAndEmail(menberId: String): Observable<ConfirmationFacebookIdResponse>
    fun onLogout(): Observable<Logout.LogoutResponse>
    fun getListSearchTop(): Observable<SearchTopResponse>
    /**
     * Both image parameters are non-null File, so callers must always pass two files; no overload
     * accepts fewer. sendQRCodeMail has the same shape.
     */
    fun sendEnquiryMail(enquiryMailRequest: EnquiryMailRequest, imageOne: File, imageTwo: File): Observable<EnquiryMailResponse>
    fun sendQRCodeMail(qrCodeMailRequest: QRCodeMailRequest, imageOne: File, imageTwo: File): Observable<QRCodeMailResponse>
    fun sendFaq(faqRequest: FaqRequest): Observable<FaqSendResponse>
    fun getListFaq(): Observable<FaqResponse>
    /**
     * The one-argument overload below omits bookId. Both forms return ListFavoriteResponse.
     */
    fun getListFavorite(memberId: String, bookId: String): Observable<ListFavoriteResponse>
    fun getListFavorite(memberId: String): Observable<ListFavoriteResponse>
    /**
     * createMyArea and the argument-free getListMyArea share MyAreaResponse.
     */
    fun createMyArea(myAreaRequest: MyAreaRequest): Observable<MyAreaResponse>
    /**
     * Each Tripnote call takes exactly one request object and returns its own response class. No
     * two of these calls share a type, so changing one pair leaves the others untouched.
     */
    fun getTripnotePlanList(value: TripnotePlanListRequest): Observable<TripnotePlanListResponse>
    fun setTripnotePlan(value: TripnotePlanUpdateRequest): Observable<TripnotePlanUpdateResponse>
    fun setTripnotePlanList(value: TripnotePlanListUpdateRequest): Observable<TripnotePlanListUpdateResponse>
    fun cntTripnoteNotesOnClip(value: TripnoteNotesCountOnClipRequest): Observable<TripnoteNotesCountOnClipResponse>
    fun setTripnoteNotesOnClip(value: TripnoteNotesUpdateOnClipRequest): Observable<TripnoteNotesUpdateOnClipResponse>
    fun getTripnoteClipList(value: TripnoteClipListRequest): Observable<TripnoteClipListResponse>
    fun setTripnoteClip(value: TripnoteClipUpdateRequest): Observable<TripnoteClipUpdateResponse>
    fun delTripnoteClip(value: TripnoteClipDeleteRequest): Observable<TripnoteClipDeleteResponse>
    /**
     * This and setTripnoteClipsOnNote differ by one letter in name, but their request types are
     * distinct, so the compiler rejects passing one's request to the other.
     */
    fun setTripnoteClipOnNote(value: TripnoteClipUpdateOnNoteRequest): Observable<TripnoteClipUpdateOnNoteResponse>
    fun setTripnoteClipsOnNote(value: TripnoteClipsUpdateOnNoteRequest): Observable<TripnoteClipsUpdateOnNoteResponse>
    fun getTripnoteClipListOnNote(value: TripnoteClipListOnNoteRequest): Observable<TripnoteClipListOnNoteResponse>
    fun getTripnoteMapSpotList(value: TripnoteMapSpotListRequest): Observable<TripnoteMapSpotListResponse>
    fun addTripnotePlanList(value: TripnotePlanAdditionRequest): Observable<TripnotePlanAdditionResponse>
    fun setTripnoteNote(value: TripnoteNoteUpdateRequest): Observable<TripnoteNoteUpdateResponse>
    fun getTripnoteNoteList(value: TripnoteNoteListRequest): Observable<TripnoteNoteListResponse>
    fun getTripnoteNote(value: TripnoteNoteDetailRequest): Observable<TripnoteNoteDetailResponse>
    fun setTripnoteMemo(value: TripnoteMemoUpdateRequest): Observable<TripnoteMemoUpdateResponse>
    fun getTripnoteMemoList(value: TripnoteMemoListRequest): Observable<TripnoteMemoListResponse>
    fun getTripnoteMemoDetail(value: TripnoteMemoDetailRequest): Observable<TripnoteMemoDetailResponse>
    /**
     * getFavoriteFolderList and getListFavoriteNew take the same FavouriteFolderRequest.
     * getListFavoriteNew and getListFavoriteByFolder both return ListFavoriteFolderResponse.
     */
    fun getFavoriteFolderList(favouriteRequest: FavouriteFolderRequest): Observable<FolderFavoriteResponse>
    fun getListFavoriteByFolder(favByFolderRequest: FavByFolderRequest): Observable<ListFavoriteFolderResponse>
    fun getListFavoriteNew(favouriteRequest: FavouriteFolderRequest): Observable<ListFavoriteFolderResponse>
    /**
     * Each of the four subscription calls pairs a request with its own reply type; this one's is
     * named Result rather than Response.
     */
    fun insertSubscriptionRegistLog(value: SubscriptionRegistLogRequest): Observable<SubscriptionRegistLogResult>
    fun inspectSubscriptionReceipt(value: SubscriptionReceiptRequest): Observable<SubscriptionReceiptResponse>
    fun getSubscriptionMemberStatus(value: SubscriptionMemberStatusRequest): Observable<SubscriptionMemberStatusResponse>
    fun restoreSubscription(value: SubscriptionRestoreRequest): Observable<SubscriptionRestoreResponse>
    fun getListMyArea(): Observable<MyAreaResponse>
}
