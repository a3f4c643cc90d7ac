/*
 * Declares three GET endpoints that each fetch a fixed JSON file and emit the parsed model through
 * an RxJava Observable; paths resolve against the base URL of whichever Retrofit instance creates
 * it.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Observable
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.MaintenanceResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.NewYearMessageResponse
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.VersionResponse
import retrofit2.http.GET

interface AppAPI {
    //Maintenance
    @GET("maintenance/maintenance.json")
    fun getMaintenance() : Observable<MaintenanceResponse>

    @GET("update/version_android.json")
    fun getAppVersion() : Observable<VersionResponse>

    @GET("data/inquiry_message.json")
    fun getNewYearMessage() : Observable<NewYearMessageResponse>
}
