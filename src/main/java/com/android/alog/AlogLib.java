/*
 * Exposes a process-wide singleton front end for enabling, disabling, reading and deleting
 * collected logs. Enable and disable first update the agreement state by querying the app's own
 * AlogProvider content URI, reading a category string and a status from the first row. They then
 * hand off work: below API 26 by starting ServiceStateManagement with an action intent, and from
 * API 26 by broadcasting to ReceiverAlarm or scheduling AlogJobService. Listing, reading and
 * deleting logs require isEnable, which reads the same provider, and are delegated to the
 * LogIOManager singleton. Every public instance method is synchronized on the one instance, so
 * calls are serialized.
 */
package com.android.alog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * AlogLib
 *
 */
public class AlogLib {

    /**
     * ERROR VALUE
     */
    public static final int ERROR_OTHERS = -99;
    /**
     * Return codes of the int-returning methods below: SUCCESS is zero and every failure is
     * negative. This class never returns ERROR_OTHERS or ERROR_CANCEL itself, but read and delete
     * pass LogIOManager's codes through unchanged.
     */
    public static final int ERROR_CANCEL = -3;
    public static final int ERROR_UPDATE = -4;
    public static final int ERROR_BAD_PARAMS = -1;
    public static final int ERROR_BAD_STATE = -2;
    public static final int SUCCESS = 0;

    private static final String TAG = "AlogLib";

    /**
     * Created lazily by getInstantce; because that accessor is static synchronized, two threads
     * cannot create separate instances.
     */
    private static AlogLib mAlogLib;


    /**
     * Private, so getInstantce is the only way to obtain an instance.
     */
    private AlogLib() {

        DebugLog.debugLog(TAG, "AlogLib constructor");

    }

    /**
     * getInstantce
     *
     * @return AlogLib instance
     */
    public synchronized static AlogLib getInstantce() {
        DebugLog.infoLog(TAG, "getInstantce");

        // Created on the first call and reused afterwards; this class never resets it to null.
        if (mAlogLib == null) {
            mAlogLib = new AlogLib();
        }

        return mAlogLib;
    }

