/*
 * Stores and reads the logging module's persistent state in Android SharedPreferences: timestamps,
 * per-kind log counters, an enable flag, the consent flag and snapshots of out-of-service network
 * state. Most accessors pass one fixed key to setPreferenceData or getPreferenceData, whose switch
 * statements decide whether the value is stored as long, int or boolean, so each key only works if
 * it sits in the branch matching its type. The out-of-service groups skip that switch and write or
 * remove several keys through one editor under the class lock. Consent is kept in a second file
 * named by PREFERENCE_AGREEMENT_NAME, and getServiceEnableOnPref moves the flag there whenever it
 * finds it in the main file. deleteOldParameter adds a daily counter into the running total and
 * then removes settings that the rest of the class no longer uses.
 */
package com.android.alog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * 
 *         SharedPreferenceの操作を行う大元のクラス
 * 
 */
abstract class UtilSharedPreferencesBase {

	/*
	 * 定数定義
	 */
	static final String TAG = "UtilSharedPreferencesBase";

	/* ロカシェ変数定義 */
	/** 前回ログ送信時の日時 */
	private static final String LOG_SEND_TIME = "log_send_time";
	/** 日報ログ削除時の基準日時 */
	private static final String DAILY_LOG_CLEAR_TIME = "daily_log_clear_time";
	/** 日報ログ完了の日時 */
	private static final String DAILY_LOG_CLEAR_DONE_TIME = "daily_log_clear_done_time";
	/* 前回のローミング時報収集日 */
	private static final String ROAMING_CHECK_LAST_DATE = "roaming_check_last_date";
	/* 前回スリープ中以外でマニュアルで未送信ログを確認した時間 */
	private static final String MANUAL_LOGGING_COLLECTION_LAST_DATE = "manual_logging_collection_last_date";
	/** 前回のスリープ中のログ収集・送信の時間 */
	private static final String BACKLIGHT_LOGGING_COLLECTION_LAST_DATE = "backlight_logging_collecion_lasta_date";

	/** ログの最新バージョン */
	private static final String LOG_VERSION = "log_version";
	/** 累計ログ数 */
	private static final String COLLECTIOM_LOG_COUNT_TOTAL = "collection_log_count_total";
	/** 種別ごとのログ収集数 */
	private static final String COLLECTION_LOG_COUNT_AUTO_FG = "collection_log_count_auto_fg";
	/**
	 * Foreground and background counters for the auto, backlight and manual collection kinds; each
	 * is an int and appears in the int branch of both switch statements, which is what makes its
	 * getter and setter pair work.
	 */
	private static final String COLLECTION_LOG_COUNT_AUTO_BG = "collection_log_count_auto_bg";
	/**
	 * The key text is the identity of values already saved on a device; editing any key string
	 * here or elsewhere makes those saved values unreachable.
	 */
	private static final String COLLECTION_LOG_COUNT_BACKLIGHT_FG = "collection_count_backlight_fg";
	private static final String COLLECTION_LOG_COUNT_BACKLIGHT_BG = "collection_count_backlight_bg";
	private static final String COLLECTION_LOG_COUNT_MANUAL_FG = "collection_log_count_manual_fg";
	private static final String COLLECTION_LOG_COUNT_MANUAL_BG = "collection_log_count_manual_bg";
	/** 次回ログ収集日時 */
	private static final String COLLECTION_LOG_NEXT_TIME = "collection_log_next_time";

	/**
	 * Int counter used by the passive getter and setter; listed in the int branch of both
	 * switches.
	 */
	private static final String COLLECTION_LOG_COUNT_PASSIVE = "collection_log_count_passive";

	/**
	 * Int counter read with a default of 0 when absent.
	 */
	private static final String PASSIVE_LOCATION_RECEIVE_COUNT = "passive_location_receive_count";

	private static final String PASSIVE_LOCATION_LOG_COUNT = "passive_location_log_count";

	/**
	 * Int counter for out-of-service logs; goes through the int branch like the other counters.
	 */
	private static final String OUT_OF_SERVICE_LOG_COUNT = "out_of_service_log_count";

	private static final String OUT_OF_SERVICE_SIMPLE_LOG_COUNT = "out_of_service_simple_log_count";

	/**
	 * Long end time; its getter and setter format it with UtilSystem.getDateTime2 only for the
	 * debug message, and the raw long is what gets stored.
	 */
	private static final String OUT_OF_SERVICE_SIMPLE_LOG_MODE_END_TIME = "out_of_service_simple_log_mode_end_time";

	/**
	 * Long time value; like the other time keys it must stay in the long branch, since an int
	 * stored under it would read back as the default.
	 */
	private static final String LOCATION_COMPLETE_TIME = "location_complete_time";

	private static final String PASSIVE_LOG_COLLECTABLE_TIME = "passive_log_collectable_time";

	private static final String OUT_OF_SERVICE_LOG_COLLECTABLE_TIME = "out_of_service_collectable_time";

	/**
	 * First of six int keys that are read, written and removed only as a group by
	 * getOutOfServiceStatus, setOutOfServiceStatus and clearOutOfServiceStatus through a direct
	 * editor.
	 */
	private static final String OUT_OF_SERVICE_LATEST_STATE = "out_of_service_latest_state";

	private static final String OUT_OF_SERVICE_LATEST_NETWORK_SYSTEM = "out_of_service_latest_network_system";

	private static final String OUT_OF_SERVICE_LATEST_CELLULAR = "out_of_service_latest_cellular";

	/**
	 * The three previous-state keys mirror the three latest-state keys and are saved in the same
	 * batch.
	 */
	private static final String OUT_OF_SERVICE_PREVIOUS_STATE = "out_of_service_previous_state";

	private static final String OUT_OF_SERVICE_PREVIOUS_NETWORK_SYSTEM = "out_of_service_previous_network_system";

	private static final String OUT_OF_SERVICE_PREVIOUS_CELLULAR = "out_of_service_previous_cellular";

	/**
	 * Long start time handled through the long branch, read as 0 when absent.
	 */
	private static final String BG_NETWORK_LOCATION_START_TIME = "bg_network_location_start_time";

	/**
	 * First of four int sector keys handled only as a group; each reads as Integer.MIN_VALUE when
	 * absent.
	 */
	private static final String OUT_OF_SERVICE_SECTOR_ID = "out_of_service_sector_id";

