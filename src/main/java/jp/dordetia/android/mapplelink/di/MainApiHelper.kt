/*
 * Turns each MainApiProvider call into one HTTP request built with Rx2AndroidNetworking and
 * returns an Observable that parses the reply into the named response class. Most methods build a
 * POST (a few use GET or a multipart upload), may attach the shared appHeader, add a body, then
 * call build() and getObjectObservable. A body is sent as form fields, as a JSONObject made by
 * Gson, or as an object handed to addApplicationJsonBody. The only shared state is appHeader:
 * setToken fills its token and onLogout clears it, so the token in force when a request is built
 * decides what header that request carries.
 */
package jp.dordetia.android.mapplelink.di

import android.util.Log

import com.androidnetworking.common.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.rx2androidnetworking.Rx2AndroidNetworking

import io.reactivex.Observable

import java.io.File
import java.util.concurrent.TimeUnit

import jp.dordetia.android.mapplelink.data.AreaResponse
import jp.dordetia.android.mapplelink.data.AreaSelectResponse
import jp.dordetia.android.mapplelink.data.BookRequest
import jp.dordetia.android.mapplelink.data.BookResponse
import jp.dordetia.android.mapplelink.data.ChangeEmailResponse
import jp.dordetia.android.mapplelink.data.ChangePasswordResponse
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.data.DeleteFavouriteRequest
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
import jp.dordetia.android.mapplelink.data.model.GetConfirmationFacebookIdRequest
import jp.dordetia.android.mapplelink.data.model.GetProfileRequest
import jp.dordetia.android.mapplelink.data.model.QRCodeRequest
import jp.dordetia.android.mapplelink.data.model.SearchArticleSpotBody
import jp.dordetia.android.mapplelink.data.model.SearchSpotBody
import jp.dordetia.android.mapplelink.data.model.SpotArticleResponse
import jp.dordetia.android.mapplelink.data.model.SpotResponse
import jp.dordetia.android.mapplelink.data.model.UnSubscribeObject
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

import org.json.JSONObject

/**
 * One instance serves every caller, and all methods read the same appHeader, so a setToken call
 * from anywhere changes the headers of every request built after it. Nothing here subscribes or
 * picks threads. Each network Observable is cold: the HTTP call runs only when a caller
 * subscribes, on whatever schedulers that caller applies. A failed call reaches the subscriber
 * through onError. Methods use one of three header rules: always attach appHeader, attach it only
 * when mToken is non-empty, or never attach it.
 */
@Suppress("TYPE_INFERENCE_PLATFORM_DECLARATION_CLASH")
class MainApiHelper : MainApiProvider {

    // ヘッダー配置
    private val appHeader: ApiHeader by lazy { ApiHeader("") }

    /**
     * appHeader is built lazily with an empty token the first time any method touches it. Call
     * this before any method that always attaches the header; until then such requests go out with
     * the empty token, and the methods that check mToken send no header at all.
     */
    override fun setToken(token: String) {
        // appHeader is a val, so the new token lives in that single instance and every request
        // built after this call sees it.
        appHeader.setToken(token)
    }


    //region MyUser
    override fun getProfile(memberId: String): Observable<UpdateProfileResponse> {
        // The member id is the only input; it is wrapped in GetProfileRequest so it can go through
        // the same JSON path as updateProfile.
        val bodyRequest = GetProfileRequest(memberId)
        // Gson turns the request object into a string, and JSONObject parses it back, because
        // addJSONObjectBody accepts a JSONObject. With Gson's default settings, null fields are
        // left out of the string rather than written as JSON null.
        val profileModelJson = Gson().toJson(bodyRequest)
        val jsonObject = JSONObject(profileModelJson)
        // getProfile, updateProfile and onUnSubscribeProfile all post to this same profile path
        // with the header always attached. On the wire only the JSON body tells the three apart.
        return Rx2AndroidNetworking.post("https://api.example/api/customer/profile/")
            .addHeaders(appHeader)
            .addJSONObjectBody(jsonObject)
            .build().getObjectObservable(UpdateProfileResponse::class.java)
    }

