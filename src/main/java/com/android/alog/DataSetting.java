/*
 * Builds the logging component's tuning parameters and carries them between the forms they are
 * stored in. readSettingFile adopts a set saved in SharedPreferences. When none is saved, it looks
 * up each integer and the job-ID array as app resources by key name, clamping each value into a
 * min..max window and falling back to a default. checkAlogParameter applies the same windows to an
 * existing set, and createAlogParameter reads a set from Intent extras. createExtras and
 * getAlogParam write and read matching keys in a PersistableBundle for a job, and static helpers
 * decide from a set whether out-of-service logging may run and whether the service must stay
 * resident.
 */
package com.android.alog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * setting data.
 */
class DataSetting {

    /**
     * Log tag passed to every DebugLog call in this class, so all of its messages can be filtered
     * under one name.
     */
    private final static String TAG = "DataSetting";

    /**
     * json key temporary log.
     */
    final static String SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY = "total_daily_max_log_count";

    /**
     * json key temporary log.
     */
    final static String SETTING_TOTAL_MAX_LOG_COUNT_KEY = "total_max_log_count";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_ENABLE_KEY = "auto_enable";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_MAX_LOG_COUNT_KEY = "auto_max_log_count";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_MAX_LOG_COUNT_API26_KEY = "auto_max_log_count_api26";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_RATE_RESTRICT_KEY = "auto_rate_restrict";

    /**
     * json key automatically log in background.
     */
    final static String SETTING_AUTO_ENABLE_BG_KEY = "auto_enable_bg";

    /**
     * json key automatically log in background.
     */
    final static String SETTING_AUTO_MAX_LOG_COUNT_BG_KEY = "auto_max_log_count_bg";

    /**
     * json key automatically log in background.
     */
    final static String SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY = "auto_max_log_count_bg_api26";

    /**
     * json key automatically log in background.
     */
    final static String SETTING_AUTO_RATE_RESTRICT_BG_KEY = "auto_rate_restrict_bg";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_COLLECTION_SPAN_KEY = "auto_collection_span";

    /**
     * json key automatically log.
     */
    final static String SETTING_AUTO_COLLECTION_SPAN_API26_KEY = "auto_collection_span_api26";

    /**
     * json key wifi restrict.
     */
    final static String SETTING_AUTO_WIFI_RESTRICT_KEY = "auto_wifi_restrict";

    /**
     * json key backlight log.
     */
    final static String SETTING_BL_ENABLE_KEY = "bl_enable";

    /**
     * json key backlight log.
     */
    final static String SETTING_BL_MAX_LOG_COUNT_KEY = "bl_max_log_count";

    /**
     * json key backlight log.
     */
    final static String SETTING_BL_RATE_RESTRICT_KEY = "bl_rate_restrict";

    /**
     * json key backlight log.
     */
    final static String SETTING_BL_COLLECTION_SPAN_KEY = "bl_collection_span";

    /**
     * json key backlight log in background.
     */
    final static String SETTING_BL_ENABLE_BG_KEY = "bl_enable_bg";

    /**
     * json key backlight log in background.
     */
    final static String SETTING_BL_MAX_LOG_COUNT_BG_KEY = "bl_max_log_count_bg";

    /**
     * json key backlight log in background.
     */
    final static String SETTING_BL_RATE_RESTRICT_BG_KEY = "bl_rate_restrict_bg";

    /**
     * json key backlight log in background.
     */
    final static String SETTING_BL_COLLECTION_SPAN_BG_KEY = "bl_collection_span_bg";

    /**
     * json key wifi state loin backlight Log.
     */
    final static String SETTING_BL_WIFI_RESTRICT_KEY = "bl_wifi_restrict";

    /**
     * json key manual log.
     */
    final static String SETTING_MANUAL_ENABLE_KEY = "manual_enable";

    /**
     * json key manual log.
     */
    final static String SETTING_MANUAL_MAX_LOG_COUNT_KEY = "manual_max_log_count";

    /**
     * json key manual log.
     */
    final static String SETTING_MANUAL_RATE_RESTRICT_KEY = "manual_rate_restrict";

    /**
     * json key manual log.
     */
    final static String SETTING_MANUAL_COLLECTION_SPAN_KEY = "manual_collection_span";

    /**
     * json key manual log in background.
     */
    final static String SETTING_MANUAL_ENABLE_BG_KEY = "manual_enable_bg";

    /**
     * json key manual log in background.
     */
    final static String SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY = "manual_max_log_count_bg";

    /**
     * json key manual log in background.
     */
    final static String SETTING_MANUAL_RATE_RESTRICT_BG_KEY = "manual_rate_restrict_bg";

    /**
     * json key manual log in background.
     */
    final static String SETTING_MANUAL_COLLECTION_SPAN_BG_KEY = "manual_collection_span_bg";

    /**
     * json key wifi state loin manual Log.
     */
    final static String SETTING_MANUAL_WIFI_RESTRICT_KEY = "manual_wifi_restrict";

    /**
     * json key passive log.
     */
    final static String SETTING_PASSIVE_ENABLE_KEY = "passive_enable";

    /**
     * json key passive log.
     */
    final static String SETTING_PASSIVE_MAX_LOG_COUNT_KEY = "passive_max_log_count";

    /**
     * json key passive log.
     */
    final static String SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY = "passive_max_continuous_count_key";

    /**
     * json key passive log.
     */
    final static String SETTING_PASSIVE_RATE_RESTRICT_KEY = "passive_rate_restrict";

    /**
     * json key passive log.
     */
    final static String SETTING_PASSIVE_RECEIVE_COUNT_KEY = "passive_receive_count";

    /**
     * jons key passive Log.
     */
    final static String SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY = "passive_provider_nongps_rate";

    /**
     * json key out of service log.
     */
    final static String SETTING_OUT_OF_SERVICE_ENABLE_KEY = "out_of_service_enable";

    /**
     * json key out of service log.
     */
    final static String SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY = "out_of_service_max_log_count";


    /**
     * json key out of service log.
     */
    final static String SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY = "out_of_service_max_simple_log_count";


    /**
     * SharedPreferences key total daily max log count.
     */
    final static String SETTING_DAILY_MAX_LOG_COUNT = "daily_max_log_count";

    /**
     * SharedPreferences key total max log count.
     */
    final static String SETTING_MAX_LOG_COUNT = "max_log_count";

    /**
     * SharedPreferences key collection time.
     */
    final static String SETTING_COLLECTION_SPAN = "collection_span";

    /**
     * SharedPreferences key rate restrict.
     */
    final static String SETTING_RATE_RESTRICT = "rate_restrict";

    /**
     * SharedPreferences key daily backlight log count.
     */
    final static String SETTING_DAILY_MAX_LOG_COUNT_BACKLIGHT = "daily_max_bl_log_count";

    /**
     * SharedPreferences key backlight collection time.
     */
    final static String SETTING_COLLECTION_BACKLIGHT_SPAN = "collection_bl_span";

    /**
     * SharedPreferences key backlight restrict.
     */
    final static String SETTING_RATE_BACKLIGHT_RESTRICT = "rate_bl_restrict";


    /**
     * maximum number of sending call.
     */
    private final static int SETTING_MAX_SEND_LOG_COUNT = 1000;

    /**
     * required number of job IDs.
     */
    final static int SETTING_JOB_ID_NUM = 4;

    /**
     * job ID.
     */
    final static String SETTING_ALOG_JOB_ID = "alog_job_id";

    /**
     * TOTAL_DAILY_MAX_LOG_COUNT.
     */
    private final static int SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MIN = 1;

    /**
     * TOTAL_DAILY_MAX_LOG_COUNT.
     */
    private final static int SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MAX = 1500;

    /**
     * TOTAL_DAILY_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_TOTAL_DAILY_MAX_LOG_COUNT_DEFAULT = 100;

    /**
     * TOTAL_MAX_LOG_COUNT.
     */
    private final static int SETTING_TOTAL_MAX_LOG_COUNT_MIN = 1;

    /**
     * TOTAL_MAX_LOG_COUNT.
     */
    private final static int SETTING_TOTAL_MAX_LOG_COUNT_MAX = 1500;

    /**
     * TOTAL_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_TOTAL_MAX_LOG_COUNT_DEFAULT = 20;

    /**
     * AUTO_ENABLE_KEY.
     */
    private final static int SETTING_AUTO_ENABLE_MIN = 0;

    /**
     * AUTO_ENABLE_KEY.
     */
    private final static int SETTING_AUTO_ENABLE_MAX = 1;

    /**
     * AUTO_ENABLE_KEY DEFAULT.
     */
    final static int SETTING_AUTO_ENABLE_DEFAULT = 1;

    /**
     * AUTO_MAX_LOG_COUNT.
     */
    private final static int SETTING_AUTO_MAX_LOG_COUNT_MIN = 0;

    /**
     * AUTO_MAX_LOG_COUNT.
     */
    private final static int SETTING_AUTO_MAX_LOG_COUNT_MAX = 1500;

    /**
     * AUTO_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_AUTO_MAX_LOG_COUNT_DEFAULT = 10;

    /**
     * AUTO_RATE_RESTRICT.
     */
    private final static int SETTING_AUTO_RATE_RESTRICT_MIN = 0;

    /**
     * AUTO_RATE_RESTRICT.
     */
    private final static int SETTING_AUTO_RATE_RESTRICT_MAX = 100;

    /**
     * AUTO_RATE_RESTRICT DEFAULT.
     */
    final static int SETTING_AUTO_RATE_RESTRICT_DEFAULT = 0;

    /**
     * AUTO_ENABLE_BG.
     */
    private final static int SETTING_AUTO_ENABLE_BG_MIN = 0;

    /**
     * AUTO_ENABLE_BG.
     */
    private final static int SETTING_AUTO_ENABLE_BG_MAX = 1;

    /**
     * AUTO_ENABLE_BG DEFAULT.
     */
    final static int SETTING_AUTO_ENABLE_BG_DEFAULT = 0;

    /**
     * AUTO_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_AUTO_MAX_LOG_COUNT_BG_MIN = 0;

    /**
     * AUTO_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_AUTO_MAX_LOG_COUNT_BG_MAX = 1500;

    /**
     * AUTO_MAX_LOG_COUNT_BG DEFAULT.
     */
    final static int SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT = 0;

    /**
     * AUTO_RATE_RESTRICT_BG.
     */
    private final static int SETTING_AUTO_RATE_RESTRICT_BG_MIN = 0;

    /**
     * AUTO_RATE_RESTRICT_BG.
     */
    private final static int SETTING_AUTO_RATE_RESTRICT_BG_MAX = 100;

    /**
     * AUTO_RATE_RESTRICT_BG DEFAULT.
     */
    final static int SETTING_AUTO_RATE_RESTRICT_BG_DEFAULT = 0;

    /**
     * AUTO_COLLECTION_SPAN.
     */
    private final static int SETTING_AUTO_COLLECTION_SPAN_MIN = 60;

    /**
     * AUTO_COLLECTION_SPAN.
     */
    private final static int SETTING_AUTO_COLLECTION_SPAN_MAX = 80000;

    /**
     * AUTO_COLLECTION_SPAN DEFAULT.
     */
    final static int SETTING_AUTO_COLLECTION_SPAN_DEFAULT = 1800;

    /**
     * AUTO_WIFI_RESTRICT.
     */
    private final static int SETTING_AUTO_WIFI_RESTRICT_MIN = 0;

    /**
     * AUTO_WIFI_RESTRICT.
     */
    private final static int SETTING_AUTO_WIFI_RESTRICT_MAX = 100;

    /**
     * AUTO_WIFI_RESTRICT DEFAULT.
     */
    final static int SETTING_AUTO_WIFI_RESTRICT_DEFAULT = 50;

    /**
     * BL_ENABLE.
     */
    private final static int SETTING_BL_ENABLE_MIN = 0;

    /**
     * BL_ENABLE.
     */
    private final static int SETTING_BL_ENABLE_MAX = 1;

    /**
     * BL_ENABLE DEFAULT.
     */
    final static int SETTING_BL_ENABLE_DEFAULT = 0;

    /**
     * BL_MAX_LOG_COUNT.
     */
    private final static int SETTING_BL_MAX_LOG_COUNT_MIN = 0;

    /**
     * BL_MAX_LOG_COUNT.
     */
    private final static int SETTING_BL_MAX_LOG_COUNT_MAX = 1500;

    /**
     * BL_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_BL_MAX_LOG_COUNT_DEFAULT = 0;

    /**
     * BL_RATE_RESTRICT.
     */
    private final static int SETTING_BL_RATE_RESTRICT_MIN = 0;

    /**
     * BL_RATE_RESTRICT.
     */
    private final static int SETTING_BL_RATE_RESTRICT_MAX = 100;

