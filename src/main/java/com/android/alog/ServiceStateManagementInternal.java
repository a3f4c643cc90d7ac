package com.android.alog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Random;

/**
 * Work shared by ServiceStateManagement (below API 26), AlogJobService and ReceiverAlarm: the
 * alarm of the automatic log, the checks and limits in front of one collection, and the upload.
 */
class ServiceStateManagementInternal {
    private static final String TAG = "ServiceStateManagementInternal";

    /**
     * Settings from the stored AlogParameter, or else from the host app's resources.
     */
    static AlogParameter getAlogParameter(Context context) {
        DataSetting dataSetting = new DataSetting();
        dataSetting.readSettingFile(context);
        return dataSetting.getAlogParameter();
    }

    /**
     * Below API 26: sets the alarm of the next automatic log, mAutoSpan seconds from now.
     */
    static void setAlarmLog(Context context, AlogParameter param) {
        DebugLog.debugLog(TAG, "start - setAlarmLog(Context,AlogParameter)");
        long nextTime = System.currentTimeMillis() + param.mAutoSpan * 1000L;
        UtilCommon.setAlarm(context, AlarmManager.RTC_WAKEUP, nextTime, getAlarmLogIntent(context));
        UtilSharedPreferences.setCollectionLogNextTime(context, nextTime);
        DebugLog.debugLog(TAG, "end - setAlarmLog(Context,AlogParameter)");
    }

