package jp.dordetia.android.mapplelink.di

import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.db.DBHelper
import jp.dordetia.android.mapplelink.di.sharepreference.SharePreferenceProvider

/**
 * This is one facade over API, preference and database access, plus the schedulers that Rx chains
 * switch threads with.
 */
interface DataManager : MainApiProvider, SharePreferenceProvider, DBHelper {
    fun getComputation(): Scheduler

    fun getIo(): Scheduler

    val ui: Scheduler

    /**
     * A BehaviorSubject replays the latest keyboard state to each new subscriber.
     */
    fun getTrackingStateKeyboard(): BehaviorSubject<Boolean>
}