    /**
     * BL_RATE_RESTRICT DEFAULT.
     */
    final static int SETTING_BL_RATE_RESTRICT_DEFAULT = 0;

    /**
     * BL_COLLECTION_SPAN.
     */
    private final static int SETTING_BL_COLLECTION_SPAN_MIN = 60;

    /**
     * BL_COLLECTION_SPAN.
     */
    private final static int SETTING_BL_COLLECTION_SPAN_MAX = 80000;

    /**
     * BL_COLLECTION_SPAN DEFAULT.
     */
    final static int SETTING_BL_COLLECTION_SPAN_DEFAULT = 60;

    /**
     * BL_ENABLE_BG.
     */
    private final static int SETTING_BL_ENABLE_BG_MIN = 0;

    /**
     * BL_ENABLE_BG.
     */
    private final static int SETTING_BL_ENABLE_BG_MAX = 1;

    /**
     * BL_ENABLE_BG DEFAULT.
     */
    final static int SETTING_BL_ENABLE_BG_DEFAULT = 0;

    /**
     * BL_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_BL_MAX_LOG_COUNT_BG_MIN = 0;

    /**
     * BL_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_BL_MAX_LOG_COUNT_BG_MAX = 1500;

    /**
     * BL_MAX_LOG_COUNT_BG DEFAULT.
     */
    final static int SETTING_BL_MAX_LOG_COUNT_BG_DEFAULT = 0;

    /**
     * BL_RATE_RESTRICT_BG.
     */
    private final static int SETTING_BL_RATE_RESTRICT_BG_MIN = 0;

    /**
     * BL_RATE_RESTRICT_BG.
     */
    private final static int SETTING_BL_RATE_RESTRICT_BG_MAX = 100;

    /**
     * BL_RATE_RESTRICT_BG DEFAULT.
     */
    final static int SETTING_BL_RATE_RESTRICT_BG_DEFAULT = 0;

    /**
     * BL_COLLECTION_SPAN_BG.
     */
    private final static int SETTING_BL_COLLECTION_SPAN_BG_MIN = 60;

    /**
     * BL_COLLECTION_SPAN_BG.
     */
    private final static int SETTING_BL_COLLECTION_SPAN_BG_MAX = 80000;

    /**
     * BL_COLLECTION_SPAN_BG DEFAULT.
     */
    final static int SETTING_BL_COLLECTION_SPAN_BG_DEFAULT = 60;

    /**
     * BL_WIFI_RESTRICT.
     */
    private final static int SETTING_BL_WIFI_RESTRICT_MIN = 0;

    /**
     * BL_WIFI_RESTRICT.
     */
    private final static int SETTING_BL_WIFI_RESTRICT_MAX = 100;

    /**
     * BL_WIFI_RESTRICT DEFAULT.
     */
    final static int SETTING_BL_WIFI_RESTRICT_DEFAULT = 50;

    /**
     * MANUAL_ENABLE.
     */
    private final static int SETTING_MANUAL_ENABLE_MIN = 0;

    /**
     * MANUAL_ENABLE.
     */
    private final static int SETTING_MANUAL_ENABLE_MAX = 1;

    /**
     * MANUAL_ENABLE DEFAULT.
     */
    final static int SETTING_MANUAL_ENABLE_DEFAULT = 0;

    /**
     * MANUAL_MAX_LOG_COUNT.
     */
    private final static int SETTING_MANUAL_MAX_LOG_COUNT_MIN = 0;

    /**
     * MANUAL_MAX_LOG_COUNT.
     */
    private final static int SETTING_MANUAL_MAX_LOG_COUNT_MAX = 1500;

    /**
     * MANUAL_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_MANUAL_MAX_LOG_COUNT_DEFAULT = 0;

    /**
     * MANUAL_RATE_RESTRICT.
     */
    private final static int SETTING_MANUAL_RATE_RESTRICT_MIN = 0;

    /**
     * MANUAL_RATE_RESTRICT.
     */
    private final static int SETTING_MANUAL_RATE_RESTRICT_MAX = 100;

    /**
     * MANUAL_RATE_RESTRICT DEFAULT.
     */
    final static int SETTING_MANUAL_RATE_RESTRICT_DEFAULT = 0;

    /**
     * MANUAL_COLLECTION_SPAN.
     */
    private final static int SETTING_MANUAL_COLLECTION_SPAN_MIN = 60;

    /**
     * MANUAL_COLLECTION_SPAN.
     */
    private final static int SETTING_MANUAL_COLLECTION_SPAN_MAX = 80000;

    /**
     * MANUAL_COLLECTION_SPAN DEFAULT.
     */
    final static int SETTING_MANUAL_COLLECTION_SPAN_DEFAULT = 60;

    /**
     * MANUAL_ENABLE_BG.
     */
    private final static int SETTING_MANUAL_ENABLE_BG_MIN = 0;

    /**
     * MANUAL_ENABLE_BG.
     */
    private final static int SETTING_MANUAL_ENABLE_BG_MAX = 1;

    /**
     * MANUAL_ENABLE_BG DEFAULT.
     */
    final static int SETTING_MANUAL_ENABLE_BG_DEFAULT = 0;

    /**
     * MANUAL_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_MANUAL_MAX_LOG_COUNT_BG_MIN = 0;

    /**
     * MANUAL_MAX_LOG_COUNT_BG.
     */
    private final static int SETTING_MANUAL_MAX_LOG_COUNT_BG_MAX = 1500;

    /**
     * MANUAL_MAX_LOG_COUNT_BG DEFAULT.
     */
    final static int SETTING_MANUAL_MAX_LOG_COUNT_BG_DEFAULT = 0;

    /**
     * MANUAL_RATE_RESTRICT_BG.
     */
    private final static int SETTING_MANUAL_RATE_RESTRICT_BG_MIN = 0;

    /**
     * MANUAL_RATE_RESTRICT_BG.
     */
    private final static int SETTING_MANUAL_RATE_RESTRICT_BG_MAX = 100;

    /**
     * MANUAL_RATE_RESTRICT_BG DEFAULT.
     */
    final static int SETTING_MANUAL_RATE_RESTRICT_BG_DEFAULT = 0;

    /**
     * MANUAL_COLLECTION_SPAN_BG.
     */
    private final static int SETTING_MANUAL_COLLECTION_SPAN_BG_MIN = 60;

    /**
     * MANUAL_COLLECTION_SPAN_BG.
     */
    private final static int SETTING_MANUAL_COLLECTION_SPAN_BG_MAX = 80000;

    /**
     * MANUAL_COLLECTION_SPAN_BG DEFAULT.
     */
    final static int SETTING_MANUAL_COLLECTION_SPAN_BG_DEFAULT = 60;

    /**
     * MANUAL_WIFI_RESTRICT.
     */
    private final static int SETTING_MANUAL_WIFI_RESTRICT_MIN = 0;

    /**
     * MANUAL_WIFI_RESTRICT.
     */
    private final static int SETTING_MANUAL_WIFI_RESTRICT_MAX = 100;

    /**
     * MANUAL_WIFI_RESTRICT DEFAULT.
     */
    final static int SETTING_MANUAL_WIFI_RESTRICT_DEFAULT = 50;

    /**
     * PASSIVE_ENABLE.
     */
    private final static int SETTING_PASSIVE_ENABLE_MIN = 0;

    /**
     * PASSIVE_ENABLE.
     */
    private final static int SETTING_PASSIVE_ENABLE_MAX = 1;

    /**
     * PASSIVE_ENABLE DEFAULT.
     */
    final static int SETTING_PASSIVE_ENABLE_DEFAULT = 0;

    /**
     * PASSIVE_MAX_LOG_COUNT.
     */
    private final static int SETTING_PASSIVE_MAX_LOG_COUNT_MIN = 0;

    /**
     * PASSIVE_MAX_LOG_COUNT.
     */
    private final static int SETTING_PASSIVE_MAX_LOG_COUNT_MAX = 1500;

    /**
     * PASSIVE_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_PASSIVE_MAX_LOG_COUNT_DEFAULT = 0;

    /**
     * PASSIVE_MAX_CONTINUOUS_COUNT.
     */
    private final static int SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MIN = 1;

    /**
     * PASSIVE_MAX_CONTINUOUS_COUNT.
     */
    private final static int SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MAX = 3;

    /**
     * PASSIVE_MAX_CONTINUOUS_COUNT DEFAULT.
     */
    final static int SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_DEFAULT = 2;

    /**
     * PASSIVE_RATE_RESTRICT.
     */
    private final static int SETTING_PASSIVE_RATE_RESTRICT_MIN = 0;

    /**
     * PASSIVE_RATE_RESTRICT.
     */
    private final static int SETTING_PASSIVE_RATE_RESTRICT_MAX = 100;

    /**
     * PASSIVE_RATE_RESTRICT DEFAULT.
     */
    final static int SETTING_PASSIVE_RATE_RESTRICT_DEFAULT = 0;

    /**
     * PASSIVE_RECEIVE_COUNT.
     */
    private final static int SETTING_PASSIVE_RECEIVE_COUNT_MIN = 1;

    /**
     * PASSIVE_RECEIVE_COUNT.
     */
    private final static int SETTING_PASSIVE_RECEIVE_COUNT_MAX = 3;

    /**
     * PASSIVE_RECEIVE_COUNT DEFAULT.
     */
    final static int SETTING_PASSIVE_RECEIVE_COUNT_DEFAULT = 3;

    /**
     * PASSIVE_PROVIDER_NONGPS_RATE.
     */
    private final static int SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MIN = 0;

    /**
     * PASSIVE_PROVIDER_NONGPS_RATE.
     */
    private final static int SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MAX = 100;

    /**
     * PASSIVE_PROVIDER_NONGPS_RATE DEFAULT.
     */
    final static int SETTING_PASSIVE_PROVIDER_NONGPS_RATE_DEFAULT = 87;

    /**
     * OUT_OF_SERVICE_ENABLE.
     */
    private final static int SETTING_OUT_OF_SERVICE_ENABLE_MIN = 0;

    /**
     * OUT_OF_SERVICE_ENABLE.
     */
    private final static int SETTING_OUT_OF_SERVICE_ENABLE_MAX = 1;

    /**
     * OUT_OF_SERVICE_ENABLE DEFAULT.
     */
    final static int SETTING_OUT_OF_SERVICE_ENABLE_DEFAULT = 0;

    /**
     * OUT_OF_SERVICE_MAX_LOG_COUNT.
     */
    private final static int SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MIN = 0;

    /**
     * OUT_OF_SERVICE_MAX_LOG_COUNT.
     */
    private final static int SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MAX = 1500;

    /**
     * OUT_OF_SERVICE_MAX_LOG_COUNT DEFAULT.
     */
    final static int SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_DEFAULT = 20;

    /**
     * OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT.
     */
    private final static int SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MIN = 0;

    /**
     * OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT.
     */
    private final static int SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MAX = 1500;

    /**
     * OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT DEFAULT.
     */
    final static int SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_DEFAULT = 5;

    /**
     * restrict max.
     */
    final static int RESTRICT_MAX = 100;

    /**
     * restrict enable.
     */
    final static int ENABLE = 1;

    /**
     * passive log start collectable time.
     */
    final static int PASSIVE_LOG_START_COLLECTABLE = 60 * 1000;

    /**
     * collection span time.
     */
    final static int COLLECTION_SPAN_MS = 1000;

    /**
     * passive span base time.
     */
    final static int PASSIVE_SPAN_BASE_TIME = 5 * 60 * 1000;

    /**
     * passive accuracy threshold.
     */
    final static int PASSIVE_ACCURACY_THRESHOLD = 30;

    /**
     * resource type array.
     */
    private final static String SETTING_TAG_ARRAY = "array";

    /**
     * resource type integer.
     */
    private final static String SETTING_TAG_INTEGER = "integer";

    /**
     * log parameters.
     */
    private AlogParameter mParameter = new AlogParameter();

    /**
     * @return getAlogParameter.
     */
    AlogParameter getAlogParameter() {
    // Returns the held instance itself, not a copy, so field changes a caller makes are visible
    // here as well. After readSettingFile replaces mParameter, a reference taken earlier still
    // points at the previous object. Before any read, this is the AlogParameter created when this
    // DataSetting was built.
    return mParameter;
}