    /**
     * The caller's UpdateProfileRequest goes through the same Gson-to-JSONObject step as
     * getProfile. Any field the caller leaves null is therefore dropped from the body, not sent as
     * null.
     */
    override fun updateProfile(profileModelRequest: UpdateProfileRequest): Observable<UpdateProfileResponse> {
        val profileModelJson = Gson().toJson(profileModelRequest)
        val jsonObject = JSONObject(profileModelJson)
        return Rx2AndroidNetworking.post("https://api.example/api/customer/profile/")
            .addHeaders(appHeader)
            .addJSONObjectBody(jsonObject)
            .build().getObjectObservable(UpdateProfileResponse::class.java)
    }

    /**
     * Paging is form-encoded: page and pageSize are sent as decimal strings, so page 3 with
     * pageSize 20 becomes page_no=3 and page_size=20. Nothing checks the range, so zero or
     * negative values reach the server unchanged.
     */
    override fun getListNotification(
        page: Int,
        pageSize: Int
    ): Observable<NotificationResponse> {
        // The builder is held in a variable so the header step can be skipped. addHeaders changes
        // and returns this same builder, so ignoring its return value is enough.
        val builder = Rx2AndroidNetworking.post("https://api.example/api/my_page_profile/information/list/")
        // A header is attached only for a non-empty token. Before the first setToken, or after
        // onLogout, the list is requested with no header instead of an empty one.
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }

