/*
 * Acts as the app's one data gateway. Network calls go to a single MainApiHelper, preference reads
 * and writes go to a SharePreferenceHelper built in init, and local article and content records go
 * through DAOs from MappleDatabase. Most members are one-line forwards with no logic of their own.
 * The logic sits near the end. Three check methods run a request on the io scheduler, get the
 * result on the main thread and report through a callback; their subscriptions are held in one
 * CompositeDisposable that clear() disposes. Computed subscription properties read the stored
 * token and subscription fields to classify the user and to set a FirebaseAnalytics user property.
 */
package jp.dordetia.android.mapplelink.di

import android.content.Context
import android.util.Log

import com.androidnetworking.error.ANError
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.activity.winker_map.Util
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
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusData
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusResponse
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptRequest
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptResponse
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogResult
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreResponse
import jp.dordetia.android.mapplelink.data.model.CmFacebookIdModel
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdModelState
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdResponse
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel
import jp.dordetia.android.mapplelink.data.model.QRCodeRequest
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.data.model.SpotArticleResponse
import jp.dordetia.android.mapplelink.data.model.SpotResponse
import jp.dordetia.android.mapplelink.data.model.UpdateProfileRequest
import jp.dordetia.android.mapplelink.data.model.UpdateProfileResponse
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity
import jp.dordetia.android.mapplelink.di.sharepreference.SharePreferenceHelper
import jp.dordetia.android.mapplelink.di.sharepreference.SharePreferenceProvider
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
import jp.dordetia.android.mapplelink.utils.DateUtils

/**
 * Implements both DataManager and SharePreferenceProvider, so one object can be passed wherever
 * either is expected. The preference side is met by forwarding to its own helper. The context is
 * kept for building the helper and the database, and for the connectivity checks in the
 * subscription logic below.
 */
class AppDataManager(val context: Context) : DataManager, SharePreferenceProvider {