    /**
     * Confirm the setting file and set it as necessary.　Initialize the alog parameter and store data.
     * @param context Context.
     */
    void readSettingFile(Context context) {

		// The start and end debug lines bracket the whole read, so a missing end line in the log
		// means a lookup threw partway through.
		DebugLog.debugLog(TAG, "start - readSettingFile(context)");

		// A saved parameter set takes priority over every resource value. A null result sends
		// control to the resource path below, which fills every field except none from XML
		// resources looked up by name.
		AlogParameter param = UtilSharedPreferences.getAlogParameter(context);

		// set param
		if (param != null) {
			// The saved set is adopted exactly as it stands: no range check runs on this path, so
			// each field keeps whatever value was saved. checkAlogParameter is the method that
			// clamps an existing set, and it is not called here.
			readAlogParameter(param);
		} else {
			// A new object replaces the old one instead of overwriting its fields, so a reference
			// handed out earlier by getAlogParameter keeps its previous values. Each field below
			// comes from an integer resource whose name is the key string; a missing or
			// out-of-range resource yields that field's default.
			mParameter = new AlogParameter();
			// 共通
			mParameter.mTotalDailyMaxLogCount = getSettingDataInteger(context, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MIN, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MAX, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_DEFAULT);
			// Both total counts have a floor of 1, unlike the per-type counts whose floor is 0. A
			// resource set to 0 therefore yields the default instead: total_max_log_count = 0
			// falls outside 1..1500 and becomes 20, and total_daily_max_log_count = 0 becomes 100.
			mParameter.mTotalMaxLogCount = getSettingDataInteger(context, SETTING_TOTAL_MAX_LOG_COUNT_KEY, SETTING_TOTAL_MAX_LOG_COUNT_MIN, SETTING_TOTAL_MAX_LOG_COUNT_MAX, SETTING_TOTAL_MAX_LOG_COUNT_DEFAULT);
			// JOB
			mParameter.mJobID = getSettingDataIntegerArray(context, SETTING_ALOG_JOB_ID);
			// 自動（フォアグラウンド）
			mParameter.mAutoEnableFore = getSettingDataInteger(context, SETTING_AUTO_ENABLE_KEY, SETTING_AUTO_ENABLE_MIN, SETTING_AUTO_ENABLE_MAX, SETTING_AUTO_ENABLE_DEFAULT);
			// This read has to stay ahead of the API26 line below, because that line passes the
			// value set here as its fallback; if the two were swapped, the fallback would be the
			// field's not-yet-read value.
			mParameter.mAutoMaxlogcountFore = getSettingDataInteger(context, SETTING_AUTO_MAX_LOG_COUNT_KEY, SETTING_AUTO_MAX_LOG_COUNT_MIN, SETTING_AUTO_MAX_LOG_COUNT_MAX, SETTING_AUTO_MAX_LOG_COUNT_DEFAULT);
			// Uses the six-argument overload. A missing auto_max_log_count_api26 inherits the
			// count just read, while an out-of-range one drops to the default of 10. Example:
			// auto_max_log_count = 50 with no API26 resource gives 50; an API26 value of 2000
			// exceeds 1500 and gives 10, not 50.
			mParameter.mAutoMaxlogcountForeAPI26 = getSettingDataInteger(context, SETTING_AUTO_MAX_LOG_COUNT_API26_KEY, SETTING_AUTO_MAX_LOG_COUNT_MIN, SETTING_AUTO_MAX_LOG_COUNT_MAX, SETTING_AUTO_MAX_LOG_COUNT_DEFAULT, mParameter.mAutoMaxlogcountFore);
			// Rate restrict is held within 0..100, the same ceiling as RESTRICT_MAX, with a
			// default of 0 when absent or out of range.
			mParameter.mAutoRateFore = getSettingDataInteger(context, SETTING_AUTO_RATE_RESTRICT_KEY, SETTING_AUTO_RATE_RESTRICT_MIN, SETTING_AUTO_RATE_RESTRICT_MAX, SETTING_AUTO_RATE_RESTRICT_DEFAULT);
			// 自動（バックグラウンド）
			mParameter.mAutoEnableBack = getSettingDataInteger(context, SETTING_AUTO_ENABLE_BG_KEY, SETTING_AUTO_ENABLE_BG_MIN, SETTING_AUTO_ENABLE_BG_MAX, SETTING_AUTO_ENABLE_BG_DEFAULT);
			// Background auto count shares the 0..1500 window of the foreground count but defaults
			// to 0, so a missing resource gives 0 here rather than 10.
			mParameter.mAutoMaxlogcountBack = getSettingDataInteger(context, SETTING_AUTO_MAX_LOG_COUNT_BG_KEY, SETTING_AUTO_MAX_LOG_COUNT_BG_MIN, SETTING_AUTO_MAX_LOG_COUNT_BG_MAX, SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT);
			// Same fallback pattern as the foreground API26 count: a missing resource copies the
			// background count read on the line above, and an out-of-range one gives 0. This line
			// must therefore stay after that read.
			mParameter.mAutoMaxlogcountBackAPI26 = getSettingDataInteger(context, SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY, SETTING_AUTO_MAX_LOG_COUNT_BG_MIN, SETTING_AUTO_MAX_LOG_COUNT_BG_MAX, SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT, mParameter.mAutoMaxlogcountBack);
			// Background auto rate, clamped to 0..100 with default 0.
			mParameter.mAutoRateBack = getSettingDataInteger(context, SETTING_AUTO_RATE_RESTRICT_BG_KEY, SETTING_AUTO_RATE_RESTRICT_BG_MIN, SETTING_AUTO_RATE_RESTRICT_BG_MAX, SETTING_AUTO_RATE_RESTRICT_BG_DEFAULT);
			// 自動（スパン）
			mParameter.mAutoSpan = getSettingDataInteger(context, SETTING_AUTO_COLLECTION_SPAN_KEY, SETTING_AUTO_COLLECTION_SPAN_MIN, SETTING_AUTO_COLLECTION_SPAN_MAX, SETTING_AUTO_COLLECTION_SPAN_DEFAULT);
			// Both span fields use the window 60..80000 with default 1800. Example:
			// auto_collection_span = 3600 and no API26 resource gives 3600; an API26 resource of
			// 30 is below 60 and gives 1800, not 3600, because out-of-range values take the
			// default rather than the fallback.
			mParameter.mAutoSpanAPI26 = getSettingDataInteger(context, SETTING_AUTO_COLLECTION_SPAN_API26_KEY, SETTING_AUTO_COLLECTION_SPAN_MIN, SETTING_AUTO_COLLECTION_SPAN_MAX, SETTING_AUTO_COLLECTION_SPAN_DEFAULT, mParameter.mAutoSpan);
			// wifi制限
			mParameter.mAutoWifiRestrict = getSettingDataInteger(context, SETTING_AUTO_WIFI_RESTRICT_KEY, SETTING_AUTO_WIFI_RESTRICT_MIN, SETTING_AUTO_WIFI_RESTRICT_MAX, SETTING_AUTO_WIFI_RESTRICT_DEFAULT);
			// バックライトのログ(フォアグラウンド)
			mParameter.mBacklightEnableFore = getSettingDataInteger(context, SETTING_BL_ENABLE_KEY, SETTING_BL_ENABLE_MIN, SETTING_BL_ENABLE_MAX, SETTING_BL_ENABLE_DEFAULT);
			// Backlight foreground count uses 0..1500 with default 0; a configured 0 is inside the
			// window and is kept as 0, not replaced.
			mParameter.mBacklightMaxlogcountFore = getSettingDataInteger(context, SETTING_BL_MAX_LOG_COUNT_KEY, SETTING_BL_MAX_LOG_COUNT_MIN, SETTING_BL_MAX_LOG_COUNT_MAX, SETTING_BL_MAX_LOG_COUNT_DEFAULT);
			// Backlight foreground rate, 0..100, default 0.
			mParameter.mBacklightRateFore = getSettingDataInteger(context, SETTING_BL_RATE_RESTRICT_KEY, SETTING_BL_RATE_RESTRICT_MIN, SETTING_BL_RATE_RESTRICT_MAX, SETTING_BL_RATE_RESTRICT_DEFAULT);
			// Backlight span uses the same 60..80000 window as the auto span, but its default is
			// 60, the lower bound itself. Example: 59 and 90000 both fall outside and become 60.
			mParameter.mBacklightSpanFore = getSettingDataInteger(context, SETTING_BL_COLLECTION_SPAN_KEY, SETTING_BL_COLLECTION_SPAN_MIN, SETTING_BL_COLLECTION_SPAN_MAX, SETTING_BL_COLLECTION_SPAN_DEFAULT);
			// バックライトのログ(バックグラウンド)
			mParameter.mBacklightEnableBack = getSettingDataInteger(context, SETTING_BL_ENABLE_BG_KEY, SETTING_BL_ENABLE_BG_MIN, SETTING_BL_ENABLE_BG_MAX, SETTING_BL_ENABLE_BG_DEFAULT);
			// Background backlight count, 0..1500, default 0.
			mParameter.mBacklightMaxlogcountBack = getSettingDataInteger(context, SETTING_BL_MAX_LOG_COUNT_BG_KEY, SETTING_BL_MAX_LOG_COUNT_BG_MIN, SETTING_BL_MAX_LOG_COUNT_BG_MAX, SETTING_BL_MAX_LOG_COUNT_BG_DEFAULT);
			// Background backlight rate, 0..100, default 0.
			mParameter.mBacklightRateBack = getSettingDataInteger(context, SETTING_BL_RATE_RESTRICT_BG_KEY, SETTING_BL_RATE_RESTRICT_BG_MIN, SETTING_BL_RATE_RESTRICT_BG_MAX, SETTING_BL_RATE_RESTRICT_BG_DEFAULT);
			// Background backlight span, 60..80000, default 60.
			mParameter.mBacklightSpanBack = getSettingDataInteger(context, SETTING_BL_COLLECTION_SPAN_BG_KEY, SETTING_BL_COLLECTION_SPAN_BG_MIN, SETTING_BL_COLLECTION_SPAN_BG_MAX, SETTING_BL_COLLECTION_SPAN_BG_DEFAULT);
			// There is a single backlight Wi-Fi key with no background variant, so one value
			// covers both foreground and background backlight; window 0..100, default 50.
			mParameter.mBacklightWifiRestrict = getSettingDataInteger(context, SETTING_BL_WIFI_RESTRICT_KEY, SETTING_BL_WIFI_RESTRICT_MIN, SETTING_BL_WIFI_RESTRICT_MAX, SETTING_BL_WIFI_RESTRICT_DEFAULT);
			// 手動（フォアグラウンド）
			mParameter.mManualEnableFore = getSettingDataInteger(context, SETTING_MANUAL_ENABLE_KEY, SETTING_MANUAL_ENABLE_MIN, SETTING_MANUAL_ENABLE_MAX, SETTING_MANUAL_ENABLE_DEFAULT);
			// Manual foreground count, 0..1500, default 0.
			mParameter.mManualMaxlogcountFore = getSettingDataInteger(context, SETTING_MANUAL_MAX_LOG_COUNT_KEY, SETTING_MANUAL_MAX_LOG_COUNT_MIN, SETTING_MANUAL_MAX_LOG_COUNT_MAX, SETTING_MANUAL_MAX_LOG_COUNT_DEFAULT);
			// Manual foreground rate, 0..100, default 0.
			mParameter.mManualRateFore = getSettingDataInteger(context, SETTING_MANUAL_RATE_RESTRICT_KEY, SETTING_MANUAL_RATE_RESTRICT_MIN, SETTING_MANUAL_RATE_RESTRICT_MAX, SETTING_MANUAL_RATE_RESTRICT_DEFAULT);
			// Manual foreground span, 60..80000, default 60; a value of 59 becomes 60.
			mParameter.mManualSpanFore = getSettingDataInteger(context, SETTING_MANUAL_COLLECTION_SPAN_KEY, SETTING_MANUAL_COLLECTION_SPAN_MIN, SETTING_MANUAL_COLLECTION_SPAN_MAX, SETTING_MANUAL_COLLECTION_SPAN_DEFAULT);
			// 手動（バックグラウンド）
			mParameter.mManualEnableBack = getSettingDataInteger(context, SETTING_MANUAL_ENABLE_BG_KEY, SETTING_MANUAL_ENABLE_BG_MIN, SETTING_MANUAL_ENABLE_BG_MAX, SETTING_MANUAL_ENABLE_BG_DEFAULT);
			// Manual background count, 0..1500, default 0.
			mParameter.mManualMaxlogcountBack = getSettingDataInteger(context, SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY, SETTING_MANUAL_MAX_LOG_COUNT_BG_MIN, SETTING_MANUAL_MAX_LOG_COUNT_BG_MAX, SETTING_MANUAL_MAX_LOG_COUNT_BG_DEFAULT);
			// Manual background rate, 0..100, default 0.
			mParameter.mManualRateBack = getSettingDataInteger(context, SETTING_MANUAL_RATE_RESTRICT_BG_KEY, SETTING_MANUAL_RATE_RESTRICT_BG_MIN, SETTING_MANUAL_RATE_RESTRICT_BG_MAX, SETTING_MANUAL_RATE_RESTRICT_BG_DEFAULT);
			// Manual background span, 60..80000, default 60.
			mParameter.mManualSpanBack = getSettingDataInteger(context, SETTING_MANUAL_COLLECTION_SPAN_BG_KEY, SETTING_MANUAL_COLLECTION_SPAN_BG_MIN, SETTING_MANUAL_COLLECTION_SPAN_BG_MAX, SETTING_MANUAL_COLLECTION_SPAN_BG_DEFAULT);
			// As with backlight, one manual Wi-Fi key serves both foreground and background;
			// window 0..100, default 50.
			mParameter.mManualWifiRestrict = getSettingDataInteger(context, SETTING_MANUAL_WIFI_RESTRICT_KEY, SETTING_MANUAL_WIFI_RESTRICT_MIN, SETTING_MANUAL_WIFI_RESTRICT_MAX, SETTING_MANUAL_WIFI_RESTRICT_DEFAULT);
			// パッシブ
			mParameter.mPassiveEnable = getSettingDataInteger(context, SETTING_PASSIVE_ENABLE_KEY, SETTING_PASSIVE_ENABLE_MIN, SETTING_PASSIVE_ENABLE_MAX, SETTING_PASSIVE_ENABLE_DEFAULT);
			// Passive count, 0..1500, default 0.
			mParameter.mPassiveMaxlogcount = getSettingDataInteger(context, SETTING_PASSIVE_MAX_LOG_COUNT_KEY, SETTING_PASSIVE_MAX_LOG_COUNT_MIN, SETTING_PASSIVE_MAX_LOG_COUNT_MAX, SETTING_PASSIVE_MAX_LOG_COUNT_DEFAULT);
			// The continuous count has a narrow window of 1..3 with default 2. Example: 0 or 4
			// both fall outside and become 2, while 3 is kept.
			mParameter.mPassiveMaxContinuousCount = getSettingDataInteger(context, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MIN, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MAX, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_DEFAULT);
			// Passive rate, 0..100, default 0.
			mParameter.mPassiveRate = getSettingDataInteger(context, SETTING_PASSIVE_RATE_RESTRICT_KEY, SETTING_PASSIVE_RATE_RESTRICT_MIN, SETTING_PASSIVE_RATE_RESTRICT_MAX, SETTING_PASSIVE_RATE_RESTRICT_DEFAULT);
			// Receive count window is 1..3 and its default of 3 sits at the upper bound, so a
			// missing resource yields the largest allowed value.
			mParameter.mPassiveReceiveCount = getSettingDataInteger(context, SETTING_PASSIVE_RECEIVE_COUNT_KEY, SETTING_PASSIVE_RECEIVE_COUNT_MIN, SETTING_PASSIVE_RECEIVE_COUNT_MAX, SETTING_PASSIVE_RECEIVE_COUNT_DEFAULT);
			// Held within 0..100; when absent or out of range the field takes the class default of
			// 87.
			mParameter.mPassiveProviderNonGpsRate = getSettingDataInteger(context, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MIN, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MAX, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_DEFAULT);
			// サービス停止中
			mParameter.mOutOfServiceEnable = getSettingDataInteger(context, SETTING_OUT_OF_SERVICE_ENABLE_KEY, SETTING_OUT_OF_SERVICE_ENABLE_MIN, SETTING_OUT_OF_SERVICE_ENABLE_MAX, SETTING_OUT_OF_SERVICE_ENABLE_DEFAULT);
			// Out-of-service count, 0..1500, default 20.
			mParameter.mOutOfServiceMaxLogCount = getSettingDataInteger(context, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MIN, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MAX, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_DEFAULT);
			// Out-of-service simple count, 0..1500, default 5.
			mParameter.mOutOfServiceMaxSimpleLogCount = getSettingDataInteger(context, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MIN, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MAX, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_DEFAULT);
		}

		// Reached on both the saved-set path and the resource path, since neither branch returns
		// early.
		DebugLog.debugLog(TAG, "end - readSettingFile(context)");
	}

