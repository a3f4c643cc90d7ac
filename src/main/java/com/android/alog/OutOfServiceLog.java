/*
 * Tracks moves of the cellular service between in service and out of service, and decides when to
 * ask for a log of each move. startOutOfServiceLog shifts the stored latest status into the
 * previous slots, reads the current state and saves both to shared preferences. On a move it
 * checks the full and simple log counts and the simple-mode end time, then serializes status,
 * sector and recent-event data to JSON. It hands that JSON to ServiceStateManagement before
 * Android O, or to AlogJobService from O on. setRecentEvent records the event just before a loss
 * of service, clearOutOfServicePreference wipes the stored state on boot, on shutdown or when
 * mobile data is off, and getOutOfServiceData reads the JSON back into the holder objects.
 */
package com.android.alog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.ServiceState;

import org.json.JSONException;
import org.json.JSONObject;

class OutOfServiceLog
{
    /**
     * Log tag for every debug message here, including those written by the nested holders' dump
     * methods.
     */
    private static final String TAG = "OutOfServiceLog";

    /**
     * Inhibition windows in milliseconds, where 60000 is one minute; each use here stores the
     * current wall-clock time plus the window as the out-of-service collectable time.
     */
    private static final int INHIBITION_PERIOD_AIRPLANE_MODE_OFF     = 60000;
    private static final int INHIBITION_PERIOD_CHANGE_NETWORK_1X_TO_LTE = 60000;
    /**
     * Package-visible, unlike the two windows above, so other classes in the package can read it.
     */
    static final int INHIBITION_PERIOD_POWER_ON                      = 60000;

    /**
     * Codes for the event just before a loss of service; they are passed to setRecentEvent and
     * written under recent_event in the JSON payload, and only the power-on code changes how the
     * event time is computed.
     */
    static final int OUT_OG_SERVICE_RECENT_EVENT_AIRPLANE_OFF           =  100;
    static final int OUT_OG_SERVICE_RECENT_EVENT_AIRPLANE_ON            =  101;
    static final int OUT_OG_SERVICE_RECENT_EVENT_POWER_ON               =  110;
    static final int OUT_OG_SERVICE_RECENT_EVENT_CALL_RINGING           =  121;
    static final int OUT_OG_SERVICE_RECENT_EVENT_CALL_OFFHOOK           =  122;
    static final int OUT_OG_SERVICE_RECENT_EVENT_MOBILE_DATA_SETTING_OFF       = 130;
    static final int OUT_OG_SERVICE_RECENT_EVENT_MOBILE_DATA_SETTING_ON        = 131;

    /**
     * JSON keys shared by getOutOfServiceDataJsonStr and getOutOfServiceData; a key renamed on one
     * side only would make the reader's getInt throw and leave that group of fields unset.
     */
    private static final String PREVIOUS_SERVICE_STATE   = "previous_service_state";
    private static final String PREVIOUS_NETWORK_SYSTEM  = "previous_network_system";
    private static final String PREVIOUS_CELLULAR        = "previous_cellular";
    private static final String LATEST_SERVICESTATE      = "latest_servicestate";
    private static final String LATEST_NETWORK_SYSTEM    = "latest_network_system";
    private static final String LATEST_CELLULAR          = "latest_cellular";

    /**
     * Sector keys hold the four SectorInfo fields, written in this order but read by key, so their
     * order in the payload has no effect.
     */
    private static final String SECTOR_ID                = "sector_id";
    private static final String E_NODE_ID                = "e_node_id";
    private static final String TAC                      = "tac";
    private static final String PCI                      = "pci";

    /**
     * The recent event time is written as a long, and the reader must use getLong for it.
     */
    private static final String RECENT_EVENT              = "recent_event";
    private static final String RECENT_EVENT_TIME         = "recent_event_time";

    /***
     * 圏外表示保持クラス
     *
     */
    static class OutOfServiceStatus
    {
        /**
         * Integer.MIN_VALUE marks a slot that has never been filled; isOutOfService treats it as
         * in service, because only STATE_OUT_OF_SERVICE can make it return true.
         */
        int previousServiceState   = Integer.MIN_VALUE;
        int previousNetworkSystem  = Integer.MIN_VALUE;
        int previousCellular       = Integer.MIN_VALUE;
        int latestServiceState     = Integer.MIN_VALUE;
        int latestNetworkSystem    = Integer.MIN_VALUE;
        int latestCellular         = Integer.MIN_VALUE;

