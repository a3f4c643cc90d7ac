/*
 * Loads the FAQ list and a new year message for the FAQ top screen. transform starts a fetch on
 * the io scheduler, pushes each non-null data list into a BehaviorSubject exposed through the
 * returned Output and sets showView; newYearMessage fetches through a new repository and posts the
 * message, or null on error, to LiveData. onGoScreenFaqContact opens the policy screen with the
 * FAQ type.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import android.os.Bundle
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.Faq
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment
import jp.dordetia.android.mapplelink.model.NewYearMessageData
import jp.dordetia.android.mapplelink.repo.AppRespository
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class FaqTopViewModel : BaseViewModel() {
    /**
     * Keeps the latest list so a subscriber arriving after the fetch still receives it.
     */
    private val faqListSubject: BehaviorSubject<List<Faq>> = BehaviorSubject.create()
    var newYearLiveData = MutableLiveData<NewYearMessageData>()
    var showView = ObservableField(false)

    fun transform(): Output {
        dataManager.listFaq
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response or null data emits nothing and leaves showView false; errors are
                // only logged.
                if (it != null) {
                    it.data?.let { value ->
                        faqListSubject.onNext(value)
                        showView.set(true)
                    }
                }
            }, {
                printLog(it.message)
            }).addToDisposable()

        return Output(
            faqListSubject,
        )
    }

    fun onGoScreenFaqContact() {
        val bundle = Bundle()
        // Carries the FAQ type value under the "TYPE" key.
        bundle.putInt("TYPE", PolicyFragment.Type.FAQ.value)
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, bundle)
    }
    data class Output(
        val faqListSubject: BehaviorSubject<List<Faq>>,
    )
    fun newYearMessage() {
        Log.d(">>>>>","newYearMessage よんだ")
        val repo = AppRespository()
        repo.getNewYearMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("newYearMessage", it.message.toString())
                // An empty message posts nothing, so the last posted value stays in the LiveData
                // and is redelivered to a new observer.
                if (it.message != "") {
                    val data = NewYearMessageData("")
                    data.messase = it.message
                    newYearLiveData.postValue(data)
                } else {
                    Log.d(">>>>>","newYearMessage")

                }
            },
                {
                    Log.d("checkMaintenance", it.localizedMessage.toString())
                    // Posting null tells the screen to hide the message text.
                    newYearLiveData.postValue(null)
                }
            ).addToDisposable()
    }
}