    static void cancelAlarmLog(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getAlarmLogIntent(context));
        }
    }

    private static PendingIntent getAlarmLogIntent(Context context) {
        Intent intent = UtilModel.getReceiverIntent(context);
        intent.setAction(UtilConstants.BROADCAST_ACTION_ALOG_COLLECTION_TIME);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Starts one collection of the given log type (2200 automatic, 1200-1299 manual, 2300-2302
     * out of service) when the user agreed, the SIM is domestic, no other collection runs and the
     * day's limits allow it.
     *
     * @param outOfServiceData JSON from OutOfServiceLog, for the out-of-service types
     * @param listener         told the result after the collection has been released; may be null
     * @return the running collection, or null when none was started
     */
    static ThreadCommunication startLog(Context context, int logType, AlogParameter param,
                                        String outOfServiceData,
                                        final InternalListener.AlogCollectionEndListener listener) {
        DebugLog.debugLog(TAG, "start - startLog() logType = " + logType);
        if (!UtilSharedPreferences.getServiceEnableOnPref(context)
                || !UtilSystem.checkStartService(context)
                || ThreadCommunication.isRunningLog()) {
            DebugLog.debugLog(TAG, "end - not collectable - startLog()");
            return null;
        }
        clearDailyLogCount(context);
        if (UtilSharedPreferences.getCollectionLogCountTotal(context) >= param.mTotalDailyMaxLogCount) {
            DebugLog.debugLog(TAG, "end - daily max log count - startLog()");
            return null;
        }

        boolean isForeground = UtilCommon.isForeGround(context);
        int mode;
        if (logType >= UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE) {
            // 2300 out of service, 2301 in service again, 2302 out of service (simple)
            mode = logType - UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE;
            logType = UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE;
        } else {
            int enable;
            int maxCount;
            int count;
            int rate;
            int wifiRate;
            if (logType == UtilConstants.COLLECTION_TYPE_AUTO) {
                if (isForeground) {
                    enable = param.mAutoEnableFore;
                    maxCount = UtilCommon.isAtLeastO() ? param.mAutoMaxlogcountForeAPI26 : param.mAutoMaxlogcountFore;
                    count = UtilSharedPreferences.getCollectionLogCountAutoFG(context);
                    rate = param.mAutoRateFore;
                } else {
                    enable = param.mAutoEnableBack;
                    maxCount = UtilCommon.isAtLeastO() ? param.mAutoMaxlogcountBackAPI26 : param.mAutoMaxlogcountBack;
                    count = UtilSharedPreferences.getCollectionLogCountAutoBG(context);
                    rate = param.mAutoRateBack;
                }
                wifiRate = param.mAutoWifiRestrict;
            } else {
                if (isForeground) {
                    enable = param.mManualEnableFore;
                    maxCount = param.mManualMaxlogcountFore;
                    count = UtilSharedPreferences.getCollectionLogCountManualFG(context);
                    rate = param.mManualRateFore;
                } else {
                    enable = param.mManualEnableBack;
                    maxCount = param.mManualMaxlogcountBack;
                    count = UtilSharedPreferences.getCollectionLogCountManualBG(context);
                    rate = param.mManualRateBack;
                }
                wifiRate = param.mManualWifiRestrict;
            }
            if (enable != DataSetting.ENABLE || count >= maxCount) {
                DebugLog.debugLog(TAG, "end - disabled or max log count - startLog()");
                return null;
            }
            // The rate (on Wi-Fi its own one) is the share in percent of the collections that also
            // measure the connection with the download test; the others log the radio condition.
            int networkType = UtilCommunication.getNetworkInfo(context)[0];
            int share = (networkType == UtilConstants.NETWORK_TYPE_WIFI) ? wifiRate : rate;
            mode = (new Random().nextInt(DataSetting.RESTRICT_MAX) < share)
                    ? UtilConstants.LOG_COLLECTION_CONNECTION_RATIO : UtilConstants.LOG_COLLECTION_RADIO_CONDITION;
        }

        // The collection may outlive the component that started it.
        final ThreadCommunication thread = new ThreadCommunication(context.getApplicationContext(), mode, logType,
                param, isForeground);
        if (outOfServiceData != null) {
            OutOfServiceLog.OutOfServiceStatus status = new OutOfServiceLog.OutOfServiceStatus();
            OutOfServiceLog.SectorInfo sectorInfo = new OutOfServiceLog.SectorInfo();
            OutOfServiceLog.RecentEvent recentEvent = new OutOfServiceLog.RecentEvent();
            if (OutOfServiceLog.getOutOfServiceData(outOfServiceData, status, sectorInfo, recentEvent)) {
                thread.setOutOfServiceData(status, sectorInfo, recentEvent);
            }
        }
        thread.setResultListener(new InternalListener.AlogCollectionEndListener() {
            @Override
            public void onAlogRsult(boolean result, int logType) {
                thread.clearInstance();
                if (listener != null) {
                    listener.onAlogRsult(result, logType);
                }
            }

            @Override
            public void onAlogForceStop() {
                thread.clearInstance();
                if (listener != null) {
                    listener.onAlogForceStop();
                }
            }
        });
        thread.start();
        DebugLog.debugLog(TAG, "end - startLog() mode = " + mode);
        return thread;
    }

    /**
     * Starts the upload of the logs waiting in alogsendtable when its time has come.
     *
     * @return the running upload, or null when none was started
     */
    static AlogSendManager startSendLog(Context context, InternalListener.AlogSendEndListener listener) {
        if (!UtilConstants.LOG_SEND_FUNCTION || !UtilModel.isSendlogTimeEnabled(context)) {
            return null;
        }
        AlogSendManager sendManager = new AlogSendManager(context);
        sendManager.setResultListener(listener);
        sendManager.start();
        return sendManager;
    }

    /**
     * The counts of the day start again from 0 once the clear time has passed (or was never set);
     * the next clear time is the coming midnight.
     */
    private static void clearDailyLogCount(Context context) {
        long now = System.currentTimeMillis();
        long clearTime = UtilSharedPreferences.getDailyLogClearTime(context);
        if (clearTime != Long.MAX_VALUE && now < clearTime) {
            return;
        }
        DebugLog.debugLog(TAG, "clearDailyLogCount()");
        UtilSharedPreferences.setCollectionLogCountTotal(context, 0);
        UtilSharedPreferences.setCollectionLogCountAutoFG(context, 0);
        UtilSharedPreferences.setCollectionLogCountAutoBG(context, 0);
        UtilSharedPreferences.setCollectionLogCountManualFG(context, 0);
        UtilSharedPreferences.setCollectionLogCountManualBG(context, 0);
        UtilSharedPreferences.setOutOfServiceLogCount(context, 0);
        UtilSharedPreferences.setOutOfServiceSimpleLogCount(context, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        UtilSharedPreferences.setDailyLogClearTime(context, calendar.getTimeInMillis());
    }
}