	private static final String OUT_OF_SERVICE_E_NODE_ID = "out_of_service_e_node_id";

	private static final String OUT_OF_SERVICE_TAC = "out_of_service_tac";

	private static final String OUT_OF_SERVICE_PCI = "out_of_service_pci";

	/**
	 * Event code stored as int and paired with the long time key below; both are read with 0
	 * defaults rather than MIN_VALUE.
	 */
	private static final String OUT_OF_SERVICE_RECENT_EVENT = "out_of_service_recent_event";

	private static final String OUT_OF_SERVICE_RECENT_EVENT_TIME = "out_of_service_recent_event_time";

	/* 旧バージョンの設定項目 */
	/** 日単位のログ数 */
	private static final String DAILY_COLLECTION_LOG_COUNT = "daily_collection_log_count";
	/** 日単位のバックライト消灯時のログ数 */
	private static final String DAILY_COLLECTION_LOG_COUNT_BACKLIGHT = "daily_collection_log_count_backlight";
	/** ログ収集許可フラグ（キー） */
	static final String PARAM_ENABLE_CONFIG = "enable_config";
	/** バックライトが消灯時のログ取得回数。１日あたり */
	private static final String PARAM_DAILY_MAX_BL_LOGCOUNT = "daily_max_bl_log_count";
	/** ログ取得回数。１日あたり */
	private static final String PARAM_DAILY_MAX_LOG_COUNT = "daily_max_log_count";
	/** ログ取得回数 */
	private static final String PARAM_MAX_LOG_COUNT = "max_log_count";
	/** ログ取得間隔 */
	private static final String PARAM_COLLECTION_SPAN = "collection_span";
	/** ログ取得間隔。バックライトが消灯時 */
	private static final String PARAM_COLLECTION_BL_SPAN = "collection_bl_span";
	/** サーバーへの通信規制時間 */
	private static final String PARAM_RATE_RESTRICT = "rate_restrict";
	/** バックライトが消灯時のサーバー通信規制 */
	private static final String PARAM_RATE_BL_RESTRICT = "rate_bl_restrict";

	/* 定数 */
	static final String PREFERENCE_NAME = "alog";
	/**
	 * Second preference file holding only the consent flag; below the SDK threshold getPreference
	 * ignores the name, so this file and PREFERENCE_NAME then resolve to the same default file.
	 */
	static final String PREFERENCE_AGREEMENT_NAME = "alog_agreement";
	/** 取得同意フラグ */
	static String AGREEMENT_ON = "alog_agreement_on";

	/**
	 * Boxed Long so the (Long) cast of the default in getPreferenceData succeeds. An int literal 0
	 * would box to Integer, that cast would throw inside the try, the Integer default would come
	 * back, and the caller's own (Long) cast would then throw with nothing to catch it.
	 */
	private static final Long DEFAULT_LONG_VALUE = 0L;

	/**
	 * Every access in this class goes through here, so the SDK check decides which file holds all
	 * stored values. Below UtilConstants.VERSION_CODE_H the app's default preference file is
	 * returned whatever name is passed; at or above it the named file is opened in MODE_PRIVATE.
	 */
	static SharedPreferences getPreference(Context con, String preferenceName) {
		SharedPreferences preference;
		if (Build.VERSION.SDK_INT < UtilConstants.VERSION_CODE_H) {
			preference = PreferenceManager.getDefaultSharedPreferences(con);
		}else {
			preference = con.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		}
		return preference;

	}

	/**
	 * Only keys listed in this switch are stored. Any other key, including
	 * DAILY_COLLECTION_LOG_COUNT and the out-of-service keys, is silently dropped. The boxed type
	 * of value must match the key's branch, or the cast throws ClassCastException, which is not
	 * caught here. A null key throws NullPointerException when the switch runs.
	 */
	private static synchronized void setPreferenceData(Context context, String key, Object value) {
		// プリファレンス設定値の取得
		SharedPreferences preference = getPreference(context, PREFERENCE_NAME);
		// Case labels must be compile-time constants, which is why every key listed is a static
		// final String; AGREEMENT_ON is not final, so it could not appear here.
		switch (key) {
		// long 型の項目
		case DAILY_LOG_CLEAR_TIME:
		case COLLECTION_LOG_NEXT_TIME:
		case ROAMING_CHECK_LAST_DATE:
		case MANUAL_LOGGING_COLLECTION_LAST_DATE:
		case BACKLIGHT_LOGGING_COLLECTION_LAST_DATE:
		case LOG_SEND_TIME:
		case DAILY_LOG_CLEAR_DONE_TIME:
		case LOCATION_COMPLETE_TIME:
		case PASSIVE_LOG_COLLECTABLE_TIME:
		case OUT_OF_SERVICE_LOG_COLLECTABLE_TIME:
		case OUT_OF_SERVICE_SIMPLE_LOG_MODE_END_TIME:
		case BG_NETWORK_LOCATION_START_TIME:
			// apply updates the in-memory copy at once and writes to disk in the background
			// without reporting a result, so a following get sees the new value even before the
			// write finishes.
			preference.edit().putLong(key, (Long) value).apply();
			break;

		// int 型の項目
		case LOG_VERSION:
		case COLLECTIOM_LOG_COUNT_TOTAL:
		case COLLECTION_LOG_COUNT_AUTO_FG:
		case COLLECTION_LOG_COUNT_AUTO_BG:
		case COLLECTION_LOG_COUNT_BACKLIGHT_FG:
		case COLLECTION_LOG_COUNT_BACKLIGHT_BG:
		case COLLECTION_LOG_COUNT_MANUAL_FG:
		case COLLECTION_LOG_COUNT_MANUAL_BG:
		case COLLECTION_LOG_COUNT_PASSIVE:
		case PASSIVE_LOCATION_RECEIVE_COUNT:
		case PASSIVE_LOCATION_LOG_COUNT:
		case OUT_OF_SERVICE_LOG_COUNT:
		case OUT_OF_SERVICE_SIMPLE_LOG_COUNT:
			// The int accessors pass a primitive int, which autoboxes to Integer and so matches
			// this cast.
			preference.edit().putInt(key, (Integer) value).apply();
			break;

		// boolean 型の項目
		case PARAM_ENABLE_CONFIG:
			// Only PARAM_ENABLE_CONFIG takes a boolean; the consent flag is stored elsewhere by
			// setServiceEnableOnPref.
			preference.edit().putBoolean(key, (Boolean) value).apply();
			break;
		}
	}

