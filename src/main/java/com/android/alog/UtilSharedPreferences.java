/*
 * Stores, restores and clears the alog parameter set in the SharedPreferences file named "alog",
 * reached through getPreference from the base class. setAlogParameter writes each AlogParameter
 * field under a fixed key, plus enable_config set to true and the job IDs as JSON array text.
 * getAlogParameter rebuilds an AlogParameter from those keys, filling defaults for absent ones,
 * but returns null unless enable_config is true. deleteAlogParameter removes enable_config along
 * with the other keys, after which getAlogParameter returns null until setAlogParameter runs
 * again. The key strings are the contract between the three methods, so a key renamed in one place
 * breaks the round trip.
 */
package com.android.alog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * SharedPreferenceの利用に関する処理を記載する。<br>
 *
 */
class UtilSharedPreferences extends UtilSharedPreferencesBase {
	/**
	 * ALOGパラメータを削除する。<br>
	 */
	static void deleteAlogParameter(Context context) {
		DebugLog.debugLog("UtilSharedPreferencesBase", "start - deleteAlogParameter(Context)");

		// Uses the same "alog" preference file as setAlogParameter and getAlogParameter.
		SharedPreferences preferences = getPreference(context, "alog");
		SharedPreferences.Editor editor = preferences.edit();

		// Removing enable_config alone is enough to make getAlogParameter return null; the other
		// removals clear the stored values themselves.
		editor.remove("enable_config");
		editor.remove("total_daily_max_log_count");
		editor.remove("total_max_log_count");
		editor.remove("alog_job_id");
		editor.remove("auto_enable");
		editor.remove("auto_max_log_count");
		editor.remove("auto_max_log_count_api26");
		editor.remove("auto_rate_restrict");
		editor.remove("auto_enable_bg");
		editor.remove("auto_max_log_count_bg");
		editor.remove("auto_max_log_count_bg_api26");
		editor.remove("auto_rate_restrict_bg");
		editor.remove("auto_collection_span");
		editor.remove("auto_collection_span_api26");
		editor.remove("auto_wifi_restrict");
		editor.remove("bl_enable");
		editor.remove("bl_max_log_count");
		editor.remove("bl_rate_restrict");
		editor.remove("bl_collection_span");
		editor.remove("bl_enable_bg");
		editor.remove("bl_max_log_count_bg");
		editor.remove("bl_rate_restrict_bg");
		editor.remove("bl_collection_span_bg");
		editor.remove("bl_wifi_restrict");
		editor.remove("manual_enable");
		editor.remove("manual_max_log_count");
		editor.remove("manual_rate_restrict");
		editor.remove("manual_collection_span");
		editor.remove("manual_enable_bg");
		editor.remove("manual_max_log_count_bg");
		editor.remove("manual_rate_restrict_bg");
		editor.remove("manual_collection_span_bg");
		editor.remove("manual_wifi_restrict");
		editor.remove("passive_enable");
		editor.remove("passive_max_continuous_count_key");
		editor.remove("passive_max_log_count");
		editor.remove("passive_rate_restrict");
		editor.remove("out_of_service_enable");
		editor.remove("out_of_service_max_log_count");
		editor.remove("out_of_service_max_simple_log_count");

		// apply changes the in-memory preferences at once and writes to disk asynchronously, so a
		// getAlogParameter call right after this already sees enable_config gone and returns null.
		editor.apply();

		DebugLog.debugLog("UtilSharedPreferencesBase", "end - deleteAlogParameter(Context)");
	}