        /**
         * Writes each of the six fields to the debug log, one line apiece, for tracing a status
         * read from preferences.
         */
        void dump()
        {
            DebugLog.debugLog(TAG,"previousServiceState  = " + previousServiceState);
            DebugLog.debugLog(TAG,"previousNetworkSystem = " + previousNetworkSystem);
            DebugLog.debugLog(TAG,"previousCellular      = " + previousCellular);
            DebugLog.debugLog(TAG,"latestServiceState    = " + latestServiceState);
            DebugLog.debugLog(TAG,"latestNetworkSystem   = " + latestNetworkSystem);
            DebugLog.debugLog(TAG,"latestCellular        = " + latestCellular);
        }
    }

    /***
     * セクタ情報保持クラス
     *
     */
    static class SectorInfo
    {
        /**
         * Integer.MAX_VALUE stays in any field not filled from stored sector info;
         * startOutOfServiceLog sends these defaults in the JSON when a return to service is
         * logged, because no stored sector is loaded on that path.
         */
        int sectorID      = Integer.MAX_VALUE;
        int eNodeID       = Integer.MAX_VALUE;
        int tac           = Integer.MAX_VALUE;
        int pci           = Integer.MAX_VALUE;

        void dump()
        {
            DebugLog.debugLog(TAG,"sectorID = " + sectorID);
            DebugLog.debugLog(TAG,"eNodeID  = " + eNodeID);
            DebugLog.debugLog(TAG,"tac      = " + tac);
            DebugLog.debugLog(TAG,"pci      = " + pci);
        }
    }

    /***
     * 圏外圏内イベント保持クラス
     *
     */
    static class RecentEvent
    {
        /**
         * A zero event code and a zero time are the defaults when no event has been set.
         */
        int  recentEvent      = 0;
        long recentEventTime  = 0;

        void dump()
        {
            DebugLog.debugLog(TAG,"recentEvent     = " + recentEvent);
            // The time is logged through UtilSystem.getDateTime2, not as raw milliseconds.
            DebugLog.debugLog(TAG,"recentEventTime = " + UtilSystem.getDateTime2(recentEventTime));
        }
    }

    /***
     * 圏外直前のイベントを保持する(Preference)
     * @param context Context
     * @param parameter AlogParameter
     * @param event 圏外直前のイベント
     */
    synchronized
    static void setRecentEvent(Context context, AlogParameter parameter, int event)
    {
        // The method is synchronized on the class, so concurrent callers store their events one
        // after another; nothing is stored when an argument is null or out-of-service logging is
        // disabled.
        DebugLog.debugLog(TAG, "start - setRecentEvent(int)");

        if( (context != null) && (parameter != null) )
        {
            if (DataSetting.isOutOfServiceLogEnabled(context, parameter))
            {
                DebugLog.debugLog(TAG, "OutOfService Log enabled");
                RecentEvent recentEvent = new RecentEvent();
                recentEvent.recentEvent = event;
                long eventTime = 0;
                long currentTime = System.currentTimeMillis();
                // For power-on the stored time is the boot moment, the wall clock minus the time
                // since boot: at 1,000,000 ms with 300,000 ms elapsed, 700,000 is stored. Any
                // other event takes the current time.
                if (event == OUT_OG_SERVICE_RECENT_EVENT_POWER_ON)
                {
                    // elapsedRealtime counts from boot and includes deep sleep, so the difference
                    // stays the boot moment even after the device has slept.
                    long elapsedTime = SystemClock.elapsedRealtime();
                    eventTime = currentTime  - elapsedTime;
                }
                else
                {
                    eventTime = currentTime;
                }
                recentEvent.recentEventTime = eventTime;
                UtilSharedPreferences.setOutOfServiceRecentEvent(context, recentEvent);
            }
            else
            {
                DebugLog.debugLog(TAG, "OutOfService Log disabled");
            }
            DebugLog.debugLog(TAG, "end - setRecentEvent(Context,AlogParameter,int)");
            return;
        }

        DebugLog.debugLog(TAG, "end - argument error - setRecentEvent(Context,AlogParameter,int)");
    }