	/**
	 * Returns defaultValue unchanged when the key is not listed or when the stored entry has a
	 * different type than its branch expects. For example, an entry saved as int but read through a
	 * long key gives back the default. The caller casts the result, so the default's boxed type must
	 * match that cast.
	 */
	private static synchronized Object getPreferenceData(Context context, String key, Object defaultValue) {
		// 該当なし・例外時は既定値を返す
		Object settings = defaultValue;
		// The try covers two kinds of failure: the cast of defaultValue to the branch's boxed
		// type, and the platform's own ClassCastException when the stored entry has a different
		// type.
		try {
			// プリファレンス設定値の取得
			SharedPreferences preference = getPreference(context, PREFERENCE_NAME);
			switch (key) {
			// long 型の項目
			case DAILY_LOG_CLEAR_TIME:
			case COLLECTION_LOG_NEXT_TIME:
			case ROAMING_CHECK_LAST_DATE:
			case MANUAL_LOGGING_COLLECTION_LAST_DATE:
			case BACKLIGHT_LOGGING_COLLECTION_LAST_DATE:
			case LOG_SEND_TIME:
			case DAILY_LOG_CLEAR_DONE_TIME:
			case LOCATION_COMPLETE_TIME:
			case PASSIVE_LOG_COLLECTABLE_TIME:
			case OUT_OF_SERVICE_LOG_COLLECTABLE_TIME:
			case OUT_OF_SERVICE_SIMPLE_LOG_MODE_END_TIME:
			case BG_NETWORK_LOCATION_START_TIME:
				// getLong unboxes defaultValue, so the long getters in this class pass
				// Long.MAX_VALUE or DEFAULT_LONG_VALUE, both already Long.
				settings = preference.getLong(key, (Long) defaultValue);
				break;

			// int 型の項目
			case LOG_VERSION:
			// DAILY_COLLECTION_LOG_COUNT is listed only in this read switch; deleteOldParameter
			// reads it once before removing it.
			case DAILY_COLLECTION_LOG_COUNT:
			case COLLECTIOM_LOG_COUNT_TOTAL:
			case COLLECTION_LOG_COUNT_AUTO_FG:
			case COLLECTION_LOG_COUNT_AUTO_BG:
			case COLLECTION_LOG_COUNT_BACKLIGHT_FG:
			case COLLECTION_LOG_COUNT_BACKLIGHT_BG:
			case COLLECTION_LOG_COUNT_MANUAL_FG:
			case COLLECTION_LOG_COUNT_MANUAL_BG:
			case COLLECTION_LOG_COUNT_PASSIVE:
			case PASSIVE_LOCATION_RECEIVE_COUNT:
			case PASSIVE_LOCATION_LOG_COUNT:
			case OUT_OF_SERVICE_LOG_COUNT:
			case OUT_OF_SERVICE_SIMPLE_LOG_COUNT:
				settings = preference.getInt(key, (Integer) defaultValue);
				break;

			// boolean 型の項目
			case PARAM_ENABLE_CONFIG:
				settings = preference.getBoolean(key, (Boolean) defaultValue);
				break;
			}
		} catch (ClassCastException e) {
			// After either kind of mismatch the error is logged and settings still holds
			// defaultValue, because the assignment in the switch never completed.
			DebugLog.errorLog(TAG, "ClassCastException1", e);
		}

		// A key matched by no case leaves the switch without reading the file, so the default is
		// returned unchanged.
		return settings;
	}

	/**
	 * 
	 * <PRE>
	 * 指定したキーの値を削除
	 * </PRE>
	 * 
	 * @param con
	 * @param key 削除するキー
	 * @param fileName プリファレンス名
	 * 
	 */
	private static synchronized void deletePreferenceData(Context con, String key, String fileName) {
		// Unlike setPreferenceData, this method checks its arguments for null and returns early
		// without touching any file.
		DebugLog.debugLog(TAG, "start - deletePreferenceData(Context,String,String)");
		if (con == null || key == null || fileName == null) {
			DebugLog.debugLog(TAG, "end - param null deletePreferenceData(Context,String,String)");
			return;
		}
		// commit writes synchronously and returns whether the write succeeded; that result is only
		// logged, so callers never learn of a failure.
		boolean ret = getPreference(con, fileName).edit().remove(key).commit();
		DebugLog.debugLog(TAG, "end - deletePreferenceData(Context,String,String) Preference delete =" + ret);
	}

	static void setLogVersion(Context con, int logVersion) {
		DebugLog.debugLog(TAG, "start - setLogVersion(Context, String)");

		// ログのバージョンを設定に保存
		DebugLog.debugLog(TAG, "end - setLogVersion(Context, String)");
		// The int value autoboxes to Integer and is stored through the int branch with apply.
		setPreferenceData(con, LOG_VERSION, logVersion);
	}

	public static int getLogVersion(Context con) {
		DebugLog.debugLog(TAG, "start - getLogVersion(Context)");
		// -1 is the value seen whenever no version has been stored; the Integer default matches
		// the int branch.
		int logVersion = (Integer) getPreferenceData(con, LOG_VERSION, -1);
		DebugLog.debugLog(TAG, "end - getLogVersion(Context)");
		return logVersion;
	}

	/**
	 * 
	 * <PRE>
	 * ログ数（累計）を設定
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @param collectionLogCountTotal
	 *            累計ログ数
	 */

	static void setCollectionLogCountTotal(Context con, int collectionLogCountTotal) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountTotal(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountTotal(Context, String)");
		// The new total overwrites the old one; adding to it is left to the caller, as
		// deleteOldParameter does.
		setPreferenceData(con, COLLECTIOM_LOG_COUNT_TOTAL, collectionLogCountTotal);
	}