    /**
     * generate int value of the corresponding setting data from the XML settings.
     *
     * @param context      Context.
     * @param key          key.
     * @param min          minimum value.
     * @param max          maximum value.
     * @param defaultValue default value when not described or is out of range.
     * @return int value.
     */
    @SuppressLint("DiscouragedApi")
    private int getSettingDataInteger(Context context, String key, int min, int max, int defaultValue) {
		// Looks up one integer resource named by key and clamps it. A missing resource and an
		// out-of-range value both yield defaultValue; only an in-range value replaces it.
		int type;
		// Seeding ret with the default lets both failure branches below return it without any
		// further assignment.
		int ret = defaultValue;

		// getIdentifier returns 0 when the app package has no integer resource with this name. The
		// key string is the resource name, so renaming a key constant also requires renaming the
		// resource, or the default is used silently.
		type = context.getResources().getIdentifier(key, SETTING_TAG_INTEGER, context.getPackageName());

		// Missing resource: ret still holds the default, and the error-level log records which key
		// fell back.
		if (type == 0) {
			DebugLog.errorLog(TAG, key + " is not listed in xml. set defaultValue = " + ret);
		} else {
			// getInteger returns the resolved value of the resource found above.
			int data = context.getResources().getInteger(type);

			// Both bounds are inclusive. For a 0..100 window, 0 and 100 are accepted, while -1 and
			// 101 are rejected.
			if (min <= data && data <= max) {
				ret = data;
			} else {
				// Out of range: the resource value is discarded and ret keeps the default set at
				// the top.
				DebugLog.errorLog(TAG, key + " is out of range. set defaultValue = " + ret);
			}
		}

		// The value finally used is logged at info level on every path, so each key appears once
		// in the log with its effective value.
		DebugLog.infoLog(TAG, key + " = " + ret);

		// Never throws for a missing or bad value; the caller always gets an int inside the window
		// or the default.
		return ret;
	}

    /**
     * generate int value of the corresponding setting data from the XML settings.
     *
     * @param context      Context.
     * @param key          key.
     * @param min          minimum value.
     * @param max          maximum value.
     * @param defaultValue default value when out of range.
     * @param value        value used when not described.
     * @return int value.
     */
    @SuppressLint("DiscouragedApi")
    private int getSettingDataInteger(Context context, String key, int min, int max, int defaultValue, int value) {
		// Same lookup as the five-argument overload, but a missing resource and an out-of-range
		// value now give different results: missing yields value, out of range yields
		// defaultValue. readSettingFile passes the non-API26 field as value.
		int type;
		// Seeding ret with value, not defaultValue, is what makes a missing resource inherit the
		// fallback. Example: value 50, no resource gives 50.
		int ret = value;

		// Same name-based lookup with type integer; 0 means no such resource.
		type = context.getResources().getIdentifier(key, SETTING_TAG_INTEGER, context.getPackageName());

		if (type == 0) {
			// Missing resource: ret is not reassigned, so the fallback passed as value is
			// returned.
			DebugLog.errorLog(TAG, key + " is not listed in xml. set defaultValue = " + defaultValue);
		} else {
			// The resource exists, so its value decides between the in-range and out-of-range
			// branches.
			int data = context.getResources().getInteger(type);

			// Inclusive bounds, as in the five-argument overload.
			if (min <= data && data <= max) {
				ret = data;
			} else {
				DebugLog.errorLog(TAG, key + " is out of range. set defaultValue = " + defaultValue);
				// This assignment is required because ret was seeded with value. Without it, an
				// out-of-range resource would return the fallback instead of the default: value
				// 50, resource 2000, window 0..1500 gives 10 here.
				ret = defaultValue;
			}
		}

		// Logs the effective value, whichever of the three sources it came from.
		DebugLog.infoLog(TAG, key + " = " + ret);

		return ret;
	}

    /**
     * get interger array.
     *
     * @param context Context.
     * @param key     key.
     * @return ArrayList:Integer, empty when not described, null when fewer than SETTING_JOB_ID_NUM entries.
     */
    @SuppressLint("DiscouragedApi")
    public static ArrayList<Integer> getSettingDataIntegerArray(Context context, String key) {
		// Reads an integer-array resource by name and boxes each entry. Callers can get three
		// outcomes: an empty list when the resource is missing, null when it has too few entries,
		// or the full list.
		int type;
		// An empty list, not null, is what comes back when the resource does not exist.
		ArrayList<Integer> ret = new ArrayList<>();

		// Looked up with resource type array, unlike the integer settings.
		type = context.getResources().getIdentifier(key, SETTING_TAG_ARRAY, context.getPackageName());

		if (type == 0) {
			DebugLog.errorLog(TAG, key + " is not listed in xml.");
		} else {
			// getIntArray returns the array's entries in resource order; that order is kept in the
			// list.
			int[] data = context.getResources().getIntArray(type);

			// Each int is autoboxed into the list in order, so index i of the list matches index i
			// of the resource.
			for (int datum : data) {
				ret.add(datum);
			}

			// Fewer than SETTING_JOB_ID_NUM (4) entries discards everything read and returns null.
			// Example: 3 entries gives null; 4 gives a list of 4; 6 gives all 6, since there is no
			// upper trim.
			if (ret.size() < SETTING_JOB_ID_NUM) {
				return null;
			}
		}

		// Reached with an empty list when the resource is missing, or with at least 4 entries.
		return ret;
	}