    /***
     * ネットワークからのCallbackをReceiverEventにより受け取るためのPendingIntentを生成する。
     * 本メソッドはAlogParameterで、Service稼働モニター無効の場合のみ処理を実行する。
     * @param context Context
     * @param parameter AlogParameter
     */
    private static void registerNetwork(Context context, AlogParameter parameter)
    {
        // Nothing is registered below Android N, when the service-running monitor is enabled, or
        // when no connectivity service is returned.
        DebugLog.debugLog(TAG, "start - registerNetwork(Context,AlogParameter)");

        if( (context != null) &&  (parameter != null))
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if(DataSetting.isServiceRunningEnable(parameter) == false)
                {
                    try
                    {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if(cm != null)
                        {
                            // The builder is built with no added criteria, so the request carries
                            // only the builder's defaults.
                            NetworkRequest.Builder builder = new NetworkRequest.Builder();
                            // The intent targets ReceiverEvent with an action that
                            // clearOutOfServicePreference also handles; unregisterNetwork builds
                            // the same component, action and request code 0 so that the system
                            // resolves the same PendingIntent to remove.
                            Intent intent = new Intent(context, ReceiverEvent.class);
                            intent.setAction("com.android.alog.CONNECTIVITY_ACTION");
                            PendingIntent pendIntent = PendingIntent.getBroadcast(
                                    context,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            cm.registerNetworkCallback(builder.build(), pendIntent);
                        }
                    }
                    catch (RuntimeException runtimeException)
                    {
                        DebugLog.debugLog(TAG, "RuntimeException");
                    }
                }
            }
            DebugLog.debugLog(TAG, "end - registerNetwork(Context,AlogParameter)");
            return;
        }
        DebugLog.debugLog(TAG, "end - argument error - registerNetwork(Context,AlogParameter)");
    }

    /***
     * registerNetwork( Context, AlogParameter )で生成したPendingIntentの登録を解除する
     * @param context Context
     */
    static void unregisterNetwork(Context context)
    {
        // Checks the API level and the context like registerNetwork but not the service-running
        // setting, so removal is tried whatever that setting is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if(context != null)
            {
                try
                {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if(cm != null)
                    {
                        Intent intent = new Intent(context, ReceiverEvent.class);
                        intent.setAction("com.android.alog.CONNECTIVITY_ACTION");
                        // PendingIntent matching ignores extras and compares action, component and
                        // request code, so this finds the one registered earlier.
                        PendingIntent pendIntent = PendingIntent.getBroadcast(
                                context,
                                0,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        cm.unregisterNetworkCallback(pendIntent);
                    }
                }
                catch (RuntimeException runtimeException)
                {
                    DebugLog.debugLog(TAG, "RuntimeException");
                }
            }
        }
    }

    /**
     * 受信したアクションに応じて圏外関連のPreferenceをクリアする。
     * クリア対象は、圏外表示保持、セクタ情報保持、圏外イベント保持
     * @param context Context
     */
    static boolean clearOutOfServicePreference(Context context, String action, AlogParameter parameter)
    {
        // Returns true only when something was cleared; a null argument or an unmatched action
        // returns false.
        DebugLog.debugLog(TAG, "start - clearOutOfServicePreference(Context,String)");

        boolean isClear = false;
        if( (context != null) && (action != null) && (parameter != null) )
        {
            switch (action)
            {
                // The quick-boot power-on action is handled the same as a normal boot completion.
                case "com.htc.intent.action.QUICKBOOT_POWERON":
                case Intent.ACTION_BOOT_COMPLETED:
                {
                    // On boot, stored data survives if the recent event was recorded after this
                    // boot. With the boot at 700,000 ms and the clock at 1,000,000, an event at
                    // 700,000 is kept because the lower bound is inclusive. An event at 600,000,
                    // from before the reboot, falls through to the shutdown case and clears
                    // everything.
                    long currentTime = System.currentTimeMillis();
                    long bootTime = currentTime - SystemClock.elapsedRealtime();
                    RecentEvent recentEvent = UtilSharedPreferences.getOutOfServiceRecentEvent(context);
                    DebugLog.debugLog(TAG, "recentTime  = " + UtilSystem.getDateTime2(recentEvent.recentEventTime) + "  (" + recentEvent.recentEventTime + ")");
                    DebugLog.debugLog(TAG, "currentTime = " + UtilSystem.getDateTime2(currentTime) + "  (" + currentTime + ")");
                    DebugLog.debugLog(TAG, "bootTime    = " + UtilSystem.getDateTime2(bootTime) + "  (" + bootTime + ")");
                    /*
                      recentEventTimeがbootTimeとcurrenTimeの間であれば削除しない
                     */
                    if (  (bootTime <= recentEvent.recentEventTime)
                            && (recentEvent.recentEventTime < currentTime)
                            )
                    {
                        DebugLog.debugLog(TAG, "preference no clear");
                        break;
                    }
                }
                // Reached directly on shutdown and by fall-through from the boot cases; it clears
                // all three stored groups: status, sector info and recent event.
                case Intent.ACTION_SHUTDOWN:
                    UtilSharedPreferences.clearOutOfServiceStatus(context);
                    UtilSharedPreferences.clearOutOfServiceSectorInfo(context);
                    UtilSharedPreferences.clearOutOfServiceRecentEven(context);
                    isClear = true;
                    break;

                case "android.intent.action.SERVICE_STATE":
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case "com.android.alog.CONNECTIVITY_ACTION":
                    // These actions clear status and sector info, but keep the recent event, only
                    // when the service-running monitor is off and the mobile data setting is off;
                    // otherwise control falls into default and nothing is cleared.
                    if (  (DataSetting.isServiceRunningEnable(parameter) == false)
                          && (UtilSystem.isMobileDataSetting(context) == false))
                    {
                        UtilSharedPreferences.clearOutOfServiceStatus(context);
                        UtilSharedPreferences.clearOutOfServiceSectorInfo(context);
                        isClear = true;
                        break;
                    }
                default:
                    break;
            }

            DebugLog.debugLog(TAG, "end - clearOutOfServicePreference(Context,String,AlogParameter) ret = " + isClear);
            return isClear;
        }

        DebugLog.debugLog(TAG, "end - argument error - clearOutOfServicePreference(Context,String,AlogParameter)");
        return false;
    }

    /***
     * 圏外表示/復帰のログを取得する
     *
     * @param context Context
     * @param isServiceState フィールド値が設定済か
     * @param outOfServiceState TelephonyManager#ServiceStateから取得したService State。
     *                          ・ServiceState.STATE_IN_SERVICE         : 0
     *                          ・ServiceState.STATE_OUT_OF_SERVICE     : 1
     *                          ・ServiceState.STATE_EMERGENCY_ONLY     : 2
     *                          ・ServiceState.STATE_POWER_OFF          : 3
     * @param parameter AlogParameter
     * @param debugMode debugモード。
     *                  0 : 通常動作
     *                  1 : 圏外設定(PreferenceとnetworkInfoを使用する)
     *                  2 : 圏内設定(PreferenceとnetworkInfoを使用する)
     *                  3 : 1x⇒LTE切替設定(networkInfoを使用する)
     */
    static void startOutOfServiceLog(Context context, boolean isServiceState, int outOfServiceState, AlogParameter parameter, int debugMode)
    {
        DebugLog.debugLog(TAG, "start - startOutOfServiceLog(Context,boolean,int,AlogParameter,int)");

        if( (context != null)  && (parameter != null) )
        {
            // Starts from the stored status, so the previous slots below receive whatever the last
            // call saved as latest.
            OutOfServiceStatus status = UtilSharedPreferences.getOutOfServiceStatus(context);
            // Latest is copied into previous before any new reading; the change checks further
            // down compare these two sets, so this shift has to come first.
            status.previousServiceState  = status.latestServiceState;
            status.previousNetworkSystem = status.latestNetworkSystem;
            status.previousCellular      = status.latestCellular;
            int[] networkInfo;
            if(debugMode == 0)
            {
                // 通常動作
                DebugLog.debugLog(TAG, "通常動作");
                // A service state passed in by the caller wins. Otherwise the state is queried
                // only on Android O and later, and a result of -1 keeps the value just copied to
                // previous. Before O, with no caller value, the service state therefore stays the
                // same.
                if(isServiceState)
                {
                    status.latestServiceState  = outOfServiceState;
                }
                else if(UtilCommon.isAtLeastO())
                {
                    int service_state = UtilSystem.getServiceState(context);
                    if (service_state != -1)
                    {
                        status.latestServiceState = service_state;
                    }
                }

                // The first element of the returned array is the network system and the second is
                // the cellular value.
                networkInfo = UtilCommunication.getNetworkInfo(context);
                status.latestNetworkSystem = networkInfo[0];
                status.latestCellular      = networkInfo[1];
            }
            else if(debugMode == 1)
            {
                // 圏外設定
                DebugLog.debugLog(TAG, "debugモード：圏外設定");
                // Debug modes overwrite both previous and latest with fixed values, so the
                // cellular-change check always fires. Only networkInfo[0] == 1 is read, to pick
                // the network system. Any debugMode outside 0 to 3 leaves previous equal to
                // latest, so no change is seen.
                networkInfo = UtilCommunication.getNetworkInfo(context);
                if(networkInfo[0] == 1)
                {
                    status.previousServiceState = ServiceState.STATE_IN_SERVICE;
                    status.previousNetworkSystem = 1;
                    status.previousCellular = 13;
                    status.latestServiceState = outOfServiceState;
                    status.latestNetworkSystem = 1;
                    status.latestCellular = 0;
                }
                else
                {
                    status.previousServiceState = ServiceState.STATE_IN_SERVICE;
                    status.previousNetworkSystem = 0;
                    status.previousCellular = 13;
                    status.latestServiceState = outOfServiceState;
                    status.latestNetworkSystem = -1;
                    status.latestCellular = 0;
                }
            }
            else if(debugMode == 2)
            {
                // 圏内設定
                DebugLog.debugLog(TAG, "debugモード：圏内設定");
                networkInfo = UtilCommunication.getNetworkInfo(context);
                if(networkInfo[0] == 1)
                {
                    status.previousServiceState = ServiceState.STATE_OUT_OF_SERVICE;
                    status.previousNetworkSystem = 1;
                    status.previousCellular = 0;
                    status.latestServiceState = ServiceState.STATE_IN_SERVICE;
                    status.latestNetworkSystem = 1;
                    status.latestCellular = 13;
                }
                else
                {
                    status.previousServiceState = ServiceState.STATE_OUT_OF_SERVICE;
                    status.previousNetworkSystem = -1;
                    status.previousCellular = 0;
                    status.latestServiceState = ServiceState.STATE_IN_SERVICE;
                    status.latestNetworkSystem = 0;
                    status.latestCellular = 13;
                }
            }
            else if(debugMode == 3)
            {
                // 1x⇒LTE切替表示
                DebugLog.debugLog(TAG, "debugモード：1x⇒LTE確認");
                // Mode 3 keeps both sides in service and moves the cellular value from 4 to 13, so
                // only the cellular branch below sees a change.
                status.previousServiceState = ServiceState.STATE_IN_SERVICE;
                status.latestServiceState = ServiceState.STATE_IN_SERVICE;
                networkInfo = UtilCommunication.getNetworkInfo(context);
                if(networkInfo[0] == 1)
                {
                    status.previousNetworkSystem = 1;
                    status.previousCellular = 4;
                    status.latestNetworkSystem = 1;
                    status.latestCellular = 13;
                }
                else
                {
                    status.previousNetworkSystem = 0;
                    status.previousCellular = 4;
                    status.latestNetworkSystem = 0;
                    status.latestCellular = 13;
                }
            }
            // The status is saved before any decision, so the next call compares against this
            // reading even when no log is collected.
            UtilSharedPreferences.setOutOfServiceStatus(context,status);

            boolean isLatestOutOfService = isOutOfService(   status.latestServiceState
                    ,status.latestNetworkSystem
                    ,status.latestCellular);
            if(!isLatestOutOfService)
            {
                // 圏内の場合はセクタ情報を更新する
                updateSectorInfo(context, status.latestCellular);
            }
            boolean isChange = false;
            if(status.previousCellular != status.latestCellular)
            {
                isChange = true;
                // A cellular change from 4 or 7 to a value mapped to LTE opens a one-minute
                // window: with the clock at 1,000,000 ms, 1,060,000 is stored as the collectable
                // time.
                if (   (UtilCommunication.getCellularIFMapping(context, status.latestCellular) == UtilConstants.CELLULAR_IF_MAPPING_LTE)
                       && (  (status.previousCellular == 4)
                          || (status.previousCellular == 7) ) )
                {
                    long inhibitionPeriod = System.currentTimeMillis() + INHIBITION_PERIOD_CHANGE_NETWORK_1X_TO_LTE;
                    UtilSharedPreferences.setOutOfServiceCollectableTime(context, inhibitionPeriod);
                }
            }
            if(status.previousServiceState != status.latestServiceState)
            {
                isChange = true;
                // Leaving STATE_POWER_OFF for any other state stores a window of the same kind; if
                // the LTE case also matched, this later write replaces it.
                if (   (status.previousServiceState == ServiceState.STATE_POWER_OFF)
                )
                {
                    long inhibitionPeriod = System.currentTimeMillis() + INHIBITION_PERIOD_POWER_ON;
                    UtilSharedPreferences.setOutOfServiceCollectableTime(context, inhibitionPeriod);
                }
            }
            boolean isLogCollectStart = false;
            if(isChange)
            {
                boolean isBeforeOutOfService = isOutOfService(   status.previousServiceState
                        ,status.previousNetworkSystem
                        ,status.previousCellular);
                RecentEvent recentEvent = null;
                // Keeps its MAX_VALUE defaults unless the out-of-service branch replaces it with
                // the stored sector.
                SectorInfo current_sector_info = new SectorInfo();
                // 2300:圏外遷移 2301:圏内復帰 2302:圏外遷移(簡易)
                int displayForm = UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE;
                // The recent event is read on any change, in either direction, and goes into the
                // JSON as stored.
                recentEvent = UtilSharedPreferences.getOutOfServiceRecentEvent(context);
                // Collection can start only for a move from in service to out of service or back;
                // a change that stays on one side, such as a cellular change while in service,
                // leaves isLogCollectStart false.
                if(isBeforeOutOfService == false)
                {
                    if(isLatestOutOfService == true )
                    {
                        // 圏外
                        DebugLog.debugLog(TAG, "圏外検出");
                        current_sector_info = UtilSharedPreferences.getOutOfServiceSectorInfo(context);

                        // On a loss of service, a simple log is taken when the full count has
                        // reached mOutOfServiceMaxLogCount, or the clock is before the simple-mode
                        // end time, and the simple count is still below its limit. Example: full
                        // limit 10 with count 10, simple limit 5 with count 2, gives a simple log.
                        if( UtilSharedPreferences.getOutOfServiceLogCount(context) >= (parameter.mOutOfServiceMaxLogCount))
                        {
                            DebugLog.debugLog(TAG,"圏外遷移件数上限到達済み。");
                            if( UtilSharedPreferences.getOutOfServiceSimpleLogCount(context) >= (parameter.mOutOfServiceMaxSimpleLogCount))
                            {
                                // 圏外遷移(簡易)件数上限到達
                                isLogCollectStart = false;
                            }
                            else
                            {
                                DebugLog.debugLog(TAG, "圏外遷移(簡易)に変更し、ログ収集");
                                isLogCollectStart = true;
                                // 圏外遷移(簡易)なので簡易表示に変更
                                displayForm = UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE;
                            }

                        }
                        else
                        {
                            if ( System.currentTimeMillis() < UtilSharedPreferences.getOutOfServiceSimpleLogModeEndTime(context))
                            {
                                // 簡易モード時間中である
                                if( UtilSharedPreferences.getOutOfServiceSimpleLogCount(context) >= (parameter.mOutOfServiceMaxSimpleLogCount))
                                {
                                    // 圏外遷移(簡易)件数上限到達
                                    DebugLog.debugLog(TAG, "簡易モード期間中の圏外遷移検出。圏外遷移(簡易)件数上限に達したためログ収集せず");
                                    isLogCollectStart = false;
                                }
                                else
                                {
                                    DebugLog.debugLog(TAG, "簡易モード期間中の圏外遷移検出。圏外遷移(簡易)に変更し、ログ収集");
                                    isLogCollectStart = true;
                                    // 圏外遷移(簡易)なので簡易表示に変更
                                    displayForm = UtilConstants.COLLECTION_TYPE_OUT_OF_SERVICE_SIMPLE;
                                }
                            }
                            else
                            {
                                // Outside simple mode and under the full limit, a full log is
                                // taken. Every path through this branch then registers the network
                                // callback, even when no log is collected.
                                isLogCollectStart = true;
                            }
                        }

                        // 圏外遷移が発生すればネットワーク監視を開始する
                        registerNetwork(context,parameter);

                    }
                }
                else
                {
                    // A return to service is never logged during simple mode, and outside it only
                    // while the full count is below mOutOfServiceMaxLogCount, the same limit used
                    // for losses of service.
                    if( isLatestOutOfService == false )
                    {
                        if ( System.currentTimeMillis() < UtilSharedPreferences.getOutOfServiceSimpleLogModeEndTime(context))
                        {
                            DebugLog.debugLog(TAG, "簡易モード期間中の圏内復帰検出。ログ収集しない");
                            isLogCollectStart = false;
                        }
                        else
                        {
                            if (  UtilSharedPreferences.getOutOfServiceLogCount(context)
                                    < (parameter.mOutOfServiceMaxLogCount) )
                            {
                                DebugLog.debugLog(TAG, "圏内復帰");
                                isLogCollectStart = true;
                                displayForm = UtilConstants.COLLECTION_TYPE_IN_SERVICE;
                            }
                            else
                            {
                                DebugLog.debugLog(TAG,"圏外遷移件数上限到達済み。");
                                isLogCollectStart = false;
                            }
                        }
                    }
                    else
                        isLogCollectStart = false;
                }

                if ( isLogCollectStart )
                {
                    /*
                     ログ取得開始を指示する。
                     */
                    String outOfServiceDataJsonStr = getOutOfServiceDataJsonStr(  status
                            ,current_sector_info
                            ,recentEvent );
                    // Before Android O an intent to ServiceStateManagement carries log_type and,
                    // when it is non-null, the JSON; a startService exception is logged and the
                    // request is dropped. From O on, AlogJobService schedules the same type and
                    // payload.
                    if(!UtilCommon.isAtLeastO())
                    {
                        Intent intent = new Intent(context, ServiceStateManagement.class);
                        intent.setAction("com.android.alog.alog_out_of_service_log");
                        intent.putExtra("log_type", displayForm);
                        if (outOfServiceDataJsonStr != null) {
                            intent.putExtra("extra_out_of_service_data", outOfServiceDataJsonStr);
                        }
                        try
                        {
                            context.startService(intent);
                        } catch (IllegalStateException e)
                        {
                            DebugLog.debugLog(TAG, "startService() IllegalStateException");
                        } catch (SecurityException e)
                        {
                            DebugLog.debugLog(TAG, "startService() SecurityException");
                        }
                    }
                    else
                    {
                        AlogJobService.scheduleOutOfServiceLog(   context
                                ,displayForm
                                ,outOfServiceDataJsonStr);
                    }
                }
            }
            DebugLog.debugLog(TAG, "end - startOutOfServiceLog(Context,boolean,int,AlogParameter,int) isLogCollectStart = " + isLogCollectStart);
            return;
        }

        DebugLog.debugLog(TAG, "end - argument error - startOutOfServiceLog(Context,boolean,int,AlogParameter,int)");
    }

    /***
     * 圏外判定を行う
     *
     * @param serviceState サービス状態
     * @param networkInfo ネットワーク方式
     * @param cellular    セルラー情報
     * @return  true:圏外
     *          false:圏内
     */
    private static boolean isOutOfService(int serviceState, int networkInfo, int cellular)
    {
        boolean isOutOfService = false;
        // Out of service needs STATE_OUT_OF_SERVICE plus either no network type or a cellular
        // value of 0. Emergency-only, power-off and the MIN_VALUE initial state all count as in
        // service, as does out-of-service with a network type and a non-zero cellular value.
        if (  (serviceState == ServiceState.STATE_OUT_OF_SERVICE)
           && ( ( (networkInfo == UtilConstants.NETWORK_TYPE_NONE)
             || (cellular == 0) )) )
         {
             isOutOfService = true;
         }
        DebugLog.debugLog(TAG, "isOutOfService(int, int) - ret : " + isOutOfService);
        return isOutOfService;
    }


    /***
     * JSON形式の文字列を作成する。
     * @param outServiceStatus 圏外状態
     * @param sectorInfo セクタ情報
     * @param recentEvent 圏外直前イベント
     * @return JSON形式の情報
     */
    private static String getOutOfServiceDataJsonStr(   OutOfServiceStatus outServiceStatus
                                                      , SectorInfo sectorInfo
                                                      , RecentEvent recentEvent)
    {
        // A null argument gives null, and the caller then sends its intent without the JSON extra.
        if(   ( outServiceStatus != null )
                && ( sectorInfo != null )
                && ( recentEvent != null ) )
        {
            JSONObject jsonObject = new JSONObject();

            try
            {
                jsonObject.put(PREVIOUS_SERVICE_STATE, outServiceStatus.previousServiceState);
                jsonObject.put(PREVIOUS_NETWORK_SYSTEM, outServiceStatus.previousNetworkSystem);
                jsonObject.put(PREVIOUS_CELLULAR, outServiceStatus.previousCellular);
                jsonObject.put(LATEST_SERVICESTATE, outServiceStatus.latestServiceState);
                jsonObject.put(LATEST_NETWORK_SYSTEM, outServiceStatus.latestNetworkSystem);
                jsonObject.put(LATEST_CELLULAR, outServiceStatus.latestCellular);
                jsonObject.put(SECTOR_ID, sectorInfo.sectorID);
                jsonObject.put(E_NODE_ID, sectorInfo.eNodeID);
                jsonObject.put(TAC, sectorInfo.tac);
                jsonObject.put(PCI, sectorInfo.pci);
                jsonObject.put(RECENT_EVENT, recentEvent.recentEvent);
                jsonObject.put(RECENT_EVENT_TIME, recentEvent.recentEventTime);
                DebugLog.debugLog(TAG, jsonObject.toString(4));
            } catch (JSONException e)
            {
                DebugLog.infoLog(TAG, "JSONException - getOutOfServiceDataJsonStr(OutOfServiceStatus,SectorInfo,RecentEvent)");
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        DebugLog.debugLog(TAG, "end - argument error - getOutOfServiceDataJsonStr(OutOfServiceStatus,SectorInfo,RecentEvent)");
        return null;
    }

    /***
     * JSON形式の文字列を展開して、圏外保持情報、セクタ情報、直前イベントに設定する
     * @param jsonData JSON形式の文字列
     * @param outServiceStatus 圏外保持情報
     * @param sectorInfo セクタ情報
     * @param recentEvent 直前イベント
     * @return true:成功
     *         false:失敗
     */
    static boolean getOutOfServiceData( String jsonData
                                        , OutOfServiceStatus outServiceStatus
                                        , SectorInfo sectorInfo
                                        , RecentEvent recentEvent)
    {
        // Returns false only for a null argument or text that does not parse as JSON.
        if( (jsonData == null) || ( outServiceStatus == null) || (sectorInfo == null) || (recentEvent == null))
        {
            DebugLog.infoLog(TAG, "end - null - String convert to JSONObject ");
            return false;
        }

        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(jsonData);
            DebugLog.infoLog(TAG, "JsonObject = " + jsonObject.toString(4));
        }
        catch (JSONException e)
        {
            DebugLog.infoLog(TAG, "end - JSONException - String convert to JSONObject ");
            return false;
        }

        // The three groups are read in separate try blocks. A missing or non-integer key stops
        // only its own group: fields set before it keep the new values, and the rest keep what the
        // caller passed in. The method still returns true.
        try
        {
            outServiceStatus.previousServiceState = jsonObject.getInt(PREVIOUS_SERVICE_STATE);
            outServiceStatus.previousNetworkSystem = jsonObject.getInt(PREVIOUS_NETWORK_SYSTEM);
            outServiceStatus.previousCellular = jsonObject.getInt(PREVIOUS_CELLULAR);
            outServiceStatus.latestServiceState = jsonObject.getInt(LATEST_SERVICESTATE);
            outServiceStatus.latestNetworkSystem = jsonObject.getInt(LATEST_NETWORK_SYSTEM);
            outServiceStatus.latestCellular = jsonObject.getInt(LATEST_CELLULAR);
        } catch (JSONException e)
        {
            DebugLog.infoLog(TAG, "JSONException - OutOfServiceStatus");
        }

        try
        {
            sectorInfo.sectorID = jsonObject.getInt(SECTOR_ID);
            sectorInfo.eNodeID = jsonObject.getInt(E_NODE_ID);
            sectorInfo.pci = jsonObject.getInt(PCI);
            sectorInfo.tac = jsonObject.getInt(TAC);
        } catch (JSONException e)
        {
            DebugLog.infoLog(TAG, "JSONException - SectorInfo");
        }

        try
        {
            recentEvent.recentEvent = jsonObject.getInt(RECENT_EVENT);
            // Read as a long because the time is wall-clock milliseconds, which exceed the int
            // range.
            recentEvent.recentEventTime = jsonObject.getLong(RECENT_EVENT_TIME);
        } catch (JSONException e)
        {
            DebugLog.infoLog(TAG, "JSONException - RecentEvent");
        }
        return true;
    }


    /***
     * セクタ情報を更新する。
     * @param context Context
     * @param cellular セルラー情報
     */
    private static void updateSectorInfo(Context context, int cellular)
    {
        DebugLog.debugLog(TAG, "start updateSectorInfo()");

        /*
         ・圏外判定時の値を使う(UtilCommunication.getNetworkInfoを呼ばない)
         */
        SectorInfo sectorInfo = UtilCommunication.getSectorInfo(context, cellular);
        // A null sector from getSectorInfo leaves the stored sector as it was.
        if(sectorInfo != null)
        {
            UtilSharedPreferences.setOutOfServiceSectorInfo(context, sectorInfo);
        }
        DebugLog.debugLog(TAG, "end updateSectorInfo()");
    }
}
