/*
 * Fetches the new-year message through AppRespository and exposes it as LiveData, and relays the
 * screen's next click through a BehaviorSubject wrapped in an Output. The fetch runs on the io
 * scheduler and its result is handled on the main thread.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_top

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.model.NewYearMessageData
import jp.dordetia.android.mapplelink.repo.AppRespository

class QRCodeTopViewModel : BaseViewModel() {
    // output
    data class Output(
        val onNextSubject: BehaviorSubject<Unit>
    )

    private val onNextSubject = BehaviorSubject.create<Unit>()
    var newYearLiveData = MutableLiveData<NewYearMessageData>()

    /**
     * Each call builds a new Output around the same subject, so all callers share one stream.
     */
    fun transform() = Output(onNextSubject)

    fun onClick() {
        this.onNextSubject.onNext(Unit)
    }

    fun newYearMessage() {
        Log.d(">>>>>", "newYearMessage " + "よんだ")
        AppRespository().getNewYearMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    Log.d(
                        "newYearMessage", data.message.toString()
                    )
                    // An empty message posts nothing, so the LiveData keeps whatever it held; a
                    // message "Hi" becomes a NewYearMessageData whose messase is "Hi".
                    if (data.message != "") {
                        val config = NewYearMessageData("")
                        config.messase = data.message
                        newYearLiveData.postValue(config)

                    } else {
                        Log.d(">>>>>", "newYearMessage")
                    }
                },

                { e ->
                    Log.d("checkMaintenance", e.localizedMessage ?: e.toString())
                    // The fragment's observer treats this null as a failure and hides the message.
                    newYearLiveData.postValue(null)

                }
            );

    }
}