	/**
	 * 
	 * <PRE>
	 * ログ数（累計）を取得
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @return 累計ログ数。登録がなかった場合は0を返す
	 * 
	 */
	static int getCollectionLogCountTotal(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountTotal(Context)");
		// The Integer default 0 matches the int branch, so an unset total reads as 0.
		int result = (Integer) getPreferenceData(con, COLLECTIOM_LOG_COUNT_TOTAL, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountTotal(Context)");
		return result;
	}

	/**
	 * 
	 * <PRE>
	 * ログ削除の基準日時を設定
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @param dailyLogClearTime
	 *            基準日時
	 */

	static void setDailyLogClearTime(Context con, long dailyLogClearTime) {
		DebugLog.debugLog(TAG, "start - setDailyLogClearTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setDailyLogClearTime(Context, long)");
		// The long argument autoboxes to Long, matching the long branch cast.
		setPreferenceData(con, DAILY_LOG_CLEAR_TIME, dailyLogClearTime);
	}

	/**
	 * 
	 * <PRE>
	 * ログ削除日時を取得
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @return 基準日時。登録がなかった場合はLong.MAX_VALUEを返す
	 * 
	 */
	static long getDailyLogClearTime(Context con) {
		DebugLog.debugLog(TAG, "start - getDailyLogClearTime(Context)");
		// Long.MAX_VALUE is returned when nothing is stored, so any check of the form now >=
		// clearTime stays false until a real time is saved.
		long result = (Long) getPreferenceData(con, DAILY_LOG_CLEAR_TIME, Long.MAX_VALUE);
		DebugLog.debugLog(TAG, "end - getDailyLogClearTime(Context)");
		return result;
	}

	/**
	 * 
	 * <PRE>
	 * 次回のログ収集日時を設定
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @param collectionLogNextTime
	 *            次回のログ収集日時
	 */

	static void setCollectionLogNextTime(Context con, long collectionLogNextTime) {
		DebugLog.debugLog(TAG, "start - setCollectionLogNextTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setCollectionLogNextTime(Context, long)");
		// Stored through the long branch with apply; the value is visible to
		// getCollectionLogNextTime at once.
		setPreferenceData(con, COLLECTION_LOG_NEXT_TIME, collectionLogNextTime);
	}

	/**
	 * 
	 * <PRE>
	 * 次回のログ収集日時を取得
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @return 次回のログ収集日時。登録がなかった場合は0を返す
	 * 
	 */
	static long getCollectionLogNextTime(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogNextTime(Context)");
		// An unset next time reads as 0, the epoch, which is earlier than any current clock value.
		long result = (Long) getPreferenceData(con, COLLECTION_LOG_NEXT_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getCollectionLogNextTime(Context)");
		return result;
	}

	/**
	 * <PRE>
	 * 同意／不同意設定をプリファレンスへ保存する。
	 * </PRE>
	 * 
	 * @param context
	 *            コンテキスト
	 * @param enable
	 *            サービス起動フラグ
	 * @return true 保存成功／false 保存失敗
	 */
	static boolean setServiceEnableOnPref(Context context, boolean enable) {
		// Writes straight to the agreement file through its own editor rather than
		// setPreferenceData, whose switch has no case for AGREEMENT_ON.
		DebugLog.debugLog(TAG, "start - setServiceEnableOnPref(Context, boolean)");
		SharedPreferences prefAgreement = getPreference(context, PREFERENCE_AGREEMENT_NAME);
		// commit runs synchronously here, and its success flag is what this method returns.
		boolean result = prefAgreement.edit().putBoolean(AGREEMENT_ON, enable).commit();
		DebugLog.debugLog(TAG, "end - setServiceEnableOnPref(Context, boolean) ret = " + result);
		return result;
	}

	/**
	 * 
	 * <PRE>
	 * 同意／不同意設定をプリファレンスから取得する。
	 * 
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @return true 同意／false 不同意設定
	 */
	public static boolean getServiceEnableOnPref(Context con) {
		DebugLog.debugLog(TAG, "start - getServiceEnableOnPref(Context)");
		boolean returnEnable = false;
		// The lookup starts in the main file, where the flag is found when it was saved there
		// instead of in the agreement file.
		SharedPreferences prefAgreement = getPreference(con, PREFERENCE_NAME);
		// 旧シェアパレンスに有るかどうか
		if (prefAgreement.contains(AGREEMENT_ON)) {
			// The value is read before the key is removed; false is only a formality, since
			// contains has just confirmed the key exists.
			returnEnable = prefAgreement.getBoolean(AGREEMENT_ON, false);
			// Removal uses commit through deletePreferenceData, so it is on disk before the copy
			// below is written.
			deletePreferenceData(con, AGREEMENT_ON, PREFERENCE_NAME);
			// Below the SDK threshold this returns the same default file as the main one, so the
			// flag just removed is written back to that file and this branch runs again on every
			// call there.
			prefAgreement = getPreference(con, PREFERENCE_AGREEMENT_NAME);
			// The copied flag is written with commit; its result is only logged, and the value
			// read above is returned whether or not the copy succeeded.
			boolean ret = prefAgreement.edit().putBoolean(AGREEMENT_ON, returnEnable).commit();
			DebugLog.debugLog(TAG, "getServiceEnableOnPref(Context) Old Version ret:" + ret);
			return returnEnable;
		}
		// Reached when the main file has no flag; a flag absent from both files reads as false,
		// meaning no consent.
		prefAgreement = getPreference(con, PREFERENCE_AGREEMENT_NAME);
		returnEnable = prefAgreement.getBoolean(AGREEMENT_ON, false);
		DebugLog.debugLog(TAG, "getServiceEnableOnPref(Context) ret:" + returnEnable);
		return returnEnable;
	}

	/**
	 * <PRE>
	 * ローミング時報収集日を設定
	 * <PRE>
	 * 
	 * @param con
	 * @param roamingCheckLastTime
	 */
	static void setRoamingLastDate(Context con, long roamingCheckLastTime) {
		DebugLog.debugLog(TAG, "start - setRoamingLastDate(Context, long)");
		DebugLog.debugLog(TAG, "end - setRoamingLastDate(Context, long)");
		// Long value stored through the long branch; getRoamingLastDate reads it back with a 0
		// default.
		setPreferenceData(con, ROAMING_CHECK_LAST_DATE, roamingCheckLastTime);
	}

	/**
	 * <PRE>
	 * 
	 * 前回のローミング時報収集日時を取得
	 * </PRE>
	 * 
	 * @param con
	 * @return 前回のローミング時報収集日時を取得
	 */
	static long getRoamingLastDate(Context con) {
		DebugLog.debugLog(TAG, "start - getRoamingLastDate(Context)");
		// An unset date reads as 0, so the first comparison after install sees the epoch as the
		// last check.
		long result = (Long) getPreferenceData(con, ROAMING_CHECK_LAST_DATE, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getRoamingLastDate(Context) return=" + result);
		return result;
	}

	/**
	 * <PRE>
	 * スリープ中以外の最新のログ収集・送信日時をプリファレンスに設定する。
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @param correctionTime
	 *            ログ収集・送信日時
	 */
	static void setManualLoggingCorrectionTime(Context con, long correctionTime) {
		DebugLog.debugLog(TAG, "start - setManualLoggingCorrectionTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setManualLoggingCorrectionTime(Context, long)");
		// Stored through the long branch with apply, overwriting any earlier time.
		setPreferenceData(con, MANUAL_LOGGING_COLLECTION_LAST_DATE, correctionTime);
	}

	/**
	 * <PRE>
	 * スリープ中以外の最新のログ収集・送信日時をプリファレンスから取得する。
	 * </PRE>
	 * 
	 * @param con
	 *            コンテキスト
	 * @return スリープ中以外の最新のログ収集・送信日時
	 */
	static long getManualLoggingCorrectionTime(Context con) {
		DebugLog.debugLog(TAG, "start - getManualLoggingCorrectionTime(Context)");
		// Returns 0 when no time has been stored yet.
		long result = (Long) getPreferenceData(con, MANUAL_LOGGING_COLLECTION_LAST_DATE, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getManualLoggingCorrectionTime(Context)");
		return result;
	}

	/**
	 * @param con
	 *            コンテキスト
	 * @param logSendTime
	 *            ログ送信時間
	 */
	static void setLogSendTime(Context con, long logSendTime) {
		DebugLog.debugLog(TAG, "start - setLogSendTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setLogSendTime(Context, long)");
		// Long value stored through the long branch with apply.
		setPreferenceData(con, LOG_SEND_TIME, logSendTime);
	}

	/**
	 * @param con
	 *            コンテキスト
	 * @return ログ送信時間
	 */
	static long getLogSendTime(Context con) {
		DebugLog.debugLog(TAG, "start - getLogSendTime(Context)");
		// An unset send time reads as 0.
		long result = (Long) getPreferenceData(con, LOG_SEND_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getLogSendTime(Context)");
		return result;
	}

	/**
	 * @param con
	 *            コンテキスト
	 * @param correctionTime
	 *            スリープ中のログ収集・送信日時
	 */
	static void setBacklightLoggingCorrectionTime(Context con, long correctionTime) {
		DebugLog.debugLog(TAG, "start - setBacklightLoggingCorrectionTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setBacklightLoggingCorrectionTime(Context, long)");
		// Kept under its own key, apart from the manual time, so each of the two schedules has its
		// own last-run time.
		setPreferenceData(con, BACKLIGHT_LOGGING_COLLECTION_LAST_DATE, correctionTime);
	}

	/**
	 * @param con
	 *            コンテキスト
	 * @return スリープ中のログ収集・送信日時
	 */
	static long getBacklightLoggingCorrectionTime(Context con) {
		DebugLog.debugLog(TAG, "start - getBacklightLoggingCorrectionTime(Context)");
		// Returns 0 when no time has been stored yet.
		long result = (Long) getPreferenceData(con, BACKLIGHT_LOGGING_COLLECTION_LAST_DATE, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getBacklightLoggingCorrectionTime(Context)");
		return result;
	}

	/**
	 * <PRE>
	 * 旧アプリの不要な設定項目削除処理を呼び出す。 [返り値]なし
	 * </PRE>
	 * 
	 * @param context
	 *            コンテキスト
	 */
	static void deleteOldParameter(Context context) {
		// The read, the add and the deletes must run in this order: removing the daily key first
		// would lose its count. Example: total 120 and daily 5 give a stored total of 125; on a
		// second call the daily key is gone and reads as 0, so the total stays 125 and is not
		// added twice.
		DebugLog.debugLog(TAG, "start - deleteOldParameter(Context)");
		// 日単位のログカウントを累計ログカウントへ加算
		final int dailyCount = (Integer) getPreferenceData(context,
				UtilSharedPreferencesBase.DAILY_COLLECTION_LOG_COUNT, 0);
		// Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative total.
		setCollectionLogCountTotal(context, getCollectionLogCountTotal(context) + dailyCount);
		// 旧バージョンで残っていた不要項目の削除
		deletePreferenceData(context, DAILY_COLLECTION_LOG_COUNT, PREFERENCE_NAME);
		// Each removal is a separate commit through deletePreferenceData, so the keys disappear
		// one by one rather than as one batch.
		deletePreferenceData(context, UtilSharedPreferencesBase.DAILY_COLLECTION_LOG_COUNT_BACKLIGHT, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_DAILY_MAX_LOG_COUNT, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_MAX_LOG_COUNT, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_COLLECTION_SPAN, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_RATE_RESTRICT, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_DAILY_MAX_BL_LOGCOUNT, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_COLLECTION_BL_SPAN, PREFERENCE_NAME);
		deletePreferenceData(context, PARAM_RATE_BL_RESTRICT, PREFERENCE_NAME);
		DebugLog.debugLog(TAG, "end - deleteOldParameter(Context)");
	}

	/**
	 * @param con
	 * @return
	 */
	static Map<String, ?> getAllPreferences(Context con) {
		// Returns every entry of the main file, including the out-of-service keys and, below the
		// SDK threshold, the consent flag, since that file is then shared.
		DebugLog.debugLog(TAG, "start - getAllPreferences(Context)");
		SharedPreferences sp = getPreference(con, PREFERENCE_NAME);
		Map<String, ?> m = null;
		try {
			// m stays null when the exception is caught, so callers must handle a null map.
			m = sp.getAll();
		} catch (ClassCastException e) {
			DebugLog.errorLog(TAG, "ClassCastException1", e);
		}
		DebugLog.debugLog(TAG, "end1 - getAllPreferences(Context)");
		return m;
	}

	/**
	 * Each counter pair from here on is a plain read and a plain overwrite; incrementing is done
	 * by the caller as a get followed by a set.
	 */
	static int getCollectionLogCountAutoFG(Context con) {

		DebugLog.debugLog(TAG, "start - getCollectionLogCountAutoFG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_AUTO_FG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountAutoFG(Context)");
		return ret;
	}

	/**
	 * The int count autoboxes to Integer for the int branch; the new count replaces the old one.
	 */
	static void setCollectionLogCountAutoFG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountAutoFG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountAutoFG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_AUTO_FG, count);
	}

	/**
	 * Returns 0 when the counter has never been stored.
	 */
	static int getCollectionLogCountAutoBG(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountAutoBG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_AUTO_BG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountAutoBG(Context)");
		return ret;
	}

	static void setCollectionLogCountAutoBG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountAutoBG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountAutoBG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_AUTO_BG, count);
	}

	/**
	 * Reads the backlight foreground counter through the int branch with a 0 default.
	 */
	static int getCollectionLogCountBackLightFG(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountBackLightFG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_BACKLIGHT_FG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountBackLightFG(Context)");
		return ret;
	}

	static void setCollectionLogCountBackLightFG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountBackLightFG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountBackLightFG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_BACKLIGHT_FG, count);
	}

