package jp.dordetia.android.mapplelink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity;
import jp.dordetia.android.mapplelink.di.AppDataManager;
import jp.dordetia.android.mapplelink.remote.ServerRedirect;
import jp.dordetia.android.mapplelink.repo.AppRespository;
import jp.dordetia.android.mapplelink.utils.EventLogger;
import jp.dordetia.android.mapplelink.utils.PianoEventLogger;
import jp.valnerio.entities.coordination.ContentInfo;
import jp.valnerio.entities.coordination.GroupInfo;
import jp.valnerio.entities.coordination.UserGroupInfo;
import jp.valnerio.enumurate.ResultStatusCode;
import jp.valnerio.manager.BbManager;
import jp.valnerio.manager.IBbManager;

/**
 * The application: holds the data manager and the event loggers that screens reach through it,
 * and the application context for code that has no other. It starts the beacon and push SDK
 * (ValneRio) with the key of its setting and keeps the contents the SDK reports for the notices
 * tab.
 */
public class MappleApplication extends Application implements IBbManager, Configuration.Provider {

    public static Context context;
    public static BbManager bbManager;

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
        // Images of the backend's hosts are loaded the same way.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ServerRedirect.INSTANCE.client()));
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(ServerRedirect.INSTANCE.client())).build());
        } catch (IllegalStateException alreadySet) {
            // A test run starts many applications in one process; the first one's Picasso stays.
        }
        dataManager = new AppDataManager(this);
        eventLogger = new EventLogger(this);
        pianoEventLogger = new PianoEventLogger(this);
        bbManager = BbManager.getInstance(this);
        bbManager.delegate = this;
        bbManager.isAutoNotifyBeaconContent = true;
        bbManager.createNotificationChannel(null);
        bbManager.initialize(getString(R.string.valnerio_api_key));
    }

    /** WorkManager, which the SDK's jobs run on, starts with the default settings. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public void confirmTermsOfUse(Activity activity, boolean isIgnoreIfAgreed, boolean isShowNotAgreeBtn,
                                  boolean isNeedScrollToAgreeBtn, String scrollMessage) {
        bbManager.confirmTermsOfUse(activity, isIgnoreIfAgreed, isShowNotAgreeBtn, isNeedScrollToAgreeBtn, scrollMessage);
    }

    /**
     * Keeps a content for the notices tab. beaconId tells where it came from: a beacon's id, 0 for
     * a ValneRio push, 2 for a MappleLink push, null when not known.
     */
    public void addToDb(Long beaconId, ContentInfo content) {
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(new Date());
        dataManager.insertContentInfoEntity(new ContentInfoEntity(beaconId, content.getId(), content.getUrl(),
                content.getRichUrl(), content.getImageUrl(), content.getTitle(), content.getMessage(),
                content.getThumbnailRect(), null, null, null, null, null,
                content.getGroupId(), content.getUserGroupId(), created, false));
    }

    @Override
    public void notification(@NonNull ResultStatusCode resultStatusCode, @NonNull String message) {
        android.util.Log.d("ValneRio", "notification " + resultStatusCode + " " + message);
    }

    /** The contents found with a beacon, or pushed, go to the notices tab. */
    @Override
    public void didBeaconFound(long beaconId, int rssi, @NonNull List<GroupInfo> groups,
                               @NonNull List<UserGroupInfo> userGroups, @NonNull List<ContentInfo> contents,
                               @NonNull Map<String, String> attributes) {
        for (ContentInfo content : contents) {
            addToDb(beaconId, content);
        }
    }

    @Override
    public void didBeaconExit(long beaconId, @NonNull List<GroupInfo> groups,
                              @NonNull List<UserGroupInfo> userGroups, @NonNull List<ContentInfo> contents) {
        for (ContentInfo content : contents) {
            addToDb(beaconId, content);
        }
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
