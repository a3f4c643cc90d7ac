/*
 * Declares the app's network calls. Every method except setToken returns an RxJava Observable of a
 * typed response. Most calls take one request object, while a few take plain ids, paging numbers
 * or files. Several overloads share a name but differ in their arguments. Several separate calls
 * emit the same response type, so code that handles that type serves each of them.
 */
package jp.dordetia.android.mapplelink.di;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;

import java.io.File;

import jp.dordetia.android.mapplelink.data.AreaResponse;
import jp.dordetia.android.mapplelink.data.AreaSelectResponse;
import jp.dordetia.android.mapplelink.data.BookResponse;
import jp.dordetia.android.mapplelink.data.ChangeEmailResponse;
import jp.dordetia.android.mapplelink.data.ChangePasswordResponse;
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest;
import jp.dordetia.android.mapplelink.data.EnquiryMailRequest;
import jp.dordetia.android.mapplelink.data.EnquiryMailResponse;
import jp.dordetia.android.mapplelink.data.FaqRequest;
import jp.dordetia.android.mapplelink.data.FaqResponse;
import jp.dordetia.android.mapplelink.data.FaqSendResponse;
import jp.dordetia.android.mapplelink.data.FavByFolderRequest;
import jp.dordetia.android.mapplelink.data.FavSpotOfflineRequest;
import jp.dordetia.android.mapplelink.data.FavouriteFolderRequest;
import jp.dordetia.android.mapplelink.data.FavouriteRequest;
import jp.dordetia.android.mapplelink.data.FavouriteResponse;
import jp.dordetia.android.mapplelink.data.FolderFavoriteResponse;
import jp.dordetia.android.mapplelink.data.GenreSelectResponse;
import jp.dordetia.android.mapplelink.data.ListFavoriteFolderResponse;
import jp.dordetia.android.mapplelink.data.ListFavoriteResponse;
import jp.dordetia.android.mapplelink.data.Logout;
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest;
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest;
import jp.dordetia.android.mapplelink.data.NotificationDetail;
import jp.dordetia.android.mapplelink.data.NotificationResponse;
import jp.dordetia.android.mapplelink.data.PushNotificationResponse;
import jp.dordetia.android.mapplelink.data.QRCodeMailRequest;
import jp.dordetia.android.mapplelink.data.QRCodeMailResponse;
import jp.dordetia.android.mapplelink.data.QRCodeResponse;
import jp.dordetia.android.mapplelink.data.SearchArticleResultRequest;
import jp.dordetia.android.mapplelink.data.SearchArticleResultResponse;
import jp.dordetia.android.mapplelink.data.SearchSpotResultRequest;
import jp.dordetia.android.mapplelink.data.SearchSpotResultResponse;
import jp.dordetia.android.mapplelink.data.SearchTopResponse;
import jp.dordetia.android.mapplelink.data.SeriesResponse;
import jp.dordetia.android.mapplelink.data.StartupRequest;
import jp.dordetia.android.mapplelink.data.StartupResponse;
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest;
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionBookListResponse;
import jp.dordetia.android.mapplelink.data.SubscriptionItemListResponse;
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionMemberStatusResponse;
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionReceiptResponse;
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionRegistLogResult;
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreRequest;
import jp.dordetia.android.mapplelink.data.SubscriptionRestoreResponse;
import jp.dordetia.android.mapplelink.data.model.ConfirmationFacebookIdResponse;
import jp.dordetia.android.mapplelink.data.model.QRCodeRequest;
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody;
import jp.dordetia.android.mapplelink.data.model.SpotArticleResponse;
import jp.dordetia.android.mapplelink.data.model.SpotResponse;
import jp.dordetia.android.mapplelink.data.model.UpdateProfileRequest;
import jp.dordetia.android.mapplelink.data.model.UpdateProfileResponse;
import jp.dordetia.android.mapplelink.model.MyAreaRequest;
import jp.dordetia.android.mapplelink.model.MyAreaResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipDeleteRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipDeleteResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListOnNoteRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListOnNoteResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipListResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateOnNoteRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateOnNoteResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipUpdateResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipsUpdateOnNoteRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipsUpdateOnNoteResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMapSpotListRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMapSpotListResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoDetailRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoDetailResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoListRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoListResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoUpdateRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteMemoUpdateResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteDetailResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteListRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteListResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteUpdateRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNoteUpdateResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesCountOnClipRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesCountOnClipResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesUpdateOnClipRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnoteNotesUpdateOnClipResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanAdditionRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanAdditionResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListUpdateRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanListUpdateResponse;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanUpdateRequest;
import jp.dordetia.android.mapplelink.tripnote.TripnotePlanUpdateResponse;