	/**
	 * Reads the backlight background counter through the int branch with a 0 default.
	 */
	static int getCollectionLogCountBackLightBG(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountBackLightBG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_BACKLIGHT_BG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountBackLightBG(Context)");
		return ret;
	}

	static void setCollectionLogCountBackLightBG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountBackLightBG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountBackLightBG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_BACKLIGHT_BG, count);
	}

	/**
	 * Reads the manual foreground counter through the int branch with a 0 default.
	 */
	static int getCollectionLogCountManualFG(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountManualFG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_MANUAL_FG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountManualFG(Context)");
		return ret;
	}

	static void setCollectionLogCountManualFG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountManualFG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountManualFG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_MANUAL_FG, count);
	}

	/**
	 * Reads the manual background counter through the int branch with a 0 default.
	 */
	static int getCollectionLogCountManualBG(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountManualBG(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_MANUAL_BG, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountManualBG(Context)");
		return ret;
	}

	static void setCollectionLogCountManualBG(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountManualBG(Context, String)");
		DebugLog.debugLog(TAG, "end - setCollectionLogCountManualBG(Context, String)");
		setPreferenceData(con, COLLECTION_LOG_COUNT_MANUAL_BG, count);
	}

	/**
	 * This group logs the returned value as well, unlike the older accessors above.
	 */
	static int getCollectionLogCountPassive(Context con) {
		DebugLog.debugLog(TAG, "start - getCollectionLogCountPassive(Context)");
		int ret = (Integer) getPreferenceData(con, COLLECTION_LOG_COUNT_PASSIVE, 0);
		DebugLog.debugLog(TAG, "end - getCollectionLogCountPassive(Context) ret = " + ret);
		return ret;
	}

	static void setCollectionLogCountPassive(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setCollectionLogCountPassive(Context, int) value = " + count);
		setPreferenceData(con, COLLECTION_LOG_COUNT_PASSIVE, count);
		DebugLog.debugLog(TAG, "end - setCollectionLogCountPassive(Context, int)");
	}

	/**
	 * Returns 0 when no receive count is stored.
	 */
	static int getPassiveLocationReceiveCount(Context con) {
		DebugLog.debugLog(TAG, "start - getPassiveLocationReceiveCount(Context)");
		int ret = (Integer) getPreferenceData(con, PASSIVE_LOCATION_RECEIVE_COUNT, 0);
		DebugLog.debugLog(TAG, "end - getPassiveLocationReceiveCount(Context) ret = " + ret);
		return ret;
	}

	static void setPassiveLocationReceiveCount(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setPassiveLocationReceiveCount(Context, int) value = " + count);
		setPreferenceData(con, PASSIVE_LOCATION_RECEIVE_COUNT, count);
		DebugLog.debugLog(TAG, "end - setPassiveLocationReceiveCount(Context, int)");
	}

	/**
	 * Returns 0 when no completion time is stored.
	 */
	static long getLocationCompleteTime(Context con) {
		DebugLog.debugLog(TAG, "start - getLocationCompleteTime(Context)");
		long ret = (Long) getPreferenceData(con, LOCATION_COMPLETE_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getLocationCompleteTime(Context) ret = " + ret);
		return ret;
	}

	static void setLocationCompleteTime(Context con, long time) {
		DebugLog.debugLog(TAG, "start - setLocationCompleteTime(Context, long) value = " + time);
		setPreferenceData(con, LOCATION_COMPLETE_TIME, time);
		DebugLog.debugLog(TAG, "end - setLocationCompleteTime(Context, long)");
	}

	/**
	 * Returns 0 when unset, so a check of the form now >= this value passes until a later time is
	 * saved.
	 */
	static long getPassiveLogCollectableTime(Context con) {
		DebugLog.debugLog(TAG, "start - getPassiveLogCollectableTime(Context)");
		long ret = (Long) getPreferenceData(con, PASSIVE_LOG_COLLECTABLE_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getPassiveLogCollectableTime(Context) ret = " + ret);
		return ret;
	}

	static void setPassiveLogCollectableTime(Context con, long time) {
		DebugLog.debugLog(TAG, "start - setPassiveLogCollectableTime(Context, long) value = " + time);
		setPreferenceData(con, PASSIVE_LOG_COLLECTABLE_TIME, time);
		DebugLog.debugLog(TAG, "end - setPassiveLogCollectableTime(Context, long)");
	}

	/**
	 * Returns 0 when no log count is stored.
	 */
	static int getPassiveLocationLogCount(Context con) {
		DebugLog.debugLog(TAG, "start - getPassiveLocationLogCount(Context)");
		int ret = (Integer) getPreferenceData(con, PASSIVE_LOCATION_LOG_COUNT, 0);
		DebugLog.debugLog(TAG, "end - getPassiveLocationLogCount(Context) ret = " + ret);
		return ret;
	}

	static void setPassiveLocationLogCount(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setPassiveLocationLogCount(Context, int) value = " + count);
		setPreferenceData(con, PASSIVE_LOCATION_LOG_COUNT, count);
		DebugLog.debugLog(TAG, "end - setPassiveLocationLogCount(Context, int)");
	}

	/**
	 * Returns 0 when no out-of-service log count is stored.
	 */
	static int getOutOfServiceLogCount(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceLogCount(Context)");
		int ret = (Integer) getPreferenceData(con, OUT_OF_SERVICE_LOG_COUNT, 0);
		DebugLog.debugLog(TAG, "end - getOutOfServiceLogCount(Context) ret = " + ret);
		return ret;
	}

	static void setOutOfServiceLogCount(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceLogCount(Context, int) value = " + count);
		setPreferenceData(con, OUT_OF_SERVICE_LOG_COUNT, count);
		DebugLog.debugLog(TAG, "end - setOutOfServiceLogCount(Context, int)");
	}

	/**
	 * Returns 0 when no simple log count is stored.
	 */
	static int getOutOfServiceSimpleLogCount(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceSimpleLogCount(Context)");
		int ret = (Integer) getPreferenceData(con, OUT_OF_SERVICE_SIMPLE_LOG_COUNT, 0);
		DebugLog.debugLog(TAG, "end - getOutOfServiceSimpleLogCount(Context) ret = " + ret);
		return ret;
	}

	static void setOutOfServiceSimpleLogCount(Context con, int count) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceSimpleLogCount(Context, int) value = " + count);
		setPreferenceData(con, OUT_OF_SERVICE_SIMPLE_LOG_COUNT, count);
		DebugLog.debugLog(TAG, "end - setOutOfServiceSimpleLogCount(Context, int)");
	}

	/**
	 * Returns 0 when unset; getDateTime2 is applied only to build the log text.
	 */
	static long getOutOfServiceSimpleLogModeEndTime(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceSimpleLogModeEndTime(Context)");
		long ret = (Long) getPreferenceData(con, OUT_OF_SERVICE_SIMPLE_LOG_MODE_END_TIME, DEFAULT_LONG_VALUE);
		// The formatted date goes only into the debug message; ret is returned as the raw long.
		DebugLog.debugLog(TAG, "end - getOutOfServiceSimpleLogModeEndTime(Context) ret = " + UtilSystem.getDateTime2(ret));
		return ret;
	}

	static void setOutOfServiceSimpleLogModeEndTime(Context con, long time) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceSimpleLogModeEndTime(Context, long) value = " + UtilSystem.getDateTime2(time));
		setPreferenceData(con, OUT_OF_SERVICE_SIMPLE_LOG_MODE_END_TIME, time);
		DebugLog.debugLog(TAG, "end - setOutOfServiceSimpleLogModeEndTime(Context, long)");
	}

	/**
	 * Returns 0 when unset, the same default as the other time keys.
	 */
	static long getOutOfServiceCollectableTime(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceCollectableTime(Context)");
		long ret = (Long) getPreferenceData(con, OUT_OF_SERVICE_LOG_COLLECTABLE_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getOutOfServiceCollectableTime(Context) ret = " + UtilSystem.getDateTime2(ret));
		return ret;
	}

	static void setOutOfServiceCollectableTime(Context con, long time) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceCollectableTime(Context, long) value = " + UtilSystem.getDateTime2(time));
		setPreferenceData(con, OUT_OF_SERVICE_LOG_COLLECTABLE_TIME, time);
		DebugLog.debugLog(TAG, "end - setOutOfServiceCollectableTime(Context, long)");
	}

	/**
	 * Static synchronized methods lock on UtilSharedPreferencesBase.class, so a group read here
	 * cannot interleave with a group write or clear made through the synchronized methods of this
	 * class.
	 */
	static synchronized OutOfServiceLog.OutOfServiceStatus getOutOfServiceStatus(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceStatus(Context)");
		// A status object is returned even if no preference is available, with its fields left at
		// whatever its constructor sets.
		OutOfServiceLog.OutOfServiceStatus upLog = new OutOfServiceLog.OutOfServiceStatus();
		SharedPreferences  preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			// Integer.MIN_VALUE marks a field that has never been stored or was removed by
			// clearOutOfServiceStatus.
			upLog.latestServiceState = preference.getInt(OUT_OF_SERVICE_LATEST_STATE, Integer.MIN_VALUE);
			upLog.latestNetworkSystem = preference.getInt(OUT_OF_SERVICE_LATEST_NETWORK_SYSTEM, Integer.MIN_VALUE);
			upLog.latestCellular = preference.getInt(OUT_OF_SERVICE_LATEST_CELLULAR, Integer.MIN_VALUE);
			upLog.previousServiceState = preference.getInt(OUT_OF_SERVICE_PREVIOUS_STATE, Integer.MIN_VALUE);
			upLog.previousNetworkSystem = preference.getInt(OUT_OF_SERVICE_PREVIOUS_NETWORK_SYSTEM, Integer.MIN_VALUE);
			upLog.previousCellular = preference.getInt(OUT_OF_SERVICE_PREVIOUS_CELLULAR, Integer.MIN_VALUE);
			upLog.dump();
		}
		DebugLog.debugLog(TAG, "end - getOutOfServiceStatus(Context)");
		return upLog;
	}

	/**
	 * A null upLog throws NullPointerException at dump before anything is written.
	 */
	static synchronized void setOutOfServiceStatus(Context con, OutOfServiceLog.OutOfServiceStatus upLog) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceStatus(Context, OutOfServiceLog.OutOfServiceStatus)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			// All six puts go into one editor and one apply, so the latest and previous snapshots
			// change together and a reader never sees half a snapshot.
			SharedPreferences.Editor editor = preference.edit();
			upLog.dump();
			editor.putInt(OUT_OF_SERVICE_LATEST_STATE, upLog.latestServiceState);
			editor.putInt(OUT_OF_SERVICE_LATEST_NETWORK_SYSTEM, upLog.latestNetworkSystem);
			editor.putInt(OUT_OF_SERVICE_LATEST_CELLULAR, upLog.latestCellular);
			editor.putInt(OUT_OF_SERVICE_PREVIOUS_STATE, upLog.previousServiceState);
			editor.putInt(OUT_OF_SERVICE_PREVIOUS_NETWORK_SYSTEM, upLog.previousNetworkSystem);
			editor.putInt(OUT_OF_SERVICE_PREVIOUS_CELLULAR, upLog.previousCellular);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - setOutOfServiceStatus(Context, OutOfServiceLog.OutOfServiceStatus)");
	}
	
	/**
	 * After this, getOutOfServiceStatus returns Integer.MIN_VALUE for all six fields until the
	 * next setOutOfServiceStatus.
	 */
	static synchronized void clearOutOfServiceStatus(Context con) {
		DebugLog.debugLog(TAG, "start - clearOutOfServiceStatus(Context)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.remove(OUT_OF_SERVICE_LATEST_STATE);
			editor.remove(OUT_OF_SERVICE_LATEST_NETWORK_SYSTEM);
			editor.remove(OUT_OF_SERVICE_LATEST_CELLULAR);
			editor.remove(OUT_OF_SERVICE_PREVIOUS_STATE);
			editor.remove(OUT_OF_SERVICE_PREVIOUS_NETWORK_SYSTEM);
			editor.remove(OUT_OF_SERVICE_PREVIOUS_CELLULAR);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - clearOutOfServiceStatus(Context)");
	}
	
	/**
	 * Reads from the main file named by PREFERENCE_NAME despite the variable name prefAgreement.
	 */
	static synchronized OutOfServiceLog.SectorInfo getOutOfServiceSectorInfo(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceSectorInfo(Context)");
		OutOfServiceLog.SectorInfo si = new OutOfServiceLog.SectorInfo();
		SharedPreferences prefAgreement = getPreference(con, PREFERENCE_NAME);
		if (prefAgreement != null) {
			// Each of the four fields reads as Integer.MIN_VALUE when absent, the same marker the
			// status group uses.
			si.sectorID = prefAgreement.getInt(OUT_OF_SERVICE_SECTOR_ID, Integer.MIN_VALUE);
			si.eNodeID = prefAgreement.getInt(OUT_OF_SERVICE_E_NODE_ID, Integer.MIN_VALUE);
			si.tac = prefAgreement.getInt(OUT_OF_SERVICE_TAC, Integer.MIN_VALUE);
			si.pci = prefAgreement.getInt(OUT_OF_SERVICE_PCI, Integer.MIN_VALUE);
			si.dump();
		}
		DebugLog.debugLog(TAG, "end - getOutOfServiceSectorInfo(Context)");
		return si;
	}
	
	/**
	 * The four sector values are written in one editor and one apply; a null si throws at dump
	 * before any write.
	 */
	static synchronized void setOutOfServiceSectorInfo(Context con, OutOfServiceLog.SectorInfo si) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceSectorInfo(Context, OutOfServiceLog.SectorInfo)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			si.dump();
			editor.putInt(OUT_OF_SERVICE_SECTOR_ID, si.sectorID);
			editor.putInt(OUT_OF_SERVICE_E_NODE_ID, si.eNodeID);
			editor.putInt(OUT_OF_SERVICE_TAC, si.tac);
			editor.putInt(OUT_OF_SERVICE_PCI, si.pci);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - setOutOfServiceSectorInfo(Context, OutOfServiceLog.SectorInfo)");
	}

	/**
	 * After this, getOutOfServiceSectorInfo returns Integer.MIN_VALUE for all four fields.
	 */
	static synchronized void clearOutOfServiceSectorInfo(Context con) {
		DebugLog.debugLog(TAG, "start - clearOutOfServiceSectorInfo(Context)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.remove(OUT_OF_SERVICE_SECTOR_ID);
			editor.remove(OUT_OF_SERVICE_E_NODE_ID);
			editor.remove(OUT_OF_SERVICE_TAC);
			editor.remove(OUT_OF_SERVICE_PCI);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - clearOutOfServiceSectorInfo(Context)");
	}

	/**
	 * Unlike the other groups, a missing event reads as code 0 at time 0 rather than as
	 * Integer.MIN_VALUE.
	 */
	static synchronized OutOfServiceLog.RecentEvent getOutOfServiceRecentEvent(Context con) {
		DebugLog.debugLog(TAG, "start - getOutOfServiceRecentEvent(Context)");
		OutOfServiceLog.RecentEvent recentEvent = new OutOfServiceLog.RecentEvent();
		SharedPreferences prefAgreement = getPreference(con, PREFERENCE_NAME);
		if (prefAgreement != null) {
			recentEvent.recentEvent = prefAgreement.getInt(OUT_OF_SERVICE_RECENT_EVENT, 0);
			// The time uses getLong, so it must always be written with putLong as
			// setOutOfServiceRecentEvent does; an int under this key would make getLong throw, and
			// nothing here catches it.
			recentEvent.recentEventTime = prefAgreement.getLong(OUT_OF_SERVICE_RECENT_EVENT_TIME, DEFAULT_LONG_VALUE);
			recentEvent.dump();
		}
		DebugLog.debugLog(TAG, "end - getOutOfServiceRecentEvent(Context)");
		return recentEvent;
	}

	/**
	 * Code and time go into one editor and one apply, so they are always saved as a pair.
	 */
	static synchronized void setOutOfServiceRecentEvent(Context con, OutOfServiceLog.RecentEvent recentEvent) {
		DebugLog.debugLog(TAG, "start - setOutOfServiceRecentEvent(Context, OutOfServiceLog.RecentEvent)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			recentEvent.dump();
			editor.putInt(OUT_OF_SERVICE_RECENT_EVENT, recentEvent.recentEvent);
			editor.putLong(OUT_OF_SERVICE_RECENT_EVENT_TIME, recentEvent.recentEventTime);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - setOutOfServiceRecentEvent(Context, OutOfServiceLog.RecentEvent)");
	}

	/**
	 * Removes both keys in one apply; a later getOutOfServiceRecentEvent then reads code 0 and
	 * time 0.
	 */
	static synchronized void clearOutOfServiceRecentEven(Context con) {
		DebugLog.debugLog(TAG, "start - clearOutOfServiceRecentEven(Context)");
		SharedPreferences preference = getPreference(con, PREFERENCE_NAME);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.remove(OUT_OF_SERVICE_RECENT_EVENT);
			editor.remove(OUT_OF_SERVICE_RECENT_EVENT_TIME);
			editor.apply();
		}
		DebugLog.debugLog(TAG, "end - clearOutOfServiceState(Context)");
	}

	/**
	 * Stored through the long branch with apply, replacing any earlier start time.
	 */
	static void setBgNetworkLocationStartTime(Context con, long startTime) {
		DebugLog.debugLog(TAG, "start - setBgNetworkLocationStartTime(Context, long)");
		DebugLog.debugLog(TAG, "end - setBgNetworkLocationStartTime(Context, long)");
		setPreferenceData(con, BG_NETWORK_LOCATION_START_TIME, startTime);
	}

	static long getBgNetworkLocationStartTime(Context con) {
		DebugLog.debugLog(TAG, "start - getBgNetworkLocationStartTime(Context)");
		// Returns 0 when no start time is stored, the same default as the other time keys.
		long result = (Long) getPreferenceData(con, BG_NETWORK_LOCATION_START_TIME, DEFAULT_LONG_VALUE);
		DebugLog.debugLog(TAG, "end - getBgNetworkLocationStartTime(Context)");
		return result;
	}
}
