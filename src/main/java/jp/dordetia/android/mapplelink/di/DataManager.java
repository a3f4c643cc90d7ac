/*
 * Merges the API, preference and database interfaces into one type. It adds three RxJava
 * schedulers and a BehaviorSubject<Boolean>, which replays its latest value to each new
 * subscriber.
 */
package jp.dordetia.android.mapplelink.di;

import io.reactivex.Scheduler;
import io.reactivex.subjects.BehaviorSubject;

import jp.dordetia.android.mapplelink.db.DBHelper;
import jp.dordetia.android.mapplelink.di.sharepreference.SharePreferenceProvider;

public interface DataManager extends MainApiProvider, SharePreferenceProvider, DBHelper {
    Scheduler getComputation();

    Scheduler getIo();

    Scheduler getUi();

    BehaviorSubject<Boolean> getTrackingStateKeyboard();
}