    /**
     * confirm the value of the log parameter.
     *
     * @param param parameter.
     * @return AlogParameter.
     */
    static AlogParameter checkAlogParameter(AlogParameter param) {

		// Clamps every integer field of param in place, using the same windows and defaults as
		// readSettingFile, and returns the same object. mJobID is not examined. param must be
		// non-null, since fields are read from it directly.
		DebugLog.debugLog(TAG, "start - checkAlogParameter(AlogParameter)");
		// 共通
		param.mTotalDailyMaxLogCount = getSettingData("mTotalDailyMaxLogCount", param.mTotalDailyMaxLogCount, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MIN, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_MAX, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_DEFAULT);
		// Each line passes the field's current value through getSettingData. Example:
		// mTotalMaxLogCount = 0 is below the floor of 1 and becomes 20.
		param.mTotalMaxLogCount = getSettingData("mTotalMaxLogCount", param.mTotalMaxLogCount, SETTING_TOTAL_MAX_LOG_COUNT_MIN, SETTING_TOTAL_MAX_LOG_COUNT_MAX, SETTING_TOTAL_MAX_LOG_COUNT_DEFAULT);
		// 自動（フォアグラウンド）
		param.mAutoEnableFore = getSettingData("mAutoEnableFore", param.mAutoEnableFore, SETTING_AUTO_ENABLE_MIN, SETTING_AUTO_ENABLE_MAX, SETTING_AUTO_ENABLE_DEFAULT);
		// Auto foreground count, 0..1500, default 10 on failure.
		param.mAutoMaxlogcountFore = getSettingData("mAutoMaxlogcountFore", param.mAutoMaxlogcountFore, SETTING_AUTO_MAX_LOG_COUNT_MIN, SETTING_AUTO_MAX_LOG_COUNT_MAX, SETTING_AUTO_MAX_LOG_COUNT_DEFAULT);
		// Unlike readSettingFile, an invalid API26 value gets the plain default here rather than
		// the non-API26 value. Example: mAutoMaxlogcountForeAPI26 = -1 becomes 10 even if
		// mAutoMaxlogcountFore is 50.
		param.mAutoMaxlogcountForeAPI26 = getSettingData("mAutoMaxlogcountForeAPI26", param.mAutoMaxlogcountForeAPI26, SETTING_AUTO_MAX_LOG_COUNT_MIN, SETTING_AUTO_MAX_LOG_COUNT_MAX, SETTING_AUTO_MAX_LOG_COUNT_DEFAULT);
		// Auto foreground rate, 0..100, default 0.
		param.mAutoRateFore = getSettingData("mAutoRateFore", param.mAutoRateFore, SETTING_AUTO_RATE_RESTRICT_MIN, SETTING_AUTO_RATE_RESTRICT_MAX, SETTING_AUTO_RATE_RESTRICT_DEFAULT);
		// 自動（バックグラウンド）
		param.mAutoEnableBack = getSettingData("mAutoEnableBack", param.mAutoEnableBack, SETTING_AUTO_ENABLE_BG_MIN, SETTING_AUTO_ENABLE_BG_MAX, SETTING_AUTO_ENABLE_BG_DEFAULT);
		// Background count, 0..1500; out-of-range values become 0.
		param.mAutoMaxlogcountBack = getSettingData("mAutoMaxlogcountBack", param.mAutoMaxlogcountBack, SETTING_AUTO_MAX_LOG_COUNT_BG_MIN, SETTING_AUTO_MAX_LOG_COUNT_BG_MAX, SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT);
		// Background API26 count gets the default 0 on failure, with no fallback to the background
		// count.
		param.mAutoMaxlogcountBackAPI26 = getSettingData("mAutoMaxlogcountBackAPI26", param.mAutoMaxlogcountBackAPI26, SETTING_AUTO_MAX_LOG_COUNT_BG_MIN, SETTING_AUTO_MAX_LOG_COUNT_BG_MAX, SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT);
		// Background rate, 0..100, default 0.
		param.mAutoRateBack = getSettingData("mAutoRateBack", param.mAutoRateBack, SETTING_AUTO_RATE_RESTRICT_BG_MIN, SETTING_AUTO_RATE_RESTRICT_BG_MAX, SETTING_AUTO_RATE_RESTRICT_BG_DEFAULT);
		// 自動（スパン）
		param.mAutoSpan = getSettingData("mAutoSpan", param.mAutoSpan, SETTING_AUTO_COLLECTION_SPAN_MIN, SETTING_AUTO_COLLECTION_SPAN_MAX, SETTING_AUTO_COLLECTION_SPAN_DEFAULT);
		// Same rule for the span: mAutoSpanAPI26 = 50 is below 60 and becomes 1800, regardless of
		// mAutoSpan.
		param.mAutoSpanAPI26 = getSettingData("mAutoSpanAPI26", param.mAutoSpanAPI26, SETTING_AUTO_COLLECTION_SPAN_MIN, SETTING_AUTO_COLLECTION_SPAN_MAX, SETTING_AUTO_COLLECTION_SPAN_DEFAULT);
		// wifi制限
		param.mAutoWifiRestrict = getSettingData("mAutoWifiRestrict", param.mAutoWifiRestrict, SETTING_AUTO_WIFI_RESTRICT_MIN, SETTING_AUTO_WIFI_RESTRICT_MAX, SETTING_AUTO_WIFI_RESTRICT_DEFAULT);
		// バックライトのログ(フォアグラウンド)
		param.mBacklightEnableFore = getSettingData("mBacklightEnableFore", param.mBacklightEnableFore, SETTING_BL_ENABLE_MIN, SETTING_BL_ENABLE_MAX, SETTING_BL_ENABLE_DEFAULT);
		// Backlight counts and rates use the same windows as in readSettingFile: counts 0..1500,
		// rates 0..100, both defaulting to 0.
		param.mBacklightMaxlogcountFore = getSettingData("mBacklightMaxlogcountFore", param.mBacklightMaxlogcountFore, SETTING_BL_MAX_LOG_COUNT_MIN, SETTING_BL_MAX_LOG_COUNT_MAX, SETTING_BL_MAX_LOG_COUNT_DEFAULT);
		param.mBacklightRateFore = getSettingData("mBacklightRateFore", param.mBacklightRateFore, SETTING_BL_RATE_RESTRICT_MIN, SETTING_BL_RATE_RESTRICT_MAX, SETTING_BL_RATE_RESTRICT_DEFAULT);
		// Span 60..80000 with default 60.
		param.mBacklightSpanFore = getSettingData("mBacklightSpanFore", param.mBacklightSpanFore, SETTING_BL_COLLECTION_SPAN_MIN, SETTING_BL_COLLECTION_SPAN_MAX, SETTING_BL_COLLECTION_SPAN_DEFAULT);
		// バックライトのログ(バックグラウンド)
		param.mBacklightEnableBack = getSettingData("mBacklightEnableBack", param.mBacklightEnableBack, SETTING_BL_ENABLE_BG_MIN, SETTING_BL_ENABLE_BG_MAX, SETTING_BL_ENABLE_BG_DEFAULT);
		param.mBacklightMaxlogcountBack = getSettingData("mBacklightMaxlogcountBack", param.mBacklightMaxlogcountBack, SETTING_BL_MAX_LOG_COUNT_BG_MIN, SETTING_BL_MAX_LOG_COUNT_BG_MAX, SETTING_BL_MAX_LOG_COUNT_BG_DEFAULT);
		param.mBacklightRateBack = getSettingData("mBacklightRateBack", param.mBacklightRateBack, SETTING_BL_RATE_RESTRICT_BG_MIN, SETTING_BL_RATE_RESTRICT_BG_MAX, SETTING_BL_RATE_RESTRICT_BG_DEFAULT);
		param.mBacklightSpanBack = getSettingData("mBacklightSpanBack", param.mBacklightSpanBack, SETTING_BL_COLLECTION_SPAN_BG_MIN, SETTING_BL_COLLECTION_SPAN_BG_MAX, SETTING_BL_COLLECTION_SPAN_BG_DEFAULT);
		// Backlight Wi-Fi restrict, 0..100, default 50.
		param.mBacklightWifiRestrict = getSettingData("mBacklightWifiRestrict", param.mBacklightWifiRestrict, SETTING_BL_WIFI_RESTRICT_MIN, SETTING_BL_WIFI_RESTRICT_MAX, SETTING_BL_WIFI_RESTRICT_DEFAULT);
		// 手動（フォアグラウンド）
		param.mManualEnableFore = getSettingData("mManualEnableFore", param.mManualEnableFore, SETTING_MANUAL_ENABLE_MIN, SETTING_MANUAL_ENABLE_MAX, SETTING_MANUAL_ENABLE_DEFAULT);
		// Manual settings follow the same windows: counts 0..1500, rates 0..100, spans 60..80000.
		param.mManualMaxlogcountFore = getSettingData("mManualMaxlogcountFore", param.mManualMaxlogcountFore, SETTING_MANUAL_MAX_LOG_COUNT_MIN, SETTING_MANUAL_MAX_LOG_COUNT_MAX, SETTING_MANUAL_MAX_LOG_COUNT_DEFAULT);
		param.mManualRateFore = getSettingData("mManualRateFore", param.mManualRateFore, SETTING_MANUAL_RATE_RESTRICT_MIN, SETTING_MANUAL_RATE_RESTRICT_MAX, SETTING_MANUAL_RATE_RESTRICT_DEFAULT);
		param.mManualSpanFore = getSettingData("mManualSpanFore", param.mManualSpanFore, SETTING_MANUAL_COLLECTION_SPAN_MIN, SETTING_MANUAL_COLLECTION_SPAN_MAX, SETTING_MANUAL_COLLECTION_SPAN_DEFAULT);
		// 手動（バックグラウンド）
		param.mManualEnableBack = getSettingData("mManualEnableBack", param.mManualEnableBack, SETTING_MANUAL_ENABLE_BG_MIN, SETTING_MANUAL_ENABLE_BG_MAX, SETTING_MANUAL_ENABLE_BG_DEFAULT);
		param.mManualMaxlogcountBack = getSettingData("mManualMaxlogcountBack", param.mManualMaxlogcountBack, SETTING_MANUAL_MAX_LOG_COUNT_BG_MIN, SETTING_MANUAL_MAX_LOG_COUNT_BG_MAX, SETTING_MANUAL_MAX_LOG_COUNT_BG_DEFAULT);
		param.mManualRateBack = getSettingData("mManualRateBack", param.mManualRateBack, SETTING_MANUAL_RATE_RESTRICT_BG_MIN, SETTING_MANUAL_RATE_RESTRICT_BG_MAX, SETTING_MANUAL_RATE_RESTRICT_BG_DEFAULT);
		param.mManualSpanBack = getSettingData("mManualSpanBack", param.mManualSpanBack, SETTING_MANUAL_COLLECTION_SPAN_BG_MIN, SETTING_MANUAL_COLLECTION_SPAN_BG_MAX, SETTING_MANUAL_COLLECTION_SPAN_BG_DEFAULT);
		// Manual Wi-Fi restrict, 0..100, default 50.
		param.mManualWifiRestrict = getSettingData("mManualWifiRestrict", param.mManualWifiRestrict, SETTING_MANUAL_WIFI_RESTRICT_MIN, SETTING_MANUAL_WIFI_RESTRICT_MAX, SETTING_MANUAL_WIFI_RESTRICT_DEFAULT);
		// パッシブ
		param.mPassiveEnable = getSettingData("mPassiveEnable", param.mPassiveEnable, SETTING_PASSIVE_ENABLE_MIN, SETTING_PASSIVE_ENABLE_MAX, SETTING_PASSIVE_ENABLE_DEFAULT);
		param.mPassiveMaxlogcount = getSettingData("mPassiveMaxlogcount", param.mPassiveMaxlogcount, SETTING_PASSIVE_MAX_LOG_COUNT_MIN, SETTING_PASSIVE_MAX_LOG_COUNT_MAX, SETTING_PASSIVE_MAX_LOG_COUNT_DEFAULT);
		// Continuous count must stay within 1..3; any other value becomes 2.
		param.mPassiveMaxContinuousCount = getSettingData("mPassiveMaxContinuousCount", param.mPassiveMaxContinuousCount, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MIN, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_MAX, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_DEFAULT);
		param.mPassiveRate = getSettingData("mPassiveRateFore", param.mPassiveRate, SETTING_PASSIVE_RATE_RESTRICT_MIN, SETTING_PASSIVE_RATE_RESTRICT_MAX, SETTING_PASSIVE_RATE_RESTRICT_DEFAULT);
		// Receive count must stay within 1..3; any other value becomes 3.
		param.mPassiveReceiveCount = getSettingData("mPassiveReceiveCount", param.mPassiveReceiveCount, SETTING_PASSIVE_RECEIVE_COUNT_MIN, SETTING_PASSIVE_RECEIVE_COUNT_MAX, SETTING_PASSIVE_RECEIVE_COUNT_DEFAULT);
		// Held within 0..100, default 87.
		param.mPassiveProviderNonGpsRate = getSettingData("mPassiveProviderNonGpsRate", param.mPassiveProviderNonGpsRate, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MIN, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_MAX, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_DEFAULT);
		// サービス停止中
		param.mOutOfServiceEnable = getSettingData("mOutOfServiceEnable", param.mOutOfServiceEnable, SETTING_OUT_OF_SERVICE_ENABLE_MIN, SETTING_OUT_OF_SERVICE_ENABLE_MAX, SETTING_OUT_OF_SERVICE_ENABLE_DEFAULT);
		// Out-of-service counts: 0..1500, with defaults 20 and 5 respectively.
		param.mOutOfServiceMaxLogCount = getSettingData("mOutOfServiceMaxLogCount", param.mOutOfServiceMaxLogCount, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MIN, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_MAX, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_DEFAULT);
		param.mOutOfServiceMaxSimpleLogCount = getSettingData("mOutOfServiceSimpleLogCount", param.mOutOfServiceMaxSimpleLogCount, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MIN, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_MAX, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_DEFAULT);

		DebugLog.debugLog(TAG, "end - checkAlogParameter(AlogParameter)");
		// Returns the same reference it received, so callers may use either the argument or the
		// result.
		return param;
	}

