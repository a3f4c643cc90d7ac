package jp.dordetia.android.mapplelink;

import android.app.Application;
import android.content.Context;

import com.androidnetworking.AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.remote.ServerRedirect;
import jp.dordetia.android.mapplelink.repo.AppRespository;
import jp.dordetia.android.mapplelink.utils.EventLogger;
import jp.dordetia.android.mapplelink.utils.PianoEventLogger;

/**
 * The application: holds the data manager and the event loggers that screens reach through it,
 * and the application context for code that has no other.
 */
public class MappleApplication extends Application {

    public static Context context;

    public AppDataManager dataManager;
    public EventLogger eventLogger;
    public PianoEventLogger pianoEventLogger;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ServerRedirect.INSTANCE.configure(this);
        AndroidNetworking.initialize(this, ServerRedirect.INSTANCE.client());
        dataManager = new AppDataManager(this);
        eventLogger = new EventLogger(this);
        pianoEventLogger = new PianoEventLogger(this);
    }

    public AppDataManager getDataManager() {
        return dataManager;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public PianoEventLogger getPianoEventLogger() {
        return pianoEventLogger;
    }

    /**
     * Counts the session, then registers this device as an app user with the server, or updates
     * the registration it already has, and keeps the answer's auth code and app user id.
     */
    public void loggingActivityStarted() {
        dataManager.increaseSessionCount();
        AppRespository repository = new AppRespository();
        String authCode = dataManager.getAuthCode();
        if (authCode == null || authCode.isEmpty()) {
            repository.createAppUser(this, dataManager.getDeviceToken(), dataManager.getAdvId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dataManager.saveAuthCode(response.getAuthCode());
                        dataManager.saveAppUserId(response.getAppUserId());
                    }, Throwable::printStackTrace);
        } else {
            repository.updateAppUser(this, authCode, dataManager.getDeviceToken(), dataManager.getAdvId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
    }
}
