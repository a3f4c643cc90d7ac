/*
 * Posts four table files in one multipart request and emits a single DataMigrationResponse through
 * RxJava.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Apis

import io.reactivex.Single
import jp.dordetia.android.mapplelink.data.DataMigrationResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface DataMigrationAPI {

    /**
     * Each MultipartBody.Part supplies its own form-field name, which is why the annotations give
     * none.
     */
    @Multipart
    @POST("brand/local_data_migration/")
    fun localDataMigration(
            @Part tblBookmark: MultipartBody.Part,
            @Part tblDigitalBookmark: MultipartBody.Part,
            @Part tblPlanSpot: MultipartBody.Part,
            @Part tblPlan: MultipartBody.Part
    ): Single<DataMigrationResponse>

}
