/*
 * Exposes app-status and app-user requests as RxJava Observables, each delegated to an API
 * interface built by BaseRepository. Version and maintenance go through the web service, the
 * new-year message through the CDN service, and user create, update and lookup through the user
 * auth profile API with a parameter map. Nothing is subscribed here, so the caller chooses when
 * each request runs and handles its errors.
 */
package jp.dordetia.android.mapplelink.repo

import android.content.Context

import io.reactivex.Observable

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserCreateResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserGetResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.AppUserResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.MaintenanceResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.NewYearMessageResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.VersionResponse
import jp.dordetia.android.mapplelink.model.APIResponse
import jp.dordetia.android.mapplelink.utils.isLocationEnabled
import jp.dordetia.android.mapplelink.utils.isNotificationEnabled
import jp.dordetia.android.mapplelink.utils.toInt

class AppRespository : BaseRepository() {
    fun getAppVersion(): Observable<VersionResponse> {
        return getAppAPIHelper().getAppVersion()
    }

    fun getMaintenance(): Observable<MaintenanceResponse> {
        return getAppAPIHelper().getMaintenance()
    }

    fun getNewYearMessage(): Observable<NewYearMessageResponse> {
        return getCDNAPIHelper().getNewYearMessage()
    }

    fun createAppUser(
        context: Context,
        deviceToken: String,
        advId: String
    ): Observable<AppUserCreateResponse> {
        // Location and notification settings are read from the context at call time and sent
        // through toInt. Bluetooth is always sent as 1, and the area and background flags always
        // as 0, whatever the device state.
        val parameters =
            hashMapOf(
                "os" to "android",
                "adv_id" to advId,
                "gps_flag" to isLocationEnabled(context).toInt(),
                "btooth_flag" to 1,
                "push_flag" to isNotificationEnabled(context).toInt(),
                "area_flag" to 0,
                "bg_flag" to 0,
                "device_token" to deviceToken
            )
        return getUserAuthProfileAPIHelper().createAppUser(parameters)
    }

    fun updateAppUser(
        context: Context,
        authCode: String,
        deviceToken: String,
        advId: String
    ): Observable<APIResponse<AppUserResponse>> {
        // Same keys and fixed flags as createAppUser, plus auth_code, so any change to the shared
        // flags has to be made in both maps.
        val parameters = hashMapOf(
            "auth_code" to authCode,
            "os" to "android",
            "adv_id" to advId,
            "gps_flag" to isLocationEnabled(context).toInt(),
            "btooth_flag" to 1,
            "push_flag" to isNotificationEnabled(context).toInt(),
            "area_flag" to 0,
            "bg_flag" to 0,
            "device_token" to deviceToken
        )
        return getUserAuthProfileAPIHelper().updateAppUser(parameters)
    }
    /**
     * The explicit <String, Any> type is needed because a single String entry would otherwise
     * infer HashMap<String, String>.
     */
    fun getAppUser(authCode: String): Observable<AppUserGetResponse> {
        val parameters = hashMapOf<String, Any>(
            "auth_code" to authCode
        )
        return getUserAuthProfileAPIHelper().getAppUser(parameters)
    }
}