	/**
	 * ALOGパラメータを設定する。<br>
	 *
	 * @param context Context
	 * @param param AlogParameter
	 */
	static void setAlogParameter(Context context, AlogParameter param) {
		DebugLog.debugLog("UtilSharedPreferencesBase", "start - setAlogParameter(Context)");

		SharedPreferences preferences = getPreference(context, "alog");
		SharedPreferences.Editor editor = preferences.edit();

		// Marks the stored set as valid; getAlogParameter returns null until this flag reads true.
		editor.putBoolean("enable_config", true);
		editor.putInt("total_daily_max_log_count", param.mTotalDailyMaxLogCount);
		editor.putInt("total_max_log_count", param.mTotalMaxLogCount);

		// Job IDs are stored as JSON array text, for example IDs 3 and 7 become [3,7], which
		// getAlogParameter parses back into a list.
		JSONArray jobIdJsonArray = new JSONArray();
		for (int i = 0; i < param.mJobID.size(); i++) {
			jobIdJsonArray.put(param.mJobID.get(i));
		}
		editor.putString("alog_job_id", jobIdJsonArray.toString());

		// Each field goes under the key that getAlogParameter reads for it; if a key is renamed on
		// only one side, the reader silently falls back to its default.
		editor.putInt("auto_enable", param.mAutoEnableFore);
		editor.putInt("auto_max_log_count", param.mAutoMaxlogcountFore);
		editor.putInt("auto_max_log_count_api26", param.mAutoMaxlogcountForeAPI26);
		editor.putInt("auto_rate_restrict", param.mAutoRateFore);
		editor.putInt("auto_enable_bg", param.mAutoEnableBack);
		editor.putInt("auto_max_log_count_bg", param.mAutoMaxlogcountBack);
		editor.putInt("auto_max_log_count_bg_api26", param.mAutoMaxlogcountBackAPI26);
		editor.putInt("auto_rate_restrict_bg", param.mAutoRateBack);
		editor.putInt("auto_collection_span", param.mAutoSpan);
		editor.putInt("auto_collection_span_api26", param.mAutoSpanAPI26);
		editor.putInt("auto_wifi_restrict", param.mAutoWifiRestrict);

		editor.putInt("bl_enable", param.mBacklightEnableFore);
		editor.putInt("bl_max_log_count", param.mBacklightMaxlogcountFore);
		editor.putInt("bl_rate_restrict", param.mBacklightRateFore);
		editor.putInt("bl_collection_span", param.mBacklightSpanFore);
		editor.putInt("bl_enable_bg", param.mBacklightEnableBack);
		editor.putInt("bl_max_log_count_bg", param.mBacklightMaxlogcountBack);
		editor.putInt("bl_rate_restrict_bg", param.mBacklightRateBack);
		editor.putInt("bl_collection_span_bg", param.mBacklightSpanBack);
		editor.putInt("bl_wifi_restrict", param.mBacklightWifiRestrict);

		editor.putInt("manual_enable", param.mManualEnableFore);
		editor.putInt("manual_max_log_count", param.mManualMaxlogcountFore);
		editor.putInt("manual_rate_restrict", param.mManualRateFore);
		editor.putInt("manual_collection_span", param.mManualSpanFore);
		editor.putInt("manual_enable_bg", param.mManualEnableBack);
		editor.putInt("manual_max_log_count_bg", param.mManualMaxlogcountBack);
		editor.putInt("manual_rate_restrict_bg", param.mManualRateBack);
		editor.putInt("manual_collection_span_bg", param.mManualSpanBack);
		editor.putInt("manual_wifi_restrict", param.mManualWifiRestrict);

		editor.putInt("passive_enable", param.mPassiveEnable);
		editor.putInt("passive_max_continuous_count_key", param.mPassiveMaxContinuousCount);
		editor.putInt("passive_max_log_count", param.mPassiveMaxlogcount);
		editor.putInt("passive_rate_restrict", param.mPassiveRate);
        editor.putInt("passive_receive_count", param.mPassiveReceiveCount);
        editor.putInt("passive_provider_nongps_rate", param.mPassiveProviderNonGpsRate);

		editor.putInt("out_of_service_enable", param.mOutOfServiceEnable);
		editor.putInt("out_of_service_max_log_count", param.mOutOfServiceMaxLogCount);
		editor.putInt("out_of_service_max_simple_log_count", param.mOutOfServiceMaxSimpleLogCount);

		// commit writes synchronously and reports whether the write reached storage; only on
		// success is enable_config read back for the log, and a false result is otherwise ignored.
		if (editor.commit()) {
			boolean isEnable = preferences.getBoolean("enable_config", false);
			DebugLog.debugLog("UtilSharedPreferencesBase", "commit() result = " + isEnable);
		}

		DebugLog.debugLog("UtilSharedPreferencesBase", "end - setAlogParameter(Context)");
	}