    /**
     * make AlogParameter from Intent.
     *
     * @param intent Intent.
     * @return AlogParameter.
     */
    static AlogParameter createAlogParameter(Intent intent) {
		// Builds a new set from Intent extras. getIntExtra returns the class default only when an
		// extra is absent; present values are copied with no range check, so an extra of 5000
		// arrives as 5000. mJobID comes from an integer ArrayList extra, which is null when that
		// extra is absent.
		AlogParameter param = new AlogParameter();

		// 共通
		param.mTotalDailyMaxLogCount = intent.getIntExtra(SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY, DataSetting.SETTING_TOTAL_DAILY_MAX_LOG_COUNT_DEFAULT);
		// Total counts default to 100 and 20 when their extras are missing.
		param.mTotalMaxLogCount = intent.getIntExtra(SETTING_TOTAL_MAX_LOG_COUNT_KEY, DataSetting.SETTING_TOTAL_MAX_LOG_COUNT_DEFAULT);
		// JOB
		param.mJobID = intent.getIntegerArrayListExtra(SETTING_ALOG_JOB_ID);
		// 自動（フォアグラウンド）
		param.mAutoEnableFore = intent.getIntExtra(SETTING_AUTO_ENABLE_KEY, DataSetting.SETTING_AUTO_ENABLE_DEFAULT);
		param.mAutoMaxlogcountFore = intent.getIntExtra(SETTING_AUTO_MAX_LOG_COUNT_KEY, DataSetting.SETTING_AUTO_MAX_LOG_COUNT_DEFAULT);
		// When this extra is absent, the default is the constant 10, not the foreground count read
		// just above. Example: auto_max_log_count = 50 with no API26 extra gives 50 and 10.
		param.mAutoMaxlogcountForeAPI26 = intent.getIntExtra(SETTING_AUTO_MAX_LOG_COUNT_API26_KEY, DataSetting.SETTING_AUTO_MAX_LOG_COUNT_DEFAULT);
		param.mAutoRateFore = intent.getIntExtra(SETTING_AUTO_RATE_RESTRICT_KEY, DataSetting.SETTING_AUTO_RATE_RESTRICT_DEFAULT);
		// 自動（バックグラウンド）
		param.mAutoEnableBack = intent.getIntExtra(SETTING_AUTO_ENABLE_BG_KEY, DataSetting.SETTING_AUTO_ENABLE_BG_DEFAULT);
		param.mAutoMaxlogcountBack =  intent.getIntExtra(SETTING_AUTO_MAX_LOG_COUNT_BG_KEY, DataSetting.SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT);
		// Background API26 count defaults to the constant 0 when absent.
		param.mAutoMaxlogcountBackAPI26 = intent.getIntExtra(SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY, DataSetting.SETTING_AUTO_MAX_LOG_COUNT_BG_DEFAULT);
		param.mAutoRateBack = intent.getIntExtra(SETTING_AUTO_RATE_RESTRICT_BG_KEY, DataSetting.SETTING_AUTO_RATE_RESTRICT_BG_DEFAULT);
		// 自動（スパン）
		param.mAutoSpan = intent.getIntExtra(SETTING_AUTO_COLLECTION_SPAN_KEY, DataSetting.SETTING_AUTO_COLLECTION_SPAN_DEFAULT);
		// Span API26 defaults to the constant 1800 when absent, independent of mAutoSpan.
		param.mAutoSpanAPI26 = intent.getIntExtra(SETTING_AUTO_COLLECTION_SPAN_API26_KEY, DataSetting.SETTING_AUTO_COLLECTION_SPAN_DEFAULT);
		// wifi制限
		param.mAutoWifiRestrict = intent.getIntExtra(SETTING_AUTO_WIFI_RESTRICT_KEY, DataSetting.SETTING_AUTO_WIFI_RESTRICT_DEFAULT);
		// バックライトのログ(フォアグラウンド)
		param.mBacklightEnableFore = intent.getIntExtra(SETTING_BL_ENABLE_KEY, DataSetting.SETTING_BL_ENABLE_DEFAULT);
		// Backlight extras fall back to the same defaults readSettingFile uses: enable 0, count 0,
		// rate 0, span 60.
		param.mBacklightMaxlogcountFore = intent.getIntExtra(SETTING_BL_MAX_LOG_COUNT_KEY, DataSetting.SETTING_BL_MAX_LOG_COUNT_DEFAULT);
		param.mBacklightRateFore = intent.getIntExtra(SETTING_BL_RATE_RESTRICT_KEY, DataSetting.SETTING_BL_RATE_RESTRICT_DEFAULT);
		param.mBacklightSpanFore = intent.getIntExtra(SETTING_BL_COLLECTION_SPAN_KEY, DataSetting.SETTING_BL_COLLECTION_SPAN_DEFAULT);
		// バックライトのログ(バックグラウンド)
		param.mBacklightEnableBack = intent.getIntExtra(SETTING_BL_ENABLE_BG_KEY, DataSetting.SETTING_BL_ENABLE_BG_DEFAULT);
		param.mBacklightMaxlogcountBack = intent.getIntExtra(SETTING_BL_MAX_LOG_COUNT_BG_KEY, DataSetting.SETTING_BL_MAX_LOG_COUNT_BG_DEFAULT);
		param.mBacklightRateBack = intent.getIntExtra(SETTING_BL_RATE_RESTRICT_BG_KEY, DataSetting.SETTING_BL_RATE_RESTRICT_BG_DEFAULT);
		param.mBacklightSpanBack = intent.getIntExtra(SETTING_BL_COLLECTION_SPAN_BG_KEY, DataSetting.SETTING_BL_COLLECTION_SPAN_BG_DEFAULT);
		// One backlight Wi-Fi extra, default 50.
		param.mBacklightWifiRestrict = intent.getIntExtra(SETTING_BL_WIFI_RESTRICT_KEY, DataSetting.SETTING_BL_WIFI_RESTRICT_DEFAULT);
		// 手動（フォアグラウンド）
		param.mManualEnableFore = intent.getIntExtra(SETTING_MANUAL_ENABLE_KEY, DataSetting.SETTING_MANUAL_ENABLE_DEFAULT);
		// Manual extras fall back to enable 0, count 0, rate 0, span 60.
		param.mManualMaxlogcountFore = intent.getIntExtra(SETTING_MANUAL_MAX_LOG_COUNT_KEY, DataSetting.SETTING_MANUAL_MAX_LOG_COUNT_DEFAULT);
		param.mManualRateFore = intent.getIntExtra(SETTING_MANUAL_RATE_RESTRICT_KEY, DataSetting.SETTING_MANUAL_RATE_RESTRICT_DEFAULT);
		param.mManualSpanFore = intent.getIntExtra(SETTING_MANUAL_COLLECTION_SPAN_KEY, DataSetting.SETTING_MANUAL_COLLECTION_SPAN_DEFAULT);
		// 手動（バックグラウンド）
		param.mManualEnableBack = intent.getIntExtra(SETTING_MANUAL_ENABLE_BG_KEY, DataSetting.SETTING_MANUAL_ENABLE_BG_DEFAULT);
		param.mManualMaxlogcountBack = intent.getIntExtra(SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY, DataSetting.SETTING_MANUAL_MAX_LOG_COUNT_BG_DEFAULT);
		param.mManualRateBack = intent.getIntExtra(SETTING_MANUAL_RATE_RESTRICT_BG_KEY, DataSetting.SETTING_MANUAL_RATE_RESTRICT_BG_DEFAULT);
		param.mManualSpanBack = intent.getIntExtra(SETTING_MANUAL_COLLECTION_SPAN_BG_KEY, DataSetting.SETTING_MANUAL_COLLECTION_SPAN_BG_DEFAULT);
		// One manual Wi-Fi extra, default 50.
		param.mManualWifiRestrict = intent.getIntExtra(SETTING_MANUAL_WIFI_RESTRICT_KEY, DataSetting.SETTING_MANUAL_WIFI_RESTRICT_DEFAULT);
		// パッシブ
		param.mPassiveEnable = intent.getIntExtra(SETTING_PASSIVE_ENABLE_KEY, DataSetting.SETTING_PASSIVE_ENABLE_DEFAULT);
		param.mPassiveMaxlogcount = intent.getIntExtra(SETTING_PASSIVE_MAX_LOG_COUNT_KEY, DataSetting.SETTING_PASSIVE_MAX_LOG_COUNT_DEFAULT);
		// Missing continuous count gives 2, and a missing receive count gives 3.
		param.mPassiveMaxContinuousCount = intent.getIntExtra(SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY, DataSetting.SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_DEFAULT);
		param.mPassiveRate = intent.getIntExtra(SETTING_PASSIVE_RATE_RESTRICT_KEY, DataSetting.SETTING_PASSIVE_RATE_RESTRICT_DEFAULT);
		param.mPassiveReceiveCount = intent.getIntExtra(SETTING_PASSIVE_RECEIVE_COUNT_KEY, DataSetting.SETTING_PASSIVE_RECEIVE_COUNT_DEFAULT);
		param.mPassiveProviderNonGpsRate = intent.getIntExtra(SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY, DataSetting.SETTING_PASSIVE_PROVIDER_NONGPS_RATE_DEFAULT);
		// サービス停止中
		param.mOutOfServiceEnable = intent.getIntExtra(SETTING_OUT_OF_SERVICE_ENABLE_KEY, DataSetting.SETTING_OUT_OF_SERVICE_ENABLE_DEFAULT);
		param.mOutOfServiceMaxLogCount =  intent.getIntExtra(SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY, DataSetting.SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_DEFAULT);
		// Missing out-of-service counts give 20 and 5.
		param.mOutOfServiceMaxSimpleLogCount = intent.getIntExtra(SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY, DataSetting.SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_DEFAULT);

		// dump
		dump(param);

		// The set has already been logged by dump, so the values as received, unclamped, appear in
		// the debug log.
		return param;
	}

    /**
     * check parameter.
     *
     * @param key          key.
     * @param value        value from xml setting.
     * @param min          minimum value.
     * @param max          maximum value.
     * @param defaultValue default value.
     * @return int value.
     */
    private static int getSettingData(String key, int value, int min, int max, int defaultValue) {

		// Returns value when it lies within min..max, otherwise defaultValue; key is used only in
		// log messages.
		int ret = value;

		DebugLog.debugLog(TAG, "start - getSettingData(int,int,int,int)");
		// Inclusive bounds. Example: rate 150 against 0..100 fails, and the method returns the
		// default 0.
		if (min <= value && value <= max) {
			DebugLog.infoLog(TAG, key + " = " + value);
		} else {
			DebugLog.debugLog(TAG, "getSettingData range error ret:" + ret);
			// ret is replaced only on this branch; the in-range branch returns value unchanged.
			ret = defaultValue;
			DebugLog.errorLog(TAG, key + " is out of range. set defaultValue = " + ret);
		}

		DebugLog.debugLog(TAG, "end - getSettingData(int,int,int,int)");
		// Never throws; the result is either the input or the default.
		return ret;
	}

    /**
     * set the AlogParameter read from SharedPreferences.
     *
     * @param param AlogParameter.
     */
    private void readAlogParameter(AlogParameter param) {
		// Stores the reference directly, so later changes made through param by its other holders
		// also change mParameter.
		mParameter = param;
	}

    /**
     * confirm the put settings.
     *
     * @param context Context.
     * @return true: put, false: not put.
     */
    static boolean checkAlogSettings(Context context) {
		// Returns true as soon as any one key is present as a resource, and false only when none
		// are. Java's short-circuit || stops at the first true, so later keys are not looked up.
		// Example: if only bl_enable exists, true is returned after 14 lookups.
		DebugLog.debugLog(TAG, "start - checkAlogSetting(Context)");
		// Integer keys count as present when the resource exists at all, regardless of value. The
		// job-ID array, checked last, counts only with at least 4 entries, so a 3-entry array
		// alone gives false.
		if (checkAlogSetting(context, SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_TOTAL_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_ENABLE_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_MAX_LOG_COUNT_API26_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_RATE_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_ENABLE_BG_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_MAX_LOG_COUNT_BG_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_RATE_RESTRICT_BG_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_COLLECTION_SPAN_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_COLLECTION_SPAN_API26_KEY) ||
				checkAlogSetting(context, SETTING_AUTO_WIFI_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_BL_ENABLE_KEY) ||
				checkAlogSetting(context, SETTING_BL_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_BL_RATE_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_BL_COLLECTION_SPAN_KEY) ||
				checkAlogSetting(context, SETTING_BL_ENABLE_BG_KEY) ||
				checkAlogSetting(context, SETTING_BL_MAX_LOG_COUNT_BG_KEY) ||
				checkAlogSetting(context, SETTING_BL_RATE_RESTRICT_BG_KEY) ||
				checkAlogSetting(context, SETTING_BL_COLLECTION_SPAN_BG_KEY) ||
				checkAlogSetting(context, SETTING_BL_WIFI_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_ENABLE_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_RATE_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_COLLECTION_SPAN_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_ENABLE_BG_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_RATE_RESTRICT_BG_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_COLLECTION_SPAN_BG_KEY) ||
				checkAlogSetting(context, SETTING_MANUAL_WIFI_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_ENABLE_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_RATE_RESTRICT_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_RECEIVE_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY) ||
				checkAlogSetting(context, SETTING_OUT_OF_SERVICE_ENABLE_KEY) ||
				checkAlogSetting(context, SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY) ||
				checkAlogSetting(context, SETTING_ALOG_JOB_ID)) {
			// Any single present key is enough for true; it does not mean every setting is
			// present.
			DebugLog.debugLog(TAG, "end - alog_setting.xml  found - checkAlogSetting(Context)");
			return true;
		} else {
			// Reached only when every key failed its lookup.
			DebugLog.debugLog(TAG, "end - alog_setting.xml not found - checkAlogSetting(Context)");
			return false;
		}
	}

