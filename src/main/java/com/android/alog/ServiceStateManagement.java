/*
 * Each start command either finishes its work at once or starts a collection, held in
 * mThreadCommunication. An automatic collection, once it reports, starts the upload, held in
 * mAlogSendManager. Every command and callback ends in stopIfIdle, so the service stops as soon as
 * neither is running.
 */
package com.android.alog;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Below API 26 the library's work runs in this service: enable (optionally with the settings in
 * the intent's extras), disable, the automatic log on its alarm (followed by the upload), the
 * manual log and the out-of-service log. It stops itself when no work is left.
 */
public class ServiceStateManagement extends Service
        implements InternalListener.AlogCollectionEndListener, InternalListener.AlogSendEndListener {
    private static final String TAG = "ServiceStateManagement";

    /**
     * At most one collection runs here, because startLog leaves a running one in place.
     */
    private ThreadCommunication mThreadCommunication;
    private AlogSendManager mAlogSendManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UtilCommon.isAlogProcess(this);
        ((Application) getApplicationContext())
                .registerActivityLifecycleCallbacks(AlogActivityLifecycleCallbacks.getInstance());
    }

    @Override
    public void onDestroy() {
        ((Application) getApplicationContext())
                .unregisterActivityLifecycleCallbacks(AlogActivityLifecycleCallbacks.getInstance());
        AlogActivityLifecycleCallbacks.release();
        if (mThreadCommunication != null) {
            mThreadCommunication.clearResultListener();
            mThreadCommunication.clearInstance();
        }
        if (mAlogSendManager != null) {
            mAlogSendManager.clearResultListener();
            mAlogSendManager.clearInstance();
        }
        super.onDestroy();
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action that matches no branch, so the service just stops if
        // idle.
        String action = (intent != null) ? intent.getAction() : null;
        DebugLog.infoLog(TAG, "onStartCommand() action = " + action);

        if (UtilConstants.ACTION_ENABLE.equals(action)) {
            // The intent's settings are stored before the checks, so getAlogParameter then returns
            // them and the alarm uses the new span.
            if (intent.getBooleanExtra(UtilConstants.EXTRA_DATA_ENABLE_CONFIG, false)) {
                UtilSharedPreferences.setAlogParameter(this,
                        DataSetting.checkAlogParameter(DataSetting.createAlogParameter(intent)));
            }
            if (UtilCommon.checkApiLevel(this, false)
                    && UtilSharedPreferences.getServiceEnableOnPref(this)
                    && UtilSystem.checkAlogManifest(this)) {
                UtilSharedPreferences.deleteOldParameter(this);
                ServiceStateManagementInternal.setAlarmLog(this, ServiceStateManagementInternal.getAlogParameter(this));
            }
        } else if (UtilConstants.ACTION_DISABLE.equals(action)) {
            ServiceStateManagementInternal.cancelAlarmLog(this);
            OutOfServiceLog.unregisterNetwork(this);
            UtilSharedPreferences.deleteAlogParameter(this);
        } else if (UtilConstants.BROADCAST_ACTION_ALOG_COLLECTION_TIME.equals(action)) {
            AlogParameter param = ServiceStateManagementInternal.getAlogParameter(this);
            if (UtilCommon.checkApiLevel(this, true) && UtilSharedPreferences.getServiceEnableOnPref(this)) {
                // The next alarm is set before collecting, so the chain goes on even if this
                // collection is refused, e.g. mAutoSpan 3600 sets it 3600000 ms ahead.
                ServiceStateManagementInternal.setAlarmLog(this, param);
                if (DataSetting.isOutOfServiceLogEnabled(this, param)) {
                    OutOfServiceLog.startOutOfServiceLog(this, false, 0, param, 0);
                }
                startLog(UtilConstants.COLLECTION_TYPE_AUTO, param, null);
            }
        } else if (UtilConstants.BROADCAST_ACTION_ALOG_COLLECTION_MANUAL.equals(action)
                || UtilConstants.BROADCAST_ACTION_OUT_OF_SERVICE_LOG.equals(action)) {
            // Manual and out-of-service logs share this path; the out-of-service data is null for
            // a manual intent.
            if (UtilCommon.checkApiLevel(this, false)) {
                startLog(intent.getIntExtra(UtilConstants.EXTRA_LOG_TYPE, UtilConstants.COLLECTION_TYPE_MANUAL),
                        ServiceStateManagementInternal.getAlogParameter(this),
                        intent.getStringExtra(UtilConstants.EXTRA_OUT_OF_SERVICE_DATA));
            }
        }
        // Stops at once after commands that start nothing, such as enable, disable or a refused
        // collection.
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void startLog(int logType, AlogParameter param, String outOfServiceData) {
        if (mThreadCommunication == null) {
            mThreadCommunication = ServiceStateManagementInternal.startLog(this, logType, param, outOfServiceData, this);
        }
    }

    @Override
    public synchronized void onAlogRsult(boolean result, int logType) {
        DebugLog.infoLog(TAG, "onAlogRsult() result = " + result + " logType = " + logType);
        mThreadCommunication = null;
        // Only an automatic collection is followed by the upload, which may not start and then
        // leaves the service idle.
        if (logType == UtilConstants.COLLECTION_TYPE_AUTO) {
            mAlogSendManager = ServiceStateManagementInternal.startSendLog(this, this);
        }
        stopIfIdle();
    }

    @Override
    public synchronized void onAlogForceStop() {
        mThreadCommunication = null;
        stopIfIdle();
    }

    @Override
    public synchronized void onSendResult(boolean result) {
        // The result is only logged; either way the upload is over.
        DebugLog.infoLog(TAG, "onSendResult() result = " + result);
        mAlogSendManager = null;
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (mThreadCommunication == null && mAlogSendManager == null) {
            stopSelf();
        }
    }
}