    /**
     * Created at construction. Every remote call in this class goes through this one instance,
     * including setToken.
     */
    private val mainApiProvider = MainApiHelper()
    /**
     * Both of these vals are assigned in the init block further down, not here, so their values
     * exist only once construction has passed that block.
     */
    private val sharePreferenceProvider: SharePreferenceProvider
    private val mappleDataManager: MappleDatabase
    /**
     * Computation and main-thread schedulers come straight from the RxJava factories. getIo
     * returns the stored field, which is read when the method is called, so declaring it later in
     * the class does no harm.
     */
    override fun getComputation(): Scheduler = Schedulers.computation()
    override fun getIo(): Scheduler = ioScheduler
    override fun getUi(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * Starts at false. A BehaviorSubject replays its latest value to each new subscriber, so a
     * late observer still gets the current keyboard state. The getter hands out this same
     * instance, so any holder can push values that every other holder sees.
     */
    private val trackingStateKeyboard: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    override fun getTrackingStateKeyboard(): BehaviorSubject<Boolean> = trackingStateKeyboard

    private val ioScheduler: Scheduler = Schedulers.io()
    /**
     * Holds the subscriptions made by checkUpdateSubscription, callStartup and
     * checkgetFacebookIdAndEmail. Once disposed, RxJava disposes anything added to it at once, so
     * a check method called after clear() will not report back through its callback.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Cancels any check still in flight, so its callback is skipped. Nothing here creates a new
     * composite afterwards.
     */
    fun clear() {
        compositeDisposable.dispose()
    }

    /**
     * From here to the Tripnote methods, each network member forwards its arguments unchanged to
     * MainApiHelper and returns that Observable as it is. Nothing in these members subscribes,
     * chooses a scheduler or handles errors, so the caller must do all three.
     */
    override fun getProfile(memberId: String): Observable<UpdateProfileResponse> {
        return mainApiProvider.getProfile(memberId)
    }

    override fun updateProfile(profileModelRequest: UpdateProfileRequest): Observable<UpdateProfileResponse> {
        return mainApiProvider.updateProfile(profileModelRequest)
    }

    override fun getListNotification(page: Int, pageSize: Int): Observable<NotificationResponse> {
        return mainApiProvider.getListNotification(page, pageSize)
    }

    override fun getNotificationDetail(id: Int): Observable<NotificationDetail> {
        return mainApiProvider.getNotificationDetail(id)
    }

    override fun getListPushNotification(page: Long): Observable<PushNotificationResponse> {
        return mainApiProvider.getListPushNotification(page)
    }

    override fun onChangePassword(currentPass:String, newPass:String): Observable<ChangePasswordResponse> {
        return mainApiProvider.onChangePassword(currentPass, newPass)
    }

    override fun onChangeEmail(email:String): Observable<ChangeEmailResponse> {
        return mainApiProvider.onChangeEmail(email)
    }

    override fun getListFaq(): Observable<FaqResponse> {
        return mainApiProvider.getListFaq()
    }

    override fun sendQR(qrCodeRequest: QRCodeRequest): Observable<QRCodeResponse> {
        return mainApiProvider.sendQR(qrCodeRequest)
    }

    override fun sendFaq(faqRequest: FaqRequest): Observable<FaqSendResponse> {
           return mainApiProvider.sendFaq(faqRequest)
    }

    override fun onUnSubscribeProfile(memberId: String): Observable<UpdateProfileResponse>{
        return mainApiProvider.onUnSubscribeProfile(memberId)
    }
    override fun onLogout(): Observable<Logout.LogoutResponse> {
        return mainApiProvider.onLogout()
    }
    /**
     * Overloaded with the member below. This one passes a keyword, a nullable memberId and a
     * LatLng; the other passes a prepared SearchSpotBody. Both yield a SpotResponse.
     */
    override fun searchSpot(
        keySearch: String,
        memberId: String?,
        lanLng: LatLng
    ): Observable<SpotResponse> {
        return mainApiProvider.searchSpot(keySearch, memberId, lanLng)
    }

    override fun searchSpot(
        searchBodyRequest: SearchSpotBody
    ): Observable<SpotResponse> {
        return mainApiProvider.searchSpot(searchBodyRequest)
    }

    override fun getListArea(): Observable<AreaResponse> {
        return mainApiProvider.getListArea()
    }

    override fun getListSeries(): Observable<SeriesResponse> {
        return mainApiProvider.getListSeries()
    }

    override fun getListBook(seriesId: String?, areaId: String?): Observable<BookResponse> {
        return mainApiProvider.getListBook(seriesId, areaId)
    }

    /**
     * Overloaded by request type: this one takes a FavouriteRequest and the next takes a
     * FavSpotOfflineRequest. Kotlin picks the overload from the argument's static type, and both
     * return a FavouriteResponse.
     */
    override fun updateFavourite(favouriteRequest: FavouriteRequest): Observable<FavouriteResponse> {
        return mainApiProvider.updateFavourite(favouriteRequest)
    }

    override fun updateFavourite(favRequest: FavSpotOfflineRequest): Observable<FavouriteResponse> {
        return mainApiProvider.updateFavourite(favRequest)
    }

    override fun deleteFavourite(memberFavoriteId: String): Observable<FavouriteResponse> {
        return mainApiProvider.deleteFavourite(memberFavoriteId)
    }

    override fun searchByArticleSpot(
        articleId: String,
        memberId: String?
    ): Observable<SpotArticleResponse> {
        return mainApiProvider.searchByArticleSpot(articleId, memberId)
    }

    override fun updateFavouriteTop(favouriteRequest: CreateFavoriteRequest): Observable<FavouriteResponse> {
        return mainApiProvider.updateFavouriteTop(favouriteRequest)
    }

    override fun getListFavorite(memberId: String): Observable<ListFavoriteResponse> {
        return mainApiProvider.getListFavorite(memberId)
    }

    /**
     * Same result type as the one-argument form. This form also sends a bookId to the helper.
     */
    override fun getListFavorite(
        memberId: String,
        bookId: String
    ): Observable<ListFavoriteResponse> {
        return mainApiProvider.getListFavorite(memberId, bookId)
    }

    override fun getFavoriteFolderList(favouriteRequest:FavouriteFolderRequest): Observable<FolderFavoriteResponse>{
        return mainApiProvider.getFavoriteFolderList(favouriteRequest)
    }

    override fun getListFavoriteNew(favouriteRequest: FavouriteFolderRequest): Observable<ListFavoriteFolderResponse> {
        return mainApiProvider.getListFavoriteNew(favouriteRequest)
    }

    override fun getListFavoriteByFolder(favByFolderRequest: FavByFolderRequest): Observable<ListFavoriteFolderResponse> {
        return mainApiProvider.getListFavoriteByFolder(favByFolderRequest)
    }

    /**
     * Either image may be null. Both files go to the helper as given, and this class checks
     * neither their existence nor their size.
     */
    override fun sendEnquiryMail(enquiryMailRequest: EnquiryMailRequest,imageOne: File?,imageTwo:File?): Observable<EnquiryMailResponse> {
        return mainApiProvider.sendEnquiryMail(enquiryMailRequest,imageOne,imageTwo)
    }

    override fun sendQRCodeMail(qrCodeMailRequest: QRCodeMailRequest,imageOne: File?,imageTwo:File?): Observable<QRCodeMailResponse> {
        return mainApiProvider.sendQRCodeMail(qrCodeMailRequest,imageOne,imageTwo)
    }

    override fun getListMainAreaSelect(areaSelectRequest: MainAreaSelectRequest): Observable<AreaSelectResponse> {
        return mainApiProvider.getListMainAreaSelect(areaSelectRequest)
    }

    override fun getListSubAreaSelect(areaSelectRequest: SubAreaSelectRequest): Observable<AreaSelectResponse> {
        return mainApiProvider.getListSubAreaSelect(areaSelectRequest)
    }

    override fun getListMainGenreSelect(genreSelectRequest: MainGenreSelectRequest): Observable<GenreSelectResponse> {
        return mainApiProvider.getListMainGenreSelect(genreSelectRequest)
    }

    override fun getListSubGenreSelect(genreSelectRequest: SubGenreSelectRequest): Observable<GenreSelectResponse> {
        return mainApiProvider.getListSubGenreSelect(genreSelectRequest)
    }

    override fun getListArticleResult(articleResultRequest: SearchArticleResultRequest): Observable<SearchArticleResultResponse> {
        return mainApiProvider.getListArticleResult(articleResultRequest)
    }

    override fun getListSpotResult(spotResultRequest: SearchSpotResultRequest): Observable<SearchSpotResultResponse> {
        return mainApiProvider.getListSpotResult(spotResultRequest)
    }

    override fun getListSearchTop(): Observable<SearchTopResponse> {
        return mainApiProvider.getListSearchTop()
    }

    override fun createMyArea(myAreaRequest: MyAreaRequest): Observable<MyAreaResponse> {
        return mainApiProvider.createMyArea(myAreaRequest)
    }

    override fun getListMyArea(): Observable<MyAreaResponse> {
        return mainApiProvider.getListMyArea()
    }

    override fun getSubscriptionMemberStatus(value: SubscriptionMemberStatusRequest): Observable<SubscriptionMemberStatusResponse> {
        return mainApiProvider.getSubscriptionMemberStatus(value)
    }

    override fun inspectSubscriptionReceipt(value: SubscriptionReceiptRequest): Observable<SubscriptionReceiptResponse> {
        return mainApiProvider.inspectSubscriptionReceipt(value)
    }

    override fun restoreSubscription(value: SubscriptionRestoreRequest): Observable<SubscriptionRestoreResponse> {
        return mainApiProvider.restoreSubscription(value)
    }

    override fun getSubscriptionItemList(): Observable<SubscriptionItemListResponse> {
        return mainApiProvider.getSubscriptionItemList()
    }

    override fun startup(value: StartupRequest): Observable<StartupResponse> {
        return mainApiProvider.startup(value)
    }

    override fun getFacebookIdAndEmail(memberId: String): Observable<ConfirmationFacebookIdResponse> {
        return mainApiProvider.getFacebookIdAndEmail(memberId)
    }

    override fun getSubscriptionBookList(value: SubscriptionBookListRequest): Observable<SubscriptionBookListResponse> {
        return mainApiProvider.getSubscriptionBookList(value)
    }

    /**
     * Logs the request's string form under the tag ■ before forwarding. The same tag marks every
     * log line this class writes.
     */
    override fun insertSubscriptionRegistLog(value: SubscriptionRegistLogRequest): Observable<SubscriptionRegistLogResult> {
        Log.d("■", "insertSubscriptionRegistLog date:" + value)
        return mainApiProvider.insertSubscriptionRegistLog(value)
    }

    override fun getTripnoteNoteList(value: TripnoteNoteListRequest): Observable<TripnoteNoteListResponse>{
        return mainApiProvider.getTripnoteNoteList(value)
    }
    override fun setTripnoteNote(value: TripnoteNoteUpdateRequest): Observable<TripnoteNoteUpdateResponse>{
        return mainApiProvider.setTripnoteNote(value)
    }
    override fun getTripnoteNote(value: TripnoteNoteDetailRequest): Observable<TripnoteNoteDetailResponse>{
        return mainApiProvider.getTripnoteNote(value)
    }
    override fun getTripnoteClipList(value: TripnoteClipListRequest): Observable<TripnoteClipListResponse>{
        return mainApiProvider.getTripnoteClipList(value)
    }
    override fun setTripnoteClip(value: TripnoteClipUpdateRequest): Observable<TripnoteClipUpdateResponse>{
        return mainApiProvider.setTripnoteClip(value)
    }
    override fun delTripnoteClip(value: TripnoteClipDeleteRequest): Observable<TripnoteClipDeleteResponse>{
        return mainApiProvider.delTripnoteClip(value)
    }
    override fun getTripnoteClipListOnNote(value: TripnoteClipListOnNoteRequest): Observable<TripnoteClipListOnNoteResponse>{
        return mainApiProvider.getTripnoteClipListOnNote(value)
    }
    override fun setTripnoteClipOnNote(value: TripnoteClipUpdateOnNoteRequest): Observable<TripnoteClipUpdateOnNoteResponse>{
        return mainApiProvider.setTripnoteClipOnNote(value)
    }
    override fun setTripnoteClipsOnNote(value: TripnoteClipsUpdateOnNoteRequest): Observable<TripnoteClipsUpdateOnNoteResponse>{
        return mainApiProvider.setTripnoteClipsOnNote(value)
    }
    override fun setTripnoteNotesOnClip (value: TripnoteNotesUpdateOnClipRequest): Observable<TripnoteNotesUpdateOnClipResponse>{
        return mainApiProvider.setTripnoteNotesOnClip(value)
    }
    override fun cntTripnoteNotesOnClip(value: TripnoteNotesCountOnClipRequest): Observable<TripnoteNotesCountOnClipResponse>{
        return mainApiProvider.cntTripnoteNotesOnClip(value)
    }
    override fun getTripnotePlanList(value: TripnotePlanListRequest): Observable<TripnotePlanListResponse>{
        return mainApiProvider.getTripnotePlanList(value)
    }
    override fun setTripnotePlan(value: TripnotePlanUpdateRequest): Observable<TripnotePlanUpdateResponse>{
        return mainApiProvider.setTripnotePlan(value)
    }
    override fun addTripnotePlanList(value: TripnotePlanAdditionRequest): Observable<TripnotePlanAdditionResponse>{
        return mainApiProvider.addTripnotePlanList(value)
    }
    override fun setTripnotePlanList(value: TripnotePlanListUpdateRequest): Observable<TripnotePlanListUpdateResponse>{
        return mainApiProvider.setTripnotePlanList(value)
    }
    override fun getTripnoteMapSpotList(value: TripnoteMapSpotListRequest): Observable<TripnoteMapSpotListResponse>{
        return mainApiProvider.getTripnoteMapSpotList(value)
    }
    override fun getTripnoteMemoList(value: TripnoteMemoListRequest): Observable<TripnoteMemoListResponse>{
        return mainApiProvider.getTripnoteMemoList(value)
    }
    override fun setTripnoteMemo(value: TripnoteMemoUpdateRequest): Observable<TripnoteMemoUpdateResponse>{
        return mainApiProvider.setTripnoteMemo(value)
    }
    override fun getTripnoteMemoDetail(value: TripnoteMemoDetailRequest): Observable<TripnoteMemoDetailResponse> {
        return mainApiProvider.getTripnoteMemoDetail(value)
    }

    /**
     * Preference getters from here read straight through the helper. This class keeps no copy of
     * its own, so each call returns whatever the helper gives at that moment.
     */
    override fun getAccessToken(): String = sharePreferenceProvider.accessToken

    override fun getEmail(): String? = sharePreferenceProvider.email

    override fun getPassword(): String? = sharePreferenceProvider.password

    override fun getStateNotificationList(): String? = sharePreferenceProvider.stateNotificationList

    /**
     * callStartup and checkgetFacebookIdAndEmail use this value as the memberId they send to the
     * server.
     */
    override fun getMemberId(): String = sharePreferenceProvider.memberId

    override fun isFirstOpenTutorial(): Boolean = sharePreferenceProvider.isFirstOpenTutorial

    override fun getStartupProcessVersion(): String = sharePreferenceProvider.startupProcessVersion

    override fun isAgreeTerms(): Boolean = sharePreferenceProvider.isAgreeTerms

    override fun isPermissionChecked(): Boolean = sharePreferenceProvider.isPermissionChecked

    override fun isLoginSNS(): Boolean = sharePreferenceProvider.isLoginSNS

    override fun isOnNotification(): Boolean = sharePreferenceProvider.isOnNotification

    override fun getAuthCode(): String = sharePreferenceProvider.authCode

    override fun getAppUserId(): String? = sharePreferenceProvider.appUserId

    override fun getDeviceToken(): String? = sharePreferenceProvider.deviceToken

    override fun getAdvId(): String? = sharePreferenceProvider.advId

    override fun getSessionCount(): Int = sharePreferenceProvider.sessionCount

    override fun getAlreadyReadRestorePurchaseGuide(): Boolean = sharePreferenceProvider.alreadyReadRestorePurchaseGuide

    override fun isFirstInstall(): Boolean = sharePreferenceProvider.isFirstInstall

    override fun isFirstLaunch(): Boolean = sharePreferenceProvider.isFirstLaunch

    override fun getPrevEpubOutlineButtonAction(): String = sharePreferenceProvider.prevEpubOutlineButtonAction

    override fun getSelectedMyArea(): Int = sharePreferenceProvider.selectedMyArea

    /**
     * Runs after the property initializers written above it (API helper, subject, scheduler,
     * composite) and before the isInitedSubscription initializer further down. The getters above
     * touch these two fields only when called, which is after construction, so declaring those
     * getters before this block does no harm.
     */
    init {
        sharePreferenceProvider = SharePreferenceHelper(context)
        mappleDataManager = MappleDatabase.getInstance(context)
    }


    /**
     * Passes user name, password and token to the helper together in one call.
     */
    override fun saveAccountInfo(userName: String, password: String, token: String) {
        sharePreferenceProvider.saveAccountInfo(userName, password, token)
    }

    /**
     * Hands the token only to the API helper and does not persist it. setAccessToken below
     * persists a token to preferences instead, and neither method updates the other's copy.
     */
    override fun setToken(token: String) {
        mainApiProvider.setToken(token)
    }

    override fun setAccessToken(token: String?) {
        sharePreferenceProvider.setAccessToken(token)
    }

    /**
     * The checks and subscription properties below treat an empty stored access token as logged
     * out. Whether deleting leaves it empty depends on the helper.
     */
    override fun deleteToken() {
        sharePreferenceProvider.deleteToken()
    }

    override fun saveMemberId(memberId: String) {
        sharePreferenceProvider.saveMemberId(memberId)
    }

    override fun deleteMemberId() {
        sharePreferenceProvider.deleteMemberId()
    }

    override fun saveStateNotification(data: List<String>?){
        sharePreferenceProvider.saveStateNotification(data)
    }

    override fun saveHistorySearch(list: List<HistorySearchModel>) {
        sharePreferenceProvider.saveHistorySearch(list)
    }

    override fun getHistorySearch(): List<HistorySearchModel> = sharePreferenceProvider.historySearch

    override fun saveAcceptedTOS(acceptedTOS: Boolean) {
        sharePreferenceProvider.saveAcceptedTOS(acceptedTOS)
    }

    override fun getAcceptedTOS(): Boolean = sharePreferenceProvider.acceptedTOS

    override fun saveAllowNotification(allowNotification: Boolean) {
        sharePreferenceProvider.saveAllowNotification(allowNotification)
    }

    override fun getAllowNotification(): Boolean = sharePreferenceProvider.allowNotification

    override fun saveAllowLocation(allowLocation: Boolean) {
        sharePreferenceProvider.saveAllowLocation(allowLocation)
    }

    override fun getAllowLocation(): Boolean = sharePreferenceProvider.allowLocation

    override fun saveLastTimeUpdateDb(millis: Long) {
        sharePreferenceProvider.saveLastTimeUpdateDb(millis)
    }

    override fun getLastTimeUpdateDb(): Long = sharePreferenceProvider.lastTimeUpdateDb

    override fun saveFirstOpenTutorial(isFirstOpenTutorial: Boolean) {
        sharePreferenceProvider.saveFirstOpenTutorial(isFirstOpenTutorial)
    }

    override fun saveStartupProcessVersion(startupProcessVersion: String) {
        sharePreferenceProvider.saveStartupProcessVersion(startupProcessVersion)
    }

    override fun saveAgreeTerms(isAgreeTerms: Boolean) {
        sharePreferenceProvider.saveAgreeTerms(isAgreeTerms)
    }

    override fun savePermissionChecked(isPermissionChecked: Boolean) {
        sharePreferenceProvider.savePermissionChecked(isPermissionChecked)
    }

    override fun saveLoginSNS(isLoginSNS: Boolean) {
        sharePreferenceProvider.saveLoginSNS(isLoginSNS)
    }

    override fun saveOnNotification(isOnNotification: Boolean) {
        sharePreferenceProvider.saveOnNotification(isOnNotification)
    }

    override fun saveAuthCode(authCode: String) {
        sharePreferenceProvider.saveAuthCode(authCode)
    }

    override fun saveAppUserId(appUserId: String) {
        sharePreferenceProvider.saveAppUserId(appUserId)
    }

    override fun saveDeviceToken(deviceToken: String) {
        sharePreferenceProvider.saveDeviceToken(deviceToken)
    }

    override fun saveAdvId(advId: String) {
        sharePreferenceProvider.saveAdvId(advId)
    }

    /**
     * The increment happens in the helper. getSessionCount reads the result back.
     */
    override fun increaseSessionCount() {
        sharePreferenceProvider.increaseSessionCount()
    }

    override fun saveAlreadyReadRestorePurchaseGuide(value: Boolean) {
        sharePreferenceProvider.saveAlreadyReadRestorePurchaseGuide(value)
    }

    override fun saveIsFirstInstall(value: Boolean) {
        sharePreferenceProvider.saveIsFirstInstall(value)
    }

    override fun saveIsFirstLaunch(value: Boolean) {
        sharePreferenceProvider.saveIsFirstLaunch(value)
    }

    override fun savePrevEpubOutlineButtonAction(value: String) {
        sharePreferenceProvider.savePrevEpubOutlineButtonAction(value)
    }

    override fun saveSelectedMyArea(postion: Int) {
        sharePreferenceProvider.saveSelectedMyArea(postion)
    }

    /**
     * Delegates to the content DAO.
     */
    override fun getContentInfoEntity(): Observable<List<ContentInfoEntity>> {
        return mappleDataManager.contentInfoDao().getContents()
    }

    /**
     * The DAO calls here that return plain values (row id, changed-row count, favourite id) run on
     * whichever thread calls them. This class adds no scheduler for them.
     */
    override fun insertContentInfoEntity(contentInfoEntity: ContentInfoEntity): Long {
        return mappleDataManager.contentInfoDao().insertContent(contentInfoEntity)
    }

    /**
     * Returns the DAO's Int result unchanged.
     */
    override fun markAsRead(contentId: Long, isRead: Boolean): Int {
        return mappleDataManager.contentInfoDao().markAsRead(contentId,isRead)
    }

    /**
     * Unlike the content query above, which returns an Observable, the article list comes back as
     * a Maybe straight from the DAO.
     */
    override fun getArticle(): Maybe<List<BdashArticlesResponse>>{
        return mappleDataManager.articleDao().getListArticle()
    }

    override fun insertListArticle(list: List<BdashArticlesResponse>): List<Long> {
        return mappleDataManager.articleDao().insert(list)
    }

    override fun removeAllArticle() {
        mappleDataManager.articleDao().remove()
    }
    /**
     * memberFavId is nullable and goes to the DAO as given.
     */
    override fun updateFav(articleId: String, isFav: Boolean, memberFavId: Int?): Int {
        return mappleDataManager.articleDao().updateFav(articleId, isFav, memberFavId)
    }

    override fun getFavoriteId(articleId: String): Int {
        return mappleDataManager.articleDao().getFavoriteId(articleId)
    }

    override fun isValidSubscriber(): Boolean = sharePreferenceProvider.isValidSubscriber

    override fun getSubscriptionType(): String = sharePreferenceProvider.subscriptionType

    override fun getSubscriptionExpiresDate(): String = sharePreferenceProvider.subscriptionExpiresDate

    override fun getSubscriptionTypeNew(): String = sharePreferenceProvider.subscriptionTypeNew

    override fun getSubscriptionOs(): String = sharePreferenceProvider.subscriptionOs

    /**
     * A map from subscription type to item code, as built and saved by checkUpdateSubscription.
     * eventLoggerProductionId looks up the current type in it.
     */
    override fun getSubscriptionItemCodes(): Map<String,String> = sharePreferenceProvider.subscriptionItemCodes

    override fun getSubscriptionItemCode(): String? = sharePreferenceProvider.subscriptionItemCode



    override fun saveIsValidSubscriber(isValidSubscriber: Boolean) {
        sharePreferenceProvider.saveIsValidSubscriber(isValidSubscriber)
    }

    override fun saveSubscriptionType(subscriptionType: String) {
        sharePreferenceProvider.saveSubscriptionType(subscriptionType)
    }

    override fun saveSubscriptionExpiresDate(subscriptionExpiresDate: String) {
        sharePreferenceProvider.saveSubscriptionExpiresDate(subscriptionExpiresDate)
    }

    override fun saveSubscriptionItemCode(subscriptionItemCode: String) {
        sharePreferenceProvider.saveSubscriptionItemCode(subscriptionItemCode)
    }

    override fun savesubscriptionTypeNew(subscriptionType: String) {
        sharePreferenceProvider.savesubscriptionTypeNew(subscriptionType)
    }

    /**
     * checkUpdateSubscription writes through this method after a successful item-list load.
     */
    override fun saveSubscriptionItemCodes(subscriptionItemCodes: Map<String,String>) {
        sharePreferenceProvider.saveSubscriptionItemCodes(subscriptionItemCodes)
    }

    /**
     * Logs the data and saves it. Unlike
     * saveMemberStatusDataAndSendUserPropertySubscriptionPattern, it does not update the analytics
     * user property.
     */
    override fun saveMemberStatusData(data: SubscriptionMemberStatusData?) {
        Log.d("■", "saveMemberStatusData.data: " + data)
        sharePreferenceProvider.saveMemberStatusData(data)
    }

    override fun saveSubscriptionOS(subscriptionOs: String) {
        sharePreferenceProvider.saveSubscriptionOS(subscriptionOs)
    }

    override fun saveFacebookLogin(isFacebookLogin: Boolean) {
        Log.d("■", "saveFacebookLogin.data: " + isFacebookLogin)
        sharePreferenceProvider.saveFacebookLogin(isFacebookLogin)
    }

    override fun isFacebookLogin(): Boolean {
        return sharePreferenceProvider.isFacebookLogin()
    }

    /**
     * Becomes true only after an item-list load that succeeds and has at least one entry. From
     * then on, checkUpdateSubscription skips the request for the life of this instance, and
     * nothing in this class resets it.
     */
    private var isInitedSubscription: Boolean = false

    /**
     * Loads the subscription item list once and stores a type-to-item-code map. The callback's
     * true means the load failed, was rejected or came back empty. false means it succeeded, was
     * not needed, or could not be tried (no token, offline, or already loaded). Results are
     * delivered on the main thread.
     */
    fun checkUpdateSubscription(completed: (required: Boolean) -> Unit) {
        Log.d("■", "checkUpdateSubscription")

        // The guards run in order: no stored token, then no connectivity, then already loaded.
        // Each one reports false without making a request.
        if (accessToken.length == 0) {
            completed(false)
            return
        }

        if (!Util.isConnectivityEnabled(context)){
            completed(false)
            return
        }

        if (isInitedSubscription){
            completed(false)
            return
        }

        // A fresh map is built on each call, so entries from an earlier load are not merged into
        // it.
        val subscriptionItemCodes = mutableMapOf<String,String>()

        compositeDisposable.add(
            getSubscriptionItemList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success) {
                        // A null or empty list reports true and leaves isInitedSubscription false,
                        // so the next call tries the request again.
                        if (response.data == null || response.data != null && response.data.size < 1){
                            completed(true)
                            return@subscribe
                        }

                        if (response.data != null && response.data.size >= 1) {
                            Log.d("■", "itemcodes:" + response.data)
                            response.data[0].itemCode
                            var index = 0
                            // Walks every entry, with index always matching the loop position. A
                            // repeated subscriptionType overwrites the earlier entry. For example,
                            // entries (sub_plus_y, p1) then (sub_plus_y, p2) leave a one-entry map
                            // with sub_plus_y mapped to p2.
                            for (subscriptionItemListData in response.data) {
                                subscriptionItemCodes.put(
                                    response.data[index].subscriptionType!!,
                                    response.data[index].itemCode!!)
                                index++
                            }
                            // The map is saved before the flag is set and the callback runs, so a
                            // caller reacting to false can already read the new codes.
                            saveSubscriptionItemCodes(subscriptionItemCodes)
                        }

                        isInitedSubscription = true
                        completed(false)

                    } else {
                        // A response whose success is false reports true and leaves the flag
                        // unset, so the check is retried on the next call.
                        completed(true)
                    }
                }, { err ->
                    val anError = err as? ANError
                    val errorCode = anError?.errorCode
                    // Every error, whatever its type or code, reports true.
                    completed(true)
                })
        )
    }

    /**
     * Sends the startup request for the stored memberId. The callback gets false for no token, no
     * connectivity or any delivered response, and true only when the request errors.
     */
    fun callStartup(completed: (required: Boolean) -> Unit) {
        Log.d("■", "callStartup")

        if (accessToken.length == 0) {
            completed(false)
            return
        }

        if (!Util.isConnectivityEnabled(context)){
            completed(false)
            return
        }

        compositeDisposable.add(
            startup(StartupRequest(memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("■", "startup.response: " + response)
                    // The response body is only logged and never inspected, so a delivered reply
                    // counts as done whatever its contents.
                    completed(false)
                }, { err ->
                    completed(true)
                })
        )
    }

    /**
     * Asks the server for the member's Facebook id and email and reports the outcome as a
     * CmFacebookIdModel state. A new model is built for each call and starts as NONE with empty id
     * and email. Those two fields are filled in only in the SUCCESS case.
     */
    fun checkgetFacebookIdAndEmail(completed: (facemodel:CmFacebookIdModel) -> Unit){
        Log.d("■", "checkgetFacebookIdAndEmail")
        val facemodel = CmFacebookIdModel("","",ConfirmationFacebookIdModelState.NONE)
        // No stored token gives NOT_LOGIN. No connectivity gives FAILED. Neither case sends a
        // request.
        if (accessToken.length == 0) {
            facemodel.state = ConfirmationFacebookIdModelState.NOT_LOGIN
            completed(facemodel)
            return
        }
        if (!Util.isConnectivityEnabled(context)){
            facemodel.state = ConfirmationFacebookIdModelState.FAILED
            completed(facemodel)
            return
        }

        compositeDisposable.add(
            getFacebookIdAndEmail(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success){
                        // A successful reply with null data gives FAILED. With data, a null or
                        // empty facebookId gives NOT_FACEBOOKUSER, and any other value gives
                        // SUCCESS carrying the server's id and email.
                        if(response.data != null){
                            if (response.data!!.facebookId == null ||response.data!!.facebookId!!.length == 0){
                                facemodel.state = ConfirmationFacebookIdModelState.NOT_FACEBOOKUSER
                                completed(facemodel)
                            }else{
                                facemodel.facebookId = response.data!!.facebookId
                                facemodel.email = response.data!!.email
                                facemodel.state = ConfirmationFacebookIdModelState.SUCCESS
                                completed(facemodel)
                            }
                        }else{
                            facemodel.state = ConfirmationFacebookIdModelState.FAILED
                            completed(facemodel)
                        }
                    }else{
                        // Once a request is made, an unsuccessful reply and a transport error both
                        // end as FAILED, so the caller cannot tell these apart from the model.
                        facemodel.state = ConfirmationFacebookIdModelState.FAILED
                        completed(facemodel)
                    }

                },{ err ->
                    facemodel.state = ConfirmationFacebookIdModelState.FAILED
                    completed(facemodel)
                })
        )
    }



    /**
     * Saves first, then recomputes subscriptionPattern from stored preferences and sends it. The
     * user property is therefore computed after this save has been written.
     */
    fun saveMemberStatusDataAndSendUserPropertySubscriptionPattern(data: SubscriptionMemberStatusData?) {
        Log.d("■", "saveMemberStatusDataAndSendUserPropertySubscriptionPattern.data: " + data)

        sharePreferenceProvider.saveMemberStatusData(data)
        sendUserPropertySubscriptionPattern()
    }

    /**
     * True only when subscriptionStatusType is joining. That means a stored token, a stored
     * subscription type, a valid-subscriber flag, and, when offline, an expiry date that is
     * present and not yet past.
     */
    val isSubscribe: Boolean
        get() = subscriptionStatusType == SubscriptionStatusType.joining

    /**
     * Uses the application-wide context from MappleApplication rather than this instance's
     * context. subscriptionPattern is a computed getter, so it is evaluated twice here: once for
     * the log line and once for the value sent.
     */
    fun sendUserPropertySubscriptionPattern() {

        Log.d("■", "Analytics.setUserProperty(subscription_pattern,  " + subscriptionPattern )

        FirebaseAnalytics.getInstance(MappleApplication.context).setUserProperty("subscription_pattern",  subscriptionPattern )
    }

    /**
     * Maps the login and subscription state to a pattern code. Not logged in gives A. Logged in
     * but not joining gives B. Joining gives D, C or E according to the stored subscription type,
     * and any other type also gives C. For example, a stored token, status joining and type
     * sub_plus_y give E; the same user with an expired status gives B.
     */
    val subscriptionPattern: String
        get() {
            if (accessToken.isNotEmpty()) {//ログイン済み
                if (subscriptionStatusType == SubscriptionStatusType.joining) {//サブスク入会中
                    if (subscriptionType == "sub_dms_area_3m") {//プレミアムm
                        return SubscriptionPattern.D.code
                    } else if (subscriptionType == "sub_dms_area_y") {//プレミアム
                        return SubscriptionPattern.C.code
                    } else if (subscriptionType == "sub_plus_y") {//プレミアムplus
                        return SubscriptionPattern.E.code
                    } else {
                        // An unrecognised type while joining falls back to the same code as the
                        // yearly type.
                        return SubscriptionPattern.C.code
                    }
                } else {//サブスク入会中以外
                    return SubscriptionPattern.B.code
                }
            } else {//未ログイン
                return SubscriptionPattern.A.code
            }
        }

    /**
     * The checks run in order, and the first match wins. An empty token or an empty subscription
     * type gives noMember. A false valid-subscriber flag gives expired. Only when offline is the
     * stored expiry date checked, and then an empty or past date gives expired. Everything else is
     * joining. For example, a valid sub_dms_area_y member with an empty expiry date is joining
     * when online and expired when offline.
     */
    val subscriptionStatusType: SubscriptionStatusType
        get() {
            if (accessToken.isEmpty()) {//未ログイン
                return SubscriptionStatusType.noMember
            } else if (subscriptionType.isEmpty()) {//ResponseなしorNull
                return SubscriptionStatusType.noMember
            } else if (!isValidSubscriber) {//有効ではない
                return SubscriptionStatusType.expired
            } else if (!Util.isConnectivityEnabled(context) && (subscriptionExpiresDate.isEmpty() || DateUtils.isExpiredSubscription(subscriptionExpiresDate))) {//有効期間が切れている
                return SubscriptionStatusType.expired
            } else {
                return SubscriptionStatusType.joining
            }
        }

    /**
     * Looks up a display name for the stored subscription type. Any type not in this three-entry
     * map, including an empty one, yields an empty string.
     */
    val subscriptionTypeName: String
        get() {
            val subscriptionNames = mapOf("sub_dms_area_3m" to "プレミアムMini", "sub_dms_area_y" to "プレミアム", "sub_plus_y" to "プレミアムPlus")
            Log.d("■", "サブスク名称：" + subscriptionType)
            return subscriptionNames[subscriptionType] ?: ""
        }

    /**
     * Gives an item code only when subscriptionPattern is C, and an empty string for every other
     * pattern.
     */
    val eventLoggerProductionId: String
        get() {
            val result = subscriptionPattern
            return if (result == SubscriptionPattern.C.code)
                // When no type-to-code map has been saved, this uses the single stored item code.
                // Otherwise it looks up the current subscription type in the map, as filled by
                // checkUpdateSubscription.
                if (this.subscriptionItemCodes.isEmpty())
                    this.subscriptionItemCode!!
                else
                    this.subscriptionItemCodes.get(this.subscriptionType)!!
            else
                ""
        }

}