        // The form fields are added after the header decision. The order of header and body calls
        // on the builder does not change the request that is sent.
        return builder.addBodyParameter("page_no", page.toString())
            .addBodyParameter("page_size", pageSize.toString())
            .build().getObjectObservable(NotificationResponse::class.java)
    }

    /**
     * The id is sent as the form field mst_information_id in decimal, so id 15 goes out as "15".
     * The header rule is the same as in getListNotification.
     */
    override fun getNotificationDetail(id: Int): Observable<NotificationDetail> {
        val builder = Rx2AndroidNetworking.post("https://api.example/api/my_page_profile/information/retrieve/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        return builder.addBodyParameter("mst_information_id", id.toString())
            .build().getObjectObservable(NotificationDetail::class.java)
    }

    override fun getListPushNotification(page: Long): Observable<PushNotificationResponse> {
        return Rx2AndroidNetworking.get("https://reqres.in/api/people")
            .addQueryParameter("page", page.toString())
            .build().getObjectObservable(PushNotificationResponse::class.java)
    }


    /**
     * newPass is sent twice, as new_pwd and as c_pwd, so the confirmation field always equals the
     * new password. Any check of a separately typed confirmation has to happen before this call.
     */
    override fun onChangePassword(
        currentPass: String,
        newPass: String
    ): Observable<ChangePasswordResponse> {
        // The header is always attached here, along with the current password, because the call
        // changes the account of the token holder.
        return Rx2AndroidNetworking.post("https://api.example/api/customer/cpass/")
            .addHeaders(appHeader)
            .addBodyParameter("password", currentPass)
            .addBodyParameter("new_pwd", newPass)
            .addBodyParameter("c_pwd", newPass)
            .build().getObjectObservable(ChangePasswordResponse::class.java)
    }

    /**
     * The new address is a single form field and is not checked here. An empty string is sent as
     * an empty field, not rejected locally.
     */
    override fun onChangeEmail(email: String): Observable<ChangeEmailResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/customer/edit_email/")
            .addHeaders(appHeader)
            .addBodyParameter("new_email", email)
            .build().getObjectObservable(ChangeEmailResponse::class.java)
    }

    override fun getListFaq(): Observable<FaqResponse> {
        // No body is sent. The header follows the mToken check, so the FAQ list can be fetched
        // while no token is set.
        val builder = Rx2AndroidNetworking.post("https://api.example/api/my_page_profile/faq/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        // With no parameters the whole request is just the path plus the optional header; the
        // reply is parsed into FaqResponse.
        return builder.build().getObjectObservable(FaqResponse::class.java)
    }

    override fun sendQR(qrCodeRequest: QRCodeRequest): Observable<QRCodeResponse> {
        return Observable.just(QRCodeResponse("success")).delay(2, TimeUnit.SECONDS)
    }

    override fun sendFaq(faqRequest: FaqRequest): Observable<FaqSendResponse> {
        return Observable.just(FaqSendResponse("success")).delay(2, TimeUnit.SECONDS)
    }

    override fun onUnSubscribeProfile(memberId: String): Observable<UpdateProfileResponse> {
        // UnSubscribeObject is built from memberId and the literal false as its second argument.
        // It then takes the same Gson-to-JSONObject path as the profile calls.
        val bodyRequest = UnSubscribeObject(memberId, false)
        val bodyRequestJson = Gson().toJson(bodyRequest)
        val jsonObject = JSONObject(bodyRequestJson)
        // The reply is parsed as UpdateProfileResponse, the same type the profile fetch and update
        // return, so callers can reuse one handler.
        return Rx2AndroidNetworking.post("https://api.example/api/customer/profile/")
            .addHeaders(appHeader)
            .addJSONObjectBody(jsonObject)
            .build().getObjectObservable(UpdateProfileResponse::class.java)
    }

    /**
     * Build order matters here. The request is fully built, the shared token is then cleared, and
     * only after that is the Observable returned. The logout call itself runs only when the caller
     * subscribes, yet the token is cleared even if the caller never subscribes or the call later
     * fails.
     */
    override fun onLogout(): Observable<Logout.LogoutResponse> {
        val request = Rx2AndroidNetworking.post("https://api.example/api/customer/logout/")
            .addHeaders(appHeader)
            .build().getObjectObservable(Logout.LogoutResponse::class.java)
        // addHeaders has already read appHeader, so the logout request still carries the token.
        // From here on, methods that check mToken send no header, and
        // methods that always add appHeader send it with an empty token until setToken is called
        // again.
        appHeader.setToken("")
        return request
    }

    //endregion

    //region Spot
    override fun searchSpot(
        keySearch: String,
        memberId: String?,
        lanLng: LatLng
    ): Observable<SpotResponse> {

        // memberId goes through takeIf, so null and "" both become null: "" gives null and "m1"
        // stays "m1". The body is built from lanLng's latitude and longitude, that id, and null as
        // the fourth argument.
        val bodyRequest = SearchSpotBody(lanLng.latitude, lanLng.longitude, memberId.takeIf { !it.isNullOrEmpty() }, null)
        // Neither searchSpot overload attaches a header, so a search behaves the same with or
        // without a token. Any member context travels only inside the body.
        return Rx2AndroidNetworking.post("https://api.example/api/search/spot/")
            .addApplicationJsonBody(bodyRequest)
            .build().getObjectObservable(SpotResponse::class.java)
    }

    /**
     * This overload sends a body the caller built. Unlike the LatLng overload it does no
     * empty-string normalisation, so an empty memberId inside searchBodyRequest is sent as given.
     */
    override fun searchSpot(
        searchBodyRequest: SearchSpotBody
    ): Observable<SpotResponse> {

        return Rx2AndroidNetworking.post("https://api.example/api/search/spot/")
            .addApplicationJsonBody(searchBodyRequest)
            .build().getObjectObservable(SpotResponse::class.java)
    }

    override fun getListArea(): Observable<AreaResponse> {
        // This is a POST with no header and no body; the reply is parsed directly into
        // AreaResponse.
        return Rx2AndroidNetworking.post("https://api.example/api/book/area/list/")
            .build().getObjectObservable(AreaResponse::class.java)
    }

    override fun getListSeries(): Observable<SeriesResponse> {
        // Same bodiless POST shape as getListArea, but with appHeader always attached.
        return Rx2AndroidNetworking.post("https://api.example/api/book/series/list/")
            .addHeaders(appHeader)
            .build().getObjectObservable(SeriesResponse::class.java)
    }

    override fun getListBook(
        seriesId: String?,
        areaId: String?
    ): Observable<BookResponse> {
        // A blank seriesId or areaId becomes null, the same as a missing one. pageNo is fixed
        // to "0" on every call from this method.
        val bodyRequest = BookRequest(
            seriesId = seriesId.takeIf { !it.isNullOrEmpty() },
            areaId = areaId.takeIf { !it.isNullOrEmpty() },
            pageNo = "0"
        )
        // The header is always attached. BookRequest is serialised by the networking library's own
        // parser through addApplicationJsonBody, not by the Gson call the profile methods make.
        return Rx2AndroidNetworking.post("https://api.example/api/book/list/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(bodyRequest)
            .build().getObjectObservable(BookResponse::class.java)
    }

    /**
     * The two updateFavourite overloads and updateFavouriteTop all post to the same
     * favourite-create path, each always attaching the header. Only the body class differs.
     */
    override fun updateFavourite(favouriteRequest: FavouriteRequest): Observable<FavouriteResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/create/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favouriteRequest)
            .build().getObjectObservable(FavouriteResponse::class.java)
    }

    /**
     * Kotlin picks the overload at compile time from the argument type. A FavSpotOfflineRequest
     * lands here and is sent exactly like the FavouriteRequest version.
     */
    override fun updateFavourite(favRequest: FavSpotOfflineRequest): Observable<FavouriteResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/create/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favRequest)
            .build().getObjectObservable(FavouriteResponse::class.java)
    }

    override fun deleteFavourite(memberFavoriteId: String): Observable<FavouriteResponse> {
        // The single id is wrapped in an array: "57" gives ["57"], while "" gives an empty array.
        // An empty id therefore still makes a request, with no ids in its list.
        val request = DeleteFavouriteRequest(
            if (memberFavoriteId.isNotEmpty()) {
                arrayOf(memberFavoriteId)
            } else emptyArray()
        )
        // The delete reply is parsed as FavouriteResponse, the same type the create calls return.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/delete/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(request)
            .build().getObjectObservable(FavouriteResponse::class.java)
    }

    override fun searchByArticleSpot(
        articleId: String,
        memberId: String?
    ): Observable<SpotArticleResponse> {
        // articleId is sent unchanged. memberId is normalised as in searchSpot, so null or ""
        // becomes null. No header is attached to this request.
        val bodyRequest = SearchArticleSpotBody(articleId, memberId.takeIf { !it.isNullOrEmpty() })
        return Rx2AndroidNetworking.post("https://api.example/api/cover_story/article_spot/acquisition/")
            .addApplicationJsonBody(bodyRequest)
            .build().getObjectObservable(SpotArticleResponse::class.java)
    }

    /**
     * Same path and header rule as updateFavourite, but with a CreateFavoriteRequest body.
     */
    override fun updateFavouriteTop(favouriteRequest: CreateFavoriteRequest): Observable<FavouriteResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/create/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favouriteRequest)
            .build().getObjectObservable(FavouriteResponse::class.java)
    }

    override fun getListFavorite(memberId: String): Observable<ListFavoriteResponse> {
        // Only memberId is given to FavouriteFolderRequest here. The overload below fills more
        // positions of the same class.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/list/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(
                FavouriteFolderRequest(
                    memberId
                )
            )
            .build().getObjectObservable(ListFavoriteResponse::class.java)
    }

    override fun getListFavorite(
        memberId: String,
        bookId: String
    ): Observable<ListFavoriteResponse> {
        // The arguments are positional: memberId first, null for the second and third, and bookId
        // fourth. That adds a book id to the otherwise member-only request of the one-argument
        // overload.
        val request = FavouriteFolderRequest(
            memberId, null, null, bookId
        )
        // The path, header and response type are the same as in the one-argument overload; only
        // the request contents differ.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/list/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(request)
            .build().getObjectObservable(ListFavoriteResponse::class.java)
    }

    override fun getFavoriteFolderList(favouriteRequest: FavouriteFolderRequest): Observable<FolderFavoriteResponse> {
        // A caller-built FavouriteFolderRequest is posted to the folder acquisition path, always
        // with the header, and the reply is parsed as FolderFavoriteResponse.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/folder/acquisition/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favouriteRequest)
            .build().getObjectObservable(FolderFavoriteResponse::class.java)
    }

    override fun getListFavoriteNew(favouriteRequest: FavouriteFolderRequest): Observable<ListFavoriteFolderResponse> {
        // This posts to the same member-favourite list path as getListFavorite, but parses the
        // reply as ListFavoriteFolderResponse instead of ListFavoriteResponse.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/list/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favouriteRequest)
            .build().getObjectObservable(ListFavoriteFolderResponse::class.java)
    }

    override fun getListFavoriteByFolder(favByFolderRequest: FavByFolderRequest): Observable<ListFavoriteFolderResponse> {
        // Like getListFavoriteNew, but with a FavByFolderRequest body. Both parse
        // ListFavoriteFolderResponse from the same path.
        return Rx2AndroidNetworking.post("https://api.example/api/favorite/member_favorite/list/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(favByFolderRequest)
            .build().getObjectObservable(ListFavoriteFolderResponse::class.java)
    }

    override fun sendEnquiryMail(
        enquiryMailRequest: EnquiryMailRequest,
        imageOne: File?,
        imageTwo: File?
    ): Observable<EnquiryMailResponse> {
        // This is a multipart upload. The two optional images go in under image_1 and image_2, the
        // request object's fields become further multipart parameters, and no header is attached.
        // The tag lets AndroidNetworking.cancel("uploadTest") abort the upload, and because
        // sendQRCodeMail uses the same tag, cancelling by tag hits both.
        return Rx2AndroidNetworking.upload("https://api.example/api/enquiry_mail/")
            .addMultipartFile("image_1", imageOne)
            .addMultipartFile("image_2", imageTwo)
            .addMultipartParameter(enquiryMailRequest)
            .setTag("uploadTest")
            .setPriority(Priority.HIGH)
            .build().getObjectObservable(EnquiryMailResponse::class.java)
    }

    override fun sendQRCodeMail(
        qrCodeMailRequest: QRCodeMailRequest,
        imageOne: File?,
        imageTwo: File?
    ): Observable<QRCodeMailResponse> {
        // Same multipart layout, shared tag and HIGH priority as sendEnquiryMail.
        // QRCodeMailRequest supplies the text parts, and the reply is parsed as
        // QRCodeMailResponse.
        return Rx2AndroidNetworking.upload("https://api.example/api/qr_code_mail/")
            .addMultipartFile("image_1", imageOne)
            .addMultipartFile("image_2", imageTwo)
            .addMultipartParameter(qrCodeMailRequest)
            .setTag("uploadTest")
            .setPriority(Priority.HIGH)
            .build().getObjectObservable(QRCodeMailResponse::class.java)
    }

    override fun getListSearchTop(): Observable<SearchTopResponse> {
        // Like getListArea, this sends no header and no body.
        return Rx2AndroidNetworking.post("https://api.example/api/search/top/")
            .build().getObjectObservable(SearchTopResponse::class.java)
    }

    override fun getListMainAreaSelect(areaSelectRequest: MainAreaSelectRequest): Observable<AreaSelectResponse> {
        // Main and sub area selection share this path and the AreaSelectResponse type; only the
        // request class differs. No header is sent.
        return Rx2AndroidNetworking.post("https://api.example/api/search/area/")
            .addApplicationJsonBody(areaSelectRequest)
            .build().getObjectObservable(AreaSelectResponse::class.java)
    }

    override fun getListSubAreaSelect(areaSelectRequest: SubAreaSelectRequest): Observable<AreaSelectResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/search/area/")
            .addApplicationJsonBody(areaSelectRequest)
            .build().getObjectObservable(AreaSelectResponse::class.java)
    }

    override fun getListMainGenreSelect(genreSelectRequest: MainGenreSelectRequest): Observable<GenreSelectResponse> {
        // Genre selection mirrors the area pair: main and sub requests share one path and
        // GenreSelectResponse, with no header.
        return Rx2AndroidNetworking.post("https://api.example/api/search/genre/")
            .addApplicationJsonBody(genreSelectRequest)
            .build().getObjectObservable(GenreSelectResponse::class.java)
    }

    override fun getListSubGenreSelect(genreSelectRequest: SubGenreSelectRequest): Observable<GenreSelectResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/search/genre/")
            .addApplicationJsonBody(genreSelectRequest)
            .build().getObjectObservable(GenreSelectResponse::class.java)
    }

    override fun getListArticleResult(articleResultRequest: SearchArticleResultRequest): Observable<SearchArticleResultResponse> {
        // The caller's request goes out as JSON with no header, and the reply is parsed as
        // SearchArticleResultResponse.
        return Rx2AndroidNetworking.post("https://api.example/api/search/article/")
            .addApplicationJsonBody(articleResultRequest)
            .build().getObjectObservable(SearchArticleResultResponse::class.java)
    }

    override fun getListSpotResult(spotResultRequest: SearchSpotResultRequest): Observable<SearchSpotResultResponse> {
        return Rx2AndroidNetworking.post("https://api.example/api/search/article/")
            .addApplicationJsonBody(spotResultRequest)
            .build().getObjectObservable(SearchSpotResultResponse::class.java)
    }

    override fun createMyArea(myAreaRequest: MyAreaRequest): Observable<MyAreaResponse> {
        // The header is always attached. getListMyArea parses its reply into the same
        // MyAreaResponse type.
        return Rx2AndroidNetworking.post("https://api.example/api/my_area/create/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(myAreaRequest)
            .build().getObjectObservable(MyAreaResponse::class.java)
    }

    override fun getListMyArea(): Observable<MyAreaResponse> {
        // No body is sent, so the token header is the only per-user data this request carries.
        return Rx2AndroidNetworking.post("https://api.example/api/my_area/read/")
            .addHeaders(appHeader)
            .build().getObjectObservable(MyAreaResponse::class.java)
    }

    override fun getSubscriptionMemberStatus(value: SubscriptionMemberStatusRequest): Observable<SubscriptionMemberStatusResponse> {
        // The request's string form is logged at debug level under the tag "■" when this method is
        // called, not when the request is actually sent.
        Log.d("■", "getSubscriptionMemberStatus.request: $value")
        // The header is always attached, so if setToken has not run, the status check goes out
        // with the empty token.
        return Rx2AndroidNetworking.post("https://api.example/api/subscription/member_status/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(value)
            .build().getObjectObservable(SubscriptionMemberStatusResponse::class.java)
    }

    override fun inspectSubscriptionReceipt(value: SubscriptionReceiptRequest): Observable<SubscriptionReceiptResponse> {
        Log.d("■", "inspectSubscriptionReceipt.request: $value")
        // The receipt request is logged, then posted with the header always attached; the reply is
        // parsed as SubscriptionReceiptResponse.
        return Rx2AndroidNetworking.post("https://api.example/api/subscription/receipt/android")
            .addHeaders(appHeader)
            .addApplicationJsonBody(value)
            .build().getObjectObservable(SubscriptionReceiptResponse::class.java)
    }

    override fun restoreSubscription(value: SubscriptionRestoreRequest): Observable<SubscriptionRestoreResponse> {
        // Logged and posted with the header always attached, like the other subscription calls
        // except getSubscriptionBookList.
        Log.d("■", "restoreSubscription.request: $value")
        return Rx2AndroidNetworking.post("https://api.example/api/subscription/restore/android")
            .addHeaders(appHeader)
            .addApplicationJsonBody(value)
            .addApplicationJsonBody(value)
            .build().getObjectObservable(SubscriptionRestoreResponse::class.java)
    }

    override fun getSubscriptionItemList(): Observable<SubscriptionItemListResponse> {
        // There is no request object, so only the method name is logged.
        Log.d("■", "getSubscriptionItemList.request")
        return Rx2AndroidNetworking.post("https://api.example/api/subscription/item_list")
            .addHeaders(appHeader)
            .build().getObjectObservable(SubscriptionItemListResponse::class.java)
    }

    override fun startup(value: StartupRequest): Observable<StartupResponse> {
        // Unlike most logged methods, only the name is logged here; the contents of the
        // StartupRequest are not.
        Log.d("■", "startup.request")
        // The header is always attached, so a startup call made before setToken carries the empty
        // token.
        return Rx2AndroidNetworking.post("https://api.example/api/customer/startup/")
            .addHeaders(appHeader)
            .addApplicationJsonBody(value)
            .build().getObjectObservable(StartupResponse::class.java)
    }

    override fun getFacebookIdAndEmail(memberId: String): Observable<ConfirmationFacebookIdResponse> {
        // The member id is wrapped in GetConfirmationFacebookIdRequest and sent through the same
        // Gson-to-JSONObject path as getProfile, with the header always attached.
        val bodyRequest = GetConfirmationFacebookIdRequest(memberId)
        val profileModelJson = Gson().toJson(bodyRequest)
        val jsonObject = JSONObject(profileModelJson)
        return Rx2AndroidNetworking.post("https://api.example/api/facebook/confirmation/")
            .addHeaders(appHeader)
            .addJSONObjectBody(jsonObject)
            .build().getObjectObservable(ConfirmationFacebookIdResponse::class.java)
    }

    override fun getSubscriptionBookList(value: SubscriptionBookListRequest): Observable<SubscriptionBookListResponse> {
        Log.d("■", "getSubscriptionBookList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/subscription/book_list")
        // This is the only subscription call that checks mToken first, so the book list can be
        // requested with no header while no token is set.
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        // addApplicationJsonBody returns the same builder that is stored in the variable, so the
        // build() on the next line includes this body.
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(SubscriptionBookListResponse::class.java)
    }

    override fun insertSubscriptionRegistLog(value: SubscriptionRegistLogRequest): Observable<SubscriptionRegistLogResult> {
        Log.d("■", "insertSubscriptionRegistLog.request: $value")
        // Adds a registration log entry, logs the request, and always attaches the header.
        return Rx2AndroidNetworking.post("https://api.example/api/subscription/registlog")
            .addHeaders(appHeader)
            .addApplicationJsonBody(value)
            .build().getObjectObservable(SubscriptionRegistLogResult::class.java)
    }

    /**
     * Every Tripnote call from here to the end follows one template. It logs the request under
     * "■", attaches the header only for a non-empty token, and posts the request as JSON. The
     * calls differ only in path, request class and response class.
     */
    override fun getTripnoteNoteList(value: TripnoteNoteListRequest): Observable<TripnoteNoteListResponse> {
        Log.d("■", "getTripnoteNoteList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteNoteListResponse::class.java)
    }

    /**
     * The detail request is passed through unchanged and the reply is parsed into
     * TripnoteNoteDetailResponse.
     */
    override fun getTripnoteNote(value: TripnoteNoteDetailRequest): Observable<TripnoteNoteDetailResponse> {
        Log.d("■", "getTripnoteNote.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/detail/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteNoteDetailResponse::class.java)
    }

    /**
     * The path covers both create and update, and this method passes the request through unchanged
     * either way.
     */
    override fun setTripnoteNote(value: TripnoteNoteUpdateRequest): Observable<TripnoteNoteUpdateResponse> {
        Log.d("■", "setTripnoteNote.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/create_update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteNoteUpdateResponse::class.java)
    }

    /**
     * Clip listing uses the same conditional header, so with no token it is sent anonymously
     * rather than failing locally.
     */
    override fun getTripnoteClipList(value: TripnoteClipListRequest): Observable<TripnoteClipListResponse> {
        Log.d("■", "getTripnoteClipList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipListResponse::class.java)
    }

    /**
     * Clip create/update follows the same pass-through rule as setTripnoteNote.
     */
    override fun setTripnoteClip(value: TripnoteClipUpdateRequest): Observable<TripnoteClipUpdateResponse> {
        Log.d("■", "setTripnoteClip.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/create_update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipUpdateResponse::class.java)
    }

    /**
     * Deletion also uses the conditional header. Without a token the delete is sent with no header
     * instead of being stopped here.
     */
    override fun delTripnoteClip(value: TripnoteClipDeleteRequest): Observable<TripnoteClipDeleteResponse> {
        Log.d("■", "delTripnoteClip.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/delete/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipDeleteResponse::class.java)
    }

    /**
     * This lists clips registered on a note, using the registered-clip list path.
     */
    override fun getTripnoteClipListOnNote(value: TripnoteClipListOnNoteRequest): Observable<TripnoteClipListOnNoteResponse> {
        Log.d("■", "getTripnoteClipListOnNote.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/registed/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipListOnNoteResponse::class.java)
    }

    /**
     * A single clip-on-note change goes to the registered create/update path.
     */
    override fun setTripnoteClipOnNote(value: TripnoteClipUpdateOnNoteRequest): Observable<TripnoteClipUpdateOnNoteResponse> {
        Log.d("■", "setTripnoteClipOnNote.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/registed/create_update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipUpdateOnNoteResponse::class.java)
    }

    /**
     * Adding several clips to a note goes to the registered addition path, with
     * TripnoteClipsUpdateOnNoteRequest as the body.
     */
    override fun setTripnoteClipsOnNote(value: TripnoteClipsUpdateOnNoteRequest): Observable<TripnoteClipsUpdateOnNoteResponse> {
        Log.d("■", "setTripnoteClipsOnNote.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/registed/addition/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteClipsUpdateOnNoteResponse::class.java)
    }

    /**
     * This uses the multi variant of the registered create/update path, posting a
     * TripnoteNotesUpdateOnClipRequest.
     */
    override fun setTripnoteNotesOnClip(value: TripnoteNotesUpdateOnClipRequest): Observable<TripnoteNotesUpdateOnClipResponse> {
        Log.d("■", "setTripnoteNotesOnClip.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/registed/create_update/multi/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteNotesUpdateOnClipResponse::class.java)
    }

    /**
     * The count query is parsed into TripnoteNotesCountOnClipResponse like any other object reply.
     */
    override fun cntTripnoteNotesOnClip(value: TripnoteNotesCountOnClipRequest): Observable<TripnoteNotesCountOnClipResponse> {
        Log.d("■", "cntTripnoteNotesOnClip.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/registed/count/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteNotesCountOnClipResponse::class.java)
    }

    /**
     * Plan listing uses the clip plan list path, with the same header rule.
     */
    override fun getTripnotePlanList(value: TripnotePlanListRequest): Observable<TripnotePlanListResponse> {
        Log.d("■", "getTripnotePlanList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/plan/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnotePlanListResponse::class.java)
    }

    /**
     * Create or update of a single plan; the request is posted unchanged.
     */
    override fun setTripnotePlan(value: TripnotePlanUpdateRequest): Observable<TripnotePlanUpdateResponse> {
        Log.d("■", "setTripnotePlan.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/plan/create_update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnotePlanUpdateResponse::class.java)
    }

    /**
     * The plan addition path takes a TripnotePlanAdditionRequest, which is separate from the
     * single-plan update above.
     */
    override fun addTripnotePlanList(value: TripnotePlanAdditionRequest): Observable<TripnotePlanAdditionResponse> {
        Log.d("■", "addTripnotePlanList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/plan/addition/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnotePlanAdditionResponse::class.java)
    }

    /**
     * A whole-list plan update goes to the list update path, which is separate from the
     * single-plan create/update call.
     */
    override fun setTripnotePlanList(value: TripnotePlanListUpdateRequest): Observable<TripnotePlanListUpdateResponse> {
        Log.d("■", "setTripnotePlanList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/clip/plan/list/update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnotePlanListUpdateResponse::class.java)
    }

    /**
     * Map spot listing follows the same template, with the reply parsed as
     * TripnoteMapSpotListResponse.
     */
    override fun getTripnoteMapSpotList(value: TripnoteMapSpotListRequest): Observable<TripnoteMapSpotListResponse> {
        Log.d("■", "getTripnoteMapSpotList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/map/spot/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteMapSpotListResponse::class.java)
    }

    /**
     * Memo listing, same conditional header and JSON body as the note and clip calls.
     */
    override fun getTripnoteMemoList(value: TripnoteMemoListRequest): Observable<TripnoteMemoListResponse> {
        Log.d("■", "getTripnoteMemoList.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/memo/list/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteMemoListResponse::class.java)
    }

    /**
     * Memo create/update uses one path for both and passes the request through unchanged.
     */
    override fun setTripnoteMemo(value: TripnoteMemoUpdateRequest): Observable<TripnoteMemoUpdateResponse> {
        Log.d("■", "setTripnoteMemo.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/memo/create_update/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteMemoUpdateResponse::class.java)
    }

    /**
     * This is the last Tripnote call. Like the others, it builds but does not send the request;
     * the post happens only when the caller subscribes to the returned Observable.
     */
    override fun getTripnoteMemoDetail(value: TripnoteMemoDetailRequest): Observable<TripnoteMemoDetailResponse> {
        Log.d("■", "getTripnoteMemoDetail.request: $value")
        val builder = Rx2AndroidNetworking.post("https://api.example/api/tabinote/memo/detail/")
        if (appHeader.mToken.isNotEmpty()) {
            builder.addHeaders(appHeader)
        }
        builder.addApplicationJsonBody(value)
        return builder.build().getObjectObservable(TripnoteMemoDetailResponse::class.java)
    }

    //endregion

}