	/**
	 * ALOGパラメータを返す。ALOGパラメータが存在しない場合、または、ALOGパラメータが無効な場合はnullを返す。<br>
	 *
	 * @param context Context
	 * @return AlogParameter
	 */
	public static AlogParameter getAlogParameter(Context context) {
        DebugLog.debugLog("UtilSharedPreferencesBase", "start - getAlogParameter(Context)");
		AlogParameter param = null;
		SharedPreferences preferences = getPreference(context, "alog");
		// An absent flag defaults to false, so nothing stored yet, or a set removed by
		// deleteAlogParameter, yields null.
		boolean isEnable = preferences.getBoolean("enable_config", false);

		if (isEnable) {
			param = new AlogParameter();

			// Each getInt default applies only when its key is absent; with nothing stored besides
			// the flag, the daily total becomes 100 and the total 20.
			param.mTotalDailyMaxLogCount = preferences.getInt("total_daily_max_log_count", 100);
			param.mTotalMaxLogCount = preferences.getInt("total_max_log_count", 20);

			// Missing or empty text leaves an empty job ID list, never a null one.
			String jobIds = preferences.getString("alog_job_id", "");
			param.mJobID = new ArrayList<Integer>();
			if (!TextUtils.isEmpty(jobIds)) {
				try{
					JSONArray jobIdArray = new JSONArray(jobIds);
					for (int i = 0; i < jobIdArray.length(); i++) {
						// getString turns each stored number into text, for example 7 into "7",
						// which parseInt reads back; any failure stops parsing but keeps the IDs
						// already added.
						param.mJobID.add(Integer.parseInt(jobIdArray.getString(i)));
					}
				} catch (Exception e){
					DebugLog.debugLog("UtilSharedPreferencesBase", "no job ID");
				}
			}

			param.mAutoEnableFore = preferences.getInt("auto_enable", 1);
			param.mAutoMaxlogcountFore = preferences.getInt("auto_max_log_count", 10);
			// The API 26 count falls back to the value just read rather than a fixed number: with
			// auto_max_log_count stored as 30 and no api26 key, both become 30, and with neither
			// stored both are 10.
			int defaultTmp = param.mAutoMaxlogcountFore;
			param.mAutoMaxlogcountForeAPI26 = preferences.getInt("auto_max_log_count_api26", defaultTmp);
			param.mAutoRateFore = preferences.getInt("auto_rate_restrict", 0);
			param.mAutoEnableBack = preferences.getInt("auto_enable_bg", 0);
			param.mAutoMaxlogcountBack = preferences.getInt("auto_max_log_count_bg", 0);
			// Same fallback for the background count, so with neither key stored both are 0.
			defaultTmp = param.mAutoMaxlogcountBack;
			param.mAutoMaxlogcountBackAPI26 = preferences.getInt("auto_max_log_count_bg_api26", defaultTmp);
			param.mAutoRateBack = preferences.getInt("auto_rate_restrict_bg", 0);
			param.mAutoSpan = preferences.getInt("auto_collection_span", 1800);
			// The API 26 span mirrors the plain span the same way and defaults to 1800 when
			// neither key is stored.
			int span = param.mAutoSpan;
			param.mAutoSpanAPI26 = preferences.getInt("auto_collection_span_api26", span);
			param.mAutoWifiRestrict = preferences.getInt("auto_wifi_restrict", 50);

			// From here on, keys missing from storage take fixed defaults, mostly 0, with spans of
			// 60 and wifi restrictions of 50.
			param.mBacklightEnableFore = preferences.getInt("bl_enable", 0);
			param.mBacklightMaxlogcountFore = preferences.getInt("bl_max_log_count", 0);
			param.mBacklightRateFore = preferences.getInt("bl_rate_restrict", 0);
			param.mBacklightSpanFore = preferences.getInt("bl_collection_span", 60);
			param.mBacklightEnableBack = preferences.getInt("bl_enable_bg", 0);
			param.mBacklightMaxlogcountBack = preferences.getInt("bl_max_log_count_bg", 0);
			param.mBacklightRateBack = preferences.getInt("bl_rate_restrict_bg", 0);
			param.mBacklightSpanBack = preferences.getInt("bl_collection_span_bg", 60);
			param.mBacklightWifiRestrict = preferences.getInt("bl_wifi_restrict", 50);

			param.mManualEnableFore = preferences.getInt("manual_enable", 0);
			param.mManualMaxlogcountFore = preferences.getInt("manual_max_log_count", 0);
			param.mManualRateFore = preferences.getInt("manual_rate_restrict", 0);
			param.mManualSpanFore = preferences.getInt("manual_collection_span", 60);
			param.mManualEnableBack = preferences.getInt("manual_enable_bg", 0);
			param.mManualMaxlogcountBack = preferences.getInt("manual_max_log_count_bg", 0);
			param.mManualRateBack = preferences.getInt("manual_rate_restrict_bg", 0);
			param.mManualSpanBack = preferences.getInt("manual_collection_span_bg", 60);
			param.mManualWifiRestrict = preferences.getInt("manual_wifi_restrict", 50);

			param.mPassiveEnable = preferences.getInt("passive_enable", 0);
			// Unlike most passive fields, the continuous count, receive count and non-GPS rate
			// have nonzero defaults of 2, 3 and 87.
			param.mPassiveMaxContinuousCount = preferences.getInt("passive_max_continuous_count_key", 2);
			param.mPassiveMaxlogcount = preferences.getInt("passive_max_log_count", 0);
			param.mPassiveRate = preferences.getInt("passive_rate_restrict", 0);
			param.mPassiveReceiveCount = preferences.getInt("passive_receive_count", 3);
            param.mPassiveProviderNonGpsRate = preferences.getInt("passive_provider_nongps_rate", 87);

			// Out-of-service logging is off by default, with count limits of 20 and 5 when their
			// keys are absent.
			param.mOutOfServiceEnable = preferences.getInt("out_of_service_enable", 0);
			param.mOutOfServiceMaxLogCount = preferences.getInt("out_of_service_max_log_count", 20);
			param.mOutOfServiceMaxSimpleLogCount = preferences.getInt("out_of_service_max_simple_log_count", 5);
		}

        DebugLog.debugLog("UtilSharedPreferencesBase", "end - getAlogParameter(Context)");

		// Null only when enable_config is false or absent; otherwise every field has been assigned
		// from storage or from its default.
		return param;
	}
}