    /**
     * confirm the put setting.
     *
     * @param context Context.
     * @param key     key.
     * @return true: put, false: not put.
     */
    @SuppressLint("DiscouragedApi")
    private static boolean checkAlogSetting(Context context, String key) {
		// Existence check for one key. The resource type is chosen from the key, and the job-ID
		// array additionally needs SETTING_JOB_ID_NUM entries.
		DebugLog.debugLog(TAG, "start - checkAlogSetting(Context,String)");
		String tag;
		// The job-ID key is the only setting stored as an array resource, so it is looked up with
		// type array; every other key is looked up as integer.
		if (key.equals(SETTING_ALOG_JOB_ID)) {
			tag = SETTING_TAG_ARRAY;
		} else {
			tag = SETTING_TAG_INTEGER;
		}

		// getIdentifier returns 0 when no resource of the chosen type has this name.
		int type = context.getResources().getIdentifier(key, tag, context.getPackageName());

		// Not found means false, with no error log, because most keys are optional.
		if (type == 0) {
			DebugLog.debugLog(TAG, "end - " + key + " not found -checkAlogSetting(Context,String)");
			return false;
		} else {
			// Only the job-ID key has a content check; integer keys are never read here.
			if (key.equals(SETTING_ALOG_JOB_ID)) {
				int[] data = context.getResources().getIntArray(type);
				// Example: a 3-entry array fails against the required 4, logs an error, and
				// returns false; a 4-entry array passes.
				if (data.length < SETTING_JOB_ID_NUM) {
					DebugLog.errorLog(TAG, "jobID num error. Please set JobId num " + SETTING_JOB_ID_NUM);
					return false;
				}
			}

			// Found: true. For integer keys, an out-of-range value still counts as found here;
			// clamping happens later in getSettingDataInteger.
			DebugLog.debugLog(TAG, "end - " + key + " found -checkAlogSetting(Context,String)");
			return true;
		}
	}

    /**
     * get AlogParameter from data managed by JobService.
     *
     * @param extras PersistableBundle.
     * @return AlogParameter.
     */
    @SuppressLint("ObsoleteSdkInt")
    static AlogParameter getAlogParam(PersistableBundle extras) {
		// Rebuilds a set from a job's PersistableBundle, the reverse of createExtras, reading the
		// same keys. No range check runs, and extras must be non-null.
		DebugLog.debugLog(TAG, "start - getAlogParam(PersistableBundle)");
		AlogParameter alogParameter = new AlogParameter();

		// JOBのID
		String jobID = extras.getString(SETTING_ALOG_JOB_ID);
		// The job list is always non-null on this path and starts empty, so callers get an empty
		// list, not null, when no IDs are stored.
		alogParameter.mJobID = new ArrayList<>();
		// TextUtils.isEmpty covers both a missing key (null) and an empty string, so neither
		// reaches the JSON parser.
		if (!TextUtils.isEmpty(jobID)) {
			try {
				// The string is expected to be a JSON array like the one createExtras writes. A
				// malformed string throws here and leaves the list empty.
				JSONArray jobIdNum = new JSONArray(jobID);
				for (int i = 0; i < jobIdNum.length(); i++) {
					// getString gives each element's text form, which parseInt converts. Example:
					// "[11,12,13,14]" becomes [11, 12, 13, 14].
					alogParameter.mJobID.add(Integer.parseInt(jobIdNum.getString(i)));
				}
			}catch (Exception e2){
				// Any parse failure stops the loop but keeps the IDs already added. Example:
				// "[11,\"a\",13]" leaves [11], since parsing "a" throws.
				DebugLog.debugLog(TAG,"no job ID");
			}
		}

		// common
		alogParameter.mTotalDailyMaxLogCount = extras.getInt(DataSetting.SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY);
		// Single-argument getInt returns 0 for a missing key, so a bundle without these keys
		// yields 0 for each such field.
		alogParameter.mTotalMaxLogCount = extras.getInt(DataSetting.SETTING_TOTAL_MAX_LOG_COUNT_KEY);
		// fore
		alogParameter.mAutoEnableFore = extras.getInt(DataSetting.SETTING_AUTO_ENABLE_KEY);
		alogParameter.mAutoMaxlogcountFore = extras.getInt(DataSetting.SETTING_AUTO_MAX_LOG_COUNT_KEY);
		// The two-argument getInt makes a missing API26 count inherit the foreground count read on
		// the line above, so that line must come first. Example: no API26 key and a count of 50
		// gives 50.
		alogParameter.mAutoMaxlogcountForeAPI26 = extras.getInt(DataSetting.SETTING_AUTO_MAX_LOG_COUNT_API26_KEY, alogParameter.mAutoMaxlogcountFore);
		alogParameter.mAutoRateFore = extras.getInt(DataSetting.SETTING_AUTO_RATE_RESTRICT_KEY);
		// back
		alogParameter.mAutoEnableBack = extras.getInt(DataSetting.SETTING_AUTO_ENABLE_BG_KEY);
		alogParameter.mAutoMaxlogcountBack = extras.getInt(DataSetting.SETTING_AUTO_MAX_LOG_COUNT_BG_KEY);
		// Same fallback for the background API26 count, relying on the line above.
		alogParameter.mAutoMaxlogcountBackAPI26 = extras.getInt(DataSetting.SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY, alogParameter.mAutoMaxlogcountBack);
		alogParameter.mAutoRateBack = extras.getInt(DataSetting.SETTING_AUTO_RATE_RESTRICT_BG_KEY);
		// AUTO span
		alogParameter.mAutoSpan = extras.getInt(DataSetting.SETTING_AUTO_COLLECTION_SPAN_KEY);
		// A missing span API26 key inherits mAutoSpan, read just above.
		alogParameter.mAutoSpanAPI26 = extras.getInt(DataSetting.SETTING_AUTO_COLLECTION_SPAN_API26_KEY, alogParameter.mAutoSpan);
		// WIFI
		alogParameter.mAutoWifiRestrict = extras.getInt(DataSetting.SETTING_AUTO_WIFI_RESTRICT_KEY);
		// for backlight log.
		alogParameter.mBacklightEnableFore = extras.getInt(DataSetting.SETTING_BL_ENABLE_KEY);
		// Backlight fields are read with no fallback other than 0 for missing keys.
		alogParameter.mBacklightMaxlogcountFore = extras.getInt(DataSetting.SETTING_BL_MAX_LOG_COUNT_KEY);
		alogParameter.mBacklightRateFore = extras.getInt(DataSetting.SETTING_BL_RATE_RESTRICT_KEY);
		alogParameter.mBacklightSpanFore = extras.getInt(DataSetting.SETTING_BL_COLLECTION_SPAN_KEY);
		// back
		alogParameter.mBacklightEnableBack = extras.getInt(DataSetting.SETTING_BL_ENABLE_BG_KEY);
		alogParameter.mBacklightMaxlogcountBack = extras.getInt(DataSetting.SETTING_BL_MAX_LOG_COUNT_BG_KEY);
		alogParameter.mBacklightRateBack = extras.getInt(DataSetting.SETTING_BL_RATE_RESTRICT_BG_KEY);
		alogParameter.mBacklightSpanBack = extras.getInt(DataSetting.SETTING_BL_COLLECTION_SPAN_BG_KEY);
		// WIFI
		alogParameter.mBacklightWifiRestrict = extras.getInt(DataSetting.SETTING_BL_WIFI_RESTRICT_KEY);
		// for manual log.
		alogParameter.mManualEnableFore = extras.getInt(SETTING_MANUAL_ENABLE_KEY);
		// Manual fields, like the others, read as 0 when missing.
		alogParameter.mManualMaxlogcountFore = extras.getInt(SETTING_MANUAL_MAX_LOG_COUNT_KEY);
		alogParameter.mManualRateFore = extras.getInt(SETTING_MANUAL_RATE_RESTRICT_KEY);
		alogParameter.mManualSpanFore = extras.getInt(SETTING_MANUAL_COLLECTION_SPAN_KEY);
		// back
		alogParameter.mManualEnableBack = extras.getInt(SETTING_MANUAL_ENABLE_BG_KEY);
		alogParameter.mManualMaxlogcountBack = extras.getInt(SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY);
		alogParameter.mManualRateBack = extras.getInt(SETTING_MANUAL_RATE_RESTRICT_BG_KEY);
		alogParameter.mManualSpanBack = extras.getInt(SETTING_MANUAL_COLLECTION_SPAN_BG_KEY);
		alogParameter.mManualWifiRestrict = extras.getInt(SETTING_MANUAL_WIFI_RESTRICT_KEY);
		// for passive log.
		alogParameter.mPassiveEnable = extras.getInt(SETTING_PASSIVE_ENABLE_KEY);
		// Passive fields, 0 when missing.
		alogParameter.mPassiveMaxlogcount = extras.getInt(SETTING_PASSIVE_MAX_LOG_COUNT_KEY);
		alogParameter.mPassiveMaxContinuousCount = extras.getInt(SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY);
		alogParameter.mPassiveRate = extras.getInt(SETTING_PASSIVE_RATE_RESTRICT_KEY);
		alogParameter.mPassiveReceiveCount = extras.getInt(DataSetting.SETTING_PASSIVE_RECEIVE_COUNT_KEY);
		alogParameter.mPassiveProviderNonGpsRate = extras.getInt(SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY);
		// for out of service log
		alogParameter.mOutOfServiceEnable = extras.getInt(SETTING_OUT_OF_SERVICE_ENABLE_KEY);
		// Out-of-service fields, 0 when missing.
		alogParameter.mOutOfServiceMaxLogCount = extras.getInt(SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY);
		alogParameter.mOutOfServiceMaxSimpleLogCount = extras.getInt(SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY);

		// dump
		dump(alogParameter);

		DebugLog.debugLog(TAG, "end - getAlogParam(PersistableBundle)");
		// The set has been logged by dump before it is returned.
		return alogParameter;
	}

