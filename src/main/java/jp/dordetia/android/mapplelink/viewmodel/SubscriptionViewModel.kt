/*
 * Loads the subscription book lists for the two types, domestic and abroad, into separate
 * LiveData, and loads the area list first when none is held. fetchSubscriptionBookList checks the
 * cached areas. If they are null or empty, it calls fetchBookAreaList, which stores the areas and,
 * when there are any, calls back into fetchSubscriptionBookList with the same flag so the book
 * request now runs. context and dataManager must be set before use. Every subscription goes into
 * one composite, which clear cancels.
 */
package jp.dordetia.android.mapplelink.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.Area
import jp.dordetia.android.mapplelink.data.SubscriptionBook
import jp.dordetia.android.mapplelink.data.SubscriptionBookListRequest
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.RxProgressBar

class SubscriptionViewModel : ViewModel() {
    /**
     * Both lateinit properties must be assigned by the host before any fetch runs, or reading them
     * throws.
     */
    lateinit var context: Context
    lateinit var dataManager: AppDataManager
    private val compositeDisposable = CompositeDisposable()
    private val subscriptionListDomesticMutableLiveData = MutableLiveData<List<SubscriptionBook>>()
    private val subscriptionListAbroadMutableLiveData = MutableLiveData<List<SubscriptionBook>>()
    private val bookAreaListMutableLiveData: MutableLiveData<List<Area>> = MutableLiveData()
    private val isLoadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val subscriptionListDomesticLiveData: LiveData<List<SubscriptionBook>> = subscriptionListDomesticMutableLiveData
    val subscriptionListAbroadLiveData: LiveData<List<SubscriptionBook>> = subscriptionListAbroadMutableLiveData
    val bookAreaListLiveData: LiveData<List<Area>> = bookAreaListMutableLiveData
    val isLoadingLiveData: LiveData<Boolean> = isLoadingMutableLiveData

    val apiProgressBar by lazy {
        RxProgressBar(dataManager as DataManager)
    }

    //-------------------------------------------------------------------------
    // エリアリスト取得
    //-------------------------------------------------------------------------
    private fun fetchBookAreaList(isDomestic: Boolean) {
        val areaViewProcessor = BehaviorSubject.create<List<Area>>()
        dataManager.listArea
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                data.data?.let {
                    areaViewProcessor.onNext(it)
                    val areaList = mutableListOf<Area>()
                    it.map {
                        areaList.add(it)
                    }
                    bookAreaListMutableLiveData.value = areaList
                    // With an empty area list, calling back would find the cache empty and request
                    // the areas again, so the book-list request is made only when areas exist.
                    if (areaList.size > 0) {
                        fetchSubscriptionBookList(isDomestic)
                    }

                }
            }, {
                // The loading flag is not touched here because the area fetch never sets it.
                Log.d("■", "fetchBookAreaList error:" + it.message)
            }).addTo(compositeDisposable)
    }

    //-------------------------------------------------------------------------
    // リスト取得
    //-------------------------------------------------------------------------
    fun fetchSubscriptionBookList(isDomestic: Boolean) { //国内：0, 海外：1
        // A null cache (first call) and an empty one (an earlier empty result) both lead to a
        // fresh area fetch before any book request.
        if (bookAreaListMutableLiveData.value.isNullOrEmpty()) {
            fetchBookAreaList(isDomestic)
        } else {
            val subscriptionProcessor = BehaviorSubject.create<List<SubscriptionBook>>()
            // Domestic requests use code 0 with the standard-type string, and abroad requests use
            // code 1 with the plus-type string.
            val request = if (isDomestic) {
                SubscriptionBookListRequest(0, context.getString(R.string.subscription_type_standard))
            } else {
                SubscriptionBookListRequest(1, context.getString(R.string.subscription_type_plus))
            }

            // Only the book-list request drives isLoadingLiveData; the area fetch before it does
            // not.
            isLoadingMutableLiveData.value = true
            dataManager.getSubscriptionBookList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoadingMutableLiveData.value = false
                    Log.d("■", "fetchSubscriptionBookList")
                    // A null response or null data leaves both lists unchanged after clearing the
                    // flag.
                    it?.data?.let {
                        subscriptionProcessor.onNext(it)
                        val subscriptionList = mutableListOf<SubscriptionBook>()
                        it.map {
                            subscriptionList.add(it)
                        }
                        // Each type writes to its own LiveData, so loading one list never
                        // overwrites the other.
                        if (isDomestic) {
                            subscriptionListDomesticMutableLiveData.value =
                                subscriptionList
                        } else {
                            subscriptionListAbroadMutableLiveData.value =
                                subscriptionList
                        }
                    }
                }, {
                    // On failure the flag is cleared and the lists keep their previous values.
                    isLoadingMutableLiveData.value = false
                    Log.d("■", "fetchSubscriptionBookList error:"+ it.message)
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Cancels the fetches in flight; the view model stays usable for a recreated view.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}