    /**
     * enable
     *
     * @param context Context
     * @return enable result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     *         -4:ERROR_UPDATE
     */
    public synchronized int enable(Context context) {

        DebugLog.infoLog(TAG, "enable start");

        // Checks run in a fixed order: null context, then permissions, then stored job IDs. The
        // first failure returns before the provider is queried or anything is started.
        if (context == null) {
            DebugLog.errorLog(TAG, "enable end argument error");
            return ERROR_BAD_PARAMS;
        }

        //Permission Verified Check
        if (!UtilCommon.checkPermission(context)) {
            DebugLog.errorLog(TAG, "enable end permission not granted");
            return ERROR_BAD_STATE;
        }

        //Setting Auto JobID Check
        if (null == DataSetting.getSettingDataIntegerArray(context, "alog_job_id")) {
            // Reached when no job ID array is stored under "alog_job_id". Plain enable takes no
            // parameters, so it depends on IDs already present in settings.
            DebugLog.errorLog(TAG, "enable end job ID num Error");
            return ERROR_BAD_PARAMS;
        }


        // ret holds the agreement outcome and starts at ERROR_UPDATE. result is the value
        // returned; it stays SUCCESS unless the pre-API-26 branch copies ret into it.
        int ret = ERROR_UPDATE;
        int result = SUCCESS;
        boolean success = false;
        Cursor cursor = null;

        // Asks the provider to turn the agreement on. Success requires the first row to carry the
        // agreement category in column 0 and AGREEMENT_SETTING_OK in column 1. An empty cursor,
        // another category or status, or an index error all leave success false.
        cursor = query(context, UtilConstants.PROVIDER_AGREEMENT_ON);
        if (cursor == null) {
            DebugLog.errorLog(TAG, "enable end agreement on failed");
        } else {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING.equals(path)) {
                        if (cursor.getInt(1) == UtilConstants.AGREEMENT_SETTING_OK) {
                            success = true;
                        }
                    }
                }
            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "Cursor CursorIndexOutOfBoundsException");
            } finally {
                // Closing in finally releases the cursor on every path, including the caught index
                // error.
                cursor.close();
            }
            if (success) {
                ret = SUCCESS;
            }
            DebugLog.infoLog(TAG, "enable end SUCCESS");
        }

        // Only below API 26 is the agreement result returned; otherwise SUCCESS
        if (!UtilCommon.isAtLeastO()) {
            // Below API 26 the service is started directly and the caller sees the agreement
            // outcome. For example, a null cursor leaves ret at ERROR_UPDATE, so -4 is returned.
            Intent intent
                    = new Intent(context, ServiceStateManagement.class);
            intent.setAction("com.android.alog.ENABLE");
            context.startService(intent);
            result = ret;
        } else {
            // From API 26 the request goes to ReceiverAlarm as a broadcast, and enable returns
            // SUCCESS even when the agreement update failed.
            Intent enableIntent
                    = new Intent(context, ReceiverAlarm.class);
            enableIntent.setAction("com.android.alog.ENABLE");
            context.sendBroadcast(enableIntent);
        }
        return result;
    }

    /**
     * enableWithConfig
     * Enabled in the settings passed arguments.
     *
     * @param context Context
     * @param param   AlogParameter
     * @return enable result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     *         -4:ERROR_UPDATE
     */
    public synchronized int enableWithConfig(Context context, AlogParameter param) {

        DebugLog.infoLog(TAG, "enableWithConfig start");

        // A null parameter object is rejected with ERROR_BAD_PARAMS before the permission check
        // runs.
        if(context == null || param == null) {
            DebugLog.errorLog(TAG, "enableWithConfig end argument error");
            return ERROR_BAD_PARAMS;
        }

        //Permission Verified Check
        if (!UtilCommon.checkPermission(context)) {
            DebugLog.errorLog(TAG, "enableWithConfig end permission not granted");
            return ERROR_BAD_STATE;
        }

        //Setting Auto JobID Check
        AlogParameter param_check = DataSetting.checkAlogParameter(param);

        // Validation and everything forwarded below use the object returned by
        // DataSetting.checkAlogParameter, not the caller's param. A checked job ID list shorter
        // than SETTING_JOB_ID_NUM rejects the call.
        if (param_check.mJobID.size() < DataSetting.SETTING_JOB_ID_NUM) {
            DebugLog.errorLog(TAG, "enableWithConfig end jobID num error. Please set JobId num 4");
            return ERROR_BAD_PARAMS;
        }


        int ret = ERROR_UPDATE;
        int result = SUCCESS;
        boolean success = false;
        Cursor cursor = null;

        // Check self agreement
        cursor = query(context, UtilConstants.PROVIDER_AGREEMENT_ON);
        // With no cursor, success stays false, so ret remains ERROR_UPDATE.
        if (cursor == null) {
            DebugLog.errorLog(TAG, "enableWithConfig end agreement on failed");
        } else {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING.equals(path)) {
                        if (cursor.getInt(1) == UtilConstants.AGREEMENT_SETTING_OK) {
                            success = true;
                        }
                    }
                }

            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "Cursor CursorIndexOutOfBoundsException");
            } finally {
                cursor.close();
            }
        }
        if (success) {
            ret = SUCCESS;
            DebugLog.infoLog(TAG, "enableWithConfig agreement on SUCCESS");
        }

        // Only below API 26 is the agreement result returned; otherwise SUCCESS
        if (!UtilCommon.isAtLeastO()) {
            // Each checked setting travels as an extra under its settings key, alongside
            // extra_enable_config set to true. The job IDs go as an Integer ArrayList extra.
            Intent intent = new Intent(context, ServiceStateManagement.class);
            intent.setAction("com.android.alog.ENABLE");
            intent.putExtra("extra_enable_config", true);
            intent.putExtra("total_daily_max_log_count", param_check.mTotalDailyMaxLogCount);
            intent.putExtra("total_max_log_count", param_check.mTotalMaxLogCount);
            intent.putIntegerArrayListExtra("alog_job_id", param_check.mJobID);
            intent.putExtra("auto_enable", param_check.mAutoEnableFore);
            intent.putExtra("auto_max_log_count", param_check.mAutoMaxlogcountFore);
            intent.putExtra("auto_max_log_count_api26", param_check.mAutoMaxlogcountForeAPI26);
            intent.putExtra("auto_rate_restrict", param_check.mAutoRateFore);
            intent.putExtra("auto_enable_bg", param_check.mAutoEnableBack);
            intent.putExtra("auto_max_log_count_bg", param_check.mAutoMaxlogcountBack);
            intent.putExtra("auto_max_log_count_bg_api26", param_check.mAutoMaxlogcountBackAPI26);
            intent.putExtra("auto_rate_restrict_bg", param_check.mAutoRateBack);
            intent.putExtra("auto_collection_span", param_check.mAutoSpan);
            intent.putExtra("auto_collection_span_api26", param_check.mAutoSpanAPI26);
            intent.putExtra("auto_wifi_restrict", param_check.mAutoWifiRestrict);
            intent.putExtra("bl_enable", param_check.mBacklightEnableFore);
            intent.putExtra("bl_max_log_count", param_check.mBacklightMaxlogcountFore);
            intent.putExtra("bl_rate_restrict", param_check.mBacklightRateFore);
            intent.putExtra("bl_collection_span", param_check.mBacklightSpanFore);
            intent.putExtra("bl_enable_bg", param_check.mBacklightEnableBack);
            intent.putExtra("bl_max_log_count_bg", param_check.mBacklightMaxlogcountBack);
            intent.putExtra("bl_rate_restrict_bg", param_check.mBacklightRateBack);
            intent.putExtra("bl_collection_span_bg", param_check.mBacklightSpanBack);
            intent.putExtra("bl_wifi_restrict", param_check.mBacklightWifiRestrict);
            intent.putExtra("manual_enable", param_check.mManualEnableFore);
            intent.putExtra("manual_max_log_count", param_check.mManualMaxlogcountFore);
            intent.putExtra("manual_rate_restrict", param_check.mManualRateFore);
            intent.putExtra("manual_collection_span", param_check.mManualSpanFore);
            intent.putExtra("manual_enable_bg", param_check.mManualEnableBack);
            intent.putExtra("manual_max_log_count_bg", param_check.mManualMaxlogcountBack);
            intent.putExtra("manual_rate_restrict_bg", param_check.mManualRateBack);
            intent.putExtra("manual_collection_span_bg", param_check.mManualSpanBack);
            intent.putExtra("manual_wifi_restrict", param_check.mManualWifiRestrict);
            intent.putExtra("passive_enable", param_check.mPassiveEnable);
            intent.putExtra("passive_max_log_count", param_check.mPassiveMaxlogcount);
            intent.putExtra("passive_max_continuous_count_key", param_check.mPassiveMaxContinuousCount);
            intent.putExtra("passive_rate_restrict", param_check.mPassiveRate);
            intent.putExtra("passive_receive_count", param_check.mPassiveReceiveCount);
            intent.putExtra("passive_provider_nongps_rate", param_check.mPassiveProviderNonGpsRate);
            intent.putExtra("out_of_service_enable", param_check.mOutOfServiceEnable);
            intent.putExtra("out_of_service_max_log_count", param_check.mOutOfServiceMaxLogCount);
            intent.putExtra("out_of_service_max_simple_log_count", param_check.mOutOfServiceMaxSimpleLogCount);
            // A refused start that throws IllegalStateException or SecurityException is only
            // logged. The returned result still reflects the agreement outcome.
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                DebugLog.debugLog(TAG, "startService() IllegalStateException");
            } catch (SecurityException e) {
                DebugLog.debugLog(TAG, "startService() SecurityException");
            }
            result = ret;
        } else {
            // From API 26 the checked parameters go to AlogJobService.scheduleEnable with the
            // enable-with-config action. SUCCESS is returned regardless of the agreement outcome.
            AlogJobService.scheduleEnable(context, UtilConstants.ALOG_ACTION_ENABLE_WITH_CONFIG, param_check);
        }

        DebugLog.infoLog(TAG, "enableWithConfig end ret = " + result);
        return result;
    }

    /**
     * disable
     *
     * @param context Context
     * @return disable result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -4:ERROR_UPDATE
     */
    public synchronized int disable(Context context) {

        DebugLog.infoLog(TAG, "disable start");

        if (context == null) {
            DebugLog.errorLog(TAG, "disable end argument error");
            return ERROR_BAD_PARAMS;
        }

        //cancel all Logging.
        LogIOManager.getLogIOManager().cancel();


        // Logging was cancelled just above, before the agreement is switched off, so the cancel
        // happens even when the provider query below fails. ret starts at ERROR_UPDATE and becomes
        // SUCCESS only on a confirmed agreement-off row.
        int ret = ERROR_UPDATE;
        boolean success = false;
        Cursor cursor = null;

        // Applies the same first-row check as enable, against the agreement-off path.
        cursor = query(context, UtilConstants.PROVIDER_AGREEMENT_OFF);
        if (cursor == null) {
            DebugLog.errorLog(TAG, "disable end agreement off failed");
        } else {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING.equals(path)) {
                        if (cursor.getInt(1) == UtilConstants.AGREEMENT_SETTING_OK) {
                            success = true;
                        }
                    }
                }

            } catch (CursorIndexOutOfBoundsException e) {
                DebugLog.errorLog(TAG, "Cursor CursorIndexOutOfBoundsException");
            } finally {
                cursor.close();
            }

            if (success) {
                ret = SUCCESS;
                DebugLog.infoLog(TAG, "disable agreement off SUCCESS");
            }
        }

        // A DISABLE intent is sent only below API 26; from API 26 nothing is started here. On
        // every API level the agreement-off outcome is returned, unlike enable.
        if (!UtilCommon.isAtLeastO()) {
            Intent intent = new Intent(context, ServiceStateManagement.class);
            intent.setAction("com.android.alog.DISABLE");
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                DebugLog.debugLog(TAG, "startService() IllegalStateException");
            } catch (SecurityException e) {
                DebugLog.debugLog(TAG, "startService() SecurityException");
            }
        }

        DebugLog.infoLog(TAG, "disable end ret = " + ret);
        return ret;
    }

    /**
     * getLogList
     *
     * @param context Context
     * @return List<String> idList
     */
    public synchronized List<String> getLogList(Context context) {

        DebugLog.infoLog(TAG, "getLogList start");

        //argument error
        if(context == null){
            DebugLog.errorLog(TAG, "getLogList end argument error");
            return null;
        }

        //checkEnable
        if(!isEnable(context)){
            DebugLog.errorLog(TAG, "getLogList end AlogLib DISABLE");
            return null;
        }

        // Reached only with a non-null context and an enabled state; both failures above return
        // null rather than an empty list. LogIOManager's list is returned unchanged.
        List<String> idList = LogIOManager.getLogIOManager().getLogList(context);

        DebugLog.infoLog(TAG, "getLogList end");

        return idList;
    }

    /**
     * read
     *
     * @param context Context
     * @param listener ReadResultListener
     * @return read result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     */
    public synchronized int read(Context context, ReadResultListener listener) {
        DebugLog.infoLog(TAG, "read all start");

        // Passes a null ID list; how null is treated is up to LogIOManager.read. Calling the
        // synchronized overload is safe here because Java monitors are reentrant.
        int ret = read(context, listener, null);

        DebugLog.infoLog(TAG, "read all end ret:" + ret);
        return ret;
    }

    /**
     * read
     *
     * @param context Context
     * @param listener ReadResultListener
     * @param idList IDList
     * @return read result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     */
    public synchronized int read(Context context,
                                 ReadResultListener listener, List<String> idList) {

        DebugLog.infoLog(TAG, "read IDList start");

        //argument error
        if(context == null || listener == null){
            DebugLog.errorLog(TAG, "read end argument error");
            return ERROR_BAD_PARAMS;
        }

        //checkEnable
        if(!isEnable(context)){
            DebugLog.errorLog(TAG, "read end AlogLib DISABLE");
            return ERROR_BAD_STATE;
        }

        // The listener and ID list are handed to LogIOManager together with the fixed "alogtable"
        // argument. Its int result is returned as is.
        int ret = LogIOManager.getLogIOManager().read(context,
                listener, idList, "alogtable");

        DebugLog.infoLog(TAG, "read IDList end ret:" + ret);

        return ret;
    }

    /**
     * delete
     *
     * @param context  Context
     * @param listener DeleteResultListener
     * @return delete result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     */
    public synchronized int delete(Context context,
                                   DeleteResultListener listener) {

        DebugLog.infoLog(TAG, "delete all");

        // Passes a null ID list to the overload below; how null is treated is up to
        // LogIOManager.delete.
        int ret = delete(context, listener, null);

        DebugLog.infoLog(TAG, "delete all end ret:" + ret);
        return ret;
    }

    /**
     * delete
     *
     * @param context  Context
     * @param listener DeleteResultListener
     * @param idList  IdList
     * @return delete result
     *         0:SUCCESS
     *         -1:ERROR_BAD_PARAMS
     *         -2:ERROR_BAD_STATE
     */
    public synchronized int delete(Context context,
                                   DeleteResultListener listener, List<String> idList) {

        DebugLog.infoLog(TAG, "delete");

        //argument error
        if(context == null){
            DebugLog.errorLog(TAG, "delete end argument error");
            return ERROR_BAD_PARAMS;
        }

        //checkEnable
        if(!isEnable(context)){
            DebugLog.errorLog(TAG, "delete end AlogLib DISABLE");
            return ERROR_BAD_STATE;
        }

        // Only the context is checked here; listener and idList are passed to LogIOManager as
        // given, with REQUEST_DELETE_READ as the request kind.
        int ret = LogIOManager.getLogIOManager().delete(context, listener, idList, LogIOManagerBase.REQUEST_DELETE_READ);

        DebugLog.infoLog(TAG, "delete end ret:" + ret);

        return ret;
    }

    /**
     * cancel
     *
     * @param context  Context
     */
    public synchronized void cancel(Context context) {
        DebugLog.infoLog(TAG, "cancel start");

        // Calls activeCancel on LogIOManager, a different call from the cancel that disable makes.
        // No argument checks are done, so a null context is accepted.
        LogIOManager.getLogIOManager().activeCancel();

        DebugLog.infoLog(TAG, "cancel end");
    }

    /**
     * loggingConnection
     *
     * @param context  Context
     * @param  logType  Log colleting type between external API and LogConnect
     *      1200 Log collecting type : start manual log collecting
     */
    public synchronized void loggingConnection(Context context, int logType){
        DebugLog.infoLog(TAG, "loggingConnection start");

        // The method returns nothing, so each early return below is visible only in the log.
        if (context == null){
            DebugLog.errorLog(TAG, "loggingConnection end argument error");
            return;
        }

        //Permission Verified Check
        if (!UtilCommon.checkPermission(context)) {
            DebugLog.errorLog(TAG, "loggingConnection end permission not granted");
            return;
        }

        if (!isEnable(context)) {
            DebugLog.errorLog(TAG, "loggingConnection end AlogLib DISABLE");
            return;
        }

        // Types in the V2 manual range are shifted by COLLECTION_TYPE_MANUAL_CONVERT_FROM_OLD
        // before the range check. A value v between COLLECTION_TYPE_MANUAL_MIN_LOG_V2 and
        // COLLECTION_TYPE_MANUAL_MAX_LOG_V2 becomes v plus that offset.
        if (UtilConstants.COLLECTION_TYPE_MANUAL_MIN_LOG_V2 <= logType && logType <= UtilConstants.COLLECTION_TYPE_MANUAL_MAX_LOG_V2) {
            DebugLog.debugLog(TAG, "loggingConnection logType V2 add 200 value");
            logType += UtilConstants.COLLECTION_TYPE_MANUAL_CONVERT_FROM_OLD;
            DebugLog.infoLog(TAG, "logType Change : " + logType);
        }

        //Check Log Type
        if (UtilConstants.COLLECTION_TYPE_MANUAL_MIN > logType
                || UtilConstants.COLLECTION_TYPE_MANUAL_MAX < logType) {
            // Any type still outside COLLECTION_TYPE_MANUAL_MIN to COLLECTION_TYPE_MANUAL_MAX,
            // including one the V2 shift moved past the maximum, falls back to
            // COLLECTION_TYPE_MANUAL instead of failing.
            DebugLog.infoLog(TAG, "loggingConnection logtype error set default value");
            logType = UtilConstants.COLLECTION_TYPE_MANUAL;
        }

        // The resolved type is delivered as the log_type extra: to the service below API 26, and
        // as a broadcast to ReceiverAlarm from API 26.
        if (!UtilCommon.isAtLeastO()) {
            Intent intent
                    = new Intent(context, ServiceStateManagement.class);
            intent.setAction("com.android.alog.alog_collection_manual");
            intent.putExtra("log_type", logType);
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                DebugLog.debugLog(TAG, "startService() IllegalStateException");
            } catch (SecurityException e) {
                DebugLog.debugLog(TAG, "startService() SecurityException");
            }
        } else {
            Intent manualIntent
                    = new Intent(context, ReceiverAlarm.class);
            manualIntent.setAction("com.android.alog.alog_collection_manual");
            manualIntent.putExtra("log_type", logType);
            context.sendBroadcast(manualIntent);
        }

        DebugLog.infoLog(TAG, "loggingConnection end");

    }


    /**
     * CheckPermission
     *
     * @param context  Context
     * @return permissions array list Missing permissions
     */
    public synchronized String[] checkPermission(Context context) {
        DebugLog.infoLog(TAG, "checkPermission start");

        if (context == null) {
            DebugLog.errorLog(TAG, "checkPermission end argument error");
            return null;
        }

        // Returns the entries of UtilCommon.getPermissionList() that getMissingPermissions
        // reports; a null context yields null instead.
        String[] missingPermissions = UtilCommon.getMissingPermissions(context, UtilCommon.getPermissionList());

        DebugLog.infoLog(TAG, "checkPermission end");
        return missingPermissions;
    }

    /**
     * CheckEnable
     *
     * @param context  Context
     * @return Enable/Disable ( true/false)
     */
    public synchronized boolean isEnable(Context context) {
        DebugLog.infoLog(TAG, "isEnable start");

        if (context == null) {
            DebugLog.errorLog(TAG, "isEnable end argument error");
            return false;
        }
        boolean isEnable = false;
        Cursor cursor = null;

        // Reads the current agreement through the GET path. Only a first row whose column 0 is the
        // agreement category and whose column 1 equals 1 counts as enabled. A null or empty
        // cursor, or an index error, yields false.
        cursor = query(context, UtilConstants.PROVIDER_AGREEMENT_GET);
        if (cursor == null) {
            DebugLog.errorLog(TAG, "isEnable end query Cursor is null");
            return isEnable;
        }

        try {
            if (cursor.moveToFirst()) {
                String setting = cursor.getString(0);
                if (UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING.equals(setting)) {
                    if (cursor.getInt(1) == 1) {
                        isEnable = true;
                    }
                }
            }

        } catch (CursorIndexOutOfBoundsException e) {
            DebugLog.errorLog(TAG, "Cursor CursorIndexOutOfBoundsException");
        } finally {
            cursor.close();

        }

        DebugLog.infoLog(TAG, "isEnable end ret = " + isEnable);

        return isEnable;
    }


    private Cursor query(Context context, String path) {

        DebugLog.debugLog(TAG, "query start");

        Cursor cursor = null;

        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            DebugLog.errorLog(TAG, "query end getPackageName error");
            return cursor;
        }

        Uri uri = Uri.parse("content://" + packageName + ".AlogProvider/" +
                UtilConstants.PROVIDER_CATEGORY_AGREEMENT_SETTING + "/" + path);

        DebugLog.debugLog(TAG, "URI:" + uri.toString());

        ContentResolver contentResolver = context.getContentResolver();
        cursor = contentResolver.query(uri, null, null, null, null);

        DebugLog.debugLog(TAG, "query end");

        return cursor;
    }

    /**
     * ReadResultListener Interface
     */
    public interface ReadResultListener {

        /**
         * Implemented by callers of read; the instance is passed to LogIOManager.read and receives
         * a result code with the read logs.
         */
        void onRead(int result, AlogReadLogs readResult);

    }

    /**
     * DeleteResultListener Interface
     */
    public interface DeleteResultListener {

        /**
         * Implemented by callers of delete; the instance is passed to LogIOManager.delete and
         * receives a result code with an ID list.
         */
        void onDelete(int result, List<String> idList);

    }
}