    /**
     * create the PersistableBundle to be passed to JobService.
     *
     * @param actionStr action string to store in PersistableBundle.
     * @param param     alog parameter.
     * @return jobExtras PersistableBundle.
     */
    static PersistableBundle createExtras(String actionStr, AlogParameter param) {

		// Writes an action string and every parameter into a new PersistableBundle, under the same
		// keys getAlogParam reads. A field added to one method must be added to the other, or it
		// is lost on the way through a job. param and its mJobID must be non-null.
		DebugLog.debugLog(TAG, "start createExtras(String,AlogParameter)");
		PersistableBundle jobExtras = new PersistableBundle();
		// The action string is stored under UtilConstants.ACTION_TYPE_KEY; getAlogParam does not
		// read it, so job code reads it separately.
		jobExtras.putString(UtilConstants.ACTION_TYPE_KEY, actionStr);

		// JOBのID
		JSONArray json = new JSONArray();
		// Calls size() on mJobID, so this loop needs a non-null list; an empty list produces "[]".
		for (int i = 0; i < param.mJobID.size(); i++) {
			json.put(param.mJobID.get(i));
		}
		// The IDs travel as a JSON array string, which getAlogParam parses back. Example: [11, 12,
		// 13, 14] becomes "[11,12,13,14]".
		jobExtras.putString(SETTING_ALOG_JOB_ID, json.toString());
		// 最大ログ数設定
		jobExtras.putInt(SETTING_TOTAL_DAILY_MAX_LOG_COUNT_KEY, param.mTotalDailyMaxLogCount);
		// Every value is written as it stands, with no clamping, so a bundle carries exactly the
		// ranges of the set it was made from.
		jobExtras.putInt(SETTING_TOTAL_MAX_LOG_COUNT_KEY, param.mTotalMaxLogCount);
		// フォアグラウンド
		jobExtras.putInt(SETTING_AUTO_ENABLE_KEY, param.mAutoEnableFore);
		jobExtras.putInt(SETTING_AUTO_MAX_LOG_COUNT_KEY, param.mAutoMaxlogcountFore);
		// The API26 counts are always written explicitly, so bundles made here never trigger
		// getAlogParam's fallback to the non-API26 count.
		jobExtras.putInt(SETTING_AUTO_MAX_LOG_COUNT_API26_KEY, param.mAutoMaxlogcountForeAPI26);
		jobExtras.putInt(SETTING_AUTO_RATE_RESTRICT_KEY, param.mAutoRateFore);
		// バックグラウンド
		jobExtras.putInt(SETTING_AUTO_ENABLE_BG_KEY, param.mAutoEnableBack);
		jobExtras.putInt(SETTING_AUTO_MAX_LOG_COUNT_BG_KEY, param.mAutoMaxlogcountBack);
		// Same for the background API26 count.
		jobExtras.putInt(SETTING_AUTO_MAX_LOG_COUNT_BG_API_26_KEY, param.mAutoMaxlogcountBackAPI26);
		jobExtras.putInt(SETTING_AUTO_RATE_RESTRICT_BG_KEY, param.mAutoRateBack);
		// スパン
		jobExtras.putInt(SETTING_AUTO_COLLECTION_SPAN_KEY, param.mAutoSpan);
		// The span API26 value is written explicitly, so the getAlogParam fallback to mAutoSpan is
		// not used for these bundles.
		jobExtras.putInt(SETTING_AUTO_COLLECTION_SPAN_API26_KEY, param.mAutoSpanAPI26);
		// wifi制限
		jobExtras.putInt(SETTING_AUTO_WIFI_RESTRICT_KEY, param.mAutoWifiRestrict);
		// for backlight log.
		jobExtras.putInt(SETTING_BL_ENABLE_KEY, param.mBacklightEnableFore);
		jobExtras.putInt(SETTING_BL_MAX_LOG_COUNT_KEY, param.mBacklightMaxlogcountFore);
		// Backlight fields are written under the same keys readSettingFile uses for resources.
		jobExtras.putInt(SETTING_BL_RATE_RESTRICT_KEY, param.mBacklightRateFore);
		jobExtras.putInt(SETTING_BL_COLLECTION_SPAN_KEY, param.mBacklightSpanFore);
		// back
		jobExtras.putInt(SETTING_BL_ENABLE_BG_KEY, param.mBacklightEnableBack);
		jobExtras.putInt(SETTING_BL_MAX_LOG_COUNT_BG_KEY, param.mBacklightMaxlogcountBack);
		jobExtras.putInt(SETTING_BL_RATE_RESTRICT_BG_KEY, param.mBacklightRateBack);
		jobExtras.putInt(SETTING_BL_COLLECTION_SPAN_BG_KEY, param.mBacklightSpanBack);
		// WIFI
		jobExtras.putInt(SETTING_BL_WIFI_RESTRICT_KEY, param.mBacklightWifiRestrict);
		// for manual log.
		jobExtras.putInt(SETTING_MANUAL_ENABLE_KEY, param.mManualEnableFore);
		jobExtras.putInt(SETTING_MANUAL_MAX_LOG_COUNT_KEY, param.mManualMaxlogcountFore);
		jobExtras.putInt(SETTING_MANUAL_RATE_RESTRICT_KEY, param.mManualRateFore);
		jobExtras.putInt(SETTING_MANUAL_COLLECTION_SPAN_KEY, param.mManualSpanFore);
		// back
		jobExtras.putInt(SETTING_MANUAL_ENABLE_BG_KEY, param.mManualEnableBack);
		jobExtras.putInt(SETTING_MANUAL_MAX_LOG_COUNT_BG_KEY, param.mManualMaxlogcountBack);
		jobExtras.putInt(SETTING_MANUAL_RATE_RESTRICT_BG_KEY, param.mManualRateBack);
		jobExtras.putInt(SETTING_MANUAL_COLLECTION_SPAN_BG_KEY, param.mManualSpanBack);
		// Manual Wi-Fi restrict has one key for both foreground and background.
		jobExtras.putInt(SETTING_MANUAL_WIFI_RESTRICT_KEY, param.mManualWifiRestrict);
		// for passive log.
		jobExtras.putInt(SETTING_PASSIVE_ENABLE_KEY, param.mPassiveEnable);
		jobExtras.putInt(SETTING_PASSIVE_MAX_LOG_COUNT_KEY, param.mPassiveMaxlogcount);
		jobExtras.putInt(SETTING_PASSIVE_MAX_CONTINUOUS_COUNT_KEY, param.mPassiveMaxContinuousCount);
		jobExtras.putInt(SETTING_PASSIVE_RATE_RESTRICT_KEY, param.mPassiveRate);
		jobExtras.putInt(DataSetting.SETTING_PASSIVE_RECEIVE_COUNT_KEY, param.mPassiveReceiveCount);
		jobExtras.putInt(DataSetting.SETTING_PASSIVE_PROVIDER_NONGPS_RATE_KEY, param.mPassiveProviderNonGpsRate);
		// for out of service log.
		jobExtras.putInt(SETTING_OUT_OF_SERVICE_ENABLE_KEY, param.mOutOfServiceEnable);
		jobExtras.putInt(SETTING_OUT_OF_SERVICE_MAX_LOG_COUNT_KEY, param.mOutOfServiceMaxLogCount);
		// Last field written; the bundle holds one action string, one job-ID string, and one int
		// per parameter.
		jobExtras.putInt(SETTING_OUT_OF_SERVICE_MAX_SIMPLE_LOG_COUNT_KEY, param.mOutOfServiceMaxSimpleLogCount);

		// The bundle is new on each call, so callers may change it without affecting earlier
		// bundles.
		return jobExtras;
	}

    /**
     * dump the common parameters and the parameters for each log type.
     *
     * @param param Alog parameter.
     */
    private static void dump(AlogParameter param) {
		// A null set logs nothing. Every line is at debug level, one line per field, grouped by
		// log type.
		if (param != null) {
			DebugLog.debugLog(TAG, "----- common param -----");
			DebugLog.debugLog(TAG, "mTotalDailyMaxLogCount         = " + param.mTotalDailyMaxLogCount);
			DebugLog.debugLog(TAG, "mTotalMaxLogCount              = " + param.mTotalMaxLogCount);
			// for auto log.
			DebugLog.debugLog(TAG, "----- auto log param -----");
			DebugLog.debugLog(TAG, "mAutoEnableFore                = " + param.mAutoEnableFore);
			DebugLog.debugLog(TAG, "mAutoMaxlogcountFore           = " + param.mAutoMaxlogcountFore);
			DebugLog.debugLog(TAG, "mAutoMaxlogcountForeAPI26      = " + param.mAutoMaxlogcountForeAPI26);
			DebugLog.debugLog(TAG, "mAutoRateFore                  = " + param.mAutoRateFore);
			// background log.
			DebugLog.debugLog(TAG, "mAutoEnableBack                = " + param.mAutoEnableBack);
			DebugLog.debugLog(TAG, "mAutoMaxlogcountBack           = " + param.mAutoMaxlogcountBack);
			DebugLog.debugLog(TAG, "mAutoMaxlogcountBackAPI26      = " + param.mAutoMaxlogcountBackAPI26);
			DebugLog.debugLog(TAG, "mAutoRateBack                  = " + param.mAutoRateBack);
			// span
			DebugLog.debugLog(TAG, "mAutoSpan                      = " + param.mAutoSpan);
			DebugLog.debugLog(TAG, "mAutoSpanAPI26                 = " + param.mAutoSpanAPI26);
			// wifi
			DebugLog.debugLog(TAG, "mAutoWifiRestrict              = " + param.mAutoWifiRestrict);
			// for backlight log.
			DebugLog.debugLog(TAG, "----- backlight log param -----");
			DebugLog.debugLog(TAG, "mBacklightEnableFore           = " + param.mBacklightEnableFore);
			DebugLog.debugLog(TAG, "mBacklightMaxlogcountFore      = " + param.mBacklightMaxlogcountFore);
			DebugLog.debugLog(TAG, "mBacklightRateFore             = " + param.mBacklightRateFore);
			DebugLog.debugLog(TAG, "mBacklightSpanFore             = " + param.mBacklightSpanFore);
			// background log.
			DebugLog.debugLog(TAG, "mBacklightEnableBack           = " + param.mBacklightEnableBack);
			DebugLog.debugLog(TAG, "mBacklightMaxlogcountBack      = " + param.mBacklightMaxlogcountBack);
			DebugLog.debugLog(TAG, "mBacklightRateBack             = " + param.mBacklightRateBack);
			DebugLog.debugLog(TAG, "mBacklightSpanBack             = " + param.mBacklightSpanBack);
			// wifi
			DebugLog.debugLog(TAG, "mBacklightWifiRestrict         = " + param.mBacklightWifiRestrict);
			// for manual log.
			DebugLog.debugLog(TAG, "----- manual log param -----");
			DebugLog.debugLog(TAG, "mManualEnableFore              = " + param.mManualEnableFore);
			DebugLog.debugLog(TAG, "mManualMaxlogcountFore         = " + param.mManualMaxlogcountFore);
			DebugLog.debugLog(TAG, "mManualRateFore                = " + param.mManualRateFore);
			DebugLog.debugLog(TAG, "mManualSpanFore                = " + param.mManualSpanFore);
			// manual background log.
			DebugLog.debugLog(TAG, "mManualEnableBack              = " + param.mManualEnableBack);
			DebugLog.debugLog(TAG, "mManualMaxlogcountBack         = " + param.mManualMaxlogcountBack);
			DebugLog.debugLog(TAG, "mManualRateBack                = " + param.mManualRateBack);
			DebugLog.debugLog(TAG, "mManualSpanBack                = " + param.mManualSpanBack);
			// wifi
			DebugLog.debugLog(TAG, "mManualWifiRestrict            = " + param.mManualWifiRestrict);
			// for passive Log.
			DebugLog.debugLog(TAG, "----- passive log param -----");
			DebugLog.debugLog(TAG, "mPassiveEnable                  = " + param.mPassiveEnable);
			DebugLog.debugLog(TAG, "mPassiveMaxlogcount            = " + param.mPassiveMaxlogcount);
			DebugLog.debugLog(TAG, "mPassiveMaxContinuousCount     = " + param.mPassiveMaxContinuousCount);
			DebugLog.debugLog(TAG, "mPassiveRate                   = " + param.mPassiveRate);
			DebugLog.debugLog(TAG, "mPassiveReceiveCount           = " + param.mPassiveReceiveCount);
			DebugLog.debugLog(TAG, "mPassiveProviderNonGpsRate     = " + param.mPassiveProviderNonGpsRate);
			// for out of service Log.
			DebugLog.debugLog(TAG, "----- out of service log param -----");
			DebugLog.debugLog(TAG, "mOutOfServiceEnable            = " + param.mOutOfServiceEnable);
			DebugLog.debugLog(TAG, "mOutOfServiceMaxLogCount       = " + param.mOutOfServiceMaxLogCount);
			DebugLog.debugLog(TAG, "mOutOfServiceMaxSimpleLogCount = " + param.mOutOfServiceMaxSimpleLogCount);
		}
	}

    /**
     * we can run Out of service Logging ?
     *
     * @param context Context.
     * @param param   parameter.
     * @return true : Acquire geographic location / telephone information possible, false : impossible.
     */
    static boolean isOutOfServiceLogEnabled(Context context, AlogParameter param) {
		// True only when all of these hold: context is non-null, mOutOfServiceEnable equals 1,
		// RECEIVE_BOOT_COMPLETED passes UtilSystem.checkUsedPermission, and either
		// READ_PHONE_STATE passes that check or UtilCommon.isAtLeastM() is true. param must be
		// non-null whenever context is.
		boolean ret = false;

		// A null context returns false before param is touched.
		if (context != null) {
			// Only the exact value 1 (ENABLE) qualifies; 0 and any unclamped value such as 2 give
			// false.
			if (param.mOutOfServiceEnable == ENABLE) {
				// The boot-completed permission check comes first, so without it the phone-state
				// check never runs.
				if (UtilSystem.checkUsedPermission(context, "android.permission.RECEIVE_BOOT_COMPLETED")) {
					// Example: READ_PHONE_STATE failing the check but isAtLeastM() true still
					// gives true, because the two conditions are joined with ||.
					if(UtilSystem.checkUsedPermission(context, "android.permission.READ_PHONE_STATE") ||
							UtilCommon.isAtLeastM()) {
						ret = true;
					}
				}
			}
		}

		// Stays false unless every nested check passed.
		return ret;
	}

    /**
     * confirm the necessity for Alog service.
     *
     * @param param AlogParameter.
     * @return true: do not stop, false: stop.
     */
    static boolean isServiceRunningEnable(AlogParameter param) {
		// True only when param is non-null, UtilCommon.isAtLeastO() is false, and at least one
		// backlight enable flag equals 1. When isAtLeastO() is true, the result is false whatever
		// the flags are.
		boolean ret = false;

		DebugLog.debugLog(TAG, "start - isServiceRunningEnable(Context)");
		// A null param skips all checks and yields false.
		if (param != null) {
			// for OS 8.0
			if (!UtilCommon.isAtLeastO()) {
				// 常駐化必要
				if (param.mBacklightEnableFore == ENABLE ||
						param.mBacklightEnableBack == ENABLE) {
					// Example: below that OS check, mBacklightEnableFore = 0 and
					// mBacklightEnableBack = 1 gives true.
					ret = true;
				} else {
					// Both backlight flags off: ret stays false.
					DebugLog.debugLog(TAG, "BACKLIGHT COLLECTION ALL OFF => Service Stop");
				}
			} else {
				// When isAtLeastO() is true, the flags are never read.
				DebugLog.debugLog(TAG, "Over OS 8.0 Already Not Resident.");
			}
		} else {
			DebugLog.debugLog(TAG, "AlogParameter error Not Resident.");
		}

		DebugLog.debugLog(TAG, "end - isServiceRunningEnable(Context) ret = false");
		// ret is true only from the branch that sets it above.
		return ret;
	}

    /**
     * upper limit of the number of log sends.
     *
     * @param param parameter.
     * @return maximum number of sending call.
     */
    static int getMaxSendLogCount(AlogParameter param) {
		// Returns the fixed SETTING_MAX_SEND_LOG_COUNT of 1000 for any param, including null,
		// since the argument is not read.
		return SETTING_MAX_SEND_LOG_COUNT;
	}
}
