/*
 * Fetches spot details for a member and adapts the API helper's response into a Single that fails
 * when the payload is missing.
 */
package jp.dordetia.android.mapplelink.repo

import io.reactivex.Single
import io.reactivex.SingleEmitter

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.SpotDetailsModel

class SpotRepository : BaseRepository() {


    fun fetchSpotDetail(mgCd: String, memberId: String): Single<SpotDetailsModel?> {

        return Single.create { emitter: SingleEmitter<SpotDetailsModel?> ->
            emitter.setDisposable(getAPIHelper().getArticleSpotDetail(mgCd, memberId).subscribe(
                { apiWrapper ->
                    if (apiWrapper.data == null)
                        emitter.onError(Throwable(""))
                    else
                        emitter.onSuccess(apiWrapper.data)
                }, { throwable ->
                    emitter.onError(throwable)
                }
            ))
        }
    }
}