public interface MainApiProvider {
    /**
     * Article and spot searches take separate request types and emit separate result types, so the
     * two lists come from separate calls.
     */
    Observable<SearchArticleResultResponse> getListArticleResult(SearchArticleResultRequest articleResultRequest);
    Observable<SearchSpotResultResponse> getListSpotResult(SearchSpotResultRequest spotResultRequest);
    /**
     * This call and getListSubAreaSelect both emit AreaSelectResponse, so one handler can parse
     * either level; only the request type differs.
     */
    Observable<AreaSelectResponse> getListMainAreaSelect(MainAreaSelectRequest areaSelectRequest);
    /**
     * Like the area pair, the main and sub genre lookups share GenreSelectResponse and differ only
     * in their request class.
     */
    Observable<GenreSelectResponse> getListMainGenreSelect(MainGenreSelectRequest genreSelectRequest);
    Observable<AreaSelectResponse> getListSubAreaSelect(SubAreaSelectRequest areaSelectRequest);
    Observable<GenreSelectResponse> getListSubGenreSelect(SubGenreSelectRequest genreSelectRequest);
    Observable<SeriesResponse> getListSeries();
    Observable<AreaResponse> getListArea();
    /**
     * Takes two plain String ids instead of a request object, so the compiler does not catch the
     * two being swapped.
     */
    Observable<BookResponse> getListBook(String seriesId, String areaId);
    Observable<SubscriptionBookListResponse> getSubscriptionBookList(SubscriptionBookListRequest value);
    Observable<SubscriptionItemListResponse> getSubscriptionItemList();
    /**
     * Paging here uses an int page and an int pageSize. getListPushNotification takes a single
     * long page and no size.
     */
    Observable<NotificationResponse> getListNotification(int page, int pageSize);
    Observable<PushNotificationResponse> getListPushNotification(long page);
    /**
     * Looks up one notification by its int id and emits the detail type directly, not a list
     * response.
     */
    Observable<NotificationDetail> getNotificationDetail(int id);
    /**
     * Overloaded with the next declaration: one form takes a prepared SearchSpotBody, the other a
     * keyword, a member id and a LatLng position. Both emit SpotResponse.
     */
    Observable<SpotResponse> searchSpot(SearchSpotBody searchBodyRequest);
    Observable<SpotResponse> searchSpot(String keySearch, String memberId, LatLng lanLng);
    /**
     * Keyed by two String ids and emits SpotArticleResponse, not the SpotResponse of the
     * searchSpot overloads.
     */
    Observable<SpotArticleResponse> searchByArticleSpot(String articleId, String memberId);
    Observable<StartupResponse> startup(StartupRequest value);
    Observable<QRCodeResponse> sendQR(QRCodeRequest qrCodeRequest);
    /**
     * updateFavourite is overloaded on FavouriteRequest and FavSpotOfflineRequest. Both forms,
     * updateFavouriteTop and deleteFavourite all emit FavouriteResponse.
     */
    Observable<FavouriteResponse> updateFavourite(FavouriteRequest favouriteRequest);
    Observable<FavouriteResponse> updateFavourite(FavSpotOfflineRequest favRequest);
    Observable<FavouriteResponse> updateFavouriteTop(CreateFavoriteRequest favouriteRequest);
    /**
     * Deletion takes only the favorite id string, with no request object.
     */
    Observable<FavouriteResponse> deleteFavourite(String memberFavoriteId);
    /**
     * The only void method, and the only one that returns no Observable. It takes the token as a
     * plain String.
     */
    void setToken(String token);
    /**
     * updateProfile, getProfile and onUnSubscribeProfile all emit UpdateProfileResponse, so reads
     * and writes share one response shape.
     */
    Observable<UpdateProfileResponse> updateProfile(UpdateProfileRequest profileModelRequest);
    Observable<UpdateProfileResponse> getProfile(String memberId);
    Observable<ChangeEmailResponse> onChangeEmail(String email);
    /**
     * The current and new passwords are both Strings, so swapping them still compiles; the
     * argument order matters.
     */
    Observable<ChangePasswordResponse> onChangePassword(String currentPass, String newPass);
    Observable<UpdateProfileResponse> onUnSubscribeProfile(String memberId);
    Observable<ConfirmationFacebookIdResponse> getFacebookIdAndEmail(String menberId);
    /**
     * Takes no arguments and emits the nested type Logout.LogoutResponse.
     */
    Observable<Logout.LogoutResponse> onLogout();
    Observable<SearchTopResponse> getListSearchTop();
    /**
     * Both mail calls take a request and two File images. The two File parameters share a type, so
     * their order is not checked by the compiler.
     */
    Observable<EnquiryMailResponse> sendEnquiryMail(EnquiryMailRequest enquiryMailRequest, File imageOne, File imageTwo);
    Observable<QRCodeMailResponse> sendQRCodeMail(QRCodeMailRequest qrCodeMailRequest, File imageOne, File imageTwo);
    /**
     * sendFaq sends one FaqRequest and emits FaqSendResponse. getListFaq takes nothing and emits
     * FaqResponse.
     */
    Observable<FaqSendResponse> sendFaq(FaqRequest faqRequest);
    Observable<FaqResponse> getListFaq();
    /**
     * Two overloads emit the same ListFavoriteResponse: this one takes memberId and bookId, the
     * next takes memberId alone.
     */
    Observable<ListFavoriteResponse> getListFavorite(String memberId, String bookId);
    Observable<ListFavoriteResponse> getListFavorite(String memberId);
    /**
     * createMyArea and getListMyArea both emit MyAreaResponse. The list call takes no arguments.
     */
    Observable<MyAreaResponse> createMyArea(MyAreaRequest myAreaRequest);
    /**
     * The Tripnote calls from here through getTripnoteMemoDetail each take one request object of
     * their own type and emit a matching response type.
     */
    Observable<TripnotePlanListResponse> getTripnotePlanList(TripnotePlanListRequest value);
    Observable<TripnotePlanUpdateResponse> setTripnotePlan(TripnotePlanUpdateRequest value);
    Observable<TripnotePlanListUpdateResponse> setTripnotePlanList(TripnotePlanListUpdateRequest value);
    Observable<TripnoteNotesCountOnClipResponse> cntTripnoteNotesOnClip(TripnoteNotesCountOnClipRequest value);
    Observable<TripnoteNotesUpdateOnClipResponse> setTripnoteNotesOnClip(TripnoteNotesUpdateOnClipRequest value);
    Observable<TripnoteClipListResponse> getTripnoteClipList(TripnoteClipListRequest value);
    Observable<TripnoteClipUpdateResponse> setTripnoteClip(TripnoteClipUpdateRequest value);
    Observable<TripnoteClipDeleteResponse> delTripnoteClip(TripnoteClipDeleteRequest value);
    /**
     * setTripnoteClipOnNote and setTripnoteClipsOnNote take different request classes, so the
     * one-clip and many-clip forms are separate calls.
     */
    Observable<TripnoteClipUpdateOnNoteResponse> setTripnoteClipOnNote(TripnoteClipUpdateOnNoteRequest value);
    Observable<TripnoteClipsUpdateOnNoteResponse> setTripnoteClipsOnNote(TripnoteClipsUpdateOnNoteRequest value);
    Observable<TripnoteClipListOnNoteResponse> getTripnoteClipListOnNote(TripnoteClipListOnNoteRequest value);
    Observable<TripnoteMapSpotListResponse> getTripnoteMapSpotList(TripnoteMapSpotListRequest value);
    Observable<TripnotePlanAdditionResponse> addTripnotePlanList(TripnotePlanAdditionRequest value);
    Observable<TripnoteNoteUpdateResponse> setTripnoteNote(TripnoteNoteUpdateRequest value);
    Observable<TripnoteNoteListResponse> getTripnoteNoteList(TripnoteNoteListRequest value);
    Observable<TripnoteNoteDetailResponse> getTripnoteNote(TripnoteNoteDetailRequest value);
    Observable<TripnoteMemoUpdateResponse> setTripnoteMemo(TripnoteMemoUpdateRequest value);
    Observable<TripnoteMemoListResponse> getTripnoteMemoList(TripnoteMemoListRequest value);
    Observable<TripnoteMemoDetailResponse> getTripnoteMemoDetail(TripnoteMemoDetailRequest value);
    /**
     * getFavoriteFolderList and getListFavoriteNew take the same FavouriteFolderRequest but emit
     * different types. getListFavoriteByFolder and getListFavoriteNew emit the same
     * ListFavoriteFolderResponse from different requests.
     */
    Observable<FolderFavoriteResponse> getFavoriteFolderList(FavouriteFolderRequest favouriteRequest);
    Observable<ListFavoriteFolderResponse> getListFavoriteByFolder(FavByFolderRequest favByFolderRequest);
    Observable<ListFavoriteFolderResponse> getListFavoriteNew(FavouriteFolderRequest favouriteRequest);
    /**
     * The subscription calls each take one request object. This one emits a type ending in Result;
     * the other three emit Response types.
     */
    Observable<SubscriptionRegistLogResult> insertSubscriptionRegistLog(SubscriptionRegistLogRequest value);
    Observable<SubscriptionReceiptResponse> inspectSubscriptionReceipt(SubscriptionReceiptRequest value);
    Observable<SubscriptionMemberStatusResponse> getSubscriptionMemberStatus(SubscriptionMemberStatusRequest value);
    Observable<SubscriptionRestoreResponse> restoreSubscription(SubscriptionRestoreRequest value);
    /**
     * Takes no arguments and emits the same MyAreaResponse as createMyArea.
     */
    Observable<MyAreaResponse> getListMyArea();
}
